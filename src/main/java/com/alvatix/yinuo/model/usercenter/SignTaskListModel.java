/*
 * One 诺豆 task from the server: an int code that callers compare against the listed values, and a
 * name and description for display.
 */
package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

/**
 * 诺豆任务
 */
public class SignTaskListModel {

    /**
     * 102 签到, 103 邀请好友, 105 征信查询, ...
     */
    @SerializedName("taskCode")
    private int taskCode;
    @SerializedName("taskName")
    private String taskName;
    @SerializedName("taskDesc")
    private String taskDesc;

    public int getTaskCode() {
        return taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }
}
