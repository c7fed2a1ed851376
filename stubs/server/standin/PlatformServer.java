/*
 * Stand-in for the platform's server (not the real one): for tests on this machine it serves
 * https://gm.game-portal.example/api/m/ (the SDK's API, by the "type" form parameter),
 * https://gm.game-portal.example/order (the game's order endpoint) and https://pay.game.example/api/m/
 * (pay order and its notify URL) on 127.0.0.1:443, computing every reply from the request and the
 * accounts, codes and orders it keeps in memory. The hosts file and trust store are in stubs/.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PlatformServer {

    private static final String GM = "gm.game-portal.example";
    private static final String PAY = "pay.game.example";
    private static final String NOTIFY_URL = "https://pay.game.example/api/m/notify";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The server's gift packs (the same for every game): id, name, introduction, integral cost, VIP needed. */
    private static final String[][] PACKS = {
            {"1", "新手禮包", "金幣x1000、體力藥水x5", "0", "0"},
            {"2", "VIP禮包", "鑽石x100、VIP專屬稱號", "0", "5"},
            {"3", "積分禮包", "高級強化石x10", "100", "0"},
    };
    private static final String TERMS = "用戶服務條款：註冊即表示您同意遵守本平臺的各項規則，妥善保管帳號與密碼，"
            + "不得利用本平臺從事違法活動。";

    private static HttpsServer server;
    private static int seq;
    private static final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();   // uid -> fields
    private static final Map<String, Map<String, Map<String, String>>> played = new HashMap<>(); // uid -> gid#sid -> game
    private static final Map<String, String> codes = new HashMap<>();         // mail or phone -> last code sent
    private static final Set<String> confirmed = new HashSet<>();             // addresses whose code was given back
    private static final Set<String> cards = new HashSet<>();                 // uid#gid#pack handed out
    private static final Map<String, Map<String, String>> payOrders = new HashMap<>(); // out_trade_no -> order
    private static final Set<String> gameOrders = new HashSet<>();            // "other" ids that have a pay order
    private static final List<Map<String, String>> notices = new ArrayList<>();
    private static final Map<String, Map<String, String>> lastRequests = new HashMap<>();
    private static String lastOrder;

    private PlatformServer() {
    }

    /** Starts the server once per JVM (127.0.0.1:443, key store stubs/standin.p12). */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("stubs/standin.p12")) {
                ks.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", PlatformServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("platform stand-in did not start", e);
        }
    }

    /** The code last sent by sendmail / sendmsc to this mail address or phone number, or null. */
    public static synchronized String lastCode(String address) {
        return codes.get(address);
    }

    /** The pay notices accepted at the notify URL, in order: out_trade_no, amount. */
    public static synchronized List<Map<String, String>> notices() {
        List<Map<String, String>> copy = new ArrayList<>();
        notices.forEach(n -> copy.add(new LinkedHashMap<>(n)));
        return copy;
    }

    /** The parameters of the last request of this type ("genorder" for the order endpoint, "notify"
     *  for the notify URL), or null. */
    public static synchronized Map<String, String> lastRequest(String type) {
        Map<String, String> p = lastRequests.get(type);
        return p == null ? null : new LinkedHashMap<>(p);
    }

    /** The order id the order endpoint handed out last, or null. */
    public static synchronized String lastOrder() {
        return lastOrder;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        String body = null;
        synchronized (PlatformServer.class) {
            if (host.equals(GM) && path.equals("/api/m/")) {
                body = api(p);
            } else if (host.equals(GM) && path.equals("/order")) {
                body = genorder(p);
            } else if (host.equals(PAY) && path.equals("/api/m/")) {
                body = pay(p);
            } else if (host.equals(PAY) && path.equals("/api/m/notify")) {
                body = notice(p);
            }
        }
        byte[] out = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query string and body (url-encoded or multipart form) as one map; body values win. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split > 0 && name.find() && name.start() < split) {
                    String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                    p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- https://gm.game-portal.example/api/m/ ----

    private static String api(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        lastRequests.put(type, p);
        if (!signed(p)) {
            return reply("11", "sign錯誤");
        }
        Map<String, String> a = user(p);
        switch (type) {
            case "reg": {
                String uname = p.getOrDefault("uname", "");
                if (!uname.matches("\\S{4,32}")) {
                    return reply("14", "註冊帳號不合法");
                }
                if (byName(uname) != null) {
                    return reply("15", "帳號已存在");
                }
                if (p.getOrDefault("password", "").length() < 6) {
                    return reply("16", "密碼不符合要求");
                }
                a = new HashMap<>();
                a.put("uid", String.valueOf(100001 + accounts.size()));
                a.put("uname", uname);
                a.put("nickname", uname);
                a.put("pass", p.get("password"));
                a.put("vip", "0");
                a.put("currency", "0");
                a.put("head", "");
                accounts.put(a.get("uid"), a);
                return reply("1", fields(a, "uid", "uname"));
            }
            case "login":
                a = byName(p.get("uname"));
                if (a == null) {
                    return reply("23", "帳號不存在");
                }
                if (!a.get("pass").equals(p.get("password"))) {
                    return reply("26", "登錄密碼錯誤");
                }
                return reply("1", fields(a, "uid", "uname"));
            case "xy.get.config":
                return reply("1", TERMS);
            case "xy.vip.query.user":
                if (a == null) {
                    return empty(p.get("uid")) ? reply("23", "帳號不存在") : reply("6", "用戶id異常");
                }
                return reply("1", fields(a, "uid", "uname", "nickname", "vip", "currency", "head"));
            case "initgame": {
                if (empty(p.get("gid"))) {
                    return reply("4", "游戲id異常");
                }
                Map<String, String> game = game(p.get("gid"), p.getOrDefault("sid", ""));
                if (a != null) {
                    played.computeIfAbsent(a.get("uid"), k -> new LinkedHashMap<>()).put(game.get("gid") + "#" + game.get("sid"), game);
                }
                return reply("1", game);
            }
            case "get.game.tool.wap": {
                String gid = p.getOrDefault("gid", "");
                Map<String, String> d = new LinkedHashMap<>();
                String[][] tools = {{"GJWB", "gjwb", "1"}, {"XHJY", "xhjy", "1"}, {"JBP", "jbp", "0"}, {"JFSC", "jfsc", "0"}};
                for (String[] t : tools) {
                    d.put(t[0] + "_link", "https://" + GM + "/wap/" + t[1] + "/?gid=" + gid);
                    d.put(t[0] + "_show", t[2]);
                }
                d.put("Info_phone", "0800-000-123");
                d.put("Info_wechat", "xy_service");
                d.put("Info_qq", "800012345");
                d.put("Info_time", "09:00-21:00");
                d.put("Info_address", "service@game-portal.example");
                return reply("1", d);
            }
            case "giftlist": {
                List<Map<String, String>> list = new ArrayList<>();
                for (String[] k : PACKS) {
                    list.add(pack(k));
                }
                return reply("1", list);
            }
            case "sendmail":
            case "sendmsc": {
                String address = p.getOrDefault("account", "");
                if (type.equals("sendmail") ? !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !address.matches("\\+?\\d{6,15}")) {
                    return type.equals("sendmail") ? reply("18", "信箱不正確") : reply("17", "手機號不正確");
                }
                codes.put(address, String.format("%06d", RANDOM.nextInt(1000000)));
                confirmed.remove(address);
                return reply("1", "驗證碼已發送");
            }
            case "mailcode":
            case "msccode": {
                String address = p.getOrDefault(type.equals("mailcode") ? "mail" : "phone", "");
                String code = p.get(type.equals("mailcode") ? "mailcode" : "smccode");
                if (codes.get(address) == null || !codes.get(address).equals(code)) {
                    return reply("31", "驗證碼錯誤");
                }
                confirmed.add(address);
                return reply("1", "驗證成功");
            }
            default:
                break;
        }
        // the rest all concern one account, named by uid (or uname)
        if (!Arrays.asList("cgpass", "resetpass", "updaterole", "played", "bind", "fcm", "getfcm", "bindsecret",
                "resetsecret", "verifysecret", "bindmail", "resetmail", "verifymail", "bindphone", "resetphone",
                "verifyphone", "card", "xy.vip.query.paypassword", "xy.vip.set.paypassword").contains(type)) {
            return reply("10", "請求類型異常");
        }
        if (a == null) {
            return empty(p.get("uid")) ? reply("23", "帳號不存在") : reply("6", "用戶id異常");
        }
        String uid = a.get("uid");
        switch (type) {
            case "cgpass":
                if (!a.get("pass").equals(p.get("oldpass"))) {
                    return reply("0", "舊密碼錯誤");
                }
                // fall through
            case "resetpass":
                if (p.getOrDefault("newpass", "").length() < 6) {
                    return reply("16", "密碼不符合要求");
                }
                a.put("pass", p.get("newpass"));
                return reply("1", type.equals("cgpass") ? "密碼修改成功" : "密碼重置成功");
            case "updaterole": {
                if (empty(p.get("gid"))) {
                    return reply("4", "游戲id異常");
                }
                Map<String, String> game = game(p.get("gid"), p.getOrDefault("sid", ""));
                played.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(game.get("gid") + "#" + game.get("sid"), game);
                Map<String, String> role = new LinkedHashMap<>(p);
                Arrays.asList("type", "pid", "time", "sign").forEach(role::remove);
                a.put("role", GSON.toJson(role));
                return reply("1", "角色信息已更新");
            }
            case "played":
                return reply("1", new ArrayList<>(played.getOrDefault(uid, new LinkedHashMap<>()).values()));
            case "bind": {
                Map<String, String> d = new LinkedHashMap<>();
                d.put("isfcm", a.containsKey("idcard") ? "0" : "1");
                d.put("issecret", a.containsKey("question") ? "0" : "1");
                d.put("ismail", a.containsKey("mail") ? "0" : "1");
                d.put("isphone", a.containsKey("phone") ? "0" : "1");
                return reply("1", d);
            }
            case "fcm":
                if (empty(p.get("realname"))) {
                    return reply("19", "真實姓名錯誤");
                }
                if (empty(p.get("idcard"))) {
                    return reply("20", "身份證號錯誤");
                }
                a.put("realname", p.get("realname"));
                a.put("idcard", p.get("idcard"));
                return reply("1", "認證成功");
            case "getfcm":
                return a.containsKey("idcard") ? reply("1", fields(a, "realname", "idcard")) : reply("0", "未實名認證");
            case "bindsecret":
                if (empty(p.get("question")) || empty(p.get("answer"))) {
                    return reply(empty(p.get("question")) ? "28" : "29", empty(p.get("question")) ? "保密問題不存在" : "保密答案不存在");
                }
                a.put("question", p.get("question"));
                a.put("answer", p.get("answer"));
                return reply("1", "保密問題已綁定");
            case "resetsecret":
            case "verifysecret":
                if (!a.containsKey("question") || !a.get("question").equals(p.get("question"))) {
                    return reply("28", "保密問題不存在");
                }
                if (!a.get("answer").equals(p.get("answer"))) {
                    return reply("29", "保密答案不存在");
                }
                if (type.equals("resetsecret")) {
                    a.remove("question");
                    a.remove("answer");
                    return reply("1", "保密問題已清除");
                }
                return reply("1", "驗證成功");
            case "bindmail":
            case "bindphone": {
                String key = type.equals("bindmail") ? "mail" : "phone";
                String address = p.getOrDefault(key, "");
                for (Map<String, String> other : accounts.values()) {
                    if (other != a && address.equals(other.get(key))) {
                        return key.equals("mail") ? reply("22", "信箱已被綁定") : reply("21", "手機號已被綁定");
                    }
                }
                if (!confirmed.remove(address)) {
                    return reply("31", "驗證碼錯誤");
                }
                a.put(key, address);
                return reply("1", key.equals("mail") ? "信箱已綁定" : "手機已綁定");
            }
            case "resetmail":
            case "verifymail":
            case "resetphone":
            case "verifyphone": {
                String key = type.endsWith("mail") ? "mail" : "phone";
                String address = p.getOrDefault(key, "");
                if (!address.equals(a.get(key))) {
                    return key.equals("mail") ? reply("25", "綁定信箱不存在") : reply("24", "綁定手機號不存在");
                }
                if (type.startsWith("reset")) {
                    if (!confirmed.remove(address)) {
                        return reply("31", "驗證碼錯誤");
                    }
                    a.remove(key);
                    return reply("1", key.equals("mail") ? "信箱已清除" : "手機已清除");
                }
                return reply("1", "驗證成功");
            }
            case "card": {
                String[] pack = null;
                for (String[] k : PACKS) {
                    if (k[0].equals(p.get("cardnumber"))) {
                        pack = k;
                    }
                }
                if (pack == null) {
                    return reply("36", "禮物編號異常或者禮物不存在");
                }
                if (Integer.parseInt(a.get("vip")) < Integer.parseInt(pack[4])) {
                    return reply("39", "vip等級不滿足要求");
                }
                if (!pack[3].equals("0") && (!a.containsKey("paypassword") || !a.get("paypassword").equals(p.get("paypassword")))) {
                    return reply("40", "支付密碼未設置或錯誤");
                }
                if (!cards.add(uid + "#" + p.getOrDefault("gid", "") + "#" + pack[0])) {
                    return reply("37", "禮物已領取完");
                }
                return reply("1", "XY" + p.getOrDefault("gid", "") + "-" + pack[0] + "-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
            }
            case "xy.vip.query.paypassword":
                return a.containsKey("paypassword") ? reply("1", "已設置") : reply("40", "支付密碼未設置");
            case "xy.vip.set.paypassword":
                if (p.getOrDefault("paypassword", "").length() < 6) {
                    return reply("16", "密碼不符合要求");
                }
                a.put("paypassword", p.get("paypassword"));
                return reply("1", "支付密碼設置成功");
            default:
                return reply("10", "請求類型異常");
        }
    }

    // ---- https://pay.game.example/api/m/ ----

    private static String pay(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        lastRequests.put(type, p);
        if (!signed(p)) {
            return reply("11", "sign錯誤");
        }
        if (!type.equals("xy.pay.order.create")) {
            return reply("10", "請求類型異常");
        }
        if (!accounts.containsKey(p.getOrDefault("uid", ""))) {
            return reply("6", "用戶id異常");
        }
        if (empty(p.get("gid"))) {
            return reply("4", "游戲id異常");
        }
        if (empty(p.get("sid"))) {
            return reply("5", "游戲服id異常或未到開服時間");
        }
        if (!p.getOrDefault("money", "").matches("\\d+(\\.\\d+)?") || Double.parseDouble(p.get("money")) < 1) {
            return reply("9", "充值金額異常");
        }
        if (!"googleipa".equals(p.get("method_code"))) {
            return reply("13", "支付方式異常");
        }
        if (empty(p.get("other"))) {
            return reply("0", "訂單號為空");
        }
        if (!gameOrders.add(p.get("other"))) {
            return reply("8", "訂單號已存在");
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("notifyurl", NOTIFY_URL);
        order.put("out_trade_no", "XY" + System.currentTimeMillis() + (++seq));
        order.put("token", java.util.Base64.getEncoder().encodeToString(md5(order.get("out_trade_no") + RANDOM.nextLong()).getBytes(StandardCharsets.UTF_8)));
        order.put("goodsid", p.getOrDefault("productid", ""));
        order.put("method_code", p.get("method_code"));
        order.put("amount", p.get("money"));
        payOrders.put(order.get("out_trade_no"), order);
        return reply("1", order);
    }

    /** The notify URL: the screen's notice of a finished purchase, recorded once per order. */
    private static String notice(Map<String, String> p) {
        lastRequests.put("notify", p);
        Map<String, String> order = payOrders.get(p.getOrDefault("out_trade_no", ""));
        if (order == null) {
            return reply("0", "訂單不存在");
        }
        String sign = md5(md5(p.get("out_trade_no") + "#" + p.get("total_amount") + "#" + p.get("method_code") + "#"
                + p.get("signature") + "#" + p.get("originalJson") + "#" + p.get("token") + "#" + p.get("nonce_str") + "#" + p.get("time")));
        if (!sign.equals(p.get("sign")) || !order.get("token").equals(p.get("token"))) {
            return reply("11", "sign錯誤");
        }
        if (!order.get("amount").equals(p.get("total_amount"))) {
            return reply("9", "充值金額異常");
        }
        if (order.put("paid", "1") == null) {
            Map<String, String> n = new LinkedHashMap<>();
            n.put("out_trade_no", p.get("out_trade_no"));
            n.put("amount", p.get("total_amount"));
            notices.add(n);
        }
        return reply("1", "success");
    }

    // ---- https://gm.game-portal.example/order ----

    /** dzzActivity.createOrder: a new order id for a well-formed order of a known user. */
    private static String genorder(Map<String, String> p) {
        lastRequests.put("genorder", p);
        Map<String, Object> g = new LinkedHashMap<>();
        if (empty(p.get("account")) || !accounts.containsKey(p.getOrDefault("userId", "")) || empty(p.get("productId"))
                || !p.getOrDefault("currencyAmount", "").matches("0*[1-9]\\d*")) {
            g.put("code", 10001);
            g.put("msg", "order parameters invalid");
        } else {
            lastOrder = "GO" + System.currentTimeMillis() + (++seq);
            g.put("code", 10000);
            g.put("order", lastOrder);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("genorder", g);
        return GSON.toJson(r);
    }

    // ---- helpers ----

    /** sign = MD5(pid#pid#time#type), as the screens make it. */
    private static boolean signed(Map<String, String> p) {
        String pid = p.get("pid");
        return md5(pid + "#" + pid + "#" + p.get("time") + "#" + p.get("type")).equals(p.get("sign"));
    }

    private static Map<String, String> user(Map<String, String> p) {
        return empty(p.get("uid")) ? byName(p.get("uname")) : accounts.get(p.get("uid"));
    }

    private static Map<String, String> byName(String uname) {
        for (Map<String, String> a : accounts.values()) {
            if (a.get("uname").equals(uname)) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, String> game(String gid, String sid) {
        Map<String, String> g = new LinkedHashMap<>();
        g.put("gid", gid);
        g.put("sid", sid);
        g.put("gname", "遊戲" + gid);
        g.put("sname", sid.isEmpty() ? "" : sid + "服");
        return g;
    }

    private static Map<String, String> pack(String[] k) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("pack_id", k[0]);
        m.put("pack_name", k[1]);
        m.put("pack_introduce", k[2]);
        m.put("pack_integral", k[3]);
        m.put("pack_vip", k[4]);
        return m;
    }

    private static Map<String, String> fields(Map<String, String> a, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, a.get(k));
        }
        return m;
    }

    private static String reply(String code, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("data", data);
        return GSON.toJson(r);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
