/*
 * Stand-in for the app's backend API server (AppConfig.SERVER_URL), which can't be had.
 * Written from the client code (com.drabeno.service.http.*, the entity classes).
 * JDK only: com.sun.net.httpserver and a small JSON writer/parser.
 * Everything lives in memory, is seeded at start and is never persisted.
 * Run: java stubs/server/apiserver/ApiServer.java [port]   (default 8080, bound to 127.0.0.1)
 * Tests: ApiServer.start(0) ... port() ... stop().
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Every path goes through handle(). Paths under files/ return stored bytes, paths under page/ and
 * event/ return HTML, and all others go to api(), whose result is wrapped as
 * {"state","msg","data"}. The tables, tokens and files are instance fields, read and changed while
 * the server is locked on itself.
 */
public class ApiServer implements HttpHandler {
    /**
     * Points credited by api/user/usercheck, at most once per server date; the seeded briefing
     * text also quotes this number.
     */
    static final int SIGN_IN_POINTS = 5;
    /**
     * Access-token lifetime in seconds: 7 × 86400 = 604800. session() multiplies it by 1000 for
     * the expiry and also returns it as expires_in.
     */
    static final long TOKEN_SECONDS = 604800;
    /**
     * 24 × 3600 × 1000 ms. Used for the seeded event windows and record times, and for the offsets
     * in day().
     */
    static final long DAY_MS = 86400000L;
    /**
     * Seed order fixes the ids: entry i gets id i + 1, so id 1 is the first name, which newUser
     * falls back to.
     */
    static final String[] ZODIACS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /**
     * Seeded with a descending sort, so the first city gets sort 10 and the last gets sort 1.
     */
    static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "成都", "武汉", "南京", "西安", "重庆"};
    /** String fields that hold a server path ("/files/...", "/page/...", "/event/...") sent out as an absolute URL. */
    static final List<String> URL_KEYS = Arrays.asList("litpic", "app_ico", "app_download_url", "open_url",
            "one", "two", "three", "logo", "ad_litpic", "value");

    /** A JSON object; keys starting with "_" are server-side only and never sent. */
    static class Row extends LinkedHashMap<String, Object> {
        /**
         * Returns this row rather than the previous value that put gives, so a whole row can be
         * built in one chained expression.
         */
        Row p(String k, Object v) { put(k, v); return this; }
        /**
         * A missing key reads as "", and any other value reads as its toString(), so numbers read
         * through s() come back as text.
         */
        String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
        /**
         * Only Number values count. A numeric string such as "5", a missing key or any other type
         * reads as 0.
         */
        long l(String k) { Object v = get(k); return v instanceof Number ? ((Number) v).longValue() : 0; }
        /**
         * Narrowing cast of l(). Ids, scores, flags and counts here stay well inside int range.
         */
        int i(String k) { return (int) l(k); }
    }

    /** Rows of one kind with their own id sequence (1, 2, ...), kept in id order. */
    static class Table {
        /**
         * Rows are only appended and ids only grow, so list order is id order. Removing a reminder
         * leaves a gap in the ids but keeps the order.
         */
        final List<Row> rows = new ArrayList<Row>();
        /**
         * Never reset, so an id whose row was removed is not handed out again.
         */
        long next = 1;
        /**
         * Assigns the id even if the row already had one. On a fresh row "id" becomes the last
         * key, and it is written last in the JSON.
         */
        Row add(Row r) { r.put("id", next++); rows.add(r); return r; }
        /**
         * Linear scan. Null when no row has that id; callers turn that into a Fail or a 404.
         */
        Row get(long id) {
            for (Row r : rows) if (r.l("id") == id) return r;
            return null;
        }
        /**
         * Compares with l(), so a row whose field is missing or not a number matches v = 0.
         */
        List<Row> where(String k, long v) {
            List<Row> out = new ArrayList<Row>();
            for (Row r : rows) if (r.l(k) == v) out.add(r);
            return out;
        }
    }

    /** One request: its params (query + body, the empty key kept), uploaded files, base URL and user. */
    static class Req {
        /**
         * Query pairs are parsed before the body, so a body value replaces a query value with the
         * same key.
         */
        final Map<String, String> params = new HashMap<String, String>();
        /**
         * Uploaded parts by form field name. fileNames uses the same key for the client's
         * filename, which upload() uses for the extension.
         */
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        final Map<String, String> fileNames = new HashMap<String, String>();
        String base;
        /**
         * Stays null unless the request carried a known, unexpired token; auth() rejects the call
         * then.
         */
        Row user;
        String s(String k) { String v = params.get(k); return v == null ? "" : v; }
        /**
         * Parses the trimmed value. Missing, blank or non-numeric input gives def: "page=abc"
         * gives the default page.
         */
        long l(String k, long def) {
            try { return Long.parseLong(s(k).trim()); } catch (NumberFormatException e) { return def; }
        }
    }

    /** A failed call: state 0 with this msg. */
    static class Fail extends RuntimeException {
        /**
         * handle() catches it and still answers HTTP 200, with state 0, this message and data "".
         */
        Fail(String msg) { super(msg); }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    /**
     * Bytes served under /files/<name>. Filled by png(), the seeded apk entries and upload();
     * names are case-sensitive.
     */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /**
     * Entries are never removed; an expired token simply stops matching in parse().
     */
    final Map<String, long[]> tokens = new HashMap<String, long[]>(); // token -> {uid, expiry ms}
    /**
     * One Table per entity, each with its own id sequence starting at 1.
     */
    final Table users = new Table(), events = new Table(), comments = new Table(), goods = new Table(),
            orders = new Table(), records = new Table(), reminds = new Table(), advs = new Table(),
            cities = new Table(), zodiacs = new Table(), opinions = new Table(), submissions = new Table(),
            devices = new Table();
    /**
     * The only configuration row. Its score (10) is the registration bonus, and its customer and
     * businessmail values appear on page/forgot.
     */
    Row config;
    /**
     * Incremented before use, so the first upload is stored as upload1.
     */
    int uploads;

    /**
     * Seeds before binding, so the first request already sees all data. It binds to loopback only,
     * and port 0 picks a free port.
     */
    private ApiServer(int port) throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The root context receives every path; handle() does all the routing.
        http.createContext("/", this);
        http.start();
    }

    /**
     * Headless mode is set before the constructor runs seed(), so png() can use BufferedImage and
     * ImageIO without a display.
     */
    public static ApiServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        return new ApiServer(port);
    }

    /**
     * The port actually bound, which is the one to use after start(0).
     */
    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes the server without waiting for exchanges in progress.
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        // A port argument that is not a number throws NumberFormatException before anything
        // starts.
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer on http://127.0.0.1:" + s.port() + "/");
    }

    // ---------------------------------------------------------------- seed

    private void seed() throws IOException {
        // Start time in ms. Every seeded date is relative to it, so the event windows always cover
        // the day the server starts.
        long now = System.currentTimeMillis();
        config = new Row().p("id", 1L).p("author", "").p("description", "活动提醒与积分兑换")
                .p("title", "活动助手").p("customer", "10001,10002").p("businessmail", "business@example.com")
                .p("score", 10).p("resident", 0)
                .p("briefing", "<p>注册即送 10 积分，每日签到送 " + SIGN_IN_POINTS + " 积分。</p><p>积分可在兑换中心兑换礼品。</p>")
                .p("captcha", 0).p("words", "");
        // Sort runs from CITIES.length down to 1, the reverse of zodiacs, which count up from 1.
        for (int i = 0; i < CITIES.length; i++) {
            cities.add(new Row().p("name", CITIES[i]).p("litpic", "").p("sort", CITIES.length - i));
        }
        for (int i = 0; i < ZODIACS.length; i++) {
            zodiacs.add(new Row().p("name", ZODIACS[i]).p("litpic", "").p("sort", i + 1));
        }
        // Indexes are always taken modulo the length, so any event, goods or ad number picks a
        // colour.
        int[] colours = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xA1887F, 0x90A4AE};
        // Columns: title, app_name, package name, open_way, isrecommend, remindtime and image
        // count.
        Object[][] ev = {
            {"新春签到送好礼", "签到助手", "com.sample.checkin", 0, 1, "09:00", 3},
            {"分享赢积分", "分享宝", "com.sample.share", 1, 0, "12:30", 2},
            {"答题闯关赢大奖", "答题王", "com.sample.quiz", 0, 1, "20:00", 3},
            {"限时抢红包", "红包雨", "com.sample.redpacket", 1, 0, "18:00", 2},
            {"新用户注册礼", "新人礼包", "com.sample.newbie", 0, 0, "10:00", 2},
            {"周末幸运抽奖", "幸运转盘", "com.sample.lottery", 0, 1, "21:00", 3}};
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < ev.length; i++) {
            String pkg = (String) ev[i][2];
            // In epoch seconds, event i starts i + 1 days before now and ends 30 - i days after.
            // For i = 0 that is yesterday until 30 days ahead; for i = 5, six days ago until 25
            // days ahead.
            long start = (now - (i + 1) * DAY_MS) / 1000, end = (now + (30 - i) * DAY_MS) / 1000;
            List<String> imgs = new ArrayList<String>();
            // Shifting the colour by k gives each detail image of an event a different colour.
            for (int k = 0; k < (Integer) ev[i][6]; k++) {
                imgs.add(png("event" + (i + 1) + "_img" + (k + 1) + ".png", 480, 800, colours[(i + k + 1) % colours.length]));
            }
            // Stored under the exact name that app_download_url points to, so the download link
            // resolves.
            files.put(pkg + ".apk", ("placeholder apk " + pkg).getBytes("UTF-8"));
            // Paths are stored relative; out() makes them absolute per request. "_imgs" is never
            // sent directly, and event() expands it only for the detail call.
            Row e = events.add(new Row().p("title", ev[i][0]).p("remindtime", ev[i][5])
                    .p("litpic", png("event" + (i + 1) + ".png", 480, 240, colours[i % colours.length]))
                    .p("effective", d.format(new Date(start * 1000)) + " 至 " + d.format(new Date(end * 1000)))
                    .p("effective_start", start).p("effective_end", end).p("two", "").p("one", "").p("three", "")
                    .p("award", "最高奖励 " + (i + 1) * 10 + " 元话费").p("newtime", 0).p("isrecommend", ev[i][4])
                    .p("app_download_url", "/files/" + pkg + ".apk").p("app_size", (i + 2) + ".5MB")
                    .p("app_ico", png(pkg + "_ico.png", 96, 96, colours[(i + 3) % colours.length]))
                    .p("app_name", ev[i][1]).p("pakeage_name", pkg).p("screenshot", "").p("operation_explain", "")
                    .p("join_condition", "下载并注册" + ev[i][1] + "即可参加").p("prize_explain", "活动结束后七个工作日内发放奖励")
                    .p("appstoreid", "").p("open_way", ev[i][3]).p("eff_start", "").p("eff_end", "")
                    .p("img_count", 0).p("cid", 0).p("_imgs", imgs));
            // The id is known only after add(), so open_url is set afterwards. It points at the
            // HTML page that html() builds for event/<id>.
            e.p("open_url", "/event/" + e.l("id"));
        }
        files.put("app.apk", "placeholder apk".getBytes("UTF-8"));
        // Columns: name, type, price, num, already. In subgoodinfo, type 1 goods never run out,
        // while type 2 goods stop at num.
        Object[][] gs = {{"支付宝充值 10 元", 1, 50, 1000, 3}, {"手机数据线", 2, 80, 20, 5},
                {"移动电源", 2, 300, 10, 10}, {"蓝牙耳机", 2, 150, 15, 2}};
        for (int i = 0; i < gs.length; i++) {
            goods.add(new Row().p("already", gs[i][4]).p("name", gs[i][0])
                    .p("logo", png("goods" + (i + 1) + ".png", 200, 200, colours[(i + 4) % colours.length]))
                    .p("num", gs[i][3]).p("price", gs[i][2]).p("state", 0).p("type", gs[i][1]).p("gid", 0L).p("uid", 0L)
                    .p("account", "").p("ctime", "").p("nickname", "").p("address", "").p("phone", ""));
        }
        // Columns: type, value, ad_name. "value" is in URL_KEYS, so "/page/rule" is sent as an
        // absolute URL, while "1" (an event id) and "" are sent as they are.
        Object[][] ads = {{1, "", "注册有礼"}, {2, "", "提交活动线索"}, {3, "1", "新春签到送好礼"}, {4, "/page/rule", "活动规则"}};
        for (int i = 0; i < ads.length; i++) {
            advs.add(new Row().p("type", ads[i][0]).p("value", ads[i][1]).p("ad_name", ads[i][2])
                    .p("ad_litpic", png("adv" + (i + 1) + ".png", 720, 300, colours[(i + 2) % colours.length]))
                    .p("isdefault", 0).p("sort", ads.length - i));
        }
        // A demo account with the password "123456", the first city and zodiac 1.
        Row demo = newUser("demo", "123456", CITIES[0], 1);
        // The three backdated records sum to 10 + 5 + 85 = 100, which matches the balance set
        // below.
        record(demo, 10, "注册奖励").p("ctime", (now - 3 * DAY_MS) / 1000);
        record(demo, SIGN_IN_POINTS, "签到").p("ctime", (now - 2 * DAY_MS) / 1000);
        record(demo, 85, "积分墙").p("ctime", (now - DAY_MS) / 1000);
        demo.p("score", 100);
        String[][] cs = {{"1", "活动很给力，已经领到奖励了", ""}, {"1", "每天都来签到", png("comment1.png", 320, 480, colours[5])},
                {"2", "分享给朋友一起参加", ""}};
        for (String[] c : cs) {
            // All seeded comments carry a time one day before start and belong to the demo user.
            comments.add(new Row().p("pid", Long.parseLong(c[0])).p("attach", "").p("ctime", minute(now - DAY_MS))
                    .p("uid", demo.l("id")).p("content", c[1]).p("username", "demo").p("one", c[2]).p("two", "").p("three", ""));
        }
    }

    /** A one-colour placeholder PNG, stored under /files/name. */
    private String png(String name, int w, int h, int rgb) throws IOException {
        // TYPE_INT_RGB has no alpha, and every pixel gets the same rgb value.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        files.put(name, out.toByteArray());
        // Returns the relative path, not a URL; out() or event() adds the host when the path is
        // sent.
        return "/files/" + name;
    }

    private Row newUser(String username, String password, String city, int zodiac) {
        // An unknown zodiac id, such as 0 or 13, falls back to id 1 instead of failing.
        Row z = zodiacs.get(zodiac);
        if (z == null) z = zodiacs.get(1);
        long now = System.currentTimeMillis() / 1000;
        // The sent "password" field is always "". The real password sits in "_pass", which out()
        // drops. A null password, as for third-party accounts, makes login never match.
        return users.add(new Row().p("username", username).p("password", "").p("nickname", "").p("groupId", 0)
                .p("address", "").p("long", "").p("lat", "").p("city", city).p("ischeck", 0).p("expires_in", 0L)
                .p("refresh_token", "").p("access_token", "").p("iphone_channel_id", "").p("iphone_devicetoken", "")
                .p("iphone_user_id", "").p("android_channel_id", "").p("android_devicetoken", "").p("android_user_id", "")
                .p("zodiac_name", z.s("name")).p("zodiac", z.i("id")).p("phone", "").p("isClose", 0).p("score", 0)
                .p("ctime", now).p("utime", now).p("islogin", 0).p("_pass", password).p("_checkday", ""));
    }

    private Row record(Row user, int score, String notes) {
        // Stamps the current second. Negative scores record spending; seed() overwrites ctime
        // afterwards to backdate.
        return records.add(new Row().p("uid", user.l("id")).p("ctime", System.currentTimeMillis() / 1000)
                .p("score", score).p("notes", notes));
    }

    // ---------------------------------------------------------------- HTTP

    public void handle(HttpExchange ex) throws IOException {
        try {
            // Strips leading and trailing slashes, so "/api/user/login/" becomes "api/user/login".
            // raw keeps its case for file lookup, and path is lower-cased so API and page names
            // match in any case.
            String raw = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String path = raw.toLowerCase(Locale.ROOT);
            // Parsing runs outside the main lock; parse() locks only for the token lookup.
            Req r = parse(ex);
            // Only one request at a time reads or changes the tables, tokens and files.
            synchronized (this) {
                if (path.startsWith("files/")) {
                    // The first 6 characters are "files/", so the rest is the file name in its
                    // original case.
                    byte[] b = files.get(raw.substring(6));
                    if (b == null) send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                    else send(ex, 200, contentType(raw), b);
                } else if (path.startsWith("page/") || path.startsWith("event/")) {
                    String html = html(path, r);
                    if (html == null) send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
                    else send(ex, 200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
                } else {
                    Row reply;
                    try {
                        // Any value api() returns, including "" or a number, becomes the data
                        // field.
                        reply = new Row().p("state", 1).p("msg", "操作成功").p("data", api(path, r));
                    } catch (Fail f) {
                        reply = new Row().p("state", 0).p("msg", f.getMessage()).p("data", "");
                    }
                    StringBuilder sb = new StringBuilder();
                    json(sb, reply);
                    // Failed calls also get HTTP 200; clients have to check state.
                    send(ex, 200, "application/json; charset=UTF-8", sb.toString().getBytes("UTF-8"));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        } finally {
            // Always closed, so a failed request does not leave the exchange open.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body. Writing the empty array afterwards
        // still succeeds.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Chosen by extension only. Uploads are named by their client extension, so their type follows
     * that extension.
     */
    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        // Falls back to loopback and the bound port when the Host header is missing or empty.
        r.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
        urlencoded(ex.getRequestURI().getRawQuery(), r);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // Reads until read() returns 0 or -1.
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            // Accepts the boundary quoted or unquoted: `boundary="abc"` and `boundary=abc` both
            // give abc.
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1).trim(), r);
        } else if (body.length > 0) {
            urlencoded(new String(body, "UTF-8"), r);
        }
        String token = r.s("access_token");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // A Bearer header is used only when no access_token parameter was given.
        if (token.isEmpty() && auth != null && auth.startsWith("Bearer ")) token = auth.substring(7).trim();
        // tokens and users change under this same lock in handle(), so the lookup reads them under
        // it too.
        synchronized (this) {
            long[] t = tokens.get(token);
            // An unknown or expired token leaves user null, and auth() then fails with "请先登录".
            if (t != null && t[1] > System.currentTimeMillis()) r.user = users.get(t[0]);
        }
        return r;
    }

    /** a=1&b=2; "=1" keeps the empty key. */
    private static void urlencoded(String s, Req r) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            // Skips the empty pieces that "a=1&&b=2" or a trailing "&" produce.
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // "flag" with no '=' gives value "". "=5" gives key "" and value "5", which api()
            // reads with r.l("", 0) as an id.
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder turns '+' into a space. A malformed % escape throws
            // IllegalArgumentException, and handle() answers 500.
            r.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /**
     * Needs ';' or whitespace before name=, so it does not match the tail of filename=.
     */
    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Req r) throws IOException {
        // ISO-8859-1 maps each character to one byte, so the delimiter matches the raw body bytes.
        byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
        byte[] blank = "\r\n\r\n".getBytes("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--boundary--" is the closing delimiter and ends the scan.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // Skips the CRLF after the delimiter line.
            start += 2;
            int next = indexOf(body, delim, start);
            // A part with no delimiter after it is dropped.
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            // A part whose blank line falls after the next delimiter has no header end of its own
            // and is skipped.
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, "UTF-8");
                // Takes the body from after the blank line up to the CRLF before the next
                // delimiter. The max keeps the range from going negative for an empty part.
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
                if (name.find()) {
                    // A part with a filename goes to files; any other part becomes a text param. A
                    // later part with the same name replaces the earlier one.
                    if (file.find()) {
                        r.files.put(name.group(1), data);
                        r.fileNames.put(name.group(1), file.group(1));
                    } else {
                        r.params.put(name.group(1), new String(data, "UTF-8"));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- API

    private Object api(String path, Req r) {
        // Milliseconds. Stored times are divided by 1000 or formatted with minute().
        long now = System.currentTimeMillis();
        if (path.equals("api/activity/getdetaillist")) {
            List<Row> rows = newestFirst(events.rows, r);
            // The unnamed parameter ("=2") puts recommended events first. Both groups keep the
            // order newestFirst gave them.
            if (r.l("", 0) == 2) {
                List<Row> rec = new ArrayList<Row>(), rest = new ArrayList<Row>();
                for (Row e : rows) (e.i("isrecommend") == 1 ? rec : rest).add(e);
                rec.addAll(rest);
                rows = rec;
            }
            List<Object> out = new ArrayList<Object>();
            // 15 per page by default, each row built by event() without imgs.
            for (Row e : page(rows, r, "page", 15)) out.add(event(e, r, false));
            return datas(out);
        } else if (path.equals("api/activity/getactivitydetails")) {
            // The event id comes from the unnamed parameter, as in "=3".
            Row e = events.get(r.l("", 0));
            if (e == null) throw new Fail("活动不存在");
            return event(e, r, true);
        } else if (path.equals("api/activity/getcontentlist")) {
            return datas(out(page(newestFirst(comments.where("pid", r.l("pid", 0)), r), r, "page", 15), r));
        } else if (path.equals("api/activity/publishcomment")) {
            // auth runs first, so an anonymous caller gets "请先登录" before any other check.
            Row u = auth(r);
            Row e = events.get(r.l("pid", 0));
            String content = r.s("content").trim();
            if (e == null) throw new Fail("活动不存在");
            if (content.isEmpty()) throw new Fail("评论内容不能为空");
            // The content is stored already HTML-escaped, so "<b>" is served as "&lt;b&gt;".
            // username is the nickname when set, otherwise the login name.
            Row c = new Row().p("pid", e.l("id")).p("attach", "").p("ctime", minute(now)).p("uid", u.l("id"))
                    .p("content", escape(content))
                    .p("username", u.s("nickname").isEmpty() ? u.s("username") : u.s("nickname"));
            // Takes up to three images from the parts company_placeshowone/two/three; a slot with
            // no part is stored as "".
            for (String slot : new String[] {"one", "two", "three"}) c.p(slot, upload(r, "company_placeshow" + slot));
            comments.add(c);
            return "";
        } else if (path.equals("api/activity/getactivitiesgoods")) {
            return datas(out(page(newestFirst(goods.rows, r), r, "page", 15), r));
        } else if (path.equals("api/activity/gethavegoods")) {
            Row u = auth(r);
            List<Object> out = new ArrayList<Object>();
            // Each order is sent as its goods row overlaid with the order's own fields. "id"
            // becomes the order id, and the goods id is in gid.
            for (Row o : page(newestFirst(orders.where("uid", u.l("id")), r), r, "page", 15)) {
                Row row = out(goods.get(o.l("gid")), r);
                for (String k : new String[] {"id", "gid", "uid", "state", "ctime", "nickname", "address", "phone", "account"}) {
                    row.p(k, o.get(k));
                }
                out.add(row);
            }
            return datas(out);
        } else if (path.equals("api/activity/subgoodinfo")) {
            Row u = auth(r);
            Row g = goods.get(r.l("gid", 0));
            // Checks run in order: the goods exist, the balance covers the price, then stock. With
            // 100 points, goods 3 (price 300) fails with "积分不足".
            if (g == null) throw new Fail("商品不存在");
            int price = g.i("price");
            if (u.i("score") < price) throw new Fail("积分不足");
            if (g.i("type") != 1 && g.i("already") >= g.i("num")) throw new Fail("已兑完");
            u.p("score", u.i("score") - price);
            g.p("already", g.i("already") + 1);
            // Type 1 goods are kept in stock: once already reaches num, num becomes already + 1.
            // For example, num 1000 and already 1000 give num 1001.
            if (g.i("type") == 1 && g.i("num") <= g.i("already")) g.p("num", g.i("already") + 1);
            orders.add(new Row().p("gid", g.l("id")).p("uid", u.l("id")).p("state", 0).p("ctime", minute(now))
                    .p("nickname", r.s("nickname")).p("phone", r.s("phone")).p("address", r.s("address"))
                    .p("account", r.s("account")));
            // The negative record keeps the records' sum matching the balance.
            record(u, -price, "兑换" + g.s("name"));
            return "";
        } else if (path.equals("api/activity/deleteremind")) {
            // ownRemind() has checked ownership, so only the caller's own reminder is removed.
            reminds.rows.remove(ownRemind(r));
            return "";
        } else if (path.equals("api/activity/closeremind")) {
            // A missing or non-numeric isclose sets 0.
            ownRemind(r).p("isclose", (int) r.l("isclose", 0));
            return "";
        } else if (path.equals("api/system/advlist")) {
            // by sort, then newest first: the order the app reads its cache in (SystemApi.getLocalAdvs)
            List<Row> rows = newestFirst(advs.rows, r);
            // Collections.sort is stable, so rows with the same sort keep the newest-first order
            // from the line above. The seeded sorts 4..1 put adv1 first.
            Collections.sort(rows, new Comparator<Row>() {
                public int compare(Row a, Row b) { return b.i("sort") - a.i("sort"); }
            });
            return datas(out(rows, r));
        } else if (path.equals("api/system/configuration")) {
            return out(config, r);
        } else if (path.equals("api/system/submitopinion")) {
            // Open to anonymous callers; their opinions are stored with uid 0.
            if (r.s("content").trim().isEmpty()) throw new Fail("反馈内容不能为空");
            opinions.add(new Row().p("uid", r.user == null ? 0L : r.user.l("id")).p("content", r.s("content"))
                    .p("phone_mail", r.s("phone_mail")).p("ctime", now / 1000));
            return "";
        } else if (path.equals("api/system/getcitylist")) {
            // No pageSize means one page of up to 10000. This list reads its page number from
            // thisPage, not page.
            return out(page(cities.rows, r, "thisPage", 10000), r);
        } else if (path.equals("api/user/getzodiaclist")) {
            return out(page(zodiacs.rows, r, "thisPage", 10000), r);
        } else if (path.equals("api/user/userregister")) {
            String name = r.s("username"), pass = r.s("password");
            // Lengths count Java chars: the username must be 3-10 and the password 6-16.
            if (name.length() < 3 || name.length() > 10) throw new Fail("用户名长度应为3-10位");
            if (pass.length() < 6 || pass.length() > 16) throw new Fail("密码长度应为6-16位");
            // Exact, case-sensitive match, so "Demo" can be registered next to "demo".
            if (findUser(name) != null) throw new Fail("用户名已存在");
            Row u = newUser(name, pass, r.s("city"), (int) r.l("zodiac", 1));
            u.p("score", config.i("score"));
            record(u, config.i("score"), "注册奖励");
            // Registration signs in right away and returns the same shape as login.
            return session(u, r);
        } else if (path.equals("api/user/login")) {
            Row u = findUser(r.s("username"));
            // Third-party users have a null _pass, so they never pass here.
            if (u == null || u.get("_pass") == null || !u.get("_pass").equals(r.s("password"))) {
                throw new Fail("用户名或密码错误");
            }
            return session(u, r);
        } else if (path.equals("api/user/thirdpartcheck")) {
            String platform = r.s("platform"), puid = r.s("platform_uid");
            if (platform.isEmpty() || puid.isEmpty()) throw new Fail("授权信息不完整");
            Row u = null;
            // Looks for an existing account by platform plus platform_uid; if several match, the
            // last one wins. Otherwise a new account named "<platform>_<uid>" is created.
            for (Row x : users.rows) if (platform.equals(x.get("_platform")) && puid.equals(x.get("_platform_uid"))) u = x;
            if (u == null) {
                u = newUser(platform + "_" + puid, null, "", 1).p("nickname", r.s("nickname"))
                        .p("_platform", platform).p("_platform_uid", puid);
            }
            return session(u, r);
        } else if (path.equals("api/user/bindingphone")) {
            auth(r).p("phone", r.s("phone"));
            return "";
        } else if (path.equals("api/user/updatepassword")) {
            Row u = auth(r);
            // Users with a null _pass (third-party) always fail this check.
            if (!r.s("oldpass").equals(u.get("_pass"))) throw new Fail("原密码错误");
            u.p("_pass", r.s("newpass"));
            return "";
        } else if (path.equals("api/user/updatezodiac")) {
            Row u = auth(r);
            // Unlike newUser, an unknown zodiac id is rejected here instead of falling back to 1.
            Row z = zodiacs.get(r.l("zodiac", 0));
            if (z == null) throw new Fail("星座不存在");
            u.p("zodiac", z.i("id")).p("zodiac_name", z.s("name"));
            return "";
        } else if (path.equals("api/system/updatecity")) {
            auth(r).p("city", r.s("city"));
            return "";
        } else if (path.equals("api/user/getscorerecordlist")) {
            Row u = auth(r);
            List<Row> mine = newestFirst(records.where("uid", u.l("id")), r);
            // Uses the same pageSize parsing as page() with default 15, so the counts agree with
            // the slice. countPage rounds up: 3 records give (3 + 14) / 15 = 1.
            int size = pageSize(r);
            return new Row().p("count", mine.size()).p("thisPage", pageNo(r, "page")).p("pageSize", size)
                    .p("countPage", (mine.size() + size - 1) / size).p("datas", out(page(mine, r, "page", 15), r));
        } else if (path.equals("api/user/getuserremind")) {
            Row u = auth(r);
            return datas(out(page(newestFirst(reminds.where("uid", u.l("id")), r), r, "page", 15), r));
        } else if (path.equals("api/user/addremind")) {
            Row u = auth(r);
            Row e = events.get(r.l("pid", 0));
            if (e == null) throw new Fail("活动不存在");
            // A second add for the same event changes nothing and still reports success.
            for (Row m : reminds.where("uid", u.l("id"))) if (m.l("pid") == e.l("id")) return "";
            // Copies the event's fields as they are now. isclose starts at 1.
            reminds.add(new Row().p("uid", u.l("id")).p("pid", e.l("id")).p("ctime", now / 1000)
                    .p("effective_start", e.l("effective_start")).p("effective_end", e.l("effective_end"))
                    .p("title", e.s("title")).p("remindtime", e.s("remindtime")).p("effective", e.s("effective"))
                    .p("isclose", 1));
            return "";
        } else if (path.equals("api/user/subeventinfo")) {
            Row u = auth(r);
            if (r.s("content").trim().isEmpty()) throw new Fail("活动内容不能为空");
            Row s = new Row().p("uid", u.l("id")).p("content", r.s("content")).p("ctime", now / 1000);
            for (String slot : new String[] {"one", "two", "three"}) s.p(slot, upload(r, "company_placeshow" + slot));
            submissions.add(s);
            return "";
        } else if (path.equals("api/user/usercheck")) {
            Row u = auth(r);
            // _checkday holds the server-local "yyyy-MM-dd" of the last sign-in, so the next date
            // allows one more.
            if (day(0).equals(u.s("_checkday"))) throw new Fail("今日已签到");
            u.p("_checkday", day(0)).p("score", u.i("score") + SIGN_IN_POINTS);
            record(u, SIGN_IN_POINTS, "签到");
            // The data is the number of points credited.
            return SIGN_IN_POINTS;
        } else if (path.equals("api/user/getuserinfo")) {
            return user(auth(r));
        } else if (path.equals("api/user/addwallscore")) {
            Row u = auth(r);
            int score = (int) r.l("score", 0);
            long ts = r.l("timestamp", 0);
            // The timestamp must be within 600 s of server time, in either direction.
            if (Math.abs(now / 1000 - ts) > 600) throw new Fail("请求已过期");
            String key = r.s("key");
            // The key is md5(md5(prefix + score + date) + timestamp). Yesterday's date is accepted
            // too, so a key made just before midnight still passes just after it.
            if (!key.equals(md5(md5("YOUR_SALT" + score + day(0)) + ts))
                    && !key.equals(md5(md5("YOUR_SALT" + score + day(-1)) + ts))) {
                throw new Fail("校验失败");
            }
            u.p("score", u.i("score") + score);
            record(u, score, "积分墙");
            return "";
        } else if (path.equals("api/system/setpushinfo")) {
            // Without a valid token, each call adds a new devices row; with one, the values go on
            // the user.
            Row target = r.user != null ? r.user : devices.add(new Row());
            target.p("android_user_id", r.s("android_user_id")).p("android_channel_id", r.s("android_channel_id"));
            return "";
        }
        // Any path not matched above, including an unknown files-like name under api/, ends here.
        throw new Fail("接口不存在");
    }

    private Row auth(Req r) {
        if (r.user == null) throw new Fail("请先登录");
        return r.user;
    }

    private Row ownRemind(Req r) {
        Row m = reminds.get(r.l("", 0));
        // The && stops at a null m, so a missing reminder says "提醒不存在" even when the caller is not
        // signed in. Someone else's reminder gets the same message.
        if (m == null || m.l("uid") != auth(r).l("id")) throw new Fail("提醒不存在");
        return m;
    }

    private Row findUser(String username) {
        // The first case-sensitive exact match.
        for (Row u : users.rows) if (u.s("username").equals(username)) return u;
        return null;
    }

    /** The login/register reply: a fresh token and the user. */
    private Row session(Row u, Req r) {
        // Only the access token goes into tokens; the refresh token is returned, but no endpoint
        // reads it.
        String access = randomHex(), refresh = randomHex();
        // Each sign-in adds a token, and earlier tokens stay valid until they expire.
        tokens.put(access, new long[] {u.l("id"), System.currentTimeMillis() + TOKEN_SECONDS * 1000});
        return new Row().p("token", new Row().p("access_token", access).p("expires_in", TOKEN_SECONDS)
                .p("refresh_token", refresh)).p("user_info", user(u));
    }

    private Row user(Row u) {
        // A null Req leaves paths unchanged; user rows hold no URL_KEYS anyway. ischeck is worked
        // out from _checkday, not taken from the stored field.
        Row o = out(u, null);
        o.p("ischeck", day(0).equals(u.s("_checkday")) ? 1 : 0);
        return o;
    }

    /** An event with the caller's wan, its comment count and (detail only) imgs. */
    private Row event(Row e, Req r, boolean withImgs) {
        Row o = out(e, r);
        int wan = 0;
        if (r.user != null) {
            // wan is 1 when the caller has a reminder for this event; anonymous callers always get
            // 0.
            for (Row m : reminds.where("uid", r.user.l("id"))) if (m.l("pid") == e.l("id")) wan = 1;
        }
        o.p("wan", wan).p("count", comments.where("pid", e.l("id")).size());
        if (withImgs) {
            List<String> imgs = new ArrayList<String>();
            // The stored relative paths get the request's base, as out() does for URL_KEYS.
            for (Object s : (List<?>) e.get("_imgs")) imgs.add(r.base + s);
            o.p("imgs", imgs);
        }
        return o;
    }

    private String upload(Req r, String key) {
        byte[] b = r.files.get(key);
        if (b == null) return "";
        String name = r.fileNames.get(key);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        // The extension is the client's, lower-cased, or .jpg when there is none: "Photo.PNG"
        // becomes uploadN.png, and "blob" becomes uploadN.jpg.
        String file = "upload" + (++uploads) + (dot < 0 ? ".jpg" : name.substring(dot).toLowerCase(Locale.ROOT));
        files.put(file, b);
        return "/files/" + file;
    }

    /** The public copy of a row: "_" keys dropped, server paths made absolute with the request's host. */
    private static Row out(Row m, Req r) {
        // A new map, but list values such as "_imgs" are not copied.
        Row o = new Row();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            Object v = e.getValue();
            if (e.getKey().startsWith("_")) continue;
            // Only URL_KEYS strings that start with "/" get the base, so "" and the ad value "1"
            // stay as they are.
            if (r != null && v instanceof String && URL_KEYS.contains(e.getKey()) && ((String) v).startsWith("/")) {
                v = r.base + v;
            }
            o.put(e.getKey(), v);
        }
        return o;
    }

    private static List<Object> out(List<Row> rows, Req r) {
        List<Object> o = new ArrayList<Object>();
        for (Row m : rows) o.add(out(m, r));
        return o;
    }

    private static Row datas(List<Object> rows) {
        // Wraps a list as {"datas": [...]}, the shape of the list endpoints.
        return new Row().p("datas", rows);
    }

    /** Rows are kept in id order; "desc" and "" mean newest first, "asc" oldest first. */
    private static List<Row> newestFirst(List<Row> rows, Req r) {
        // Reverses a copy, so the table's own order is unchanged. Any order value other than
        // "asc", such as "foo", gives newest first.
        List<Row> o = new ArrayList<Row>(rows);
        if (!"asc".equalsIgnoreCase(r.s("order").trim())) Collections.reverse(o);
        return o;
    }

    private static int pageNo(Req r, String key) {
        // A page of 0, a negative page or a missing page becomes 1.
        return (int) Math.max(1, r.l(key, 1));
    }

    private static int pageSize(Req r) {
        long n = r.l("pageSize", 15);
        // A pageSize of 0, a negative one or one that is not a number falls back to 15.
        return n > 0 ? (int) n : 15;
    }

    /** Full pages have exactly pageSize rows; past the end, none. */
    private static List<Row> page(List<Row> rows, Req r, String pageKey, int defSize) {
        long n = r.l("pageSize", defSize);
        int size = n > 0 ? (int) n : defSize;
        // Computed as a long so that large page numbers cannot overflow. Page 3 of size 15 over 40
        // rows starts at 30 and returns 10 rows.
        long from = (long) (pageNo(r, pageKey) - 1) * size;
        if (from >= rows.size()) return new ArrayList<Row>();
        // subList is a view of the given list; callers pass it straight to out() or iterate it
        // within the same call.
        return rows.subList((int) from, (int) Math.min(rows.size(), from + size));
    }

    // ---------------------------------------------------------------- pages

    private String html(String path, Req r) {
        // path is already lower-cased, so "/Page/Rule" also matches.
        if (path.equals("page/rule")) {
            return page("活动提交规则", "<p>提交的活动须真实有效，注明活动时间、参与方式与奖励。</p><p>审核通过后将在首页展示，并奖励积分。</p>");
        } else if (path.equals("page/agreement")) {
            return page("服务协议", "<p>使用本应用即表示同意本协议。</p><p>用户须对自己发布的内容负责，积分不可转让、不可兑现。</p>");
        } else if (path.equals("page/forgot")) {
            // Config values are escaped because page() inserts its arguments as raw HTML.
            return page("找回密码", "<p>请联系客服 QQ " + escape(config.s("customer")) + " 或发送邮件至 "
                    + escape(config.s("businessmail")) + " 找回密码。</p>");
        } else if (path.startsWith("event/")) {
            Row e;
            // A non-numeric id, as in "event/abc", gives null and so a 404.
            try { e = events.get(Long.parseLong(path.substring(6))); } catch (NumberFormatException x) { e = null; }
            if (e == null) return null;
            return page(escape(e.s("title")), "<p><img src=\"" + r.base + e.s("litpic") + "\" width=\"100%\"/></p><p>"
                    + escape(e.s("effective")) + "</p><p>" + escape(e.s("award")) + "</p><p>" + escape(e.s("join_condition"))
                    + "</p><p>" + escape(e.s("prize_explain")) + "</p>");
        }
        return null;
    }

    private static String page(String title, String body) {
        // title and body go in unescaped; callers escape what comes from stored data.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- helpers

    private static String escape(String s) {
        // '&' is replaced first so that the entities added after it are not escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String minute(long millis) {
        // Formats in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** Server date, offset by whole days. */
    private static String day(int offset) {
        // With offset -1 it gives yesterday's date, which addwallscore accepts.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * DAY_MS));
    }

    /** The app's hash: lower-case hex MD5 of the UTF-8 bytes. */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // Masking with 0xff keeps negative bytes to two hex digits: -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    private String randomHex() {
        // 16 random bytes give 32 hex characters.
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    // ---------------------------------------------------------------- JSON

    /** Writes maps, collections, numbers, booleans and strings; null goes out as "". */
    static void json(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                // Keys go through String.valueOf and are written as strings; Rows keep their
                // insertion order.
                json(sb, String.valueOf(e.getKey()));
                sb.append(':');
                json(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) sb.append(',');
                first = false;
                json(sb, o);
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            // Integer and Long values are written with their plain toString().
            sb.append(v);
        } else {
            String s = v == null ? "" : v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c == '\r') sb.append("\\r");
                else if (c == '\t') sb.append("\\t");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
