/*
 * Hosts two fragments in a ViewPager, with the credit record page at index 0 and the credit card
 * page at index 1, and binds a RadioLayoutGroup to that pager for switching.
 */
package com.alvatix.yinuo.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.velbetia.fire.R;
import com.alvatix.loanproduct.fragment.CreditCardFragment;
import com.alvatix.loanproduct.fragment.CreditRecordFragment;
import com.alvatix.yinuo.adapter.FragmentAdapter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;

import java.util.ArrayList;

/**
 * @des 信用卡首界面、卡情记录
 */
public class CreditCardActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ArrayList<BaseFragment> mFragments;
    private FragmentAdapter mFragmentAdapter;
    private RadioLayoutGroup mRadioGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
    }

    @Override
    protected void init() {
        setTitleText(R.string.credit_ard);

        // Defaults to 0 when the extra is absent. It is only forwarded to CreditCardFragment.
        int type = getIntent().getIntExtra("type", 0);

        mFragments = new ArrayList<>();
        mViewPager = findViewById(R.id.view_pager);
        // The order of the add calls sets the page order, so the record page is index 0.
        mFragments.add(CreditRecordFragment.newInstance());
        mFragments.add(CreditCardFragment.newInstance(type));

        mFragmentAdapter =
                new FragmentAdapter(getSupportFragmentManager(), getActivity(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);
        //设置动画
        mRadioGroup = findViewById(R.id.radio_content);
        // The group is bound after the pager's adapter is set, so both pages already exist when it
        // links to them.
        mRadioGroup.setCheckWithViewPager(mViewPager);
        mRadioGroup.setScrollAnimal(false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
