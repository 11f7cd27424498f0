package com.alvatix.yinuo.model.usercenter.mambercenter;

/**
 * 会员等级列表 (userPlatform/services/memberLevelSetting/getLevelList, platformCode
 * "ynxy_001"). The whole response body, without the fireeye envelope. No caller reads a field yet.
 */
public class UserMemberLevelModel {
}
