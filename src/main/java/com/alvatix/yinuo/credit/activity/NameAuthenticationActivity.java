/*
 * Identity check page where the user enters a real name and an ID card number and ticks the
 * agreement. The phone field is filled in from UserManager. onCreate asks for camera permission,
 * and onRequestPermissionsResult passes the results to RequestPermissionUtil. init reads the type,
 * reportType, sourceType and money extras, and setVerifySuccess uses them to choose between
 * requesting package prices, opening CreditQueryActivity or just closing.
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
import com.alvatix.library.RequestPermissionUtil;
import com.alvatix.yinuo.credit.presenter.NameAuthenticationPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.InternetCallBack;

/**
 * @describe 姓名验证的界面
 */

public class NameAuthenticationActivity extends BaseActivity<NameAuthenticationActivity, NameAuthenticationPresenter> {
    private View mTipLayout;
    private Button mButton;
    /**
     * 进入的类型
     */
    private int mType;
    /**
     * 真实姓名
     */
    private EditText mNameEditText;
    /**
     * 身份证号码
     */
    private EditText mCardEditText;
    /**
     * 手机号码
     */
    private TextView mPhoneNumEditText;
    /**
     * 多选
     */
    private RadioLayout mCheckBox;
    private int reportType;
    private double money;
    private int sourceType;

    @Override
    protected NameAuthenticationPresenter createPresenter() {
        return new NameAuthenticationPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_authentication);
        // Camera permission is requested as soon as the layout is set, and the answer comes back
        // through onRequestPermissionsResult.
        RequestPermissionUtil.requestCameraRuntimePermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go straight to the helper, and super is not called.
        RequestPermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void init() {
        // reportType and sourceType default to 0 and money to 0.01 when the starter omits them.
        // setVerifySuccess passes reportType on in both of its cases, money only for type 11 and
        // sourceType only for type 12.
        reportType = getIntent().getIntExtra("reportType", 0);
        sourceType = getIntent().getIntExtra("sourceType", 0);
        money = getIntent().getDoubleExtra("money", 0.01);
        mTipLayout = findViewById(R.id.ll_tip);
        mCheckBox = findViewById(R.id.radio_check);
        //上方提示语
        ((TextView) findViewById(R.id.tv_top_prompt)).setText(getResources().getString(R.string.name_authentication_prompt, StringUtils.formatString(getResources().getString(R.string.app_name))));
        //按钮
        mButton = findViewById(R.id.credit_query_button);
        // The corner radius is half of credit_button_margin_height, drawn in the main red colour.
        mButton.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.credit_button_margin_height) / 2, getResources().getColor(R.color.color_main_red)));
        // The button, the agreement row and the close view all send their clicks to the presenter.
        mButton.setOnClickListener(mPresenter);
        //勾选
        findViewById(R.id.ll_check_agreement).setOnClickListener(mPresenter);
        findViewById(R.id.fl_close).setOnClickListener(mPresenter);
        // Type 11 or 12 selects a follow-up action in setVerifySuccess; any other value, including
        // the default 0, just closes the page.
        mType = getIntent().getIntExtra("type", 0);
        mNameEditText = findViewById(R.id.et_real_name);
        mCardEditText = findViewById(R.id.et_card_number);
        mPhoneNumEditText = findViewById(R.id.et_phone_num);
        // The phone field is filled from the user model's getName(), passed through formatString;
        // with no user model it keeps its layout text.
        if (UserManager.getInstance().getUserInfoModel() != null) {
            mPhoneNumEditText.setText(StringUtils.formatString(UserManager.getInstance().getUserInfoModel().getName()));
        }
        ((ImageView) findViewById(R.id.iv_img)).setColorFilter(getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text), PorterDuff.Mode.SRC_IN);//设置填充图片色
    }


    /**
     * 关闭提示语
     */
    public void closeTip() {
        mTipLayout.setVisibility(View.GONE);
    }

    /**
     * 返回类型
     *
     * @return
     */
    public int getType() {
        return mType;
    }

    /**
     * 获取真实的姓名
     *
     * @return
     */
    public String getRealName() {
        // Returns the raw field text with no trimming, as getCard and getPhoneNum also do.
        return mNameEditText.getText().toString();
    }

    /**
     * 获取身份证的信息
     *
     * @return
     */
    public String getCard() {
        return mCardEditText.getText().toString();
    }

    /**
     * 获取手机号码
     *
     * @return
     */
    public String getPhoneNum() {
        return mPhoneNumEditText.getText().toString();
    }

    /**
     * 是否同意协议
     *
     * @return
     */
    public boolean isAgree() {
        return mCheckBox.isChecked();
    }

    /**
     * 设置信息验证成功
     */
    public void setVerifySuccess() {
        // finish() only marks the page to close, so the code after it in each case still runs.
        // Type 11 requests the package list with callback code 15, which needs this page alive
        // for its dialog and closes it when it opens the query page. Type 12 opens
        // CreditQueryActivity with type, reportType and sourceType. Any other type just closes.
        switch (getType()) {
            case 11:
                // Passes reportType and money from the intent, with callback code 15, to the
                // package request.
                CreditInternetUtil.getMoneySetMeal(reportType, new InternetCallBack(this, 15, reportType, money, null));
                break;
            case 12:
                finish();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 12);
                bundle.putInt("reportType", reportType);
                bundle.putInt("sourceType", sourceType);
                IntentUtil.startActivity(this, CreditQueryActivity.class, bundle);
                break;
            default:
                finish();
                break;
        }
    }
}
