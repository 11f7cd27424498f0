/*
 * Part of a stand-in for the app's backend, which cannot be had here: the user centre's own
 * records (my reports, recommended loans, feedback).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * My reports are the user's "reports" records (Payments adds one for each paid report). An
 * account whose phone has rows under userCentre.reportHistory in the data file starts with those
 * rows, as if queried before.
 */
final class UserCentre {

    private static final int MAX_SUGGESTION = 200;

    private final Backend backend;
    private final Set<Accounts.User> seeded = new HashSet<>();
    /** Feedback received: {uid, phone, suggestion, images}. */
    private final List<JsonObject> suggestions = new ArrayList<>();

    UserCentre(Backend backend) {
        this.backend = backend;
        backend.route("GET", "fireeye/app/report/list", this::reports);
        backend.route("GET", "fireeye/app/report/url/{reportId}", this::reportUrl);
        backend.route("GET", "fireeye/loan/product/recommend/list", this::recommended);
        backend.route("POST", "fireeye/user/operation/suggestion", this::suggestion);
    }

    int suggestionPictures(String phone) {
        for (int i = suggestions.size() - 1; i >= 0; i--) {
            if (phone.equals(suggestions.get(i).get("phone").getAsString())) {
                return suggestions.get(i).get("images").getAsInt();
            }
        }
        return -1;
    }

    private JsonObject config() {
        return backend.data.getAsJsonObject("userCentre");
    }

    /** The user's report records, with the data file's history added on first use. */
    private List<JsonObject> reportsOf(Accounts.User user) {
        List<JsonObject> reports = user.records("reports");
        if (seeded.add(user)) {
            JsonElement history = config().getAsJsonObject("reportHistory").get(user.phone);
            if (history != null) {
                for (JsonElement row : history.getAsJsonArray()) {
                    JsonObject report = row.getAsJsonObject().deepCopy();
                    report.addProperty("realityName", user.info.get("realityName").getAsString());
                    report.addProperty("searchUserMobile", user.phone);
                    reports.add(report);
                }
            }
        }
        return reports;
    }

    /**
     * {status, keyword, reportType, pageNum, pageSize}: the user's reports, newest first. status
     * and reportType are exact filters; keyword finds the report name, the person queried or the
     * phone. Listing marks the rows as seen (the user centre's red dot counts unseen ones).
     */
    private Object reports(Req req) {
        Accounts.User user = req.user();
        String status = req.text("status");
        String keyword = req.text("keyword");
        String reportType = req.text("reportType");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject report : reportsOf(user)) {
            if ((status.isEmpty() || status.equals(report.get("status").getAsString()))
                    && (reportType.isEmpty() || reportType.equals(report.get("reportType").getAsString()))
                    && (keyword.isEmpty() || text(report, "reportDesc").contains(keyword)
                    || text(report, "realityName").contains(keyword) || text(report, "searchUserMobile").contains(keyword))) {
                list.add(report);
            }
        }
        list.sort((a, b) -> compareTime(b.getAsJsonArray("searchTime"), a.getAsJsonArray("searchTime")));
        JsonObject page = Backend.page(list, req);
        for (JsonObject report : list) {
            report.addProperty("isNew", false);
        }
        return page;
    }

    private static String text(JsonObject row, String name) {
        JsonElement value = row.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int compareTime(JsonArray a, JsonArray b) {
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            int diff = Integer.compare(a.get(i).getAsInt(), b.get(i).getAsInt());
            if (diff != 0) {
                return diff;
            }
        }
        return Integer.compare(a.size(), b.size());
    }

    /**
     * {reportId, jumpUrl}: the login page of the data source behind an unstarted housing-fund
     * (5) or social-insurance (6) report of the user.
     */
    private Object reportUrl(Req req) {
        Accounts.User user = req.user();
        String reportId = req.text("reportId");
        for (JsonObject report : reportsOf(user)) {
            if (reportId.equals(report.get("id").getAsString())) {
                JsonElement page = config().getAsJsonObject("reportLoginPages").get(report.get("reportType").getAsString());
                if (page == null) {
                    throw new Backend.Refused("REPORT_TYPE_ERROR", "该报告无需登录数据源");
                }
                if (report.get("status").getAsInt() != 0) {
                    throw new Backend.Refused("REPORT_STARTED", "该报告已提交查询");
                }
                return page.getAsString() + "?reportId=" + reportId + "&token=" + req.token + "&jumpUrl=" + req.text("jumpUrl");
            }
        }
        throw new Backend.Refused("REPORT_NOT_FOUND", "报告不存在");
    }

    /**
     * {uid, pageNum, pageSize}: the products on sale that the user's credit limit (the sum its
     * verified items earned) reaches, largest amount first. No limit, no products.
     */
    private Object recommended(Req req) {
        Accounts.User user = req.user();
        if (!String.valueOf(user.uid).equals(req.text("uid"))) {
            throw new Backend.Refused("UID_ERROR", "用户信息有误");
        }
        double limit = 0;
        for (JsonObject record : user.credits.values()) {
            if ("1".equals(record.get("status").getAsString())) {
                limit += record.get("creditLimit").getAsDouble();
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : backend.rows("products")) {
            if ("1".equals(product.get("status").getAsString()) && limit > 0
                    && product.get("minAmount").getAsDouble() <= limit) {
                list.add(product);
            }
        }
        list.sort((a, b) -> Double.compare(b.get("maxAmount").getAsDouble(), a.get("maxAmount").getAsDouble()));
        return Backend.page(list, req);
    }

    /**
     * {uid, phone, suggestion; part "file"}: keeps the user's feedback. The uid and phone must be
     * the user's own; the text is required and at most 200 characters.
     */
    private Object suggestion(Req req) {
        Accounts.User user = req.user();
        if (!String.valueOf(user.uid).equals(req.text("uid")) || !user.phone.equals(req.text("phone"))) {
            throw new Backend.Refused("USER_ERROR", "用户信息有误");
        }
        String text = req.text("suggestion");
        if (text.isEmpty()) {
            throw new Backend.Refused("SUGGESTION_EMPTY", "请输入要反馈的内容");
        }
        if (text.length() > MAX_SUGGESTION) {
            throw new Backend.Refused("SUGGESTION_TOO_LONG", "反馈内容不能超过200字");
        }
        JsonObject record = new JsonObject();
        record.addProperty("uid", user.uid);
        record.addProperty("phone", user.phone);
        record.addProperty("suggestion", text);
        record.addProperty("images", req.parts("file").size());
        suggestions.add(record);
        return new Backend.Ok(null, "反馈成功");
    }
}
