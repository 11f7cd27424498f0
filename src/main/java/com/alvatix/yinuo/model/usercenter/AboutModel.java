/*
 * Read-only holder for the 关于我们 data, filled by Gson: the WeChat account name and the service
 * phone, with getters and no setters.
 */
package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

/**
 * 关于我们
 */
public class AboutModel {

    /**
     * 微信公众号
     */
    @SerializedName("wxName")
    private String wxName;
    /**
     * 客服电话
     */
    @SerializedName("servicePhone")
    private String servicePhone;

    public String getWxName() {
        return wxName;
    }

    public String getServicePhone() {
        return servicePhone;
    }
}
