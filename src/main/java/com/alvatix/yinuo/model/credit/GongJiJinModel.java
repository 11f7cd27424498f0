/*
 * Holds the housing fund query result as Gson maps it from JSON: a header with update time, data
 * type, source name and description and a token, plus a data section. The data section carries one
 * user info block, a list of bill records and a loan bill list whose element type is left open.
 * Each field is bound to its JSON key by @SerializedName, so Java names can change freely but the
 * annotation strings must match the keys exactly. Every class here is plain state with getters and
 * setters and no logic.
 */
package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills fields by reflection and does not call the setters, so the getters and setters serve
 * only code that reads or builds instances by hand.
 */
@SuppressWarnings("unused")
public class GongJiJinModel {
    /**
     * Any key absent from the JSON leaves its field at the Java default: null for the strings,
     * lists and beans, and 0.0 for the two double ratios in the user info bean.
     */
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("dataType")
    private String dataType;
    /**
     * Null when the response has no data key, so callers must check it before reaching user info
     * or bill records.
     */
    @SerializedName("data")
    private DataBean data;
    @SerializedName("sourceDesc")
    private String sourceDesc;
    @SerializedName("token")
    private String token;
    @SerializedName("sourceName")
    private String sourceName;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Static, so Gson can create it without an enclosing GongJiJinModel instance; the same holds
     * for the two beans nested inside it.
     */
    public static class DataBean {
        @SerializedName("user_info")
        private UserInfoBean userInfo;
        @SerializedName("bill_record")
        private List<BillRecordBean> billRecord;
        /**
         * Declared with a wildcard element type, so Gson produces no typed beans here. JSON
         * objects become maps, numbers become Double and strings stay strings, so reading an
         * element needs casts.
         */
        @SerializedName("loan_bill")
        private List<?> loanBill;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public List<?> getLoanBill() {
            return loanBill;
        }

        public void setLoanBill(List<?> loanBill) {
            this.loanBill = loanBill;
        }

        /**
         * May be null when the key is missing and empty when the JSON array is empty; code walking
         * the list should handle both.
         */
        public List<BillRecordBean> getBillRecord() {
            return billRecord;
        }

        public void setBillRecord(List<BillRecordBean> billRecord) {
            this.billRecord = billRecord;
        }

        public static class UserInfoBean {
            @SerializedName("mobile")
            private String mobile;
            /**
             * Amounts, balances and dates in this bean are strings exactly as sent. Any sum or
             * comparison needs parsing first, and the caller must handle a blank or non-numeric
             * value.
             */
            @SerializedName("fund_amt")
            private String fundAmt;
            @SerializedName("id_card")
            private String idCard;
            @SerializedName("name")
            private String name;
            @SerializedName("last_fund_date")
            private String lastFundDate;
            @SerializedName("open_date")
            private String openDate;
            @SerializedName("open_bank_name")
            private String openBankName;
            /**
             * Unlike the other fields, the two deposit ratios are doubles. Gson accepts a JSON
             * number or a numeric string here, but a non-numeric string makes parsing of the whole
             * response fail.
             */
            @SerializedName("deposit_ratio_company")
            private double depositRatioCompany;
            @SerializedName("fund_num")
            private String fundNum;
            @SerializedName("company_code")
            private String companyCode;
            /**
             * fund_balance and balance are separate JSON keys read into separate fields; the code
             * does not relate one to the other.
             */
            @SerializedName("fund_balance")
            private String fundBalance;
            @SerializedName("company")
            private String company;
            @SerializedName("deposit_ratio_personal")
            private double depositRatioPersonal;
            @SerializedName("balance")
            private String balance;

            /**
             * Declared apart from the other fields but mapped the same way, under the key
             * housing_fund_status.
             */
            @SerializedName("housing_fund_status")
            private String housingFundStatus;

            public String getHousingFundStatus() {
                return housingFundStatus;
            }

            public void setHousingFundStatus(String housingFundStatus) {
                this.housingFundStatus = housingFundStatus;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getLastFundDate() {
                return lastFundDate;
            }

            public void setLastFundDate(String lastFundDate) {
                this.lastFundDate = lastFundDate;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getFundBalance() {
                return fundBalance;
            }

            public void setFundBalance(String fundBalance) {
                this.fundBalance = fundBalance;
            }

            public double getDepositRatioCompany() {
                return depositRatioCompany;
            }

            public void setDepositRatioCompany(double depositRatioCompany) {
                this.depositRatioCompany = depositRatioCompany;
            }

            public String getFundNum() {
                return fundNum;
            }

            public void setFundNum(String fundNum) {
                this.fundNum = fundNum;
            }

            public String getOpenDate() {
                return openDate;
            }

            public void setOpenDate(String openDate) {
                this.openDate = openDate;
            }

            public String getOpenBankName() {
                return openBankName;
            }

            public void setOpenBankName(String openBankName) {
                this.openBankName = openBankName;
            }

            public String getFundAmt() {
                return fundAmt;
            }

            public void setFundAmt(String fundAmt) {
                this.fundAmt = fundAmt;
            }

            public double getDepositRatioPersonal() {
                return depositRatioPersonal;
            }

            public void setDepositRatioPersonal(double depositRatioPersonal) {
                this.depositRatioPersonal = depositRatioPersonal;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One entry of the bill record list; each instance maps one JSON object from the
         * bill_record array.
         */
        public static class BillRecordBean {
            @SerializedName("balance")
            private String balance;
            @SerializedName("note")
            private String note;
            /**
             * trading_month and trading_date are kept as separate raw strings. Nothing here orders
             * or groups records by them, so any sorting is up to the caller.
             */
            @SerializedName("trading_month")
            private String tradingMonth;
            @SerializedName("transfer_amount")
            private String transferAmount;
            @SerializedName("status")
            private String status;
            @SerializedName("trading_amt")
            private String tradingAmt;
            /**
             * Like the rest of this bean, the insurance, pay base and payment keys are read as
             * strings, and a key missing from a record leaves its field null.
             */
            @SerializedName("insurance_type")
            private String insuranceType;
            @SerializedName("corporation_payment")
            private String corporationPayment;
            @SerializedName("pay_base")
            private String payBase;
            @SerializedName("personal_payment")
            private String personalPayment;
            @SerializedName("insurance_name")
            private String insuranceName;
            @SerializedName("trading_date")
            private String tradingDate;
            /**
             * company appears both here and in the user info bean; each is filled from its own
             * JSON object, and the two are not kept in step.
             */
            @SerializedName("company")
            private String company;

            public String getTradingMonth() {
                return tradingMonth;
            }

            public void setTradingMonth(String tradingMonth) {
                this.tradingMonth = tradingMonth;
            }

            public String getPayBase() {
                return payBase;
            }

            public void setPayBase(String payBase) {
                this.payBase = payBase;
            }

            public String getInsuranceType() {
                return insuranceType;
            }

            public void setInsuranceType(String insuranceType) {
                this.insuranceType = insuranceType;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCorporationPayment() {
                return corporationPayment;
            }

            public void setCorporationPayment(String corporationPayment) {
                this.corporationPayment = corporationPayment;
            }

            public String getInsuranceName() {
                return insuranceName;
            }

            public void setInsuranceName(String insuranceName) {
                this.insuranceName = insuranceName;
            }

            public String getPersonalPayment() {
                return personalPayment;
            }

            public void setPersonalPayment(String personalPayment) {
                this.personalPayment = personalPayment;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getTradingAmt() {
                return tradingAmt;
            }

            public void setTradingAmt(String tradingAmt) {
                this.tradingAmt = tradingAmt;
            }

            public String getTransferAmount() {
                return transferAmount;
            }

            public void setTransferAmount(String transferAmount) {
                this.transferAmount = transferAmount;
            }

            public String getTradingDate() {
                return tradingDate;
            }

            public void setTradingDate(String tradingDate) {
                this.tradingDate = tradingDate;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }
        }
    }
}
