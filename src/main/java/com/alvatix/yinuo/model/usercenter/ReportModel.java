package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的报告列表，分页. Not the same as the enum com.alvatix.yinuo.model.ReportModel, which lists
 * the report kinds.
 */
public class ReportModel {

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
     * One report record.
     */
    public static class ListBean {
        /**
         * 报告id, a String here although it holds a number.
         */
        @SerializedName("id")
        private String id;
        /**
         * 报告类型, a String ("2", "3", ...); parse it before comparing with the enum's int.
         */
        @SerializedName("reportType")
        private String reportType;
        /**
         * 报告名称
         */
        @SerializedName("reportDesc")
        private String reportDesc;
        /**
         * 查询人
         */
        @SerializedName("realityName")
        private String realityName;
        @SerializedName("searchUserMobile")
        private String searchUserMobile;
        /**
         * 查询时间 as date and time parts; at least 6 entries for it to be shown.
         */
        @SerializedName("searchTime")
        private String[] searchTime;
        /**
         * "1" 付费, "0" 免费, empty for none.
         */
        @SerializedName("chargeType")
        private String chargeType;
        /**
         * 0 not finished (verifyStatus tells which step), 1 and 2 processing, 3 generated, -2
         * failed.
         */
        @SerializedName("status")
        private int status;
        /**
         * With status 0: 0 未完成, anything else 待授权.
         */
        @SerializedName("verifyStatus")
        private int verifyStatus;
        /**
         * Id of the free report already taken; empty while the free query is still open.
         */
        @SerializedName("freeReportId")
        private String freeReportId;

        public String getId() {
            return id;
        }

        public String getReportType() {
            return reportType;
        }

        public String getReportDesc() {
            return reportDesc;
        }

        public String getRealityName() {
            return realityName;
        }

        public String getSearchUserMobile() {
            return searchUserMobile;
        }

        public String[] getSearchTime() {
            return searchTime;
        }

        public String getChargeType() {
            return chargeType;
        }

        public int getStatus() {
            return status;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public String getFreeReportId() {
            return freeReportId;
        }
    }
}
