/*
 * Displays one article: title, read count, author and an HTML body in a WebView, plus collect and
 * share buttons whose clicks go to the presenter. init reads the article id, which the presenter
 * can fetch through getId. setData fills the views from a NewsListModel.ListBean and keeps the
 * formatted title for getDetailTitle. setCollect flips a local collected flag and redraws the
 * icon.
 */
package com.alvatix.yinuo.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.main.presenter.FindDetailPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.FontIcon;
import com.alvatix.yinuo.model.main.NewsListModel;
import com.alvatix.yinuo.utils.WebViewSettingUtil;

/**
 * 全部详情界面
 */

public class FindDetailActivity extends BaseActivity<FindDetailActivity,FindDetailPresenter> {

    private int mId;

    private FontIcon mCollectIcon;

    private TextView mDetailTitleTextView;

    private TextView mTimeTextView;

    private TextView mCountTextView;

    private TextView mAuthorTextView;

    private WebView mWebView;

    private String mTitle;

    /**
     * Starts false and changes only through setCollect; setData redraws the icon from this flag
     * and does not read a collected state from the article.
     */
    private boolean collect;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_detail);
    }

    @Override
    protected void init() {
        // The article id is read from the "type" extra and is 0 when the extra is missing.
        mId = getIntent().getIntExtra("type",0);
        mCollectIcon = findViewById(R.id.fl_collect);
        mCollectIcon.setOnClickListener(mPresenter);
        findViewById(R.id.fl_share).setOnClickListener(mPresenter);
        mDetailTitleTextView = findViewById(R.id.tv_detail_title);
        mTimeTextView = findViewById(R.id.tv_time);
        mCountTextView = findViewById(R.id.tv_read_count);
        mAuthorTextView = findViewById(R.id.tv_author);
        mWebView = findViewById(R.id.web_view);
    }

    @Override
    protected FindDetailPresenter createPresenter() {
        return new FindDetailPresenter();
    }

    public int getId() {
        return mId;
    }

    public boolean isCollect() {
        return collect;
    }

    public String getDetailTitle(){
        return mTitle;
    }

    /**
     * 设置数据
     * @param detail
     */
    public void setData(NewsListModel.ListBean detail){
        setCollectView();
        mDetailTitleTextView.setText(StringUtils.formatString(detail.getTitle()));
        // The formatted read count is followed by the "阅读" suffix, so a count of 12 shows as
        // "12阅读".
        mCountTextView.setText(StringUtils.formatInteger(detail.getReadCount()) + "阅读");
        mAuthorTextView.setText(detail.getAuthor());
        // The content is loaded first, then the scaling settings are applied to the same WebView.
        WebViewSettingUtil.loadData(mWebView,detail.getContent());
        WebViewSettingUtil.setWebViewScale(mWebView);
        mTitle = StringUtils.formatString(detail.getTitle());
    }

    private void setCollectView(){
        // Picks the filled icon when collected and the outline icon otherwise.
        if(collect){
            mCollectIcon.setIconResource(R.drawable.ic_font_collected);
        }else {
            mCollectIcon.setIconResource(R.drawable.ic_font_collection);
        }
    }

    /**
     * 设置收藏
     */
    public void setCollect(){
        collect = !collect;
        setCollectView();
    }
}
