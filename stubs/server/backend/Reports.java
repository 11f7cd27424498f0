/*
 * Part of a stand-in for the app's backend, which cannot be had here: credit reports and the
 * outside data sources (Taobao, JD, the mobile carrier, the education site, the housing-fund and
 * social-insurance sites) they are built from.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * A report is one of the user's records ("reports"): status 0 not done (verifyStatus 0: the
 * person's details are missing, 1: waiting for the carrier login), 3 generated. Paid types
 * (price above 0) are only created from a paid order or a pack; the others are free.
 * <p>
 * The outside sources are played from the data file's "dataSources": each account has its
 * login and the report data the source gives. Taobao, JD, the carrier and the housing-fund and
 * social-insurance sites (logged in from the web page of userCentre.reportLoginPages) then ask
 * for an SMS code sent to the account's phone (printed, see Backend.lastSmsCode), the carrier a
 * second one; the education site asks for an image code first.
 */
final class Reports {

    private static final int GJJ = 5;
    private static final int SB = 6;
    private static final int XL = 11;
    private static final int TB = 12;
    private static final int JD = 13;
    private static final int YYS = 14;
    /** The credit item (scoreType) a finished source's report stands for, by report type; JD has none. */
    private static final Map<Integer, Integer> CREDIT_ITEMS = Map.of(3, 3, 4, 3, YYS, 3, TB, 8, XL, 7, GJJ, 9, SB, 10);

    /** A login to an outside source waiting for its next SMS code. */
    private static final class Login {
        final String source;
        final JsonObject report;
        final JsonObject account;
        /** 1 waits for the login code, 2 for the carrier's second code. */
        int step = 1;

        Login(String source, JsonObject report, JsonObject account) {
            this.source = source;
            this.report = report;
            this.account = account;
        }
    }

    private final Backend backend;
    private final Map<String, Login> logins = new HashMap<>();
    /** The image code of each education-site captcha, by uuid. */
    private final Map<String, String> captchas = new HashMap<>();

    Reports(Backend backend) {
        this.backend = backend;
        backend.route("POST", "fireeye/app/report", this::create);
        backend.route("POST", "fireeye/app/report/verify", this::verify);
        backend.route("POST", "fireeye/app/report/verify/{reportId}", this::verifyById);
        backend.route("GET", "fireeye/app/report/{reportId}", this::detail);
        backend.route("POST", "fireeye/user/pack/ignore/{reportId}", this::ignore);
        backend.route("POST", "fireeye/app/report/taobao/login", req -> login(req, "taobao", TB));
        backend.route("POST", "fireeye/app/report/jd/login", req -> login(req, "jd", JD));
        backend.route("POST", "fireeye/app/report/yys/login", req -> login(req, "yys", YYS));
        backend.route("POST", "fireeye/app/report/gjj/login", req -> login(req, "gjj", GJJ));
        backend.route("POST", "fireeye/app/report/shebao/login", req -> login(req, "shebao", SB));
        backend.route("POST", "fireeye/app/report/yys/auth", this::carrierSecondAuth);
        backend.route("POST", "fireeye/app/report/chsi/login", this::schoolLogin);
    }

    /**
     * {reportId?, usePack, reportType, idNumber, mobile, realityName, isOther, sourceType}. A
     * known reportId of the user is queried again; usePack takes a paid, unstarted report of the
     * type or one from a pack; a paid type is refused otherwise. Answers {reportId, transId,
     * redirectUrl}: a housing-fund or social-insurance report's login page, with the report and
     * the user's token.
     */
    private Object create(Req req) {
        Accounts.User user = req.user();
        String reportType = req.text("reportType");
        JsonObject info = backend.catalog.reportType(reportType);
        if (info == null) {
            throw new Backend.Refused("REPORT_TYPE_ERROR", "报告类型不存在");
        }
        boolean paid = info.get("reportPrice").getAsDouble() > 0;
        JsonObject report = find(user, req.text("reportId"));
        if (report != null && !reportType.equals(report.get("reportType").getAsString())) {
            report = null;
        }
        if (report == null && "true".equals(req.text("usePack"))) {
            report = unstarted(user, reportType);
            if (report == null && backend.payments.usePack(user, reportType)) {
                report = newReport(user, reportType, "2");
            }
            if (report == null) {
                throw new Backend.Refused("PACK_EMPTY", "您没有可用的查询次数，请先购买");
            }
        } else if (report == null) {
            if (paid) {
                throw new Backend.Refused("REPORT_UNPAID", "请先购买该报告");
            }
            report = newReport(user, reportType, "0");
        }
        if (!req.text("idNumber").isEmpty() || !req.text("realityName").isEmpty()) {
            person(report, req);
        }
        report.addProperty("sourceType", req.intParam("sourceType", 0));
        report.addProperty("status", 0);
        withTransId(report);
        JsonObject result = new JsonObject();
        result.addProperty("reportId", Integer.parseInt(report.get("id").getAsString()));
        result.addProperty("transId", report.get("transId").getAsString());
        int type = Integer.parseInt(reportType);
        JsonElement page = backend.data.getAsJsonObject("userCentre").getAsJsonObject("reportLoginPages").get(reportType);
        result.addProperty("redirectUrl", type == GJJ || type == SB
                ? page.getAsString() + "?reportId=" + report.get("id").getAsString() + "&token=" + req.token : "");
        return new Backend.Ok(result, "报告已创建");
    }

    /** {reportId, realityName, mobile, idNumber}: the person the report is about, then its checks. */
    private Object verify(Req req) {
        JsonObject report = own(req, req.text("reportId"));
        person(report, req);
        start(report);
        return new Backend.Ok(null, "信息验证成功");
    }

    /** Starts the checks of a report whose person is already given. */
    private Object verifyById(Req req) {
        JsonObject report = own(req, req.param("reportId"));
        if (report.get("idNumber") == null) {
            throw new Backend.Refused("PERSON_MISSING", "请先填写姓名、手机号和身份证号");
        }
        start(report);
        return new Backend.Ok(null, "信息验证成功");
    }

    /** {report, reportData}: the report and what its source gave (null until generated). */
    private Object detail(Req req) {
        JsonObject report = own(req, req.param("reportId"));
        JsonObject result = new JsonObject();
        JsonObject copy = report.deepCopy();
        copy.addProperty("id", Integer.parseInt(report.get("id").getAsString()));
        copy.remove("reportData");
        result.add("report", copy);
        result.add("reportData", backend.creditData.reportData(report));
        result.add("items", backend.membership.sourceItems(req.user()));
        report.addProperty("isNew", false);
        return result;
    }

    /** The user asked not to be reminded of this unfinished report. */
    private Object ignore(Req req) {
        JsonObject report = own(req, req.param("reportId"));
        report.addProperty("ignored", true);
        return new Backend.Ok(null, "不再提示");
    }

    /**
     * {userName, password, reportId, reqId, smsCode}. Without reqId the account and password are
     * checked and a code is sent (CCOM3069 with {reqId}); with reqId an empty code sends it again,
     * the right one finishes the login: the carrier then sends a second code (CCOM3014), the
     * others give their report.
     */
    private Object login(Req req, String source, int reportType) {
        JsonObject report = own(req, req.text("reportId"));
        int type = report.get("reportType").getAsInt();
        if (type != reportType && !(reportType == YYS && (type == 3 || type == 4))) {
            throw new Backend.Refused("REPORT_TYPE_ERROR", "报告类型不符");
        }
        String reqId = req.text("reqId");
        if (reqId.isEmpty()) {
            JsonObject account = account(source, "yys".equals(source) ? "phone" : "userName", req.text("userName"));
            if (account == null || !account.get("password").getAsString().equals(req.text("password"))) {
                throw new Backend.Refused("LOGIN_ERROR", "账号或密码错误");
            }
            reqId = backend.accounts.randomHex(8);
            logins.put(reqId, new Login(source, report, account));
            return askCode(reqId, logins.get(reqId));
        }
        Login login = logins.get(reqId);
        if (login == null || !login.source.equals(source) || login.report != report || login.step != 1) {
            throw new Backend.Refused("REQ_ID_ERROR", "授权已失效，请重新登录");
        }
        if (req.text("smsCode").isEmpty()) {
            return askCode(reqId, login);
        }
        checkCode(reqId, login, req.text("smsCode"));
        if ("yys".equals(source)) {
            login.step = 2;
            return askCode(reqId, login);
        }
        logins.remove(reqId);
        return finish(req.user(), report, login.account, "授权成功");
    }

    /** {reqId, smsCode, reportId}: the carrier's second code. */
    private Object carrierSecondAuth(Req req) {
        JsonObject report = own(req, req.text("reportId"));
        String reqId = req.text("reqId");
        Login login = logins.get(reqId);
        if (login == null || login.report != report || login.step != 2) {
            throw new Backend.Refused("REQ_ID_ERROR", "授权已失效，请重新登录");
        }
        if (req.text("smsCode").isEmpty()) {
            return askCode(reqId, login);
        }
        checkCode(reqId, login, req.text("smsCode"));
        logins.remove(reqId);
        return finish(req.user(), report, login.account, "运营商授权成功");
    }

    /**
     * {chsiName, chsiPass, reportId, school, imgCode?, uuid?}: each try needs the image code of
     * the last captcha; a wrong try answers a new one ({imageStr, uuid}).
     */
    private Object schoolLogin(Req req) throws IOException {
        JsonObject report = own(req, req.text("reportId"));
        if (report.get("reportType").getAsInt() != XL) {
            throw new Backend.Refused("REPORT_TYPE_ERROR", "报告类型不符");
        }
        String expected = captchas.remove(req.text("uuid"));
        if (expected == null) {
            throw captcha("请输入图形验证码");
        }
        if (!expected.equalsIgnoreCase(req.text("imgCode"))) {
            throw captcha("图形验证码错误");
        }
        JsonObject account = account("chsi", "userName", req.text("chsiName"));
        if (account == null || !account.get("password").getAsString().equals(req.text("chsiPass"))) {
            throw captcha("学信网账号或密码错误");
        }
        if (!account.get("school").getAsString().equals(req.text("school"))) {
            throw captcha("学校名称与学籍信息不符");
        }
        return finish(req.user(), report, account, "学历认证成功");
    }

    private Backend.Refused captcha(String message) throws IOException {
        String uuid = backend.accounts.randomHex(8);
        String code = backend.accounts.newKaptchaCode();
        captchas.put(uuid, code);
        JsonObject data = new JsonObject();
        data.addProperty("imageStr", "data:image/png;base64,"
                + Base64.getEncoder().encodeToString(backend.accounts.kaptchaImage(code)));
        data.addProperty("uuid", uuid);
        return new Backend.Refused("CHSI_CAPTCHA", message, data);
    }

    private Object askCode(String reqId, Login login) {
        backend.accounts.sendSms(login.account.get("phone").getAsString(), login.source + ":" + reqId);
        JsonObject data = new JsonObject();
        data.addProperty("reqId", reqId);
        if (login.step == 2) {
            throw new Backend.Refused("CCOM3014", "请输入运营商发送的二次鉴权码", data);
        }
        throw new Backend.Refused("CCOM3069", "验证码已发送，请输入短信验证码", data);
    }

    private void checkCode(String reqId, Login login, String code) {
        backend.accounts.checkSms(login.account.get("phone").getAsString(), login.source + ":" + reqId, code);
    }

    /** The source's data becomes the report's; the report is generated and its credit item verified. */
    private Object finish(Accounts.User user, JsonObject report, JsonObject account, String message) {
        report.add("reportData", account.get("report").deepCopy());
        report.addProperty("verifyStatus", 1);
        report.addProperty("status", 3);
        report.addProperty("isNew", true);
        markCredit(user, report);
        return new Backend.Ok(null, message);
    }

    /** Verifies the credit item that the finished report's source stands for. */
    void markCredit(Accounts.User user, JsonObject report) {
        Integer item = CREDIT_ITEMS.get(report.get("reportType").getAsInt());
        if (item != null) {
            backend.accounts.markCredit(user, item, "1", report.get("id").getAsString());
        }
    }

    /**
     * The checks after the person is known: the carrier reports (3, 4) wait for the carrier
     * login, the others are generated from the person's details.
     */
    private static void start(JsonObject report) {
        int type = report.get("reportType").getAsInt();
        report.addProperty("verifyStatus", 1);
        if (type == 3 || type == 4 || type >= XL || type == GJJ || type == SB) {
            report.addProperty("status", 0);
            return;
        }
        JsonObject data = new JsonObject();
        data.add("realityName", report.get("realityName"));
        data.add("idNumber", report.get("idNumber"));
        data.add("mobile", report.get("searchUserMobile"));
        report.add("reportData", data);
        report.addProperty("status", 3);
        report.addProperty("isNew", true);
    }

    /** Name, ID number and phone of the person, checked as the three-element check would. */
    private static void person(JsonObject report, Req req) {
        String name = req.text("realityName");
        String idNumber = req.text("idNumber").toUpperCase();
        String mobile = req.text("mobile");
        if (name.isEmpty()) {
            throw new Backend.Refused("NAME_ERROR", "请填写真实姓名");
        }
        if (!Accounts.validId(idNumber)) {
            throw new Backend.Refused("CERT_NO_ERROR", "身份证号码有误");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Refused("PHONE_ERROR", "请填写正确的手机号");
        }
        report.addProperty("realityName", name);
        report.addProperty("idNumber", idNumber);
        report.addProperty("searchUserMobile", mobile);
    }

    private JsonObject newReport(Accounts.User user, String reportType, String chargeType) {
        JsonObject report = new JsonObject();
        report.addProperty("id", backend.payments.newReportId());
        report.addProperty("reportType", reportType);
        report.addProperty("reportDesc", backend.payments.reportName(reportType));
        report.addProperty("realityName", user.info.get("realityName").getAsString());
        report.addProperty("searchUserMobile", user.phone);
        report.add("searchTime", Backend.GSON.toJsonTree(Payments.now()));
        report.addProperty("chargeType", chargeType);
        report.addProperty("status", 0);
        report.addProperty("verifyStatus", 0);
        report.addProperty("freeReportId", "");
        report.addProperty("isNew", true);
        user.records("reports").add(report);
        return report;
    }

    /** A paid report of the type that has not been started (no person given yet), or null. */
    private static JsonObject unstarted(Accounts.User user, String reportType) {
        for (JsonObject report : user.records("reports")) {
            if (reportType.equals(report.get("reportType").getAsString())
                    && report.get("status").getAsInt() == 0 && report.get("verifyStatus").getAsInt() == 0
                    && report.get("idNumber") == null) {
                return report;
            }
        }
        return null;
    }

    private static JsonObject find(Accounts.User user, String reportId) {
        for (JsonObject report : user.records("reports")) {
            if (report.get("id").getAsString().equals(reportId)) {
                return report;
            }
        }
        return null;
    }

    private JsonObject own(Req req, String reportId) {
        JsonObject report = find(req.user(), reportId == null ? "" : reportId.trim());
        if (report == null) {
            throw new Backend.Refused("REPORT_NOT_FOUND", "报告不存在");
        }
        return withTransId(report);
    }

    /** The id of the report's checks at the data provider, given on first use. */
    private JsonObject withTransId(JsonObject report) {
        if (report.get("transId") == null) {
            report.addProperty("transId", backend.accounts.randomHex(8));
        }
        return report;
    }

    /** The account of an outside source whose key (userName, or phone for the carrier) is value. */
    private JsonObject account(String source, String key, String value) {
        for (JsonElement element : backend.data.getAsJsonObject("dataSources").getAsJsonArray(source)) {
            JsonObject account = element.getAsJsonObject();
            if (account.get(key).getAsString().equals(value)) {
                return account;
            }
        }
        return null;
    }
}
