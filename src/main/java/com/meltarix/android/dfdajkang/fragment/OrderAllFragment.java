/*
 * Lists the user's orders in a paged RecyclerView and lets each row be opened, cancelled, deleted,
 * marked complete, paid through WeChat or commented on. Every list load, order action and payment
 * request goes through executeTask with a task name, and onSuccess and onFailure branch on that
 * name. The shared list mOrderListBeen backs the adapter. Loads of page 1, from lazyLoad and from
 * each visible onResume, replace the list, while load-more appends later pages of 10. Cancel and
 * delete keep the clicked row's index in a field so the success handler can remove that row.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.MyOrderAdapter;
import com.meltarix.android.dfdajkang.base.BaseFragment;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.MyOrderListBean;
import com.meltarix.android.dfdajkang.bean.PayMentBean;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.meltarix.android.dfdajkang.util.WXPayUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.socks.library.KLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 全部订单
 */
public class OrderAllFragment extends BaseFragment {


    /**
     * Bound by ButterKnife in onCreateView, so it is null until that call has run.
     */
    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;

    private MyOrderAdapter mOrderAdapter;
    /**
     * The one list the adapter reads, so it must be changed in place and never reassigned; clear
     * and addAll keep the adapter pointing at the same object.
     */
    private List<MyOrderListBean.DataBean> mOrderListBeen = new ArrayList<>();
    /**
     * Read once per onCreateView and sent with every request; it is an empty string when nothing
     * is stored under "token".
     */
    private String token;
    /**
     * True only when the list load started from onResume, which shows progress dialog 2, so only
     * that load dismisses it.
     */
    private boolean isResunme;
    private AlertDialog mDialog;
    /**
     * List index, not adapter position, of the row whose cancel or delete dialog was opened last;
     * onSuccess removes the row at this index.
     */
    private int index;
    /**
     * Last page asked for by load-more; it goes up before each request and back down on failure.
     */
    private int page=1;
    private IWXAPI api;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.empty)
    LinearLayout emptyPage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle made here is the one the PAYMENT_TASK branch passes to WXPayUtil.doRealPay,
        // and registering the app ID with WeChat comes before any pay request.
        api = WXAPIFactory.createWXAPI(mActivity, "WECHAT_APP_ID_PLACEHOLDER", false);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_all, container, false);
        ButterKnife.bind(this, view);
        token = SPUtils.getInstance(mActivity).getString("token", "");

        // initView runs again from lazyLoad, which builds new adapters around the same list and
        // sets the listeners again.
        initView();
        return view;

    }


    @Override
    public void onResume() {
        super.onResume();
        KLog.e("11+" + "OrderAllFragment" + "+" + "onResume");
        // Only a fragment marked visible to the user reloads, so fragments on pages not shown skip
        // the request.
        if (getUserVisibleHint()) {
            mOrderListBeen.clear();
            // The list is told at once, so a layout before the answer meets no stale rows.
            mLRecyclerViewAdapter.notifyDataSetChanged();
            isResunme = true;
            mActivity.showDialog(2);
            // Every visible resume reloads page 1 with 10 items and clears the list first. Paging
            // and the footer start over, so the next load-more asks for page 2.
            page = 1;
            executeTask(mService.startGetOrderList(1, 1, token, "", 1, 10), "ORDERALLLIST");
        }
    }



    private void initView() {
        // One dialog serves both cancel and delete; each click sets its message and both buttons
        // again before showing it.
        mDialog = new AlertDialog.Builder(getContext()).create();
        mDialog.setTitle("操作提示");
        mOrderAdapter = new MyOrderAdapter(getContext(), mOrderListBeen);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mOrderAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        // Only load-more is used; pull-to-refresh is off, so page 1 comes back only through
        // onResume, lazyLoad or a failed complete.
        mRecycleview.setPullRefreshEnabled(false);

        mRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number increases before the request is sent; a failed or refused
                // request takes it back, so the next scroll asks for the same page again.
                page++;
                KLog.e(page);
                executeTask(mService.startGetOrderList(1, 1, token, "", page, 10), "orderloadmore");

            }
        });
        mOrderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adapter positions are one ahead of list indexes, so position 3 opens the order
                // at mOrderListBeen index 2.
                JumpUtils.startOrderDetail(getContext(), mOrderListBeen.get(position - 1).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        mOrderAdapter.setCancleOrderClick(new MyOrderAdapter.setCancleOrderClick() {
            @Override
            public void cancleClick(final MyOrderListBean.DataBean orderListBean, int position) {
                // Saved in the field because the confirm button runs later and the success
                // callback needs the index.
                index = position - 1;
                mDialog.setMessage("确认取消订单吗？");
                // The cancel button only closes the dialog, which AlertDialog does on any button
                // click.
                mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KLog.e(index + "==" + orderListBean.getId());
                        mActivity.showDialog(2);
                        // The cancel request and the delete request both use the task name
                        // "cancleorder", so one success branch removes the row for either.
                        executeTask(mService.startCancelOrder(1, 1, token, orderListBean.getId()), "cancleorder");
                    }
                });
                mDialog.show();
            }
        });
        mOrderAdapter.setDelOrderClick(new MyOrderAdapter.setDelOrderClick() {
            @Override
            public void delOrderClick(final MyOrderListBean.DataBean orderListBean, int position) {
                index = position - 1;
                mDialog.setMessage("确认删除订单吗？");
                mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KLog.e(index + "==" + orderListBean.getId());
                        mActivity.showDialog(2);
                        executeTask(mService.startDelOrder(1, 1, token, orderListBean.getId()), "cancleorder");
                    }
                });
                mDialog.show();
            }
        });

        mOrderAdapter.setConfirmClick(new MyOrderAdapter.setConfirmClick() {
            @Override
            public void confirmClick(MyOrderListBean.DataBean orderListBean, int position) {

                // Completing an order asks for no confirmation and sends the request at once.
                mActivity.showDialog(2);
                executeTask(mService.startComplete(1, 1, token, orderListBean.getId()), "Completeorder");
            }
        });


        mOrderAdapter.setPayClick(new MyOrderAdapter.setPayClick() {
            @Override
            public void payClick(MyOrderListBean.DataBean orderListBean, int position) {
                mActivity.showDialog(2);
                // The pay result screen shows this order and amount, as after PayOrderActivity.
                ACache.get(mActivity).put("PAYMENT_ORDERID", orderListBean.getId());
                ACache.get(mActivity).put("TOTAL_MONEY", "￥ " + orderListBean.getPrice());
                // The server answer carries the WeChat pay data, which the PAYMENT_TASK branch in
                // onSuccess hands to WXPayUtil.
                executeTask(mService.startPaymentTask(1, 1, token, orderListBean.getId()), "PAYMENT_TASK");
            }
        });

        mOrderAdapter.setConmentClick(new MyOrderAdapter.setConmentClick() {
            @Override
            public void commentClick(MyOrderListBean.DataBean orderListBean, int position) {
                // Opens the comment screen for this order with no request from this fragment.
                JumpUtils.startConment(mActivity, orderListBean.getId());
            }
        });
    }

    private void setUi() {
        // Shows the empty page when the list has no items and hides it otherwise; the size call
        // runs first, so the null check never decides anything.
        if (mOrderListBeen.size() != 0 && mOrderListBeen != null) {
            emptyPage.setVisibility(View.GONE);
        } else {
            emptyPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("ORDERALLLIST".equals(taskName)) {
            if (isResunme) {
                mActivity.dismissDialog(2);
            }
            // A status of 1 marks success in every branch below; any other value shows the server
            // message in an alert.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                mOrderListBeen.clear();
                // Replaces the whole list with the first page, so rows from later pages are
                // dropped.
                mOrderListBeen.addAll(listBean.getData());
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // The first page puts the load-more footer back, so more pages can follow.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.Normal, null);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
            setUi();
        } else if ("cancleorder".equals(taskName)) {
            mActivity.dismissDialog(2);
            int status = FristCheackBean.getStutas(response);
            if (1 == status) {
                // Once the server has cancelled or deleted the order, the row at the index saved
                // when the dialog opened is removed.
                mOrderListBeen.remove(index);
                // Both notify calls run; the full refresh also redraws the rows after the removed
                // one, whose positions have moved down by one.
                mLRecyclerViewAdapter.notifyItemRemoved(index);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                setUi();
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        } else if ("Completeorder".equals(taskName)) {
            mActivity.dismissDialog(2);
            int status = FristCheackBean.getStutas(response);
            // Only a refused complete reloads page 1; a successful one leaves the list as it is.
            if (1 != status) {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
                // The row already shows the order completed, so page 1 is asked for again.
                page = 1;
                executeTask(mService.startGetOrderList(1, 1, token, "", 1, 10), "ORDERALLLIST");
            }
        } else if ("PAYMENT_TASK".equals(taskName)) {
            mActivity.dismissDialog(2);
            int status = FristCheackBean.getStutas(response);
            if (1 == status) {
                PayMentBean payMentBean = JSON.parseObject(response, PayMentBean.class);
                // The timestamp is turned into a string by appending it to an empty string before
                // it goes to the pay call.
                String timestamp = payMentBean.getTimestamp() + "";
                WXPayUtil.doRealPay(payMentBean.getData(), api, timestamp);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        } else if ("orderloadmore".equals(taskName)) {
            Log.e("ooop", "我是加载");
            int status = FristCheackBean.getStutas(response);
            if (1 == status) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                setLoadMoreDate(listBean);
            } else {
                // A refused page is taken back, so with page at 3 the next scroll asks for page 3
                // again.
                page--;
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        // A failed list load dismisses dialog 2 only if onResume showed it; lazyLoad shows none.
        if ("ORDERALLLIST".equals(taskName)) {
            if (isResunme) {
                mActivity.dismissDialog(2);
            }
        } else if ("cancleorder".equals(taskName)) {
            mActivity.dismissDialog(2);
        } else if ("Completeorder".equals(taskName)) {
            mActivity.dismissDialog(2);
        } else if ("PAYMENT_TASK".equals(taskName)) {
            mActivity.dismissDialog(2);
        } else if ("orderloadmore".equals(taskName)) {
            // Load-more shows no progress dialog, so only the page number is rolled back.
            page--;
        }
        // Every failed task, of any name, ends with the exception text in an alert.
        AlertUtil.getAlert(mActivity, ex.toString());
    }

    /**
     * A non-empty page is appended and the footer set to Loading; an empty page sets the footer to
     * TheEnd and shows a toast, and page keeps its raised value.
     */
    private void setLoadMoreDate(MyOrderListBean listBean) {
        KLog.e("setLoadMoreDate" + listBean.getData().size());
        if (listBean.getData().size() != 0) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.Loading, null);
            mOrderListBeen.addAll(listBean.getData());
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.TheEnd, null);
            ToastUtil.showShort("没有更多数据了");
        }

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initView();
        mOrderListBeen.clear();
        isResunme = false;
        executeTask(mService.startGetOrderList(1, 1, token, "", 1, 10), "ORDERALLLIST");
    }


}
