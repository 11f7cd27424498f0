package com.alvatix.yinuo.misc.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout in which at most one {@link RadioLayout} is checked. The items may sit at any
 * depth (e.g. rows of items added later with {@link #addView(View)}); their position is their
 * order in the layout, counting hidden items too. Items inside a nested RadioLayoutGroup belong
 * to that group.
 * <p>
 * Tapping an item checks it and calls the {@link OnCheckedChangeListener}, also when the item was
 * already checked. {@link #setCheckItem(int)} calls the listener only when the check changes, and
 * {@link RadioLayout#setChecked(boolean)} never does. A group bound to a ViewPager with
 * {@link #setCheckWithViewPager(ViewPager)} keeps item and page positions the same.
 */
public class RadioLayoutGroup extends LinearLayout {

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private ViewPager mViewPager;
    private boolean mScrollAnimal = true;

    public RadioLayoutGroup(Context context) {
        super(context);
    }

    public RadioLayoutGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioLayoutGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called when an item is tapped, or checked through {@link #setCheckItem(int)} or the bound
     * ViewPager.
     */
    public interface OnCheckedChangeListener {
        /**
         * @param viewId   id of the checked item
         * @param position position of the checked item in the group
         */
        void onCheckedChanged(int viewId, int position);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Binds the group to viewPager: checking item n shows page n, and showing page n checks item n.
     * The item of the pager's current page is checked at once.
     */
    public void setCheckWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCheckItem(position);
            }
        });
        setCheckItem(viewPager.getCurrentItem());
    }

    /**
     * Whether a check moves the bound ViewPager with a smooth scroll (default) or jumps.
     */
    public void setScrollAnimal(boolean scrollAnimal) {
        mScrollAnimal = scrollAnimal;
    }

    /**
     * Checks the item at position and unchecks the others. When this changes the check, the bound
     * ViewPager follows and the listener is called. A position with no item is ignored.
     */
    public void setCheckItem(int position) {
        List<RadioLayout> items = getRadioLayouts();
        if (position < 0 || position >= items.size()) {
            return;
        }
        RadioLayout item = items.get(position);
        if (item.isChecked() && getCheckPositon() == position) {
            return;
        }
        check(item, position);
    }

    /**
     * Position of the checked item, or -1 when none is checked.
     */
    public int getCheckPositon() {
        List<RadioLayout> items = getRadioLayouts();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Id of the checked item, or {@link View#NO_ID} when none is checked.
     */
    public int getCheckViewId() {
        for (RadioLayout item : getRadioLayouts()) {
            if (item.isChecked()) {
                return item.getId();
            }
        }
        return View.NO_ID;
    }

    /**
     * A tap on one of the items.
     */
    void onChildTouched(RadioLayout child) {
        int position = getRadioLayouts().indexOf(child);
        if (position >= 0) {
            check(child, position);
        }
    }

    /**
     * An item was checked: the others are unchecked.
     */
    void onChildChecked(RadioLayout child) {
        for (RadioLayout item : getRadioLayouts()) {
            if (item != child && item.isChecked()) {
                item.setChecked(false);
            }
        }
    }

    private void check(RadioLayout item, int position) {
        item.setChecked(true);
        // setChecked does not reach the group while the item is being added, so uncheck here too.
        onChildChecked(item);
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && position < adapter.getCount()) {
                mViewPager.setCurrentItem(position, mScrollAnimal);
            }
        }
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(item.getId(), position);
        }
    }

    /**
     * The items of this group in layout order.
     */
    private List<RadioLayout> getRadioLayouts() {
        List<RadioLayout> items = new ArrayList<>();
        collect(this, items);
        return items;
    }

    private static void collect(ViewGroup parent, List<RadioLayout> items) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioLayout) {
                items.add((RadioLayout) child);
            } else if (child instanceof ViewGroup && !(child instanceof RadioLayoutGroup)) {
                collect((ViewGroup) child, items);
            }
        }
    }
}
