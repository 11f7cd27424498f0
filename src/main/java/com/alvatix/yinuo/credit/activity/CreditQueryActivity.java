/*
 * Collects a name, phone number and ID-card number for a credit query and pre-fills them from the
 * logged-in user when that user's info exists. init reads the report and source ids and the flags
 * from the intent and wires the fields, close icons and buttons to the presenter. The presenter
 * reads the inputs and ids through the getters and sets the close icons' visibility. It calls
 * setIsClick to lock the submit button while a request runs. onCallBack unlocks the button and
 * shows the response's error message or a generic retry message.
 */
package com.alvatix.yinuo.credit.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.presenter.CreditQueryPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.misc.internet.BaseResponse;

public class CreditQueryActivity extends BaseActivity<CreditQueryActivity, CreditQueryPresenter> implements CreditCallBack {
    private EditText mName;
    private EditText mPhoneNum;
    private EditText mIdentityCard;
    private int mType;
    private int mSourceType;
    private int mReportType;
    private Button mCreditButton;
    /**
     * This id is an int here, so it is turned into a string with + "" wherever it is logged.
     */
    private int mReportId;
    private String mParentReportId;
    private View mTipLayout;
    private View mCheckAgreement;
    private TitleBar mTitle;
    private RadioLayout mCheckBox;
    private boolean isFree=false;
    private TextView textView;

    private ImageView mNameCloseView;
    private ImageView mPhoneCloseView;
    private ImageView mCardCloseView;

    @Override
    protected CreditQueryPresenter createPresenter() {
        return new CreditQueryPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_query);
    }

    @Override
    protected void init() {
        // Missing extras fall back to 0 for the ints, false for isFree and null for
        // parentReportId.
        mType = getIntent().getIntExtra("type", 0);

        mReportType = getIntent().getIntExtra("reportType", 0);
        mSourceType = getIntent().getIntExtra("sourceType", 0);
        mReportId = getIntent().getIntExtra("reportId", 0);
        mParentReportId = getIntent().getStringExtra("parentReportId");
        isFree = getIntent().getBooleanExtra("isFree",false);
        textView = findViewById(R.id.tv_title);
        // The app name fills the format argument of the prompt string resource.
        textView.setText(String.format(getResources().getString(R.string.name_authentication_prompt),getResources().getString(R.string.app_name)));

        mName = findViewById(R.id.et_name);
        // One presenter instance gets focus changes from all three inputs and has to tell them
        // apart by view.
        mName.setOnFocusChangeListener(mPresenter);
        mPhoneNum = findViewById(R.id.et_phone_num);
        mPhoneNum.setOnFocusChangeListener(mPresenter);
        mIdentityCard = findViewById(R.id.et_identity_card);
        mIdentityCard.setOnFocusChangeListener(mPresenter);
        findViewById(R.id.fl_close).setOnClickListener(mPresenter);
        mTipLayout = findViewById(R.id.ll_tip);
        mCheckBox = findViewById(R.id.radio_check);

        mCreditButton = findViewById(R.id.bt_credit_submit);
        mCreditButton.setBackground(DrawableUtil.getShapeDrawable(
                getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios),
                getResources().getColor(R.color.color_credit)));
        mCreditButton.setOnClickListener(mPresenter);

        mCheckAgreement = findViewById(R.id.ll_check_agreement);
        mCheckAgreement.setOnClickListener(mPresenter);

        // Only type 13 looks up the title bar and renames it. For other types, mTitle stays null
        // and the layout title stays.
        if (mType == 13) {
            mTitle = findViewById(R.id.title);
            mTitle.setTitle("填写资料");
        }
        // The phone field is filled from the user info's getName value, while the name field comes
        // from getRealityName.
        if(UserManager.getInstance().getUserInfoModel()!=null) {
            UserInfoModel userInfoModel = UserManager.getInstance().getUserInfoModel();
            mName.setText(StringUtils.formatString(userInfoModel.getRealityName()));
            mIdentityCard.setText(StringUtils.formatString(userInfoModel.getIdNumber()));
            mPhoneNum.setText(StringUtils.formatString(UserManager.getInstance().getUserInfoModel().getName()));
        }

        mNameCloseView = findViewById(R.id.iv_name_close);
        mCardCloseView = findViewById(R.id.iv_card_close);
        mPhoneCloseView = findViewById(R.id.iv_phone_close);
        // Each close icon is tinted with the grey colour before it gets a click listener.
        mNameCloseView.setColorFilter(getResources().getColor(R.color.color_ccc), PorterDuff.Mode.SRC_IN);
        mCardCloseView.setColorFilter(getResources().getColor(R.color.color_ccc), PorterDuff.Mode.SRC_IN);
        mPhoneCloseView.setColorFilter(getResources().getColor(R.color.color_ccc), PorterDuff.Mode.SRC_IN);

        mNameCloseView.setOnClickListener(mPresenter);
        mCardCloseView.setOnClickListener(mPresenter);
        mPhoneCloseView.setOnClickListener(mPresenter);

        ((ImageView)findViewById(R.id.iv_img)).setColorFilter(getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text), PorterDuff.Mode.SRC_IN);

    }

    @Override
    protected void onResume() {
        super.onResume();
        CountlyUtils.userBehaviorStatistics(BuryPointType.SRSYS_PAGE_IN, "启动", mReportId + "", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CountlyUtils.userBehaviorStatistics(BuryPointType.SRSYS_PAGE_IN, "退出", mReportId + "", null);
    }

    /**
     * @return 获取名字输入框的姓名
     */
    public String getRealityName() {
        return StringUtils.formatString(mName.getText().toString());
    }

    /**
     * @return 获取手机号输入框的手机号
     */
    public String getMobile() {
        return StringUtils.formatString(mPhoneNum.getText().toString());
    }

    /**
     * @return 获取身份证输入框的身份证
     */
    public String getIdNumber() {
        return StringUtils.formatString(mIdentityCard.getText().toString());
    }

    public int getType() {
        return mType;
    }

    public int getmReportType() {
        return mReportType;
    }

    public int getmSourceType() {
        return mSourceType;
    }

    public int getmReportId() {
        return mReportId;
    }

    public String getmParentReportId() {
        return mParentReportId;
    }

    public boolean isFree(){
        return isFree;
    }

    /**
     * The "提交中..." label and grey background are applied whatever b is. Only onCallBack puts back
     * the "提交" label and the credit colour.
     */
    public void setIsClick(boolean b) {
        mCreditButton.setEnabled(b);
        mCreditButton.setText("提交中...");
        mCreditButton.setBackground(DrawableUtil.getShapeDrawable(
                getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios)
                , getResources().getColor(R.color.color_999)));
    }

    @Override
    public void onCallBack(Object object) {
        mCreditButton.setEnabled(true);
        mCreditButton.setText("提交");
        mCreditButton.setBackground(DrawableUtil.getShapeDrawable(
                getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios)
                , getResources().getColor(R.color.color_credit)));
        // A BaseResponse shows its own error message. Any other object, including null, shows the
        // generic "查询失败，请重试" toast.
        if(object instanceof  BaseResponse){
            ToastUtil.showToast(((BaseResponse) object).getErrMsg());
        }else{
            ToastUtil.showToast("查询失败，请重试");
        }
    }

    public void closeTip() {
        mTipLayout.setVisibility(View.GONE);
    }


    public boolean isAgree() {
        return mCheckBox.isChecked();
    }


    public void deleteName() {
        // The null checks let these delete methods be called before init has found the views
        // without throwing.
        if (mName != null) {
            mName.setText("");
        }
    }

    public void deleteCard() {
        if (mIdentityCard != null) {
            mIdentityCard.setText("");
        }
    }

    public void deletePhone() {
        if (mPhoneNum != null) {
            mPhoneNum.setText("");
        }
    }

    /**
     * The value goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    public void setNameCloseView(int visibility) {
        mNameCloseView.setVisibility(visibility);
    }

    public void setPhoneCloseView(int visibility) {
        mPhoneCloseView.setVisibility(visibility);
    }

    public void setCardCloseView(int visibility) {
        mCardCloseView.setVisibility(visibility);
    }
}
