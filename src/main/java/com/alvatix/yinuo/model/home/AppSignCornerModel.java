package com.alvatix.yinuo.model.home;

/**
 * 配置角标 item (getAppSignCorner). No screen reads its fields.
 */
public class AppSignCornerModel {
}
