package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.dfdajkang.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;

/**
 * Search history tags. Keeps the caller's list, so changes to it show after notifyDataChanged().
 */
public class SearchTagAdapter extends TagAdapter<String> {
    private final Context mContext;

    public SearchTagAdapter(ArrayList<String> datas, Context ctx) {
        super(datas);
        mContext = ctx;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_tag, parent, false);
        tv.setText(s);
        return tv;
    }
}
