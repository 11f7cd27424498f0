/*
 * Runs the personal info verification form: education and marital status pickers, a location row,
 * and an agreement check with a submit button, whose clicks all go to the presenter. When the type
 * extra is 1 or -1, it opens in view mode. The presenter is asked for the picker arrays, the
 * bottom area is hidden, and a foreground view covers the form until the title's right text is
 * tapped. setData and setChooseCity fill the form, and the presenter reads it back through the
 * getters.
 */
package com.alvatix.yinuo.credit.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.presenter.PersonInfoVerifyPresenter;
import com.alvatix.yinuo.home.view.IntelligentItemView;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.CommomDictModel;
import com.alvatix.yinuo.model.main.UserApproveInfoModel;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoVerifyActivity extends BaseActivity<PersonInfoVerifyActivity, PersonInfoVerifyPresenter> {

    private IntelligentItemView mEducationItemView;
    private IntelligentItemView mMarriageItemView;
    private TextView mLocationTextView;
    private TextView mAuthorizationTextView;
    private RadioLayout mCheckBox;
    private Button mSubmitButton;
    private View mTipLayout;
    private String mProvince;
    private String mCity;
    private String mResidence;
    private int mType;
    private int mStatus;

    private View mBottomView;
    private View mForegroundView;

    private List<CommomDictModel> mEducationList = new ArrayList<>();
    private List<CommomDictModel> mMarriageList = new ArrayList<>();

    @Override
    protected PersonInfoVerifyPresenter createPresenter() {
        return new PersonInfoVerifyPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_verify);
    }

    @Override
    protected void init() {
        // super.init runs first, and then the type and status extras are read. Both default to 0,
        // which keeps the form in edit mode.
        super.init();
        mType = getIntent().getIntExtra("type", 0);
        mStatus = getIntent().getIntExtra("status", 0);
        mTipLayout = findViewById(R.id.ll_tip);
        mCheckBox = findViewById(R.id.radio_check);
        mEducationItemView = findViewById(R.id.item_person_info_education);
        mLocationTextView = findViewById(R.id.tv_location);
        mMarriageItemView = findViewById(R.id.item_person_info_marriage);
        mAuthorizationTextView = findViewById(R.id.ll_check_agreement);
        mSubmitButton = findViewById(R.id.btn_submit);

        mSubmitButton.setBackground(DrawableUtil.getShapeDrawable(
                getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios),
                getResources().getColor(R.color.color_credit)));

        mBottomView = findViewById(R.id.ll_bottom);
        mForegroundView = findViewById(R.id.view_foreground);

        ImageView iv_img = findViewById(R.id.iv_img);
        iv_img.setColorFilter(getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        findViewById(R.id.fl_close).setOnClickListener(mPresenter);
        mForegroundView.setOnClickListener(mPresenter);
        findViewById(R.id.ll_location).setOnClickListener(mPresenter);
        mAuthorizationTextView.setOnClickListener(mPresenter);
        mSubmitButton.setOnClickListener(mPresenter);

        // The swap back is one-way. Tapping the right text shows the bottom area and hides the
        // foreground, and nothing in this class reverses that afterwards.
        if ((mType == 1 || mType == -1) && mPresenter != null) {
            this.mPresenter.getArrayData();
            setRightText(R.string.re_verify, R.color.color_theme);
            mBottomView.setVisibility(View.GONE);
            mForegroundView.setVisibility(View.VISIBLE);
            setTitleClickListener(new TitleBar.OnTitleClickListener() {
                @Override
                public void onRightTextClicked(View view) {
                    mBottomView.setVisibility(View.VISIBLE);
                    mForegroundView.setVisibility(View.GONE);
                }
            });
        }


    }

    public void setData(UserApproveInfoModel data) {
        if (data != null) {
            // This sets the displayed check names, while getmEducation and getmMarriage read the
            // item views' check values instead.
            mEducationItemView.setCheckName(StringUtils.formatString(data.getEducation()));
            mMarriageItemView.setCheckName(StringUtils.formatString(data.getMarital()));
            setChooseCity(StringUtils.formatString(data.getProvince()),
                    StringUtils.formatString(data.getCity()));
        }
    }

    /**
     * Stores both parts and their joined form, so province "X" with city "Y" gives "XY" as both
     * the residence and the label. setData passes its values through StringUtils.formatString
     * before calling this.
     */
    public void setChooseCity(String province, String city) {
        mProvince = province;
        mCity = city;
        mResidence = province + city;
        mLocationTextView.setText(province + city);
    }

    /**
     * Only hides the tip, and nothing in this class shows it again.
     */
    public void closeTip() {
        mTipLayout.setVisibility(View.GONE);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public String getmProvince() {
        return mProvince;
    }

    public String getmCity() {
        return mCity;
    }

    public String getmResidence() {
        return mResidence;
    }

    public String getmEducation() {
        return mEducationItemView.getCheckValue();
    }

    public String getmMarriage() {
        return mMarriageItemView.getCheckValue();
    }

    /**
     * Status comes from the status extra, which is read once in init.
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * Clears and refills the activity's own list, so repeated calls replace entries instead of
     * duplicating them. The item view is given that same list instance.
     */
    public void setEducationData(ArrayList<CommomDictModel> data) {
        mEducationList.clear();
        mEducationList.addAll(data);
        mEducationItemView.setArray(mEducationList);
    }

    /**
     * Uses the same replace-then-bind steps for the marital status options.
     */
    public void setMarriageData(ArrayList<CommomDictModel> data) {
        mMarriageList.clear();
        mMarriageList.addAll(data);
        mMarriageItemView.setArray(mMarriageList);
    }
}
