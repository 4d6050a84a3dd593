/*
 * Prepares a WeChat webpage share for a goods item and wires it into a bottom dialog. It builds a
 * link from the item id, fills title and description from the bean, and starts a background
 * download of a 120×120 thumbnail that is attached to the message when it arrives. It then binds
 * the share_dialog layout: two buttons send the same request to a chat or to the timeline, and a
 * third only closes the dialog.
 */
package com.meltarix.android.dfdajkang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.meltarix.android.dfdajkang.R;
import com.meltarix.android.dfdajkang.bean.GoosDetailBean;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.IOException;

import me.shaohui.bottomdialog.BottomDialog;

public class WXShareUtil {

    /**
     * goodsBean must hold data, since getData() is dereferenced straight away to build the link,
     * title and description.
     */
    public static void setshareData(final Context context, GoosDetailBean goodsBean, final BottomDialog mDialog, final IWXAPI api) {
        final GoosDetailBean.DataBean shareBean = goodsBean.getData();
        String url = "http://shop.example/app/index.php?i=3&c=entry&do=shop&m=sz_yi&p=detail&id=" + shareBean.getId();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getGoods_description();
        // Picasso's get() blocks, so the download runs on its own thread. If it throws
        // IOException, the message keeps no thumbnail.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = null;
                try {
                    thumb = Picasso.with(context).load(shareBean.getThumb()).resize(120, 120).get();
                    msg.setThumbImage(thumb);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Both send buttons share this one Req and only set its scene before sendReq, so each send
        // carries the message as it stands at the moment of the click.
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        mDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                LinearLayout send = (LinearLayout) v.findViewById(R.id.send_friend);
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // WXSceneSession sends to a single chat; the second button's
                        // WXSceneTimeline posts to the user's timeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);
                        mDialog.dismiss();
                    }
                });
                LinearLayout share = (LinearLayout) v.findViewById(R.id.share_friends);
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                        mDialog.dismiss();
                    }
                });
                LinearLayout cancle = (LinearLayout) v.findViewById(R.id.user_cancel);
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }).setLayoutRes(R.layout.share_dialog)
                .show();
    }

}
