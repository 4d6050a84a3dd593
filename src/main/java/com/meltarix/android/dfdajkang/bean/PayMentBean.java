/*
 * Holds a timestamp and a DataBean of six strings read from JSON through fastjson. Every value is
 * stored exactly as received, with no signing, checking or conversion. Callers read the six
 * strings back through getters and pass them on unchanged.
 */
package com.meltarix.android.dfdajkang.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PayMentBean {
    /**
     * An int, so it reads 0 when absent and can hold at most 2147483647.
     */
    private int timestamp;
    private DataBean data;

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat set of six strings, each null until set; no field is derived from another.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        @JSONField(name = "package")
        private String packageValue;
        private String noncestr;
        /**
         * Stored as received; nothing here computes or checks it against the other five values.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
