/*
 * Shows one product comment per item_comment_byid row: the avatar through Glide, nickname,
 * formatted time, comment text and a star count on the custom RatingBar view.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.CommentGoodBean;
import com.meltarix.android.dfdajkang.util.DateUtils;
import com.meltarix.android.dfdajkang.view.RatingBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 商品详情评论适配器
 */

public class ProductCommentAdapter extends CommonAdapter<CommentGoodBean.DataBean> {
    public ProductCommentAdapter(Context context, List<CommentGoodBean.DataBean> datas) {
        super(context, R.layout.item_comment_byid, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CommentGoodBean.DataBean dataBean, int position) {
        ImageView headimg = holder.getView(R.id.iv_headimgurl);
        Glide.with(mContext).load(dataBean.getHeadimgurl()).into(headimg);
        //时间戳格式化成日期
        String commentTime = DateUtils.timesTwo(dataBean.getCreatetime()).replace("-", ".");
        holder.setText(R.id.tv_nickname, dataBean.getNickname())
                .setText(R.id.tv_time, commentTime)
                .setText(R.id.tv_content, dataBean.getContent());
        RatingBar bar = holder.getView(R.id.ratingbar);
        // level arrives as a string; Integer.parseInt throws NumberFormatException when it is null
        // or not a whole number, and the row's binding stops there.
        bar.setStar(Integer.parseInt(dataBean.getLevel()));
    }
}
