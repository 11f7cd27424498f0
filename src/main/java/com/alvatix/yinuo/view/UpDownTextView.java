package com.alvatix.yinuo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * A one-line ticker (the home notice bar): it shows the texts of a list one after the other, each
 * for {@link #INTERVAL} ms, the next one sliding in from below while the old one leaves upwards,
 * and starts again after the last. {@link #getCurrentIndex()} tells which entry is shown.
 */
public class UpDownTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /** How long each text stays, in ms. */
    static final long INTERVAL = 3000;

    /** How long the slide takes, in ms. */
    static final long ANIMATION_DURATION = 500;

    private final ArrayList<String> mTexts = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mCurrentIndex;
    private boolean mAutoScroll;

    private boolean mHasTextColor;
    private int mTextColor;
    private int mTextSize;
    private boolean mSingleLine;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mTexts.size() > 1) {
                mCurrentIndex = (mCurrentIndex + 1) % mTexts.size();
                setText(mTexts.get(mCurrentIndex));
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public UpDownTextView(Context context) {
        this(context, null);
    }

    public UpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        styleText(textView);
        return textView;
    }

    /**
     * Sets the texts to show and shows the first one at once. Scrolling goes on if it was started.
     */
    public void setTextList(ArrayList<String> texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        mCurrentIndex = 0;
        setCurrentText(mTexts.isEmpty() ? "" : mTexts.get(0));
        if (mAutoScroll) {
            startAutoScroll();
        }
    }

    /**
     * Starts showing the next text every {@link #INTERVAL} ms (nothing moves with fewer than two
     * texts). It pauses while the view is not attached to a window.
     */
    public void startAutoScroll() {
        mAutoScroll = true;
        mHandler.removeCallbacks(mScrollTask);
        if (mTexts.size() > 1) {
            mHandler.postDelayed(mScrollTask, INTERVAL);
        }
    }

    /**
     * Index in the list of the text being shown.
     */
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setTextColor(int color) {
        mHasTextColor = true;
        mTextColor = color;
        styleTexts();
    }

    /**
     * @param size text size in pixels
     */
    public void setTextSize(int size) {
        mTextSize = size;
        styleTexts();
    }

    /**
     * Keeps each text on one line, cut with an ellipsis at the end.
     */
    public void setSingleLine() {
        mSingleLine = true;
        styleTexts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    private void styleTexts() {
        for (int i = 0; i < getChildCount(); i++) {
            styleText((TextView) getChildAt(i));
        }
    }

    private void styleText(TextView textView) {
        if (mHasTextColor) {
            textView.setTextColor(mTextColor);
        }
        if (mTextSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        if (mSingleLine) {
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }
}
