/*
 * Decodes the credit card list response with Gson: a single "list" key holding card entries, each
 * with a name, description, logo and application link kept as text.
 */
package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Credit card list (getCreditCardList).
 */
public class CreditCardModel {
    /**
     * Null when the response has no "list" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One card offer; every field is a plain string and stays null when its key is missing.
     */
    public static class ListBean {
        @SerializedName("cardName")
        private String cardName;
        @SerializedName("cardDesc")
        private String cardDesc;
        /**
         * Logo image address as sent; nothing here loads or checks it.
         */
        @SerializedName("logoUrl")
        private String logoUrl;
        /**
         * Application page, opened in the web screen.
         */
        @SerializedName("linkUrl")
        private String linkUrl;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardDesc() {
            return cardDesc;
        }

        public void setCardDesc(String cardDesc) {
            this.cardDesc = cardDesc;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
