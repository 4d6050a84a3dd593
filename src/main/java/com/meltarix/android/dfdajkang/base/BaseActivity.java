package com.meltarix.android.dfdajkang.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.api.APIService;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有界面的基类: 网络服务, 任务回调, 加载对话框
 */
public class BaseActivity extends AppCompatActivity implements ApiClient.TaskCallback {

    protected APIService mService;
    protected APIService mWXService;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = ApiClient.create(getString(R.string.shop_base_url));
        mWXService = ApiClient.create(getString(R.string.wx_base_url));
    }

    protected void executeTask(Observable<String> observable, String taskName) {
        mSubscriptions.add(ApiClient.execute(observable, taskName, this));
    }

    @Override
    public void onSuccess(String taskName, String response) {
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        Log.e(getClass().getSimpleName(), taskName, ex);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1 || id == 2 || id == 4) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
            return dialog;
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
