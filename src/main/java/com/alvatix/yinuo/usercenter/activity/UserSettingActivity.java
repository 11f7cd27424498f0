/*
 * The settings screen. Its two views share one click handler: the password row opens
 * RegisterActivity with type 1, and the logout button ends the session and goes back to the home
 * tab.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.login.RegisterActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.utils.IntentUtil;
import com.velbetia.fire.R;

/**
 * 设置: change the password (RegisterActivity type 1) or log out, which forgets the user and the
 * stored token and uid, and returns to the home tab.
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected void init() {
        findViewById(R.id.rl_update_password).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    /**
     * Tells the two clickable views apart by id; a click on any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_update_password) {
            IntentUtil.startActivity(this, RegisterActivity.class, 1);
        } else if (v.getId() == R.id.btn_logout) {
            // The in-memory user, the stored token and the uid are all cleared before MainActivity
            // starts, so the old session is gone by the time the home screen opens.
            UserManager.getInstance().clearModel();
            PrefUtils.putString("token", null);
            // The uid is reset to 0 rather than removed.
            PrefUtils.putInt("uid", 0);
            // The 0 selects the home tab of MainActivity.
            IntentUtil.startActivity(this, MainActivity.class, 0);
            // finish() takes the settings screen off the back stack, so Back does not return to it
            // after logout.
            finish();
        }
    }
}
