package com.alvatix.yinuo.model.find;

/**
 * 收货地址 (default address and the saved address). No screen reads its fields.
 */
public class UserAddressModel {
}
