package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.SerializedName;

/**
 * 系统配置项 (an item of GET fireeye/sys/item/list?code=...)
 */
public class SysModel {
    /**
     * 配置值; for sys_credit_card_status, 1 hides the credit pages in the listed channels.
     */
    @SerializedName("itemValue")
    private int itemValue;
    /**
     * For sys_credit_card_status, a comma-separated list of channels.
     */
    @SerializedName("remark")
    private String remark;

    public int getItemValue() {
        return itemValue;
    }

    public String getRemark() {
        return remark;
    }
}
