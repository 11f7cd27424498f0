/*
 * Runs the feedback form. It reports the typed length to the view after each edit, and on submit
 * it sends the text with the user id, the stored phone and any chosen images. isSubmit blocks
 * repeated submits until the request ends. The progress dialog, shown once the request has been
 * started, is dismissed in onNext or onError.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.BitmapUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.usercenter.activity.UserFeedBackActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class UserFeedBackPresenter extends BasePresenter<UserFeedBackActivity> implements View.OnClickListener,
        TextWatcher {
    @Override
    public void getData() {

    }

    private void submitSuggestion(String suggestion) {
        if (getView() == null) {
            return;
        }
        String userId = UserManager.getInstance().getUserId();
        // The phone comes from preferences and defaults to an empty string.
        String phone = PrefUtils.getString("phone", "");
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        // Each image path becomes its own "file" part. A null image list gives no parts.
        if (getView().getImages() != null) {
            for (int i = 0; i < getView().getImages().size(); i++) {
                parts.add(InternetUtil.prepareFilePart("file", BitmapUtil.saveBitmapSmall(getView().getImages().get(i))));
            }
        }
        // With zero parts, the overload without parts is used, so a text-only submit sends no
        // multipart files.
        InternetUtil.subscribe(parts.size() > 0
                ? InternetUtil.create(ApiService.class).uploadSuggestion(userId, phone, suggestion, parts)
                : InternetUtil.create(ApiService.class).uploadSuggestion(userId, phone, suggestion),
                new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }
                // Only a success clears the form. A failure or a null reply keeps the text and
                // images so the user can retry.
                if (data != null && getView() != null) {
                    if (data.isSuccess()) {
                        ToastUtil.showToast("反馈成功");
                        getView().clearData();
                    } else {
                        ToastUtil.showToast("反馈失败");
                    }
                } else {
                    ToastUtil.showToast("反馈失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }
                ToastUtil.showToast("反馈失败");
                isSubmit = false;
            }

            // isSubmit is cleared here and in onError, not in onNext. So the button stays blocked
            // until the stream finishes.
            @Override
            public void onComplete() {
                super.onComplete();
                isSubmit = false;
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_submit:
                if (getView() == null) {
                    return;
                }
                //点击提交按钮
                if (StringUtils.isEmpty(getView().getFeedBackDetail())) {
                    ToastUtil.showToast("请输入要反馈的内容");
                    return;
                }
                if (isSubmit) {
                    return;
                }
                // Set before the request starts. A second tap during the request returns at the
                // check above.
                isSubmit = true;
                //提交意见反馈
                submitSuggestion(getView().getFeedBackDetail());
                getView().showProgressDialog("正在反馈，请稍后...");
                break;
        }
    }

    /**
     * Guards against duplicate feedback requests. It is only changed by the click handler and the
     * request's end callbacks.
     */
    private boolean isSubmit;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //更新已输入长度
        if (getView() != null) {
            // Reports the length of the whole text after each edit; for example, typing a fifth
            // character reports 5.
            getView().nowInputLength(s.length());
        }
    }
}
