/*
 * Shows a paged list of credit reports that can be filtered by status with a radio group,
 * refreshed by pulling down and extended by scrolling to the end. Every load goes through
 * getListData, which sends the current status, pageNum and pageSize to the presenter; pageNum,
 * pageSize and mMaxPage are inherited from BaseFragment. setReportData merges a returned page into
 * mReports, the list the adapter displays: it replaces the list for the first page and appends
 * otherwise. init must run before initEvents, because it finds the RecyclerView that initEvents
 * configures.
 */
package com.alvatix.yinuo.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velbetia.fire.R;
import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.misc.base.BaseFragment;
import com.alvatix.yinuo.misc.view.PullRefreshLayout;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.model.usercenter.ReportModel;
import com.alvatix.yinuo.usercenter.adapter.UserCreditRecordAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserCreditRecordPresenter;
import com.alvatix.yinuo.utils.IntentUtil;

import java.util.ArrayList;

public class UserCreditRecordFragment extends BaseFragment<UserCreditRecordFragment, UserCreditRecordPresenter> {

    private RecyclerView mRecyclerView;
    private PullRefreshLayout mRefreshLayout;
    private LinearLayout mRecordNoData;
    private RadioLayoutGroup mRadioGroup;
    private ProgressBar mProgressBar;
    private ArrayList<ReportModel.ListBean> mReports = new ArrayList<>();
    private UserCreditRecordAdapter mAdapter;
    private View rootView;
    private TitleBar titleBar;
    /**
     * -1 means all statuses. The radio listener and resetStatus keep it in step with the selected
     * option.
     */
    private int status = -1;
    /**
     * Read from the arguments. A value of 1 makes the back button finish the activity.
     */
    private int mType;
    private boolean isHome;
    private boolean isShowProduct;

    @Override
    protected UserCreditRecordPresenter createPresenter() {
        return new UserCreditRecordPresenter();
    }

    /**
     * Both values go into the arguments, so they survive recreation. init reads them back with the
     * defaults 0 and false.
     */
    public static UserCreditRecordFragment newInstance(int type, boolean isHome) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("isHome", isHome);
        UserCreditRecordFragment fragment = new UserCreditRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once and reused. A reused root is detached from its old parent
        // before being returned, since a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_credit_record, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        init();
        initEvents();
        return rootView;
    }

    protected void init() {
        // getArguments() must be non-null here, which newInstance ensures.
        mType = getArguments().getInt("type", 0);
        isHome = getArguments().getBoolean("isHome", false);
        titleBar = rootView.findViewById(R.id.title);
        titleBar.setBackIconShow(!isHome);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是在主页，就不跳转了
                if (isHome) {
                    return;
                }
                // Type 1 closes the hosting activity. Any other type starts MainActivity through
                // IntentUtil with the value 3.
                if (mType == 1) {
                    getActivity().finish();
                } else {
                    IntentUtil.startActivity(getContext(), MainActivity.class, 3);
                }

            }
        });
        mRecyclerView = rootView.findViewById(R.id.recycler_credit_record);
        mRecordNoData = rootView.findViewById(R.id.ll_record_no_data);
        mRefreshLayout = rootView.findViewById(R.id.layout_refresh);
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        // The search control shares the presenter as its click listener.
        rootView.findViewById(R.id.font_search).setOnClickListener(mPresenter);
        mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and keeps the current status filter.
                pageNum = 1;
                getListData();
            }
        });
        mRadioGroup = rootView.findViewById(R.id.radio);
        //选项4对应状态0，选项0表示全部(-1)
        mRadioGroup.setOnCheckedChangeListener(new RadioLayoutGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int viewId, int position) {

                // Any other position is used directly as the status, for example 2 gives status
                // 2. The page resets so the new filter starts from the first page.
                status = position;
                if (position == 4) {
                    status = 0;
                }
                if (position == 0) {
                    status = -1;
                }
                pageNum = 1;
                getListData();
            }
        });
        getListData();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Reloads from the first page with the current status, so the pages already shown are
        // replaced rather than a page being appended twice.
        pageNum = 1;
        getListData();
    }

    protected void initEvents() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false));
        // The adapter gets mReports itself, so setReportData changes that list in place and only
        // has to notify.
        mAdapter = new UserCreditRecordAdapter(getActivity(), mReports);
        mRecyclerView.setAdapter(mAdapter);
        // Turns on BaseFragment's load-more handling for this list. onLoadMore below requests data
        // with the current pageNum.
        setLoadMoreRecyclerView(mRecyclerView);
        getListData();
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // Sends pageNum as it stands; this method does not advance it.
        getListData();
    }

    public void setReportData(ReportModel model) {
        if (null != model && null != model.getPage()) {
            PageBean pageBean = model.getPage();
            // A current page of 1 or 0 starts a fresh list. Page 1 with 10 items replaces whatever
            // was shown, and a following page 2 with 10 items brings the total to 20.
            if (pageBean.getCurrentPage() == 1 || pageBean.getCurrentPage() == 0) {
                pageNum = 1;
                mReports.clear();
            }
            // The total page count is stored in the inherited mMaxPage.
            mMaxPage = pageBean.getTotalPage();
            mReports.addAll(model.getList());
            // After every merge, the adapter gets the empty-state layout and the list.
            mAdapter.notifyEmptyAll(mRecordNoData, mRecyclerView);
        }
    }

    /**
     * Reloads the first page under the current filter, the same way pull-to-refresh does.
     */
    public void refreshData() {
        pageNum = 1;
        getListData();
    }

    private void getListData() {
        // When there is no presenter, no request is made and the list stays as it is.
        if (mPresenter != null) {
            mPresenter.getReportList(status, pageNum, pageSize);
        }
    }

    public void getReporInfo(int reportType, String reportId) {
        if (mPresenter != null) {
            mPresenter.getReporInfo(reportType, reportId);
        }
    }

    public int getStatus() {
        return status;
    }

    public void onComplete() {
        // Stops the pull-to-refresh spinner. The null check covers calls that come before init has
        // found the layout.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    public ProgressBar getmProgressBar() {
        return mProgressBar;
    }

    public int getType() {
        return mType;
    }

    public void resetStatus() {
        // status and pageNum are also set directly, so the reload uses status -1 whether or not
        // selecting item 0 fires the check listener.
        mRadioGroup.setCheckItem(0);
        status = -1;
        pageNum = 1;
        getListData();
    }
}
