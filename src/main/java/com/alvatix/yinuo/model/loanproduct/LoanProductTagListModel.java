package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 产品标签列表 (data of GET fireeye/app/loan/product/tag/list). The first two tags become the
 * quick filters of the product list.
 */
public class LoanProductTagListModel {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 标签id, sent as tagId.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
