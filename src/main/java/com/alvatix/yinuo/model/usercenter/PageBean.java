package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging part of a list response. Serializable because Serializable models such as
 * LoanProductModel hold one.
 */
public class PageBean implements Serializable {

    /**
     * The page this response holds, counted from 1; some screens also treat 0 as the first page.
     */
    @SerializedName("currentPage")
    private int currentPage;
    @SerializedName("totalPage")
    private int totalPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
