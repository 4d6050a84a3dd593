/*
 * Holds mixed list rows as nested static types, with no logic beyond getters and setters. A
 * BodyBean row carries a type tag, an id, a banner string and a list of DataGoodsBean entries.
 * CategoryBean sits beside it as a separate record. HomeBean and DataBean declare no fields and
 * only group the nested classes, so code names them as HomeBean.DataBean.BodyBean and similar.
 */
package com.meltarix.android.dfdajkang.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Has no fields of its own, so an instance stores nothing and code only uses the nested types.
 */
public class HomeBean {
    /**
     * Also declares no fields; it only scopes BodyBean and CategoryBean.
     */
    public static class DataBean {
        /**
         * Implements MultiItemEntity from BaseRecyclerViewAdapterHelper, so a multi-type adapter
         * calls getItemType on each row to choose the layout for that row.
         */
        public static class BodyBean implements MultiItemEntity {
            /**
             * A primitive int, so a row whose type was never set reports 0 from getItemType rather
             * than failing.
             */
            private int itemType;
            private String id;
            private String banner;
            /**
             * Stays null until setData_goods is called, so code that reads it must handle null as
             * well as an empty list.
             */
            private List<DataGoodsBean> data_goods;

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public List<DataGoodsBean> getData_goods() {
                return data_goods;
            }

            public void setData_goods(List<DataGoodsBean> data_goods) {
                this.data_goods = data_goods;
            }

            /**
             * Stores every value, id and price included, as a String, so any arithmetic parses
             * first: Double.parseDouble("9.90") gives 9.9, while a null field throws.
             */
            public static class DataGoodsBean {
                private String id;
                private String title;
                private String marketprice;
                private String thumb;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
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

                public String getThumb() {
                    return thumb;
                }

                public void setThumb(String thumb) {
                    this.thumb = thumb;
                }
            }
        }

        /**
         * No other type in this class refers to it; it is a flat record of three strings, each
         * null until its setter runs.
         */
        public static class CategoryBean {
            private String id;
            private String name;
            private String thumb;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
