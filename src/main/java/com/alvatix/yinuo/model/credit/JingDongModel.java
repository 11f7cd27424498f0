/*
 * Gson maps a JD shopping report into static classes nested as body, then data. The data level
 * holds four parts: an untyped consumption list, address rows that reuse TaoBaoModel's address
 * bean, monthly cost rows, and a finance block where each figure is wrapped in a one-field
 * AmountBean. JdMonthCostInfosBean is also the parent of TaoBaoModel's consumption row, so the two
 * reports share its keys.
 */
package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 京东报告 (the reportData of a JD report): body.data holds the addresses, the monthly spending
 * and the finance summary.
 */
public class JingDongModel {
    /**
     * This is null when the response has no "body" object, and the result of getData() then needs
     * a check as well.
     */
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
             * Only checked for null by the detail screen, so its items stay untyped: JSON objects
             * arrive as maps.
             */
            @SerializedName("petitionerConsumptionInfo")
            private List<?> petitionerConsumptionInfo;
            /**
             * 常用收货地址
             */
            @SerializedName("commonlyUsedAddresss")
            private List<CommonlyUsedAddresssBean> commonlyUsedAddresss;
            /**
             * 月度消费
             */
            @SerializedName("jdMonthCostInfos")
            private List<JdMonthCostInfosBean> jdMonthCostInfos;
            /**
             * 金融资产
             */
            @SerializedName("financeData")
            private FinanceDataBean financeData;

            /**
             * The element type is not known at compile time, so a caller must cast each item.
             * Reading the items as typed beans would need an element class declared here.
             */
            public List<?> getPetitionerConsumptionInfo() {
                return petitionerConsumptionInfo;
            }

            public List<CommonlyUsedAddresssBean> getCommonlyUsedAddresss() {
                return commonlyUsedAddresss;
            }

            public List<JdMonthCostInfosBean> getJdMonthCostInfos() {
                return jdMonthCostInfos;
            }

            public FinanceDataBean getFinanceData() {
                return financeData;
            }

            /**
             * 常用收货地址的一行: the same columns as a Taobao report's.
             */
            public static class CommonlyUsedAddresssBean extends TaoBaoModel.BodyBean.DataBean.CommonlyUsedAddresssBean {
            }

            /**
             * 一个月的消费: month, number of purchases and amount, kept as text.
             */
            public static class JdMonthCostInfosBean {
                /**
                 * Changing these keys or fields also changes how TaoBaoModel's consumption rows
                 * are parsed, because that bean extends this one and inherits the three mappings.
                 */
                @SerializedName("month")
                private String month;
                /**
                 * The count and the money are Strings: a JSON 12 becomes "12" and 356.80 becomes
                 * "356.80", with the digits kept as sent.
                 */
                @SerializedName("costCount")
                private String costCount;
                @SerializedName("costMoney")
                private String costMoney;

                public String getMonth() {
                    return month;
                }

                public String getCostCount() {
                    return costCount;
                }

                public String getCostMoney() {
                    return costMoney;
                }
            }

            /**
             * 白条与资产. Each entry is an object whose "amount" is shown as is.
             */
            public static class FinanceDataBean {
                /**
                 * 白条总额
                 */
                @SerializedName("baitiaoTotalAmount")
                private AmountBean baitiaoTotalAmount;
                /**
                 * 白条可用额度
                 */
                @SerializedName("baitiaoAvaAmount")
                private AmountBean baitiaoAvaAmount;
                /**
                 * 总资产
                 */
                @SerializedName("totalAssets")
                private AmountBean totalAssets;
                /**
                 * 基金资产
                 */
                @SerializedName("fundAssets")
                private AmountBean fundAssets;
                /**
                 * 小金库资产
                 */
                @SerializedName("vaultAssets")
                private AmountBean vaultAssets;
                /**
                 * 钱包余额
                 */
                @SerializedName("walletAmount")
                private AmountBean walletAmount;

                /**
                 * Each getter returns the wrapper, not the text. The caller must call getAmount()
                 * on a non-null result, and a missing key yields null here.
                 */
                public AmountBean getBaitiaoTotalAmount() {
                    return baitiaoTotalAmount;
                }

                public AmountBean getBaitiaoAvaAmount() {
                    return baitiaoAvaAmount;
                }

                public AmountBean getTotalAssets() {
                    return totalAssets;
                }

                public AmountBean getFundAssets() {
                    return fundAssets;
                }

                public AmountBean getVaultAssets() {
                    return vaultAssets;
                }

                public AmountBean getWalletAmount() {
                    return walletAmount;
                }
            }

            /**
             * This one wrapper is shared by all six finance figures. Each JSON value is an object
             * like {"amount": "5000.00"}, and only its amount key is mapped.
             */
            public static class AmountBean {
                @SerializedName("amount")
                private String amount;

                /**
                 * This returns null if a figure's JSON object has no amount key, even though the
                 * wrapper itself exists.
                 */
                public String getAmount() {
                    return amount;
                }
            }
        }
    }
}
