package com.alvatix.yinuo.misc.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velbetia.fire.R;

/**
 * A screen's title bar: a back arrow on the left, the title in the centre and an optional text
 * action on the right. BaseActivity puts one above its layouts; layouts can also carry their own
 * (attributes titleBarText, titleBarRightText, titleBarRightTextColor, titleBarShowBack).
 */
public class TitleBar extends FrameLayout {

    /**
     * Told when the right-hand text is clicked.
     */
    public interface OnTitleClickListener {
        void onRightTextClicked(View view);
    }

    private final int mBarHeight;
    private final BackArrowView mBackView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private View mTitleLayoutView;
    private Activity mBackActivity;
    private View.OnClickListener mOnBackClickListener;
    private OnTitleClickListener mOnTitleClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        int padding = getResources().getDimensionPixelSize(R.dimen.base_title_padding);
        int titleColor = getResources().getColor(R.color.base_title_text);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.base_title_bar_background));
        }

        mBackView = new BackArrowView(context);
        mBackView.setColor(titleColor);
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClick(v);
                } else if (mBackActivity != null) {
                    mBackActivity.finish();
                }
            }
        });
        addView(mBackView, new LayoutParams(mBarHeight, mBarHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(titleColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.base_title_text_size));
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Leaves room for the back arrow and the right-hand text on both sides, so the title stays
        // centred.
        titleParams.leftMargin = mBarHeight * 2;
        titleParams.rightMargin = mBarHeight * 2;
        addView(mTitleView, titleParams);

        mRightView = new TextView(context);
        mRightView.setTextColor(getResources().getColor(R.color.base_title_right_text));
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.base_title_right_text_size));
        mRightView.setSingleLine();
        mRightView.setGravity(Gravity.CENTER);
        mRightView.setPadding(padding, 0, padding, 0);
        mRightView.setVisibility(GONE);
        mRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTitleClickListener != null) {
                    mOnTitleClickListener.onRightTextClicked(v);
                }
            }
        });
        addView(mRightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mBarHeight,
                Gravity.END | Gravity.CENTER_VERTICAL));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            setTitle(a.getString(R.styleable.TitleBar_titleBarText));
            setRightText(a.getString(R.styleable.TitleBar_titleBarRightText));
            if (a.hasValue(R.styleable.TitleBar_titleBarRightTextColor)) {
                setRightTextColor(a.getColor(R.styleable.TitleBar_titleBarRightTextColor, 0));
            }
            setBackIconShow(a.getBoolean(R.styleable.TitleBar_titleBarShowBack, true));
            a.recycle();
        }
    }

    /**
     * A bar whose height is not fixed by its layout gets the standard title bar height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mBarHeight + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Colours the title and the back arrow.
     */
    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
        mBackView.setColor(color);
    }

    public void setBackIconShow(boolean show) {
        mBackView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The back arrow finishes this activity (unless a back listener is set).
     */
    public void setBackUseActivity(Activity activity) {
        mBackActivity = activity;
    }

    /**
     * The back arrow calls this listener instead of finishing the activity.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        mOnBackClickListener = listener;
    }

    /**
     * Shows the text on the right; null or empty hides it.
     */
    public void setRightText(String text) {
        mRightView.setText(text);
        mRightView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextColor(int color) {
        mRightView.setTextColor(color);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mOnTitleClickListener = listener;
    }

    /**
     * Puts a custom view (e.g. a search field) in place of the title text. A view set earlier is
     * removed.
     */
    public void setTitleLayoutView(View view, FrameLayout.LayoutParams params) {
        if (mTitleLayoutView != null) {
            removeView(mTitleLayoutView);
        }
        mTitleLayoutView = view;
        mTitleView.setVisibility(GONE);
        addView(view, params);
    }

    /**
     * The back arrow: a chevron drawn in the title colour, centred in a square touch area.
     */
    private static class BackArrowView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final float mArrowWidth;
        private final float mArrowHeight;

        BackArrowView(Context context) {
            super(context);
            mArrowWidth = getResources().getDimension(R.dimen.base_title_back_width);
            mArrowHeight = getResources().getDimension(R.dimen.base_title_back_height);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(getResources().getDimension(R.dimen.base_title_back_stroke));
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        void setColor(int color) {
            mPaint.setColor(color);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            mPath.reset();
            mPath.moveTo(centerX + mArrowWidth / 2, centerY - mArrowHeight / 2);
            mPath.lineTo(centerX - mArrowWidth / 2, centerY);
            mPath.lineTo(centerX + mArrowWidth / 2, centerY + mArrowHeight / 2);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
