/*
 * Shows goods search results as a paged list that can be pulled to refresh, re-sorted, and
 * switched between one-column and two-column layouts. Every first-page request is tagged
 * PRODUCTLINEA_FIRST and its response replaces the list; this covers the start, pull-to-refresh,
 * sort taps and keyboard searches. Scroll-to-bottom requests are tagged "productlinea" and their
 * responses append. PAGE_INDEX, mLoadMoreEndGone, mOrderId, key and mCcateId are the shared paging
 * and query state. Each user action that restarts the list resets the paging fields before it
 * calls executeTask, and onSuccess then advances the paging or closes it.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.ProductListAdapter;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.bean.ProductBean;
import com.meltarix.android.dfdajkang.view.DividerItemDecortion;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.util.LuRecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的商品展示列表页面
 */

public class ProductTestActivity extends BaseActivity implements TextView.OnEditorActionListener {
    /**
     * Rows requested per page in every search call.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Next page number that load-more asks for. Page 1 always comes from a first-page request, so
     * resets set this to 2, and it grows by one only when a load-more page returns rows. For
     * example, page 2 with 10 rows moves it to 3, and an empty page 3 leaves it at 3.
     */
    private int PAGE_INDEX;
    @BindView(R.id.multiple)
    LinearLayout mMultiple;
    @BindView(R.id.sales)
    LinearLayout mSales;
    @BindView(R.id.price)
    LinearLayout mPrice;
    @BindView(R.id.recycleview)
    LuRecyclerView mRecycleview;
    @BindView(R.id.gird_img)
    ImageView mGirdImg;
    @BindView(R.id.linear_img)
    ImageView mLinearImg;
    @BindView(R.id.girdlayout)
    LinearLayout mGirdlayout;
    @BindView(R.id.linearlayout)
    LinearLayout mLinearlayout;
    @BindView(R.id.title_index)
    LinearLayout titleIndex;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.search_et_input)
    EditText mSearchEtInput;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty)
    LinearLayout emptyView;
    /**
     * The sort label currently drawn red. It starts as the multiple label so the first sort tap
     * can reset it.
     */
    private TextView lastRedText;
    /**
     * Search text sent with every request. It starts from the SEARCH_KEY extra and is replaced by
     * keyboard searches.
     */
    private String key;
    /**
     * Category filter taken from the CCATE_ID extra and sent with every request. A keyboard search
     * sets it to an empty string.
     */
    private String mCcateId;
    /**
     * Rows in list order, handed to ProductListAdapter at setup. Every change here is followed by
     * notifyDataSetChanged on the wrapping mLuAdapter.
     */
    private List<ProductBean.DataBean> mDataBeen = new ArrayList<>();
    private ProductListAdapter mAdapter;
    private LuRecyclerViewAdapter mLuAdapter;
    private DividerItemDecortion itemDecortion;
    private String mOrderId = "0";//排序id默认0
    /**
     * Price order to send on the next price tap. It alternates between "2" and "3" after each tap.
     */
    private String mPriceId = "2";
    /**
     * Task tag that marks a first-page response, so onSuccess replaces the list instead of
     * appending to it.
     */
    private String PRODUCTLINEA_FIRST = "PRODUCTLINEA_FIRST";
    /**
     * True only between a pull-to-refresh and its first-page response, so only that response stops
     * the refresh spinner.
     */
    private boolean isRefresh;
    /**
     * Set once a load-more page comes back empty. While it is set, scrolling to the bottom shows
     * the end footer and sends no request. Refresh, sort changes and searches clear it.
     */
    private boolean mLoadMoreEndGone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_test);
        ButterKnife.bind(this);
        // Must run before the request below, which sends the key and mCcateId read from the
        // intent.
        initSearch();
        initView();
        // The first load asks for page 1 with the default order "0". PAGE_INDEX is then set to 2
        // in onResume because the list is still empty.
        executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
    }

    private void initSearch() {
        key = getIntent().getStringExtra("SEARCH_KEY");
        mCcateId = getIntent().getStringExtra("CCATE_ID");
        mSearchEtInput.setText(key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the first load-more page while no page is listed yet. Coming back to a kept list
        // keeps its paging, so rows already appended are not asked for again.
        if (mDataBeen.isEmpty()) {
            PAGE_INDEX = 2;
        }
    }

    private void initView() {
        // The divider is added once here and kept across layout switches.
        itemDecortion = new DividerItemDecortion(ProductTestActivity.this, DividerItemDecortion.VERTICAL);
        mSearchEtInput.setOnEditorActionListener(this);
        lastRedText = tvMultiple;
        mAdapter = new ProductListAdapter(ProductTestActivity.this, mDataBeen);
        // The wrapper around ProductListAdapter supplies the loading footer. The list is given the
        // wrapper, so change notifications go through it.
        mLuAdapter = new LuRecyclerViewAdapter(mAdapter);
        mRecycleview.setHasFixedSize(true);
        mRecycleview.setLayoutManager(new LinearLayoutManager(ProductTestActivity.this));
        mRecycleview.addItemDecoration(itemDecortion);
        mRecycleview.setAdapter(mLuAdapter);
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore() {
                if (!mLoadMoreEndGone) {
                    isRefresh = false;
                    LuRecyclerViewStateUtils.setFooterViewState(ProductTestActivity.this, mRecycleview, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    // Sends PAGE_INDEX in the position where first-page requests pass 1, so each
                    // scroll to the bottom asks for the next page.
                    executeTask(mService.startSearchGoodsTask(1, 1, PAGE_INDEX, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), "productlinea"); //网络请求
                } else {
                    LuRecyclerViewStateUtils.setFooterViewState(ProductTestActivity.this, mRecycleview, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh() {
                isRefresh = true;
                mLoadMoreEndGone = false;
                // Reset before the request so the next load-more asks for page 2 of the refreshed
                // list.
                PAGE_INDEX = 2;
                executeTask(mService.startSearchGoodsTask(1, 1, 1, ProductTestActivity.PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST); //网络请求
            }
        });
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if (PRODUCTLINEA_FIRST.equals(taskName)) {
            if (isRefresh) {
                isRefresh = false;
                mRefreshLayout.setRefreshing(false);
            }
            // Swaps the whole list so rows from an older sort or search never mix with new ones,
            // then shows the empty view if the first page has no rows.
            ProductBean productLineaBean = JSON.parseObject(response, ProductBean.class);
            List<ProductBean.DataBean> data = productLineaBean.getData();
            mDataBeen.clear();
            mDataBeen.addAll(data);
            Log.e("555", "mDataBeen.size-" + mDataBeen.size());
            mLuAdapter.notifyDataSetChanged();
            setUIChange();
        } else if ("productlinea".equals(taskName)) {
            ProductBean productLineaBean = JSON.parseObject(response, ProductBean.class);
            List<ProductBean.DataBean> data = productLineaBean.getData();
            // A non-empty page is appended and advances the page number. An empty page marks the
            // end, so later scrolls show the end footer without sending a request.
            if (data.size() > 0) {
                PAGE_INDEX++;
                mDataBeen.addAll(data);
                mLuAdapter.notifyDataSetChanged();
            } else {
                mLoadMoreEndGone = true;
                LuRecyclerViewStateUtils.setFooterViewState(ProductTestActivity.this, mRecycleview, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
            }
        }
    }

    @OnClick({R.id.search_back, R.id.search_cancle, R.id.multiple, R.id.sales, R.id.price, R.id.linearlayout, R.id.girdlayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_cancle:
                mSearchEtInput.setText("");
                break;
            case R.id.multiple:
                // Each sort tap sets the order, resets paging, highlights its label and reloads
                // page 1, keeping the current key and category.
                mOrderId = "0";
                PAGE_INDEX = 2;
                mLoadMoreEndGone = false;
                cheackTextColor(tvMultiple);
                executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);

                break;
            case R.id.sales:
                mOrderId = "1";
                PAGE_INDEX = 2;
                mLoadMoreEndGone = false;
                cheackTextColor(tvSales);
                executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
                break;
            case R.id.price:
                // Sends the current price order and then flips it, so successive taps send "2",
                // "3", "2" in turn.
                mOrderId = mPriceId;
                PAGE_INDEX = 2;
                mLoadMoreEndGone = false;
                cheackTextColor(tvPrice);
                executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
                if (mPriceId.equals("2")) {
                    mPriceId = "3";
                } else {
                    mPriceId = "2";
                }
                break;
            case R.id.linearlayout:
                // Switching to one column recolours both toggles. It swaps the layout manager and
                // clears the adapter flag only when the list is currently a grid.
                mGirdlayout.setBackgroundColor(getResources().getColor(R.color.login_write));
                mGirdImg.setImageResource(R.mipmap.icon_group);
                mLinearlayout.setBackgroundColor(getResources().getColor(R.color.color_red));
                mLinearImg.setImageResource(R.mipmap.icon_cate);
                if (mRecycleview.getLayoutManager() instanceof GridLayoutManager) {
                    mRecycleview.setHasFixedSize(true);
                    mRecycleview.setLayoutManager(new LinearLayoutManager(ProductTestActivity.this));
                    mAdapter.setFlag(false);
                }

                break;
            case R.id.girdlayout:
                // Switching to the grid recolours both toggles, then installs a two-column
                // GridLayoutManager and sets the adapter flag to true.
                mLinearlayout.setBackgroundColor(getResources().getColor(R.color.login_write));
                mLinearImg.setImageResource(R.mipmap.icon_cate_black);
                mGirdlayout.setBackgroundColor(getResources().getColor(R.color.color_red));
                mGirdImg.setImageResource(R.mipmap.icon_group_white);
                if (mRecycleview.getLayoutManager() instanceof LinearLayoutManager) {
                    mRecycleview.setHasFixedSize(true);
                    mRecycleview.setLayoutManager(new GridLayoutManager(ProductTestActivity.this, 2));
                    mAdapter.setFlag(true);
                }

                break;
        }
    }

    /**
     * Moves the red highlight: the previous label goes back to the normal text colour, and the
     * given one turns red and is remembered. Tapping the same sort again leaves it red.
     */
    private void cheackTextColor(TextView view) {
        if (lastRedText != null) {
            lastRedText.setTextColor(getResources().getColor(R.color.normolText));
        }
        view.setTextColor(getResources().getColor(R.color.red));
        lastRedText = view;
    }

    /**
     * 点击键盘右下角搜索
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Accepts the keyboard's search action or an Enter key event. keyEvent can be null for IME
        // actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String trim = mSearchEtInput.getText().toString().trim();
            // Blank or all-space input returns false and sends nothing. A new search keeps the
            // current sort order.
            if (trim.length() > 0) {
                key = trim;
                mCcateId = "";
                PAGE_INDEX = 2;
                mLoadMoreEndGone = false;
                executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
                return true;
            }
        }
        return false;
    }

    /**
     * Called only after a first-page response. The empty view hides the sort bar, the line and the
     * refresh layout, and hideEmpty restores them when a later first page has rows.
     */
    private void setUIChange() {
        if (mDataBeen.size() > 0) {
            hideEmpty();
        } else {
            showEmpty();
        }
    }

    private void showEmpty() {
        line.setVisibility(View.GONE);
        titleIndex.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        line.setVisibility(View.VISIBLE);
        titleIndex.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
}
