package com.alvatix.yinuo.model.find;

/**
 * 商品类型/标签 item. No screen reads its fields.
 */
public class MallGoodsTypeModel {
}
