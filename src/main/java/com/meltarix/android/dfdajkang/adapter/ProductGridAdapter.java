/*
 * Binds one product into an item_list_grid cell: title, market price, sales count, a shipping line
 * and a thumbnail, and makes the whole cell open that product's detail screen.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.ProductBean;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProductGridAdapter extends CommonAdapter<ProductBean.DataBean> {

    public ProductGridAdapter(Context context, List<ProductBean.DataBean> datas) {
        super(context, R.layout.item_list_grid, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ProductBean.DataBean dataBean, int position) {

        holder.setText(R.id.name, dataBean.getTitle())
                .setText(R.id.price, dataBean.getMarketprice())
                .setText(R.id.salenum, dataBean.getSales());
        String fee = dataBean.getDispatchprice();
        // Only the exact text "0.00" counts as free shipping; "0" or "5.00" is shown as a fee,
        // giving "运费:0" or "运费:5.00".
        if ("0.00".equals(fee)){
            holder.setText(R.id.tv_text,"包邮");
        }else {
            holder.setText(R.id.tv_text,"运费:" + fee);
        }
        ImageView img_product = holder.getView(R.id.img);
        // The product icon fills the view while loading and again if the load fails.
        Glide.with(mContext).load(dataBean.getThumb())
                .placeholder(R.mipmap.icon_product)
                .error(R.mipmap.icon_product)
                .into(img_product);

        // The listener is replaced on each bind, so a recycled cell opens the product it now
        // shows.
        holder.setOnClickListener(R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商品详情
                JumpUtils.startProducAction(mContext, dataBean.getId());
            }
        });
    }
}
