/*
 * Defines a fixed catalogue of report kinds. Each kind carries a display name, a report type code
 * and a query type code; the first four also carry a string resource id, a 、-separated list of
 * check items, an introduction text and four bury point types. The three constructors chain down
 * to the ten-argument one, which fills in 0, empty strings and nulls for whatever a constant
 * leaves out. Callers read everything through getters, and getDesc splits the check item list when
 * it is called.
 */
package com.alvatix.yinuo.model;

import com.alvatix.mix.R;
import com.alvatix.yinuo.utils.BuryPointType;

public enum ReportModel {
    /**
     * Full form: the fifth argument is the check item list that getDesc breaks apart at each 、,
     * and the last four are the bury point types, in the same order as the button, check-exp,
     * my-report and free-report fields.
     */
    REPORT_DQJC("个人信用检测（标准版）", 2, 0, R.string.report_dqjc,
            "个人信息验证、欺诈风险检测、黑名单风险扫描、多头申请检测、多头放贷检测、多头安装借贷设备检测、个人行为风险检测",
            "运用大数据技术，发现个人不良信用记录以及各种负债信息，结合动态反欺诈模型，有效识别信用异常、异常借款等风险。",
            BuryPointType.DQJC_PAGE_QUERY_BUTTON_IN,
            BuryPointType.DQJC_PAGE_CHECK_EXP_IN,
            BuryPointType.DQJC_PAGE_MY_REPORT_IN,
            BuryPointType.DQJC_PAGE_FREE_BUTTON_IN),
    REPORT_XYPG("个人信用检测（专业版）", 3, 0, R.string.report_xypg,
            "个人信息验证、欺诈风险检测、黑名单风险扫描、多头申请检测、多头放贷检测、多头安装借贷设备检测、个人行为风险检测、手机使用行为风险、关联人风险检测",
            "通过对互联网金融行为监控，提取个人信用记录、互联网行为特征、关联设备等信息，构建出个人信用风险评分模型，形成信用评估报告，为用户在申请贷款、授信提额等环节提供帮助和降低风险。",
            BuryPointType.XYPG_PAGE_QUERY_BUTTON_IN,
            BuryPointType.XYPG_PAGE_CHECK_EXP_IN,
            BuryPointType.XYPG_PAGE_MY_REPORT_IN,
            BuryPointType.XYPG_PAGE_FREE_BUTTON_IN),
    REPORT_PHONE("通话风险检测报告",4, 0, R.string.report_thfx,
            "申请人基本信息、运营商基本信息、欺诈风险检测、黑名单风险扫描、被催收风险检测、通话行为检测、出行数据检测、常用联系人信息",
            "基于运营商通讯数据，运用大数据技术，对通讯消费、通话风险名单、通话行为等多维度数据进行整合，有效反映出个人通讯记录及行为的风险信息。从而提前识别与防范风险。",
            BuryPointType.PHONE_PAGE_QUERY_BUTTON_IN,
            BuryPointType.PHONE_PAGE_CHECK_EXP_IN,
            BuryPointType.PHONE_PAGE_MY_REPORT_IN,
            BuryPointType.PHONE_PAGE_FREE_BUTTON_IN),
    REPORT_DTJD("多头借贷检测报告",7, 0, R.string.report_dtjd,
            "个人信息验证、多头查询检测、多头负债检测、逾期行为检测、借贷类应用安装检测",
            "基于个人在银行、持牌类消费金融、P2P理财、网贷等机构的借贷行为，运用大数据风控技术对多平台的借款、负债、逾期等海量数据进行整合，有效甄别出个人多头借贷风险信息，从而提前识别与降低借贷风险。",
            BuryPointType.DTJD_PAGE_QUERY_BUTTON_IN,
            BuryPointType.DTJD_PAGE_CHECK_EXP_BUTTON_IN,
            BuryPointType.DTJD_PAGE_MY_REPORT_BUTTON_IN,
            BuryPointType.DTJD_PAGE_FREE_BUTTON_IN),
    /**
     * The remaining six use the three-argument constructor, so title is 0, desc and introduction
     * are empty and all four bury point getters return null; getDesc on them yields a one-element
     * array holding an empty string, not an empty array.
     */
    REPORT_YYS("运营商查询", 14,11),
    REPORT_TB("淘宝查询", 12,9),
    REPORT_JD("京东查询", 13,10),
    REPORT_GJJ("公积金查询", 5,8),
    /**
     * queryType is not unique: REPORT_XL and REPORT_SB share 4, and the four full constants share
     * 0. Only reportType, distinct across all ten constants, can pick out a single constant.
     */
    REPORT_XL("学历查询", 11,4),
    REPORT_SB("社保认证", 6,4);

    private String name;
    private int reportType;
    private int queryType;
    /**
     * String resource id used as the report title; 0 when the constant gives none.
     */
    private int title;
    private String desc;
    private String introduction;
    // 埋点
    private BuryPointType buttonBury;
    private BuryPointType checkExpBury;
    private BuryPointType myReportBury;
    private BuryPointType freeReportBury;


    /**
     * Used by the six short constants; passes title 0 and empty desc and introduction down the
     * chain.
     */
    ReportModel(String name, int reportType, int queryType) {
        this(name, reportType, queryType, 0, "", "");
    }

    /**
     * Leaves every bury point null; no constant calls it directly, only the three-argument
     * constructor does.
     */
    ReportModel(String name, int reportType, int queryType, int title, String desc, String introduction) {
        this(name, reportType, queryType, title, desc, introduction, null, null, null, null);
    }

    ReportModel(String name, int reportType, int queryType, int title, String desc, String introduction, BuryPointType buttonBury, BuryPointType checkExpBury, BuryPointType myReportBury, BuryPointType freeReportBury) {
        this.name = name;
        this.reportType = reportType;
        this.queryType = queryType;
        this.title = title;
        this.desc = desc;
        this.introduction = introduction;
        this.buttonBury = buttonBury;
        this.checkExpBury = checkExpBury;
        this.myReportBury = myReportBury;
        this.freeReportBury = freeReportBury;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public int getReportType() {
        return reportType;
    }

    public int getQueryType() {
        return queryType;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Splits desc on every call, so each call returns a new array. desc is never null, because
     * every constant ends up passing at least an empty string.
     */
    public String[] getDesc() {
        return desc.split("、");
    }

    public BuryPointType getButtonBury() {
        return buttonBury;
    }

    public BuryPointType getCheckExpBury() {
        return checkExpBury;
    }

    public BuryPointType getMyReportBury() {
        return myReportBury;
    }

    public BuryPointType getFreeReportBury() {
        return freeReportBury;
    }
}
