package com.alvatix.yinuo.model.credit;

/**
 * 免费查询机会 (data of GET fireeye/user/freeChance). No caller reads a member, so it declares
 * none; Gson skips the keys it does not know.
 */
public class FreeCheckModel {
}
