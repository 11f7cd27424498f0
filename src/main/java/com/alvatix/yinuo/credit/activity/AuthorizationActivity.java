/*
 * Runs one login-style authorization form shared by several report kinds. Each onResume picks the
 * model whose report type matches the "reportType" extra and relabels the form for it. The
 * presenter listens to every clickable view and pulls account, password, SMS code, school and
 * captcha values through the public getters. The SMS row starts hidden and appears once setReqId
 * gets a request id. setTwice switches that row to a second-authentication code, and setSchoolCode
 * shows a captcha image whose uuid is kept for the presenter. onResume and onPause each log a page
 * event tagged with the report id.
 */
package com.alvatix.yinuo.credit.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.presenter.AuthorizationPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.BitmapUtil;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.ReportModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;

/**
 * 授权页面：运营商，京东，淘宝,学信
 */

public class AuthorizationActivity extends BaseActivity<AuthorizationActivity, AuthorizationPresenter> {

    private TitleBar mTitleBar;
    private View mTipLayout;
    private EditText mInputAccount;
    private EditText mInputPassword;
    private View mForgetPassword;
    private LinearLayout mLlSmsCode;
    private TextView mSmsCodeTitleView;
    private Button mSendSms;
    private Button mButton;
    private String mPhoneNumber;
    /**
     * mState comes from the "state" extra, defaulting to 0, and is only exposed through getState.
     */
    private int mState;
    private RadioLayout mCheckBox;
    private View mCheckAgreement;
    private String mReportId;
    private ReportModel mCurrentModel;
    private int mType;
    private TextView mTvAccount;
    private TextView mTvPassword;
    private EditText mSmsCode;
    /**
     * While isFirst is true, the SMS row is hidden in init and getSmsCode returns "" whatever the
     * field holds.
     */
    private  boolean isFirst = true;
    private boolean isTwice = false; //是否二次鉴权
    private String reqId = "";
    /**
     * The initial 1 lasts only until init runs, because init overwrites it with the "returned"
     * extra, which defaults to 0.
     */
    private int returned = 1;

    private View mSchoolView;
    private TextView mSchoolTextView;
    private View mSchoolCodeView;
    private EditText mSchoolCodeTextView;
    private ImageView mSchoolCodeImageView;
    private String uuid;
    private boolean needSchoolCode;

    /**
     * The lookup in initDistinctView takes the first entry whose report type matches, so the order
     * of this array decides ties.
     */
    private ReportModel []reportModels = {ReportModel.REPORT_YYS, ReportModel.REPORT_TB, ReportModel.REPORT_JD, ReportModel.REPORT_GJJ, ReportModel.REPORT_XL};

    @Override
    protected AuthorizationPresenter createPresenter() {
        return new AuthorizationPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_information_authorization);
    }

    @Override
    protected void init() {
        mState = getIntent().getIntExtra("state", 0);
        mPhoneNumber = getIntent().getStringExtra("phone");
        mReportId = getIntent().getStringExtra("reportId");
        returned = getIntent().getIntExtra("returned", 0);
        mType = getIntent().getIntExtra("reportType", 0);

        mTitleBar = findViewById(R.id.title);
        mTipLayout = findViewById(R.id.ll_tip);
        mTvAccount = findViewById(R.id.tv_authorization_account);
        mTvPassword = findViewById(R.id.tv_authorization_psd);
        mInputAccount = findViewById(R.id.et_authorization_account);
        mInputPassword = findViewById(R.id.et_authorization_password);
        mForgetPassword = findViewById(R.id.tv_forget_password);
        // The same presenter instance handles clicks on every clickable view here, so it must
        // already exist when init runs.
        mForgetPassword.setOnClickListener(mPresenter);
        mLlSmsCode = findViewById(R.id.ll_sms_code);
        mSmsCodeTitleView = findViewById(R.id.tv_sms_code);
        mCheckBox = findViewById(R.id.radio_check);
        mSmsCode = findViewById(R.id.et_sms_code);
        mCheckAgreement = findViewById(R.id.ll_check_agreement);
        mSchoolView = findViewById(R.id.ll_school);
        mSchoolTextView = findViewById(R.id.et_school);
        mSchoolCodeView = findViewById(R.id.ll_school_code);
        mSchoolCodeTextView = findViewById(R.id.et_school_code);
        mSchoolCodeImageView = findViewById(R.id.iv_school_image);
        mSchoolCodeImageView.setOnClickListener(mPresenter);
        mCheckAgreement.setOnClickListener(mPresenter);
        findViewById(R.id.fl_close).setOnClickListener(mPresenter);

        // isFirst is still at its default of true here unless setFirst ran earlier, so the SMS row
        // normally starts hidden.
        if (isFirst){
            mLlSmsCode.setVisibility(View.GONE);
        }else {
            mLlSmsCode.setVisibility(View.VISIBLE);
        }

        mSendSms = findViewById(R.id.bt_send_sms);
        mSendSms.setOnClickListener(mPresenter);

        mButton = findViewById(R.id.bt_credit_authorization_submit);
        // This is the same radius and credit colour that setIsClick(true) applies, so the enabled
        // look stays consistent.
        mButton.setBackground(DrawableUtil.getShapeDrawable(
                getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios)
                , getResources().getColor(R.color.color_credit)));
        mButton.setOnClickListener(mPresenter);
        ((ImageView)findViewById(R.id.iv_img)).setColorFilter(getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text), PorterDuff.Mode.SRC_IN);

    }

    @Override
    protected void onResume() {
        super.onResume();
        CountlyUtils.userBehaviorStatistics(BuryPointType.YYSSQ_PAGE_IN, "启动", mReportId, null);
        // The form is relabelled on every resume. For REPORT_YYS that also rewrites the account
        // field with the phone number from the intent.
        initDistinctView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CountlyUtils.userBehaviorStatistics(BuryPointType.YYSSQ_PAGE_IN, "退出", mReportId, null);
    }

    /**
     * 设置授权页面的一些样式，和一些不同的认证需要
     */
    private void initDistinctView() {
        // The "reportType" extra must match one of the models, because the switch below needs
        // mCurrentModel set.
        for (int i = 0; i < reportModels.length; i++){
            if (reportModels[i].getReportType() == mType){
                mCurrentModel = reportModels[i];
                break;
            }
        }
        // REPORT_GJJ, and any model without a case, falls to default and keeps the labels and
        // hints from the layout.
        switch (mCurrentModel) {
            case REPORT_YYS:
                mTvAccount.setText(R.string.phone_num);
                mTvPassword.setText(R.string.service_password);
                mInputAccount.setHint(R.string.hint_input_phone_num);
                mInputAccount.setText(StringUtils.formatString(mPhoneNumber));
                mInputPassword.setHint(R.string.input_service_password);
                mTitleBar.setTitle("运营商授权");
                mInputAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The number class combined with the password variation gives a numeric keypad
                // with masked input for the service password.
                mInputPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                mForgetPassword.setVisibility(View.VISIBLE);
                mSchoolView.setVisibility(View.GONE);
                break;
            case REPORT_JD:
                mTvAccount.setText(R.string.user_name);
                mTvPassword.setText(R.string.password);
                mInputAccount.setHint(R.string.jingdong_account);
                mInputPassword.setHint(R.string.password);
                mTitleBar.setTitle("京东授权");
                mForgetPassword.setVisibility(View.GONE);
                mSchoolView.setVisibility(View.GONE);
                break;
            case REPORT_TB:
                mTvAccount.setText(R.string.user_name);
                mTvPassword.setText(R.string.password);
                mInputAccount.setHint(R.string.taobao_account);
                mInputPassword.setHint(R.string.password);
                mTitleBar.setTitle("淘宝授权");
                mForgetPassword.setVisibility(View.GONE);
                mSchoolView.setVisibility(View.GONE);
                break;
            // Only the student-information case shows the school row. Its account and password
            // labels are left as the layout defines them.
            case REPORT_XL:
                mInputAccount.setHint(R.string.input_student_information_account);
                mInputPassword.setHint(R.string.input_student_information_password);
                mTitleBar.setTitle("学信网授权");
                mForgetPassword.setVisibility(View.GONE);
                mSchoolView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * 获取输入的账号
     *
     * @return 返回运营商：服务手机号
     *          京东淘宝：注册账号（邮箱，手机号，用户名）
     */
    public String getAccount() {
        return StringUtils.formatString(mInputAccount.getText());
    }

    /**
     * 获取输入密码
     *
     * @return  返回运营商：服务密码
     *              京东淘宝：登录密码
     */
    public String getPassword() {
        return StringUtils.formatString(mInputPassword.getText());
    }


    public String getSmsCode() {
        // The result depends only on isFirst, so callers get "" before setFirst(false) even if the
        // user has typed a code.
        if (isFirst){
            return "";
        }else {
            return StringUtils.formatString(mSmsCode.getText());
        }

    }

    public String getSchool(){
        return StringUtils.formatString(mSchoolTextView.getText().toString());
    }

    public String getReportId() {
        return mReportId;
    }

    /**
     * This reveals the SMS row but leaves isFirst unchanged, so getSmsCode keeps returning ""
     * until setFirst(false) is also called.
     */
    public void setReqId(String reqId){
        this.reqId = reqId;
        mLlSmsCode.setVisibility(View.VISIBLE);
    }
    public String getReqId(){
        return reqId;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst){
        this.isFirst = isFirst;
    }

    /**
     * 设置是否是二次鉴权
     * @param isTwice Change is already in second authentication.<br>
     *                真表示已经在二次鉴权，修改验证码的标题
     */
    public void setTwice(boolean isTwice) {
        // The title and the cleared field are applied whatever the isTwice argument is. Only the
        // flag itself follows the argument.
        mSmsCodeTitleView.setText("二次鉴权码");
        mSmsCode.setText("");
        this.isTwice = isTwice;
    }

    public boolean isTwice() {
        return isTwice;
    }

    /**
     * Returns the send-SMS button, not the submit button that setIsClick changes.
     */
    public Button getButton(){
        return this.mSendSms;
    }

    public int getReturned() {
        return returned;
    }

    public void setReturned(int returned) {
        this.returned = returned;
    }

    /**
     * true restores the "下一步" label and the credit colour. false disables the button and greys it
     * with "请求中..." while a request is running.
     */
    public void setIsClick(boolean b) {
        mButton.setEnabled(b);
        if (b){
            mButton.setText("下一步");
            mButton.setBackground(DrawableUtil.getShapeDrawable(
                    getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios)
                    , getResources().getColor(R.color.color_credit)));
        }else{
            mButton.setText("请求中...");
            mButton.setBackground(DrawableUtil.getShapeDrawable(
                    getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios)
                    , getResources().getColor(R.color.color_999)));
        }
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public int getState() {
        return mState;
    }

    public boolean isAgree() {
        return mCheckBox.isChecked();
    }


    public void closeTip() {
        mTipLayout.setVisibility(View.GONE);
    }

    public ReportModel getType() {
        return mCurrentModel;
    }

    public void setSchoolCode(String imageData, String uuid) {
        // needSchoolCode stays true after the first image; nothing shown resets it. imageData
        // must not be null.
        this.uuid = uuid;
        needSchoolCode = true;
        mSchoolCodeView.setVisibility(View.VISIBLE);
        // Each known data-URI prefix is removed before decoding, so "data:image/png;base64,XYZ"
        // becomes "XYZ". Data with no prefix is decoded as it is.
        if (imageData.startsWith("data:image/png;base64,")){
            imageData = imageData.replace("data:image/png;base64,","");
        }
        if (imageData.startsWith("data:image/jpeg;base64,")){
            imageData = imageData.replace("data:image/jpeg;base64,","");
        }
        mSchoolCodeImageView.setImageBitmap(BitmapUtil.stringToBitmap(imageData));
    }

    public String getUuid(){
        return uuid;
    }

    public boolean isNeedSchoolCode(){
        return needSchoolCode;
    }

    /**
     * Unlike the other getters, this returns the raw field text without passing it through
     * StringUtils.formatString.
     */
    public CharSequence getSchoolCode() {
        return mSchoolCodeTextView.getText().toString();
    }
}
