package com.alvatix.yinuo.aredit;

import android.view.View;
import android.widget.Button;

import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.InternetCallBack;
import com.velbetia.fire.R;

/**
 * 通话风险检测报告 (report type 4): the report page as the other report pages show theirs; without a
 * report id its button starts a type-4 query.
 */
public class PhoneRiskReportActivity extends LoanReportActivity {

    @Override
    protected String getTitleText() {
        return "通话风险检测报告";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_conform) {
            PrefUtils.putInt("status", 0);
            if (UserManager.getInstance().getUserInfoModel() != null) {
                view.setClickable(false);
                CreditInternetUtil.verifyEnd(new InternetCallBack(this, 0, 4, getIntent().getDoubleExtra("money", 0), (Button) view));
            }
            CountlyUtils.userBehaviorStatistics(BuryPointType.BGYB_PAGE_LJCX_IN, null, getIntent().getStringExtra("reportId"), null);
        }
    }
}
