/*
 * Shows the membership rules as fixed layout content under the member_rule title; nothing is
 * loaded.
 */
package com.alvatix.yinuo.usercenter.mambercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.velbetia.fire.R;

/**
 * 会员规则: how levels and 诺豆 are earned.
 */
public class UserMemberCenterRuleActivity extends BaseActivity<UserMemberCenterRuleActivity, BasePresenter<UserMemberCenterRuleActivity>> {

    @Override
    protected BasePresenter<UserMemberCenterRuleActivity> createPresenter() {
        // Null because the screen only shows fixed layout text and has no presenter.
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.member_rule);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center_rule);
    }
}
