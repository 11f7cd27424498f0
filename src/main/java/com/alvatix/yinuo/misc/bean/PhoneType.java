package com.alvatix.yinuo.misc.bean;

/**
 * The mobile carrier of the SIM, with what the service-password reset screen needs: the service
 * number (for the call and the SMS), the SMS text that asks for a reset and the carrier's web
 * site. {@link #OTHER} means the carrier is unknown and carries nothing.
 */
public enum PhoneType {

    /** China Mobile. */
    MOBILE("10086", "MMCZ 身份证号码 新密码 新密码", "https://www.10086.cn"),
    /** China Unicom. */
    UNICOM("10010", "MMCZ#新密码", "https://www.10010.com"),
    /** China Telecom. */
    TELECOM("10000", "CZMM", "https://www.189.cn"),
    OTHER(null, null, null);

    private final String phone;
    private final String smsDetail;
    private final String url;

    PhoneType(String phone, String smsDetail, String url) {
        this.phone = phone;
        this.smsDetail = smsDetail;
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * @return the text put into the SMS draft; the user fills in the parts named in it
     */
    public String getSmsDetail() {
        return smsDetail;
    }

    public String getUrl() {
        return url;
    }
}
