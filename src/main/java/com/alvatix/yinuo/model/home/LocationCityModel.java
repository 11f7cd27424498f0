package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;

/**
 * City item from fireeye/sys/item/city/allCity.
 */
public class LocationCityModel {
    @SerializedName("name")
    private String name;
    /**
     * The first letter of the name's pinyin; the city picker groups by it.
     */
    @SerializedName("firstLetter")
    private String firstLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }
}
