/*
 * Renders one row of a credit-verification or information list and handles taps on it. setData
 * binds an enum constant, an amount, a verification state, a report id and the host activity. The
 * layout, logo or font icon, amount row, button text and button background then follow from those
 * values. A tap on the row or on its button reaches the static startIntent, which logs the
 * constant's event and then routes by constant and state: to a confirmation dialog, a name and ID
 * dialog, an information form, a verification screen chosen by MixManager, report creation, or a
 * toast. setType (directly or through setData) must run before setVerify or setShowNewTag, since
 * both read the stored constant.
 */
package com.alvatix.loanproduct.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.loanproduct.R;
import com.alvatix.loanproduct.acitivity.EstimatedLimitActivity;
import com.alvatix.loanproduct.acitivity.InputInformationActivity;
import com.alvatix.loanproduct.acitivity.ProductDetailActivity;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.utils.ToastUtil;
import com.alvatix.yinuo.misc.view.FontIcon;
import com.alvatix.yinuo.model.ReportModel;
import com.alvatix.yinuo.model.main.UserInfoModel;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;

/**
 * The row and its button share this listener, so both kinds of tap take the same path.
 */
public class EstimatedLimitItemView extends FrameLayout implements View.OnClickListener {

    private TextView mTitleTextView;
    private TextView mEstimatedTextView;
    private TextView mEstimatedTitleTextView;
    private TextView mFinishTextView;
    private TextView mTitleDetailTextView;

    /**
     * Read only on click: when false, the default branch of startIntent shows the name dialog
     * instead of starting the credit screen.
     */
    private boolean nameVerify;
    private ImageView mNormalImageView;

    private View mParentView;
    private View mEstimatedBottomView;
    private View mShowLayoutView;
    private View mFontLayout;
    private View mNormalLayout;

    private FontIcon mLeftFontIcon;

    private Button mConformButtonView;

    /**
     * Looked up from the same id as mLeftFontIcon, so both fields point at one FontIcon; setType
     * sets its icon through this field and its color through the other.
     */
    private FontIcon mFontIcon;

    private ImageView mRightImageView;

    private ImageView mNewImageView;

    private Context mContext;

    /**
     * Each constant bundles the row's title, a type int, the texts for the pending and finished
     * button, a money string, two drawable ids and two analytics events. When typeIsResId is true,
     * the type int is a drawable resource id for the FontIcon rather than a code.
     */
    public enum Type {
        NAME_VERIFY("实名认证", 99, "去认证", "已认证", false, "2000", 2, R.drawable.ic_xinyong_icon_1,
                0, R.drawable.ic_es_limit_name, BuryPointType.ESTIMATED_LIMIT_NAME_VERIFY_IN, BuryPointType.USER_CREDIT_SCORE_NAME_VERIFY_IN),

        MMO_VERIFY("运营商认证", ReportModel.REPORT_YYS.getReportType(), "去认证", "已认证", false, "1000", 3, R.drawable.ic_xinyong_icon_2,
                0, R.drawable.ic_es_limit_yys, BuryPointType.ESTIMATED_LIMIT_MMO_VERIFY_IN, BuryPointType.USER_CREDIT_SCORE_MMO_IN),

        TB_VERIFY("淘宝认证", ReportModel.REPORT_TB.getReportType(), "去认证", "已认证", false, "500", 8, R.drawable.ic_xinyong_icon_4
                , 0, R.drawable.ic_es_limit_tb, BuryPointType.ESTIMATED_LIMIT_TB_VERIFY_IN, BuryPointType.USER_CREDIT_SCORE_TB_IN),

        FUND_VERIFY("公积金认证", ReportModel.REPORT_GJJ.getReportType(), "去认证", "已认证", false, "10000", 9, R.drawable.ic_xinyong_icon_12,
                R.drawable.ic_tag_new, R.drawable.ic_es_limit_gjj, BuryPointType.ESTIMATED_LIMIT_FUND_IN, BuryPointType.USER_CREDIT_SCORE_FUND_IN),

        CHSI_VERIFY("学历认证", ReportModel.REPORT_XL.getReportType(), "去认证", "已认证", false, "3000", 7, R.drawable.ic_xinyong_icon_3,
                0, R.drawable.ic_es_limit_xl, BuryPointType.ESTIMATED_LIMIT_XL_VERIFY_IN, BuryPointType.USER_CREDIT_SCORE_XL_IN),

        PERSION_INFO_VERIFY("个人信息认证", 99, "去认证", "已认证", false, "1000", 4, R.drawable.ic_xinyong_icon_6
                , 0, R.drawable.ic_es_limit_persion, BuryPointType.ESTIMATED_LIMIT_PERSION_VERIFY_IN, BuryPointType.USER_CREDIT_SCORE_PERSION_IN),

        WORK_VERIFY("工作信息认证", 99, "去认证", "已认证", false, "3000", 5, R.drawable.ic_xinyong_icon_7
                , 0, R.drawable.ic_es_limit_work, BuryPointType.ESTIMATED_LIMIT_WORK_VERIFY_IN, BuryPointType.USER_CREDIT_SCORE_WORK_IN),

        EMERGENCY_CONTACT_VERIFY("紧急联系人", 99, "去认证", "已认证", false, "500", 6, R.drawable.ic_xinyong_icon_8
                , 0, R.drawable.ic_es_limit_ec, BuryPointType.ESTIMATED_LIMIT_EMERGENCY_CONTACT_VERIFY_IN, BuryPointType.USER_CREDIT_SCORE_EMERGENCY_CONTACT_IN),

        SHE_BAO_VERIFY("社保认证", ReportModel.REPORT_SB.getReportType(), "去认证", "已认证", false, "5000", 10, R.drawable.ic_xinyong_icon_11
                , R.drawable.ic_tag_new, R.drawable.ic_es_limit_sb, BuryPointType.ESTIMATED_LIMIT_SHE_BAO_IN, BuryPointType.USER_CREDIT_SCORE_SHE_BAO_IN),

        BANK_CARD_VERIFY("银行卡认证", 4, "去认证", "已认证", false, "500", 12, R.drawable.ic_xinyong_icon_9
                , R.drawable.ic_tag_new, R.drawable.ic_es_limit_yhk, BuryPointType.ESTIMATED_LIMIT_BANK_CARD_IN, BuryPointType.USER_CREDIT_SCORE_BANK_CARD_IN),

        /**
         * Uses the long constructor with typeIsResId false, so it gets the normal layout and its
         * own logo, but both analytics events are null.
         */
        BASE_INFORMATION0("基本信息", 4, "去完善", "已完成", false, "0", -1, 0
                , 0, R.drawable.ic_es_limit_perison, null, null),

        /**
         * These three use the short constructor: the type int is a drawable for the FontIcon,
         * money is null, and every other id and event is zero or null.
         */
        WORK_INFORMATION0("工作信息", R.drawable.ic_font_work_information, "去完善", "已完成", true),
        OTHER_INFORMATION0("补充信息", R.drawable.ic_font_other_information, "去完善", "已完成", true),
        OTHER_INFORMATION0_CAR("补充信息", R.drawable.ic_font_other_information, "去完善", "已完成", true),

        ;

        private String mName;
        /**
         * In the default branch of startIntent this value goes to startCredActivity as the credit
         * type; in setType it is used as an icon resource when mTypeIsResId is set.
         */
        private int mType;
        private String mButtonText;
        private String mFinishButtonText;

        /**
         * Selects the font-icon layout or the normal layout in setType, and stops setVerify from
         * overwriting the amount title for font-icon rows.
         */
        private boolean mTypeIsResId;
        private String mMoney;

        private int mNewEsType;

        private int mResId;
        private int mNewTagResId;
        private int mNormalLogoResId;

        private BuryPointType mEsLimitBury;
        private BuryPointType mUserScoreBury;

        /**
         * Fills the remaining fields with null or 0, so getMoney returns null and getEsLimitBury
         * returns null for these constants.
         */
        Type(String name, int type, String buttonText, String finishButtonText, boolean typeIsResId) {
            this(name, type, buttonText, finishButtonText, typeIsResId, null, 0, 0,
                    0, 0, null, null);
        }

        Type(String name, int type, String buttonText, String finishButtonText, boolean typeIsResId,
             String money, int newEsType, int resId, int newTagResId, int normalLogoResId, BuryPointType esLimitBury, BuryPointType userScoreBury) {
            mName = name;
            mType = type;
            mButtonText = buttonText;
            mFinishButtonText = finishButtonText;
            mTypeIsResId = typeIsResId;

            mMoney = money;

            mNewEsType = newEsType;
            mResId = resId;
            mNewTagResId = newTagResId;
            mNormalLogoResId = normalLogoResId;
            mEsLimitBury = esLimitBury;
            mUserScoreBury = userScoreBury;
        }

        public String getName() {
            return mName;
        }

        public int getType() {
            return mType;
        }

        public String getButtonText() {
            return mButtonText;
        }

        public boolean isTypeIsResId() {
            return mTypeIsResId;
        }

        public String getFinishButtonText() {
            return mFinishButtonText;
        }

        public String getMoney() {
            return mMoney;
        }

        public int getNewEsType() {
            return mNewEsType;
        }

        public int getResId() {
            return mResId;
        }


        public int getNewTagResId() {
            return mNewTagResId;
        }

        public int getNormalLogoResId() {
            return mNormalLogoResId;
        }

        public BuryPointType getEsLimitBury() {
            return mEsLimitBury;
        }

        public BuryPointType getUserScoreBury() {
            return mUserScoreBury;
        }

    }


    public EstimatedLimitItemView(Context context) {
        this(context, null);
    }

    public EstimatedLimitItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before init() because init() inflates the layout through mContext.
     */
    public EstimatedLimitItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Inflates item_estimated_limit into this frame with this as the parent, caches its children
     * and wires both click sources. It must run before any setter, since every setter dereferences
     * these fields.
     */
    private void init() {

        LayoutInflater.from(mContext).inflate(R.layout.item_estimated_limit, this);

        mParentView = findViewById(R.id.fl_parent);
        mTitleTextView = findViewById(R.id.tv_title);

        mTitleDetailTextView = findViewById(R.id.tv_detail_title);
        mEstimatedTextView = findViewById(R.id.tv_estimated);
        mEstimatedBottomView = findViewById(R.id.ll_bottom_detail);
        mConformButtonView = findViewById(R.id.btn_item_conform);
        mShowLayoutView = findViewById(R.id.ll_show);

        mFinishTextView = findViewById(R.id.tv_finish);

        mRightImageView = findViewById(R.id.iv_img_right);

        mLeftFontIcon = findViewById(R.id.iv_img);

        mNewImageView = findViewById(R.id.iv_new);
        mEstimatedTitleTextView = findViewById(R.id.tv_estimated_title);

        // Starts with the same background that setVerify restores for states other than 1, 0 and
        // -1.
        mConformButtonView.setBackground(getResources().getDrawable(R.drawable.ic_edu_qrz));
        mConformButtonView.setOnClickListener(this);

        // Goes through the override at the bottom, so this also sets the view's listener field.
        setOnClickListener(this);


        // Same id as mLeftFontIcon above, so this is a second reference to that view.
        mFontIcon = findViewById(R.id.iv_img);

        mFontLayout = findViewById(R.id.ll_detail_item);
        mNormalLayout = findViewById(R.id.ll_normal);
        mNormalImageView = findViewById(R.id.iv_item_logo);
    }

    /**
     * Last state passed to setVerify; the click path forwards it to startIntent unchanged.
     */
    private int isVerify;

    /**
     * State 1 hides the button and shows the finished layout. State 0 shows the in-progress text
     * with the ic_edu_rzz background. State -1 shows the failure text with ic_edu_rzsb. Any other
     * value shows the constant's button text with ic_edu_qrz. For example, verify 0 on FUND_VERIFY
     * shows the button, hides mShowLayoutView and sets the maximum-amount title. This reads mType,
     * so setType must run first.
     */
    public void setVerify(int verify) {
        isVerify = verify;
        if (verify == 1) {
            mConformButtonView.setVisibility(GONE);
            mShowLayoutView.setVisibility(View.VISIBLE);
            // Font-icon rows keep whatever title the layout gives them; only normal rows have
            // their amount title switched.
            if (!mType.isTypeIsResId()) {
                mEstimatedTitleTextView.setText("提升额度: ");
            }
        } else {
            mConformButtonView.setVisibility(View.VISIBLE);
            mShowLayoutView.setVisibility(GONE);
            // States -1 and 0 share the maximum-amount title and differ only in the button's text
            // and background.
            if (verify == -1 || verify == 0) {
                if (!mType.isTypeIsResId()) {
                    mEstimatedTitleTextView.setText("最高额度: ");
                }
                if (verify == 0) {
                    mConformButtonView.setText("认证中...");
                    mConformButtonView.setBackground(getResources().getDrawable(R.drawable.ic_edu_rzz));
                } else {
                    mConformButtonView.setText("认证失败");
                    mConformButtonView.setBackground(getResources().getDrawable(R.drawable.ic_edu_rzsb));
                }
            } else {
                // The background is set again here because an earlier call on the same view may
                // have left the in-progress or failure drawable in place.
                mConformButtonView.setBackground(getResources().getDrawable(R.drawable.ic_edu_qrz));
                if (!mType.isTypeIsResId()) {
                    mEstimatedTitleTextView.setText("最高额度: ");
                }
                mConformButtonView.setText(mType.getButtonText());
            }
        }
    }

    /**
     * A value that StringUtils.formatInteger reads as negative hides the amount row; anything else
     * shows it with the raw string. The parent height is then picked from whether that row is
     * visible: estimated_limit_item_height when shown, estimated_limit_loan_item_height when
     * hidden. setData calls this after setType, so this height replaces the one setType chose,
     * including the product height for font-icon rows.
     */
    private void setAmount(String amount) {
        if (StringUtils.formatInteger(amount) < 0) {
            mEstimatedBottomView.setVisibility(GONE);
        } else {
            mEstimatedBottomView.setVisibility(View.VISIBLE);
            mEstimatedTextView.setText(amount);
        }
        requestLayout();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mParentView.getLayoutParams();
        params.height = mEstimatedBottomView.getVisibility() == View.VISIBLE ? getResources().getDimensionPixelSize(R.dimen.estimated_limit_item_height) : getResources().getDimensionPixelSize(R.dimen.estimated_limit_loan_item_height);
        mParentView.setLayoutParams(params);
    }

    /**
     * Each item view's own listener; an instance field, so no finished screen's view is kept.
     */
    private View.OnClickListener mOnclickListener;

    public interface OnButtonClickListener {
        void onClickType(Type type);
    }

    /**
     * Passes amount "0", so the amount row is shown with 0. It passes a null report id, so a
     * verified FUND_VERIFY or SHE_BAO_VERIFY row does nothing on tap. It passes tag state 0, so
     * the new-tag image keeps its current visibility.
     */
    public void setData(Type type, int verify, BaseActivity activity, boolean nameVerify) {
        setData(type, "0", null, verify, activity, nameVerify, 0);
    }

    private BaseActivity mActivity;

    /**
     * Order matters: setType stores mType for setVerify and setShowNewTag to read, and setAmount
     * runs after it so that its parent height wins. nameVerify and the report id are only read on
     * click, so they can be assigned last.
     */
    public void setData(Type type, String amount, String reportId, int verify, BaseActivity activity, boolean nameVerify, int newTagState) {
        setType(type);
        mActivity = activity;
        setAmount(amount);
        setVerify(verify);
        setShowNewTag(newTagState);
        this.nameVerify = nameVerify;
        mReportId = reportId;
    }

    /**
     * State 0 leaves the tag image as it is. State 1 shows the constant's tag drawable when it has
     * one, and hides the image when its id is 0. Any other value hides it. For example, state 1
     * shows ic_tag_new for FUND_VERIFY but hides the image for NAME_VERIFY.
     */
    private void setShowNewTag(int newTagState) {
        if (newTagState != 0) {
            if (newTagState == 1) {
                if (mType.getNewTagResId() == 0) {
                    mNewImageView.setVisibility(GONE);
                } else {
                    mNewImageView.setVisibility(View.VISIBLE);
                    mNewImageView.setImageResource(mType.getNewTagResId());
                }
            } else {
                mNewImageView.setVisibility(GONE);
            }
        }
    }


    private String mReportId;
    private Type mType;

    /**
     * Resets the button and finished texts, then switches between the font-icon layout and the
     * normal layout. Each layout sets its own parent height: estimated_limit_product_item_height
     * for font-icon rows, estimated_limit_item_height for normal rows. The colors at the end are
     * applied in both cases.
     */
    public void setType(Type type) {
        mType = type;
        mConformButtonView.setText(mType.getButtonText());
        mFinishTextView.setText(mType.getFinishButtonText());
        if (type.isTypeIsResId()) {
            mFontLayout.setVisibility(View.VISIBLE);
            mNormalLayout.setVisibility(GONE);
            // For font-icon constants getType() holds a drawable resource id, for example
            // ic_font_work_information for WORK_INFORMATION0.
            mFontIcon.setIconResource(type.getType());
            mTitleDetailTextView.setText(type.getName());
            // Font-icon rows never show the new tag, because these constants carry no tag
            // drawable.
            mNewImageView.setVisibility(GONE);
            LayoutParams params = (LayoutParams) mParentView.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.estimated_limit_product_item_height);
            mParentView.setLayoutParams(params);
        } else {
            mFontLayout.setVisibility(GONE);
            mNormalLayout.setVisibility(View.VISIBLE);
            mTitleTextView.setText(type.getName());
            LayoutParams params = (LayoutParams) mParentView.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.estimated_limit_item_height);
            mParentView.setLayoutParams(params);
            if (type.getNormalLogoResId() == 0) {
                // INVISIBLE rather than GONE keeps the logo's space, so titles line up with rows
                // that do have a logo.
                mNormalImageView.setVisibility(INVISIBLE);
            } else {
                mNormalImageView.setVisibility(VISIBLE);
                mNormalImageView.setImageResource(type.getNormalLogoResId());
            }
        }
        mTitleDetailTextView.setTextColor(mContext.getResources().getColor(R.color.color_title));
        mFinishTextView.setTextColor(mContext.getResources().getColor(R.color.color_amount_ascension_rz_text));
        mLeftFontIcon.setIconColor(mContext.getResources().getColor(R.color.light_gray));
    }


    @Override
    public void onClick(View view) {
        startIntent(true);
    }

    /**
     * Forwards the values last given to setData and setVerify; mType and mActivity are null if
     * setData was never called.
     */
    private void startIntent(boolean click) {
        startIntent(click, mType, mActivity, isVerify, nameVerify, mReportId);
    }

    /**
     * The event is logged on every call, including the second call made from the confirmation
     * dialog, so confirming that dialog logs twice. Only a real tap (click true) on a failed item
     * (-1) opens the dialog. Confirming re-enters here with click false, so the switch handles -1.
     * For example, TB_VERIFY at -1 with nameVerify true falls through to startCredActivity.
     */
    public static void startIntent(boolean click, Type type, Activity activity, int isVerify, boolean nameVerify, String reportId) {
        CountlyUtils.userBehaviorStatistics(type.getEsLimitBury(), null, null, null);
        if (click && isVerify == -1) {
            showToVerifyDialog(click, type, activity, isVerify, nameVerify, reportId);
        } else {
            switch (type) {
                case NAME_VERIFY:
                    if (isVerify == 1) {
                        ToastUtil.showToast("已认证项不支持修改");
                    } else {
                        showNameDialog(activity, type);
                    }
                    break;
                // Without a user model, real name or ID number, the name dialog opens first.
                // Otherwise the form opens with type 0, but only from ProductDetailActivity; from
                // any other host nothing happens.
                case BASE_INFORMATION0:
                    UserInfoModel model = MixManager.getInstance().getUserInfoModel();
                    if (model == null || StringUtils.isEmpty(model.getRealityName())
                            || StringUtils.isEmpty(model.getIdNumber())) {
                        showNameDialog(activity, type);
                    } else {
                        if (activity instanceof ProductDetailActivity) {
                            IntentUtil.startActivity(activity, InputInformationActivity.class, getInformationBundle(0, (ProductDetailActivity) activity));
                        }
                    }
                    break;
                // Maps WORK_INFORMATION0 to 1, OTHER_INFORMATION0 to 2 and OTHER_INFORMATION0_CAR
                // to 3. The form opens only when the host is ProductDetailActivity, because the
                // bundle needs its product id.
                case WORK_INFORMATION0:
                case OTHER_INFORMATION0:
                case OTHER_INFORMATION0_CAR:
                    // The information forms of types 1 (work), 2 (other) and 3 (car).
                    if (activity instanceof ProductDetailActivity) {
                        IntentUtil.startActivity(activity, InputInformationActivity.class, getInformationBundle(
                                type == Type.WORK_INFORMATION0 ? 1 : type == Type.OTHER_INFORMATION0 ? 2 : 3, (ProductDetailActivity) activity));
                    }
                    break;
                // These three go through the bundle-less startActivity, which sends "type" set to
                // the current state and "status" set to 2, and expects a result.
                case PERSION_INFO_VERIFY:
                    startActivity(activity, MixManager.getInstance().getPersonInfoVerifyClass(), isVerify);
                    break;
                case WORK_VERIFY:
                    startActivity(activity, MixManager.getInstance().getWorkInfoVerifyClass(), isVerify);
                    break;
                case EMERGENCY_CONTACT_VERIFY:
                    startActivity(activity, MixManager.getInstance().getEmergencyContactClass(), isVerify);
                    break;
                // State 0 only shows a toast. Any other state sends a bundle whose "type" is 2,
                // with "tag" set only for states 1 and 2. A state of -1 therefore sends "type"
                // alone. Because the bundle is non-null, startActivity adds no "status" key.
                case BANK_CARD_VERIFY:
                    if (isVerify == 0) {
                        ToastUtil.showToast("认证中，需要几分钟时间获取您的额度信息，请稍后");
                    } else {
                        Bundle bundle = new Bundle();
                        if (isVerify == 1) {
                            bundle.putInt("tag", 1);
                        } else if (isVerify == 2) {
                            bundle.putInt("tag", 2);
                        }
                        bundle.putInt("type", 2);
                        startActivity(activity, MixManager.getInstance().getOtherQueryClass(), bundle, isVerify);
                    }
                    break;
                // State 2 starts a new report and state 1 opens the approve screen with "tag" 1.
                // Any other state, -1 included, does nothing. Integer.parseInt throws
                // NumberFormatException if the report id is not a whole number.
                case FUND_VERIFY:
                    if (isVerify == 0) {
                        ToastUtil.showToast("认证中，需要几分钟时间获取您的额度信息，请稍后");
                    } else {
                        if (isVerify == 2) {
                            createReport(ReportModel.REPORT_GJJ.getReportType(), activity);
                        } else if (isVerify == 1) {
                            if (reportId != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", Integer.parseInt(reportId));
                                bundle.putInt("tag", 1);
                                IntentUtil.startActivity(activity, MixManager.getInstance().getApproveClass(), bundle);
                            }
                        }
                    }
                    break;
                // Same flow as FUND_VERIFY, but the report type is the literal 6 and the approve
                // screen gets "tag" 2.
                case SHE_BAO_VERIFY:
                    if (isVerify == 0) {
                        ToastUtil.showToast("认证中，需要几分钟时间获取您的额度信息，请稍后");
                    } else {
                        if (isVerify == 2) {
                            createReport(6, activity);
                        } else if (isVerify == 1) {
                            if (reportId != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", Integer.parseInt(reportId));
                                bundle.putInt("tag", 2);
                                IntentUtil.startActivity(activity, MixManager.getInstance().getApproveClass(), bundle);
                            }
                        }
                    }
                    break;
                // Handles NAME-free credit constants that have no case of their own, such as
                // MMO_VERIFY, TB_VERIFY and CHSI_VERIFY. Without name verification the name dialog
                // opens instead of the credit screen.
                default:
                    if (isVerify == 0) {
                        ToastUtil.showToast("认证中，需要几分钟时间获取您的额度信息，请稍后");
                    } else {
                        if (nameVerify) {
                            // The source is 1 from EstimatedLimitActivity, 3 from
                            // ProductDetailActivity and 0 from any other host.
                            int source = 0;
                            if (activity instanceof EstimatedLimitActivity) {
                                source = 1;
                            } else if (activity instanceof ProductDetailActivity) {
                                source = 3;
                            }
                            MixManager.getInstance().startCredActivity(activity, type.getType(), source);
                        } else {
                            showNameDialog(activity, type);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds the form bundle from the given form type and the host's product id.
     */
    private static Bundle getInformationBundle(int type, ProductDetailActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("productId", activity.getProductId());
        return bundle;
    }

    /**
     * Nothing happens unless MixManager.isVerify(activity) returns true. The preference
     * "sourceType" is written as 3 or 4 only for the two known hosts. From any other host the
     * preference keeps its earlier value before the report is created.
     */
    private static void createReport(int type, Activity activity) {
        if (MixManager.getInstance().isVerify(activity)) {
            if (activity instanceof EstimatedLimitActivity) {
                PrefUtils.putInt("sourceType", 3);
            } else if (activity instanceof ProductDetailActivity) {
                PrefUtils.putInt("sourceType", 4);
            }
            MixManager.getInstance().createReport(type, 2, activity);
        }
    }

    /**
     * Confirming closes this dialog and goes on to the item's verification (startIntent() without
     * the click, so the dialog is not shown again). Cancel and the close area both cancel it only
     * while it is showing.
     */
    private static void showToVerifyDialog(boolean click, final Type type, final Activity activity, final int isVerify, final boolean nameVerify, final String reportId) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_no_verify, null);
        final Dialog dialog = DialogUtils.showDialog(activity, view, Gravity.CENTER, true, activity.getResources().getDimensionPixelSize(R.dimen.dialog_name_verify_width));
        View cancelView = view.findViewById(R.id.btn_cancel);
        // Half the button height as the corner radius gives both buttons fully rounded ends.
        int radius = activity.getResources().getDimensionPixelSize(R.dimen.dialog_button_height) / 2;
        cancelView.setBackground(DrawableUtil.getShapeDrawable(radius, activity.getResources().getColor(R.color.color_ccc)));
        View conformView = view.findViewById(R.id.btn_conform);
        conformView.setBackground(DrawableUtil.getShapeDrawable(radius, activity.getResources().getColor(R.color.color_theme)));
        conformView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                // Runs after the dialog is cancelled and with click false, so the state check in
                // startIntent does not reopen this dialog.
                startIntent(false, type, activity, isVerify, nameVerify, reportId);
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        view.findViewById(R.id.fl_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * The third field is prefilled from the user model's name after StringUtils.formatString.
     * Confirming checks the name first and then the ID number, showing one toast for the first
     * empty field. The third field is not checked before MixManager.verify is called.
     */
    private static void showNameDialog(final Activity activity, final Type type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_name_verify, null);
        final EditText mNameEditText = view.findViewById(R.id.et_name);
        final EditText mCardEditText = view.findViewById(R.id.et_id_card);
        final TextView mPhoneEditText = view.findViewById(R.id.et_phone);
        Button mConformButtonView = view.findViewById(R.id.btn_conform);
        View mCancelButtonView = view.findViewById(R.id.btn_cancel);

        // The field is filled only when both the model and its name are non-null; otherwise it
        // keeps the layout's text.
        if (MixManager.getInstance().getUserInfoModel() != null && MixManager.getInstance().getUserInfoModel().getName() != null) {
            mPhoneEditText.setText(StringUtils.formatString(MixManager.getInstance().getUserInfoModel().getName()));
        }
        mNameEditText.setBackground(DrawableUtil.getShapeDrawable(activity.getResources().getDimensionPixelSize(R.dimen.loan_check_round_width),
                activity.getResources().getColor(R.color.color_normal_bg)));
        mCardEditText.setBackground(DrawableUtil.getShapeDrawable(activity.getResources().getDimensionPixelSize(R.dimen.loan_check_round_width),
                activity.getResources().getColor(R.color.color_normal_bg)));
        mPhoneEditText.setBackground(DrawableUtil.getShapeDrawable(activity.getResources().getDimensionPixelSize(R.dimen.loan_check_round_width),
                activity.getResources().getColor(R.color.color_normal_bg)));
        mConformButtonView.setBackground(DrawableUtil.getShapeDrawable(activity.getResources().getDimensionPixelSize(R.dimen.dialog_button_height) / 2,
                activity.getResources().getColor(R.color.color_theme)));
        final Dialog dialog = DialogUtils.showDialog(activity, view, Gravity.CENTER, true,
                activity.getResources().getDimensionPixelSize(R.dimen.dialog_name_verify_width));
        mConformButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(mNameEditText.getText().toString())) {
                    ToastUtil.showToast("请输入姓名");
                } else if (StringUtils.isEmpty(mCardEditText.getText().toString())) {
                    ToastUtil.showToast("请输入身份证号");
                } else {
                    MixManager.getInstance().verify(mNameEditText.getText().toString(), mCardEditText.getText().toString(),
                            mPhoneEditText.getText().toString(), new CreditCallBack() {
                        @Override
                        public void onCallBack(Object t) {
                            // The host refreshes through getData() only when the dialog is still
                            // showing at callback time. If the user cancelled it first, the
                            // callback changes nothing.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                                if (activity instanceof EstimatedLimitActivity) {
                                    ((EstimatedLimitActivity) activity).getData();
                                } else if (activity instanceof ProductDetailActivity) {
                                    ((ProductDetailActivity) activity).getData();
                                }
                            }
                        }
                    });
                }
            }
        });
        mCancelButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Passes a null bundle, so the overload below builds the default bundle.
     */
    private static void startActivity(Activity context, Class<?> cls, int isVerify) {
        startActivity(context, cls, null, isVerify);
    }

    /**
     * A bundle supplied by the caller is sent unchanged. Only the default bundle gets "type" set
     * to the state and "status" set to 2. Every path through here starts the screen for a result.
     */
    private static void startActivity(Activity context, Class<?> cls, Bundle bundle, int isVerify) {
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putInt("type", isVerify);
            bundle.putInt("status", 2);
        }
        IntentUtil.startActivityForResult(context, cls, bundle);
    }

    /**
     * The listener is kept in a field as well as passed to the superclass. It holds whatever
     * listener was set last on this item view, the view itself after init().
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnclickListener = l;
        super.setOnClickListener(l);
    }
}
