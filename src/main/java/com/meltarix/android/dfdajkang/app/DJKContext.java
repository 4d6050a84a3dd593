/*
 * Application subclass that stores itself in a static field on creation, initializes JPush and
 * turns on debug logging.
 */
package com.meltarix.android.dfdajkang.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import me.pelsatix.android.log.DebugLog;

public class DJKContext extends Application {

    private static DJKContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        DebugLog.enableDebugLogging(true);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static DJKContext getInstance() {
        return instance;
    }
}
