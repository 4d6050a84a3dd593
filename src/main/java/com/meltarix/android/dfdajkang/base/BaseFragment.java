package com.meltarix.android.dfdajkang.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.api.APIService;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment 基类: 网络服务, 任务回调, 页面可见时懒加载
 */
public class BaseFragment extends Fragment implements ApiClient.TaskCallback {

    protected BaseActivity mActivity;
    protected APIService mService;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private boolean isViewCreated;
    private boolean isLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
        mService = ApiClient.create(context.getString(R.string.shop_base_url));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // 可见时创建的页面由自己加载
        if (getUserVisibleHint()) {
            isLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected void lazyLoad() {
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
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
