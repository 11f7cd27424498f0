/*
 * Part of a stand-in for the app's backend, which cannot be had here: the user centre's records
 * (pack purchases, report authorizations, 诺豆 sign-in and ledger, member levels, allowances, mall
 * orders, collected articles).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's 诺豆 balance is the account's "nuoDou" (the new-user gift adds to it too): signing in
 * adds the day's amount, an exchange in the mall takes the goods' price, and each of these is a
 * bill of the ledger. The member level follows the 诺豆 the ledger shows earned. The userPlatform
 * endpoints answer without the fireeye envelope, as {data}.
 */
final class Membership {

    /** A user's sign-in streak and 诺豆 ledger, newest bill first. */
    private static final class Beans {
        final Accounts.User user;
        LocalDate lastSign;
        int streak;
        final List<JsonObject> bills = new ArrayList<>();

        Beans(Accounts.User user) {
            this.user = user;
        }

        int balance() {
            return user.info.has("nuoDou") ? user.info.get("nuoDou").getAsInt() : 0;
        }

        int earned() {
            int sum = 0;
            for (JsonObject bill : bills) {
                sum += Math.max(0, bill.get("amount").getAsInt());
            }
            return sum;
        }

        /** Days signed in a row that still count: the streak ends when a day is missed. */
        int streakNow() {
            return lastSign != null && !lastSign.isBefore(LocalDate.now().minusDays(1)) ? streak : 0;
        }
    }

    /** The queryType (ReportModel) of each single-source report type: 学历, 公积金, 淘宝, 京东, 运营商. */
    private static final Map<String, Integer> SOURCES = new HashMap<>();

    static {
        SOURCES.put("11", 4);
        SOURCES.put("5", 8);
        SOURCES.put("12", 9);
        SOURCES.put("13", 10);
        SOURCES.put("14", 11);
    }

    private final Backend backend;
    private final Map<Accounts.User, Beans> beans = new HashMap<>();
    private int nextOrder = 1;

    Membership(Backend backend) {
        this.backend = backend;
        backend.route("GET", "fireeye/user/pack/buy", req -> Backend.page(req.user().records("packBuys"), req));
        backend.route("GET", "fireeye/user/report/grant/list", this::grants);
        backend.route("POST", "fireeye/sms/auth/code/send", this::authSms);
        backend.route("GET", "fireeye/user/nd/sign", this::sign);
        backend.route("GET", "fireeye/user/nd/task/list", req -> backend.data.get("ndTasks"));
        backend.route("POST", "fireeye/user/nd/task/finish", this::finishTask);
        backend.route("GET", "fireeye/user/nd/bills", this::bills);
        backend.route("GET", "userPlatform/services/userInfo/getTaskByUserId", this::memberTasks);
        backend.route("GET", "userPlatform/services/rightContent/getMenu", this::rightMenu);
        backend.route("GET", "userPlatform/services/rightContent/getSingleInfo", this::rightInfo);
        backend.route("GET", "userPlatform/services/memberLevelSetting/getLevelList", this::levels);
        backend.route("GET", "fireeye/user/activity/coupon/list", this::allowances);
        backend.route("POST", "fireeye/user/mall/goods/exchange", this::exchange);
        backend.route("GET", "fireeye/user/mall/order/list", this::mallOrders);
        backend.route("GET", "fireeye/user/mall/order/{id}", this::mallOrder);
        backend.route("GET", "fireeye/user/news/collect/list", this::collects);
    }

    private Beans beans(Accounts.User user) {
        return beans.computeIfAbsent(user, Beans::new);
    }

    /** A paid pack order, for the purchase records (Payments.markPaid calls it). */
    void packBought(Accounts.User user, String orderId, String reportType, int count, String amount) {
        JsonObject row = new JsonObject();
        row.addProperty("orderId", orderId);
        row.addProperty("reportTypeStr", backend.catalog.reportType(reportType).get("name").getAsString());
        row.addProperty("packCount", String.valueOf(count));
        row.addProperty("packAmount", amount);
        row.add("createTime", now());
        user.records("packBuys").add(0, row);
    }

    /**
     * The user's reports, newest first, as authorizations: a report of several sources (2, 3, 4,
     * 7) carries its id for the detail; a single-source one carries its report type.
     */
    private Object grants(Req req) {
        Accounts.User user = req.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject report : user.records("reports")) {
            String reportType = report.get("reportType").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("id", SOURCES.containsKey(reportType) ? 0 : report.get("id").getAsInt());
            row.addProperty("reportId", report.get("id").getAsString());
            row.addProperty("transId", report.has("transId") ? report.get("transId").getAsString() : "");
            row.addProperty("state", report.get("status").getAsInt());
            row.addProperty("returned", 2);
            row.addProperty("phone", report.get("searchUserMobile").getAsString());
            row.addProperty("reportType", Integer.parseInt(reportType));
            row.add("reportDesc", report.get("reportDesc"));
            row.add("searchTime", report.get("searchTime"));
            rows.add(0, row);
        }
        return Backend.page(rows, req);
    }

    /** As items of the report detail: the sources the user has queried (searchType, reportId). */
    JsonArray sourceItems(Accounts.User user) {
        JsonArray items = new JsonArray();
        for (JsonObject report : user.records("reports")) {
            Integer searchType = SOURCES.get(report.get("reportType").getAsString());
            if (searchType != null) {
                JsonObject item = new JsonObject();
                item.addProperty("searchType", String.valueOf(searchType));
                item.addProperty("reportId", report.get("id").getAsInt());
                items.add(item);
            }
        }
        return items;
    }

    /** {phone, uid}: a text asking the phone's owner to authorize; printed, as no SMS is sent. */
    private Object authSms(Req req) {
        Accounts.User user = req.user();
        String phone = req.text("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.Refused("PHONE_ERROR", "手机号格式不正确");
        }
        System.out.println("SMS to " + phone + ": 用户" + user.phone + "请求您授权查询报告");
        return new Backend.Ok(null, "发送成功");
    }

    /**
     * The sign-in cycle: each day's amount, whether it is signed in the current round and whether
     * it is today, and how many days in a row are signed. A full round stays shown on the day it
     * is completed.
     */
    private Object sign(Req req) {
        Beans beans = beans(req.user());
        JsonArray amounts = backend.data.getAsJsonArray("signAmounts");
        int signed = beans.streakNow() % amounts.size();
        if (signed == 0 && beans.streakNow() > 0 && LocalDate.now().equals(beans.lastSign)) {
            signed = amounts.size();
        }
        int today = LocalDate.now().equals(beans.lastSign) ? signed - 1 : signed;
        JsonArray days = new JsonArray();
        for (int i = 0; i < amounts.size(); i++) {
            JsonObject day = new JsonObject();
            day.add("amount", amounts.get(i));
            day.addProperty("isSign", i < signed);
            day.addProperty("isToday", i == today);
            days.add(day);
        }
        JsonObject result = new JsonObject();
        result.add("signDays", days);
        result.addProperty("signDayCount", beans.streakNow());
        return result;
    }

    /**
     * {amount, taskType, uid}: task 102 signs today in; the amount must be the one the cycle gives
     * for the day. The other tasks are finished where they happen (sharing, a report query).
     */
    private Object finishTask(Req req) {
        Accounts.User user = req.user();
        Beans beans = beans(user);
        if (!"102".equals(req.text("taskType"))) {
            throw new Backend.Refused("TASK_NOT_DONE", "任务尚未完成");
        }
        LocalDate today = LocalDate.now();
        if (today.equals(beans.lastSign)) {
            throw new Backend.Refused("ALREADY_SIGNED", "今天已经签到过了");
        }
        JsonArray amounts = backend.data.getAsJsonArray("signAmounts");
        int streak = beans.streakNow() % amounts.size();
        int amount = amounts.get(streak).getAsInt();
        if (req.intParam("amount", -1) != amount) {
            throw new Backend.Refused("AMOUNT_ERROR", "签到诺豆数不正确");
        }
        beans.lastSign = today;
        beans.streak = streak + 1;
        addBill(beans, "签到", amount);
        return new Backend.Ok(null, "签到成功");
    }

    private void addBill(Beans beans, String title, int amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("title", title);
        bill.addProperty("amount", amount);
        bill.add("createTime", now());
        beans.bills.add(0, bill);
        beans.user.info.addProperty("nuoDou", beans.balance() + amount);
    }

    /** {pageNum, pageSize}: the ledger, newest first, with the rows under "data". */
    private Object bills(Req req) {
        JsonObject page = Backend.page(beans(req.user()).bills, req);
        page.add("data", page.remove("list"));
        return page;
    }

    /** The member level: the last level whose growth the 诺豆 earned reach. */
    private JsonObject level(Beans beans) {
        JsonObject level = null;
        for (JsonObject each : backend.rows("memberLevels")) {
            if (level == null || beans.earned() >= each.get("growth").getAsInt()) {
                level = each;
            }
        }
        return level;
    }

    /**
     * The member centre: level, 诺豆 balance, and the five tasks in the app's order (sign-in, paid
     * report, report query, name verified, friend verified) with whether each is done.
     */
    private Object memberTasks(Req req) {
        Accounts.User user = req.user();
        Beans beans = beans(user);
        boolean paid = false;
        for (JsonObject report : user.records("reports")) {
            paid |= "1".equals(report.get("chargeType").getAsString());
        }
        boolean[] done = {LocalDate.now().equals(beans.lastSign), paid, !user.records("reports").isEmpty(),
                !user.info.get("realityName").getAsString().isEmpty(), false};
        JsonArray tasks = new JsonArray();
        JsonArray names = backend.data.getAsJsonArray("memberTasks");
        for (int i = 0; i < names.size(); i++) {
            JsonObject task = names.get(i).getAsJsonObject().deepCopy();
            task.addProperty("finished", done[i]);
            tasks.add(task);
        }
        JsonObject level = level(beans);
        JsonObject data = new JsonObject();
        data.add("level", level.get("level"));
        data.add("levelName", level.get("levelName"));
        data.addProperty("growth", beans.earned());
        data.addProperty("nuoDou", beans.balance());
        data.add("tasks", tasks);
        return bare(data);
    }

    /** {level}: the benefits open to that level. */
    private Object rightMenu(Req req) {
        int level = req.intParam("level", 0);
        JsonArray data = new JsonArray();
        for (JsonObject right : backend.rows("memberRights")) {
            if (right.get("minLevel").getAsInt() <= level) {
                JsonObject row = right.deepCopy();
                row.remove("content");
                data.add(row);
            }
        }
        return bare(data);
    }

    private Object rightInfo(Req req) {
        int id = req.intParam("id", 0);
        for (JsonObject right : backend.rows("memberRights")) {
            if (right.get("id").getAsInt() == id) {
                return bare(right);
            }
        }
        throw new Backend.Refused("RIGHT_NOT_FOUND", "权益不存在");
    }

    /** {platformCode}: the levels of the platform. */
    private Object levels(Req req) {
        if (!"ynxy_001".equals(req.text("platformCode"))) {
            throw new Backend.Refused("PLATFORM_ERROR", "平台不存在");
        }
        return bare(backend.data.get("memberLevels"));
    }

    private static Backend.Raw bare(JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        return new Backend.Raw("application/json;charset=utf-8", Backend.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * {uid, status}: the user's allowances (the new-user gift gives some) of one status, 1 usable,
     * 2 used, 3 expired.
     */
    private Object allowances(Req req) {
        List<JsonObject> welfare = req.user().records("welfare");
        String status = req.text("status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : welfare) {
            String endTime = row.has("endTime") ? row.get("endTime").getAsString() : "";
            boolean expired = !endTime.isEmpty() && LocalDate.parse(endTime).isBefore(LocalDate.now());
            boolean used = row.has("used") && row.get("used").getAsBoolean();
            String rowStatus = used ? "2" : expired ? "3" : "1";
            if (status.isEmpty() || status.equals(rowStatus)) {
                JsonObject shown = row.deepCopy();
                if (!shown.has("ticketSource")) {
                    shown.add("ticketSource", row.get("name"));
                }
                list.add(shown);
            }
        }
        return list;
    }

    /** {goodsId, uid}: exchanges 诺豆 for a mall goods; the order waits to be shipped (status 1). */
    private Object exchange(Req req) {
        Accounts.User user = req.user();
        Beans beans = beans(user);
        int goodsId = req.intParam("goodsId", 0);
        for (JsonObject goods : backend.rows("mallGoods")) {
            if (goods.get("id").getAsInt() == goodsId) {
                int price = goods.get("ndAmount").getAsInt();
                if (beans.balance() < price) {
                    throw new Backend.Refused("ND_NOT_ENOUGH", "诺豆不足");
                }
                addBill(beans, "兑换" + goods.get("goodsName").getAsString(), -price);
                JsonObject order = new JsonObject();
                order.addProperty("id", nextOrder++);
                order.add("goodsName", goods.get("goodsName"));
                order.add("goodsImageUrl", goods.get("goodsImageUrl"));
                order.addProperty("ndAmount", price);
                order.addProperty("status", 1);
                order.addProperty("isNew", false);
                order.add("createTime", now());
                user.records("mallOrders").add(0, order);
                return new Backend.Ok(order.get("id"), "兑换成功");
            }
        }
        throw new Backend.Refused("GOODS_NOT_FOUND", "商品不存在");
    }

    /** {status, pageNum, pageSize}: the user's orders of the status ("" for all), newest first. */
    private Object mallOrders(Req req) {
        String status = req.text("status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : req.user().records("mallOrders")) {
            if (status.isEmpty() || status.equals(order.get("status").getAsString())) {
                list.add(order);
            }
        }
        return Backend.page(list, req);
    }

    private Object mallOrder(Req req) {
        int id = req.intParam("id", 0);
        for (JsonObject order : req.user().records("mallOrders")) {
            if (order.get("id").getAsInt() == id) {
                order.addProperty("isNew", false);
                return order;
            }
        }
        throw new Backend.Refused("ORDER_NOT_FOUND", "订单不存在");
    }

    /** {pageNum, pageSize}: the collected articles, last collected first. */
    private Object collects(Req req) {
        List<JsonObject> list = new ArrayList<>(req.user().records("newsCollects"));
        Collections.reverse(list);
        return Backend.page(list, req);
    }

    /** The current time as the app's time arrays: year, month, day, hour, minute, second. */
    private static JsonArray now() {
        LocalDateTime now = LocalDateTime.now();
        JsonArray time = new JsonArray();
        for (int part : new int[]{now.getYear(), now.getMonthValue(), now.getDayOfMonth(), now.getHour(),
                now.getMinute(), now.getSecond()}) {
            time.add(part);
        }
        return time;
    }
}
