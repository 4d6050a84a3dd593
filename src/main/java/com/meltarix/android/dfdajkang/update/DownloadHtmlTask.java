/*
 * Each startDownlad call starts its own thread, which runs download and then posts the outcome to
 * mHandler, so the result arrives on the handler's thread. download checks for HTTP 200 and then
 * writes the response body to a file under DJKContext's files dir named by filename. With no
 * handler set, the download still runs but nothing is reported.
 */
package com.meltarix.android.dfdajkang.update;

import android.os.Handler;

import com.meltarix.android.dfdajkang.app.DJKContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one home page file into the app's files dir on a background thread. Reports to the
 * handler: what=1 with obj "filename=version" on success, what=2 on failure.
 */
public class DownloadHtmlTask {
    private Handler mHandler;

    public void setmHandler(Handler handler) {
        mHandler = handler;
    }

    public void startDownlad(final String url, final String filename, final String version) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, filename);
                if (mHandler != null) {
                    if (ok) mHandler.obtainMessage(1, filename + "=" + version).sendToTarget();
                    else mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    private boolean download(String url, String filename) {
        HttpURLConnection conn = null;
        try {
            File target = new File(DJKContext.getInstance().getFilesDir(), filename);
            // filename may hold subfolders, so its parent dirs are created first.
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any other status, for example 404, returns false before the file is opened, leaving
            // an older copy intact.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Opening the file truncates it; an IOException mid-copy leaves a partial file and
            // reports failure.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
