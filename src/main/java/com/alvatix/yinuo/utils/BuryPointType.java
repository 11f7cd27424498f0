/*
 * A fixed catalogue of user-interface events, each naming a screen, dialog or area of the app and
 * an action on it (a view marked 曝光 or a click marked 点击), with two integer codes beside the two
 * text labels. Callers pick a constant and read its four values through the getters. The enum only
 * stores and returns these values; it holds no lookup, counting or sending logic. All state lives
 * in the constants, which are created once when the enum class is initialized and are shared by
 * every caller.
 */
package com.alvatix.yinuo.utils;

/**
 * Each constant is declared as (level-one label, level-two label, level-one code, level-two code).
 * Constants with the same level-one label mostly sit together and share a level-one code, while
 * the level-two code numbers the actions inside that group.
 */
public enum BuryPointType {

    /**
     * In many groups the view event takes level-two code 1 and the clicks follow from 2. FIND_IN
     * (27, 4) and PRODUCT_CREDIT_CARD_IN (24, 2) show this is not a fixed rule, so read the code
     * from the constant rather than assuming 1 means a view.
     */
    HOME_IN("首页", "曝光", 1, 1),
    HOME_GONGGAO_TIXING_IN("首页", "右上角公告提醒点击", 1, 2),
    HOME_GONGGAOLAN_IN("首页", "火眼公告栏点击", 1, 3),
    HOME_OPERATE_IN("首页", "业务快捷入口点击", 1, 4),
    HOME_BANNER_IN("首页", "首页banner点击", 1, 5),

    /**
     * Labels quoting a button use either escaped ASCII quotes, as here, or full-width quotes as in
     * the BGZF_PAGE_LJZF_IN label. Both kinds are literal characters of the label, so any consumer
     * matching on label text has to expect both.
     */
    HOME_CREDIT_MORE_IN("首页贷款必查区域", "\"更多\"点击", 2, 1),
    HOME_CREDIT_DQJC_IN("首页贷款必查区域", "\"贷前检测\"点击", 2, 2),
    HOME_CREDIT_XYPG_IN("首页贷款必查区域", "\"信用评估\"点击", 2, 3),

    HOME_LOAN_INTELLIGENT_MORE_IN("首页贷款推荐区域", "\"更多\"点击", 3, 1),
    HOME_LOAN_INTELLIGENT_TYPE_IN("首页贷款推荐区域", "贷款产品类型点击", 3, 2),
    HOME_LOAN_INTELLIGENT_LIST_IN("首页贷款推荐区域", "贷款列表点击", 3, 3),

    CREDIT_LOAN_PAGE_IN("贷款必查页", "曝光", 4, 1),
    CREDIT_LOAN_PAGE_DQJC_IN("贷款必查页", "贷前检测点击", 4, 2),
    CREDIT_LOAN_PAGE_XYPG_IN("贷款必查页", "信用评估点击", 4, 3),
    CREDIT_LOAN_PAGE_THFX_IN("贷款必查页", "通话风险检测点击", 4, 4),
    CREDIT_LOAN_PAGE_DTJD_IN("贷款必查页", "多头借贷检测点击", 4, 5),
    CREDIT_LOAN_PAGE_TB_IN("贷款必查页", "淘宝查询点击", 4, 6),
    CREDIT_LOAN_PAGE_JD_IN("贷款必查页", "京东查询点击", 4, 7),
    CREDIT_LOAN_PAGE_XL_IN("贷款必查页", "学历查询点击", 4, 8),
    CREDIT_LOAN_PAGE_GJJ_IN("贷款必查页", "公积金查询点击", 4, 9),
    CREDIT_LOAN_PAGE_MYBG_IN("贷款必查页", "我的报告点击", 5, 10),

    BGJS_PAGE_IN("报告介绍页", "曝光", 6, 1),
    BGJS_PAGE_LJCX_IN("报告介绍页", "\"立即查询\"点击", 6, 2),
    BGJS_PAGE_CKBG_IN("报告介绍页", "\"查看报告样本\"点击", 6, 3),
    BGJS_PAGE_MYBG_IN("报告介绍页", "\"我的报告\"点击", 6, 4),

    BGYB_PAGE_IN("报告样本页", "曝光", 7, 1),
    BGYB_PAGE_LJCX_IN("报告样本页", "\"立即查询\"点击", 7, 2),

    TCZF_DIALOG_LJCX_IN("套餐支付提示弹窗", "\"立即查询\"点击", 8, 1),
    TCZF_DIALOG_CLOSE_IN("套餐支付提示弹窗", "关闭", 8, 2),

    BGZF_PAGE_IN("报告支付页", "曝光", 9, 1),
    BGZF_PAGE_LJZF_IN("报告支付页", "“立即支付”点击", 9, 2),

    ZFCG_DIALOG_IN("支付成功弹窗", "曝光", 10, 1),
    ZFCG_DIALOG_LJCX_IN("支付成功弹窗", "\"立即查询\"点击", 10, 2),

    SRSYS_PAGE_IN("输入三要素页", "曝光", 11, 1),
    SRSYS_PAGE_LJCX_IN("输入三要素页", "\"立即查询\"点击", 11, 2),

    YYSSQ_PAGE_IN("运营商授权页", "曝光", 12, 1),
    YYSSQ_PAGE_TJ_IN("运营商授权页", "“提交”点击", 12, 2),
    YYSSQ_PAGE_WJMM_IN("运营商授权页", "“忘记密码”点击", 12, 3),
    YYSSQ_PAGE_HQYZM_IN("运营商授权页", "“获取验证码”点击", 12, 4),
    YYSSQ_PAGE_HQYZM_AGAIN_IN("运营商授权页", "二次验证码“获取验证码”点击", 12, 5),

    PRODUCT_LOAN_IN("贷款页", "曝光", 13, 1),
    PRODUCT_LOAN_CHILD_LEFT_TITLE_BUTTON_IN("贷款页", "\"贷款总被拒\"点击", 13, 2),
    PRODUCT_LOAN_CHILD_RIGHT_TITLE_BUTTON_IN("贷款页", "\"网贷找哪家\"点击", 13, 3),
    PRODUCT_LOAN_TYPE_IN("贷款页", "贷款产品类型点击", 13, 4),
    PRODUCT_LOAN_ESTIMATED_LIMIT_BUTTON_IN("贷款页", "贷款提额点击", 13, 5),
    PRODUCT_LOAN_LIST_IN("贷款页", "贷款列表点击", 13, 6),

    ZHPX_FILTER_BOX_ZHPX_IN("综合排序筛选框", "综合排序", 14, 1),
    ZHPX_FILTER_BOX_ED_GTD_IN("综合排序筛选框", "额度由高到低", 14, 2),
    ZHPX_FILTER_BOX_ED_DTG_IN("综合排序筛选框", "额度由低到高", 14, 3),
    ZHPX_FILTER_BOX_LL_GTD_IN("综合排序筛选框", "利率由高到低", 14, 4),
    ZHPX_FILTER_BOX_LL_DTG_IN("综合排序筛选框", "利率由低到高", 14, 5),

    DX_FILTER_BOX_FKK_IN("单项筛选框", "放款快", 15, 1),
    DX_FILTER_BOX_EDG_IN("单项筛选框", "额度高", 15, 2),

    DK_FILTER_BOX_CONFIRM_IN("贷款筛选弹窗", "确定按钮点击", 16, 1),

    PRODUCT_DETAIL_IN("贷款产品详情页", "曝光", 17, 1),
    PRODUCT_DETAIL_COMMIT_DETAIL_BUTTON_IN("贷款产品详情页", "\"立即申请、完善资料\"点击", 17, 2),
    PRODUCT_DETAIL_CALCULATOR_BUTTON_IN("贷款产品详情页", "\"贷款计算器\"点击", 17, 3),
    PRODUCT_DETAIL_DIALOG_TO_LOAN_BUTTON_IN("贷款产品详情页", "贷款必查弹窗\"去贷款\"点击", 17, 4),
    PRODUCT_DETAIL_DIALOG_TO_QUERY_BUTTON_IN("贷款产品详情页", "贷款必查弹窗\"立即查询\"点击", 17, 5),
    PRODUCT_DETAIL_DIALOG_NO_HINT_BUTTON_IN("贷款产品详情页", "贷款必查弹窗\"不再提示\"点击", 17, 6),

    DKTJ_PAGE_IN("贷款推荐页", "曝光", 18, 1),
    DKTJ_PAGE_DKLB_IN("贷款推荐页", "贷款列表点击", 18, 2),
    DKTJ_PAGE_EDTS_IN("贷款推荐页", "\"额度提升\"点击", 18, 3),
    DKTJ_PAGE_GDCP_IN("贷款推荐页", "更多产品", 18, 4),

    DKTJ_NULL_IN("贷款推荐为空", "曝光", 19, 1),
    DKTJ_NULL_DKLB_IN("贷款推荐为空", "贷款列表点击", 19, 2),
    DKTJ_NULL_EDTS_IN("贷款推荐为空", "\"额度提升\"点击", 19, 3),
    DKTJ_NULL_GDCP_IN("贷款推荐为空", "更多产品", 19, 4),

    ESTIMATED_LIMIT_IN("额度提升页", "曝光", 20, 1),
    ESTIMATED_LIMIT_NAME_VERIFY_IN("额度提升页", "“实名认证”点击", 20, 2),
    ESTIMATED_LIMIT_XL_VERIFY_IN("额度提升页", "“学历认证”点击", 20, 3),
    ESTIMATED_LIMIT_PERSION_VERIFY_IN("额度提升页", "“个人信息认证”点击", 20, 4),
    ESTIMATED_LIMIT_WORK_VERIFY_IN("额度提升页", "“工作信息认证”点击", 20, 5),
    ESTIMATED_LIMIT_EMERGENCY_CONTACT_VERIFY_IN("额度提升页", "“紧急联系人”点击", 20, 6),
    ESTIMATED_LIMIT_TB_VERIFY_IN("额度提升页", "“淘宝认证”点击", 20, 7),
    ESTIMATED_LIMIT_BANK_CARD_IN("额度提升页", "“银行卡认证”点击", 20, 8),
    ESTIMATED_LIMIT_FUND_IN("额度提升页", "“公积金认证”点击", 20, 9),
    ESTIMATED_LIMIT_SHE_BAO_IN("额度提升页", "“社保认证”点击", 20, 10),
    ESTIMATED_LIMIT_MMO_VERIFY_IN("额度提升页", "“运营商认证”点击", 20, 11),
    ESTIMATED_LIMIT_CREDIT_CARD_IN("额度提升页", "“办信用卡”点击", 20, 12),
    ESTIMATED_LIMIT_LOAN_IN("额度提升页", "“立即贷款”点击", 20, 13),

    USER_CREDIT_SCORE_IN("信用分页", "曝光", 21, 1),
    USER_CREDIT_SCORE_NAME_VERIFY_IN("信用分页", "“实名认证”点击", 21, 2),
    USER_CREDIT_SCORE_XL_IN("信用分页", "“学历认证”点击", 21, 3),
    USER_CREDIT_SCORE_PERSION_IN("信用分页", "“个人信息认证”点击", 21, 4),
    USER_CREDIT_SCORE_WORK_IN("信用分页", "“工作信息认证”点击", 21, 5),
    USER_CREDIT_SCORE_EMERGENCY_CONTACT_IN("信用分页", "“紧急联系人”点击", 21, 6),
    USER_CREDIT_SCORE_TB_IN("信用分页", "“淘宝认证”点击", 21, 7),
    USER_CREDIT_SCORE_BANK_CARD_IN("信用分页", "“银行卡认证”点击", 21, 8),
    USER_CREDIT_SCORE_FUND_IN("信用分页", "“公积金认证”点击", 21, 9),
    USER_CREDIT_SCORE_SHE_BAO_IN("信用分页", "“社保认证”点击", 21, 10),
    USER_CREDIT_SCORE_MMO_IN("信用分页", "“运营商认证”点击", 21, 11),
    USER_CREDIT_SCORE_SHARE_IN("信用分页", "“晒分数”点击", 21, 12),
    USER_CREDIT_SCORE_INTELLIGENT_MORE_IN("信用分页", "“信用贷款特权”更多点击", 21, 13),
    USER_CREDIT_SCORE_INTELLIGENT_LIST_IN("信用分页", "贷款列表点击", 21, 14),
    USER_CREDIT_SCORE_ES_LIMIT_IN("信用分页", "“预估额度”点击", 21, 15),


    USER_IN("我的", "曝光", 22, 1),
    USER_DKJL_IN("我的", "\"贷款记录\"点击", 22, 2),
    USER_MYBG_IN("我的", "\"我的报告\"点击", 22, 3),
    USER_HELP_IN("我的", "“帮助与反馈”点击", 22, 4),
    USER_ABOUT_IN("我的", "\"关于我们\"点击", 22, 5),
    USER_ACCOUNTING_MANAGEMENT_IN("我的", "\"账单管理\"点击", 22, 6),
    USER_LOAN_CALCULATOR_IN("我的", "“贷款计算器”点击", 22, 7),
    USER_MESSAGE_IN("我的", "“消息中心”点击", 22, 8),
    USER_XYF_IN("我的", "“信用分”点击", 22, 9),

    LLJL_IN("浏览记录", "曝光", 23, 1),
    LLJL_DKLB_IN("浏览记录", "贷款列表点击", 23, 2),

    DKSQWTG_IN("贷款申请未通过", "曝光", 24, 1),
    DKSQWTG_LJCX_IN("贷款申请未通过", "“立即查询”点击", 24, 2),
    DKSQWTG_DKLB_IN("贷款申请未通过", "贷款列表点击", 24, 3),

    DKSQTG_IN("贷款申请通过", "曝光", 25, 1),
    DKSQTG_DKLB_IN("贷款申请通过", "贷款列表点击", 25, 2),

    HELP_FEED_BACK_IN("帮助与反馈页", "曝光", 26, 1),
    /**
     * Declaration order and level-two codes differ here: this constant is declared second but
     * carries 6. So ordinal() and the order of values() do not follow the codes, and getLv2 is the
     * only source for them.
     */
    HELP_FEED_BACK_HOT_PROBLEM_IN("帮助与反馈页", "“热门问题”点击", 26, 6),
    HELP_FEED_BACK_QUERY_PROBLEM_IN("帮助与反馈页", "“查询问题”点击", 26, 2),
    HELP_FEED_BACK_LOAN_PROBLEM_IN("帮助与反馈页", "“贷款问题”点击", 26, 3),
    HELP_FEED_BACK_CARD_PROBLEM_IN("帮助与反馈页", "“办卡问题”点击", 26, 4),
    HELP_FEED_BACK_ACCOUNTS_PROBLEM_IN("帮助与反馈页", "“账号问题”点击", 26, 5),
    HELP_FEED_BACK_CONTACT_SERVICE_IN("帮助与反馈页", "“联系客服”点击", 26, 7),
    HELP_FEED_BACK_PROBLEM_FEED_BACK_IN("帮助与反馈页", "“问题反馈”点击", 26, 8),

    /**
     * Numeric pairs repeat across different labels. This constant has (13, 1), the same pair as
     * PRODUCT_LOAN_IN. The later groups reuse level-one codes 14 to 19, 21, 22 and 24 to 26 that
     * earlier groups already carry. The two integers alone therefore cannot tell these events
     * apart; the constant itself or its labels are needed.
     */
    HOME_CREDIT_CARD_MORE_IN("首页办信用卡区域", "\"更多\"点击", 13, 1),
    HOME_CREDIT_CARD_LIST_IN("首页办信用卡区域", "信用卡列表点击", 13, 2),

    DQJC_PAGE_QUERY_BUTTON_IN("贷前检测页", "\"立即查询\"点击", 14, 2),
    DQJC_PAGE_CHECK_EXP_IN("贷前检测页", "\"查看报告样本\"点击", 14, 3),
    DQJC_PAGE_MY_REPORT_IN("贷前检测页", "\"我的报告\"点击", 14, 4),

    DQJC_EXP_PAGE_IN("贷前检测报告样本", "样本页面曝光", 15, 1),
    DQJC_EXP_PAGE_QUERY_BUTTON_IN("贷前检测报告样本", "\"立即查询\"点击", 15, 2),
    DQJC_EXP_PAY_BUTTON_IN("贷前检测报告样本", "\"确认支付\"点击", 15, 3),
    DQJC_EXP_SUBMIT_THREE_BUTTON_IN("贷前检测报告样本", "提交三要素后\"立即查询\"点击", 15, 4),

    XYPG_PAGE_QUERY_BUTTON_IN("信用评估页", "\"立即查询\"点击", 16, 2),
    XYPG_PAGE_CHECK_EXP_IN("信用评估页", "\"查看报告样本\"点击", 16, 3),
    XYPG_PAGE_MY_REPORT_IN("信用评估页", "\"我的报告\"点击", 16, 4),

    XYPG_EXP_PAGE_IN("信用评估报告样本", "样本页面曝光", 17, 1),
    XYPG_EXP_PAGE_QUERY_BUTTON_IN("信用评估报告样本", "\"立即查询\"点击", 17, 2),
    XYPG_EXP_PAY_BUTTON_IN("信用评估报告样本", "\"确认支付\"点击", 17, 3),
    XYPG_EXP_SUBMIT_THREE_BUTTON_IN("信用评估报告样本", "提交三要素后\"立即查询\"点击", 17, 4),
    XYPG_EXP_SUBMIT_PHONE_BUTTON_IN("信用评估报告样本", "运营商授权“提交”点击", 17, 5),

    PHONE_PAGE_QUERY_BUTTON_IN("通话风险检测页", "\"立即查询\"点击", 18, 2),
    PHONE_PAGE_CHECK_EXP_IN("通话风险检测页", "\"查看报告样本\"点击", 18, 3),
    PHONE_PAGE_MY_REPORT_IN("通话风险检测页", "\"我的报告\"点击", 18, 4),

    PHONE_EXP_PAGE_IN("通话风险检测报告样本", "样本页面曝光", 19, 1),
    PHONE_EXP_PAGE_QUERY_BUTTON_IN("通话风险检测报告样本", "\"立即查询\"点击", 19, 2),
    PHONE_EXP_PAY_BUTTON_IN("通话风险检测报告样本", "\"确认支付\"点击", 19, 3),
    PHONE_EXP_SUBMIT_THREE_BUTTON_IN("通话风险检测报告样本", "提交三要素后\"立即查询\"点击", 19, 4),
    PHONE_EXP_SUBMIT_PHONE_BUTTON_IN("通话风险检测报告样本", "运营商授权“提交”点击", 19, 5),

    /**
     * (22, 1) is also carried by USER_IN, so this is another pair that only the labels tell apart.
     */
    PRODUCT_DETAIL_DIALOG_TO_APPLY_BUTTON_IN("更多贷款产品推荐弹窗", "\"立即申请\"点击", 22, 1),

    PRODUCT_CREDIT_CARD_TYPE_IN("产品-信用卡页", "快捷入口点击", 24, 1),
    PRODUCT_CREDIT_CARD_IN("产品-信用卡页", "曝光", 24, 2),

    PRODUCT_CREDIT_CARD_BANK_IN("产品-信用卡页热门银行区域", "银行点击", 25, 1),
    PRODUCT_CREDIT_CREDIT_CARD_IN("产品-信用卡页信用卡推荐区域", "信用卡点击", 26, 1),

    FIND_CHILD_LEFT_TITLE_IN("发现页", "“焦点专题”点击", 27, 1),
    FIND_CHILD_RIGHT_TITLE_IN("发现页", "“热点追踪”点击", 27, 2),
    FIND_CHILD_SIGN_IN("发现页", "签到按钮点击", 27, 3),
    FIND_IN("发现页", "曝光", 27, 4),

    /**
     * This group starts at level-two code 2, and no constant here carries (29, 1). Gaps in a
     * group's numbering are normal in this enum.
     */
    USER_MEMBER_SIGN_IN("会员中心页", "签到按钮点击", 29, 2),
    USER_MEMBER_FUFEIFANBI_IN("会员中心页", "\"付费返比\"点击", 29, 3),
    USER_MEMBER_CREDIT_QUERY_IN("会员中心页", "“信用查询”点击", 29, 4),
    USER_MEMBER_NAME_VERIFY_IN("会员中心页", "\"实名认证\"点击", 29, 5),
    USER_MEMBER_FRIEND_VERIFY_IN("会员中心页", "“好友认证”点击", 29, 6),

    /**
     * These message-centre views start at 2. MESSAGE_CENTER_ALL_READ_IN further down continues the
     * same group with (31, 4).
     */
    USER_MESSAGE_MSG_IN("消息中心页", "站内信页曝光", 31, 2),
    USER_MESSAGE_NOTIFICATION_IN("消息中心页", "通知页曝光", 31, 3),

    USER_CREDIT_CARD_PROGRESS_IN("我的-进度查询页", "信用卡点击", 32, 1),

    /**
     * This free-query button is declared apart from its page group, yet it reuses that group's
     * level-one code 14 and continues its level-two sequence after DQJC_PAGE_MY_REPORT_IN (14, 4).
     * The two entries below do the same for groups 16 and 18.
     */
    DQJC_PAGE_FREE_BUTTON_IN("贷前检测页", "“免费查询”按钮点击", 14, 5),

    XYPG_PAGE_FREE_BUTTON_IN("信用评估页", "“免费查询”按钮点击", 16, 5),

    PHONE_PAGE_FREE_BUTTON_IN("通话风险检测页", "“免费查询”按钮点击", 18, 5),

    LOGIN_PASSWORD_FORGET_IN("账号密码登录页", "“忘记密码”按钮点击", 33, 2),
    LOGIN_PASSWORD_REG_IN("账号密码登录页", "“立即注册”按钮点击", 33, 3),
    LOGIN_PASSWORD_LOGIN_IN("账号密码登录页", "“登录”按钮点击", 33, 4),
    LOGIN_PASSWORD_SMS_LOGIN_IN("账号密码登录页", "“短信验证码登录”按钮点击", 33, 5),

    LOGIN_SMS_GET_CODE_IN("短信验证码登录页", "“获取验证码”按钮点击", 34, 2),
    LOGIN_SMS_REG_IN("短信验证码登录页", "“立即注册”按钮点击", 34, 3),
    LOGIN_SMS_LOGIN_IN("短信验证码登录页", "“登录”按钮点击", 34, 4),
    LOGIN_SMS_PASSWORD_IN("短信验证码登录页", "“账号密码登录”按钮点击", 34, 5),
    LOGIN_SMS_CHANGE_CODE_IN("短信验证码登录页", "“更换图形验证码”点击", 34, 6),

    USER_REPORT_LIST_FREE_IN("我的-信用报告页", "“免费查询”按钮点击", 35, 1),

    USER_REPORT_PAGE_SEARCH_IN("我的报告-搜索框", "快捷搜索类型", 37, 2),

    DTJD_PAGE_QUERY_BUTTON_IN("多头借贷页", "\"立即查询\"点击", 38, 2),
    DTJD_PAGE_CHECK_EXP_BUTTON_IN("多头借贷页", "\"查看报告样本\"点击", 38, 3),
    DTJD_PAGE_MY_REPORT_BUTTON_IN("多头借贷页", "\"我的报告\"点击", 38, 4),
    DTJD_PAGE_FREE_BUTTON_IN("多头借贷页", "“免费查询”按钮点击", 38, 5),

    DTJD_EXP_PAGE_IN("多头借贷样本", "样本页面曝光", 39, 1),
    DTJD_EXP_QUERY_BUTTON_IN("多头借贷样本", "\"立即查询\"点击", 39, 2),
    DTJD_EXP_PAY_BUTTON_IN("多头借贷样本", "\"确认支付\"点击", 39, 3),
    DTJD_EXP_SUBMIT_THREE_IN("多头借贷样本", "提交三要素后\"立即查询\"点击", 39, 4),

    /**
     * These constants extend the discovery-page group 27 declared earlier, with codes 6 to 10. No
     * constant has (27, 5), so the sequence has a gap.
     */
    FIND_PAGE_FAST_MESSAGE_IN("发现页", "快讯点击", 27, 6),
    FIND_PAGE_FAST_IN_XSZY_IN("发现页", "“新手指引”点击", 27, 7),
    FIND_PAGE_FAST_IN_GLGH_IN("发现页", "“攻略干货”点击", 27, 8),
    FIND_PAGE_FAST_IN_YNSC_IN("发现页", "“诺豆商城”点击", 27, 9),
    FIND_PAGE_FAST_IN_RMHD_IN("发现页", "“热门活动”点击", 27, 10),

    FIND_NEWS_PAGE_JDZT_IN("发现-行业资讯页", "“焦点专题”点击", 42, 3),
    FIND_NEWS_PAGE_RDZZ_IN("发现-行业资讯页", "“热点追踪”点击", 42, 4),

    FIND_NEWS_PAGE_GLGH_LIST_IN("发现-攻略干货页", "文章点击", 43, 2),

    FIND_GOODS_MALL_PAGE_FOUR_IN("发现-火眼商城", "“美好生活”点击", 44, 3),

    FIND_GOODS_MALL_QG_DETAIL_BUY_IN("发现-限时抢购商品详情页", "“立即抢购”按钮点击", 46, 1),

    FIND_GOODS_IN("商品", "点击", 51, 1),

    MESSAGE_CENTER_ALL_READ_IN("消息中心页", "“全部已读”按钮点击", 31, 4),

    /**
     * Each dialog or page from here on gets its own level-one code, with small level-two codes
     * counting its buttons.
     */
    PACKAGE_DIALOG_USE_DETAIL_IN("报告查询套餐抵扣弹窗", "“使用详情”点击", 52, 1),
    PACKAGE_DIALOG_INQUIRE_NOW_IN("报告查询套餐抵扣弹窗", "“立即查询”点击", 52, 2),

    REPORT_ORDER_DIALOG_NOT_COMPLETED_NOT_REMIND_IM("报告查询未完成订单弹窗", "“不再提示”点击", 53, 1),
    REPORT_ORDER_DIALOG_NOT_COMPLETED_FINISH_IN("报告查询未完成订单弹窗", "“完成订单”点击", 53, 2),

    PACKAGE_DETAIL_INQUIRE_NOW_IN("报告套餐使用详情页", "“立即查询”点击", 54, 2),

    REPORT_CHECK_CONFIRM_ORDER_IN("报告查询确认订单页", "“提交订单”点击", 56, 2),

    ORDER_PAYMENT_COMPLETED_CHECK_ORDER_IN("订单支付完成页", "“查看订单”点击", 57, 1),
    ORDER_PAYMENT_COMPLETED_INQUIRE_NOW_IN("订单支付完成页", "“立即查询”点击", 57, 2),

    MY_MEAL_PURCHASE_DETAILS_IN("我的套餐页", "“购买明细”点击", 59, 2),
    MY_MEAL_PURCHASE_PACKAGE_IN("我的套餐页", "“购买套餐”点击", 59, 3),
    MY_MEAL_USE_DETAIL_IN("我的套餐页", "“使用详情”点击", 59, 4),
    MY_MEAL_BUY_NOW_IN("我的套餐页", "“立即购买”点击", 59, 5),

    BUY_MEAL_SUBMIT_ORDER_IN("购买套餐页", "“提交订单”点击", 61, 2),
    BUY_MEAL_MY_MEAL_IN("购买套餐页", "“我的套餐”点击", 61, 3),

    ORDER_PAYMENT_CONFIRM_PAYMENT_IN("订单支付页", "“确认支付”点击", 62, 2),

    MESSAGE_CENTER_DIALOG_ALL_READ_CANCEL_IN("消息中心页全部已读弹窗", "“取消”按钮点击", 63, 1),
    MESSAGE_CENTER_DIALOG_ALL_READ_CONFIRM_IN("消息中心页全部已读弹窗", "“确认”按钮点击", 63, 2),

    ABOUT_US_CHECK_FOR_UPDATES_IN("关于我们页", "“检查更新”点击", 64, 1),

    FORCE_UPDATE_DIGLOG_EXPOSURE_IN("强制更新页弹窗", "曝光", 65, 1),
    FORCE_UPDATE_DIGLOG_CLOSE_IN("强制更新页弹窗", "“关闭”点击", 65, 2),
    FORCE_UPDATE_DIGLOG_UPDATE_NOW_IN("强制更新页弹窗", "“立即更新”点击", 65, 3),
    FORCE_UPDATE_DIGLOG_LEAVE_OLD_VERSION_IN("强制更新页弹窗", "“离开旧版本”点击", 65, 4),
    /**
     * The level-one label on these two matches the constants declared with level-one code 17, but
     * these carry 21. The same label text can appear under more than one level-one code.
     */
    PRODUCT_DETAIL_SHARE_BUTTON_IN("贷款产品详情页", "分享", 21, 5),
    PRODUCT_DETAIL_BUTTON_IN("贷款产品详情页", "\"立即查询或完善资料\"点击", 21, 8),
    /**
     * The semicolon after this constant ends the constant list. A new constant must go before it,
     * with a comma, or the fields and constructor below will not compile.
     */
    USER_MY_MEAL_IN("我的页面", "“我的套餐”点击", 28, 5);


    /**
     * Text labels: the first names the page, dialog or area, and the second names the action on
     * it. Both are set only by the constructor, and nothing else in the enum writes to them.
     */
    private String mLv1Detail;
    private String mLv2Detail;
    /**
     * Numeric codes that travel with the labels: the first is the group and the second the item
     * within that group. As shown above, a pair is not unique across constants.
     */
    private int mLv1;
    private int mLv2;

    /**
     * The arguments run in this order: the two strings, then the two ints. Each constant must list
     * its values in that order. Swapping the two strings, or the two ints, still compiles and
     * silently exchanges the values, so only a careful reading of each constant keeps them right.
     */
    BuryPointType(String mLv1Detail, String mLv2Detail, int mLv1, int mLv2) {
        this.mLv1Detail = mLv1Detail;
        this.mLv2Detail = mLv2Detail;
        this.mLv1 = mLv1;
        this.mLv2 = mLv2;
    }

    /**
     * Returns the level-one label exactly as given in the declaration, including any quote
     * characters.
     */
    public String getLv1Detail() {
        return mLv1Detail;
    }

    /**
     * Returns the action label unchanged. For a view event it is the shared word 曝光, so on its own
     * it does not identify which page was seen.
     */
    public String getLv2Detail() {
        return mLv2Detail;
    }

    /**
     * Returns the group code. Several unrelated groups share a value, so callers that need one
     * event should pair it with getLv1Detail or keep the constant.
     */
    public int getLv1() {
        return mLv1;
    }

    /**
     * Returns the item code within the group. It is independent of ordinal(): for
     * HELP_FEED_BACK_HOT_PROBLEM_IN it returns 6, even though that constant is declared second in
     * its group.
     */
    public int getLv2() {
        return mLv2;
    }
}
