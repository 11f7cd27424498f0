/*
 * Runs the business registry search screen, which has a search panel with hot and history keyword
 * tags and a result panel with a vertical list. A tag click or a keyboard search action stores the
 * keyword in mSearchWord and asks the presenter to search. setHotData, setHistoryData and
 * setSearchData are the entry points for returned data. The activity owns the three backing lists,
 * and each adapter is built over one of them, so refilling a list and then attaching or notifying
 * its adapter is what redraws it. getSearchKey and getUid expose the live box text and the current
 * user id.
 */
package com.alvatix.yinuo.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.FlowLayoutManager;
import com.alvatix.yinuo.home.adapter.BusinessInquiriyAdapter;
import com.alvatix.yinuo.home.adapter.BusinessInquiriyResultAdatpter;
import com.alvatix.yinuo.home.presenter.BusinessInquiriyPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.home.SearchResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @des  工商查询搜索
 */
public class BusinessInquiriyActivity
        extends BaseActivity<BusinessInquiriyActivity, BusinessInquiriyPresenter> {
    private RecyclerView mHotRecyclerView;
    private RecyclerView mHistoryRecyclerView;
    /**
     * Backing list for mHotAdapter. It is refilled in place so the adapter keeps the same
     * reference.
     */
    private List<String> mHotData = new ArrayList<>();
    private List<String> mHistoryData = new ArrayList<>();
    /**
     * Result rows, shared with mResultAdapter, which is why setSearchData clears and refills this
     * list rather than replacing it.
     */
    private List<SearchResultBean.ListBean> mData = new ArrayList<>();
    private BusinessInquiriyAdapter mHotAdapter;
    private BusinessInquiriyAdapter mHistoryAdapter;
    private EditText mSearch;
    private BusinessInquiriyResultAdatpter mResultAdapter;
    private RecyclerView mResultRecyclerView;
    /**
     * mLlSearch holds the tag panels and mLlSearchResult holds the result list. Every search path
     * ends with the first GONE and the second VISIBLE.
     */
    private LinearLayout mLlSearch;
    private LinearLayout mLlSearchResult, mSearchBg;
    /**
     * This is the keyword of the last search started, not the live box text. It starts non-null so
     * the result adapter's setKeyword in init gets a value before any search.
     */
    private String mSearchWord = "";

    @Override
    protected BusinessInquiriyPresenter createPresenter() {
        return new BusinessInquiriyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_inquiriy);
    }

    @Override
    protected void init() {
        mSearch = findViewById(R.id.et_search);
        mLlSearch = findViewById(R.id.ll_search);
        mLlSearchResult = findViewById(R.id.ll_search_result);
        mSearchBg = findViewById(R.id.ll_seach_bg);
        // Passes half of the bar's pixel height along with the grey colour. For example, a 72px
        // bar gives 36.
        mSearchBg.setBackground(DrawableUtil.getShapeDrawable(
                getResources().getDimensionPixelSize(R.dimen.business_inquiry_search_height) / 2,
                getResources().getColor(R.color.color_eee)));

        mHotRecyclerView = findViewById(R.id.hot_recyclerview);
        mHistoryRecyclerView = findViewById(R.id.history_recyclerview);
        mResultRecyclerView = findViewById(R.id.result_recyclerview);

        //热搜
        mHotAdapter = new BusinessInquiriyAdapter(this, mHotData);
        // The adapter is attached only in setHotData, not here, so the hot row stays empty until
        // data arrives.
        FlowLayoutManager hotLayoutManager = new FlowLayoutManager(this, true);
        mHotRecyclerView.setLayoutManager(hotLayoutManager);
        mHotAdapter.setOnItemClickListener(new BusinessInquiriyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The tag text becomes the keyword and is copied into the box so getSearchKey
                // matches it. The panels switch at once, before any results return.
                mSearchWord = data.toString();
                mSearch.setText(mSearchWord);
                mPresenter.getSearch(mSearchWord);
                mLlSearch.setVisibility(View.GONE);
                mLlSearchResult.setVisibility(View.VISIBLE);
            }
        });

        //搜索记录
        mHistoryAdapter = new BusinessInquiriyAdapter(this, mHistoryData);
        FlowLayoutManager historyLayoutManager = new FlowLayoutManager(this, true);
        mHistoryRecyclerView.setLayoutManager(historyLayoutManager);
        mHistoryAdapter.setOnItemClickListener(new BusinessInquiriyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Same flow as a hot tag: the history entry is searched again and shown in the
                // box.
                mSearchWord = data.toString();
                mSearch.setText(mSearchWord);
                mPresenter.getSearch(mSearchWord);
                mLlSearch.setVisibility(View.GONE);
                mLlSearchResult.setVisibility(View.VISIBLE);
            }
        });

        // 结果
        mResultAdapter = new BusinessInquiriyResultAdatpter(this, mData);
        // Set here with the initial empty keyword. setSearchData replaces it with the keyword of
        // each search whose results arrive.
        mResultAdapter.setKeyword(mSearchWord);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mResultRecyclerView.setLayoutManager(layoutManager);
        mResultRecyclerView.setAdapter(mResultAdapter);
        // Row clicks go straight to the presenter, so the presenter has to implement the adapter's
        // click interface.
        mResultAdapter.setOnRecyclerViewItemClick(mPresenter);

        //搜索框监听
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL with ACTION_DOWN is handled. The key-up of the same press and any
                // other IME action return false.
                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    InputMethodManager imm =
                            (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the empty check, so it closes even when only a
                    // toast follows.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Text that formatString leaves empty shows a toast and sends no request.
                    if (StringUtils.isEmpty(StringUtils.formatString(v.getText()))) {
                        Toast.makeText(BusinessInquiriyActivity.this, "请输入要搜索的内容",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Unlike a tag click, this path does not switch panels. setSearchData
                        // does that when results arrive.
                        mSearchWord = StringUtils.formatString(v.getText());
                        mPresenter.getSearch(StringUtils.formatString(v.getText()));
                    }
                    // Returning true consumes the action for both empty and non-empty input.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the hot tags with the items of list, then attaches the adapter so the RecyclerView
     * binds the new content. list must not be null, because addAll throws on null.
     */
    public void setHotData(ArrayList<String> list) {
        mHotData.clear();
        mHotData.addAll(list);
        mHotRecyclerView.setAdapter(mHotAdapter);
    }

    /**
     * Same steps as setHotData, for the history tags.
     */
    public void setHistoryData(ArrayList<String> list) {
        mHistoryData.clear();
        mHistoryData.addAll(list);
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);
    }


    /**
     * Reads the live box text, which can differ from mSearchWord if the user has typed since the
     * last search started.
     */
    public String getSearchKey() {
        return StringUtils.formatString(mSearch.getText());
    }

    /**
     * User id from the UserManager singleton, passed through formatString.
     */
    public String getUid() {
        return StringUtils.formatString(UserManager.getInstance().getUserId());
    }

    /**
     * Replaces mData with data.getList() and gives the adapter the keyword of the last started
     * search. It then switches to the result panel and redraws. data must be non-null. For the
     * keyboard path, this is the first point where the result panel appears.
     */
    public void setSearchData(SearchResultBean data) {
        mData.clear();
        mData.addAll(data.getList());
        mResultAdapter.setKeyword(mSearchWord);
        mLlSearch.setVisibility(View.GONE);
        mLlSearchResult.setVisibility(View.VISIBLE);
        mResultAdapter.notifyDataSetChanged();
    }
}
