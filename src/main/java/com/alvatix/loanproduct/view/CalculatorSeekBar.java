package com.alvatix.loanproduct.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * The amount slider of the loan calculator: a SeekBar whose steps are everySeek apart, starting
 * at min. It starts at its last step (the highest amount).
 */
public class CalculatorSeekBar extends FrameLayout {

    private SeekBar mSeekBar;
    private int mMin;
    private int mEverySeek = 1;
    private OnSeekChangeListener mListener;

    public interface OnSeekChangeListener {
        void onSeek(int progress, int everySeek);
    }

    public CalculatorSeekBar(Context context) {
        this(context, null);
    }

    public CalculatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSeekBar = new SeekBar(context);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    mListener.onSeek(progress, mEverySeek);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * A range of min to max in steps of step; the steps that fit whole in the range are offered.
     */
    public void setMinMax(int min, int max, int step) {
        mMin = min;
        mEverySeek = step > 0 ? step : 1;
        mSeekBar.setMax(Math.max(0, (max - min) / mEverySeek));
        mSeekBar.setProgress(mSeekBar.getMax());
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }

    public int getEverySeek() {
        return mEverySeek;
    }

    public int getMin() {
        return mMin;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }
}
