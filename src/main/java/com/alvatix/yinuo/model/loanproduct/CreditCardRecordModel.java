package com.alvatix.yinuo.model.loanproduct;

/**
 * 信用卡申请记录 (data of GET fireeye/user/card/apply/list). No caller reads a member yet, so it
 * declares none; Gson skips the keys it does not know.
 */
public class CreditCardRecordModel {
}
