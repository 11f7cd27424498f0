/*
 * Read-only screen showing one full-time education record. init reads the id extra and binds one
 * text view per field. setData copies each field of a FormalSchoolingModel into its view through
 * StringUtils.formatString, and getId gives the id back to callers.
 */
package com.alvatix.yinuo.credit.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.presenter.FormalSchoolingDetailPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.FormalSchoolingModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * @describe 全日制
 */

public class FormalSchoolingDetailActivity extends BaseActivity<FormalSchoolingDetailActivity, FormalSchoolingDetailPresenter> {
    private RecyclerView mRecyclerView;
    private TextView mName;
    private TextView mGender;
    private TextView mBirth;
    private TextView mEnrol;
    private TextView mDateGraduation;
    private TextView mSchoolName;
    private TextView mSpecialty;
    private TextView mEducation;
    private TextView mEducational;
    private TextView mLearningModality;
    private TextView mGradation;
    private TextView mGraduation;
    private TextView mPresident;
    private TextView mCertificateNum;
    private int mReportId;
    private ArrayList<LinkedHashMap<String, Object>> mData = new ArrayList<>();


    @Override
    protected FormalSchoolingDetailPresenter createPresenter() {
        return new FormalSchoolingDetailPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formal_schooling_detail);
    }

    @Override
    protected void init() {
        // The id defaults to 0 when the starter passes no extra, and getId returns it unchanged.
        mReportId = getIntent().getIntExtra("id", 0);
        mName = findViewById(R.id.tv_name);
        mGender = findViewById(R.id.tv_gender);
        mBirth = findViewById(R.id.tv_birth);
        mEnrol = findViewById(R.id.tv_enrol);
        mDateGraduation = findViewById(R.id.tv_date_graduation);
        mSchoolName = findViewById(R.id.tv_school_name);
        mSpecialty = findViewById(R.id.tv_specialty);
        mEducation = findViewById(R.id.tv_education);
        mEducational = findViewById(R.id.tv_educational);
        mLearningModality = findViewById(R.id.tv_modality);
        mGradation = findViewById(R.id.tv_gradation);
        mGraduation = findViewById(R.id.tv_graduation);
        mPresident = findViewById(R.id.tv_president);
        mCertificateNum = findViewById(R.id.tv_certificate);
    }

    /**
     * 学历信息
     *
     * @param data
     */
    public void setData(FormalSchoolingModel data) {
        // A null model leaves all views as they were. Otherwise all fourteen fields are written,
        // and each getter result passes through formatString instead of being set directly, so a
        // missing value is shown however that helper renders it.
        if (data != null) {
            mName.setText(StringUtils.formatString(data.getName()));
            mGender.setText(StringUtils.formatString(data.getGender()));
            mBirth.setText(StringUtils.formatString(data.getBirthDate()));
            mEnrol.setText(StringUtils.formatString(data.getEnterDate()));
            mDateGraduation.setText(StringUtils.formatString(data.getGraduationDate()));
            mSchoolName.setText(StringUtils.formatString(data.getSchoolName()));
            mSpecialty.setText(StringUtils.formatString(data.getMajor()));
            mEducation.setText(StringUtils.formatString(data.getEduCategory()));
            mEducational.setText(StringUtils.formatString(data.getSchoolTime()));
            mLearningModality.setText(StringUtils.formatString(data.getLearningForm()));
            mGradation.setText(StringUtils.formatString(data.getGradation()));
            // The completion flag from getIsFinished is shown as text, in the same way as the
            // string fields above.
            mGraduation.setText(StringUtils.formatString(data.getIsFinished()));
            mPresident.setText(StringUtils.formatString(data.getPresident()));
            mCertificateNum.setText(StringUtils.formatString(data.getCertificateNumber()));
        }
    }


    /**
     * Returns the id read from the intent in init, or 0 if none was given.
     */
    public int getId() {
        return mReportId;
    }
}
