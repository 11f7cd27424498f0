package com.alvatix.yinuo.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Enterprise search result (fireeye/user/enterprise/list).
 */
public class SearchResultBean {
    /**
     * Never null in a normal response: setSearcheData adds it without a check.
     */
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * The tempId the detail screen asks for (extra "id").
         */
        @SerializedName("id")
        private String id;
        /**
         * Company name; the result adapter highlights the search word in it.
         */
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
