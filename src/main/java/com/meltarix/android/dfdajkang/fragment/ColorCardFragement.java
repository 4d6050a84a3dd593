/*
 * Lists the user's coupons in a pull-to-refresh, load-more list and lets a coupon be used or
 * opened. Page-1 loads come from initData when the fragment is visible, from lazyLoad and from
 * pull-to-refresh. All three use task MY_CARD_LIST, whose response replaces the list. Load-more
 * sends MY_CARD_LIST_MORE for the next page and appends the result. isRefrsh and isResume tell the
 * handlers whether to end the refresh spinner or close the dialog. The token read in onCreate goes
 * with every request, ten items per page.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.os.Bundle;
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
import com.meltarix.android.dfdajkang.adapter.MyCouponAdapter;
import com.meltarix.android.dfdajkang.base.BaseFragment;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.MyCardListBean;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ColorCardFragement extends BaseFragment implements CardItemClick {

    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;
    @BindView(R.id.empty)
    LinearLayout emptyPage;
    private String token;
    /**
     * Wraps mCardAdapter; change notifications go through this wrapper, not mCardAdapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private MyCouponAdapter mCardAdapter;
    private List<MyCardListBean.DataBean> mCardListBeen = new ArrayList<>();
    /**
     * Task names route each response to the replace path or the append path in onSuccess and
     * onFailure.
     */
    private String MY_CARD_LIST = "MY_CARD_LIST";
    private String MY_CARD_LIST_MORE = "MY_CARD_LIST_MORE";
    /**
     * Page number sent with the request, starting at 1; every page-1 load resets it and load-more
     * increments it before each request (given back if that request fails).
     */
    private int page;
    private boolean isRefrsh;//判断是否刷新
    private boolean isResume;
    private boolean isUseCard;//判断是否选择优惠券

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; an empty string is sent if no token was stored.
        token = SPUtils.getInstance(mActivity).getString("token", "");

        page = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_all, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // When the fragment is not visible, nothing loads here; lazyLoad also loads page 1.
        if (getUserVisibleHint()) {
            mCardListBeen.clear();
            // Marks that the dialog was shown, so the MY_CARD_LIST handlers dismiss it.
            isResume = true;

            mActivity.showDialog(2);
            page = 1;
            executeTask(mService.startGetMyCoupon(1, 1, token, "0", 1, 10, null), MY_CARD_LIST);
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if (MY_CARD_LIST.equals(taskName)) {
            // Ending the refresh comes first. On the lazyLoad path both flags are false, so there
            // is nothing to close.
            if (isRefrsh) {
                isRefrsh = false;
                mRecycleview.refreshComplete();
            } else if (isResume) {
                mActivity.dismissDialog(2);
            }
        } else if (MY_CARD_LIST_MORE.equals(taskName)) {
            // The next load-more then asks for the same page again. For example, if page 2 fails,
            // page goes back to 1 and the next scroll requests 2.
            page--;
        }
    }

    private void initView() {
        mCardAdapter = new MyCouponAdapter(getContext(), mCardListBeen);
        mCardAdapter.setInterface(this);
        mCardAdapter.setIndex(0);
        // Lets onCardRightClicked act.
        isUseCard = true;

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCardAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        mRecycleview.setPullRefreshEnabled(true);

        mRecycleview.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycleview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging and sets isRefrsh, so the handler calls refreshComplete
                // instead of dismissing the dialog.
                page = 1;
                isRefrsh = true;
                executeTask(mService.startGetMyCoupon(1, 1, token, "0", page, 10, null), MY_CARD_LIST);
            }
        });
        //添加加载更多监听
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request and given back if that request
                // fails.
                page++;
                executeTask(mService.startGetMyCoupon(1, 1, token, "0", page, 10, null), MY_CARD_LIST_MORE);
            }
        });
    }

    private void setUi() {
        // Shows the empty page whenever the list holds no coupons after a page-1 load.
        if (mCardListBeen.size() != 0 && mCardListBeen != null) {
            emptyPage.setVisibility(View.GONE);
        } else {
            emptyPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if (MY_CARD_LIST.equals(taskName)) {
            if (isRefrsh) {
                isRefrsh = false;
                mRecycleview.refreshComplete();
            } else if (isResume) {
                mActivity.dismissDialog(2);
            }
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyCardListBean listBean = JSON.parseObject(response, MyCardListBean.class);
                // On success the list is replaced. On any other status it is cleared too, so old
                // coupons vanish. The alert is skipped for that one server message, and setUi then
                // shows the empty page.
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
            setUi();
        } else if (MY_CARD_LIST_MORE.equals(taskName)) {
            // For a failed load-more, that same message means there are no more pages: the footer
            // ends and page is kept. Any other message gives the page back and shows an alert.
            int status = FristCheackBean.getStutas(response);
            if (1 == status) {
                MyCardListBean listBean = JSON.parseObject(response, MyCardListBean.class);
                setLoadMoreDate(listBean);
            } else {
                String message = FristCheackBean.getMessage(response);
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
        // An empty data list here is the normal end of paging, not an error.
        KLog.e("setLoadMoreDate" + listBean.getData().size());
        // An empty page ends paging with the end footer; a non-empty page is appended and puts
        // the footer back to Normal.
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
        // Reloads page 1 without the dialog, since isResume is false, and wires the list again
        // through initView.
        super.lazyLoad();
        initView();
        mCardListBeen.clear();
        isResume = false;
        page = 1;
        executeTask(mService.startGetMyCoupon(1, 1, token, "0", 1, 10, null), MY_CARD_LIST);
    }

    @OnClick(R.id.is_no_coupon)
    public void onClick() {
        // Closes this screen and opens the coupon screen with the "FORM_CARD_ICON" argument.
        mActivity.finish();
        JumpUtils.startCouponAction(mActivity, "FORM_CARD_ICON");
    }

    @Override
    public void onCardRightClicked(int position, int is_get) {
        // Posts PayCallBackBean on the default EventBus for its subscribers, then closes the
        // activity.
        if (isUseCard) {
            EventBus.getDefault().post(new PayCallBackBean());
            mActivity.finish();
        }
    }

    @Override
    public void onCardLeftClicked(int position) {
        // position indexes mCardListBeen, which is the list given to mCardAdapter, so it matches
        // the tapped row.
        JumpUtils.startMyCouponsAction(mActivity, mCardListBeen.get(position).getId());
    }
}
