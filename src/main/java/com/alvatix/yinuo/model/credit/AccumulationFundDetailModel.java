/*
 * Gson maps the housing-fund deposit report into these classes, with one static class for each
 * JSON level: body, then data, then hfundDepositDetails. A caller reaches the rows through
 * getBody().getData().getHfundDepositDetails(). Any level whose key is absent comes back null, so
 * each step needs a check before the next.
 */
package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公积金报告详情 (data of GET fireeye/user/bqs/gjj/report): the deposits under body.data.
 */
public class AccumulationFundDetailModel {

    @SerializedName("body")
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        @SerializedName("data")
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * 缴存明细
             */
            @SerializedName("hfundDepositDetails")
            private List<HfundDepositDetailsBean> hfundDepositDetails;

            /**
             * This is null if the key is missing and an empty list if the JSON array is []. The
             * list keeps the rows in the order of the JSON array.
             */
            public List<HfundDepositDetailsBean> getHfundDepositDetails() {
                return hfundDepositDetails;
            }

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

                /**
                 * The values are Strings, so a JSON number such as 1234.50 is kept as the text
                 * "1234.50" with no rounding, and any arithmetic needs a parse first.
                 */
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
