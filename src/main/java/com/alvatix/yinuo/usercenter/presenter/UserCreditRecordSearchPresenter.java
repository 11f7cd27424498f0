package com.alvatix.yinuo.usercenter.presenter;

import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.usercenter.activity.UserCreditRecordSearchActivity;

/**
 * 信用报告-搜索页: the screen shows the report types and a search field; it loads nothing.
 */
public class UserCreditRecordSearchPresenter extends BasePresenter<UserCreditRecordSearchActivity> {

    @Override
    public void getData() {
    }
}
