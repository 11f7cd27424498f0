/*
 * Shows the pre-purchase page for one credit report type and sends the user either to buy a new
 * report or to view an existing one. init picks a ReportModel from the intent's "type" extra and
 * builds the title, introduction, price and description grid from it. The public setters store the
 * price, report url and parent report id. onClick later reads these to pick a target: the report
 * viewer for the current model, the paid query flow, or CreditQueryActivity for the free check.
 * The current model, url, money and parent id are the state all click paths share, so a click made
 * before a setter has run uses Java defaults (null url, 0.0 money).
 */
package com.alvatix.yinuo.credit.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.yinuo.aredit.LoanReportActivity;
import com.alvatix.yinuo.aredit.PhoneRiskReportActivity;
import com.alvatix.yinuo.aredit.ProfessionalCreditReportActivity;
import com.alvatix.yinuo.credit.adapter.PreRiskReportAdapter;
import com.alvatix.yinuo.credit.presenter.PreRiskReportPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.ReportModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.InternetCallBack;

public class PreRiskReportActivity extends BaseActivity<PreRiskReportActivity, PreRiskReportPresenter> implements View.OnClickListener {
    private View mCheckLayout;
    private RecyclerView mRecyclerView;
    private PreRiskReportAdapter mAdapter;
    private TextView mPriceTextView;
    private Button mConformButton;
    private TextView mIntroductionTextView;

    // 报告跳转时所属类型
    private int type;

    /**
     * Price set by setPrice; it is shown in mPriceTextView and sent with both the viewer bundle
     * and the paid query. It stays 0.0 until setPrice runs.
     */
    private double money;

    private FrameLayout mFLFreeCheck;
    private LinearLayout mLlFreeCheck;
    private TextView mTvFreeCheck;
    /**
     * Set only by setFreeCheck with a non-empty id and sent as "parentReportId" by the free check.
     */
    private String mParentReportId;
    // 报告的ID
    private int reportId;

    /**
     * Report types this page can show. Order matters: index 0 (REPORT_DQJC) is the fallback when
     * no entry matches the intent type.
     */
    private ReportModel[] mModels = new ReportModel[]{
            ReportModel.REPORT_DQJC,
            ReportModel.REPORT_XYPG,
            ReportModel.REPORT_PHONE,
            ReportModel.REPORT_DTJD
    };

    /**
     * Chosen once in init and then drives the title, texts, grid, analytics labels and which
     * viewer or query runs.
     */
    private ReportModel mCurrentModel;

    /**
     * Web address of the finished report, passed as "url" to the viewer activities; null until
     * setUrl is called.
     */
    private String url;

    @Override
    protected PreRiskReportPresenter createPresenter() {
        return new PreRiskReportPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_pre_riskreport);
    }

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type", 0);
        reportId = getIntent().getIntExtra("id", 0);
        // Linear scan without a break, so if two models shared a report type the later one would
        // win.
        for (int i = 0; i < mModels.length; i++) {
            if (mModels[i].getReportType() == type) {
                mCurrentModel = mModels[i];
            }
        }

        // An unknown or missing type, such as the default 0 when it matches no model, falls back
        // to REPORT_DQJC.
        if (mCurrentModel == null) {
            mCurrentModel = mModels[0];
        }

        setTitleText(getResources().getString(mCurrentModel.getTitle()));
        setRightText(R.string.my_report, R.color.color_title);
        setTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onRightTextClicked(View view) {
                toUserReport();
            }
        });

        mPriceTextView = findViewById(R.id.tv_price);
        mIntroductionTextView = findViewById(R.id.tv_introduction);
        mIntroductionTextView.setText(mCurrentModel.getIntroduction());

        mConformButton = findViewById(R.id.btn_conform);
        mConformButton.setOnClickListener(this);

        mFLFreeCheck = findViewById(R.id.fl_free_check);
        mLlFreeCheck = findViewById(R.id.ll_free_check);
        // Rounded backgrounds are built in code: a radius of view_23 with a translucent colour for
        // the frame, and view_14 in white for the free-check label.
        mLlFreeCheck.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.view_23), Color.parseColor("#c7377dff")));

        mTvFreeCheck = findViewById(R.id.tv_free_check);

        mTvFreeCheck.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.view_14), getResources().getColor(R.color.white)));
        mTvFreeCheck.setOnClickListener(this);

        mCheckLayout = findViewById(R.id.ll_check);
        mCheckLayout.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recycler_view);
        // The description items from the model are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PreRiskReportAdapter(this, mCurrentModel.getDesc());
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.ll_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both buttons log the same event type and differ only in the label for the current
            // model; a model not in the chain still routes through toQueryReport.
            case R.id.btn_conform:
                if (mCurrentModel == ReportModel.REPORT_DQJC) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_LJCX_IN, null, "个人信用检测（标准版）", null);
                } else if (mCurrentModel == ReportModel.REPORT_XYPG) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_LJCX_IN, null, "个人信用检测（专业版）", null);
                } else if (mCurrentModel == ReportModel.REPORT_PHONE) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_LJCX_IN, null, "通话风险检测报告", null);
                } else if (mCurrentModel == ReportModel.REPORT_DTJD) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_LJCX_IN, null, "多头借贷检测报告", null);
                }
                toQueryReport(false);
                break;
            case R.id.ll_check:
                if (mCurrentModel == ReportModel.REPORT_DQJC) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_CKBG_IN, null, "个人信用检测（标准版）", null);
                } else if (mCurrentModel == ReportModel.REPORT_XYPG) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_CKBG_IN, null, "个人信用检测（专业版）", null);
                } else if (mCurrentModel == ReportModel.REPORT_PHONE) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_CKBG_IN, null, "通话风险检测报告", null);
                } else if (mCurrentModel == ReportModel.REPORT_DTJD) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_CKBG_IN, null, "多头借贷检测报告", null);
                }
                toQueryReport(true);
                break;
            case R.id.ll_phone:
                // The stored "phoneNumber" fills both dialog arguments and becomes an empty string
                // if none is saved.
                DialogUtils.showConfirmDialog(PreRiskReportActivity.this,
                        PrefUtils.getString("phoneNumber", ""),
                        PrefUtils.getString("phoneNumber", ""));
                break;
            case R.id.tv_free_check:
                CountlyUtils.userBehaviorStatistics(mCurrentModel.getFreeReportBury());
                // Arguments map as reportId = this report's id, request type = 11 and reportType =
                // current type. queryTypes 0 leaves "queryTypes" out of the bundle.
                // mParentReportId is still null unless setFreeCheck has had a non-empty id.
                toCreditQuery(getReportId(), 11, getType(), 0, mParentReportId);
                break;
        }
    }

    /**
     * 查询用户的历史报告
     */
    private void toUserReport() {
        // The visit is logged before the login check, so it is counted even when the user is not
        // logged in.
        CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_MYBG_IN, null, null, null);
        // 查询用户历史报告
        if (IntentUtil.checkLogin(this)) {
            IntentUtil.startUserCreditRecord(this, 1);
        }
    }

    /**
     * 跳转报告
     *
     * @param viewReport true查看报告 false立即查询
     */
    private void toQueryReport(boolean viewReport) {
        // Both buttons reach a model-specific helper through this method. Each helper either opens
        // that model's viewer (true) or starts the paid query (false).
        if (mCurrentModel == ReportModel.REPORT_DQJC) {
            toDQJC(viewReport);
        } else if (mCurrentModel == ReportModel.REPORT_XYPG) {
            toXYPG(viewReport);
        } else if (mCurrentModel == ReportModel.REPORT_PHONE) {
            toPHONE(viewReport);
        } else if (mCurrentModel == ReportModel.REPORT_DTJD) {
            toDTJD(viewReport);
        }
    }

    /**
     * Each of the four helpers sends the same "url" and "money" bundle and differs only in the
     * viewer class it opens.
     */
    private void toDTJD(boolean viewReport) {
        if (viewReport) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putDouble("money", money);
            IntentUtil.startActivity(this, LoanReportActivity.class, bundle);
        } else {
            toQuery(mCurrentModel.getReportType());
        }
    }

    private void toPHONE(boolean viewReport) {
        if (viewReport) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putDouble("money", money);
            IntentUtil.startActivity(this, PhoneRiskReportActivity.class, bundle);
        } else {
            toQuery(mCurrentModel.getReportType());
        }
    }

    private void toXYPG(boolean viewReport) {
        if (viewReport) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putDouble("money", money);
            IntentUtil.startActivity(this, ProfessionalCreditReportActivity.class, bundle);
        } else {
            toQuery(mCurrentModel.getReportType());
        }
    }

    private void toDQJC(boolean viewReport) {
        if (viewReport) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putDouble("money", money);
            // "url" and "money" are passed, without "reportId", so RiskReportActivity shows its
            // query button and loads the url unchanged.
            IntentUtil.startActivity(this, RiskReportActivity.class, bundle);
        } else {
            toQuery(mCurrentModel.getReportType());
        }
    }

    private void toQuery(int type) {
        // Resets the stored "status" to 0 before the query starts.
        PrefUtils.putInt("status", 0);
        // The verification request only starts when user info is loaded, but the click is logged
        // either way.
        if (UserManager.getInstance().getUserInfoModel() != null) {
            CreditInternetUtil.verifyEnd(
                    new InternetCallBack(PreRiskReportActivity.this, 0, type, money, mConformButton));
        }
        CountlyUtils.userBehaviorStatisticsOnClick("立即查询", type);
    }

    /**
     * 设置查看报告的网页地址
     *
     * @param url 网页地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    /**
     * @return 报告的id
     */
    public int getReportId() {
        return reportId;
    }

    /**
     * 跳转查询
     *
     * @param reportId   报告id
     * @param type       请求类型
     * @param reportType 报告类型
     * @param queryTypes 查询类型
     * @param parentId   父报告id
     */
    private void toCreditQuery(int reportId, int type, int reportType, int queryTypes, String parentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Zero and empty values count as absent and their keys are left out.
        if (reportId != 0) {
            bundle.putInt("reportId", reportId);
        }
        if (reportType != 0) {
            bundle.putInt("reportType", reportType);
        }

        if (queryTypes != 0) {
            bundle.putInt("queryTypes", queryTypes);
        }
        if (!StringUtils.isEmpty(parentId)) {
            bundle.putString("parentReportId", parentId);
        }
        IntentUtil.startActivity(this, CreditQueryActivity.class, bundle);
    }

    /**
     * An empty id only hides the free-check frame and leaves mParentReportId with any value stored
     * earlier.
     */
    public void setFreeCheck(String parentReportId) {
        if (StringUtils.isEmpty(parentReportId)) {
            mFLFreeCheck.setVisibility(View.GONE);
        } else {
            this.mParentReportId = parentReportId;
            mFLFreeCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * String concatenation formats the double with Double.toString, so 9.9 shows as "9.9" and 10
     * shows as "10.0".
     */
    public void setPrice(double price) {
        this.money = price;
        mPriceTextView.setText("" + money);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Entering and leaving the page log the same event type, labelled "启动" on resume and "退出"
        // on pause.
        CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_IN, "启动", null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        CountlyUtils.userBehaviorStatistics(BuryPointType.BGJS_PAGE_IN, "退出", null, null);
    }
}
