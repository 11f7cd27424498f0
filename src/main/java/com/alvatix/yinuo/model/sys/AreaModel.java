package com.alvatix.yinuo.model.sys;

import com.google.gson.annotations.SerializedName;

/**
 * District item of one city (getAreaList, getAreaListByCity).
 */
public class AreaModel {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
