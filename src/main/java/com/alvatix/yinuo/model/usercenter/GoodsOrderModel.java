/*
 * One page of mall orders: paging counters under "page" and orders under "list". Each ListBean
 * carries the goods, the 诺豆 spent, a status code, a new flag and the creation time. The status is
 * an int, so a caller compares it with the codes on the field.
 */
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
        @SerializedName("id")
        private int id;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("goodsImageUrl")
        private String goodsImageUrl;
        /**
         * 兑换所用诺豆
         */
        @SerializedName("ndAmount")
        private int ndAmount;
        /**
         * 1 待发货, 2 已完成, 0 已取消
         */
        @SerializedName("status")
        private int status;
        /**
         * True until the user has opened the order.
         */
        @SerializedName("isNew")
        private boolean isNew;
        /**
         * The creation time arrives as a JSON array of parts kept as Strings; Gson turns numeric
         * elements into text.
         */
        @SerializedName("createTime")
        private String[] createTime;

        public int getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImageUrl() {
            return goodsImageUrl;
        }

        public int getNdAmount() {
            return ndAmount;
        }

        /**
         * A missing status key gives the default 0, which reads as 已取消 under the codes on the
         * field.
         */
        public int getStatus() {
            return status;
        }

        public boolean isNew() {
            return isNew;
        }

        public String[] getCreateTime() {
            return createTime;
        }
    }
}
