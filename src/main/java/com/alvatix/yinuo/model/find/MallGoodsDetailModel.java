package com.alvatix.yinuo.model.find;

/**
 * 商品详情 response (mall and rush goods detail). No screen reads its fields.
 */
public class MallGoodsDetailModel {
}
