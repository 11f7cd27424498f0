package com.alvatix.yinuo.model.main;

import com.google.gson.annotations.SerializedName;

/**
 * Banner item (getBanner).
 */
public class BannerModel {
    /**
     * Image shown by the banner.
     */
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * Page opened when the banner is tapped.
     */
    @SerializedName("linkUrl")
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
