package com.alvatix.yinuo.model.usercenter;

/**
 * 商城订单详情 (fireeye/user/mall/order/{id}). No caller reads a field yet.
 */
public class UserOrderDetailModer {
}
