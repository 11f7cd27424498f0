/*
 * Lists every member level from a server request, one inflated row per level with its name and the
 * growth it needs, and marks the row whose level equals the "type" extra as selected. init reads
 * the extra first, then sends the request; the callback fills mListLayout through setData only
 * while the screen is not finishing and the answer has data. There is no presenter.
 */
package com.alvatix.yinuo.usercenter.mambercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.usercenter.mambercenter.UserMemberLevelModel;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.RequestUtil;
import com.velbetia.fire.R;

/**
 * 会员等级: every level and the 诺豆 it needs; the user's level ("type") is marked.
 */
public class UserMemberLevelActivity extends BaseActivity<UserMemberLevelActivity, BasePresenter<UserMemberLevelActivity>> {

    private LinearLayout mListLayout;
    /**
     * The user's level from the "type" extra; 0 when the extra is absent, which selects a level-0
     * row if one exists.
     */
    private int mLevel;

    @Override
    protected BasePresenter<UserMemberLevelActivity> createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.member_level);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_level);
    }

    @Override
    protected void init() {
        mLevel = getIntent().getIntExtra("type", 0);
        mListLayout = findViewById(R.id.ll_content);
        RequestUtil.getMemberLevelList(new CreditCallBack() {
            @Override
            public void onCallBack(Object o) {
                UserMemberLevelModel model = (UserMemberLevelModel) o;
                // Skips the update when the answer comes after the screen has started closing or
                // carries no data.
                if (!isFinishing() && model.getData() != null) {
                    setData(model);
                }
            }
        });
    }

    private void setData(UserMemberLevelModel model) {
        // Cleared first so a later answer replaces the rows rather than adding to them.
        mListLayout.removeAllViews();
        for (UserMemberLevelModel.DataBean bean : model.getData()) {
            // Inflated against the container but not attached, so the row gets its layout params;
            // addView attaches it.
            View row = LayoutInflater.from(this).inflate(R.layout.item_member_level, mListLayout, false);
            TextView title = row.findViewById(R.id.tv_title);
            title.setText(StringUtils.formatString(bean.getLevelName()));
            ((TextView) row.findViewById(R.id.tv_detail)).setText(getString(R.string.member_level_growth, bean.getGrowth()));
            // Selection lets the row's drawables mark the user's level; with mLevel 2 only rows
            // whose getLevel() is 2 are selected.
            row.setSelected(bean.getLevel() == mLevel);
            mListLayout.addView(row);
        }
    }
}
