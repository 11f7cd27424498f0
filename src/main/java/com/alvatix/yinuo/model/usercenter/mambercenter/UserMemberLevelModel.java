package com.alvatix.yinuo.model.usercenter.mambercenter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 会员等级列表 (userPlatform/services/memberLevelSetting/getLevelList, platformCode
 * "ynxy_001"). The whole response body, without the fireeye envelope.
 */
public class UserMemberLevelModel {

    @SerializedName("data")
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One level and the growth (诺豆 earned) it needs.
     */
    public static class DataBean {
        @SerializedName("level")
        private int level;
        @SerializedName("levelName")
        private String levelName;
        @SerializedName("growth")
        private int growth;

        public int getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getGrowth() {
            return growth;
        }
    }
}
