/*
 * Lists the articles of one category page by page and opens the answer screen for a tapped
 * article. The view asks for pages with getListData, results come back through onCallBack, and
 * getData does nothing.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.usercenter.activity.ProblemClassifyActivity;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;

public class ProblemClassifyPresenter extends BasePresenter<ProblemClassifyActivity> implements OnRecyclerViewItemClickListener, CreditCallBack {
    @Override
    public void getData() {
    }

    public void getListData(int page, int pageSize) {
        // The category is the view's id sent as a string, with an empty first argument. The list
        // model returned arrives in onCallBack.
        if (getView() != null)
            RequestUtil.getNewsData("", page, pageSize, getView().getId() + "", this);
    }

    @Override
    public void onItemClick(Object item, int position) {
        if (getView() == null) return;
        NewsListModel.ListBean newsModel = (NewsListModel.ListBean) item;
        Bundle bundle = new Bundle();
        // The answer screen gets the article id under "id".
        bundle.putInt("id", newsModel.getId());
        IntentUtil.startActivity(getView(), ProblemAnswerActivity.class, bundle);
    }

    @Override
    public void onCallBack(Object objData) {
        if (getView() != null && objData instanceof NewsListModel) {
            NewsListModel newsModel = (NewsListModel) objData;
            getView().setListData(newsModel);
        }
    }
}
