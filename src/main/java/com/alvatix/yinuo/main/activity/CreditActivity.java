/*
 * Hosts a single CreditFragment in a frame container and has no presenter. init sets a title and a
 * right-side "my report" action that opens the user's credit record, but onStart hides the title
 * bar every time the activity becomes visible. initEvents adds the fragment to fl_content.
 */
package com.alvatix.yinuo.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.velbetia.fire.R;
import com.alvatix.yinuo.main.fragments.CreditFragment;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.utils.IntentUtil;

/**
 * 征信查询
 */

public class CreditActivity extends BaseActivity {

    private FrameLayout mFrameContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelayout);

    }

    @Override
    protected void init() {
        setTitleText(R.string.credit_inquiry);
        setRightText(R.string.my_report,R.color.color_title);
        setTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onRightTextClicked(View view) {
                toUserReport();
            }
        });
        mFrameContent = findViewById(R.id.fl_content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setVisibility(View.GONE);
    }

    private void toUserReport(){
        // The credit record opens only when the login check passes; otherwise nothing more happens
        // here.
        if(IntentUtil.checkLogin(this)){
            IntentUtil.startUserCreditRecord(this,1);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so the base class gets no presenter for this screen.
        return null;
    }

    @Override
    protected void initEvents() {
        CreditFragment fragment = new CreditFragment();
        // Uses add rather than replace, so each run of initEvents places one more CreditFragment
        // in fl_content.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content,fragment)
                .commit();
    }
}
