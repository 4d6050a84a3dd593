/*
 * Holds one record with a list of strings in new_thumb plus update_time and show_time strings; the
 * getters and setters pass values through with no copying or checks.
 */
package com.meltarix.android.dfdajkang.bean;

import java.util.List;

public class WellcomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set; getNew_thumb returns this list itself, so changes made through it are
         * seen by every holder.
         */
        private List<String> new_thumb;
        private String update_time;
        /**
         * Kept as text; a caller that needs a number or a duration has to parse it.
         */
        private String show_time;

        public List<String> getNew_thumb() {
            return new_thumb;
        }

        public void setNew_thumb(List<String> new_thumb) {
            this.new_thumb = new_thumb;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }
    }
}
