// Stand-in for the WeChat pay service (not part of the real SDK): the test-only switch that decides
// whether a pay request gets paid, and the payment notice sent to the shop server replacement.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class WXPayStandIn {
    private static volatile String notifyUrl;

    private WXPayStandIn() {
    }

    /**
     * Only a test calls this. With a URL, later pay requests are paid: the prepay id is posted to
     * that URL as the provider's payment notice. With null (the default) every pay request answers
     * ERR_USER_CANCEL.
     */
    public static void payTo(String url) {
        notifyUrl = url;
    }

    static String notifyUrl() {
        return notifyUrl;
    }

    /** Posts prepayid to the notify URL; ERR_OK only for HTTP 200 with JSON status 1. */
    static int confirm(String url, String prepayId) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(("prepayid=" + URLEncoder.encode(prepayId == null ? "" : prepayId, "UTF-8")).getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                return BaseResp.ErrCode.ERR_COMM;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            return json.optInt("status") == 1 ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
        } catch (Exception e) {
            return BaseResp.ErrCode.ERR_COMM;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
