/*
 * Shows one question-and-answer entry. The entry id comes from the launching intent, and setData
 * fills the title bar, the heading and the answer body from a NewsListModel.ListBean. When a new
 * intent reaches an existing instance, the id is replaced and the presenter's getData runs again.
 * Because getData takes no arguments, the id lives in a field that getId exposes.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.usercenter.presenter.ProblemAnswerPresenter;

/**
 * 常见问题回答界面
 */
public class ProblemAnswerActivity extends BaseActivity<ProblemAnswerActivity, ProblemAnswerPresenter> {

    private TitleBar mTitle;
    private TextView mTvTitle;
    private TextView mTvAnswer;
    /**
     * Id of the entry to show; it is 0 when the intent carries no "id" extra.
     */
    private int mId;

    @Override
    protected ProblemAnswerPresenter createPresenter() {
        return new ProblemAnswerPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_answer);
    }

    @Override
    protected void init() {
        // A missing "id" extra gives 0.
        mId = getIntent().getIntExtra("id", 0);
        mTitle = findViewById(R.id.title);
        mTvTitle = findViewById(R.id.tv_title);
        mTvAnswer = findViewById(R.id.tv_answer);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The id must be overwritten before getData runs, so the reload uses the new intent's id
        // rather than the one from the first launch.
        mId = intent.getIntExtra("id", 0);
        if (mPresenter != null) {
            mPresenter.getData();
        }
    }

    /**
     * A null entry leaves the views as they were. The title goes to both the title bar and the
     * heading, and the content is parsed as HTML, so its tags render as formatting instead of
     * literal text.
     */
    public void setData(NewsListModel.ListBean data) {
        if (data != null) {
            mTitle.setTitle(StringUtils.formatString(data.getTitle()));
            mTvTitle.setText(StringUtils.formatString(data.getTitle()));
            mTvAnswer.setText(Html.fromHtml((data.getContent())));
        }
    }

    public int getId() {
        return mId;
    }
}
