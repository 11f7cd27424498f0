/*
 * Holds a paged product list as parsed by Gson: a PageBean and a list of ListBean entries. Each
 * ListBean carries the server fields plus a check flag for local selection state. Two methods
 * compute display values from the stored strings: getScoreTypeStr splits tagsStr on commas, and
 * getDeadLineStr turns minDeadline, maxDeadline and deadlineUnit into a label that lists each
 * whole term between the bounds. Both classes are Serializable, so entries can go through Java
 * serialization.
 */
package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alvatix.yinuo.misc.utils.StringUtils;
import com.alvatix.yinuo.model.usercenter.PageBean;

import java.io.Serializable;
import java.util.List;

public class LoanProductModel implements Serializable {

    @SerializedName("page")
    private PageBean page;
    /**
     * Left null when the response has no list key.
     */
    @SerializedName("list")
    private List<ListBean> list;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable{
        @Expose(serialize = false, deserialize = false)
        private boolean check;//是否选中

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Typed Object, so Gson keeps the raw JSON shape: a string stays a String, a number
         * becomes a Double by default, and an array or object becomes a list or map. Callers must
         * check the type before casting.
         */
        @SerializedName("productTypes")
        private Object productTypes;

        public Object getProductTypes() {
            return productTypes;
        }

        public void setProductTypes(Object productTypes) {
            this.productTypes = productTypes;
        }


        @SerializedName("processThird")
        private String processThird;
        /**
         * maxAmount is a String while minAmount is an int. Gson stores a bare number here as its
         * text, but minAmount fails on a fractional value such as 500.5.
         */
        @SerializedName("maxAmount")
        private String maxAmount;
        @SerializedName("productName")
        private String productName;
        /**
         * The JSON key interest fills the field named dailyInterest, so the payload never contains
         * a dailyInterest key; keep this annotation if the field is renamed.
         */
        @SerializedName("interest")
        private double dailyInterest;
        @SerializedName("interestType")
        private int interestType;
        @SerializedName("deadlineUnit")
        private String deadlineUnit;
        @SerializedName("processFourth")
        private String processFourth;
        @SerializedName("repaymentType")
        private String repaymentType;
        @SerializedName("id")
        private int id;
        @SerializedName("applyCondition")
        private String applyCondition;
        /**
         * maxDeadline is an Object while minDeadline and deadlineUnit are Strings. getDeadLineStr
         * passes all three through StringUtils.formatInteger to get ints.
         */
        @SerializedName("maxDeadline")
        private Object maxDeadline;
        @SerializedName("productUrl")
        private String productUrl;
        @SerializedName("cooperationType")
        private int cooperationType;
        @SerializedName("sort")
        private int sort;
        @SerializedName("applyNeed")
        private String applyNeed;
        @SerializedName("logoUrl")
        private String logoUrl;
        @SerializedName("processFirst")
        private String processFirst;
        @SerializedName("tags")
        private String tags;
        @SerializedName("minDeadline")
        private String minDeadline;
        @SerializedName("minAmount")
        private int minAmount;
        @SerializedName("productDesc")
        private Object productDesc; //产品描述
        @SerializedName("passChance")
        private Object passChance;  //通过可能性
        /**
         * Must be a whole number that fits in an int, or Gson fails the parse.
         */
        @SerializedName("createTime")
        private int createTime;//创建时间
        /**
         * The JSON key starts with an uppercase S, unlike the field name, so this annotation is
         * what makes the match. Gson reads and writes this field directly, independent of the
         * getter below.
         */
        @SerializedName("ScoreTypeStr")
        private String[] scoreTypeStr;
        @SerializedName("status")
        private String status;
        @SerializedName("loanFastest")
        private String loanFastest;
        @SerializedName("processSecond")
        private String processSecond;
        @SerializedName("showType")
        private int showType;
        @SerializedName( "tagsStr")
        private String tagsStr;

        public String getLoanFastest() {
            return loanFastest;
        }

        public void setLoanFastest(String loanFastest) {
            this.loanFastest = loanFastest;
        }

        public String getProcessSecond() {
            return processSecond;
        }

        public void setProcessSecond(String processSecond) {
            this.processSecond = processSecond;
        }

        public Object getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(Object productDesc) {
            this.productDesc = productDesc;
        }

        public Object getPassChance() {
            return passChance;
        }

        public void setPassChance(Object passChance) {
            this.passChance = passChance;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
        public String getTagsStr() {
            return tagsStr;
        }

        public void setTagsStr(String tagsStr) {
            this.tagsStr = tagsStr;
        }

        public String getProcessThird() {
            return processThird;
        }

        public void setProcessThird(String processThird) {
            this.processThird = processThird;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(String maxAmount) {
            this.maxAmount = maxAmount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public double getDailyInterest() {
            return dailyInterest;
        }

        public void setDailyInterest(double dailyInterest) {
            this.dailyInterest = dailyInterest;
        }

        public int getInterestType() {
            return interestType;
        }

        public void setInterestType(int interestType) {
            this.interestType = interestType;
        }

        public String getDeadlineUnit() {

            return deadlineUnit;
        }

        public void setDeadlineUnit(String deadlineUnit) {
            this.deadlineUnit = deadlineUnit;
        }


        public String getProcessFourth() {
            return processFourth;
        }

        public void setProcessFourth(String processFourth) {
            this.processFourth = processFourth;
        }

        public String getRepaymentType() {
            return repaymentType;
        }

        public void setRepaymentType(String repaymentType) {
            this.repaymentType = repaymentType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getApplyCondition() {
            return applyCondition;
        }

        public void setApplyCondition(String applyCondition) {
            this.applyCondition = applyCondition;
        }

        public Object getMaxDeadline() {
            return maxDeadline;
        }

        public void setMaxDeadline(Object maxDeadline) {
            this.maxDeadline = maxDeadline;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public int getCooperationType() {
            return cooperationType;
        }

        public void setCooperationType(int cooperationType) {
            this.cooperationType = cooperationType;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getApplyNeed() {
            return applyNeed;
        }

        public void setApplyNeed(String applyNeed) {
            this.applyNeed = applyNeed;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getProcessFirst() {
            return processFirst;
        }

        public void setProcessFirst(String processFirst) {
            this.processFirst = processFirst;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getMinDeadline() {
            return minDeadline;
        }

        public void setMinDeadline(String minDeadline) {
            this.minDeadline = minDeadline;
        }

        public int getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(int minAmount) {
            this.minAmount = minAmount;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        // 由 tagsStr 按逗号拆分得到
        public String[] getScoreTypeStr() {
            // split drops trailing empty pieces and trims nothing: "a,b," gives [a, b], while "a,
            // b" gives [a, " b"]. A fresh array is built on every call, so changing it does not
            // affect tagsStr.
            if (tagsStr != null) {
                return tagsStr.split(",");
            }
            // Callers must handle null when tagsStr was absent from the response.
            return null;
        }

        public void setScoreTypeStr(String[] scoreTypeStr) {
            this.scoreTypeStr = scoreTypeStr;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        /**
         * Builds the term label from three fields converted by StringUtils.formatInteger. The
         * bounds are divided by the unit's length in days using integer division, so remainders
         * are dropped; for example, 100 days with unit code 2 becomes 3.
         */
        public String getDeadLineStr(){
            int mMinDeadline = StringUtils.formatInteger(minDeadline);
            int mMaxDeadline = StringUtils.formatInteger(maxDeadline);
            int mUnit = StringUtils.formatInteger(deadlineUnit);
            // These defaults cover any unit code other than 2 or 3, including 1: a divisor of 1
            // with the day suffix.
            int unit = 1;
            String deadlineStr = "天";
            switch (mUnit) {
                case 1:
                    unit = 1;
                    deadlineStr = "天";
                    break;
                // Code 2 uses a 30-day month and code 3 a 360-day year; for example, 720 with code
                // 3 gives 2 with the year suffix.
                case 2:
                    unit = 30;
                    deadlineStr = "个月";
                    break;
                case 3:
                    unit = 360;
                    deadlineStr = "年";
                    break;
            }

            // When there is a real range, every whole value from min up to max is listed,
            // comma-separated. For example, deadlineUnit "2", minDeadline "90" and maxDeadline
            // "180" give unit 30, min 3, max 6 and len 3. The loop then emits 3, 4 and 5 with the
            // month suffix, and the final append adds 6.
            if (mMaxDeadline > mMinDeadline){
                int min = mMinDeadline / unit;
                int max = mMaxDeadline / unit;
                StringBuilder sb = new StringBuilder();
                // len is never negative, because integer division by a positive unit keeps max at
                // or above min. If both bounds fall in the same unit, such as 90 and 100 with code
                // 2, len is 0 and the label is just 3 with the month suffix.
                int len = max -min;
                for (int i = 0; i < len; i++){
                    // The label grows with the span: bounds of 1 and 365 with code 1 produce 365
                    // entries.
                    sb.append(min + i);
                    sb.append(deadlineStr);
                    sb.append(",");
                }
                // The last value is appended after the loop so the label ends without a trailing
                // comma.
                sb.append(max);
                sb.append(deadlineStr);
                return sb.toString();
            } else {
                // With no real range, a positive minDeadline alone sets the label; for example, 7
                // and 7 with code 1 give 7 with the day suffix.
                if (mMinDeadline > 0){
                    return mMinDeadline / unit + deadlineStr;
                } else {
                    if (mMaxDeadline > 0){
                        return mMaxDeadline / unit + deadlineStr;
                    } else {
                        // When both bounds are zero or negative, the result is an empty label
                        // rather than a zero term.
                        return "";
                    }
                }
            }
        }
    }
}
