/*
 * Part of a stand-in for the app's backend, which cannot be had here: the credit data of a user
 * (finished data-source reports, housing fund and social insurance, the personal, work,
 * emergency-contact and card checks) and the housing-fund site the server logs in to.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The accounts of the data file's "creditDataUsers" start with finished data-source reports whose
 * reportData is the data file's "creditDataSources" for their reportType. The checks store what the user sent in the
 * user's verification details once each value passes (dictionary codes, a known city, a card
 * number with a valid check digit) and earn the item's credit. The housing-fund login checks the
 * account against the data file's "gjjSite" and finishes the report with what the site holds.
 */
final class CreditData {

    /** scoreType of each check in the data file's creditItems. */
    private static final int PERSON = 4;
    private static final int WORK = 5;
    private static final int EMERGENCY = 6;
    private static final int GJJ = 9;
    private static final int BANK_CARD = 12;
    /** Status of a finished report. */
    private static final int FINISHED = 3;

    private final Backend backend;
    /** Housing-fund login sessions by reqId: {cityCode, captcha}. */
    private final Map<String, String[]> sessions = new HashMap<>();

    CreditData(Backend backend) {
        this.backend = backend;
        backend.route("POST", "fireeye/app/user/verify/info", this::verifyInfo);
        backend.route("POST", "fireeye/app/user/verify/work", this::verifyWork);
        backend.route("POST", "fireeye/app/user/verify/emergency", this::verifyEmergency);
        backend.route("POST", "fireeye/app/user/verify/bankcard", this::verifyBankCard);
        backend.route("POST", "fireeye/user/credit/card/verify", this::verifyCreditCard);
        backend.route("GET", "fireeye/user/bqs/gjj/city/list", req -> site().get("cities"));
        backend.route("GET", "fireeye/user/bqs/gjj/login/type", this::gjjLoginType);
        backend.route("GET", "fireeye/user/bqs/gjj/captcha", this::gjjCaptcha);
        backend.route("POST", "fireeye/user/bqs/gjj/login", this::gjjLogin);
        backend.route("GET", "fireeye/user/bqs/gjj/report", this::gjjReport);
    }

    /**
     * Gives a new account the reports the data file's "creditDataUsers" lists for its phone; the
     * finished ones verify their credit items.
     */
    void seed(Accounts.User user) {
        JsonElement reports = backend.data.getAsJsonObject("creditDataUsers").get(user.phone);
        if (reports == null) {
            return;
        }
        JsonObject sources = backend.data.getAsJsonObject("creditDataSources");
        for (JsonElement element : reports.getAsJsonArray()) {
            JsonObject report = element.getAsJsonObject().deepCopy();
            JsonObject info = backend.catalog.reportType(report.get("reportType").getAsString());
            report.addProperty("reportDesc", info == null ? "" : info.get("name").getAsString());
            report.addProperty("realityName", user.info.get("realityName").getAsString());
            report.addProperty("searchUserMobile", user.phone);
            report.add("searchTime", Backend.GSON.toJsonTree(new int[]{2024, 6, 1, 10, 0, 0}));
            report.addProperty("chargeType", "0");
            report.addProperty("verifyStatus", 1);
            report.addProperty("isNew", false);
            if (finished(report)) {
                report.add("reportData", sources.get(report.get("reportType").getAsString()).deepCopy());
                backend.reports.markCredit(user, report);
            }
            user.records("reports").add(report);
        }
    }

    private JsonObject site() {
        return backend.data.getAsJsonObject("gjjSite");
    }

    private static JsonObject report(Accounts.User user, String reportId) {
        for (JsonObject report : user.records("reports")) {
            if (report.get("id").getAsString().equals(reportId)) {
                return report;
            }
        }
        throw new Backend.Refused("REPORT_NOT_FOUND", "报告不存在");
    }

    private static boolean finished(JsonObject report) {
        return report.get("status").getAsInt() == FINISHED;
    }

    /** The report's data for the detail screens: only a finished report has it. */
    JsonElement reportData(JsonObject report) {
        JsonElement data = null;
        if (finished(report)) {
            data = report.get("reportData");
        }
        return data == null ? null : data.deepCopy();
    }

    /** The dictionary code sent under name, refused with the message when it is not an item of the list. */
    private String dictValue(Req req, String name, String itemCode, String message) {
        String value = req.text(name);
        JsonElement items = backend.data.getAsJsonObject("dicts").get(itemCode);
        if (items != null) {
            for (JsonElement item : items.getAsJsonArray()) {
                if (item.getAsJsonObject().get("itemValue").getAsString().equals(value)) {
                    return value;
                }
            }
        }
        throw new Backend.Refused("PARAM_ERROR", message);
    }

    /** {education, province, city, marital}: the city must be one of the province's. */
    private Object verifyInfo(Req req) {
        Accounts.User user = req.user();
        String education = dictValue(req, "education", "education_type", "请选择学历");
        String marital = dictValue(req, "marital", "marriage_type", "请选择婚姻状况");
        String province = req.text("province");
        String city = req.text("city");
        boolean known = false;
        for (JsonObject row : backend.rows("provinces")) {
            if (row.get("name").getAsString().equals(province)) {
                for (JsonElement each : row.getAsJsonArray("cities")) {
                    known |= each.getAsJsonObject().get("name").getAsString().equals(city);
                }
            }
        }
        if (!known) {
            throw new Backend.Refused("PARAM_ERROR", "请选择居住地");
        }
        user.approve.addProperty("education", education);
        user.approve.addProperty("marital", marital);
        user.approve.addProperty("province", province);
        user.approve.addProperty("city", city);
        backend.accounts.markCredit(user, PERSON, "1", "");
        return new Backend.Ok(new JsonObject(), "认证成功");
    }

    /** {companyType, companyYear, monthIncome}. */
    private Object verifyWork(Req req) {
        Accounts.User user = req.user();
        String type = dictValue(req, "companyType", "work_type", "请选择现工作单位性质");
        String year = dictValue(req, "companyYear", "work_time_type", "请选择现工作单位年限");
        String income = dictValue(req, "monthIncome", "work_salary_type", "请选择月平均收入");
        user.approve.addProperty("companyType", type);
        user.approve.addProperty("companyYear", year);
        user.approve.addProperty("monthIncome", income);
        backend.accounts.markCredit(user, WORK, "1", "");
        return new Backend.Ok(new JsonObject(), "认证成功");
    }

    /** {emergencyContact, emergencyContactMobile, relation}: a mobile that is not the user's own. */
    private Object verifyEmergency(Req req) {
        Accounts.User user = req.user();
        String name = req.text("emergencyContact");
        String mobile = req.text("emergencyContactMobile");
        if (name.isEmpty()) {
            throw new Backend.Refused("PARAM_ERROR", "请选择紧急联系人");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Backend.Refused("PARAM_ERROR", "紧急联系人手机号有误");
        }
        if (mobile.equals(user.phone)) {
            throw new Backend.Refused("PARAM_ERROR", "紧急联系人不能是本人");
        }
        String relation = dictValue(req, "relation", "relationship_type", "请选择紧急联系人关系");
        user.approve.addProperty("emergencyContact", name);
        user.approve.addProperty("emergencyContactMobile", mobile);
        user.approve.addProperty("relation", relation);
        backend.accounts.markCredit(user, EMERGENCY, "1", "");
        return new Backend.Ok(new JsonObject(), "认证成功");
    }

    /** The card number, refused unless it has 16 to 19 digits and a valid check digit. */
    private static String cardNo(Req req, String name) {
        String number = req.text(name).replace(" ", "");
        if (!number.matches("\\d{16,19}")) {
            throw new Backend.Refused("CARD_ERROR", "卡号有误");
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        if (sum % 10 != 0) {
            throw new Backend.Refused("CARD_ERROR", "卡号有误");
        }
        return number;
    }

    /** {bankCardNo}: needs the real-name check first, as a card is checked against its owner. */
    private Object verifyBankCard(Req req) {
        Accounts.User user = req.user();
        String number = cardNo(req, "bankCardNo");
        if (user.info.get("realityName").getAsString().isEmpty()) {
            throw new Backend.Refused("NOT_VERIFIED", "请先完成实名认证");
        }
        user.approve.addProperty("bankCardNo", number);
        backend.accounts.markCredit(user, BANK_CARD, "1", "");
        return new Backend.Ok(new JsonObject(), "银行卡认证成功");
    }

    /** {creditCardNo, safeCode, uid, validCode}: validCode is MMYY and not past. */
    private Object verifyCreditCard(Req req) {
        Accounts.User user = req.user();
        String number = cardNo(req, "creditCardNo");
        if (!req.text("safeCode").matches("\\d{3}")) {
            throw new Backend.Refused("CARD_ERROR", "安全码有误");
        }
        String valid = req.text("validCode");
        Calendar now = Calendar.getInstance();
        if (!valid.matches("(0[1-9]|1[0-2])\\d{2}")
                || Integer.parseInt(valid.substring(2)) * 100 + Integer.parseInt(valid.substring(0, 2))
                < (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1) {
            throw new Backend.Refused("CARD_ERROR", "有效期有误");
        }
        if (user.info.get("realityName").getAsString().isEmpty()) {
            throw new Backend.Refused("NOT_VERIFIED", "请先完成实名认证");
        }
        user.approve.addProperty("creditCardNo", number);
        return new Backend.Ok(new JsonObject(), "信用卡认证成功");
    }

    /** {cityCode}: the ways the city's site takes a login, and a reqId for the login session. */
    private Object gjjLoginType(Req req) {
        req.user();
        String cityCode = req.text("cityCode");
        JsonElement types = site().getAsJsonObject("loginTypes").get(cityCode);
        if (types == null) {
            throw new Backend.Refused("CITY_ERROR", "该城市暂不支持公积金查询");
        }
        String reqId = backend.accounts.randomHex(8);
        sessions.put(reqId, new String[]{cityCode, null});
        JsonObject result = new JsonObject();
        result.addProperty("reqId", reqId);
        result.add("loginTypes", types.deepCopy());
        return result;
    }

    /** {reportId, reqId}: a new picture code for the session, as base64 PNG in imageStr. */
    private Object gjjCaptcha(Req req) throws IOException {
        req.user();
        String[] session = sessions.get(req.text("reqId"));
        if (session == null) {
            throw new Backend.Refused("SESSION_ERROR", "请先选择城市");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append((char) ('0' + (int) (Math.random() * 10)));
        }
        session[1] = code.toString();
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(session[1], 18, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        JsonObject result = new JsonObject();
        result.addProperty("reqId", req.text("reqId"));
        result.addProperty("imageStr", Base64.getEncoder().encodeToString(out.toByteArray()));
        return result;
    }

    /**
     * {reportId, reqId, loginType, account, password, captcha}: logs in to the site of the
     * session's city; the housing-fund report then holds the account and its bills.
     */
    private Object gjjLogin(Req req) {
        Accounts.User user = req.user();
        JsonObject report = report(user, req.text("reportId"));
        if (!"5".equals(report.get("reportType").getAsString())) {
            throw new Backend.Refused("REPORT_TYPE_ERROR", "该报告不是公积金报告");
        }
        String[] session = sessions.get(req.text("reqId"));
        if (session == null) {
            throw new Backend.Refused("SESSION_ERROR", "请先选择城市");
        }
        String loginType = req.text("loginType");
        JsonObject type = null;
        for (JsonElement each : site().getAsJsonObject("loginTypes").getAsJsonArray(session[0])) {
            if (each.getAsJsonObject().get("loginType").getAsString().equals(loginType)) {
                type = each.getAsJsonObject();
            }
        }
        if (type == null) {
            throw new Backend.Refused("LOGIN_TYPE_ERROR", "请选择登录方式");
        }
        if (type.get("needCaptcha").getAsBoolean()
                && (session[1] == null || !session[1].equals(req.text("captcha")))) {
            throw new Backend.Refused("CAPTCHA_ERROR", "图形验证码错误");
        }
        JsonObject account = null;
        for (JsonElement each : site().getAsJsonArray("accounts")) {
            JsonObject row = each.getAsJsonObject();
            if (row.get("citycode").getAsString().equals(session[0])
                    && row.get("loginType").getAsString().equals(loginType)
                    && row.get("account").getAsString().equals(req.text("account"))
                    && row.get("password").getAsString().equals(req.text("password"))) {
                account = row;
            }
        }
        if (account == null) {
            throw new Backend.Refused("LOGIN_ERROR", "账号或密码错误");
        }
        sessions.remove(req.text("reqId"));
        JsonObject data = new JsonObject();
        data.add("user_info", account.get("userInfo").deepCopy());
        data.add("bill_record", account.get("bills").deepCopy());
        JsonObject reportData = new JsonObject();
        reportData.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        reportData.addProperty("dataType", "gjj");
        reportData.addProperty("sourceName", cityName(session[0]) + "住房公积金");
        reportData.add("data", data);
        report.add("reportData", reportData);
        report.addProperty("status", FINISHED);
        backend.accounts.markCredit(user, GJJ, "1", report.get("id").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("reportId", report.get("id").getAsString());
        result.addProperty("status", FINISHED);
        return new Backend.Ok(result, "公积金查询成功");
    }

    private String cityName(String cityCode) {
        for (JsonElement province : site().getAsJsonArray("cities")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("citys")) {
                if (city.getAsJsonObject().get("citycode").getAsString().equals(cityCode)) {
                    return city.getAsJsonObject().get("citycodedesc").getAsString();
                }
            }
        }
        return "";
    }

    /** {reportId}: the deposits of a finished housing-fund report, body.data.hfundDepositDetails. */
    private Object gjjReport(Req req) {
        JsonObject report = report(req.user(), req.text("reportId"));
        if (!finished(report)) {
            throw new Backend.Refused("REPORT_NOT_FINISHED", "报告尚未生成");
        }
        JsonArray deposits = new JsonArray();
        JsonElement bills = reportData(report).getAsJsonObject().getAsJsonObject("data").get("bill_record");
        for (JsonElement each : bills.getAsJsonArray()) {
            JsonObject bill = each.getAsJsonObject();
            JsonObject deposit = new JsonObject();
            deposit.add("date", bill.get("trading_date"));
            deposit.add("amount", bill.has("trading_amt") ? bill.get("trading_amt") : bill.get("personal_payment"));
            deposit.add("balance", bill.get("balance"));
            deposit.add("memo", bill.get("note"));
            deposits.add(deposit);
        }
        JsonObject data = new JsonObject();
        data.add("hfundDepositDetails", deposits);
        JsonObject body = new JsonObject();
        body.add("data", data);
        JsonObject result = new JsonObject();
        result.add("body", body);
        return result;
    }
}
