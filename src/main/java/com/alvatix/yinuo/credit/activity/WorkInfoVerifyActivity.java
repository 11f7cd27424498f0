/*
 * Shows a work-information form with three dictionary-backed selectors (unit property, unit year
 * and monthly income), an agreement checkbox and a submit button. Every click goes to
 * WorkInfoVerifyPresenter, which can read the user's choices back through the public getters. init
 * binds the views and reads the "type" and "status" extras, and initEvents relies on those views
 * already being bound. When type is -1 or 1, the form opens covered by a foreground view and the
 * presenter is asked for the option arrays; tapping the title's right text then shows the submit
 * area. The presenter fills the selectors through the setXxxData methods and fills saved answers
 * through setData.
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
import com.alvatix.yinuo.credit.presenter.WorkInfoVerifyPresenter;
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

public class WorkInfoVerifyActivity extends BaseActivity<WorkInfoVerifyActivity, WorkInfoVerifyPresenter> {

    /**
     * Launch mode read from the "type" extra, 0 when the extra is absent. Only -1 and 1 change
     * behaviour: they switch initEvents into the covered, re-verify mode.
     */
    private int mType;
    /**
     * Value of the "status" extra, 0 when absent. It is kept only so it can be handed back through
     * getStatus.
     */
    private int mStatus;
    private RadioLayout mCheckBox;
    private TextView mAuthorizationTextView;
    private Button mSubmitButton;
    private View mBottomView;
    /**
     * Covers the form in modes -1 and 1. Its clicks still reach the presenter, and it is hidden
     * once the right title text is tapped.
     */
    private View mForegroundView;
    private View mTipLayout;

    private IntelligentItemView mUnitPropertyItemView;
    private IntelligentItemView mUnitYearItemView;
    private IntelligentItemView mMonthlyIncomeItemView;

    //单位性质
    private List<CommomDictModel> mUnitPropertyList = new ArrayList<>();
    //司龄
    private List<CommomDictModel> mUnitYearList = new ArrayList<>();
    //月收入
    private List<CommomDictModel> mMonthlyIncomeList = new ArrayList<>();
    //月收入编码
    private String mMonthlyIncomeStr = "[{\"code\":\"101\",\"name\":\"6001以上\"},{\"code\":\"102\",\"name\":\"4001-6000\"},{\"code\":\"103\",\"name\":\"3001-4000\"},{\"code\":\"104\",\"name\":\"1501-3000\"},{\"code\":\"105\",\"name\":\"0-1500\"}]";

    @Override
    protected WorkInfoVerifyPresenter createPresenter() {
        return new WorkInfoVerifyPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info_verify);
    }

    @Override
    protected void init() {
        super.init();
        mType = getIntent().getIntExtra("type", 0);
        mStatus = getIntent().getIntExtra("status", 0);
        mTipLayout = findViewById(R.id.ll_tip);
        mCheckBox = findViewById(R.id.radio_check);
        mUnitPropertyItemView = findViewById(R.id.item_work_unit_property);
        mUnitYearItemView = findViewById(R.id.item_work_unit_year);
        mMonthlyIncomeItemView = findViewById(R.id.item_work_monthly_income);
        mAuthorizationTextView = findViewById(R.id.ll_check_agreement);
        mSubmitButton = findViewById(R.id.btn_submit);
        // The submit button's background is built in code as a rounded shape in the credit colour,
        // using the four-radius dimension.
        mSubmitButton.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.credit_progress_four_radios), getResources().getColor(R.color.color_credit)));

        mBottomView = findViewById(R.id.ll_bottom);
        mForegroundView = findViewById(R.id.view_foreground);
        ImageView vImageView = findViewById(R.id.iv_img);
        // SRC_IN keeps the icon's shape and paints every opaque pixel with the given colour.
        vImageView.setColorFilter(getActivity().getResources().getColor(R.color.color_amount_ascension_rz_text), PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // One listener, the presenter, receives clicks from the close frame, the agreement text,
        // the submit button and the overlay.
        findViewById(R.id.fl_close).setOnClickListener(mPresenter);
        mAuthorizationTextView.setOnClickListener(mPresenter);
        mSubmitButton.setOnClickListener(mPresenter);
        mForegroundView.setOnClickListener(mPresenter);
        if (mType == -1 || mType == 1) {
            // Without a presenter none of the re-verify setup runs, including the visibility
            // changes and the right-text handler.
            if (mPresenter != null) {
                mPresenter.getArrayData();
                setRightText(R.string.re_verify, R.color.color_theme);
                mBottomView.setVisibility(View.GONE);
                mForegroundView.setVisibility(View.VISIBLE);
                setTitleClickListener(new TitleBar.OnTitleClickListener() {
                    @Override
                    public void onRightTextClicked(View view) {
                        // Switches from viewing to editing: the submit area appears and the
                        // overlay stops covering the form.
                        mBottomView.setVisibility(View.VISIBLE);
                        mForegroundView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Shows saved answers as the selectors' displayed names. A null model leaves the selectors as
     * they are.
     */
    public void setData(UserApproveInfoModel dataModel) {
        if (dataModel != null) {
            mUnitPropertyItemView.setCheckName(StringUtils.formatString(dataModel.getCompanyType()));
            mUnitYearItemView.setCheckName(StringUtils.formatString(dataModel.getCompanyYear()));
            mMonthlyIncomeItemView.setCheckName(StringUtils.formatString(dataModel.getMonthIncome()));
        }
    }

    /**
     * Hides the tip banner. No code shown here makes it visible again.
     */
    public void closeTip() {
        mTipLayout.setVisibility(View.GONE);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public String getUnitProperty() {
        return mUnitPropertyItemView.getCheckValue();
    }

    public String getUnitYear() {
        return mUnitYearItemView.getCheckValue();
    }

    public String getMonthlyIncome() {
        return mMonthlyIncomeItemView.getCheckValue();
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Clears the held list before adding, so loading twice does not duplicate options. The same
     * list object is passed to the selector on every call.
     */
    public void setWorkTypeData(ArrayList<CommomDictModel> arrayData) {
        mUnitPropertyList.clear();
        mUnitPropertyList.addAll(arrayData);
        mUnitPropertyItemView.setArray(mUnitPropertyList);
    }

    public void setWorkTimeTypeData(ArrayList<CommomDictModel> arrayData) {
        mUnitYearList.clear();
        mUnitYearList.addAll(arrayData);
        mUnitYearItemView.setArray(mUnitYearList);

    }

    /**
     * Uses the same replace-then-attach steps as the two setters above, here for the monthly
     * income options.
     */
    public void setWorkSalaryTypeData(ArrayList<CommomDictModel> arrayData) {
        mMonthlyIncomeList.clear();
        mMonthlyIncomeList.addAll(arrayData);
        mMonthlyIncomeItemView.setArray(mMonthlyIncomeList);
    }
}
