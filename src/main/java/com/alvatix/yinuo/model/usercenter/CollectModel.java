/*
 * One page of saved articles: Gson puts the paging counters under "page" and the articles under
 * "list", each a ListBean with id, title, author, read count and title image. The list is null
 * when its key is missing, and PageBean's currentPage and totalPage let a caller decide whether
 * another page exists.
 */
package com.alvatix.yinuo.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收藏的文章，分页
 */
public class CollectModel {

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
        /**
         * A missing id key leaves the default 0.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("author")
        private String author;
        /**
         * 阅读数
         */
        @SerializedName("readCount")
        private int readCount;
        /**
         * 标题图片地址
         */
        @SerializedName("titleImageUrl")
        private String titleImageUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public int getReadCount() {
            return readCount;
        }

        public String getTitleImageUrl() {
            return titleImageUrl;
        }
    }
}
