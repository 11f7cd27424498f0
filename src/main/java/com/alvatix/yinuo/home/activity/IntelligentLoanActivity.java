/*
 * Drives a three-stage loan matching flow in one layout. The intent's "type" picks which stage
 * panel is shown, and "listData" supplies loan products for the two list stages. init finds the
 * shared buttons and the three panels. initEvents then makes only the panel at index mStep visible
 * and builds that panel's controls through initLayout. The presenter receives the stage button
 * clicks, the public getters expose the form, and term options arrive through setRecommendList. An
 * EventBus "approve" message received between onCreate and onDestroy makes the presenter reload
 * its data.
 */
package com.alvatix.yinuo.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.loanproduct.adapter.LoanBrowseAdapter;
import com.alvatix.yinuo.MixManager;
import com.alvatix.yinuo.home.presenter.IntelligentPresenter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.bean.MessageEvent;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayout;
import com.alvatix.yinuo.model.loanproduct.CommonDictModel;
import com.alvatix.yinuo.model.loanproduct.LoanProductModel;
import com.alvatix.yinuo.utils.CreditCallBack;
import com.alvatix.yinuo.utils.IntentUtil;
import com.alvatix.yinuo.utils.PreKeyUtil;
import com.alvatix.yinuo.utils.RequestUtil;
import com.alvatix.yinuo.utils.Watcher;
import com.misc.internet.BaseResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 智能贷款
 */
public class IntelligentLoanActivity
        extends BaseActivity<IntelligentLoanActivity, IntelligentPresenter> {
    private View mClearButton;
    private EditText mMoneyEditTextView;
    private TextView mStep3TitleTextView, mStep4TitleTextView;
    private TextView mChooseMonthTextView;
    private Button mNextButton;
    private RecyclerView mStep3RecyclerView, mStep4RecyclerView;
    /**
     * Stage panels at indexes 0 to 2: ll_step_one, ll_step_three and ll_step_four.
     */
    private View[] mLayouts;
    /**
     * Index of the visible panel, taken from the intent's "type". A value outside 0 to 2 leaves
     * every panel hidden.
     */
    private int mStep = 0;
    /**
     * Term options. setChooseMonth indexes into this list, and setRecommendList replaces it.
     */
    private ArrayList<CommonDictModel> mRecommendList = new ArrayList<>();
    /**
     * Item value of the chosen term. It stays null until setChooseMonth or setRecommendList runs.
     */
    private String mChooseMonthCode;
    private View mButtonsLayout;
    private NestedScrollView mScrollview;
    /**
     * Loan products from the intent. It stays null when no model or list came with the intent.
     */
    private ArrayList<LoanProductModel.ListBean> mListData;
    private LoanBrowseAdapter mStep4Adapter;
    private LoanBrowseAdapter mThreeAdapter;
    /**
     * Checkbox inside the success dialog. It is null until showMyDialog runs, which is why
     * updateStatus checks it.
     */
    private RadioLayout mNohintCheckBox;
    /**
     * The activity itself, used inside anonymous listeners where this would refer to the listener.
     */
    private Activity mContext;

    @Override
    protected IntelligentPresenter createPresenter() {
        return new IntelligentPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_intelligent);
        // Registered so the "approve" event reaches Event() until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        mLayouts = new View[3];
        // The default of 0 opens the amount form.
        mStep = getIntent().getIntExtra("type", 0);
        LoanProductModel model =
                (LoanProductModel) getIntent().getSerializableExtra("listData");
        // The products are copied into a new list owned by this activity.
        if (model != null && model.getList() != null) {
            if (mListData == null) {
                mListData = new ArrayList<>();
            }
            mListData.addAll(model.getList());
        }

        mNextButton = findViewById(R.id.btn_conform);
        // The presenter is the click listener for the confirm, edu and more buttons.
        mNextButton.setOnClickListener(mPresenter);
        mButtonsLayout = findViewById(R.id.ll_buttons);
        findViewById(R.id.btn_edu).setOnClickListener(mPresenter);
        findViewById(R.id.btn_more).setOnClickListener(mPresenter);

        mLayouts[0] = findViewById(R.id.ll_step_one);
        mLayouts[1] = findViewById(R.id.ll_step_three);
        mLayouts[2] = findViewById(R.id.ll_step_four);

        mScrollview = findViewById(R.id.scrollView);
        // The base class adjusts the title bar as this view scrolls.
        setTitleScrollChanges(mScrollview);
    }

    @Override
    protected void initEvents() {
        // Example: with mStep 1, ll_step_three is shown, the other two panels are hidden, and
        // initLayout(1) runs once. Only the shown stage's controls are looked up, so the fields of
        // other stages stay null.
        for (int i = 0; i < mLayouts.length; i++) {
            if (mLayouts[i] != null) {
                if (i == mStep) {
                    mLayouts[i].setVisibility(View.VISIBLE);
                    initLayout(i);
                } else {
                    mLayouts[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化界面控件
     */
    private void initLayout(int i) {
        switch (i) {
            case 0:
                // Stage 0 is the amount and term form. It shows the confirm button and hides the
                // two-button bar.
                mChooseMonthTextView = findViewById(R.id.tv_choose_month);
                mMoneyEditTextView = findViewById(R.id.et_money);
                findViewById(R.id.ll_choose_month).setOnClickListener(mPresenter);
                mClearButton = findViewById(R.id.fl_close);
                mClearButton.setOnClickListener(mPresenter);
                mNextButton.setVisibility(View.VISIBLE);
                mButtonsLayout.setVisibility(View.GONE);
                //使用缓存保存的借款金额填充控件
                mMoneyEditTextView
                        .setText(PrefUtils.getString(PreKeyUtil.getMoneyKey(), ""));
                // The Watcher is added after the cached amount is set, so restoring the text does
                // not reach it.
                mMoneyEditTextView
                        .addTextChangedListener(new Watcher(mMoneyEditTextView, mClearButton));
                break;
            case 1:
                // Stage 1's title gets the product count, so 5 products put "5" into
                // intelligent_three_title. A null mListData gives "0".
                mStep3TitleTextView = findViewById(R.id.tv_tag_step_3);
                mStep3RecyclerView = findViewById(R.id.recycler_view_step_3);
                mStep3TitleTextView.setText(getResources()
                        .getString(R.string.intelligent_three_title,
                                mListData == null ? "0" : StringUtils.formatString(mListData.size())));
                mStep3RecyclerView.setLayoutManager(
                        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mThreeAdapter = new LoanBrowseAdapter(this, mListData);
                mStep3RecyclerView.setAdapter(mThreeAdapter);

                // Stages 1 and 2 swap the single confirm button for the two-button bar.
                mButtonsLayout.setVisibility(View.VISIBLE);
                mNextButton.setVisibility(View.GONE);
                break;
            case 2:
                mStep4TitleTextView = findViewById(R.id.tv_tag_step_4);
                mStep4RecyclerView = findViewById(R.id.recycler_view_step_4);
                // Stage 2 uses the three-argument adapter constructor with 0, while stage 1 uses
                // the two-argument one.
                mStep4Adapter = new LoanBrowseAdapter(this, mListData, 0);
                mStep4RecyclerView.setLayoutManager(
                        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mStep4RecyclerView.setAdapter(mStep4Adapter);

                mButtonsLayout.setVisibility(View.VISIBLE);
                mNextButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 提交信息成功dialog
     */
    private void showMyDialog() {
        //dialog
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_apply_loan, null);
        // The dialog is centred with a fixed width from dimens. The to-loan button is hidden, so
        // only the check button and the close icon respond.
        final Dialog dialog = DialogUtils.showDialog(this, view, Gravity.CENTER, true,
                getResources().getDimensionPixelSize(R.dimen.dialog_apply_loan_finish_width));
        Button toLoan = view.findViewById(R.id.bt_to_loan);
        toLoan.setVisibility(View.GONE);
        Button check = view.findViewById(R.id.bt_imm_check);
        check.setBackground(
                DrawableUtil.getShapeDrawable(0, getResources().getColor(R.color.color_theme)));

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the dialog if it is still showing, then sends the no-remind update
                // before opening the credit screen class supplied by MixManager.
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                updateStatus();
                IntentUtil.startActivity(mContext, MixManager.getInstance().getCreditClass());
            }
        });
        view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        // Looked up after the listeners are set. updateStatus reads it when the check button is
        // tapped.
        mNohintCheckBox = view.findViewById(R.id.cb_no_show);
    }

    /**
     * 请求更新软提示状态
     */
    private void updateStatus() {
        // The request is sent only when the dialog's checkbox exists and is checked.
        if (mNohintCheckBox == null || !mNohintCheckBox.isChecked()) {
            return;
        }
        // 1代表更新，不再提醒
        RequestUtil.updateLoanAttention(1, new CreditCallBack() {
            @Override
            public void onCallBack(Object object) {
                // Null or non-BaseResponse callback values are ignored.
                if (object == null || !(object instanceof BaseResponse)) {
                    return;
                }
                BaseResponse response = (BaseResponse) object;
                response.isSuccess();
            }
        });
    }

    /**
     * 拿到月份
     */
    public void setChooseMonth(int position, String month) {
        // position must be a valid index into mRecommendList. The stored code comes from that
        // list, while the label comes from month.
        mChooseMonthCode = mRecommendList.get(position).getItemValue();
        mChooseMonthTextView.setText(StringUtils.formatString(month));
    }

    public String getChooseMonth() {
        // Returns the visible label, which setRecommendList may have restored from preferences. It
        // works only once stage 0 has been built, because the view is looked up there.
        return mChooseMonthTextView.getText().toString();
    }

    public String getChooseMonthCode() {
        return mChooseMonthCode;
    }

    /**
     * 清除借款金额
     */
    public void clearMoneyEditText() {
        // Like getChooseMonth, this needs stage 0 to have been built.
        mMoneyEditTextView.setText("");
    }

    public String getMoney() {
        return mMoneyEditTextView.getText().toString();
    }

    public int getStep() {
        return mStep;
    }

    /**
     * 选择期限
     */
    public void setRecommendList(ArrayList<CommonDictModel> list) {
        // The new list replaces mRecommendList outright. A null list leaves both the selection and
        // the label untouched.
        mRecommendList = list;
        if (mRecommendList != null) {
            // The saved code becomes the selection even when no item in the new list matches it.
            // Example: a saved code "12" with items valued "6" and "12" labels the view with the
            // second item's name.
            mChooseMonthCode = PrefUtils.getString(PreKeyUtil.getChooseMonthCode(), "");
            for (int i = 0; i < mRecommendList.size(); i++) {
                // Every match sets the label, so with duplicate values the last match wins.
                if (mChooseMonthCode.equals(mRecommendList.get(i).getItemValue())) {
                    mChooseMonthTextView.setText(StringUtils.formatString(mRecommendList.get(i).getItemName()));
                }
            }
        }
    }

    public ArrayList<CommonDictModel> getRecommendList() {
        return mRecommendList;
    }

    /**
     * Delivered on the main thread. Any message other than "approve" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("approve")) {
            mPresenter.getData();
        }
    }
}
