package com.alvatix.yinuo.model.home;

import com.alvatix.yinuo.model.main.BannerModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Built on the client by RequestUtil.getBanner: the banner list together with the banner type
 * it was requested for, so one callback can tell several banner requests apart.
 */
public class BannerTypeModer {
    @SerializedName("type")
    private int type;
    /**
     * May be null when the request gave no list.
     */
    @SerializedName("list")
    private ArrayList<BannerModel> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<BannerModel> getList() {
        return list;
    }

    public void setList(ArrayList<BannerModel> list) {
        this.list = list;
    }
}
