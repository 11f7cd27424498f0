/*
 * Holds a group of String fields that the field comments describe as application details, plus an
 * id, a type, a uid and a createTime array. It is Serializable so the whole object can go through
 * Java serialization. Only id, createTime and type carry @SerializedName; every other field is
 * matched by its own name under whatever field naming policy the Gson instance uses.
 */
package com.alvatix.yinuo.model.loanproduct;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InformationModel implements Serializable {
    /**
     * The annotation repeats the field name, so its only effect is to pin the JSON key id if the
     * field is renamed or a naming policy would otherwise change it.
     */
    @SerializedName("id")
    private String id;
    // 产品ID
    private String productId;
    // 收入方式
    private String salaryPayment;
    // 工作年限
    private String workTime;
    // 社保
    private String siFlag;
    // 网络贷款
    private String wldFlag;
    // 车牌
    private String licensTime;
    // 房产价值
    private String price;
    // 城市
    private String city;
    // 房贷
    private String houseLoan;
    // 车贷
    private String carLoan;
    // 信用卡额度
    private String creditCard;
    // 网贷额度
    private String loanAmount;
    // 月收入
    private String incomeRange;
    // 居住时间
    private String liveTime;
    // 从事行业
    private String occupationType;
    // 保单年限
    private String lifePolicy;
    /**
     * createTime must arrive as a JSON array of strings, and a plain string value makes Gson's
     * array parsing fail.
     */
    @SerializedName("createTime")
    private String[] createTime;
    // 申请类型
    @SerializedName("type")
    private String type;

    /**
     * Every detail field is a String, so numeric answers such as a price arrive as text and any
     * number conversion is left to the caller. Gson's String reading also accepts a bare JSON
     * number and keeps its text.
     */
    public String getCarLoan() {
        return carLoan;
    }

    public void setCarLoan(String carLoan) {
        this.carLoan = carLoan;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getHouseLoan() {
        return houseLoan;
    }

    public void setHouseLoan(String houseLoan) {
        this.houseLoan = houseLoan;
    }

    public String getIncomeRange() {
        return incomeRange;
    }

    public void setIncomeRange(String incomeRange) {
        this.incomeRange = incomeRange;
    }

    public String getLifePolicy() {
        return lifePolicy;
    }

    public void setLifePolicy(String lifePolicy) {
        this.lifePolicy = lifePolicy;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getOccupationType() {
        return occupationType;
    }

    public void setOccupationType(String occupationType) {
        this.occupationType = occupationType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSalaryPayment() {
        return salaryPayment;
    }

    public void setSalaryPayment(String salaryPayment) {
        this.salaryPayment = salaryPayment;
    }

    public String getSiFlag() {
        return siFlag;
    }

    public void setSiFlag(String siFlag) {
        this.siFlag = siFlag;
    }

    /**
     * uid's accessors sit here while the field is declared further down. Java resolves fields
     * regardless of declaration order, so moving either changes nothing.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWldFlag() {
        return wldFlag;
    }

    public void setWldFlag(String wldFlag) {
        this.wldFlag = wldFlag;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    // APP用户ID
    private String uid;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLicensTime() {
        return licensTime;
    }

    public void setLicensTime(String licensTime) {
        this.licensTime = licensTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
