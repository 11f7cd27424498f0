package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.SerializedName;

/**
 * 贷款申请记录/结果 (data of GET fireeye/app/loan/product/history/{productId}). A null data means
 * there is no record for the product yet.
 */
public class ApplyResultModel {
    /**
     * 1 or 4 审批中, 2 通过, 3 未通过
     */
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
