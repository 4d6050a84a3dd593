/*
 * Holds one refund record in a nested DataBean of six strings. No value is converted or checked.
 * getData is null until set, so getData() needs a null check before reading a field.
 */
package com.meltarix.android.dfdajkang.bean;

public class RefundBean {
    /**
     * Null until set; every read through getData depends on it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Six independent strings, each null until its setter runs.
     */
    public static class DataBean {
        private String reason;
        private String content;
        /**
         * Text; Double.parseDouble("20.00") gives 20.0 before any arithmetic.
         */
        private String price;
        /**
         * Stored unparsed; no date handling happens here.
         */
        private String createtime;
        /**
         * A String, so compare it with equals rather than ==.
         */
        private String rtype;
        /**
         * Stored as a String even when it holds digits.
         */
        private String orderid;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getRtype() {
            return rtype;
        }

        public void setRtype(String rtype) {
            this.rtype = rtype;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
