/*
 * Part of the shop-server stand-in (see ShopServer): the shop's data (read from shop-data.json)
 * and everything the app's calls create during a run, kept in memory.
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class ShopState {

    /** A registered customer and what belongs to them. */
    static final class User {
        long userId;
        long customerId;
        String phone;
        String password;
        String token;
        String name = "";
        String nickname = "";
        String sexId = "";
        String birthYear = "";
        String birthMonth = "";
        String headPic = "";
        String grade = "普通会员";
        long points;
        double balance;
        String registered;
        boolean profileDone;
        final List<JsonObject> addresses = new ArrayList<>();
        final LinkedHashSet<Long> favourites = new LinkedHashSet<>();
        /** Cart lines by "variant/promotion/promotionItem". */
        final LinkedHashMap<String, CartLine> cart = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<JsonObject> coupons = new ArrayList<>();
        final List<JsonObject> pointLog = new ArrayList<>();
        final List<JsonObject> pointExchanges = new ArrayList<>();
        final List<JsonObject> invoiceHeaders = new ArrayList<>();
        final LinkedHashSet<Long> clubs = new LinkedHashSet<>();
        final Map<Long, Long> clubCaps = new HashMap<>();
        final List<JsonObject> welfareExchanges = new ArrayList<>();
        /** Lucky-draw prizes won, to be claimed (ClubApi.win). */
        final List<JsonObject> prizes = new ArrayList<>();
        final List<JsonObject> balanceLog = new ArrayList<>();
        boolean birthdayGiftReceived;
    }

    /** One cart line: a product, maybe bought under a promotion. */
    static final class CartLine {
        long variantId;
        long promotionId;
        long promotionItemId;
        int qty;
        boolean checked = true;

        String key() {
            return variantId + "/" + promotionId + "/" + promotionItemId;
        }
    }

    /** A submitted order. */
    static final class Order {
        String code;
        long userId;
        String created;
        /** Unpaid, Paid, Delivering, Finished, Canceled. */
        String status;
        String paymentMethod = "";
        boolean hidden;
        boolean commented;
        String cancelReason = "";
        JsonObject address;
        String receiverName;
        String receiverPhone;
        String note;
        String deliveryTemp;
        boolean planShipping;
        String planDate;
        String planTime;
        String invoiceHeader;
        double amountPaid;
        double shippingFee;
        double couponAmount;
        String couponCode = "";
        double amountDue;
        long departmentId;
        final List<JsonObject> lines = new ArrayList<>();
    }

    final String base;
    final JsonObject data;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> clubComments = new ArrayList<>();
    final List<JsonObject> suggestions = new ArrayList<>();
    final List<JsonObject> exceptionReports = new ArrayList<>();
    final Map<String, Integer> installs = new HashMap<>();
    /** Product stock left (starts from the data's stock, falls as orders are placed). */
    final Map<Long, Integer> stock = new HashMap<>();
    /** Coupons still to be had from the coupon centre, by its code. */
    final Map<String, Integer> couponCentreLeft = new HashMap<>();

    private final Map<String, String[]> verifyCodes = new HashMap<>();
    private final Map<String, Integer> verifySends = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUserId = 100001;
    private long nextId = 1;
    private int orderSeq = 1;

    ShopState(String base) throws IOException {
        this.base = base;
        try (InputStream in = ShopState.class.getResourceAsStream("shop-data.json")) {
            if (in == null) {
                throw new IOException("shop-data.json is not on the class path beside ShopState");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            data = JsonParser.parseString(text).getAsJsonObject();
        }
        for (JsonObject p : list("products")) {
            stock.put(p.get("ProductVariantID").getAsLong(), p.get("Stock").getAsInt());
        }
        for (JsonObject c : list("coupons")) {
            couponCentreLeft.put(c.get("PromotionCouponCenterCode").getAsString(), c.get("Total").getAsInt());
        }
        // reviews written before the server started
        comments.addAll(list("comments"));
    }

    // ------------------------------------------------------------------ data access

    List<JsonObject> list(String table) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = data.get(table);
        if (e != null) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject find(String table, String key, long id) {
        for (JsonObject o : list(table)) {
            if (o.has(key) && o.get(key).getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject product(long variantId) {
        return find("products", "ProductVariantID", variantId);
    }

    int stockOf(long variantId) {
        Integer s = stock.get(variantId);
        return s == null ? 0 : s;
    }

    /** The promotion line for the product that runs now, or null. */
    JsonObject activePromotion(long variantId) {
        String now = dateTime(new Date());
        for (JsonObject p : list("promotions")) {
            if (p.get("ProductVariantID").getAsLong() == variantId
                    && p.get("EffectiveStartDate").getAsString().compareTo(now) <= 0
                    && p.get("EffectiveEndDate").getAsString().compareTo(now) >= 0) {
                return p;
            }
        }
        return null;
    }

    JsonObject promotion(long promotionId, long variantId) {
        for (JsonObject p : list("promotions")) {
            if (p.get("PromotionID").getAsLong() == promotionId && p.get("ProductVariantID").getAsLong() == variantId) {
                return p;
            }
        }
        return null;
    }

    /**
     * What one unit costs the caller: the promotion's price when the line is bought under a running
     * promotion, else the member price for a logged-in member, else the retail price.
     */
    double unitPrice(JsonObject product, long promotionId, User user) {
        if (promotionId > 0) {
            JsonObject promo = promotion(promotionId, product.get("ProductVariantID").getAsLong());
            String now = dateTime(new Date());
            if (promo != null && promo.get("EffectiveStartDate").getAsString().compareTo(now) <= 0
                    && promo.get("EffectiveEndDate").getAsString().compareTo(now) >= 0) {
                return promo.get("NowPrice").getAsDouble();
            }
        }
        return user != null ? product.get("RetailMemberPrice").getAsDouble() : product.get("RetailUnitPrice").getAsDouble();
    }

    /** The price shown for a product: promotion price when one runs, else as unitPrice. */
    double shownPrice(JsonObject product, User user) {
        JsonObject promo = activePromotion(product.get("ProductVariantID").getAsLong());
        if (promo != null) {
            return promo.get("NowPrice").getAsDouble();
        }
        return unitPrice(product, 0, user);
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String dateTime(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(d);
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    long newId() {
        return nextId++;
    }

    String newOrderCode() {
        return "SO" + today("yyyyMMdd") + String.format(Locale.ROOT, "%05d", orderSeq++);
    }

    // ------------------------------------------------------------------ users

    User userOf(long userId, String token) {
        User u = users.get(userId);
        if (u == null || token == null || !token.equals(u.token)) {
            return null;
        }
        return u;
    }

    User byPhone(String phone) {
        return usersByPhone.get(phone);
    }

    User register(String phone, String password) {
        User u = new User();
        u.userId = nextUserId++;
        u.customerId = u.userId + 500000;
        u.phone = phone;
        u.password = password;
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.registered = dateTime(new Date());
        u.points = data.getAsJsonObject("rules").get("WelcomePoints").getAsLong();
        u.pointLog.add(pointRecord(u.points, "注册赠送积分"));
        users.put(u.userId, u);
        usersByPhone.put(phone, u);
        return u;
    }

    /** The order is done: it earns its member the points its amount paid is worth (rules.PointsPerYuan), once. */
    void finish(Order o) {
        if ("FinishInAccount".equals(o.status)) {
            return;
        }
        o.status = "FinishInAccount";
        long points = (long) (o.amountDue * data.getAsJsonObject("rules").get("PointsPerYuan").getAsDouble());
        User u = users.get(o.userId);
        u.points += points;
        u.pointLog.add(pointRecord(points, "订单完成赠送积分"));
    }

    /** u's orders dated a month back: placed (and a planned delivery date) as if last month. */
    void monthBack(User u) {
        for (Order o : u.orders) {
            o.created = monthBack(o.created, "yyyy-MM-dd'T'HH:mm:ss");
            if (o.planShipping) {
                o.planDate = monthBack(o.planDate, "yyyy-MM-dd");
            }
        }
    }

    private static String monthBack(String time, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(time));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        c.add(Calendar.MONTH, -1);
        return f.format(c.getTime());
    }

    JsonObject pointRecord(long points, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("CustomerPointLogID", newId());
        o.addProperty("Point", points);
        o.addProperty("Remark", reason);
        o.addProperty("CreatedDate", dateTime(new Date()));
        return o;
    }

    // ------------------------------------------------------------------ verify codes

    /** Issues a 6-digit SMS code for phone, valid for 10 minutes; returns it. */
    String issueVerifyCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        verifyCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
        return code;
    }

    /** How many codes phone has been sent today. */
    int countSendPeek(String phone) {
        return verifySends.getOrDefault(phone + "@" + today("yyyyMMdd"), 0);
    }

    /** Counts one more code sent to phone today; returns the count. */
    int countSend(String phone) {
        String key = phone + "@" + today("yyyyMMdd");
        int n = verifySends.getOrDefault(key, 0) + 1;
        verifySends.put(key, n);
        return n;
    }

    String lastVerifyCode(String phone) {
        synchronized (this) {
            String[] v = verifyCodes.get(phone);
            return v == null ? null : v[0];
        }
    }

    /** True when code is the one issued to phone and still valid; a used code is spent. */
    boolean checkVerifyCode(String phone, String code) {
        String[] v = verifyCodes.get(phone);
        if (v == null || code == null || !v[0].equals(code.trim())
                || Long.parseLong(v[1]) < System.currentTimeMillis()) {
            return false;
        }
        verifyCodes.remove(phone);
        return true;
    }

    String newCaptcha(String guid) {
        synchronized (this) {
            String text = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            captchas.put(guid, text);
            return text;
        }
    }

    String captchaText(String guid) {
        synchronized (this) {
            return captchas.get(guid);
        }
    }

    boolean hasCaptcha(String guid) {
        return captchas.containsKey(guid);
    }

    /** Checks the answer for captcha guid; any answer spends the captcha. */
    boolean checkCaptcha(String guid, String answer) {
        String text = captchas.remove(guid);
        return text != null && text.equalsIgnoreCase(answer == null ? "" : answer.trim());
    }

    JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }
}
