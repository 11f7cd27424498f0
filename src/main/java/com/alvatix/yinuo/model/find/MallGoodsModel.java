package com.alvatix.yinuo.model.find;

/**
 * 商品列表 response (mall and rush goods lists). No screen reads its fields.
 */
public class MallGoodsModel {
}
