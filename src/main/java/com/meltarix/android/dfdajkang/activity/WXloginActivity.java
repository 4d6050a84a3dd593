/*
 * Wires a back button that finishes the screen and a login button that sends a WeChat SendAuth
 * request asking for the snsapi_userinfo scope. The activity stays registered on the default
 * EventBus from onCreate until onDestroy, and onEvent(LoginCallBackBean) ends the screen whenever
 * such an event is posted in that window.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.view.View;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.bean.LoginCallBackBean;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信登录: 发出授权请求, WXEntryActivity 换取 token 后发 LoginCallBackBean, 收到即关闭
 */
public class WXloginActivity extends BaseActivity implements View.OnClickListener {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxlogin);
        EventBus.getDefault().register(this);
        // The api is created before the click listeners are set, so onClick never sees it null.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.wx_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wx_login:
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                // The reply does not come back to this call; the screen waits for the posted event
                // instead.
                api.sendReq(req);
                break;
        }
    }

    /**
     * 登录成功, 关闭登录页
     */
    public void onEvent(LoginCallBackBean event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops a later event from calling finish on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
