/*
 * Decodes one page of news or help articles with Gson: PageBean says which page this is and how
 * many exist, and list holds that page's articles. Together current and total tell whether more
 * pages remain, for example current 2 with total 5 leaves three more. The same ListBean type also
 * decodes a single article on its own.
 */
package com.alvatix.yinuo.model.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged news / help article list (getNewsList). The ListBean alone is the detail response.
 */
public class NewsListModel {
    /**
     * Null when the response has no "page" key, so paging checks must handle that case.
     */
    @SerializedName("page")
    private PageBean page;
    /**
     * Gson fills it with an ArrayList; HomeFragment casts it to one.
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

    /**
     * Shares its simple name with the usercenter PageBean but is a separate nested type; only
     * these two counters are decoded.
     */
    public static class PageBean {
        /**
         * Current page; 0 or 1 means a fresh first page.
         */
        @SerializedName("current")
        private int current;
        /**
         * Total number of pages.
         */
        @SerializedName("total")
        private int total;

        /**
         * For example current 3 with total 3 means the last page has arrived.
         */
        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class ListBean {
        /**
         * Article id; a missing key decodes as 0.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        /**
         * Cover image address as sent.
         */
        @SerializedName("titleImageUrl")
        private String titleImageUrl;
        @SerializedName("label")
        private String label;
        @SerializedName("author")
        private String author;
        /**
         * HTML body.
         */
        @SerializedName("content")
        private String content;
        /**
         * Read count as an int, so a missing key gives 0, not null.
         */
        @SerializedName("readCount")
        private int readCount;
        /**
         * Date-time parts, year first, for StringUtils.formatTime.
         */
        @SerializedName("time")
        private String[] time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitleImageUrl() {
            return titleImageUrl;
        }

        public void setTitleImageUrl(String titleImageUrl) {
            this.titleImageUrl = titleImageUrl;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        /**
         * Returns the HTML markup unchanged; rendering it is up to the caller.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        /**
         * Returns the array itself; its length is whatever the server sent, so code reading fixed
         * positions relies on every part being present.
         */
        public String[] getTime() {
            return time;
        }

        public void setTime(String[] time) {
            this.time = time;
        }
    }
}
