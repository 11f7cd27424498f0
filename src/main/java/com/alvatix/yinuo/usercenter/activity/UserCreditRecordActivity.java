/*
 * Hosts a single UserCreditRecordFragment created from the "type" extra and added into fl_content,
 * with no presenter of its own. Re-delivery through onNewIntent resets the fragment's status.
 * refreshData and getReporInfo only forward to the fragment once init has created it. Back
 * handling depends on the type.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.velbetia.fire.R;
import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.main.fragments.UserCreditRecordFragment;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.usercenter.presenter.UserCreditRecordPresenter;
import com.alvatix.yinuo.utils.IntentUtil;

public class UserCreditRecordActivity extends BaseActivity {
    private UserCreditRecordFragment userCreditRecordFragment;
    /**
     * Read from the "type" extra with 0 as the default; it feeds both the fragment and the
     * back-button choice.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_credit_record);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Null until init runs, hence the guard here and in the forwarding methods.
        if (userCreditRecordFragment != null) {
            userCreditRecordFragment.resetStatus();
        }
    }

    @Override
    protected void init() {
        mType = getIntent().getIntExtra("type", 0);
        userCreditRecordFragment = UserCreditRecordFragment.newInstance(mType, false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, userCreditRecordFragment)
                .commit();
        fragmentTransaction.show(userCreditRecordFragment);
    }

    @Override
    protected UserCreditRecordPresenter createPresenter() {
        // No presenter is used here, so mPresenter stays null for this screen.
        return null;
    }

    /** The fragment's layout carries the title bar, as the main screen's pages do. */
    @Override
    protected boolean isMian() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Type 1 simply closes. Any other type, including the default 0, opens MainActivity with
        // argument 3 instead of returning to the previous screen.
        if (mType == 1) {
            finish();
        } else {
            IntentUtil.startActivity(getContext(), MainActivity.class, 3);
        }
    }

    public void refreshData() {
        if (userCreditRecordFragment != null) {
            userCreditRecordFragment.refreshData();
        }
    }

    public void getReporInfo(int reportType, String reportId) {
        if (userCreditRecordFragment != null) {
            userCreditRecordFragment.getReporInfo(reportType, reportId);
        }
    }
}
