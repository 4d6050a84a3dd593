/*
 * Binds each order into an item_order_all row: status text, price, goods count, order number, and
 * a nested RecyclerView that lists the order's goods through OrderShopAdapter. The order's status
 * code decides both the labels and visibility of the action buttons, set in the final switch, and
 * what those buttons do when tapped. Pay, cancel, delete, confirm-receipt and comment taps go out
 * through optional callback interfaces that the hosting screen registers with the setters. Refund,
 * after-sale and order-detail screens are opened directly through JumpUtils.
 */
package com.meltarix.android.dfdajkang.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.MyOrderListBean;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单适配器
 */

public class MyOrderAdapter extends CommonAdapter<MyOrderListBean.DataBean> {

    /**
     * One single-method callback per row action; each receives the bound bean and the position it
     * was bound at, and the host screen decides what the action does.
     */
    public interface setPayClick {
        void payClick(MyOrderListBean.DataBean bean, int position);
    }

    public interface setConfirmClick {
        void confirmClick(MyOrderListBean.DataBean bean, int position);
    }

    public interface setDelOrderClick {
        void delOrderClick(MyOrderListBean.DataBean bean, int position);
    }

    public interface setCancleOrderClick {
        void cancleClick(MyOrderListBean.DataBean bean, int position);
    }

    /**
     * All listeners start null and are optional: a tap whose listener is unset does nothing, and
     * for confirm the local row update is skipped as well.
     */
    private setCancleOrderClick mCancleOrderClick;
    private setDelOrderClick mDelOrderClick;
    private setConfirmClick mConfirmClick;
    private setPayClick mSetPayClick;

    public interface setConmentClick {
        void commentClick(MyOrderListBean.DataBean bean, int position);
    }

    private setConmentClick mConmentClick;

    public void setConmentClick(setConmentClick conmentClick) {
        mConmentClick = conmentClick;
    }

    public void setCancleOrderClick(setCancleOrderClick cancleOrderClick) {
        mCancleOrderClick = cancleOrderClick;
    }

    public void setDelOrderClick(setDelOrderClick delOrderClick) {
        mDelOrderClick = delOrderClick;
    }

    public void setConfirmClick(setConfirmClick confirmClick) {
        mConfirmClick = confirmClick;
    }

    public void setPayClick(setPayClick setPayClick) {
        mSetPayClick = setPayClick;
    }

    public MyOrderAdapter(Context context, List<MyOrderListBean.DataBean> datas) {
        super(context, R.layout.item_order_all, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final MyOrderListBean.DataBean orderListBean, final int position) {
        // order_status first gets the raw status code, which the switch at the end replaces with
        // readable text for codes 0 to 6. That switch throws NullPointerException when getStatus
        // returns null, as any switch on a null String does; a code outside 0 to 6 matches no
        // case, so the raw code stays as the status text.
        Log.e("9999", "position-" + position);
        //订单状态
        holder.setText(R.id.order_status, orderListBean.getStatus())
                .setText(R.id.gprice, orderListBean.getPrice())
                .setText(R.id.tx_num, String.valueOf(orderListBean.getGoodscount()))
                .setText(R.id.shop_name, orderListBean.getOrdersn());
        // Every bind gives the nested list a fresh LinearLayoutManager and OrderShopAdapter, so a
        // recycled row never keeps the goods of the order it showed before.
        RecyclerView mRecyclerView = holder.getView(R.id.shop_recycleview);
        // The goods are copied into a new list, so the nested adapter does not hold the bean's own
        // list; getGoods must not return null, since addAll throws NullPointerException on null.
        List<MyOrderListBean.DataBean.GoodsBean> goods = new ArrayList<>();
        goods.addAll(orderListBean.getGoods());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OrderShopAdapter shopAdapter = new OrderShopAdapter(mContext, goods);
        mRecyclerView.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap on any goods row opens the detail screen of the whole order; the goods
                // position passed in is not used.
                JumpUtils.startOrderDetail(mContext, orderListBean.getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //设置状态的点击事件
        holder.setOnClickListener(R.id.btn_go_pay, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label is read at tap time because codes 4 to 6 match none of the status
                // checks below; only the label, chosen from refund_status during binding, tells
                // the after-sale case from the refund case.
                TextView textView = holder.getView(R.id.btn_go_pay);
                String buttonLabel = String.valueOf(textView.getText());
                //待支付:去支付
                if ("0".equals(orderListBean.getStatus())) {
                    if (mSetPayClick != null) {
                        mSetPayClick.payClick(orderListBean, position);
                    }
                }
                //代发货
                else if ("1".equals(orderListBean.getStatus())) {
                    JumpUtils.startRefundOrder(mContext, orderListBean.getId(), orderListBean.getPrice());
                }
                //待收货
                else if ("2".equals(orderListBean.getStatus())) {
                    // The row switches to completed only when a confirm callback is registered.
                    // The bean's status becomes "3" in place, so a second tap on the same row
                    // takes the completed branch and opens the after-sale screen instead of
                    // confirming again.
                    if (mConfirmClick != null) {
                        mConfirmClick.confirmClick(orderListBean, position);
                        holder.setText(R.id.order_status, "已完成");
                        orderListBean.setStatus("3");
                        holder.setText(R.id.btn_go_pay, "申请售后");
                        holder.setText(R.id.btn_cancle, "删除订单");
                        holder.setVisible(R.id.btn_cancle, true);
                    }
                }
                //已完成
                else if ("3".equals(orderListBean.getStatus())) {
                    JumpUtils.startSales(mContext, orderListBean.getId(), orderListBean.getPrice());
                }
                //申请售后
                else if ("申请售后中".equals(buttonLabel)) {
                    JumpUtils.startSalesDetail(mContext, orderListBean.getRefundid(), orderListBean.getPrice());
                }
                //申请退款
                else if ("申请退款中".equals(buttonLabel)) {
                    JumpUtils.startRefundDetails(mContext, orderListBean.getRefundid());
                }
            }
        });
        //取消订单
        holder.setOnClickListener(R.id.btn_cancle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //待付款->取消订单
                if ("0".equals(orderListBean.getStatus())) {
                    if (mCancleOrderClick != null) {
                        mCancleOrderClick.cancleClick(orderListBean, position);
                    }
                }
                //已完成->删除订单
                else if ("3".equals(orderListBean.getStatus())) {
                    if (mDelOrderClick != null) {
                        mDelOrderClick.delOrderClick(orderListBean, position);
                    }
                }
            }
        });
        //评价
        holder.setOnClickListener(R.id.btn_comment, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The switch below shows this button only for completed orders that are not yet
                // commented.
                if (mConmentClick != null) {
                    mConmentClick.commentClick(orderListBean, position);
                }
            }
        });

        // Only a finished order may show the comment button; a recycled row may have shown it.
        holder.setVisible(R.id.btn_comment, false);
        //订单状态 ，0待付款 1待发货 2待收货 3已完成 4待退款 5待退货退款 6待换货
        switch (orderListBean.getStatus()) {
            //待付款(去支付、取消按钮)
            case "0":
                holder.setText(R.id.order_status, "待付款");
                holder.setText(R.id.btn_go_pay, "去支付");
                holder.setText(R.id.btn_cancle, "取消订单");
                holder.setVisible(R.id.btn_cancle, true);
                break;
            //待发货(无取消按钮)
            case "1":
                holder.setText(R.id.order_status, "待发货");
                // Every case sets btn_cancle visibility, because a recycled row may still show it
                // from a code 0 or 3 order.
                holder.setVisible(R.id.btn_cancle, false);
                holder.setText(R.id.btn_go_pay, "申请退款");

                break;
            //待收货(确认收货)
            case "2":
                holder.setText(R.id.order_status, "待收货");
                holder.setText(R.id.btn_go_pay, "确认收货");
                holder.setVisible(R.id.btn_cancle, false);
                break;
            //已完成(删除订单、评价)
            case "3":
                holder.setText(R.id.order_status, "已完成");
                holder.setText(R.id.btn_cancle, "删除订单");
                holder.setText(R.id.btn_go_pay, "申请售后");
                holder.setVisible(R.id.btn_cancle, true);
                // Only iscomment "1" hides the button; any other value, null included, shows it as
                // commentable.
                if ("1".equals(orderListBean.getIscomment())) {
                    holder.setText(R.id.btn_comment, "已评价");
                    holder.setVisible(R.id.btn_comment, false);
                } else {
                    holder.setText(R.id.btn_comment, "评价");
                    holder.setVisible(R.id.btn_comment, true);
                }
                break;

            case "4":
                // refund_status 4 marks an after-sale request and 3 a refund request; the label
                // set here is what the pay-button tap compares against to choose the detail
                // screen. Codes 5 and 6 follow the same rule.
                holder.setText(R.id.order_status, "待退款");
                holder.setVisible(R.id.btn_cancle, false);
                //申请售后状态
                if (orderListBean.getRefund_status() == 4) {
                    holder.setText(R.id.btn_go_pay, "申请售后中");
                }
                //申请退款
                else if (orderListBean.getRefund_status() == 3) {
                    holder.setText(R.id.btn_go_pay, "申请退款中");
                }
                break;
            //待退货退款
            case "5":
                holder.setText(R.id.order_status, "待退货退款");
                holder.setVisible(R.id.btn_cancle, false);
                //申请售后状态
                if (orderListBean.getRefund_status() == 4) {
                    holder.setText(R.id.btn_go_pay, "申请售后中");
                }
                //申请退款
                else if (orderListBean.getRefund_status() == 3) {
                    holder.setText(R.id.btn_go_pay, "申请退款中");
                }
                break;
            //待换货
            case "6":
                holder.setText(R.id.order_status, "待换货");
                holder.setVisible(R.id.btn_cancle, false);
                //申请售后状态
                if (orderListBean.getRefund_status() == 4) {
                    holder.setText(R.id.btn_go_pay, "申请售后中");
                }
                //申请退款
                else if (orderListBean.getRefund_status() == 3) {
                    holder.setText(R.id.btn_go_pay, "申请退款中");
                }
                break;

        }
    }


}
