/*
 * Shows a paged product search result that the user can view either as a one-column list or a
 * two-column grid, with both views backed by the same data list. Page 1 is requested under the
 * PRODUCTLINEA_FIRST tag from onCreate, pull-to-refresh, a sort tap or a new search, and its reply
 * replaces the list. Load-more requests page PAGE_INDEX under the "productlinea" tag, and its
 * reply is appended. onSuccess tells the two replies apart by that tag, and isTow decides which
 * view's adapter and footer are updated. A PayCallBackBean or CarCallBackBean event posted on
 * EventBus closes the screen.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.ProductGridAdapter;
import com.meltarix.android.dfdajkang.adapter.ProductLinearAdapter;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.bean.CarCallBackBean;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
import com.meltarix.android.dfdajkang.bean.ProductBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.util.LuRecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表界面
 */
public class ProductListActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.recycleview)
    LuRecyclerView mRecycleview;
    @BindView(R.id.recycleview_to)
    LuRecyclerView mRecycleviewTow;
    @BindView(R.id.gird_img)
    ImageView mGirdImg;
    @BindView(R.id.linear_img)
    ImageView mLinearImg;
    @BindView(R.id.girdlayout)
    LinearLayout mGirdlayout;
    @BindView(R.id.linearlayout)
    LinearLayout mLinearlayout;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.multiple)
    LinearLayout mMultiple;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.sales)
    LinearLayout mSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.price)
    LinearLayout mPrice;
    @BindView(R.id.search_et_input)
    EditText mSearchEtInput;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty)
    LinearLayout emptyView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.title_index)
    LinearLayout titleIndex;
    //适配器
    private ProductLinearAdapter mLinearAdapter;
    /**
     * Header/footer wrapper around the list adapter; load-more footers and notifications go
     * through it rather than through mLinearAdapter.
     */
    private LuRecyclerViewAdapter mFristAdapter;

    /**
     * Grid adapter built on the same mDataBeen as the list adapter, so one change to that list
     * feeds both views.
     */
    private ProductGridAdapter mGridAdapter;
    /**
     * Wrapper for the grid adapter, notified instead of mFristAdapter while the grid is shown.
     */
    private LuRecyclerViewAdapter mScendAdapter;
    //数据
    private List<ProductBean.DataBean> mDataBeen = new ArrayList<>();

    //最后一个选择的TextView
    private TextView lastRedText;

    /**
     * Search text sent with every request; it comes from the intent and is replaced by a non-blank
     * search.
     */
    private String key;
    /**
     * Category id sent with every request; a new search sets it to "" so the search is not limited
     * to the starting category.
     */
    private String mCcateId;

    private static final int PAGE_SIZE = 10;
    /**
     * True while the grid is shown; picks which wrapper is notified and which footer is set after
     * a reply.
     */
    private boolean isTow;
    //判断点击刷新
    private boolean isRefresh;
    /**
     * Next page to ask for on load-more. Every page-1 request resets it to 2, and each non-empty
     * load-more reply adds 1. For example, after page 1 the next load-more asks for page 2, and if
     * that reply is non-empty the following one asks for page 3.
     */
    private int PAGE_INDEX;

    /**
     * Sort order sent with each request: "0" for the combined tab, "1" for sales, and the current
     * mPriceId for price.
     */
    private String mOrderId = "0";
    /**
     * Next price order to send; it flips between "2" and "3" on each price tap.
     */
    private String mPriceId = "2";

    /**
     * Request tag for page-1 loads; onSuccess compares the reply's method against it to choose
     * replace over append.
     */
    private String PRODUCTLINEA_FIRST = "PRODUCTLINEA_FIRST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("2020","ProductListActivity-onCreate");
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);

        // Registers for the onEvent handlers below, passing 7 as the EventBus priority; onDestroy
        // undoes this.
        EventBus.getDefault().register(this, 7);

        initSearch();
        initView();

        // Loading dialog for the first request; the PRODUCTLINEA_FIRST branch of onSuccess
        // dismisses it while isRefresh is false.
        showDialog(2);
        executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
    }


    //获取搜索的key
    private void initSearch() {
        // Either extra may be absent, in which case key or mCcateId stays null and is passed to
        // the request as is.
        key = getIntent().getStringExtra("SEARCH_KEY");
        mCcateId = getIntent().getStringExtra("CCATE_ID");
        mSearchEtInput.setText(key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("2020","ProductListActivity-onResume");
        // Sets the first load-more page while no page is listed yet. Coming back to a kept list
        // keeps its paging, so the next load-more asks for the page after the last one shown.
        if (mDataBeen.isEmpty())
            PAGE_INDEX = 2;
    }

    /**
     * 支付之后finish
     *
     * @param payCallBackBean
     */
    public void onEvent(PayCallBackBean payCallBackBean) {
        Log.e("2020","ProductListActivity-PayCallBackBean");
        // Either event ends this screen whatever it carries.
        finish();
    }

    /**
     * 加入购物车finish
     *
     * @param carCallBackBean
     */
    public void onEvent(CarCallBackBean carCallBackBean) {
        Log.e("2020","ProductListActivity-CarCallBackBean");
        finish();

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so a closed activity no longer receives pay or cart
        // events.
        EventBus.getDefault().unregister(this);
        Log.e("2020","ProductListActivity-onDestroy");
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mSearchEtInput.setOnEditorActionListener(this);
        // The combined tab starts highlighted, so the first sort tap can reset its colour through
        // cheackTextColor.
        lastRedText = tvMultiple;

        // The list view gets a linear layout manager and the grid view a two-column
        // GridLayoutManager, but both read mDataBeen.
        mLinearAdapter = new ProductLinearAdapter(this, mDataBeen);
        mFristAdapter = new LuRecyclerViewAdapter(mLinearAdapter);
        mRecycleview.setHasFixedSize(true);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mFristAdapter);

        mGridAdapter = new ProductGridAdapter(this, mDataBeen);
        mScendAdapter = new LuRecyclerViewAdapter(mGridAdapter);
        mRecycleviewTow.setHasFixedSize(true);
        mRecycleviewTow.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycleviewTow.setAdapter(mScendAdapter);

        //上拉加载
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once an empty page has been seen, further scrolls only show the end footer and
                // send no request.
                if (!mLoadMoreEndGone) {
                    // Clearing isRefresh keeps a later reply from being treated as a swipe
                    // refresh; isTow false sends the reply to the list view.
                    isRefresh = false;
                    isTow = false;
                    LuRecyclerViewStateUtils.setFooterViewState(ProductListActivity.this, mRecycleview, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    //当没有最后的时候，进行结果请求
                    executeTask(mService.startSearchGoodsTask(1, 1, PAGE_INDEX, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), "productlinea");
                } else {
                    //没有更多数据
                    LuRecyclerViewStateUtils.setFooterViewState(ProductListActivity.this, mRecycleview, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                }
            }
        });

        mRecycleviewTow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!mLoadMoreEndGone) {
                    isRefresh = false;
                    // Same flow as the list listener, but marks the grid as the target of the
                    // reply.
                    isTow = true;
                    LuRecyclerViewStateUtils.setFooterViewState(ProductListActivity.this, mRecycleviewTow, PAGE_SIZE, LoadingFooter.State.Loading, null);
                    //当没有最后的时候，进行结果请求
                    executeTask(mService.startSearchGoodsTask(1, 1, PAGE_INDEX, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), "productlinea");
                } else {
                    //没有更多数据
                    LuRecyclerViewStateUtils.setFooterViewState(ProductListActivity.this, mRecycleviewTow, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh shows no dialog; isRefresh tells onSuccess to stop the swipe spinner
                // instead. Paging and the end flag are reset before page 1 is fetched again.
                isRefresh = true;
                mLoadMoreEndGone=false;
                PAGE_INDEX = 2;
                executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
            }
        });

    }

/*
  ---------------------------------------------------------------------------------------
  |                                                                                     |
  |                                    网络请求                                        |
  |                                                                                     |
  ---------------------------------------------------------------------------------------
 */

    @Override
    public void onSuccess(String method, String response) {
        super.onSuccess(method, response);
        //第一次加载数据
        if (PRODUCTLINEA_FIRST.equals(method)) {
            // Stops the indicator that this load started: the dialog for first load, sort or
            // search, or the swipe spinner for a refresh.
            if (!isRefresh)
                dismissDialog(2);
            else {
                isRefresh = false;
                mRefreshLayout.setRefreshing(false);
            }
            // Status 0 means failure: the server message is shown and the list is left unchanged.
            ProductBean productLineaBean = JSON.parseObject(response, ProductBean.class);
            //状态码为0时提示返回的信息
            if (productLineaBean.getStatus() == 0) {
                AlertUtil.getAlert(this, productLineaBean.getMessage());
            } else {
                List<ProductBean.DataBean> dataBeen = productLineaBean.getData();
                // Page 1 replaces the whole list rather than appending, so a sort or search never
                // mixes with older results.
                mDataBeen.clear();
                mDataBeen.addAll(dataBeen);

                // Only the visible view's wrapper is notified here; switching views in onClick
                // notifies the other one, so it catches up then.
                if (isTow) {
                    mScendAdapter.notifyDataSetChanged();
                    mRecycleviewTow.setFocusable(true);
                } else {
                    mFristAdapter.notifyDataSetChanged();
                    mRecycleview.setFocusable(true);
                }

                // An empty page 1 swaps the sort bar and the list area for the empty layout.
                setUIChange();
            }

            //加载数据的请求
        } else if ("productlinea".equals(method)) {
            ProductBean productLineaBean = JSON.parseObject(response, ProductBean.class);
            if (productLineaBean.getStatus() == 0) {
                AlertUtil.getAlert(this, productLineaBean.getMessage());
            } else {
                List<ProductBean.DataBean> dataBeen = productLineaBean.getData();
                //判断答案确定是否加载更多的功能
                if (dataBeen.size() > 0) {
                    // The page counter advances only on a non-empty page, so a failed or empty
                    // reply leaves the same page to ask for again.
                    PAGE_INDEX++;
                    mDataBeen.addAll(dataBeen);
                    if (isTow) {
                        mScendAdapter.notifyDataSetChanged();
                    }else {
                        mFristAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page marks the end of the results until a refresh, sort or search
                    // clears the flag.
                    mLoadMoreEndGone=true;
                    //没有更多数据
                    if(isTow)
                    LuRecyclerViewStateUtils.setFooterViewState(ProductListActivity.this, mRecycleviewTow, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                    else
                        LuRecyclerViewStateUtils.setFooterViewState(ProductListActivity.this, mRecycleview, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                }
            }
        }

    }

/*
  ---------------------------------------------------------------------------------------
  |                                                                                     |
  |                                    点击事件                                        |
  |                                                                                     |
  ---------------------------------------------------------------------------------------
 */

    @OnClick({R.id.linearlayout, R.id.multiple, R.id.sales, R.id.price, R.id.girdlayout, R.id.search_back, R.id.search_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            //listview
            case R.id.linearlayout:

                // Shows the list view and hides the grid; the notify refreshes the list with any
                // data loaded while the grid was shown.
                isTow = false;
                mRecycleview.setVisibility(View.VISIBLE);
                mRecycleviewTow.setVisibility(View.GONE);
                mFristAdapter.notifyDataSetChanged();

                mGirdlayout.setBackgroundColor(getResources().getColor(R.color.login_write));
                mGirdImg.setImageResource(R.mipmap.icon_group);
                mLinearlayout.setBackgroundColor(getResources().getColor(R.color.color_red));
                mLinearImg.setImageResource(R.mipmap.icon_cate);
                break;
            //综合
            case R.id.multiple:
                // Each sort tab sets its order, restarts paging, clears the end flag and reloads
                // page 1 with a dialog.
                mOrderId = "0";
                PAGE_INDEX = 2;
                mLoadMoreEndGone=false;
                cheackTextColor(tvMultiple);
                showDialog(2);
                executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
                break;
            //销量
            case R.id.sales:
                mOrderId = "1";
                PAGE_INDEX = 2;
                mLoadMoreEndGone=false;
                cheackTextColor(tvSales);
                showDialog(2);
                executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
                break;
            // 价格
            case R.id.price:
                // The price order in effect is sent first and then flipped. For example, the first
                // tap sends "2" and stores "3", and the second tap sends "3" and stores "2".
                mOrderId = mPriceId;
                PAGE_INDEX = 2;
                mLoadMoreEndGone=false;
                cheackTextColor(tvPrice);
                showDialog(2);
                executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);

                if (mPriceId.equals("2")) {
                    mPriceId = "3";
                } else {
                    mPriceId = "2";
                }

                break;

            //gird
            case R.id.girdlayout:
                // Mirrors the list case: shows the grid, notifies its wrapper and swaps the
                // highlight colours and icons.
                isTow = true;
                mRecycleview.setVisibility(View.GONE);
                mRecycleviewTow.setVisibility(View.VISIBLE);
                mScendAdapter.notifyDataSetChanged();
                mLinearlayout.setBackgroundColor(getResources().getColor(R.color.login_write));
                mLinearImg.setImageResource(R.mipmap.icon_cate_black);
                mGirdlayout.setBackgroundColor(getResources().getColor(R.color.color_red));
                mGirdImg.setImageResource(R.mipmap.icon_group_white);
                break;

            //返回
            case R.id.search_back:
                finish();
                break;
            //搜索
            case R.id.search_cancle:
                doSearch();
                break;
        }
    }

    /**
     * Blank or whitespace-only input does nothing. Otherwise the category id is emptied, paging
     * restarts and page 1 is loaded with the new key and the current order.
     */
    private void doSearch(){
        // Trimmed first, so input such as "  " counts as blank and sends no request.
        String s = mSearchEtInput.getText().toString().trim();
        if (s.length() > 0) {
            key = s;
            mCcateId = "";
            PAGE_INDEX = 2;
            mLoadMoreEndGone=false;
            showDialog(2);
            executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
        }
    }
/*
  -------------------------------------------------------------------------------------------------------------
  |                                                                                                            |
  |                                      其他功能                                                              |
  |                                                                                                            |
  -------------------------------------------------------------------------------------------------------------
    */

    /**
     * 点击之后的变化
     *
     * @param textView
     */
    private void cheackTextColor(TextView textView) {
        // Resets the previous highlight, marks the given tab red and remembers it for the next
        // tap.
        if (lastRedText != null)
            lastRedText.setTextColor(getResources().getColor(R.color.normolText));
        textView.setTextColor(getResources().getColor(R.color.red));
        lastRedText = textView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //修改回车键功能
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard on any search or enter action, even if the text then turns out to
            // be blank.
            imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            //执行你们的搜索方法
            String s = mSearchEtInput.getText().toString().trim();
            // Same steps as doSearch. It returns true only when a search is sent; blank input
            // returns false so default handling still runs.
            if (s.length() > 0) {
                key = s;
                mCcateId = "";
                PAGE_INDEX = 2;
                mLoadMoreEndGone=false;
                showDialog(2);
                executeTask(mService.startSearchGoodsTask(1, 1, 1, PAGE_SIZE, key, "", "", "", "", "", mCcateId, mOrderId), PRODUCTLINEA_FIRST);
                return true;
            }
        }
        return false;
    }

    /**
     * Set when a load-more page comes back empty. Cleared by a refresh, a sort change or a search.
     */
    private boolean mLoadMoreEndGone;
/*
   ----------------------------------------------------------------------------------------
   |                                                                                       |
   |                                   界面的变化                                          |
   |                                                                                       |
   ----------------------------------------------------------------------------------------
    */

    private void setUIChange() {
        // Decides between the results layout and the empty layout from the list just loaded; only
        // page-1 replies call this.
        if (mDataBeen.size() > 0) {
            hideEmpty();
        } else {
            showEmpty();
        }
    }

    /**
     * 展示空布局
     */
    private void showEmpty() {
        // Hides the divider, the sort bar and the refresh layout, so the user cannot pull to
        // refresh while nothing is listed.
        line.setVisibility(View.GONE);
        titleIndex.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空布局
     */
    private void hideEmpty() {
        // Undoes showEmpty so that results, the sort bar and pull-to-refresh are shown again.
        line.setVisibility(View.VISIBLE);
        titleIndex.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("2020","ProductListActivity-onPause");
    }
}
