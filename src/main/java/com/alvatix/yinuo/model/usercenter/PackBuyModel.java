/*
 * One page of package purchase records: counters under "page", records under "list". Each record
 * keeps the order id, the report type text, the count and amount as Strings, and the purchase time
 * as an array of parts, so any arithmetic or date formatting is left to the caller.
 */
package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 套餐购买记录，分页
 */
public class PackBuyModel {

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
     * One purchase record.
     */
    public static class ListBean {
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("reportTypeStr")
        private String reportTypeStr;
        /**
         * 次数 and 金额, as text.
         */
        @SerializedName("packCount")
        private String packCount;
        /**
         * Text like packCount; parse it before doing any arithmetic with it.
         */
        @SerializedName("packAmount")
        private String packAmount;
        /**
         * 购买时间, a JSON date array.
         */
        @SerializedName("createTime")
        private String[] createTime;

        public String getOrderId() {
            return orderId;
        }

        public String getReportTypeStr() {
            return reportTypeStr;
        }

        public String getPackCount() {
            return packCount;
        }

        public String getPackAmount() {
            return packAmount;
        }

        /**
         * Returns the array itself, or null when the key was missing.
         */
        public String[] getCreateTime() {
            return createTime;
        }
    }
}
