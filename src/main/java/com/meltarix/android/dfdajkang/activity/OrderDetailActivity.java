/*
 * Order detail screen: it requests one order by the "order_id" intent extra and the stored token,
 * then fills address, prices, order number, creation time and a status icon and label. The goods
 * are shown in a RecyclerView whose adapter shares mGoodsBeen. The request runs once from
 * onCreate, and its result is handled in onSuccess. Two click targets either start a phone call or
 * initialise the Meiqia chat SDK and open a conversation.
 */
package com.meltarix.android.dfdajkang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.adapter.OrderDetailAdapter;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.OrderDetailBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.DateUtils;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.view.FullyLinearLayoutManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseToolBarActivity {
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.detail_status)
    TextView mDetailStatus;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.tv_dispatchprice)
    TextView mTvDispatchprice;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.order_num)
    TextView mOrderNum;
    private OrderDetailAdapter mAdapter;
    private String token;
    /**
     * This same list instance is handed to the adapter, so rows appear only after it is mutated
     * and notifyDataSetChanged is called.
     */
    private List<OrderDetailBean.DataBean.GoodsBean> mGoodsBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        token = SPUtils.getInstance(this).getString("token", "");
        // A missing extra gives null, which is passed as is to the request.
        String orderId = getIntent().getStringExtra("order_id");
        // The adapter must exist before the request is sent, because onSuccess calls
        // mAdapter.notifyDataSetChanged.
        initView();
        executeTask(mService.startOrderDetails(1, 1, token, orderId), "orderdetails");
        KLog.e(orderId);
    }

    //初始化UI
    private void initView() {
        mAdapter = new OrderDetailAdapter(this, mGoodsBeen);
        mRecycleview.setAdapter(mAdapter);
        mRecycleview.setLayoutManager(new FullyLinearLayoutManager(this));

    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged("订单详情", color);
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("orderdetails".equals(taskName)) {
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                OrderDetailBean detailBean = JSON.parseObject(response, OrderDetailBean.class);
                // Goods are appended, not replaced. This relies on the request being issued only
                // once per screen.
                mGoodsBeen.addAll(detailBean.getData().getGoods());
                mAdapter.notifyDataSetChanged();
                setData(detailBean);
                KLog.e(response);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        }
    }

    private void setData(OrderDetailBean detailBean) {
        OrderDetailBean.DataBean.AddressBean address = detailBean.getData().getAddress();
        OrderDetailBean.DataBean.OrderBean order = detailBean.getData().getOrder();
        mTvName.setText(address.getRealname());
        mTvTel.setText(address.getMobile());
        // The three parts are joined with no separator between them.
        mTvAddress.setText(address.getProvince() + address.getCity() + address.getArea());
        mTvDispatchprice.setText(order.getDispatchprice());
        mTvPrice.setText(order.getPrice());
        mTvOrderNum.setText(order.getOrdersn());
        mOrderNum.setText(order.getOrdersn());
        mTvTime.setText(DateUtils.timedate(order.getCreatetime()));
        // A switch on a String throws NullPointerException if the status is null. Values other
        // than "0" to "4" leave the icon and label as the layout defines them.
        switch (order.getStatus()) {
            case "0":
                mIvImg.setImageResource(R.mipmap.icon_wait_pay);
                mDetailStatus.setText("待支付");
                break;
            case "1":
                mIvImg.setImageResource(R.mipmap.icon_wait_send);
                mDetailStatus.setText("待发货");
                break;
            case "2":
                mIvImg.setImageResource(R.mipmap.icon_wait_get);
                mDetailStatus.setText("待收货");
                break;
            case "3":
                mIvImg.setImageResource(R.mipmap.icon_wait_ok);
                mDetailStatus.setText("已完成");
                break;
            case "4":
                mIvImg.setImageResource(R.mipmap.icon_wait_refund);
                mDetailStatus.setText("待退款");
                break;


        }

    }

    /**
     * One handler serves both contact rows, and they are told apart by view id.
     */
    @OnClick({R.id.lv_tel, R.id.lv_messsge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lv_tel:
                JumpUtils.startCall(this);
                break;
            case R.id.lv_messsge:
                //初始化美洽SDK
                MQConfig.init(OrderDetailActivity.this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // 初始化成功
                        Intent intent = new MQIntentBuilder(OrderDetailActivity.this, MQConversationActivity.class).build();
                        startActivity(intent);

                    }

                    // An initialisation failure is dropped, so the tap shows no visible result.
                    @Override
                    public void onFailure(int code, String message) {
                        // 初始化失败
                    }
                });

                break;

        }
    }
}
