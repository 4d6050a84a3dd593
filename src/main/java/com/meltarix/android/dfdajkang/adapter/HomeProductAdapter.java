/*
 * Shows up to four goods in a home-page strip, each with its title, market price prefixed with "￥"
 * and image; tapping the goto_product layout opens that goods by id through
 * JumpUtils.startProducAction.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.HomeBean;
import com.meltarix.android.dfdajkang.util.JumpUtils;

import java.util.List;

public class HomeProductAdapter extends BaseQuickAdapter<HomeBean.DataBean.BodyBean.DataGoodsBean, BaseViewHolder> {

    public HomeProductAdapter(List<HomeBean.DataBean.BodyBean.DataGoodsBean> data) {
        super(R.layout.item_home_product, data);
    }

    @Override
    public int getItemCount() {
        // Limits the strip to four, e.g. 10 goods give 4 cells and an empty list gives 0; it reads
        // the library's data list, mData.
        return mData.size() <= 4 ? mData.size() : 4;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final HomeBean.DataBean.BodyBean.DataGoodsBean dataGoodsBean) {
        // The price text is the market price string with "￥" in front, e.g. "12.50" shows as
        // "￥12.50".
        baseViewHolder.setText(R.id.product_title, dataGoodsBean.getTitle())
                .setText(R.id.product_money, "￥" + dataGoodsBean.getMarketprice());
        ImageView imgView = baseViewHolder.getView(R.id.product_img);
        Glide.with(mContext)
                .load(dataGoodsBean.getThumb())
                .into(imgView);
        LinearLayout goto_product = baseViewHolder.getView(R.id.goto_product);
        goto_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.startProducAction(mContext, dataGoodsBean.getId());
            }
        });
    }
}
