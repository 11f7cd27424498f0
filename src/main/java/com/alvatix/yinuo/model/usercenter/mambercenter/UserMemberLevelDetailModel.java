/*
 * Gson fills this straight from the response body: one object under "data" with the benefit's name
 * and its content text.
 */
package com.alvatix.yinuo.model.usercenter.mambercenter;

import com.google.gson.annotations.SerializedName;

/**
 * 会员权益详情 of one benefit (userPlatform/services/rightContent/getSingleInfo?id=). The whole response
 * body, without the fireeye envelope.
 */
public class UserMemberLevelDetailModel {

    @SerializedName("data")
    private DataBean data;

    /**
     * Null when the body has no "data", so check it before reading the name or the content.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("rightName")
        private String rightName;
        @SerializedName("content")
        private String content;

        public String getRightName() {
            return rightName;
        }

        public String getContent() {
            return content;
        }
    }
}
