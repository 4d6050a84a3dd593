package me.pelsatix.android.glide.progress;

import okhttp3.HttpUrl;

/**
 * Download progress of a url, reported from the loading thread.
 */
public interface ProgressListener {
    /**
     * Called on the loading thread; post to the main thread before touching views.
     */
    void update(HttpUrl url, long bytesRead, long contentLength, boolean done);
}
