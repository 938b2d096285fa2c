// Stands in for the app's backend (every host in stubs/hosts): WeChat-login accounts, VIP plans and orders,
// template and sticker catalogues (encrypted pages), scenes, seal styles and seals rendered from the entered text,
// feedback, the update XML and its APK, and the images the lists name. Data and images live beside this package
// in stubs/server, found through the -Djdk.net.hosts.file setting that points at stubs/hosts.
package com.rd.huatest.server;

import com.rd.huatest.service.BaseService;
import com.rd.huatest.util.AES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {

    private static final File DIR = new File(new File(System.getProperty("jdk.net.hosts.file")).getParentFile(), "server");
    private static final String FILES = BaseService.prjBaseUrl + "files/";
    private static final String SEALS = BaseService.prjBaseDomain + "certmake/seal/";
    private static final int LIST_PAGE = 9;   // moban_list sends no pagesize
    private static final int STYLE_PAGE = 6;

    private static HttpServer server;
    private static JSONObject catalog;
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final List<Map<String, String>> feedback = new ArrayList<>();
    private static final Map<String, byte[]> seals = new HashMap<>();
    private static int nextId = 1;
    private static int orders;
    private static String version;

    static class Account {
        int id;
        String userid;
        int level;
        String vipendtime = "";
        String nickname;
        String headimgurl;
    }

    public static synchronized void start() {
        if (server != null) return;
        System.setProperty("java.awt.headless", "true");
        try {
            catalog = new JSONObject(read("catalog.json"));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", BackendStub::handle);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test hook: raises the account of this openid to VIP for a year. */
    public static synchronized void makeVip(String openid) {
        Account a = accounts.get(openid);
        a.level = 1;
        a.vipendtime = LocalDate.now().plusYears(1).toString();
    }

    /** Test hook: the update XML names this version instead of its file's; null serves the file's again. */
    public static synchronized void serveVersion(String newVersion) {
        version = newVersion;
    }

    /** Test hook: the feedback kept so far, each as its form fields (userid, backcontent, version). */
    public static synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> p = form(ex);
            switch (path) {
                case "/artsign/interface/wx_login": json(ex, login(p)); return;
                case "/artsign/interface/delUser": json(ex, delUser(p.get("openid"))); return;
                case "/artsign/interface/zb_viplist": json(ex, new JSONObject().put("list", catalog.getJSONArray("vipPlans"))); return;
                case "/artsign/interface/argapppay": json(ex, order(p)); return;
                case "/tx/interface/moban_typelist": json(ex, types("templateTypes")); return;
                case "/tx/interface/moban_list": send(ex, "text/plain; charset=utf-8", encrypt(page("templateTypes", p.get("oneclass_id"), p)).getBytes(UTF_8)); return;
                case "/tx/interface/tz_type": json(ex, types("stickerTypes")); return;
                case "/tx/interface/tz_list": send(ex, "text/plain; charset=utf-8", encrypt(page("stickerTypes", p.get("type_id"), p)).getBytes(UTF_8)); return;
                case "/artsign/web/moresence": json(ex, scenes()); return;
                case "/certmake/interface/getStyle1New": json(ex, styles(Integer.parseInt(p.get("page")))); return;
                case "/certmake/interface/postCreate2": json(ex, createSeal(p.get("sid"), p.get("enterWord"))); return;
                case "/changehair/interface/feedback": json(ex, keepFeedback(p)); return;
                case "/changehair/app/zb_version_android.xml": send(ex, "text/xml; charset=utf-8", updateXml().getBytes(UTF_8)); return;
                case "/changehair/app/huatest.apk": send(ex, "application/vnd.android.package-archive", Files.readAllBytes(new File(DIR, "huatest.apk").toPath())); return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            File file = new File(DIR, "files/" + name);
            if (path.startsWith("/artsign/files/") && file.isFile()) {
                send(ex, "image/png", Files.readAllBytes(file.toPath()));
            } else if (path.startsWith("/certmake/seal/") && seals.containsKey(name)) {
                send(ex, "image/png", seals.get(name));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static JSONObject login(Map<String, String> p) throws Exception {
        Account a = accounts.get(p.get("openid"));
        if (a == null) {
            a = new Account();
            a.id = nextId++;
            a.userid = p.get("openid");
            accounts.put(a.userid, a);
        }
        a.nickname = p.get("nickname");
        a.headimgurl = p.get("icon");
        return new JSONObject().put("code", 0).put("msg", "登录成功").put("id", a.id).put("userid", a.userid)
                .put("level", a.level).put("vipendtime", a.vipendtime).put("nickname", a.nickname)
                .put("headimgurl", a.headimgurl);
    }

    private static JSONObject delUser(String openid) throws Exception {
        if (accounts.remove(openid) == null) return new JSONObject().put("code", 1).put("data", "账户不存在");
        return new JSONObject().put("code", 0).put("data", "注销成功");
    }

    private static JSONObject order(Map<String, String> p) throws Exception {
        if (!accounts.containsKey(p.get("userid"))) {
            return new JSONObject().put("code", "001").put("description", "用户不存在，请重新登录");
        }
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++orders);
        if ("1".equals(p.get("paytype"))) {
            JSONObject biz = new JSONObject().put("out_trade_no", no).put("total_amount", p.get("total_amount"))
                    .put("subject", p.get("title")).put("body", p.get("body"))
                    .put("product_code", "QUICK_MSECURITY_PAY");
            String info = "app_id=" + catalog.getJSONObject("alipay").getString("appId")
                    + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + no + "&version=1.0";
            return new JSONObject().put("code", "000").put("data", new JSONObject().put("orderInfo", info));
        }
        JSONObject wx = catalog.getJSONObject("wechat");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = "appid=" + wx.getString("appId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + wx.getString("mchId") + "&prepayid=wx" + no + "&timestamp=" + time;
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sign.getBytes(UTF_8))) hex.append(String.format("%02X", b));
        JSONObject object = new JSONObject().put("appId", wx.getString("appId")).put("mch_id", wx.getString("mchId"))
                .put("prepay_id", "wx" + no).put("nonceStr", nonce).put("timeStamp", time).put("paySign", hex.toString());
        return new JSONObject().put("code", "000").put("message", new JSONObject().put("result", 0).put("object", object));
    }

    private static JSONObject types(String kind) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray types = catalog.getJSONArray(kind);
        for (int i = 0; i < types.length(); i++) {
            list.put(new JSONObject().put("id", types.getJSONObject(i).getInt("id"))
                    .put("name", types.getJSONObject(i).getString("name")));
        }
        return new JSONObject().put("code", 0).put("list", list);
    }

    private static String page(String kind, String typeId, Map<String, String> p) throws Exception {
        JSONArray items = new JSONArray();
        JSONArray types = catalog.getJSONArray(kind);
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getString("id").equals(typeId)) items = types.getJSONObject(i).getJSONArray("items");
        }
        int size = p.containsKey("pagesize") ? Integer.parseInt(p.get("pagesize")) : LIST_PAGE;
        int from = (Integer.parseInt(p.get("cpage")) - 1) * size;
        if (from >= items.length()) return new JSONObject().put("code", 1).put("msg", "没有更多了").toString();
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(from + size, items.length()); i++) {
            JSONObject item = items.getJSONObject(i);
            list.put(new JSONObject().put("pic", FILES + item.getString("pic")).put("hot", item.getInt("hot"))
                    .put("vip", item.getInt("vip")));
        }
        return new JSONObject().put("code", 0).put("msg", list).toString();
    }

    private static JSONObject scenes() throws Exception {
        JSONArray list = new JSONArray();
        JSONArray scenes = catalog.getJSONArray("scenes");
        for (int i = 0; i < scenes.length(); i++) {
            JSONObject s = scenes.getJSONObject(i);
            JSONObject place = new JSONObject().put("width", s.getInt("width")).put("height", s.getInt("height"))
                    .put("xcoordinate", s.getInt("x")).put("ycoordinate", s.getInt("y"));
            list.put(new JSONObject().put("sourceName", s.getString("name")).put("sourceUrl", FILES + s.getString("source"))
                    .put("thumbnailUrl", FILES + s.getString("thumbnail"))
                    .put("sourceWorksPositionDTOList", new JSONArray().put(place)));
        }
        return new JSONObject().put("status", 0).put("data", new JSONArray().put(new JSONObject().put("sourceList", list)));
    }

    private static JSONObject styles(int page) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray styles = catalog.getJSONArray("sealStyles");
        for (int i = (page - 1) * STYLE_PAGE; i < Math.min(page * STYLE_PAGE, styles.length()); i++) {
            JSONObject s = styles.getJSONObject(i);
            list.put(new JSONObject().put("id", s.getString("sid")).put("sid", s.getString("sid"))
                    .put("title", s.getString("title")).put("picurl", FILES + s.getString("pic")));
        }
        return new JSONObject().put("code", "0").put("data", list);
    }

    private static JSONObject createSeal(String sid, String word) throws Exception {
        JSONObject style = null;
        JSONArray styles = catalog.getJSONArray("sealStyles");
        for (int i = 0; i < styles.length(); i++) {
            if (styles.getJSONObject(i).getString("sid").equals(sid)) style = styles.getJSONObject(i);
        }
        if (style == null) return new JSONObject().put("code", 1).put("data", "印章样式不存在");
        String name = "seal" + (seals.size() + 1) + ".png";
        seals.put(name, render(style, word));
        return new JSONObject().put("code", 0).put("data", SEALS + name);
    }

    /** Draws the text in the style's colour and font inside its outline, on a transparent 300×300 PNG. */
    private static byte[] render(JSONObject style, String word) throws Exception {
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.decode(style.getString("color")));
        g.setStroke(new BasicStroke(10));
        String shape = style.getString("shape");
        if (shape.equals("circle")) g.drawOval(15, 15, 270, 270);
        if (shape.equals("square")) g.drawRect(15, 15, 270, 270);
        if (shape.equals("oval")) g.drawOval(15, 60, 270, 180);
        Font font = new Font(style.getString("font"), shape.equals("none") ? Font.ITALIC : Font.BOLD, 100);
        int width = g.getFontMetrics(font).stringWidth(word);
        g.setFont(font.deriveFont(Math.min(100f, 100f * 210 / Math.max(width, 1))));
        FontMetrics fm = g.getFontMetrics();
        g.drawString(word, (300 - fm.stringWidth(word)) / 2, (300 - fm.getHeight()) / 2 + fm.getAscent());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JSONObject keepFeedback(Map<String, String> p) throws Exception {
        feedback.add(p);
        return new JSONObject().put("code", "0").put("msg", "提交成功，感谢您的反馈");
    }

    private static String updateXml() throws IOException {
        String xml = read("update.xml");
        if (version == null) return xml;
        return xml.replaceFirst("<version>[^<]*</version>", "<version>" + version + "</version>");
    }

    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES.KEY.getBytes(UTF_8), "AES"),
                new IvParameterSpec(AES.IV.getBytes(UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DIR, name).toPath()), UTF_8);
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        send(ex, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
