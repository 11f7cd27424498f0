/*
 * Gson maps a carrier usage report into classes nested as body, then data, with six lists under
 * data. The row beans take three shapes: contact numbers (mobile, area, count, time), call areas
 * (area, count, time), and usage slices (a period or a month with call and SMS counts). Two of the
 * list types only extend another bean, so the one-month and overall number lists read the same
 * keys, and so do the two area lists.
 */
package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 运营商报告 (the reportData of a carrier report): body.data holds six lists, shown in sections by
 * the detail screen. The row beans carry the columns their adapter reads.
 */
public class OperateMerchantModer {
    /**
     * This is null if the JSON lacks "body", and then getData() cannot be reached.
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

            /**
             * Each getter returns the list Gson built, or null when its key is absent. An empty
             * JSON array gives an empty list, not null.
             */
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

            /**
             * This is read from the key mnoPeriodUsedInfosNew, so a response that uses any other
             * key name leaves it null.
             */
            public List<MnoPeriodUsedInfosNewBean> getMnoPeriodUsedInfosNew() {
                return mnoPeriodUsedInfosNew;
            }

            public List<MnoMonthUsedInfosBean> getMnoMonthUsedInfos() {
                return mnoMonthUsedInfos;
            }

            /**
             * This is the base row for both number lists. Fields added here are inherited by
             * MnoCommonlyConnectMobilesBean and are read from both JSON lists.
             */
            public static class MnoOneMonthCommonlyConnectMobilesBean {
                /**
                 * 号码
                 */
                @SerializedName("mobile")
                private String mobile;

                /**
                 * 归属地
                 */
                @SerializedName("belongArea")
                private String belongArea;

                /**
                 * 通话次数
                 */
                @SerializedName("connectCount")
                private String connectCount;

                /**
                 * 通话时长（分钟）
                 */
                @SerializedName("connectTime")
                private String connectTime;

                public String getMobile() {
                    return mobile;
                }

                public String getBelongArea() {
                    return belongArea;
                }

                /**
                 * Counts and durations are text, so a JSON 37 arrives as "37" and 12.5 arrives as
                 * "12.5". Summing them needs parsing first.
                 */
                public String getConnectCount() {
                    return connectCount;
                }

                public String getConnectTime() {
                    return connectTime;
                }
            }

            /**
             * This class adds no fields, so Gson fills it through the inherited mobile,
             * belongArea, connectCount and connectTime mappings. Declaring any of those keys again
             * here would make Gson reject the class for duplicate field names.
             */
            public static class MnoCommonlyConnectMobilesBean extends MnoOneMonthCommonlyConnectMobilesBean {
            }

            /**
             * This area row has no number or home region. The same keys are read for the contacts'
             * areas through the subclass below.
             */
            public static class MnoCommonlyConnectAreasBean {
                /**
                 * 地区
                 */
                @SerializedName("area")
                private String area;

                /**
                 * 通话次数
                 */
                @SerializedName("connectCount")
                private String connectCount;

                /**
                 * 通话时长（分钟）
                 */
                @SerializedName("connectTime")
                private String connectTime;

                public String getArea() {
                    return area;
                }

                public String getConnectCount() {
                    return connectCount;
                }

                public String getConnectTime() {
                    return connectTime;
                }
            }

            /**
             * This empty subclass gives the contacts list its own element type while it shares
             * area, connectCount and connectTime with MnoCommonlyConnectAreasBean.
             */
            public static class MnoContactsCommonlyConnectAreasBean extends MnoCommonlyConnectAreasBean {
            }

            /**
             * It has the same call and SMS columns as MnoMonthUsedInfosBean but is keyed by
             * period. The two are separate classes, so a change to one does not reach the other.
             */
            public static class MnoPeriodUsedInfosNewBean {
                /**
                 * 时段
                 */
                @SerializedName("period")
                private String period;

                /**
                 * 通话次数
                 */
                @SerializedName("callCount")
                private String callCount;

                /**
                 * 通话时长（分钟）
                 */
                @SerializedName("callTime")
                private String callTime;

                /**
                 * 短信条数
                 */
                @SerializedName("smsCount")
                private String smsCount;

                /**
                 * The period label is kept as sent; nothing here parses or sorts it.
                 */
                public String getPeriod() {
                    return period;
                }

                public String getCallCount() {
                    return callCount;
                }

                public String getCallTime() {
                    return callTime;
                }

                public String getSmsCount() {
                    return smsCount;
                }
            }

            /**
             * Each row is one month of usage, and the list follows the JSON array order, so months
             * come in the order the server sent them.
             */
            public static class MnoMonthUsedInfosBean {
                /**
                 * 月份
                 */
                @SerializedName("month")
                private String month;

                /**
                 * 通话次数
                 */
                @SerializedName("callCount")
                private String callCount;

                /**
                 * 通话时长（分钟）
                 */
                @SerializedName("callTime")
                private String callTime;

                /**
                 * 短信条数
                 */
                @SerializedName("smsCount")
                private String smsCount;

                public String getMonth() {
                    return month;
                }

                /**
                 * callCount and smsCount are separate counters: a month with 40 calls and 5 texts
                 * reads as "40" and "5", not as a combined total.
                 */
                public String getCallCount() {
                    return callCount;
                }

                public String getCallTime() {
                    return callTime;
                }

                public String getSmsCount() {
                    return smsCount;
                }
            }
        }
    }
}
