/*
 * Startup screen that requests start-page data, then decides whether to show welcome images or go
 * straight to the main screen, and makes that move after a 2-second delay through its own run
 * method. The server's update_time is compared with the value saved under GLIDE_STRING, and a
 * first-seen or changed value clears SHOW_TIME so the images can be shown again. ifShowGlide fills
 * glide_url and sets ifToMain, and run reads both when the delay ends. onDestroy records that a
 * launch has happened and removes any pending run.
 */
package com.meltarix.android.dfdajkang.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.bean.WellcomeBean;
import com.meltarix.android.dfdajkang.util.ACache;
import com.meltarix.android.dfdajkang.util.JumpUtils;
import com.meltarix.android.dfdajkang.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements Runnable {

    private ACache aCache;
    private String START_PAGE = "START_PAGE";
    private String GLIDE_STRING = "GLIDE_STRING";
    private String SHOW_TIME = "SHOW_TIME";
    private String IF_FRIST = "IF_FRIST";
    private String mGlide;
    private String ifFrist;
    private SPUtils spUtils;
    /**
     * Read by run: true opens the main screen, and false passes glide_url to the welcome screen.
     */
    private boolean ifToMain = false;
    private ArrayList<String> glide_url;
    private List<String> thumb_url;
    @BindView(R.id.id_imageView)
    ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initData();
    }

    public void initData() {
        aCache = ACache.get(this);
        aCache.put("IS_LOGIN", "true");
        spUtils = SPUtils.getInstance(this);
        // Null until the first onDestroy writes IF_FRIST, so a null value marks the first launch.
        ifFrist = spUtils.getString(IF_FRIST, null);
        mGlide = spUtils.getString(GLIDE_STRING, null);
        thumb_url = new ArrayList<String>();
        glide_url = new ArrayList<String>();
        // Every later path waits for this request; a status other than 1 goes to the main screen.
        executeTask(mService.startStartpage(1, 1), START_PAGE);
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if (START_PAGE.equals(taskName)) {
            thumb_url.clear();
            int stutas = FristCheackBean.getStutas(response);
            if (1 == stutas) {
                WellcomeBean wellcomeBean = JSON.parseObject(response, WellcomeBean.class);
                WellcomeBean.DataBean wellBean = wellcomeBean.getData();
                // An empty image list leads to the main screen in the same way as a bad status.
                List<String> new_thumb = wellBean.getNew_thumb();
                if (new_thumb.size() > 0) {
                    thumb_url.addAll(new_thumb);
                    // All three branches call ifShowGlide; the first and last also store the new
                    // update_time and clear SHOW_TIME.
                    if (mGlide == null) {
                        spUtils.putString(GLIDE_STRING, wellBean.getUpdate_time());
                        spUtils.remove(SHOW_TIME);
                        ifShowGlide(wellBean);
                    } else if (mGlide.equals(wellBean.getUpdate_time())) {
                        ifShowGlide(wellBean);
                    } else {
                        spUtils.putString(GLIDE_STRING, wellBean.getUpdate_time());
                        spUtils.remove(SHOW_TIME);
                        ifShowGlide(wellBean);
                    }
                } else {
                    ifToMain = true;
                    mImageView.postDelayed(this, 2000);
                }
            } else {
                ifToMain = true;
                mImageView.postDelayed(this, 2000);
            }
        }
    }

    private void ifShowGlide(WellcomeBean.DataBean dataGlide) {
        String lastShow = spUtils.getString(SHOW_TIME, null);
        Log.e("time", "lastShow-" + lastShow);
        // Seconds since the epoch, the same unit as show_time and the value saved under SHOW_TIME.
        long current = System.currentTimeMillis() / 1000;
        Log.e("time", "current-" + current);
        if (thumb_url.size() > 0) {
            String show_time = dataGlide.getShow_time();
            Log.e("time", "show_time-" + show_time);
            // Images are scheduled only while SHOW_TIME is unset and show_time has passed; for
            // example, show_time 1000 with current 1200 fills glide_url, while 1500 leaves it
            // empty. Long.parseLong throws on a non-numeric show_time.
            if (lastShow == null) {
                long show = Long.parseLong(show_time);
                Log.e("time", "show-" + show);
                if (show <= current) {
                    glide_url.clear();
                    glide_url.addAll(thumb_url);
                }
            }
        }
        if (glide_url.size() > 0) {
            ifToMain = false;
            // Saving the show time makes later launches skip the scheduled branch until
            // update_time changes.
            spUtils.putString(SHOW_TIME, current + "");
        } else {
            // On the first launch the images are shown even when show_time is still in the future,
            // and SHOW_TIME is cleared so a later launch can still show them on schedule.
            if (ifFrist == null) {
                glide_url.clear();
                glide_url.addAll(thumb_url);
                if (glide_url.size() > 0) {
                    ifToMain = false;
                } else {
                    ifToMain = true;
                }
                spUtils.remove(SHOW_TIME);
            } else {
                ifToMain = true;
            }
        }
        // Each call ends by posting the delayed run exactly once.
        mImageView.postDelayed(this, 2000);
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        if (START_PAGE.equals(taskName)) {
            ifToMain = true;
            mImageView.postDelayed(this, 2000);
        }
    }

    @Override
    public void run() {
        if (ifToMain) {
            JumpUtils.startMainAction(this);
        } else {
            JumpUtils.startWellAction(glide_url, this);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Written on every destroy, so ifFrist is non-null from the second launch on.
        spUtils.putString(IF_FRIST, "true");
        // Removes a still-pending run so that no screen opens after the splash has been destroyed
        // early.
        mImageView.removeCallbacks(this);
        super.onDestroy();
    }

}
