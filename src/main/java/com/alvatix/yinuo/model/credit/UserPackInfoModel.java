/*
 * Carries one user's report package counts for a report type, as Gson maps them from JSON: bought,
 * used and total counts plus a type code and type text.
 */
package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

/**
 * 用户报告包次实体
 */

public class UserPackInfoModel {
    /**
     * 购买数量
     */
    @SerializedName("buyPackCount")
    private String buyPackCount;
    /**
     * reportTypeStr and reportType are separate keys; the code keeps both and links neither to the
     * other.
     */
    @SerializedName("reportTypeStr")
    private String reportTypeStr;
    @SerializedName("reportType")
    private String reportType;
    /**
     * 使用数量
     */
    @SerializedName("useCount")
    private String useCount;
    /**
     * 总数
     */
    @SerializedName("allCount")
    private String allCount;
    /**
     * 用户id
     */
    @SerializedName("userId")
    private String userId;

    /**
     * All three counts are strings as sent, so any remaining-count arithmetic needs parsing and
     * must handle null when a key is absent.
     */
    public String getBuyPackCount() {
        return buyPackCount;
    }

    public void setBuyPackCount(String buyPackCount) {
        this.buyPackCount = buyPackCount;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReportTypeStr() {
        return reportTypeStr;
    }

    public void setReportTypeStr(String reportTypeStr) {
        this.reportTypeStr = reportTypeStr;
    }
}
