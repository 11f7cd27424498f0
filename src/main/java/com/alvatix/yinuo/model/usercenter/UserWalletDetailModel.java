package com.alvatix.yinuo.model.usercenter;

/**
 * 钱包明细 (fireeye/user/wallet/bills). No caller reads a field.
 */
public class UserWalletDetailModel {
}
