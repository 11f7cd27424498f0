/*
 * Stand-in for com.youth.banner (banner 1.4), which no registry serves here.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner image into its view. The banner creates a view per page with
 * {@link #createImageView(Context)} and then asks {@link #displayImage(Context, Object, ImageView)} to fill it.
 */
public abstract class ImageLoader {

    /**
     * Loads {@code path} (whatever the banner was given: a URL, a resource id, a model...) into the view.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Creates the view of one page. The default is a plain ImageView.
     */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
