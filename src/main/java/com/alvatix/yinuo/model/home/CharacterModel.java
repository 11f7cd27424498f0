package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One letter group of the city picker, built on the client: the letter and its cities.
 */
public class CharacterModel {
    /**
     * The group letter, shown as the row title and in the slider bar.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("cityModels")
    private ArrayList<LocationCityModel> cityModels;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<LocationCityModel> getCityModels() {
        return cityModels;
    }

    public void setCityModels(ArrayList<LocationCityModel> cityModels) {
        this.cityModels = cityModels;
    }
}
