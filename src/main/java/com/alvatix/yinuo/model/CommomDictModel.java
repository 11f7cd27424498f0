package com.alvatix.yinuo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dictionary item from fireeye/common/dict (loan periods, education, marriage, relationship,
 * work type...). The same endpoint is also read as loanproduct.CommonDictModel.
 */
public class CommomDictModel {
    /**
     * Local selection flag of the option lists; not part of the server data.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean check;
    @SerializedName("itemName")
    private String itemName;
    /**
     * Code sent back to the server for the chosen item, e.g. joined by commas in
     * LoanFragment.getLoanDeadline().
     */
    @SerializedName("itemValue")
    private String itemValue;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
