/*
 * Shows a paged list of the user's orders and lets each row be cancelled, deleted, confirmed or
 * paid. Page 1 is fetched on lazy load and again on each resume while the page is visible, and
 * later pages are appended as the list scrolls. Every request goes through executeTask with a text
 * tag, and onSuccess and onFailure branch on that tag to update the shared list, the page counter
 * or the progress dialog. A pay reply is passed to WXPayUtil together with the WeChat API object
 * registered in onCreate.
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

public class WaitSendFragment extends BaseFragment {

    @BindView(R.id.recycleview)
    LRecyclerView mRecycleview;
    /**
     * Backs MyOrderAdapter directly, so rows are changed in place here and then announced through
     * the wrapping mLRecyclerViewAdapter.
     */
    private List<MyOrderListBean.DataBean> mOrderListBeen = new ArrayList<>();
    private MyOrderAdapter mOrderAdapter;
    /**
     * Read once from SPUtils in onCreateView, or an empty string when none is stored, and sent
     * with every request.
     */
    private String token;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * True when the list load came from onResume, which shows the progress dialog; lazyLoad sets
     * it false and shows none, so the list reply closes the dialog only when this is true.
     */
    private boolean isResunme;
    /**
     * Last page asked for by load more, starting at 1.
     */
    private int page = 1;
    @BindView(R.id.empty)
    LinearLayout emptyPage;
    /**
     * One dialog serves both cancel and delete; each click sets its message and both buttons again
     * before showing it.
     */
    private AlertDialog mDialog;
    /**
     * List index of the row whose cancel or delete is waiting for a reply; the "cancleorder"
     * success branch removes that row.
     */
    private int index;
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created and registered here, before any pay reply can reach WXPayUtil.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        KLog.e("11+WaitSendFragment+onCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_all, container, false);
        ButterKnife.bind(this, view);
        // The token is read before initView and before any request can be sent.
        token = SPUtils.getInstance(mActivity).getString("token", "");
        initView();
        KLog.e("11+WaitSendFragment+onCreateView");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("11+WaitSendFragment+onResume");
        // Only the page the user currently sees reloads, so hidden pages beside it make no
        // requests.
        if (getUserVisibleHint()) {
            mActivity.showDialog(2);
            isResunme = true;
            // Page 1 is requested again; paging and the footer start over with it.
            page = 1;
            mOrderListBeen.clear();
            // The list is told at once, so a layout before the answer meets no stale rows.
            mLRecyclerViewAdapter.notifyDataSetChanged();
            // Tagged "ORDERALLLIST", so the reply replaces the whole list and resets the footer.
            executeTask(mService.startGetOrderList(1, 1, token, "1", 1, 10), "ORDERALLLIST");
        }
    }

    private void initView() {
        // initView runs again from lazyLoad, so the dialog and both adapters are built anew over
        // the same list each time.
        mDialog = new AlertDialog.Builder(getContext()).create();
        mDialog.setTitle("操作提示");

        // The adapter holds this same list object, so clear and addAll on the field change what it
        // shows.
        mOrderAdapter = new MyOrderAdapter(getContext(), mOrderListBeen);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mOrderAdapter);
        mRecycleview.setAdapter(mLRecyclerViewAdapter);
        mRecycleview.setHasFixedSize(true);
        mRecycleview.setPullRefreshEnabled(false);
        mRecycleview.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        mRecycleview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                KLog.e("我是加载");
                // The counter advances before the reply arrives and is rolled back on failure or a
                // bad status, so the next scroll asks for that page again.
                page++;
                KLog.e(page);
                executeTask(mService.startGetOrderList(1, 1, token, "1", page, 10), "orderloadmore");
            }
        });

        mOrderAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The click position is one higher than the index in mOrderListBeen, so one is
                // taken off; with position 3, row 2 of the list opens.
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
                // Only the index is kept in the field; the confirm button below sends the id of
                // the order captured from this click.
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
                mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                mDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.showDialog(2);
                        // Delete reuses the "cancleorder" tag, so a successful delete removes the
                        // row at index through the same branch as a cancel.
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
                // The "Completeorder" reply only closes the progress dialog; the list is not
                // reloaded or changed.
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

    private void setUi() {
        // The empty view appears whenever the list has no rows and hides as soon as it has one.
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
            // Only status 1 is taken as success; any other status leaves the list as it was and
            // shows no message.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                MyOrderListBean listBean = JSON.parseObject(response, MyOrderListBean.class);
                mOrderListBeen.clear(); //消除之前的数据
                mOrderListBeen.addAll(listBean.getData());
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // The first page puts the load-more footer back, so more pages can follow.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleview, 10, LoadingFooter.State.Normal, null);
            }
            // Runs whatever the status, so a failed first load with an empty list still shows the
            // empty view.
            setUi();

        } else if ("cancleorder".equals(taskName)) {
            // The row is removed only when the server carried the request out; otherwise its
            // message is shown.
            mActivity.dismissDialog(2);
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                // index was set when the button was pressed; the row at that index is removed and
                // the list redrawn.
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
                // The timestamp is turned into text by concatenation before it goes to WXPayUtil
                // with the payment data and the API object.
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
                // A good reply adds rows to those already shown instead of replacing them.
                setLoadMoreDate(listBean);
            } else {
                // Undoes the page++ done in onLoadMore; with page at 3, it goes back to 2, so the
                // next scroll asks for page 3 again.
                page--;
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(mActivity, message);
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
        } else if ("Completeorder".equals(taskName)) {
            mActivity.dismissDialog(2);

        } else if ("PAYMENT_TASK".equals(taskName)) {
            mActivity.dismissDialog(2);
        } else if ("orderloadmore".equals(taskName)) {
            // A failed load more also gives back its page number, like a bad status does.
            page--;
        }

        // Runs after every branch, so each failure, whatever its tag, shows the exception text.
        AlertUtil.getAlert(mActivity, ex.toString());
    }


    /**
     * A reply with rows is appended and sets the footer to Loading; an empty reply sets the footer
     * to TheEnd and shows a short toast instead.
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
        // Rows are cleared before initView builds the new adapters, so they begin empty until the
        // reply arrives.
        mOrderListBeen.clear();
        initView();
        isResunme = false;
        executeTask(mService.startGetOrderList(1, 1, token, "1", 1, 10), "ORDERALLLIST");
        KLog.e("11+WaitSendFragment+lazyLoad");
    }
}
