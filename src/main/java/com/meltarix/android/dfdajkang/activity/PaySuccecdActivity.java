/*
 * Shows the amount just paid and lets the user open that order's detail or leave. onCreate posts a
 * PayCallBackBean so a registered PayOrderActivity finishes. It then reads the order id and the
 * formatted total from ACache under PAYMENT_ORDERID and TOTAL_MONEY.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.bean.PayCallBackBean;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.util.JumpUtils;

import de.greenrobot.event.EventBus;

public class PaySuccecdActivity extends BaseActivity {

    @BindView(R.id.money_succeced)
    TextView tvMoney;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succecd);
        ButterKnife.bind(this);
        PayCallBackBean payCallBackBean = new PayCallBackBean();
        // Any registered PayOrderActivity receives this event and calls finish, so going back does
        // not return to the pay screen.
        EventBus.getDefault().post(payCallBackBean);
        ACache aCache = ACache.get(this);
        // Both values were written through ACache by PayOrderActivity or an order row's pay. If they are missing, the
        // values are null.
        mOrderId = aCache.getAsString("PAYMENT_ORDERID");
        String money = aCache.getAsString("TOTAL_MONEY");
        tvMoney.setText(money);
    }

    @OnClick({R.id.finish_succeced, R.id.goto_order, R.id.goto_mainpage})
    public void onClick(View view) {
        // Both finish_succeced and goto_order open order detail with the cached id and close this
        // screen; goto_mainpage only closes it.
        switch (view.getId()) {
            case R.id.finish_succeced:
                JumpUtils.startOrderDetail(this, mOrderId);
                finish();
                break;
            case R.id.goto_order:
                JumpUtils.startOrderDetail(this, mOrderId);
                finish();
                break;
            case R.id.goto_mainpage:
                finish();
                break;
        }
    }
}
