/*
 * Coupon list screen: it fetches the user's coupon counts with the stored login token, then builds
 * a three-page ViewPager with linked tabs. The tabs stay unbuilt until a successful response
 * arrives. A progress dialog is shown for the request and dismissed on both success and failure.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.SimpleCardPagerAdapter;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.CardNumBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCardListActivity extends BaseToolBarActivity {
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * Task name that links the request in initTask to its response in onSuccess and onFailure.
     */
    private String CARD_NUM = "CARD_NUM";
    private List<CardNumBean.DataBean> mCardNums = new ArrayList<>();
    private List<String> subTitle = new ArrayList<>();
    private SimpleCardPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycard_list);
        ButterKnife.bind(this);
        initTask();
    }

    private void initTask() {
        // An absent token yields "" and is still sent with the request.
        String mToken = SPUtils.getInstance(this).getString("token", "");
        subTitle.add("未使用");
        subTitle.add("已使用");
        subTitle.add("已过期");
        // Dialog id 2 must match the dismissDialog(2) calls in both callbacks, or the dialog stays
        // on screen.
        showDialog(2);
        executeTask(mService.startGetMyCouponCount(1, 1, mToken), CARD_NUM);
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if (CARD_NUM.equals(taskName)) {
            dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                CardNumBean cardNumBean = JSON.parseObject(response, CardNumBean.class);
                // The parsed list replaces the field before initView, so the adapter is created
                // with the server data.
                mCardNums = cardNumBean.getData();
                initView();
            } else if (2 == stutas) {
                // For status 2 the stored token is deleted before the message is shown.
                SPUtils.getInstance(this).remove("token");
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if (CARD_NUM.equals(taskName)) {
            dismissDialog(2);
        }
        // This alert is shown for any failed task, not only CARD_NUM.
        AlertUtil.getAlert(this, ex.toString());
    }

    private void initView() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mPagerAdapter = new SimpleCardPagerAdapter(getSupportFragmentManager(), this, mCardNums);
        mPagerAdapter.setData(subTitle);
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewpager);
        // Relies on setupWithViewPager having created one tab per adapter page; each tab then gets
        // the adapter's custom view for the same index.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(mPagerAdapter.getTabView(i));
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // The incoming title is ignored, so this fixed text is always shown.
        super.onTitleChanged("我的优惠券", color);
    }

}
