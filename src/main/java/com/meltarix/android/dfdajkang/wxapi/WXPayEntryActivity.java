package com.meltarix.android.dfdajkang.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives the WeChat pay result. A paid order opens the pay result screen, which reads the
 * "TOTAL_MONEY" and "PAYMENT_ORDERID" cached by PayOrderActivity or an order row's pay. A paid
 * coupon (CardListActivity marks it with "PAY_CARD") only needs the toast, as that screen reloads
 * itself on resume.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // Not an intent WeChat can handle, so there is no result to show.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current when this instance is reused for a later result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ACache aCache = ACache.get(this);
            // Read and removed before the result check, so a failed or cancelled coupon pay cannot
            // mark the next order pay as a coupon. Only "0" counts as a coupon.
            boolean isCard = "0".equals(aCache.getAsString("PAY_CARD"));
            aCache.remove("PAY_CARD");
            if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showShort("支付未完成");
            } else if (isCard) {
                ToastUtil.showShort("支付成功");
            } else {
                // The result screen reads the cached total and order id.
                JumpUtils.startPaySuceedActivity(this);
            }
        }
        // Closes after every response, whatever its type or outcome.
        finish();
    }
}
