/*
 * Presenter for a news detail screen. getData fetches the article by the view's id and hands it to
 * the view. Clicks drive two actions. Collect toggles the favourite on the server and, on success,
 * updates the view and shows a toast. Share builds a link to the web version of the article. Both
 * actions are skipped while the view has no detail title.
 */
package com.alvatix.yinuo.main.presenter;

import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.main.activity.FindDetailActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.Config;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.HashMap;
import java.util.Map;

public class FindDetailPresenter extends BasePresenter<FindDetailActivity> implements View.OnClickListener {


    /**
     * Reads the view without a null check, so it is only called from onClick after the view has
     * been used there.
     */
    public void userNewsCollect(){

        Map<String, String> params = new HashMap<>();
        params.put("id", getView().getId() + "");
        params.put("type", getView().isCollect() ? "0" : "1");  // 当前没有收藏,则收藏 1 ,否则取消收藏0
        params.put("uid", MixManager.getInstance().getUserId() + "");

        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userNewsCollect(
                InternetUtil.getRequestBody(params)), new DataObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The view is updated only on a successful response; setCollect runs before
                // isCollect is read, so the toast reflects the state after the update.
                if(baseResponse != null && baseResponse.isSuccess()){
                    if(getView() != null){
                        getView().setCollect();
                        if(getView().isCollect()) {
                            ToastUtil.showToast("收藏成功");
                        }else{
                            ToastUtil.showToast("取消收藏");
                        }
                    }
                }
            }

            // A failed request changes nothing in the view.
            @Override
            public void onError(Throwable e) {
                // 收藏失败
            }
        }, false);

    }

    @Override
    public void getData() {

        // The detail request needs the view's id, so nothing is fetched without a view.
        if(getView() == null){
            return ;
        }

        InternetUtil.subscribe(InternetUtil.create(ApiService.class).getNewsDetail(getView().getId()),
                new DataObserver<NewsListModel.ListBean>() {
            @Override
            public void onNext(NewsListModel.ListBean listBean) {
                if(getView() == null){
                    return ;
                }
                if(listBean != null){
                    getView().setData(listBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_collect:  // 收藏


                // Collecting needs a logged-in user and a non-empty detail title; otherwise no
                // request is sent.
                if(IntentUtil.checkLogin(getView())){
                    if(StringUtils.isEmpty(getView().getDetailTitle())) {
                        return;
                    }
                    userNewsCollect();
                }

                break;
            case R.id.fl_share:  // 分享

                if(StringUtils.isEmpty(getView().getDetailTitle())) {
                    return;
                }

                // Title and content are both taken from the detail title.
                String title = StringUtils.formatString(getView().getDetailTitle());
                String content = StringUtils.formatString(getView().getDetailTitle()) ;
                // For id 42 this yields BASE_URL + "yn/service/getAppH5?docId=42".
                String url = Config.BASE_URL + "yn/service/getAppH5?docId=" + getView().getId();

                IntentUtil.startShareDialogActivity(getView(), title, content, url);
                break;
            default:
                break;
        }
    }
}
