/*
 * Backs the business inquiry screen. getData starts two separate requests, for hot words and for
 * the user's history, each capped at LIMIT. getSearch fetches the first page of results for a name
 * and, only when that succeeds, fetches the history again. A tap on a result starts
 * BusinessInquiriyDetailActivity with the company id as the "id" extra. Each reply checks that the
 * view still exists before it uses it.
 */
package com.alvatix.yinuo.home.presenter;

import android.os.Bundle;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.home.activity.BusinessInquiriyActivity;
import com.alvatix.yinuo.home.activity.BusinessInquiriyDetailActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.home.SearchResultBean;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.ArrayList;

/**
 * 工商查询: hot words, the user's search history, the search itself; a result opens its company.
 */
public class BusinessInquiriyPresenter extends BasePresenter<BusinessInquiriyActivity> implements OnRecyclerViewItemClickListener {

    /**
     * The most hot words, and the most history words, that are asked for.
     */
    private static final int LIMIT = 10;
    /**
     * Results per search; only page 1 is ever asked for, so one search lists at most 20 names.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    public void getData() {
        // The two requests are not chained, so hot words and history can arrive in either order,
        // and a failure of one leaves the other in place.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getHotSearch(LIMIT), new DataObserver<ArrayList<String>>() {
            @Override
            public void onNext(ArrayList<String> list) {
                if (getView() != null && list != null) {
                    getView().setHotData(list);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, true);
        getHistory();
    }

    /**
     * The user id comes from the view, so nothing is sent without one.
     */
    private void getHistory() {
        if (getView() == null)
            return;
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getHistorySearch(LIMIT, getView().getUid()),
                new DataObserver<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> list) {
                        if (getView() != null && list != null) {
                            getView().setHistoryData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, true);
    }

    /**
     * Searches by name; the word then leads the history.
     */
    public void getSearch(String name) {
        if (getView() == null)
            return;
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getSearch(name, 1, PAGE_SIZE, getView().getUid()),
                new DataObserver<BaseResponse<SearchResultBean>>() {
                    @Override
                    public void onNext(BaseResponse<SearchResultBean> value) {
                        if (value == null || getView() == null)
                            return;
                        // A reply without a list counts as a failure and shows the error message
                        // instead.
                        if (value.isSuccess() && value.getData() != null && value.getData().getList() != null) {
                            getView().setSearchData(value.getData());
                            // The history is fetched only after a successful search; a failed
                            // search leaves the shown history as it was.
                            getHistory();
                        } else {
                            ToastUtil.showToast(StringUtils.formatString(value.getErrMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, false);
    }

    @Override
    public void onItemClick(Object data, int position) {
        // With the view gone there is no context to start the detail screen from.
        if (getView() == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("id", ((SearchResultBean.ListBean) data).getId());
        IntentUtil.startActivity(getView(), BusinessInquiriyDetailActivity.class, bundle);
    }
}
