/*
 * Receives the result of a WeChat authorization, exchanges the returned code for an access token
 * and openid, then logs in to the app's own service with them. onCreate hands the launch intent to
 * the WeChat API, which calls back onResp. A successful SendAuth response starts the
 * "getAccessToken" task, and its result in onSuccess starts the "wxlogin" task. When that login
 * reports status 1, the token is saved under "token", posted on EventBus as a LoginCallBackBean
 * and the activity finishes. Denial, cancellation and other errors just finish the activity.
 */
package com.meltarix.android.dfdajkang.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.bean.AccessTokenBean;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.LoginCallBackBean;
import com.meltarix.android.dfdajkang.bean.TokenBean;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
        private IWXAPI api;
   private static final String APP_ID = "YOUR_WX_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this); //必须调用，否则接收不到微信的回调
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog with id 4 is shown on every resume and dismissed in onPause, so it stays
        // visible while the activity is in front during the network tasks.
        showDialog(4);
    }

    @Override
    public void onReq(BaseReq baseReq) {
            Log.e("entry","onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("entry","onResp");
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // An OK response that is not an authorization result skips the token request and
                // finishes at once.
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    executeTask(mWXService.startGetWxInfoTask( APP_ID
                            , "YOUR_WX_APP_SECRET", code, "authorization_code"),"getAccessToken");
                    break;
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }
    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if ("getAccessToken".equals(taskName)){
            AccessTokenBean tokenBean = JSON.parseObject(response, AccessTokenBean.class);
            String token = tokenBean.getAccess_token();
            String openid = tokenBean.getOpenid();
            // Passes WeChat's token and openid to the app's login task, whose reply comes back as
            // "wxlogin" below.
            executeTask(mService.startWxLoginTask(1,1,token,openid),"wxlogin");
        }else if ("wxlogin".equals(taskName)){
           // Any status other than 1 shows the server's message and leaves the activity open.
           int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas){
                TokenBean bean = JSON.parseObject(response, TokenBean.class);
                String token = bean.getData().getToken();
                KLog.e("6666");
                SPUtils.getInstance(this).putString("token", token);
                EventBus.getDefault().post(new LoginCallBackBean(token));
                finish();
            }else{
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this,message);

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissDialog(4);
    }
}
