package com.alvatix.yinuo.model.home;

/**
 * Bank list response (getBankList). No screen reads its fields.
 */
public class BankModel {
}
