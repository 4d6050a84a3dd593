/*
 * Settings screen that shows the app version and the current cache size and offers two actions,
 * clearing the cache and logging out, each behind a confirmation dialog. Both actions reuse one
 * AlertDialog, and each click resets its title, message and buttons before showing it. Logout
 * sends a request through the base class's executeTask under the name LOGOUT_TASK, and the result
 * comes back to onSuccess or onFailure. A response that contains data removes the stored token and
 * closes the screen; otherwise the server's message is shown.
 */
package com.meltarix.android.dfdajkang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.base.BaseToolBarActivity;
import com.meltarix.android.dfdajkang.bean.FristCheackBean;
import com.meltarix.android.dfdajkang.update.CurrentVersion;
import com.meltarix.android.dfdajkang.util.AlertUtil;
import com.meltarix.android.dfdajkang.util.DataCleanManager;
import com.meltarix.android.dfdajkang.util.SPUtils;
import com.socks.library.KLog;

public class SettingActivity extends BaseToolBarActivity {

    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    private String mToken;
    /**
     * This name lets onSuccess and onFailure pick out the logout result; results for other task
     * names pass through with only the super call.
     */
    private String LOGOUT_TASK = "LOGOUT_TASK";
    private String cacheSize;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Read once at creation and sent unchanged in the logout request; it is empty when no
        // token is stored.
        mToken=SPUtils.getInstance(this).getString("token", "");
        setUIData();
    }

    private void setUIData() {
        String verName = CurrentVersion.getVerName(this);
        tvVersion.setText(verName);
        // Created once and reused by both branches of onClick, which overwrite its text and
        // buttons before each show.
        dialog = new AlertDialog.Builder(this).create();
        // If measuring the cache fails, the error is only printed, cacheSize stays null and the
        // cache label keeps its layout text.
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
            mTvCache.setText(cacheSize);
            KLog.e("getCacheDir" + cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the title passed in and always uses the fixed settings title, keeping the given
        // color.
        super.onTitleChanged("设置", color);
    }

    @OnClick({R.id.rv_cache, R.id.login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_cache:
                dialog.setTitle("清除缓存");
                dialog.setMessage("当前缓存" + cacheSize);
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        // The zero value is set directly instead of measuring again, and the next
                        // clear dialog shows it through cacheSize.
                        mTvCache.setText("当前缓存0KB");
                        cacheSize="0KB";
                    }
                });
                dialog.show();
                break;
            case R.id.login_out:
                dialog.setTitle("温馨提示:");
                dialog.setMessage("确定退出登陆!");
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog with id 2 shown here is dismissed in both onSuccess and
                        // onFailure, so it closes however the request ends.
                        showDialog(2);
                        executeTask(mService.startLogOutTask(1, 1, mToken), LOGOUT_TASK);
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onSuccess(String taskName, String response) {
        super.onSuccess(taskName, response);
        if(LOGOUT_TASK.equals(taskName)){
            dismissDialog(2);
            // The token is removed only when the response has data, so a rejected logout leaves
            // the stored login in place.
            boolean havingData = FristCheackBean.isHavingData(response);
            if(havingData){
                SPUtils.getInstance(this).remove("token");
                finish();
            }else{
                String message = FristCheackBean.getMessage(response);
                AlertUtil.getAlert(this,message);
            }
        }
    }

    @Override
    public void onFailure(String taskName, Throwable ex) {
        super.onFailure(taskName, ex);
        // On failure the progress dialog is closed but the screen stays open and the token is
        // kept.
        if(LOGOUT_TASK.equals(taskName)){
            dismissDialog(2);
        }
    }
}
