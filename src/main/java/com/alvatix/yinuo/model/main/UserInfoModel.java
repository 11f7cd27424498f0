/*
 * Holds the logged-in user's profile as Gson fills it from the getUserInfo response, each field
 * bound by @SerializedName to the JSON key of the same name. Every field is a String, so a missing
 * key leaves null rather than failing the parse, and the setters let callers change a value after
 * parsing.
 */
package com.alvatix.yinuo.model.main;

import com.google.gson.annotations.SerializedName;

/**
 * Logged-in user (getUserInfo).
 */
public class UserInfoModel {
    /**
     * The login name, which is the phone number.
     */
    @SerializedName("name")
    private String name;
    /**
     * Real name; empty until name verification.
     */
    @SerializedName("realityName")
    private String realityName;
    /**
     * The ID number is kept as the server sends it, with no check or masking here.
     */
    @SerializedName("idNumber")
    private String idNumber;
    /**
     * The area arrives as one string; nothing here splits it into province, city or district.
     */
    @SerializedName("area")
    private String area;
    /**
     * Avatar URL.
     */
    @SerializedName("icon")
    private String icon;
    /**
     * "1" when the user follows loan products, else "0".
     */
    @SerializedName("loanAttention")
    private String loanAttention;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealityName() {
        return realityName;
    }

    public void setRealityName(String realityName) {
        this.realityName = realityName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLoanAttention() {
        return loanAttention;
    }

    /**
     * Stores the value as given; nothing here limits it to "1" or "0".
     */
    public void setLoanAttention(String loanAttention) {
        this.loanAttention = loanAttention;
    }
}
