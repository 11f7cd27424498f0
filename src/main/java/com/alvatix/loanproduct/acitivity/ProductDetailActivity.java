/*
 * Shows one loan product's details and tracks which of its required verification steps the user
 * has finished. Clicks on the calculator, share and confirm views go to the presenter, which loads
 * data and calls back into setData, setRecommendData, setInfoModel and setBaseInformation. setData
 * stores the product bean and fills the text views, tags and up to four process steps. It then
 * rebuilds listData, the list the estimated-limit adapter renders, from the bean's applyNeed
 * codes, and later status callbacks write into that same list. The confirm button reads "立即申请"
 * only when isFinishAll reports every entry done, otherwise "完善资料"; data is reloaded on each
 * onResume, on a matching activity result and on a new intent.
 */
package com.alvatix.loanproduct.acitivity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.adapter.EstimatedLimitAdapter;
import com.alvatix.loanproduct.adapter.LoanTagAdapter;
import com.alvatix.loanproduct.adapter.RecommendAdapter;
import com.alvatix.loanproduct.presenter.ProductDetailPresenter;
import com.alvatix.loanproduct.utils.EsData;
import com.alvatix.loanproduct.view.EstimatedLimitItemView;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.FontIcon;
import com.alvatix.yinuo.model.loanproduct.ApplyResultModel;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitNewModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

/**
 * Acts as the recommend adapter's check listener, so checking a recommended product redirects the
 * URL and id getters to that product.
 */
public class ProductDetailActivity extends BaseActivity<ProductDetailActivity, ProductDetailPresenter>
        implements RecommendAdapter.OnCheckListener{

    private TextView mProductName;
    private TextView mMinAmount;
    private TextView mMaxAmount;
    private TextView mLoanTerm;
    private TextView mLoanRate;
    private TextView mLoanTime;
    private TextView mText;
    /**
     * Read from the "type" intent extra; it is sent with the analytics events and compared against
     * product ids to drop the current product from the recommendations.
     */
    private int mId;
    private RecyclerView mTagRecyclerView;
    private LoanTagAdapter mAdapter;
    /**
     * Backing list of the horizontal tag adapter; it is refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private ArrayList<String> mTags = new ArrayList<>();
    private FontIcon mShareIcon;
    private View mApplyLayout1;
    private View mApplyLayout2;
    private TextView mSecondTextView;
    private View mApplyLayout3;
    private TextView mThirdTextView;
    private View mApplyLayout4;
    private TextView mFirstTextView;
    private TextView mFourthTextView;
    private TextView mApplyRateTitleTextView;
    private String mProductUrl;
    private boolean isFirst = true;
    private Button mConformButton;
    private TextView mSuccessRate;
    private LinearLayout mLlApplyNow;
    private RecommendAdapter mRecommendAdapter;
    private ArrayList<LoanProductModel.ListBean> mRecommendData = new ArrayList<>();
    private RecyclerView mRecommend;
    /**
     * Base number shown after "提升"; checking a recommendation adds 40, so the label reads 50
     * instead of 10.
     */
    private int successRate = 10;
    private NestedScrollView mScrollView;
    private Button mApplyButton;
    private ProgressBar mProgressBar;
    /**
     * The same list instance the estimated-limit adapter is built over, so every clear, insert or
     * status change here needs notifyDataSetChanged before it shows.
     */
    private ArrayList<EsData> listData =new ArrayList<EsData>();
    private EstimatedLimitAdapter mEsAdapter;
    private RecyclerView mRecyclerView;
    private ImageView iv_calculator;
    private View mCalculatorView;
    private String mUrl;
    private String productId;
    private View mOwnDetailLayout;
    private FrameLayout mDialogClose;
    private LoanProductModel.ListBean mDataBean;
    /**
     * Kept between calls: when a bean's applyNeed is null, the codes parsed from an earlier bean,
     * if any, are used again.
     */
    private String[] applyNeeds;
    private ArrayList<EstimatedLimitNewModel> data;
    private ApplyResultModel informationData;
    /**
     * True only after showSubmitButton(true); each rebuild of the requirement list for a non-H5
     * product sets it back to false.
     */
    private boolean isFinish=false;
    private LoanProductModel.ListBean mCheckBean;//控制当前需要显示哪一条数据




    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    protected void init() {
        mId = getIntent().getIntExtra("type", 0);
        iv_calculator = findViewById(R.id.iv_calculator);
        iv_calculator.setColorFilter(getResources().getColor(R.color.color_main_red), PorterDuff.Mode.SRC_IN);
        mProductName = findViewById(R.id.tv_product_name);
        mMinAmount = findViewById(R.id.tv_min_amount);
        mMaxAmount = findViewById(R.id.tv_max_amount);
        mLoanTerm = findViewById(R.id.tv_loan_term);
        mLoanRate = findViewById(R.id.tv_loan_rate);
        mLoanTime = findViewById(R.id.tv_loan_time);
        mText = findViewById(R.id.tv_text);
        mProgressBar = findViewById(R.id.progress_bar);

        mTagRecyclerView = findViewById(R.id.tag_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new LoanTagAdapter(this, mTags);
        mTagRecyclerView.setAdapter(mAdapter);

        mApplyRateTitleTextView = findViewById(R.id.tv_apply_rate_title);

        mFirstTextView = findViewById(R.id.tv_process_first);
        mSecondTextView = findViewById(R.id.tv_process_second);
        mThirdTextView = findViewById(R.id.tv_process_third);
        mFourthTextView = findViewById(R.id.tv_process_fourth);
        mCalculatorView = findViewById(R.id.fl_calculator);
        mShareIcon = findViewById(R.id.view_share);
        // The presenter is the click listener for the calculator, share and confirm views; this
        // class only exposes state to it through its getters such as isFinish, getmUrl and
        // getProductId.
        mCalculatorView.setOnClickListener(mPresenter);
        mShareIcon.setOnClickListener(mPresenter);
        mConformButton = findViewById(R.id.btn_conform);
        mConformButton.setOnClickListener(mPresenter);
        mApplyLayout1 = findViewById(R.id.ll_apply_1);
        mApplyLayout2 = findViewById(R.id.ll_apply_2);
        mApplyLayout3 = findViewById(R.id.ll_apply_3);
        mApplyLayout4 = findViewById(R.id.ll_apply_4);
        mEsAdapter = new EstimatedLimitAdapter(this, true, listData);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mEsAdapter);
        mScrollView = findViewById(R.id.scrollView);
        setTitleScrollChanges(mScrollView);
        mOwnDetailLayout = findViewById(R.id.ll_detail);
        mSuccessRate = findViewById(R.id.tv_success_rate);
        mLlApplyNow = findViewById(R.id.ll_apply_now);
        mRecommend = findViewById(R.id.recommend_recycler_view);
        mRecommend.setLayoutManager(new LinearLayoutManager(this));
        mRecommendAdapter = new RecommendAdapter(this, mRecommendData, this);
        mRecommend.setAdapter(mRecommendAdapter);
        // At this point mDataBean is still null, so isH5 is true and the detail layout stays
        // hidden until setData supplies a bean whose cooperationType is not 1.
        changeLayout(getIntent());
    }

    /**
     * Stores the productUrl extra, then rebuilds the requirement list from whatever bean is
     * current; on a new intent that is still the previous product until the presenter delivers the
     * new one.
     */
    private void changeLayout(Intent intent){
        mProductUrl = intent.getStringExtra("productUrl");
        changeApply();
    }
    /**
     * For a non-H5 product this clears listData, maps each known applyNeed code to an item type,
     * shows the detail layout and resets the button to "完善资料", then puts BASE_INFORMATION0 in
     * front. Example: codes {"3","2"} give BASE_INFORMATION0, MMO_VERIFY, NAME_VERIFY. Codes with
     * no case, such as "1" or "11", add nothing. For an H5 product the layout is hidden and
     * listData is left as it was.
     */
    private void changeApply(){
        if (isH5()){
            mOwnDetailLayout.setVisibility(View.GONE);
        }else {
            listData.clear();
            if (mDataBean!=null){
                if (mDataBean.getApplyNeed()!=null){
                    applyNeeds=StringUtils.getTag(StringUtils.formatString(mDataBean.getApplyNeed()));

                }
                // The null check in the loop condition lets a product whose codes were never
                // parsed skip the loop.
                for (int i = 0; applyNeeds != null && i < applyNeeds.length; i++) {
                    switch (applyNeeds[i]){
                        case "4":
                            listData.add(new EsData(EstimatedLimitItemView.Type.PERSION_INFO_VERIFY,"-1",2,null,2));

                            break;
                        //手机运营商
                        case "3":
                            listData.add(new EsData(EstimatedLimitItemView.Type.MMO_VERIFY,"-1",2,null,2));

                            break;
                        //个人信息认证（身份证）
                        case "2":
                            listData.add(new EsData(EstimatedLimitItemView.Type.NAME_VERIFY,"-1",2,null,2));
                            break;
                        case "5":
                            listData.add(new EsData(EstimatedLimitItemView.Type.WORK_VERIFY,"-1",2,null,2));
                            break;
                        case "6":
                            listData.add(new EsData(EstimatedLimitItemView.Type.EMERGENCY_CONTACT_VERIFY,"-1",2,null,2));
                            break;
                        case "7":
                            listData.add(new EsData(EstimatedLimitItemView.Type.CHSI_VERIFY,"-1",2,null,2));
                            break;
                        case "8":
                            listData.add(new EsData(EstimatedLimitItemView.Type.TB_VERIFY,"-1",2,null,2));
                            break;
                        case "9":
                            listData.add(new EsData(EstimatedLimitItemView.Type.FUND_VERIFY,"-1",2,null,2));
                            break;
                        case "10":
                            listData.add(new EsData(EstimatedLimitItemView.Type.SHE_BAO_VERIFY,"-1",2,null,2));
                            break;
                        case "12":
                            listData.add(new EsData(EstimatedLimitItemView.Type.BANK_CARD_VERIFY,"-1",2,null,2));
                            break;
                        //工作信息、补充信息、车辆信息: the information forms of types 1, 2 and 3
                        case "13":
                            listData.add(new EsData(EstimatedLimitItemView.Type.WORK_INFORMATION0,"-1",2,null,2));
                            break;
                        case "14":
                            listData.add(new EsData(EstimatedLimitItemView.Type.OTHER_INFORMATION0,"-1",2,null,2));
                            break;
                        case "15":
                            listData.add(new EsData(EstimatedLimitItemView.Type.OTHER_INFORMATION0_CAR,"-1",2,null,2));
                            break;
                    }
                }

            }

            mOwnDetailLayout.setVisibility(View.VISIBLE);
            showSubmitButton(false);
        }
        if (!isH5()){
            // Inserting at index 0 after the loop keeps the base-information item first, which
            // setBaseInformation relies on when it reads index 0.
            listData.add(0,new EsData(EstimatedLimitItemView.Type.BASE_INFORMATION0,"-1",2,null,2));
        }

        // An empty list is not notified; after the non-H5 branch the list holds at least the base
        // item.
        if (listData.size()>0)
            mEsAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mId = intent.getIntExtra("type", 0);
        changeLayout(intent);
        if (null != mPresenter) {
            mPresenter.getData();
        }
    }

    public int getId() {
        return mId;
    }

    /**
     * The progress bar is hidden before the null check, so a null result still ends the loading
     * state but leaves every text view unchanged.
     */
    public void setData(LoanProductModel.ListBean dataBean) {
        mDataBean = dataBean;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (null == mDataBean) {
            return;
        }
        mProductName.setText(StringUtils.formatString(dataBean.getProductName()));
        mMinAmount.setText(StringUtils.formatString(dataBean.getMinAmount()));
        mMaxAmount.setText(StringUtils.formatString(StringUtils.formatInteger(dataBean.getMaxAmount())));
        mLoanTerm.setText(StringUtils.formatString(StringUtils.getTerm(dataBean.getDeadLineStr())));
        mLoanRate.setText(StringUtils.formatString(dataBean.getDailyInterest()));
        mLoanTime.setText(StringUtils.formatString(dataBean.getLoanFastest()));
        mText.setText(StringUtils.formatString(dataBean.getApplyCondition()));
        // Each new bean replaces the tags of the one before.
        mTags.clear();
        mTags.addAll(Arrays.asList(StringUtils.getTag(dataBean.getTagsStr())));
        mAdapter.notifyDataSetChanged();
        // The first step's text view stays visible even when that step is empty, while steps two
        // to four hide both their layout and their text.
        if (StringUtils.isEmpty(dataBean.getProcessFirst())) {
            mApplyLayout1.setVisibility(View.GONE);
            mFirstTextView.setVisibility(View.VISIBLE);
        } else {
            mApplyLayout1.setVisibility(View.VISIBLE);
            mFirstTextView.setVisibility(View.VISIBLE);
            mFirstTextView.setText(StringUtils.formatString(dataBean.getProcessFirst()));
        }

        if (StringUtils.isEmpty(dataBean.getProcessSecond())) {
            mApplyLayout2.setVisibility(View.GONE);
            mSecondTextView.setVisibility(View.GONE);
        } else {
            mSecondTextView.setVisibility(View.VISIBLE);
            mApplyLayout2.setVisibility(View.VISIBLE);
            mSecondTextView.setText(StringUtils.formatString(dataBean.getProcessSecond()));
        }
        if (StringUtils.isEmpty(dataBean.getProcessThird())) {
            mApplyLayout3.setVisibility(View.GONE);
            mThirdTextView.setVisibility(View.GONE);
        } else {
            mThirdTextView.setVisibility(View.VISIBLE);
            mApplyLayout3.setVisibility(View.VISIBLE);
            mThirdTextView.setText(StringUtils.formatString(dataBean.getProcessThird()));
        }
        if (StringUtils.isEmpty(dataBean.getProcessFourth())) {
            mApplyLayout4.setVisibility(View.GONE);
            mFourthTextView.setVisibility(View.GONE);
        } else {
            mApplyLayout4.setVisibility(View.VISIBLE);
            mFourthTextView.setVisibility(View.VISIBLE);
            mFourthTextView.setText(StringUtils.formatString(dataBean.getProcessFourth()));
        }

        // productId and mUrl start from the shown product; setCheckData may later replace both
        // with a checked recommendation.
        productId=dataBean.getId()+"";
        mUrl=dataBean.getProductUrl();

        // interestType 1 labels the rate as daily and 3 as yearly; any other value, such as 0 or
        // 2, labels it monthly.
        if (dataBean.getInterestType()==1){
            mApplyRateTitleTextView.setText("参考日利率");
        }else if (dataBean.getInterestType()==3){
            mApplyRateTitleTextView.setText("参考年利率");
        }else {
            mApplyRateTitleTextView.setText("参考月利率");
        }
        // For a non-H5 product this rebuild creates fresh items and resets the button, so statuses
        // written by setInfoModel or setBaseInformation before this call are lost.
        changeApply();
    }


    /**
     * Only the text and isFinish depend on the argument; both states get the same red background
     * and white text.
     */
    private void showSubmitButton(boolean finish){
        if (finish){
            // isFinish follows the latest rebuild, so a product switched to via a new intent starts
            // unfinished again.
            isFinish=true;
            mConformButton.setText("立即申请");
        }else {
            isFinish=false;
            mConformButton.setText("完善资料");
        }
        mConformButton.setBackgroundColor(getResources().getColor(R.color.color_main_red));
        mConformButton.setTextColor(getResources().getColor(R.color.white));
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isFinish() {
        return isFinish;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from a page started with IntentUtil.REQUEST_CODE reloads the user's info so
        // newly finished verifications show up.
        if (requestCode == IntentUtil.REQUEST_CODE) {
            getData();
        }
    }


    @Override
    public void setCheckData(LoanProductModel.ListBean data) {
        setApplyNowVisibility(data.isCheck());
        this.mUrl = data.getProductUrl();
        this.productId =data.getId()+"";
        mCheckBean=data;
    }

    /**
     * nextInt(20) gives 0 to 19, so the result lies between 60 and 79 inclusive.
     */
    public int getRandom(){
        Random r=new Random();
        return r.nextInt(20)+60;
    }
    /**
     * Checked shows 提升50 and the apply-now row; unchecked shows 提升10 and makes the row INVISIBLE,
     * which keeps its space in the layout.
     */
    public void setApplyNowVisibility(boolean visibility){
        if (visibility){
            mSuccessRate.setText("提升"+(successRate+40));
            mLlApplyNow.setVisibility(View.VISIBLE);
        }else {

            mSuccessRate.setText("提升"+successRate);
            mLlApplyNow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes every entry whose id equals mId from the presenter's list in place, so the current
     * product is not recommended to itself, then copies the rest. An empty list still clears the
     * old items and refreshes the view.
     */
    public void setRecommendData(LoanProductModel dataBeanList) {
        mRecommendData.clear();
        if (dataBeanList.getList().size()==0) {
            mRecommendAdapter.notifyDataSetChanged();
            return;
        }
        Iterator<LoanProductModel.ListBean> iterator = dataBeanList.getList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId()== mId){
                iterator.remove();
            }
        }
        mRecommendData.addAll(dataBeanList.getList());
        mRecommendAdapter.notifyDataSetChanged();
    }

    /**
     *  判断是否需要申请
     */
    public boolean isNeedApply(){
        // With no bean loaded this returns true, which makes setInfoModel skip its update;
        // otherwise it is true only when applyNeed is empty.
        if (null==mDataBean){
            return true;
        }
        return StringUtils.isEmpty(mDataBean.getApplyNeed());
    }
    /**
     *  判断是否是从跳转页过来申请
     */
    public boolean isH5(){
        // No bean counts as H5; with a bean only cooperationType 1 does.
        return null !=mDataBean?mDataBean.getCooperationType()==1:true;
    }

    /**
     * Copies each server status onto listData: every item takes the status of the first model
     * whose score type equals the item type's getNewEsType, and items with no match keep their
     * status. Example: if the MMO_VERIFY item matches a model with status 1, that item becomes 1.
     * The button is then set from isFinishAll.
     */
    public void setInfoModel(ArrayList<EstimatedLimitNewModel> data) {
        this.data=data;
        if (!isNeedApply()){
            for (int i = 0; i < listData.size(); i++) {
                for (int j = 0; j < data.size(); j++) {
                    if (listData.get(i).getType().getNewEsType()!=data.get(j).getScoreType()){
                        continue;
                    }
                    listData.get(i).setStatusType(StringUtils.formatInteger(data.get(j).getStatus()));
                    break;
                }
            }
            mEsAdapter.notifyDataSetChanged();
            showSubmitButton(isFinishAll()==listData.size());
        }
    }

    /**
     * Returns the index of the first item whose status is neither 0 nor 1; failing that, the index
     * of the last status-0 item; failing that, the list size. So it equals the size only when
     * every status is 1. Examples: [1,0,2] gives 2, [1,0,1] gives 1, [1,1] gives 2. An empty list
     * gives 0, which equals its size and switches the button to 立即申请.
     */
    public int isFinishAll(){
        int lastInProgress=-1;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getStatusType()==0){
                lastInProgress=i;
            }
            if (listData.get(i).getStatusType()==1||listData.get(i).getStatusType()==0){
                continue;
            }
            return i;
        }
        if (lastInProgress==-1){
            lastInProgress=listData.size();
        }
        return lastInProgress;

    }
    public int allCounts(){
        if(listData==null) return 0;
        return listData.size();
    }

    /**
     * Returns null for a negative or out-of-range position instead of throwing.
     */
    public EsData getItemData(int pos){
        if (listData.size()>pos&&pos>=0)
        return listData.get(pos);
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_DETAIL_IN,"启动",""+mId,null);
        getData();
    }

    public void getData() {
        if (null != mPresenter) {
            mPresenter.getUserLoanProductInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_DETAIL_IN,"退出",""+mId,null);
    }

    public LoanProductModel.ListBean getCheckBean() {
        return mCheckBean;
    }

    public LoanProductModel.ListBean getDataBean() {
        return mDataBean;
    }

    /**
     * The share icon is white in the normal header state and black once the header is shown; the
     * null checks cover calls made before init assigns the icon.
     */
    @Override
    protected void setHeadViewNormal() {
        super.setHeadViewNormal();
        if (mShareIcon != null) {
            mShareIcon.setIconColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void setHeadViewShow() {
        super.setHeadViewShow();
        if (mShareIcon != null) {
            mShareIcon.setIconColor(getResources().getColor(R.color.black));
        }
    }

    private void setViewBackground(View view){
    }

    /**
     * Falls back to "该产品" until a bean is loaded.
     */
    public String getProductName(){
        return mDataBean != null? StringUtils.formatString(mDataBean.getProductName()):"该产品";
    }

    /**
     * Opens the page for the item at pos, passing along its type and its current status.
     */
    public void startEsLimitPage(int pos){
        EsData esData = getItemData(pos);
        EstimatedLimitItemView.startIntent(false,esData.getType(),this,esData.getStatusType(),true,null);
    }

    /**
     * Only touches the first item, and only when it is BASE_INFORMATION0, which changeApply puts
     * first for non-H5 products: a model sets status 1, null sets 2. Status 2 stops isFinishAll at
     * index 0, so a missing model keeps the button at 完善资料.
     */
    public void setBaseInformation(ApplyResultModel model){
        this.informationData=model;
        if (listData.get(0).getType()==EstimatedLimitItemView.Type.BASE_INFORMATION0){
            if (model==null){
                listData.get(0).setStatusType(2);
            }else {
                listData.get(0).setStatusType(1);
            }

        }

        mEsAdapter.notifyDataSetChanged();
        showSubmitButton(isFinishAll()==listData.size());
    }
}
