/*
 * Shows the about screen: the app version, the WxName and ServicePhone values, and entries for
 * privacy policy, disclaimer, encouragement and update check. init binds the views and builds a
 * red dot whose visibility follows the "isShowRead" preference. initEvents makes the presenter the
 * click listener of all four entries and formats the version line. setData fills in the two texts
 * from an AboutModel, and getPhone reads the phone back from the view, so callers get whatever the
 * view last displayed.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.AppUtil;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.model.usercenter.AboutModel;
import com.alvatix.yinuo.usercenter.presenter.UserAboutPresenter;

/**
 * 关于我们界面
 */

public class UserAboutActivity extends BaseActivity<UserAboutActivity, UserAboutPresenter> {

    /**
     * These clickable entries share one listener, the presenter.
     */
    private FrameLayout mPrivacyPolicy, mDisclaimer;
    private RelativeLayout mCheckUpdate;
    /**
     * mPhoneTv also serves as the storage for the number that getPhone returns.
     */
    private TextView mVersionTextView,mWxGzhTv,mPhoneTv;
    private View mEncourageView;
    private View mRedPoint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_about);
    }

    @Override
    protected void init() {
        mWxGzhTv = findViewById(R.id.tv_wx_gzh);
        mPhoneTv = findViewById(R.id.tv_phone);
        mPrivacyPolicy = findViewById(R.id.fl_privacy_policy);
        mDisclaimer = findViewById(R.id.fl_disclaimer);
        mVersionTextView = findViewById(R.id.tv_version);
        mEncourageView = findViewById(R.id.fl_encourage_us);
        mCheckUpdate = findViewById(R.id.rl_check_update);
        mRedPoint = findViewById(R.id.view_red_point);
        //设置小红点的大小和颜色
        int mRadius = getResources().getDimensionPixelSize(R.dimen.find_red_radio_point_width);
        int mRedPointColor = getResources().getColor(R.color.find_sign_red_background);
        mRedPoint.setBackground(DrawableUtil.getShapeDrawable(mRadius, mRedPointColor));
        // With the default of false, the dot stays hidden until the flag has been saved as true.
        if (PrefUtils.getBoolean("isShowRead", false)) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        // One presenter instance is the listener for all four views.
        mPrivacyPolicy.setOnClickListener(mPresenter);
        mDisclaimer.setOnClickListener(mPresenter);
        mEncourageView.setOnClickListener(mPresenter);
        mCheckUpdate.setOnClickListener(mPresenter);

        // The version string resource is formatted with the value from AppUtil.getVersionName.
        mVersionTextView.setText(getResources().getString(R.string.version, AppUtil.getVersionName(UserAboutActivity.this)));
    }

    @Override
    protected UserAboutPresenter createPresenter() {
        return new UserAboutPresenter();
    }

    /**
     * Null or empty values keep the current text, through TextUtils.isEmpty. The response itself
     * must not be null, because its getters are called directly.
     */
    public void setData(AboutModel response) {
        if(!TextUtils.isEmpty(response.getWxName())){
            mWxGzhTv.setText(response.getWxName());
        }
        if(!TextUtils.isEmpty(response.getServicePhone())){
            mPhoneTv.setText(response.getServicePhone());
        }
    }

    /**
     * Returns the trimmed displayed text, which is the layout's own text until setData has written
     * a non-empty phone.
     */
    public String getPhone() {
        return mPhoneTv.getText().toString().trim();
    }
}
