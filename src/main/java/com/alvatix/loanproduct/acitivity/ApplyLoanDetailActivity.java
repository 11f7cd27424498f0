/*
 * Shows the outcome of one submitted loan application, the details sent with it and a list of
 * recommended products. init copies the product fields out of the launching Intent and binds every
 * view. setData, setInformation and setRecommendData then fill those views, so they need init to
 * have run first. The presenter from createPresenter is the click listener for the check-now
 * button. isCar, isH5 and getProductId expose the Intent values to other code.
 */
package com.alvatix.loanproduct.acitivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.adapter.LoanBrowseAdapter;
import com.alvatix.loanproduct.presenter.ApplyLoanDetailPresenter;
import com.alvatix.loanproduct.view.InformationTextView;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.loanproduct.ApplyResultModel;
import com.alvatix.yinuo.model.loanproduct.InformationModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请结果无
 */
public class ApplyLoanDetailActivity extends BaseActivity<ApplyLoanDetailActivity, ApplyLoanDetailPresenter> {

    private LinearLayout mLlApplyLoan;
    private LinearLayout mLlApplyLoanNo;
    private LinearLayout cardView;
    private FrameLayout mFlNoPass;
    private TextView mTvApplyProduct;
    private TextView mTvApplyTime;
    private TextView mTvApplyAmount;
    private TextView mImgTop;
    private LinearLayout mLlWallet;
    private InformationTextView mTvRange;
    private InformationTextView mTvType;
    private InformationTextView mTvWorktime;
    private InformationTextView mTvSalaryPayment;
    private TextView mTvSiFlag;
    private TextView mTvCreditCard;
    private TextView mTvWldFlag;
    private InformationTextView mTvHouseLoan;
    private InformationTextView mTvCarLoan;
    private InformationTextView mTvLifePolicy;
    private InformationTextView mTvLiveTime;
    private LinearLayout mLlCar;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvIdcard;
    private TextView mTvNeedMoney;
    private TextView mTvStartTime;
    private TextView mTvPrice;
    private TextView mTvCity;
    private TextView mTvApplyProduct1;
    private TextView mTvApplyTime1;
    private TextView mTvApplyAmount1;
    private TextView mTvTitle;
    private TextView mTvDetail;

    @Override
    protected ApplyLoanDetailPresenter createPresenter() {
        // The base class keeps this presenter as mPresenter; init registers it as the click
        // listener of mBtImmCheck, so button clicks are handled there rather than in this
        // activity.
        return new ApplyLoanDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById call in init looks up an id from this layout.
        setContentView(R.layout.activity_apply_detail);
    }

    private Button mBtImmCheck;//立即查看
    private RecyclerView mRecyclerView;
    private LoanBrowseAdapter mBottomAapter;
    /**
     * The adapter is built around this exact list object, so setRecommendData changes it in place
     * and the field must never be reassigned.
     */
    private ArrayList<LoanProductModel.ListBean> mLoanDatas = new ArrayList<>();
    /**
     * Defaults to 1 when the Intent has no cooperationType extra, which makes isH5 true by
     * default.
     */
    private int mCooperationType;
    private String mProductId;
    private String mProductUrl;
    private String mProducttName;
    private String mCreatTime;
    private String mApplyAmount;
    private ApplyResultModel mResultModel;

    @Override
    protected void init() {
        // A missing string extra leaves its field null. TextView.setText shows null as empty text.
        mProductUrl =getIntent().getStringExtra("productUrl");
        mProductId =getIntent().getStringExtra("productId");
        mProducttName =getIntent().getStringExtra("productName");
        mCreatTime =getIntent().getStringExtra("creatTime");
        mCooperationType =getIntent().getIntExtra("cooperationType",1);
        mApplyAmount =getIntent().getStringExtra("applyAmount");
        mTvTitle = findViewById(R.id.tv_title);
        mTvDetail = findViewById(R.id.tv_detail);
        cardView = findViewById(R.id.ll_cradview);
        mLlApplyLoan = findViewById(R.id.ll_apply_loan);
        mLlApplyLoanNo = findViewById(R.id.ll_apply_loan_no);
        mImgTop = findViewById(R.id.img_top);
        mFlNoPass = findViewById(R.id.fl_no_pass);
        mTvApplyProduct = findViewById(R.id.tv_apply_product);
        mTvApplyTime = findViewById(R.id.tv_apply_time);
        mTvApplyAmount = findViewById(R.id.tv_apply_amount);

        mTvApplyProduct1 = findViewById(R.id.tv_product_name);
        mTvApplyTime1 = findViewById(R.id.tv_apply_time1);
        mTvApplyAmount1 = findViewById(R.id.tv_apply_amount1);

        mLlWallet = findViewById(R.id.ll_wallet);
        mTvRange = findViewById(R.id.tv_range);
        mTvType = findViewById(R.id.tv_type);
        mTvWorktime = findViewById(R.id.tv_worktime);
        mTvSalaryPayment = findViewById(R.id.tv_salaryPayment);
        mTvSiFlag = findViewById(R.id.tv_siFlag);
        mTvCreditCard = findViewById(R.id.tv_creditCard);
        mTvWldFlag = findViewById(R.id.tv_wldFlag);
        mTvHouseLoan = findViewById(R.id.tv_houseLoan);
        mTvCarLoan = findViewById(R.id.tv_carLoan);
        mTvLifePolicy = findViewById(R.id.tv_lifePolicy);
        mTvLiveTime = findViewById(R.id.tv_liveTime);
        mLlCar = findViewById(R.id.ll_car);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvIdcard = findViewById(R.id.tv_idcard);
        mTvNeedMoney = findViewById(R.id.tv_need_money);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvPrice = findViewById(R.id.tv_price);
        mTvCity = findViewById(R.id.tv_city);

        mBtImmCheck = findViewById(R.id.bt_check_now);
        mBtImmCheck.setOnClickListener(mPresenter);
        //底部logo列表
        mRecyclerView = findViewById(R.id.recycler_view);
        // The adapter shares mLoanDatas, so later changes to that list appear after a notify call.
        mBottomAapter = new LoanBrowseAdapter(this, mLoanDatas, 4);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBottomAapter);

    }

    public boolean isH5() {
        // True for cooperationType 1, including the default case where the extra was absent.
        return mCooperationType == 1;
    }

    public boolean isCar() {
        // Compares the formatted productUrl without regard to case: "Car" or "CAR" match, but
        // "cars" or "car/1" do not.
        return "car".equals(StringUtils.formatString(mProductUrl)
            .toLowerCase()) ? true : false;
    }
    /**
     * A null model is stored but changes nothing on screen. Otherwise the product name, time and
     * amount are shown, and the status picks the header. 1 or 4 means pending, 2 means approved,
     * and 3 means rejected and reveals cardView. Any other status sets only the common fields.
     */
    public void setData(ApplyResultModel model) {
        mResultModel=model;
        if (mResultModel!=null){
            mLlApplyLoanNo.setVisibility(View.VISIBLE);
            mTvApplyProduct1.setText(mProducttName);
            mTvApplyTime1.setText(mCreatTime);
            // The amount string gets a yuan suffix, e.g. "5000" becomes "5000元".
            mTvApplyAmount1.setText(mApplyAmount+"元");
            if (mResultModel.getStatus() == 1 || mResultModel.getStatus() == 4) {//审核中
                cardView.setVisibility(View.GONE);
                mTvTitle.setText("审批中");
                mTvDetail.setText("资质审核中，请您耐心等待...");
            } else if (mResultModel.getStatus() == 2) { //2：通过
                // This tracking event is sent on every setData call that sees status 2, not once
                // per screen; status 3 below behaves the same way.
                CountlyUtils.userBehaviorStatistics(BuryPointType.DKSQTG_IN,"启动",null,null);
                cardView.setVisibility(View.GONE);
                mTvTitle.setText("审批通过");
                mTvDetail.setText("恭喜您！审核通过！请等待客服电话回访");

            } else if (mResultModel.getStatus() == 3) { //3：未通过
                CountlyUtils.userBehaviorStatistics(BuryPointType.DKSQWTG_IN,"启动",null,null);
                cardView.setVisibility(View.VISIBLE);
                mTvTitle.setText("审批未通过");
                mTvDetail.setText("由于资质不足，您未通过贷款审批");

            }

        }

    }

    /**
     * Maps 1 to "有" and 0 to "无"; any other value, including the -1 used for empty input, gives an
     * empty string.
     */
    private String changeData(int flag) {
        String text = "";
        if (1 == flag) {
            text = "有";
        } else if (flag == 0) {
            text = "无";
        }
        return text;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * The information sent with the application: the car form for a car loan, else the loan
     * form; none leaves both sections hidden.
     */
    public void setInformation(InformationModel model) {
        if (model == null) {
            return;
        }
        // The form shown depends on productUrl from the Intent, not on the model, so a car product
        // always shows the car section.
        if (isCar()) {
            mLlCar.setVisibility(View.VISIBLE);
            // Name, phone and ID come from the signed-in user in MixManager. With no user, those
            // three rows keep their layout text.
            UserInfoModel user = MixManager.getInstance().getUserInfoModel();
            if (user != null) {
                mTvName.setText(StringUtils.formatString(user.getRealityName()));
                // The phone row shows the user's getName value.
                mTvPhone.setText(StringUtils.formatString(user.getName()));
                mTvIdcard.setText(StringUtils.formatString(user.getIdNumber()));
            }
            // Loan amount, licence time, price and city come from the model, whatever the user
            // state.
            mTvNeedMoney.setText(StringUtils.formatString(model.getLoanAmount()));
            mTvStartTime.setText(StringUtils.formatString(model.getLicensTime()));
            mTvPrice.setText(StringUtils.formatString(model.getPrice()));
            mTvCity.setText(StringUtils.formatString(model.getCity()));
        } else {
            mLlWallet.setVisibility(View.VISIBLE);
            // Each InformationTextView gets the raw model value through setCheckId and turns it
            // into display text itself.
            mTvRange.setCheckId(model.getIncomeRange());
            mTvType.setCheckId(model.getOccupationType());
            mTvWorktime.setCheckId(model.getWorkTime());
            mTvSalaryPayment.setCheckId(model.getSalaryPayment());
            // An empty flag becomes -1 so changeData shows a blank instead of parsing it; "1"
            // shows "有" and "0" shows "无".
            mTvSiFlag.setText(changeData(StringUtils.isEmpty(model.getSiFlag()) ? -1 : StringUtils.formatInteger(model.getSiFlag())));
            mTvCreditCard.setText(changeData(StringUtils.isEmpty(model.getCreditCard()) ? -1 : StringUtils.formatInteger(model.getCreditCard())));
            mTvWldFlag.setText(changeData(StringUtils.isEmpty(model.getWldFlag()) ? -1 : StringUtils.formatInteger(model.getWldFlag())));
            mTvHouseLoan.setCheckId(model.getHouseLoan());
            mTvCarLoan.setCheckId(model.getCarLoan());
            mTvLifePolicy.setCheckId(model.getLifePolicy());
            mTvLiveTime.setCheckId(model.getLiveTime());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A null list is ignored and the previous entries stay. An empty list clears the display. The
     * list is cleared and refilled in place because the adapter holds the same reference.
     * notifyDataSetChanged then redraws every row.
     */
    public void setRecommendData(List<LoanProductModel.ListBean> datas) {
        if (datas != null) {
            mLoanDatas.clear();
            mLoanDatas.addAll(datas);
            mBottomAapter.notifyDataSetChanged();
        }
    }
}
