/*
 * Offers three ways to reset the service password: an SMS, a phone call or a web page. The target
 * number, message text and URL all come from the PhoneType that AppUtil.getOperatorType returns
 * when init runs. Every click first checks that a usable PhoneType was found.
 */
package com.alvatix.yinuo.credit.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.velbetia.fire.R;
import com.alvatix.library.RequestPermissionUtil;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.bean.PhoneType;
import com.alvatix.yinuo.misc.utils.AppUtil;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.alvatix.yinuo.utils.IntentUtil;

/**
 * 重置运营商密码
 */

public class YYSResetServicePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null or OTHER means no operator was recognised, and in that case onClick refuses every
     * action.
     */
    private PhoneType mOperatorType;
    private Button mSendSmsButton;
    private Button mCallButton;
    private Button mInternetButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_service_password);
    }

    @Override
    protected void init() {
        mOperatorType = AppUtil.getOperatorType(this);
        mSendSmsButton = findViewById(R.id.btn_send_msg);
        mSendSmsButton.setOnClickListener(this);
        mCallButton = findViewById(R.id.btn_call);
        mCallButton.setOnClickListener(this);
        mInternetButton = findViewById(R.id.btn_internet);
        mInternetButton.setOnClickListener(this);
        // All three buttons get the same rounded shape in the credit colour with the radio_3
        // radius.
        mSendSmsButton.setBackground(getBackground());
        mCallButton.setBackground(getBackground());
        mInternetButton.setBackground(getBackground());
    }

    private GradientDrawable getBackground() {
        return DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.radio_3), getResources().getColor(R.color.color_credit));
    }

    @Override
    public void onClick(View v) {
        // This check runs before the switch, so no button can act without a number or URL. Instead
        // a toast asks the user to call on their own.
        if (mOperatorType == null || mOperatorType == PhoneType.OTHER) {
            ToastUtil.showToast("对不起，未获取到您的运营商，请您自行拨打电话重置");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_send_msg:
                // Both the SMS body and the destination number come from the detected PhoneType.
                String content = mOperatorType.getSmsDetail();
                AppUtil.doSendSMSTo(this, mOperatorType.getPhone(), content);
                break;
            case R.id.btn_call:
                RequestPermissionUtil.call(this, mOperatorType.getPhone());
                break;
            case R.id.btn_internet:
                // Opens the in-app WebViewActivity in URL mode on the operator's page.
                IntentUtil.startWebActivity(this, WebViewActivity.TYPE_URL, mOperatorType.getUrl());
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
