/*
 * Holds a list of filename and version string pairs, one DataBean per entry, with plain getters
 * and setters and no checks.
 */
package com.meltarix.android.dfdajkang.bean;

import java.util.List;

public class VersionCompareBean {
    /**
     * Null until setData is called; getData returns this same list reference, so every caller
     * shares and can change it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String filename;
        private String version;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
