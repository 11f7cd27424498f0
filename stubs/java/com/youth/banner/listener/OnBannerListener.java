/*
 * Stand-in for com.youth.banner (banner 1.4), which no registry serves here.
 */
package com.youth.banner.listener;

/**
 * Told which page of a {@link com.youth.banner.Banner} was tapped.
 */
public interface OnBannerListener {

    /**
     * @param position index of the tapped image in the list given to setImages
     */
    void OnBannerClick(int position);
}
