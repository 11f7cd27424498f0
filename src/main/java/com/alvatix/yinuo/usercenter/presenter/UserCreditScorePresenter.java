/*
 * Drives the credit-score screen. It routes clicks on its panels, the share action and
 * verification task items, and it loads the user detail, credit data and a short loan list. The
 * presenter is its own callback for several requests. The no-arg onCallBack handles the
 * user-detail reply: it refreshes the view, then requests loans. The onCallBack(Object) override
 * sorts replies by payload type. Which loan list is requested depends on whether the view's score
 * is above zero. Task item clicks only act once the view reports that its credit data has loaded.
 */
package com.alvatix.yinuo.usercenter.presenter;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.library.recycler.OnRecyclerViewItemClickListener;
import com.alvatix.loanproduct.utils.EsData;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.credit.activity.ApproveActivity;
import com.alvatix.yinuo.credit.activity.NameAuthenticationActivity;
import com.alvatix.yinuo.main.presenter.UserCenterPresenter;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.loanproduct.EstimatedLimitModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreActivity;
import com.alvatix.yinuo.usercenter.activity.UserCreditScoreLoanListActivity;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CallBack;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;

public class UserCreditScorePresenter extends BasePresenter<UserCreditScoreActivity> implements
        View.OnClickListener, TitleBar.OnTitleClickListener, CallBack, CreditCallBack, OnRecyclerViewItemClickListener {
    @Override
    public void onClick(View v) {
        if (getView() == null) {
            return;
        }
        // ll_tasks opens the task dialog. ll_money logs an event and opens the estimated-limit
        // screen class supplied by MixManager. ll_credit branches on the view's type.
        switch (v.getId()) {
            case R.id.ll_tasks:
                //查看升级额度做任务
                showDialog();
                break;
            case R.id.ll_money:
                //预估额度
                CountlyUtils.userBehaviorStatistics(BuryPointType.USER_CREDIT_SCORE_ES_LIMIT_IN,null,null,null);
                IntentUtil.startActivity(getView(), MixManager.getInstance().getEstimatedLimitClass());
                break;
            case R.id.ll_credit:
                //更多
                switch (getView().getType()) {
                    case 0:
                        //暂时还没有推荐数据
                        ToastUtil.showToast("暂时还没有推荐数据，请稍等");
                        break;
                    case 1:
                        //更多智能贷款列表
                        CountlyUtils.userBehaviorStatistics(BuryPointType.USER_CREDIT_SCORE_INTELLIGENT_MORE_IN,null,null,null);
                        IntentUtil.startActivity(getView(), UserCreditScoreLoanListActivity.class);
                        break;
                    default:
                        MixManager.getInstance().startMainActivity(getView(), 1, 0);
                }
                break;
        }
    }

    @Override
    public void getData() {

    }

    /**
     * The layout is inflated with no parent, then shown centered through DialogUtils with a width
     * taken from a dimension resource. Tapping ll_all cancels the dialog. tv_conform gets a
     * rounded background whose radius is half the button height, which gives it round ends; for
     * example, a 40px height gives a 20px radius.
     */
    private void showDialog() {
        View view = LayoutInflater.from(getView()).inflate(R.layout.dialog_user_credit_score, null);
        final Dialog dialog = DialogUtils.showDialog(getView(), view, Gravity.CENTER, true,
                getView().getResources().getDimensionPixelSize(R.dimen.dialog_user_credit_score_verify_task_width));
        view.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is only cancelled while it is still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        view.findViewById(R.id.tv_conform).setBackground(DrawableUtil.getShapeDrawable(
                getView().getResources().getDimensionPixelSize(R.dimen.user_center_user_task_item_button_height) / 2,
                getView().getResources().getColor(R.color.color_theme)));
    }

    /**
     * Opens name verification for a result, with "type" set to 10. It is reached from the share
     * action when there is no score.
     */
    private void startNameVerify(){
        Bundle bundle = new Bundle();
        bundle.putInt("type",10);
        IntentUtil.startActivityForResult(getView(), NameAuthenticationActivity.class, bundle);
    }

    /**
     * Starts three independent requests, and they may answer in any order. A new
     * UserCenterPresenter fetches the user detail, and its reply comes to the no-arg onCallBack.
     * The two RequestUtil calls also get this presenter as their callback.
     */
    public void getUserDetail() {
        //获取用户信息
        new UserCenterPresenter().getUserDetail(this);
        //获取信用评估额度数据
        RequestUtil.getUserInfoCredit(this);
        RequestUtil.getUserInfoCreditRecord(this);
    }

    @Override
    public void onRightTextClicked(View v) {
        // The share event is logged before the null-view check, so a tap is counted even after the
        // view is gone.
        CountlyUtils.userBehaviorStatistics(BuryPointType.USER_CREDIT_SCORE_SHARE_IN,null,null,null);
        if (getView() == null) {
            return;
        }
        // With an empty score, sharing is replaced by a toast and name verification. Otherwise the
        // share title embeds the score, and the link carries the score and the URI-encoded name,
        // so spaces or Chinese characters in the name stay intact in the query string.
        if (StringUtils.isEmpty(getView().getScore())){
            ToastUtil.showToast("请先进行信用分评估");
            startNameVerify();
            return;
        }
        //开始分享
        IntentUtil.startShareDialogActivity(getView(), "我的星禾信用分"+getView().getScore()+"分，快来PK！",
                "大家一起来晒信用分，让信用创造价值。", "https://banner.score-share.example/score/demo.html?score="+
                        getView().getScore()+
                        "&name="+Uri.encode(getView().getName()));
    }

    /**
     * initData runs before getLoanData, because getLoanData reads the score from the view at the
     * moment it is called.
     */
    @Override
    public void onCallBack() {
        //获取用户信息回调
        if (getView() != null) {
            getView().initData();
            getLoanData();
        }
    }

    /**
     * 下方贷款: with a credit score, the loans it recommends (信用贷款特权, "more" opens the full
     * list); without one, the fast loans (贷款推荐, "more" opens the loan tab).
     */
    private void getLoanData() {
        // A score of "650" gives true and "0" gives false. The flag is captured as final, so the
        // reply is shown through the same branch that chose the request, even if the score changes
        // in the meantime.
        final boolean haveScore = StringUtils.formatInteger(getView().getScore()) > 0;
        CreditCallBack callBack = new CreditCallBack() {
            @Override
            public void onCallBack(Object data) {
                // A failed or non-BaseResponse reply, or a detached view, ends here silently.
                // Unlike onCallBack(Object), no error toast is shown.
                if (getView() == null || !(data instanceof BaseResponse) || !((BaseResponse) data).isSuccess()) {
                    return;
                }
                LoanProductModel model = (LoanProductModel) ((BaseResponse) data).getData();
                if (model == null || model.getList() == null) {
                    return;
                }
                if (haveScore) {
                    getView().setRecommendData(model.getList());
                } else {
                    getView().setNoData(model.getList());
                }
            }
        };
        // Both requests pass the same 1 and 3 arguments. Only the scored branch sends the user id
        // from UserManager.
        if (haveScore) {
            RequestUtil.getLoanProductRecommendList(UserManager.getInstance().getUserId(), 1, 3, callBack);
        } else {
            RequestUtil.getLoanProductList(2, 1, 3, null, callBack);
        }
    }


    /**
     * A successful reply is sorted by the runtime type of its data. An EstimatedLimitModel goes to
     * setData, an ArrayList goes to setListData unchecked, and any other type or null data is
     * ignored. A failed reply shows its error message. A reply that is not a BaseResponse is
     * ignored.
     */
    @Override
    public void onCallBack(Object data) {
        if (getView() == null) {
            return;
        }
        if (data instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) data;
            if (response.isSuccess()) {
                Object o = response.getData();
                if (o == null) {
                    return;
                }
                //预估额度
                if (o instanceof EstimatedLimitModel) {
                    getView().setData((EstimatedLimitModel) o);
                    //智能贷款
                } else if (o instanceof ArrayList) {
                    getView().setListData((ArrayList) o);
                }
            } else {
                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
            }
        }
    }

    /**
     * Only EsData items react. Until isHaveCreditData is true, every tap shows a wait toast. Each
     * tap logs the bury event of its type. Status 0 blocks every type before the switch.
     */
    @Override
    public void onItemClick(Object data, int position) {
        if (getView() == null) {
            return;
        }
        if (data instanceof EsData) {
            //点击任务项
            if (getView().isHaveCreditData()) {
                EsData esData = (EsData) data;
                CountlyUtils.userBehaviorStatistics(esData.getType().getUserScoreBury());
                if (esData.getStatusType() == 0) {
                    //认证中
                    ToastUtil.showToast("认证中的项不支持修改");
                    return;
                }
                switch (esData.getType()) {
                    case NAME_VERIFY:
                        //1是已认证   不可再点
                        if (esData.getStatusType() == 1) {
                            ToastUtil.showToast("已认证项不支持修改");
                            return;
                        }
                        IntentUtil.startActivity(getView(), NameAuthenticationActivity.class, 14);
                        break;
                    case PERSION_INFO_VERIFY:
                        //个人资料认证
                        if (MixManager.getInstance().isVerify(getView())) {
                            IntentUtil.startActivity(getView(), MixManager.getInstance().getPersonInfoVerifyClass(), getBundle(esData.getStatusType()));
                        }
                        break;
                    case WORK_VERIFY:
                        //个人工作资料认证
                        if (MixManager.getInstance().isVerify(getView())) {
                            IntentUtil.startActivity(getView(), MixManager.getInstance().getWorkInfoVerifyClass(), getBundle(esData.getStatusType()));
                        }
                        break;
                    case EMERGENCY_CONTACT_VERIFY:
                        //联系人
                        if (MixManager.getInstance().isVerify(getView())) {
                            IntentUtil.startActivity(getView(), MixManager.getInstance().getEmergencyContactClass(), getBundle(esData.getStatusType()));
                        }
                        break;
                    case BANK_CARD_VERIFY:
                        //银行卡
                        if (MixManager.getInstance().isVerify(getView())) {
                            Bundle bundle = new Bundle();
                            // The bank card screen gets "tag" 1 when verified and 2 otherwise, and
                            // "type" 2 in both cases.
                            if (esData.getStatusType() == 1) {
                                //已认证
                                bundle.putInt("tag", 1);
                            } else {
                                bundle.putInt("tag", 2);
                            }
                            bundle.putInt("type", 2);
                            IntentUtil.startActivity(getView(), MixManager.getInstance().getOtherQueryClass(), bundle);
                        }
                        break;
                    case FUND_VERIFY:
                        //公积金认证
                        if (MixManager.getInstance().isVerify(getView())) {
                            // "sourceType" 2 is saved before branching, so the verified path also
                            // writes it.
                            PrefUtils.putInt("sourceType", 2);
                            if (esData.getStatusType() == 1) {
                                //1是已认证
                                if (esData.getReportId() != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", Integer.parseInt(esData.getReportId()));
                                    bundle.putInt("tag", 1);
                                    IntentUtil.startActivity(getView(), ApproveActivity.class, bundle);
                                }
                            } else {
                                //创建报告
                                MixManager.getInstance().createReport(5, 2, getView());
                            }
                        }
                        break;
                    case SHE_BAO_VERIFY:
                        //社保认证
                        if (MixManager.getInstance().isVerify(getView())) {
                            PrefUtils.putInt("sourceType", 2);
                            if (esData.getStatusType() == 1) {
                                //1是已认证
                                if (esData.getReportId() != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", Integer.parseInt(esData.getReportId()));
                                    bundle.putInt("tag", 2);
                                    IntentUtil.startActivity(getView(), ApproveActivity.class, bundle);
                                }
                            } else {
                                //创建报告
                                MixManager.getInstance().createReport(6, 2, getView());
                            }
                        }
                        break;
                    // Any other task type opens startCredActivity with the type's code and 2 once
                    // the name is verified; otherwise it goes to name verification with 14.
                    default:
                        if (getView().isNameVerify()) {
                            MixManager.getInstance().startCredActivity(getView(), esData.getType().getType(), 2);
                        } else {
                            //去实名认证
                            IntentUtil.startActivity(getView(), NameAuthenticationActivity.class, 14);
                        }
                        break;
                }
            } else {
                ToastUtil.showToast("正在获取认证数据，请稍后");
            }
        }
    }

    /**
     * The item status travels under "type", and "status" is always 1. For example, status 2 gives
     * type=2 and status=1.
     */
    private Bundle getBundle(int statusType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", statusType);
        bundle.putInt("status", 1);
        return bundle;
    }
}
