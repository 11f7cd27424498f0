/*
 * Drives the daily sign-in screen: a day view, a sign button, a points total and a task list. init
 * finds the views, styles the button from the day view's today state, and routes every click and
 * the title bar to the presenter. The presenter reports back through setSignData,
 * setTodaySignData, setSignTaskListData and setNuoDou. The two sign setters re-run
 * setClickableButton, so the button always follows the day view's isTodaySign. initEvents builds
 * the task list and calls UserManager for the user info.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velbetia.fire.R;
import com.alvatix.yinuo.main.presenter.UserManager;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.model.usercenter.SignDayModel;
import com.alvatix.yinuo.model.usercenter.SignTaskListModel;
import com.alvatix.yinuo.usercenter.adapter.UserTaskAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserNuoDouPresenter;
import com.alvatix.yinuo.usercenter.view.SignDayView;

import java.util.ArrayList;

public class UserNuoDouActivity extends BaseActivity<UserNuoDouActivity, UserNuoDouPresenter> {

    private SignDayView mSignView;
    private TextView mSignButton;
    private View mWhatNuoDou;

    private TextView mNuoDouNum;
    private TextView mSignDays;
    private TextView mSignStrategy;
    private RecyclerView mTaskRecyclerView;

    private UserTaskAdapter mTaskAdapter;
    /**
     * Shared with the task adapter, which reads it in place, so setSignTaskListData refills it
     * rather than replacing it.
     */
    private ArrayList<SignTaskListModel> mSignTaskListModels = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_nuo_dou);
    }

    @Override
    protected void init() {
        mSignView = findViewById(R.id.view_sign);
        mSignButton = findViewById(R.id.btn_sign);
        mWhatNuoDou = findViewById(R.id.tv_what_is_nuo_dou);

        mNuoDouNum = findViewById(R.id.tv_nuo_dou_num);
        mSignDays = findViewById(R.id.tv_sign_days);
        mSignStrategy = findViewById(R.id.tv_sign_strategy);
        mTaskRecyclerView = findViewById(R.id.recycler_nuo_dou_task);
        mTaskRecyclerView.setNestedScrollingEnabled(false);

        // Runs before any sign data has arrived, so the button starts from whatever the day view
        // reports initially.
        setClickableButton();

        mSignButton.setOnClickListener(mPresenter);
        mSignView.setOnClickListener(mPresenter);
        mWhatNuoDou.setOnClickListener(mPresenter);
        mSignStrategy.setOnClickListener(mPresenter);

        setTitleClickListener(mPresenter);
    }

    /**
     * The button is clickable only when the day view exists and reports today unsigned. With no
     * day view it is disabled and shows the already-signed text. Both states use the same corner
     * radius and differ only in color and text.
     */
    private void setClickableButton() {
        boolean mClickable = false;
        if (mSignView != null) {
            mClickable = mSignView.isTodaySign() ? false : true;
        }
        mSignButton.setClickable(mClickable);

        if (mClickable) {
            mSignButton.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.user_center_nuo_dou_head_text_top_margin),
                    getResources().getColor(R.color.color_theme)));
            mSignButton.setText(R.string.sign_right_now);
        } else {
            mSignButton.setBackground(DrawableUtil.getShapeDrawable(getResources().getDimensionPixelSize(R.dimen.user_center_nuo_dou_head_text_top_margin),
                    getResources().getColor(R.color.color_button_dis_enabled)));
            mSignButton.setText(R.string.already_sign);
        }

        // Rebuilt with the same arguments on every call, whatever the sign state.
        mSignStrategy.setBackground(DrawableUtil.getShapeDrawable(getResources().getColor(R.color.color_apply_button), 0, 0,
                getResources().getDimensionPixelSize(R.dimen.user_center_user_strategy_item_button_margin), getResources().
                        getDimensionPixelSize(R.dimen.user_center_user_strategy_item_button_margin), 0, 0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.user_center_user_strategy_item_button_margin), getResources().
                        getDimensionPixelSize(R.dimen.user_center_user_strategy_item_button_margin)));
    }

    @Override
    protected void initEvents() {
        LinearLayoutManager mTaskLinearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mTaskRecyclerView.setLayoutManager(mTaskLinearLayoutManager);
        mTaskRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is built here, so setSignTaskListData must not run before initEvents.
        mTaskAdapter = new UserTaskAdapter(this, mSignTaskListModels);
        mTaskAdapter.setOnRecyclerViewItemClick(mPresenter);
        mTaskRecyclerView.setAdapter(mTaskAdapter);

        // The return value is not used here.
        UserManager.getInstance().getUserInfoModel();
    }

    @Override
    protected UserNuoDouPresenter createPresenter() {
        return new UserNuoDouPresenter();
    }

    /**
     * Days go into the view before setClickableButton so the button reads the updated today state.
     * The count is turned into text by string concatenation.
     */
    public void setSignData(SignDayModel model) {
        mSignView.setData(model.getSignDays());
        mSignDays.setText(model.getSignDayCount() + "");

        setClickableButton();
    }

    public void setSignTaskListData(ArrayList<SignTaskListModel> data) {
        // Clearing then adding replaces the tasks. data must be non-null.
        mSignTaskListModels.clear();
        mSignTaskListModels.addAll(data);
        mTaskAdapter.notifyDataSetChanged();
    }

    /**
     * The 诺豆 today's sign-in gave.
     */
    public void setNuoDou(int num) {
        mNuoDouNum.setText(String.valueOf(num));
    }

    /**
     * Returns 0 when the calendar view is absent. getTomorrowSign does the same.
     */
    public int getTodaySign() {
        if (mSignView != null) {
            return mSignView.getTodaySign();
        }
        return 0;
    }

    public int getTomorrowSign() {
        if (mSignView != null) {
            return mSignView.getTomorrowSign();
        }
        return 0;
    }

    /**
     * Sets the flag, then restyles the button. For example, after a successful sign-in, true makes
     * the button unclickable and shows the already-signed text.
     */
    public void setTodaySignData(boolean isSign) {
        mSignView.setTodaySign(isSign);
        setClickableButton();
    }
}
