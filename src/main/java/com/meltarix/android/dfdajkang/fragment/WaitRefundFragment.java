/*
 * Shows a paged list of the orders the server returns for status "4" and lets the user cancel,
 * delete, complete or pay for an order from its row. Each request goes out through executeTask
 * with a task name, and onSuccess and onFailure branch on that name to update the shared list
 * mOrderListBeen, the page counter and the progress dialog. The first page is fetched by lazyLoad,
 * or by onResume while the fragment is visible, and onLoadMore fetches later pages of 10. Cancel
 * and delete store the row index when their dialog opens, and the server's reply removes that row.
 * Paying caches the order id and amount, then passes the server's payment data to WXPayUtil with
 * the IWXAPI built in onCreate.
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

public class WaitRefundFragment extends BaseFragment {

    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;
    /**
     * True only when the current first-page request came from onResume, which shows progress
     * dialog 2; lazyLoad sets it false because it shows no dialog, so the reply dismisses the
     * dialog only when one was shown.
     */
    private boolean isResunme;
    private AlertDialog mDialog;

    private MyOrderAdapter mOrderAdapter;
    /**
     * The one list that the adapter, the click handlers and every reply branch read and change; it
     * is cleared and refilled rather than replaced, so the adapter keeps seeing it.
     */
    private List<MyOrderListBean.DataBean> mOrderListBeen = new ArrayList<>();
    private String token;
    /**
     * List index of the order whose cancel or delete dialog opened last; the "cancleorder" reply
     * removes the row at this index.
     */
    private int index;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Number of the last page requested, starting at 1 and reset to 1 by onResume; load-more
     * raises it before each request.
     */
    private int page = 1;

    @BindView(R.id.empty)
    LinearLayout emptyPage;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the WeChat API here, before any view exists, so the pay reply can hand it to
        // WXPayUtil.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_all, container, false);
        ButterKnife.bind(this, view);
        // Read once per view creation, with an empty string when none is stored; every request
        // below sends this value.
        token = SPUtils.getInstance(mActivity).getString("token", "");
        // Must run before onResume, which uses mLRecyclerViewAdapter.
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("onResume");
        // Reloads only when the fragment is the visible page, so hidden pages make no request on
        // resume.
        if (getUserVisibleHint()) {
            isResunme = true;
            mActivity.showDialog(2);
            mOrderListBeen.clear();
            // The list is told at once, so a layout before the answer meets no stale rows.
            mLRecyclerViewAdapter.notifyDataSetChanged();
            // Status "4" and page 1 with size 10 match the lazyLoad request, so both paths show
            // the same first page. Paging and the footer start over.
            page = 1;
            executeTask(mService.startGetOrderList(1, 1, token, "4",1,10), "ORDERALLLIST");
        }
    }

    private void initView() {
        mDialog = new AlertDialog.Builder(getContext()).create();
        mDialog.setTitle("操作提示");
        // The order adapter wraps the shared list, and LRecyclerViewAdapter wraps that to add the
        // load-more footer; notifications go to the outer adapter.
        mOrderAdapter = new MyOrderAdapter(getContext(), mOrderListBeen);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mOrderAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        // Pull-to-refresh is off, so new data comes only from the first-page reload and from
        // load-more.
        mRecycleview.setPullRefreshEnabled(false);
        mRecycleview.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                KLog.e("我是加载");
                // Pages start at 1, so the first load-more asks for page 2, items 11 to 20 at 10
                // per page; a failed or refused load takes the counter back.
                page = page + 1;
                KLog.e(page);
                executeTask(mService.startGetOrderList(1, 1, token, "4", page, 10), "orderloadmore");
            }
        });
        mOrderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Subtracts one from the reported position to get the list index, so position 1
                // opens the first order in mOrderListBeen.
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
                // Stored now, because the server's reply arrives later with no position of its
                // own; position 3 stores index 2.
                index = position - 1;
                mDialog.setMessage("确认取消订单吗？");
                mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // The same dialog is reused, so each open replaces both buttons and the message,
                // and the positive button sends this row's order id.
                mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.showDialog(2);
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
                mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.showDialog(2);
                        executeTask(mService.startDelOrder(1, 1, token, orderListBean.getId()), "cancleorder");
                    }
                });
                mDialog.show();
            }
        });
        mOrderAdapter.setConfirmClick(new MyOrderAdapter.setConfirmClick() {
            @Override
            public void confirmClick(final MyOrderListBean.DataBean orderListBean, int position) {
                // Sends the complete request with no dialog; its reply only closes the progress
                // dialog and leaves the list unchanged.
                mActivity.showDialog(2);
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
                executeTask(mService.startPaymentTask(1, 1, token, mOrderId), "PAYMENT_TASK");
            }
        });
    }

    /**
     * Shows the empty page when the list holds no orders and hides it otherwise; it runs after the
     * first page loads and after a row is removed.
     */
    private void setUi() {
        if (mOrderListBeen.size() == 0 || mOrderListBeen == null) {
            emptyPage.setVisibility(View.VISIBLE);
        } else {
            emptyPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        KLog.e("onSuccess");
        if ("ORDERALLLIST".equals(taskName)) {
            if (isResunme) {
                mActivity.dismissDialog(2);
            }
            // Only a status of 1 fills the list; any other status leaves it as onResume or
            // lazyLoad cleared it, so setUi then shows the empty page.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                // Clearing again before adding keeps a reload from doubling the rows if the list
                // was filled in between.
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
                // The delete confirmation also reports under "cancleorder", so an order the server
                // cancelled or deleted is removed here at the index stored when its dialog opened.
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
                // Concatenating with an empty string turns the numeric timestamp into the text
                // form WXPayUtil takes, so 1500 becomes "1500".
                String timestamp = "" + payMentBean.getTimestamp();
                WXPayUtil.doRealPay(payMentBean.getData(),api,timestamp);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }

        } else if ("orderloadmore".equals(taskName)) {
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                // Appends the page or marks the end; the page counter keeps its raised value
                // either way.
                setLoadMoreDate(listBean);
            } else {
                // Going from page 3 back to 2 makes the next scroll ask for page 3 again.
                page = page - 1;
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        }
    }

    /**
     * Each branch closes progress dialog 2 only where its request opened one; load-more opens
     * none, so it only lowers the page counter.
     */
    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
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
            page = page - 1;
        }
        // Runs after every branch, so any failed request, load-more included, shows the exception
        // text in an alert.
        AlertUtil.getAlert(mActivity, ex.toString());
    }

    /**
     * Appends one load-more page and sets the footer: a non-empty page adds its rows, and an empty
     * page sets the footer to TheEnd and shows a short "no more data" toast.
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
        // Builds a fresh dialog, adapter pair and listeners over the same list, so the handlers
        // above are wired again before the first page is requested.
        initView();
        mOrderListBeen.clear();
        // Marks this request as started without the progress dialog, so its reply does not try to
        // dismiss one.
        isResunme = false;
        executeTask(mService.startGetOrderList(1, 1, token, "4",1,10), "ORDERALLLIST");
        KLog.e("666waitpay+lazyLoad");
    }
}
