package com.alvatix.yinuo.utils;

import android.app.Dialog;

import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.main.BannerModel;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

/**
 * Feeds a Banner with BannerModels and opens a tapped banner's link in the in-app web page.
 * When the banner sits in a dialog (such as the home ads), the dialog is closed on a tap.
 */
public class BannerClick implements OnBannerListener {

    private Banner mBanner;
    private BaseActivity mActivity;
    private BuryPointType mClickPoint;
    private Dialog mDialog;
    private ArrayList<BannerModel> mBannerData = new ArrayList<>();

    /**
     * @param clickPoint statistics event recorded for each tap, with the banner's link as content;
     *                   null records nothing
     * @param dialog     the dialog holding the banner, or null
     */
    public BannerClick(Banner banner, BaseActivity activity, BuryPointType clickPoint, Dialog dialog) {
        this.mBanner = banner;
        this.mActivity = activity;
        this.mClickPoint = clickPoint;
        this.mDialog = dialog;
    }

    /**
     * Shows the banners' images, from the first page. A null list shows none.
     */
    public void setBannerData(ArrayList<BannerModel> list) {
        mBannerData.clear();
        if (list != null) {
            mBannerData.addAll(list);
        }
        ArrayList<String> images = new ArrayList<>();
        for (BannerModel model : mBannerData) {
            images.add(model.getImageUrl());
        }
        mBanner.update(images);
    }

    /**
     * Opens the tapped banner's link, if it has one, and closes the dialog.
     */
    @Override
    public void OnBannerClick(int position) {
        BannerModel model = mBannerData.get(position);
        CountlyUtils.userBehaviorStatistics(mClickPoint, model.getLinkUrl());
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
        if (!StringUtils.isEmpty(model.getLinkUrl())) {
            IntentUtil.startWebActivity(mActivity, WebViewActivity.TYPE_URL, model.getLinkUrl());
        }
    }
}
