package com.meltarix.android.dfdajkang.bean;

import com.alibaba.fastjson.JSONObject;

public class FristCheackBean {
    public static int getStutas(String json) {
        return JSONObject.parseObject(json).getIntValue("status");
    }

    public static String getMessage(String json) {
        return JSONObject.parseObject(json).getString("message");
    }

    public static boolean isHavingData(String json) {
        JSONObject object = JSONObject.parseObject(json);
        String data = object.getString("data");
        return object.getIntValue("status") == 1 && data != null && !data.isEmpty()
                && !"[]".equals(data) && !"{}".equals(data);
    }
}
