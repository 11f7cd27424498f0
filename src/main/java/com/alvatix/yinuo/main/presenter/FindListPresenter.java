/*
 * Presenter for the news list screen, which pages through news entries and opens a tapped entry's
 * detail screen. getData does nothing. Loading goes through getListData, which requests type "2",
 * or through getNewsNotice with any type and an optional callback. Each page result is forwarded
 * to that callback and then to the view. Taps on items open the detail screen with the entry's id.
 */
package com.alvatix.yinuo.main.presenter;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.main.activity.FindDetailActivity;
import com.alvatix.yinuo.main.activity.FindListActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

public class FindListPresenter extends BasePresenter<FindListActivity> implements OnRecyclerViewItemClickListener {

    @Override
    public void getData() {

    }


    public void getListData(int page, int size){
        getNewsNotice(page, size, "2", null);
    }

    /**
     * The keyword argument is always sent as an empty string.
     */
    public void getNewsNotice(int page, int size, String type, final CompleteDataCallBack callBack){
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getNewsList("", page, size, type),
                new DataObserver<NewsListModel>() {
            @Override
            public void onNext(NewsListModel listModel) {
                // The callback gets the result before the view check, so callers receive data even
                // after the view is gone.
                if(callBack != null) {
                    callBack.onCallBack(listModel);
                }

                if (getView() == null) {
                    return;
                }
                getView().setListData(listModel);
            }

            @Override
            public void onError(Throwable e) {

            }

            // Only completion is forwarded to the callback; onError does nothing.
            @Override
            public void onComplete() {
                if(callBack != null) {
                    callBack.onComplete();
                }
            }

        }, true);
    }

    @Override
    public void onItemClick(Object item, int position) {
        if(getView() == null){
            return;
        }
        // Only list type 29 logs a tracking event; every type still opens the detail.
        if(getView().getType() == 29){

            CountlyUtils.userBehaviorStatistics(BuryPointType.FIND_NEWS_PAGE_GLGH_LIST_IN);

        }
        // Items must be ListBean instances, or the cast throws.
        NewsListModel.ListBean bean = (NewsListModel.ListBean) item;
        IntentUtil.startActivity(getView(), FindDetailActivity.class, bean.getId());
    }
}
