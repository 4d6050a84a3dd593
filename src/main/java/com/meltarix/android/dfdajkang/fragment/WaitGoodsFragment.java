/*
 * Shows a paged list of orders with status "2" and lets the user cancel, delete, confirm or pay
 * for each one. Requests go out through executeTask under a task name, and onSuccess and onFailure
 * branch on that name. The list task replaces all rows, the load-more task appends rows, and the
 * cancel, delete and confirm replies remove the row at index. The fields page, index and isResunme
 * are shared between the click handlers and these callbacks, so each action sets them before its
 * request is sent. The list is loaded from lazyLoad or, while the fragment is visible, from
 * onResume.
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

public class WaitGoodsFragment extends BaseFragment {
    @BindView(R.id.empty)
    LinearLayout emptyPage;
    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private MyOrderAdapter mOrderAdapter;
    /**
     * The same list object is handed to MyOrderAdapter, so rows are changed here and the adapter
     * is then notified. Adapter positions run one ahead of this list, which is why every handler
     * subtracts one.
     */
    private List<MyOrderListBean.DataBean> mOrderListBeen = new ArrayList<>();
    private String token;
    /**
     * The last page number asked for, counting from 1, with 10 orders per page. Load-more raises
     * it, and the list task and the failed-confirm path set it back to 1.
     */
    private int page = 1;
    private AlertDialog mDialog;
    private IWXAPI api;
    /**
     * The list index of the row being cancelled, deleted or confirmed. A click handler sets it and
     * the success reply reads it. For example, adapter position 3 gives index 2.
     */
    private int index;
    /**
     * True when the list request came from onResume, which showed dialog 2. lazyLoad sets it to
     * false, so that reply does not dismiss a dialog it never opened.
     */
    private boolean isResunme;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API object is created and registered here. WXPayUtil.doRealPay uses it later
        // when a payment reply arrives.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        KLog.e("44onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_all, container, false);
        ButterKnife.bind(this, view);
        // The token is read once per view, with an empty string when none is stored. It is passed
        // to every request in this fragment.
        token = SPUtils.getInstance(mActivity).getString("token", "");
        initView();
        KLog.e("44onCreate");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("44onResume");

        // The reload runs only when the fragment is the page the user is looking at.
        if (getUserVisibleHint()) {
            isResunme = true;
            mActivity.showDialog(2);
            mOrderListBeen.clear();
            // The list is told at once, so a layout before the answer meets no stale rows.
            mLRecyclerViewAdapter.notifyDataSetChanged();
            // Always asks for page 1 with 10 orders of status "2"; paging and the footer start
            // over with it.
            page = 1;
            executeTask(mService.startGetOrderList(1, 1, token, "2", 1, 10), "ORDERALLLIST");
        }

    }

    private void initView() {
        // One dialog is shared by cancel and delete. Each click sets its message and both buttons
        // again before showing it, so the last click decides what the buttons do.
        mDialog = new AlertDialog.Builder(getContext()).create();
        mDialog.setTitle("操作提示");
        mOrderAdapter = new MyOrderAdapter(getContext(), mOrderListBeen);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mOrderAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        // Pull-to-refresh is off, so new pages come only from the load-more footer.
        mRecycleview.setPullRefreshEnabled(false);
        mRecycleview.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                KLog.e("我是加载");
                // The counter goes up before the request is sent and goes back when it fails or
                // is refused, so the next load-more asks for that page again.
                page = page + 1;
                KLog.e(page);
                executeTask(mService.startGetOrderList(1, 1, token, "2", page, 10), "orderloadmore");
            }
        });
        // Each row action gets its own handler. All of them read from or write to the shared list
        // and index.
        mOrderAdapter.setOnItemClickListener(new ItemClick());
        mOrderAdapter.setCancleOrderClick(new cancleOrderClick());
        mOrderAdapter.setDelOrderClick(new delrder());
        mOrderAdapter.setConfirmClick(new confrimorder());
        mOrderAdapter.setPayClick(new payorder());

    }

    private void setUi() {
        // Shows the empty page when the list has no rows and hides it otherwise.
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
            if (isResunme){
                mActivity.dismissDialog(2);
            }
            // A status of 1 counts as success in every branch. Any other value is treated as a
            // refusal.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                // The list is cleared first, so page 1 replaces the rows instead of being added
                // after them.
                mOrderListBeen.clear();
                mOrderListBeen.addAll(listBean.getData());
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // The first page puts the load-more footer back, so more pages can follow.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.Normal, null);
            }
            // This runs even when the status is not 1. After onResume has cleared the rows, a
            // refused request therefore shows the empty page.
            setUi();
        } else if ("cancleorder".equals(taskName)) {
            mActivity.dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                // The full refresh after notifyItemRemoved rebinds every row. Later clicks then
                // report positions that match the shortened list.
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
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                // As in the cancel branch, setUi shows the empty page once the last order is
                // confirmed.
                mOrderListBeen.remove(index);
                mLRecyclerViewAdapter.notifyItemRemoved(index);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                setUi();
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
                // The row already shows the order completed, so page 1 is asked for again.
                page = 1;
                executeTask(mService.startGetOrderList(1, 1, token, "2", 1, 10), "ORDERALLLIST");
            }
        } else if ("PAYMENT_TASK".equals(taskName)) {
            mActivity.dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                PayMentBean payMentBean = JSON.parseObject(response, PayMentBean.class);
                // The timestamp is turned into a string by joining it to an empty string. It is
                // then passed with the payment data and api to start the WeChat payment.
                String timestamp = "" + payMentBean.getTimestamp();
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
                // For example, a failed request for page 3 puts page back to 2, so the next scroll
                // asks for 3 again.
                page = page - 1;
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
            }
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if ("ORDERALLLIST".equals(taskName)){
            if (isResunme){
                mActivity.dismissDialog(2);
            }
        }else if ("cancleorder".equals(taskName)) {
            mActivity.dismissDialog(2);
        } else if ("Completeorder".equals(taskName)) {
            mActivity.dismissDialog(2);
        } else if ("PAYMENT_TASK".equals(taskName)) {
            mActivity.dismissDialog(2);
        } else if ("orderloadmore".equals(taskName)) {
            page = page - 1;
        }
        // Every failed task, whatever its name, ends with an alert showing the exception's text.
        AlertUtil.getAlert(mActivity, ex.toString());
    }

    //加载跟多setLoadMoreDate（）
    private void setLoadMoreDate(MyOrderListBean listBean) {
        // A non-empty page is appended and the footer is set to Loading. An empty page sets the
        // footer to TheEnd and shows a toast. Only a successful list task sets the footer back to
        // Normal.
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

    class ItemClick implements MultiItemTypeAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Opens the detail screen for the order at position minus one.
            JumpUtils.startOrderDetail(getContext(), mOrderListBeen.get(position - 1).getId());
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves the long press unhandled.
            return false;
        }
    }

    class cancleOrderClick implements MyOrderAdapter.setCancleOrderClick {

        @Override
        public void cancleClick(MyOrderListBean.DataBean orderListBean, int position) {
            // index is set before the dialog opens, so the later reply removes this row.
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
                    // The request uses the id of the order passed in with this click, taken when
                    // the handler ran.
                    executeTask(mService.startCancelOrder(1, 1, token, orderListBean.getId()), "cancleorder");
                }
            });
            mDialog.show();
        }
    }

    class delrder implements MyOrderAdapter.setDelOrderClick {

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
                    // The delete request is sent under "cancleorder", so its reply is handled by
                    // the cancel branch of onSuccess.
                    executeTask(mService.startDelOrder(1, 1, token, orderListBean.getId()), "cancleorder");
                }
            });
            mDialog.show();
        }
    }

    class confrimorder implements MyOrderAdapter.setConfirmClick {

        @Override
        public void confirmClick(MyOrderListBean.DataBean orderListBean, int position) {
            index = position - 1;
            // Confirming has no prompt: the request goes out at once, and index marks the row to
            // remove on success.
            mActivity.showDialog(2);
            executeTask(mService.startComplete(1, 1, token, orderListBean.getId()), "Completeorder");
        }
    }

    class payorder implements MyOrderAdapter.setPayClick {

        @Override
        public void payClick(MyOrderListBean.DataBean orderListBean, int position) {
            // index is not set here, because a payment reply never removes a row.
            mActivity.showDialog(2);
            String mOrderId = orderListBean.getId();
            // The pay result screen shows this order and amount, as after PayOrderActivity.
            ACache.get(mActivity).put("PAYMENT_ORDERID", mOrderId);
            ACache.get(mActivity).put("TOTAL_MONEY", "￥ " + orderListBean.getPrice());
            // The reply is handled by the PAYMENT_TASK branch, which starts the WeChat payment
            // when the status is 1.
            executeTask(mService.startPaymentTask(1, 1, token, mOrderId), "PAYMENT_TASK");
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The rows are cleared and initView runs again. That builds new adapters and a new dialog
        // and registers the listeners again before page 1 is requested.
        mOrderListBeen.clear();
        initView();
        isResunme=false;
        executeTask(mService.startGetOrderList(1, 1, token, "2", 1, 10), "ORDERALLLIST");
        KLog.e("666waitpay+lazyLoad");
    }
}
