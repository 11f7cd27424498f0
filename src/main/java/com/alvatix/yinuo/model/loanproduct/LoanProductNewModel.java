package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 贷款记录列表 (data of GET fireeye/app/loan/product/history/list): each item is a browse or apply
 * record with the product it refers to.
 */
public class LoanProductNewModel {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 记录时间 as a JSON date array [yyyy, MM, dd, HH, mm, ss].
         */
        @SerializedName("createTime")
        private String[] createTime;
        /**
         * The product of the record; the list rows read every column through it.
         */
        @SerializedName("loanProduct")
        private LoanProductBean loanProduct;

        public String[] getCreateTime() {
            return createTime;
        }

        public LoanProductBean getLoanProduct() {
            return loanProduct;
        }
    }

    /**
     * The product as the record list sends it. Unlike LoanProductModel.ListBean, its id is text
     * and the rate is read as "interest".
     */
    public static class LoanProductBean {
        /**
         * 产品id, as text.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("logoUrl")
        private String logoUrl;
        @SerializedName("productName")
        private String productName;
        /**
         * 最高额度, as text.
         */
        @SerializedName("maxAmount")
        private String maxAmount;
        /**
         * 利率, as text; daily when interestType is 1, otherwise monthly.
         */
        @SerializedName("interest")
        private String interest;
        @SerializedName("interestType")
        private int interestType;
        /**
         * 1 for an H5 product opened at productUrl.
         */
        @SerializedName("cooperationType")
        private int cooperationType;
        @SerializedName("productUrl")
        private String productUrl;
        /**
         * 最短期限 in days.
         */
        @SerializedName("minDeadline")
        private String minDeadline;
        /**
         * 最长期限 in days.
         */
        @SerializedName("maxDeadline")
        private String maxDeadline;
        /**
         * 期限单位: 1 天, 2 月, 3 年.
         */
        @SerializedName("deadlineUnit")
        private String deadlineUnit;

        public String getId() {
            return id;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public String getInterest() {
            return interest;
        }

        public int getInterestType() {
            return interestType;
        }

        public int getCooperationType() {
            return cooperationType;
        }

        public String getProductUrl() {
            return productUrl;
        }

        /**
         * The term text from minDeadline, maxDeadline and deadlineUnit, built by the same rule as
         * LoanProductModel.ListBean.getDeadLineStr(), for example "3个月,4个月,5个月,6个月".
         */
        public String getDeadLineStr() {
            LoanProductModel.ListBean bean = new LoanProductModel.ListBean();
            bean.setMinDeadline(minDeadline);
            bean.setMaxDeadline(maxDeadline);
            bean.setDeadlineUnit(deadlineUnit);
            return bean.getDeadLineStr();
        }
    }
}
