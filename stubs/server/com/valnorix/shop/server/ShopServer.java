/*
 * Stand-in for the shop's API server (the host behind AppConstant.SERVIC_URL). The shop's own back
 * end can't be had here, and a whole shop back end would outgrow its callers, so this is a plain
 * stand-in that lets the app's code run: a small HTTP server on loopback that answers the form
 * POSTs of both HTTP stacks (AjaxUtilImpl with ResultVO, EasyHttp with HttpCallBack) in the
 * envelope {"Code":1,"Message":"...","ServerTime":"...","Data":{...}}. Its catalogue comes from
 * shop-data.json, a class resource in this package (the file lives under stubs/server-resources,
 * a test resource folder); what the app's calls create
 * (users, addresses, favourites, cart lines, orders, comments, coupons received) is kept in memory
 * for the life of the server. Every answer is computed from the request.
 *
 * Tests and the start command run it in-process: ShopServer.start(0).url() gives
 * "http://127.0.0.1:PORT/", which goes into the system property shop.service.url.
 */
package com.valnorix.shop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ShopServer {

    /** One server path: computes the reply envelope from the request. */
    interface Route {
        JsonObject answer(Req req) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final String url;
    private final ShopState state;
    private final Map<String, Route> routes = new HashMap<>();
    private final byte[] placeholderPng;
    private final PayApi pay;

    private ShopServer(HttpServer http) throws IOException {
        this.http = http;
        this.url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.state = new ShopState(url);
        this.placeholderPng = png(solid(120, 120, new Color(0xE8, 0xD9, 0xB5)));
        new HomeApi(state).register(routes);
        new UserApi(state).register(routes);
        new ProductApi(state).register(routes);
        new CartApi(state).register(routes);
        ClubApi clubs = new ClubApi(state);
        new MoreApi(state, clubs).register(routes);
        new PromotionApi(state).register(routes);
        new ArticleApi(state).register(routes);
        clubs.register(routes);
        WalletApi wallet = new WalletApi(state);
        wallet.register(routes);
        pay = new PayApi(state, wallet);
        pay.register(routes);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1 at port (0 picks a free one). */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
    }

    /** "http://127.0.0.1:PORT/", the value for shop.service.url. */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS verify code "sent" to phone, or null when none was. */
    public String lastVerifyCode(String phone) {
        return state.lastVerifyCode(phone);
    }

    /** The text drawn in the captcha image that was served for guid, or null. */
    public String captchaText(String guid) {
        return state.captchaText(guid);
    }

    /** Publishes version as the app's latest release, as the shop's staff would; the version check then offers it. */
    public void releaseAppVersion(String version) {
        synchronized (state) {
            state.data.getAsJsonObject("rules").addProperty("AppVersion", version);
        }
    }

    /** Gives the home page's flash-sale card the type (Item#FlashSale_A to _D) as the shop's staff would pick it. */
    public void flashSaleCardType(String sectionName) {
        synchronized (state) {
            for (JsonObject s : state.list("sections")) {
                if (s.get("SectionName").getAsString().startsWith("Item#FlashSale_")) {
                    s.addProperty("SectionName", sectionName);
                }
            }
        }
    }

    /**
     * A flash-sale session of 霞谷干白 at ¥79 (promotion 502), ending seconds from now, goes before the data's running
     * one, as the shop's staff would schedule it: once it ends, the data's session is the first again.
     */
    public void flashSaleSessionEndsIn(int seconds) {
        synchronized (state) {
            JsonObject promo = state.list("promotions").get(0).deepCopy();
            promo.addProperty("PromotionID", 502);
            promo.addProperty("PromotionItemID", 5021);
            promo.addProperty("PromotionName", "干白闪购");
            promo.addProperty("ProductVariantID", 10006);
            promo.addProperty("NowPrice", 79.0);
            promo.addProperty("Description", "霞谷干白限时闪购");
            promo.addProperty("EffectiveStartDate", "2023-01-01T00:00:00");
            promo.addProperty("EffectiveEndDate", ShopState.dateTime(new Date(System.currentTimeMillis() + seconds * 1000L)));
            state.data.getAsJsonArray("promotions").add(promo);
        }
    }

    /**
     * phone's user, a member of the draw's club, wins a prize in the club lucky draw drawCode, as the draw's web game
     * on the shop's web host (not part of this stand-in) would award it; the prize is then the user's to claim.
     */
    public void winPrize(String phone, String drawCode) {
        synchronized (state) {
            ClubApi.win(state, state.byPhone(phone), drawCode);
        }
    }

    /** The store delivers the order and it is done, as the store's staff would mark it. */
    public void deliver(String orderCode) {
        synchronized (state) {
            state.finish(state.orders.get(orderCode));
        }
    }

    /**
     * A month goes by for phone's orders, as the clock would move them (a run can't wait for it): each is dated a month
     * back, as if placed last month. What the stand-in derives from their times follows, such as the club's rebate
     * month, its packet's UnpackTime and the unpacking its rule allows once the month is over.
     */
    public void placedLastMonth(String phone) {
        synchronized (state) {
            state.monthBack(state.byPhone(phone));
        }
    }

    /**
     * Alipay's notice to the shop's server that the payment whose info was last handed out to phone's user was made,
     * as Alipay's server sends it after a payment in Alipay; gives that order's (or recharge order's) code.
     */
    public String alipayPaid(String phone) {
        synchronized (state) {
            return pay.alipayPaid(state.byPhone(phone));
        }
    }

    /** The feedback the app sent (content, mobile, platform, softVersion), oldest first. */
    public List<JsonObject> suggestions() {
        synchronized (state) {
            return new ArrayList<>(state.suggestions);
        }
    }

    /** Runs a server on the port given (default 0) until the process ends, printing its url. */
    public static void main(String[] args) throws Exception {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.ROOT);
            Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(readBody(ex.getRequestBody()), params);
            }
            if (lower.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholderPng);
                return;
            }
            if (lower.startsWith("/download/")) {
                byte[] apk = HomeApi.releasePackage(state, path.substring("/download/".length()));
                if (apk != null) {
                    send(ex, 200, "application/vnd.android.package-archive", apk);
                    return;
                }
            }
            if (lower.equals("/usercenter/sendverificationimage_new.ashx")) {
                String text = state.newCaptcha(params.getOrDefault("i", ""));
                send(ex, 200, "image/png", png(CaptchaImage.draw(text)));
                return;
            }
            Route route = routes.get(lower);
            JsonObject reply;
            if (route == null) {
                System.err.println("ShopServer: unknown path " + path);
                reply = error(404, "接口不存在: " + path);
            } else {
                Req req = new Req(lower, params, state);
                try {
                    synchronized (state) {
                        reply = route.answer(req);
                    }
                } catch (Req.Fail f) {
                    reply = error(f.code, f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("ShopServer: " + ex.getRequestURI() + " failed: " + e);
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(error(-1, "服务器错误: " + e.getMessage())).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // the caller's own pair comes first (AjaxUtilImpl appends common ones after it)
            into.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static BufferedImage solid(int w, int h, Color color) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ envelopes

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.addProperty("ServerTime", ShopState.dateTime(new Date()));
        o.add("Data", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope(1, "OK", data);
    }

    static JsonObject ok(String message, JsonElement data) {
        return envelope(1, message, data);
    }

    static JsonObject error(int code, String message) {
        return envelope(code, message, new JsonObject());
    }
}
