package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 授权报告详情: the queries that belong to one authorized report.
 */
public class ReportDetailModel {

    @SerializedName("items")
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * The query kind, the queryType of the enum ReportModel (8 公积金, 9 淘宝, ...); a String
         * read through StringUtils.formatInteger.
         */
        @SerializedName("searchType")
        private String searchType;
        @SerializedName("reportId")
        private int reportId;

        public String getSearchType() {
            return searchType;
        }

        public int getReportId() {
            return reportId;
        }
    }
}
