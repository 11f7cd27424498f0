/*
 * Fetches the user's messages page by page, marks them all read, and opens a tapped message.
 * getData is empty, so the view drives loading through getMessageList. Message list entries open a
 * detail screen started for a result, and push messages go through the notification route.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;

import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.PushMessageModel;
import com.alvatix.yinuo.model.usercenter.MessageModel;
import com.alvatix.yinuo.usercenter.activity.UserMessageActivity;
import com.alvatix.yinuo.usercenter.activity.UserMessageDetailActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息中心
 */

public class UserMessagePresenter extends BasePresenter<UserMessageActivity> implements OnRecyclerViewItemClickListener {

    @Override
    public void getData() {

    }

    //获取最新个人消息
    public void getMessageList(int page, int size) {
        ApiService service = InternetUtil.create(ApiService.class);
        // The reply is handed to the view as it is, with no success check, as long as the view is
        // still attached.
        InternetUtil.subscribe(service.getUserMessageList(page, size), new DataObserver<MessageModel>() {
            @Override
            public void onNext(MessageModel responseData) {
                if (getView() != null)
                    getView().setUserMessageData(responseData);
            }

            // Errors are ignored, and the list stays as it was.
            @Override
            public void onError(Throwable t) {

            }
        }, true);


    }

    /**
     * Posts an empty body. On success it only tells the view to refresh its adapter, and no
     * message data is changed here.
     */
    public void AllMessageRead() {
        Map<String, String> map = new HashMap<>();
        ApiService service = InternetUtil.create(ApiService.class);
        InternetUtil.subscribe(service.AllMessageRead(InternetUtil.getRequestBody(map)), new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse responseData) {
                if (getView() == null) return;
                if (responseData.isSuccess()) {
                    getView().notifyAdaper();
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        }, false);

    }

    @Override
    public void onItemClick(Object bean, int position) {
        if (getView() == null)
            return;
        // The instanceof checks already reject null. Beans of any other type are ignored.
        if (bean != null && bean instanceof MessageModel.ListBean) {
            MessageModel.ListBean listBean = (MessageModel.ListBean) bean;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", listBean);
            bundle.putInt("position", position);
            // The entry and its position in the list go to the detail screen, which is started for
            // a result.
            IntentUtil.startActivityForResult(getView(), UserMessageDetailActivity.class, bundle);
        } else if (bean != null && bean instanceof PushMessageModel) {
            PushMessageModel pushMessageModel = (PushMessageModel) bean;
            IntentUtil.startNotificationActivity(getView(), pushMessageModel);
        }


    }
}
