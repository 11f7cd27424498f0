package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

/**
 * 公积金图形验证码 (data of GET fireeye/user/bqs/gjj/captcha): the picture as base64 PNG.
 */
public class AccumulationFoudCodeModel {
    @SerializedName("imageStr")
    private String imageStr;

    public String getImageStr() {
        return imageStr;
    }
}
