// Stand-in for the WeChat SDK (com.tencent.mm.sdk): makes the IWXAPI handle.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored, unlike the SDK, which then verifies WeChat's app signature.
        return new WXApiStandIn(context, appId);
    }
}
