/*
 * Wraps a single data string, null until setData runs, and never parses it.
 */
package com.meltarix.android.dfdajkang.bean;

public class HomeContentBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
