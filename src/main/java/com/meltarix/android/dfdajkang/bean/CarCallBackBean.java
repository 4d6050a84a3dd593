package com.meltarix.android.dfdajkang.bean;

public class CarCallBackBean {
    private String good_id;

    public CarCallBackBean(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_id() { return good_id; }
}
