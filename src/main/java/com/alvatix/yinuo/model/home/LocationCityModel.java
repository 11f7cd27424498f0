package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;

/**
 * City item from fireeye/sys/item/city/allCity.
 */
public class LocationCityModel {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
