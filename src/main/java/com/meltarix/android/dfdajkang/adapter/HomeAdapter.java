/*
 * Builds the home feed from body items of two kinds. Type 0 shows one banner image that opens a
 * product list for the item's id, and type 1 shows a horizontal strip of the item's goods through
 * a nested HomeProductAdapter. BaseMultiItemQuickAdapter takes each item's type from the bean and
 * inflates the layout registered for that type in the constructor.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.HomeBean;
import com.meltarix.android.dfdajkang.util.JumpUtils;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeBean.DataBean.BodyBean, BaseViewHolder> {
    private int BIG_IMG = 0;
    private int PRODUCT = 1;

    public HomeAdapter(List<HomeBean.DataBean.BodyBean> data) {
        super(data);
        addItemType(BIG_IMG, R.layout.item_home_img);
        addItemType(PRODUCT, R.layout.item_home_recycler);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final HomeBean.DataBean.BodyBean bodyBean) {
        // The case labels are literals that equal BIG_IMG and PRODUCT, so changing those fields
        // without changing the labels leaves rows unbound; any other type gets no binding.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                ImageView imgView = baseViewHolder.getView(R.id.big_img);
                Glide.with(mContext).load(bodyBean.getBanner()).into(imgView);
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.startProductListAction(mContext, "", bodyBean.getId());
                    }
                });
                break;
            case 1:
                RecyclerView productList = baseViewHolder.getView(R.id.product_list);
                // A new layout manager and a new adapter are set on each bind, so a recycled row
                // shows the current item's goods.
                productList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                productList.setAdapter(new HomeProductAdapter(bodyBean.getData_goods()));
                break;
        }
    }
}
