/*
 * Drives the loan product detail screen: it loads the product by the view's id, then the user's
 * credit records and application history, and answers the share, apply and calculator buttons.
 * Applying runs through a chain: login check, an optional reminder dialog gated by the cached
 * loanAttention flag, verification, finishing any outstanding item, and finally a server request
 * whose answer comes back to onCallBack as a dialog or toast. The view is read through getView()
 * and is checked for null after each asynchronous reply. The user info cached in MixManager is
 * shared state that onClick reads and updateStatus writes.
 */
package com.alvatix.loanproduct.presenter;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.LoanRecordActivity;
import com.alvatix.loanproduct.acitivity.ProductDetailActivity;
import com.alvatix.loanproduct.utils.LoanCalculatorDialog;
import com.alvatix.loanproduct.utils.RecordCallBack;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BasePresenter;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.model.loanproduct.ApplyResultModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.utils.ApiService;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CompleteDataCallBack;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.misc.internet.BaseResponse;
import com.misc.internet.DataObserver;
import com.misc.internet.InternetUtil;

import java.util.ArrayList;

/**
 * Implements CreditCallBack itself so the apply requests in submit can pass this and receive their
 * reply in onCallBack.
 */
public class ProductDetailPresenter extends BasePresenter<ProductDetailActivity> implements View.OnClickListener,
        CreditCallBack {

    @Override
    public void getData() {
        if (getView() == null) return;
        // The detail is fetched by the view's id, not its product id, and the view's loading state
        // ends through setData on either path.
        InternetUtil.subscribe(InternetUtil.create(
                ApiService.class).getProductDetail(
                getView().getId()), new DataObserver<BaseResponse<LoanProductModel.ListBean>>() {
            @Override
            public void onNext(BaseResponse<LoanProductModel.ListBean> response) {
                if (getView() == null) return;
                if (response != null && response != null) {
                    if (response.getData() != null) {
                        getView().setData(response.getData());
                        // Follow-up requests start only after the detail has been handed to the
                        // view, so the view queries they make see the loaded product.
                        getUserLoanInfo();
                    } else {
                        // A reply without data is shown as its error message, and getUserLoanInfo
                        // is not run.
                        ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() == null) return;
                // No detail: the spinner stops and the user is told.
                getView().setData(null);
                ToastUtil.showToast("请求失败，请重试");
            }
        }, false);
    }

    /**
     * 获取个人贷款信息
     */
    private void getUserLoanInfo() {
        // Credit records are fetched only when the view reports no application is needed; a reply
        // whose data is null or not a BaseResponse leaves the view unchanged.
        if (!getView().isNeedApply()) {
            RequestUtil.getUserInfoCreditRecord(new CompleteDataCallBack() {
                @Override
                public void onCallBack(Object data) {
                    if (getView() == null) return;
                    if (data != null && data instanceof BaseResponse) {
                        BaseResponse response = (BaseResponse) data;
                        if (response.getData() != null)
                            getView().setInfoModel((ArrayList) response.getData());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
        // Application history is read by product id and is skipped for H5 products.
        if (!getView().isH5()) {
            RequestUtil.getLoanProductHistory(getView().getProductId(), new CreditCallBack<ApplyResultModel>() {
                @Override
                public void onCallBack(ApplyResultModel model) {
                    if (getView() == null) return;
                    getView().setBaseInformation(model);
                }
            });
        }
    }

    /**
     * 获取个人贷款信息
     */
    public void getUserLoanProductInfo() {
        getUserLoanInfo();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.view_share) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_DETAIL_SHARE_BUTTON_IN, getView().getProductName());

            String content = "我要贷款-产品详情";
            String sharedContent = "逛星河金融超市，享受信用变现";
            // The share link carries the product id as a query parameter.
            String url = "https://banner.lender.example/dist/index2.html?productId="
                    + getView().getProductId();
            IntentUtil.startShareDialogActivity(getView(), content, sharedContent, url);
        } else if (viewId == R.id.btn_conform) {
            // The id is turned into a string by concatenation, so this event receives the text
            // form of the id.
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_DETAIL_COMMIT_DETAIL_BUTTON_IN, null, getView().getId() + "", null);

            if (IntentUtil.checkLogin(getView())) {
                // Once every item is done the button applies; an application already sent is
                // answered with the dialog that leads to the loan records.
                if (getView().isFinish()) {
                    submit();
                } else {
                    // loanAttention is the cached reminder preference: for example "1" is parsed
                    // to 1 and submits directly, while "0" or any other value shows the reminder
                    // dialog first. With no cached user info the dialog is skipped.
                    if (MixManager.getInstance().getUserInfoModel() != null) {
                        if (1 == StringUtils.formatInteger(MixManager.getInstance().getUserInfoModel().getLoanAttention())) {

                            submit();
                        } else {
                            showMyDialog();
                        }
                    } else {
                        submit();
                    }
                }
            }
        } else if (viewId == R.id.fl_calculator) {
            // The calculator needs the loaded product bean, so it is refused until getData has
            // delivered it.
            if (getView().getDataBean() == null) {
                ToastUtil.showToast("还未获取到数据，请稍后");
                return;
            }
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_DETAIL_CALCULATOR_BUTTON_IN, null, getView().getId() + "", null);
            LoanCalculatorDialog dialog = new LoanCalculatorDialog(getView(), getView().getDataBean());
            dialog.show();
        }
    }

    /**
     * The server is told 1 or 0, and only on success is the cached user info changed to match.
     * This lets the next apply click skip the reminder without reloading the user. On failure the
     * message is shown and the cache keeps its old value.
     */
    private void updateStatus(final boolean isCheck) {
        RequestUtil.updateLoanAttention(isCheck ? 1 : 0, new CreditCallBack<BaseResponse>() {
            @Override
            public void onCallBack(BaseResponse response) {
                if (response.isSuccess()) {
                    if (MixManager.getInstance().getUserInfoModel() != null) {
                        MixManager.getInstance().getUserInfoModel().setLoanAttention(isCheck ? "1" : "0");
                    }
                } else {
                    ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
                }
            }
        });
    }

    private void submit() {
        // Verification is checked before the null test on the view, so isVerify receives the view
        // as it is.
        if (MixManager.getInstance().isVerify(getView()) && getView() != null) {
            if (getView().isH5()) {
                // H5 products do not apply here; they open the main screen, passing 1 as the last
                // argument.
                IntentUtil.startActivity(getView().getActivity(), MixManager.getInstance().getMainClass(), 1);
            } else {
                // isFinishAll returns the index of the first item to handle, or allCounts when
                // none is left. For example, with 3 items and a result of 1, item 1's status is
                // inspected.
                int i = getView().isFinishAll();
                if (i != getView().allCounts()) {
                    switch (getView().getItemData(i).getStatusType()) {
                        // Status 2 opens the page for that item, status 0 reports it is still
                        // being verified, and any other status leaves the click with no effect.
                        case 2:
                            getView().startEsLimitPage(i);
                            break;
                        case 0:
                            ToastUtil.showToast("正在认证中..请稍后再试");
                            break;
                    }
                } else {
                    // Every item is done: the application goes to the server and onCallBack shows
                    // its answer. A product whose productUrl is "car" is a car loan.
                    if ("car".equals(StringUtils.formatString(getView().getmUrl()).toLowerCase())) {
                        RequestUtil.userLoanProductCarApply(getView().getProductId(), this);
                    } else {
                        RequestUtil.userLoanProductApply(getView().getProductId(), this);
                    }
                }
            }
        }
    }

    private void showMyDialog() {
        // Builds the reminder dialog shown before applying, while loanAttention is not 1.
        View dialogView = LayoutInflater.from(getView().getActivity()).inflate(R.layout.dialog_apply_loan, null);
        final Dialog mDialog = DialogUtils.showDialog(getView().getActivity(), dialogView, Gravity.CENTER, true, getView().getResources()
                .getDimensionPixelSize(R.dimen.dialog_apply_loan_finish_width));
        Button btnToLoan = dialogView.findViewById(R.id.bt_to_loan);
        final RadioLayout mCheckBox = dialogView.findViewById(R.id.cb_no_show);
        btnToLoan.setBackground(DrawableUtil.getShapeDrawable(0, 0));
        btnToLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                }
                // Both buttons log the "don't remind" choice and save it through updateStatus, so
                // ticking the box stops the dialog on later clicks.
                noTips(mCheckBox.isChecked());
                CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_DETAIL_DIALOG_TO_LOAN_BUTTON_IN, null, getView().getProductName(), null);

                // Saving the choice and submitting both depend on a fresh login check, so without
                // login the choice is not stored.
                if (IntentUtil.checkLogin(getView())) {
                    updateStatus(mCheckBox.isChecked());
                    submit();
                }
            }
        });

        Button btnToQuery = dialogView.findViewById(R.id.bt_imm_check);
        btnToQuery.setBackground(DrawableUtil.getShapeDrawable(0, getView().getResources().getColor(R.color.color_theme)));
        btnToQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                }
                noTips(mCheckBox.isChecked());
                CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_DETAIL_DIALOG_TO_QUERY_BUTTON_IN, null, getView().getProductName(), null);

                // The query button stores the choice and opens the credit screen without a login
                // check.
                updateStatus(mCheckBox.isChecked());
                IntentUtil.startActivity(getView(), MixManager.getInstance().getCreditClass());
            }
        });

        View flClose = dialogView.findViewById(R.id.fl_close);
        // Closing only dismisses the dialog; the checkbox state is neither logged nor saved.
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                }
            }
        });
    }

    private void noTips(boolean isCheck) {
        // Only a ticked box is logged; an unticked one sends no event.
        if (isCheck) {
            CountlyUtils.userBehaviorStatistics(BuryPointType.PRODUCT_DETAIL_DIALOG_NO_HINT_BUTTON_IN, null, getView().getId() + "", null);
        }
    }

    private void showNextDialog() {
        // Built when the server reports the product was already applied for.
        View dialogView = LayoutInflater.from(getView().getActivity()).inflate(R.layout.dialog_apply_loan2, null);
        final Dialog mDialog = DialogUtils.showDialog(getView().getActivity(), dialogView, Gravity.CENTER, false, getView().getResources().getDimensionPixelSize(R.dimen.dialog_apply_loan_finish_width));
        TextView tvHint = dialogView.findViewById(R.id.tv_dialog_title);
        // The product name is inserted into the hint text and then highlighted in yellow wherever
        // it appears in it.
        tvHint.setText(StringUtils.matcherSearchText(
                getView(),
                R.color.color_yellow,
                getView().getResources().getString(
                        R.string.have_already_apply_hint,
                        getView().getProductName()),
                getView().getProductName()));
        View imgClose = dialogView.findViewById(R.id.fl_next_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                }
            }
        });
        Button btnCancel = dialogView.findViewById(R.id.bt_cancel);
        // Both bottom buttons pass half the bottom-button height as their first shape value. The
        // cancel button also gets the stroke width and the theme colour, and the submit button
        // gets the theme colour alone.
        btnCancel.setBackground(DrawableUtil.getShapeDrawable(getView().getResources()
                .getDimensionPixelSize(R.dimen.dialog_apply_loan_finish_bottom_button_height) / 2,
                0,
                getView().getResources().getDimensionPixelSize(R.dimen.stroke_width),
                getView().getResources().getColor(R.color.color_theme)));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                }
            }
        });

        Button btnSubmit = dialogView.findViewById(R.id.bt_check_loan_record);
        btnSubmit.setBackground(DrawableUtil.getShapeDrawable(getView().getResources()
                .getDimensionPixelSize(R.dimen.dialog_apply_loan_finish_bottom_button_height) / 2,
                getView().getResources().getColor(R.color.color_theme)));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                }
                IntentUtil.startActivity(getView(), LoanRecordActivity.class);
            }
        });
    }

    public void getLoanProductList() {
        if (getView() == null) return;
        // Results go to a RecordCallBack bound to the activity, so this presenter never sees the
        // returned list.
        RequestUtil.getLoanProductList(2, 1, 10, null, new RecordCallBack(getView().getActivity(), 4));
    }

    @Override
    public void onCallBack(Object data) {
        if (getView() == null) return;
        // Data that is null or not a BaseResponse is ignored without any message.
        if (data != null && data instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) data;
            // An already-applied refusal is recognised by either of two error codes, one of them
            // for car loans, and shows the loan-record dialog. Any other failure shows its message
            // as a toast.
            if (!response.isSuccess()
                    && ("XQB_APPLYED".equals(response.getErrCode()) || "CAR_APPLYED".equals(response.getErrCode()))) {
                showNextDialog();
            } else if (response.isSuccess()){
                showSuccessDialog();
            } else {
                ToastUtil.showToast(StringUtils.formatString(response.getErrMsg()));
            }
        }
    }

    private void showSuccessDialog() {
        if (getView() == null) return;
        // Uses the view itself as the context, where the other dialogs use getActivity().
        View dialogView = LayoutInflater.from(getView()).inflate(R.layout.dialog_product_detail_success, null);
        final Dialog dialog = DialogUtils.showDialog(getView(), dialogView, Gravity.CENTER, true, getView().getResources().getDimensionPixelSize(R.dimen.dialog_product_detail_success_width));
        // Tapping the image is the only handler here that closes the success dialog.
        dialogView.findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
    }
}
