/*
 * Shows the user's orders with status "3" in a paged list and handles the cancel, delete, confirm,
 * pay and comment actions on each row. Each request goes through executeTask with a tag string,
 * and onSuccess and onFailure branch on that tag. Both callbacks update mOrderListBeen, which the
 * adapter reads directly. Page 1 of ten orders is loaded by lazyLoad, and again by onResume when
 * the fragment is visible; load-more fetches later pages and appends them. Progress dialog 2 is
 * shown before most requests and dismissed in the matching response branch. Payment hands the
 * server's reply to the WeChat API that is registered in onCreate.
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

public class SuccessFragment extends BaseFragment {
    @BindView(R.id.empty)
    LinearLayout emptyPage;
    /**
     * The same list instance is given to MyOrderAdapter, so every clear, addAll or remove here
     * changes what the adapter shows. Each change must be followed by a notify call on
     * mLRecyclerViewAdapter.
     */
    private List<MyOrderListBean.DataBean> mOrderListBeen = new ArrayList<>();
    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private MyOrderAdapter mOrderAdapter;
    /**
     * One dialog is reused for both cancel and delete confirmation. Each tap resets its message
     * and both buttons, so the positive button acts on the order from the latest tap.
     */
    private AlertDialog mDialog;
    private String token;
    /**
     * Holds the last page number requested by load-more, counted from 1.
     */
    private int page = 1;
    /**
     * Is true only when onResume started the load and showed progress dialog 2. lazyLoad shows no
     * dialog and sets it false, so the list reply then dismisses nothing.
     */
    private boolean isResunme;
    /**
     * The list index of the row chosen for cancel or delete, read back when the "cancleorder"
     * reply arrives.
     */
    private int index;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API is created and registered once per fragment instance; PAYMENT_TASK
        // success later uses it to start the pay flow.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_all, container, false);
        ButterKnife.bind(this, view);
        // The token is read from preferences each time the view is built. It falls back to an
        // empty string and is sent with every request below.
        token = SPUtils.getInstance(mActivity).getString("token", "");
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("onResume");
        // The reload only happens while the fragment is visible to the user.
        if (getUserVisibleHint()) {
            mActivity.showDialog(2);
            isResunme = true;
            mOrderListBeen.clear();
            // The list is told at once, so a layout before the answer meets no stale rows.
            mLRecyclerViewAdapter.notifyDataSetChanged();
            // Always reloads page 1 of ten orders for status "3" and clears the list first, so a
            // resumed screen shows fresh data rather than appending to stale rows. Paging and the
            // footer start over.
            page = 1;
            executeTask(mService.startGetOrderList(1,1,token,"3",1,10), "ORDERALLLIST");
        }
    }

    private void initView() {
        mDialog = new AlertDialog.Builder(getContext()).create();
        mDialog.setTitle("操作提示");
        mOrderAdapter = new MyOrderAdapter(getContext(), mOrderListBeen);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mOrderAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        // Pull-to-refresh is off, so new data comes only from lazyLoad, onResume and the load-more
        // listener.
        mRecycleview.setPullRefreshEnabled(false);
        mRecycleview.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                KLog.e("我是加载");
                // The page number grows with each load-more and goes back when that load fails or
                // is refused; onResume starts it again at 1.
                page = page + 1;
                KLog.e(page);
                executeTask(mService.startGetOrderList(1,1,token,"3",page,10), "orderloadmore");
            }
        });
        mOrderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Subtracts one to turn the reported position into an index of mOrderListBeen, so
                // a reported position of 1 opens the order in row 0.
                JumpUtils.startOrderDetail(getContext(),mOrderListBeen.get(position - 1).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false; 
            }
        });
        mOrderAdapter.setCancleOrderClick(new MyOrderAdapter.setCancleOrderClick() {
            @Override
            public void cancleClick(MyOrderListBean.DataBean orderListBean, int position) {
                // Stored now because the cancel reply arrives later and needs to know which row to
                // remove.
                index = position - 1;
                mDialog.setMessage("确认取消订单吗？");
                mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.showDialog(2);
                        // Uses orderListBean captured from this tap, not index, so the request
                        // names the order that was tapped.
                        executeTask(mService.startCancelOrder(1,1,token,orderListBean.getId()), "cancleorder");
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
                mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.showDialog(2);
                        executeTask(mService.startDelOrder(1,1,token,orderListBean.getId()), "cancleorder");
                    }
                });
                mDialog.show();
            }
        });
        mOrderAdapter.setConfirmClick(new MyOrderAdapter.setConfirmClick() {
            @Override
            public void confirmClick(MyOrderListBean.DataBean orderListBean, int position) {
                mActivity.showDialog(2);
                // The "Completeorder" reply only dismisses the progress dialog; the row stays in
                // the list until the next reload.
                executeTask(mService.startComplete(1,1,token,orderListBean.getId()), "Completeorder");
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
        mOrderAdapter.setConmentClick(new MyOrderAdapter.setConmentClick() {
            @Override
            public void commentClick(MyOrderListBean.DataBean orderListBean, int position) {
                // Opening the comment screen needs no request, so no progress dialog is shown
                // here.
                JumpUtils.startConment(mActivity,orderListBean.getId());
            }
        });
    }

    /**
     * Shows the empty page when the list has no rows and hides it otherwise. It runs after every
     * page-1 reply and every removal.
     */
    private void setUi() {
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
            if (isResunme) {
                mActivity.dismissDialog(2);
            }
            // Status 1 is treated as success in every branch; any other status leaves the list
            // unchanged.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                // Clearing again here means that if both lazyLoad and onResume requested page 1,
                // the later reply replaces the rows rather than doubling them.
                mOrderListBeen.clear();
                mOrderListBeen.addAll(listBean.getData());
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // The first page puts the load-more footer back, so more pages can follow.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.Normal, null);
            }
            // Runs even when the status is not 1, so a failed first load with an empty list still
            // shows the empty page.
            setUi();
        } else if ("cancleorder".equals(taskName)) {
            mActivity.dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                // Relies on index set by the last cancel or delete tap; both the cancel and delete
                // requests report under "cancleorder", so either one the server carried out
                // removes the row here.
                mOrderListBeen.remove(index);
                mLRecyclerViewAdapter.notifyItemRemoved(index);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                setUi();
            } else {
                // The server's own message is shown in an alert, and the row stays in place.
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity,message);
            }
        }else if("Completeorder".equals(taskName)){
            mActivity.dismissDialog(2);
        }else if("PAYMENT_TASK".equals(taskName)){
            mActivity.dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                PayMentBean payMentBean = JSON.parseObject(response, PayMentBean.class);
                // The timestamp is turned into a string by concatenation before it is passed to
                // WXPayUtil.doRealPay with the payment data and the API.
                String timestamp = "" + payMentBean.getTimestamp();
                WXPayUtil.doRealPay(payMentBean.getData(), api, timestamp);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity,message);
            }
        }else if("orderloadmore".equals(taskName)){
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                setLoadMoreDate(listBean);
            }else {
                // Steps page back so the next load-more asks for the same page again. For example,
                // if page 3 is refused, page returns to 2 and the next scroll requests 3.
                page = page - 1;
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity,message);
            }
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if ("ORDERALLLIST".equals(taskName)) {
            if (isResunme) {
                mActivity.dismissDialog(2);
            }
        } else if ("cancleorder".equals(taskName)) {
            mActivity.dismissDialog(2);
        }else if("Completeorder".equals(taskName)){
            mActivity.dismissDialog(2);
        }else if("PAYMENT_TASK".equals(taskName)){
            mActivity.dismissDialog(2);
        }else if("orderloadmore".equals(taskName)){
            // As in onSuccess, a failed load-more undoes the increment, so no page is skipped.
            page = page - 1;
        }
        // Runs after the tag-specific cleanup for every failed task, including load-more, and
        // shows the exception text.
        AlertUtil.getAlert(mActivity, ex.toString());
    }

    private void setLoadMoreDate(MyOrderListBean listBean) {
        KLog.e("setLoadMoreDate"+listBean.getData().size());
        // A non-empty page is appended below the rows already shown. An empty page marks the
        // footer TheEnd and shows a toast, and the list stays as it is.
        if (listBean.getData().size() != 0) {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.Loading, null);
            mOrderListBeen.addAll(listBean.getData());
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10,
                    LoadingFooter.State.TheEnd, null);

            ToastUtil.showShort("没有更多数据了");

        }
    }

    /**
     * Builds the view state again through initView, which creates new adapters and listeners over
     * the same cleared list, then requests page 1 without a progress dialog.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        mOrderListBeen.clear();
        initView();
        isResunme = false;
        executeTask(mService.startGetOrderList(1, 1, token, "3", 1, 10), "ORDERALLLIST");
        KLog.e("666waitpay+lazyLoad");
    }

}
