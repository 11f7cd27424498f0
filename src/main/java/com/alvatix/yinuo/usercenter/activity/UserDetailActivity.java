/*
 * Shows the signed-in user's profile: an avatar, a masked account name and a masked real name, all
 * read from UserManager's cached UserInfoModel. init makes the presenter the click listener for
 * the avatar and both rows. onResume calls changeState, so the screen is rebuilt each time it
 * returns to the front. Once a real name is present, both rows stop being clickable and show
 * masked text instead of their arrow icons. Image-picker results come back through
 * onActivityResult, which shows the chosen picture at once and passes its path to the presenter
 * for upload.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velbetia.fire.R;
import com.alvatix.library.image.ImageUtil;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.view.CircleImage;
import com.alvatix.yinuo.misc.view.FontIcon;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.usercenter.presenter.UserDetailPresenter;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人资料
 */
public class UserDetailActivity extends BaseActivity<UserDetailActivity, UserDetailPresenter> {

    private CircleImage mHeadView;
    private FrameLayout mPhoneLayout, mIDCardLayout;
    private FontIcon mPhoneRightIcon, mCardRightIcon;
    private TextView mCardText, mPhoneNumberText;
    /**
     * Holds the File that ImageUtil.onActivityResult returned on an earlier result, and is passed
     * back to it on the next call; it stays null until such a result arrives.
     */
    private File mTempImageFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
    }

    @Override
    protected void init() {
        mHeadView = findViewById(R.id.iv_head);
        mPhoneLayout = findViewById(R.id.fl_phone);
        mIDCardLayout = findViewById(R.id.fl_card);
        mPhoneRightIcon = findViewById(R.id.font_icon_phone_right);
        mCardRightIcon = findViewById(R.id.font_icon_card_right);
        mCardText = findViewById(R.id.tv_card);
        mPhoneNumberText = findViewById(R.id.tv_phone_number);
        // The presenter is the single click listener for all three views, so it must tell them
        // apart itself; this class handles no taps directly.
        mHeadView.setOnClickListener(mPresenter);
        mPhoneLayout.setOnClickListener(mPresenter);
        mIDCardLayout.setOnClickListener(mPresenter);
    }

    @Override
    protected UserDetailPresenter createPresenter() {
        return new UserDetailPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeState();
    }

    /**
     * 改变状态
     */
    public void changeState() {
        UserInfoModel userInfoModel = UserManager.getInstance().getUserInfoModel();
        // With no cached user, the views keep whatever text, icons and avatar they already had.
        if (userInfoModel == null) {
            return;
        }

        // Any non-empty real name counts as authenticated and takes the first branch; an empty or
        // null one takes the uncertified branch.
        boolean realNameAuthentication = !TextUtils.isEmpty(userInfoModel.getRealityName());
        FrameLayout.LayoutParams textLayoutParams;
        if (realNameAuthentication) {
            mPhoneNumberText.setVisibility(View.VISIBLE);
            mPhoneRightIcon.setVisibility(View.GONE);
            mCardRightIcon.setVisibility(View.GONE);
            FrameLayout.LayoutParams phoneLayoutParams = (FrameLayout.LayoutParams) mPhoneNumberText.getLayoutParams();
            phoneLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.user_center_detail_item_right_margin);
            textLayoutParams = (FrameLayout.LayoutParams) mCardText.getLayoutParams();
            textLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.user_center_detail_item_right_margin);
            // Keeps characters 0 to 2, inserts four asterisks, then keeps everything from index 7
            // on, e.g. 12345678901 becomes 123****8901.
            mPhoneNumberText.setText(userInfoModel.getName().substring(0, 3) + "****" + userInfoModel.getName().substring(7, userInfoModel.getName().length()));
            StringBuilder stringBuilder = new StringBuilder(userInfoModel.getRealityName());
            // Only the second character is replaced, e.g. ABC becomes A*C.
            stringBuilder.replace(1, 2, "*");
            mCardText.setText(stringBuilder.toString());
        } else {
            mCardText.setText(R.string.uncertified);
            textLayoutParams = (FrameLayout.LayoutParams) mCardText.getLayoutParams();
            textLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.user_center_detail_item_text_right_margin);
            mCardRightIcon.setVisibility(View.VISIBLE);
            mPhoneNumberText.setVisibility(View.GONE);
            mPhoneRightIcon.setVisibility(View.VISIBLE);
        }

        // Rows are clickable only while no real name exists, so the presenter gets no row taps
        // after authentication.
        mPhoneLayout.setClickable(!realNameAuthentication);
        mIDCardLayout.setClickable(!realNameAuthentication);
        // Reapplies the card text params so the right margin chosen in either branch takes effect.
        mCardText.setLayoutParams(textLayoutParams);
        // Loads the avatar centre-cropped and shows the default avatar drawable until the image
        // arrives.
        Glide.with(this).setDefaultRequestOptions(new RequestOptions().centerCrop().
                placeholder(R.drawable.ic_avatar_default)).load(userInfoModel.getIcon()).into(mHeadView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object result = ImageUtil.onActivityResult(this, requestCode, resultCode, data, mTempImageFile, null, null);
        // A File result is kept for the next call rather than displayed; any other result is
        // treated as a list of picked image paths.
        if (result instanceof File) {
            mTempImageFile = (File) result;
        } else {
            ArrayList<String> strings = (ArrayList<String>) result;
            if (strings != null && strings.size() > 0) {
                // Only the first path is used: it is shown at once, then uploaded while a progress
                // dialog is visible.
                Glide.with(this).setDefaultRequestOptions(new RequestOptions().centerCrop().
                        placeholder(R.drawable.ic_avatar_default)).load(strings.get(0)).into(mHeadView);
                if (mPresenter != null) {
                    showProgressDialog("正在上传头像，请稍后...");
                    mPresenter.uploadUserImage(strings.get(0));
                }
            }
        }
    }
}
