/*
 * Search screen for credit reports: it puts an editable search box into the title bar and shows a
 * flow of nine fixed report models below it. Tapping the title bar's right text checks that the
 * box is not empty and then opens UserCreditRecordSearchDetailActivity. The entered text is passed
 * under the "keyword" bundle key. Taps on the report list are left to the adapter.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.velbetia.fire.R;
import com.alvatix.library.recycler.FlowLayoutManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.ReportModel;
import com.alvatix.yinuo.usercenter.adapter.UserCreditRecordSearchAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserCreditRecordSearchPresenter;
import com.alvatix.yinuo.utils.IntentUtil;

public class UserCreditRecordSearchActivity extends BaseActivity<UserCreditRecordSearchActivity, UserCreditRecordSearchPresenter> {

    private RecyclerView mRecyclerView;

    private UserCreditRecordSearchAdapter mAdapter;
    /**
     * Fixed set of report models shown in the flow list, in this display order.
     */
    private ReportModel[] mReportModels = new ReportModel[]{
            ReportModel.REPORT_DQJC,
            ReportModel.REPORT_XYPG,
            ReportModel.REPORT_PHONE,
            ReportModel.REPORT_DTJD,
            ReportModel.REPORT_YYS,
            ReportModel.REPORT_TB,
            ReportModel.REPORT_JD,
            ReportModel.REPORT_GJJ,
            ReportModel.REPORT_XL,
    };

    private EditText mTitleEditText;

    @Override
    protected UserCreditRecordSearchPresenter createPresenter() {
        return new UserCreditRecordSearchPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_credit_record_search);
    }

    @Override
    protected void init() {
        // The search box is inflated separately and given a rounded grey background before it
        // replaces the title bar's title area.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_title_bar_search, null);
        mTitleEditText = view.findViewById(R.id.et_title);
        view.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.radio_2),
                getResources().getColor(R.color.color_eee)));
        TitleBar titleBarView = getTitleBarView();
        // If there is no title bar, the search box is never attached, but mTitleEditText still
        // refers to the detached view.
        if (titleBarView != null) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.user_center_credit_record_text_head_height));
            // The left margin equals the title bar height, which leaves room at the left of the
            // bar; the right margin comes from its own dimension.
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.user_center_credit_record_text_head_right_margin);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            titleBarView.setTitleLayoutView(view, layoutParams);
        }

        mRecyclerView = findViewById(R.id.recycler_view);

        mAdapter = new UserCreditRecordSearchAdapter(this, mReportModels);
        mRecyclerView.setLayoutManager(new FlowLayoutManager(this, true));
        mRecyclerView.setAdapter(mAdapter);

        setTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onRightTextClicked(View v) {
                // Blank input shows a toast and returns without navigating.
                if (StringUtils.isEmpty(mTitleEditText.getText().toString())) {
                    ToastUtil.showToast("请输入搜索内容");
                    return;
                }
                startSearch();
            }
        });
    }

    /**
     * The keyword goes through StringUtils.formatString before it is put into the bundle under
     * "keyword", the key the detail screen is started with.
     */
    private void startSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", StringUtils.formatString(mTitleEditText.getText().toString()));
        IntentUtil.startActivity(UserCreditRecordSearchActivity.this, UserCreditRecordSearchDetailActivity.class, bundle);
    }

    @Override
    protected String getTitleText() {
        // Title used by BaseActivity; the custom search view set in init takes the title's place.
        return "信用报告-搜索页";
    }
}
