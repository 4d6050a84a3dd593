/*
 * Binds each child category to an item_second_category row with its name and a Glide-loaded
 * thumbnail, and makes the row's goto_list view open the product list for that child's id.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.CategoryFirstBean;
import com.meltarix.android.dfdajkang.util.JumpUtils;

import java.util.List;

public class CategorySecondAdapter extends BaseQuickAdapter<CategoryFirstBean.DataBean.CateChildBean, BaseViewHolder> {

    public CategorySecondAdapter(List<CategoryFirstBean.DataBean.CateChildBean> data) {
        super(R.layout.item_second_category, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CategoryFirstBean.DataBean.CateChildBean cateChildBean) {
        baseViewHolder.setText(R.id.name, cateChildBean.getName());
        ImageView imgView = baseViewHolder.getView(R.id.img);
        Glide.with(mContext).load(cateChildBean.getThumb()).into(imgView);
        View view = baseViewHolder.getView(R.id.goto_list);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The child's id is captured again on every bind, so a recycled row opens the
                // category it currently shows, with an empty string as the first argument.
                JumpUtils.startProductListAction(mContext, "", cateChildBean.getId());
            }
        });

    }
}
