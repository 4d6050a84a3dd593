/*
 * Binds each collected product to an item_collection row showing the thumbnail, title, market
 * price, sales count and a shipping-fee line.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.CollectionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CollectionAdapter extends CommonAdapter<CollectionBean.DataBean.ListBean> {

    public CollectionAdapter(Context context, List<CollectionBean.DataBean.ListBean> datas) {
        super(context, R.layout.item_collection, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollectionBean.DataBean.ListBean listBean, int position) {
        ImageView img = holder.getView(R.id.collection_img);

        // The product icon shows while the image loads and stays if loading fails.
        Glide.with(mContext).load(listBean.getThumb())
                .placeholder(R.mipmap.icon_product)
                .error(R.mipmap.icon_product)
                .into(img);

        holder.setText(R.id.collection_name, listBean.getTitle())
                .setText(R.id.collection_price, listBean.getMarketprice())
                .setText(R.id.sales, listBean.getSales());
        // This is an exact text match, so only "0.00" gives the free-shipping label; e.g. "0" or
        // "0.0" shows "运费：0" or "运费：0.0" instead.
        if ("0.00".equals(listBean.getDispatchprice())) {
            holder.setText(R.id.dispatchprice, "包邮");
        } else {
            holder.setText(R.id.dispatchprice, "运费：" + listBean.getDispatchprice());
        }
    }
}
