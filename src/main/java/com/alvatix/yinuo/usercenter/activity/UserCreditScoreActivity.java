/*
 * Shows the signed-in user's credit score with a rating letter, a progress bar and the credit
 * limit, followed by a grid of verification items and a list of loans. Score and limit come from
 * the CreditInfoModel cached in UserManager and are applied in initData, which initEvents calls
 * once. onResume and an "approve" EventBus message both ask the presenter for user details again.
 * init fills the grid with every verification type at status 2, and setListData later rebuilds it
 * from the server list and counts finished items. setRecommendData and setNoData switch the loan
 * list between two adapter modes and record in mType which one is showing.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.loanproduct.adapter.LoanBrowseAdapter;
import com.alvatix.loanproduct.utils.EsData;
import com.alvatix.loanproduct.view.EstimatedLimitItemView;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitModel;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitNewModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.model.main.CreditInfoModel;
import com.alvatix.yinuo.usercenter.adapter.UserCreditListAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserCreditScorePresenter;
import com.alvatix.yinuo.usercenter.view.LineProgress;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.KxjsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 信用分详情
 */
public class UserCreditScoreActivity extends BaseActivity<UserCreditScoreActivity, UserCreditScorePresenter> {
    /**
     * Last score applied, null when there is none; setScore compares against it to skip repeated
     * redraws.
     */
    private String mScore;

    private LineProgress mProgress;
    private UserCreditListAdapter mVerifyAdapter;
    private LoanBrowseAdapter mBottomAapter;
    private RecyclerView mVerifyRecyclerView, mLoanRecyclerView;
    private TextView mMoneyView, mFinishTimesView, mDetailTitle;
    private TextView mScoreDetailOneTextView, mScoreDetailTwoTextView, mScoreTextView;
    private View mFirstDetailHaveScoreView, mBottomView;
    private NestedScrollView mScrollView;
    private String mMoney;
    /**
     * 0 until a loan list arrives, then 1 after setRecommendData or 2 after setNoData; read
     * through getType.
     */
    private int mType;
    /**
     * Becomes true on the first setListData call, even when its list is null.
     */
    private boolean haveCreditData; //是否有数据
    private boolean nameVerify; //是否实名认证

    //圆弧起始角度
    private int startArc = 60;
    //圆弧扫过的角度
    private int maxArc = 360 - startArc;
    /**
     * With startArc 60, maxArc is 300. Scores between 300 and 900 are scaled by max instead: a
     * score of 600 gives an end angle of 600 / 900 * 270 = 180.
     */
    private int max = 270;
    /**
     * This order sets both the grid order and the total in the finished count, so the ten types
     * show as x/10.
     */
    private EstimatedLimitItemView.Type[] mAllTypes = new EstimatedLimitItemView.Type[]{
            EstimatedLimitItemView.Type.NAME_VERIFY,
            EstimatedLimitItemView.Type.MMO_VERIFY,
            EstimatedLimitItemView.Type.CHSI_VERIFY,
            EstimatedLimitItemView.Type.TB_VERIFY,
            EstimatedLimitItemView.Type.BANK_CARD_VERIFY,
            EstimatedLimitItemView.Type.FUND_VERIFY,
            EstimatedLimitItemView.Type.SHE_BAO_VERIFY,
            EstimatedLimitItemView.Type.PERSION_INFO_VERIFY,
            EstimatedLimitItemView.Type.WORK_VERIFY,
            EstimatedLimitItemView.Type.EMERGENCY_CONTACT_VERIFY};
    //背景图宽度的一半
    private double mAllRadiosWidth;
    //半径
    private double mRadius;
    //进度图片宽度
    private double mImageWidth;
    //认证数据
    private ArrayList<EsData> mDatas = new ArrayList<>();
    //推荐贷款数据
    private ArrayList<LoanProductModel.ListBean> mLoanDatas = new ArrayList<>();
    //用户信用
    private CreditInfoModel mCreditInfoModel;

    @Override
    protected UserCreditScorePresenter createPresenter() {
        return new UserCreditScorePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_score);
        // Registered here and unregistered in onDestroy, so the Event subscriber only receives
        // messages while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        mProgress = findViewById(R.id.progress);
        mMoneyView = findViewById(R.id.tv_money);
        mFinishTimesView = findViewById(R.id.tv_finish_times);
        mFirstDetailHaveScoreView = findViewById(R.id.ll_have_score);
        mScoreDetailOneTextView = findViewById(R.id.tv_score_detail_1);
        mScoreDetailTwoTextView = findViewById(R.id.tv_score_detail_2);
        mScoreTextView = findViewById(R.id.tv_score);
        mBottomView = findViewById(R.id.tv_bottom);
        mDetailTitle = findViewById(R.id.tv_text_title);
        mVerifyRecyclerView = findViewById(R.id.recycler_view_verify);
        // Four columns, so the ten items fill rows of 4, 4 and 2.
        mVerifyRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mVerifyAdapter = new UserCreditListAdapter(this, mDatas);
        mVerifyRecyclerView.setAdapter(mVerifyAdapter);
        mVerifyRecyclerView.setFocusable(false);

        // Placeholder entries, one per type with status 2, shown until setListData replaces them.
        for (int i = 0; i < mAllTypes.length; i++) {
            mDatas.add(new EsData(mAllTypes[i], mAllTypes[i].getMoney(), 2));
        }
        mVerifyAdapter.notifyDataSetChanged();
        mVerifyAdapter.setOnRecyclerViewItemClick(mPresenter);


        mLoanRecyclerView = findViewById(R.id.recycler_view_loan);
        mLoanRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBottomAapter = new LoanBrowseAdapter(this, mLoanDatas, 3);
        mLoanRecyclerView.setAdapter(mBottomAapter);
        mScrollView = findViewById(R.id.scrollView);
        setTitleScrollChanges(mScrollView);

        // The limit section shows unless the isShowProduct preference is stored as false; a
        // missing preference counts as true.
        if (PrefUtils.getBoolean("isShowProduct", true))
            findViewById(R.id.ll_money).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.ll_money).setVisibility(View.GONE);
    }


    @Override
    protected void initEvents() {
        mProgress.setShaderBgColor(Color.parseColor("#BA9461"), Color.parseColor("#BC9C65"));
        mProgress.setProgressColor(Color.WHITE);
        setTitleClickListener(mPresenter);

        // Applies the cached score and limit once, after the progress bar colours are set.
        initData();
        findViewById(R.id.ll_credit).setOnClickListener(mPresenter);
        findViewById(R.id.ll_money).setOnClickListener(mPresenter);
        findViewById(R.id.ll_tasks).setOnClickListener(mPresenter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Entry and exit are logged under the same point type and told apart by the second
        // argument.
        CountlyUtils.userBehaviorStatistics(BuryPointType.USER_CREDIT_SCORE_IN, "启动", null, null);
        // Each return to the screen reloads the user details.
        if (null != mPresenter)
            mPresenter.getUserDetail();
    }


    @Override
    protected void onPause() {
        super.onPause();
        CountlyUtils.userBehaviorStatistics(BuryPointType.USER_CREDIT_SCORE_IN, "退出", null, null);
    }

    public void initData() {
        String score = null;
        // Without credit info, the score stays null and mMoney keeps its previous value. A score of
        // 0 is no score and stays null too.
        mCreditInfoModel = UserManager.getInstance().getCreditInfoModel();
        if (mCreditInfoModel != null) {
            score = mCreditInfoModel.getCreditScore() == 0 ? null : StringUtils.formatString(mCreditInfoModel.getCreditScore());
            // An empty limit, or one that parses to 0, clears mMoney, which setMoney then shows as
            // no limit. The limit must be a numeric string, since Integer.valueOf throws on
            // anything else.
            if (StringUtils.isEmpty(mCreditInfoModel.getCreditLimit()) || StringUtils.formatInteger(Integer.valueOf(mCreditInfoModel.getCreditLimit())) == 0) {
                mMoney = null;
            } else {
                mMoney = StringUtils.formatString(StringUtils.formatString(StringUtils.formatInteger(mCreditInfoModel.getCreditLimit())));
            }
        }

        // Both views are updated even without credit info: setScore may redraw with a null score,
        // and setMoney shows whatever mMoney holds.
        setScore(score);
        setMoney();
    }

    /**
     * 设置信用分
     */
    private void setScore(String score) {
        // Redraws when the formatted new score differs from the stored one. Two empty scores also
        // pass, so a missing score still refreshes the rating and the progress each time.
        if (!StringUtils.formatString(mScore).equals(StringUtils.formatString(score)) || (StringUtils.isEmpty(score) && StringUtils.isEmpty(mScore))) {
            mScore = score;
            setScoreDetail();
            setScoreProgress();
        }
    }

    private void setScoreProgress() {

        // The pixel size is halved as an int before widening, so an odd width of 301 gives 150.
        mAllRadiosWidth = getResources().getDimensionPixelSize(R.dimen.user_credit_score_detail_bg_image_width) / 2;
        mRadius = mAllRadiosWidth;
        mImageWidth = getResources().getDimensionPixelSize(R.dimen.user_credit_score_progress_height);
        // The radius is half the background width less half the progress image height, e.g. 150 -
        // 20 / 2 = 140.
        mRadius -= (mImageWidth / 2);

        int score = StringUtils.formatInteger(mScore);
        currentArc = startArc;
        //计算圆弧弧度
        if (score <= 300) {
            // Scores up to 300 give no sweep and end at startArc 60; from 900 up, the end is
            // maxArc 300.
            endArc = startArc;
        } else if (score >= 900) {
            endArc = maxArc;
        } else {
            // Between those bounds the end angle is score / 900 * 270, e.g. 450 gives 135 and 301
            // gives 90.3.
            endArc = ((double) score / 900) * max;
        }

        try {
            // Divides the score by 900 with a scale of 2, then scales to a percentage and
            // truncates: 450 gives 0.5 and then 50. Scores of 900 or more are set to 100, and if
            // the division throws, the bar keeps its last value.
            int i = (int) (KxjsUtil.div(score + "", "900", 2) * 100);
            if (score >= 900) {
                mProgress.setProgress(100);
            } else {
                mProgress.setProgress(i);
            }
        } catch (Exception e) {

        }

        // The score text only changes when there is a score; otherwise it keeps its last text.
        if (!StringUtils.isEmpty(mScore)) {
            mScoreTextView.setText(StringUtils.formatString(score));
        }

    }

    private void setMoney() {
        if (StringUtils.isEmpty(mMoney)) {
            mMoneyView.setText("暂无额度");
            // Sizes use COMPLEX_UNIT_PX because getDimensionPixelSize already returns pixels.
            mMoneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_title));
        } else {
            mMoneyView.setText(StringUtils.formatString(mMoney));
            mMoneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_24));
        }
    }

    /*
    设置等级简介
     */
    private void setScoreDetail() {
        String rating, result;
        // Each bound is inclusive: 400 rates D, 401 rates C, and anything above 730 rates AA.
        if (StringUtils.formatInteger(mScore) <= 340) {
            rating = "E";
            result = "有待提升";
        } else if (StringUtils.formatInteger(mScore) <= 400) {
            rating = "D";
            result = "有待提升";
        } else if (StringUtils.formatInteger(mScore) <= 470) {
            rating = "C";
            result = "良好";
        } else if (StringUtils.formatInteger(mScore) <= 630) {
            rating = "B";
            result = "良好";
        } else if (StringUtils.formatInteger(mScore) <= 730) {
            rating = "A";
            result = "优秀";
        } else {
            rating = "AA";
            result = "极好";
        }

        mScoreDetailOneTextView.setText(rating);
        mScoreDetailTwoTextView.setText(result);
    }


    public String getScore() {
        return mScore;
    }

    public String getName() {
        return "";
    }

    public void setData(EstimatedLimitModel estimatedLimitModel) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a screen started with IntentUtil.REQUEST_CODE reloads the data, whatever
        // the result code.
        if (requestCode == IntentUtil.REQUEST_CODE && null != mPresenter)
            mPresenter.getData();
    }

    public void setListData(ArrayList<EstimatedLimitNewModel> list) {
        haveCreditData = true;
        if (list == null) {
            return;
        }
        if (mDatas != null) {
            mDatas.clear();
        } else {
            mDatas = new ArrayList<>();
        }
        int count = 0;
        // Each type takes the first list entry whose score type matches its new type, and keeps
        // status 2 with no report id when none matches. With a verified name entry and a TB entry
        // at status 0, count is 1 and the text reads 1/10.
        for (int j = 0; j < mAllTypes.length; j++) {
            int verifyStatus = 2;
            String reportId = null;
            for (int i = 0; i < list.size(); i++) {
                EstimatedLimitNewModel esModel = list.get(i);
                if (mAllTypes[j].getNewEsType() != esModel.getScoreType()) {
                    continue;
                }
                verifyStatus = StringUtils.formatInteger(esModel.getStatus());
                if (esModel.getReportId() != null)
                    reportId = esModel.getReportId();
                if (verifyStatus == 1)
                    count++;
                // This flag is set only by a verified name entry, and never cleared.
                if (mAllTypes[j] == EstimatedLimitItemView.Type.NAME_VERIFY && verifyStatus == 1)
                    nameVerify = true;
                // Only the first matching entry counts, so later duplicates for a type are
                // ignored.
                break;
            }
            mDatas.add(new EsData(mAllTypes[j], mAllTypes[j].getMoney(), verifyStatus, reportId));
        }
        mVerifyAdapter.notifyDataSetChanged();

        mFinishTimesView.setText(count + "/" + mAllTypes.length);
    }

    public boolean isHaveCreditData() {
        return haveCreditData;
    }

    public boolean isNameVerify() {
        return nameVerify;
    }


    //下方数据
    public void setRecommendData(List<LoanProductModel.ListBean> datas) {
        mBottomAapter.setType(3);
        mLoanDatas.clear();
        // datas must not be null, since addAll would throw.
        mLoanDatas.addAll(datas);
        mBottomAapter.notifyDataSetChanged();

        mType = 1;
        mBottomView.setVisibility(View.VISIBLE);
        mDetailTitle.setText("信用贷款特权");
    }

    public void setNoData(List<LoanProductModel.ListBean> datas) {
        // Adapter mode 5 and a hidden bottom view mark this list, while recommendations use mode 3
        // and a visible bottom view.
        mBottomAapter.setType(5);
        mLoanDatas.clear();
        mLoanDatas.addAll(datas);
        mBottomAapter.notifyDataSetChanged();

        mType = 2;
        mBottomView.setVisibility(View.GONE);
        mDetailTitle.setText("贷款推荐");
    }

    public int getType() {
        return mType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only the approve message triggers a reload, the same user detail request that onResume
        // makes; getMessage must not return null.
        if (messageEvent.getMessage().equals("approve")) {
            mPresenter.getUserDetail();
        }
    }

    //动画
    private int currentArc;
    private double endArc;
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            //取得将要显示的控件圆心坐标
            double centreX = mRadius - Math.sin(Math.toRadians(max - currentArc)) * (mRadius) + mAllRadiosWidth - mImageWidth / 2;
            double centreY = mRadius - Math.cos(Math.toRadians(max - currentArc)) * (mRadius) + mAllRadiosWidth - mImageWidth / 2;
            // Each run moves the angle on by 2 degrees from where setScoreProgress reset it, at
            // startArc.
            currentArc += 2;
        }
    };

}
