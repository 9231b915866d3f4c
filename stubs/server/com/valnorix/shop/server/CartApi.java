/*
 * Part of the shop-server stand-in (see ShopServer): the cart (synced from the app's local cart),
 * checkout, order submission, payment state and the order lists; pre-orders (预约购买) sent from
 * another store of the city, whose stock a product lists in the data as StoreStock.
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valnorix.shop.server.ShopServer.envelope;
import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class CartApi {

    private final ShopState state;
    /** Stock kept in a named store ("departmentId/variantId"), from the products' StoreStock. */
    private final Map<String, Integer> storeStock = new HashMap<>();

    CartApi(ShopState state) {
        this.state = state;
        for (JsonObject p : state.list("products")) {
            if (p.has("StoreStock")) {
                for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("StoreStock").entrySet()) {
                    storeStock.put(e.getKey() + "/" + p.get("ProductVariantID").getAsLong(), e.getValue().getAsInt());
                }
            }
        }
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/shoppingcart/shoppingcart_sync_v1.ashx", this::sync);
        routes.put("/shoppingcart/shoppingcart_select_v1.ashx", this::sync);
        routes.put("/shoppingcart/shoppingcartsyncsingle_v1.ashx", this::setQty);
        routes.put("/shoppingcart/shoppingcart_delete_v1.ashx", this::delete);
        routes.put("/shoppingcart/getpromotforlargespending_b_v1.ashx", this::largeSpending);
        routes.put("/shoppingcart/shoppingcart_check_v1.ashx", this::check);
        routes.put("/ordercenter/getselectedcartitems.ashx", this::selectedItems);
        routes.put("/ordercenter/mallordersinsert_v1.ashx", this::submit);
        routes.put("/deliver/getdepartmentuustockqty.ashx", this::storeStocks);
        routes.put("/ordercenter/mallordersinsert_deptuustock_v1.ashx", this::bespeakSubmit);
        routes.put("/ordercenter/orderpaytocomplete.ashx", this::payLock);
        routes.put("/ordercenter/temporderconvert.ashx", this::cashOnDelivery);
        routes.put("/ordercenter/orderlist_v1.ashx", this::currentOrders);
        routes.put("/ordercenter/orderlisthistory_v1.ashx", this::historyOrders);
        routes.put("/ordercenter/neworderlist.ashx", this::newOrders);
        routes.put("/ordercenter/orderdetails_v1.ashx", this::orderDetail);
        routes.put("/ordercenter/orderdetails.ashx", this::orderDetail);
        routes.put("/ordercenter/ordercancel.ashx", this::cancel);
        routes.put("/ordercenter/orderhide.ashx", this::hide);
        routes.put("/ordercenter/getshareorder.ashx", this::shareOrder);
        routes.put("/usercenter/savecustomercomment.ashx", this::comment);
    }

    // ------------------------------------------------------------------ cart

    static ShopState.CartLine lineOf(ShopState.User u, long variantId) {
        for (ShopState.CartLine l : u.cart.values()) {
            if (l.variantId == variantId) {
                return l;
            }
        }
        return null;
    }

    static int count(ShopState.User u) {
        int n = 0;
        for (ShopState.CartLine l : u.cart.values()) {
            n += l.qty;
        }
        return n;
    }

    /** The lines of a {"ShoppingCartProduct":[CartItemSyncVO...]} form value. */
    static List<JsonObject> syncLines(String json) {
        List<JsonObject> out = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return out;
        }
        JsonElement root = JsonParser.parseString(json);
        JsonArray arr = root.isJsonArray() ? root.getAsJsonArray() : root.getAsJsonObject().getAsJsonArray("ShoppingCartProduct");
        if (arr != null) {
            for (JsonElement e : arr) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static long l(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    /** Adds the quantity deltas of the lines to the cart; a line falling to 0 or below goes. */
    private void merge(ShopState.User u, List<JsonObject> lines) {
        for (JsonObject s : lines) {
            ShopState.CartLine add = new ShopState.CartLine();
            add.variantId = l(s, "ProductVariantID");
            add.promotionId = l(s, "PromotionID");
            add.promotionItemId = l(s, "PromotionItemID");
            if (state.product(add.variantId) == null || l(s, "PromotionGiftItemID") > 0) {
                continue;
            }
            ShopState.CartLine line = u.cart.get(add.key());
            if (line == null) {
                line = add;
                u.cart.put(line.key(), line);
            }
            line.qty += (int) l(s, "Qty");
            if (line.qty <= 0) {
                u.cart.remove(line.key());
            }
        }
    }

    /** A cart row as LocalCartItemProduct reads it. */
    private JsonObject cartRow(ShopState.CartLine line, ShopState.User u) {
        JsonObject p = state.product(line.variantId);
        JsonObject o = new JsonObject();
        ProductApi.addPrices(state, o, p, u);
        double unit = state.unitPrice(p, line.promotionId, u);
        JsonObject promo = line.promotionId > 0 ? state.promotion(line.promotionId, line.variantId) : null;
        o.addProperty("PromotionID", line.promotionId);
        o.addProperty("PromotionItemID", line.promotionItemId);
        o.addProperty("PromotionName", promo == null ? "" : promo.get("PromotionName").getAsString());
        o.addProperty("PromotionStatus", promo != null);
        o.addProperty("UnitPrice", unit);
        o.addProperty("Qty", line.qty);
        o.addProperty("StepQty", p.get("StepQty").getAsInt());
        o.addProperty("ItemsCount", 1);
        o.addProperty("PromotModeKey", promo == null ? "" : "SpecialPrice");
        o.addProperty("PromotGiftModeKey", "");
        o.addProperty("Check", line.checked);
        int max = promo != null ? promo.get("MaxQtyPerOrder").getAsInt() : p.get("MaxQtyPerOrder").getAsInt();
        o.addProperty("MaxQtyPerOrder", max);
        int stock = state.stockOf(line.variantId);
        o.addProperty("ValidStatus", stock > 0);
        o.addProperty("StatusCode", stock <= 0 ? "-888" : line.qty > stock ? "-999" : "");
        o.addProperty("StatusMsg", stock <= 0 ? "已售罄" : line.qty > stock ? "库存不足,最大库存为" + stock : "");
        o.addProperty("IsMaxOrderCount", max > 0);
        o.addProperty("MaxOrderCount", max);
        o.addProperty("MaxOrderCountR", max);
        o.addProperty("IsMaxOrderCountPerDay", false);
        o.addProperty("IsMaxTotalOrderCount", false);
        return o;
    }

    /**
     * The cart as tables: Table the single products and one header row per promotion
     * (ProductVariantID 0), Table1 the products bought under a promotion, Table2 gifts.
     */
    JsonObject cartTables(List<ShopState.CartLine> lines, ShopState.User u) {
        JsonArray table = new JsonArray();
        JsonArray table1 = new JsonArray();
        Map<Long, JsonObject> headers = new LinkedHashMap<>();
        for (ShopState.CartLine line : lines) {
            JsonObject row = cartRow(line, u);
            if (line.promotionId > 0) {
                table1.add(row);
                JsonObject h = headers.get(line.promotionId);
                if (h == null) {
                    h = new JsonObject();
                    h.addProperty("ProductVariantID", 0);
                    h.addProperty("PromotionID", line.promotionId);
                    h.addProperty("PromotionItemID", 0);
                    h.addProperty("PromotionName", row.get("PromotionName").getAsString());
                    h.addProperty("VariantName", row.get("PromotionName").getAsString());
                    h.addProperty("PromotionStatus", true);
                    h.addProperty("PromotModeKey", "SpecialPrice");
                    h.addProperty("PromotGiftModeKey", "");
                    h.addProperty("Qty", 0);
                    h.addProperty("StepQty", 1);
                    h.addProperty("ItemsCount", 0);
                    h.addProperty("UUStockQty", 0);
                    h.addProperty("RetailUnitPrice", 0);
                    h.addProperty("RetailMemberPrice", 0);
                    h.addProperty("UnitPrice", 0);
                    h.addProperty("ItemImagePath", "");
                    h.addProperty("Check", true);
                    h.addProperty("ValidStatus", true);
                    h.addProperty("ProductTypeKey", "Normal");
                    headers.put(line.promotionId, h);
                    table.add(h);
                }
                h.addProperty("Qty", h.get("Qty").getAsInt() + line.qty);
                h.addProperty("ItemsCount", h.get("ItemsCount").getAsInt() + 1);
            } else {
                table.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        data.add("Table1", table1);
        data.add("Table2", new JsonArray());
        return data;
    }

    /**
     * Sync: a member's local lines are added to their cart, and the whole cart comes back. A guest
     * has no cart kept here: the lines sent come back priced.
     */
    private JsonObject sync(Req req) {
        ShopState.User u = req.user();
        List<JsonObject> lines = syncLines(req.str("shoppingcartproduct"));
        if (u == null) {
            if (req.num("UserID", 0) > 0) {
                return error(7777, "登录已过期，请重新登录");
            }
            ShopState.User guest = new ShopState.User();
            merge(guest, lines);
            return ok(cartTables(new ArrayList<>(guest.cart.values()), null));
        }
        merge(u, lines);
        return ok(cartTables(new ArrayList<>(u.cart.values()), u));
    }

    /** Sets one product's quantity (0 removes it). */
    private JsonObject setQty(Req req) {
        ShopState.User u = req.needUser();
        long pv = req.num("ProductVariantID", 0);
        int qty = (int) req.num("Qty", -1);
        ShopState.CartLine line = lineOf(u, pv);
        if (line == null || qty < 0) {
            return error(5000, "购物车中没有此商品");
        }
        if (qty == 0) {
            u.cart.remove(line.key());
        } else {
            line.qty = qty;
        }
        return ok(cartTables(new ArrayList<>(u.cart.values()), u));
    }

    /** Deletes the listed products / promotions, or the whole cart (isDeleteAll 1). */
    private JsonObject delete(Req req) {
        ShopState.User u = req.needUser();
        if (req.num("isDeleteAll", 0) == 1) {
            u.cart.clear();
            return ok("删除成功", new JsonObject());
        }
        List<String> pvs = List.of(req.str("ProductVariantIDList").split(","));
        List<String> promos = List.of(req.str("PromotionIDList").split(","));
        int removed = 0;
        for (Iterator<ShopState.CartLine> it = u.cart.values().iterator(); it.hasNext(); ) {
            ShopState.CartLine l = it.next();
            if ((l.promotionId == 0 && pvs.contains(String.valueOf(l.variantId)))
                    || (l.promotionId > 0 && promos.contains(String.valueOf(l.promotionId)))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            return error(5000, "购物车中没有这些商品");
        }
        return ok("删除成功", new JsonObject());
    }

    /** Spend-more offers: the data has none, so all four tables are empty. */
    private JsonObject largeSpending(Req req) {
        JsonObject data = new JsonObject();
        for (String t : new String[]{"Table", "Table1", "Table2", "Table3"}) {
            data.add(t, new JsonArray());
        }
        return ok(data);
    }

    /**
     * Before checkout: every line must be in stock (Code 3 with the cart otherwise) and within
     * the per-order limit (Code 2).
     */
    private JsonObject check(Req req) {
        ShopState.User u = req.needUser();
        List<JsonObject> lines = syncLines(req.str("shoppingcartproduct"));
        if (lines.isEmpty()) {
            return error(2, "请选择商品");
        }
        for (JsonObject s : lines) {
            JsonObject p = state.product(l(s, "ProductVariantID"));
            if (p == null) {
                continue;
            }
            int qty = (int) l(s, "Qty");
            int stock = state.stockOf(l(s, "ProductVariantID"));
            if (qty > stock) {
                JsonObject data = cartTables(new ArrayList<>(u.cart.values()), u);
                return envelope(3, p.get("VariantName").getAsString() + (stock <= 0 ? " 已售罄" : " 库存不足，最大库存为" + stock), data);
            }
            JsonObject promo = l(s, "PromotionID") > 0 ? state.promotion(l(s, "PromotionID"), l(s, "ProductVariantID")) : null;
            int max = promo != null ? promo.get("MaxQtyPerOrder").getAsInt() : p.get("MaxQtyPerOrder").getAsInt();
            if (max > 0 && qty > max) {
                return error(2, p.get("VariantName").getAsString() + " 每单限购" + max + "件");
            }
        }
        return ok(cartTables(new ArrayList<>(u.cart.values()), u));
    }

    /** The products about to be ordered, priced for the caller (OrderProductsVo rows). */
    private JsonObject selectedItems(Req req) {
        ShopState.User u = req.needUser();
        JsonArray table = new JsonArray();
        for (JsonObject s : syncLines(req.str("DataSet"))) {
            JsonObject p = state.product(l(s, "ProductVariantID"));
            if (p == null || l(s, "Qty") <= 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("ProductVariantID", p.get("ProductVariantID").getAsLong());
            o.addProperty("PromotionID", l(s, "PromotionID"));
            o.addProperty("PromotionItemID", l(s, "PromotionItemID"));
            o.addProperty("PromotionGiftItemID", l(s, "PromotionGiftItemID"));
            o.addProperty("Qty", l(s, "Qty"));
            o.addProperty("RetailUnitPrice", p.get("RetailUnitPrice").getAsDouble());
            o.addProperty("UnitPrice", state.unitPrice(p, l(s, "PromotionID"), u));
            o.addProperty("ProductTypeKey", p.get("ProductTypeKey").getAsString());
            o.addProperty("VariantName", p.get("VariantName").getAsString());
            o.addProperty("ItemImagePath", ProductApi.image(p));
            o.addProperty("isPreDel", 0);
            table.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ok(data);
    }

    // ------------------------------------------------------------------ submit & pay

    /**
     * Places the order: receiver and a covered address are required, a planned delivery must be
     * later than now (Code 101), each line must be in stock (Code 2). The amounts are computed here:
     * the lines at the data's prices, the shipping fee below the free-shipping amount, less the
     * coupon chosen (which must be the caller's, unused, current and reached). Message is the order
     * code.
     */
    private JsonObject submit(Req req) {
        return placeOrder(req, null);
    }

    /** The stock of a product in a store: what the data lists for it there, else the product's stock. */
    private int stockIn(String departmentId, long pv) {
        Integer n = departmentId == null ? null : storeStock.get(departmentId + "/" + pv);
        return n != null ? n : state.stockOf(pv);
    }

    /**
     * The city's stores (BranchID) with the minutes a pre-order from each takes to reach the
     * address (the mall's delivery minutes plus five a kilometre) and its distance (Table), and
     * each store's stock of the variants listed (Table1).
     */
    private JsonObject storeStocks(Req req) {
        double lat = req.dbl("latitude", 0);
        double lng = req.dbl("longitude", 0);
        String branch = req.str("BranchID");
        JsonObject mall = state.list("malls").get(0);
        int base = mall.has("PreDeliveryMinutes") ? mall.get("PreDeliveryMinutes").getAsInt() : 60;
        JsonArray table = new JsonArray();
        JsonArray table1 = new JsonArray();
        for (JsonObject d : state.list("departments")) {
            if (!branch.isEmpty() && !branch.equals(d.get("BranchID").getAsString())) {
                continue;
            }
            String dept = d.get("DepartmentID").getAsString();
            double km = lat == 0 && lng == 0 ? 0 : HomeApi.distanceKm(lat, lng, d.get("Latitude").getAsDouble(), d.get("Longitude").getAsDouble());
            JsonObject o = new JsonObject();
            o.addProperty("DepartmentID", Long.parseLong(dept));
            o.addProperty("DeliveryMinutes", base + (int) Math.round(km * 5));
            o.addProperty("DeptDistance", ShopState.round2(km));
            table.add(o);
            for (String id : req.str("ProductVariantIDList").split(",")) {
                long pv;
                try {
                    pv = Long.parseLong(id.trim());
                } catch (NumberFormatException e) {
                    continue;
                }
                if (state.product(pv) == null) {
                    continue;
                }
                JsonObject st = new JsonObject();
                st.addProperty("DepartmentID", Long.parseLong(dept));
                st.addProperty("ProductVariantID", pv);
                st.addProperty("UUStockQty", stockIn(dept, pv));
                table1.add(st);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        data.add("Table1", table1);
        return ok(data);
    }

    /** A pre-order: placed like an order, its stock taken from the store AssignDepartmentID. */
    private JsonObject bespeakSubmit(Req req) {
        String dept = req.str("AssignDepartmentID");
        if (state.find("departments", "DepartmentID", req.num("AssignDepartmentID", 0)) == null) {
            return error(2, "请选择发货门店");
        }
        return placeOrder(req, dept);
    }

    /**
     * Places the order; with a store (a pre-order) the stock is that store's, the store sends it
     * and the cart is left as it is.
     */
    private JsonObject placeOrder(Req req, String fromStore) {
        ShopState.User u = req.needUser();
        if (!req.has("ReceiverCustomerName") || !req.has("ReceiverCustomerPhone")) {
            return error(2, "请填写收货人姓名和电话");
        }
        double lat = req.dbl("latitude", 0);
        double lng = req.dbl("longitude", 0);
        JsonObject dept = null;
        for (JsonObject d : new HomeApi(state).storesByDistance(lat, lng)) {
            if (HomeApi.distanceKm(lat, lng, d.get("Latitude").getAsDouble(), d.get("Longitude").getAsDouble())
                    <= d.get("RadiusKm").getAsDouble()) {
                dept = d;
                break;
            }
        }
        if (dept == null) {
            return error(2, "您的收货地址不在配送范围内");
        }
        boolean planned = req.num("IsPlanShipping", 0) == 1;
        if (planned && !plannedInFuture(req.str("PlanShippingDate"), req.str("PlanShippingTime"))) {
            return error(101, "送货时间不满足要求，请重新选择");
        }
        List<JsonObject> lines = syncLines(req.str("DataSet"));
        ShopState.Order order = new ShopState.Order();
        double amount = 0;
        for (JsonObject s : lines) {
            long pv = l(s, "ProductVariantID");
            JsonObject p = state.product(pv);
            int qty = (int) l(s, "Qty");
            if (p == null || qty <= 0 || l(s, "PromotionGiftItemID") > 0) {
                continue;
            }
            if (qty > stockIn(fromStore, pv)) {
                return error(2, p.get("VariantName").getAsString() + " 库存不足");
            }
            double unit = state.unitPrice(p, l(s, "PromotionID"), u);
            JsonObject item = new JsonObject();
            item.addProperty("OrderItemID", state.newId());
            item.addProperty("ProductVariantID", pv);
            item.addProperty("VariantName", p.get("VariantName").getAsString());
            item.addProperty("ItemImagePath", ProductApi.image(p));
            item.addProperty("CategoryName", p.get("CategoryName").getAsString());
            item.addProperty("PromotionID", l(s, "PromotionID"));
            item.addProperty("PromotionItemID", l(s, "PromotionItemID"));
            item.addProperty("PromotionGiftItemID", 0);
            item.addProperty("PromotionName", l(s, "PromotionID") > 0 ? "限时特价" : "");
            item.addProperty("Qty", qty);
            item.addProperty("UnitPrice", unit);
            item.addProperty("IsCommented", false);
            order.lines.add(item);
            amount += unit * qty;
        }
        if (order.lines.isEmpty()) {
            return error(2, "请选择商品");
        }
        amount = ShopState.round2(amount);
        JsonObject rules = state.data.getAsJsonObject("rules");
        double shipping = amount >= rules.get("FreeShippingAmount").getAsDouble() ? 0 : rules.get("ShippingFee").getAsDouble();
        double couponAmount = 0;
        List<JsonObject> used = new ArrayList<>();
        for (String code : (req.str("PromotionCouponCode") + "," + req.str("CashCouponCodeList")).split(",")) {
            code = code.trim();
            if (code.isEmpty() || "0".equals(code)) {
                continue;
            }
            JsonObject c = MoreApi.ownCoupon(u, code);
            String why = MoreApi.whyUnusable(c, order.lines);
            if (why != null) {
                return error(2, "优惠券不可用：" + why);
            }
            couponAmount += c.get("FaceValue").getAsDouble();
            used.add(c);
        }
        couponAmount = Math.min(couponAmount, amount);
        order.code = state.newOrderCode();
        order.userId = u.userId;
        order.created = ShopState.dateTime(new Date());
        order.status = "WaitPay";
        order.receiverName = req.str("ReceiverCustomerName");
        order.receiverPhone = req.str("ReceiverCustomerPhone");
        order.note = req.str("DelOrderNote");
        order.planShipping = planned;
        order.planDate = req.str("PlanShippingDate");
        order.planTime = req.str("PlanShippingTime");
        order.invoiceHeader = req.str("InvoiceHeader");
        order.address = new JsonObject();
        order.address.addProperty("Address", req.str("address") + req.str("AddressAdditionalInfo"));
        order.address.addProperty("Latitude", lat);
        order.address.addProperty("Longitude", lng);
        order.departmentId = fromStore != null ? Long.parseLong(fromStore) : dept.get("DepartmentID").getAsLong();
        order.amountPaid = amount;
        order.shippingFee = shipping;
        order.couponAmount = ShopState.round2(couponAmount);
        order.couponCode = req.str("PromotionCouponCode");
        order.amountDue = ShopState.round2(amount + shipping - couponAmount);
        for (JsonObject c : used) {
            c.addProperty("PromotionCouponActivityStatusKey", 1);
            c.addProperty("OrderCode", order.code);
            c.addProperty("UsedValue", c.get("FaceValue").getAsDouble());
            c.addProperty("UsedDate", order.created);
        }
        for (JsonObject item : order.lines) {
            long pv = item.get("ProductVariantID").getAsLong();
            if (fromStore != null) {
                if (storeStock.containsKey(fromStore + "/" + pv)) {
                    storeStock.put(fromStore + "/" + pv, stockIn(fromStore, pv) - item.get("Qty").getAsInt());
                } else {
                    state.stock.put(pv, state.stockOf(pv) - item.get("Qty").getAsInt());
                }
                continue;
            }
            state.stock.put(pv, state.stockOf(pv) - item.get("Qty").getAsInt());
            String key = pv + "/" + item.get("PromotionID").getAsLong() + "/" + item.get("PromotionItemID").getAsLong();
            ShopState.CartLine line = u.cart.get(key);
            if (line != null) {
                line.qty -= item.get("Qty").getAsInt();
                if (line.qty <= 0) {
                    u.cart.remove(key);
                }
            }
        }
        u.orders.add(order);
        state.orders.put(order.code, order);
        PromotionApi.grantOrderCoupons(state, u, order);
        return envelope(1, order.code, new JsonObject());
    }

    private static boolean plannedInFuture(String date, String time) {
        String start = time.contains("-") ? time.substring(0, time.indexOf('-')).trim() : time.trim();
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"}) {
            try {
                Date when = new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim() + " " + start);
                return when.getTime() > System.currentTimeMillis();
            } catch (Exception ignored) {
                // next pattern
            }
        }
        return false;
    }

    private ShopState.Order ownOrder(ShopState.User u, String code) {
        ShopState.Order o = state.orders.get(code);
        if (o == null || o.userId != u.userId || o.hidden) {
            throw Req.fail(7002, "没有查到该订单");
        }
        return o;
    }

    /** Marks an unpaid order as being paid for a minute (Code 60); a paid one answers Code 1. */
    private JsonObject payLock(Req req) {
        ShopState.User u = req.needUser();
        ShopState.Order o = ownOrder(u, req.str("OrderCode"));
        if ("Canceled".equals(o.status)) {
            return error(7004, "订单已取消");
        }
        if (!"WaitPay".equals(o.status)) {
            return ok("订单已支付", new JsonObject());
        }
        o.paymentMethod = req.str("EPayType");
        return envelope(60, "支付处理中", new JsonObject());
    }

    /** Pay on delivery: the unpaid order goes to the store for picking. */
    private JsonObject cashOnDelivery(Req req) {
        ShopState.User u = req.needUser();
        ShopState.Order o = ownOrder(u, req.str("ordercode"));
        if (!"WaitPay".equals(o.status)) {
            return error(7003, "订单已被修改");
        }
        o.status = "NotAssign";
        o.paymentMethod = "货到付款";
        return ok("下单成功", new JsonObject());
    }

    // ------------------------------------------------------------------ orders

    static String statusText(ShopState.Order o) {
        switch (o.status) {
            case "WaitPay":
                return "待付款";
            case "NotAssign":
                return o.planShipping ? "预约配送" : "待配货";
            case "Canceled":
                return "已取消";
            case "FinishInAccount":
                return "已完成";
            default:
                return o.status;
        }
    }

    private static boolean finished(ShopState.Order o) {
        return "Canceled".equals(o.status) || "FinishInAccount".equals(o.status);
    }

    private String payEnd(ShopState.Order o) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(o.created);
            return ShopState.dateTime(new Date(d.getTime() + 30 * 60 * 1000));
        } catch (Exception e) {
            return o.created;
        }
    }

    private JsonObject orderRow(ShopState.Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("OrderCode", o.code);
        r.addProperty("AmountPaid", o.amountDue);
        r.addProperty("PromotionDisCount", o.couponAmount);
        r.addProperty("CreatedDate", o.created);
        // an unpaid order is still unassigned; its payment countdown (IsShowCountDown) tells it apart
        r.addProperty("OrderDelStatusKey", "WaitPay".equals(o.status) ? "NotAssign" : o.status);
        r.addProperty("Status", statusText(o));
        r.addProperty("ReceiverCustomerName", o.receiverName);
        r.addProperty("IsOrderCancelled", "Canceled".equals(o.status) ? 1 : 0);
        r.addProperty("IsPreSale", 0);
        r.addProperty("OrderShippingID", 0);
        r.addProperty("ChannelCode", "App");
        r.addProperty("ChannelName", "App");
        r.addProperty("OrderNote", o.note);
        r.addProperty("PlanShippingDate", o.planDate);
        // the app reads it as "yyyy-MM-ddTHH:mm:ss": the planned time when planned, else the order's own time
        r.addProperty("PlanShippingTime", o.planShipping ? o.planDate + "T" + o.planTime + ":00" : o.created);
        r.addProperty("PlanShippingTimeText", o.planShipping ? o.planDate + " " + o.planTime : "");
        r.addProperty("IsPlanShipping", o.planShipping ? 1 : 0);
        r.addProperty("IsPreDel", 0);
        r.addProperty("IsDelayOrder", 0);
        r.addProperty("ActualArrivalTime", "");
        r.addProperty("IsShowCountDown", "WaitPay".equals(o.status) ? 1 : 0);
        r.addProperty("Version", 1);
        r.addProperty("PayEndTime", payEnd(o));
        // 0 not to be reviewed yet, 1 to be reviewed (delivered), 2 reviewed
        r.addProperty("IsCommented", !"FinishInAccount".equals(o.status) ? 0 : o.commented ? 2 : 1);
        r.addProperty("ShowCancelBtn", "WaitPay".equals(o.status) || "NotAssign".equals(o.status) ? 1 : 0);
        r.addProperty("IsShowPrice", 1);
        // a paid order may share a red packet
        r.addProperty("IsShareIcon", "WaitPay".equals(o.status) || "Canceled".equals(o.status) ? 0 : 1);
        r.addProperty("IsShowDelBtn", finished(o) ? 1 : 0);
        r.addProperty("IsShowOneMoreBtn", 0);
        // 1 an e-invoice still to come (issued once the order is done, or on request after it is
        // signed for), 2 the e-invoice issued for a done order with a title; none for a cancelled one
        boolean issued = "FinishInAccount".equals(o.status) && !o.invoiceHeader.isEmpty();
        r.addProperty("InvoiceType", "Canceled".equals(o.status) ? 0 : issued ? 2 : 1);
        r.addProperty("CustomerInvoiceHeader", o.invoiceHeader);
        r.addProperty("InvoiceQRCode", issued ? "EI" + o.code : "");
        JsonArray imgs = new JsonArray();
        for (JsonObject item : o.lines) {
            JsonObject i = new JsonObject();
            i.addProperty("OrderCode", o.code);
            i.addProperty("ProductVariantID", item.get("ProductVariantID").getAsLong());
            i.addProperty("ItemImagePath", item.get("ItemImagePath").getAsString());
            i.addProperty("VariantName", item.get("VariantName").getAsString());
            i.addProperty("Qty", item.get("Qty").getAsInt());
            imgs.add(i);
        }
        r.add("Imgs", imgs);
        return r;
    }

    private List<ShopState.Order> visible(ShopState.User u) {
        List<ShopState.Order> out = new ArrayList<>();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            if (!u.orders.get(i).hidden) {
                out.add(u.orders.get(i));
            }
        }
        return out;
    }

    /** The caller's orders still in progress (Data is the list itself). */
    private JsonObject currentOrders(Req req) {
        ShopState.User u = req.needUser();
        JsonArray list = new JsonArray();
        for (ShopState.Order o : visible(u)) {
            if (!finished(o)) {
                list.add(orderRow(o));
            }
        }
        return ok(list);
    }

    /** Finished or cancelled orders: historyType 1 the last three months, 2 three months to a year back. */
    private JsonObject historyOrders(Req req) {
        ShopState.User u = req.needUser();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -3);
        String threeMonths = ShopState.dateTime(c.getTime());
        c.add(Calendar.MONTH, -9);
        String oneYear = ShopState.dateTime(c.getTime());
        boolean recent = req.num("historyType", 1) == 1;
        JsonArray list = new JsonArray();
        for (ShopState.Order o : visible(u)) {
            if (!finished(o)) {
                continue;
            }
            boolean inRecent = o.created.compareTo(threeMonths) >= 0;
            if (recent ? inRecent : (!inRecent && o.created.compareTo(oneYear) >= 0)) {
                list.add(orderRow(o));
            }
        }
        int index = req.pageIndex();
        int size = req.pageSize(10);
        JsonObject data = new JsonObject();
        data.addProperty("RecordCount", list.size());
        data.addProperty("PageCount", (list.size() + size - 1) / size);
        data.addProperty("PageIndex", index);
        data.addProperty("PageSize", size);
        data.add("DataSet", HomeApi.page(list, index, size));
        return ok(data);
    }

    /** The orders in progress, for the account page's flipper. */
    private JsonObject newOrders(Req req) {
        ShopState.User u = req.needUser();
        JsonArray t = new JsonArray();
        for (ShopState.Order o : visible(u)) {
            if (!finished(o)) {
                JsonObject r = new JsonObject();
                r.addProperty("OrderCode", o.code);
                r.addProperty("OrderDelStatusKey", o.status);
                r.addProperty("Status", statusText(o));
                t.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", t);
        return ok(data);
    }

    /** One order: Table the order, Table1 its lines, Table2 the payment switches, Table5 its progress. */
    private JsonObject orderDetail(Req req) {
        ShopState.User u = req.needUser();
        String code = req.has("ordercode") ? req.str("ordercode") : req.str("OrderCode");
        ShopState.Order o = ownOrder(u, code);
        JsonObject t = orderRow(o);
        // AmountDue the goods with the delivery fee, AmountPaid what is to be paid after the coupons
        t.addProperty("AmountDue", ShopState.round2(o.amountPaid + o.shippingFee));
        t.addProperty("AmountPaid", o.amountDue);
        // of the amount taken off, what the red packets it spent took (shown apart from the coupon's)
        double cash = 0;
        for (JsonObject c : u.coupons) {
            if ("Cash".equals(MoreApi.s(c, "ActivityType")) && o.code.equals(MoreApi.s(c, "OrderCode"))) {
                cash += c.get("FaceValue").getAsDouble();
            }
        }
        cash = Math.min(cash, o.couponAmount);
        t.addProperty("CouponUsedValue", ShopState.round2(o.couponAmount - cash));
        t.addProperty("CashCouponUsedValue", cash);
        t.addProperty("ReceiverCustomerPhone", o.receiverPhone);
        t.addProperty("DelAddress", o.address.get("Address").getAsString());
        t.addProperty("PaymentMethod", o.paymentMethod);
        t.addProperty("TimeoutMinutes", 30);
        t.addProperty("Version", "1");
        t.addProperty("PromotionID", "0");
        t.addProperty("IsPlanShipping", o.planShipping);
        t.addProperty("IsOrderCancelled", "Canceled".equals(o.status));
        if (req.path.equals("/ordercenter/orderdetails.ashx")) {
            // the older path answers whether the order is reviewed; OrderDetails_V1 keeps the row's 0/1/2
            t.addProperty("IsCommented", o.commented);
        }
        t.addProperty("ShippingFee", o.shippingFee);
        t.addProperty("OrderCancelReason", o.cancelReason);
        t.addProperty("OrderCancelReasonDes", o.cancelReason);
        JsonObject data = new JsonObject();
        data.add("Table", ProductApi.one(t));
        JsonArray lines = new JsonArray();
        for (JsonObject item : o.lines) {
            JsonObject i = item.deepCopy();
            i.addProperty("ShippingFee", o.shippingFee);
            lines.add(i);
        }
        if (o.shippingFee > 0) {
            // the delivery fee is charged as an order line of its own, not a product to review
            JsonObject fee = new JsonObject();
            fee.addProperty("OrderItemID", 0);
            fee.addProperty("ProductVariantID", 0);
            fee.addProperty("VariantName", "配送费");
            fee.addProperty("ItemImagePath", "");
            fee.addProperty("PromotionID", 0);
            fee.addProperty("PromotionItemID", 0);
            fee.addProperty("PromotionGiftItemID", 0);
            fee.addProperty("Qty", 1);
            fee.addProperty("UnitPrice", o.shippingFee);
            fee.addProperty("IsCommented", true);
            fee.addProperty("ShippingFee", o.shippingFee);
            lines.add(fee);
        }
        data.add("Table1", lines);
        JsonObject pay = new JsonObject();
        pay.addProperty("EnableYwtPay", "1");
        pay.addProperty("EnableCashOnDelivery", "1");
        pay.addProperty("EnableUnionPay", "1");
        pay.addProperty("EnableYPay", "1");
        pay.addProperty("EnablePrepayCard", "1");
        data.add("Table2", ProductApi.one(pay));
        data.add("Table3", new JsonArray());
        data.add("Table4", new JsonArray());
        // the progress: steps passed (Finished), the one the order is at (OnGoing), those to come (NotStart)
        JsonArray steps = new JsonArray();
        String[] names = {"订单已提交", "等待付款", "等待门店配货", "订单已完成"};
        int at = "WaitPay".equals(o.status) ? 1 : "NotAssign".equals(o.status) ? 2 : 3;
        if ("Canceled".equals(o.status)) {
            steps.add(step(1, "Finished", names[0], "", o.created));
            steps.add(step(2, "OnGoing", "订单已取消", o.cancelReason, o.created));
        } else {
            for (int i = 0; i < names.length; i++) {
                String text = i == 1 ? "请在30分钟内完成支付" : i == 2 ? o.paymentMethod : "";
                steps.add(step(i + 1, i < at ? "Finished" : i == at ? "OnGoing" : "NotStart", names[i], text, o.created));
            }
        }
        data.add("Table5", steps);
        data.add("Table6", new JsonArray());
        return ok(data);
    }

    private static JsonObject step(int id, String type, String name, String text, String time) {
        JsonObject s = new JsonObject();
        s.addProperty("ID", id);
        s.addProperty("StatusType", type);
        s.addProperty("StatusName", name);
        s.addProperty("StatusText", text);
        s.addProperty("StatusTextType", "Text");
        s.addProperty("StatusTime", time);
        return s;
    }

    /**
     * Cancels an order not yet picked: its stock goes back and its coupons can be used again.
     * Data.Code 2 when it was paid (a refund follows), else 1.
     */
    private JsonObject cancel(Req req) {
        ShopState.User u = req.needUser();
        ShopState.Order o = ownOrder(u, req.str("ordercode"));
        if (!"WaitPay".equals(o.status) && !"NotAssign".equals(o.status)) {
            return error(7004, "订单取消失败");
        }
        boolean paid = !"WaitPay".equals(o.status) && !"货到付款".equals(o.paymentMethod);
        o.status = "Canceled";
        o.cancelReason = req.str("CancelReason");
        for (JsonObject item : o.lines) {
            long pv = item.get("ProductVariantID").getAsLong();
            state.stock.put(pv, state.stockOf(pv) + item.get("Qty").getAsInt());
        }
        for (JsonObject c : u.coupons) {
            if (o.code.equals(MoreApi.s(c, "OrderCode"))) {
                c.addProperty("PromotionCouponActivityStatusKey", 0);
                c.addProperty("OrderCode", "");
                c.addProperty("UsedValue", 0);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("Code", paid ? 2 : 1);
        return ok("取消订单成功", data);
    }

    /** The share texts (the mall's ShareOrder_* settings) for the red packet a paid order hands out. */
    private JsonObject shareOrder(Req req) {
        // asked with the order code and mall alone (the app sends no user with it)
        ShopState.Order o = state.orders.get(req.str("orderCode"));
        if (o == null || "WaitPay".equals(o.status) || "Canceled".equals(o.status)) {
            return error(0, "该订单没有可分享的红包");
        }
        JsonObject config = state.data.getAsJsonObject("mallConfig");
        String mall = req.str("mallid");
        JsonArray table = new JsonArray();
        if (config.has(mall)) {
            for (JsonElement e : config.getAsJsonArray(mall)) {
                if (e.getAsJsonObject().get("Key").getAsString().startsWith("ShareOrder_")) {
                    table.add(e.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return ok(data);
    }

    /** Hides a finished or cancelled order from the lists. */
    private JsonObject hide(Req req) {
        ShopState.User u = req.needUser();
        ShopState.Order o = ownOrder(u, req.str("ordercode"));
        if (!finished(o)) {
            return error(7005, "订单正在处理中");
        }
        o.hidden = true;
        return ok("删除订单成功", new JsonObject());
    }

    /** A review of one ordered product (1-5 stars, 1-200 characters). */
    private JsonObject comment(Req req) {
        ShopState.User u = req.needUser();
        ShopState.Order o = ownOrder(u, req.str("OrderCode"));
        long itemId = req.num("OrderItemID", 0);
        int level = (int) req.num("Level", 0);
        String text = req.str("Comment");
        if (level < 1 || level > 5 || text.isEmpty() || text.length() > 200) {
            return error(-2, "请填写1-200字的评价并选择星级");
        }
        JsonObject item = null;
        for (JsonObject i : o.lines) {
            if (i.get("OrderItemID").getAsLong() == itemId) {
                item = i;
            }
        }
        if (item == null) {
            return error(7000, "无法获取订单明细");
        }
        if (item.get("IsCommented").getAsBoolean()) {
            return error(-2, "该商品已评价");
        }
        item.addProperty("IsCommented", true);
        boolean all = true;
        for (JsonObject i : o.lines) {
            all &= i.get("IsCommented").getAsBoolean();
        }
        o.commented = all;
        JsonObject c = new JsonObject();
        c.addProperty("CommentID", state.newId());
        c.addProperty("ParentCommentID", 0);
        c.addProperty("OrderCode", o.code);
        c.addProperty("OrderItemID", itemId);
        c.addProperty("ProductVariantID", item.get("ProductVariantID").getAsLong());
        c.addProperty("VariantName", item.get("VariantName").getAsString());
        c.addProperty("ImageFilePath", item.get("ItemImagePath").getAsString());
        c.addProperty("CreatedDate", ShopState.dateTime(new Date()));
        c.addProperty("HeaderPicContent", u.headPic);
        c.addProperty("CommentLevel", level);
        c.addProperty("Comments", text);
        c.addProperty("NickName", u.nickname.isEmpty() ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.nickname);
        c.addProperty("ReplyComment", "");
        c.addProperty("MobilePhone", u.phone.substring(0, 3) + "****" + u.phone.substring(7));
        state.comments.add(c);
        return ok("评价成功", new JsonObject());
    }
}
