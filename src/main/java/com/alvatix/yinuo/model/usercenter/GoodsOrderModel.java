package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商城订单列表，分页
 */
public class GoodsOrderModel {

    @SerializedName("page")
    private PageBean page;
    @SerializedName("list")
    private List<ListBean> list;

    public PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One mall order.
     */
    public static class ListBean {
    }
}
