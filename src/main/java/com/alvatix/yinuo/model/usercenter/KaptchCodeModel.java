package com.alvatix.yinuo.model.usercenter;

/**
 * 图形验证码 (fireeye/common/kaptcha). Only the type of the ApiService call; the login screen
 * loads the image from the URL itself and reads no field.
 */
public class KaptchCodeModel {
}
