/*
 * Holds a list of order records, each with a nested list of GoodsBean lines. Every field is a
 * plain value with a getter and setter. Most values are Strings, but refund_status is an int, so
 * comparisons differ by field. The outer list and each goods list are null until set.
 */
package com.meltarix.android.dfdajkang.bean;

import java.util.List;

public class MyOrderListBean {
    /**
     * Null until setData runs; treat null like an empty list before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order record. Its fields are independent and no method here derives one from another.
     */
    public static class DataBean {
        private String id;
        private String ordersn;
        /**
         * A String, so a test must use equals, e.g. "1".equals(getStatus()); == compares
         * references and can fail for equal text.
         */
        private String status;
        private String price;
        /**
         * Set separately from goods, so it need not match goods.size(); nothing here keeps the two
         * in step.
         */
        private String goodscount;
        private List<GoodsBean> goods;
        private String iscomment;
        /**
         * An int, so it reads 0 when absent, unlike the String status, which reads null.
         */
        private int refund_status;
        private String refundid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoodscount() {
            return goodscount;
        }

        public void setGoodscount(String goodscount) {
            this.goodscount = goodscount;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public String getIscomment() {
            return iscomment;
        }

        public void setIscomment(String iscomment) {
            this.iscomment = iscomment;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public String getRefundid() {
            return refundid;
        }

        public void setRefundid(String refundid) {
            this.refundid = refundid;
        }

        /**
         * Shares its simple name with GoodsBean in other bean classes but is a distinct type, so
         * imports must qualify it as MyOrderListBean.DataBean.GoodsBean.
         */
        public static class GoodsBean {
            private String title;
            private String total;
            private String price;
            private String thumb;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }
        }
    }
}
