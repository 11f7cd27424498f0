/*
 * One page of the 诺豆 ledger, with counters under "page" and records under "data". Each record has
 * a title, a signed amount and a time split into parts.
 */
package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 诺豆明细，分页. The records are under "data", not "list".
 */
public class SignDetailModel {

    @SerializedName("page")
    private PageBean page;
    /**
     * Bound to "data"; binding it to "list" would leave it null for this response.
     */
    @SerializedName("data")
    private List<DataBean> data;

    public PageBean getPage() {
        return page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ledger record.
     */
    public static class DataBean {
        @SerializedName("title")
        private String title;
        /**
         * 诺豆 gained, negative when spent.
         */
        @SerializedName("amount")
        private int amount;
        /**
         * Time parts as Strings; numeric JSON elements are turned into text.
         */
        @SerializedName("createTime")
        private String[] createTime;

        public String getTitle() {
            return title;
        }

        public int getAmount() {
            return amount;
        }

        public String[] getCreateTime() {
            return createTime;
        }
    }
}
