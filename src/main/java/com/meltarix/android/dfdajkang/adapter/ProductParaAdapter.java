/*
 * Shows each product parameter as a key and value pair in an item_produc_param row, with the
 * parameter's title as the key.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.GoosDetailBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 商品参数的适配器
 */

public class ProductParaAdapter extends CommonAdapter<GoosDetailBean.DataBean.ProductParam> {
    public ProductParaAdapter(Context context, List<GoosDetailBean.DataBean.ProductParam> datas) {
        super(context, R.layout.item_produc_param, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GoosDetailBean.DataBean.ProductParam dataBean, int position) {
        // Both texts are set as returned, with no formatting or fallback for a null value.
        holder.setText(R.id.param_key, dataBean.getTitle()).setText(R.id.param_value, dataBean.getValue());
    }
}
