/*
 * Detail of one mall order, filled by Gson: the goods name, the 诺豆 spent, a status code and the
 * creation time as an array of parts.
 */
package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

/**
 * 商城订单详情 (fireeye/user/mall/order/{id}).
 */
public class UserOrderDetailModer {

    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("ndAmount")
    private int ndAmount;
    /**
     * 1 待发货, 2 已完成, 0 已取消
     */
    @SerializedName("status")
    private int status;
    @SerializedName("createTime")
    private String[] createTime;

    public String getGoodsName() {
        return goodsName;
    }

    public int getNdAmount() {
        return ndAmount;
    }

    /**
     * A missing key gives 0, the 已取消 code.
     */
    public int getStatus() {
        return status;
    }

    public String[] getCreateTime() {
        return createTime;
    }
}
