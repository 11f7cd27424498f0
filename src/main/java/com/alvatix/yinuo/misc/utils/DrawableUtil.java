package com.alvatix.yinuo.misc.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.bumptech.glide.request.RequestOptions;

/**
 * Builds backgrounds in code. All sizes (radius, stroke width, corner radii) are in pixels, as the
 * callers pass getDimensionPixelSize values.
 */
public class DrawableUtil {

    /**
     * A rectangle filled with color, with all four corners rounded by radius.
     */
    public static GradientDrawable getShapeDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A rectangle filled with solid and outlined by a stroke of strokeWidth in strokeColor, with
     * all four corners rounded by radius.
     */
    public static GradientDrawable getShapeDrawable(int radius, int solid, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = getShapeDrawable(radius, solid);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * A rectangle filled with solid and outlined by a stroke of strokeWidth in strokeColor, with its
     * own radius per corner: radii holds eight values, an x/y pair for top-left, top-right,
     * bottom-right and bottom-left in that order.
     */
    public static GradientDrawable getShapeDrawable(int solid, int strokeWidth, int strokeColor, float... radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        drawable.setColor(solid);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Turns drawable into a linear gradient of colors running in orientation, keeping its shape and
     * corners, and returns it.
     */
    public static GradientDrawable getGradientDrawable(GradientDrawable drawable,
                                                       GradientDrawable.Orientation orientation, int[] colors) {
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(orientation);
        drawable.setColors(colors);
        return drawable;
    }

    /**
     * A selector showing first while the view's state matches firstState and otherwise second
     * when it matches secondState (an empty state set matches every state).
     */
    public static StateListDrawable getSelector(int[] firstState, Drawable first, int[] secondState, Drawable second) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(firstState, first);
        drawable.addState(secondState, second);
        return drawable;
    }

    /**
     * Glide options that show placeholderRes (a drawable or a colour) while the image loads and
     * when it fails to load.
     */
    public static RequestOptions getOptions(int placeholderRes) {
        return new RequestOptions().placeholder(placeholderRes).error(placeholderRes);
    }
}
