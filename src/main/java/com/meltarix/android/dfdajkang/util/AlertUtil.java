/*
 * Builds an alert dialog with a fixed title, the given message and one confirm button, shows it at
 * once and returns it so the caller can dismiss or change it.
 */
package com.meltarix.android.dfdajkang.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertUtil {
    public static AlertDialog getAlert(Context context,String msg){
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("温馨提示:");
        alertDialog.setMessage(msg);
        // The listener is empty; an AlertDialog button closes the dialog by itself when tapped.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
        return alertDialog;
    }
}
