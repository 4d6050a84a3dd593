package me.pelsatix.android.glide.progress;

/**
 * Download progress delivered on the main thread.
 */
public interface UIProgressListener {
    /**
     * Runs on the main thread, so views may be updated directly.
     */
    void onProgress(long bytesRead, long contentLength);
}
