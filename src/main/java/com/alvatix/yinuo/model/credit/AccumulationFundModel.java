package com.alvatix.yinuo.model.credit;

/**
 * 公积金授权结果 (data of POST fireeye/user/bqs/gjj/login). No caller reads a member yet, so it
 * declares none; Gson skips the keys it does not know.
 */
public class AccumulationFundModel {
}
