/*
 * Binds a user's credit report records into RecyclerView rows and routes taps on them to the next
 * screen. onBindViewHolder fills each row from a ReportModel.ListBean: title, person, time, a paid
 * or free tag from the charge type, and a status label whose text, colour and contact-view
 * visibility follow the status code. A row tap goes to toDetail, which picks the next step from
 * the report type and status. That step can start an activity through IntentUtil, request a URL
 * from the server, or call refreshData or getReporInfo on the hosting activity, found by
 * instanceof. The free-check button opens showDialog, whose confirm button leads to toCreditQuery;
 * toCreditQuery and toUserVerify only pack extras into a Bundle and start their activity.
 */
package com.alvatix.yinuo.usercenter.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.MainActivity;
import com.alvatix.yinuo.credit.activity.ApproveDetailActivity;
import com.alvatix.yinuo.credit.activity.AuthorizationActivity;
import com.alvatix.yinuo.credit.activity.CreditQueryActivity;
import com.alvatix.yinuo.credit.activity.FormalSchoolingDetailActivity;
import com.alvatix.yinuo.credit.activity.JingDongDetailAcitivity;
import com.alvatix.yinuo.credit.activity.OperateMerchantDetailAcitivity;
import com.alvatix.yinuo.credit.activity.PreRiskReportActivity;
import com.alvatix.yinuo.credit.activity.TaoBaoDetailActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.model.usercenter.ReportModel;
import com.alvatix.yinuo.usercenter.activity.UserCreditRecordActivity;
import com.alvatix.yinuo.usercenter.activity.UserCreditRecordSearchDetailActivity;
import com.alvatix.yinuo.usercenter.activity.UserUseDetailsActivity;
import com.alvatix.yinuo.usercenter.activity.WebViewActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;

/**
 * Function:  用户中心适配器
 */
public class UserCreditRecordAdapter extends BaseAdapter<UserCreditRecordAdapter.ViewHolder> {

    /**
     * The host activity inflates layouts and supplies resources, and toDetail casts it to concrete
     * activity classes, so which screens a tap can reach depends on the activity that created the
     * adapter.
     */
    private Activity mContext;
    /**
     * The list is held by reference, not copied, so getItemCount and getItem see whatever the
     * caller has put in it since.
     */
    private ArrayList<ReportModel.ListBean> mReports;
    private boolean isClick;
    public UserCreditRecordAdapter(Activity context, ArrayList<ReportModel.ListBean> reports) {
        mContext = context;
        mReports = reports;
    }

    @NonNull
    @Override
    public UserCreditRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_credit_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserCreditRecordAdapter.ViewHolder holder, int position) {
        // getItem indexes mReports directly, so position must lie between 0 and size minus 1.
        final ReportModel.ListBean reportItem = getItem(position);
        holder.mTitleTextView.setText(StringUtils.formatString(reportItem.getReportDesc()));
        holder.mPeopleTextView.setText("查询人:" + StringUtils.formatString(reportItem.getRealityName()));

        // The time is only written when at least six parts are present; otherwise the view keeps
        // the text from whatever record the recycled row showed before.
        if(reportItem.getSearchTime() != null && reportItem.getSearchTime().length >= 6) {
            holder.mTimeTextView.setText(StringUtils.formatTime(reportItem.getSearchTime()));
        }

        // An empty charge type hides the tag; "1" styles it as paid and "0" as free, and any other
        // value leaves it visible with empty text.
        if(StringUtils.isEmpty(reportItem.getChargeType())) {
            holder.mTagTextView.setVisibility(View.GONE);
        } else {
            String text = "";
            switch (reportItem.getChargeType()) {
                case "1" :
                    // Both tag styles build the same shape and differ only in colour, which is
                    // also applied to the tag text.
                    holder.mTagTextView.setBackground(DrawableUtil.getShapeDrawable(mContext.getResources().getDimensionPixelSize(R.dimen.stroke_width), Color.TRANSPARENT, mContext.getResources().getDimensionPixelSize(R.dimen.divider_height), mContext.getResources().getColor(R.color.color_product_details_tag)));
                    holder.mTagTextView.setTextColor(mContext.getResources().getColor(R.color.color_product_details_tag));
                    text = "付费";
                    break;
                case "0" :
                    holder.mTagTextView.setBackground(DrawableUtil.getShapeDrawable(mContext.getResources().getDimensionPixelSize(R.dimen.stroke_width), Color.TRANSPARENT, mContext.getResources().getDimensionPixelSize(R.dimen.divider_height), mContext.getResources().getColor(R.color.light_gray)));
                    holder.mTagTextView.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    text = "免费";
                    break;

            }
            // Visibility is set back to VISIBLE because a recycled row may have had the tag hidden
            // by an earlier record with an empty charge type.
            holder.mTagTextView.setVisibility(View.VISIBLE);
            holder.mTagTextView.setText(text);

        }

        // Status 0 shows incomplete or to-be-authorized depending on verifyStatus, 1 and 2 show
        // in-progress, 3 shows generated, and -2 shows query failed and reveals the contact view;
        // any other code leaves the label and contact view as the recycled row had them.
        switch (reportItem.getStatus()) {
            case 0 :
                // Example: status 0 with verifyStatus 1 shows R.string.to_be_authorized, and a tap
                // on that row later opens the authorization screen for types 2, 3 and 4.
                if(reportItem.getVerifyStatus() == 0) {
                    holder.mDetailTextView.setText("未完成");
                } else {
                    holder.mDetailTextView.setText(R.string.to_be_authorized);
                }
                holder.mDetailTextView.setTextColor(mContext.getResources().getColor(R.color.color_product_details_tag));
                holder.mKFView.setVisibility(View.GONE);
                break;
            case 1 :
            case 2 :
                holder.mDetailTextView.setText(R.string.in_the_process_of_processing);
                holder.mDetailTextView.setTextColor(mContext.getResources().getColor(R.color.color_product_details_tag));
                holder.mKFView.setVisibility(View.GONE);
                break;
            case 3 :
                holder.mDetailTextView.setText(R.string.generated);
                holder.mDetailTextView.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                holder.mKFView.setVisibility(View.GONE);
                break;
            case -2 :
                holder.mDetailTextView.setText(R.string.query_failed);
                holder.mDetailTextView.setTextColor(mContext.getResources().getColor(R.color.color_title));
                holder.mKFView.setVisibility(View.VISIBLE);
                break;
        }

        // The listeners are created again on every bind so that each captures this row's
        // reportItem and not one from an earlier binding of the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Failed rows ignore taps on the row; only their contact button reacts.
                if (reportItem.getStatus() == -2) return;
                toDetail(reportItem);
            }
        });

        holder.mKFTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dialog arguments are the stored "phoneNumber" preference, or an empty
                // string when none is stored.
                DialogUtils.showConfirmDialog(mContext, PrefUtils.getString("phoneNumber",""),PrefUtils.getString("phoneNumber",""));
            }
        });

        holder.mFCTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The statistics event is recorded on every tap, even when no dialog follows.
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_REPORT_LIST_FREE_IN);
                // The free-query offer only appears while the record has no free report id;
                // otherwise the tap does nothing more.
                if (StringUtils.isEmpty(reportItem.getFreeReportId())) {
                    showDialog("您获得一次免费查询的机会", true, "取消", "立即查询", reportItem);
                }
            }
        });

        // Both branches are needed: only the first row shows the top spacer, and a recycled row
        // that was first before must hide it again.
        if(position == 0) {
            holder.mViewFirstView.setVisibility(View.VISIBLE);
        } else {
            holder.mViewFirstView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理点击跳转事件
     */
    private void toDetail(ReportModel.ListBean bean) {
        // Statuses 1 and 2 are still being processed, so a toast is shown and the host reloads its
        // list through refreshData when it is one of the three activities checked; any other host
        // only shows the toast.
        if(bean != null && (bean.getStatus() == 2 || bean.getStatus() == 1)) {
            ToastUtil.showToast("报告查询中，请稍后");
            if(mContext instanceof UserCreditRecordActivity) {
                ((UserCreditRecordActivity) mContext).refreshData();
            } else if(mContext instanceof UserCreditRecordSearchDetailActivity) {
                ((UserCreditRecordSearchDetailActivity) mContext).refreshData();
            } else if (mContext instanceof UserUseDetailsActivity) {
                ((UserUseDetailsActivity) mContext). refreshData();
            }
            return;
        }

        // This repeats the tap listener's check for status -2, so toDetail also ignores failed
        // records when it is called on its own.
        if (bean != null && bean.getStatus() == -2) return;
        // Parsed once here but only used in the branch for types 11 to 14, where it is passed to
        // toUserVerify.
        int reportType = StringUtils.formatInteger(bean.getReportType());

        // Types "3", "2" and "4" share one flow. Status 0 with verifyStatus 0 opens the credit
        // query with type 10. Status 0 with any other verifyStatus opens authorization with report
        // type 14. Any other status asks the host activity for the report through getReporInfo.
        if("3".equals(bean.getReportType())) {
            if(bean.getStatus() == 0) {
                if(bean.getVerifyStatus() == 0) {
                    toCreditQuery(bean.getId(), 10, StringUtils.formatInteger(bean.getReportType()), false);
                } else {
                    // The report type passed here is the fixed value 14, not this record's own
                    // type.
                    toUserVerify(StringUtils.formatString(bean.getId()), bean.getSearchUserMobile() , 0, 14);
                }
            } else {
                // Only UserCreditRecordActivity, UserCreditRecordSearchDetailActivity and
                // MainActivity are checked, so when the host is UserUseDetailsActivity this tap
                // does nothing.
                if(mContext instanceof UserCreditRecordActivity) {
                    ((UserCreditRecordActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                } else if(mContext instanceof UserCreditRecordSearchDetailActivity) {
                    ((UserCreditRecordSearchDetailActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                } else if(mContext instanceof MainActivity) {
                    ((MainActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                }
            }
        } else if("2".equals(bean.getReportType())) {
            // Same flow as type "3".
            if(bean.getStatus() == 0) {
                if(bean.getVerifyStatus() == 0) {
                    toCreditQuery(bean.getId(), 10, StringUtils.formatInteger(bean.getReportType()), false);
                } else {
                    toUserVerify(StringUtils.formatString(bean.getId()), bean.getSearchUserMobile(), 0, 14);
                }
            } else {
                if(mContext instanceof UserCreditRecordActivity) {
                    ((UserCreditRecordActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                } else if(mContext instanceof UserCreditRecordSearchDetailActivity) {
                    ((UserCreditRecordSearchDetailActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                } else if(mContext instanceof MainActivity) {
                    ((MainActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                }
            }
        } else if("4".equals(bean.getReportType())) {
            // Same flow as type "3".
            if(bean.getStatus() == 0) {
                if(bean.getVerifyStatus() == 0) {
                    toCreditQuery(bean.getId(), 10, StringUtils.formatInteger(bean.getReportType()), false);
                } else {
                    toUserVerify(StringUtils.formatString(bean.getId()), bean.getSearchUserMobile(), 0, 14);
                }
            } else {
                if(mContext instanceof UserCreditRecordActivity) {
                    ((UserCreditRecordActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                } else if(mContext instanceof UserCreditRecordSearchDetailActivity) {
                    ((UserCreditRecordSearchDetailActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                } else if(mContext instanceof MainActivity) {
                    ((MainActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                }
            }
        } else if("5".equals(bean.getReportType()) || "6".equals(bean.getReportType())){
            // Types 5 and 6 do not use the verify status. Status 0 sets sourceType to 1, then asks
            // for a report URL and opens it in the web screen with code 20. Status 3 opens the
            // approval detail with its tag. Other statuses do nothing.
            if(bean.getStatus() == 0) {
                // The preference is written before the request is sent, so it stays set even if
                // the request fails.
                PrefUtils.putInt("sourceType", 1);
                // The id goes to the server as a string; the callback acts only on a non-null,
                // successful response and otherwise does nothing.
                RequestUtil.getReportUrl("Android", bean.getId() + "", new CreditCallBack() {
                    @Override
                    public void onCallBack(Object object) {
                        if(object != null) {
                            // The callback object is cast to BaseResponse and its data to String,
                            // so a response of any other shape throws ClassCastException.
                            BaseResponse response = (BaseResponse)object;
                            if(response.isSuccess()) {
                                String url = (String)response.getData();
                                IntentUtil.startWebActivity(mContext, WebViewActivity.TYPE_URL, StringUtils.formatString(url));
                            }
                        }
                    }
                });
            } else if(bean.getStatus() == 3){
                Bundle bundle = new Bundle();
                bundle.putInt("id", StringUtils.formatInteger(bean.getId()));
                // 1 公积金, 2 社保
                bundle.putInt("tag", "6".equals(bean.getReportType()) ? 2 : 1);
                IntentUtil.startActivity(mContext, ApproveDetailActivity.class, bundle);
            }
        } else if("7".equals(bean.getReportType())) {
            // Unlike types 2, 3 and 4, status 0 with a non-zero verifyStatus does not go to
            // authorization; it falls through to getReporInfo like status 3 and every other status
            // that reaches here.
            if(bean.getStatus() == 0 && bean.getVerifyStatus() == 0) {
                toCreditQuery(bean.getId(), 10, StringUtils.formatInteger(bean.getReportType()), false);
            } else {
                if(mContext instanceof UserCreditRecordActivity) {
                    ((UserCreditRecordActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                } else if(mContext instanceof UserCreditRecordSearchDetailActivity) {
                    ((UserCreditRecordSearchDetailActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                } else if(mContext instanceof MainActivity) {
                    ((MainActivity) mContext).getReporInfo(StringUtils.formatInteger(bean.getReportType()), bean.getId());
                }
            }
        } else {
            // Types 11 to 14 open authorization with their own type while the status is 0, and
            // otherwise open their type's detail screen with the record id; any other value
            // matches no case, and the tap does nothing.
            switch (StringUtils.formatInteger(bean.getReportType())) {
                case 11 :
                    if(bean.getStatus() == 0) {
                        toUserVerify(StringUtils.formatString(bean.getId()), bean.getSearchUserMobile(), 0, reportType);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", StringUtils.formatInteger(bean.getId()));
                        IntentUtil.startActivity(mContext, FormalSchoolingDetailActivity.class, bundle);
                    }
                    break;
                case 12 :
                    if(bean.getStatus() == 0) {
                        toUserVerify(StringUtils.formatString(bean.getId()), bean.getSearchUserMobile(), 0, reportType);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", StringUtils.formatInteger(bean.getId()));
                        IntentUtil.startActivity(mContext, TaoBaoDetailActivity.class, bundle);
                    }
                    break;
                case 13 :
                    if(bean.getStatus() == 0) {
                        toUserVerify(StringUtils.formatString(bean.getId()), bean.getSearchUserMobile(), 0, reportType);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", StringUtils.formatInteger(bean.getId()));
                        IntentUtil.startActivity(mContext, JingDongDetailAcitivity.class, bundle);
                    }
                    break;
                case 14 :
                    if(bean.getStatus() == 0) {
                        toUserVerify(StringUtils.formatString(bean.getId()), bean.getSearchUserMobile(), 0, reportType);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", StringUtils.formatInteger(bean.getId()));
                        IntentUtil.startActivity(mContext, OperateMerchantDetailAcitivity.class, bundle);
                    }
                    break;
            }
        }
    }

    /**
     * 免费查询弹窗
     */
    private void showDialog(String title, boolean isFree, String cancelText, String confirmText, ReportModel.ListBean reportItem) {
        // The dialog is created before its views are filled in, and the title, buttons and close
        // area are looked up in this inflated layout, not in the activity.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_free_check, null);
        Dialog dialog = DialogUtils.showDialog(mContext, view, Gravity.CENTER, true, mContext.getResources().getDimensionPixelSize(R.dimen.dialog_ads_width));
        FrameLayout layout = view.findViewById(R.id.fl_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        Button cancelButton = view.findViewById(R.id.bt_cancel);
        Button confirmButton = view.findViewById(R.id.bt_check);
        // isFree picks the cancel button's style and, in the listeners below, what each button
        // does; the only call passes true, so cancel just closes the dialog and confirm starts the
        // query.
        if(isFree) {
            cancelButton.setBackground(DrawableUtil.getShapeDrawable(Color.TRANSPARENT, Color.WHITE));
        } else {
            cancelButton.setTextColor(mContext.getResources().getColor(R.color.color_main_red));
            cancelButton.setBackground(DrawableUtil.getShapeDrawable(0, mContext.getResources().getColor(R.color.transparent), mContext.getResources().getDimensionPixelSize(R.dimen.stroke_width), mContext.getResources().getColor(R.color.color_main_red)));
        }
        confirmButton.setBackground(DrawableUtil.getShapeDrawable(Color.TRANSPARENT, mContext.getResources().getColor(R.color.color_main_red)));
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isFree) {
                    dialog.cancel();
                } else {
                    // When not free, cancel opens the pre-risk report with the record's id and
                    // numeric type; Integer.parseInt throws NumberFormatException if the type is
                    // not a whole number.
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", StringUtils.formatInteger(reportItem.getId()));
                    bundle.putInt("type", Integer.parseInt(reportItem.getReportType()));
                    IntentUtil.startActivity(mContext, PreRiskReportActivity.class, bundle);
                    dialog.cancel();
                }
            }
        });
        // The close area always just cancels the dialog, whatever isFree is.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does nothing when isFree is false; when free it opens the credit query
                // with type 12 and the isFree flag, unlike the type 10 that toDetail uses.
                if(isFree) {
                    dialog.cancel();
                    toCreditQuery(reportItem.getId(), 12, Integer.parseInt(reportItem.getReportType()), isFree);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size at the moment of the call.
        return mReports.size();
    }

    @Override
    protected ReportModel.ListBean getItem(int position) {
        return mReports.get(position);
    }

    /**
     * 查询其余报告
     */
    private void toCreditQuery(String reportId, int type, int reporType, boolean isFree) {
        // Only "type" is always present; "isFree" is added only when true, "reportId" only when
        // non-null and "reportType" only when non-zero, so the receiving screen finds those extras
        // absent rather than false, null or 0. Example: toCreditQuery(id, 12, 3, true) puts type
        // 12, isFree true, the converted reportId and reportType 3.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if(isFree)
            bundle.putBoolean("isFree", isFree);
        if(reportId != null)
            bundle.putInt("reportId", StringUtils.formatInteger(reportId));
        if(reporType != 0)
            bundle.putInt("reportType", reporType);
        IntentUtil.startActivity(mContext, CreditQueryActivity.class, bundle);
    }

    /**
     * 跳转到授权页面
     */
    private void toUserVerify(String reportId, String phone, int state, int reportType) {
        // Unlike toCreditQuery, all four extras are always put, and reportId and phone are stored
        // as strings even when null; every call in this adapter passes 0 for state.
        Bundle bundle = new Bundle();
        bundle.putString("reportId", reportId);
        bundle.putString("phone", phone);
        bundle.putInt("state", state);
        bundle.putInt("reportType", reportType);
        IntentUtil.startActivity(mContext, AuthorizationActivity.class, bundle);
    }


    /**
     * An inner, non-static class, so the constructor can read the adapter's mContext; the view
     * lookups and the two button backgrounds are done once per created row, not on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTextView;
        TextView mTagTextView;
        TextView mTimeTextView;
        TextView mDetailTextView;
        TextView mPeopleTextView;
        View mKFView;
        TextView mKFTextView;
        TextView mFCTextView;
        View mViewFirstView;

        public ViewHolder(@NonNull View view) {
            super(view);
            mTitleTextView = view.findViewById(R.id.tv_title);
            mTagTextView = view.findViewById(R.id.tv_tag);
            mTimeTextView = view.findViewById(R.id.tv_time);
            mDetailTextView = view.findViewById(R.id.tv_detail);
            mPeopleTextView = view.findViewById(R.id.tv_people);
            // mKFView is the view that the status switch shows or hides, while mKFTextView
            // receives the contact click.
            mKFView = view.findViewById(R.id.fl_kf);
            mKFTextView = view.findViewById(R.id.tv_kf);
            mFCTextView = view.findViewById(R.id.tv_free_check);
            mViewFirstView = view.findViewById(R.id.view_first_height);
            mFCTextView.setBackground(DrawableUtil.getShapeDrawable(mContext.getResources().getDimensionPixelSize(R.dimen.stroke_width), Color.TRANSPARENT, mContext.getResources().getDimensionPixelSize(R.dimen.divider_height), mContext.getResources().getColor(R.color.color_amount_ascension_rz_text)));
            mKFTextView.setBackground(DrawableUtil.getShapeDrawable(mContext.getResources().getDimensionPixelSize(R.dimen.stroke_width), Color.TRANSPARENT, mContext.getResources().getDimensionPixelSize(R.dimen.divider_height), mContext.getResources().getColor(R.color.color_product_details_tag)));

        }
    }
}
