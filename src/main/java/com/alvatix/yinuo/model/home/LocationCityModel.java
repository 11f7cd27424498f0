package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;

/**
 * City item from fireeye/sys/item/city/allCity.
 */
public class LocationCityModel {
    @SerializedName("name")
    private String name;
    /**
     * Initial letter of the city name ("A" to "Z"); ChooseCityPresenter groups the
     * cities into CharacterModel rows by it.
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

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
