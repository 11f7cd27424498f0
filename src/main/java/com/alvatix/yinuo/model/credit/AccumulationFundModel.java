package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

/**
 * 公积金授权结果 (data of POST fireeye/user/bqs/gjj/login): the report the login finished.
 */
public class AccumulationFundModel {
    @SerializedName("reportId")
    private String reportId;

    public String getReportId() {
        return reportId;
    }
}
