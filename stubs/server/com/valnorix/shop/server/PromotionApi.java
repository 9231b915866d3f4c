/*
 * Part of the shop-server stand-in (see ShopServer): a promotion's detail and its per-order limit,
 * the flash-sale lists (every promotion of the data that has not ended, grouped into sessions by
 * its time window) and the home cards' view of the first session, what an order brought (coupons
 * by the data's rule, clubs) and the club welfare the cart brings (as the club part, ClubApi,
 * counts it).
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valnorix.shop.server.ShopServer.envelope;
import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class PromotionApi {

    private final ShopState state;

    PromotionApi(ShopState state) {
        this.state = state;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/promotion/getpromotiondetailinfo_v1.ashx", this::detail);
        routes.put("/promotion/getpromotiondetaillimit_v1.ashx", this::limit);
        routes.put("/promotion/pormotion_flashsale.ashx", this::flashSale);
        routes.put("/promotion/promotionflashsale_ab_select_v1.ashx", this::flashSaleSessions);
        routes.put("/promotion/promotionflashsale_select_v1.ashx", this::flashSaleSessions);
        routes.put("/promotion/promotionflashsale_ab_select_2_v1.ashx", this::flashSaleBuyStatus);
        routes.put("/common/getflashsalesection.ashx", this::flashSaleCard);
        routes.put("/promotion/promotionflashsaleheader_select_v1.ashx", this::flashSaleHeader);
        routes.put("/promotion/promotionflashsaledheader_select.ashx", this::flashSaleFirstSession);
        routes.put("/promotion/getpromotioncoupon_bysubmitorder_v1.ashx", this::orderCoupons);
        routes.put("/brandclub/brandclub_paymentsuccess_byordercode.ashx", this::orderClubs);
        routes.put("/brandclub/brandclub_getwelfares_byshoppingcart.ashx", this::cartWelfares);
    }

    private static boolean running(JsonObject promo, String now) {
        return promo.get("EffectiveStartDate").getAsString().compareTo(now) <= 0
                && promo.get("EffectiveEndDate").getAsString().compareTo(now) >= 0;
    }

    /** Units sold under the promotion, over every order not cancelled. */
    private int sold(long promotionId) {
        int n = 0;
        for (ShopState.Order o : state.orders.values()) {
            if ("Canceled".equals(o.status)) {
                continue;
            }
            for (JsonObject l : o.lines) {
                if (l.get("PromotionID").getAsLong() == promotionId) {
                    n += l.get("Qty").getAsInt();
                }
            }
        }
        return n;
    }

    /** Whether the user has an order, not cancelled, with a line bought under the promotion. */
    private static boolean bought(ShopState.User u, long promotionId) {
        for (ShopState.Order o : u.orders) {
            if ("Canceled".equals(o.status)) {
                continue;
            }
            for (JsonObject l : o.lines) {
                if (l.get("PromotionID").getAsLong() == promotionId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A promotion as NewPromotionsVO reads it: one product per group, no gifts. */
    private JsonObject promotionRow(JsonObject promo, JsonObject p, String now) {
        JsonObject o = new JsonObject();
        double retail = p.get("RetailUnitPrice").getAsDouble();
        double price = promo.get("NowPrice").getAsDouble();
        boolean valid = running(promo, now) && state.stockOf(p.get("ProductVariantID").getAsLong()) > 0;
        o.addProperty("PromotionID", promo.get("PromotionID").getAsLong());
        o.addProperty("PromotionName", promo.get("PromotionName").getAsString());
        o.addProperty("Description", promo.get("Description").getAsString());
        o.addProperty("Tips", promo.get("Tips").getAsString());
        o.addProperty("Price", price);
        o.addProperty("RetailUnitPrice", retail);
        o.addProperty("DiscountAmount", ShopState.round2(retail - price));
        o.addProperty("ItemsCount", 1);
        o.addProperty("GiftItemsCount", 0);
        o.addProperty("PromotModeKey", "PromotForSingle");
        o.addProperty("GiftModeKey", "");
        o.addProperty("MaxQtyPerOrder", promo.get("MaxQtyPerOrder").getAsInt());
        o.addProperty("EffectiveStartDate", promo.get("EffectiveStartDate").getAsString());
        o.addProperty("EffectiveEndDate", promo.get("EffectiveEndDate").getAsString());
        o.addProperty("PromotionStatus", running(promo, now) ? 1 : 0);
        o.addProperty("ValidStatus", valid ? 1 : 0);
        o.addProperty("StatusCode", valid ? 0 : -888);
        o.addProperty("StatusMsg", !running(promo, now) ? "促销活动已结束" : valid ? "" : "商品已售罄");
        o.addProperty("ItemImagePath", ProductApi.image(p));
        o.addProperty("CurrentTime", now);
        o.addProperty("Qty", 1);
        o.addProperty("isPreDel", 0);
        return o;
    }

    /**
     * The promotion (Table), its products (Table1, ProductInfoVO), gifts (Table2) and images
     * (Table3); PromotionID 0 (no promotion) has all four empty. Code 2 marks a promotion with a per-order limit, which the app checks through
     * GetPromotionDetailLimit before adding to the cart.
     */
    private JsonObject detail(Req req) {
        long id = req.num("PromotionID", 0);
        if (id == 0) {
            // a product bought outside any promotion: nothing to list
            JsonObject none = new JsonObject();
            for (String t : new String[]{"Table", "Table1", "Table2", "Table3"}) {
                none.add(t, new JsonArray());
            }
            return ok(none);
        }
        JsonObject promo = state.find("promotions", "PromotionID", id);
        if (promo == null) {
            return error(3003, "促销活动不存在");
        }
        long pv = promo.get("ProductVariantID").getAsLong();
        JsonObject p = state.product(pv);
        ShopState.User user = req.user();
        String now = ShopState.dateTime(new Date());

        JsonObject info = new JsonObject();
        ProductApi.addPrices(state, info, p, user);
        info.addProperty("PromotionID", id);
        info.addProperty("PromotionItemID", promo.get("PromotionItemID").getAsLong());
        info.addProperty("PromotionName", promo.get("PromotionName").getAsString());
        info.addProperty("UnitPrice", promo.get("NowPrice").getAsDouble());
        info.addProperty("CategoryName", p.get("CategoryName").getAsString());
        info.addProperty("Qty", 1);
        info.addProperty("StepQty", p.get("StepQty").getAsInt());
        info.addProperty("ItemCount", 1);

        JsonArray images = new JsonArray();
        for (com.google.gson.JsonElement img : p.getAsJsonArray("Images")) {
            JsonObject o = new JsonObject();
            o.addProperty("FileName", img.getAsString());
            images.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("Table", ProductApi.one(promotionRow(promo, p, now)));
        data.add("Table1", ProductApi.one(info));
        data.add("Table2", new JsonArray());
        data.add("Table3", images);
        int limit = promo.get("MaxQtyPerOrder").getAsInt();
        return envelope(limit > 0 ? 2 : 1, "OK", data);
    }

    /**
     * Whether Qty more groups of the promotion may go into the caller's order: with the groups
     * already in the caller's cart they must stay within MaxQtyPerOrder (Code 2 with the reason).
     */
    private JsonObject limit(Req req) {
        long id = req.num("PromotionID", 0);
        JsonObject promo = state.find("promotions", "PromotionID", id);
        if (promo == null) {
            return error(3003, "促销活动不存在");
        }
        if (!running(promo, ShopState.dateTime(new Date()))) {
            return error(2, "促销活动已结束");
        }
        int qty = (int) req.num("Qty", 1);
        int inCart = 0;
        ShopState.User u = req.user();
        if (u != null) {
            for (ShopState.CartLine l : u.cart.values()) {
                if (l.promotionId == id) {
                    inCart += l.qty;
                }
            }
        }
        int max = promo.get("MaxQtyPerOrder").getAsInt();
        if (max > 0 && qty + inCart > max) {
            return error(2, inCart > 0 ? "该促销每单限购" + max + "件，购物车中已有" + inCart + "件"
                    : "该促销每单限购" + max + "件");
        }
        return ok(new JsonObject());
    }

    /** The promotions that have not ended, oldest start first. */
    private List<JsonObject> notEnded(String now) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject promo : state.list("promotions")) {
            if (promo.get("EffectiveEndDate").getAsString().compareTo(now) >= 0) {
                out.add(promo);
            }
        }
        out.sort((a, b) -> a.get("EffectiveStartDate").getAsString().compareTo(b.get("EffectiveStartDate").getAsString()));
        return out;
    }

    /** The running and coming flash sales, as NewPromotionsVO rows. */
    private JsonObject flashSale(Req req) {
        String now = ShopState.dateTime(new Date());
        JsonArray table = new JsonArray();
        for (JsonObject promo : notEnded(now)) {
            table.add(promotionRow(promo, state.product(promo.get("ProductVariantID").getAsLong()), now));
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ok(data);
    }

    /**
     * The flash-sale sessions (FlashSaleDetailVO): one per time window, "抢购中" or "即将开始", with
     * its products, each with the share sold (of sold plus stock left) and whether the caller has
     * bought it.
     */
    private JsonObject flashSaleSessions(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject s : sessions(req)) {
            list.add(s);
        }
        return ok(list);
    }

    private List<JsonObject> sessions(Req req) {
        String now = ShopState.dateTime(new Date());
        ShopState.User u = req.user();
        Map<String, JsonObject> sessions = new LinkedHashMap<>();
        for (JsonObject promo : notEnded(now)) {
            String start = promo.get("EffectiveStartDate").getAsString();
            String end = promo.get("EffectiveEndDate").getAsString();
            JsonObject s = sessions.get(start + "/" + end);
            if (s == null) {
                s = new JsonObject();
                s.addProperty("StartTime", start);
                s.addProperty("EndTime", end);
                s.addProperty("CurrentTime", now);
                s.addProperty("tipsTv", running(promo, now) ? "抢购中" : "即将开始");
                s.add("FlashSaleList", new JsonArray());
                sessions.put(start + "/" + end, s);
            }
            long pv = promo.get("ProductVariantID").getAsLong();
            JsonObject p = state.product(pv);
            long id = promo.get("PromotionID").getAsLong();
            int sold = sold(id);
            int left = state.stockOf(pv);
            JsonObject item = new JsonObject();
            item.addProperty("PromotionID", id);
            item.addProperty("ProductVariantID", pv);
            item.addProperty("PromotionName", promo.get("PromotionName").getAsString());
            item.addProperty("Description", promo.get("Description").getAsString());
            item.addProperty("StartTime", start);
            item.addProperty("EndTime", end);
            item.addProperty("ItemImagePath", ProductApi.image(p));
            item.addProperty("Price", promo.get("NowPrice").getAsDouble());
            item.addProperty("OldPrice", p.get("RetailUnitPrice").getAsDouble());
            item.addProperty("ProgressType", 1);
            item.addProperty("ProgressRate", sold + left == 0 ? 100 : sold * 100 / (sold + left));
            item.addProperty("LeftCount", left);
            item.addProperty("BuyStatus", u != null && bought(u, id) ? 1 : 0);
            item.addProperty("CustomerIdentityTags", "");
            s.getAsJsonArray("FlashSaleList").add(item);
        }
        return new ArrayList<>(sessions.values());
    }

    /** The first session (running, or the next to start) for home card D; none is an error. */
    private JsonObject flashSaleFirstSession(Req req) {
        List<JsonObject> sessions = sessions(req);
        return sessions.isEmpty() ? error(0, "暂无抢购活动") : ok(sessions.get(0));
    }

    /** The promotions of the first session's time window, oldest start first. */
    private List<JsonObject> firstSession(String now) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject promo : notEnded(now)) {
            if (out.isEmpty() || (promo.get("EffectiveStartDate").equals(out.get(0).get("EffectiveStartDate"))
                    && promo.get("EffectiveEndDate").equals(out.get(0).get("EffectiveEndDate")))) {
                out.add(promo);
            }
        }
        return out;
    }

    /** A flash sale's header row (its window with the server's time) for the home cards. */
    private static JsonObject header(JsonObject promo, String now) {
        JsonObject o = new JsonObject();
        o.addProperty("PromotionID", promo.get("PromotionID").getAsLong());
        o.addProperty("ProductVariantID", promo.get("ProductVariantID").getAsLong());
        o.addProperty("Price", promo.get("NowPrice").getAsDouble());
        o.addProperty("CurrentTime", now);
        o.addProperty("EffectiveStartDate", promo.get("EffectiveStartDate").getAsString());
        o.addProperty("EffectiveEndDate", promo.get("EffectiveEndDate").getAsString());
        o.addProperty("PromotModeKey", "PromotForSingle");
        o.addProperty("GiftModeKey", "");
        return o;
    }

    /** Home card C: the header of the first flash sale; none is an error. */
    private JsonObject flashSaleHeader(Req req) {
        String now = ShopState.dateTime(new Date());
        List<JsonObject> first = firstSession(now);
        return first.isEmpty() ? error(0, "暂无抢购活动") : ok(header(first.get(0), now));
    }

    /** Home cards A and B: the first session's headers and one page (PageIndex, pagesize) of its products. */
    private JsonObject flashSaleCard(Req req) {
        String now = ShopState.dateTime(new Date());
        JsonArray headers = new JsonArray();
        JsonArray products = new JsonArray();
        for (JsonObject promo : firstSession(now)) {
            headers.add(header(promo, now));
            JsonObject p = state.product(promo.get("ProductVariantID").getAsLong());
            JsonObject o = header(promo, now);
            o.addProperty("PromotionName", promo.get("PromotionName").getAsString());
            o.addProperty("RetailUnitPrice", p.get("RetailUnitPrice").getAsDouble());
            o.addProperty("ItemImagePath", ProductApi.image(p));
            products.add(o);
        }
        JsonObject head = new JsonObject();
        head.add("Table", headers);
        JsonObject data = new JsonObject();
        data.add("FlashSaleHeader", head);
        data.add("FlashSaleProducts", HomeApi.pager(products, req.pageIndex(), req.pageSize(10)));
        return ok(data);
    }

    /** For each flash sale not ended, whether the caller has bought it (BuyStatus 1). */
    private JsonObject flashSaleBuyStatus(Req req) {
        ShopState.User u = req.needUser();
        JsonArray list = new JsonArray();
        for (JsonObject promo : notEnded(ShopState.dateTime(new Date()))) {
            long id = promo.get("PromotionID").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("PromotionID", id);
            o.addProperty("BuyStatus", bought(u, id) ? 1 : 0);
            list.add(o);
        }
        return ok(list);
    }

    private static ShopState.Order ownOrder(ShopState.User u, String code) {
        for (ShopState.Order o : u.orders) {
            if (o.code.equals(code)) {
                return o;
            }
        }
        throw Req.fail(2, "订单不存在");
    }

    /**
     * Puts the coupon an order brings in the caller's wallet, kept under the order's code: by the
     * data's rule (rules.OrderCoupon), one when the order's goods come to MinOrderAmount.
     */
    static void grantOrderCoupons(ShopState state, ShopState.User u, ShopState.Order order) {
        JsonObject rule = state.data.getAsJsonObject("rules").getAsJsonObject("OrderCoupon");
        if (rule != null && order.amountPaid >= rule.get("MinOrderAmount").getAsDouble()) {
            u.coupons.add(MoreApi.newCoupon(state, order.code, MoreApi.s(rule, "CouponName"), rule.get("FaceValue").getAsDouble(),
                    rule.get("MinSpending").getAsDouble(), rule.get("ValidDays").getAsInt(), "0", ""));
        }
    }

    /** The coupons the order put in the caller's wallet. */
    private JsonObject orderCoupons(Req req) {
        ShopState.User u = req.needUser();
        ShopState.Order order = ownOrder(u, req.str("ordercode"));
        JsonArray table = new JsonArray();
        for (JsonObject c : u.coupons) {
            if (order.code.equals(MoreApi.s(c, "Source"))) {
                JsonObject o = new JsonObject();
                o.addProperty("CouponTypeName", MoreApi.s(c, "ActivityName"));
                o.addProperty("FaceValue", c.get("FaceValue").getAsDouble());
                o.addProperty("MinSpending", c.get("MinSpending").getAsDouble());
                table.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ok(data);
    }

    /** The clubs of the order's club products that the caller is a member of. */
    private JsonObject orderClubs(Req req) {
        ShopState.User u = req.needUser();
        ShopState.Order order = ownOrder(u, req.str("OrderCode"));
        JsonArray table = new JsonArray();
        List<Long> seen = new ArrayList<>();
        for (JsonObject l : order.lines) {
            JsonObject p = state.product(l.get("ProductVariantID").getAsLong());
            long club = p == null ? 0 : p.get("BrandClubID").getAsLong();
            if (club > 0 && u.clubs.contains(club) && !seen.contains(club)) {
                seen.add(club);
                JsonObject c = state.find("clubs", "BrandClubID", club);
                JsonObject o = new JsonObject();
                o.addProperty("BrandClubName", c.get("BrandClubName").getAsString());
                o.addProperty("BrandClubLogo", c.get("Logo").getAsString());
                table.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ok(data);
    }

    /**
     * The club welfare the cart's club products bring a member of their club (ClubProd rows in
     * Table, their welfare in Table1): caps, one per AmountPerPoint yuan of the product (the
     * club's cap group), and a rebate red packet per bottle (the clubs' rules).
     */
    private JsonObject cartWelfares(Req req) {
        ShopState.User u = req.user();
        JsonArray table = new JsonArray();
        JsonArray table1 = new JsonArray();
        JsonObject rules = state.data.has("clubRules") ? state.data.getAsJsonObject("clubRules") : null;
        for (JsonObject s : CartApi.syncLines(req.str("dataset"))) {
            long pv = s.has("ProductVariantID") ? s.get("ProductVariantID").getAsLong() : 0;
            JsonObject p = state.product(pv);
            int qty = s.has("Qty") ? s.get("Qty").getAsInt() : 0;
            long club = p == null ? 0 : p.get("BrandClubID").getAsLong();
            if (u == null || club <= 0 || qty <= 0 || !u.clubs.contains(club)) {
                continue;
            }
            JsonObject c = state.find("clubs", "BrandClubID", club);
            JsonObject o = new JsonObject();
            o.addProperty("BrandClubProductID", pv);
            o.addProperty("BrandClubName", c.get("BrandClubName").getAsString());
            o.addProperty("VariantName", p.get("VariantName").getAsString());
            table.add(o);
            JsonObject group = state.find("capGroups", "BrandClubID", club);
            long promotionId = s.has("PromotionID") ? s.get("PromotionID").getAsLong() : 0;
            int caps = group == null ? 0 : (int) (state.unitPrice(p, promotionId, u) * qty / group.get("AmountPerPoint").getAsDouble());
            if (caps > 0) {
                JsonObject w = new JsonObject();
                w.addProperty("BrandClubProductID", pv);
                w.addProperty("WelfareTypeCode", "Caps");
                w.addProperty("WelfareTypeName", group.get("PointsName").getAsString());
                w.addProperty("Qty", caps);
                table1.add(w);
            }
            if (rules != null && rules.has("RebateFaceValue")) {
                JsonObject w = new JsonObject();
                w.addProperty("BrandClubProductID", pv);
                w.addProperty("WelfareTypeCode", "ClubCashCoupon");
                w.addProperty("WelfareTypeName", "俱乐部红包" + rules.get("RebateFaceValue").getAsInt() + "元");
                w.addProperty("Qty", qty);
                table1.add(w);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        data.add("Table1", table1);
        return ok(data);
    }
}
