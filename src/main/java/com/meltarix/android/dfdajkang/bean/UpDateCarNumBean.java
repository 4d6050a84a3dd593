/*
 * Holds one int status, which reads 0 when never set.
 */
package com.meltarix.android.dfdajkang.bean;

public class UpDateCarNumBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
