package com.alvatix.yinuo.misc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can be checked, used as a tab, a radio item or a check box (its content,
 * e.g. a FontIcon and a TextView with id tv_text, is laid out by the layout file).
 * <p>
 * Its checked state is shown through the view states: it and all its children are selected
 * while checked (so selectors may use state_selected), it reports state_checked itself, and
 * Checkable children such as {@link FontIcon} are checked with it. In XML the start state is
 * {@code android:checked="true"}.
 * <p>
 * A tap calls the {@link OnTouchCheckListener} when there is one and changes nothing else: the
 * listener decides. Without a listener, a RadioLayout inside a {@link RadioLayoutGroup} becomes
 * the group's checked item, and one outside any group toggles.
 */
public class RadioLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;
    private OnTouchCheckListener mOnTouchCheckListener;

    public RadioLayout(Context context) {
        this(context, null);
    }

    public RadioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        boolean checked = array.getBoolean(0, false);
        array.recycle();
        if (checked) {
            setChecked(true);
        }
    }

    /**
     * Called when the user taps a RadioLayout that has this listener.
     */
    public interface OnTouchCheckListener {
        /**
         * @param id the id of the tapped RadioLayout
         */
        void onTouchChecked(int id);
    }

    public void setOnTouchCheckListener(OnTouchCheckListener listener) {
        mOnTouchCheckListener = listener;
    }

    @Override
    public boolean performClick() {
        if (mOnTouchCheckListener != null) {
            mOnTouchCheckListener.onTouchChecked(getId());
        } else {
            RadioLayoutGroup group = getGroup();
            if (group != null) {
                group.onChildTouched(this);
            } else {
                toggle();
            }
        }
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Checks or unchecks this item. Checking an item of a {@link RadioLayoutGroup} unchecks the
     * group's other items; it does not call the group's listener.
     */
    @Override
    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        setSelected(checked);
        checkChildren(this, checked);
        refreshDrawableState();
        if (checked) {
            RadioLayoutGroup group = getGroup();
            if (group != null) {
                group.onChildChecked(this);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A child added later follows the current state.
        child.setSelected(mChecked);
        if (child instanceof Checkable) {
            ((Checkable) child).setChecked(mChecked);
        } else if (child instanceof ViewGroup) {
            checkChildren((ViewGroup) child, mChecked);
        }
    }

    /**
     * The nearest RadioLayoutGroup this item sits in, or null.
     */
    RadioLayoutGroup getGroup() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof RadioLayoutGroup) {
                return (RadioLayoutGroup) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    private static void checkChildren(ViewGroup parent, boolean checked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                checkChildren((ViewGroup) child, checked);
            }
        }
    }
}
