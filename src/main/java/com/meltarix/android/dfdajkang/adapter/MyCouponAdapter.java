/*
 * Binds coupon entries to item_mycoupon rows through CommonAdapter. convert writes the name and
 * then hands off to three helpers: setBacktype picks the coupon kind, its amount text, the colour
 * scheme and the click handlers, setExpenseType writes the cost, and setData writes the validity
 * period. mIndex, set through setIndex, decides whether unclaimed coupons turn gray and whether
 * the hint prompts to use or to claim. Clicks go to a CardItemClick, which setInterface must
 * supply before any row is tapped.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.MyCardListBean;
import com.meltarix.android.dfdajkang.callback.CardItemClick;
import com.meltarix.android.dfdajkang.util.DateUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyCouponAdapter extends CommonAdapter<MyCardListBean.DataBean> {
    /**
     * Stays -1 until setIndex is called. Only the value 0 changes the rendering, and any other
     * value behaves like -1.
     */
    private int mIndex = -1;
    private CardItemClick mCardItemClick;

    public MyCouponAdapter(Context context, List<MyCardListBean.DataBean> datas) {
        super(context, R.layout.item_mycoupon, datas);
    }

    public void setInterface(CardItemClick cardItemClick) {
        this.mCardItemClick = cardItemClick;
    }

    @Override
    protected void convert(ViewHolder holder, MyCardListBean.DataBean couponBean, int position) {
        Log.e("999", "position-" + position);
        holder.setText(R.id.tv_couponname, couponBean.getCouponname());
        // The click callbacks get the position minus one, so the row bound at adapter position 3
        // reports 2.
        setBacktype(holder, couponBean, position - 1);
        setExpenseType(holder, couponBean);
        setData(holder, couponBean);
    }

    /**
     * Every branch below writes the same set of views: the line colour, five text colours, the
     * right-side image, the hint, the amount and the kind label. A recycled row therefore never
     * keeps the styling of the coupon it showed before.
     */
    private void setBacktype(ViewHolder holder, MyCardListBean.DataBean couponBean, final int position) {
        String backtype = couponBean.getBacktype();
        final int is_get = couponBean.getIs_get();
        View view = holder.getView(R.id.v_line);
        View counpRight = holder.getView(R.id.im_right);

        int colorText = mContext.getResources().getColor(R.color.card_text);
        // Listeners are replaced on each bind and capture position and is_get as they were at that
        // bind, so the right-side click reports the claim state seen when the row was bound.
        holder.setOnClickListener(R.id.card_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCardItemClick.onCardLeftClicked(position);
            }
        });

        holder.setOnClickListener(R.id.im_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCardItemClick.onCardRightClicked(position, is_get);
            }
        });

        // Gray is used only when is_get is 0 and mIndex is not 0. With mIndex 0, every coupon
        // takes its coloured style whatever is_get is. With the default -1 and is_get 0, the row
        // turns gray.
        if (is_get == 0 && mIndex != 0) {
            int colorGray = mContext.getResources().getColor(R.color.card_gray);
            view.setBackgroundColor(colorGray);
            holder.setTextColor(R.id.tv_couponname, colorGray).setTextColor(R.id.tv_expense_type, colorGray).setTextColor(R.id.tv_time_type, colorGray).setTextColor(R.id.tv_expense_name, colorGray).setTextColor(R.id.tv_time_name, colorGray);
            counpRight.setBackgroundResource(R.mipmap.card_right_gray);

            // Each "\r\n" puts one character per line in the vertical hint.
            holder.setText(R.id.card_hint, "已\r\n领\r\n取");
            // Backtype "0" shows the deduct amount with "元" and "1" shows the discount with "折".
            // Any other value, null included, is treated as a rebate coupon.
            if ("0".equals(backtype)) {
                holder.setTextColor(R.id.tv_enough, colorGray).setText(R.id.tv_enough, couponBean.getDeduct() + "元");//满减券
                holder.setText(R.id.tv_backtype, "满减券").setTextColor(R.id.tv_backtype, colorGray);
            } else if ("1".equals(backtype)) {
                holder.setText(R.id.tv_enough, couponBean.getDiscount() + "折").setTextColor(R.id.tv_enough, colorGray);
                holder.setText(R.id.tv_backtype, "折扣券").setTextColor(R.id.tv_backtype, colorGray);
            } else {
                // The rebate amount falls back in order: backredpack, then backmoney, each shown
                // with "元", then backcredit with "分", and "无门槛" when all three are empty. For
                // example, backredpack "" and backmoney "5" give "5元".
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
                holder.setText(R.id.tv_enough, backredpack).setTextColor(R.id.tv_enough, colorGray);
                holder.setText(R.id.tv_backtype, "返利券").setTextColor(R.id.tv_backtype, colorGray);
            }
        } else {
            // The coloured kinds differ only in colour and right-side image: yellow for deduct,
            // card_blue for discount and light_yellow for rebate. The remaining text always takes
            // card_text.
            if ("0".equals(backtype)) {//满减券
                int color = mContext.getResources().getColor(R.color.yellow);
                holder.setTextColor(R.id.tv_enough, color).setText(R.id.tv_enough, couponBean.getDeduct() + "元");
                holder.setText(R.id.tv_backtype, "满减券").setTextColor(R.id.tv_backtype, color);
                view.setBackgroundColor(color);
                holder.setTextColor(R.id.tv_couponname, colorText).setTextColor(R.id.tv_expense_type, colorText).setTextColor(R.id.tv_time_type, colorText).setTextColor(R.id.tv_expense_name, colorText).setTextColor(R.id.tv_time_name, colorText);
                counpRight.setBackgroundResource(R.mipmap.card_right_yellow);
                // mIndex 0 shows a use prompt, and any other value shows a claim prompt.
                if (mIndex == 0) {
                    holder.setText(R.id.card_hint, "立即\r\n使用");
                } else {
                    holder.setText(R.id.card_hint, "立即\r\n领取");
                }
            } else if ("1".equals(backtype)) {//折扣券
                int color = mContext.getResources().getColor(R.color.card_blue);
                holder.setText(R.id.tv_enough, couponBean.getDiscount() + "折").setTextColor(R.id.tv_enough, color);
                holder.setText(R.id.tv_backtype, "折扣券").setTextColor(R.id.tv_backtype, color);
                view.setBackgroundColor(color);
                holder.setTextColor(R.id.tv_couponname, colorText).setTextColor(R.id.tv_expense_type, colorText).setTextColor(R.id.tv_time_type, colorText).setTextColor(R.id.tv_expense_name, colorText).setTextColor(R.id.tv_time_name, colorText);
                counpRight.setBackgroundResource(R.mipmap.card_right_blue);
                if (mIndex == 0) {
                    holder.setText(R.id.card_hint, "立即\r\n使用");
                } else {
                    holder.setText(R.id.card_hint, "立即\r\n领取");
                }
            } else {//返利券

                // Uses the same fallback order as the gray rebate branch above.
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
                int color = mContext.getResources().getColor(R.color.light_yellow);
                holder.setText(R.id.tv_enough, backredpack).setTextColor(R.id.tv_enough, color);
                holder.setText(R.id.tv_backtype, "返利券").setTextColor(R.id.tv_backtype, color);
                view.setBackgroundColor(color);
                holder.setTextColor(R.id.tv_couponname, colorText).setTextColor(R.id.tv_expense_type, colorText).setTextColor(R.id.tv_time_type, colorText).setTextColor(R.id.tv_expense_name, colorText).setTextColor(R.id.tv_time_name, colorText);
                counpRight.setBackgroundResource(R.mipmap.card_right_lignt);
                if (mIndex == 0) {
                    holder.setText(R.id.card_hint, "立即\r\n使用");
                } else {
                    holder.setText(R.id.card_hint, "立即\r\n领取");
                }
            }
        }
    }

    /**
     * expense_type 0 is free, 1 is money plus credit, 2 is money only. Any other value (3, credit
     * only) shows the credit with "分".
     */
    private void setExpenseType(ViewHolder holder, MyCardListBean.DataBean couponBean) {
        int expensetype = couponBean.getExpense_type();
        String money = couponBean.getMoney();
        String credit = couponBean.getCredit();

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
     * A non-empty start or end time is formatted by DateUtils.timesTwo and loses its first five
     * characters, and an empty one stays empty. time_type 0 shows a permanent label, 1 the day
     * count and 2 only the end. Any other value shows start, dash, end, so an empty start gives
     * "-" followed by the end.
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

    /**
     * Only stores the value. Rows already bound keep their styling until they are bound again.
     */
    public void setIndex(int index) {
        this.mIndex = index;
    }
}
