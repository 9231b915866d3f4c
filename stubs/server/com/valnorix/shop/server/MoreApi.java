/*
 * Part of the shop-server stand-in (see ShopServer): coupons (own, coupon centre, at checkout),
 * wallet counts and balance, feedback.
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class MoreApi {

    private final ShopState state;
    private final ClubApi clubs;

    MoreApi(ShopState state, ClubApi clubs) {
        this.state = state;
        this.clubs = clubs;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/promotion/promotioncouponforcustomer.ashx", this::myCoupons);
        routes.put("/promotion/promotioncouponforshoppingcart.ashx", this::couponsForCart);
        routes.put("/promotion/promotioncouponbindcustomerid.ashx", this::bindCoupon);
        routes.put("/usercenter/promotioncouponcenter_select.ashx", this::couponCentre);
        routes.put("/product/promotioncouponcenter_pv_select.ashx", this::couponCentreForProduct);
        routes.put("/usercenter/promotioncouponcenter_getcoupon.ashx", this::takeCoupon);
        routes.put("/usercenter/getpromotioncouponactivityitemscount.ashx", this::walletCounts);
        routes.put("/prepaycard/getprepaycardbalance.ashx", this::balance);
        routes.put("/common/suggestion.ashx", this::suggestion);
        routes.put("/usercenter/getcustomerpointgiftlist.ashx", this::pointGifts);
        routes.put("/usercenter/customerpointexchange.ashx", this::pointExchange);
        routes.put("/usercenter/getcustomerpointloglist.ashx", this::pointLog);
        routes.put("/brandclub/brandclub_isjoin_bycustomerid.ashx", this::joinedClubs);
        routes.put("/brandclub/brandclub_join.ashx", this::joinClub);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A new coupon in the caller's wallet, in the shape CouponVO / RedPacketVO read. */
    static JsonObject newCoupon(ShopState state, String source, String name, double face, double minSpending,
                                int validDays, String jumpType, String category) {
        JsonObject c = new JsonObject();
        long now = System.currentTimeMillis();
        c.addProperty("PromotionCouponCode", source + "-" + state.newId() + "-" + Long.toString(now % 100000, 36).toUpperCase());
        c.addProperty("PromotionCouponActivityCode", source);
        c.addProperty("PromotionCouponActivityStatusKey", 0);
        c.addProperty("ActivityName", name);
        c.addProperty("ActivityType", "Coupon");
        c.addProperty("EffectiveStartDate", ShopState.dateTime(new Date(now)));
        c.addProperty("EffectiveEndDate", ShopState.dateTime(new Date(now + validDays * 24L * 3600 * 1000)));
        c.addProperty("OrderCode", "");
        c.addProperty("UsedDate", "");
        c.addProperty("FaceValue", face);
        c.addProperty("UsedValue", 0);
        c.addProperty("MinSpending", minSpending);
        c.addProperty("IsCurrentChannel", 1);
        c.addProperty("JumpType", jumpType);
        c.addProperty("JumpProductVariant", category);
        c.addProperty("ProductCategory", category);
        c.addProperty("ProductBrand", "");
        c.addProperty("ProductVariant", "");
        c.addProperty("IsVariable", false);
        c.addProperty("Source", source);
        c.addProperty("CouponTag", "");
        c.addProperty("isNew", 1);
        return c;
    }

    static JsonObject ownCoupon(ShopState.User u, String code) {
        if (u == null) {
            return null;
        }
        for (JsonObject c : u.coupons) {
            if (s(c, "PromotionCouponCode").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** A coupon of the caller, or a coupon-centre coupon, by its code. */
    static JsonObject couponByCode(ShopState state, ShopState.User u, String code) {
        JsonObject own = ownCoupon(u, code);
        if (own != null) {
            JsonObject c = own.deepCopy();
            c.addProperty("CategoryName", s(own, "ProductCategory"));
            return c;
        }
        for (JsonObject c : state.list("coupons")) {
            if (s(c, "PromotionCouponCenterCode").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** Why the coupon can't be used on these order lines, or null when it can. */
    static String whyUnusable(JsonObject c, List<JsonObject> lines) {
        if (c == null) {
            return "不是您的优惠券";
        }
        if (c.get("PromotionCouponActivityStatusKey").getAsInt() != 0) {
            return "已使用";
        }
        String now = ShopState.dateTime(new Date());
        if (s(c, "EffectiveStartDate").compareTo(now) > 0 || s(c, "EffectiveEndDate").compareTo(now) < 0) {
            return "不在有效期内";
        }
        String category = s(c, "ProductCategory");
        double sum = 0;
        for (JsonObject l : lines) {
            if (category.isEmpty() || category.equals(s(l, "CategoryName"))) {
                sum += l.get("UnitPrice").getAsDouble() * l.get("Qty").getAsInt();
            }
        }
        if (sum <= 0 || sum < c.get("MinSpending").getAsDouble()) {
            return "未达到使用金额";
        }
        return null;
    }

    /** The coupon's status now: 0 usable, 1 used, -1 expired, -2 not started. */
    private static void refreshStatus(JsonObject c) {
        if (c.get("PromotionCouponActivityStatusKey").getAsInt() == 1) {
            return;
        }
        String now = ShopState.dateTime(new Date());
        int status = s(c, "EffectiveEndDate").compareTo(now) < 0 ? -1 : s(c, "EffectiveStartDate").compareTo(now) > 0 ? -2 : 0;
        c.addProperty("PromotionCouponActivityStatusKey", status);
    }

    /**
     * The caller's coupons (Table) and red packets (Table1, ActivityType Cash) with the number of
     * red packets used (Table2). With ActivityType=Cash only the red packets, in Table.
     */
    private JsonObject myCoupons(Req req) {
        ShopState.User u = req.needUser();
        JsonArray coupons = new JsonArray();
        JsonArray cash = new JsonArray();
        int cashUsed = 0;
        for (int i = u.coupons.size() - 1; i >= 0; i--) {
            JsonObject c = u.coupons.get(i);
            refreshStatus(c);
            c.addProperty("CustomerID", u.customerId);
            if ("Cash".equals(s(c, "ActivityType"))) {
                cash.add(c);
                if (c.get("PromotionCouponActivityStatusKey").getAsInt() == 1) {
                    cashUsed++;
                }
            } else {
                coupons.add(c);
            }
        }
        JsonObject data = new JsonObject();
        if ("Cash".equalsIgnoreCase(req.str("ActivityType"))) {
            data.add("Table", cash);
            return ok(data);
        }
        data.add("Table", coupons);
        data.add("Table1", cash);
        JsonObject used = new JsonObject();
        used.addProperty("CashUsedCount", cashUsed);
        data.add("Table2", ProductApi.one(used));
        return ok(data);
    }

    /** The caller's coupons that can be used on the cart lines sent (Table), red packets (Table1). */
    private JsonObject couponsForCart(Req req) {
        ShopState.User u = req.needUser();
        List<JsonObject> raw = CartApi.syncLines(req.str("DataSet"));
        JsonArray lines = new JsonArray();
        for (JsonObject l : raw) {
            JsonObject p = state.product(l.has("ProductVariantID") ? l.get("ProductVariantID").getAsLong() : 0);
            if (p == null) {
                continue;
            }
            JsonObject x = new JsonObject();
            x.addProperty("CategoryName", p.get("CategoryName").getAsString());
            x.addProperty("Qty", l.get("Qty").getAsInt());
            x.addProperty("UnitPrice", state.unitPrice(p, l.has("PromotionID") ? l.get("PromotionID").getAsLong() : 0, u));
            lines.add(x);
        }
        List<JsonObject> lineList = new java.util.ArrayList<>();
        for (JsonElement e : lines) {
            lineList.add(e.getAsJsonObject());
        }
        JsonArray coupons = new JsonArray();
        JsonArray cash = new JsonArray();
        for (JsonObject c : u.coupons) {
            refreshStatus(c);
            if (whyUnusable(c, lineList) == null) {
                // what the coupon takes off this cart: its face value, at most the lines it applies to
                JsonObject offered = c.deepCopy();
                String category = s(c, "ProductCategory");
                double sum = 0;
                for (JsonObject l : lineList) {
                    if (category.isEmpty() || category.equals(s(l, "CategoryName"))) {
                        sum += l.get("UnitPrice").getAsDouble() * l.get("Qty").getAsInt();
                    }
                }
                offered.addProperty("UsedValue", Math.min(c.get("FaceValue").getAsDouble(), ShopState.round2(sum)));
                ("Cash".equals(s(c, "ActivityType")) ? cash : coupons).add(offered);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", coupons);
        data.add("Table1", cash);
        JsonObject used = new JsonObject();
        // how many red packets the order may take at once (the app's red-packet screen holds the member to it)
        used.addProperty("CashUsedCount", state.data.getAsJsonObject("rules").get("RedPacketsPerOrder").getAsInt());
        data.add("Table2", ProductApi.one(used));
        return ok(data);
    }

    /** Adds a coupon by its code: a coupon-centre code the caller has not taken yet. */
    private JsonObject bindCoupon(Req req) {
        ShopState.User u = req.needUser();
        String code = req.str("PromotionCouponCode");
        JsonObject centre = null;
        for (JsonObject c : state.list("coupons")) {
            if (s(c, "PromotionCouponCenterCode").equalsIgnoreCase(code)) {
                centre = c;
            }
        }
        if (centre == null) {
            return error(1101, "不存在此优惠券码");
        }
        String why = take(u, centre);
        if (why != null) {
            // the app's codes for a failed bind: 1102 bound before, 1103 not added
            return error(taken(u, s(centre, "PromotionCouponCenterCode")) > 0 ? 1102 : 1103, why);
        }
        JsonObject data = new JsonObject();
        data.add("Table", ProductApi.one(u.coupons.get(u.coupons.size() - 1)));
        return ok("优惠券添加成功", data);
    }

    private int taken(ShopState.User u, String centreCode) {
        int n = 0;
        for (JsonObject c : u.coupons) {
            if (centreCode.equals(s(c, "PromotionCouponActivityCode"))) {
                n++;
            }
        }
        return n;
    }

    /** Gives the caller one coupon of the centre's kind; the reason when it can't. */
    private String take(ShopState.User u, JsonObject centre) {
        String code = s(centre, "PromotionCouponCenterCode");
        if (taken(u, code) > 0) {
            return "您已领取过该优惠券";
        }
        int left = state.couponCentreLeft.getOrDefault(code, 0);
        if (left <= 0) {
            return "优惠券已领完";
        }
        state.couponCentreLeft.put(code, left - 1);
        u.coupons.add(newCoupon(state, code, s(centre, "CouponName"), centre.get("Amount").getAsDouble(),
                centre.get("MinAmount").getAsDouble(), centre.get("ValidDays").getAsInt(), s(centre, "JumpType"),
                s(centre, "CategoryName")));
        return null;
    }

    private JsonObject centreRow(JsonObject c, ShopState.User u, int id) {
        String code = s(c, "PromotionCouponCenterCode");
        int left = state.couponCentreLeft.getOrDefault(code, 0);
        JsonObject o = new JsonObject();
        o.addProperty("PromotionCouponCenterID", id);
        o.addProperty("PromotionCouponImage", state.base + "img/coupon-" + code + ".png");
        o.addProperty("CouponTypeName", s(c, "CouponName"));
        o.addProperty("FaceValue", c.get("Amount").getAsInt());
        o.addProperty("UsingTips", s(c, "UsingTips"));
        // how many of them the caller has taken
        o.addProperty("PerGetNumber", u != null ? taken(u, code) : 0);
        o.addProperty("ShowGetProgress", "Residue");
        o.addProperty("ResidueValue", left * 100 / Math.max(1, c.get("Total").getAsInt()));
        o.addProperty("GetState", u != null && taken(u, code) > 0 ? 4 : left <= 0 ? 2 : 0);
        o.addProperty("StartDateTime", ShopServer.now());
        o.addProperty("CurrentTime", ShopServer.now());
        o.addProperty("PromotionCouponCenterCode", code);
        o.addProperty("JumpType", s(c, "JumpType"));
        o.addProperty("JumpProductVariant", s(c, "CategoryName"));
        String own = "";
        if (u != null) {
            for (JsonObject x : u.coupons) {
                if (code.equals(s(x, "PromotionCouponActivityCode"))) {
                    own = s(x, "PromotionCouponCode");
                }
            }
        }
        o.addProperty("PromotionCouponCode", own);
        return o;
    }

    private JsonObject centreData(List<JsonObject> coupons, ShopState.User u) {
        JsonArray table = new JsonArray();
        int id = 1;
        for (JsonObject c : coupons) {
            table.add(centreRow(c, u, id++));
        }
        JsonObject share = new JsonObject();
        share.addProperty("ShareTitle", "示例商城领券中心");
        share.addProperty("ShareInfo", "好酒优惠券，先到先得");
        share.addProperty("ShareUrl", state.base + "share/couponcenter");
        share.addProperty("ShareIcon", state.base + "img/share-coupon.png");
        JsonObject data = new JsonObject();
        data.add("Table", table);
        data.add("Table1", ProductApi.one(share));
        return data;
    }

    private JsonObject couponCentre(Req req) {
        return ok(centreData(state.list("coupons"), req.user()));
    }

    /** The centre's coupons that apply to one product (its category, or any). */
    private JsonObject couponCentreForProduct(Req req) {
        JsonObject p = state.product(req.num("ProductVariantID", 0));
        if (p == null) {
            return error(3000, "无法获取商品信息");
        }
        List<JsonObject> list = state.list("coupons");
        list.removeIf(c -> !s(c, "CategoryName").isEmpty() && !s(c, "CategoryName").equals(p.get("CategoryName").getAsString()));
        return ok(centreData(list, req.user()));
    }

    private JsonObject takeCoupon(Req req) {
        ShopState.User u = req.needUser();
        String code = req.str("PromotionCouponCenterCode");
        for (JsonObject c : state.list("coupons")) {
            if (s(c, "PromotionCouponCenterCode").equals(code)) {
                String why = take(u, c);
                return why == null ? ok("领取成功", new JsonObject()) : error(-2, why);
            }
        }
        return error(0, "优惠券不存在");
    }

    /** How many usable coupons / red packets the caller holds, by wallet type (club red packets: those not yet unpacked). */
    private JsonObject walletCounts(Req req) {
        ShopState.User u = req.needUser();
        int coupons = 0;
        int cash = 0;
        for (JsonObject c : u.coupons) {
            refreshStatus(c);
            if (c.get("PromotionCouponActivityStatusKey").getAsInt() == 0) {
                if ("Cash".equals(s(c, "ActivityType"))) {
                    cash++;
                } else {
                    coupons++;
                }
            }
        }
        JsonArray t = new JsonArray();
        t.add(wallet("Coupon", coupons));
        t.add(wallet("Cash", cash));
        t.add(wallet("BrandClubCash", clubs.packedRedPackets(u)));
        JsonObject data = new JsonObject();
        data.add("Table", t);
        return ok(data);
    }

    private static JsonObject wallet(String type, int qty) {
        JsonObject o = new JsonObject();
        o.addProperty("WalletType", type);
        o.addProperty("Qty", qty);
        return o;
    }

    /** The caller's prepaid balance. */
    private JsonObject balance(Req req) {
        ShopState.User u = req.needUser();
        JsonObject data = new JsonObject();
        data.addProperty("availableAmount", ShopState.round2(u.balance));
        data.addProperty("totalAmount", String.valueOf(ShopState.round2(u.balance)));
        data.addProperty("code", "0000");
        data.addProperty("msg", "成功");
        data.add("cardExtInfo", new JsonArray());
        return ok(data);
    }

    private JsonObject suggestion(Req req) {
        if (!req.has("content")) {
            return error(0, "请输入您的建议");
        }
        JsonObject o = new JsonObject();
        o.addProperty("content", req.str("content"));
        o.addProperty("mobile", req.str("mobile"));
        o.addProperty("platform", req.str("platform"));
        o.addProperty("softVersion", req.str("softVersion"));
        o.addProperty("CreatedDate", ShopState.dateTime(new Date()));
        state.suggestions.add(o);
        return ok("建议已发送", new JsonObject());
    }

    // ------------------------------------------------------------------ points

    /** Points gifts of a type (1 coupons, 2 goods), paged: {DataSet:{Table:[CustomerPointGiftVO]}}. */
    private JsonObject pointGifts(Req req) {
        ShopState.User u = req.user();
        String type = req.num("gifttype", 1) == 1 ? "Coupon" : "Product";
        JsonArray rows = new JsonArray();
        for (JsonObject g : state.list("pointGifts")) {
            if (!type.equals(s(g, "GiftType"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("GiftID", g.get("GiftID").getAsInt());
            o.addProperty("GiftType", "Coupon".equals(type) ? 1 : 2);
            o.addProperty("FaceValue", g.get("Amount").getAsInt());
            // 1 when the caller has the points for one
            o.addProperty("IsExchanged", u != null && u.points >= g.get("Points").getAsLong() ? 1 : 0);
            o.addProperty("GiftName", s(g, "GiftName"));
            o.addProperty("GiftImage", s(g, "GiftImage"));
            o.addProperty("Remark", s(g, "Description"));
            o.addProperty("ExchangePoint", g.get("Points").getAsInt());
            o.addProperty("IsSupportToStore", "Product".equals(type));
            o.addProperty("IsSupportDelivery", "Product".equals(type));
            o.addProperty("IsAssignStore", g.has("IsAssignStore") ? g.get("IsAssignStore").getAsInt() : 0);
            o.addProperty("RecommendCode", 0);
            // how many more the caller may take (five each), and how many are left
            o.addProperty("ExchangeNumberLimited", 5 - (u == null ? 0 : exchanged(u, g.get("GiftID").getAsInt())));
            o.addProperty("ExchangeGiftQty", g.get("Stock").getAsInt() - exchangedByAll(g.get("GiftID").getAsInt()));
            rows.add(o);
        }
        int size = (int) Math.min(Integer.MAX_VALUE, Math.max(1, req.num("pagesize", 10)));
        return ok(HomeApi.pager(rows, (int) Math.max(1, req.num("pageindex", 1)), size));
    }

    private int exchanged(ShopState.User u, int giftId) {
        int n = 0;
        for (JsonObject e : u.pointExchanges) {
            if (e.get("GiftID").getAsInt() == giftId) {
                n += e.get("Qty").getAsInt();
            }
        }
        return n;
    }

    /**
     * Exchanges points for a gift: enough points and stock are needed; a coupon gift goes into the
     * wallet. Data.Count is the points left.
     */
    private JsonObject pointExchange(Req req) {
        ShopState.User u = req.needUser();
        JsonObject g = state.find("pointGifts", "GiftID", req.num("giftid", 0));
        int qty = (int) req.num("ExchangeAmount", 1);
        JsonObject data = new JsonObject();
        data.addProperty("Count", u.points);
        if (g == null || qty <= 0) {
            return ShopServer.envelope(0, "礼品不存在", data);
        }
        long cost = g.get("Points").getAsLong() * qty;
        if (cost > u.points) {
            return ShopServer.envelope(0, "积分不足", data);
        }
        if ("Product".equals(s(g, "GiftType"))) {
            // picked up at a store, or delivered to the member's address
            boolean toStore = req.num("IsToStore", 0) == 1;
            if (toStore ? state.find("departments", "DepartmentID", req.num("DeliveryDepartmentID", 0)) == null
                    : !req.has("CustomerName") || !req.has("CustomerPhone") || !req.has("CustomerAddress")) {
                return ShopServer.envelope(0, toStore ? "请选择领取门店" : "请填写收货信息", data);
            }
        }
        int left = g.get("Stock").getAsInt() - exchangedByAll(g.get("GiftID").getAsInt());
        if (qty > left) {
            return ShopServer.envelope(0, "礼品库存不足", data);
        }
        if (exchanged(u, g.get("GiftID").getAsInt()) + qty > 5) {
            return ShopServer.envelope(0, "已达到个人最大兑换数量", data);
        }
        u.points -= cost;
        u.pointLog.add(state.pointRecord(-cost, "兑换" + s(g, "GiftName")));
        JsonObject e = new JsonObject();
        e.addProperty("GiftID", g.get("GiftID").getAsInt());
        e.addProperty("GiftName", s(g, "GiftName"));
        e.addProperty("Qty", qty);
        e.addProperty("Points", cost);
        e.addProperty("CreatedDate", ShopState.dateTime(new Date()));
        e.addProperty("CustomerName", req.str("CustomerName"));
        e.addProperty("CustomerPhone", req.str("CustomerPhone"));
        e.addProperty("CustomerAddress", req.str("CustomerAddress"));
        e.addProperty("IsToStore", String.valueOf(req.num("IsToStore", 0)));
        JsonObject store = state.find("departments", "DepartmentID", req.num("DeliveryDepartmentID", 0));
        e.addProperty("DepartmentName", store == null ? "" : s(store, "DepartmentName"));
        e.addProperty("DepartmentAddress", store == null ? "" : s(store, "Address"));
        u.pointExchanges.add(e);
        if ("Coupon".equals(s(g, "GiftType"))) {
            for (int i = 0; i < qty; i++) {
                u.coupons.add(newCoupon(state, "POINTS", s(g, "GiftName"), g.get("Amount").getAsDouble(),
                        g.get("MinAmount").getAsDouble(), 30, "0", ""));
            }
        }
        data.addProperty("Count", u.points);
        return ok("兑换成功", data);
    }

    private int exchangedByAll(int giftId) {
        int n = 0;
        for (ShopState.User u : state.users.values()) {
            n += exchanged(u, giftId);
        }
        return n;
    }

    /** The caller's points records, newest first: {DataSet:{Table:[CustomerPointLogVO]}}. */
    private JsonObject pointLog(Req req) {
        ShopState.User u = req.needUser();
        JsonArray rows = new JsonArray();
        for (int i = u.pointLog.size() - 1; i >= 0; i--) {
            JsonObject l = u.pointLog.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("CustomerPointLogID", l.get("CustomerPointLogID").getAsInt());
            o.addProperty("Point", l.get("Point").getAsInt());
            o.addProperty("Point1", l.get("Point").getAsInt());
            o.addProperty("Title", s(l, "Remark"));
            o.addProperty("CreatedDate", s(l, "CreatedDate") + ".000");
            rows.add(o);
        }
        return ok(HomeApi.pager(rows, (int) Math.max(1, req.num("pageindex", 1)), (int) Math.max(1, req.num("pagesize", 10))));
    }

    // ------------------------------------------------------------------ clubs

    /** The clubs the caller has joined; a guest or a customer in no club gets an error (the callers' "not joined"). */
    private JsonObject joinedClubs(Req req) {
        ShopState.User u = req.user();
        JsonArray t = new JsonArray();
        if (u == null || u.clubs.isEmpty()) {
            return error(2, "您还未加入俱乐部");
        }
        for (long id : u.clubs) {
            JsonObject c = state.find("clubs", "BrandClubID", id);
            JsonObject o = new JsonObject();
            o.addProperty("BrandClubID", id);
            o.addProperty("BrandClubName", s(c, "BrandClubName"));
            o.addProperty("BrandClubLogo", s(c, "Logo"));
            t.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("Table", t);
        return ok(data);
    }

    private JsonObject joinClub(Req req) {
        ShopState.User u = req.needUser();
        long id = req.num("BrandClubID", 0);
        if (state.find("clubs", "BrandClubID", id) == null) {
            return error(-2, "俱乐部不存在");
        }
        if (!u.clubs.add(id)) {
            return error(-2, "您已是该俱乐部会员");
        }
        return ok("加入成功", new JsonObject());
    }
}
