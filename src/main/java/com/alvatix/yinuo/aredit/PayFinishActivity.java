/*
 * Screen shown after a payment completes. It reads the order id, report type and query types from
 * the launching intent, then styles the buttons and tints the image. The query button either looks
 * up the order's report id and opens the credit query screen, or falls back to a verify-end call;
 * with no types at all it returns to the credit screen. The check button opens purchase details,
 * and resume and pause each log an analytics event.
 */
package com.alvatix.yinuo.aredit;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.credit.activity.CreditQueryActivity;
import com.alvatix.yinuo.main.activity.CreditActivity;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.usercenter.activity.UserBuyDetailsActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.CreditInternetUtil;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.InternetCallBack;
import com.misc.internet.BaseResponse;

public class PayFinishActivity extends BaseActivity implements View.OnClickListener{

  private String orderId;

  private String reportType;//征信类型

  private Button mQueryButton, mCheckButton;

  private ImageView imageView;

  /**
   * Kept as the raw string so it can go straight into analytics events; it is converted to an int
   * only when navigating.
   */
  private String queryTypes;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_finish);
  }

  @Override protected void init() {
    super.init();

    // Any of these extras is null when the caller omits it; the isEmpty checks in onClick decide
    // the path from them.
    orderId = getIntent().getStringExtra("orderId");
    reportType = getIntent().getStringExtra("reportType");
    queryTypes = getIntent().getStringExtra("queryTypes");

    mQueryButton = findViewById(R.id.btn_query);
    mCheckButton = findViewById(R.id.btn_check);
    mQueryButton.setOnClickListener(this);
    mCheckButton.setOnClickListener(this);

    // Filled theme-coloured rounded background; the check button below gets the same radius with a
    // white fill and theme stroke.
    mQueryButton.setBackground(DrawableUtil
        .getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.radio_3),
            getResources().getColor(R.color.color_theme)));
    // 白色圆角背景，主题色描边
    mCheckButton.setBackground(DrawableUtil
        .getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.radio_3),
            getResources().getColor(R.color.white),
            getResources().getDimensionPixelSize(R.dimen.stroke_width),
            getResources().getColor(R.color.color_theme)));

    imageView = findViewById(R.id.iv_img);
    // SRC_IN keeps the image's shape (its alpha) and replaces all its colours with the given
    // colour.
    imageView.setColorFilter(getActivity().getResources()
        .getColor(R.color.color_amount_ascension_rz_text), PorterDuff.Mode.SRC_IN);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_query:
        CountlyUtils.userBehaviorStatistics(BuryPointType.ZFCG_DIALOG_LJCX_IN, null, queryTypes,
            null);
        // Either type being present is enough to start the lookup; only when both are empty does
        // it go back to CreditActivity.
        if (!StringUtils.isEmpty(reportType) || !StringUtils.isEmpty(queryTypes)) {
          // Blocks further taps while the report id is fetched, so one tap starts only one lookup.
          mQueryButton.setClickable(false);

          CreditInternetUtil.getPayReporId(this.orderId, new CreditCallBack() {
            @Override public void onCallBack(Object object) {
              BaseResponse r = (BaseResponse) object;
              // The response data is formatted to a string, so the empty check below decides which
              // path is taken.
              String reportId = StringUtils.formatString(r.getData());
              if (!StringUtils.isEmpty(reportId)) {
                // Passes 10 as the type, along with the integer forms of the ids.
                toCreditQuery(StringUtils.formatInteger(reportId), 10,
                    StringUtils.formatInteger(reportType),
                    StringUtils.formatInteger(queryTypes));
              } else {
                // With no report id for the order, hands this activity and the report type to
                // verifyEnd instead of navigating.
                InternetCallBack internetCallBack =
                    new InternetCallBack(PayFinishActivity.this,
                        0,
                        StringUtils.formatInteger(reportType), 0, true, null, null, null);
                CreditInternetUtil.verifyEnd(internetCallBack);
              }
            }
          });
        } else {
          IntentUtil.startActivity(this, CreditActivity.class);
          finish();
        }
        break;
      case R.id.btn_check:
        // This screen is not finished here, so back returns to it from the details page.
        CountlyUtils.userBehaviorStatistics(BuryPointType.ORDER_PAYMENT_COMPLETED_CHECK_ORDER_IN);
        IntentUtil.startActivity(this, UserBuyDetailsActivity.class);
        break;
    }
  }

  /**
   * Zero values are left out of the bundle, so the target sees them as absent; with reportId 42,
   * reportType 0 and queryTypes 3 the bundle holds type, reportId and queryTypes. This screen then
   * finishes, so back does not return here.
   */
  private void toCreditQuery(int reportId, int type, int reportType, int queryTypes) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    if (reportId != 0) {
      bundle.putInt("reportId", reportId);
    }
    if (reportType != 0) {
      bundle.putInt("reportType", reportType);
    }
    if (queryTypes != 0) {
      bundle.putInt("queryTypes", queryTypes);
    }
    IntentUtil.startActivity(this, CreditQueryActivity.class, bundle);
    finish();
  }

  /**
   * No presenter is used, so null is returned.
   */
  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Override protected void onResume() {
    super.onResume();
    // The same event key is sent with a start label here and an exit label in onPause, pairing
    // each visit's enter and leave records.
    CountlyUtils.userBehaviorStatistics(BuryPointType.ZFCG_DIALOG_IN,"启动",queryTypes,null);
  }

  @Override protected void onPause() {
    super.onPause();
    CountlyUtils.userBehaviorStatistics(BuryPointType.ZFCG_DIALOG_IN,"退出",queryTypes,null);

  }
}
