/*
 * Part of a stand-in for the app's backend, which cannot be had here: one request as the
 * endpoints see it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request: its path segments, query, form fields, JSON body (or the raw text of a body that is
 * not JSON, such as a bare URL), multipart parts, the token header and the client's address.
 */
final class Req {

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    /** The path without its leading slash, e.g. "fireeye/app/banner". */
    final String path;
    final String token;
    /** The client's address: the image captcha belongs to it, since image loads carry no token. */
    final String client;
    final String host;
    final Map<String, String> pathParams = new HashMap<>();
    final Map<String, String> query;
    final Map<String, String> form = new HashMap<>();
    final List<Part> parts = new ArrayList<>();
    /** The body text (not for multipart), "" when there is none. */
    final String text;
    /** The body parsed as JSON, or null when it is not JSON. */
    final JsonElement json;
    Backend backend;

    private Req(HttpExchange exchange, byte[] body) {
        method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getPath();
        path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
        token = exchange.getRequestHeaders().getFirst("token");
        client = exchange.getRemoteAddress().getAddress().getHostAddress();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader != null ? hostHeader : "127.0.0.1:" + exchange.getLocalAddress().getPort();
        query = decodeForm(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType;
        String lower = contentType.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            readParts(body, boundary(contentType));
            text = "";
            json = null;
        } else {
            text = new String(body, StandardCharsets.UTF_8);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(decodeForm(text));
                json = null;
            } else {
                json = parseJson(text);
            }
        }
    }

    static Req read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new Req(exchange, in.readAllBytes());
        }
    }

    /**
     * A named value from the path, the query, the form, the JSON object body or a multipart text
     * part, in that order. JSON numbers and booleans come back as their text; null when absent.
     */
    String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (json != null && json.isJsonObject()) {
            JsonElement value = ((JsonObject) json).get(name);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
        }
        return null;
    }

    /** The query, form and JSON-object values, each as its text. */
    Map<String, String> values() {
        Map<String, String> values = new HashMap<>(query);
        values.putAll(form);
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                JsonElement value = entry.getValue();
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return values;
    }

    /** param(name), with "" for an absent value. */
    String text(String name) {
        String value = param(name);
        return value == null ? "" : value.trim();
    }

    /** param(name) as a whole number; def when absent or empty. */
    int intParam(String name, int def) {
        String value = text(name);
        return value.isEmpty() ? def : (int) Double.parseDouble(value);
    }

    /** The logged-in user of the token header; refuses with 401 请先登录 without a valid token. */
    Accounts.User user() {
        Accounts.User user = backend.accounts.byToken(token);
        if (user == null) {
            throw new Backend.Refused("401", "请先登录");
        }
        return user;
    }

    /** The parts sent under the name, in order. */
    List<Part> parts(String name) {
        List<Part> named = new ArrayList<>();
        for (Part part : parts) {
            if (part.name.equals(name)) {
                named.add(part);
            }
        }
        return named;
    }

    private static JsonElement parseJson(String text) {
        if (text.isBlank()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                return unquote(trimmed.substring("boundary=".length()));
            }
        }
        return "";
    }

    /**
     * Splits a multipart body at its boundary lines. A part without a file name is a form field
     * and is also put in form.
     */
    private void readParts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, headEnd, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lowerLine = line.toLowerCase(Locale.ROOT);
                if (lowerLine.startsWith("content-disposition:")) {
                    for (String piece : line.split(";")) {
                        String trimmed = piece.trim();
                        if (trimmed.startsWith("name=")) {
                            name = unquote(trimmed.substring(5));
                        } else if (trimmed.startsWith("filename=")) {
                            fileName = unquote(trimmed.substring(9));
                        }
                    }
                } else if (lowerLine.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            int dataStart = headerEnd + headEnd.length;
            int dataEnd = Math.max(dataStart, next - 2);
            byte[] bytes = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            if (name != null) {
                parts.add(new Part(name, fileName, type, bytes));
                if (fileName == null) {
                    form.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String unquote(String value) {
        return value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")
                ? value.substring(1, value.length() - 1) : value;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
