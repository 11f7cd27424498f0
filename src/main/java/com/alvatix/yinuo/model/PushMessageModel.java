package com.alvatix.yinuo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Push notification as stored in pref "notification_list_key" (a JSON array) and carried
 * under the "bean" extra. Serializable because it travels in an Intent.
 */
public class PushMessageModel implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
