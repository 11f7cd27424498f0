/*
 * Gson maps an education record into fourteen flat String fields, each bound to one JSON key by
 * @SerializedName and each with a getter but no setter. Because every field is a String, dates
 * such as birthDate or enterDate arrive unparsed, in whatever format the JSON carries. A missing
 * key yields null, not an empty string.
 */
package com.alvatix.yinuo.model.credit;

import com.google.gson.annotations.SerializedName;

/**
 * 学历信息 (the reportData of an education report). Every value is shown as text as received.
 */
public class FormalSchoolingModel {
    /**
     * 姓名
     */
    @SerializedName("name")
    private String name;
    /**
     * 性别
     */
    @SerializedName("gender")
    private String gender;
    /**
     * 出生日期
     */
    @SerializedName("birthDate")
    private String birthDate;
    /**
     * 入学日期
     */
    @SerializedName("enterDate")
    private String enterDate;
    /**
     * 毕业日期
     */
    @SerializedName("graduationDate")
    private String graduationDate;
    /**
     * 学校名称
     */
    @SerializedName("schoolName")
    private String schoolName;
    /**
     * 专业
     */
    @SerializedName("major")
    private String major;
    /**
     * 学历类别
     */
    @SerializedName("eduCategory")
    private String eduCategory;
    /**
     * 学制
     */
    @SerializedName("schoolTime")
    private String schoolTime;
    /**
     * 学习形式
     */
    @SerializedName("learningForm")
    private String learningForm;
    /**
     * 层次
     */
    @SerializedName("gradation")
    private String gradation;
    /**
     * 毕结业结论
     */
    @SerializedName("isFinished")
    private String isFinished;
    /**
     * 校（院）长姓名
     */
    @SerializedName("president")
    private String president;
    /**
     * 证书编号
     */
    @SerializedName("certificateNumber")
    private String certificateNumber;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    /**
     * The value is returned exactly as sent, so callers that compare or sort dates must parse them
     * first.
     */
    public String getBirthDate() {
        return birthDate;
    }

    public String getEnterDate() {
        return enterDate;
    }

    public String getGraduationDate() {
        return graduationDate;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getMajor() {
        return major;
    }

    public String getEduCategory() {
        return eduCategory;
    }

    public String getSchoolTime() {
        return schoolTime;
    }

    public String getLearningForm() {
        return learningForm;
    }

    public String getGradation() {
        return gradation;
    }

    /**
     * Despite the is- prefix, this returns a String, not a boolean, and it is named after the JSON
     * key "isFinished".
     */
    public String getIsFinished() {
        return isFinished;
    }

    public String getPresident() {
        return president;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }
}
