/*
 * Shows an AlertDialog built on the stored context that names showVersion. The negative button
 * only dismisses it, and the positive one sends an ACTION_VIEW intent for mUrl, so the system
 * chooses the app that opens it.
 */
package com.meltarix.android.dfdajkang.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Offers a newer app version; accepting opens the update url.
 */
public class UpdataStep {
    private final Context mContext;
    private final String mUrl;

    public UpdataStep(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public void showUpDateDialog(String showVersion) {
        new AlertDialog.Builder(mContext)
                .setTitle("版本更新")
                .setMessage("发现新版本 " + showVersion + "，是否现在更新？")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Throws ActivityNotFoundException if no installed app can view mUrl.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
                    }
                })
                .show();
    }
}
