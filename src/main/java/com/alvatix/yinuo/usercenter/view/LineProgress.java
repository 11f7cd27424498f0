/*
 * Draws a progress bar: each draw fills the padded area with a rounded gradient track, then
 * overlays a rounded bar whose width is the progress share of that area. Setters store the colours
 * or the progress and call invalidate so the next draw uses them.
 */
package com.alvatix.yinuo.usercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar: the track is a horizontal gradient between two colours, the part done
 * (0-100 percent) is drawn over it in the progress colour.
 */
public class LineProgress extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Equal start and end colours give a flat grey track until setShaderBgColor is called.
     */
    private int mStartColor = 0xFFDDDDDD;
    private int mEndColor = 0xFFDDDDDD;
    private int mProgress;

    public LineProgress(Context context) {
        this(context, null);
    }

    public LineProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The progress bar is white until setProgressColor is called.
        mProgressPaint.setColor(Color.WHITE);
    }

    public void setShaderBgColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    /**
     * @param progress percent done; kept within 0..100
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 is kept as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding is taken off both axes, so the bar is drawn only inside it.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when padding takes all the space, the size is zero or negative and
        // nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A radius of half the height gives fully round ends.
        float radius = height / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The gradient is built on each draw because the width and colours may have changed since
        // the last one; it runs across the padded width and clamps outside it.
        mBgPaint.setShader(new LinearGradient(left, 0, left + width, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        // At 0 the bar is skipped entirely.
        if (mProgress > 0) {
            // With a width of 200 and progress 30 the bar ends at left + 60.
            mRect.set(left, top, left + width * mProgress / 100f, top + height);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
