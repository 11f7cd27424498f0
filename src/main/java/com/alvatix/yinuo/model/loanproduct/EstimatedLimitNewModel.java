package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.SerializedName;

/**
 * 一项认证记录 (an item of GET fireeye/app/user/credit/record)
 */
public class EstimatedLimitNewModel {
    /**
     * 认证项, matched against EstimatedLimitItemView.Type.getNewEsType().
     */
    @SerializedName("scoreType")
    private int scoreType;
    /**
     * "1" 已认证, "0" 认证中, "-1" 认证失败, as text.
     */
    @SerializedName("status")
    private String status;
    /**
     * 报告id as text, null when the item has no report.
     */
    @SerializedName("reportId")
    private String reportId;
    /**
     * 该项提升的额度, as text.
     */
    @SerializedName("creditLimit")
    private String creditLimit;

    public int getScoreType() {
        return scoreType;
    }

    public String getStatus() {
        return status;
    }

    public String getReportId() {
        return reportId;
    }

    public String getCreditLimit() {
        return creditLimit;
    }
}
