/*
 * Drives a card verification form whose layout depends on two intent extras. type picks credit
 * card (1) or bank card (2) and hides the rows that don't apply, and tag set to 1 makes the form
 * read-only. initEvents prefills name, masked ID number and masked phone from UserManager's user
 * info, and setData later fills a masked card number. The presenter is the click listener for
 * close, submit and agreement, and reads the form back through the getters and isAgree. initEvents
 * relies on the views found in init, and setData relies on type having been set in initEvents.
 */
package com.alvatix.yinuo.credit.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.presenter.OtherQueryPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;

/**
 * 第三方认证
 */

public class OtherQueryLoginActivity extends BaseActivity<OtherQueryLoginActivity, OtherQueryPresenter> {

    /**
     * 1 means credit card and 2 means bank card. Any other value leaves every row visible and the
     * title untouched.
     */
    private int type;
    //标示，认证是否成功
    private int tag;

    private TitleBar mTitleBar;
    private FrameLayout mLlTip;
    private FrameLayout mFlClose;
    private EditText mEtName;
    private EditText mEtIdentityCard;
    private EditText mEtPhoneNum;
    private EditText mEtCreditCard;
    private EditText mEtBankCard;
    private EditText mEtSafeNum;
    private EditText mEtValid;
    private RadioLayout mRadioCheck;
    private TextView mAgreement;
    private Button mBtSubmit;

    private LinearLayout mLlName;
    private LinearLayout mLlIdentityCard;
    private LinearLayout mLlPhoneNum;
    private LinearLayout mLlCreditCard;
    private LinearLayout mLlSafeNum;
    private LinearLayout mLlValid;
    private LinearLayout mLlBankCard;

    private View mBankCardLine;
    private View mCreditCardLine;
    private View mSafeNumLine;
    private View mValidLine;

    @Override
    protected OtherQueryPresenter createPresenter() {
        return new OtherQueryPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_query_login);
    }

    @Override
    protected void init() {
        mTitleBar = findViewById(R.id.title);
        mLlTip = findViewById(R.id.ll_tip);
        mFlClose = findViewById(R.id.fl_close);
        mEtName = findViewById(R.id.et_name);
        mEtIdentityCard = findViewById(R.id.et_identity_card);
        mEtPhoneNum = findViewById(R.id.et_phone_num);
        mEtCreditCard = findViewById(R.id.et_credit_card);
        mEtBankCard = findViewById(R.id.et_bank_card);
        mEtSafeNum = findViewById(R.id.et_safe_code);
        mEtValid = findViewById(R.id.et_valid);
        mRadioCheck = findViewById(R.id.radio_check);
        mAgreement = findViewById(R.id.ll_check_agreement);
        mBtSubmit = findViewById(R.id.bt_credit_submit);

        // The submit button's background is a drawable built from the credit radius dimension and
        // the credit color.
        mBtSubmit.setBackground(DrawableUtil.getShapeDrawable(
                getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios),
                getResources().getColor(R.color.color_credit)));

        mLlName = findViewById(R.id.ll1);
        mLlIdentityCard = findViewById(R.id.ll2);
        mLlPhoneNum = findViewById(R.id.ll3);
        mLlCreditCard = findViewById(R.id.ll4);
        mLlSafeNum = findViewById(R.id.ll5);
        mLlValid = findViewById(R.id.ll6);
        mLlBankCard = findViewById(R.id.ll7);

        mBankCardLine = findViewById(R.id.view1);
        mCreditCardLine = findViewById(R.id.view2);
        mSafeNumLine = findViewById(R.id.view3);
        mValidLine = findViewById(R.id.view4);

        ImageView iv_img = findViewById(R.id.iv_img);
        // SRC_IN paints the color only where the image is opaque, so the icon is recolored while
        // keeping its shape.
        iv_img.setColorFilter(getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void initEvents() {
        type = getIntent().getIntExtra("type", 0);
        tag = getIntent().getIntExtra("tag", 0);

        // Credit card mode hides the bank card row and its divider. Bank card mode hides the
        // credit card number, security code and validity rows along with their dividers.
        switch (type) {
            case 1:
                mTitleBar.setTitle("信用卡认证");

                mLlBankCard.setVisibility(View.GONE);
                mBankCardLine.setVisibility(View.GONE);
                break;
            case 2:
                mTitleBar.setTitle("银行卡认证");

                mLlCreditCard.setVisibility(View.GONE);
                mLlSafeNum.setVisibility(View.GONE);
                mLlValid.setVisibility(View.GONE);

                mCreditCardLine.setVisibility(View.GONE);
                mSafeNumLine.setVisibility(View.GONE);
                mValidLine.setVisibility(View.GONE);
                break;
        }

        // The prefill happens only when user info is loaded. Otherwise the three identity fields
        // stay empty but are still disabled below.
        if (UserManager.getInstance().getUserInfoModel() != null) {
            mEtName.setText(UserManager.getInstance().getUserInfoModel().getRealityName());
            // An ID longer than 14 characters keeps its first 4 characters and everything from
            // index 14 on, so an 18-character ID shows 4 characters, 11 asterisks and its last 4.
            // Shorter or null IDs go through StringUtils.formatString without masking.
            if (null != UserManager.getInstance().getUserInfoModel().getIdNumber() &&
                    UserManager.getInstance().getUserInfoModel().getIdNumber().length() > 14) {
                mEtIdentityCard.setText(UserManager.getInstance().getUserInfoModel().getIdNumber().substring(0, 4) + "***********"
                        + UserManager.getInstance().getUserInfoModel().getIdNumber().substring(14));
            } else {
                mEtIdentityCard.setText(StringUtils.formatString(UserManager.getInstance().getUserInfoModel().getIdNumber()));
            }
            // The phone is taken from getName and keeps characters 0 to 2 and from index 7 on. An
            // 11-digit number therefore shows its first 3 digits, 4 asterisks and its last 4.
            mEtPhoneNum.setText(UserManager.getInstance().getUserInfoModel().getName().substring(0, 3) + "****"
                    + UserManager.getInstance().getUserInfoModel().getName().substring(7));
        }

        // The three identity fields are never editable on this screen, whatever the tag.
        mEtName.setEnabled(false);
        mEtPhoneNum.setEnabled(false);
        mEtIdentityCard.setEnabled(false);
        // Read-only mode hides the tip, the agreement check and the submit button. For credit
        // cards it also hides the security-code and validity rows and locks the card field; for
        // any other type it locks the bank card field.
        if (tag == 1) {
            mLlTip.setVisibility(View.GONE);
            mRadioCheck.setVisibility(View.GONE);
            mBtSubmit.setVisibility(View.GONE);
            mEtName.setEnabled(false);
            mEtIdentityCard.setEnabled(false);
            mEtPhoneNum.setEnabled(false);
            if (type == 1) {
                mLlSafeNum.setVisibility(View.GONE);
                mLlValid.setVisibility(View.GONE);
                mEtCreditCard.setEnabled(false);
            } else {
                mEtBankCard.setEnabled(false);
            }
        }
        // All three clicks go to the same presenter, which must tell the views apart itself.
        mFlClose.setOnClickListener(mPresenter);
        mBtSubmit.setOnClickListener(mPresenter);
        mAgreement.setOnClickListener(mPresenter);
    }

    /**
     * 回显数据
     *
     * @param data 实体类
     */

    public void setData(UserApproveInfoModel data) {
        // Which field gets the number depends on type as stored in initEvents, so this must run
        // after initEvents. Type 1 fills the credit card field, and any other value fills the bank
        // card field.
        if (data != null) {
            if (type == 1) {
                if (null != data.getCreditCardNo()) {
                    // The formatted number keeps characters 0 to 3 and everything from index 12
                    // on, with 8 asterisks between. A 16-digit card shows its first 4 and last 4
                    // digits.
                    mEtCreditCard.setText(StringUtils.formatString(data.getCreditCardNo()).
                            substring(0, 4) + "********" + StringUtils.formatString(data.getCreditCardNo()).substring(12));
                }
            } else {
                if (data.getBankCardNo() != null) {
                    mEtBankCard.setText(StringUtils.formatString(data.getBankCardNo()).substring(0, 4) + "********" +
                            StringUtils.formatString(data.getBankCardNo()).substring(12));
                }
            }
        }
    }

    public boolean isAgree() {
        return mRadioCheck.isChecked();
    }

    /**
     * getType and getTag read the extras again instead of the fields, so they give the same values
     * even before initEvents has stored them. Both default to 0.
     */
    public int getType() {
        return getIntent().getIntExtra("type", 0);
    }

    public int getTag() {
        return getIntent().getIntExtra("tag", 0);
    }

    /**
     * These getters hand the presenter the live views, so it can read the entered text and the
     * rows' state directly.
     */
    public FrameLayout getmLlTip() {
        return mLlTip;
    }

    public EditText getmEtName() {
        return mEtName;
    }

    public EditText getmEtIdentityCard() {
        return mEtIdentityCard;
    }

    public EditText getmEtPhoneNum() {
        return mEtPhoneNum;
    }

    public EditText getmEtCreditCard() {
        return mEtCreditCard;
    }

    public EditText getmEtBankCard() {
        return mEtBankCard;
    }

    public EditText getmEtSafeNum() {
        return mEtSafeNum;
    }

    public EditText getmEtValid() {
        return mEtValid;
    }

    public LinearLayout getmLlName() {
        return mLlName;
    }

    public LinearLayout getmLlIdentityCard() {
        return mLlIdentityCard;
    }

    public LinearLayout getmLlPhoneNum() {
        return mLlPhoneNum;
    }

    public LinearLayout getmLlCreditCard() {
        return mLlCreditCard;
    }

    public LinearLayout getmLlSafeNum() {
        return mLlSafeNum;
    }

    public LinearLayout getmLlValid() {
        return mLlValid;
    }

    public LinearLayout getmLlBankCard() {
        return mLlBankCard;
    }
}
