package com.alvatix.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items scroll past a middle row between two lines, and the scroll always comes
 * to rest with one item in that row, which is the selected one. {@link #setOffset(int)} sets how many rows show
 * above and below it.
 * <p>
 * Indexes are positions in the list given to {@link #setItems(List)}. The listener hears of a selection made
 * by the user (a scroll that comes to rest on another item, or a tap on an item); setItems and
 * {@link #setSeletion(int)} do not call it.
 */
public class WheelView extends ScrollView {

    /**
     * Told of the item the user selected.
     */
    public interface OnWheelViewListener {
        /**
         * @param selectedIndex index of the item in the list given to setItems
         */
        void onSelected(int selectedIndex, String item, WheelView wheelView);
    }

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_LINE = 0xFFE5E5E5;
    /** Poll interval while waiting for a scroll or fling to end. */
    private static final int CHECK_DELAY = 50;

    private final LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private int mOffset = 1;
    private int mSelectedIndex;
    /** The scroll must be brought to the selected item at the next layout. */
    private boolean mScrollPending;
    private OnWheelViewListener mListener;

    private int mLastScrollY = -1;
    private int mSnapTarget = -1;
    private final Runnable mScrollChecker = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastScrollY) {
                // Still moving.
                mLastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            int index = indexAt(y);
            int target = index * mItemHeight;
            if (target != y && target != mSnapTarget) {
                mSnapTarget = target;
                smoothScrollTo(0, target);
                postDelayed(this, CHECK_DELAY);
                return;
            }
            if (target != y) {
                scrollTo(0, target);
            }
            mLastScrollY = -1;
            mSnapTarget = -1;
            if (index != mSelectedIndex) {
                select(index);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mLinePaint.setColor(COLOR_LINE);
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Number of rows shown above (and below) the selected one. The wheel is (2 * offset + 1) rows tall.
     */
    public void setOffset(int offset) {
        mOffset = Math.max(0, offset);
        rebuild();
        requestLayout();
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mSelectedIndex = 0;
        rebuild();
    }

    /**
     * Selects the item at {@code position} and scrolls it into the middle row.
     */
    public void setSeletion(int position) {
        if (mItems.isEmpty()) {
            return;
        }
        mSelectedIndex = Math.max(0, Math.min(position, mItems.size() - 1));
        scrollToSelected();
    }

    /**
     * The selected item, or null when there are no items.
     */
    public String getSeletedItem() {
        if (mItems.isEmpty()) {
            return null;
        }
        return mItems.get(mSelectedIndex);
    }

    /**
     * Index of the selected item in the list given to setItems.
     */
    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    private void rebuild() {
        removeCallbacks(mScrollChecker);
        mLastScrollY = -1;
        mSnapTarget = -1;
        mContainer.removeAllViews();
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createRow(""));
        }
        for (int i = 0; i < mItems.size(); i++) {
            final int index = i;
            TextView row = createRow(mItems.get(i));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap chooses the item even when it already is the selected one.
                    removeCallbacks(mScrollChecker);
                    mSelectedIndex = index;
                    smoothScrollTo(0, index * mItemHeight);
                    select(index);
                }
            });
            mContainer.addView(row);
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createRow(""));
        }
        scrollToSelected();
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setEllipsize(TextUtils.TruncateAt.END);
        row.setText(text);
        return row;
    }

    private void scrollToSelected() {
        mScrollPending = true;
        if (getHeight() > 0 && mContainer.getHeight() > 0) {
            scrollTo(0, mSelectedIndex * mItemHeight);
        }
        refreshRows(mSelectedIndex);
        requestLayout();
    }

    private void select(int index) {
        mSelectedIndex = index;
        refreshRows(index);
        if (mListener != null) {
            mListener.onSelected(index, mItems.get(index), this);
        }
    }

    /** Index of the item in the middle row at scroll position y. */
    private int indexAt(int y) {
        if (mItems.isEmpty()) {
            return 0;
        }
        int index = Math.round(y / (float) mItemHeight);
        return Math.max(0, Math.min(index, mItems.size() - 1));
    }

    /** Marks the item in the middle row. */
    private void refreshRows(int middleIndex) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView row = (TextView) mContainer.getChildAt(i);
            boolean middle = i - mOffset == middleIndex;
            row.setTextColor(middle ? COLOR_SELECTED : COLOR_NORMAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, middle ? 17 : 15);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mScrollPending) {
            mScrollPending = false;
            scrollTo(0, mSelectedIndex * mItemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshRows(indexAt(t));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mScrollChecker);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Waits for the fling to end, then snaps to the nearest item.
            mLastScrollY = -1;
            mSnapTarget = -1;
            removeCallbacks(mScrollChecker);
            postDelayed(mScrollChecker, CHECK_DELAY);
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is in content coordinates, so the lines follow the scroll to stay on the middle row.
        int top = getScrollY() + mOffset * mItemHeight;
        int bottom = top + mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollChecker);
        super.onDetachedFromWindow();
    }
}
