package com.alvatix.yinuo.model.find;

/**
 * 收货地址列表 response. No screen reads its fields.
 */
public class UserAddressListModel {
}
