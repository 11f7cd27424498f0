/*
 * Sends one read request per call for the given message's id. Only a non-null, successful answer
 * sets RESULT_OK with the position; failures and network errors set no result.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.app.Activity;
import android.content.Intent;

import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.model.usercenter.MessageModel;
import com.alvatix.yinuo.usercenter.activity.UserMessageDetailActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

/**
 * Marks the shown message read on the server, then hands its list position back to the message
 * list, which shows it read.
 */
public class UserMessageDetailPresenter extends BasePresenter<UserMessageDetailActivity> {
    @Override
    public void getData() {

    }

    public void setReadStatus(MessageModel.ListBean bean) {
        InternetUtil.subscribe(InternetUtil.create(ApiService.class).userMessageRead(bean.getId()), new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {
                if (getView() != null && data != null && data.isSuccess()) {
                    Intent intent = new Intent();
                    // The position is copied from the intent that opened this screen, -1 when it
                    // was not given.
                    intent.putExtra("position", getView().getIntent().getIntExtra("position", -1));
                    // The result reaches the caller only when this screen finishes, so setting it
                    // here lets it travel with the later close.
                    getView().setResult(Activity.RESULT_OK, intent);
                }
            }

            // Empty so a network failure shows nothing and sets no result.
            @Override
            public void onError(Throwable e) {
            }
        }, false);
    }
}
