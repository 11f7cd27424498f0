package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

/**
 * 帮助问题分类
 */
public class NewsTypeListModel {

    /**
     * The category id, passed as typeId to the news list.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
