/*
 * Decodes the new-user gift package with Gson into two independent lists, welfare coupon records
 * and nuo-dou records, each item a name with a value kept as text. Either list is null when its
 * key is absent from the response.
 */
package com.alvatix.yinuo.model.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新人专享 gift package (getUserActivityNewGift): welfare records, then nuo-dou records.
 */
public class NewUserGiftModel {
    @SerializedName("welfareRecord")
    private List<WelfareRecordBean> welfareRecord;
    @SerializedName("ndRecord")
    private List<NdRecordBean> ndRecord;

    /**
     * Returns the decoded list itself rather than a copy.
     */
    public List<WelfareRecordBean> getWelfareRecord() {
        return welfareRecord;
    }

    public void setWelfareRecord(List<WelfareRecordBean> welfareRecord) {
        this.welfareRecord = welfareRecord;
    }

    public List<NdRecordBean> getNdRecord() {
        return ndRecord;
    }

    public void setNdRecord(List<NdRecordBean> ndRecord) {
        this.ndRecord = ndRecord;
    }

    /**
     * 福利券 record.
     */
    public static class WelfareRecordBean {
        @SerializedName("name")
        private String name;
        /**
         * Coupon amount as text, not a number, so it is shown as sent and any arithmetic needs a
         * parse first.
         */
        @SerializedName("amount")
        private String amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /**
     * 诺豆 record.
     */
    public static class NdRecordBean {
        @SerializedName("name")
        private String name;
        /**
         * Bean count as text, the nuo-dou counterpart of the coupon amount.
         */
        @SerializedName("count")
        private String count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
