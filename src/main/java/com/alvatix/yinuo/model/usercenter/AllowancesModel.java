/*
 * Holds one subsidy ticket from the server plus a check flag that the list toggles for selection.
 * Amount, limit and end time stay Strings as received, so any numeric reading happens in the
 * caller.
 */
package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 补贴（红包券）
 */
public class AllowancesModel {

    @Expose(serialize = false, deserialize = false)
    private boolean check;//是否选中

    /**
     * 金额
     */
    @SerializedName("amount")
    private String amount;
    /**
     * 来源
     */
    @SerializedName("ticketSource")
    private String ticketSource;
    /**
     * 满多少可用; read through StringUtils.formatInteger.
     */
    @SerializedName("limit")
    private String limit;
    /**
     * 到期时间; empty means no expiry.
     */
    @SerializedName("endTime")
    private String endTime;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getAmount() {
        return amount;
    }

    public String getTicketSource() {
        return ticketSource;
    }

    public String getLimit() {
        return limit;
    }

    public String getEndTime() {
        return endTime;
    }
}
