/*
 * Backs a grid or list of image tiles from a list of URL strings. setData fills the adapter's own
 * list, either with up to three URLs or with a camera entry followed by the URLs, and getView
 * binds each entry through a recycled view holder. A camera tile passes its click to the hosting
 * context through camreClick, while image tiles load their URL with Glide, centre-cropped.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;

import java.util.ArrayList;

public class ImgAdapter extends BaseAdapter {
    private ArrayList<String> mListUrls;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Set from the constructor's context, so that context must implement camreClick or the cast
     * throws ClassCastException.
     */
    private camreClick mCamreClick;

    public ImgAdapter(Context context) {
        this.mContext = context;
        this.mListUrls = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        mCamreClick = (camreClick) context;
    }

    public interface camreClick {
        void camreClick();
    }

    /**
     * Clears the list first, so each call replaces the entries. With three or more URLs only the
     * first three are kept and no camera entry is added, so five URLs give a count of 3. With one
     * or two URLs the count is one more, so two URLs give 3. An empty list leaves the adapter
     * empty. No observers are notified here.
     */
    public void setData(ArrayList<String> listUrls) {
        this.mListUrls.clear();
        if (listUrls.size() >= 3) {
            this.mListUrls.add(listUrls.get(0));
            this.mListUrls.add(listUrls.get(1));
            this.mListUrls.add(listUrls.get(2));
        } else if(listUrls.size() >= 1) {
            // "0" marks the camera entry shown before the images
            this.mListUrls.add("0");
            this.mListUrls.addAll(listUrls);
        }
    }

    @Override
    public int getCount() {
        return mListUrls.size();
    }

    @Override
    public String getItem(int position) {
        return mListUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so only new rows inflate
        // item_image and look up the ImageView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_image, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String path = mListUrls.get(position);
        // Only the camera tile opens the camera; a recycled view that now shows an image drops the
        // listener it had as the camera tile.
        if (path.equals("0")) {
            holder.image.setImageResource(R.mipmap.caremo);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCamreClick.camreClick();
                }
            });
        } else {
            holder.image.setOnClickListener(null);
            Glide.with(mContext).load(path).centerCrop().into(holder.image);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
