/*
 * Part of a stand-in for the app's backend, which cannot be had here: a user's loan
 * applications, browsed products, loan information forms and the apply reminder setting.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's record of a product ("loanApplications") starts when the base information form sends
 * the wanted amount; applying marks it applied and decides it from the amount: 2 passed when the
 * user's verified limit covers it, 3 refused when it lies outside the product's range, else 1
 * under review. Each product detail a signed-in user opens is kept as browsed ("loanBrowses").
 */
final class Loans {

    private final Backend backend;
    /** Information forms by uid + ":xqb" or ":car". */
    private final Map<String, JsonObject> infos = new HashMap<>();

    Loans(Backend backend) {
        this.backend = backend;
        backend.route("POST", "fireeye/app/loan/product/history", this::addHistory);
        backend.route("GET", "fireeye/app/loan/product/history/{productId}", this::history);
        backend.route("GET", "fireeye/app/loan/product/history/list", this::historyList);
        backend.route("POST", "fireeye/user/loan/product/xqb/apply", req -> apply(req, "XQB_APPLYED"));
        backend.route("POST", "fireeye/user/loan/product/car/apply", req -> apply(req, "CAR_APPLYED"));
        backend.route("POST", "fireeye/user/loan/product/xqb/info", req -> saveInfo(req, "xqb"));
        backend.route("POST", "fireeye/user/loan/product/car/info", req -> saveInfo(req, "car"));
        backend.route("GET", "fireeye/user/loan/product/xqb/info", req -> infos.get(req.user().uid + ":xqb"));
        backend.route("GET", "fireeye/user/loan/product/car/info", req -> infos.get(req.user().uid + ":car"));
        backend.route("PUT", "fireeye/app/user/loan/attention", this::attention);
    }

    /** Called when a product detail is read: a signed-in reader's browse moves to the top. */
    void browsed(Req req, JsonObject product) {
        Accounts.User user = backend.accounts.byToken(req.token);
        if (user == null) {
            return;
        }
        List<JsonObject> browses = user.records("loanBrowses");
        browses.removeIf(b -> b.get("productId").getAsInt() == product.get("id").getAsInt());
        JsonObject browse = new JsonObject();
        browse.add("productId", product.get("id"));
        browse.add("createTime", now());
        browses.add(0, browse);
    }

    /** {amount, productId}: the amount wanted from a listed product, a positive number. */
    private Object addHistory(Req req) {
        Accounts.User user = req.user();
        JsonObject product = product(req.text("productId"));
        double amount;
        try {
            amount = Double.parseDouble(req.text("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw new Backend.Refused("AMOUNT_ERROR", "请输入正确的金额");
        }
        JsonObject record = record(user, product.get("id").getAsInt());
        if (record == null) {
            record = new JsonObject();
            record.add("productId", product.get("id"));
            record.addProperty("applied", false);
            user.records("loanApplications").add(0, record);
        } else if (record.get("applied").getAsBoolean()) {
            throw new Backend.Refused("XQB_APPLYED", "您已申请过该产品");
        }
        record.addProperty("amount", amount);
        record.addProperty("status", 1);
        record.add("createTime", now());
        return new Backend.Ok(null, "提交成功");
    }

    /** The user's record of the product, or no data when there is none. */
    private Object history(Req req) {
        return record(req.user(), (int) Double.parseDouble(req.text("productId")));
    }

    /** type 2: the applied records, type 1: the browsed products; newest first, paged. */
    private Object historyList(Req req) {
        Accounts.User user = req.user();
        int type = req.intParam("type", 2);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : user.records(type == 1 ? "loanBrowses" : "loanApplications")) {
            if (type != 1 && !record.get("applied").getAsBoolean()) {
                continue;
            }
            JsonObject product = find(record.get("productId").getAsInt());
            if (product == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("createTime", record.get("createTime"));
            item.add("loanProduct", product);
            list.add(item);
        }
        return Backend.page(list, req);
    }

    /** {productId, uid}: applies once for the product whose amount the user has sent. */
    private Object apply(Req req, String appliedCode) {
        Accounts.User user = req.user();
        JsonObject product = product(req.text("productId"));
        JsonObject record = record(user, product.get("id").getAsInt());
        if (record == null) {
            throw new Backend.Refused("AMOUNT_EMPTY", "请先填写借款金额");
        }
        if (record.get("applied").getAsBoolean()) {
            throw new Backend.Refused(appliedCode, "您已申请过该产品");
        }
        double amount = record.get("amount").getAsDouble();
        int status = 1;
        if (amount < product.get("minAmount").getAsDouble() || amount > product.get("maxAmount").getAsDouble()) {
            status = 3;
        } else if (creditLimit(user) >= amount) {
            status = 2;
        }
        record.addProperty("applied", true);
        record.addProperty("status", status);
        record.add("createTime", now());
        return new Backend.Ok(null, "申请成功");
    }

    /** The form of the InformationModel; the fields sent are added to what the user sent before. */
    private Object saveInfo(Req req, String kind) {
        Accounts.User user = req.user();
        if (req.json == null || !req.json.isJsonObject() || req.json.getAsJsonObject().size() == 0) {
            throw new Backend.Refused("INFO_EMPTY", "请填写资料");
        }
        JsonObject info = infos.computeIfAbsent(user.uid + ":" + kind, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> entry : req.json.getAsJsonObject().entrySet()) {
            info.add(entry.getKey(), entry.getValue());
        }
        info.addProperty("uid", String.valueOf(user.uid));
        info.addProperty("type", kind);
        return new Backend.Ok(null, "保存成功");
    }

    /** The body is "1" (don't remind before applying) or "0". */
    private Object attention(Req req) {
        Accounts.User user = req.user();
        String value = req.json != null && req.json.isJsonPrimitive() ? req.json.getAsString() : req.text.trim();
        if (!"1".equals(value) && !"0".equals(value)) {
            throw new Backend.Refused("PARAM_ERROR", "参数错误");
        }
        user.info.addProperty("loanAttention", value);
        return new Backend.Ok(null, "设置成功");
    }

    private static JsonObject record(Accounts.User user, int productId) {
        for (JsonObject record : user.records("loanApplications")) {
            if (record.get("productId").getAsInt() == productId) {
                return record;
            }
        }
        return null;
    }

    private JsonObject product(String id) {
        JsonObject product = id.isEmpty() ? null : find((int) Double.parseDouble(id));
        if (product == null || !"1".equals(product.get("status").getAsString())) {
            throw new Backend.Refused("PRODUCT_NOT_FOUND", "产品不存在");
        }
        return product;
    }

    private JsonObject find(int id) {
        for (JsonObject product : backend.rows("products")) {
            if (product.get("id").getAsInt() == id) {
                return product;
            }
        }
        return null;
    }

    /** The limit the user's verified credit items have earned. */
    private static int creditLimit(Accounts.User user) {
        int limit = 0;
        for (JsonObject record : user.credits.values()) {
            if ("1".equals(record.get("status").getAsString())) {
                limit += record.get("creditLimit").getAsInt();
            }
        }
        return limit;
    }

    private static JsonArray now() {
        LocalDateTime now = LocalDateTime.now();
        JsonArray time = new JsonArray();
        time.add(now.getYear());
        time.add(now.getMonthValue());
        time.add(now.getDayOfMonth());
        time.add(now.getHour());
        time.add(now.getMinute());
        time.add(now.getSecond());
        return time;
    }
}
