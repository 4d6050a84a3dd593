/*
 * Lists products in one adapter that switches all rows between a grid cell and a linear row. The
 * flag set through setFlag is read both by getItemViewType, which decides the layout a new holder
 * inflates, and by onBindViewHolder, which decides the views it fills. The two stay matched only
 * when holders are recreated after a flag change, so the caller needs to notify the adapter after
 * setFlag. Rows bind the same fields as ProductGridAdapter and ProductLinearAdapter, but always
 * show the fee with its prefix and use no placeholder image.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.ProductBean;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The caller's list itself, so the caller's later changes show after it notifies.
     */
    private List<ProductBean.DataBean> mDatas;
    /**
     * False by default, giving linear rows; true makes every row use the grid layout.
     */
    private boolean isGildLayout;
    private Context mContext;

    public ProductListAdapter(Context context, List<ProductBean.DataBean> datas) {
        this.mDatas = datas;
        this.isGildLayout = false;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Only stores the flag; rows already on screen keep their layout until the caller notifies the
     * adapter.
     */
    public void setFlag(boolean isGild) {
        this.isGildLayout = isGild;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type at a time: 1 for grid, 0 for linear.
        return isGildLayout ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("5555", "onCreateViewHolder-viewType-" + viewType);
        // The grid row (viewType 1) has salenum and tv_text; the linear row has num, addr and fee.
        return new ViewHolder(mContext, inflater.inflate(viewType == 1 ? R.layout.item_list_grid : R.layout.item_list_linear, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductBean.DataBean bean = mDatas.get(position);
        Log.e("5555", "onCreateViewHolder-onBindViewHolder-position-" + position);
        // The branch is picked from the flag, not from the holder's view type, so it fits the
        // holder only while the flag is unchanged since that holder was made.
        if (isGildLayout) {
            holder.setText(R.id.name, bean.getTitle())
                    .setText(R.id.price, bean.getMarketprice())
                    .setText(R.id.salenum, bean.getSales())
                    .setText(R.id.tv_text, "运费:" + bean.getDispatchprice());
            ImageView img_product = holder.getView(R.id.img);
            Glide.with(mContext).load(bean.getThumb()).into(img_product);
            // The listener is set again on every bind so a recycled row opens the product it now
            // shows.
            holder.setOnClickListener(R.id.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到商品详情
                    JumpUtils.startProducAction(mContext, bean.getId());
                }
            });
        }
        else {
            holder.setText(R.id.name, bean.getTitle())
                    .setText(R.id.price, bean.getMarketprice())
                    .setText(R.id.num, bean.getSales())
                    .setText(R.id.addr, "库存:" + bean.getTotal())
                    .setText(R.id.fee, "运费:" + bean.getDispatchprice());

            ImageView img_product = holder.getView(R.id.img);
            Glide.with(mContext).load(bean.getThumb()).into(img_product);
            holder.setOnClickListener(R.id.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到商品详情
                    JumpUtils.startProducAction(mContext, bean.getId());
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        Log.e("5555", "getItemCount-mDatas.size()-" + mDatas.size());
        // The count is read live from the caller's list on each call.
        return mDatas.size();
    }


}
