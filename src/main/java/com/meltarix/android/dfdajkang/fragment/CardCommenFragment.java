/*
 * Shows one tab's list of the user's coupons in a pull-to-refresh, load-more list, fetched page by
 * page from mService.startGetMyCoupon with the saved token and the tab index. Requests go through
 * executeTask tagged MY_CARD_LIST for a first page or MY_CARD_LIST_MORE for a following page, and
 * onSuccess and onFailure branch on that tag. A first-page reply replaces the contents of
 * mCardListBeen, while a later page appends to it, and the wrapping LRecyclerViewAdapter is then
 * notified. The fields page, isRefresh and isResume carry state from a request to its reply, so
 * they are set before executeTask is called.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.MyGrayCardAdapter;
import com.meltarix.android.dfdajkang.base.BaseFragment;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.MyCardListBean;
import com.meltarix.android.dfdajkang.callback.CardItemClick;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class CardCommenFragment extends BaseFragment implements CardItemClick {
    /**
     * Task tags that the replies compare by equals to tell a first-page request from a load-more
     * request.
     */
    String MY_CARD_LIST = "MY_CARD_LIST";
    String MY_CARD_LIST_MORE = "MY_CARD_LIST_MORE";

    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;
    private MyGrayCardAdapter mCardAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.empty)
    LinearLayout emptyPage;
    /**
     * Passed to the adapter in initView; rows change only by editing this list and then calling
     * notifyDataSetChanged on the wrapper.
     */
    private List<MyCardListBean.DataBean> mCardListBeen = new ArrayList<>();
    private int index;
    private int page;
    /**
     * True only between a pull-to-refresh request and its reply, so that reply stops the refresh
     * header instead of touching the dialog.
     */
    private boolean isRefresh;
    /**
     * True when initData showed dialog 2 and false after lazyLoad, which shows none; replies
     * dismiss the dialog only when this is true.
     */
    private boolean isResume;
    private String token;

    /**
     * The index is stored under CARD_INDEX and read back in onCreate, which falls back to 1 if the
     * argument is missing.
     */
    public static CardCommenFragment getInstance(int index) {
        CardCommenFragment fragment = new CardCommenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CARD_INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = SPUtils.getInstance(mActivity).getString("token", "");
        index = getArguments().getInt("CARD_INDEX", 1);
        page = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_all, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // Requests only when the fragment is visible to the user; otherwise nothing is fetched
        // here.
        if (getUserVisibleHint()) {
            mCardListBeen.clear();
            isResume = true;
            // Dialog 2 is shown here and dismissed by the MY_CARD_LIST reply, success or failure,
            // because isResume is now true.
            mActivity.showDialog(2);
            page = 1;
            executeTask(mService.startGetMyCoupon(1, 1, token, index + "", 1, 10, null), MY_CARD_LIST);
        }

    }

    private void initView() {
        mCardAdapter = new MyGrayCardAdapter(mActivity, mCardListBeen);
        mCardAdapter.setInterface(this);
        mCardAdapter.setIndex(index);
        // The adapter is wrapped, and the wrapper rather than the inner adapter is the one
        // notified of changes.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCardAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        mRecycleview.setPullRefreshEnabled(true);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycleview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 under the first-page tag, so its reply
                // replaces the list instead of appending.
                page = 1;
                isRefresh = true;
                executeTask(mService.startGetMyCoupon(1, 1, token, index + "", page, 10, null), MY_CARD_LIST);
            }
        });

        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request and lowered again if it fails, so the next
                // load-more asks for the same page.
                page++;
                executeTask(mService.startGetMyCoupon(1, 1, token, index + "", page, 10, null), MY_CARD_LIST_MORE);
            }
        });
    }

    private void setUi() {
        if (mCardListBeen.size() != 0 && mCardListBeen != null) {
            emptyPage.setVisibility(View.GONE);
        } else {
            emptyPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if (MY_CARD_LIST.equals(taskName)) {
            // A failed first-page request gets the same header or dialog cleanup as a success, but
            // the list and empty page are left as they were.
            if (isRefresh) {
                isRefresh = false;
                mRecycleview.refreshComplete();
            } else {
                if (isResume) {
                    mActivity.dismissDialog(2);
                }
            }
        } else if (MY_CARD_LIST_MORE.equals(taskName)) {
            page--;
        }

    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);

        if (MY_CARD_LIST.equals(taskName)) {
            if (isRefresh) {
                isRefresh = false;
                mRecycleview.refreshComplete();
            } else {
                if (isResume) {
                    mActivity.dismissDialog(2);
                }
            }

            int stutas = FristCheackBean.getStutas(response);
            // Status 1 replaces the list with the reply's data. Any other status empties it and
            // alerts the server message, unless the message equals the one fixed text, which is
            // shown as an empty list with no alert.
            if (1 == stutas) {
                MyCardListBean listBean = JSON.parseObject(response, MyCardListBean.class);
                mCardListBeen.clear();
                mCardListBeen.addAll(listBean.getData());
                mLRecyclerViewAdapter.notifyDataSetChanged();
            } else {
                mCardListBeen.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                String message = FristCheackBean.getMessage(response);
                if (!"还没有领优惠券哦".equals(message)) {
                    AlertUtil.getAlert(mActivity, message);
                }

            }
            // Runs on every first-page reply; a non-success status has emptied the list, so the
            // empty page shows.
            setUi();
        } else if (MY_CARD_LIST_MORE.equals(taskName)) {

            int status = FristCheackBean.getStutas(response);
            // On status 1 the page is appended or, if empty, the footer ends.
            if (1 == status) {
                MyCardListBean listBean = JSON.parseObject(response, MyCardListBean.class);
                setLoadMoreDate(listBean);
            } else {
                String message = FristCheackBean.getMessage(response);
                // Any other message is handled like a failure: if page 3 was requested, page drops
                // to 2, so the next load-more asks for 3 again. The fixed text instead marks the
                // footer TheEnd and leaves page as it is.
                if (!"还没有领优惠券哦".equals(message)) {
                    page--;
                    AlertUtil.getAlert(mActivity, message);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mActivity, mRecycleview, 10, LoadingFooter.State.TheEnd, null);
                }

            }


        }
    }

    private void setLoadMoreDate(MyCardListBean listBean) {
        KLog.e("setLoadMoreDate" + listBean.getData().size());
        // An empty page means no more data: the footer goes to TheEnd and nothing is added.
        // Otherwise the footer goes back to Normal.
        if (listBean.getData().size() != 0) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.Normal, null);
            mCardListBeen.addAll(listBean.getData());
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.TheEnd, null);
            ToastUtil.showShort("没有更多数据了");
        }

    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Rebuilds the adapter and refetches page 1 without the dialog; isResume is set false so
        // the reply does not dismiss a dialog that was never shown.
        initView();
        mCardListBeen.clear();
        isResume = false;
        page = 1;
        executeTask(mService.startGetMyCoupon(1, 1, token, index + "", 1, 10, null), MY_CARD_LIST);
    }

    @Override
    public void onCardLeftClicked(int position) {
        // The position indexes mCardListBeen directly, so it must refer to the same list the
        // adapter shows.
        JumpUtils.startMyCouponsAction(mActivity, mCardListBeen.get(position).getId());

    }

    @Override
    public void onCardRightClicked(int position, int is_get) {

    }

    @OnClick(R.id.iconfont_back)
    public void onClick() {
        // Closes the host activity and then starts the coupon screen, passing the FORM_CARD_ICON
        // string.
        mActivity.finish();
        JumpUtils.startCouponAction(mActivity, "FORM_CARD_ICON");
    }
}
