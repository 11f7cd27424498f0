/*
 * Shows 我的套餐. For each report type in REPORT_TYPES it sends one getUserPackInfo request, and each
 * successful response with data becomes a row built in addRow. A row shows the type name and the
 * reports left out of those bought, and a tap opens UserUseDetailsActivity for that type. No
 * presenter is used, and rows are added only from the callbacks.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.credit.UserPackInfoModel;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;
import com.velbetia.fire.R;

/**
 * 我的套餐: for each report type sold in packages, how many reports are left of how many bought;
 * a row opens the reports that used them (UserUseDetailsActivity).
 */
public class UserPackageActivity extends BaseActivity {

    /** The report types sold in packages: 贷前检测, 信用评估, 通话风险, 贷后监测. */
    private static final int[] REPORT_TYPES = {2, 3, 4, 7};

    /**
     * The container the rows are appended to; it is set in init before any request starts, so the
     * callbacks can use it.
     */
    private LinearLayout mPacksLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_package);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.buy_package_mine);
    }

    /**
     * Views are looked up in the layout set by setContentView in onCreate, so that must have run
     * first.
     */
    @Override
    protected void init() {
        mPacksLayout = findViewById(R.id.ll_packs);
        // One request per type: 4 types give up to 4 rows, and a type whose response fails or has
        // no data gets no row.
        for (int reportType : REPORT_TYPES) {
            RequestUtil.getUserPackInfo(String.valueOf(reportType), new CreditCallBack() {
                @Override
                public void onCallBack(Object o) {
                    // The callback hands over an Object, so it is cast to the response type that
                    // getUserPackInfo returns for this model.
                    BaseResponse<UserPackInfoModel> response = (BaseResponse<UserPackInfoModel>) o;
                    if (response.isSuccess() && response.getData() != null) {
                        addRow(response.getData());
                    }
                }
            });
        }
    }

    /**
     * Builds one clickable TextView for a package and appends it. The remaining count is all minus
     * used: for example all "10" and used "3" show 7 of 10.
     */
    private void addRow(final UserPackInfoModel pack) {
        int all = StringUtils.formatInteger(pack.getAllCount());
        int used = StringUtils.formatInteger(pack.getUseCount());
        TextView row = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.view_padding_15);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundColor(getResources().getColor(R.color.white));
        row.setTextColor(getResources().getColor(R.color.color_title));
        // The format string user_package_row takes the type name, the remaining count and the
        // total, in that order.
        row.setText(getString(R.string.user_package_row, StringUtils.formatString(pack.getReportTypeStr()), all - used, all));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The type is passed as the String from the response under the key "reportType",
                // which the details screen reads.
                bundle.putString("reportType", pack.getReportType());
                IntentUtil.startActivity(UserPackageActivity.this, UserUseDetailsActivity.class, bundle);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A view_1 top margin separates one row from the next.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.view_1);
        mPacksLayout.addView(row, params);
    }
}
