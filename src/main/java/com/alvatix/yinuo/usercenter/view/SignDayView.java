package com.alvatix.yinuo.usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.model.usercenter.SignDayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到日历: one cell a day of the sign-in cycle ("+amount" over "第n天"), signed days filled with
 * the theme colour. Today is the first day not yet signed until it is: the user signs here
 * ({@link #setTodaySign}) or the server's days mark today (isToday) signed.
 */
public class SignDayView extends LinearLayout {

    private List<SignDayModel.SignDaysBean> mDays = new ArrayList<>();
    private boolean mTodaySign;
    /** The day signed here, -1 until the user signs. */
    private int mSignedIndex = -1;

    public SignDayView(Context context) {
        this(context, null);
    }

    public SignDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<SignDayModel.SignDaysBean> days) {
        mDays = days == null ? new ArrayList<SignDayModel.SignDaysBean>() : days;
        for (int i = 0; i < mDays.size(); i++) {
            if (mDays.get(i).isToday() && mDays.get(i).isSign()) {
                mTodaySign = true;
                mSignedIndex = i;
            }
        }
        show();
    }

    public boolean isTodaySign() {
        return mTodaySign;
    }

    public void setTodaySign(boolean todaySign) {
        mSignedIndex = todaySign ? (mTodaySign ? mSignedIndex : firstUnsigned()) : -1;
        mTodaySign = todaySign;
        show();
    }

    /**
     * @return the 诺豆 that signing today gives; 0 when today is signed or the cycle is done
     */
    public int getTodaySign() {
        int today = firstUnsigned();
        return mTodaySign || today >= mDays.size() ? 0 : mDays.get(today).getAmount();
    }

    /**
     * @return the 诺豆 of the day after today; 0 when today ends the cycle
     */
    public int getTomorrowSign() {
        int next = (mTodaySign ? mSignedIndex : firstUnsigned()) + 1;
        return next >= mDays.size() ? 0 : mDays.get(next).getAmount();
    }

    private int firstUnsigned() {
        int i = 0;
        while (i < mDays.size() && mDays.get(i).isSign()) {
            i++;
        }
        return i;
    }

    private void show() {
        removeAllViews();
        int radius = getResources().getDimensionPixelSize(R.dimen.radio_3);
        for (int i = 0; i < mDays.size(); i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            cell.setText(getContext().getString(R.string.sign_day_cell, mDays.get(i).getAmount(), i + 1));
            boolean done = mDays.get(i).isSign() || i == mSignedIndex;
            cell.setTextColor(getResources().getColor(done ? R.color.white : R.color.color_666));
            cell.setBackground(DrawableUtil.getShapeDrawable(radius,
                    getResources().getColor(done ? R.color.color_theme : R.color.color_eee)));
            cell.setSelected(done);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = params.rightMargin = radius;
            addView(cell, params);
        }
    }
}
