/*
 * Serves three flows chosen by the int extra "type": 0 registers, 1 updates the password of the
 * saved phone, and 2 is the forget-password flow. RegisterPresenter handles every click and
 * checkbox change. It reads the fields through getPhoneNum, getPhonePassword, getMsgCode and
 * getType. When VerifyPopupActivity returns a ticket, onActivityResult passes it to the presenter
 * to send the SMS code, and getCodeSuccess then starts a 120-second countdown. setRegSuccess
 * returns the phone and password to the caller and closes the screen.
 */
package com.alvatix.yinuo.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.login.pressenter.RegisterPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity<RegisterActivity, RegisterPresenter> {

    private EditText mPhoneNumEditText;//手机号
    private EditText mPasswordEditText;//密码
    private CheckBox mEyeCheckBox;//眼睛
    private EditText mMegCodeEditText;//验证码
    private TextView mGetMsgCode;//获取验证码
    private CheckBox mAgreeCheckBox;//同意
    private View mRegisterAgreement;// (已阅读)注册协议
    private Button mRegisterButton;//注册
    private View mImageCodeLayout;//图像验证码的布局
    private LinearLayout mLogin;//已有账号-登录的布局
    private LinearLayout mLProtocol;//注册协议;
    private TextView mPhoneNumTextView;
    private String mPhoneNumber;
    /**
     * Flow selector read from the "type" extra; a value other than 0, 1 or 2 matches no case in
     * init, and the layout's default visibility stays.
     */
    private int mType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
    }

    @Override
    protected void init() {
        mType = getIntent().getIntExtra("type", 0);
        // Type 1 changes the password of the signed-in phone, which the login saved.
        mPhoneNumber = PrefUtils.getString(LoginActivity.PHONE_KEY, "");
        mPhoneNumEditText = findViewById(R.id.et_phone_num);
        mPasswordEditText = findViewById(R.id.et_password);
        mEyeCheckBox = findViewById(R.id.cb_eye);
        mMegCodeEditText = findViewById(R.id.et_msg_code);
        mGetMsgCode = findViewById(R.id.tv_get_msg_code);
        mGetMsgCode.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.radio_2), getResources().getColor(R.color.color_main_red)));

        mPhoneNumTextView = findViewById(R.id.tv_phone_num);
        mAgreeCheckBox = findViewById(R.id.cb_agree);
        mRegisterAgreement = findViewById(R.id.tv_register_agreement);
        mRegisterButton = findViewById(R.id.btn_register);
        mImageCodeLayout = findViewById(R.id.ll_image_code);
        mLogin = findViewById(R.id.ll_login);
        mLProtocol = findViewById(R.id.ll_protocol);
        mRegisterButton.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.radio_3), getResources().getColor(R.color.color_main_red)));
        mRegisterButton.setOnClickListener(mPresenter);
        mRegisterAgreement.setOnClickListener(mPresenter);
        mGetMsgCode.setOnClickListener(mPresenter);
        mLogin.setOnClickListener(mPresenter);
        mEyeCheckBox.setOnCheckedChangeListener(mPresenter);
        mAgreeCheckBox.setOnCheckedChangeListener(mPresenter);
        // Checked by default, so the agreement starts accepted; the presenter's listener is
        // attached just before and receives this change.
        mAgreeCheckBox.setChecked(true);
        switch (getType()) {
            case 0:
                setTitleText(R.string.register);
                mRegisterButton.setText(R.string.register);
                mLProtocol.setVisibility(View.VISIBLE);
                mLogin.setVisibility(View.VISIBLE);
                mPhoneNumEditText.setVisibility(View.VISIBLE);
                mPhoneNumTextView.setVisibility(View.GONE);

                break;
            case 1:
                if (mPhoneNumber.length() > 0) {
                    // Hides the middle digits, so "13812345678" becomes "138****5678";
                    // substring(7) needs the saved phone to have at least seven characters.
                    mPhoneNumTextView.setText(mPhoneNumber.substring(0, 3) + "****" + mPhoneNumber.substring(7));
                }
                setTitleText(R.string.update_password);

                mLProtocol.setVisibility(View.GONE);
                mLogin.setVisibility(View.GONE);
                mPhoneNumTextView.setVisibility(View.VISIBLE);
                mRegisterButton.setText(R.string.submit);
                // The phone field is hidden in this flow, so getPhoneNum returns the saved number
                // instead of the field's text.
                mPhoneNumEditText.setVisibility(View.GONE);
                mPasswordEditText.setHint(R.string.hint_register_input_password);
                break;
            case 2:
                setTitleText(R.string.button_forget_password_title);
                mLProtocol.setVisibility(View.GONE);
                mLogin.setVisibility(View.GONE);
                mRegisterButton.setText(R.string.submit);
                mPhoneNumTextView.setVisibility(View.GONE);
                mPhoneNumEditText.setVisibility(View.VISIBLE);
                mPasswordEditText.setHint(R.string.hint_register_input_password);
                break;

        }
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    private int mMaxTime = 120;

    private Handler mHandler = new Handler();

    public void getCodeSuccess() {
        mGetMsgCode.setTextColor(getResources().getColor(R.color.white));
        // Grey and unclickable while the countdown runs; the countdown's else branch brings back
        // the red background and clickability.
        mGetMsgCode.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.radio_2), getResources().getColor(R.color.color_bbb)));
        mGetMsgCode.setClickable(false);
        mMaxTime = 120;
        mGetMsgCode.setText(mMaxTime + "秒后重发");
        mHandler.postDelayed(codeTimeRunnable, 1000);
    }

    Runnable codeTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mMaxTime--;
            if (mMaxTime > 0) {
                mGetMsgCode.setText(mMaxTime + "秒后重发");
                mHandler.postDelayed(codeTimeRunnable, 1000);
            } else {
                mGetMsgCode.setText(R.string.get_msg_check_code);
                mGetMsgCode.setClickable(true);
                mGetMsgCode.setTextColor(getResources().getColor(R.color.white));
                mGetMsgCode.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.radio_2), getResources().getColor(R.color.color_main_red)));
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        mHandler.removeCallbacks(codeTimeRunnable);
        super.onDestroy();
    }

    public void checkPassword(boolean show) {
        if (show) {
            mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        mPasswordEditText.setSelection(mPasswordEditText.getText().toString().length());
    }

    public String getPhoneNum() {
        if (getType() == 1) {
            return mPhoneNumber;
        } else {
            return mPhoneNumEditText.getText().toString();
        }
    }

    public String getPhonePassword() {
        return mPasswordEditText.getText().toString();
    }

    public String getMsgCode() {
        return mMegCodeEditText.getText().toString();
    }

    public int getType() {
        return mType;
    }

    /**
     * The extra names match LoginActivity.PHONE_KEY and PWD_KEY; LoginActivity takes the phone
     * from this result when it receives it under IntentUtil.REQUEST_CODE.
     */
    public void setRegSuccess(String phone, String password) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void gotoVerifyPopupActivity(String jsurl) {
        try {
            Intent intent = new Intent(RegisterActivity.this, VerifyPopupActivity.class);
            intent.putExtra("jsurl", jsurl);
            // onActivityResult matches this request code 2; if starting the screen throws, the
            // stack trace is printed and this screen stays as it is.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String ticket = data.getStringExtra("ticket");
                    data.getStringExtra("randstr");
                    if (mPresenter != null) {
                        // Sends the SMS request with the phone for the current type and the
                        // popup's ticket; nothing is sent if the popup was cancelled or returned
                        // no data.
                        mPresenter.sendMessageCode(getPhoneNum(), ticket);
                    }
                }
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "注册";
    }
}
