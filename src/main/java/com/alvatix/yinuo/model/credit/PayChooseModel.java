package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The chosen packages and their total, handed to the next payment screen under "bean". It is
 * Serializable, so each PackModel in the list is written along with it.
 */
public class PayChooseModel implements Serializable {
    /**
     * 报告类型, as text.
     */
    @SerializedName("reportType")
    private String reportType;
    @SerializedName("queryTypes")
    private String queryTypes;
    /**
     * 应付金额, as formatted text.
     */
    @SerializedName("currentMoney")
    private String currentMoney;
    @SerializedName("list")
    private ArrayList<PackModel> list;

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setQueryTypes(String queryTypes) {
        this.queryTypes = queryTypes;
    }

    public void setCurrentMoney(String currentMoney) {
        this.currentMoney = currentMoney;
    }

    public ArrayList<PackModel> getList() {
        return list;
    }

    public void setList(ArrayList<PackModel> list) {
        this.list = list;
    }
}
