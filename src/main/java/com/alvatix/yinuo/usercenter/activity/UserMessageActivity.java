/*
 * Shows a message center with two tabs: server messages fetched page by page, and push
 * notifications stored as JSON in preferences. init loads the stored notifications once, attaches
 * one adapter to the message list and requests the first page. Each page arrives through
 * setUserMessageData. The radio group switches which list that same adapter shows. The title's
 * right text opens a confirmation dialog whose confirm button asks the presenter to mark
 * everything read. Afterwards notifyAdaper reloads from page 1. onActivityResult marks one
 * returned row as read.
 */
package com.alvatix.yinuo.usercenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbetia.fire.R;
import com.alvatix.library.dialog.DialogUtils;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.DrawableUtil;
import com.alvatix.yinuo.misc.utils.PrefUtils;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.misc.view.RadioLayoutGroup;
import com.alvatix.yinuo.misc.view.TitleBar;
import com.alvatix.yinuo.model.PushMessageModel;
import com.alvatix.yinuo.model.usercenter.MessageModel;
import com.alvatix.yinuo.model.usercenter.PageBean;
import com.alvatix.yinuo.usercenter.adapter.UserMessageAdapter;
import com.alvatix.yinuo.usercenter.presenter.UserMessagePresenter;
import com.alvatix.yinuo.utils.BuryPointType;
import com.alvatix.yinuo.utils.CountlyUtils;

import java.util.ArrayList;

public class UserMessageActivity extends BaseActivity<UserMessageActivity, UserMessagePresenter> {
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    /**
     * Server messages accumulated across pages. This is the same instance the adapter was built
     * with, so appending and then calling notifyEmptyAll is enough to show new rows.
     */
    private ArrayList<MessageModel.ListBean> mMessages = new ArrayList<>();
    /**
     * Filled once from preferences in init and not reloaded while the activity lives.
     */
    private ArrayList<PushMessageModel> mNotifications = new ArrayList<>();
    private UserMessageAdapter mAdapter;
    private RadioLayoutGroup mRadioGroup;
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
    }

    @Override
    protected void init() {
        setTitleText(R.string.my_message);
        setRightText(R.string.sign_read, R.color.color_666);
        setTitleClickListener(new TitleBar.OnTitleClickListener() {
            @Override
            public void onRightTextClicked(View view) {
                CountlyUtils.userBehaviorStatistics(BuryPointType.MESSAGE_CENTER_ALL_READ_IN);
                UserMessageActivity.this.showDialog();
            }
        });
        mType = getIntent().getIntExtra("type", 0);

        // An empty or absent value skips parsing. Otherwise Gson needs the TypeToken to keep the
        // ArrayList<PushMessageModel> element type, which erasure would lose.
        String json = PrefUtils.getString("notification_list_key", "");

        if (!StringUtils.isEmpty(json)) {
            mNotifications.addAll(new Gson().fromJson(json,
                    new TypeToken<ArrayList<PushMessageModel>>() {
                    }.getType()));
        }
        mRecyclerView = findViewById(R.id.recycler_view);
        mEmptyView = findViewById(R.id.ll_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        mAdapter = new UserMessageAdapter(this, mMessages, mType);
        mRecyclerView.setAdapter(mAdapter);
        // Runs before any page has arrived, so the first state reflects an empty message list.
        mAdapter.notifyEmptyAll(mEmptyView, mRecyclerView);
        mAdapter.setOnRecyclerViewItemClick(mPresenter);
        // Registers paging: each load-more calls getDatas again with the current pageNum.
        setLoadMoreRecyclerView(mRecyclerView);
        getDatas();
        CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MESSAGE_MSG_IN);
        mRadioGroup = findViewById(R.id.radio);
        mRadioGroup.setOnCheckedChangeListener(new RadioLayoutGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int group, int checkedId) {
                // checkedId 0 shows the server messages with mode 0. Any other id shows the stored
                // notifications with mode 1. Both lists keep their contents across switches.
                if (checkedId == 0) {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MESSAGE_MSG_IN);
                    mAdapter.setListData(mMessages, 0);
                } else {
                    CountlyUtils.userBehaviorStatistics(BuryPointType.USER_MESSAGE_NOTIFICATION_IN);
                    mAdapter.setListData(mNotifications, 1);
                }
                mAdapter.notifyEmptyAll(mEmptyView, mRecyclerView);
            }
        });
    }

    /**
     * Builds the "mark all read" confirmation dialog. Confirm sends one AllMessageRead request and
     * cancels the dialog. Cancel and the close view only cancel it, after checking it is still
     * showing. Cancel and confirm each record their own statistics event first.
     */
    private void showDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_all_read, null);

        final Dialog dialog = DialogUtils.showDialog(this,dialogView, Gravity.CENTER, true,
                getResources().getDimensionPixelSize(R.dimen.dialog_name_verify_width));

        View mCancelButton = dialogView.findViewById(R.id.btn_cancel);
        mCancelButton.setBackground(DrawableUtil.getShapeDrawable(0, getResources().getColor(R.color.white)));

        View mConfirmButton = dialogView.findViewById(R.id.btn_conform);
        mConfirmButton.setBackground(DrawableUtil.getShapeDrawable(0, getResources().getColor(R.color.color_theme)));
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountlyUtils.userBehaviorStatistics(BuryPointType.MESSAGE_CENTER_DIALOG_ALL_READ_CONFIRM_IN);
                mPresenter.AllMessageRead();
                dialog.cancel();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountlyUtils.userBehaviorStatistics(BuryPointType.MESSAGE_CENTER_DIALOG_ALL_READ_CANCEL_IN);
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        dialogView.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Does nothing until the presenter exists. pageNum and pageSize come from the base class,
     * which owns the paging position.
     */
    private void getDatas() {
        if (mPresenter != null) {
            mPresenter.getMessageList(pageNum, pageSize);
        }
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        getDatas();
    }

    @Override
    protected UserMessagePresenter createPresenter() {
        return new UserMessagePresenter();
    }

    /**
     * Only a MessageModel with a page changes the list. Null, any other type, or a model without a
     * page returns with nothing changed. Page 0 or 1 clears the list first, so a reload replaces
     * it, and later pages append. For example, page 1 with 10 rows leaves 10, then page 2 with 10
     * rows leaves 20. totalPage becomes mMaxPage, the bound for load-more.
     */
    public void setUserMessageData(Object o) {
        if (o == null) {
            return;
        }
        PageBean mPageBean = null;
        boolean isMessageModel = o instanceof MessageModel;
        if (isMessageModel) {
            mPageBean = ((MessageModel) o).getPage();
        }

        if (mPageBean != null) {
            if (mPageBean.getCurrentPage() == 1 || mPageBean.getCurrentPage() == 0) {
                mMessages.clear();
            }
            mMaxPage = mPageBean.getTotalPage();
            if (isMessageModel) {
                mMessages.addAll(((MessageModel) o).getList());
            }
            mAdapter.notifyEmptyAll(mEmptyView, mRecyclerView);
        }
    }

    public int getType() {
        return mType;
    }

    /**
     * Any request that returns data with a "position" extra marks that row read. -1 is the "no
     * position" default. Otherwise the position must be a valid index into mMessages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                Object object = mMessages.get(position);
                if (object instanceof MessageModel.ListBean) {
                    mMessages.get(position).setIsRead(true);
                    mAdapter.notifyEmptyAll(mEmptyView, mRecyclerView);
                }
            }
        }
    }

    /**
     * Resets to page 1 and scrolls to the top before requesting. The response, being page 1, then
     * clears the list and rebuilds it, for example after all messages were marked read.
     */
    public void notifyAdaper() {
        if (mPresenter != null) {
            pageNum = 1;
            mRecyclerView.scrollToPosition(0);
            mPresenter.getMessageList(pageNum, pageSize);
        }
    }
}
