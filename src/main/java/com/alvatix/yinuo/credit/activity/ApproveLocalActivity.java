/*
 * Lets the user pick a city for the housing-fund flow and returns that choice to the screen that
 * started this one. Every click on the select-city row goes to the presenter. The presenter can
 * store and read the city list through setCityData and getCityData and shows its pick through
 * setSelectCity. It then calls chooseCity, which sends back the code together with the label text
 * read by getSelectCity, and closes the screen.
 */
package com.alvatix.yinuo.credit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.presenter.ApproveLocalPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.AccumulationFundCityModel;

import java.util.ArrayList;

/**
 * 公积金本地化页面
 */

public class ApproveLocalActivity extends BaseActivity<ApproveLocalActivity,ApproveLocalPresenter> {

    private TextView mTvTitleName;
    private LinearLayout mLlSelectCity;
    private TextView mTvSelectCity;
    /**
     * setCityData swaps in the caller's list reference and does not copy it, so changes the caller
     * makes later show up through getCityData.
     */
    private ArrayList<AccumulationFundCityModel> mCityData=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_local);
    }

    @Override
    protected void init() {
        super.init();
        mTvTitleName = findViewById(R.id.tv_title_name);
        mLlSelectCity = findViewById(R.id.ll_select_city);
        mTvSelectCity = findViewById(R.id.tv_select_city);
    }

    @Override
    protected ApproveLocalPresenter createPresenter() {
        return new ApproveLocalPresenter();
    }

    @Override
    protected void initEvents() {
        mLlSelectCity.setOnClickListener(mPresenter);
    }

    public void setCityData(ArrayList<AccumulationFundCityModel> cityData){
        mCityData = cityData;
    }

    public ArrayList<AccumulationFundCityModel> getCityData(){
        return mCityData;
    }

    public void setSelectCity(String provinceName,String cityName){
        // The province name comes first, then the city, with no separator; e.g. "A" and "B" give
        // "AB".
        mTvSelectCity.setText(provinceName+cityName);
    }

    /**
     * Hands the chosen city back to the screen that started this one: "cityCode" and "city".
     */
    public void chooseCity(String cityCode) {
        // The "city" extra is whatever the label shows at this moment, so setSelectCity should run
        // before chooseCity for the label to hold the chosen province and city.
        setResult(RESULT_OK, new Intent().putExtra("cityCode", cityCode).putExtra("city", getSelectCity()));
        finish();
    }

    public String getSelectCity(){
        // Reading the label text back means the result always matches what the user saw on screen.
        return StringUtils.formatString(mTvSelectCity.getText());
    }

}
