/*
 * Shows one benefit of a level: its name at once, then its text fetched from the server. The
 * caller passes the level's benefits as a serializable "list" extra and the index as "type"; init
 * picks that entry, sets the title and requests the content by the entry's id. There is no
 * presenter.
 */
package com.alvatix.yinuo.usercenter.mambercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelDetailModel;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelMenuModel;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.RequestUtil;
import com.velbetia.fire.R;

import java.util.ArrayList;

/**
 * 权益详情: the benefit at index "type" of the level's benefits ("list"), with its text.
 */
public class UserMemberLevelDetailActivity extends BaseActivity<UserMemberLevelDetailActivity, BasePresenter<UserMemberLevelDetailActivity>> {

    private TextView mTitleTextView;
    private TextView mDetailTextView;

    @Override
    protected BasePresenter<UserMemberLevelDetailActivity> createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.member_right_detail);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level_detail);
    }

    @Override
    protected void init() {
        mTitleTextView = findViewById(R.id.tv_title);
        mDetailTextView = findViewById(R.id.tv_detail);
        ArrayList<UserMemberLevelMenuModel.DataBean> list =
                (ArrayList<UserMemberLevelMenuModel.DataBean>) getIntent().getSerializableExtra("list");
        // A missing "type" picks the first benefit.
        int index = getIntent().getIntExtra("type", 0);
        // A missing list or an index outside it, such as 3 with three entries, leaves both texts
        // empty and sends no request.
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }
        UserMemberLevelMenuModel.DataBean bean = list.get(index);
        // The title is set before the request so it shows while the content loads.
        mTitleTextView.setText(StringUtils.formatString(bean.getRightName()));
        RequestUtil.getSingleInfo(bean.getId(), new CreditCallBack() {
            @Override
            public void onCallBack(Object o) {
                UserMemberLevelDetailModel model = (UserMemberLevelDetailModel) o;
                // The content is set only while the screen is open and the answer carries data.
                if (!isFinishing() && model.getData() != null) {
                    mDetailTextView.setText(StringUtils.formatString(model.getData().getContent()));
                }
            }
        });
    }
}
