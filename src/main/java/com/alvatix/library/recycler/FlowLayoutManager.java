package com.alvatix.library.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays rows out like words in a paragraph: left to right, wrapping to a new line when the next one does not
 * fit. Meant for short lists of tags: all items are laid out at once, and the list scrolls vertically when it
 * is taller than the RecyclerView.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean mAutoMeasure;
    /** How far the content is scrolled up, in px. */
    private int mVerticalOffset;
    /** Height of all the lines plus the vertical padding. */
    private int mContentHeight;

    /**
     * @param autoMeasure true lets the RecyclerView take its size from the laid out items, so a
     *                    wrap_content RecyclerView is exactly as tall as its lines
     */
    public FlowLayoutManager(Context context, boolean autoMeasure) {
        mAutoMeasure = autoMeasure;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return mAutoMeasure;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            mVerticalOffset = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // A new line starts when the item does not fit, unless it is alone on its line.
            if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        mContentHeight = y + lineHeight + getPaddingBottom();
        // Keeps the old scroll position as far as the new content allows.
        int offset = Math.min(mVerticalOffset, getMaxOffset());
        mVerticalOffset = 0;
        if (offset > 0) {
            offsetChildrenVertical(-offset);
            mVerticalOffset = offset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mVerticalOffset + dy, getMaxOffset()));
        int consumed = target - mVerticalOffset;
        if (consumed != 0) {
            offsetChildrenVertical(-consumed);
            mVerticalOffset = target;
        }
        return consumed;
    }

    private int getMaxOffset() {
        return Math.max(0, mContentHeight - getHeight());
    }
}
