/*
 * Holds one record of four strings (status, version_number, update_url and show_v_number), each
 * passed through its getter and setter unchanged.
 */
package com.meltarix.android.dfdajkang.bean;

public class Versionbean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String status;
        /**
         * Kept as a string, so comparing it with an installed version as a number means parsing it
         * first; as text, "10" sorts before "9".
         */
        private String version_number;
        private String update_url;
        private String show_v_number;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVersion_number() {
            return version_number;
        }

        public void setVersion_number(String version_number) {
            this.version_number = version_number;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public void setUpdate_url(String update_url) {
            this.update_url = update_url;
        }

        public String getShow_v_number() {
            return show_v_number;
        }

        /**
         * show_v_number is stored apart from version_number, and nothing here keeps the two
         * consistent.
         */
        public void setShow_v_number(String show_v_number) {
            this.show_v_number = show_v_number;
        }
    }
}
