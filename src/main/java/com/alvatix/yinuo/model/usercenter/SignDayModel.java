package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 签到信息: the days of the sign-in cycle and how many days in a row are signed.
 */
public class SignDayModel {

    /**
     * The days of the cycle in order, as SignDayView shows them.
     */
    @SerializedName("signDays")
    private List<SignDaysBean> signDays;
    /**
     * 连续签到天数
     */
    @SerializedName("signDayCount")
    private int signDayCount;

    public List<SignDaysBean> getSignDays() {
        return signDays;
    }

    public int getSignDayCount() {
        return signDayCount;
    }

    /**
     * One day of the cycle.
     */
    public static class SignDaysBean {
        /**
         * 诺豆 given for signing on this day.
         */
        @SerializedName("amount")
        private int amount;
        /**
         * 当天是否已签到
         */
        @SerializedName("isSign")
        private boolean isSign;
        /**
         * 是否今天
         */
        @SerializedName("isToday")
        private boolean isToday;

        public int getAmount() {
            return amount;
        }

        public boolean isSign() {
            return isSign;
        }

        public boolean isToday() {
            return isToday;
        }
    }
}
