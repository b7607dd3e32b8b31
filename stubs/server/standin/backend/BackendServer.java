/*
 * Stand-in for the app's backend, which cannot be had: serves every ApiService endpoint below
 * /xxhn_new/Home/ as Result JSON {code, msg, data}, plus the pages the app opens (articles,
 * activities, goods detail and rule, daily sign-in), generated images, background music and the
 * update file. Answers are computed from seed.json (a classpath resource) and in-memory state.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    private static final String PREFIX = "/xxhn_new/Home/";
    private static final String XXDT_CHANNEL = "学习动态";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, String> LAST_SMS = new ConcurrentHashMap<>();
    private static volatile String lastExchange;
    private static BackendServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Api> routes = new HashMap<>();
    private final Set<String> unsigned = new HashSet<>();
    private final Map<String, String> pendingSms = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String> suggestions = new ArrayList<>();
    private final Seed seed;
    private int nextUserId = 1;
    private int nextOrderId = 10001;
    private String base;

    interface Api {
        Object call(Map<String, String> p) throws Fail;
    }

    static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Res {
        String code;
        String msg;
        Object data;

        Res(String code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static class Bin {
        final String type;
        final byte[] bytes;

        Bin(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class Seed {
        int page_size;
        Map<String, Integer> rules;
        Map<String, Version> versions;
        List<Unit> units;
        List<User> users;
        List<String> recommend_keys;
        List<Link> links;
        List<News> news;
        List<Activity> activities;
        String shop_cover;
        List<Goods> goods;
    }

    static class Version {
        String version;
        String content;
        String file;
    }

    static class Unit {
        String code;
        String name;
    }

    static class Link {
        String id;
        String title;
        String url;
    }

    static class News {
        String id, channel, types_two, title, author, addtime, img_type, body;
        List<String> imgs = new ArrayList<>();
    }

    static class Activity {
        String id, title, img, hd_time, address, body;
    }

    static class Goods {
        String id, name, img, oldprice, detail, rule;
        int xxpoint, xjpoint, stock;
        boolean recommend;
    }

    static class Point {
        String time;
        int xx, xj;

        Point(String time, int xx, int xj) {
            this.time = time;
            this.xx = xx;
            this.xj = xj;
        }
    }

    static class Read {
        String wid, date;

        Read(String wid, String date) {
            this.wid = wid;
            this.date = date;
        }
    }

    static class User {
        String id, account, password, token, name = "", sex = "", unit = "", dy = "否", dwdm = "", dwmc = "", qq, wechat;
        List<Point> points = new ArrayList<>();
        List<String> joined = new ArrayList<>();
        List<String> collects = new ArrayList<>();
        List<Read> reads = new ArrayList<>();
        List<String> signins = new ArrayList<>();
    }

    static class Order {
        String id, uid, gid, code, xdtime, dhtime = "", endtime;
        int num, xx, xj;
        boolean done;
    }

    BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("standin/backend/seed.json is not on the classpath");
        }
        seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (User u : seed.users) {
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.id) + 1);
        }
        routes();
    }

    public static synchronized String startShared() {
        if (shared == null) {
            BackendServer s = new BackendServer();
            try {
                s.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            shared = s;
        }
        System.setProperty("xxhn.base_url", shared.base);
        return shared.base;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(startShared());
        Thread.currentThread().join();
    }

    /** The SMS code last issued for this phone (test hook). */
    public static String lastSmsCode(String phone) {
        return LAST_SMS.get(phone);
    }

    /** The exchange code of the last order made (test hook). */
    public static String lastExchangeCode() {
        return lastExchange;
    }

    private void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext(PREFIX, this::handle);
        // started from a daemon thread, so its dispatcher thread is a daemon too and does not keep a test JVM alive
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
        log("backend stand-in at " + base);
    }

    private static void log(String s) {
        System.out.println("[standin-backend] " + s);
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, String> p = params(ex);
            Object out;
            synchronized (this) {
                out = dispatch(name, p);
            }
            if (out instanceof Res) {
                Res r = (Res) out;
                log(name + " -> " + r.code + " " + r.msg);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof Bin) {
                send(ex, 200, ((Bin) out).type, ((Bin) out).bytes);
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(String name, Map<String, String> p) {
        if (name.startsWith("img/") && name.endsWith(".png")) {
            return new Bin("image/png", png(name.substring(4, name.length() - 4)));
        }
        if (name.equals("audio/bgm.wav")) {
            return new Bin("audio/wav", wav());
        }
        if (name.startsWith("download/")) {
            for (Version v : seed.versions.values()) {
                if (name.equals("download/" + v.file)) {
                    return new Bin("application/vnd.android.package-archive", apk(v));
                }
            }
            return null;
        }
        Api api = routes.get(name);
        if (api == null) {
            return null;
        }
        try {
            if (!unsigned.contains(name)) {
                String ts = val(p, "timestamp");
                String sign = val(p, "sign");
                if (ts == null || sign == null || !Crypto.sign(ts, val(p, "token")).equals(sign)) {
                    throw new Fail("401", "签名错误");
                }
            }
            return api.call(p);
        } catch (Fail f) {
            return new Res(f.code, f.getMessage(), null);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A field's value; absent, empty and the text "null" (a null sent as a string) are null. */
    private static String val(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    private static Res ok(Object data, String msg) {
        return new Res("200", msg, data);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        routes.put("data/info", p -> page(filterNews(val(p, "channel"), val(p, "key")), p, this::info));
        routes.put("data/search", this::search);
        routes.put("data/xxdt", p -> page(filterNews(XXDT_CHANNEL, null), p, this::info));
        routes.put("data/activitys", p -> page(seed.activities, p, this::activity));
        routes.put("data/link", p -> ok(links(), "获取成功"));
        routes.put("data/shop", this::shop);
        routes.put("data/update", this::update);
        routes.put("data/recommend", p -> ok(seed.recommend_keys, "获取成功"));
        routes.put("data/shopRecommend", p -> ok(recommendGoods(), "获取成功"));
        routes.put("data/goodsDetail", this::goodsDetail);
        routes.put("data/dwjc", this::dwjc);
        routes.put("user/getSMS", this::getSms);
        routes.put("user/register", this::register);
        routes.put("user/login", this::login);
        routes.put("user/autoLogin", p -> ok(loginBean(user(p, "id")), "登录成功"));
        routes.put("user/changePwd", this::changePwd);
        routes.put("user/getInfo", this::getInfo);
        routes.put("user/setInfo", this::setInfo);
        routes.put("user/loginQQ", p -> platformLogin(p, "qq", "uid"));
        routes.put("user/loginWechat", p -> platformLogin(p, "wechat", "openid"));
        routes.put("user/bind", this::bind);
        routes.put("user/collect", this::collect);
        routes.put("user/iscollect", this::isCollect);
        routes.put("user/getCollect", this::getCollect);
        routes.put("user/point", this::point);
        routes.put("user/getActivity", this::joinedActivities);
        routes.put("user/quest", this::quest);
        routes.put("user/requestExchange", this::requestExchange);
        routes.put("user/exchange", this::exchangeList);
        routes.put("user/exchangeDetail", this::exchangeDetail);
        routes.put("user/duihuan", this::duihuan);
        routes.put("user/suggestion", this::suggestion);
        // pages the app opens in web views, and the calls those pages make
        routes.put("Article/index", this::articlePage);
        routes.put("Article/read", this::read);
        routes.put("Activity/index", this::activityPage);
        routes.put("Activity/join", this::join);
        routes.put("Goods/detail", p -> goodsPage(p, true));
        routes.put("Goods/rule", p -> goodsPage(p, false));
        routes.put("Signin/index", this::signinPage);
        routes.put("Signin/sign", this::signin);
        unsigned.addAll(Arrays.asList("data/recommend", "data/shopRecommend", "Article/index", "Article/read",
                "Activity/index", "Activity/join", "Goods/detail", "Goods/rule", "Signin/index", "Signin/sign"));
    }

    private <T> Res page(List<T> all, Map<String, String> p, Function<T, Object> f) throws Fail {
        int page = num(val(p, "page"));
        if (page < 1) {
            throw new Fail("400", "页码错误");
        }
        int from = (page - 1) * seed.page_size;
        if (from >= all.size()) {
            throw new Fail("404", "没有更多数据了");
        }
        List<Object> out = new ArrayList<>();
        for (T t : all.subList(from, Math.min(all.size(), from + seed.page_size))) {
            out.add(f.apply(t));
        }
        return ok(out, "获取成功");
    }

    private static int num(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String now() {
        return LocalDateTime.now().format(TIME);
    }

    private String url(String path) {
        return base + path;
    }

    /** The first item that matches, or null. */
    private static <T> T find(List<T> items, Predicate<T> match) {
        for (T item : items) {
            if (match.test(item)) {
                return item;
            }
        }
        return null;
    }

    private String img(String name) {
        return name == null || name.isEmpty() ? "" : url("img/" + name + ".png");
    }

    // ---------------------------------------------------------------- content

    private List<News> filterNews(String channel, String key) {
        List<News> out = new ArrayList<>();
        for (News n : seed.news) {
            if (n.channel.equals(channel) && (key == null || key.equals("全部") || key.equals(n.types_two))) {
                out.add(n);
            }
        }
        return out;
    }

    private News news(String id) {
        return find(seed.news, n -> n.id.equals(id));
    }

    private Map<String, Object> info(News n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("title", n.title);
        m.put("author", n.author);
        m.put("addtime", n.addtime);
        m.put("types_two", n.types_two == null ? "" : n.types_two);
        m.put("img_type", n.img_type);
        m.put("img", img(n.imgs.size() > 0 ? n.imgs.get(0) : null));
        m.put("img_two", img(n.imgs.size() > 1 ? n.imgs.get(1) : null));
        m.put("img_three", img(n.imgs.size() > 2 ? n.imgs.get(2) : null));
        m.put("content", url("Article/index?id=" + n.id));
        return m;
    }

    private Res search(Map<String, String> p) throws Fail {
        String key = val(p, "key");
        if (key == null || key.trim().isEmpty()) {
            throw new Fail("400", "请输入搜索内容");
        }
        List<News> out = new ArrayList<>();
        for (News n : seed.news) {
            if (n.title.contains(key.trim())) {
                out.add(n);
            }
        }
        return page(out, p, this::info);
    }

    private Activity activityById(String id) {
        return find(seed.activities, a -> a.id.equals(id));
    }

    private Map<String, Object> activity(Activity a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("title", a.title);
        m.put("img", img(a.img));
        m.put("hd_time", a.hd_time);
        m.put("address", a.address);
        m.put("content", url("Activity/index?id=" + a.id));
        return m;
    }

    private List<Object> links() {
        List<Object> out = new ArrayList<>();
        for (Link l : seed.links) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l.id);
            m.put("title", l.title);
            m.put("url", l.url.startsWith("http") ? l.url : url(l.url));
            out.add(m);
        }
        return out;
    }

    private Goods goods(String id) {
        return find(seed.goods, g -> g.id.equals(id));
    }

    private Map<String, Object> goodsBean(Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("name", g.name);
        m.put("img", img(g.img));
        m.put("xxpoint", String.valueOf(g.xxpoint));
        m.put("xjpoint", String.valueOf(g.xjpoint));
        m.put("stock", String.valueOf(g.stock));
        m.put("oldprice", g.oldprice);
        m.put("urldetail", url("Goods/detail?id=" + g.id));
        m.put("urlrule", url("Goods/rule?id=" + g.id));
        return m;
    }

    private List<Object> recommendGoods() {
        List<Object> out = new ArrayList<>();
        for (Goods g : seed.goods) {
            if (g.recommend) {
                out.add(goodsBean(g));
            }
        }
        return out;
    }

    private Res shop(Map<String, String> p) throws Fail {
        Res goods = page(seed.goods, p, this::goodsBean);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cover", img(seed.shop_cover));
        m.put("recommends", recommendGoods());
        m.put("goods", goods.data);
        return ok(m, goods.msg);
    }

    private Res goodsDetail(Map<String, String> p) throws Fail {
        Goods g = goods(val(p, "gid"));
        if (g == null) {
            throw new Fail("404", "商品不存在");
        }
        Map<String, Object> m = goodsBean(g);
        if (val(p, "uid") != null) {
            User u = user(p, "uid");
            m.put("userxxpoint", String.valueOf(totalXx(u)));
            m.put("userxjpoint", String.valueOf(totalXj(u)));
        }
        return ok(m, "获取成功");
    }

    private Res update(Map<String, String> p) throws Fail {
        Version v = seed.versions.get(String.valueOf(val(p, "system")));
        String asked = val(p, "version");
        if (v == null || asked == null) {
            throw new Fail("400", "参数错误");
        }
        if (compareVersions(asked, v.version) >= 0) {
            return new Res("404", "已是最新版本", null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("system", val(p, "system"));
        m.put("version", v.version);
        m.put("content", v.content);
        m.put("url", url("download/" + v.file));
        return ok(m, "发现新版本");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Math.max(num(x[i]), 0) : 0, i < y.length ? Math.max(num(y[i]), 0) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private Unit unit(String code) {
        return find(seed.units, u -> u.code.equals(code));
    }

    private Res dwjc(Map<String, String> p) throws Fail {
        Unit u = unit(val(p, "dw"));
        if (u == null) {
            throw new Fail("404", "党委代码不存在");
        }
        return ok(u.name, "检测成功");
    }

    // ---------------------------------------------------------------- accounts

    private User user(Map<String, String> p, String idKey) throws Fail {
        String id = val(p, idKey);
        String token = val(p, "token");
        for (User u : seed.users) {
            if (u.id.equals(id)) {
                if (token != null && token.equals(u.token)) {
                    return u;
                }
                break;
            }
        }
        throw new Fail("401", "登录已失效,请重新登录");
    }

    private User byPhone(String phone) {
        return find(seed.users, u -> u.account.equals(phone));
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.account = phone;
        u.name = "用户" + phone.substring(phone.length() - 4);
        seed.users.add(u);
        return u;
    }

    private String rsa(Map<String, String> p) throws Fail {
        String s = val(p, "data") == null ? null : Crypto.rsaDecrypt(val(p, "data"));
        if (s == null) {
            throw new Fail("400", "数据解密失败");
        }
        return s;
    }

    private JsonObject json(String s) throws Fail {
        try {
            JsonObject o = gson.fromJson(s, JsonObject.class);
            if (o != null) {
                return o;
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw new Fail("400", "数据格式错误");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static String phone(String s) throws Fail {
        if (s == null || !s.matches("1\\d{10}")) {
            throw new Fail("400", "手机号格式错误");
        }
        return s;
    }

    private void useSms(String phone, String code) throws Fail {
        if (code == null || !code.equals(pendingSms.get(phone))) {
            throw new Fail("400", "验证码错误");
        }
        pendingSms.remove(phone);
    }

    private Map<String, Object> loginBean(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("uid", u.id);
        m.put("token", u.token);
        m.put("account", u.account);
        m.put("name", u.name);
        m.put("dy", u.dy);
        m.put("shop", "1");
        return m;
    }

    private Map<String, Object> newSession(User u) {
        u.token = Crypto.md5(u.id + ":" + System.nanoTime() + ":" + random.nextLong());
        return loginBean(u);
    }

    private Res getSms(Map<String, String> p) throws Fail {
        String phone = phone(rsa(p).trim());
        String code = String.format("%06d", random.nextInt(1000000));
        pendingSms.put(phone, code);
        LAST_SMS.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return ok(null, "发送成功");
    }

    private Res register(Map<String, String> p) throws Fail {
        JsonObject o = json(rsa(p));
        String phone = phone(str(o, "account"));
        String password = str(o, "password");
        if (password == null) {
            throw new Fail("400", "请输入密码");
        }
        if (byPhone(phone) != null) {
            throw new Fail("400", "该手机号已注册");
        }
        String dy = str(o, "dy");
        Unit unit = null;
        if ("是".equals(dy)) {
            unit = unit(str(o, "dwdm"));
            if (unit == null) {
                throw new Fail("400", "党委代码不存在");
            }
        }
        useSms(phone, str(o, "sms"));
        User u = newUser(phone);
        u.password = password.toLowerCase();
        if (dy != null) {
            u.dy = dy;
        }
        if (unit != null) {
            u.dwdm = unit.code;
            u.dwmc = unit.name;
        }
        return ok(null, "注册成功");
    }

    private Res login(Map<String, String> p) throws Fail {
        JsonObject o = json(rsa(p));
        User u = byPhone(str(o, "account"));
        if (u == null) {
            throw new Fail("400", "账号不存在");
        }
        String password = str(o, "password");
        if (u.password == null || password == null || !u.password.equalsIgnoreCase(password)) {
            throw new Fail("400", "密码错误");
        }
        return ok(Crypto.aesEncrypt(gson.toJson(newSession(u))), "登录成功");
    }

    private Res changePwd(Map<String, String> p) throws Fail {
        JsonObject o = json(rsa(p));
        String phone = phone(str(o, "account"));
        String password = str(o, "password");
        User u = byPhone(phone);
        if (u == null) {
            throw new Fail("400", "账号不存在");
        }
        if (password == null) {
            throw new Fail("400", "请输入密码");
        }
        useSms(phone, str(o, "sms"));
        u.password = password.toLowerCase();
        return ok(null, "修改成功");
    }

    private Res getInfo(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", Crypto.aesEncrypt(u.account));
        m.put("name", u.name);
        m.put("sex", u.sex);
        m.put("unit", u.unit);
        m.put("dy", u.dy);
        m.put("dwdm", u.dwdm);
        m.put("dwmc", u.dwmc);
        m.put("qq", u.qq == null ? "0" : "1");
        m.put("wechat", u.wechat == null ? "0" : "1");
        return ok(m, "获取成功");
    }

    private Res setInfo(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        JsonObject o = json(val(p, "data"));
        String name = str(o, "name");
        if (name == null) {
            throw new Fail("400", "请输入姓名");
        }
        String dy = str(o, "dy");
        Unit unit = null;
        if ("是".equals(dy)) {
            unit = unit(str(o, "dwdm"));
            if (unit == null) {
                throw new Fail("400", "党委代码不存在");
            }
        }
        u.name = name;
        u.sex = str(o, "sex") == null ? "" : str(o, "sex");
        u.unit = str(o, "unit") == null ? "" : str(o, "unit");
        if (dy != null) {
            u.dy = dy;
        }
        u.dwdm = unit == null ? "" : unit.code;
        u.dwmc = unit == null ? "" : unit.name;
        return ok(null, "保存成功");
    }

    private User byPlatform(String type, String platformId) {
        for (User u : seed.users) {
            if (platformId.equals(type.equals("qq") ? u.qq : u.wechat)) {
                return u;
            }
        }
        return null;
    }

    private Res platformLogin(Map<String, String> p, String type, String idKey) throws Fail {
        String platformId = str(json(rsa(p)), idKey);
        if (platformId == null) {
            throw new Fail("400", "授权信息错误");
        }
        User u = byPlatform(type, platformId);
        if (u == null) {
            return new Res("202", "请先绑定手机号", null);
        }
        return ok(Crypto.aesEncrypt(gson.toJson(newSession(u))), "登录成功");
    }

    private Res bind(Map<String, String> p) throws Fail {
        JsonObject o = json(rsa(p));
        String phone = phone(str(o, "account"));
        String type = str(o, "login_type");
        String platformId = str(o, "uid");
        if (platformId == null || !("qq".equals(type) || "wechat".equals(type))) {
            throw new Fail("400", "授权信息错误");
        }
        if (byPlatform(type, platformId) != null) {
            throw new Fail("400", "该账号已绑定其他手机号");
        }
        User u = byPhone(phone);
        if (u != null && (type.equals("qq") ? u.qq : u.wechat) != null) {
            throw new Fail("400", "该手机号已绑定其他" + (type.equals("qq") ? "QQ" : "微信"));
        }
        useSms(phone, str(o, "sms"));
        if (u == null) {
            u = newUser(phone);
            String profile = str(o, "data") == null ? null : Crypto.aesDecrypt(str(o, "data"));
            if (profile != null) {
                JsonObject map = json(profile);
                String name = str(map, "name") != null ? str(map, "name") : str(map, "screen_name");
                if (name != null) {
                    u.name = name;
                }
            }
        }
        if (type.equals("qq")) {
            u.qq = platformId;
        } else {
            u.wechat = platformId;
        }
        return ok(newSession(u), "绑定成功");
    }

    // ---------------------------------------------------------------- user data

    private Res collect(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        News n = news(val(p, "wid"));
        if (n == null) {
            throw new Fail("404", "文章不存在");
        }
        if (u.collects.remove(n.id)) {
            return ok("0", "取消收藏");
        }
        u.collects.add(0, n.id);
        return ok("1", "收藏成功");
    }

    private Res isCollect(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        String wid = val(p, "wid");
        if (news(wid) == null) {
            throw new Fail("404", "文章不存在");
        }
        return u.collects.contains(wid) ? new Res("201", "已收藏", null) : new Res("202", "未收藏", null);
    }

    private Res getCollect(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        List<News> list = new ArrayList<>();
        for (String id : u.collects) {
            list.add(news(id));
        }
        return page(list, p, this::info);
    }

    private static int totalXx(User u) {
        int sum = 0;
        for (Point pt : u.points) {
            sum += pt.xx;
        }
        return sum;
    }

    private static int totalXj(User u) {
        int sum = 0;
        for (Point pt : u.points) {
            sum += pt.xj;
        }
        return sum;
    }

    private static String signed(int n) {
        return n > 0 ? "+" + n : String.valueOf(n);
    }

    private Res point(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        List<Object> entries = new ArrayList<>();
        for (int i = u.points.size() - 1; i >= 0; i--) {
            Point pt = u.points.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(i + 1));
            m.put("time", pt.time);
            m.put("xxpoint", signed(pt.xx));
            m.put("xjpoint", signed(pt.xj));
            entries.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("point", String.valueOf(totalXx(u)));
        m.put("xjpoint", String.valueOf(totalXj(u)));
        m.put("points", entries);
        return ok(m, "获取成功");
    }

    private Res joinedActivities(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        List<Object> out = new ArrayList<>();
        for (String id : u.joined) {
            out.add(activity(activityById(id)));
        }
        return ok(out, "获取成功");
    }

    private int readsOn(User u, String date) {
        int n = 0;
        for (Read r : u.reads) {
            if (r.date.equals(date)) {
                n++;
            }
        }
        return n;
    }

    private Res quest(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        LocalDate today = LocalDate.now();
        int daily = seed.rules.get("daily_reads");
        int monthly = seed.rules.get("monthly_days");
        int todayReads = readsOn(u, today.toString());
        Set<String> doneDays = new HashSet<>();
        List<Object> infos = new ArrayList<>();
        Set<String> listed = new HashSet<>();
        for (int i = u.reads.size() - 1; i >= 0; i--) {
            Read r = u.reads.get(i);
            if (r.date.startsWith(today.toString().substring(0, 8)) && readsOn(u, r.date) >= daily) {
                doneDays.add(r.date);
            }
            if (listed.add(r.wid)) {
                infos.add(info(news(r.wid)));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("daily_progress", "学习 " + todayReads + "/" + daily + " 篇");
        m.put("daily_state", todayReads >= daily ? 1 : 0);
        m.put("month_progress", "完成 " + doneDays.size() + "/" + monthly + " 天");
        m.put("month_state", doneDays.size() >= monthly ? 1 : 0);
        m.put("infos", infos);
        return ok(m, "获取成功");
    }

    // ---------------------------------------------------------------- exchange

    private String state(Order o) {
        if (o.done) {
            return "1";
        }
        return LocalDateTime.now().format(TIME).compareTo(o.endtime) > 0 ? "2" : "0";
    }

    private Map<String, Object> orderBean(Order o) {
        Goods g = goods(o.gid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("uid", o.uid);
        m.put("gid", o.gid);
        m.put("title", g.name);
        m.put("img", img(g.img));
        m.put("xxpoint", String.valueOf(o.xx));
        m.put("xjpoint", String.valueOf(o.xj));
        m.put("price", g.oldprice);
        m.put("number", String.valueOf(o.num));
        m.put("xdtime", o.xdtime);
        m.put("dhtime", o.dhtime);
        m.put("endtime", o.endtime);
        m.put("exchange", state(o));
        m.put("ruleurl", url("Goods/rule?id=" + g.id));
        return m;
    }

    private Res requestExchange(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        Goods g = goods(val(p, "gid"));
        if (g == null) {
            throw new Fail("404", "商品不存在");
        }
        int n = num(val(p, "num"));
        if (n < 1) {
            throw new Fail("400", "兑换数量错误");
        }
        if (g.stock < n) {
            throw new Fail("400", "库存不足");
        }
        int xx = g.xxpoint * n;
        int xj = g.xjpoint * n;
        if (totalXx(u) < xx || totalXj(u) < xj) {
            throw new Fail("400", "积分不足");
        }
        g.stock -= n;
        LocalDateTime now = LocalDateTime.now();
        u.points.add(new Point(now.format(TIME), -xx, -xj));
        Order o = new Order();
        o.id = String.valueOf(nextOrderId++);
        o.uid = u.id;
        o.gid = g.id;
        o.num = n;
        o.xx = xx;
        o.xj = xj;
        o.xdtime = now.format(TIME);
        o.endtime = now.plusDays(seed.rules.get("order_days")).format(TIME);
        o.code = String.format("%08d", random.nextInt(100000000));
        orders.add(o);
        lastExchange = o.code;
        log("exchange code for order " + o.id + ": " + o.code);
        return ok(o.id, "下单成功");
    }

    private List<Order> ordersOf(User u) {
        List<Order> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).uid.equals(u.id)) {
                out.add(orders.get(i));
            }
        }
        return out;
    }

    private Order order(User u, String oid) throws Fail {
        for (Order o : ordersOf(u)) {
            if (o.id.equals(oid)) {
                return o;
            }
        }
        throw new Fail("404", "订单不存在");
    }

    private Res exchangeList(Map<String, String> p) throws Fail {
        return page(ordersOf(user(p, "id")), p, this::orderBean);
    }

    private Res exchangeDetail(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        return ok(orderBean(order(u, val(p, "oid"))), "获取成功");
    }

    private Res duihuan(Map<String, String> p) throws Fail {
        User u = user(p, "uid");
        Order o = order(u, val(p, "oid"));
        String st = state(o);
        if (st.equals("1")) {
            throw new Fail("400", "该订单已兑换");
        }
        if (st.equals("2")) {
            throw new Fail("400", "该订单已过期");
        }
        if (!o.code.equals(val(p, "code"))) {
            throw new Fail("400", "兑换码错误");
        }
        o.done = true;
        o.dhtime = now();
        return ok(o.dhtime, "兑换成功");
    }

    private Res suggestion(Map<String, String> p) throws Fail {
        User u = user(p, "id");
        String select = val(p, "select");
        String text = val(p, "suggestion");
        if (select == null || text == null) {
            throw new Fail("400", "请填写反馈内容");
        }
        suggestions.add(now() + " " + u.id + " [" + select + "] " + text);
        log("suggestion from user " + u.id + " [" + select + "]: " + text);
        return ok(null, "提交成功");
    }

    // ---------------------------------------------------------------- pages and their calls

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private String html(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#333}h1{font-size:20px}.meta{color:#999;font-size:13px}"
                + "img{max-width:100%}button{background:#ff5949;color:#fff;border:0;padding:10px 24px;font-size:16px}</style>"
                + "</head><body>" + body
                + "<script>function post(path,data,done){var x=new XMLHttpRequest();x.open('POST','" + base + "'+path);"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){done(JSON.parse(x.responseText));};x.send(data);}"
                + "function creds(){if(window.android&&android.getUid){var u=android.getUid(),t=android.getToken();"
                + "if(u&&t){return 'uid='+encodeURIComponent(u)+'&token='+encodeURIComponent(t);}}return null;}"
                + "function say(m){if(window.android&&android.toast){android.toast(m);}else{alert(m);}}"
                + script + "</script></body></html>";
    }

    private String paragraphs(String body) {
        StringBuilder sb = new StringBuilder();
        for (String line : body.split("\n")) {
            sb.append("<p>").append(esc(line)).append("</p>");
        }
        return sb.toString();
    }

    private Object articlePage(Map<String, String> p) {
        News n = news(val(p, "id"));
        if (n == null) {
            return html("文章不存在", "<p>文章不存在</p>", "");
        }
        StringBuilder imgs = new StringBuilder();
        for (String i : n.imgs) {
            imgs.append("<img src=\"").append(esc(img(i))).append("\">");
        }
        String body = "<h1>" + esc(n.title) + "</h1><p class=\"meta\">" + esc(n.types_two) + " " + esc(n.author) + " "
                + esc(n.addtime) + "</p>" + imgs + paragraphs(n.body)
                + "<audio id=\"bgm\" src=\"" + url("audio/bgm.wav") + "\" loop></audio>";
        String script = "function playBackgroundMusic(){var a=document.getElementById('bgm');if(a&&a.play){a.volume=0.2;a.play();}}"
                + "window.onload=function(){var c=creds();if(c){post('Article/read','id=" + n.id + "&'+c,"
                + "function(r){if(r.code=='200'&&r.msg){say(r.msg);}});}};";
        return html(n.title, body, script);
    }

    /** Records that the user studied an article today; the first reads of a day earn learning points. */
    private Res read(Map<String, String> p) throws Fail {
        User u = user(p, "uid");
        News n = news(val(p, "id"));
        if (n == null) {
            throw new Fail("404", "文章不存在");
        }
        String today = LocalDate.now().toString();
        for (Read r : u.reads) {
            if (r.wid.equals(n.id) && r.date.equals(today)) {
                return ok(null, "");
            }
        }
        int before = readsOn(u, today);
        u.reads.add(new Read(n.id, today));
        int daily = seed.rules.get("daily_reads");
        if (before < daily) {
            int xx = seed.rules.get("read_xx");
            u.points.add(new Point(now(), xx, 0));
            return ok(null, before + 1 == daily ? "今日学习任务已完成,学习豆+" + xx : "学习豆+" + xx);
        }
        return ok(null, "");
    }

    private Object activityPage(Map<String, String> p) {
        Activity a = activityById(val(p, "id"));
        if (a == null) {
            return html("活动不存在", "<p>活动不存在</p>", "");
        }
        String body = "<h1>" + esc(a.title) + "</h1><img src=\"" + esc(img(a.img)) + "\"><p class=\"meta\">时间：" + esc(a.hd_time)
                + "</p><p class=\"meta\">地点：" + esc(a.address) + "</p>" + paragraphs(a.body)
                + "<p><button id=\"join\" onclick=\"join()\">我要报名</button></p>";
        String script = "function join(){var c=creds();if(!c){say('请先登录');return;}"
                + "post('Activity/join','id=" + a.id + "&'+c,function(r){say(r.msg);});}";
        return html(a.title, body, script);
    }

    private Res join(Map<String, String> p) throws Fail {
        User u = user(p, "uid");
        Activity a = activityById(val(p, "id"));
        if (a == null) {
            throw new Fail("404", "活动不存在");
        }
        if (u.joined.contains(a.id)) {
            throw new Fail("400", "您已报名该活动");
        }
        u.joined.add(0, a.id);
        return ok(null, "报名成功");
    }

    private Object goodsPage(Map<String, String> p, boolean detail) {
        Goods g = goods(val(p, "id"));
        if (g == null) {
            return html("商品不存在", "<p>商品不存在</p>", "");
        }
        String body = detail
                ? "<h1>" + esc(g.name) + "</h1><img src=\"" + esc(img(g.img)) + "\"><p>" + g.xxpoint + " 学习豆 + " + g.xjpoint
                + " 现金豆</p><p class=\"meta\">市场价 " + esc(g.oldprice) + " 元</p>" + paragraphs(g.detail)
                : "<h1>兑换规则</h1>" + paragraphs(g.rule);
        return html(g.name, body, "");
    }

    private int signDays(User u) {
        int n = 0;
        LocalDate d = LocalDate.now();
        if (!u.signins.contains(d.toString())) {
            d = d.minusDays(1);
        }
        while (u.signins.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private Object signinPage(Map<String, String> p) {
        User u;
        try {
            u = user(p, "uid");
        } catch (Fail f) {
            return html("每日签到", "<p>" + esc(f.getMessage()) + "</p>", "");
        }
        boolean signed = u.signins.contains(LocalDate.now().toString());
        String body = "<h1>每日签到</h1><p>已连续签到 <b id=\"days\">" + signDays(u) + "</b> 天</p>"
                + "<p class=\"meta\">每日签到可得学习豆 " + seed.rules.get("sign_xx") + " 个、现金豆 " + seed.rules.get("sign_xj") + " 个</p>"
                + "<p><button id=\"sign\" onclick=\"sign()\"" + (signed ? " disabled>今日已签到" : ">签到") + "</button></p>"
                + "<audio id=\"bgm\" src=\"" + url("audio/bgm.wav") + "\" loop></audio>";
        String script = "function playBackgroundMusic(){var a=document.getElementById('bgm');if(a&&a.play){a.volume=0.2;a.play();}}"
                + "function sign(){post('Signin/sign','uid=" + esc(u.id) + "&token=" + esc(u.token) + "',function(r){say(r.msg);"
                + "if(r.code=='200'){document.getElementById('days').innerHTML=r.data;var b=document.getElementById('sign');"
                + "b.disabled=true;b.innerHTML='今日已签到';}});}";
        return html("每日签到", body, script);
    }

    private Res signin(Map<String, String> p) throws Fail {
        User u = user(p, "uid");
        String today = LocalDate.now().toString();
        if (u.signins.contains(today)) {
            throw new Fail("400", "今日已签到");
        }
        u.signins.add(today);
        int xx = seed.rules.get("sign_xx");
        int xj = seed.rules.get("sign_xj");
        u.points.add(new Point(now(), xx, xj));
        return ok(String.valueOf(signDays(u)), "签到成功,学习豆+" + xx + ",现金豆+" + xj);
    }

    // ---------------------------------------------------------------- generated files

    /** A 160x100 PNG in one colour taken from the image name. */
    static byte[] png(String name) {
        int w = 160;
        int h = 100;
        int c = name.hashCode();
        byte[] rgb = {(byte) (64 + (c & 0x7f)), (byte) (64 + ((c >> 8) & 0x7f)), (byte) (64 + ((c >> 16) & 0x7f))};
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w * 3; x++) {
                raw[y * (w * 3 + 1) + 1 + x] = rgb[x % 3];
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(idat);
            z.write(raw);
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Two seconds of a quiet 8 kHz tone, the pages' background music. */
    static byte[] wav() {
        int n = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return b.array();
    }

    /** The update package: a zip of some KB naming its version. */
    static byte[] apk(Version v) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("xxhn " + v.version + "\n" + v.content + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.bin"));
            byte[] filler = new byte[48 * 1024];
            new Random(v.version.hashCode()).nextBytes(filler);
            zip.write(filler);
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
