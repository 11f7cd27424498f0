/*
 * Form screen for entering a lending record, either blank or prefilled from an
 * AccountingManagementModel.ListBean passed as the "bean" extra. init binds the views, hands the
 * confirm, repayment and lending-time clicks to the presenter, and copies any passed record into
 * the fields and into repaymentTypeId, updateId, year, month and day. setCheckRepayment and
 * setCheckYearMonth each update a visible label together with the stored value that checkInput
 * later reads. checkInput validates the form in a fixed order, builds a map of string request
 * fields and passes it with the first image path to the presenter's uploadUserImage.
 */
package com.alvatix.yinuo.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.image.RecyclerImageView;
import com.alvatix.yinuo.home.presenter.KeepAccountPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.home.AccountingManagementModel;
import com.alvatix.yinuo.utils.KxjsUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class KeepAccountActivity extends BaseActivity<KeepAccountActivity, KeepAccountPresenter> {


    /**
     * Repayment type, counted from 1; 0 means nothing has been chosen and makes checkInput stop.
     */
    private int repaymentTypeId;
    private AccountingManagementModel.ListBean mData;

    private EditText mBillNameEditText;
    private EditText mRealNameEditText;
    private EditText mPhoneEditText;
    private EditText mLoanAmountEditText;
    private EditText mBorrowRatesEditText;
    private EditText mRemindDayEditText;
    private EditText mRemarkEditText;
    private TextView mRepaymentTextView;
    private TextView mLendingTimeTextView;
    private TextView mRemarkTextView;
    private RecyclerImageView mImageRecyclerView;
    private EditText mLoanPeriodEditText;
    /**
     * Id of the record being edited; it stays 0 for a new entry, and then checkInput sends no "id"
     * field.
     */
    private int updateId;
    /**
     * Lending date parts with a 1-based month; if any of them is 0, checkInput asks for a lending
     * time instead of sending.
     */
    private int year;
    private int month;
    private int day;
    private int period;

    @Override
    protected KeepAccountPresenter createPresenter() {
        return new KeepAccountPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_account);
    }

    @Override
    protected void init() {
        mBillNameEditText = findViewById(R.id.et_bill_name);
        mRealNameEditText = findViewById(R.id.et_real_name);
        mPhoneEditText = findViewById(R.id.et_phone_num);
        mLoanAmountEditText = findViewById(R.id.et_loan_amount);

        mBorrowRatesEditText = findViewById(R.id.et_borrowing_rates);
        mRemindDayEditText = findViewById(R.id.et_remind_day);
        mRemarkEditText = findViewById(R.id.et_remark);

        mRepaymentTextView = findViewById(R.id.tv_repayment);
        mLoanPeriodEditText = findViewById(R.id.tv_loan_period);
        mLendingTimeTextView = findViewById(R.id.tv_lending_time);
        mRemarkTextView = findViewById(R.id.tv_remark);


        mImageRecyclerView = findViewById(R.id.recycler_image_view);
        mImageRecyclerView.attachActivity(this);
        // Only one credential image can be attached, and checkInput reads only entry 0 of the
        // list.
        mImageRecyclerView.setMax(1);

        // The three clickable areas share the presenter as their listener, and the clicked view
        // arrives as its View argument.
        findViewById(R.id.btn_conform).setOnClickListener(mPresenter);
        findViewById(R.id.ll_repayment).setOnClickListener(mPresenter);
        findViewById(R.id.ll_lending_time).setOnClickListener(mPresenter);

        mData = (AccountingManagementModel.ListBean) getIntent().getSerializableExtra("bean");
        if (mData != null) {
            updateId = mData.getId();
            mBillNameEditText.setText(StringUtils.formatString(mData.getLender()));
            mRealNameEditText.setText(StringUtils.formatString(mData.getDebtor()));
            mPhoneEditText.setText(StringUtils.formatString(mData.getDebtorMobile()));
            mLoanAmountEditText.setText(StringUtils.formatString(mData.getLoanAmount()));

            repaymentTypeId = StringUtils.formatInteger(mData.getRepaymentTypeId());
            // Ids 1 to 3 select entries 0 to 2 of the repayment_type array, so id 2 shows
            // array[1]; an id above 3 leaves the label unchanged but is still kept, and checkInput
            // sends it.
            if (repaymentTypeId != 0 && repaymentTypeId <= 3) {
                String[] array = getResources().getStringArray(R.array.repayment_type);
                mRepaymentTextView.setText(array[repaymentTypeId - 1]);
            }

            mLoanPeriodEditText.setText(StringUtils.formatString(mData.getPeriod()));
            mBorrowRatesEditText.setText(StringUtils.formatString(mData.getApr()));
            // startTime is read as "yyyy-MM-ddTHH:mm:ss" (or a bare date). Only the date before
            // "T" is shown and split into year, month and day. If the date does not split into
            // three parts, they stay 0 and checkInput asks for a lending time.
            String startTime = StringUtils.formatString(mData.getStartTime());
            int timeStart = startTime.indexOf("T");
            String date = timeStart < 0 ? startTime : startTime.substring(0, timeStart);
            mLendingTimeTextView.setText(date);
            String[] parts = date.split("-");
            if (parts.length == 3) {
                year = StringUtils.formatInteger(parts[0]);
                month = StringUtils.formatInteger(parts[1]);
                day = StringUtils.formatInteger(parts[2]);
            }
            mRemindDayEditText.setText(StringUtils.formatString(mData.getRemindDay()));
            mRemarkEditText.setText(StringUtils.formatString(mData.getRemark()));
            if (!StringUtils.isEmpty(mData.getCredentialImage())) {
                ArrayList<String> list = new ArrayList<>();
                String credentialImage = StringUtils.formatString(mData.getCredentialImage());
                list.add(credentialImage);
                mImageRecyclerView.setStrings(list);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the image view, which init attached to this activity, gets every
        // activity result.
        mImageRecyclerView.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Fields are checked in screen order, and the method returns at the first missing required
     * one, so each tap shows at most one toast. Bill name, real name, phone and remark are
     * optional and are left out of the map when empty; loan amount, repayment type, period, rate,
     * lending time, remind day and an image are required before anything is sent.
     */
    public void checkInput() {
        HashMap<String, String> map = new HashMap<>();
        //账单名称
        if (!StringUtils.isEmpty(mBillNameEditText.getText().toString()))
            map.put("lender", mBillNameEditText.getText().toString());


        //真实姓名
        if (!StringUtils.isEmpty(mRealNameEditText.getText().toString()))
            map.put("debtor", mRealNameEditText.getText().toString());
        //手机号码
        if (!StringUtils.isEmpty(mPhoneEditText.getText().toString()))
            map.put("debtorMobile", mPhoneEditText.getText().toString());

        //贷款金额
        if (!StringUtils.isEmpty(mLoanAmountEditText.getText().toString())) {
            map.put("loanAmount", mLoanAmountEditText.getText().toString());
        } else {
            ToastUtil.showToast("请输入借款金额");
            return;
        }

        //还款方式
        if (repaymentTypeId != 0) {
            map.put("repaymentTypeId", repaymentTypeId + "");
        } else {
            ToastUtil.showToast("请选择还款方式");
            return;
        }

        //贷款期限
        if (!StringUtils.isEmpty(mLoanPeriodEditText.getText().toString())) {
            map.put("period", mLoanPeriodEditText.getText().toString() + "");
        } else {
            ToastUtil.showToast("请输入贷款期限");
            return;
        }
        //期限单位
        map.put("periodUnit", "2");


        //借款利率
        if (!StringUtils.isEmpty(mBorrowRatesEditText.getText().toString())) {
            map.put("apr", mBorrowRatesEditText.getText().toString());
        } else {
            ToastUtil.showToast("请输入借款利率");
            return;
        }

        //放款时间
        if (year != 0 && month != 0 && day != 0) {

            // The calendar starts at the current moment and only its date fields are replaced, so
            // the time part is the clock time of the tap. Calendar months count from 0, so month 3
            // is set as 2. The joined value has the date, "T", then the time, which is the form
            // init splits again when a record is edited.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            String date = KxjsUtil.getLongToString(calendar.getTimeInMillis(), "yyyy-MM-dd");
            String time = KxjsUtil.getLongToString(calendar.getTimeInMillis(), "HH:mm:ss");
            map.put("startTime", date + "T" + time);
        } else {
            ToastUtil.showToast("请选择放款时间");
            return;
        }

        //提醒天数

        if (!StringUtils.isEmpty(mRemindDayEditText.getText().toString())) {
            map.put("remindDay", mRemindDayEditText.getText().toString());
        } else {
            ToastUtil.showToast("请输入提醒天数");
            return;
        }


        //备注
        if (!StringUtils.isEmpty(mRemarkEditText.getText().toString()))
            map.put("remark", mRemarkEditText.getText().toString());


        //用户id
        map.put("userId", UserManager.getInstance().getUserId() + "");
        //借贷类型
        map.put("loanType", "贷");

        // Only an edited record carries a non-zero id, so only its map contains "id".
        if (updateId != 0) {
            map.put("id", updateId + "");
        }


        // The map is not sent from here. It goes to uploadUserImage together with the first image
        // path.
        if (mImageRecyclerView.getStrings() == null || mImageRecyclerView.getStrings().isEmpty()) {
            ToastUtil.showToast("请上传图片凭证");
            return;
        } else {
            // A local image is uploaded first; an edited record's "http" image is sent as it is.
            if (mImageRecyclerView.getStrings().get(0) != null) {
                mPresenter.uploadUserImage(mImageRecyclerView.getStrings().get(0), map);
            }
        }


    }

    /**
     * index is the 0-based position of the chosen option. It is stored as index + 1 so that 0 can
     * stay the "unset" value; index 0 stores 1.
     */
    public void setCheckRepayment(String text, int index) {
        mRepaymentTextView.setText(text);
        repaymentTypeId = index + 1;
    }

    /**
     * The label shows the three parts exactly as given, while the stored numbers are what
     * checkInput uses to build startTime.
     */
    public void setCheckYearMonth(String yearText, String monthText, String dayText) {
        mLendingTimeTextView.setText(yearText + "-" + monthText + "-" + dayText);
        year = StringUtils.formatInteger(yearText);
        month = StringUtils.formatInteger(monthText);
        day = StringUtils.formatInteger(dayText);

    }
}
