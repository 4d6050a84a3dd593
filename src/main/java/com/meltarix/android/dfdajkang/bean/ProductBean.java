/*
 * Holds a response made of an int status, a message string and a list of product records. Each
 * record is a flat set of strings. Nothing here interprets status or parses the numeric-looking
 * strings, so callers do both. The list is null until set.
 */
package com.meltarix.android.dfdajkang.bean;

import java.util.List;

public class ProductBean {
    /**
     * An int, so it reads 0 when absent; its meaning is left to the caller.
     */
    private int status;
    /**
     * Null when absent; display code should handle that.
     */
    private String message;
    /**
     * Null until set; check before looping or reading its size.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product record. Quantities and prices are all Strings, so sorting or summing needs
     * parsing first, e.g. Integer.parseInt("12") for a count.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String marketprice;
        private String sales;
        /**
         * Text like sales, so comparing "9" with "10" as strings gives the wrong order; parse both
         * to numbers first.
         */
        private String total;
        /**
         * Kept apart from marketprice; nothing here combines the two.
         */
        private String dispatchprice;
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

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getDispatchprice() {
            return dispatchprice;
        }

        public void setDispatchprice(String dispatchprice) {
            this.dispatchprice = dispatchprice;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
