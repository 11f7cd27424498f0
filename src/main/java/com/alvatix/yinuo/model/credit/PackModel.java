package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 报告套餐包 (an item of GET fireeye/app/pack/list). It is Serializable because it travels inside
 * PayChooseModel in the "bean" extra.
 */
public class PackModel implements Serializable {

    @Expose(serialize = false, deserialize = false)
    private boolean checked;//是否选中

    /**
     * 套餐id. The payment screen adds a single-purchase item with id -1; only ids above 0 are sent
     * as packIds.
     */
    @SerializedName("id")
    private int id;
    /**
     * 次数, as text ("1" marks a single purchase).
     */
    @SerializedName("packCount")
    private String packCount;
    /**
     * 套餐价格, as text.
     */
    @SerializedName("packAmount")
    private String packAmount;
    /**
     * 原价 of the pack, as text; the discount is this minus packAmount.
     */
    @SerializedName("reportPackPrice")
    private String reportPackPrice;
    /**
     * 报告类型 of the pack, as text ("2", "3", ...).
     */
    @SerializedName("reportType")
    private String reportType;
    /**
     * 报告类型名称
     */
    @SerializedName("reportTypeStr")
    private String reportTypeStr;
    /**
     * True for the "更多优惠套餐" entry, which opens the package screen instead of being selected.
     */
    @SerializedName("more")
    private boolean more;
    /**
     * 是否可用补贴
     */
    @SerializedName("useWelfare")
    private boolean useWelfare;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackCount() {
        return packCount;
    }

    public void setPackCount(String packCount) {
        this.packCount = packCount;
    }

    public String getPackAmount() {
        return packAmount;
    }

    public void setPackAmount(String packAmount) {
        this.packAmount = packAmount;
    }

    public String getReportPackPrice() {
        return reportPackPrice;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReportTypeStr() {
        return reportTypeStr;
    }

    public boolean isMore() {
        return more;
    }

    public void setUseWelfare(boolean useWelfare) {
        this.useWelfare = useWelfare;
    }
}
