package com.alvatix.yinuo.model.main;

import com.google.gson.annotations.SerializedName;

/**
 * User credit summary (getUserCredit).
 */
public class CreditInfoModel {
    @SerializedName("creditScore")
    private int creditScore;
    /**
     * A whole number as text; callers parse it with Integer.valueOf.
     */
    @SerializedName("creditLimit")
    private String creditLimit;

    public int getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(int creditScore) {
        this.creditScore = creditScore;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }
}
