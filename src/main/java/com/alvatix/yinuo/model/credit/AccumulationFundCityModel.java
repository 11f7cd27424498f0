/*
 * Gson maps the housing-fund city list into these objects: each entry pairs a province name with
 * its cities, and each CitysBean holds a city's display name and its code. Only getters exist, so
 * Gson fills the instances and callers only read them.
 */
package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公积金城市：一个省份及其可查询的城市
 */
public class AccumulationFundCityModel {
    /**
     * 省份名称, also the key the picker matches the chosen province by.
     */
    @SerializedName("provinceDesc")
    private String provinceDesc;
    /**
     * This is null when the JSON entry lacks the "citys" key, and the key string must match the
     * JSON exactly.
     */
    @SerializedName("citys")
    private List<CitysBean> citys;

    public String getProvinceDesc() {
        return provinceDesc;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public static class CitysBean {
        /**
         * 城市名称
         */
        @SerializedName("citycodedesc")
        private String citycodedesc;
        /**
         * 城市编码
         */
        @SerializedName("citycode")
        private String citycode;

        public String getCitycodedesc() {
            return citycodedesc;
        }

        public String getCitycode() {
            return citycode;
        }
    }
}
