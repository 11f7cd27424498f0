/*
 * Draws a vertical index of titles and turns a touch into the title under the finger. The bar is
 * split into equal slots from the top, one per title, each at most twice the text size. onDraw
 * centres each title in its slot and tints the touched one. onTouchEvent maps the touch's y to a
 * slot on down and move, tells the listener once per change of slot, and clears the highlight on
 * up or cancel. setTitles replaces the list and resets the highlight.
 */
package com.alvatix.yinuo.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The letter index beside the city list: draws its titles top to bottom and reports the one under
 * the finger while it is touched.
 */
public class SliderBar extends View {

    /**
     * Gets the index and text of the slot the finger has entered; it is not called again while the
     * finger stays in that slot.
     */
    public interface OnSliderBarCheckListener {
        void onSliderBarCheck(int position, String title);
    }

    /**
     * setTitles stores a copy, so later changes to the caller's list do not change the bar.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    private OnSliderBarCheckListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted slot; -1 when no slot is touched.
     */
    private int mChecked = -1;

    public SliderBar(Context context) {
        this(context, null);
    }

    public SliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With centre alignment, the x given to drawText is the middle of the bar.
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels with scaledDensity, so the letters follow the user's font size.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSliderBarCheckListener(OnSliderBarCheckListener listener) {
        mListener = listener;
    }

    public void setTitles(ArrayList<String> titles) {
        mTitles = new ArrayList<>(titles);
        mChecked = -1;
        invalidate();
    }

    /** The height of one title's slot: the bar split evenly, at most twice the text size. */
    private float slot() {
        if (mTitles.isEmpty()) {
            return 0;
        }
        // E.g. with 36px text the cap is 72px. A 600px bar with 20 titles gives 30px slots; with 5
        // titles, 120px is capped to 72 and the titles gather at the top.
        return Math.min((float) getHeight() / mTitles.size(), mPaint.getTextSize() * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = slot();
        for (int i = 0; i < mTitles.size(); i++) {
            mPaint.setColor(i == mChecked ? 0xFF2B6DF4 : 0xFF666666);
            // The baseline is the slot's middle plus half the text size. With 30px slots and 36px
            // text, title i sits at 30i + 33.
            canvas.drawText(mTitles.get(i), getWidth() / 2f, slot * i + (slot + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float slot = slot();
        // The slot is 0 with no titles, or with no height yet, so touches are refused rather than
        // divided by zero.
        if (slot == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Truncation picks the slot, e.g. y 95 with 30px slots gives 3. A touch below the
                // last slot falls outside and is ignored.
                int position = (int) (event.getY() / slot);
                if (position >= 0 && position < mTitles.size() && position != mChecked) {
                    mChecked = position;
                    invalidate();
                    if (mListener != null) {
                        mListener.onSliderBarCheck(position, mTitles.get(position));
                    }
                }
                // Returning true keeps the following move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight but does not tell the listener.
                mChecked = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
