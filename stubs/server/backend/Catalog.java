/*
 * Part of a stand-in for the app's backend, which cannot be had here: the shared content of the
 * app (banners, news, loan products, dictionaries, regions), read from backend-data.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints that answer from the data file. Lists are filtered, sorted and paged from the
 * request; reading an article counts towards its readCount.
 */
final class Catalog {

    private final Backend backend;

    Catalog(Backend backend) {
        this.backend = backend;
        backend.route("GET", "fireeye/app/banner", this::banners);
        backend.route("GET", "fireeye/terminal/check/version", this::version);
        backend.route("GET", "fireeye/sys/item/list", req -> listOf("sysItems", req.text("code")));
        backend.route("GET", "fireeye/common/dict", req -> listOf("dicts", req.text("itemCode")));
        backend.route("GET", "fireeye/app/news/list", this::news);
        backend.route("GET", "fireeye/app/news/{id}", this::article);
        backend.route("GET", "fireeye/app/help/type/list", req -> backend.data.get("helpTypes"));
        backend.route("GET", "fireeye/app/icon", req -> backend.data.get("appIcons"));
        backend.route("GET", "fireeye/app/about", req -> backend.data.get("about"));
        backend.route("GET", "fireeye/app/report/info", this::reportInfo);
        backend.route("GET", "fireeye/app/report/info/list", req -> backend.data.get("reportInfos"));
        backend.route("GET", "fireeye/app/loan/product/type/list", this::productTypes);
        backend.route("GET", "fireeye/app/loan/product/tag/list", this::productTags);
        backend.route("GET", "fireeye/app/loan/product/list", this::products);
        backend.route("GET", "fireeye/app/loan/product/{id}", this::product);
        backend.route("GET", "fireeye/common/province/list", this::provinces);
        backend.route("GET", "fireeye/common/city/list", this::cities);
        backend.route("GET", "fireeye/common/area/list", req -> areas(cityWhere("id", req.text("cityId"))));
        backend.route("GET", "fireeye/sys/item/area/all", req -> areas(cityWhere("name", req.text("cityName"))));
        backend.route("GET", "fireeye/sys/item/city/allCity", this::allCities);
    }

    /** The items kept under key in the data file's object name; an unknown key has none. */
    private JsonArray listOf(String name, String key) {
        JsonElement items = backend.data.getAsJsonObject(name).get(key);
        return items == null ? new JsonArray() : items.getAsJsonArray();
    }

    /**
     * {type, countLimit}: the banners of the type by their sort. countLimit is how many times the
     * app has already shown this type; a banner with showLimit above 0 is left out once it has
     * been shown that often.
     */
    private Object banners(Req req) {
        int type = req.intParam("type", 0);
        int shown = req.intParam("countLimit", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject banner : backend.rows("banners")) {
            int showLimit = banner.get("showLimit").getAsInt();
            if (banner.get("type").getAsInt() == type && (showLimit <= 0 || shown < showLimit)) {
                list.add(banner);
            }
        }
        list.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
        return list;
    }

    /** The latest version when the app's versionCode is older, else no versionId (up to date). */
    private Object version(Req req) {
        JsonObject latest = backend.data.getAsJsonObject("appVersion");
        JsonObject result = new JsonObject();
        if (req.intParam("versionCode", 0) < latest.get("versionCode").getAsInt()) {
            result.add("versionId", latest.get("versionId"));
            result.add("versionName", latest.get("versionName"));
            result.add("description", latest.get("description"));
        }
        return result;
    }

    /**
     * {isHome, typeId, pageNum, pageSize}: articles of the type (all types when typeId is empty),
     * only home ones when isHome is given, newest first.
     */
    private Object news(Req req) {
        String typeId = req.text("typeId");
        String isHome = req.text("isHome");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : backend.rows("news")) {
            if ((typeId.isEmpty() || typeId.equals(article.get("typeId").getAsString()))
                    && (isHome.isEmpty() || isHome.equals(article.get("isHome").getAsString()))) {
                list.add(article);
            }
        }
        list.sort((a, b) -> compareTime(b.getAsJsonArray("time"), a.getAsJsonArray("time")));
        return Backend.page(list, req);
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

    /** One article; each read adds one to its readCount. */
    private Object article(Req req) {
        int id = req.intParam("id", 0);
        for (JsonObject article : backend.rows("news")) {
            if (article.get("id").getAsInt() == id) {
                article.addProperty("readCount", article.get("readCount").getAsInt() + 1);
                return article;
            }
        }
        throw new Backend.Refused("NEWS_NOT_FOUND", "文章不存在");
    }

    /** {reportType}: the report type's price, validity and page. */
    private Object reportInfo(Req req) {
        JsonObject report = reportType(req.text("reportType"));
        if (report == null) {
            throw new Backend.Refused("REPORT_TYPE_ERROR", "报告类型不存在");
        }
        return report;
    }

    /** The data file's row of a report type (name, price, page), or null. */
    JsonObject reportType(String reportType) {
        for (JsonObject report : backend.rows("reportInfos")) {
            if (report.get("reportType").getAsString().equals(reportType)) {
                return report;
            }
        }
        return null;
    }

    /**
     * {showType}: the product types shown there, each with maxProductId, the newest listed
     * product of the type (the app marks a type red until it has seen that id).
     */
    private Object productTypes(Req req) {
        int showType = req.intParam("showType", 0);
        JsonArray list = new JsonArray();
        for (JsonObject type : backend.rows("productTypes")) {
            if (showType != 0 && !contains(type.getAsJsonArray("showTypes"), showType)) {
                continue;
            }
            int typeId = type.get("id").getAsInt();
            int maxProductId = 0;
            for (JsonObject product : listed()) {
                if (contains(product.getAsJsonArray("productTypes"), typeId)) {
                    maxProductId = Math.max(maxProductId, product.get("id").getAsInt());
                }
            }
            JsonObject item = new JsonObject();
            item.add("id", type.get("id"));
            item.add("name", type.get("name"));
            item.add("isRed", type.get("isRed"));
            item.addProperty("maxProductId", maxProductId);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private Object productTags(Req req) {
        JsonObject result = new JsonObject();
        result.add("list", backend.data.get("productTags"));
        return result;
    }

    /** The products on sale (status "1"). */
    private List<JsonObject> listed() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : backend.rows("products")) {
            if ("1".equals(product.get("status").getAsString())) {
                list.add(product);
            }
        }
        return list;
    }

    /**
     * The product list. Filters, each left out when absent: showType (where the product is
     * shown), productTypeId, tagId, city (a product with no cities is offered everywhere),
     * loanAmount (within the product's range), minAmount/maxAmount (the wanted range overlaps the
     * product's), loanPeriod (comma-separated months, any within the product's term) and
     * loanRecommendPeriod (months within the term). sortType: none by the product's sort,
     * 1 amount high to low, 2 amount low to high, 3 rate high to low, 4 rate low to high.
     */
    private Object products(Req req) {
        int showType = req.intParam("showType", 0);
        int productTypeId = req.intParam("productTypeId", 0);
        int tagId = req.intParam("tagId", 0);
        String city = req.text("city");
        String loanAmount = req.text("loanAmount");
        String minAmount = req.text("minAmount");
        String maxAmount = req.text("maxAmount");
        List<Integer> periods = months(req.text("loanPeriod"));
        List<Integer> recommend = months(req.text("loanRecommendPeriod"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject product : listed()) {
            double low = product.get("minAmount").getAsDouble();
            double high = product.get("maxAmount").getAsDouble();
            if ((showType != 0 && !contains(product.getAsJsonArray("showTypes"), showType))
                    || (productTypeId != 0 && !contains(product.getAsJsonArray("productTypes"), productTypeId))
                    || (tagId != 0 && !tagIds(product).contains(tagId))
                    || (!city.isEmpty() && !inCity(product, city))
                    || (!loanAmount.isEmpty() && (Double.parseDouble(loanAmount) < low || Double.parseDouble(loanAmount) > high))
                    || (!minAmount.isEmpty() && Double.parseDouble(minAmount) > high)
                    || (!maxAmount.isEmpty() && Double.parseDouble(maxAmount) < low)
                    || (!periods.isEmpty() && !anyInTerm(product, periods))
                    || (!recommend.isEmpty() && !anyInTerm(product, recommend))) {
                continue;
            }
            list.add(product);
        }
        Comparator<JsonObject> amount = Comparator.comparingDouble(p -> p.get("maxAmount").getAsDouble());
        Comparator<JsonObject> rate = Comparator.comparingDouble(Catalog::dailyRate);
        switch (req.intParam("sortType", 0)) {
            case 1:
                list.sort(amount.reversed());
                break;
            case 2:
                list.sort(amount);
                break;
            case 3:
                list.sort(rate.reversed());
                break;
            case 4:
                list.sort(rate);
                break;
            default:
                list.sort(Comparator.comparingInt(p -> p.get("sort").getAsInt()));
                break;
        }
        return Backend.page(list, req);
    }

    private Object product(Req req) {
        int id = req.intParam("id", 0);
        for (JsonObject product : listed()) {
            if (product.get("id").getAsInt() == id) {
                backend.loans.browsed(req, product);
                return product;
            }
        }
        throw new Backend.Refused("PRODUCT_NOT_FOUND", "产品不存在");
    }

    /** The interest per day: interestType 1 is a daily rate, 3 a yearly one, else monthly. */
    private static double dailyRate(JsonObject product) {
        double interest = product.get("interest").getAsDouble();
        switch (product.get("interestType").getAsInt()) {
            case 1:
                return interest;
            case 3:
                return interest / 360;
            default:
                return interest / 30;
        }
    }

    private static List<Integer> months(String text) {
        List<Integer> months = new ArrayList<>();
        for (String piece : text.split(",")) {
            if (!piece.trim().isEmpty()) {
                months.add(Integer.parseInt(piece.trim()));
            }
        }
        return months;
    }

    /** Whether any of the months (30 days each) lies within the product's term, kept in days. */
    private static boolean anyInTerm(JsonObject product, List<Integer> months) {
        int min = product.get("minDeadline").getAsInt();
        int max = product.get("maxDeadline").getAsInt();
        for (int month : months) {
            if (month * 30 >= min && month * 30 <= max) {
                return true;
            }
        }
        return false;
    }

    private static List<Integer> tagIds(JsonObject product) {
        return months(product.get("tags").getAsString());
    }

    /** Cities match with or without the "市" suffix, so "深圳" finds "深圳市". */
    private static boolean inCity(JsonObject product, String city) {
        JsonArray cities = product.getAsJsonArray("cities");
        if (cities.size() == 0) {
            return true;
        }
        for (JsonElement each : cities) {
            if (stripCity(each.getAsString()).equals(stripCity(city))) {
                return true;
            }
        }
        return false;
    }

    private static String stripCity(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static boolean contains(JsonArray array, int value) {
        for (JsonElement each : array) {
            if (each.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    private Object provinces(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject province : backend.rows("provinces")) {
            list.add(idAndName(province));
        }
        return list;
    }

    private Object cities(Req req) {
        String provinceId = req.text("provinceId");
        JsonArray list = new JsonArray();
        for (JsonObject province : backend.rows("provinces")) {
            if (province.get("id").getAsString().equals(provinceId)) {
                for (JsonElement city : province.getAsJsonArray("cities")) {
                    list.add(idAndName(city.getAsJsonObject()));
                }
            }
        }
        return list;
    }

    private static JsonObject idAndName(JsonObject row) {
        JsonObject item = new JsonObject();
        item.add("id", row.get("id"));
        item.add("name", row.get("name"));
        return item;
    }

    /** The city whose field equals the value (names compared without "市"), or null. */
    private JsonObject cityWhere(String field, String value) {
        for (JsonObject province : backend.rows("provinces")) {
            for (JsonElement each : province.getAsJsonArray("cities")) {
                JsonObject city = each.getAsJsonObject();
                String own = city.get(field).getAsString();
                if ("name".equals(field) ? stripCity(own).equals(stripCity(value)) : own.equals(value)) {
                    return city;
                }
            }
        }
        return null;
    }

    private static JsonArray areas(JsonObject city) {
        JsonArray list = new JsonArray();
        if (city != null) {
            for (JsonElement area : city.getAsJsonArray("areas")) {
                JsonObject item = new JsonObject();
                item.add("name", area);
                list.add(item);
            }
        }
        return list;
    }

    /** Every city with its first letter, in letter order, for the city picker. */
    private Object allCities(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject province : backend.rows("provinces")) {
            for (JsonElement each : province.getAsJsonArray("cities")) {
                JsonObject city = each.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("name", city.get("name"));
                item.add("firstLetter", city.get("firstLetter"));
                list.add(item);
            }
        }
        list.sort(Comparator.comparing(c -> c.get("firstLetter").getAsString()));
        return list;
    }
}
