/*
 * Holds one Gson-parsed record: an int period, the monthInterest and monthPrincipal doubles, and
 * the repay date both as a single string and as a string array. Gson sets the fields by reflection
 * through the annotated keys, and the accessors add no logic.
 */
package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;

public class LoanModel  {

    @SerializedName("period")
    private int period;
    @SerializedName("monthInterest")
    private double monthInterest;
    @SerializedName("monthPrincipal")
    private double monthPrincipal;
    @SerializedName("repayDateStr")
    private String repayDateStr;
    /**
     * repayDate must arrive as a JSON array of strings, and a single string value makes Gson's
     * array parsing fail; repayDateStr takes the plain string form.
     */
    @SerializedName("repayDate")
    private String[] repayDate;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String[] getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String[] repayDate) {
        this.repayDate = repayDate;
    }

    public double getMonthInterest() {
        return monthInterest;
    }

    public void setMonthInterest(double monthInterest) {
        this.monthInterest = monthInterest;
    }

    public double getMonthPrincipal() {
        return monthPrincipal;
    }

    public void setMonthPrincipal(double monthPrincipal) {
        this.monthPrincipal = monthPrincipal;
    }

    public String getRepayDateStr() {
        return repayDateStr;
    }

    public void setRepayDateStr(String repayDateStr) {
        this.repayDateStr = repayDateStr;
    }
}
