/*
 * Shows one after-sale request in progress, read-only. It reads refund_id from the intent and asks
 * for the refund detail with the saved token. A successful response fills in the reason,
 * explanation, price, creation time and type. Any other response status shows the server message
 * in an alert.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.RefundBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.DateUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.socks.library.KLog;

public class SaleDetailsActivity extends BaseToolBarActivity {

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
    private int refundid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_detail);
        ButterKnife.bind(this);
        // refund_id must be a decimal integer string, or Integer.parseInt throws during creation.
        refundid = Integer.parseInt(getIntent().getStringExtra("refund_id"));
        token = SPUtils.getInstance(this).getString("token", "");
        // The tag "saleetails" must match the string checked in onSuccess, or the response is
        // never shown.
        executeTask(mService.startRefundDetail(1, 1, token, refundid), "saleetails");
        KLog.e(refundid);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Always uses this fixed title whatever title is passed, keeping the given colour.
        super.onTitleChanged("申请售后中", color);
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        KLog.e(response);
        if ("saleetails".equals(taskName)) {
            int stutas = FristCheackBean.getStutas(response);
            // Only status 1 reaches setData; every other status ends in the alert.
            if (1 == stutas) {
                RefundBean refundBean = JSON.parseObject(response, RefundBean.class);
                RefundBean.DataBean dataBean = refundBean.getData();
                setData(dataBean);
            } else {
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this, message);
            }
        }

    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        // Base failure handling runs first, then the exception text is logged.
        super.onFailure(taskName, ex);
        KLog.e(ex.toString());
    }

    private void setData(RefundBean.DataBean dataBean) {
        KLog.e(dataBean.getReason() + "=" + dataBean.getContent() + "+" + dataBean.getPrice() + "+" + DateUtils.timedate(dataBean.getCreatetime()));
        mReson.setText(dataBean.getReason());
        mExplain.setText(dataBean.getContent());
        mPrice.setText(dataBean.getPrice());
        mTime.setText(DateUtils.timedate(dataBean.getCreatetime()));
        // Codes outside "0" to "2" leave mWays with its layout text.
        switch (dataBean.getRtype()){
            case "0":
                mWays.setText("仅退款[待发货状态下的退款]");
                break;
            case "1":
                mWays.setText("退货退款");
                break;
            case "2":
                mWays.setText("换货");
                break;
        }
    }
}
