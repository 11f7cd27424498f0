package com.alvatix.yinuo.model.credit;

/**
 * 公积金登录方式 (data of GET fireeye/user/bqs/gjj/login/type). No caller reads a member yet, so
 * it declares none; Gson skips the keys it does not know.
 */
public class AccumulationFundLoginModel {
}
