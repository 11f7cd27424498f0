/*
 * Decodes one page of card application records with Gson, pairing the paging info in PageBean with
 * that page's records; the beans declare getters only, since Gson fills the fields directly.
 */
package com.alvatix.yinuo.model.loanproduct;

import com.alvatix.yinuo.model.usercenter.PageBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 信用卡申请记录 (data of GET fireeye/user/card/apply/list): one page of the user's card
 * applications.
 */
public class CreditCardRecordModel {
    /**
     * This PageBean is the usercenter type, not NewsListModel.PageBean, which shares the simple
     * name.
     */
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

    public static class ListBean {
        @SerializedName("cardName")
        private String cardName;
        @SerializedName("logoUrl")
        private String logoUrl;
        /**
         * Application time as server text; it is not parsed here.
         */
        @SerializedName("applyTime")
        private String applyTime;
        /** The bank's answer so far, as text (审核中, 已通过 ...). */
        @SerializedName("status")
        private String status;

        public String getCardName() {
            return cardName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
