package com.meltarix.android.dfdajkang.bean;

public class CarCallBackBean {
    private String good_id;

    public String getGood_id() {
        return good_id;
    }
}
