/*
 * A stand-in for the app's backend, which cannot be had here. It answers the app's Retrofit
 * calls (ApiService) from memory, starting from backend-data.json, so the app and its tests have
 * a working server on this machine.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: routing, the JSON envelope the app's BaseResponse reads, the token check and the
 * paging helper. The endpoints live in Accounts, Catalog, Payments, Loans, Start, Home, Reports,
 * CreditData, UserCentre and Membership, each adding its routes.
 */
public class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Answers an endpoint with the data of a successful envelope (any Gson-serialisable value). */
    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refusal: success false with the server's code and message, still HTTP 200. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        /** Data sent with the refusal (such as the next step's id), or null. */
        final Object data;

        Refused(String code, String message) {
            this(code, message, null);
        }

        Refused(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A body sent as it is instead of the envelope (an image, a page, an envelope-less model). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Success data carrying a message for BaseResponse.getDesc(). */
    static final class Ok {
        final Object data;
        final String desc;

        Ok(Object data, String desc) {
            this.data = data;
            this.desc = desc;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        /** The number of literal segments matched, or -1 when the path does not fit. */
        int match(String method, String[] path, Req req) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return -1;
            }
            int literal = 0;
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    if (req != null) {
                        req.pathParams.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                    }
                } else if (segments[i].equals(path[i])) {
                    literal++;
                } else {
                    return -1;
                }
            }
            return literal;
        }
    }

    final JsonObject data;
    final Accounts accounts;
    final Catalog catalog;
    final Payments payments;
    final Loans loans;
    final Reports reports;
    final CreditData creditData;
    final UserCentre userCentre;
    final Membership membership;

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private Backend(int port, JsonObject data) throws IOException {
        this.data = data;
        accounts = new Accounts(this);
        catalog = new Catalog(this);
        payments = new Payments(this);
        loans = new Loans(this);
        new Start(this);
        new Home(this);
        reports = new Reports(this);
        creditData = new CreditData(this);
        userCentre = new UserCentre(this);
        membership = new Membership(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts a server on 127.0.0.1 with the starting data of the class path resource
     * /backend-data.json.
     *
     * @param port the port, 0 for a free one
     */
    public static Backend start(int port) {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) {
                throw new IllegalStateException("backend-data.json is not on the class path");
            }
            return start(port, in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Backend start(int port, InputStream dataStream) throws IOException {
        Reader reader = new InputStreamReader(dataStream, StandardCharsets.UTF_8);
        return new Backend(port, JsonParser.parseReader(reader).getAsJsonObject());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * @return the last SMS code sent to the phone (the stand-in for the text message), or null
     */
    public String lastSmsCode(String phone) {
        synchronized (this) {
            return accounts.lastSmsCode(phone);
        }
    }

    /**
     * @return the code of the last image captcha drawn (what a person reads off the picture), or
     *         null. Only tests call it.
     */
    public String lastKaptchaCode() {
        synchronized (this) {
            return accounts.lastKaptchaCode();
        }
    }

    /**
     * @return the query, form and JSON-body values of the last request to the path (such as
     *         "fireeye/app/loan/product/list"), or null. Only tests call it.
     */
    public Map<String, String> lastRequest(String path) {
        synchronized (this) {
            return lastRequests.get(path);
        }
    }

    /**
     * @return how many pictures the phone's last feedback carried, -1 when it sent none. Only
     *         tests call it.
     */
    public int suggestionPictures(String phone) {
        synchronized (this) {
            return userCentre.suggestionPictures(phone);
        }
    }

    /**
     * Marks an order paid, as the payment provider's notice would. Only tests call it.
     */
    public void markPaid(String orderId) {
        synchronized (this) {
            payments.markPaid(orderId);
        }
    }

    /**
     * @return the id of the last order created, or null. Only tests call it.
     */
    public String lastOrderId() {
        synchronized (this) {
            return payments.lastOrderId();
        }
    }

    /**
     * Answers the next request to the path (as in lastRequest) with HTTP 500 and no body; later
     * requests are served again. Only tests call it.
     */
    public void failNext(String path) {
        synchronized (this) {
            failing.add(path);
        }
    }

    /**
     * Runs the server on the port of the system property "port" (8080 by default) until the
     * process ends. The data file is the first argument, else the class path resource, else
     * stubs/server/backend-data.json under the working directory.
     */
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 8080);
        Backend backend;
        if (args.length > 0) {
            try (InputStream in = Files.newInputStream(Paths.get(args[0]))) {
                backend = start(port, in);
            }
        } else if (Backend.class.getResource("/backend-data.json") != null) {
            backend = start(port);
        } else {
            Path beside = Paths.get("stubs", "server", "backend-data.json");
            try (InputStream in = Files.newInputStream(beside)) {
                backend = start(port, in);
            }
        }
        System.out.println("Backend listening on http://127.0.0.1:" + backend.port() + "/");
    }

    /**
     * Adds an endpoint. The pattern is the ApiService path; a segment in braces, such as
     * {id}, matches any one segment and is read with req.param("id"). A literal segment wins
     * over a braced one.
     */
    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Req req = Req.read(exchange);
            boolean fail;
            synchronized (this) {
                lastRequests.put(req.path, req.values());
                fail = failing.remove(req.path);
            }
            if (fail) {
                send(exchange, 500, "application/json;charset=utf-8", new byte[0]);
                return;
            }
            String[] path = req.path.split("/");
            Route best = null;
            int bestScore = -1;
            for (Route route : routes) {
                int score = route.match(req.method, path, null);
                if (score > bestScore) {
                    best = route;
                    bestScore = score;
                }
            }
            if (best == null) {
                send(exchange, 404, "application/json;charset=utf-8",
                        envelope(false, "404", "接口不存在", null, null));
                return;
            }
            best.match(req.method, path, req);
            req.backend = this;
            Object result;
            try {
                synchronized (this) {
                    result = best.handler.handle(req);
                }
            } catch (Refused refused) {
                send(exchange, 200, "application/json;charset=utf-8",
                        envelope(false, refused.code, refused.getMessage(), null, refused.data));
                return;
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(exchange, 200, raw.contentType, raw.bytes);
            } else if (result instanceof Ok) {
                Ok ok = (Ok) result;
                send(exchange, 200, "application/json;charset=utf-8", Start.localUrls(envelope(true, "0", "", ok.desc, ok.data), req));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", Start.localUrls(envelope(true, "0", "", "成功", result), req));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "application/json;charset=utf-8", envelope(false, "500", "服务器错误", null, null));
        } finally {
            exchange.close();
        }
    }

    private static byte[] envelope(boolean success, String errCode, String errMsg, String desc, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        body.addProperty("errCode", errCode);
        body.addProperty("errMsg", errMsg);
        body.addProperty("desc", desc);
        body.add("data", GSON.toJsonTree(data));
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * One page of a list, in the shape the app's list models read: {page, list}. The page object
     * carries both spellings the models use (current/total for news, currentPage/totalPage for
     * the rest); total is the number of pages. pageNum and pageSize default to 1 and 10.
     */
    static JsonObject page(List<? extends JsonElement> all, Req req) {
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        int totalPage = (int) ((all.size() + (long) pageSize - 1) / pageSize);
        JsonArray list = new JsonArray();
        long from = (long) (pageNum - 1) * pageSize;
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            list.add(all.get((int) i).deepCopy());
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", pageNum);
        page.addProperty("currentPage", pageNum);
        page.addProperty("total", totalPage);
        page.addProperty("totalPage", totalPage);
        JsonObject result = new JsonObject();
        result.add("page", page);
        result.add("list", list);
        return result;
    }

    /** The objects of an array in the data file. */
    List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            rows.add(element.getAsJsonObject());
        }
        return rows;
    }
}
