package com.alvatix.yinuo.misc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.velbetia.fire.R;

/**
 * An icon (one of the R.drawable.ic_font_* glyphs) with a normal and a checked look. It is
 * Checkable, so a {@link RadioLayout} checks it together with itself and the checked icon shows
 * while the tab is checked.
 * <p>
 * XML: {@code app:fontNormalIcon} (or {@code android:src}), {@code app:fontCheckIcon} and
 * {@code app:fontIconColor}.
 */
public class FontIcon extends AppCompatImageView implements Checkable {

    private int mNormalRes;
    private int mCheckRes;
    private boolean mChecked;

    public FontIcon(Context context) {
        this(context, null);
    }

    public FontIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FontIcon, defStyleAttr, 0);
        mNormalRes = array.getResourceId(R.styleable.FontIcon_fontNormalIcon, 0);
        mCheckRes = array.getResourceId(R.styleable.FontIcon_fontCheckIcon, 0);
        boolean hasColor = array.hasValue(R.styleable.FontIcon_fontIconColor);
        int color = array.getColor(R.styleable.FontIcon_fontIconColor, 0);
        array.recycle();
        if (hasColor) {
            setIconColor(color);
        }
        if (mNormalRes != 0 || mCheckRes != 0) {
            showIcon();
        }
    }

    /**
     * Sets the icon shown while checked.
     */
    public void setCheckIcon(int drawableRes) {
        mCheckRes = drawableRes;
        showIcon();
    }

    /**
     * Sets the icon shown while not checked.
     */
    public void setNormalIcon(int drawableRes) {
        mNormalRes = drawableRes;
        showIcon();
    }

    /**
     * Sets one icon for both states.
     */
    public void setIconResource(int drawableRes) {
        mNormalRes = drawableRes;
        mCheckRes = drawableRes;
        showIcon();
    }

    /**
     * Draws the icon's shape in color (the icon's own colours are replaced).
     */
    public void setIconColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            showIcon();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    private void showIcon() {
        int res = mChecked && mCheckRes != 0 ? mCheckRes : mNormalRes;
        if (res != 0) {
            setImageResource(res);
        }
    }
}
