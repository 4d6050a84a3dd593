/*
 * Shows a paged, pull-to-refresh list of coupons the user can claim, and lets the user claim one,
 * paying through the WeChat SDK when the server asks for payment. Every server call goes through
 * executeTask with a task name, and onSuccess and onFailure branch on that name to update the
 * list, the footer or dialog 2. The fields page and isRefresh carry paging and refresh state
 * between a request and its response. A claim answered with status 5 stores payment data for the
 * pay alert. Confirming that alert sets isPayNow, and the next onResume reloads page 1.
 */
package com.meltarix.android.dfdajkang.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.MyCouponAdapter;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.MyCardListBean;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
import com.meltarix.android.dfdajkang.bean.PayMentBean;
import com.meltarix.android.dfdajkang.callback.CardItemClick;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.meltarix.android.dfdajkang.util.WXPayUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.socks.library.KLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends BaseToolBarActivity implements CardItemClick {
    /**
     * Task names that route each response in onSuccess and onFailure, so each must differ from the
     * others.
     */
    String CARD_LIST = "CARD_LIST";
    String CARD_LIST_MORE = "CARD_LIST_MORE";
    private String GET_COUPON_TASK = "GET_COUPON_TASK";
    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;
    private boolean isRefresh;
    private MyCouponAdapter mCardAdapter;
    /**
     * This same list object is handed to MyCouponAdapter in initView and is only cleared and
     * refilled, never reassigned.
     */
    private List<MyCardListBean.DataBean> mCardListBeen = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private String token;
    /**
     * Taken from the tapped coupon in onCardRightClicked and read when the pay alert text is
     * built.
     */
    private String money;
    /**
     * One-based page number for requests of 10 rows each.
     */
    private int page;
    @BindView(R.id.empty)
    LinearLayout emptyPage;
    private String mFromWhere;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //微信支付API
    private IWXAPI api;
    /**
     * Both payment fields are filled only by a status-5 claim response and are read when the pay
     * alert is confirmed.
     */
    private PayMentBean.DataBean mPayData;
    private int timestamp;
    /**
     * Set just before handing off to WeChat pay, so that onResume knows a payment attempt has just
     * ended.
     */
    private boolean isPayNow;
    private ProgressDialog payDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist);
        ButterKnife.bind(this);
        regToWx();
        initData();
        initView();
        // isRefresh is still false here, so the CARD_LIST response dismisses dialog 2 rather than
        // the refresh header.
        showDialog(2);
        // initData must run first, because it sets token. The first page is requested as literal
        // 1, and page already holds 1.
        executeTask(mService.startGetCouponList(1, 1, token, 1, 10), CARD_LIST);
    }

    private void initData() {
        // An empty token is sent as is when none is stored.
        token = SPUtils.getInstance(this).getString("token", "");
        page = 1;
        // Read later in onOptionsItemSelected to choose where Up navigation goes.
        mFromWhere = getIntent().getStringExtra("FROM_WHERE");
        payDialog = new ProgressDialog(this);
        payDialog.setMessage("正在请求支付。。。");
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Registers the app id with the WeChat API before any payment can be started.
        api.registerApp(APP_ID);
    }

    private void initView() {
        mCardAdapter = new MyCouponAdapter(this, mCardListBeen);
        mCardAdapter.setInterface(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCardAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        mRecycleview.setPullRefreshEnabled(true);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // With isRefresh set, the CARD_LIST response ends the refresh header instead of
                // dismissing dialog 2.
                isRefresh = true;
                executeTask(mService.startGetCouponList(1, 1, token, page, 10), CARD_LIST);
            }
        });
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is incremented before the request and given back if it fails, so the next
                // scroll asks for the same page again.
                page++;
                executeTask(mService.startGetCouponList(1, 1, token, page, 10), CARD_LIST_MORE);
            }
        });
    }

    private void setUi() {
        // Shows the empty page whenever the list has no rows, whether after a failed status or a
        // successful empty page.
        if (mCardListBeen.size() == 0 || mCardListBeen == null) {
            emptyPage.setVisibility(View.VISIBLE);
        } else {
            emptyPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        // Undoes whichever indicator the CARD_LIST request started: the refresh header for
        // pull-to-refresh, dialog 2 otherwise. A failed CARD_LIST_MORE gives its page back.
        if (CARD_LIST.equals(taskName)) {
            if (isRefresh) {
                isRefresh = false;
                mRecycleview.refreshComplete();
            } else {
                dismissDialog(2);
            }
        } else if (GET_COUPON_TASK.equals(taskName)) {
            dismissDialog(2);
        } else if (CARD_LIST_MORE.equals(taskName)) {
            page--;
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if (CARD_LIST.equals(taskName)) {
            if (isRefresh) {
                isRefresh = false;
                mRecycleview.refreshComplete();
            } else {
                dismissDialog(2);
            }
            // Status 1 means success. Any other status clears the list, and status 2 also removes
            // the stored token.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyCardListBean listBean = JSON.parseObject(response, MyCardListBean.class);
                mCardListBeen.clear();
                // Replaces the rows instead of appending, because CARD_LIST always asks for page
                // 1.
                mCardListBeen.addAll(listBean.getData());
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // Page 1 puts the load-more footer back, so later pages can follow again.
                RecyclerViewStateUtils.setFooterViewState(this, mRecycleview, 10, LoadingFooter.State.Normal, null);
            } else {
                // The old rows go, so the empty page shows instead of stale coupons.
                mCardListBeen.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                if (2 == stutas) {
                    SPUtils.getInstance(this).remove("token");
                }
                String message = FristCheackBean.getMessage(response);
                // A response whose message equals this string is taken as the normal empty case
                // and shows no alert.
                if (!"没有优惠券".equals(message)) {
                    AlertUtil.getAlert(this, message);
                }
            }
            setUi();
        } else if (CARD_LIST_MORE.equals(taskName)) {
            // Non-success handling: for any message other than the end string, page is given back
            // so the next scroll retries it. For example, a failed page 3 drops page to 2, and the
            // next scroll asks for 3 again. The end string marks the footer TheEnd.
            int status = FristCheackBean.getStutas(response);
            if (1 == status) {
                MyCardListBean listBean = JSON.parseObject(response, MyCardListBean.class);
                setLoadMoreDate(listBean);
            } else {
                String message = FristCheackBean.getMessage(response);
                if (!"没有优惠券".equals(message)) {
                    page--;
                    AlertUtil.getAlert(this, message);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(this, mRecycleview, 10, LoadingFooter.State.TheEnd, null);
                    ToastUtil.showShort("没有更多数据了");
                }
            }
        } else if (GET_COUPON_TASK.equals(taskName)) {
            // Dialog 2 was shown by onCardRightClicked before the claim request.
            dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                // Status 1 means the coupon was claimed without payment.
                getCardSucceddAlert("领取成功！");
            } else if (5 == stutas) {
                // Status 5 means the coupon must be paid for. The data and timestamp are kept for
                // the pay alert's confirm button.
                PayMentBean payMentBean = JSON.parseObject(response, PayMentBean.class);
                mPayData = payMentBean.getData();
                timestamp = payMentBean.getTimestamp();
                // money still holds the value of the coupon tapped last in onCardRightClicked.
                getPayAlert("此优惠券需要支付" + money + "元!");
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        }
    }

    private void setLoadMoreDate(MyCardListBean listBean) {
        KLog.e("setLoadMoreDate" + listBean.getData().size());
        // An empty page marks the end of the list. A non-empty page puts the footer back to Normal
        // so more can be requested.
        if (listBean.getData().size() != 0) {
            RecyclerViewStateUtils.setFooterViewState(this, mRecycleview, 10, LoadingFooter.State.Normal, null);
            mCardListBeen.addAll(listBean.getData());
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            RecyclerViewStateUtils.setFooterViewState(this, mRecycleview, 10, LoadingFooter.State.TheEnd, null);
            ToastUtil.showShort("没有更多数据了");
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The title is always this fixed text, whatever title is passed in.
        super.onTitleChanged("领取优惠券", color);
    }

    private AlertDialog getCardSucceddAlert(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The positive button reloads page 1 with dialog 2, so that the claimed coupon's
                // new state shows.
                showDialog(2);
                page = 1;
                executeTask(mService.startGetCouponList(1, 1, token, page, 10), CARD_LIST);
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "去购物", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The negative button posts a PayCallBackBean on the default EventBus, then closes
                // this screen.
                EventBus.getDefault().post(new PayCallBackBean());
                finish();
            }
        });
        dialog.show();
        return dialog;
    }

    private AlertDialog getPayAlert(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Payment starts only if a status-5 response has stored payment data.
                if (mPayData != null) {
                    payDialog.show();
                    ACache.get(CardListActivity.this).put("PAY_CARD", "0");
                    // This must be set before doRealPay, because leaving for the payment screen
                    // pauses this activity and the following onResume checks it.
                    isPayNow = true;
                    // The timestamp from the claim response is passed along as a string.
                    WXPayUtil.doRealPay(mPayData, api, "" + timestamp);
                }
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
        return dialog;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the pay progress dialog whenever the activity pauses, for example when the payment
        // screen comes up.
        if (payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When opened from FORM_CARD_ICON, Up opens the my-coupons screen and finishes this one.
        // Every menu item is then consumed by returning true.
        if ("FORM_CARD_ICON".equals(mFromWhere)) {
            if (item.getItemId() == android.R.id.home) {
                JumpUtils.startMyCouponAction(this);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCardRightClicked(int position, int is_get) {
        // An is_get value of 0 makes the click do nothing.
        if (is_get != 0) {
            showDialog(2);
            // The position indexes mCardListBeen directly, so it must match the adapter's row.
            MyCardListBean.DataBean dataBean = mCardListBeen.get(position);
            money = dataBean.getMoney();
            executeTask(mService.startGetCoupon(1, 1, token, dataBean.getId()), GET_COUPON_TASK);
        }
    }

    @Override
    public void onCardLeftClicked(int position) {
        JumpUtils.startCouponsAction(this, mCardListBeen.get(position).getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per payment attempt. The list reload shows the coupon's state after payment,
        // whatever the payment result was, and paging starts over.
        if (isPayNow) {
            isPayNow = false;
            showDialog(2);
            page = 1;
            executeTask(mService.startGetCouponList(1, 1, token, 1, 10), CARD_LIST);
        }
    }
}
