/*
 * Part of a stand-in for the app's backend, which cannot be had here: the tools of the home page
 * (loan calculator, bookkeeping, enterprise search, new-user gifts, news collecting, credit cards
 * and the user's card applications).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The repayment schedule is computed from the request (equal instalments, monthly interest with
 * the principal at the end, or everything at the end). Loan records and their instalments live in
 * memory per user; enterprises, hot words, gifts and cards come from the data file.
 */
final class Home {

    private final Backend backend;
    private int nextBill = 1;
    private int nextInstalment = 1;
    /** Search words by uid, newest first. */
    private final Map<String, LinkedList<String>> searches = new HashMap<>();

    Home(Backend backend) {
        this.backend = backend;
        backend.route("GET", "fireeye/app/loan/compute", this::compute);
        backend.route("GET", "fireeye/app/bill/list", this::bills);
        backend.route("POST", "fireeye/app/bill", this::saveBill);
        backend.route("DELETE", "fireeye/app/bill", this::deleteBills);
        backend.route("GET", "fireeye/app/bill/{id}", this::billDetail);
        backend.route("PUT", "fireeye/app/bill/payback", this::payBack);
        backend.route("GET", "fireeye/user/enterprise/hot/list", this::hotWords);
        backend.route("GET", "fireeye/user/enterprise/history/list", this::history);
        backend.route("GET", "fireeye/user/enterprise/list", this::searchEnterprises);
        backend.route("GET", "fireeye/user/enterprise/detail", this::enterprise);
        backend.route("GET", "fireeye/user/activity/new/gift", this::newUserGift);
        backend.route("POST", "fireeye/user/app/gift", this::claimGift);
        backend.route("PUT", "fireeye/user/news/collect", this::collect);
        backend.route("GET", "fireeye/card/list", req -> Backend.page(backend.rows("creditCards"), req));
        backend.route("GET", "fireeye/user/card/apply/list", req -> Backend.page(req.user().records("cardApplies"), req));
    }

    /**
     * {lendingRate (yearly, in percent), loanAmount, loanPeriod (months), repaymentType}: one row
     * a payment with its principal, interest and date (a month apart from today).
     */
    private Object compute(Req req) {
        BigDecimal amount = number(req.text("loanAmount"), "请输入正确的贷款金额");
        BigDecimal rate = number(req.text("lendingRate"), "请输入正确的贷款利率");
        int months = req.intParam("loanPeriod", 0);
        int type = req.intParam("repaymentType", 0);
        if (amount.signum() <= 0) {
            throw new Backend.Refused("AMOUNT_ERROR", "请输入正确的贷款金额");
        }
        if (months < 1 || months > 360) {
            throw new Backend.Refused("PERIOD_ERROR", "贷款期限应为1-360个月");
        }
        if (rate.signum() < 0 || rate.compareTo(BigDecimal.valueOf(100)) > 0) {
            throw new Backend.Refused("RATE_ERROR", "请输入正确的贷款利率");
        }
        if (type < 1 || type > 3) {
            throw new Backend.Refused("TYPE_ERROR", "请选择还款方式");
        }
        return schedule(amount.doubleValue(), rate.doubleValue(), months, type, LocalDate.now());
    }

    private static BigDecimal number(String text, String message) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Backend.Refused("PARAM_ERROR", message);
        }
    }

    /** The payments of a loan: 1 equal instalments, 2 interest monthly and principal last, 3 all at the end. */
    static JsonArray schedule(double amount, double yearRate, int months, int type, LocalDate start) {
        double monthRate = yearRate / 100 / 12;
        JsonArray rows = new JsonArray();
        if (type == 3) {
            rows.add(row(months, cents(amount), cents(amount * monthRate * months), start.plusMonths(months)));
            return rows;
        }
        double payment = monthRate == 0 ? amount / months
                : amount * monthRate * Math.pow(1 + monthRate, months) / (Math.pow(1 + monthRate, months) - 1);
        double left = amount;
        for (int i = 1; i <= months; i++) {
            double interest = cents(left * monthRate);
            double principal;
            if (type == 2) {
                principal = i == months ? cents(left) : 0;
            } else {
                principal = i == months ? cents(left) : cents(payment - interest);
            }
            left -= principal;
            rows.add(row(i, principal, interest, start.plusMonths(i)));
        }
        return rows;
    }

    private static JsonObject row(int period, double principal, double interest, LocalDate date) {
        JsonObject row = new JsonObject();
        row.addProperty("period", period);
        row.addProperty("monthPrincipal", principal);
        row.addProperty("monthInterest", interest);
        row.addProperty("repayDateStr", date.toString());
        JsonArray parts = new JsonArray();
        parts.add(String.valueOf(date.getYear()));
        parts.add(String.valueOf(date.getMonthValue()));
        parts.add(String.valueOf(date.getDayOfMonth()));
        row.add("repayDate", parts);
        return row;
    }

    private static double cents(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * {pageNum, pageSize, searchMonth yyyy-MM}: the user's loan records, newest first; with a
     * month, only those with an instalment due in it. keepAccount and keepAmount count them.
     */
    private Object bills(Req req) {
        Accounts.User user = req.user();
        String month = req.text("searchMonth");
        List<JsonObject> list = new ArrayList<>();
        int total = 0;
        for (JsonObject bill : user.records("bills")) {
            if (!month.isEmpty() && !dueIn(bill, month)) {
                continue;
            }
            list.add(0, listed(bill));
            total += bill.get("loanAmount").getAsInt();
        }
        JsonObject result = Backend.page(list, req);
        result.addProperty("keepAccount", list.size());
        result.addProperty("keepAmount", total);
        return result;
    }

    private static boolean dueIn(JsonObject bill, String month) {
        for (JsonElement each : bill.getAsJsonArray("instalments")) {
            if (each.getAsJsonObject().get("repaymentTime").getAsString().startsWith(month)) {
                return true;
            }
        }
        return false;
    }

    /** The record without its instalments, with how many are left to pay. */
    private static JsonObject listed(JsonObject bill) {
        JsonObject item = bill.deepCopy();
        JsonArray instalments = item.remove("instalments").getAsJsonArray();
        int left = 0;
        for (JsonElement each : instalments) {
            if ("0".equals(each.getAsJsonObject().get("status").getAsString())) {
                left++;
            }
        }
        item.addProperty("surplusCount", left);
        item.addProperty("isFinished", left == 0 ? 1 : 0);
        return item;
    }

    /**
     * A new loan record, or an edit when it carries the id of one: loanAmount, repaymentTypeId
     * (1-3), period (months), apr (yearly %), startTime yyyy-MM-ddTHH:mm:ss, remindDay and
     * credentialImage are required. The instalments follow from them.
     */
    private Object saveBill(Req req) {
        Accounts.User user = req.user();
        JsonObject bill = null;
        if (!req.text("id").isEmpty()) {
            bill = findBill(user, req.intParam("id", 0));
        }
        int amount = positive(req, "loanAmount", "请输入借款金额");
        int type = req.intParam("repaymentTypeId", 0);
        if (type < 1 || type > 3) {
            throw new Backend.Refused("PARAM_ERROR", "请选择还款方式");
        }
        int period = positive(req, "period", "请输入贷款期限");
        double apr = number(req.text("apr"), "请输入借款利率").doubleValue();
        LocalDateTime start;
        try {
            start = LocalDateTime.parse(req.text("startTime"));
        } catch (DateTimeParseException e) {
            throw new Backend.Refused("PARAM_ERROR", "请选择放款时间");
        }
        int remindDay = positive(req, "remindDay", "请输入提醒天数");
        if (req.text("credentialImage").isEmpty()) {
            throw new Backend.Refused("PARAM_ERROR", "请上传图片凭证");
        }
        if (bill == null) {
            bill = new JsonObject();
            bill.addProperty("id", nextBill++);
            bill.addProperty("createTime", LocalDateTime.now().withNano(0).toString());
            user.records("bills").add(bill);
        }
        for (String key : new String[] {"lender", "debtor", "debtorMobile", "remark", "loanType", "periodUnit",
                "credentialImage"}) {
            bill.addProperty(key, req.text(key));
        }
        bill.addProperty("userId", String.valueOf(user.uid));
        bill.addProperty("loanAmount", amount);
        bill.addProperty("repaymentTypeId", String.valueOf(type));
        bill.addProperty("period", period);
        bill.addProperty("apr", apr);
        bill.addProperty("startTime", start.withNano(0).toString());
        bill.addProperty("remindDay", String.valueOf(remindDay));
        JsonArray instalments = new JsonArray();
        for (JsonElement each : schedule(amount, apr, period, type, start.toLocalDate())) {
            JsonObject row = each.getAsJsonObject();
            LocalDate due = LocalDate.parse(row.get("repayDateStr").getAsString());
            JsonObject instalment = new JsonObject();
            instalment.addProperty("id", nextInstalment++);
            instalment.addProperty("billsort", row.get("period").getAsInt());
            instalment.addProperty("monthlyAmount",
                    cents(row.get("monthPrincipal").getAsDouble() + row.get("monthInterest").getAsDouble()));
            instalment.addProperty("monthlyInterest", row.get("monthInterest").getAsDouble());
            instalment.addProperty("repaymentTime", due.toString());
            instalment.addProperty("remindTime", due.minusDays(remindDay).toString());
            instalment.addProperty("status", "0");
            instalment.add("createTime", bill.get("createTime"));
            instalments.add(instalment);
        }
        bill.add("instalments", instalments);
        bill.addProperty("endTime", instalments.get(instalments.size() - 1).getAsJsonObject()
                .get("repaymentTime").getAsString() + "T00:00:00");
        return new Backend.Ok(listed(bill), "保存成功");
    }

    private static int positive(Req req, String name, String message) {
        BigDecimal value = number(req.text(name), message);
        if (value.signum() <= 0) {
            throw new Backend.Refused("PARAM_ERROR", message);
        }
        return value.intValue();
    }

    private static JsonObject findBill(Accounts.User user, int id) {
        for (JsonObject bill : user.records("bills")) {
            if (bill.get("id").getAsInt() == id) {
                return bill;
            }
        }
        throw new Backend.Refused("BILL_NOT_FOUND", "账单不存在");
    }

    /** The body is the id (a JSON string or number; several ids comma-separated). */
    private Object deleteBills(Req req) {
        Accounts.User user = req.user();
        String ids = req.json != null && req.json.isJsonPrimitive() ? req.json.getAsString() : req.text.trim();
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            found.add(findBill(user, (int) number(id.trim(), "账单不存在").doubleValue()));
        }
        user.records("bills").removeAll(found);
        return new Backend.Ok(null, "删除成功");
    }

    private Object billDetail(Req req) {
        JsonObject bill = findBill(req.user(), req.intParam("id", 0));
        JsonObject result = new JsonObject();
        result.addProperty("billCount", bill.getAsJsonArray("instalments").size());
        result.add("list", bill.get("instalments").deepCopy());
        return result;
    }

    /** {id}: marks one instalment of the user's records paid back. */
    private Object payBack(Req req) {
        int id = req.intParam("id", 0);
        for (JsonObject bill : req.user().records("bills")) {
            for (JsonElement each : bill.getAsJsonArray("instalments")) {
                JsonObject instalment = each.getAsJsonObject();
                if (instalment.get("id").getAsInt() == id) {
                    if ("1".equals(instalment.get("status").getAsString())) {
                        throw new Backend.Refused("BILL_PAID", "该期已还款");
                    }
                    instalment.addProperty("status", "1");
                    return new Backend.Ok(null, "已标记为还款");
                }
            }
        }
        throw new Backend.Refused("BILL_NOT_FOUND", "账单不存在");
    }

    private Object hotWords(Req req) {
        JsonArray all = backend.data.getAsJsonArray("enterpriseHot");
        JsonArray list = new JsonArray();
        int limit = req.intParam("limit", all.size());
        for (int i = 0; i < all.size() && i < limit; i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private Object history(Req req) {
        List<String> words = searches.getOrDefault(req.text("uid"), new LinkedList<>());
        int limit = req.intParam("limit", words.size());
        return new ArrayList<>(words.subList(0, Math.min(limit, words.size())));
    }

    /** {name, pageNum, pageSize, uid}: enterprises whose name holds the word; the word joins the uid's history. */
    private Object searchEnterprises(Req req) {
        String name = req.text("name");
        if (name.isEmpty()) {
            throw new Backend.Refused("PARAM_ERROR", "请输入要搜索的内容");
        }
        LinkedList<String> words = searches.computeIfAbsent(req.text("uid"), k -> new LinkedList<>());
        words.remove(name);
        words.addFirst(name);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject company : backend.rows("enterprises")) {
            if (company.get("name").getAsString().contains(name)) {
                JsonObject item = new JsonObject();
                item.add("id", company.get("id"));
                item.add("name", company.get("name"));
                list.add(item);
            }
        }
        return Backend.page(list, req);
    }

    private Object enterprise(Req req) {
        String id = req.text("tempId");
        for (JsonObject company : backend.rows("enterprises")) {
            if (company.get("id").getAsString().equals(id)) {
                return company;
            }
        }
        throw new Backend.Refused("ENTERPRISE_NOT_FOUND", "未找到该企业");
    }

    /** The new-user gifts, offered to a signed-in user until claimed; a claimed pack is refused. */
    private Object newUserGift(Req req) {
        Accounts.User user = backend.accounts.byToken(req.token);
        if (user != null) {
            if (user.info.has("newUserGift") && user.info.get("newUserGift").getAsBoolean()) {
                throw new Backend.Refused("GIFT_RECEIVED", "新人礼包已领取");
            }
            user.info.addProperty("newUserGift", false);
        }
        return backend.data.get("newUserGift");
    }

    /**
     * The body is the uid. A call after the gift list has offered the gifts puts them into the
     * account (welfare records and nuo-dou); every call answers the user's nuo-dou count (the
     * ledger reads its balance here).
     */
    private Object claimGift(Req req) {
        Accounts.User user = req.user();
        String uid = req.json != null && req.json.isJsonPrimitive() ? req.json.getAsString() : req.text.trim();
        if (!String.valueOf(user.uid).equals(uid)) {
            throw new Backend.Refused("USER_ERROR", "用户不一致");
        }
        if (user.info.has("newUserGift") && !user.info.get("newUserGift").getAsBoolean()) {
            JsonObject gift = backend.data.getAsJsonObject("newUserGift");
            int count = user.info.has("nuoDou") ? user.info.get("nuoDou").getAsInt() : 0;
            for (JsonElement each : gift.getAsJsonArray("ndRecord")) {
                count += each.getAsJsonObject().get("count").getAsInt();
            }
            for (JsonElement each : gift.getAsJsonArray("welfareRecord")) {
                JsonObject welfare = each.getAsJsonObject().deepCopy();
                welfare.addProperty("isNew", true);
                user.records("welfare").add(welfare);
            }
            user.info.addProperty("nuoDou", count);
            user.info.addProperty("newUserGift", true);
        }
        return user.info.has("nuoDou") ? user.info.get("nuoDou").getAsInt() : 0;
    }

    /** {id, type 1 collect / 0 cancel, uid}: the user's collected articles. */
    private Object collect(Req req) {
        Accounts.User user = req.user();
        int id = req.intParam("id", 0);
        JsonObject article = null;
        for (JsonObject each : backend.rows("news")) {
            if (each.get("id").getAsInt() == id) {
                article = each;
            }
        }
        if (article == null) {
            throw new Backend.Refused("NEWS_NOT_FOUND", "文章不存在");
        }
        List<JsonObject> collects = user.records("newsCollects");
        collects.removeIf(each -> each.get("id").getAsInt() == id);
        if ("1".equals(req.text("type"))) {
            collects.add(article.deepCopy());
            return new Backend.Ok(null, "收藏成功");
        }
        return new Backend.Ok(null, "取消收藏");
    }
}
