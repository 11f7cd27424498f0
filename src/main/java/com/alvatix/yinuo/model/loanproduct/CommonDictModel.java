package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.SerializedName;

/**
 * 字典项 of GET fireeye/common/dict (the loan period choices). Same JSON as
 * com.alvatix.yinuo.model.CommomDictModel, without its selection state.
 */
public class CommonDictModel {
    /**
     * 显示名称
     */
    @SerializedName("itemName")
    private String itemName;
    /**
     * 字典值, the code sent back to the server.
     */
    @SerializedName("itemValue")
    private String itemValue;

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }
}
