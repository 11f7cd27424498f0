/*
 * Describes one home entry icon decoded with Gson: the image to show, its label, and a numeric
 * code naming the screen a tap opens.
 */
package com.alvatix.yinuo.model.main;

import com.google.gson.annotations.SerializedName;

/**
 * Home entry icon (getAppIcon).
 */
public class AppiconModel {
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("name")
    private String name;
    /**
     * Target screen code, 1 to 10 (HomeFragmentPresenter.toActivity).
     */
    @SerializedName("clickType")
    private int clickType;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A missing clickType key decodes as 0, which lies outside the 1 to 10 range.
     */
    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}
