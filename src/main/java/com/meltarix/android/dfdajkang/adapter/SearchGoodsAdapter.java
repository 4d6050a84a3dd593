/*
 * Lists search results as item_search_goods rows that show only each product's title; this adapter
 * sets no click handling of its own.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.SearchGoodsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchGoodsAdapter extends CommonAdapter<SearchGoodsBean.DataBean> {

    public SearchGoodsAdapter(Context context, List<SearchGoodsBean.DataBean> datas) {
        super(context, R.layout.item_search_goods, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchGoodsBean.DataBean dataBean, int position) {
        holder.setText(R.id.goodstitle,dataBean.getTitle());
    }
}
