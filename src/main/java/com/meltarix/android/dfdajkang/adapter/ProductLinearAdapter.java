/*
 * Binds one product into an item_list_linear row: title, market price, sales, stock, a shipping
 * line and a thumbnail, and makes the whole row open that product's detail screen.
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

public class ProductLinearAdapter extends CommonAdapter<ProductBean.DataBean> {

    public ProductLinearAdapter(Context context, List<ProductBean.DataBean> datas) {
        super(context, R.layout.item_list_linear, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ProductBean.DataBean dataBean, int position) {

        holder.setText(R.id.name, dataBean.getTitle())
                .setText(R.id.price, dataBean.getMarketprice())
                .setText(R.id.num, dataBean.getSales())
                .setText(R.id.addr, "库存:" + dataBean.getTotal());
        String fee = dataBean.getDispatchprice();
        // Only the exact text "0.00" means free shipping; any other value, such as "0" or "8.00",
        // is shown after the fee prefix.
        if ("0.00".equals(fee)){
            holder.setText(R.id.fee,"包邮");
        }else {
            holder.setText(R.id.fee,"运费:" + fee);
        }
        ImageView img_product = holder.getView(R.id.img);
        // The product icon is shown both while the image loads and when loading fails.
        Glide.with(mContext).load(dataBean.getThumb())
                .placeholder(R.mipmap.icon_product)
                .error(R.mipmap.icon_product)
                .into(img_product);

        // Each bind replaces the listener, so a recycled row opens the product currently bound to
        // it.
        holder.setOnClickListener(R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商品详情
                JumpUtils.startProducAction(mContext, dataBean.getId());
            }
        });
    }
}
