package com.alvatix.yinuo.model.usercenter;

/**
 * 红包 (fireeye/user/activity/red-packet/list). No caller reads a field.
 */
public class RedPacketModel {
}
