package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 个人消息列表，分页
 */
public class MessageModel {

    @SerializedName("page")
    private PageBean page;
    @SerializedName("list")
    private List<ListBean> list;

    public PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One message. Serializable: it travels to the detail screen as the "bean" extra.
     */
    public static class ListBean implements Serializable {
        /**
         * Fills the path of the mark-as-read request (fireeye/app/msg/read/{id}).
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        /**
         * 创建时间, e.g. "2019-05-01T10:20:30"; the detail screen shows the T as a space.
         */
        @SerializedName("createtime")
        private String createtime;
        /**
         * 是否已读
         */
        @SerializedName("isRead")
        private boolean isRead;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }
    }
}
