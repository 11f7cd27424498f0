package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 运营商报告 (the reportData of a carrier report): body.data holds six lists, shown in sections by
 * the detail screen. The row beans carry the columns their adapter reads.
 */
public class OperateMerchantModer {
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

        /**
         * The screen calls size() on every list, so each key is expected to be present.
         */
        public static class DataBean {
            /**
             * 近一月常用联系号码
             */
            @SerializedName("mnoOneMonthCommonlyConnectMobiles")
            private List<MnoOneMonthCommonlyConnectMobilesBean> mnoOneMonthCommonlyConnectMobiles;
            /**
             * 常用联系号码
             */
            @SerializedName("mnoCommonlyConnectMobiles")
            private List<MnoCommonlyConnectMobilesBean> mnoCommonlyConnectMobiles;
            /**
             * 常用通话地区
             */
            @SerializedName("mnoCommonlyConnectAreas")
            private List<MnoCommonlyConnectAreasBean> mnoCommonlyConnectAreas;
            /**
             * 联系人常用地区
             */
            @SerializedName("mnoContactsCommonlyConnectAreas")
            private List<MnoContactsCommonlyConnectAreasBean> mnoContactsCommonlyConnectAreas;
            /**
             * 时段使用情况
             */
            @SerializedName("mnoPeriodUsedInfosNew")
            private List<MnoPeriodUsedInfosNewBean> mnoPeriodUsedInfosNew;
            /**
             * 月度使用情况
             */
            @SerializedName("mnoMonthUsedInfos")
            private List<MnoMonthUsedInfosBean> mnoMonthUsedInfos;

            public List<MnoOneMonthCommonlyConnectMobilesBean> getMnoOneMonthCommonlyConnectMobiles() {
                return mnoOneMonthCommonlyConnectMobiles;
            }

            public List<MnoCommonlyConnectMobilesBean> getMnoCommonlyConnectMobiles() {
                return mnoCommonlyConnectMobiles;
            }

            public List<MnoCommonlyConnectAreasBean> getMnoCommonlyConnectAreas() {
                return mnoCommonlyConnectAreas;
            }

            public List<MnoContactsCommonlyConnectAreasBean> getMnoContactsCommonlyConnectAreas() {
                return mnoContactsCommonlyConnectAreas;
            }

            public List<MnoPeriodUsedInfosNewBean> getMnoPeriodUsedInfosNew() {
                return mnoPeriodUsedInfosNew;
            }

            public List<MnoMonthUsedInfosBean> getMnoMonthUsedInfos() {
                return mnoMonthUsedInfos;
            }

            public static class MnoOneMonthCommonlyConnectMobilesBean {
            }

            public static class MnoCommonlyConnectMobilesBean {
            }

            public static class MnoCommonlyConnectAreasBean {
            }

            public static class MnoContactsCommonlyConnectAreasBean {
            }

            public static class MnoPeriodUsedInfosNewBean {
            }

            public static class MnoMonthUsedInfosBean {
            }
        }
    }
}
