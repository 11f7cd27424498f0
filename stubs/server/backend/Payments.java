/*
 * Part of a stand-in for the app's backend, which cannot be had here: report payments and the
 * wallet. No payment provider can be reached, so an order stays unpaid until Backend.markPaid.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Orders for reports (one report or a pack of them) and wallet top-ups. Creating an order answers
 * {orderId, payData} for the app's Alipay or WeChat call and leaves it unpaid. A paid report
 * order gives the user a report to query, a paid pack also counts towards the user's pack, a
 * paid top-up fills the wallet.
 */
final class Payments {

    private static final class Order {
        final String orderId;
        final Accounts.User user;
        /** The report type paid for; null for a wallet top-up. */
        final String reportType;
        /** How many reports the order buys (a pack's count, else 1). */
        final int count;
        final boolean pack;
        final BigDecimal amount;
        boolean paid;
        /** The report the paid order gave, for fireeye/app/report/pay/get. */
        String reportId;

        Order(String orderId, Accounts.User user, String reportType, int count, boolean pack, BigDecimal amount) {
            this.orderId = orderId;
            this.user = user;
            this.reportType = reportType;
            this.count = count;
            this.pack = pack;
            this.amount = amount;
        }
    }

    private final Backend backend;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Each user's wallet balance. */
    private final Map<Accounts.User, BigDecimal> wallets = new HashMap<>();
    /** Each user's reports bought in packs, by report type: {bought, used}. */
    private final Map<Accounts.User, Map<String, int[]>> packs = new HashMap<>();
    /** The key the pay data is signed with; a real provider's key cannot be had here. */
    private final String signKey;
    private int nextReport = 1;
    private int nextOrder = 1;

    Payments(Backend backend) {
        this.backend = backend;
        signKey = backend.accounts.randomHex(16);
        backend.route("GET", "fireeye/app/pack/list", this::packList);
        backend.route("GET", "fireeye/app/user/pack/info", this::packInfo);
        backend.route("POST", "fireeye/app/report/{payWay}", this::payReport);
        backend.route("POST", "fireeye/user/report/pay/alipay", req -> payReport(req, "alipay"));
        backend.route("POST", "fireeye/user/report/pay/app/wxpay", req -> payReport(req, "wxPay"));
        backend.route("POST", "fireeye/user/report/pay/wallet", this::payFromWallet);
        backend.route("GET", "fireeye/app/report/pay/get", this::paidReport);
        backend.route("POST", "fireeye/user/wallet/charge/alipay", req -> charge(req, "alipay"));
        backend.route("POST", "fireeye/user/wallet/charge/wxpay/app", req -> charge(req, "wxPay"));
        backend.route("POST", "fireeye/user/wallet/drawcash", this::drawCash);
    }

    /** A new report id, from the same count as the reports that paid orders give. */
    String newReportId() {
        return String.valueOf(nextReport++);
    }

    String lastOrderId() {
        String last = null;
        for (String orderId : orders.keySet()) {
            last = orderId;
        }
        return last;
    }

    /**
     * Takes one report of the type out of the user's packs; false when none is left.
     */
    boolean usePack(Accounts.User user, String reportType) {
        int[] counts = packs.getOrDefault(user, new HashMap<>()).get(reportType);
        if (counts == null || counts[1] >= counts[0]) {
            return false;
        }
        counts[1]++;
        return true;
    }

    /**
     * {reportType}: the packs of a report type, then (when it has any) the "more" entry that
     * leads to every type's packs; a reportType that is not a number gives every type's packs
     * keyed by report type.
     */
    private Object packList(Req req) {
        String reportType = req.text("reportType");
        List<JsonObject> list = new ArrayList<>();
        Map<String, List<JsonObject>> byType = new LinkedHashMap<>();
        for (JsonObject pack : backend.rows("packs")) {
            byType.computeIfAbsent(pack.get("reportType").getAsString(), t -> new ArrayList<>()).add(pack);
            if (reportType.equals(pack.get("reportType").getAsString())) {
                list.add(pack);
            }
        }
        if (!list.isEmpty()) {
            JsonObject more = new JsonObject();
            more.addProperty("reportType", reportType);
            more.addProperty("more", true);
            list.add(more);
        }
        return reportType.matches("\\d+") ? list : byType;
    }

    /** {reportType}: how many reports of the type the user bought in packs and has used. */
    private Object packInfo(Req req) {
        Accounts.User user = req.user();
        String reportType = req.text("reportType");
        int[] counts = packs.getOrDefault(user, new HashMap<>()).getOrDefault(reportType, new int[2]);
        JsonObject result = new JsonObject();
        result.addProperty("userId", String.valueOf(user.uid));
        result.addProperty("reportType", reportType);
        result.addProperty("reportTypeStr", reportName(reportType));
        result.addProperty("buyPackCount", String.valueOf(counts[0]));
        result.addProperty("allCount", String.valueOf(counts[0]));
        result.addProperty("useCount", String.valueOf(counts[1]));
        return result;
    }

    private Object payReport(Req req) {
        String payWay = req.param("payWay");
        if (!"alipay".equals(payWay) && !"wxPay".equals(payWay)) {
            throw new Backend.Refused("PAY_WAY_ERROR", "不支持的支付方式");
        }
        return payReport(req, payWay);
    }

    /** {reportType, packId?}: an unpaid order for one report at its price, or for the pack. */
    private Object payReport(Req req, String payWay) {
        Order order = reportOrder(req);
        orders.put(order.orderId, order);
        return orderAnswer(order, payWay, reportName(order.reportType));
    }

    private Order reportOrder(Req req) {
        Accounts.User user = req.user();
        String reportType = req.text("reportType");
        JsonObject report = backend.catalog.reportType(reportType);
        if (report == null) {
            throw new Backend.Refused("REPORT_TYPE_ERROR", "报告类型不存在");
        }
        int packId = req.intParam("packId", 0);
        if (packId > 0) {
            for (JsonObject pack : backend.rows("packs")) {
                if (pack.get("id").getAsInt() == packId && reportType.equals(pack.get("reportType").getAsString())) {
                    return new Order(newOrderId(), user, reportType, pack.get("packCount").getAsInt(), true,
                            pack.get("packAmount").getAsBigDecimal());
                }
            }
            throw new Backend.Refused("PACK_NOT_FOUND", "套餐不存在");
        }
        BigDecimal price = report.get("reportPrice").getAsBigDecimal();
        if (price.signum() <= 0) {
            throw new Backend.Refused("REPORT_FREE", "该报告无需支付");
        }
        return new Order(newOrderId(), user, reportType, 1, false, price);
    }

    /** Pays a report order at once from the wallet, when the balance covers it. */
    private Object payFromWallet(Req req) {
        Order order = reportOrder(req);
        BigDecimal balance = wallets.getOrDefault(order.user, BigDecimal.ZERO);
        if (balance.compareTo(order.amount) < 0) {
            throw new Backend.Refused("WALLET_NOT_ENOUGH", "钱包余额不足");
        }
        wallets.put(order.user, balance.subtract(order.amount));
        orders.put(order.orderId, order);
        markPaid(order.orderId);
        JsonObject result = new JsonObject();
        result.addProperty("orderId", order.orderId);
        result.addProperty("reportId", order.reportId);
        return new Backend.Ok(result, "支付成功");
    }

    /** {orderId}: the report a paid order gave; an unpaid order is refused as unpaid. */
    private Object paidReport(Req req) {
        Accounts.User user = req.user();
        Order order = orders.get(req.text("orderId"));
        if (order == null || order.user != user || order.reportType == null) {
            throw new Backend.Refused("ORDER_NOT_FOUND", "订单不存在");
        }
        if (!order.paid) {
            throw new Backend.Refused("ORDER_UNPAID", "订单未支付");
        }
        return Integer.parseInt(order.reportId);
    }

    /** {amount}: an unpaid top-up of the wallet. */
    private Object charge(Req req, String payWay) {
        Accounts.User user = req.user();
        BigDecimal amount = amount(req);
        Order order = new Order(newOrderId(), user, null, 0, false, amount);
        orders.put(order.orderId, order);
        return orderAnswer(order, payWay, "钱包充值");
    }

    /** {amount}: takes the amount out of the wallet. */
    private Object drawCash(Req req) {
        Accounts.User user = req.user();
        BigDecimal amount = amount(req);
        BigDecimal balance = wallets.getOrDefault(user, BigDecimal.ZERO);
        if (balance.compareTo(amount) < 0) {
            throw new Backend.Refused("WALLET_NOT_ENOUGH", "钱包余额不足");
        }
        wallets.put(user, balance.subtract(amount));
        JsonObject result = new JsonObject();
        result.addProperty("balance", money(wallets.get(user)));
        return new Backend.Ok(result, "提现申请已提交");
    }

    private static BigDecimal amount(Req req) {
        String text = req.text("amount");
        BigDecimal amount = text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        if (amount.signum() <= 0) {
            throw new Backend.Refused("AMOUNT_ERROR", "请输入正确的金额");
        }
        return amount;
    }

    /**
     * A paid report order gives the user one report of its type to query (status 0, not yet
     * started); a pack counts as bought with that one report used. A paid top-up fills the
     * wallet. Paying twice changes nothing.
     */
    void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (order.paid) {
            return;
        }
        order.paid = true;
        if (order.reportType == null) {
            wallets.merge(order.user, order.amount, BigDecimal::add);
            return;
        }
        JsonObject report = new JsonObject();
        order.reportId = String.valueOf(nextReport++);
        report.addProperty("id", order.reportId);
        report.addProperty("reportType", order.reportType);
        report.addProperty("reportDesc", reportName(order.reportType));
        report.addProperty("realityName", order.user.info.get("realityName").getAsString());
        report.addProperty("searchUserMobile", order.user.phone);
        report.add("searchTime", Backend.GSON.toJsonTree(now()));
        report.addProperty("chargeType", "1");
        report.addProperty("status", 0);
        report.addProperty("verifyStatus", 0);
        report.addProperty("freeReportId", "");
        report.addProperty("orderId", order.orderId);
        report.addProperty("isNew", true);
        order.user.records("reports").add(report);
        if (order.pack) {
            int[] counts = packs.computeIfAbsent(order.user, u -> new HashMap<>())
                    .computeIfAbsent(order.reportType, t -> new int[2]);
            counts[0] += order.count;
            counts[1]++;
            backend.membership.packBought(order.user, order.orderId, order.reportType, order.count, money(order.amount));
        }
    }

    /** {orderId, payData}: for Alipay payData holds the order string aliStr, for WeChat a PayReq. */
    private JsonObject orderAnswer(Order order, String payWay, String subject) {
        JsonObject pay = backend.data.getAsJsonObject("pay");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject payData = new JsonObject();
        if ("alipay".equals(payWay)) {
            Map<String, String> fields = new TreeMap<>();
            fields.put("app_id", pay.get("alipayAppId").getAsString());
            fields.put("method", "alipay.trade.app.pay");
            fields.put("charset", "utf-8");
            fields.put("sign_type", "RSA2");
            fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            fields.put("version", "1.0");
            fields.put("biz_content", "{\"out_trade_no\":\"" + order.orderId + "\",\"total_amount\":\""
                    + money(order.amount) + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
            String content = join(fields);
            payData.addProperty("aliStr", content + "&sign=" + sign(content));
        } else {
            Map<String, String> fields = new TreeMap<>();
            fields.put("appid", pay.get("wxAppId").getAsString());
            fields.put("partnerid", pay.get("wxPartnerId").getAsString());
            fields.put("prepayid", "wx" + timestamp + backend.accounts.randomHex(8));
            fields.put("package", "Sign=WXPay");
            fields.put("noncestr", backend.accounts.randomHex(16));
            fields.put("timestamp", timestamp);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                payData.addProperty(field.getKey(), field.getValue());
            }
            payData.addProperty("sign", sign(join(fields)).toUpperCase(Locale.ROOT));
        }
        payData.addProperty("money", money(order.amount));
        JsonObject result = new JsonObject();
        result.addProperty("orderId", order.orderId);
        result.add("payData", payData);
        return result;
    }

    private static String join(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        return text.toString();
    }

    /** MD5 of the content and this server's key, in hex. */
    private String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((content + "&key=" + signKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String reportName(String reportType) {
        JsonObject report = backend.catalog.reportType(reportType);
        return report == null ? "" : report.get("name").getAsString();
    }

    /** Order ids are text (the app appends them to strings), e.g. "YN202412170650120001". */
    private String newOrderId() {
        return "YN" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format("%04d", nextOrder++ % 10000);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The current time as the app's time arrays: year, month, day, hour, minute, second. */
    static int[] now() {
        String[] parts = new SimpleDateFormat("yyyy M d H m s", Locale.ROOT).format(new Date()).split(" ");
        int[] time = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            time[i] = Integer.parseInt(parts[i]);
        }
        return time;
    }
}
