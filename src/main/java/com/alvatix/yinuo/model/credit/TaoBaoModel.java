/*
 * Gson maps a Taobao shopping report into classes nested as body, then data, with two row lists:
 * shipping addresses and consumption records. The address bean here is the parent of
 * JingDongModel's address row, while the consumption row extends JingDongModel's monthly cost
 * bean. The two report classes therefore depend on each other in both directions.
 */
package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 淘宝报告 (the reportData of a Taobao report): body.data holds the addresses and the spending.
 */
public class TaoBaoModel {
    /**
     * This is null when the JSON has no "body". Callers step down through body, data and each list
     * with a null check at every level.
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
             * 常用收货地址
             */
            @SerializedName("commonlyUsedAddresss")
            private List<CommonlyUsedAddresssBean> commonlyUsedAddresss;
            /**
             * 消费记录
             */
            @SerializedName("petitionerConsumptionInfo")
            private List<PetitionerConsumptionInfoBean> petitionerConsumptionInfo;

            public List<CommonlyUsedAddresssBean> getCommonlyUsedAddresss() {
                return commonlyUsedAddresss;
            }

            /**
             * These rows carry month, costCount and costMoney, the keys inherited from
             * JdMonthCostInfosBean, not keys of their own.
             */
            public List<PetitionerConsumptionInfoBean> getPetitionerConsumptionInfo() {
                return petitionerConsumptionInfo;
            }

            /**
             * 常用收货地址的一行. Its columns are read by the address adapter.
             */
            public static class CommonlyUsedAddresssBean {
                /**
                 * 收货人
                 */
                @SerializedName("receiver")
                private String receiver;

                /**
                 * 收货地址
                 */
                @SerializedName("address")
                private String address;

                /**
                 * 使用次数
                 */
                @SerializedName("useCount")
                private String useCount;

                /**
                 * These fields are also read from JD reports through the subclass in
                 * JingDongModel, so renaming a key here affects both reports.
                 */
                public String getReceiver() {
                    return receiver;
                }

                public String getAddress() {
                    return address;
                }

                /**
                 * useCount stays as text, so a JSON 8 gives "8".
                 */
                public String getUseCount() {
                    return useCount;
                }
            }

            /**
             * 消费记录的一行. Its columns are read by the consumption adapter.
             */
            public static class PetitionerConsumptionInfoBean extends JingDongModel.BodyBean.DataBean.JdMonthCostInfosBean {
            }
        }
    }
}
