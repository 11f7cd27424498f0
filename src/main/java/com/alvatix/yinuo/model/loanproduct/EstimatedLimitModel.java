package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.SerializedName;

/**
 * 用户预估额度 (data of GET fireeye/app/user/credit)
 */
public class EstimatedLimitModel {
    /**
     * 已获得额度, as text. Callers pass it to Double.valueOf, so it must be a number and not null.
     */
    @SerializedName("creditLimit")
    private String creditLimit;

    public String getCreditLimit() {
        return creditLimit;
    }
}
