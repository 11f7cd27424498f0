package com.alvatix.yinuo.usercenter.activity;

/**
 * 使用明细: the reports of one report type ("reportType") that the user's packages paid for, listed
 * as the search results list them.
 */
public class UserUseDetailsActivity extends UserCreditRecordSearchDetailActivity {

    @Override
    protected void init() {
        super.init();
        setTitleText("使用明细");
    }
}
