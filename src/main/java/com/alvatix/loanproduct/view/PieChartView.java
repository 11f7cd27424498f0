/*
 * Draws an animated ring gauge: a shadowed background disc, a tinted inner disc, a gradient arc
 * and a white centre disc, all stacked around the view centre. The constructor reads sizes from
 * dimension resources. Paints and geometry are rebuilt from the measured size on every measure
 * pass. Callers set the total with setAll and then call start with a part of it; onDraw then grows
 * the arc frame by frame until it reaches that share of 360 degrees.
 */
package com.alvatix.loanproduct.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.alvatix.loanproduct.R;

public class PieChartView extends View {

    private Paint mCenterPaint;
    private Paint mOutPaint;
    private int mWidth;
    private int mHeight;
    private RectF mOutRectF;
    private Paint mProgressPaint;
    private RectF mProgressRectF;
    private Matrix mMatrix;
    private Paint mBacPaint;
    /**
     * Starts at a full circle, so the whole ring is drawn until start is called.
     */
    private double currentArc = 360;
    private int mOutRadios;
    private int mStrockWidth;
    private RectF oval;
    private int mCurrentPaintCounts;
    private boolean isStart;
    private int mCenterRadios;
    private int mCenterProgressRadios;
    private int mTopProgressRadios;
    private int mProgressStrokeWidth;
    private int mMaxArc;
    private int mTopPadding;
    private int mMax;
    private Context mContext;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mTopPadding = getResources().getDimensionPixelSize(R.dimen.pie_chart_view_padding_top);
        mCenterRadios = getResources().getDimensionPixelSize(R.dimen.pie_chart_view_center_radios);
        mTopProgressRadios = getResources().getDimensionPixelSize(R.dimen.pie_chart_view_top_center_radios);
        mCenterProgressRadios = getResources().getDimensionPixelSize(R.dimen.pie_chart_view_center_progress_radios);
        mProgressStrokeWidth=getResources().getDimensionPixelSize(R.dimen.pie_chart_view_center_radios_stroke);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        init();
    }

    /**
     * Called from every onMeasure, so the gradient centre and the rotation pivot follow the latest
     * measured size; it must run before onDraw uses the paints.
     */
    private void init() {
        mOutPaint = new Paint();
        mOutPaint.setAntiAlias(true);
        mStrockWidth = getResources().getDimensionPixelSize(R.dimen.stroke_width);
        // The software layer lets the background paint's shadow layer render on a circle, which
        // hardware acceleration does not draw on older platform versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The colours run start, end, start, so the sweep ends on the colour it began with and the
        // ring has no seam at the 0 degree line.
        SweepGradient gradient = new SweepGradient(mWidth / 2, mHeight / 2, new int[]{  mContext.getResources().getColor(R.color.color_amount_ascension_circle_start), mContext.getResources().getColor(R.color.color_amount_ascension_circle_end),mContext.getResources().getColor(R.color.color_amount_ascension_circle_start)}, null);
        mOutPaint.setShader(gradient);
        mOutPaint.setStyle(Paint.Style.STROKE);
        mOutPaint.setStrokeWidth(mProgressStrokeWidth);
        mOutPaint.setStrokeCap(Paint.Cap.ROUND);
        // The background disc radius leaves mTopPadding free for its shadow, whose blur radius is
        // that same value.
        mOutRadios = mHeight / 2 - mTopPadding;
        mOutRectF = new RectF(mWidth / 2 - mHeight / 2, 0, mWidth / 2 + mHeight / 2, mHeight);
        mProgressRectF = new RectF(mWidth / 2 - mCenterProgressRadios, mHeight / 2 - mCenterProgressRadios, mWidth / 2 + mCenterProgressRadios, mHeight / 2 + mCenterProgressRadios);
        mMatrix = new Matrix();
        // Rotating by -90 degrees about the centre moves angle 0 from three o'clock to twelve
        // o'clock, so the arc and the gradient seam start at the top.
        mMatrix.postRotate(-90, mWidth / 2, mHeight / 2);
        mBacPaint = new Paint();
        mBacPaint.setAntiAlias(true);
        mBacPaint.setColor(Color.parseColor("#f7f7fa"));
        mBacPaint.setShadowLayer(mTopPadding, 0, 0, Color.parseColor("#f7f7fa"));
        mCenterPaint = new Paint();
        mCenterPaint.setAntiAlias(true);
        mCenterPaint.setColor(Color.WHITE);
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(Color.parseColor("#eff3ff"));
        oval = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onMeasure has stored a nonzero height.
        if (mHeight > 0) {
            canvas.concat(mMatrix);
            canvas.drawCircle(mWidth / 2, mHeight / 2, mOutRadios, mBacPaint);
            canvas.drawCircle(mWidth / 2, mHeight / 2, mCenterProgressRadios-mStrockWidth, mProgressPaint);
            // Widening the oval by half the stroke puts the stroke between mCenterRadios and
            // mCenterRadios plus the stroke width, just outside the white centre disc drawn
            // afterwards.
            oval.set(mWidth / 2 - mCenterRadios - mProgressStrokeWidth/2, mHeight / 2 - mCenterRadios - mProgressStrokeWidth/2, mWidth / 2 + mCenterRadios + mProgressStrokeWidth/2, mHeight / 2 + mCenterRadios + mProgressStrokeWidth/2);
            // A sweep of -currentArc starting at currentArc ends at 0, so the arc covers top
            // clockwise to currentArc.
            canvas.drawArc(oval, (float) currentArc, (float) -currentArc, false, mOutPaint);
            canvas.drawCircle(mWidth / 2, mHeight / 2, mCenterRadios, mCenterPaint);
        }
        // The check uses the arc drawn in this frame, so the last step can pass mMaxArc, and one
        // more frame is requested after isStart turns false.
        if (isStart) {
            if (currentArc < mMaxArc) {
                mCurrentPaintCounts += 1;
                currentArc = getCurrentArc(mCurrentPaintCounts);
            } else {
                isStart = false;
            }
            invalidate();
        }
    }

    /**
     * mMaxArc is count's share of 360, truncated to int: count 3 with setAll(4) gives 270. setAll
     * needs a nonzero total first, and currentArc 0 restarts from an empty ring.
     */
    public void start(int count) {
        mMaxArc = (int) ((double) (360 * count) / mMax);
        currentArc = 0;
        mCurrentPaintCounts = 0;
        isStart = true;
        invalidate();
    }

    /**
     * Quadratic ease-in over 50 steps: step 25 gives 90 degrees and step 50 gives 360. With
     * mMaxArc 180, step 35 gives 176.4 and step 36 gives about 186.6, where the animation stops.
     */
    public double getCurrentArc(double paintCounts) {
        return Math.pow(paintCounts / 50, 2) * 360;
    }

    public void setAll(int max) {
        this.mMax = max;
    }
}
