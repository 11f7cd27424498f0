/*
 * Part of a stand-in for the app's backend, which cannot be had here: accounts, sign-in codes,
 * captchas and the per-user records of the user centre.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Users live in memory, keyed by uid; a login hands out a token that the app sends back in the
 * "token" header. SMS codes are not sent anywhere: each is printed as "SMS to phone: code" and
 * kept for Backend.lastSmsCode.
 */
final class Accounts {

    /** One account and the records kept for it. */
    static final class User {
        final int uid;
        final String phone;
        String password;
        /** realityName, idNumber, area, icon, loanAttention: what fireeye/app/user/info answers. */
        final JsonObject info = new JsonObject();
        /** The verification details of fireeye/app/user/verify/detail. */
        final JsonObject approve = new JsonObject();
        /** Credit items by scoreType: {scoreType, status, reportId, creditLimit}. */
        final Map<Integer, JsonObject> credits = new TreeMap<>();
        final Set<Integer> readMessages = new HashSet<>();
        /** Lists of this user's records by kind ("reports", "mallOrders", "welfare"). */
        final Map<String, List<JsonObject>> records = new HashMap<>();

        User(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
            info.addProperty("name", phone);
            info.addProperty("realityName", "");
            info.addProperty("idNumber", "");
            info.addProperty("area", "");
            info.addProperty("icon", "");
            info.addProperty("loanAttention", "0");
        }

        List<JsonObject> records(String kind) {
            return records.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    /** SMS code purposes: the login code, and the codeType of fireeye/sms/code/send. */
    private static final String LOGIN = "login";
    private static final String REGISTER = "0";
    private static final String PASSWORD = "2";

    private static final String KAPTCHA_CHARS = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private final Backend backend;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** Codes by phone + ":" + purpose. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    /** The image captcha shown to each client address. */
    private final Map<String, String> kaptchas = new HashMap<>();
    private String lastKaptcha;
    /** Tickets of solved captchas, good for one SMS code each. */
    private final Set<String> tickets = new HashSet<>();
    private final Map<String, Req.Part> files = new HashMap<>();
    private int nextUid = 10001;
    private int nextFile = 1;

    Accounts(Backend backend) {
        this.backend = backend;
        backend.route("GET", "fireeye/common/kaptcha", this::kaptcha);
        backend.route("GET", "fireeye/captcha/jsurl", this::captchaUrl);
        backend.route("GET", "fireeye/captcha/page", this::captchaPage);
        backend.route("POST", "fireeye/captcha/verify", this::captchaVerify);
        backend.route("POST", "fireeye/app/login/code/send", this::sendLoginCode);
        backend.route("POST", "fireeye/sms/code/send", this::sendCode);
        backend.route("POST", "fireeye/register", this::register);
        backend.route("POST", "fireeye/password/forget", this::forgetPassword);
        backend.route("POST", "fireeye/login", this::login);
        backend.route("GET", "fireeye/app/user/info", req -> req.user().info);
        backend.route("GET", "fireeye/app/user/verify/detail", this::approveDetail);
        backend.route("POST", "fireeye/app/user/verify", this::verifyName);
        backend.route("GET", "fireeye/app/user/credit", this::credit);
        backend.route("GET", "fireeye/app/user/credit/record", this::creditRecord);
        backend.route("PUT", "fireeye/app/user/icon", this::setIcon);
        backend.route("POST", "fireeye/common/upload", this::upload);
        backend.route("GET", "fireeye/common/file/{name}", this::file);
        backend.route("GET", "fireeye/user/message/count", this::unreadCount);
        backend.route("GET", "fireeye/app/msg/list", this::messages);
        backend.route("PUT", "fireeye/app/msg/read/{id}", this::readMessage);
        backend.route("PUT", "fireeye/app/msg/read/all", this::readAllMessages);
        backend.route("GET", "fireeye/user/superscript/getAll", this::superscripts);
    }

    User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    String lastKaptchaCode() {
        return lastKaptcha;
    }

    /** A PNG of a new 4-character code, kept for the requesting client. */
    private Object kaptcha(Req req) throws IOException {
        String code = newKaptchaCode();
        kaptchas.put(req.client, code);
        return new Backend.Raw("image/png", kaptchaImage(code));
    }

    /** A new 4-character image code (the last one is what Backend.lastKaptchaCode answers). */
    String newKaptchaCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(KAPTCHA_CHARS.charAt(random.nextInt(KAPTCHA_CHARS.length())));
        }
        lastKaptcha = code.toString();
        return lastKaptcha;
    }

    /** The code drawn as a PNG, with noise lines and tilted characters. */
    byte[] kaptchaImage(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(110, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF4F6FA));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)).brighter());
            g.drawLine(random.nextInt(110), random.nextInt(40), random.nextInt(110), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 80 + random.nextInt(140)));
            double angle = (random.nextDouble() - 0.5) * 0.5;
            int x = 10 + i * 24;
            g.rotate(angle, x + 8, 22);
            g.drawString(String.valueOf(code.charAt(i)), x, 30);
            g.rotate(-angle, x + 8, 22);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The image code this client was shown must match (any case); it is used up either way. */
    private void checkKaptcha(Req req, String typed) {
        String expected = kaptchas.remove(req.client);
        if (expected == null || !expected.equalsIgnoreCase(typed.trim())) {
            throw new Backend.Refused("KAPTCHA_ERROR", "图形验证码错误");
        }
    }

    /** The address of the captcha page the register screen opens before an SMS code is sent. */
    private Object captchaUrl(Req req) {
        return "http://" + req.host + "/fireeye/captcha/page?clientType=" + req.text("clientType");
    }

    /**
     * The captcha page: the image code and a field for it. A solved captcha leads the page to
     * yinuo://captcha?ticket=...&randstr=..., which the app's web view takes as the result.
     */
    private Object captchaPage(Req req) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>安全验证</title><style>body{font-family:sans-serif;text-align:center;padding:24px}"
                + "input{font-size:18px;width:140px;padding:6px}button{font-size:18px;margin-top:12px;padding:6px 24px}"
                + "#msg{color:#e33;min-height:22px}</style></head><body>"
                + "<p>请输入图形验证码</p>"
                + "<img id=\"img\" src=\"/fireeye/common/kaptcha\" onclick=\"this.src='/fireeye/common/kaptcha?t='+Date.now()\">"
                + "<p><input id=\"code\" maxlength=\"4\" autocomplete=\"off\"></p><p id=\"msg\"></p>"
                + "<button id=\"ok\">确定</button><script>"
                + "document.getElementById('ok').onclick=function(){"
                + "var x=new XMLHttpRequest();x.open('POST','/fireeye/captcha/verify');"
                + "x.setRequestHeader('Content-Type','application/json;charset=utf-8');"
                + "x.onload=function(){var r=JSON.parse(x.responseText);"
                + "if(r.success){location.href='yinuo://captcha?ticket='+encodeURIComponent(r.data.ticket)"
                + "+'&randstr='+encodeURIComponent(r.data.randstr);}"
                + "else{document.getElementById('msg').textContent=r.errMsg;"
                + "document.getElementById('img').src='/fireeye/common/kaptcha?t='+Date.now();}};"
                + "x.send(JSON.stringify({verifyCode:document.getElementById('code').value}));};"
                + "</script></body></html>";
        return new Backend.Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** Checks the typed image code and hands out a one-time ticket for fireeye/sms/code/send. */
    private Object captchaVerify(Req req) {
        checkKaptcha(req, req.text("verifyCode"));
        String ticket = randomHex(16);
        tickets.add(ticket);
        JsonObject result = new JsonObject();
        result.addProperty("ticket", ticket);
        result.addProperty("randstr", randomHex(4));
        return result;
    }

    /** {codeType, phone, verifyCode}: the image code guards the login code. */
    private Object sendLoginCode(Req req) {
        String phone = checkPhone(req);
        checkKaptcha(req, req.text("verifyCode"));
        sendSms(phone, LOGIN);
        return new Backend.Ok(null, "验证码已发送");
    }

    /**
     * {codeType, phone, ticket}: codeType "0" registers a new phone, "2" resets or changes the
     * password of a registered one.
     */
    private Object sendCode(Req req) {
        String phone = checkPhone(req);
        String codeType = req.text("codeType");
        if (REGISTER.equals(codeType) && byPhone.containsKey(phone)) {
            throw new Backend.Refused("PHONE_REGISTERED", "该手机号已注册");
        }
        if (PASSWORD.equals(codeType) && !byPhone.containsKey(phone)) {
            throw new Backend.Refused("PHONE_UNREGISTERED", "该手机号未注册");
        }
        if (!tickets.remove(req.text("ticket"))) {
            throw new Backend.Refused("TICKET_ERROR", "请先完成安全验证");
        }
        sendSms(phone, codeType);
        return new Backend.Ok(null, "验证码已发送");
    }

    private String checkPhone(Req req) {
        String phone = req.text("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.Refused("PHONE_ERROR", "请输入正确的手机号");
        }
        return phone;
    }

    void sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + ":" + purpose, code);
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** The last code sent to the phone for the purpose must match; a matching code is used up. */
    void checkSms(String phone, String purpose, String code) {
        String key = phone + ":" + purpose;
        String expected = smsCodes.get(key);
        if (expected == null || !expected.equals(code.trim())) {
            throw new Backend.Refused("SMS_CODE_ERROR", "验证码错误");
        }
        smsCodes.remove(key);
    }

    /** {code, phone, pwd, registerSource, device}. */
    private Object register(Req req) {
        String phone = req.text("phone");
        if (byPhone.containsKey(phone)) {
            throw new Backend.Refused("PHONE_REGISTERED", "该手机号已注册");
        }
        checkSms(phone, REGISTER, req.text("code"));
        User user = newUser(phone);
        user.password = req.text("pwd");
        JsonObject result = new JsonObject();
        result.addProperty("uid", user.uid);
        return new Backend.Ok(result, "注册成功");
    }

    /** {code, phone, pwd}: sets a new password, for a forgotten one and a change alike. */
    private Object forgetPassword(Req req) {
        String phone = req.text("phone");
        User user = byPhone.get(phone);
        if (user == null) {
            throw new Backend.Refused("PHONE_UNREGISTERED", "该手机号未注册");
        }
        checkSms(phone, PASSWORD, req.text("code"));
        user.password = req.text("pwd");
        return new Backend.Ok(new JsonObject(), "密码设置成功");
    }

    /**
     * Form {username, password, loginMode}. loginMode "3" signs in with the SMS login code and
     * opens an account for a phone that has none; any other mode checks the password.
     */
    private Object login(Req req) {
        String phone = req.text("username");
        String password = req.text("password");
        User user = byPhone.get(phone);
        if ("3".equals(req.text("loginMode"))) {
            checkSms(phone, LOGIN, password);
            if (user == null) {
                user = newUser(phone);
            }
        } else {
            if (user == null) {
                throw new Backend.Refused("PHONE_UNREGISTERED", "该手机号未注册");
            }
            if (user.password == null || !user.password.equals(password)) {
                throw new Backend.Refused("PASSWORD_ERROR", "密码错误");
            }
        }
        String token = randomHex(16);
        tokens.put(token, user);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("uid", user.uid);
        result.addProperty("phone", user.phone);
        return new Backend.Ok(result, "登录成功");
    }

    private User newUser(String phone) {
        User user = new User(nextUid++, phone);
        byPhone.put(phone, user);
        backend.creditData.seed(user);
        return user;
    }

    private Object approveDetail(Req req) {
        User user = req.user();
        JsonObject detail = user.approve.deepCopy();
        detail.addProperty("userId", String.valueOf(user.uid));
        detail.add("realityName", user.info.get("realityName"));
        return detail;
    }

    /**
     * {certNo, name}: real-name verification. The ID number must be a valid 18-character
     * resident ID (its check character included); success earns the name item's credit.
     */
    private Object verifyName(Req req) {
        User user = req.user();
        String name = req.text("name");
        String certNo = req.text("certNo").toUpperCase();
        if (name.isEmpty()) {
            throw new Backend.Refused("NAME_ERROR", "请输入真实姓名");
        }
        if (!validId(certNo)) {
            throw new Backend.Refused("CERT_NO_ERROR", "身份证号码有误");
        }
        user.info.addProperty("realityName", name);
        user.info.addProperty("idNumber", certNo);
        markCredit(user, 2, "1", null);
        JsonObject result = new JsonObject();
        result.addProperty("realityName", name);
        result.addProperty("idNumber", certNo);
        return new Backend.Ok(result, "认证成功");
    }

    static boolean validId(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * Records a credit item of the user. A verified item ("1") earns the limit the data file
     * gives its scoreType.
     */
    void markCredit(User user, int scoreType, String status, String reportId) {
        JsonObject record = new JsonObject();
        record.addProperty("scoreType", scoreType);
        record.addProperty("status", status);
        record.addProperty("reportId", reportId);
        record.addProperty("creditLimit", "1".equals(status) ? creditOf(scoreType) : 0);
        user.credits.put(scoreType, record);
    }

    private int creditOf(int scoreType) {
        for (JsonObject item : backend.rows("creditItems")) {
            if (item.get("scoreType").getAsInt() == scoreType) {
                return item.get("creditLimit").getAsInt();
            }
        }
        return 0;
    }

    /**
     * {creditLimit, creditScore}: the limit is the sum earned by verified items; the score is 0
     * until something is verified, then grows from 300 to 900 with the share of the whole limit
     * the data file offers.
     */
    private Object credit(Req req) {
        User user = req.user();
        int limit = 0;
        for (JsonObject record : user.credits.values()) {
            if ("1".equals(record.get("status").getAsString())) {
                limit += record.get("creditLimit").getAsInt();
            }
        }
        int maxLimit = 0;
        for (JsonObject item : backend.rows("creditItems")) {
            maxLimit += item.get("creditLimit").getAsInt();
        }
        JsonObject result = new JsonObject();
        result.addProperty("creditLimit", String.valueOf(limit));
        result.addProperty("creditScore", limit == 0 || maxLimit == 0 ? 0 : 300 + limit * 600 / maxLimit);
        return result;
    }

    private Object creditRecord(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject record : req.user().credits.values()) {
            JsonObject item = record.deepCopy();
            item.addProperty("creditLimit", record.get("creditLimit").getAsString());
            list.add(item);
        }
        return list;
    }

    /** The body is the new avatar's URL as it is (a JSON string is accepted too). */
    private Object setIcon(Req req) {
        User user = req.user();
        String url = req.json != null && req.json.isJsonPrimitive() ? req.json.getAsString() : req.text.trim();
        user.info.addProperty("icon", url);
        return new Backend.Ok(url, "头像修改成功");
    }

    /** Multipart "files" or "file": keeps each file and answers {fileUrls: [url...]}. */
    private Object upload(Req req) {
        req.user();
        List<Req.Part> parts = req.parts("files");
        parts.addAll(req.parts("file"));
        if (parts.isEmpty()) {
            throw new Backend.Refused("FILE_EMPTY", "请选择文件");
        }
        JsonArray urls = new JsonArray();
        for (Req.Part part : parts) {
            String fileName = part.fileName == null ? "" : part.fileName;
            int dot = fileName.lastIndexOf('.');
            String name = (nextFile++) + (dot >= 0 ? fileName.substring(dot) : "");
            files.put(name, part);
            urls.add("http://" + req.host + "/fireeye/common/file/" + name);
        }
        JsonObject result = new JsonObject();
        result.add("fileUrls", urls);
        return result;
    }

    private Object file(Req req) {
        Req.Part part = files.get(req.param("name"));
        if (part == null) {
            throw new Backend.Refused("FILE_NOT_FOUND", "文件不存在");
        }
        return new Backend.Raw(part.contentType == null ? "application/octet-stream" : part.contentType, part.bytes);
    }

    private Object unreadCount(Req req) {
        User user = req.user();
        int count = 0;
        for (JsonObject message : backend.rows("messages")) {
            if (!user.readMessages.contains(message.get("id").getAsInt())) {
                count++;
            }
        }
        return count;
    }

    /** The system messages, newest first, each with this user's isRead. */
    private Object messages(Req req) {
        User user = req.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : backend.rows("messages")) {
            JsonObject item = message.deepCopy();
            item.addProperty("isRead", user.readMessages.contains(message.get("id").getAsInt()));
            list.add(item);
        }
        list.sort((a, b) -> b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString()));
        return Backend.page(list, req);
    }

    private Object readMessage(Req req) {
        User user = req.user();
        int id = req.intParam("id", 0);
        for (JsonObject message : backend.rows("messages")) {
            if (message.get("id").getAsInt() == id) {
                user.readMessages.add(id);
                return new Backend.Ok(null, "已读");
            }
        }
        throw new Backend.Refused("MESSAGE_NOT_FOUND", "消息不存在");
    }

    private Object readAllMessages(Req req) {
        User user = req.user();
        for (JsonObject message : backend.rows("messages")) {
            user.readMessages.add(message.get("id").getAsInt());
        }
        return new Backend.Ok(null, "已全部标为已读");
    }

    /** The red dots of the user centre: how many of the user's records of each kind are new. */
    private Object superscripts(Req req) {
        User user = req.user();
        JsonObject result = new JsonObject();
        result.addProperty("myReport", countNew(user.records("reports")));
        result.addProperty("mallOrder", countNew(user.records("mallOrders")));
        result.addProperty("myWelfare", countNew(user.records("welfare")));
        return result;
    }

    private static int countNew(List<JsonObject> records) {
        int count = 0;
        for (JsonObject record : records) {
            JsonElement isNew = record.get("isNew");
            if (isNew != null && isNew.getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
