package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公积金登录方式 (data of GET fireeye/user/bqs/gjj/login/type): the ways the city's site takes a
 * login, and the reqId of the login session.
 */
public class AccumulationFundLoginModel {
    @SerializedName("reqId")
    private String reqId;
    @SerializedName("loginTypes")
    private List<LoginTypeBean> loginTypes;

    public String getReqId() {
        return reqId;
    }

    public List<LoginTypeBean> getLoginTypes() {
        return loginTypes;
    }

    public static class LoginTypeBean {
        /**
         * 登录方式编码, sent back with the login
         */
        @SerializedName("loginType")
        private String loginType;
        /**
         * 登录方式名称, e.g. 身份证号登录
         */
        @SerializedName("name")
        private String name;
        /**
         * 是否需要图形验证码
         */
        @SerializedName("needCaptcha")
        private boolean needCaptcha;

        public String getLoginType() {
            return loginType;
        }

        public String getName() {
            return name;
        }

        public boolean isNeedCaptcha() {
            return needCaptcha;
        }
    }
}
