/*
 * Holds three strings and a boolean. toString serializes the object to JSON with fastjson, so the
 * string it returns is JSON text rather than a readable dump. The boolean is excluded from that
 * output, and null strings are written out rather than dropped.
 */
package com.meltarix.android.dfdajkang.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class SubStartBean {
    private String goods_id;
    private String level;
    private String content;
    /**
     * serialize = false keeps fastjson from writing this field, so toString never includes it,
     * while the getter and setter still work in code.
     */
    @JSONField(serialize = false)
    private boolean vailved;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isVailved() {
        return vailved;
    }

    public void setVailved(boolean vailved) {
        this.vailved = vailved;
    }

    /**
     * WriteMapNullValue writes null fields as explicit nulls instead of omitting them. With only
     * goods_id set to "5", the output has goods_id "5", content and level as null, and no vailved
     * key.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this, SerializerFeature.WriteMapNullValue);
    }
}
