package com.alvatix.yinuo.model.find;

/**
 * 活动列表 response (fireeye activity list). No screen reads its fields.
 */
public class ActivityModel {
}
