/*
 * Order list screen: six order-category fragments in a ViewPager with linked TabLayout tabs. The
 * screen opens on the page chosen by the "ORDER_INDEX" intent extra. Titles and fragments go into
 * two parallel lists that the pager adapter pairs by index.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.SimpleFragmentPagerAdapter;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.fragment.OrderAllFragment;
import com.meltarix.android.dfdajkang.fragment.SuccessFragment;
import com.meltarix.android.dfdajkang.fragment.WaitGoodsFragment;
import com.meltarix.android.dfdajkang.fragment.WaitPayFragment;
import com.meltarix.android.dfdajkang.fragment.WaitRefundFragment;
import com.meltarix.android.dfdajkang.fragment.WaitSendFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseToolBarActivity {
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragementList = new ArrayList<>();
    private SimpleFragmentPagerAdapter mPagerAdapter;
    /**
     * Page to open first; it defaults to 0, the all-orders page, when the extra is absent.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oreder_list);
        ButterKnife.bind(this);
        mIndex = getIntent().getIntExtra("ORDER_INDEX", 0);
        initView();
    }

    private void initView() {
        mTitles.add("全部订单");
        mTitles.add("待付款");
        mTitles.add("待发货");
        mTitles.add("待收货");
        mTitles.add("已完成");
        mTitles.add("待退款");
        // The fragment order must match mTitles, because position i shows fragment i under title
        // i.
        mFragementList.add(new OrderAllFragment());
        mFragementList.add(new WaitPayFragment());
        mFragementList.add(new WaitSendFragment());
        mFragementList.add(new WaitGoodsFragment());
        mFragementList.add(new SuccessFragment());
        mFragementList.add(new WaitRefundFragment());
        mPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, mTitles, mFragementList);
        mViewpager.setAdapter(mPagerAdapter);
        // ViewPager raises limits below 1 to 1, so a neighbouring page on each side is still kept
        // alive.
        mViewpager.setOffscreenPageLimit(0);
        mTabLayout.setupWithViewPager(mViewpager);
        // Runs after setupWithViewPager so the tab strip follows the chosen page. ViewPager clamps
        // an out-of-range index, so 9 opens the last page.
        mViewpager.setCurrentItem(mIndex);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged("我的订单", color);
    }
}
