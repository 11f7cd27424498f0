/*
 * Holds one enterprise's registration record as Gson decodes it from the detail response: each
 * JSON key named in a @SerializedName maps onto one private field, and a key missing from the JSON
 * leaves its field null. Every scalar value, dates and capital included, stays as the text the
 * server sent, so nothing here parses or formats it. The people and shareholder lists use the two
 * nested bean types below.
 */
package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Enterprise detail (fireeye/user/enterprise/detail).
 */
public class CompanyInformation {
    @SerializedName("legalPerson")
    private String legalPerson;
    /**
     * Kept as text rather than a number, so an amount with units or currency words passes through
     * unchanged; any arithmetic needs a parse first.
     */
    @SerializedName("registeredCapital")
    private String registeredCapital;
    /**
     * Registration date as raw server text; no date type or format is applied here.
     */
    @SerializedName("registeredTime")
    private String registeredTime;
    @SerializedName("operatingState")
    private String operatingState;
    @SerializedName("registeredNo")
    private String registeredNo;
    @SerializedName("organizationCode")
    private String organizationCode;
    @SerializedName("operationPeriod")
    private String operationPeriod;
    @SerializedName("creditCode")
    private String creditCode;
    @SerializedName("enterpriseType")
    private String enterpriseType;
    @SerializedName("industry")
    private String industry;
    @SerializedName("approvalDate")
    private String approvalDate;
    @SerializedName("registeredOrgan")
    private String registeredOrgan;
    @SerializedName("registeredAddress")
    private String registeredAddress;
    /**
     * Business scope, possibly a long paragraph, stored as one string.
     */
    @SerializedName("managementScope")
    private String managementScope;
    /**
     * 主要人员; must not be null, the detail screen adds it without a check.
     */
    @SerializedName("mainPerson")
    private List<MainPersonBean> mainPerson;
    /**
     * 股东; must not be null, the detail screen adds it without a check.
     */
    @SerializedName("stockholder")
    private List<StockholderBean> stockholder;

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getRegisteredTime() {
        return registeredTime;
    }

    public void setRegisteredTime(String registeredTime) {
        this.registeredTime = registeredTime;
    }

    public String getOperatingState() {
        return operatingState;
    }

    public void setOperatingState(String operatingState) {
        this.operatingState = operatingState;
    }

    public String getRegisteredNo() {
        return registeredNo;
    }

    public void setRegisteredNo(String registeredNo) {
        this.registeredNo = registeredNo;
    }

    /**
     * organizationCode has a getter but no setter; Gson writes the field directly through
     * reflection, so decoding still fills it.
     */
    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getOperationPeriod() {
        return operationPeriod;
    }

    public void setOperationPeriod(String operationPeriod) {
        this.operationPeriod = operationPeriod;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    public String getRegisteredOrgan() {
        return registeredOrgan;
    }

    public void setRegisteredOrgan(String registeredOrgan) {
        this.registeredOrgan = registeredOrgan;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public String getManagementScope() {
        return managementScope;
    }

    public void setManagementScope(String managementScope) {
        this.managementScope = managementScope;
    }

    /**
     * Returns the decoded list itself, not a copy, so changes made through it alter this object.
     */
    public List<MainPersonBean> getMainPerson() {
        return mainPerson;
    }

    public void setMainPerson(List<MainPersonBean> mainPerson) {
        this.mainPerson = mainPerson;
    }

    /**
     * Like mainPerson, this is the live list, null when the key is absent.
     */
    public List<StockholderBean> getStockholder() {
        return stockholder;
    }

    public void setStockholder(List<StockholderBean> stockholder) {
        this.stockholder = stockholder;
    }

    /**
     * 主要人员
     */
    public static class MainPersonBean {
        /**
         * Name and position of one key person; either stays null when the JSON omits it.
         */
        @SerializedName("name")
        private String name;
        @SerializedName("position")
        private String position;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * 股东
     */
    public static class StockholderBean {
        /**
         * Only the shareholder name is decoded; Gson ignores any other keys in each shareholder
         * object.
         */
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
