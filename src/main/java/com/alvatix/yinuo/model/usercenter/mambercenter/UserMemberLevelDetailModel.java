package com.alvatix.yinuo.model.usercenter.mambercenter;

/**
 * 会员权益详情 of one benefit (userPlatform/services/rightContent/getSingleInfo?id=). The whole response
 * body, without the fireeye envelope. No caller reads a field yet.
 */
public class UserMemberLevelDetailModel {
}
