/*
 * Binds one city of the getSysCityList response through Gson to a String id and a display name,
 * both null when their JSON key is absent.
 */
package com.alvatix.yinuo.model.sys;

import com.google.gson.annotations.SerializedName;

/**
 * City item of one province (getSysCityList).
 */
public class CityModel {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
