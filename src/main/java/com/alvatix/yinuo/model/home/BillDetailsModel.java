/*
 * Holds a counted list response as parsed by Gson: a billCount total and a list of ListBean
 * entries, each with two fractional amounts, raw time strings, a status string and integer ids.
 * Gson fills the fields directly by reflection through the @SerializedName keys, so the plain
 * accessors matter only to calling code. Neither class implements Serializable.
 */
package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillDetailsModel {

    /**
     * billCount is read from its own key and is not derived from list.size(), so the two can
     * differ if the server sends them that way.
     */
    @SerializedName("billCount")
    private int billCount;
    @SerializedName("list")
    private List<ListBean> list;

    public int getBillCount() {
        return billCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Amounts are doubles, so values such as 120.5 parse. ids, remindId and billsort must be whole
     * numbers, and absent keys leave 0 or null.
     */
    public static class ListBean {

        @SerializedName("monthlyAmount")
        private double monthlyAmount;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("monthlyInterest")
        private double monthlyInterest;
        @SerializedName("id")
        private int id;
        /**
         * The JSON key is the lowercase billsort, so this annotation keeps parsing working if the
         * field is ever renamed.
         */
        @SerializedName("billsort")
        private int billsort;
        @SerializedName("remindTime")
        private String remindTime;
        /**
         * Times stay as the raw strings sent by the server; no date parsing happens here, so any
         * format handling belongs to the caller.
         */
        @SerializedName("repaymentTime")
        private String repaymentTime;
        @SerializedName("remindId")
        private int remindId;
        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getRemindId() {
            return remindId;
        }

        public void setRemindId(int remindId) {
            this.remindId = remindId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getMonthlyAmount() {
            return monthlyAmount;
        }

        public void setMonthlyAmount(double monthlyAmount) {
            this.monthlyAmount = monthlyAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getMonthlyInterest() {
            return monthlyInterest;
        }

        public void setMonthlyInterest(double monthlyInterest) {
            this.monthlyInterest = monthlyInterest;
        }

        public int getBillsort() {
            return billsort;
        }

        public void setBillsort(int billsort) {
            this.billsort = billsort;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(String remindTime) {
            this.remindTime = remindTime;
        }

        public String getRepaymentTime() {
            return repaymentTime;
        }

        public void setRepaymentTime(String repaymentTime) {
            this.repaymentTime = repaymentTime;
        }
    }
}
