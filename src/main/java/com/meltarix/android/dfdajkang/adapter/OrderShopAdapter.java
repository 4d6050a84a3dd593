/*
 * Renders one goods entry of an order into an item_order_shop row: title, quantity, price and a
 * Glide-loaded thumbnail. MyOrderAdapter creates a new instance for every order row it binds, over
 * a copy of that order's goods.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.MyOrderListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 订单中的商品列表
 */

public class OrderShopAdapter extends CommonAdapter<MyOrderListBean.DataBean.GoodsBean> {

    public OrderShopAdapter(Context context, List<MyOrderListBean.DataBean.GoodsBean> datas) {
        super(context, R.layout.item_order_shop, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyOrderListBean.DataBean.GoodsBean goodsBean, int position) {
        holder.setText(R.id.order_title, goodsBean.getTitle())
                .setText(R.id.num, goodsBean.getTotal())
                .setText(R.id.oprice, goodsBean.getPrice());
        ImageView img_product = holder.getView(R.id.thumb_img);
        // Glide ties the request to this ImageView, so a recycled row's earlier load is replaced
        // instead of showing the old image.
        Glide.with(mContext).load(goodsBean.getThumb()).into(img_product);

    }
}
