/*
 * Binds each top-level category to an item_category row that shows only its name; the data list is
 * passed to BaseQuickAdapter from the constructor.
 */
package com.meltarix.android.dfdajkang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.CategoryFirstBean;

import java.util.List;

public class CategoryFirstAdapter extends BaseQuickAdapter<CategoryFirstBean.DataBean, BaseViewHolder> {

    public CategoryFirstAdapter(List<CategoryFirstBean.DataBean> data) {
        super(R.layout.item_category, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CategoryFirstBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.name, dataBean.getName());
    }
}
