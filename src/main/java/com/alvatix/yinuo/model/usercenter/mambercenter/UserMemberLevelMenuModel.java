package com.alvatix.yinuo.model.usercenter.mambercenter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员权益菜单 of one level (userPlatform/services/rightContent/getMenu). The whole response body,
 * without the fireeye envelope.
 */
public class UserMemberLevelMenuModel {

    /**
     * An ArrayList because it travels whole as the "list" extra of the level detail screen.
     */
    @SerializedName("data")
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One benefit. Serializable: it travels in the "list" extra.
     */
    public static class DataBean implements Serializable {
        /**
         * 权益类型; the member centre's three benefit rows open types 1, 3 and 4.
         */
        @SerializedName("rightType")
        private int rightType;
        /**
         * Used to load the benefit's text (getSingleInfo).
         */
        @SerializedName("id")
        private int id;
        @SerializedName("rightName")
        private String rightName;

        public int getId() {
            return id;
        }

        public String getRightName() {
            return rightName;
        }

        public int getRightType() {
            return rightType;
        }
    }
}
