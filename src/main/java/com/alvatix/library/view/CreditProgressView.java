/*
 * Draws a fixed ring with a 90-degree arc on top, and a repeating ValueAnimator moves the arc's
 * start angle. Each animation frame writes mAngle and calls invalidate, and onDraw reads mAngle to
 * place the arc. onStart builds a new animator that carries on from the current angle, and onStop
 * cancels it and drops it. Detaching from the window also calls onStop. Without a fixed size from
 * the parent, the view asks for 48dp in each direction.
 */
package com.alvatix.library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring with an arc that keeps going round it, the busy sign of a credit check card. The owner starts the
 * animation with {@link #onStart()} and stops it with {@link #onStop()}, following its own lifecycle.
 */
public class CreditProgressView extends View {

    private static final int COLOR_TRACK = 0xFFE8EEF9;
    private static final int COLOR_ARC = 0xFF2B6DF4;
    /** Length of the moving arc, in degrees. */
    private static final float SWEEP = 90f;
    /** Time of one turn, in ms. */
    private static final long TURN_DURATION = 1200;

    /**
     * Both paints get the same stroke width in the constructor; only the arc paint has round caps.
     */
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final int mDefaultSize;
    /**
     * Null before onStart and after onStop, so a fresh animator is built on every start.
     */
    private ValueAnimator mAnimator;
    /** Start angle of the arc. */
    private float mAngle;

    public CreditProgressView(Context context) {
        this(context, null);
    }

    public CreditProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Stroke is 3dp; at density 2 that is 6px.
        float stroke = 3 * density;
        mDefaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(COLOR_TRACK);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(COLOR_ARC);
    }

    /**
     * Starts turning the arc (again) from where it is.
     */
    public void onStart() {
        // Stops a second animator from being stacked on one that is still running.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        // Captured so the turn resumes where onStop left it; from 300 with an animated value of
        // 100, the angle is (300 + 100) % 360 = 40.
        final float from = mAngle;
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(TURN_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The modulo keeps the angle in [0, 360) however far from and the animated value
                // add up.
                mAngle = (from + (float) animation.getAnimatedValue()) % 360f;
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Stops the arc where it is.
     */
    public void onStop() {
        if (mAnimator != null) {
            // Cancelling leaves mAngle at its last value, so the arc stays drawn where it stopped.
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the 48dp default for wrap_content, caps it under an at-most limit and
        // gives way to an exact size.
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half of it keeps the whole stroke
        // inside the content area.
        float inset = mArcPaint.getStrokeWidth() / 2;
        // The smaller content side gives a circle; a 200 by 120 content area gives size 120 and
        // shifts the ring 40px right to centre it.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // With no content area left after padding, nothing is drawn.
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(mBounds, 0, 360, false, mTrackPaint);
        // drawArc measures angles from three o'clock, so minus 90 puts angle 0 at twelve o'clock,
        // and the arc sweeps clockwise from there.
        canvas.drawArc(mBounds, mAngle - 90, SWEEP, false, mArcPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the infinite animation when the view leaves the window; the owner must call onStart
        // again after it is attached.
        onStop();
        super.onDetachedFromWindow();
    }
}
