/*
 * Stands in for the shop's own server (every v4/... call of the app's api.APIService), for the
 * WeChat open platform's OAuth code exchange (sns/oauth2/access_token) and for WeChat pay's payment
 * notice to the shop (POST /pay/notify, form field prepayid). A small in-memory shop seeded from
 * /shopserver/shop.json (stubs/shopserver/shop.json), served with the JDK's HTTP server on
 * 127.0.0.1; it also serves the home HTML pages (/html/<file>), solid-colour images (/img/<n>.png) and a
 * small file standing for the app's package at the update link (update_url).
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {

    /** Handles one call: from its form fields to the JSON answer. */
    interface Route {
        Object run(Map<String, String> p) throws Exception;
    }

    /** A refusal: answered as status 0 with this message. */
    static class Refuse extends RuntimeException {
        Refuse(String message) {
            super(message);
        }
    }

    /** Paths whose screens handle status 2 (token unknown); other token calls get status 0. */
    private static final Set<String> EXPIRED_AS_2 = new HashSet<>(Arrays.asList("v4/user/index",
            "v4/favorite/getfavoritelist", "v4/favorite/getfavoritegoods", "v4/favorite/removefavoritegoods",
            "v4/cart/addgoodstocart", "v4/cart/getcartcount", "v4/cart/getcartlist", "v4/cart/updatecartnum",
            "v4/cart/delcart", "v4/coupon/couponlist", "v4/coupon/mycouponcount"));
    private static final String[] FLAGS = {"isnew", "ishot", "isrecommand", "isdiscount", "istime"};

    private static ShopServer running;

    private final HttpServer http;
    private final String base;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> needToken = new HashSet<>();
    private final JSONObject seed;
    private final JSONObject shopper;
    private final Map<String, JSONObject> goods = new LinkedHashMap<>();
    private final Map<String, JSONObject> coupons = new LinkedHashMap<>();
    private final Set<String> sessions = new HashSet<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    /** prepayid -> "order:<id>" or "coupon:<template id>". */
    private final Map<String, String> prepays = new HashMap<>();
    private final Map<Integer, byte[]> pngs = new HashMap<>();
    /** path -> message of a refusal set by {@link #refuse}. */
    private final Map<String, String> refusals = new HashMap<>();
    private int seq = 2000;

    /** Starts the server once on 127.0.0.1:port; later calls return the running one. */
    public static synchronized ShopServer start(int port) {
        if (running == null) {
            try {
                running = new ShopServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("shop server cannot start on port " + port, e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("shop server on " + s.baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    /**
     * Sets the app version record's version_number (the update prompt shows when it is above the app's versionCode)
     * and its show_v_number ("2.0" for 2) in step.
     */
    public synchronized void setAppVersion(int versionNumber) {
        seed.getJSONObject("app").put("version_number", String.valueOf(versionNumber));
        seed.getJSONObject("app").put("show_v_number", versionNumber + ".0");
    }

    /** Replaces the start-page images (none: the splash goes straight to the main screen). */
    public synchronized void setStartImages(String... urls) {
        seed.getJSONObject("startpage").put("new_thumb", Arrays.asList(urls));
    }

    /** Adds a copy of the coupon template with id like, under a new id first in the coupon centre; returns the id. */
    public synchronized String addCoupon(String like) {
        JSONObject t = new JSONObject(true);
        t.putAll(coupons.get(like));
        t.put("id", nextId());
        Map<String, JSONObject> rest = new LinkedHashMap<>(coupons);
        coupons.clear();
        coupons.put(t.getString("id"), t);
        coupons.putAll(rest);
        return t.getString("id");
    }

    /** Lists a home page file at a version (null: unlisted); with null html its download gets a 404. */
    public synchronized void setPage(String filename, String version, String html) {
        JSONObject pg = page(filename);
        if (pg == null) {
            seed.getJSONArray("pages").add(pg = obj("filename", filename));
        }
        if (version == null) {
            seed.getJSONArray("pages").remove(pg);
        }
        pg.put("version", version);
        pg.put("html", html);
    }

    /** Makes a path answer status 0 with this message (null: answer as usual again). */
    public synchronized void refuse(String path, String message) {
        if (message == null) {
            refusals.remove(path.toLowerCase(Locale.ROOT));
        } else {
            refusals.put(path.toLowerCase(Locale.ROOT), message);
        }
    }

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text;
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/shop.json")) {
            text = new String(in.readAllBytes(), UTF_8);
        }
        final long now = now();
        Matcher m = Pattern.compile("\"@(-?\\d+)d\"").matcher(text.replace("{base}", base));
        seed = JSON.parseObject(m.replaceAll(r -> "\"" + (now + Long.parseLong(r.group(1)) * 86400) + "\""));
        shopper = seed.getJSONObject("shopper");
        Map<String, String> parent = new HashMap<>();
        for (JSONObject c : objs(seed.getJSONArray("categories"))) {
            for (JSONObject k : objs(c.getJSONArray("cate_child"))) {
                parent.put(k.getString("id"), c.getString("id"));
            }
        }
        for (JSONObject g : objs(seed.getJSONArray("goods"))) {
            String id = g.getString("id");
            String img = base + "/img/" + id + ".png";
            g.put("pcate", parent.get(g.getString("ccate")));
            g.putIfAbsent("thumb", img);
            g.putIfAbsent("thumb_url", arr(img, base + "/img/" + (50 + Integer.parseInt(id)) + ".png"));
            g.putIfAbsent("content", "<h3>" + g.getString("title") + "</h3><p>" + g.getString("goods_description")
                    + "</p><img src=\"" + img + "\" width=\"100%\"/>");
            g.putIfAbsent("comments", new JSONArray());
            g.putIfAbsent("flags", new JSONArray());
            goods.put(id, g);
        }
        for (JSONObject c : objs(seed.getJSONArray("coupons"))) {
            coupons.put(c.getString("id"), c);
        }
        for (JSONObject o : list("orders")) {
            List<Object[]> lines = new ArrayList<>();
            for (JSONObject l : objs(o.getJSONArray("goods"))) {
                lines.add(new Object[]{goods.get(l.getString("goodsid")), l.getIntValue("total")});
            }
            putOrder(o, lines, quote(lines, null), address(o.getString("addressid")));
            o.putIfAbsent("iscomment", "0");
        }
        for (JSONObject r : list("refunds")) {
            JSONObject o = findOrder(r.getString("orderid"));
            o.put("refundid", r.getString("id"));
            o.put("refund_status", "1".equals(r.getString("prevstatus")) ? 3 : 4);
        }
        routes();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").toLowerCase(Locale.ROOT);
            byte[] body = ex.getRequestBody().readAllBytes();
            Matcher img = Pattern.compile("img/(\\d{1,6})\\.png").matcher(path);
            if (img.matches()) {
                send(ex, 200, "image/png", png(Integer.parseInt(img.group(1))));
                return;
            }
            if ((base + "/" + path).equalsIgnoreCase(appUpdateUrl())) {
                // Stands for the app's package behind the update link.
                send(ex, 200, "application/vnd.android.package-archive", "dfdajkang package\n".getBytes(UTF_8));
                return;
            }
            if (path.startsWith("html/")) {
                String html;
                synchronized (this) {
                    JSONObject page = page(path.substring(5));
                    html = page == null ? null : page.getString("html");
                }
                if (html == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, UTF_8), p);
            }
            Route h = routes.get(path);
            Object out;
            int code = 200;
            if (h == null) {
                code = 404;
                out = res(0, "接口不存在", null);
            } else {
                synchronized (this) {
                    if (refusals.containsKey(path)) {
                        out = res(0, refusals.get(path), null);
                    } else if (needToken.contains(path) && !sessions.contains(p.get("token"))) {
                        out = res(EXPIRED_AS_2.contains(path) ? 2 : 0, "登录已过期，请重新登录", null);
                    } else {
                        try {
                            out = h.run(p);
                        } catch (Refuse r) {
                            out = res(0, r.getMessage(), null);
                        }
                    }
                }
            }
            send(ex, code, "application/json; charset=utf-8",
                    JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8",
                    JSON.toJSONString(res(0, "服务器错误: " + e, null)).getBytes(UTF_8));
        }
    }

    private synchronized String appUpdateUrl() {
        return seed.getJSONObject("app").getString("update_url");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    URLDecoder.decode(i < 0 ? "" : kv.substring(i + 1), UTF_8));
        }
    }

    private synchronized byte[] png(int n) throws IOException {
        byte[] b = pngs.get(n);
        if (b == null) {
            BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int[] px = new int[64 * 64];
            Arrays.fill(px, Color.HSBtoRGB((n * 0.137f) % 1f, 0.45f, 0.9f));
            im.setRGB(0, 0, 64, 64, px, 0, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            pngs.put(n, b = out.toByteArray());
        }
        return b;
    }

    private void on(String path, boolean token, Route h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
        if (token) {
            needToken.add(path.toLowerCase(Locale.ROOT));
        }
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONArray arr(Object... xs) {
        return new JSONArray(new ArrayList<>(Arrays.asList(xs)));
    }

    static JSONObject pick(JSONObject s, String keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys.split(" ")) {
            if (s.containsKey(k)) {
                o.put(k, s.get(k));
            }
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> objs(JSONArray a) {
        return (List<JSONObject>) (List<?>) a;
    }

    private List<JSONObject> list(String key) {
        return objs(shopper.getJSONArray(key));
    }

    static JSONObject res(int status, String message, Object data) {
        JSONObject o = obj("status", status, "message", message);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    static JSONObject ok(Object data) {
        return res(1, "操作成功", data);
    }

    static Refuse refuse(String message) {
        return new Refuse(message);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static BigDecimal dec(Object o) {
        return new BigDecimal(String.valueOf(o).trim());
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static <T> List<T> page(List<T> all, Map<String, String> p, String sizeKey) {
        int size = Math.max(1, intOf(p.get(sizeKey), 10));
        int from = Math.min(all.size(), (Math.max(1, intOf(p.get("page"), 1)) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private JSONObject page(String filename) {
        for (JSONObject pg : objs(seed.getJSONArray("pages"))) {
            if (pg.getString("filename").equalsIgnoreCase(filename)) {
                return pg;
            }
        }
        return null;
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private JSONObject goodsOr(String id) {
        JSONObject g = id == null ? null : goods.get(id.trim());
        if (g == null) {
            throw refuse("商品不存在或已下架");
        }
        return g;
    }

    private JSONObject find(String key, String id) {
        for (JSONObject o : list(key)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject findOrder(String id) {
        JSONObject o = find("orders", id);
        if (o == null) {
            throw refuse("订单不存在");
        }
        return o;
    }

    private JSONObject address(String id) {
        return find("addresses", id);
    }

    private JSONObject defaultAddress() {
        for (JSONObject a : list("addresses")) {
            if (a.getIntValue("isdefault") == 1) {
                return a;
            }
        }
        return null;
    }

    private JSONObject cartLine(String goodsId) {
        for (JSONObject l : list("cart")) {
            if (l.getString("goodsid").equals(goodsId)) {
                return l;
            }
        }
        return null;
    }

    private int cartCount() {
        int n = 0;
        for (JSONObject l : list("cart")) {
            n += l.getIntValue("total");
        }
        return n;
    }

    // ---------------------------------------------------------------- coupons

    private long couponEnd(JSONObject mine) {
        JSONObject t = coupons.get(mine.getString("couponid"));
        switch (t.getIntValue("time_type")) {
            case 0:
                return Long.MAX_VALUE;
            case 1:
                return mine.getLongValue("gettime") + t.getLongValue("timedays") * 86400;
            default:
                return t.getLongValue("timeend");
        }
    }

    /** "0" unused, "1" used, "2" expired. */
    private String couponState(JSONObject mine) {
        return "1".equals(mine.getString("status")) ? "1" : now() > couponEnd(mine) ? "2" : "0";
    }

    private boolean claimed(String templateId) {
        for (JSONObject c : list("coupons")) {
            if (c.getString("couponid").equals(templateId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether coupon template t applies to goods worth price. */
    private boolean usable(JSONObject t, BigDecimal price) {
        return price.compareTo(dec(t.getString("enough"))) >= 0
                && (t.getIntValue("time_type") != 3 || t.getLongValue("timestart") <= now());
    }

    private BigDecimal couponDeduct(JSONObject t, BigDecimal price) {
        if ("0".equals(t.getString("backtype"))) {
            return dec(t.getString("deduct"));
        } else if ("1".equals(t.getString("backtype"))) {
            return price.multiply(BigDecimal.TEN.subtract(dec(t.getString("discount")))).divide(BigDecimal.TEN);
        }
        return BigDecimal.ZERO;
    }

    /** A coupon for the screens: the template's fields, with is_get, or one of mine with its state. */
    private JSONObject couponOut(JSONObject t, JSONObject mine, boolean known) {
        JSONObject c = pick(t, "id couponname backtype enough deduct discount backmoney backcredit backredpack"
                + " expense_type money credit time_type timedays timestart timeend");
        if (mine == null) {
            c.put("is_get", known && claimed(t.getString("id")) ? 0 : 1);
            c.put("coupon_status", 0);
        } else {
            String st = couponState(mine);
            c.put("id", mine.getString("id"));
            c.put("couponid", t.getString("id"));
            c.put("gettime", mine.getString("gettime"));
            c.put("status", st);
            c.put("coupon_status", "0".equals(st) ? 0 : "1".equals(st) ? 1 : -1);
            c.put("is_get", 0);
        }
        return c;
    }

    private void giveCoupon(String templateId) {
        list("coupons").add(0, obj("id", nextId(), "couponid", templateId, "gettime", String.valueOf(now()), "status", "0"));
    }

    /** Takes the coupon's credit from the shopper and gives the coupon. */
    private void sellCoupon(JSONObject t) {
        shopper.put("credit1", String.valueOf(shopper.getIntValue("credit1") - t.getIntValue("credit")));
        giveCoupon(t.getString("id"));
    }

    // ---------------------------------------------------------------- orders

    /** Goods lines {goods, num} from goods ids with a number (buy now) or from the cart lines of those goods. */
    private List<Object[]> lines(String goodsIds, String num, boolean fromCart) {
        if (empty(goodsIds)) {
            throw refuse("请选择商品");
        }
        String[] ids = goodsIds.split(",");
        List<Object[]> lines = new ArrayList<>();
        for (String id : ids) {
            JSONObject g = goodsOr(id);
            int n;
            if (!fromCart || (ids.length == 1 && !empty(num))) {
                n = intOf(num, 1);
            } else {
                JSONObject l = cartLine(g.getString("id"));
                if (l == null) {
                    throw refuse("购物车中没有该商品");
                }
                n = l.getIntValue("total");
            }
            if (n < 1) {
                throw refuse("购买数量不正确");
            }
            if (n > g.getIntValue("total")) {
                throw refuse(g.getString("title") + " 库存不足");
            }
            lines.add(new Object[]{g, n});
        }
        return lines;
    }

    /** Prices the lines: goods by shop, goods total, freight, the shop's 满减 rule and a coupon of mine. */
    private JSONObject quote(List<Object[]> lines, String couponId) {
        Map<String, JSONArray> shops = new LinkedHashMap<>();
        BigDecimal sum = BigDecimal.ZERO;
        int freight = 0;
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            int n = (Integer) l[1];
            sum = sum.add(dec(g.getString("marketprice")).multiply(BigDecimal.valueOf(n)));
            freight += dec(g.getString("dispatchprice")).intValue();
            shops.computeIfAbsent(g.getString("shop"), k -> new JSONArray()).add(obj("goodsid", g.getString("id"),
                    "thumb", g.getString("thumb"), "title", g.getString("title"),
                    "marketprice", g.getString("marketprice"), "cart_num", n));
        }
        JSONObject sale = seed.getJSONObject("sale");
        boolean enough = sum.compareTo(dec(sale.getString("enoughmoney"))) >= 0;
        BigDecimal total = enough ? sum.subtract(dec(sale.getString("enoughdeduct"))) : sum;
        JSONObject q = obj("goodsprice", money(sum), "freight", freight, "sale", obj("showenough", enough,
                "enoughmoney", sale.getString("enoughmoney"), "enoughdeduct", sale.getString("enoughdeduct")));
        if (!empty(couponId)) {
            JSONObject mine = find("coupons", couponId.trim());
            if (mine == null || !"0".equals(couponState(mine))) {
                throw refuse("优惠券不可用");
            }
            JSONObject t = coupons.get(mine.getString("couponid"));
            if (!usable(t, sum)) {
                throw refuse("订单金额未满足优惠券使用条件");
            }
            BigDecimal d = couponDeduct(t, sum);
            total = total.subtract(d);
            q.put("deduct", money(d));
            q.put("couponid", mine.getString("id"));
        }
        q.put("totalprice", total.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).doubleValue());
        JSONArray groups = new JSONArray();
        shops.forEach((name, detail) -> groups.add(obj("name", name, "goods_detail", detail)));
        q.put("goods", groups);
        return q;
    }

    /** Fills an order's goods snapshot, prices and address from the lines and their quote. */
    private void putOrder(JSONObject o, List<Object[]> lines, JSONObject q, JSONObject addr) {
        JSONArray gs = new JSONArray();
        for (Object[] l : lines) {
            JSONObject g = (JSONObject) l[0];
            gs.add(obj("goodsid", g.getString("id"), "title", g.getString("title"), "thumb", g.getString("thumb"),
                    "price", g.getString("marketprice"), "s_price", g.getString("marketprice"), "total", l[1]));
        }
        o.put("goods", gs);
        o.put("goodsprice", q.getString("goodsprice"));
        o.put("dispatchprice", money(BigDecimal.valueOf(q.getIntValue("freight"))));
        o.put("price", money(dec(q.get("totalprice")).add(BigDecimal.valueOf(q.getIntValue("freight")))));
        if (q.containsKey("deduct")) {
            o.put("deduct", q.getString("deduct"));
        }
        o.putIfAbsent("ordersn", "DJK" + o.getString("createtime") + o.getString("id"));
        o.put("address", pick(addr, "id realname mobile province city area address idcard"));
        o.put("refund_status", 0);
        o.put("refundid", "");
    }

    private JSONObject orderRow(JSONObject o) {
        int count = 0;
        for (JSONObject l : objs(o.getJSONArray("goods"))) {
            count += l.getIntValue("total");
        }
        JSONObject r = pick(o, "id ordersn status price dispatchprice createtime iscomment refund_status refundid goods");
        r.put("goodscount", count);
        return r;
    }

    private void restock(JSONObject o, int sign) {
        for (JSONObject l : objs(o.getJSONArray("goods"))) {
            JSONObject g = goods.get(l.getString("goodsid"));
            g.put("total", String.valueOf(g.getIntValue("total") + sign * l.getIntValue("total")));
        }
    }

    /** WeChat pay parameters for a new prepay id standing for target; the answer carries a top-level timestamp. */
    private JSONObject payAnswer(int status, String message, String target) throws Exception {
        // The prepay id is made here, where WeChat pay's unified order would issue it, and appid
        // and partnerid are fixed; the sign follows WeChat pay's sorted-field MD5 rule, but with a
        // fixed key.
        String prepay = "wx" + Long.toHexString(System.currentTimeMillis()) + nextId();
        prepays.put(prepay, target);
        long ts = now();
        JSONObject d = obj("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", prepay,
                "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        String signed = "appid=" + d.get("appid") + "&noncestr=" + d.get("noncestr") + "&package=Sign=WXPay&partnerid="
                + d.get("partnerid") + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=shopserver";
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        d.put("sign", sign.toString());
        JSONObject r = res(status, message, d);
        r.put("timestamp", (int) ts);
        return r;
    }

    // ---------------------------------------------------------------- the calls

    private void routes() {
        // ---- start, version, home pages
        on("v4/Startpage/start", false, p -> ok(seed.getJSONObject("startpage")));
        on("v4/versioncheck/check", false, p -> ok(seed.getJSONObject("app")));
        on("v4/versioncheck/versionCompare", false, p -> {
            JSONArray out = new JSONArray();
            for (JSONObject pg : objs(seed.getJSONArray("pages"))) {
                out.add(pick(pg, "filename version"));
            }
            return ok(out);
        });
        on("v4/versioncheck/versionContent", false, p -> {
            JSONObject pg = page(String.valueOf(p.get("filename")));
            if (pg == null) {
                throw refuse("文件不存在");
            }
            return ok(base + "/html/" + pg.getString("filename"));
        });

        // ---- sign-in
        on("sns/oauth2/access_token", false, p -> {
            // Only the code is read; appid, secret and grant_type, which the open platform's
            // endpoint checks, are ignored. As there, a code works once, so a reused or missing
            // code gets errcode 40029.
            String code = p.get("code");
            if (empty(code) || !usedCodes.add(code)) {
                return obj("errcode", 40029, "errmsg", "invalid code");
            }
            String token = "ACCESS_" + UUID.randomUUID().toString().replace("-", "");
            accessTokens.put(token, shopper.getString("openid"));
            return obj("access_token", token, "expires_in", 7200, "refresh_token", "REFRESH_" + nextId(),
                    "openid", shopper.getString("openid"), "scope", "snsapi_userinfo", "unionid", "wx-unionid-shopper");
        });
        on("v4/user/login", false, p -> {
            if (!accessTokens.containsKey(p.get("access_token")) || empty(p.get("openid"))) {
                throw refuse("微信授权已失效，请重新登录");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.add(token);
            return ok(obj("token", token));
        });
        on("v4/user/logOut", false, p -> {
            sessions.remove(p.get("token"));
            return res(1, "已退出登录", obj("token", String.valueOf(p.get("token"))));
        });
        on("v4/user/index", true, p -> {
            int unused = 0;
            for (JSONObject c : list("coupons")) {
                unused += "0".equals(couponState(c)) ? 1 : 0;
            }
            JSONObject u = pick(shopper, "nickname user_level credit1 avatar");
            u.put("coupon", String.valueOf(unused));
            return ok(u);
        });

        // ---- goods
        on("v4/category/getCategoryList", false, p -> ok(seed.getJSONArray("categories")));
        on("v4/search/searchgoods", false, p -> {
            String kw = p.get("keywords") == null ? "" : p.get("keywords").trim().toLowerCase(Locale.ROOT);
            String cc = p.get("ccate") == null ? "" : p.get("ccate").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : goods.values()) {
                boolean in = g.getString("title").toLowerCase(Locale.ROOT).contains(kw)
                        && (cc.isEmpty() || cc.equals(g.getString("ccate")) || cc.equals(g.getString("pcate")));
                for (String f : FLAGS) {
                    in &= !"1".equals(p.get(f)) || g.getJSONArray("flags").contains(f);
                }
                if (in) {
                    rows.add(g);
                }
            }
            String order = String.valueOf(p.get("order"));
            if ("1".equals(order)) {
                rows.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
            } else if ("2".equals(order) || "3".equals(order)) {
                Comparator<JSONObject> byPrice = Comparator.comparing((JSONObject g) -> dec(g.getString("marketprice")));
                rows.sort("2".equals(order) ? byPrice : byPrice.reversed());
            }
            JSONArray out = new JSONArray();
            for (JSONObject g : page(rows, p, "pagesize")) {
                out.add(pick(g, "id title thumb marketprice productprice sales total dispatchprice"));
            }
            return ok(out);
        });
        on("v4/goodsdetail/getgoodsdetail", false, p -> {
            JSONObject g = goodsOr(p.get("goods_id"));
            JSONObject d = pick(g, "id title thumb thumb_url marketprice productprice sales total dispatchprice"
                    + " content product_param goods_description shop");
            boolean fav = sessions.contains(p.get("token")) && shopper.getJSONArray("favorites").contains(g.getString("id"));
            d.put("collect", fav ? 1 : 0);
            return ok(d);
        });
        on("v4/comment/getCommentByGoodsid", false, p -> ok(goodsOr(p.get("goods_id")).getJSONArray("comments")));

        // ---- favourites
        on("v4/Favorite/getFavoriteList", true, p -> {
            JSONArray out = new JSONArray();
            for (Object id : page(shopper.getJSONArray("favorites"), p, "psize")) {
                JSONObject g = goods.get(String.valueOf(id));
                JSONObject r = pick(g, "thumb title marketprice sales dispatchprice");
                r.put("id", g.getString("id"));
                r.put("goodsid", g.getString("id"));
                out.add(r);
            }
            return ok(obj("list", out));
        });
        on("v4/Favorite/getFavoriteGoods", true, p -> {
            String id = goodsOr(p.get("id")).getString("id");
            JSONArray favs = shopper.getJSONArray("favorites");
            boolean added = !favs.remove(id);
            if (added) {
                favs.add(0, id);
            }
            return res(1, added ? "收藏成功" : "已取消收藏", obj("notice_status", added ? 1 : 0));
        });
        on("v4/Favorite/removeFavoriteGoods", true, p -> {
            if (!shopper.getJSONArray("favorites").remove(String.valueOf(p.get("id")).trim())) {
                throw refuse("该商品不在收藏中");
            }
            return ok(obj("id", p.get("id")));
        });

        // ---- cart
        on("v4/cart/addGoodsToCart", true, p -> {
            JSONObject g = goodsOr(p.get("goods_id"));
            int n = intOf(p.get("num"), 1);
            JSONObject l = cartLine(g.getString("id"));
            int have = l == null ? 0 : l.getIntValue("total");
            if (n < 1 || have + n > g.getIntValue("total")) {
                throw refuse(n < 1 ? "购买数量不正确" : "库存不足");
            }
            if (l == null) {
                list("cart").add(l = obj("id", nextId(), "goodsid", g.getString("id"), "total", n));
            } else {
                l.put("total", have + n);
            }
            return res(1, "成功添加商品", obj("cart_id", l.getString("id"), "cart_count", cartCount()));
        });
        on("v4/cart/getCartCount", true, p -> ok(obj("cart_count", cartCount())));
        on("v4/cart/getCartList", true, p -> {
            Map<String, JSONArray> shops = new LinkedHashMap<>();
            for (JSONObject l : list("cart")) {
                JSONObject g = goods.get(l.getString("goodsid"));
                JSONObject r = pick(g, "title thumb marketprice");
                r.put("id", l.getString("id"));
                r.put("goodsid", g.getString("id"));
                r.put("total", l.getString("total"));
                shops.computeIfAbsent(g.getString("shop"), k -> new JSONArray()).add(r);
            }
            JSONArray out = new JSONArray();
            shops.forEach((name, gs) -> out.add(obj("name", name, "goods", gs)));
            return ok(out);
        });
        on("v4/cart/updateCartNum", true, p -> {
            JSONObject l = find("cart", String.valueOf(p.get("cart_id")).trim());
            if (l == null) {
                throw refuse("购物车中没有该商品");
            }
            int n = l.getIntValue("total") + intOf(p.get("update_type"), 0);
            if (n < 1) {
                throw refuse("数量不能少于1件");
            }
            if (n > goods.get(l.getString("goodsid")).getIntValue("total")) {
                throw refuse("库存不足");
            }
            l.put("total", n);
            return ok(obj("id", l.getString("id"), "total", n));
        });
        on("v4/cart/delcart", true, p -> {
            List<String> ids = Arrays.asList(String.valueOf(p.get("cart_id")).replace(" ", "").split(","));
            if (!list("cart").removeIf(l -> ids.contains(l.getString("id")))) {
                throw refuse("购物车中没有该商品");
            }
            return ok(obj("cart_count", cartCount()));
        });

        // ---- addresses
        on("v4/myaddress/getAddressList", true, p -> ok(page(list("addresses"), p, "psize")));
        on("v4/myaddress/getMyAddress", true, p -> {
            JSONObject a = address(p.get("address_id"));
            if (a == null) {
                throw refuse("地址不存在");
            }
            return ok(arr(a));
        });
        on("v4/myaddress/submitAddress", true, p -> {
            for (String k : new String[]{"realname", "mobile", "province", "city", "address"}) {
                if (empty(p.get(k))) {
                    throw refuse("请填写完整的收货信息");
                }
            }
            JSONObject a;
            if (empty(p.get("address_id"))) {
                a = obj("id", nextId(), "isdefault", defaultAddress() == null ? 1 : 0);
                list("addresses").add(a);
            } else if ((a = address(p.get("address_id").trim())) == null) {
                throw refuse("地址不存在");
            }
            for (String k : new String[]{"realname", "mobile", "province", "city", "area", "address", "idcard"}) {
                a.put(k, p.get(k) == null ? "" : p.get(k).trim());
            }
            return res(1, "保存成功", obj("id", a.getString("id")));
        });
        on("v4/myaddress/setDefaultAddress", true, p -> {
            JSONObject a = address(p.get("address_id"));
            if (a == null) {
                throw refuse("地址不存在");
            }
            boolean set = intOf(p.get("isdefault"), 1) == 1;
            if (set) {
                for (JSONObject b : list("addresses")) {
                    b.put("isdefault", 0);
                }
            }
            a.put("isdefault", set ? 1 : 0);
            return ok(obj("id", a.getString("id"), "isdefault", a.getIntValue("isdefault")));
        });
        on("v4/myaddress/delAddress", true, p -> {
            JSONObject a = address(p.get("address_id"));
            if (a == null) {
                throw refuse("地址不存在");
            }
            list("addresses").remove(a);
            if (a.getIntValue("isdefault") == 1 && !list("addresses").isEmpty()) {
                list("addresses").get(0).put("isdefault", 1);
            }
            return ok(obj("id", a.getString("id")));
        });

        // ---- checkout and payment
        on("v4/order/readyOrder", true, p -> {
            String ids = p.get("goods_id");
            boolean fromCart = empty(p.get("num")) || (ids != null && ids.contains(","));
            JSONObject q = quote(lines(ids, p.get("num"), fromCart), p.get("coupon_id"));
            JSONObject a = defaultAddress();
            q.put("address", a == null ? obj("id", "0") : pick(a, "id realname mobile province city area address"));
            return ok(q);
        });
        on("v4/order/createorder", true, p -> {
            if (!empty(p.get("ordersn"))) {
                for (JSONObject o : list("orders")) {
                    if (o.getString("ordersn").equals(p.get("ordersn").trim()) && "0".equals(o.getString("status"))) {
                        return ok(pick(o, "id ordersn"));
                    }
                }
            }
            JSONObject addr = address(p.get("address_id"));
            if (addr == null) {
                throw refuse("请选择收货地址");
            }
            boolean fromCart = "2".equals(p.get("source"));
            List<Object[]> lines = lines(p.get("goods_id"), p.get("num"), fromCart);
            for (Object[] l : lines) {
                if (((JSONObject) l[0]).getBooleanValue("needidcard") && empty(addr.getString("idcard"))) {
                    throw refuse("此单包含海外商品，请完善收货人身份证信息");
                }
            }
            JSONObject q = quote(lines, p.get("coupon_id"));
            String id = nextId();
            JSONObject o = obj("id", id, "status", "0", "createtime", String.valueOf(now()), "iscomment", "0",
                    "remark", p.get("remark") == null ? "" : p.get("remark"), "couponid", q.getString("couponid"));
            putOrder(o, lines, q, addr);
            list("orders").add(0, o);
            restock(o, -1);
            if (q.containsKey("couponid")) {
                find("coupons", q.getString("couponid")).put("status", "1");
            }
            if (fromCart) {
                for (Object[] l : lines) {
                    list("cart").remove(cartLine(((JSONObject) l[0]).getString("id")));
                }
            }
            return res(1, "下单成功", pick(o, "id ordersn price"));
        });
        on("v4/pay/payment", true, p -> {
            JSONObject o = findOrder(p.get("order_id"));
            if (!"0".equals(o.getString("status"))) {
                throw refuse("该订单无需支付");
            }
            return payAnswer(1, "操作成功", "order:" + o.getString("id"));
        });
        on("pay/notify", false, p -> {
            // WeChat pay's own notice is a signed XML body that expects an XML answer; here no
            // signature is checked, and the answer is JSON with status 1, which is the form
            // WXPayStandIn.confirm reads.
            String target = prepays.remove(String.valueOf(p.get("prepayid")));
            if (target == null) {
                return res(0, "未知的预支付单", null);
            }
            String id = target.substring(target.indexOf(':') + 1);
            if (target.startsWith("order:")) {
                JSONObject o = find("orders", id);
                if (o == null || !"0".equals(o.getString("status"))) {
                    return res(0, "订单状态已改变", null);
                }
                o.put("status", "1");
                o.put("paytime", String.valueOf(now()));
                for (JSONObject l : objs(o.getJSONArray("goods"))) {
                    JSONObject g = goods.get(l.getString("goodsid"));
                    g.put("sales", String.valueOf(g.getIntValue("sales") + l.getIntValue("total")));
                }
            } else {
                sellCoupon(coupons.get(id));
            }
            return obj("status", 1, "message", "支付成功");
        });

        // ---- orders
        on("v4/order/getorderlist", true, p -> {
            String st = p.get("status") == null ? "" : p.get("status").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : list("orders")) {
                String s = o.getString("status");
                if (!"-1".equals(s) && (st.isEmpty() || st.equals(s) || ("4".equals(st) && ("5".equals(s) || "6".equals(s))))) {
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createtime")).reversed());
            JSONArray out = new JSONArray();
            for (JSONObject o : page(rows, p, "psize")) {
                out.add(orderRow(o));
            }
            return ok(out);
        });
        on("v4/order/getOrderCount", true, p -> {
            int[] n = new int[5];
            for (JSONObject o : list("orders")) {
                int s = intOf(o.getString("status"), -1);
                if (s >= 0) {
                    n[Math.min(s, 4)]++;
                }
            }
            JSONArray out = new JSONArray();
            for (int i = 0; i < 5; i++) {
                out.add(obj("status", String.valueOf(i), "count", String.valueOf(n[i])));
            }
            return ok(out);
        });
        on("v4/OrderList/getOrderDetail", true, p -> {
            JSONObject o = findOrder(p.get("order_id"));
            return ok(obj("goods", o.getJSONArray("goods"), "address", o.getJSONObject("address"),
                    "order", pick(o, "id ordersn status price goodsprice dispatchprice deduct createtime paytime remark")));
        });
        on("v4/order/cancelorder", true, p -> {
            JSONObject o = findOrder(p.get("order_id"));
            if (!"0".equals(o.getString("status"))) {
                throw refuse("只有待付款的订单可以取消");
            }
            o.put("status", "-1");
            restock(o, 1);
            JSONObject c = o.getString("couponid") == null ? null : find("coupons", o.getString("couponid"));
            if (c != null) {
                c.put("status", "0");
            }
            return res(1, "订单已取消", obj("id", o.getString("id")));
        });
        on("v4/order/deleteOrder", true, p -> {
            JSONObject o = findOrder(p.get("order_id"));
            if (!"3".equals(o.getString("status")) && !"-1".equals(o.getString("status"))) {
                throw refuse("该订单不能删除");
            }
            list("orders").remove(o);
            return res(1, "订单已删除", obj("id", o.getString("id")));
        });
        on("v4/order/complete", true, p -> {
            JSONObject o = findOrder(p.get("order_id"));
            if (!"2".equals(o.getString("status"))) {
                throw refuse("该订单不能确认收货");
            }
            o.put("status", "3");
            o.put("finishtime", String.valueOf(now()));
            return res(1, "已确认收货", obj("id", o.getString("id")));
        });

        // ---- refunds and after-sale
        on("v4/order/refundOrder", true, p -> {
            JSONObject o = findOrder(p.get("order_id"));
            String st = o.getString("status");
            BigDecimal price;
            try {
                price = dec(p.get("price"));
            } catch (Exception e) {
                throw refuse("请输入正确的退款金额");
            }
            if (price.signum() < 0 || price.compareTo(dec(o.getString("price"))) > 0) {
                throw refuse("退款金额不能大于订单金额");
            }
            String rtype = "1".equals(p.get("type")) || "2".equals(p.get("type")) ? p.get("type") : "0";
            JSONObject r;
            if ("4".equals(st) || "5".equals(st) || "6".equals(st)) {
                r = find("refunds", o.getString("refundid"));
            } else if ("1".equals(st) || "2".equals(st) || "3".equals(st)) {
                r = obj("id", Integer.parseInt(nextId()), "orderid", o.getString("id"), "prevstatus", st,
                        "createtime", String.valueOf(now()));
                list("refunds").add(r);
                o.put("refundid", r.getString("id"));
                o.put("refund_status", "1".equals(st) ? 3 : 4);
            } else {
                throw refuse("该订单不能申请退款");
            }
            r.put("rtype", rtype);
            r.put("reason", p.get("reason") == null ? "" : p.get("reason"));
            r.put("content", p.get("content") == null ? "" : p.get("content"));
            r.put("price", money(price));
            o.put("status", "0".equals(rtype) ? "4" : "1".equals(rtype) ? "5" : "6");
            return res(1, "申请已提交", obj("refund_id", r.getIntValue("id"), "order_id", o.getString("id")));
        });
        on("v4/order/cancelRefund", true, p -> {
            JSONObject r = find("refunds", String.valueOf(p.get("refund_id")));
            JSONObject o = r == null ? null : find("orders", r.getString("orderid"));
            if (o == null || !r.getString("id").equals(o.getString("refundid"))) {
                throw refuse("该申请已处理或不存在");
            }
            o.put("status", r.getString("prevstatus"));
            o.put("refund_status", 0);
            o.put("refundid", "");
            r.put("cancelled", true);
            return res(1, "已取消申请", obj("id", o.getString("id")));
        });
        on("v4/order/refundDetail", true, p -> {
            JSONObject r = find("refunds", String.valueOf(p.get("refund_id")));
            if (r == null) {
                throw refuse("退款申请不存在");
            }
            return ok(pick(r, "id orderid rtype reason content price createtime cancelled"));
        });

        // ---- comments
        on("v4/comment/gocomment", true, p -> {
            JSONObject o = findOrder(p.get("order_id"));
            if (!"3".equals(o.getString("status")) || "1".equals(o.getString("iscomment"))) {
                throw refuse("该订单不能评价");
            }
            JSONArray out = new JSONArray();
            for (JSONObject l : objs(o.getJSONArray("goods"))) {
                out.add(pick(l, "goodsid thumb title"));
            }
            return ok(out);
        });
        on("v4/comment/submitcomment", true, p -> {
            JSONObject o = findOrder(p.get("order_id"));
            if (!"3".equals(o.getString("status")) || "1".equals(o.getString("iscomment"))) {
                throw refuse("该订单不能评价");
            }
            JSONArray contents;
            try {
                contents = JSON.parseObject(p.get("data")).getJSONArray("contents");
            } catch (Exception e) {
                contents = null;
            }
            if (contents == null || contents.isEmpty()) {
                throw refuse("请填写完整评价信息");
            }
            for (JSONObject c : objs(contents)) {
                JSONObject g = goodsOr(c.getString("goods_id"));
                g.getJSONArray("comments").add(0, obj("nickname", shopper.getString("nickname"),
                        "headimgurl", shopper.getString("avatar"), "createtime", String.valueOf(now()),
                        "level", c.getString("level") == null ? "5" : c.getString("level"),
                        "content", c.getString("content") == null ? "" : c.getString("content")));
            }
            o.put("iscomment", "1");
            return res(1, "评价成功", obj("id", o.getString("id")));
        });

        // ---- coupons
        on("v4/coupon/couponlist", true, p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : coupons.values()) {
                rows.add(couponOut(t, null, true));
            }
            List<JSONObject> pg = page(rows, p, "pagesize");
            return pg.isEmpty() && intOf(p.get("page"), 1) <= 1 ? res(0, "没有优惠券", null) : ok(pg);
        });
        on("v4/coupon/coupondetail", false, p -> {
            JSONObject t = coupons.get(String.valueOf(p.get("coupon_id")).trim());
            if (t == null) {
                throw refuse("优惠券不存在");
            }
            return ok(couponOut(t, null, sessions.contains(p.get("token"))));
        });
        on("v4/coupon/getCoupon", true, p -> {
            JSONObject t = coupons.get(String.valueOf(p.get("coupon_id")).trim());
            if (t == null) {
                throw refuse("优惠券不存在");
            }
            if (claimed(t.getString("id"))) {
                throw refuse("您已经领取过该优惠券");
            }
            if (t.getIntValue("time_type") >= 2 && t.getLongValue("timeend") < now()) {
                throw refuse("优惠券已过期");
            }
            if (t.getIntValue("credit") > shopper.getIntValue("credit1")) {
                throw refuse("积分不足");
            }
            if (t.getIntValue("expense_type") == 0) {
                giveCoupon(t.getString("id"));
            } else if (t.getIntValue("expense_type") == 3) {
                // credit only: taken now, as the credit part of type 1 is taken on payment
                sellCoupon(t);
            } else {
                return payAnswer(5, "此优惠券需要支付", "coupon:" + t.getString("id"));
            }
            return res(1, "领取成功", obj("id", list("coupons").get(0).getString("id")));
        });
        on("v4/coupon/myCoupon", true, p -> {
            if (p.containsKey("coupon_id") && !p.containsKey("status")) {
                JSONObject mine = find("coupons", String.valueOf(p.get("coupon_id")).trim());
                if (mine == null) {
                    throw refuse("优惠券不存在");
                }
                return ok(couponOut(coupons.get(mine.getString("couponid")), mine, true));
            }
            String st = empty(p.get("status")) ? "0" : p.get("status").trim();
            BigDecimal price = null;
            try {
                price = empty(p.get("price")) ? null : dec(p.get("price"));
            } catch (NumberFormatException e) {
                // no money given: every coupon in that state
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject mine : list("coupons")) {
                JSONObject t = coupons.get(mine.getString("couponid"));
                if (st.equals(couponState(mine)) && (price == null || usable(t, price))) {
                    rows.add(couponOut(t, mine, true));
                }
            }
            List<JSONObject> pg = page(rows, p, "pagesize");
            return pg.isEmpty() && intOf(p.get("page"), 1) <= 1 ? res(0, "还没有领优惠券哦", null) : ok(pg);
        });
        on("V4/coupon/myCouponCount", true, p -> {
            int[] n = new int[3];
            for (JSONObject mine : list("coupons")) {
                n[Integer.parseInt(couponState(mine))]++;
            }
            JSONArray out = new JSONArray();
            for (int i = 0; i < 3; i++) {
                out.add(obj("status", String.valueOf(i), "count", String.valueOf(n[i])));
            }
            return ok(out);
        });
    }
}
