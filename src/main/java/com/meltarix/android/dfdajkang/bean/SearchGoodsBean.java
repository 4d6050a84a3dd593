/*
 * Only the nested DataBean holds state, a single title string; the outer class has no fields.
 */
package com.meltarix.android.dfdajkang.bean;

public class SearchGoodsBean {
    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
