/*
 * Wraps a nested DataBean holding one int, so getData().getNotice_status() throws when data was
 * never set.
 */
package com.meltarix.android.dfdajkang.bean;

public class LikeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so an absent value reads as 0 and cannot be told apart from a real 0.
         */
        private int notice_status;

        public int getNotice_status() {
            return notice_status;
        }

        public void setNotice_status(int notice_status) {
            this.notice_status = notice_status;
        }
    }
}
