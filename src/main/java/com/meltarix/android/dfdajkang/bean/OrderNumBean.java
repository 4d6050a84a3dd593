/*
 * Holds a list of DataBean entries, each with one count string. Counts need Integer.parseInt
 * before use, e.g. "3" becomes 3, and a null list must be checked first.
 */
package com.meltarix.android.dfdajkang.bean;

import java.util.List;

public class OrderNumBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String count;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
