// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the IWXAPI behind WXAPIFactory. No WeChat app
// is involved: sign-in answers <package>.wxapi.WXEntryActivity with a fresh code, share sends
// nothing out and answers success there, pay answers <package>.wxapi.WXPayEntryActivity (unpaid
// unless WXPayStandIn.payTo was set). Answers travel as intent extras and are started from the main
// looper; handleIntent turns them back into the response.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

final class WXApiStandIn implements IWXAPI {
    private static final String KEY_TYPE = "_wxapi_command_type";

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        // Always true here, with no WeChat app involved; the SDK's registerApp gives false when
        // WeChat is not installed or fails its signature check.
        this.appId = appId;
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(KEY_TYPE)) {
            return false;
        }
        BaseResp resp;
        // Only answers are turned back into objects here, and onReq is never called; the SDK's
        // handleIntent also hands requests coming from WeChat to onReq.
        switch (extras.getInt(KEY_TYPE)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                resp = new SendAuth.Resp();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // No request is put through checkArgs here, so the sign-in and pay branches always give
        // true; the SDK's sendReq gives false for a request whose checkArgs fails.
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = UUID.randomUUID().toString().replace("-", "");
            resp.state = ((SendAuth.Req) req).state;
            answer(".wxapi.WXEntryActivity", resp);
            return true;
        }
        if (req instanceof SendMessageToWX.Req) {
            if (((SendMessageToWX.Req) req).message == null) {
                return false;
            }
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            answer(".wxapi.WXEntryActivity", resp);
            return true;
        }
        if (req instanceof PayReq) {
            final PayReq pay = (PayReq) req;
            final PayResp resp = new PayResp();
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            final String url = WXPayStandIn.notifyUrl();
            if (url == null) {
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                answer(".wxapi.WXPayEntryActivity", resp);
                return true;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    resp.errCode = WXPayStandIn.confirm(url, pay.prepayId);
                    answer(".wxapi.WXPayEntryActivity", resp);
                }
            }).start();
            return true;
        }
        return false;
    }

    private void answer(String activity, BaseResp resp) {
        String pkg = context.getPackageName();
        Bundle extras = new Bundle();
        extras.putInt(KEY_TYPE, resp.getType());
        resp.toBundle(extras);
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }
}
