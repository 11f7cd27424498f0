/*
 * Drives the help-and-feedback screen: it asks for a page of news items and for the list of
 * problem categories, hands each reply to the view, and routes taps to the feedback, answer or
 * category screens. Both requests use this presenter as their shared callback, so onCallBack tells
 * the replies apart by their type. Item taps also branch on the bean type, logging an analytics
 * event before starting the next activity with an id bundle.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;
import android.view.View;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.model.usercenter.NewsTypeListModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.usercenter.activity.ProblemClassifyActivity;
import com.alvatix.yinuo.usercenter.activity.UserFeedBackActivity;
import com.alvatix.yinuo.usercenter.activity.UserHelpBackActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;

import java.util.ArrayList;

/**
 * 用户帮助与反馈管理
 */

public class UserHelpBackPresenter extends BasePresenter<UserHelpBackActivity> implements View.OnClickListener, CreditCallBack,
        OnRecyclerViewItemClickListener {

    /**
     * Left empty, so nothing loads until the view calls getListData.
     */
    @Override
    public void getData() {

    }

    /**
     * Fires two independent requests that both answer through onCallBack, so their replies can
     * arrive in either order; nothing is sent once the view is detached.
     */
    public void getListData(int page, int size) {
        if (getView() == null) return;
        RequestUtil.getNewsData("1", page, size, "3", this);
        RequestUtil.getNewsTypeData(this);
    }

    @Override
    public void onCallBack(Object responseData) {
        if (getView() == null) return;
        // Any reply that is not a NewsListModel is cast to the category list, so each reply routed
        // here must be one of these two types.
        if (responseData instanceof NewsListModel) {
            getView().setListData((NewsListModel) responseData);
        } else {
            getView().setTypeListData((ArrayList<NewsTypeListModel>) responseData);
        }
    }

    @Override
    public void onClick(View view) {
        if (getView() != null && view.getId() == R.id.tv_feed_back) {
            IntentUtil.startActivity(getView(), UserFeedBackActivity.class);
        }
    }


    @Override
    public void onItemClick(Object bean, int position) {
        if (getView() == null) return;
        // Hot-problem entries open the answer page keyed by their id; any other bean is taken as a
        // category and opens its listing with the id plus the name as title.
        if (bean instanceof NewsListModel.ListBean) {
            NewsListModel.ListBean listBean = (NewsListModel.ListBean) bean;
            CountlyUtils.userBehaviorStatistics(BuryPointType.HELP_FEED_BACK_HOT_PROBLEM_IN, null, listBean.getTitle(), listBean.getId() + "");
            Bundle bundle = new Bundle();

            bundle.putInt("id", listBean.getId());

            IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
        } else {

            NewsTypeListModel listBean = (NewsTypeListModel) bean;
            // The event label is the category name with a fixed suffix appended, and no id is
            // sent, unlike the hot-problem event.
            CountlyUtils.userBehaviorStatistics(BuryPointType.HELP_FEED_BACK_QUERY_PROBLEM_IN,null,listBean.getName()+"真实点击",null);
            Bundle bundle = new Bundle();
            bundle.putInt("id", listBean.getId());
            bundle.putString("title", listBean.getName());

            IntentUtil.startActivity(getView(), ProblemClassifyActivity.class, bundle);
        }

    }

}
