package com.alvatix.yinuo.view;

import android.content.Context;
import android.widget.ImageView;

import com.alvatix.yinuo.model.main.BannerModel;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner images with Glide. The loads belong to the banner, so they stop with the screen or
 * dialog the banner is on. The type says how the image fills its page.
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * Where a banner is shown, and how its images fill the page there.
     */
    public enum Type {
        /** The home screen's banners: the image covers the page and is cropped to it. */
        HOME(ImageView.ScaleType.CENTER_CROP);

        private final ImageView.ScaleType mScaleType;

        Type(ImageView.ScaleType scaleType) {
            mScaleType = scaleType;
        }

        public ImageView.ScaleType getScaleType() {
            return mScaleType;
        }
    }

    private Banner mBanner;
    private Type mType;

    public GlideImageLoader(Banner banner, Type type) {
        mBanner = banner;
        mType = type;
    }

    /**
     * @param path a {@link BannerModel} (its image URL is loaded) or anything Glide loads: a URL,
     *             a Uri, a File or a drawable resource id
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object model = path instanceof BannerModel ? ((BannerModel) path).getImageUrl() : path;
        imageView.setScaleType(mType.getScaleType());
        Glide.with(mBanner).load(model).into(imageView);
    }
}
