/*
 * Holds one token string, fixed by the constructor and read only through getToken, with no setter.
 */
package com.meltarix.android.dfdajkang.bean;

public class LoginCallBackBean {
    private String token;

    public LoginCallBackBean(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
