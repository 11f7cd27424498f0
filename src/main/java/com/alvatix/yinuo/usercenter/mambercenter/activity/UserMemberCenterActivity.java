/*
 * Shows the member's level, 诺豆 balance and task list, and reloads them from the presenter each
 * time the screen resumes. setTaskData takes the task answer, stores the level, fills both texts,
 * refills mTasks in place and then asks for that level's benefit menu with the presenter as
 * callback. TaskAdapter reads mTasks directly, so every change to the list must be followed by
 * notifyDataSetChanged. The presenter is the one listener for task rows, the item rows, the 诺豆 row
 * and the title, so the views and adapter set in init must exist before setTaskData runs.
 */
package com.alvatix.yinuo.usercenter.mambercenter.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.library.recycler.BaseAdapter;
import com.alvatix.yinuo.misc.base.BaseActivity;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.usercenter.mambercenter.presenter.UserMemberCenterPresenter;
import com.alvatix.yinuo.utils.RequestUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.velbetia.fire.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员中心: the level and 诺豆 balance, the benefit rows and the tasks that earn 诺豆.
 */
public class UserMemberCenterActivity extends BaseActivity<UserMemberCenterActivity, UserMemberCenterPresenter> {

    /**
     * Each row is the raw map from the answer, read with the keys taskName, taskDesc and finished;
     * the list is final and refilled in place, so the adapter always reads the same object.
     */
    private final ArrayList<Map> mTasks = new ArrayList<>();
    private TaskAdapter mAdapter;
    private TextView mLevelTextView;
    private TextView mNuoDouTextView;
    /**
     * Level from the last task answer; 0 until one arrives, and it is the level the benefit
     * request is made for.
     */
    private int mLevel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
    }

    @Override
    protected UserMemberCenterPresenter createPresenter() {
        return new UserMemberCenterPresenter();
    }

    @Override
    protected void init() {
        mLevelTextView = findViewById(R.id.tv_level);
        mNuoDouTextView = findViewById(R.id.tv_nuo_dou);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TaskAdapter();
        // Task row clicks reach the presenter with the row's map and its position.
        mAdapter.setOnRecyclerViewItemClick(mPresenter);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        // All five rows share one listener, the presenter, so it has to tell them apart by view
        // id.
        for (int id : new int[]{R.id.ll_item_1, R.id.ll_item_2, R.id.ll_item_3, R.id.ll_item_4, R.id.ll_nuo_dou}) {
            findViewById(id).setOnClickListener(mPresenter);
        }
        setTitleClickListener(mPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance and finished states after another screen
        // returns here.
        mPresenter.getUserTask();
    }

    public int getLevel() {
        return mLevel;
    }

    /**
     * The task answer: level, levelName, nuoDou and the task rows; the benefits of the level are
     * then asked for.
     */
    public void setTaskData(LinkedTreeMap data) {
        // Values in the untyped map are converted through StringUtils before use, since the answer
        // is not bound to a model class.
        mLevel = StringUtils.formatInteger(data.get("level"));
        mLevelTextView.setText(getString(R.string.member_level_current, StringUtils.formatString(data.get("levelName"))));
        // Appending "" makes the number text; passing the int alone to setText would be taken as a
        // string resource id.
        mNuoDouTextView.setText(StringUtils.formatInteger(data.get("nuoDou")) + "");
        // Cleared first so a reload replaces the rows instead of appending a second copy.
        mTasks.clear();
        // The instanceof check leaves the list empty when tasks is missing or not a list, rather
        // than failing the cast.
        if (data.get("tasks") instanceof List) {
            mTasks.addAll((List<Map>) data.get("tasks"));
        }
        mAdapter.notifyDataSetChanged();
        // Sent only after mLevel is set, because the benefit request is for that level.
        RequestUtil.getLevelContentMenuList(mLevel, mPresenter);
    }

    private class TaskAdapter extends BaseAdapter<TaskAdapter.Holder> {

        @Override
        protected Object getItem(int position) {
            return mTasks.get(position);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_task, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            final Map task = mTasks.get(position);
            holder.title.setText(StringUtils.formatString(task.get("taskName")));
            holder.detail.setText(StringUtils.formatString(task.get("taskDesc")));
            // Only a Boolean true counts as done; a missing key or a "true" string shows the to-do
            // text.
            holder.status.setText(Boolean.TRUE.equals(task.get("finished")) ? R.string.member_task_done : R.string.member_task_todo);
            // A new listener is set at each bind because holders are reused; it captures this
            // row's map and position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null until setOnRecyclerViewItemClick is called, and a click then does
                    // nothing.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(task, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTasks.size();
        }

        /**
         * Keeps the three text views found once per row view, so binding does not search the
         * layout again.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView detail;
            final TextView status;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
                detail = itemView.findViewById(R.id.tv_detail);
                status = itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
