/*
 * Shows one message passed in the "bean" extra as title, time and body, then asks the presenter to
 * mark it read. init only finds the three text views. initEvents fills them, so it relies on init
 * having run first.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.usercenter.MessageModel;
import com.alvatix.yinuo.usercenter.presenter.UserMessageDetailPresenter;

public class UserMessageDetailActivity extends BaseActivity<UserMessageDetailActivity, UserMessageDetailPresenter> {

    private TextView mTitleTextView;
    private TextView mTimeTextView;
    private TextView mDetailTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message_detail);
    }

    @Override
    protected void init() {
        mTitleTextView = findViewById(R.id.tv_item_title);
        mTimeTextView = findViewById(R.id.tv_time);
        mDetailTextView = findViewById(R.id.tv_detail);
    }

    @Override
    protected void initEvents() {
        Intent intent = getIntent();
        // The "bean" extra must be present: every line below reads from it with no null check.
        MessageModel.ListBean listBean = (MessageModel.ListBean) intent.getSerializableExtra("bean");
        mTitleTextView.setText(StringUtils.formatString(listBean.getTitle()));
        // Every "T" becomes a space, so a value shaped like "yyyy-MM-ddTHH:mm:ss" shows as
        // "yyyy-MM-dd HH:mm:ss".
        mTimeTextView.setText(StringUtils.formatString(listBean.getCreatetime().replace("T", " ")));
        // The four leading spaces indent the first line of the body.
        mDetailTextView.setText("    " + StringUtils.formatString(listBean.getContent()));
        // The read request is sent only after the message has been shown.
        if (mPresenter != null) {
            mPresenter.setReadStatus(listBean);
        }
    }

    @Override
    protected UserMessageDetailPresenter createPresenter() {
        return new UserMessageDetailPresenter();
    }
}
