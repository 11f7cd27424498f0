/*
 * Shows the current user's collected items: the view calls getUserCollectList for each page, the
 * result goes to setCollectData, and a tapped item opens its detail screen by id. getData does
 * nothing, so loading starts only from the view.
 */
package com.alvatix.yinuo.usercenter.presenter;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.main.activity.FindDetailActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.usercenter.CollectModel;
import com.alvatix.yinuo.usercenter.activity.UserCollectionActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

public class UserCollectionPresenter extends BasePresenter<UserCollectionActivity> implements OnRecyclerViewItemClickListener {


    @Override
    public void getData() {

    }

    /**
     * Loads one page of the current user's collected items. Errors are ignored, so a failed load
     * shows nothing new.
     */
    public void getUserCollectList(int pageNum, int pageSize) {
        // The user id is read from UserManager at call time, so each page is fetched for whoever
        // is logged in then.
        InternetUtil.subscribe(InternetUtil.create(ApiService.class)
                        .getUserCollectList(UserManager.getInstance().getUserId(), pageNum, pageSize),
                new DataObserver<CollectModel>() {
                    @Override
                    public void onNext(CollectModel data) {
                        // The response can come after the screen is closed, so it is applied only
                        // while the view exists.
                        if (getView() != null)
                            getView().setCollectData(data);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, true);
    }

    @Override
    public void onItemClick(Object item, int position) {
        if (getView() == null) return;
        // Items must be CollectModel.ListBean rows; the detail screen receives just the item's id.
        CollectModel.ListBean bean = (CollectModel.ListBean) item;
        IntentUtil.startActivity(getView(), FindDetailActivity.class, bean.getId());
    }

}
