package com.alvatix.yinuo.model.credit;

/**
 * 公积金图形验证码 (data of GET fireeye/user/bqs/gjj/captcha). No caller reads a member yet, so
 * it declares none; Gson skips the keys it does not know.
 */
public class AccumulationFoudCodeModel {
}
