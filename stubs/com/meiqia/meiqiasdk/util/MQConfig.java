// Stand-in for the Meiqia customer-service SDK (com.meiqia): setup with the app key. No service is
// reached; the answer (a client id kept for the process) arrives on the main looper.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public final class MQConfig {
    private static String clientId;

    private MQConfig() {
    }

    public static void init(Context context, final String appKey, final OnInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null || appKey.length() == 0) {
                    callback.onFailure(-1, "no app key");
                    return;
                }
                synchronized (MQConfig.class) {
                    if (clientId == null) {
                        clientId = UUID.randomUUID().toString();
                    }
                }
                callback.onSuccess(clientId);
            }
        });
    }
}
