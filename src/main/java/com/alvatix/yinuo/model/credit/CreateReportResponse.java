package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

/**
 * 创建报告的结果 (data of POST fireeye/app/report and PUT fireeye/user/report/verify)
 */
public class CreateReportResponse {
    /**
     * 报告id
     */
    @SerializedName("reportId")
    private int reportId;
    /**
     * 认证id, passed on to the carrier authorization.
     */
    @SerializedName("transId")
    private String transId;
    /**
     * H5 authorization page, opened for the housing-fund report.
     */
    @SerializedName("redirectUrl")
    private String redirectUrl;

    public int getReportId() {
        return reportId;
    }

    public String getTransId() {
        return transId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
