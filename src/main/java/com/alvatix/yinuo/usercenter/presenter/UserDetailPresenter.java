/*
 * Handles the profile detail screen. The phone and ID card rows both lead to a second name
 * verification, and a tap on the avatar opens the image picker. A chosen image is saved in two
 * requests: a file upload that returns the stored URL, then a call that makes that URL the user's
 * icon. isUploading stops a new pick or upload while the first request runs, and changeState
 * refreshes the view after the steps.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.os.Bundle;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;
import com.alvatix.library.image.ImageUtil;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.BitmapUtil;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.usercenter.activity.UserDetailActivity;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.IntentUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

public class UserDetailPresenter extends BasePresenter<UserDetailActivity> implements View.OnClickListener {
    @Override
    public void getData() {
        if (getView() != null) {
            // Loading data here only refreshes the view state.
            getView().changeState();
        }
    }

    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        switch (v.getId()){
            case R.id.fl_phone:
            case R.id.fl_card:
                //换手机号  或者  换身份证号的话   都是二次姓名认证
                Bundle bundle = new Bundle();
                bundle.putInt("type", 10);
                // "type" 10 is the same value the credit-score screen uses for its name
                // verification.
                IntentUtil.startActivityForResult(getView(), NameAuthenticationActivity.class, bundle);
                break;
            case R.id.iv_head:
                if (isUploading){
                    ToastUtil.showToast("正在上传图片，请上传完后再试");
                    return;
                }
                ImageUtil.startChooseImage(getView(), 1);
                break;
        }
    }

    /**
     * Set at the start of an upload and cleared only in the first request's onNext and onError.
     * The second request, upUserImage, is not covered by it.
     */
    private boolean isUploading = false;

    public void uploadUserImage(String path) {
        if (isUploading){
            return;
        }
        //上传头像
        isUploading = true;
        ApiService apiService = InternetUtil.create(ApiService.class);
        // The picked file goes through BitmapUtil.saveBitmapSmall and is sent as the multipart
        // part "files". The progress dialog is dismissed in both outcomes of this request.
        InternetUtil.subscribe(apiService.uploadUserImage(InternetUtil.prepareFilePart("files", BitmapUtil.saveBitmapSmall(path))),
                new DataObserver<BaseResponse<LinkedTreeMap<String, Object>>>() {
            @Override
            public void onNext(BaseResponse<LinkedTreeMap<String, Object>> data) {
                if (getView() != null){
                    getView().dismissProgressDialog();
                }
                isUploading = false;
                if (data != null){
                    if (data.isSuccess()){
                        // String.valueOf of a list value prints it in brackets, so removing "["
                        // and "]" leaves the bare path; for example, "[img/1.png]" becomes
                        // "img/1.png". If two URLs come back, they stay joined as "a, b".
                        String imgPath = String.valueOf(data.getData().get("fileUrls"));
                        imgPath = imgPath.replace("[", "");
                        imgPath = imgPath.replace("]", "");
                        // The local user model takes the new icon once the second call confirms
                        // it.
                        upUserImage(imgPath);
                    }else {
                        ToastUtil.showToast("上传失败");
                    }
                }
                // The state is refreshed after both success and failure replies, but not in
                // onError.
                if (getView() != null){
                    getView().changeState();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null){
                    getView().dismissProgressDialog();
                }
                isUploading = false;
                ToastUtil.showToast("上传失败");
            }
        }, false);
    }

    private void upUserImage(String imgPath) {
        ApiService apiService = InternetUtil.create(ApiService.class);
        InternetUtil.subscribe(apiService.upUserImage(InternetUtil.getRequestBody(imgPath)), new DataObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {
                if (data != null && data.isSuccess()){
                    // The local user model changes only when this second call succeeds. On
                    // failure, the old icon stays in the model.
                    UserManager.getInstance().getUserInfoModel().setIcon(imgPath);
                    if (getView() != null){
                        getView().changeState();
                    }
                    ToastUtil.showToast("上传成功");
                } else {
                    ToastUtil.showToast("上传失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure here has no upload flag left to clear, because the first request
                // already cleared it.
                ToastUtil.showToast("上传失败");
            }
        }, false);
    }
}
