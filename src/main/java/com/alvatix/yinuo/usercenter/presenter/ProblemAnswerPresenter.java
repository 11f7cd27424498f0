/*
 * Loads one answer article for the view's id and shows it: getData makes the request, and the
 * result goes straight to setData.
 */
package com.alvatix.yinuo.usercenter.presenter;

import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.usercenter.activity.ProblemAnswerActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

public class ProblemAnswerPresenter extends BasePresenter<ProblemAnswerActivity> {
    @Override
    public void getData() {
        if (getView() == null) return;
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getNewsDetail(getView().getId()),
                new DataObserver<NewsListModel.ListBean>() {
                    @Override
                    public void onNext(NewsListModel.ListBean bean) {
                        // The response can arrive after the screen closes, so a missing view or a
                        // null bean is skipped. Errors are ignored and leave the screen empty.
                        if (getView() == null) return;
                        if (bean != null)
                            getView().setData(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, true);
    }
}
