/*
 * Shows up to five home-page categories, each with its name and a Glide-loaded image; tapping the
 * image opens the product list for that category's id.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.HomeBean;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeCateAdapter extends CommonAdapter<HomeBean.DataBean.CategoryBean> {
    public HomeCateAdapter(Context context, List<HomeBean.DataBean.CategoryBean> datas) {
        super(context, R.layout.item_home_cate, datas);
    }

    @Override
    public int getItemCount() {
        // Caps the count, e.g. 8 categories give 5 cells and 3 give 3, so items after the fifth
        // are never bound.
        return getDatas().size() <= 5 ? getDatas().size() : 5;
    }

    @Override
    protected void convert(ViewHolder holder, final HomeBean.DataBean.CategoryBean categoryBean, int position) {
        holder.setText(R.id.cate_title, categoryBean.getName());
        ImageView imgView = holder.getView(R.id.cate_img);
        Glide.with(mContext).load(categoryBean.getThumb()).into(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes an empty string first and the category id second, the same call the
                // banner and child-category rows make.
                JumpUtils.startProductListAction(mContext, "", categoryBean.getId());
            }
        });
    }
}
