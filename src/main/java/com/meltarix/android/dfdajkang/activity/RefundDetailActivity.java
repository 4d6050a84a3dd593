/*
 * Shows one refund or after-sale request fetched by id, and lets the user cancel it or open its
 * edit screen. onCreate reads the refund id, detail status and price from the intent and labels
 * the buttons by status ("-2" for refund, any other value for after-sale). It then sends the
 * detail request with the saved token. onSuccess routes the detail and cancel responses by their
 * task tags. The detail response fills dataBean, which the edit button needs.
 */
package com.meltarix.android.dfdajkang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.RefundBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.DateUtils;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.socks.library.KLog;

public class RefundDetailActivity extends BaseToolBarActivity {

    @BindView(R.id.ways)
    TextView mWays;
    @BindView(R.id.reson)
    TextView mReson;
    @BindView(R.id.explain)
    TextView mExplain;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.btn_cancle)
    Button mBtnCancle;
    @BindView(R.id.btn_edit)
    Button mBtnEdit;
    /**
     * Id sent with both the detail request and the cancel request.
     */
    private int refundid;
    private RefundBean.DataBean dataBean;
    /**
     * Detail status from the intent. "-2" picks the refund wording and the refund edit screen; any
     * other value, null included, picks the after-sale ones.
     */
    private String status;
    /**
     * Price from the intent, used only when opening the after-sale edit screen.
     */
    private String price;
    /**
     * Login token from SPUtils, or an empty string when none is saved.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The refund_id extra must be a decimal integer string; otherwise Integer.parseInt throws
        // and the screen is not created.
        refundid = Integer.parseInt(intent.getStringExtra("refund_id"));
        status = intent.getStringExtra("detail_status");
        price = intent.getStringExtra("refund_price");
        if ("-2".equals(status)) {//判断是退款还是申请售后
            mBtnEdit.setText("修改退款详情");
            mBtnCancle.setText("取消退款申请");
        } else {
            mBtnEdit.setText("修改售后详情");
            mBtnCancle.setText("取消售后申请");
        }
        token = SPUtils.getInstance(this).getString("token", "");
        executeTask(mService.startRefundDetail(1, 1, token, refundid), "refunddetails");
        KLog.e(refundid);

    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the passed title and picks one from status, keeping the given colour.
        if ("-2".equals(status)) {
            super.onTitleChanged("退款详情", color);
        } else {
            super.onTitleChanged("售后详情", color);
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("refunddetails".equals(taskName)) {

            // Only status 1 is parsed into RefundBean. Any other status shows the server message
            // and leaves dataBean null, so edit stays inactive.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                RefundBean refundBean = JSON.parseObject(response, RefundBean.class);
                dataBean = refundBean.getData();
                setData(dataBean);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        } else if ("canclerefund".equals(taskName)) {
            // Only status 1 means the request is cancelled. Any other status shows the server's
            // message and keeps the screen open.
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                ToastUtil.showShort("取消退款申请");
                finish();
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        }

    }

    private void setData(RefundBean.DataBean dataBean) {
        KLog.e(dataBean.getReason() + "=" + dataBean.getContent() + "+" + dataBean.getPrice() + "+" + DateUtils.timedate(dataBean.getCreatetime()));
        mReson.setText(dataBean.getReason());
        mExplain.setText(dataBean.getContent());
        mPrice.setText(dataBean.getPrice());
        mTime.setText(DateUtils.timedate(dataBean.getCreatetime()));
        KLog.e(dataBean.getRtype());
        // Maps the three rtype codes to labels. Any other code leaves mWays with its layout text.
        switch (dataBean.getRtype()) {
            case "0":
                mWays.setText("退款(仅退款不退货)");
                break;
            case "1":
                mWays.setText("退货退款");
                break;
            case "2":
                mWays.setText("换货");
                break;
        }
    }

    @OnClick({R.id.btn_cancle, R.id.btn_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:

                KLog.e(refundid);
                // Cancel does not wait for the detail response; it needs only refundid and token.
                executeTask(mService.startCancleRefund(1, 1, token, refundid), "canclerefund");
                break;
            case R.id.btn_edit:
                // Edit uses dataBean, which is filled only after the detail response succeeds, so
                // before that the tap does nothing.
                if (dataBean == null) {
                    break;
                }
                if ("-2".equals(status)) {
                    // The refund branch passes the server price, while the after-sale branch
                    // passes the price from the launching intent.
                    JumpUtils.startEditRefunddetail(this, refundid, dataBean.getReason(), dataBean.getContent(), dataBean.getPrice(), dataBean.getOrderid());
                } else {
                    JumpUtils.startEditSaledetail(this, refundid, dataBean.getRtype(), dataBean.getReason(), dataBean.getContent(), price, dataBean.getOrderid());
                }
                // Closes this screen once the edit screen is launched.
                finish();
                break;
        }
    }
}
