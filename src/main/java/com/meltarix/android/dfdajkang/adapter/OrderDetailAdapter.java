/*
 * Fills each item_order_content row with one goods entry of an order detail: a Glide-loaded
 * thumbnail, the title, the price and the quantity.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.OrderDetailBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderDetailAdapter extends CommonAdapter<OrderDetailBean.DataBean.GoodsBean>{

    public OrderDetailAdapter(Context context, List<OrderDetailBean.DataBean.GoodsBean> datas) {
        super(context, R.layout.item_order_content, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderDetailBean.DataBean.GoodsBean goodsBean, int position) {
        ImageView img_product = holder.getView(R.id.thumb_img);
        Glide.with(mContext).load(goodsBean.getThumb()).into(img_product);
        // s_price goes through String.valueOf to become text, while getTotal is set exactly as
        // returned.
        holder.setText(R.id.order_title, goodsBean.getTitle())
                .setText(R.id.oprice, String.valueOf(goodsBean.getS_price()))
                .setText(R.id.num,goodsBean.getTotal());

    }

}
