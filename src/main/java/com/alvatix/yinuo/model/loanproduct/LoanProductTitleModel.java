package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 产品类型列表 (data of GET fireeye/app/loan/product/type/list). It is cached in the prefs as Gson
 * JSON and read back with the same keys.
 */
public class LoanProductTitleModel {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 类型id, passed on as the "type" extra.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * 该类型下最新产品id; the red dot shows while the stored id is below it.
         */
        @SerializedName("maxProductId")
        private int maxProductId;
        /**
         * 1 when the type may show a red dot.
         */
        @SerializedName("isRed")
        private int isRed;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getMaxProductId() {
            return maxProductId;
        }

        public int getIsRed() {
            return isRed;
        }
    }
}
