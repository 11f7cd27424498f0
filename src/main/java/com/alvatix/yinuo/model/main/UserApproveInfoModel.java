/*
 * Mirrors the user's verification record as Gson decodes it: identity, an emergency contact,
 * education and marital status, location, employment, income and card numbers. Every field is a
 * String, so any code or amount is held as text, and a key missing from the JSON leaves its field
 * null. Getters and setters only read and write the fields.
 */
package com.alvatix.yinuo.model.main;

import com.google.gson.annotations.SerializedName;

/**
 * The user's verification details (fireeye/app/user/verify/detail).
 */
public class UserApproveInfoModel {
    /**
     * User id as text, even where it looks numeric.
     */
    @SerializedName("userId")
    private String userId;
    @SerializedName("realityName")
    private String realityName;
    /**
     * Held as the server sends it; no mapping to display labels happens here.
     */
    @SerializedName("relation")
    private String relation;
    @SerializedName("emergencyContact")
    private String emergencyContact;
    /**
     * Phone number as text, so leading zeros and a plus sign survive decoding.
     */
    @SerializedName("emergencyContactMobile")
    private String emergencyContactMobile;
    /**
     * Education and marital status are kept as sent; this class does not map them to display
     * labels.
     */
    @SerializedName("education")
    private String education;
    @SerializedName("marital")
    private String marital;
    /**
     * Province and city are separate fields; nothing here checks that they belong together.
     */
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("companyType")
    private String companyType;
    @SerializedName("companyYear")
    private String companyYear;
    /**
     * Monthly income as text; it is not parsed, so arithmetic needs a conversion first.
     */
    @SerializedName("monthIncome")
    private String monthIncome;
    /**
     * Card numbers are stored exactly as the server sends them; no masking or formatting is
     * applied here.
     */
    @SerializedName("creditCardNo")
    private String creditCardNo;
    @SerializedName("bankCardNo")
    private String bankCardNo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealityName() {
        return realityName;
    }

    public void setRealityName(String realityName) {
        this.realityName = realityName;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getEmergencyContactMobile() {
        return emergencyContactMobile;
    }

    public void setEmergencyContactMobile(String emergencyContactMobile) {
        this.emergencyContactMobile = emergencyContactMobile;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getMarital() {
        return marital;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyYear() {
        return companyYear;
    }

    public void setCompanyYear(String companyYear) {
        this.companyYear = companyYear;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
