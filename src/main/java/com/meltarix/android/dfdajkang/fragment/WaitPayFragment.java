/*
 * Shows the user's orders with status "0" in a paged list and handles the actions offered on each
 * order row. lazyLoad, and onResume while the fragment is visible, request page 1, and scrolling
 * to the end requests later pages. Every reply returns through onSuccess or onFailure, which
 * branch on the task name that was given to executeTask. Cancel, delete, confirm and pay on a row
 * send their own requests, and payment data that comes back is handed to WeChat Pay through the
 * API registered in onCreate. The order list, the page counter and the index field are written
 * when a request is sent and read again when its reply arrives, so replies act on whatever those
 * fields hold at that moment.
 */
package com.meltarix.android.dfdajkang.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import com.meltarix.android.dfdajkang.view.FullyLinearLayoutManager;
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

public class WaitPayFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;

    private MyOrderAdapter mOrderAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.empty)
    LinearLayout emptyPage;
    private String token;
    /**
     * List index of the row whose cancel or delete was last clicked, taken as the adapter position
     * minus one; the "cancleorder" reply removes the row at this index.
     */
    private int index;
    /**
     * One dialog serves both cancel and delete; each click replaces its message and both buttons
     * before showing it.
     */
    private AlertDialog mDialog;
    /**
     * The same list instance is handed to MyOrderAdapter, so every load changes it in place and
     * then notifies the wrapping adapter instead of swapping in a new list.
     */
    private List<MyOrderListBean.DataBean> mOrderListBeen = new ArrayList<>();
    private IWXAPI api;
    /**
     * True when the current page-1 load was started by onResume, which opened progress dialog 2.
     * The reply closes that dialog only in this case, because lazyLoad opens none.
     */
    private boolean isResunme;
    /**
     * Last page requested. It is raised before each load-more and lowered again when that load
     * fails or is refused.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API object is created and registered once per fragment creation, and the
        // PAYMENT_TASK reply later uses it to start payment.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        token = SPUtils.getInstance(mActivity).getString("token", "");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_order_all, container, false);
        ButterKnife.bind(this, view);
        // The token is read again here, so a token saved after onCreate is the one sent with the
        // requests.
        token = SPUtils.getInstance(mActivity).getString("token", "");
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.e("1111+WaitPayFragment+setUserVisibleHint");
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("1111+WaitPayFragment+onResume");
        // Reloads only while the fragment is marked visible to the user, so a page kept off screen
        // does not fetch again when it resumes.
        if (getUserVisibleHint()) {
            mActivity.showDialog(2);
            isResunme = true;
            mOrderListBeen.clear();
            // The list is told at once, so a layout before the answer meets no stale rows.
            mLRecyclerViewAdapter.notifyDataSetChanged();
            // Requests page 1 with 10 orders per page and status "0"; the previous rows are
            // cleared first so the reply replaces them instead of being added after them. Paging
            // and the footer start over.
            page = 1;
            executeTask(mService.startGetOrderList(1, 1, token, "0", 1, 10), "ORDERALLLIST");
        }
    }

    //动态加载
    private void initView() {
        mDialog = new AlertDialog.Builder(getContext()).create();
        mDialog.setTitle("操作提示");


        mOrderAdapter = new MyOrderAdapter(getContext(), mOrderListBeen);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mOrderAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        //禁用下拉刷新功能
        mRecycleview.setPullRefreshEnabled(false);

        // Linear vertical layout; pull-to-refresh is off, so load-more at the bottom is the only
        // paging gesture.
        mRecycleview.setLayoutManager(new FullyLinearLayoutManager(getContext()));

        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                KLog.e("我是加载");
                // The page counter is raised before the request is sent, so the first load-more
                // asks for page 2 after the initial page 1; a failed or refused load takes it back.
                page = page + 1;
                KLog.e(page);
                executeTask(mService.startGetOrderList(1, 1, token, "0", page, 10), "orderloadmore");

            }
        });


        mOrderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is one above the list index, so position 3 opens the order at
                // index 2.
                JumpUtils.startOrderDetail(getContext(), mOrderListBeen.get(position - 1).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mOrderAdapter.setCancleOrderClick(new MyOrderAdapter.setCancleOrderClick() {
            @Override
            public void cancleClick(MyOrderListBean.DataBean orderListBean, int position) {
                // Stored for the reply, because the dialog's confirm button runs later and the
                // reply handler has no position of its own.
                index = position - 1;
                mDialog.setMessage("确认取消订单吗？");
                mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.showDialog(2);
                        // Uses the order id captured when the row was clicked, not the stored
                        // index, so the server acts on the row that was shown.
                        executeTask(mService.startCancelOrder(1, 1, token, orderListBean.getId()), "cancleorder");
                    }
                });
                mDialog.show();
            }
        });
        mOrderAdapter.setDelOrderClick(new MyOrderAdapter.setDelOrderClick() {
            @Override
            public void delOrderClick(MyOrderListBean.DataBean orderListBean, int position) {
                index = position - 1;
                mDialog.setMessage("确认删除订单吗？");
                mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.showDialog(2);
                        // The delete request uses the task name "cancleorder", so its reply takes
                        // the same branch as cancel: on status 1 the row at index is removed.
                        executeTask(mService.startDelOrder(1, 1, token, orderListBean.getId()), "cancleorder");
                    }
                });
                mDialog.show();

            }
        });
        mOrderAdapter.setConfirmClick(new MyOrderAdapter.setConfirmClick() {
            @Override
            public void confirmClick(MyOrderListBean.DataBean orderListBean, int position) {
                mActivity.showDialog(2);
                // The reply to this request only closes the progress dialog; the list is left
                // unchanged.
                executeTask(mService.startComplete(1, 1, token, orderListBean.getId()), "Completeorder");

            }
        });
        mOrderAdapter.setPayClick(new MyOrderAdapter.setPayClick() {
            @Override
            public void payClick(MyOrderListBean.DataBean orderListBean, int position) {
                mActivity.showDialog(2);
                String mOrderId = orderListBean.getId();
                // The pay result screen shows this order and amount, as after PayOrderActivity.
                ACache.get(mActivity).put("PAYMENT_ORDERID", mOrderId);
                ACache.get(mActivity).put("TOTAL_MONEY", "￥ " + orderListBean.getPrice());
                // The order id and amount are cached before sending, so they are in place before
                // the reply starts WeChat Pay.
                executeTask(mService.startPaymentTask(1, 1, token, mOrderId), "PAYMENT_TASK");

            }
        });

    }

    //根据数据是否为空进行相关的UI操作
    private void setUi() {

        // The empty page shows only when the list has no rows; it hides as soon as one order is
        // present.
        if (mOrderListBeen.size() != 0 && mOrderListBeen != null) {
            emptyPage.setVisibility(View.GONE);
        } else {
            emptyPage.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        KLog.e("onSuccess");
        if ("ORDERALLLIST".equals(taskName)) {
            //因为有的时候不是在初始化的时候而为在切换的时候加载
            if (isResunme) {
                mActivity.dismissDialog(2);
            }
            // Status 1 is the only one that replaces the rows. Any other value leaves the old list
            // in place, but setUi still runs to match the empty page to it.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                mOrderListBeen.clear();
                mOrderListBeen.addAll(listBean.getData());
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // The first page puts the load-more footer back, so more pages can follow.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.Normal, null);
            }
            setUi();
        } else if ("cancleorder".equals(taskName)) {
            mActivity.dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                // Removes the row by its stored list index. notifyDataSetChanged then redraws
                // every row, so later rows line up with the list again after the shift.
                mOrderListBeen.remove(index);
                mLRecyclerViewAdapter.notifyItemRemoved(index);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                setUi();
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        } else if ("Completeorder".equals(taskName)) {
            mActivity.dismissDialog(2);
        } else if ("PAYMENT_TASK".equals(taskName)) {
            mActivity.dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                PayMentBean payMentBean = JSON.parseObject(response, PayMentBean.class);
                // The timestamp becomes a string by concatenation and is passed with the payment
                // data to doRealPay, which uses the registered api.
                String timestamp = payMentBean.getTimestamp() + "";
                WXPayUtil.doRealPay(payMentBean.getData(), api, timestamp);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        } else if ("orderloadmore".equals(taskName)) {
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                setLoadMoreDate(listBean);
            } else {
                // Takes back the increment made in onLoadMore. For example, if page 3 is refused
                // the counter returns to 2, and the next scroll asks for page 3 again.
                page = page - 1;
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        }
    }


    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if ("ORDERALLLIST".equals(taskName)) {
            // Mirrors onSuccess: the progress dialog is closed only if onResume opened it.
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
            page = page - 1;
        }
        // Every failure, whatever its task, shows the exception text in an alert after the branch
        // above has run.
        AlertUtil.getAlert(mActivity, ex.toString());

    }

    /**
     * Appends one load-more reply to the list. A page with rows is added and the footer is set to
     * Loading, while an empty page sets the footer to TheEnd and shows a toast. The page counter
     * is not lowered on an empty page, so it stays at the number that came back empty.
     */
    private void setLoadMoreDate(MyOrderListBean listBean) {
        KLog.e("setLoadMoreDate" + listBean.getData().size());
        //设置FooterView为加载中
        if (listBean.getData().size() != 0) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.Loading, null);
            //刷新列表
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
        // Builds the adapters and listeners again through initView, replacing the ones set in
        // onCreateView, and then requests page 1 with an empty list.
        initView();
        mOrderListBeen.clear();
        // No progress dialog is opened on this path, so the flag is cleared and the reply will not
        // try to close one.
        isResunme = false;
        executeTask(mService.startGetOrderList(1, 1, token, "0", 1, 10), "ORDERALLLIST");
        KLog.e("1111+WaitPayFragment+lazyLoad");
    }
}
