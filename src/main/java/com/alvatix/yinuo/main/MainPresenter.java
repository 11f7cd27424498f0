/*
 * Drives the main activity's data loads: user detail, the app update check, a credit-card status
 * item list, banner ads and the located city, and hands each result back to the view. The class
 * serves as both callbacks. The parameterless onCallBack() fires when user detail has loaded and
 * refreshes the view. onCallBack(Object) receives the banner list and shows the ad dialog. Results
 * that arrive when getView() is null are dropped, so late responses after the view detaches do
 * nothing. The ad dialog, its banner and its click handler live in fields, so a newer response can
 * cancel a dialog that is still showing.
 */
package com.alvatix.yinuo.main;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.location.BDLocation;
import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.BannerTypeModer;
import com.alvatix.yinuo.model.main.BannerModel;
import com.alvatix.yinuo.utils.BannerClick;
import com.alvatix.yinuo.utils.CallBack;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.RequestUtil;
import com.alvatix.yinuo.view.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainActivity> implements CallBack, CreditCallBack {

    private Dialog mAdsDialog;

    private BannerClick mBannerClick;

    private Banner mAdsBanner;

    //获取用户数据
    @Override
    public void getData() {
        // User detail is requested only when a token is stored and the user id is not "0", so a
        // logged-out user triggers no request.
        if (PrefUtils.getString("token", null) != null && !"0".equals(UserManager.getInstance().getUserId())) {
            UserCenterPresenter centerPresenter = new UserCenterPresenter();
            // Passing this makes onCallBack() the completion hook for the user detail request.
            centerPresenter.getUserDetail(this);
        }
    }

    public void getAppInfo() {
        // The util starts its version check from its own constructor, so creating it is the whole
        // call and the instance is not kept.
        new UpdateDialogUtil(getView());
    }

    @Override
    public void onCallBack() {
        if (getView() != null) {
            getView().refreshData();
            UserManager.getInstance().getUserInfoModel();
        }
    }

    @Override
    public void onCallBack(Object object) {
        // Responses of any other type, or ones arriving after the view is gone, are ignored, and
        // an empty list shows no dialog.
        if (object != null && getView() != null && object instanceof BannerTypeModer) {
            BannerTypeModer moder = (BannerTypeModer) object;
            if (!moder.getList().isEmpty()) {
                // A dialog still showing from an earlier response is cancelled first so only one
                // ad dialog is on screen; the fields are then overwritten with the new dialog,
                // banner and click handler.
                if (mAdsDialog != null && mAdsDialog.isShowing()) {
                    mAdsDialog.cancel();
                }
                final ArrayList<BannerModel> list = moder.getList();
                View contentView = LayoutInflater.from(getView()).inflate(R.layout.dialog_home_ads, null);
                mAdsDialog = DialogUtils.showDialog(getView(), contentView, Gravity.CENTER, true, getView().getResources().getDimensionPixelSize(R.dimen.dialog_ads_width));
                mAdsBanner = contentView.findViewById(R.id.banner_ads);
                mBannerClick = new BannerClick(mAdsBanner, getView(), null, mAdsDialog);
                mAdsBanner.setOnBannerListener(mBannerClick);
                mAdsBanner.setImageLoader(new GlideImageLoader(mAdsBanner, GlideImageLoader.Type.HOME));
                mAdsBanner.start();
                mBannerClick.setBannerData(list);
                // The close button cancels only while the dialog is showing, so repeated taps do
                // nothing.
                contentView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAdsDialog != null && mAdsDialog.isShowing()) {
                            mAdsDialog.cancel();
                        }
                    }
                });
            }
        }
    }

    private int getDownloadPercent(int progress) {
        return 0;
    }

    public void getSysItemList() {
        // The inline callback sends the result to setData rather than to this presenter's
        // onCallBack(Object), and a result that is not a list is ignored.
        RequestUtil.getSysItemList("sys_credit_card_status", new CreditCallBack() {
            @Override
            public void onCallBack(Object object) {
                if (object != null && getView() != null && object instanceof ArrayList) {
                    getView().setData((ArrayList) object);
                }
            }
        });
    }

    public void getLocationCity(BDLocation location) {
        if (location == null) {
            return;
        }
        // A location fix without a city changes nothing.
        if (location != null && !StringUtils.isEmpty(location.getCity())) {
            String city = location.getCity();
            // locationCity is written only while it is empty, so a city already chosen is kept,
            // and only that first fill posts the chooseCity event. For example, a first fix in
            // city X sets all three keys and posts the event, while a later fix in city Y updates
            // only locationGetCity and locationGetArea.
            if (StringUtils.isEmpty(PrefUtils.getString("locationCity", ""))) {
                PrefUtils.putString("locationCity", city);
                EventBus.getDefault().post(new MessageEvent("chooseCity", city));
            }
            PrefUtils.putString("locationGetCity", city);
            PrefUtils.putString("locationGetArea", location.getDistrict());
        }
    }

    public void getBannerAds(int id) {
        // The banner result comes back to onCallBack(Object), which builds the ad dialog.
        RequestUtil.getBanner(id, this);
    }
}
