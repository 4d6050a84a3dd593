/*
 * Binds coupons to item_card_gray rows, showing every coupon in a single style with no colour
 * changes. convert writes the name, a status hint chosen by mIndex and a left-side click handler.
 * It then fills the kind, cost and validity texts by the same rules MyCouponAdapter uses.
 * setInterface must be called before a row is tapped, because the click goes straight to
 * mCardItemClick.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.view.View;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.MyCardListBean;
import com.meltarix.android.dfdajkang.callback.CardItemClick;
import com.meltarix.android.dfdajkang.util.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyGrayCardAdapter extends CommonAdapter<MyCardListBean.DataBean> {
    /**
     * Defaults to 0. Only 1 selects the used hint, and every other value selects the expired hint.
     */
    private int mIndex;
    private CardItemClick mCardItemClick;

    public MyGrayCardAdapter(Context context, List<MyCardListBean.DataBean> datas) {
        super(context, R.layout.item_card_gray, datas);
    }

    public void setInterface(CardItemClick cardItemClick) {
        this.mCardItemClick = cardItemClick;
    }

    @Override
    protected void convert(ViewHolder holder, MyCardListBean.DataBean couponBean, final int position) {
        holder.setText(R.id.tv_couponname, couponBean.getCouponname());
        // Reports the position minus one, so adapter position 2 reports 1. Rows here have no
        // right-side click handler.
        holder.setOnClickListener(R.id.card_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCardItemClick.onCardLeftClicked(position - 1);
            }
        });

        // Each "\r\n" stacks the hint one character per line.
        if (1 == mIndex) {
            holder.setText(R.id.card_gray_hint, "已\r\n使\r\n用");
        } else {
            holder.setText(R.id.card_gray_hint, "已\r\n过\r\n期");
        }

        setBacktype(holder, couponBean);
        setExpenseType(holder, couponBean);
        setData(holder, couponBean);
    }

    private void setBacktype(ViewHolder holder, MyCardListBean.DataBean couponBean) {
        String backtype = couponBean.getBacktype();
        // Backtype "0" shows the deduct amount with "元" and "1" shows the discount with "折".
        // Anything else is a rebate, whose amount falls back from backredpack to backmoney (both
        // with "元"), then to backcredit (with "分"), and to "无门槛" when all three are empty.
        if ("0".equals(backtype)) {
            holder.setText(R.id.tv_enough, couponBean.getDeduct() + "元")
                    .setText(R.id.tv_backtype, "满减券");
        } else if ("1".equals(backtype)) {
            holder.setText(R.id.tv_enough, couponBean.getDiscount() + "折")
                    .setText(R.id.tv_backtype, "折扣券");
        } else {
            String backredpack = couponBean.getBackredpack();
            if ("".equals(backredpack)) {
                backredpack = couponBean.getBackmoney();
                if ("".equals(backredpack)) {
                    backredpack = couponBean.getBackcredit();
                    if ("".equals(backredpack)) {
                        backredpack = "无门槛";
                    } else {
                        backredpack = backredpack + "分";
                    }
                } else {
                    backredpack = backredpack + "元";
                }
            } else {
                backredpack = backredpack + "元";
            }
            holder.setText(R.id.tv_enough, backredpack).setText(R.id.tv_backtype, "返利券");
        }
    }

    private void setExpenseType(ViewHolder holder, MyCardListBean.DataBean couponBean) {
        int expensetype = couponBean.getExpense_type();
        String money = couponBean.getMoney();
        String credit = couponBean.getCredit();

        // Same expense rules as MyCouponAdapter: any other type (3, credit only) shows the credit with "分".
        if (expensetype == 0) {//0为免费
            holder.setText(R.id.tv_expense_name, "免费领取");
        } else if (1 == expensetype) {//元多少分

            holder.setText(R.id.tv_expense_name, money + "元+" + credit + "分");
        } else if (2 == expensetype) {
            holder.setText(R.id.tv_expense_name, money + "元");
        } else {
            holder.setText(R.id.tv_expense_name, credit + "分");
        }
    }

    /**
     * An empty start or end stays empty. A non-empty one is formatted by DateUtils.timesTwo and
     * loses its first five characters before time_type picks the label: 0 permanent, 1 day count,
     * 2 end only, and any other value start-end.
     */
    private void setData(ViewHolder holder, MyCardListBean.DataBean couponBean) {
        int time_type = couponBean.getTime_type();
        String timedays = couponBean.getTimedays();
        String timeend = couponBean.getTimeend();
        String timestart = couponBean.getTimestart();
        if (!"".equals(timestart)) {
            timestart = DateUtils.timesTwo(timestart).substring(5);

        }
        if (!"".equals(timeend)) {
            timeend = DateUtils.timesTwo(timeend).substring(5);

        }
        if (time_type == 0) {
            holder.setText(R.id.tv_time_name, "永久有效");
        } else if (1 == time_type) {
            holder.setText(R.id.tv_time_name, timedays + "天");
        } else if (2 == time_type) {
            holder.setText(R.id.tv_time_name, "截止" + timeend);
        } else {
            holder.setText(R.id.tv_time_name, timestart + "-" + timeend);
        }
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }
}
