package com.alvatix.yinuo.model.loanproduct;

/**
 * 推荐产品字典 (data of GET fireeye/product/dict/getList). No caller reads a member, so it
 * declares none; Gson skips the keys it does not know.
 */
public class LoanRecommendListModel {
}
