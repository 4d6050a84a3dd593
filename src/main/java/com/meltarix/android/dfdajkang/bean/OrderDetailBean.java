/*
 * Holds one order's detail as a DataBean made of three parts: a list of GoodsBean lines, an
 * AddressBean and an OrderBean. Every leaf value is a String with a plain getter and setter, and
 * no method computes, formats or validates anything. Each part is null until its setter runs.
 * Reading code must therefore check data, then the part, before reading a leaf.
 */
package com.meltarix.android.dfdajkang.bean;

import java.util.List;

public class OrderDetailBean {
    /**
     * Null until set, so getData().getOrder() throws NullPointerException when no data was stored.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the three parts; any of them may be null on its own.
     */
    public static class DataBean {
        /**
         * Null or empty when there are no lines; callers handle both.
         */
        private List<GoodsBean> goods;
        /**
         * A separate type from SubOrderBean.DataBean.AddressBean. It has no id or street field, so
         * the two cannot be swapped.
         */
        private AddressBean address;
        /**
         * Holds the order-level values, which are separate from the per-line goods values.
         */
        private OrderBean order;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Uses s_price where the list view's goods type uses price. Code shared between the two
         * must read each field by its own getter.
         */
        public static class GoodsBean {
            private String thumb;
            private String title;
            private String total;
            /**
             * Kept as text; Double.parseDouble("12.50") gives 12.5 before any arithmetic.
             */
            private String s_price;

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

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

            public String getS_price() {
                return s_price;
            }

            public void setS_price(String s_price) {
                this.s_price = s_price;
            }
        }

        /**
         * Holds province, city and area as separate strings. Joining them for display, and
         * deciding how to handle nulls, is left to the caller.
         */
        public static class AddressBean {
            private String realname;
            private String mobile;
            private String province;
            private String city;
            private String area;

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }
        }

        /**
         * Holds the order-level strings; none is computed from the goods lines.
         */
        public static class OrderBean {
            /**
             * A String separate from price. Nothing here adds them, so a caller totalling them
             * parses both first, e.g. "3.00" and "12.00" give 15.0.
             */
            private String dispatchprice;
            private String price;
            private String ordersn;
            /**
             * Kept exactly as received; no date parsing or formatting happens here.
             */
            private String createtime;
            /**
             * A String, so compare with equals rather than ==.
             */
            private String status;

            public String getDispatchprice() {
                return dispatchprice;
            }

            public void setDispatchprice(String dispatchprice) {
                this.dispatchprice = dispatchprice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getOrdersn() {
                return ordersn;
            }

            public void setOrdersn(String ordersn) {
                this.ordersn = ordersn;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
