package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

/**
 * 报告信息 (data of GET fireeye/app/report/info, items of fireeye/app/report/info/list)
 */
public class ReportInfoModel {
    @SerializedName("id")
    private int id;
    /**
     * 报告类型 as text ("2", "3", "4", "7"); a switch on it throws when it is null.
     */
    @SerializedName("reportType")
    private String reportType;
    /**
     * 报告价格; only a price above 0 lists the report as a paid one.
     */
    @SerializedName("reportPrice")
    private double reportPrice;
    /**
     * Carries the URL of the report's H5 page, not a note.
     */
    @SerializedName("remark")
    private String remark;
    /**
     * 0 hides the report's entry.
     */
    @SerializedName("isValid")
    private int isValid;

    public int getId() {
        return id;
    }

    public String getReportType() {
        return reportType;
    }

    public double getReportPrice() {
        return reportPrice;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsValid() {
        return isValid;
    }
}
