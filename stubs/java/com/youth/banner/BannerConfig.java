/*
 * Stand-in for com.youth.banner (banner 1.4), which no registry serves here.
 */
package com.youth.banner;

/**
 * Values for {@link Banner#setBannerStyle(int)} and {@link Banner#setIndicatorGravity(int)}.
 */
public class BannerConfig {
    /** No page indicator. */
    public static final int NOT_INDICATOR = 0;
    /** A row of dots, one per page. */
    public static final int CIRCLE_INDICATOR = 1;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /** Default time each page stays before the next one, in ms. */
    public static final int TIME = 2000;
}
