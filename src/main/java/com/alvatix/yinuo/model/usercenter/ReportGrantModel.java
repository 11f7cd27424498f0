package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 报告授权管理列表，分页
 */
public class ReportGrantModel {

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
     * One authorization. Its values are what UserManagementDetailActivity reads from its extras
     * (id, reportId, transId, state, returned, phone).
     */
    public static class ListBean {
        /**
         * The report whose detail is loaded (fireeye/app/report/{id}).
         */
        @SerializedName("id")
        private int id;
        @SerializedName("reportId")
        private String reportId;
        @SerializedName("transId")
        private String transId;
        @SerializedName("state")
        private int state;
        @SerializedName("returned")
        private int returned;
        @SerializedName("phone")
        private String phone;
        /**
         * The report type; for a single-source report it is the source AuthorizationActivity
         * asks for (11 学历, 12 淘宝, 13 京东, 14 运营商, 5 公积金).
         */
        @SerializedName("reportType")
        private int reportType;
        @SerializedName("reportDesc")
        private String reportDesc;
        @SerializedName("searchTime")
        private String[] searchTime;

        public int getId() {
            return id;
        }

        public String getReportId() {
            return reportId;
        }

        public String getTransId() {
            return transId;
        }

        public int getState() {
            return state;
        }

        public int getReturned() {
            return returned;
        }

        public String getPhone() {
            return phone;
        }

        public int getReportType() {
            return reportType;
        }

        public String getReportDesc() {
            return reportDesc;
        }

        public String[] getSearchTime() {
            return searchTime;
        }
    }
}
