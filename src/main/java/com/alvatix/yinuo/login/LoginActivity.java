/*
 * Shows the login screen with phone, image code, agency code and SMS code fields, and hands the
 * input handling to LoginPresenter, which listens to every click and text change. The presenter
 * reads the fields through getPhone, getMsgCode and getKaptchCode. It updates the screen through
 * setButtonBackground, setKaptchCodeData, getCodeSuccess and getDataMessageCode. On start the last
 * phone is read from preferences under PHONE_KEY, and a newly registered phone arrives from
 * RegisterActivity in onActivityResult. A 120-second countdown, which onDestroy stops through
 * mHandler, blocks asking for another SMS code.
 */
package com.alvatix.yinuo.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.velbetia.fire.R;
import com.alvatix.yinuo.login.pressenter.LoginPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.utils.Config;
import com.alvatix.yinuo.utils.IntentUtil;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity<LoginActivity, LoginPresenter> {

    /**
     * Key for the phone both in PrefUtils and in the result extra that RegisterActivity returns.
     * PWD_KEY matches the password extra that RegisterActivity also sets.
     */
    public static final String PHONE_KEY = "phone";
    public static final String PWD_KEY = "pwd";

    private EditText mPhoneNumEditText;
    private EditText mAgencyCodeEditText;
    private FrameLayout mAgencyCodeFrameLayout;
    private EditText mIvCodeEditText;
    private FrameLayout mIvCodeFrameLayout;
    private EditText mMsgCodeEditText;
    private FrameLayout mMsgCodeFrameLayout;
    private Button mLoginButton;
    private TextView mMsgCodeTextView;
    private ImageView mIvCodeImageView;
    private LinearLayout mKeFuLinearLayout;
    private LinearLayout mLlWebview;
    private TextView mAppNameTextView;
    private TextView mPactNameTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        init();
    }

    @Override
    protected void init() {
        mLoginButton = findViewById(R.id.btn_login);
        mLoginButton.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios),
                getResources().getColor(R.color.color_ccc)));
        // Starts grey and disabled; only setButtonBackground(true) makes it red and clickable, and
        // the presenter calls it as the fields change.
        mLoginButton.setEnabled(false);

        mAppNameTextView = findViewById(R.id.tv_app_name);
        mAppNameTextView.setText("欢迎来到" + getResources().getString(R.string.app_name));

        mPhoneNumEditText = findViewById(R.id.et_phone_num);
        mAgencyCodeEditText = findViewById(R.id.et_agency_code);
        mAgencyCodeFrameLayout = findViewById(R.id.rl_help);

        mIvCodeEditText = findViewById(R.id.et_iv_code);
        mIvCodeImageView = findViewById(R.id.iv_code);
        mIvCodeFrameLayout = findViewById(R.id.fl_iv_code);

        mMsgCodeEditText = findViewById(R.id.et_msg_code);
        mMsgCodeFrameLayout = findViewById(R.id.fl_msg_code);
        mMsgCodeTextView = findViewById(R.id.tv_msg_code);
        mKeFuLinearLayout = findViewById(R.id.ll_kefu);
        mKeFuLinearLayout.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.view_18), Color.WHITE, getResources().getDimensionPixelSize(R.dimen.view_1), getResources().getColor(R.color.color_ccc)));

        mLlWebview = findViewById(R.id.ll_webview);
        mPactNameTextView = findViewById(R.id.tv_pact_name);
        mPactNameTextView.setText("《" + getResources().getString(R.string.app_name) + "用户注册服务协议》");

        // One presenter handles every click and text change here, so it must tell the views apart;
        // a new input field has to be registered here as well.
        mLoginButton.setOnClickListener(mPresenter);
        mLlWebview.setOnClickListener(mPresenter);
        mAgencyCodeFrameLayout.setOnClickListener(mPresenter);
        mIvCodeFrameLayout.setOnClickListener(mPresenter);
        mMsgCodeFrameLayout.setOnClickListener(mPresenter);
        mKeFuLinearLayout.setOnClickListener(mPresenter);

        mMsgCodeEditText.addTextChangedListener(mPresenter);
        mIvCodeEditText.addTextChangedListener(mPresenter);
        mAgencyCodeEditText.addTextChangedListener(mPresenter);
        mPhoneNumEditText.addTextChangedListener(mPresenter);

        // Registering is offered on the title bar; onActivityResult (request 1) takes the new phone.
        setRightText(R.string.register, R.color.color_main_red);
        setTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onRightTextClicked(View view) {
                IntentUtil.startActivityForResult(LoginActivity.this, RegisterActivity.class, null);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The "" default leaves the field empty until a phone has been saved.
        mPhoneNumEditText.setText(PrefUtils.getString(PHONE_KEY, ""));
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    public String getPhone() {
        return mPhoneNumEditText.getText().toString();
    }

    public String getMsgCode() {
        return mMsgCodeEditText.getText().toString();
    }

    public String getKaptchCode() {
        return mIvCodeEditText.getText().toString();
    }

    public void setKaptchCodeNull() {
        mIvCodeEditText.setText("");
        mIvCodeEditText.setHint("请输入图形验证码");
    }

    public void setKaptchCodeData() {
        // The signature uses the current time, so each call gets a new Glide cache key and loads a
        // fresh captcha image instead of a cached one.
        Glide.with(this).setDefaultRequestOptions(new RequestOptions().signature(new MediaStoreSignature("date_modified", System.currentTimeMillis(), 0))).load(Config.BASE_URL + "fireeye/common/kaptcha").into(mIvCodeImageView);
    }

    public void setButtonBackground(boolean enabled) {
        if (enabled) {
            mLoginButton.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios),
                    getResources().getColor(R.color.color_main_red)));
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios),
                    getResources().getColor(R.color.color_ccc)));
            mLoginButton.setEnabled(false);
        }
    }

    /**
     * Seconds left before another SMS code can be requested; each getCodeSuccess call resets it to
     * 120.
     */
    private int mMaxTime = 120;

    private Handler mHandler = new Handler();

    public void getCodeSuccess() {
        mMsgCodeFrameLayout.setClickable(false);
        mMaxTime = 120;
        mMsgCodeTextView.setText(mMaxTime + "秒后重发");
        // The label shows 120 at once and the first tick comes one second later: 119, 118 and so
        // on, until after 120 ticks the label and clickability come back.
        mHandler.postDelayed(codeTimeRunnable, 1000);
    }

    Runnable codeTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mMaxTime--;
            // The tick that starts at 1 drops the count to 0 and takes the else branch, so the
            // label never shows 0.
            if (mMaxTime > 0) {
                mMsgCodeTextView.setText(mMaxTime + "秒后重发");
                mHandler.postDelayed(codeTimeRunnable, 1000);
            } else {
                mMsgCodeTextView.setText(R.string.get_msg_check_code);
                mMsgCodeFrameLayout.setClickable(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        mHandler.removeCallbacks(codeTimeRunnable);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The phone is filled in only for a successful result that carries data; a cancelled
        // register screen leaves the field unchanged.
        if (requestCode == IntentUtil.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null)
                    mPhoneNumEditText.setText(data.getStringExtra(PHONE_KEY));
            }
        }
    }

    /**
     * Puts the code into the SMS field for the presenter; setText also fires the text watcher,
     * just as typing does.
     */
    public void getDataMessageCode(String code) {
        mMsgCodeEditText.setText(code);
    }

    private long lastTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // lastTime starts at 0, so the first back press always shows the toast; a second press
            // within 1000 ms calls exit().
            if ((System.currentTimeMillis() - lastTime) < 1000) {
                exit();
            } else {
                ToastUtil.showToast("再按一下退出");
                lastTime = System.currentTimeMillis();
            }
            // Back is consumed in both branches, so the default back handling never runs on this
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getTitleText() {
        return "登录";
    }
}
