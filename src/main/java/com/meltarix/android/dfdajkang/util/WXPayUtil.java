/*
 * Copies the server's WeChat payment fields into a PayReq and sends it through the given API,
 * which hands it to the WeChat app.
 */
package com.meltarix.android.dfdajkang.util;

import com.meltarix.android.dfdajkang.bean.PayMentBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Hands the server's WeChat pay parameters to the WeChat app.
 */
public class WXPayUtil {

    public static void doRealPay(PayMentBean.DataBean data, IWXAPI api, String timestamp) {
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        // The timestamp comes from the caller, not from the bean.
        req.timeStamp = timestamp;
        req.sign = data.getSign();
        // sendReq only passes the request on; the outcome arrives later in
        // WXPayEntryActivity.onResp.
        api.sendReq(req);
    }
}
