/*
 * Collects one section of a loan applicant's information, choosing among four layout sections by
 * the "type" intent extra, which also indexes the title array. init reads the "bean", "type" and
 * "productId" extras and shows the matching section. It then prefills fields from the serialized
 * model and, for type 0, the current user's name and masked ID number. Every click target is
 * handed to the presenter, which can read the form back through the public getters and write
 * picker results in through setYearMonthDate and setCityData.
 */
package com.alvatix.loanproduct.acitivity;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.presenter.InputInformationPresenter;
import com.alvatix.loanproduct.view.InformationTextView;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.model.loanproduct.InformationModel;
import com.alvatix.yinuo.model.main.UserInfoModel;

public class InputInformationActivity extends BaseActivity<InputInformationActivity, InputInformationPresenter> {
    /**
     * Holds the four section containers; each index matches the type value that shows it in
     * checkLayout.
     */
    private View[] mInformationView = new View[4];
    private String[] mTitleArray;
    private InformationTextView mGetMoneyTextView, mWorkTypeTextView, mWorkYearTextView,
            mMoneyTypeTextView, mHouseTypeTextView, mCarTypeTextView,
            mAgeTypeTextView, mLiveTypeTextView;
    private ImageView mCloseImageView;
    private TextView mNameEditText, mCardEditText, mCarNumberTimeTextView, mCityTextView;
    private TextView mXieYiTextView;
    private EditText mMoneyEditText;
    private EditText mInfoMoneyEditText, mCarMoneyEditText;
    private RadioLayout mCheckBox;
    /**
     * Comes from the "bean" extra and may be null; getModel creates one lazily when needed.
     */
    private InformationModel mInformationModel;
    /**
     * Read from the "type" extra with 0 as default. It indexes both mTitleArray and
     * mInformationView, so it must stay within the range of both: 0 to 3 for the four sections.
     */
    private int mType;
    private String mProductId;
    private RadioLayoutGroup mShebaoRadioGroup, mCreditCardRadioGroup, mWeilidaiRadioGroup;
    private View mBaseHintView;

    @Override
    protected InputInformationPresenter createPresenter() {
        return new InputInformationPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_information);
    }

    @Override
    protected void init() {
        mTitleArray = getResources().getStringArray(R.array.input_information);
        mInformationModel = (InformationModel) getIntent().getSerializableExtra("bean");
        mType = getIntent().getIntExtra("type", 0);
        mProductId = getIntent().getStringExtra("productId");
        // The title is chosen by type before any view lookup, so the string array needs an entry
        // for each type.
        setTitleText(mTitleArray[mType]);

        mCloseImageView = findViewById(R.id.iv_close);
        mBaseHintView = findViewById(R.id.fl_base_hint);

        mCloseImageView.setColorFilter(getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text), PorterDuff.Mode.SRC_IN);
        findViewById(R.id.btn_conform).setBackground(
                DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios), getResources().getColor(R.color.color_credit)));

        mInformationView[0] = findViewById(R.id.ll_base);
        mInformationView[1] = findViewById(R.id.ll_work);
        mInformationView[2] = findViewById(R.id.ll_other);
        mInformationView[3] = findViewById(R.id.ll_other_car);
        // Uses the same id as mMoneyEditText below, so getInfoMoney returns the same text that the
        // loan amount is prefilled into.
        mInfoMoneyEditText = findViewById(R.id.et_money);
        // Must run after all four containers are stored, since it touches every entry of
        // mInformationView.
        checkLayout();

        mGetMoneyTextView = findViewById(R.id.tv_get_money);
        mWorkTypeTextView = findViewById(R.id.tv_work_type);
        mWorkYearTextView = findViewById(R.id.tv_work_year);

        mMoneyTypeTextView = findViewById(R.id.tv_money_type);
        mHouseTypeTextView = findViewById(R.id.tv_house_type);
        mCarTypeTextView = findViewById(R.id.tv_car_type);

        mAgeTypeTextView = findViewById(R.id.tv_age_type);
        mLiveTypeTextView = findViewById(R.id.tv_live_type);

        mNameEditText = findViewById(R.id.et_name);
        mCardEditText = findViewById(R.id.et_id_card);
        mMoneyEditText = findViewById(R.id.et_money);

        mXieYiTextView = findViewById(R.id.tv_xieyi);

        mCarMoneyEditText = findViewById(R.id.et_car_money);
        mCarNumberTimeTextView = findViewById(R.id.tv_car_number_time);
        mCityTextView = findViewById(R.id.tv_city);

        mCheckBox = findViewById(R.id.radio_check);
        // Only the base section (type 0) is prefilled from the logged-in user. When the user model
        // is null, the name and ID fields are left as they are.
        if (getType() == 0) {
            UserInfoModel userInfoModel = MixManager.getInstance().getUserInfoModel();
            if (userInfoModel != null) {
                mNameEditText.setText(StringUtils.formatString(userInfoModel.getRealityName()));
                // show the ID number masked: first 6 characters and everything from index 14
                if (!StringUtils.isEmpty(userInfoModel.getIdNumber()) && StringUtils.formatString(userInfoModel.getIdNumber()).length() >= 14) {
                    // For an 18-character number this keeps the first 6 and last 4 characters with
                    // 8 asterisks between, so the length stays 18. The length check of at least 14
                    // keeps substring(14) in range.
                    mCardEditText.setText(userInfoModel.getIdNumber().substring(0, 6) + "********" + userInfoModel.getIdNumber().substring(14));
                }
            }
        }

        mShebaoRadioGroup = findViewById(R.id.radio_shebao);
        mCreditCardRadioGroup = findViewById(R.id.radio_credit_card);
        mWeilidaiRadioGroup = findViewById(R.id.radio_weilidai);
        if (mInformationModel != null) {
            mMoneyEditText.setText(StringUtils.formatString(mInformationModel.getLoanAmount()));
            // The notice dialog appears only for the base section and only when the model already
            // has a loan amount. Tapping its image cancels it if it is still showing.
            if (!StringUtils.isEmpty(mInformationModel.getLoanAmount()) && getType() == 0) {
                View view = LayoutInflater.from(InputInformationActivity.this).inflate(R.layout.dialog_information_base_notice, null);
                final Dialog dialog = DialogUtils.showDialog(InputInformationActivity.this,view, Gravity.CENTER, true, getResources().getDimensionPixelSize(R.dimen.dialog_product_detail_success_width));
                view.findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != dialog && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                });
            }
            mGetMoneyTextView.setCheckId(mInformationModel.getIncomeRange());
            mWorkTypeTextView.setCheckId(mInformationModel.getOccupationType());
            mWorkYearTextView.setCheckId(mInformationModel.getWorkTime());
            mMoneyTypeTextView.setCheckId(mInformationModel.getSalaryPayment());
            // Each of the three yes/no groups is set only when its flag is non-empty. "0" checks
            // item 1, any other value checks item 0, and an empty flag leaves the group unchanged.
            String siFlag = mInformationModel.getSiFlag();
            if (!StringUtils.isEmpty(siFlag)) {
                mShebaoRadioGroup.setCheckItem("0".equals(siFlag) ? 1 : 0);
            }
            String creditCard = mInformationModel.getCreditCard();
            if (!StringUtils.isEmpty(creditCard)) {
                mCreditCardRadioGroup.setCheckItem("0".equals(creditCard) ? 1 : 0);
            }
            String wldFlag = mInformationModel.getWldFlag();
            if (!StringUtils.isEmpty(wldFlag)) {
                mWeilidaiRadioGroup.setCheckItem("0".equals(wldFlag) ? 1 : 0);
            }

            mHouseTypeTextView.setCheckId(mInformationModel.getHouseLoan());
            mCarTypeTextView.setCheckId(mInformationModel.getCarLoan());

            mAgeTypeTextView.setCheckId(mInformationModel.getLifePolicy());
            mLiveTypeTextView.setCheckId(mInformationModel.getLiveTime());
            mCarMoneyEditText.setText(mInformationModel.getPrice());
            // The licence time is held as a numeric string, parsed to a long and formatted as a
            // date. When it is empty, the picker text is left untouched.
            if (!StringUtils.isEmpty(mInformationModel.getLicensTime())) {
                mCarNumberTimeTextView.setText(StringUtils.formatDay(StringUtils.formatLong(mInformationModel.getLicensTime())));
            }
            if (!StringUtils.isEmpty(mInformationModel.getCity())) {
                mCityTextView.setText(StringUtils.formatString(mInformationModel.getCity()));
            }
        }
    }

    /**
     * Shows only the container whose index equals the type and hides the other three.
     */
    private void checkLayout() {
        for (int i = 0; i < mInformationView.length; i++) {
            if (getType() == i) {
                mInformationView[i].setVisibility(View.VISIBLE);
            } else {
                mInformationView[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every listener is the presenter itself, so it receives all clicks on the picker rows, the
     * confirm button, the close icon and the agreement text.
     */
    @Override
    protected void initEvents() {
        findViewById(R.id.fl_get_money).setOnClickListener(mPresenter);
        findViewById(R.id.fl_work_type).setOnClickListener(mPresenter);
        findViewById(R.id.fl_work_year).setOnClickListener(mPresenter);

        findViewById(R.id.fl_money_type).setOnClickListener(mPresenter);
        findViewById(R.id.fl_house_type).setOnClickListener(mPresenter);
        findViewById(R.id.fl_car_type).setOnClickListener(mPresenter);

        findViewById(R.id.fl_age_type).setOnClickListener(mPresenter);
        findViewById(R.id.fl_live_type).setOnClickListener(mPresenter);

        findViewById(R.id.fl_car_number_time).setOnClickListener(mPresenter);
        findViewById(R.id.fl_city).setOnClickListener(mPresenter);

        findViewById(R.id.btn_conform).setOnClickListener(mPresenter);

        mCloseImageView.setOnClickListener(mPresenter);

        mXieYiTextView.setOnClickListener(mPresenter);
    }

    /**
     * Hides the hint view looked up in init; nothing in this class shows it again.
     */
    public void closeBaseHint(){
        mBaseHintView.setVisibility(View.GONE);
    }

    public String getInfoMoney() {
        return mInfoMoneyEditText.getText().toString();
    }

    public int getType() {
        return mType;
    }

    public String getProductId() {
        return mProductId;
    }

    public InformationTextView getGetMoneyText() {
        return mGetMoneyTextView;
    }

    public InformationTextView getWorkTypeText() {
        return mWorkTypeTextView;
    }

    public InformationTextView getWorkYearText() {
        return mWorkYearTextView;
    }

    public InformationTextView getMoneyTypeText() {
        return mMoneyTypeTextView;
    }

    public InformationTextView getHouseTypeText() {
        return mHouseTypeTextView;
    }

    public InformationTextView getCarTypeText() {
        return mCarTypeTextView;
    }

    public InformationTextView getAgeTypeText() {
        return mAgeTypeTextView;
    }

    public InformationTextView getLiveTypeText() {
        return mLiveTypeTextView;
    }

    /**
     * Lazily creates an empty model when no "bean" extra was passed, so callers always get a model
     * to fill. Later calls return the same instance.
     */
    public InformationModel getModel() {
        if (mInformationModel == null) {
            mInformationModel = new InformationModel();
        }
        return mInformationModel;
    }

    /**
     * Returns 1 only when the checked view is the "have" option, and 0 otherwise. The next two
     * methods follow the same rule for their groups.
     */
    public int getShebaoCheck() {
        if (mShebaoRadioGroup.getCheckViewId() == R.id.radio_shebao_have ) {
            return 1;
        }
        return 0;
    }
    public int getCreditCardCheck() {
        if (mCreditCardRadioGroup.getCheckViewId() == R.id.radio_credit_card_have) {
            return 1;
        }
        return 0;
    }
    public int getWeilidaiCheck(){
        if(mWeilidaiRadioGroup.getCheckViewId() == R.id.radio_weilidai_have){
            return 1;
        }
        return 0;
    }

    public String getCarMoney() {
        return mCarMoneyEditText.getText().toString();
    }

    /**
     * Parses the three parts to integers before formatting them as the displayed date.
     * getCarNumberTime then returns that formatted text, not the raw parts.
     */
    public void setYearMonthDate(String year, String month, String day) {
        mCarNumberTimeTextView.setText(StringUtils.formatDay(StringUtils.formatInteger(year), StringUtils.formatInteger(month), StringUtils.formatInteger(day)));
    }

    public void setCityData(String city) {
        mCityTextView.setText(city);
    }

    public String getCarNumberTime() {
        return mCarNumberTimeTextView.getText().toString();
    }

    public String getCity() {
        return mCityTextView.getText().toString();
    }


    /**
     * Reflects the state of the agreement check control found in init.
     */
    public boolean isAgree() {
        return mCheckBox.isChecked();
    }


}
