package com.meltarix.android.dfdajkang.base;

import com.meltarix.android.dfdajkang.api.APIService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Retrofit services on the base URLs of the settings (res/values/config.xml), and the task runner
 * shared by BaseActivity and BaseFragment.
 */
public final class ApiClient {

    interface TaskCallback {
        void onSuccess(String taskName, String response);

        void onFailure(String taskName, Throwable ex);
    }

    private ApiClient() {
    }

    public static APIService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(APIService.class);
    }

    static Subscription execute(Observable<String> observable, final String taskName, final TaskCallback callback) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String response) {
                        callback.onSuccess(taskName, response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable ex) {
                        callback.onFailure(taskName, ex);
                    }
                });
    }
}
