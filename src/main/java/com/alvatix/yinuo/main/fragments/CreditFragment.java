/*
 * Runs a credit-query screen. Its layout is inflated once and reused, clickable report entries and
 * a two-column grid are wired to the presenter as their click handler, and the presenter is asked
 * for data. setReportInfo takes a list of report models, keeps the priced ones and shows or hides
 * two risk-report entries and their section title from the validity flags. The two progress views
 * are started and stopped with the fragment, and resume and pause log page-enter and page-exit
 * events while the fragment is visible.
 */
package com.alvatix.yinuo.main.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.view.CreditProgressView;
import com.alvatix.yinuo.credit.adapter.CreditAdapter;
import com.alvatix.yinuo.main.presenter.CreditPresenter;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.model.credit.ReportInfoModel;
import com.alvatix.yinuo.model.home.BannerTypeModer;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;

import java.util.ArrayList;

public class CreditFragment extends BaseFragment<CreditFragment, CreditPresenter> {

    private TextView mAntiFraudQueryText, mProfessionalQueryText,textViewTitle;
    private RecyclerView mRecyclerView;
    private CreditAdapter mcreditAdapter;

    private CreditProgressView mCreditProgressDQJC;
    private CreditProgressView mCreditProgressXYPG;

    private View mAntiFraudReport;
    private View mProfessionalCreditreport;
    private View mPhoneFraud;
    private View loanDetect;

    private View rootView;
    /**
     * Two rows matched by index: row 0 holds icon drawables and row 1 holds label strings, so
     * column i pairs icon i with label i across five grid cells. Both rows must keep the same
     * length and order.
     */
    private int[][] myRes = {
            {
                    R.drawable.ic_logo_xl,
                    R.drawable.ic_logo_gjj,
                    R.drawable.ic_logo_tb,
                    R.drawable.ic_logo_jd,
                    R.drawable.ic_logo_more
            },
            {
                    R.string.credit_xl,
                    R.string.credit_gjj,
                    R.string.credit_tb,
                    R.string.credit_jd,
                    R.string.credit_more
            }
    };

    private ArrayList<ReportInfoModel> mFreeModels= new ArrayList<>();
    /**
     * Rebuilt on every non-empty setReportInfo call and holds only the reports whose price is
     * above zero.
     */
    private ArrayList<ReportInfoModel> mSingleModels = new ArrayList<>();


    public static CreditFragment newInstance() {
        return new CreditFragment();
    }

    @Override
    protected CreditPresenter createPresenter() {
        return new CreditPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached. When it is reused, it is first detached from its
        // old parent, because adding a view that already has a parent throws
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_credit, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView, including reuse, so lookups, listeners and a new adapter are
        // set up again and getData is called again each time.
        init();
        return rootView;
    }

    private void init() {
        textViewTitle=rootView.findViewById(R.id.tv_sign_title);
        mAntiFraudQueryText = rootView.findViewById(R.id.tv_lim);
        mAntiFraudQueryText.setBackground(DrawableUtil.getShapeDrawable(getActivity().getResources().getDimensionPixelSize(R.dimen.view_padding_15), Color.WHITE));
        mProfessionalQueryText = rootView.findViewById(R.id.tv_limit);
        mProfessionalQueryText.setBackground(DrawableUtil.getShapeDrawable(getActivity().getResources().getDimensionPixelSize(R.dimen.view_padding_15), Color.WHITE));
        mAntiFraudReport = rootView.findViewById(R.id.img_anti_fraud_report);
        // The presenter handles clicks on all four report entries and on grid items.
        mAntiFraudReport.setOnClickListener(mPresenter);
        mProfessionalCreditreport = rootView.findViewById(R.id.img_professional_credit_report);
        mProfessionalCreditreport.setOnClickListener(mPresenter);
        loanDetect = rootView.findViewById(R.id.ll_loan_detect_report);
        loanDetect.setOnClickListener(mPresenter);
        mRecyclerView = rootView.findViewById(R.id.credit_recyclerview);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();

        mPhoneFraud = rootView.findViewById(R.id.ll_phone_fraud_report);
        mPhoneFraud.setOnClickListener(mPresenter);

        mcreditAdapter = new CreditAdapter(getContext(), myRes);
        GridLayoutManager manager=new GridLayoutManager(getContext(),2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mcreditAdapter);
        mcreditAdapter.setOnRecyclerViewItemClick(mPresenter);
        mCreditProgressDQJC = rootView.findViewById(R.id.credit_progress_dqjc);
        mCreditProgressXYPG = rootView.findViewById(R.id.credit_progress_xypg);
        // Data is requested only if the base class has already created a presenter.
        if (mPresenter != null) {
            mPresenter.getData();
        }
    }

    public void setBannerData(BannerTypeModer moder) {
        if (moder == null) {
            return;
        }
        moder.getList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // These fields are assigned in init, so they stay null until the first onCreateView; the
        // checks cover an onStart that comes earlier.
        if (mCreditProgressDQJC != null) {
            mCreditProgressDQJC.onStart();
        }
        if (mCreditProgressXYPG != null) {
            mCreditProgressXYPG.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCreditProgressDQJC != null) {
            mCreditProgressDQJC.onStop();
        }
        if (mCreditProgressXYPG != null) {
            mCreditProgressXYPG.onStop();
        }
    }

    @Override
    public String getTextTitle() {
        // Returned to the base class as this page's title text.
        return "信用查询";
    }

    public void setReportInfo(ArrayList<ReportInfoModel> reportInfoModels) {
        // A null or empty list returns early and leaves the previous lists and visibility
        // unchanged.
        if(reportInfoModels ==null || reportInfoModels.isEmpty()){
            return;
        }
        mSingleModels.clear();
        mFreeModels.clear();

        // Counts how many of the two risk entries end up hidden.
        int moreRiskCount=0;
        for(int i = 0; i< reportInfoModels.size(); i++){
            // Reports priced at zero or below are skipped entirely, so they never change any
            // visibility.
            if(reportInfoModels.get(i).getReportPrice() > 0){
                mSingleModels.add(reportInfoModels.get(i));
                // Id 12 controls the phone-fraud entry and id 15 the loan-detect entry; any other
                // priced id is only collected. For example, id 12 and id 15 both with isValid 0
                // give a count of 2, which hides the title; if id 15 has isValid 1 instead, the
                // count is 1 and the title stays visible.
                switch(reportInfoModels.get(i).getId()){
                    case 12:
                        if(reportInfoModels.get(i).getIsValid()==0){
                            moreRiskCount+=1;
                            mPhoneFraud.setVisibility(View.GONE);
                        } else {
                            mPhoneFraud.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 15:
                        if(reportInfoModels.get(i).getIsValid() ==0){
                            moreRiskCount+=1;
                            loanDetect.setVisibility(View.GONE);
                        } else {
                            loanDetect.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
        // Hide the section title when both risk report entries are hidden
        if(moreRiskCount==2){
            textViewTitle.setVisibility(View.GONE);
        }else{
            textViewTitle.setVisibility(View.VISIBLE);
        }
        // Asks the grid to rebind its items after the lists change.
        mcreditAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisibleToUser comes from the base class. Resume logs the page-in event with the start
        // label and pause logs the same event with the exit label, so the two form a pair for each
        // visible session.
        if(isVisibleToUser){
            CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_IN,"启动",null,null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isVisibleToUser){
            CountlyUtils.userBehaviorStatistics(BuryPointType.CREDIT_LOAN_PAGE_IN,"退出",null,null);
        }
    }

}
