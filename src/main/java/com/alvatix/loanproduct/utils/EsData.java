/*
 * Holds one estimated-limit entry: an item type, an amount kept as text, a status code, an
 * optional report id and a new-tag value. The two shorter constructors pass null for the report id
 * and 0 for the new-tag value, and only the status can change after construction.
 */
package com.alvatix.loanproduct.utils;

import com.alvatix.loanproduct.view.EstimatedLimitItemView;

public class EsData {

    EstimatedLimitItemView.Type type;
    String money;
    int statusType;
    String reportId;
    int showNewTag;

    public EsData(EstimatedLimitItemView.Type type, String money, int statusType) {
        this(type, money, statusType, null, 0);
    }

    public EsData(EstimatedLimitItemView.Type type, String money, int statusType, String reportId) {
        this(type, money, statusType, reportId, 0);
    }

    /**
     * The fields are package-private, so other classes in this package can read them directly
     * without the getters.
     */
    public EsData(EstimatedLimitItemView.Type type, String money, int statusType, String reportId,
                  int showNewTag) {
        this.type = type;
        this.money = money;
        this.statusType = statusType;
        this.reportId = reportId;
        this.showNewTag = showNewTag;
    }

    public EstimatedLimitItemView.Type getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public String getReportId() {
        return reportId;
    }

    public int getShowNewTag() {
        return showNewTag;
    }
}
