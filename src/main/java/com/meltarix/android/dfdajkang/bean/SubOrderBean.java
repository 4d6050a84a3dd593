/*
 * Holds a DataBean describing a pending order. Goods are a two-level list: groups by name, each
 * with GoodsDetailBean lines. Alongside them sit totals, a SaleBean and an AddressBean. Field
 * types are mixed (double, int, String, boolean), so each needs matching handling. No method
 * computes, converts or validates anything, and every object or list field is null until set.
 */
package com.meltarix.android.dfdajkang.bean;

import java.util.List;

public class SubOrderBean {
    /**
     * Null until set, so chained reads such as getData().getAddress() need a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mixes number types: totalprice is double, freight is int and deduct is String. No method
     * here relates them.
     */
    public static class DataBean {
        /**
         * Outer list of groups; each group holds its own detail list, which may also be null.
         */
        private List<GoodsBean> goods;
        /**
         * A double, so decimal values are not exact. Format for display, e.g.
         * String.format("%.2f", 19.9) gives "19.90".
         */
        private double totalprice;
        /**
         * An int, so it cannot hold a fraction and reads 0 when absent. Adding it to totalprice
         * widens it to double, e.g. 19.9 + 5 gives 24.9.
         */
        private int freight;
        /**
         * Text unlike the two totals above, so it needs Double.parseDouble before mixing with
         * them; a null value throws.
         */
        private String deduct;
        /**
         * Null until set; check before calling isShowenough.
         */
        private SaleBean sale;
        /**
         * Null until set; a different type from OrderDetailBean's address.
         */
        private AddressBean address;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public double getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(double totalprice) {
            this.totalprice = totalprice;
        }

        public int getFreight() {
            return freight;
        }

        public void setFreight(int freight) {
            this.freight = freight;
        }

        public String getDeduct() {
            return deduct;
        }

        public void setDeduct(String deduct) {
            this.deduct = deduct;
        }

        public SaleBean getSale() {
            return sale;
        }

        public void setSale(SaleBean sale) {
            this.sale = sale;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        /**
         * Holds one boolean and two strings; nothing here applies the amounts.
         */
        public static class SaleBean {
            /**
             * A primitive boolean read through isShowenough, so it is false when absent.
             */
            private boolean showenough;
            /**
             * Kept as text like enoughdeduct; parse both before comparing, since "100" sorts
             * before "20" as strings.
             */
            private String enoughmoney;
            private String enoughdeduct;

            public boolean isShowenough() {
                return showenough;
            }

            public void setShowenough(boolean showenough) {
                this.showenough = showenough;
            }

            public String getEnoughmoney() {
                return enoughmoney;
            }

            public void setEnoughmoney(String enoughmoney) {
                this.enoughmoney = enoughmoney;
            }

            public String getEnoughdeduct() {
                return enoughdeduct;
            }

            public void setEnoughdeduct(String enoughdeduct) {
                this.enoughdeduct = enoughdeduct;
            }
        }

        /**
         * Adds id and address on top of the province, city and area strings. Every field is null
         * until set.
         */
        public static class AddressBean {
            private String id;
            private String realname;
            private String mobile;
            private String province;
            private String city;
            private String area;
            /**
             * A plain String and not the enclosing AddressBean; getAddress here returns text.
             */
            private String address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * One group: a name plus its list of detail lines.
         */
        public static class GoodsBean {
            private String name;
            /**
             * Null until set; check before iterating.
             */
            private List<GoodsDetailBean> goods_detail;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<GoodsDetailBean> getGoods_detail() {
                return goods_detail;
            }

            public void setGoods_detail(List<GoodsDetailBean> goods_detail) {
                this.goods_detail = goods_detail;
            }

            /**
             * One line. Its price is a String but its count is an int.
             */
            public static class GoodsDetailBean {
                private String thumb;
                private String title;
                /**
                 * Text; any sum with cart_num needs parsing first, e.g. "9.90" and 2 give 19.8.
                 */
                private String marketprice;
                /**
                 * An int, so it reads 0 when absent.
                 */
                private int cart_num;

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

                public String getMarketprice() {
                    return marketprice;
                }

                public void setMarketprice(String marketprice) {
                    this.marketprice = marketprice;
                }

                public int getCart_num() {
                    return cart_num;
                }

                public void setCart_num(int cart_num) {
                    this.cart_num = cart_num;
                }
            }
        }
    }
}
