/*
 * Fills a form from the caller's extras, lets the user enter a reason and details, and submits
 * them with the order id and price as one "refundorder" task. isRefund, fixed in onCreate, picks
 * the title, hides the way choice and forces rtype "0"; an answer with status 1 closes the screen.
 */
package com.meltarix.android.dfdajkang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;

/**
 * Refund (isrefund "-1" / detail_status "-2") or after-sale request form for one order. With a
 * refund_id extra it edits that open request: refundOrder on an order that has one replaces it.
 */
public class ApplyRefundActivity extends BaseToolBarActivity {

    @BindView(R.id.way_layout)
    LinearLayout mWayLayout;
    @BindView(R.id.rg_way)
    RadioGroup mRgWay;
    @BindView(R.id.et_reason)
    EditText mEtReason;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_refund_price)
    TextView mTvPrice;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    private boolean isRefund;
    private String orderid;
    private String price;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Calling equals on the literal makes a missing extra count as after-sale: isrefund "-1"
        // or detail_status "-2" means refund, anything else does not.
        isRefund = "-1".equals(intent.getStringExtra("isrefund")) || "-2".equals(intent.getStringExtra("detail_status"));
        orderid = intent.getStringExtra("order_id");
        // Shown in a TextView and sent back unchanged, so the user cannot alter it.
        price = intent.getStringExtra("refund_price");
        token = SPUtils.getInstance(this).getString("token", "");
        mTvPrice.setText(price);
        mEtReason.setText(intent.getStringExtra("refund_reason"));
        mEtContent.setText(intent.getStringExtra("refund_content"));
        // Only the edit starters put refund_id, and they put it as an int.
        if (intent.getIntExtra("refund_id", -1) != -1) {
            mBtnSubmit.setText("提交修改");
        }
        if (isRefund) {
            mWayLayout.setVisibility(View.GONE);
        } else if ("2".equals(intent.getStringExtra("ways"))) {
            mRgWay.check(R.id.rb_exchange);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(isRefund ? "申请退款" : "申请售后", color);
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        // A reason of only spaces is blocked before any dialog is shown.
        if (mEtReason.getText().toString().trim().length() == 0) {
            ToastUtil.showShort("请填写原因");
            return;
        }
        showDialog(2);
        // rtype: "0" refund only, "1" return and refund, "2" exchange.
        String type = isRefund ? "0" : (mRgWay.getCheckedRadioButtonId() == R.id.rb_exchange ? "2" : "1");
        executeTask(mService.startRefundOrder(1, 1, token, orderid, type, mEtReason.getText().toString().trim(),
                mEtContent.getText().toString().trim(), price), "refundorder");
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("refundorder".equals(taskName)) {
            dismissDialog(2);
            ToastUtil.showShort(FristCheackBean.getMessage(response));
            // Any other status keeps the form open with its input so the user can try again.
            if (1 == FristCheackBean.getStutas(response)) {
                finish();
            }
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        // Dismissed for any task, since "refundorder" is the only one this screen starts.
        dismissDialog(2);
        AlertUtil.getAlert(this, ex.toString());
    }
}
