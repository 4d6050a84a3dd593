/*
 * Routes download progress to UI listeners registered per URL. Callers register a listener with
 * expect before the request and may drop it with forget. update looks up the listener by the URL's
 * string form, unregisters it on completion and posts the progress to the main thread. The
 * registry is static and synchronized, so all instances share it.
 */
package me.pelsatix.android.glide.progress;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class ProgressFetchListener implements ProgressListener {

    /**
     * Keys must equal HttpUrl.toString() of the request exactly, or no updates reach the listener.
     */
    private static final Map<String, UIProgressListener> LISTENERS = Collections.synchronizedMap(new HashMap<String, UIProgressListener>());
    /**
     * Callbacks run on the main looper so listeners can update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    ProgressFetchListener() {
    }

    public static void expect(final String url, final UIProgressListener listener) {
        // Registering the same URL again replaces the earlier listener.
        LISTENERS.put(url, listener);
    }

    public static void forget(String url) {
        LISTENERS.remove(url);
    }

    @Override
    public void update(HttpUrl httpUrl, final long bytesRead, final long contentLength, final boolean done) {
        final String key = httpUrl.toString();
        final UIProgressListener listener = LISTENERS.get(key);
        // Progress for URLs with no registered listener is dropped.
        if (listener == null) {
            return;
        }
        // Once the download is done the URL is unregistered, but the captured listener still
        // receives this final update.
        if (done) {
            LISTENERS.remove(key);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(bytesRead, contentLength);
            }
        });
    }
}
