/*
 * Feedback form with a text box, one attachable image and a submit button. The presenter listens
 * to both the button and text changes, reads the form through getFeedBackDetail and getImages,
 * updates the counter through nowInputLength and empties the form with clearData. The image view
 * is attached to this activity and receives every activity result, so picked images land in it.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.image.RecyclerImageView;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.usercenter.presenter.UserFeedBackPresenter;

import java.util.ArrayList;

/**
 * 意见反馈
 */
public class UserFeedBackActivity extends BaseActivity<UserFeedBackActivity, UserFeedBackPresenter> {

    private Button mSubmitButton;
    private RecyclerImageView mImageRecyclerView;
    private EditText mDetailEditText;
    private TextView mTextNumberTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feed_back);
    }

    @Override
    protected void init() {
        mSubmitButton = findViewById(R.id.btn_submit);
        mImageRecyclerView = findViewById(R.id.recycler_image_view);
        mDetailEditText = findViewById(R.id.et_detail);
        mTextNumberTextView = findViewById(R.id.tv_text_number);
        mImageRecyclerView.attachActivity(this);
        // Limits the attachments to a single image.
        mImageRecyclerView.setMax(1);
    }

    @Override
    protected void initEvents() {
        // The corner radius is half the button height, which gives the button fully rounded ends.
        mSubmitButton.setBackground(DrawableUtil.getShapeDrawable(getResources().
                getDimensionPixelSize(R.dimen.user_center_management_button_height) / 2, getResources().getColor(R.color.color_main_red)));
        mSubmitButton.setOnClickListener(mPresenter);
        // Making the presenter the text watcher lets it report each new length back through
        // nowInputLength.
        mDetailEditText.addTextChangedListener(mPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the image view, which decides for itself whether the result is an
        // image pick.
        mImageRecyclerView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 当前输入长度
     */
    public void nowInputLength(int length) {
        // The 200 limit is fixed text here; e.g. a length of 35 shows 35/200.
        mTextNumberTextView.setText(length + "/200");
    }

    /**
     * 获取反馈详情
     */
    public String getFeedBackDetail() {
        return mDetailEditText.getText().toString();
    }

    @Override
    protected UserFeedBackPresenter createPresenter() {
        return new UserFeedBackPresenter();
    }

    /**
     * 获取图片
     */
    public ArrayList<String> getImages() {
        return mImageRecyclerView.getStrings();
    }

    /**
     * 清除数据
     */
    public void clearData() {
        mDetailEditText.setText("");
        mImageRecyclerView.clearData();
    }
}
