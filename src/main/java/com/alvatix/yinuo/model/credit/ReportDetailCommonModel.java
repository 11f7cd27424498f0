/*
 * Maps a report detail response from JSON through Gson: a top-level reportData of open type and a
 * report block with identifiers, the searched person's details, status codes and more open-typed
 * data. Fields typed Object are turned by Gson into maps, lists, strings or Double, so callers
 * must cast them. The getters and setters carry no logic.
 */
package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

/**
 * 通用报告
 */
@SuppressWarnings("unused")
public class ReportDetailCommonModel {
    /**
     * reportData appears twice, here and inside ReportBean. The two are separate JSON keys at
     * different levels, and nothing copies one into the other.
     */
    @SerializedName("reportData")
    private Object reportData;
    @SerializedName("report")
    private ReportBean report;

    public ReportBean getReport() {
        return report;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }

    public Object getReportData() {
        return reportData;
    }

    public void setReportData(Object reportData) {
        this.reportData = reportData;
    }

    /**
     * Static, so Gson can build it without an outer instance.
     */
    public static class ReportBean {

        @SerializedName("idNumber")
        private String idNumber;
        /**
         * The int fields id, sourceType, verifyStatus and status read as 0 when their key is
         * absent or null, so a real 0 cannot be told apart from a missing value.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("orgReportData")
        private Object orgReportData;
        @SerializedName("sourceType")
        private int sourceType;
        @SerializedName("verifyStatus")
        private int verifyStatus;
        @SerializedName("chargeType")
        private String chargeType;
        /**
         * reportType is a string here, while ReportModel holds it as an int. Matching a report to
         * a ReportModel constant therefore needs a parse, which fails on a blank or non-numeric
         * value.
         */
        @SerializedName("reportType")
        private String reportType;
        /**
         * searchUserId and reportNo are Object, so Gson keeps whatever form arrives; a JSON number
         * becomes a Double, so 12 reads back as 12.0.
         */
        @SerializedName("searchUserId")
        private Object searchUserId;
        @SerializedName("reportDesc")
        private String reportDesc;
        @SerializedName("status")
        private int status;
        @SerializedName("reportData")
        private Object reportData;
        @SerializedName("searchUserMobile")
        private String searchUserMobile;
        @SerializedName("transId")
        private String transId;
        @SerializedName("realityName")
        private String realityName;
        /**
         * searchTime must be a JSON array of strings; a plain string under this key makes Gson
         * fail to parse the response.
         */
        @SerializedName("searchTime")
        private String[] searchTime;
        @SerializedName("userId")
        private String userId;
        @SerializedName("reportNo")
        private Object reportNo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Object getSearchUserId() {
            return searchUserId;
        }

        public void setSearchUserId(Object searchUserId) {
            this.searchUserId = searchUserId;
        }

        public String getSearchUserMobile() {
            return searchUserMobile;
        }

        public void setSearchUserMobile(String searchUserMobile) {
            this.searchUserMobile = searchUserMobile;
        }

        public String getRealityName() {
            return realityName;
        }

        public void setRealityName(String realityName) {
            this.realityName = realityName;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public Object getReportNo() {
            return reportNo;
        }

        public void setReportNo(Object reportNo) {
            this.reportNo = reportNo;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public String getReportDesc() {
            return reportDesc;
        }

        public void setReportDesc(String reportDesc) {
            this.reportDesc = reportDesc;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public Object getOrgReportData() {
            return orgReportData;
        }

        public void setOrgReportData(Object orgReportData) {
            this.orgReportData = orgReportData;
        }

        public Object getReportData() {
            return reportData;
        }

        public void setReportData(Object reportData) {
            this.reportData = reportData;
        }

        public String getChargeType() {
            return chargeType;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        /**
         * Returns the stored array itself, so changes a caller makes to it show up in this bean.
         */
        public String[] getSearchTime() {
            return searchTime;
        }

        public void setSearchTime(String[] searchTime) {
            this.searchTime = searchTime;
        }
    }
}
