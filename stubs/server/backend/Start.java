/*
 * Part of a stand-in for the app's backend, which cannot be had here: what the launcher and its
 * tabs load besides the catalogue (the update download, the app's own documents, the pictures).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The data file names its pictures and pages under https://static.yinuo.example/, a host that
 * does not exist here. Answers point those at this server instead (static/...), which draws a
 * plain placeholder picture for each image and shows the app's pages.
 */
final class Start {

    private static final Pattern STATIC = Pattern.compile("https://static\\.yinuo\\.example/");

    private final Backend backend;

    Start(Backend backend) {
        this.backend = backend;
        backend.route("GET", "fireeye/terminal/check/download", this::download);
        backend.route("GET", "yn/service/getAppH5", this::document);
        backend.route("GET", "static/{kind}/{name}", this::staticFile);
    }

    /** An answer's JSON with the data file's static host replaced by this server. */
    static byte[] localUrls(byte[] json, Req req) {
        String text = new String(json, StandardCharsets.UTF_8);
        String local = STATIC.matcher(text).replaceAll(Matcher.quoteReplacement("http://" + req.host + "/static/"));
        return local.getBytes(StandardCharsets.UTF_8);
    }

    /** {versionId}: the package of the latest version; another id is unknown. */
    private Object download(Req req) {
        JsonObject latest = backend.data.getAsJsonObject("appVersion");
        if (!latest.get("versionId").getAsString().equals(req.text("versionId"))) {
            throw new Backend.Refused("VERSION_NOT_FOUND", "版本不存在");
        }
        String content = "yinuo " + latest.get("versionName").getAsString() + " (" + latest.get("versionCode").getAsInt() + ")\n";
        return new Backend.Raw("application/vnd.android.package-archive", content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The app's pages: {docId} an article of the news list (the share link of an article), {type}
     * one of the app's documents in "startDocs" (0 is the register agreement).
     */
    private Object document(Req req) {
        JsonObject doc = null;
        if (!req.text("docId").isEmpty()) {
            for (JsonObject article : backend.rows("news")) {
                if (article.get("id").getAsString().equals(req.text("docId"))) {
                    doc = article;
                }
            }
        } else {
            JsonElement found = backend.data.getAsJsonObject("startDocs").get(req.text("type"));
            doc = found == null ? null : found.getAsJsonObject();
        }
        if (doc == null) {
            throw new Backend.Refused("404", "页面不存在");
        }
        return page(doc.get("title").getAsString(), doc.get("content").getAsString());
    }

    /**
     * static/{kind}/{name}: a placeholder picture for an image, a plain page for an h5 page. A
     * data source's login page ({source}-login.html) logs in to fireeye/app/report/{source}/login
     * with the reportId and token of its address, then sends the SMS code the source asks for.
     */
    private Object staticFile(Req req) throws IOException {
        String kind = req.param("kind");
        String name = req.param("name");
        if ("h5".equals(kind) && name.endsWith("-login.html")) {
            return page(name.replaceFirst("\\.html$", ""), "<p><input id=\"user\" placeholder=\"账号\"></p>"
                    + "<p><input id=\"pass\" type=\"password\" placeholder=\"密码\"></p>"
                    + "<p><input id=\"code\" placeholder=\"短信验证码\"></p><p id=\"msg\"></p><button id=\"ok\">登录</button>"
                    + "<script>var q=new URLSearchParams(location.search),reqId='';"
                    + "function v(id){return document.getElementById(id).value;}"
                    + "document.getElementById('ok').onclick=function(){var x=new XMLHttpRequest();"
                    + "x.open('POST','/fireeye/app/report/" + name.replaceFirst("-login\\.html$", "") + "/login');"
                    + "x.setRequestHeader('Content-Type','application/json;charset=utf-8');x.setRequestHeader('token',q.get('token'));"
                    + "x.onload=function(){var r=JSON.parse(x.responseText);if(r.data&&r.data.reqId){reqId=r.data.reqId;}"
                    + "document.getElementById('msg').textContent=r.success?r.desc:r.errMsg;};"
                    + "x.send(JSON.stringify({reportId:q.get('reportId'),userName:v('user'),password:v('pass'),"
                    + "reqId:reqId,smsCode:v('code')}));};</script>");
        }
        if ("h5".equals(kind)) {
            String title = name.replaceFirst("\\.html$", "");
            return page(title, "<p>" + title + "</p>");
        }
        return new Backend.Raw("image/png", placeholder(kind + "/" + name));
    }

    private static Backend.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title><style>body{font-family:sans-serif;padding:16px;color:#333}</style>"
                + "</head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Backend.Raw("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A solid picture whose colour follows the name, with the name written on it. */
    private static byte[] placeholder(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xFFFF) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        g.drawString(name, 12, 66);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
