/*
 * Creates an order on the server from the intent extras, shows its amounts, and starts a WeChat
 * payment for it. onCreate reads the token and calls initData, which reads the extras and runs
 * CREATE_ORDER_TASK while the page is hidden. onSuccess either fills the summary and caches the
 * formatted total, or blocks payment and sends the user to edit the address. The pay button runs
 * PAYMENT_TASK with the order id from that first response and caches the id. A status-1 reply goes
 * to WXPayUtil, and a PayCallBackBean posted on EventBus closes this screen.
 */
package com.meltarix.android.dfdajkang.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.CreateOrderBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
import com.meltarix.android.dfdajkang.bean.PayMentBean;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.WXPayUtil;
import com.socks.library.KLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class PayOrderActivity extends BaseToolBarActivity {
    /**
     * Root layout, hidden while the create-order request runs and kept hidden when payment is
     * refused.
     */
    @BindView(R.id.activity_pay_order)
    LinearLayout page;
    @BindView(R.id.product_money)
    TextView productMoney;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.ordernum)
    TextView ordernum;

    /**
     * Set up in initData before any payment so WXPayUtil.doRealPay receives a registered API
     * object.
     */
    private IWXAPI api;
    /**
     * Server order id from the create-order response; it stays null until that response arrives,
     * and the pay button sends and caches whatever it holds.
     */
    private String mOrderId;
    /**
     * Shared progress dialog for the payment request, dismissed on a non-1 status or in onPause.
     */
    private ProgressDialog dialog;
    private ACache aCache;
    private String mToken;
    private String mGoodsId;
    private String mSource;
    private String mNum;
    private String mAddresId;
    private String mRemark;
    private String mTotalMoney;
    private String mFee;
    private String mOrdersn;
    private String mCoupId;

    /**
     * Uses the same dialog id 2 as hideLoading, so the two must stay paired for the dialog opened
     * here to be the one dismissed.
     */
    private void showLoading() {
        page.setVisibility(View.GONE);
        showDialog(2);
    }

    private void hideLoading() {
        page.setVisibility(View.VISIBLE);
        dismissDialog(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);
        // Priority 10 registration is what lets onEvent receive PayCallBackBean; onDestroy
        // unregisters it so the bus drops this activity.
        EventBus.getDefault().register(this, 10);
        aCache = ACache.get(this);
        // Falls back to an empty string when no token is stored.
        mToken = SPUtils.getInstance(this).getString("token", "");
        initData();
    }

    // Close this screen once the payment result has been posted
    public void onEvent(PayCallBackBean event) {
        Log.e("3428", "PayOrderActivity-onEvent");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        dialog = new ProgressDialog(this);
        Intent intent = getIntent();
        mGoodsId = intent.getStringExtra("GOODS_ID");
        mSource = intent.getStringExtra("SOURCE_ID");
        mNum = intent.getStringExtra("GOODS_NUM");
        mAddresId = intent.getStringExtra("addressid");
        mRemark = intent.getStringExtra("GOODS_REMARK");
        // Total and fee must arrive as numeric strings because onSuccess adds them with
        // Double.parseDouble.
        mTotalMoney = intent.getStringExtra("GOODS_TOTAL_MONEY");
        mFee = intent.getStringExtra("GOODS_FEE");
        mOrdersn = intent.getStringExtra("ordersn");
        mCoupId = intent.getStringExtra("COUPON_ID");
        // The page stays hidden until onSuccess handles CREATE_ORDER_TASK.
        showLoading();
        executeTask(mService.startCreateOrderTask(1, 1, mToken, mOrdersn,
                mSource, mGoodsId, mNum, mAddresId, mRemark, mCoupId), "CREATE_ORDER_TASK");
    }

    @Override
    public void onSuccess(String taskName, String response) {
        if ("CREATE_ORDER_TASK".equals(taskName)) {
            hideLoading();
            boolean havingData = FristCheackBean.isHavingData(response);
            if (havingData) {
                CreateOrderBean createOrderBean = JSON.parseObject(response, CreateOrderBean.class);
                // Only this assignment gives the pay button an order id to send.
                mOrderId = createOrderBean.getData().getId();
                KLog.e("123=" + mOrderId);
                ordernum.setText(createOrderBean.getData().getOrdersn());
                productMoney.setText("￥ " + mTotalMoney);
                fee.setText("￥ " + mFee);
                // Example: total "99.9" and fee "10" add to 109.9, and "0.00" formats it as
                // "109.90", shown as "￥ 109.90".
                double pay = Double.parseDouble(mTotalMoney) + Double.parseDouble(mFee);
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
                payMoney.setText("￥ " + df.format(pay));//返回的是String类型的
                // Cached under TOTAL_MONEY so PaySuccecdActivity can show the same text without
                // recomputing it.
                aCache.put("TOTAL_MONEY", "￥ " + df.format(pay));
            } else {
                // With no data, the summary stays hidden, and the confirm button opens address
                // editing for mAddresId and then closes this screen.
                page.setVisibility(View.GONE);
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("温馨提示:");
                dialog.setMessage("此单包含海外商品，目前不支持支付!");
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JumpUtils.startEditAddress(PayOrderActivity.this, mAddresId);
                        finish();
                    }
                });
                dialog.show();
            }
        } else if ("PAYMENT_TASK".equals(taskName)) {
            // Only status 1 carries payment parameters. Any other status closes the progress dialog
            // and shows the server message instead.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                PayMentBean payMentBean = JSON.parseObject(response, PayMentBean.class);
                // On status 1 the progress dialog is left showing; onPause dismisses it once
                // another screen covers this one.
                String timestamp = payMentBean.getTimestamp() + "";
                WXPayUtil.doRealPay(payMentBean.getData(), api, timestamp);
            } else {
                dialog.dismiss();
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the title passed in and always uses the fixed payment-order title.
        super.onTitleChanged("支付订单", color);
    }

    @OnClick(R.id.goto_pay)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goto_pay:
                KLog.e("1234=" + mOrderId);
                // The pay button can be pressed again while a request runs; each press starts
                // another PAYMENT_TASK.
                dialog.setMessage("正在请求支付。。。");
                dialog.show();
                executeTask(mService.startPaymentTask(1, 1, mToken, mOrderId), "PAYMENT_TASK");
                // Cached for PaySuccecdActivity, which opens order detail with this id.
                aCache.put("PAYMENT_ORDERID", mOrderId);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Closing the progress dialog here means it is not still showing when the user comes back
        // from the payment screen.
        if (dialog.isShowing())
            dialog.dismiss();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled, and it asks before leaving. True is returned for every
        // item, so super never sees any of them.
        if (item.getItemId() == android.R.id.home) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("温馨提示:");
            dialog.setMessage("你确定放弃支付?");
            // The cancel button has no action of its own; the AlertDialog closes itself and the
            // user stays on this screen.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.show();
        }
        return true;
    }
}
