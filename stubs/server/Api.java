// Stand-in backend logic: the route table and the in-memory store behind StubServer.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import server.StubServer.Req;

/**
 * Each route names its success convention (the one its callers check): S answers code "200",
 * N answers 200 and Z answers 0. A route marked auth answers 401 in the same convention when the
 * request carries no known token (X-token header, or token in the query or body).
 */
final class Api {
    static final int S = 0, N = 1, Z = 2;
    private static final Object[][] CODES = {{"200", "201", "401"}, {200, 201, 401}, {0, 1, 401}};
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYN28eAAO4AdvqohIbAAAAAElFTkSuQmCC");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface H {
        Object run(Req q, Rec u);
    }

    static final class Route {
        final int style;
        final boolean auth;
        final H h;

        Route(int style, boolean auth, H h) {
            this.style = style;
            this.auth = auth;
            this.h = h;
        }
    }

    /** A failed request: its message goes back with the route's failure code. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** A record (JSON object) with typed reads. */
    static class Rec extends LinkedHashMap<String, Object> {
        Rec() {
        }

        Rec(Map<String, ?> m) {
            super(m);
        }

        String s(String k) {
            Object v = get(k);
            return v == null ? "" : String.valueOf(v);
        }

        int i(String k) {
            return toInt(get(k), 0);
        }

        Rec with(Object... kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }
    }

    /** A reply whose keys stand beside code and msg instead of under data. */
    static final class Top extends Rec {
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Rec data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<Integer, Rec> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, List<Rec>> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000, nextUid = 1;

    static Rec loadData() throws IOException {
        String path = System.getProperty("great.server.data", "stubs/server/data.json");
        InputStream in = new File(path).isFile() ? new FileInputStream(path) : Api.class.getResourceAsStream("data.json");
        if (in == null) throw new IOException("no data file at " + path);
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return (Rec) plain(JsonParser.parseReader(r));
        }
    }

    private static Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            Rec r = new Rec();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) r.put(x.getKey(), plain(x.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        if (e.isJsonNull()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            BigDecimal b = p.getAsBigDecimal();
            try {
                return b.intValueExact();
            } catch (ArithmeticException x) {
                return b;
            }
        }
        return p.getAsString();
    }

    String smsCode(String phone) {
        synchronized (this) {
            return sms.get(phone);
        }
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Reply serve(Req q) {
        Route rt = routes.get(q.path.toLowerCase());
        if (rt == null) return page(q);
        Rec u = user(q);
        Rec out = new Rec();
        if (rt.auth && u == null) {
            out.with("code", CODES[rt.style][2], "msg", "请先登录");
        } else {
            try {
                Object d = rt.h.run(q, u);
                out.with("code", CODES[rt.style][0], "msg", q.msg != null ? q.msg : "成功");
                if (d instanceof Top) out.putAll((Top) d);
                else if (d != null) out.put("data", d);
            } catch (Fail f) {
                out.with("code", CODES[rt.style][1], "msg", f.getMessage());
            }
        }
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(abs(out, q.base)).getBytes(StandardCharsets.UTF_8));
    }

    /** Copies o, turning the server's own paths (/img/, /uploads/, /html/) into absolute URLs. */
    private static Object abs(Object o, String base) {
        if (o instanceof String) {
            String s = (String) o;
            return s.startsWith("/img/") || s.startsWith("/uploads/") || s.startsWith("/html/") ? base + s : s;
        }
        if (o instanceof Map) {
            Rec r = new Rec();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) r.put(String.valueOf(e.getKey()), abs(e.getValue(), base));
            return r;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) o) l.add(abs(x, base));
            return l;
        }
        return o;
    }

    private Rec user(Req q) {
        Integer uid = q.token == null ? null : tokens.get(q.token);
        return uid == null ? null : users.get(uid);
    }

    private void r(int style, boolean auth, H h, String... paths) {
        for (String p : paths) routes.put(p.toLowerCase(), new Route(style, auth, h));
    }

    // ---------------------------------------------------------------- helpers

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim());
    }

    static int toInt(Object o, int d) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : new BigDecimal(String.valueOf(o).trim()).intValue();
        } catch (Exception e) {
            return d;
        }
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.replaceAll("[^0-9.\\-]", ""));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Rec rec(Object... kv) {
        return new Rec().with(kv);
    }

    static Top top(Object... kv) {
        Top t = new Top();
        t.with(kv);
        return t;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static long secs() {
        return System.currentTimeMillis() / 1000;
    }

    static String pick(Map<String, String> p, String... keys) {
        for (String k : keys) if (!empty(p.get(k))) return p.get(k).trim();
        return "";
    }

    static void need(Req q, String... keys) {
        for (String k : keys) if (empty(q.params.get(k))) throw new Fail(k + "不能为空");
    }

    @SuppressWarnings("unchecked")
    private List<Rec> ref(String key) {
        List<Rec> l = new ArrayList<>();
        for (Object o : (List<Object>) data.get(key)) l.add((Rec) o);
        return l;
    }

    private List<Rec> t(String table) {
        List<Rec> l = tables.get(table);
        if (l == null) tables.put(table, l = new ArrayList<>());
        return l;
    }

    private Rec add(String table, Rec u, Rec r) {
        r.put("id", nextId++);
        if (u != null) r.put("uid", u.get("uid"));
        if (!r.containsKey("create_time")) r.put("create_time", now());
        t(table).add(r);
        return r;
    }

    /** The user's records of a table, newest first. */
    private List<Rec> mine(String table, Rec u) {
        List<Rec> l = new ArrayList<>();
        for (Rec r : t(table)) if (u != null && r.i("uid") == u.i("uid")) l.add(r);
        Collections.reverse(l);
        return l;
    }

    private Rec find(List<Rec> l, String key, Object v) {
        for (Rec r : l) if (!empty(String.valueOf(v)) && r.s(key).equals(String.valueOf(v).trim())) return r;
        return null;
    }

    private Rec mineOne(String table, Rec u, String key, String v, String what) {
        Rec r = find(mine(table, u), key, v);
        if (r == null) throw new Fail(what + "不存在");
        return r;
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T x : l) if (p.test(x)) out.add(x);
        return out;
    }

    /** Page n (param page, from 1) of 10; without a page param, the whole list. */
    private static <T> List<T> page(Req q, List<T> all) {
        List<T> l = all;
        if (!empty(q.params.get("page"))) {
            int from = (Math.max(1, toInt(q.p("page"), 1)) - 1) * 10;
            l = from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
        }
        q.msg = l.isEmpty() ? "暂无更多数据" : "获取成功";
        return l;
    }

    private void sendCode(String phone) {
        String c = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, c);
        System.out.println("[SMS to " + phone + "] verification code " + c);
    }

    private void checkCode(String phone, String code) {
        if (empty(code) || !code.trim().equals(sms.get(phone))) throw new Fail("验证码错误");
        sms.remove(phone);
    }

    private Rec byMobile(String m) {
        for (Rec u : users.values()) if (u.s("mobile").equals(m)) return u;
        return null;
    }

    private Rec newUser(String mobile, String password, String trade) {
        Rec nu = (Rec) data.get("newUser");
        Rec u = rec("uid", nextUid++, "mobile", mobile, "password", password, "tradepassword", trade,
                "username", "", "avatar", "", "money", nu.s("money"), "score", nu.i("score"), "create_time", now());
        users.put(u.i("uid"), u);
        notify(u, "欢迎注册", "欢迎使用货运平台，完成实名认证后即可发布货源。");
        return u;
    }

    private void notify(Rec u, String title, String content) {
        add("message", u, rec("title", title, "content", content, "info_type", "系统消息"));
    }

    private boolean reviewed(Object submittedAt) {
        return secs() - toInt(submittedAt, 0) >= toInt(data.get("reviewSeconds"), 3);
    }

    /** 0 not submitted, 1 under review, 2 approved (review takes reviewSeconds). */
    private int status(Rec u, String key) {
        Object sub = u.get(key);
        return sub == null ? 0 : reviewed(((Rec) sub).get("time")) ? 2 : 1;
    }

    private String saveUpload(String name, byte[] bytes) {
        String n = (nextId++) + "_" + name.replaceAll("[^A-Za-z0-9._]", "");
        uploads.put(n, bytes);
        return "/uploads/" + n;
    }

    private String upload(Req q) {
        if (q.files.isEmpty()) throw new Fail("请选择文件");
        Req.Upload f = q.files.values().iterator().next();
        return saveUpload(empty(f.name) ? "file.jpg" : f.name, f.data);
    }

    private BigDecimal frozen(Rec u) {
        BigDecimal b = BigDecimal.ZERO;
        for (Rec w : mine("withdraw", u)) if (!reviewed(w.get("time"))) b = b.add(dec(w.s("money")));
        return b;
    }

    private boolean signedToday(Rec u) {
        return find(mine("sign", u), "day", today()) != null;
    }

    private Rec profile(Rec u) {
        return rec("uid", u.get("uid"), "username", u.s("username"), "nickname", u.s("username"), "mobile", u.s("mobile"),
                "avatar", u.s("avatar"), "money", u.s("money"), "frozen_money", money(frozen(u)), "score", u.i("score"),
                "carnum", mine("card", u).size(), "is_sign", signedToday(u) ? "1" : "0", "is_auth", "" + status(u, "identity"),
                "invitation", "GT" + u.s("uid"), "create_time", u.s("create_time"));
    }

    // ---------------------------------------------------------------- regions, drivers, sources

    /** Region names for ids "p-c-a". */
    @SuppressWarnings("unchecked")
    private String regionNames(String ids) {
        StringBuilder sb = new StringBuilder();
        List<Object> level = (List<Object>) data.get("regions");
        for (String id : ids.split("-")) {
            Rec hit = level == null ? null : find(castRecs(level), "id", id);
            if (hit == null) break;
            sb.append(hit.containsKey("provinceName") ? hit.s("provinceName") : hit.s("name"));
            level = (List<Object>) hit.get("son_list");
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> castRecs(List<?> l) {
        return (List<Rec>) l;
    }

    /** The coordinates of the city named by ids "p-c-a" or contained in text. */
    @SuppressWarnings("unchecked")
    private double[] coord(String ids, String text) {
        String[] parts = ids == null ? new String[0] : ids.split("-");
        for (Rec p : ref("regions")) {
            for (Rec c : castRecs((List<Object>) p.get("son_list"))) {
                boolean byId = parts.length > 1 && c.s("id").equals(parts[1]);
                if (byId || (!empty(text) && text.contains(c.s("name")) && text.contains(p.s("provinceName").replace("市", "")))) {
                    return new double[]{dec(c.s("lat")).doubleValue(), dec(c.s("lng")).doubleValue()};
                }
            }
        }
        return null;
    }

    static double km(double[] a, double[] b) {
        double r = Math.PI / 180, dLat = (b[0] - a[0]) * r, dLng = (b[1] - a[1]) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a[0] * r) * Math.cos(b[0] * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** True when every id given in want ("p-c-a", parts may be empty) equals the same part of have. */
    static boolean regionMatch(String want, String have) {
        if (empty(want)) return true;
        String[] w = want.split("-"), h = have.split("-");
        for (int i = 0; i < w.length; i++) {
            if (empty(w[i]) || "0".equals(w[i])) continue;
            if (i >= h.length || !h[i].equals(w[i].trim())) return false;
        }
        return true;
    }

    private Rec driver(String id) {
        Rec d = find(ref("drivers"), "id", id);
        if (d == null) throw new Fail("司机不存在");
        return d;
    }

    private Rec driverView(Rec d, Rec u) {
        boolean scar = u != null && find(mine("scar", u), "car_id", d.s("id")) != null;
        return new Rec(d).with("is_scar", scar ? 1 : 0, "nickname", d.s("username"), "head_img", d.s("avatar"),
                "car_type", d.s("car_model"), "cars_length", d.s("car_length"));
    }

    private List<Rec> drivers(Req q, List<Rec> from, Rec u) {
        List<String> lens = Arrays.asList(q.p("car_length").split(",")), models = Arrays.asList(q.p("car_model").split(","));
        String search = q.p("search").isEmpty() ? q.p("plate") : q.p("search");
        List<Rec> out = new ArrayList<>();
        for (Rec d : from) {
            if (!regionMatch(q.p("start_city"), d.s("start_city")) || !regionMatch(q.p("end_city"), d.s("end_city"))) continue;
            if (!q.p("car_length").isEmpty() && !lens.contains(d.s("car_length_id")) && !q.p("car_length").replace("米", "").equals(d.s("car_length"))) continue;
            if (!q.p("car_model").isEmpty() && !models.contains(d.s("car_model_id"))) continue;
            if (!q.p("car_type").isEmpty() && !q.p("car_type").equals(d.s("car_model"))) continue;
            if (!search.isEmpty() && !(d.s("username") + d.s("plate") + d.s("mobile") + d.s("car_model")).contains(search)) continue;
            out.add(driverView(d, u));
        }
        return page(q, out);
    }

    /** A published cargo source, from the fields of release/releaseLogistics or of the api/source style. */
    private Rec newSource(Req q, Rec u) {
        Map<String, String> p = q.params;
        boolean detailStyle = !empty(p.get("start_addinfo"));
        Rec s = new Rec(p);
        s.remove("token");
        // The publish form sends the loading day as epoch seconds; it is answered as that date.
        String loading = pick(p, "loading_data", "start_data", "start_time");
        if (loading.matches("\\d+")) loading = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(loading) * 1000));
        String fromIds = p.containsKey("start_city_id") ? p.get("start_city_id") : "", toIds = p.containsKey("end_city_id") ? p.get("end_city_id") : "";
        s.with("source_type", pick(p, "source_type", "source_name", "goods_type"), "fare", pick(p, "fare", "fee", "pay_money"),
                "note", pick(p, "note", "remarks"), "loading_data", loading,
                "loading_time", pick(p, "loading_time", "end_time"), "post_name", pick(p, "post_name", "start_name"),
                "post_phone", pick(p, "post_phone", "start_phone"), "get_name", pick(p, "get_name", "posting_name"),
                "get_phone", pick(p, "get_phone", "posting_phone"), "pay_type", pick(p, "pay_type", "payment_mode"),
                "from_region", detailStyle ? pick(p, "start_address") : pick(p, "start_city"),
                "from_detail", detailStyle ? pick(p, "start_addinfo") : pick(p, "start_address"),
                "to_region", pick(p, "end_city", "posting_address"), "to_detail", pick(p, "end_address", "addr_detai"),
                "start_city_id", fromIds, "end_city_id", toIds, "load_type", Math.max(1, toInt(p.get("load_type"), 1)),
                "billing_type", Math.max(1, toInt(p.get("billing_type"), 1)), "status", 1, "is_usual", 0);
        if (empty(s.s("from_region")) && !empty(fromIds)) s.put("from_region", regionNames(fromIds));
        if (empty(s.s("to_region")) && !empty(toIds)) s.put("to_region", regionNames(toIds));
        if (empty(s.s("source_type"))) throw new Fail("货物名称不能为空");
        if (empty(s.s("from_region")) || empty(s.s("to_region"))) throw new Fail("装卸地址不能为空");
        return add("source", u, s.with("created", secs()));
    }

    private Rec mySource(Rec u, String id) {
        Rec s = find(filter(mine("source", u), x -> x.i("status") > 0), "id", id);
        if (s == null) throw new Fail("货源不存在");
        return s;
    }

    /** The fields every source view carries. */
    private Rec srcCommon(Rec s) {
        Rec owner = users.get(s.i("uid"));
        double[] a = coord(s.s("start_city_id"), s.s("from_region")), b = coord(s.s("end_city_id"), s.s("to_region"));
        String t = s.s("source_type"), fare = s.s("fare"), note = s.s("note"), avatar = owner == null ? "" : owner.s("avatar");
        long meters = a == null || b == null ? 0 : Math.round(km(a, b) * 1000); // distance in metres, time in seconds at 60 km/h
        return rec("id", s.get("id"), "uid", s.get("uid"), "release_uid", s.get("uid"), "source_type", t, "source_name", t,
                "goods_type", t, "source_type_id", toInt(s.get("source_type_id"), 0), "car_length", s.s("car_length"),
                "car_length_id", s.s("car_length_id"), "car_model", s.s("car_model"), "car_model_id", s.s("car_model_id"),
                "load_type", s.i("load_type"), "load", s.s("load"), "fare", fare, "fee", fare, "pay_money", fare,
                "fare_type", s.s("fare_type"), "pay_type", s.s("pay_type"), "billing_type", s.i("billing_type"),
                "pay_status", "到付".equals(s.s("pay_type")) ? 2 : 1, "loading_data", s.s("loading_data"),
                "start_data", s.s("loading_data"), "loading_time", s.s("loading_time"), "start_time", s.s("loading_data"),
                "note", note, "remarks", note, "post_name", s.s("post_name"), "start_name", s.s("post_name"),
                "post_phone", s.s("post_phone"), "start_phone", s.s("post_phone"), "get_name", s.s("get_name"),
                "posting_name", s.s("get_name"), "get_phone", s.s("get_phone"), "posting_phone", s.s("get_phone"),
                "create_time", s.s("create_time"), "release_time", s.s("create_time"), "status", s.i("status"),
                "is_usual", s.i("is_usual"), "avatar", avatar, "head_img", avatar, "number", toInt(s.get("number"), 0),
                "usecar_status", s.s("usecar_status"), "use_car_type", "零担".equals(s.s("usecar_status")) ? 2 : Math.max(1, toInt(s.get("use_car_type"), 1)),
                "transport_time", (int) (meters * 0.06), "enterprise_name", owner == null ? "" : owner.s("username"),
                "transport_distance", "" + meters,
                "lat", a == null ? "" : "" + a[0], "lng", a == null ? "" : "" + a[1],
                "start_city_id", s.s("start_city_id"), "end_city_id", s.s("end_city_id"));
    }

    /** api/source naming: start_city/end_city are the regions, start_address/end_address the details. */
    private Rec srcApi(Rec s) {
        return srcCommon(s).with("start_city", s.s("from_region"), "start_address", s.s("from_detail"),
                "end_city", s.s("to_region"), "end_address", s.s("to_detail"));
    }

    /** Goods naming: start_address/posting_address are the regions, start_addinfo/addr_detai the details. */
    private Rec srcGoods(Rec s) {
        return srcCommon(s).with("start_address", s.s("from_region"), "start_addinfo", s.s("from_detail"),
                "posting_address", s.s("to_region"), "addr_detai", s.s("to_detail"), "end_address", s.s("to_region"),
                "start_city", s.s("from_region"), "end_city", s.s("to_region"));
    }

    // ---------------------------------------------------------------- orders (waybills)

    private static final String[] STATUS_NAMES = {"", "", "", "", "", "待收货", "", "待结算", "已完成", "已取消"};

    private Rec order(Rec u, String key, String v) {
        Rec o = find(mine("order", u), key, v);
        if (o == null) throw new Fail("运单不存在");
        return o;
    }

    private Rec sourceOf(Rec o) {
        return find(t("source"), "id", o.s("sid"));
    }

    private Rec logisticsInfo(Rec o) {
        Rec d = find(ref("drivers"), "id", o.s("car_id"));
        return new Rec(d).with("logistics_no", o.s("logistics_no"), "order_no", o.s("order_no"), "create_time", o.s("create_time"),
                "loading_pic", "/img/loading_" + o.s("id") + ".png", "discharge_pic", o.i("state") == 2 ? "/img/discharge_" + o.s("id") + ".png" : "",
                "receipt_pic", o.i("state") == 2 ? "/img/receipt_" + o.s("id") + ".png" : "");
    }

    /** The driver's route from loading to unloading, as far as the order has gone. */
    private List<Rec> way(Rec o) {
        Rec s = sourceOf(o);
        double[] a = coord(s.s("start_city_id"), s.s("from_region")), b = coord(s.s("end_city_id"), s.s("to_region"));
        List<Rec> l = new ArrayList<>();
        if (a == null || b == null) return l;
        int last = o.i("state") == 1 ? 5 : 10;
        for (int i = 0; i <= last; i++) {
            l.add(rec("lat", String.format("%.5f", a[0] + (b[0] - a[0]) * i / 10), "lon", String.format("%.5f", a[1] + (b[1] - a[1]) * i / 10)));
        }
        return l;
    }

    private Rec waybill(Rec o) {
        Rec s = sourceOf(o), d = find(ref("drivers"), "id", o.s("car_id")), v = srcGoods(s);
        return v.with("id", o.get("id"), "status", o.i("status"), "status_name", STATUS_NAMES[o.i("status")], "type_name", "整车",
                "delivery_uid", d.get("id"), "head_img", d.s("avatar"), "mobile", d.s("mobile"), "update_time", o.s("update_time"),
                "logistics_no", o.s("logistics_no"));
    }

    private void finishOrder(Rec o, int status) {
        o.with("state", 2, "status", status, "update_time", now());
        Rec s = sourceOf(o);
        if (s.i("status") == 1) s.put("status", 2);
    }

    // ---------------------------------------------------------------- listings, inquiries, mall

    private Rec listingView(Rec l, Rec u) {
        List<Rec> quotes = new ArrayList<>();
        for (Rec x : filter(t("quote"), x -> x.s("lid").equals(l.s("id")))) {
            quotes.add(rec("supply_name", x.s("supply_name"), "supply_price", x.s("supply_price"), "create_time", x.s("create_time")));
        }
        boolean collected = u != null && filter(mine("collect", u), c -> c.s("type").equals("13") && c.s("item_id").equals(l.s("id"))).size() > 0;
        // PurAdapter reads is_collect 0 as collected
        return new Rec(l).with("is_collect", collected ? 0 : 1, "lists", quotes);
    }

    private List<Rec> listings(Req q, Rec u, String kind) {
        String loc = q.p("location");
        List<Rec> l = new ArrayList<>();
        for (Rec x : t("listing")) {
            if (x.s("kind").equals(kind) && x.i("status") == 1 && (loc.isEmpty() || x.s("address_ship").contains(loc))) l.add(listingView(x, u));
        }
        Collections.reverse(l);
        return page(q, l);
    }

    /** A rail route matches a picked place at or below it ("河北省石家庄市" for "河北省石家庄市长安区") or a part of its name. */
    private static boolean near(String route, String picked) {
        return route.contains(picked) || picked.startsWith(route);
    }

    /** Flag 0 while the inquiry is being priced, 1 once it has its estimated fee. */
    private Rec inquiryView(Rec i) {
        boolean done = reviewed(i.get("time"));
        BigDecimal price = dec(data.s("railPricePerTon")).multiply(dec(i.s("zaiz")));
        return new Rec(i).with("tid", i.get("id"), "flag", done ? 1 : 0, "money", done ? money(price) : "");
    }

    private Rec product(String id) {
        Rec p = find(ref("products"), "pro_id", id);
        if (p == null) throw new Fail("商品不存在");
        return p;
    }

    private Rec mallOrderView(Rec o) {
        int flag = o.i("received") == 1 ? 2 : reviewed(o.get("time")) ? 1 : 0;
        return new Rec(o).with("flag", flag, "order_id", o.get("id"));
    }

    private Rec scoreLog(Rec u, String what, int num) {
        u.put("score", u.i("score") + num);
        return add("integral", u, rec("vals", what, "num", (num > 0 ? "+" : "") + num, "addtime", now()));
    }

    private Rec payLog(Rec u, String what, BigDecimal amount) {
        u.put("money", money(dec(u.s("money")).add(amount)));
        return add("history", u, rec("vals", what, "num", (amount.signum() > 0 ? "+" : "") + money(amount), "addtime", now()));
    }

    private Rec company(String id) {
        Rec c = find(ref("companies"), "id", id);
        if (c == null) throw new Fail("公司不存在");
        return c;
    }

    private List<Rec> collected(Rec u, String type) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : mine("collect", u)) {
            if (!c.s("type").equals(type)) continue;
            Rec item = "30".equals(type) ? find(ref("companies"), "id", c.s("item_id"))
                    : "19".equals(type) ? find(ref("news"), "zid", c.s("item_id")) : find(t("listing"), "id", c.s("item_id"));
            if (item == null) continue;
            if ("19".equals(type)) {
                item = newsView(item).with("id", item.get("zid"), "description", item.s("desc"), "from", item.s("sources"),
                        "time", item.s("addtime"), "url", "/html/news.html?zid=" + item.s("zid"), "is_collect", 1);
            }
            out.add(item);
        }
        return out;
    }

    private Rec newsView(Rec n) {
        return new Rec(n).with("urls", "/html/news.html?zid=" + n.s("zid"), "id", n.get("zid"));
    }

    // ---------------------------------------------------------------- routes

    Api(Rec data) {
        this.data = data;
        for (Rec b : ref("board")) {
            Rec x = add("listing", null, new Rec(b).with("uid", 0, "status", 1, "visit_num", 0));
            if (b.containsKey("id")) x.put("id", b.get("id")); // a fixed id: GongYingActivity opens listing 1
        }
        account();
        reference();
        vehicles();
        sources();
        ordersAndInquiries();
        wallet();
        mall();
        board();
    }

    private void account() {
        r(S, false, (q, u) -> {
            String m = pick(q.params, "phone", "mobile");
            if (m.isEmpty()) throw new Fail("手机号不能为空");
            sendCode(m);
            q.msg = "验证码已发送";
            return null;
        }, "api/login/getcode", "login/mobileCode", "api/userinfo/send_code");
        r(S, false, (q, u) -> {
            String m = q.p("username");
            need(q, "username", "password");
            if (byMobile(m) != null) throw new Fail("该手机号已注册");
            checkCode(m, q.p("code"));
            newUser(m, q.p("password"), q.p("tradepassword"));
            q.msg = "注册成功";
            return null;
        }, "api/login/registers");
        r(S, false, (q, u) -> {
            Rec x = byMobile(q.p("username"));
            if (x == null || !x.s("password").equals(q.p("password"))) throw new Fail("账号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, x.i("uid"));
            q.msg = "登录成功";
            return rec("token", token, "uid", x.i("uid"), "nickname", x.s("username"), "username", x.s("username"),
                    "mobile", x.s("mobile"), "avatar", x.s("avatar"));
        }, "api/login/index");
        r(S, false, (q, u) -> {
            Rec x = byMobile(q.p("mobile"));
            if (x == null) throw new Fail("该手机号未注册");
            need(q, "password");
            if (q.params.containsKey("repassword") && !q.p("repassword").equals(q.p("password"))) throw new Fail("两次输入的密码不一致");
            checkCode(x.s("mobile"), q.p("code"));
            x.put("password", q.p("password"));
            q.msg = "密码已重置";
            return null;
        }, "api/login/forgetpassword", "login/findPassword");
        r(Z, false, (q, u) -> {
            String m = q.p("mobile");
            need(q, "mobile", "password");
            checkCode(m, q.p("code"));
            Rec x = users.get(toInt(q.p("uid"), -1)), other = byMobile(m);
            if (x == null) x = other;
            if (other != null && other != x) throw new Fail("该手机号已被绑定");
            if (x == null) x = newUser(m, q.p("password"), "");
            x.with("mobile", m, "password", q.p("password"));
            q.msg = "绑定成功";
            return null;
        }, "login/bindMobile");
        r(S, true, (q, u) -> {
            need(q, "mobile");
            Rec other = byMobile(q.p("mobile"));
            if (other != null && other != u) throw new Fail("该手机号已被绑定");
            checkCode(q.p("mobile"), q.p("code"));
            u.put("mobile", q.p("mobile"));
            q.msg = "绑定成功";
            return null;
        }, "api/user/bangmobile");
        r(Z, false, (q, u) -> {
            tokens.remove(q.token);
            q.msg = "已退出登录";
            return null;
        }, "login/userLogout");
        r(Z, true, (q, u) -> {
            if (!u.s("password").equals(q.p("old_password"))) throw new Fail("原密码错误");
            need(q, "password");
            if (!q.p("password").equals(q.p("repassword"))) throw new Fail("两次输入的密码不一致");
            u.put("password", q.p("password"));
            q.msg = "修改成功";
            return null;
        }, "login/changePassword");
        r(S, true, (q, u) -> {
            need(q, "tradepassword");
            checkCode(u.s("mobile"), q.p("code"));
            u.put("tradepassword", q.p("tradepassword"));
            q.msg = "支付密码已修改";
            return null;
        }, "api/userinfo/modify_pwd");
        r(S, true, (q, u) -> {
            Rec d = rec("tradepassword", u.s("tradepassword").isEmpty() ? 0 : 1);
            q.msg = d.i("tradepassword") == 0 ? "未设置支付密码" : "已设置支付密码";
            return top("date", d, "data", d);
        }, "api/userinfo/check_tradepassword");
        r(S, true, (q, u) -> {
            need(q, "tradepassword");
            u.put("tradepassword", q.p("tradepassword"));
            q.msg = "支付密码设置成功";
            return null;
        }, "api/userinfo/set_tradepassword");
        r(S, true, (q, u) -> {
            need(q, "contents");
            add("feedback", u, rec("contents", q.p("contents")));
            q.msg = "反馈成功";
            return null;
        }, "api/Integral/fankui", "login/addFeedback");
        r(S, true, (q, u) -> profile(u), "api/user/index", "personal_cargo/userInfo");
        r(S, true, (q, u) -> {
            if (!q.files.isEmpty() || !q.p("head_img").isEmpty()) u.put("avatar", q.files.isEmpty() ? q.p("head_img") : upload(q));
            String nick = pick(q.params, "username", "new_nickname");
            if (!nick.isEmpty()) u.put("username", nick);
            String phone = pick(q.params, "newphone", "mobile");
            if (!phone.isEmpty()) {
                Rec other = byMobile(phone);
                if (other != null && other != u) throw new Fail("该手机号已被使用");
                if (q.params.containsKey("newphone")) checkCode(phone, q.p("code"));
                u.put("mobile", phone);
            }
            q.msg = "修改成功";
            return rec("avatar", u.s("avatar"), "username", u.s("username"), "mobile", u.s("mobile"));
        }, "api/user/setUser", "login/changeNickname", "login/changeHeadIMG", "login/changeTel");
        r(S, true, (q, u) -> {
            int st = status(u, "identity");
            q.msg = st == 0 ? "未实名认证" : st == 1 ? "实名认证审核中" : "已实名认证";
            return rec("is_auth", "" + st);
        }, "api/userinfo/check_user_auth");
        r(S, true, (q, u) -> {
            need(q, "file");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(q.p("file"));
            } catch (IllegalArgumentException e) {
                throw new Fail("图片格式错误");
            }
            q.msg = "上传成功";
            return rec("url", saveUpload(q.p("type") + ".jpg", bytes));
        }, "api/drivers/authenticate");
        r(S, true, (q, u) -> {
            need(q, "id_card_font", "id_card_back", "username", "id_card");
            u.put("identity", new Rec(q.params).with("time", secs()));
            notify(u, "实名认证", "您的实名认证资料已提交，请等待审核。");
            q.msg = "提交成功，请等待审核";
            return null;
        }, "api/drivers/auth_identity");
        r(S, true, (q, u) -> {
            Rec id = u.containsKey("identity") ? (Rec) u.get("identity") : new Rec();
            return rec("username", id.s("username"), "id_card", id.s("id_card"), "id_card_img", id.s("id_card_font"),
                    "id_card_img2", id.s("id_card_back"), "mobile", u.s("mobile"));
        }, "api/userinfo/get_user_infos");
        r(S, true, (q, u) -> {
            need(q, "fa_id_card_font", "fa_id_card_back", "business_license", "fa_user_name", "fa_id_card", "department_name", "licence_nums");
            u.put("department", new Rec(q.params).with("time", secs()));
            notify(u, "企业认证", "您的企业认证资料已提交，请等待审核。");
            q.msg = "提交成功，请等待审核";
            return null;
        }, "api/drivers/auth_department");
        r(S, true, (q, u) -> {
            Rec info = u.containsKey("department") ? new Rec((Rec) u.get("department")) : new Rec();
            info.remove("token");
            return rec("status", status(u, "department"), "info", info);
        }, "api/userinfo/get_department", "api/drivers/index");
        r(Z, true, (q, u) -> {
            q.msg = "上传成功";
            return upload(q);
        }, "driverinfo/uploadFiles");
        r(Z, true, (q, u) -> {
            need(q, "url", "username", "idcard");
            add("certimage", u, rec("url", q.p("url"), "type", q.p("type")));
            q.msg = "验证通过";
            return null;
        }, "user/dangeyanzheng");
        r(Z, true, (q, u) -> {
            need(q, "user_name", "idcard", "enterprise_name", "idcard_img");
            u.put("enterprise", new Rec(q.params).with("time", secs()));
            notify(u, "1".equals(q.p("type")) ? "企业认证" : "物流公司认证", "您的认证资料已提交，请等待审核。");
            q.msg = "提交成功，请等待审核";
            return null;
        }, "user/enterprise_auths");
        r(S, false, (q, u) -> data.get("webUrls"), "server/index");
    }

    private void reference() {
        r(S, true, (q, u) -> filter(ref("banners"), b -> q.p("type").isEmpty() || b.s("type").equals(q.p("type"))), "api/index/bannerList");
        r(S, false, (q, u) -> filter(ref("banners"), b -> q.p("m_id").isEmpty() || b.s("type").equals(q.p("m_id"))), "banner/index");
        r(S, false, (q, u) -> ref("newsTypes"), "news/news_type");
        H news = (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec n : ref("news")) if (q.p("c_id").isEmpty() || n.s("c_id").equals(q.p("c_id"))) l.add(newsView(n));
            return page(q, l);
        };
        r(S, true, news, "api/index/Consultationlist");
        r(S, false, news, "news/newsLists", "banner/news");
        r(S, false, (q, u) -> {
            Rec n = find(ref("news"), "zid", q.p("zid"));
            if (n == null) throw new Fail("资讯不存在");
            boolean c = u != null && filter(mine("collect", u), x -> x.s("type").equals("19") && x.s("item_id").equals(n.s("zid"))).size() > 0;
            return newsView(n).with("is_collect", c ? "1" : "0");
        }, "api/index/ConsultationDea");
        r(S, false, (q, u) -> {
            String html = ((Rec) data.get("articles")).s(q.p("type"));
            if (html.isEmpty()) throw new Fail("暂无数据");
            return Collections.singletonList(rec("type", q.p("type"), "desc", html));
        }, "api/index/getZiXun");
        r(S, true, (q, u) -> {
            need(q, "item_id");
            String type = q.p("type").isEmpty() ? "30" : q.p("type");
            q.msg = "收藏成功";
            if (filter(mine("collect", u), c -> c.s("type").equals(type) && c.s("item_id").equals(q.p("item_id"))).isEmpty()) {
                add("collect", u, rec("type", type, "item_id", q.p("item_id")));
            }
            return null;
        }, "api/collect/add", "collect/add");
        r(S, true, (q, u) -> {
            String type = q.p("type").isEmpty() ? "30" : q.p("type");
            t("collect").removeAll(filter(mine("collect", u), c -> c.s("type").equals(type) && c.s("item_id").equals(q.p("item_id"))));
            q.msg = "已取消收藏";
            return null;
        }, "user/delCollect");
        r(S, true, (q, u) -> {
            String id = q.p("id");
            company(id);
            List<Rec> had = filter(mine("collect", u), c -> c.s("type").equals("30") && c.s("item_id").equals(id));
            if ("cancel".equals(q.p("operation"))) {
                t("collect").removeAll(had);
                q.msg = "已取消收藏";
            } else {
                if (had.isEmpty()) add("collect", u, rec("type", "30", "item_id", id));
                q.msg = "收藏成功";
            }
            return null;
        }, "Driverinfo/isCollect");
        r(Z, true, (q, u) -> {
            String type = q.p("type");
            return page(q, collected(u, "2".equals(type) ? "30" : "3".equals(type) ? "19" : "13"));
        }, "personal_cargo/collect");
        r(S, true, (q, u) -> page(q, mine("message", u)), "api/drivers/message_list");
        r(Z, true, (q, u) -> {
            t("message").removeAll(filter(mine("message", u), m -> m.s("id").equals(q.p("id"))));
            q.msg = "删除成功";
            return null;
        }, "api/personal_cargo/myNewsDel");
        r(Z, false, (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec x : ref("priceIndices")) l.add(rec("id", x.get("id"), "name", x.s("name")));
            return l;
        }, "finallyApi/zsAttribute");
        r(Z, false, (q, u) -> {
            Rec x = find(ref("priceIndices"), "id", q.p("p_id"));
            List<Rec> l = new ArrayList<>();
            if (x != null) for (Rec son : castRecs((List<?>) x.get("son"))) l.add(rec("id", son.get("id"), "name", son.s("name")));
            return l;
        }, "finallyApi/zsAttributeSon");
        r(Z, false, (q, u) -> {
            for (Rec x : ref("priceIndices")) {
                Rec son = find(castRecs((List<?>) x.get("son")), "id", q.p("id"));
                if (son != null) {
                    List<Rec> l = new ArrayList<>();
                    for (Rec p : castRecs((List<?>) son.get("list"))) l.add(new Rec(p).with("create_time", today()));
                    return l;
                }
            }
            throw new Fail("暂无数据");
        }, "finallyApi/zsList");
        r(S, true, (q, u) -> ref("regions"), "api/userinfo/android_get_city");
        r(S, true, (q, u) -> {
            if ("6".equals(q.p("type"))) return ref("carLengths");
            if ("7".equals(q.p("type"))) return ref("carTypes");
            throw new Fail("type错误");
        }, "api/source/get_source_config");
        r(S, false, (q, u) -> "1".equals(q.p("type")) ? ref("carLengths") : ref("carTypes"), "driverinfo/getCarTypes");
        r(S, true, (q, u) -> {
            List<Rec> cp = new ArrayList<>(), ys = new ArrayList<>();
            for (Object v : (List<?>) data.get("wagonTypes")) cp.add(rec("vals", v));
            for (Object v : (List<?>) data.get("transportModes")) ys.add(rec("vals", v));
            return rec("cp", cp, "ys", ys);
        }, "api/index/classapp");
        r(N, true, (q, u) -> filter(ref("evaluations"), e -> e.s("type").equals(q.p("type"))), "api/order/get_evaluate");
        r(Z, false, (q, u) -> page(q, filter(ref("dishonest"), d -> d.s("type").equals("2".equals(q.p("type")) ? "2" : "1")
                && (q.p("title").isEmpty() || (d.s("enterprise_name") + d.s("username")).contains(q.p("title"))))), "user/shixin");
        r(Z, false, (q, u) -> filter(ref("dishonest"), d -> d.s("type").equals("1")), "lose_credit/enterpriseList");
        r(Z, false, (q, u) -> {
            List<Rec> l = page(q, filter(ref("dishonest"), d -> d.s("type").equals("2")));
            return top("data", l, "dtata", l);
        }, "lose_credit/driverList");
        r(S, true, (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec b : ref("banks")) l.add(new Rec(b).with("cid", b.get("id"), "checked", false));
            return l;
        }, "api/Bankcard/selbancard");
    }

    private void vehicles() {
        r(S, true, (q, u) -> drivers(q, ref("drivers"), u), "api/drivers/nearby_drivers");
        r(S, true, (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec s : mine("scar", u)) l.add(driver(s.s("car_id")));
            return drivers(q, l, u);
        }, "api/drivers/own_scar");
        r(Z, true, (q, u) -> drivers(q, ref("drivers"), u), "driverinfo/carsSourceLists");
        r(S, true, (q, u) -> {
            Rec d = driverView(driver(q.p("car_id")), u);
            List<Rec> orders = filter(t("order"), o -> o.s("car_id").equals(d.s("id")));
            List<Rec> info = new ArrayList<>();
            for (Rec o : orders) info.add(srcApi(sourceOf(o)).with("create_time", o.s("create_time")));
            return d.with("order_nums", orders.size(), "order_info", info);
        }, "api/drivers/driver_detail");
        r(Z, true, (q, u) -> {
            Rec d = driverView(driver(q.p("id")), u);
            List<Rec> info = new ArrayList<>();
            for (Rec o : filter(t("order"), o -> o.s("car_id").equals(d.s("id")))) info.add(srcGoods(sourceOf(o)));
            return rec("driver_info", d, "order_info", info);
        }, "Driverinfo/carsSourceDetail");
        H setScar = (q, u) -> {
            String id = pick(q.params, "car_id", "id");
            driver(id);
            boolean addIt = q.path.toLowerCase().endsWith("set_scar") || "add".equals(q.p("operation"));
            List<Rec> had = filter(mine("scar", u), s -> s.s("car_id").equals(id));
            t("scar").removeAll(had);
            if (addIt) add("scar", u, rec("car_id", id));
            q.msg = addIt ? "已添加熟车" : "已取消熟车";
            return null;
        };
        r(S, true, setScar, "api/drivers/set_scar", "api/drivers/del_scar", "driverinfo/isFamiliarCars");
        r(Z, true, (q, u) -> {
            String loc = q.p("location").replace("省-市-区", "");
            double[] me = empty(q.p("latitude")) ? null : new double[]{dec(q.p("latitude")).doubleValue(), dec(q.p("longitude")).doubleValue()};
            List<Rec> l = new ArrayList<>();
            for (Rec c : ref("companies")) {
                if (!loc.isEmpty() && !c.s("location").equals(loc)) continue;
                double[] at = {dec(c.s("lat")).doubleValue(), dec(c.s("lng")).doubleValue()};
                l.add(new Rec(c).with("distance", me == null ? "" : String.format("%.1f", km(me, at))));
            }
            if (me != null) l.sort((a, b) -> dec(a.s("distance")).compareTo(dec(b.s("distance"))));
            return page(q, l);
        }, "driverinfo/logisticsSourceLists");
        r(Z, false, (q, u) -> company(q.p("id")), "Driverinfo/departmentDetail");
    }

    private void sources() {
        r(S, true, (q, u) -> {
            newSource(q, u);
            q.msg = "发布成功";
            return null;
        }, "release/releaseLogistics");
        r(S, true, (q, u) -> {
            int status = "2".equals(q.p("type")) ? 2 : 1;
            String ymd = q.p("ymd");
            List<Rec> l = new ArrayList<>();
            for (Rec s : mine("source", u)) {
                if (s.i("status") != status || !regionMatch(q.p("start_city_id"), s.s("start_city_id")) || !regionMatch(q.p("end_city_id"), s.s("end_city_id"))) continue;
                if (!ymd.isEmpty() && !ymd.replaceAll("[年月]", "-").replace("日", "").equals(s.s("create_time").substring(0, 10))) continue;
                l.add(srcApi(s));
            }
            return page(q, l);
        }, "api/source/own_source_list");
        r(S, true, (q, u) -> {
            mySource(u, q.p("id")).put("status", 2); // cancelled: it moves to the history / closed lists
            q.msg = "已取消发货";
            return null;
        }, "api/source/del_release_source");
        r(S, true, (q, u) -> {
            // "再发一单": hands back the source's data, which the publish form (event 50) fills in;
            // publishing it is the form's own request.
            Rec s = mySource(u, q.p("id"));
            q.msg = "请确认货源信息后发布";
            return srcApi(s).with("create_time", s.get("created"));
        }, "api/source/release_source_again");
        r(S, true, (q, u) -> {
            mySource(u, q.p("id")).put("is_usual", 1);
            q.msg = "已设为常发货源";
            return null;
        }, "api/source/set_usual_source");
        r(S, true, (q, u) -> {
            mySource(u, q.p("id")).put("is_usual", 0);
            q.msg = "删除成功";
            return null;
        }, "api/source/del_usual_source");
        H usual = (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec s : mine("source", u)) if (s.i("is_usual") == 1 && s.i("status") > 0) l.add(srcApi(s));
            return page(q, l);
        };
        r(S, true, usual, "api/source/get_usual_source", "user/mychangfa");
        r(Z, true, (q, u) -> rec("data", usual.run(q, u)), "user/changyonglist");
        r(N, true, (q, u) -> {
            Rec s = mySource(u, q.p("id"));
            return srcApi(s).with("car_length", listOf(s.s("car_length")), "car_model", listOf(s.s("car_model")));
        }, "api/source/source_detail");
        r(N, true, (q, u) -> {
            Rec s = mySource(u, pick(q.params, "sid", "order_id"));
            List<Rec> l = new ArrayList<>();
            for (Rec k : filter(t("link"), k -> k.s("sid").equals(s.s("id")))) l.add(driverView(driver(k.s("car_id")), u));
            return l;
        }, "api/source/get_link", "logisticSource/getWayCarList");
        r(S, true, (q, u) -> {
            Rec s = mySource(u, q.p("sid")), d = driver(q.p("car_id"));
            if (filter(t("link"), k -> k.s("sid").equals(s.s("id")) && k.s("car_id").equals(d.s("id"))).isEmpty()) {
                add("link", u, rec("sid", s.get("id"), "car_id", d.get("id")));
            }
            if (s.i("status") == 1 && find(t("order"), "sid", s.s("id")) == null) {
                int id = nextId;
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
                add("order", u, rec("sid", s.get("id"), "car_id", d.get("id"), "state", 1, "status", 5, "update_time", now(),
                        "logistics_no", "WL" + day + id, "order_no", "DD" + day + id));
                notify(u, "司机已接单", d.s("username") + "(" + d.s("plate") + ")已承运您的货源：" + s.s("source_type"));
            }
            q.msg = "已联系司机";
            return null;
        }, "api/source/add_link");
        r(S, true, (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec a : mine("usual_address", u)) l.add(new Rec(a));
            return l;
        }, "api/source/get_usual_address");
        r(S, true, (q, u) -> {
            need(q, "address_detail");
            if (q.p("region_list").isEmpty()) throw new Fail("所在地区不能为空");
            Rec a = q.p("id").isEmpty() ? add("usual_address", u, new Rec()) : mineOne("usual_address", u, "id", q.p("id"), "地址");
            a.with("address_detail", q.p("address_detail"), "city_list", q.p("city_list").isEmpty() ? regionNames(q.p("region_list")) : q.p("city_list"));
            a.put("region_list", q.p("region_list"));
            q.msg = "保存成功";
            return null;
        }, "api/source/set_usual_address");
        r(S, true, (q, u) -> {
            t("usual_address").remove(mineOne("usual_address", u, "id", q.p("id"), "地址"));
            q.msg = "删除成功";
            return null;
        }, "api/source/del_usual_address");
        r(N, true, (q, u) -> {
            need(q, "linkname", "phone", "address");
            add("area", u, rec("linkname", q.p("linkname"), "phone", q.p("phone"), "provice", q.p("provice"), "city", q.p("city"),
                    "area", q.p("area"), "addr_detail", q.p("address")));
            q.msg = "添加成功";
            return null;
        }, "api/user/myareaAdd");
        r(S, true, (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec a : mine("area", u)) {
                l.add(new Rec(a).with("aid", a.get("id"), "address", a.s("provice") + a.s("city") + a.s("area") + a.s("addr_detail")));
            }
            return l;
        }, "api/user/getMyArea");
        r(S, true, (q, u) -> {
            Rec s = mySource(u, q.p("order_id"));
            List<Rec> list = new ArrayList<>();
            for (Rec o : filter(t("order"), o -> o.s("sid").equals(s.s("id")))) {
                list.add(rec("order_num", o.s("order_no"), "l_id", s.get("id"), "order_id", o.get("id"), "load", s.s("load"),
                        "fare", s.s("fare"), "create_time", o.s("create_time"), "own_pay_time", o.s("update_time"), "status", o.i("status")));
            }
            return top("sourceInfo", srcGoods(s), "list", list);
        }, "user/cangfadea");
        r(Z, true, (q, u) -> {
            Rec s = mySource(u, q.p("id"));
            if (s.i("status") != 1) throw new Fail("该货源已关闭");
            s.put("status", 2);
            q.msg = "已取消发货";
            return null;
        }, "user/qxorder");
        r(Z, true, (q, u) -> {
            int status = "2".equals(q.p("type")) ? 2 : 1;
            List<Rec> l = new ArrayList<>();
            for (Rec s : mine("source", u)) {
                if (s.i("status") == status) l.add(srcGoods(s).with("end_address", s.s("to_region"), "start_address", s.s("from_region"), "status", "" + status));
            }
            return page(q, l);
        }, "Logistics_source/mySource");
        r(Z, true, (q, u) -> {
            Rec s = mySource(u, q.p("l_id"));
            long at = s.i("created");
            try {
                at = new SimpleDateFormat("yyyy-MM-dd").parse(s.s("loading_data")).getTime() / 1000;
            } catch (Exception ignored) {
                // not a date: the publishing time stands in
            }
            return srcGoods(s).with("start_time", "" + at);
        }, "logistics_source/info", "api/logistics_source/info");
        r(Z, true, (q, u) -> {
            Rec s = mySource(u, q.p("l_id"));
            boolean start = !"posting".equals(q.p("type"));
            return start ? rec("name", s.s("post_name"), "phone", s.s("post_phone"), "address", s.s("from_region"), "addinfo", s.s("from_detail"))
                    : rec("name", s.s("get_name"), "phone", s.s("get_phone"), "address", s.s("to_region"), "addinfo", s.s("to_detail"));
        }, "logistics_source/addressinfo");
    }

    private static List<String> listOf(String csv) {
        List<String> l = new ArrayList<>();
        for (String x : csv.split("[,/]")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    private void ordersAndInquiries() {
        r(S, true, (q, u) -> {
            int state = Math.max(1, toInt(q.p("type"), 1));
            List<Rec> l = new ArrayList<>();
            for (Rec o : mine("order", u)) {
                if (o.i("state") != state) continue;
                Rec li = logisticsInfo(o);
                l.add(srcApi(sourceOf(o)).with("order_id", o.get("id"), "logistics_no", o.s("logistics_no"), "order_no", o.s("order_no"),
                        "order_detail", Collections.singletonList(li)));
            }
            return page(q, l);
        }, "api/order/own_order_list");
        r(S, true, (q, u) -> {
            Rec o = order(u, "logistics_no", q.p("logistics_no"));
            List<Rec> w = way(o);
            Rec d = find(ref("drivers"), "id", o.s("car_id"));
            Rec at = w.isEmpty() ? rec("lat", d.s("lat"), "lon", d.s("lng")) : w.get(w.size() - 1);
            return top("data", rec("logistics_info", logisticsInfo(o), "source_info", srcApi(sourceOf(o))), "location", at);
        }, "api/order/order_detail");
        r(S, true, (q, u) -> rec("way", way(order(u, "logistics_no", q.p("logistics_no")))), "api/order/get_driver_way");
        r(S, true, (q, u) -> {
            Rec o = order(u, "order_no", q.p("order_no"));
            need(q, "content");
            if (o.i("state") != 1) throw new Fail("该运单不在运输中");
            o.with("state", 3, "status", 9, "breach", q.p("content"), "update_time", now());
            Rec s = sourceOf(o);
            if (s.i("status") == 1) s.put("status", 2);
            notify(u, "违约申请", "运单" + o.s("logistics_no") + "的违约申请已受理。");
            q.msg = "违约申请已提交";
            return null;
        }, "api/order/ebay");
        r(S, true, (q, u) -> {
            Rec o = order(u, "order_no", q.p("order_no"));
            if (o.i("state") != 1) throw new Fail("该运单不在运输中");
            finishOrder(o, 7);
            q.msg = "确认收货成功";
            return null;
        }, "api/order/settle_accounts");
        r(S, true, (q, u) -> {
            Rec o = order(u, "id", q.p("order_id"));
            if ("2".equals(q.p("type"))) {
                if (o.i("status") != 7) throw new Fail("该运单不能结算");
                o.with("status", 8, "update_time", now());
                q.msg = "结算成功";
            } else {
                if (o.i("state") != 1) throw new Fail("该运单不在运输中");
                finishOrder(o, 7);
                q.msg = "确认收货成功";
            }
            return null;
        }, "logistics_source/orderOverOne");
        r(Z, true, (q, u) -> {
            int type = toInt(q.p("type"), 0);
            List<Rec> l = new ArrayList<>();
            for (Rec o : mine("order", u)) {
                int st = o.i("status");
                if (type == 0 || (type == 1 && st < 2) || (type == 2 && (st == 5 || st == 7)) || (type == 3 && st == 8)) l.add(waybill(o));
            }
            return page(q, l);
        }, "logisticsSource/getWaybillOwn");
        r(S, true, (q, u) -> {
            Rec o = order(u, "order_no", q.p("order_no"));
            if (o.i("state") != 2) throw new Fail("运单完成后才能评价");
            if (o.containsKey("evaluation")) throw new Fail("该运单已评价");
            need(q, "eva_list");
            if (dec(q.p("nums")).signum() <= 0) throw new Fail("评分必须大于0");
            o.put("evaluation", rec("eva_list", q.p("eva_list"), "nums", q.p("nums")));
            q.msg = "评价成功";
            return null;
        }, "api/order/to_evaluate");
        r(Z, true, (q, u) -> {
            Rec pay = new Rec();
            List<Rec> l = new ArrayList<>();
            for (Rec p : ref("payTypes")) l.add(new Rec(p).with("card_id", 0, "isSelect", l.isEmpty()));
            for (Rec c : mine("card", u)) l.add(rec("pay_id", 4, "card_id", c.get("id"), "name", c.s("card_name"), "isSelect", false, "pic_url", c.s("logos")));
            return pay.with("pay_type", l);
        }, "api/LogisticsSource/getYaPayType", "LogisticsSource/getYaPayType");
        r(S, true, (q, u) -> page(q, filter(ref("railFreight"), x -> x.s("title").contains(q.p("title")) && near(x.s("zadd"), q.p("zadd"))
                && near(x.s("xadd"), q.p("xadd")) && x.s("t_type").contains(q.p("t_type")) && x.s("car_type").contains(q.p("car_type")))),
                "api/Bankcard/tieyunlist");
        r(S, true, (q, u) -> {
            need(q, "staraddr", "endaddr", "linkname", "linkphone", "title", "zaiz", "dates");
            add("inquiry", u, new Rec(q.params).with("time", secs()));
            notify(u, "询价已提交", "您的询价(" + q.p("title") + ")已提交，平台将尽快报价。");
            q.msg = "询价提交成功";
            return null;
        }, "api/Bankcard/zixun");
        r(S, true, (q, u) -> {
            String type = q.p("type");
            List<Rec> l = new ArrayList<>();
            for (Rec i : mine("inquiry", u)) {
                Rec v = inquiryView(i);
                if (type.isEmpty() || "0".equals(type) || v.s("flag").equals("1".equals(type) ? "0" : "1")) l.add(v);
            }
            return page(q, l);
        }, "api/Bankcard/myzixun");
        r(S, true, (q, u) -> inquiryView(mineOne("inquiry", u, "id", q.p("tid"), "询价")), "api/Bankcard/xunjiadea");
    }

    private void wallet() {
        r(S, true, (q, u) -> rec("money", u.s("money"), "frozen_money", money(frozen(u))), "banks/balance_money");
        r(S, true, (q, u) -> {
            need(q, "relname", "id_card", "card_num", "phone");
            Rec bank = find(ref("banks"), "id", q.p("cid"));
            if (bank == null) throw new Fail("请选择银行");
            if (!q.p("card_num").matches("\\d{12,19}")) throw new Fail("卡号格式错误");
            if (find(mine("card", u), "card_num", q.p("card_num")) != null) throw new Fail("该卡已绑定");
            checkCode(q.p("phone"), q.p("yzm"));
            add("card", u, rec("bank_id", bank.get("id"), "card_name", bank.s("name"), "card_num", q.p("card_num"), "logos", bank.s("logos"),
                    "pics", bank.s("logos"), "relname", q.p("relname"), "phone", q.p("phone")));
            q.msg = "添加成功";
            return null;
        }, "api/Bankcard/addCard");
        r(S, true, (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : mine("card", u)) l.add(new Rec(c).with("cid", c.get("id")));
            return l;
        }, "api/Bankcard/myCardList");
        r(S, true, (q, u) -> {
            Rec c = mineOne("card", u, "id", q.p("cid"), "银行卡");
            if (!u.s("tradepassword").equals(q.p("tradepassword"))) throw new Fail("支付密码错误");
            t("card").remove(c);
            q.msg = "删除成功";
            return null;
        }, "api/bankcard/myCardDel");
        r(S, true, (q, u) -> {
            Rec c = mineOne("card", u, "id", q.p("cid"), "银行卡");
            BigDecimal m = dec(q.p("money"));
            if (m.signum() <= 0) throw new Fail("提现金额不正确");
            if (m.compareTo(dec(u.s("money"))) > 0) throw new Fail("余额不足");
            payLog(u, "提现到" + c.s("card_name"), m.negate());
            add("withdraw", u, rec("money", money(m), "cid", c.get("id"), "time", secs()));
            notify(u, "提现申请", "提现" + money(m) + "元到" + c.s("card_name") + "的申请已提交。");
            q.msg = "提现申请已提交";
            return null;
        }, "api/Bankcard/tixian_apply");
        r(S, true, (q, u) -> page(q, mine("history", u)), "api/User/myhistory");
        r(S, true, (q, u) -> {
            if (signedToday(u)) throw new Fail("今日已签到");
            int n = toInt(data.get("signScore"), 10);
            add("sign", u, rec("day", today()));
            scoreLog(u, "每日签到", n);
            q.msg = "签到成功，获得" + n + "积分";
            return null;
        }, "api/user/userSign", "personal_cargo/user_signin");
        r(S, true, (q, u) -> {
            Calendar c = Calendar.getInstance();
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            List<Rec> week = new ArrayList<>();
            String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
            for (String name : names) {
                String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                week.add(rec("day", name, "date", day, "is_get", find(mine("sign", u), "day", day) != null ? 1 : 0, "score", data.get("signScore")));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return week;
        }, "api/user/qiandaoliebiao");
        r(S, true, (q, u) -> top("score", "" + u.i("score"), "data", page(q, mine("integral", u))), "api/Integral/integrallist");
    }

    private void mall() {
        r(S, true, (q, u) -> ref("mallClasses"), "api/Integral/classList");
        r(S, true, (q, u) -> filter(ref("products"), p -> p.s("pid").equals(q.p("pid"))), "api/Integral/getPorList");
        r(S, true, (q, u) -> product(q.p("pro_id")), "api/Integral/proDea");
        r(Z, true, (q, u) -> ref("products"), "integralindex");
        r(Z, true, (q, u) -> {
            Rec p = product(q.p("goods_id"));
            int num = Math.max(1, toInt(q.p("num"), 1));
            String type = "1".equals(q.p("exchange_type")) ? "1" : "0";
            Rec had = find(filter(mine("cart", u), c -> c.s("exchange_type").equals(type)), "goods_id", p.s("pro_id"));
            if (had != null) had.put("num", had.i("num") + num);
            else add("cart", u, rec("goods_id", p.get("pro_id"), "num", num, "exchange_type", type));
            q.msg = "已加入购物车";
            return null;
        }, "addShoppingCart");
        r(Z, true, (q, u) -> {
            Rec c = mineOne("cart", u, "id", q.p("id"), "购物车商品");
            int num = toInt(q.p("num"), 0);
            if (num < 1) throw new Fail("数量不能小于1");
            c.put("num", num);
            q.msg = "修改成功";
            return null;
        }, "modifyShoppingCart");
        r(Z, true, (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : mine("cart", u)) {
                Rec p = product(c.s("goods_id"));
                l.add(new Rec(c).with("title", p.s("title"), "icon", p.s("icon"), "introduction", p.s("introduction"),
                        "points", p.get("price"), "price", p.s("cash"), "checked", false));
            }
            return rec("list", l);
        }, "getshoppingcartlist");
        r(S, true, (q, u) -> {
            Rec p = product(q.p("pro_id")), a = mineOne("area", u, "id", q.p("aid"), "收货地址");
            int num = Math.max(1, toInt(q.p("num"), 1)), points = p.i("price") * num;
            BigDecimal cash = "1".equals(q.p("exchange_type")) ? dec(p.s("cash")).multiply(new BigDecimal(num)) : BigDecimal.ZERO;
            if (points > u.i("score")) throw new Fail("积分不足");
            if (cash.compareTo(dec(u.s("money"))) > 0) throw new Fail("余额不足");
            scoreLog(u, "兑换" + p.s("title"), -points);
            if (cash.signum() > 0) payLog(u, "兑换" + p.s("title"), cash.negate());
            String sn = "JF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId;
            add("mallorder", u, rec("order_sn", sn, "pro_id", p.get("pro_id"), "pro_name", p.s("title"), "path", p.s("icon"),
                    "acount", points, "num", num, "total_price", money(cash), "pay_time", now(), "time", secs(), "received", 0,
                    "address", rec("user_name", a.s("linkname"), "mobile", a.s("phone"), "address", a.s("provice") + a.s("city") + a.s("area"),
                            "addr_detail", a.s("addr_detail"))));
            q.msg = "兑换成功";
            return rec("order_sn", sn);
        }, "api/Integral/exchange");
        r(S, true, (q, u) -> {
            String flag = q.p("flag");
            List<Rec> l = new ArrayList<>();
            for (Rec o : mine("mallorder", u)) {
                Rec v = mallOrderView(o);
                if (flag.isEmpty() || "0".equals(flag) || ("1".equals(flag) ? v.i("flag") >= 1 : v.i("flag") == 0)) l.add(v);
            }
            return page(q, l);
        }, "api/Integral/myOrder");
        r(Z, true, (q, u) -> {
            Rec o = mineOne("mallorder", u, "order_sn", q.p("order_sn"), "订单");
            Rec goods = rec("icon", o.s("path"), "title", o.s("pro_name"), "total_price", o.s("total_price"), "num", o.i("num"), "acount", o.i("acount"));
            return new Rec(mallOrderView(o)).with("goods_info", Collections.singletonList(goods));
        }, "integralMall/orderDetail");
        r(Z, true, (q, u) -> {
            Rec o = mineOne("mallorder", u, "id", q.p("order_id"), "订单");
            if (mallOrderView(o).i("flag") != 1) throw new Fail("订单尚未发货");
            o.put("received", 1);
            q.msg = "已确认收货";
            return null;
        }, "logistics/orderOverOne");
    }

    private void board() {
        r(S, false, (q, u) -> rec("lists", listings(q, u, "purchase")), "shop_cargo/purchaseList");
        r(S, false, (q, u) -> rec("lists", listings(q, u, "supply")), "shop_cargo/supplyList");
        r(S, false, (q, u) -> {
            Rec l = find(t("listing"), "id", q.p("id"));
            if (l == null) throw new Fail("信息不存在");
            l.put("visit_num", l.i("visit_num") + 1);
            return listingView(l, u);
        }, "shop_cargo/purchaseDetail");
        r(S, true, (q, u) -> {
            int type = toInt(q.p("type"), 1);
            List<Rec> l = new ArrayList<>();
            for (Rec x : mine("listing", u)) if (x.s("kind").equals("purchase") && (type <= 1 || x.i("status") == type - 1)) l.add(listingView(x, u));
            return page(q, l);
        }, "shop_cargo/personPurchaseList");
        r(S, true, (q, u) -> {
            List<Rec> l = new ArrayList<>();
            for (Rec x : mine("listing", u)) if (x.s("kind").equals("supply")) l.add(listingView(x, u));
            return rec("info", rec("nickname", u.s("username").isEmpty() ? u.s("mobile") : u.s("username"), "mobile", u.s("mobile"), "avatar", u.s("avatar")),
                    "supplyLists", l);
        }, "shop_cargo/personHomepage");
        r(S, true, (q, u) -> {
            Rec l = find(t("listing"), "id", q.p("id"));
            if (l == null) throw new Fail("信息不存在");
            need(q, "supply_price", "supply_name");
            add("quote", u, rec("lid", l.get("id"), "supply_price", q.p("supply_price"), "supply_name", q.p("supply_name")));
            q.msg = "发布成功";
            return null;
        }, "release/releaseQuotePrice");
    }

    // ---------------------------------------------------------------- web pages and files

    private Reply page(Req q) {
        String p = q.path, lower = p.toLowerCase();
        if (lower.startsWith("img/") || lower.startsWith("uploads/")) {
            byte[] b = uploads.get(p.substring(p.indexOf('/') + 1));
            return new Reply(200, b == null ? "image/png" : "image/jpeg", b == null ? PNG : b);
        }
        Rec pages = (Rec) data.get("pages");
        for (String k : pages.keySet()) if (k.equalsIgnoreCase(p)) return html(pages.s(k));
        if (lower.equals("html/news.html")) {
            Rec n = find(ref("news"), "zid", q.p("zid"));
            return n == null ? notFound() : html("<h3>" + n.s("title") + "</h3>" + n.s("content"));
        }
        if (lower.equals("webview/supply")) {
            StringBuilder sb = new StringBuilder("<h3>供应信息</h3>");
            for (Rec x : filter(t("listing"), x -> x.s("kind").equals("supply") && x.i("status") == 1)) {
                sb.append("<p>").append(x.s("type_name")).append(" ").append(String.join(" ", castStrings(x.get("attribute"))))
                        .append(" ").append(x.s("address_ship")).append(" ").append(x.s("mobile")).append("</p>");
            }
            return html(sb.toString());
        }
        if (lower.equals("html/supplydemand/releasesupply.html")) {
            Rec u = user(q);
            if (u == null) u = users.get(toInt(q.p("uid"), -1));
            if ("POST".equals(q.method)) {
                if (u == null) return html("<p>请先登录</p>");
                if (empty(q.params.get("type_name")) || empty(q.params.get("address_ship"))) return html("<p>请填写完整的信息</p>");
                add("listing", u, rec("kind", "supply".equals(q.p("kind")) ? "supply" : "purchase", "type_name", q.p("type_name"),
                        "address_ship", q.p("address_ship"), "attribute", Arrays.asList(q.p("name"), q.p("material"), q.p("spec"), q.p("count")),
                        "desc", q.p("desc"), "nickname", u.s("username").isEmpty() ? u.s("mobile") : u.s("username"), "mobile", u.s("mobile"),
                        "release_time", today(), "visit_num", 0, "status", 1));
                return html("<p>发布成功</p>");
            }
            String uid = u == null ? "" : u.s("uid");
            return html("<form method='post' action='releaseSupply.html?uid=" + uid + "'>"
                    + "<select name='kind'><option value='purchase'>求购</option><option value='supply'>供应</option></select>"
                    + "<input name='type_name' placeholder='品类'><input name='name' placeholder='品名'><input name='material' placeholder='材质'>"
                    + "<input name='spec' placeholder='规格'><input name='count' placeholder='数量'><input name='address_ship' placeholder='所在地'>"
                    + "<textarea name='desc'></textarea><button type='submit'>发布</button></form>");
        }
        return notFound();
    }

    @SuppressWarnings("unchecked")
    private static List<String> castStrings(Object o) {
        List<String> l = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<Object>) o) l.add(String.valueOf(x));
        return l;
    }

    private static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width'></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "application/json; charset=utf-8", "{\"code\":\"404\",\"msg\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
    }
}
