/*
 * Lets the user pick one of their own coupons for an order total passed in the intent, then
 * returns it to the caller. Results are paged 10 per request with load-more only, and each request
 * carries that total. Responses come back to onSuccess and onFailure, routed by task name.
 * Selecting a coupon sets result code 22 with the coupon id and name and finishes.
 */
package com.meltarix.android.dfdajkang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.meltarix.android.dfdajkang.callback.CardItemClick;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class CardSelectActivity extends BaseToolBarActivity implements CardItemClick {
    /**
     * Task names that route responses in onSuccess and onFailure.
     */
    String MY_CARD_LIST = "MY_CARD_LIST";
    String MY_CARD_LIST_MORE = "MY_CARD_LIST_MORE";
    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;
    private MyCouponAdapter mCardAdapter;
    private List<MyCardListBean.DataBean> mCardListBeen = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private String token;
    /**
     * The TOTAL_MONEY intent extra, sent with every request. It is null if the extra was not
     * supplied.
     */
    private String mToTalMoney;
    /**
     * One-based page number, shared by the load-more listener and both response handlers.
     */
    private int page;
    @BindView(R.id.empty)
    LinearLayout emptyPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist);
        ButterKnife.bind(this);
        initData();
        initView();
        // Dialog 2 covers only this first load, because pull-to-refresh is disabled.
        showDialog(2);
        executeTask(mService.startGetMyCoupon(1, 1, token, "0", 1, 10,mToTalMoney), MY_CARD_LIST);
    }

    private void initData() {
        token = SPUtils.getInstance(this).getString("token", "");
        page = 1;
        mToTalMoney = getIntent().getStringExtra("TOTAL_MONEY");
    }

    private void initView() {
        mCardAdapter = new MyCouponAdapter(this, mCardListBeen);
        mCardAdapter.setInterface(this);
        mCardAdapter.setIndex(0);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCardAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        // Pull-to-refresh stays off, so the only way to get new rows is paging forward.
        mRecycleview.setPullRefreshEnabled(false);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page moves forward before the request and back again if it fails.
                page++;
                executeTask(mService.startGetMyCoupon(1, 1, token, "0", page, 10,mToTalMoney), MY_CARD_LIST_MORE);
            }
        });
    }

    private void setUi() {
        if (mCardListBeen.size() == 0 || mCardListBeen == null) {
            emptyPage.setVisibility(View.VISIBLE);
        } else {
            emptyPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if (MY_CARD_LIST.equals(taskName)) {
            dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyCardListBean listBean = JSON.parseObject(response, MyCardListBean.class);
                mCardListBeen.clear();
                // Replaces the rows with page 1's data.
                mCardListBeen.addAll(listBean.getData());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                String message = FristCheackBean.getMessage(response);
                // A response whose message equals this string shows no alert. The list stays
                // unchanged, and setUi shows the empty page if it has no rows.
                if (!"还没有领优惠券哦".equals(message)) {
                    AlertUtil.getAlert(this, message);
                }
            }
            setUi();
        } else if (MY_CARD_LIST_MORE.equals(taskName)) {
            // A load-more status other than 1 gives the page back, unless the message is the end
            // string, which marks the footer TheEnd without a toast.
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
                }
            }
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        // Only the first load shows dialog 2, so only it needs to be dismissed here. A load-more
        // failure gives its page back and leaves the footer as it is.
        if (MY_CARD_LIST.equals(taskName)) {
            // This is the only task that showed dialog 2.
            dismissDialog(2);
        } else if (MY_CARD_LIST_MORE.equals(taskName)) {
            page--;
        }
    }

    private void setLoadMoreDate(MyCardListBean listBean) {
        KLog.e("setLoadMoreDate" + listBean.getData().size());
        // A non-empty page appends and puts the footer back to Normal. An empty page sets the
        // footer to TheEnd.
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
        super.onTitleChanged("我的优惠券", color);
    }

    @Override
    public void onCardRightClicked(int position, int is_get) {

        // The position indexes mCardListBeen directly.
        String id = mCardListBeen.get(position).getId();
        String couponname = mCardListBeen.get(position).getCouponname();
        Intent intent = new Intent();
        intent.putExtra("CARD_ID", id);
        intent.putExtra("CARD_NAME", couponname);
        Log.e("1122", "onClicked");
        // The caller receives result code 22 with the CARD_ID and CARD_NAME extras, and this
        // screen closes.
        this.setResult(22, intent);
        finish();
    }

    @Override
    public void onCardLeftClicked(int position) {
        // A left click opens the coupon's detail screen by its id and keeps this screen open.
        JumpUtils.startMyCouponsAction(this, mCardListBeen.get(position).getId());
    }
}
