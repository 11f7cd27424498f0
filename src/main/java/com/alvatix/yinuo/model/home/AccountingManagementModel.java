/*
 * Holds one paged list response as parsed by Gson: two integer totals, a PageBean with paging
 * data, and a list of ListBean records, each a flat set of scalar fields. Gson reads and writes
 * the annotated fields directly by reflection, so the getters and setters serve only calling code,
 * and any check added to them would not run during parsing. The outer class and ListBean both
 * implement Serializable, so a parsed model or a single record can go through Java serialization,
 * provided the PageBean it holds is serializable too.
 */
package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;
import com.alvatix.yinuo.model.usercenter.PageBean;

import java.io.Serializable;
import java.util.List;

public class AccountingManagementModel implements Serializable{

    /**
     * A missing key leaves both totals at 0. A value with a fractional part, such as 12.5, makes
     * Gson's int parsing fail, so the server must send whole numbers here.
     */
    @SerializedName("keepAccount")
    private int keepAccount;
    @SerializedName("keepAmount")
    private int keepAmount;
    @SerializedName("page")
    private PageBean page;
    /**
     * Stays null, not empty, when the response has no list key, so callers that iterate it need a
     * null check.
     */
    @SerializedName("list")
    private List<ListBean> list;

    public int getKeepAccount() {
        return keepAccount;
    }

    public void setKeepAccount(int keepAccount) {
        this.keepAccount = keepAccount;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public int getKeepAmount() {
        return keepAmount;
    }

    public void setKeepAmount(int keepAmount) {
        this.keepAmount = keepAmount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record of the list. Each JSON key maps to the field of the same name below, and a key
     * absent from the record leaves its field at 0 or null.
     */
    public static class ListBean implements Serializable{

        @SerializedName("startTime")
        private String startTime;
        @SerializedName("repaymentTypeId")
        private String repaymentTypeId;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("userId")
        private String userId;
        @SerializedName("debtor")
        private String debtor;
        /**
         * period is an int while periodUnit is a String, so the count and its unit arrive and are
         * read separately; nothing in this class combines them.
         */
        @SerializedName("period")
        private int period;
        /**
         * apr is the only fractional field in the record; loanAmount below is an int and fails to
         * parse a value like 1000.5.
         */
        @SerializedName("apr")
        private double apr;
        @SerializedName("loanAmount")
        private int loanAmount;//贷款金额
        @SerializedName("remark")
        private String remark;
        @SerializedName("remindDay")
        private String remindDay;
        @SerializedName("debtorMobile")
        private String debtorMobile;
        @SerializedName("loanType")
        private String loanType;
        /**
         * id is an int, unlike the String userId and repaymentTypeId; a quoted number such as "42"
         * still parses, because Gson's int reading accepts numeric strings.
         */
        @SerializedName("id")
        private int id;
        /**
         * These three fields are typed Object, so Gson keeps whatever JSON shape arrives: a string
         * stays a String, a number becomes a Double by default, an object or array becomes a map
         * or list, and null stays null. Callers must check the runtime type before casting.
         */
        @SerializedName("credentialImage")
        private Object credentialImage;
        @SerializedName("isFinished")
        private Object isFinished;
        @SerializedName("surplusCount")
        private int surplusCount;
        @SerializedName("serialName")
        private String serialName;
        @SerializedName("moveUpDay")
        private Object moveUpDay;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("periodUnit")
        private String periodUnit;
        @SerializedName("lender")//放款人
        private String lender;

        /**
         * The accessors only read and write their fields with no conversion, so a String such as
         * startTime comes back exactly as the server sent it.
         */
        public String getLender() {
            return lender;
        }

        public void setLender(String lender) {
            this.lender = lender;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDebtor() {
            return debtor;
        }

        public void setDebtor(String debtor) {
            this.debtor = debtor;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public double getApr() {
            return apr;
        }

        public void setApr(double apr) {
            this.apr = apr;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemindDay() {
            return remindDay;
        }

        public void setRemindDay(String remindDay) {
            this.remindDay = remindDay;
        }

        public Object getCredentialImage() {
            return credentialImage;
        }

        public void setCredentialImage(Object credentialImage) {
            this.credentialImage = credentialImage;
        }

        public String getLoanType() {
            return loanType;
        }

        public void setLoanType(String loanType) {
            this.loanType = loanType;
        }

        public String getDebtorMobile() {
            return debtorMobile;
        }

        public void setDebtorMobile(String debtorMobile) {
            this.debtorMobile = debtorMobile;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }

        public String getSerialName() {
            return serialName;
        }

        public void setSerialName(String serialName) {
            this.serialName = serialName;
        }

        public Object getMoveUpDay() {
            return moveUpDay;
        }

        public void setMoveUpDay(Object moveUpDay) {
            this.moveUpDay = moveUpDay;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPeriodUnit() {
            return periodUnit;
        }

        public void setPeriodUnit(String periodUnit) {
            this.periodUnit = periodUnit;
        }

        public String getRepaymentTypeId() {
            return repaymentTypeId;
        }

        public void setRepaymentTypeId(String repaymentTypeId) {
            this.repaymentTypeId = repaymentTypeId;
        }

        public Object getIsFinished() {
            return isFinished;
        }

        public void setIsFinished(Object isFinished) {
            this.isFinished = isFinished;
        }

        public int getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(int loanAmount) {
            this.loanAmount = loanAmount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
