package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

/**
 * 公积金报告详情. Callers only name the deposit row type nested under body.data, so the outer
 * beans declare no members.
 */
public class AccumulationFundDetailModel {

    public static class BodyBean {

        public static class DataBean {

            /**
             * 缴存明细的一行. All values are kept as the text the server sends.
             */
            public static class HfundDepositDetailsBean {
                /**
                 * 日期
                 */
                @SerializedName("date")
                private String date;
                /**
                 * 金额
                 */
                @SerializedName("amount")
                private String amount;
                /**
                 * 余额
                 */
                @SerializedName("balance")
                private String balance;
                /**
                 * 备注
                 */
                @SerializedName("memo")
                private String memo;

                public String getDate() {
                    return date;
                }

                public String getAmount() {
                    return amount;
                }

                public String getBalance() {
                    return balance;
                }

                public String getMemo() {
                    return memo;
                }
            }
        }
    }
}
