/*
 * Part of the shop-server stand-in (see ShopServer): the prepaid card (预付卡: recharge cards,
 * recharge orders, balance log, in-store pay code), invoices for recharges and the saved invoice
 * titles, and the points gifts' detail, pickup stores and exchange records. A recharge order is
 * paid once the payment service's notice comes (see PayApi): its credited amount goes onto the
 * balance, which can pay a shop order.
 */
package com.valnorix.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valnorix.shop.server.MoreApi.s;
import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class WalletApi {

    /** Largest amount a custom recharge may have. */
    private static final double MAX_RECHARGE = 1000;

    private final ShopState state;
    /** Recharge orders by user. */
    private final Map<Long, List<JsonObject>> recharges = new HashMap<>();
    /** Invoices issued for recharges, by user. */
    private final Map<Long, List<JsonObject>> invoices = new HashMap<>();
    /** The e-mail last used for an invoice, by user. */
    private final Map<Long, String> lastEmail = new HashMap<>();
    /** The pay code shown to a cashier, by user. */
    private final Map<Long, String> payCodes = new HashMap<>();

    WalletApi(ShopState state) {
        this.state = state;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/prepaycard/getprepaycardtypecodes.ashx", this::rechargeCards);
        routes.put("/prepaycard/prepaycardrechargeorder_insert.ashx", this::rechargeOrder);
        routes.put("/prepaycard/prepaycardlog_select.ashx", this::balanceLog);
        routes.put("/prepaycard/prepaycardcusume.ashx", this::payFromBalance);
        routes.put("/prepaycard/getprepaycardqrcode.ashx", this::payCode);
        routes.put("/prepaycard/getprepaycardqrcoderesult.ashx", this::payCodeResult);
        routes.put("/invoice/getprepaycardnoinvoicebill.ashx", this::invoiceableBills);
        routes.put("/invoice/openprepaycardinvoice.ashx", this::openInvoice);
        routes.put("/invoice/getprepaycardinvoicelist.ashx", this::invoiceList);
        routes.put("/invoice/sendinvoice.ashx", this::sendInvoice);
        routes.put("/invoice/getinvoiceheaderlist.ashx", this::invoiceInfo);
        routes.put("/ordercenter/getinvoiceheaderlist.ashx", this::invoiceHeaders);
        routes.put("/ordercenter/deleteinvoiceheader.ashx", this::deleteInvoiceHeader);
        routes.put("/usercenter/invoiceheaderupdate.ashx", this::addInvoiceHeader);
        routes.put("/usercenter/getcustomerpointgiftdetail.ashx", this::pointGiftDetail);
        routes.put("/usercenter/getcustomerpointgiftstorelist.ashx", this::giftStores);
        routes.put("/productclub/getproductclubgiftstorelist.ashx", this::giftStores);
        routes.put("/usercenter/getcustomerpointexchangelist_forapp.ashx", this::pointExchanges);
    }

    private static JsonObject table(String name, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add(name, rows);
        return o;
    }

    private List<JsonObject> rechargesOf(ShopState.User u) {
        return recharges.computeIfAbsent(u.userId, k -> new ArrayList<>());
    }

    private List<JsonObject> invoicesOf(ShopState.User u) {
        return invoices.computeIfAbsent(u.userId, k -> new ArrayList<>());
    }

    private static String money(double v) {
        double r = ShopState.round2(v);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    // ------------------------------------------------------------------ prepaid card

    /** The fixed-amount cards (Table) and the any-amount card (Table1). */
    private JsonObject rechargeCards(Req req) {
        JsonArray quota = new JsonArray();
        for (JsonObject r : state.list("recharge")) {
            JsonObject o = new JsonObject();
            o.addProperty("ItemCode", s(r, "TypeCode"));
            o.addProperty("ItemName", money(r.get("Amount").getAsDouble()));
            o.addProperty("Description", r.get("Gift").getAsDouble() > 0 ? "充" + money(r.get("Amount").getAsDouble()) + "送"
                    + money(r.get("Gift").getAsDouble()) : s(r, "Name"));
            o.addProperty("IsQuotaCard", "Y");
            quota.add(o);
        }
        JsonObject any = new JsonObject();
        any.addProperty("ItemCode", "ANY");
        any.addProperty("ItemName", "");
        any.addProperty("Description", "单次充值不超过" + money(MAX_RECHARGE) + "元");
        any.addProperty("IsQuotaCard", "N");
        JsonArray other = new JsonArray();
        other.add(any);
        JsonObject data = table("Table", quota);
        data.add("Table1", other);
        return ok(data);
    }

    /** A recharge order waiting to be paid: a fixed card at its amount, or any amount up to the limit. */
    private JsonObject rechargeOrder(Req req) {
        ShopState.User u = req.needUser();
        double paid = req.dbl("AmountPaid", 0);
        String code = req.str("rechargeCardTypeCode");
        double credited = paid;
        if ("Y".equals(req.str("IsQuotaCard"))) {
            JsonObject card = null;
            for (JsonObject r : state.list("recharge")) {
                if (s(r, "TypeCode").equals(code)) {
                    card = r;
                }
            }
            if (card == null || card.get("Amount").getAsDouble() != paid) {
                return error(2, "充值卡不存在");
            }
            credited = paid + card.get("Gift").getAsDouble();
        } else if (paid <= 0 || paid > MAX_RECHARGE) {
            return error(2, "充值金额需大于0且不超过" + money(MAX_RECHARGE) + "元");
        }
        JsonObject o = new JsonObject();
        o.addProperty("ReChargeOrderID", "CZ" + ShopState.today("yyyyMMdd") + String.format(Locale.ROOT, "%06d", state.newId()));
        o.addProperty("AmountPaid", ShopState.round2(paid));
        o.addProperty("RechargeAmount", ShopState.round2(credited));
        o.addProperty("TypeCode", code);
        o.addProperty("PaymentMethodID", req.str("paymentMethodId"));
        o.addProperty("CreatedDate", ShopState.dateTime(new Date()));
        o.addProperty("Paid", false);
        o.addProperty("Invoiced", false);
        rechargesOf(u).add(o);
        JsonObject row = new JsonObject();
        row.addProperty("ReChargeOrderID", s(o, "ReChargeOrderID"));
        JsonArray t = new JsonArray();
        t.add(row);
        return ok(table("Table", t));
    }

    /** The balance log, newest first; LogType 0 all, 1 recharges, 2 spending, 3 refunds. */
    private JsonObject balanceLog(Req req) {
        ShopState.User u = req.needUser();
        String[] names = {"", "充值", "消费", "退款"};
        int type = (int) req.num("LogType", 0);
        JsonArray rows = new JsonArray();
        for (int i = u.balanceLog.size() - 1; i >= 0; i--) {
            JsonObject l = u.balanceLog.get(i);
            if (type == 0 || (type < names.length && names[type].equals(s(l, "LogTypeName")))) {
                rows.add(l);
            }
        }
        return ok(table("Table", rows));
    }

    /** The user's recharge order id, while it waits for payment. */
    JsonObject unpaidRecharge(ShopState.User u, String id) {
        for (JsonObject r : rechargesOf(u)) {
            if (s(r, "ReChargeOrderID").equals(id)) {
                if (r.get("Paid").getAsBoolean()) {
                    throw Req.fail(2, "充值订单已支付");
                }
                return r;
            }
        }
        throw Req.fail(2, "充值订单不存在");
    }

    /** The recharge order is paid: its credited amount goes onto the balance. */
    void rechargePaid(ShopState.User u, JsonObject r) {
        r.addProperty("Paid", true);
        u.balance = ShopState.round2(u.balance + r.get("RechargeAmount").getAsDouble());
        logBalance(u, 1, r.get("RechargeAmount").getAsDouble(), s(r, "ReChargeOrderID"));
    }

    /** Pays the caller's unpaid order from the balance, which must cover it. */
    private JsonObject payFromBalance(Req req) {
        ShopState.User u = req.needUser();
        ShopState.Order o = PayApi.unpaidOrder(state, req);
        if (ShopState.round2(u.balance - o.amountDue) < 0) {
            return error(2, "余额不足");
        }
        u.balance = ShopState.round2(u.balance - o.amountDue);
        o.status = "NotAssign";
        o.paymentMethod = "余额";
        logBalance(u, 2, o.amountDue, o.code);
        return ok("支付成功", new JsonObject());
    }

    /** A balance-log row of type (1 recharge, 2 spending) for the order. */
    private static void logBalance(ShopState.User u, int type, double amount, String orderCode) {
        JsonObject l = new JsonObject();
        l.addProperty("LogType", String.valueOf(type));
        l.addProperty("LogTypeName", type == 1 ? "充值" : "消费");
        l.addProperty("Amount", ShopState.round2(amount));
        l.addProperty("OrderCode", orderCode);
        l.addProperty("CreatedDate", ShopState.dateTime(new Date()));
        u.balanceLog.add(l);
    }

    /** A pay code for the cashier; the caller keeps one until it is paid. */
    private JsonObject payCode(Req req) {
        ShopState.User u = req.needUser();
        String code = payCodes.computeIfAbsent(u.userId, k -> String.format(Locale.ROOT, "%018d",
                Math.abs(java.util.UUID.randomUUID().getMostSignificantBits()) % 1_000_000_000_000_000_000L));
        JsonObject data = new JsonObject();
        data.addProperty("QrCode", code);
        data.addProperty("Balance", ShopState.round2(u.balance));
        return ok(data);
    }

    /** No cashier charges pay codes here, so a code of the caller's stays unpaid. */
    private JsonObject payCodeResult(Req req) {
        ShopState.User u = req.needUser();
        if (!req.str("QrCode").equals(payCodes.get(u.userId))) {
            return error(2, "付款码已失效，请刷新");
        }
        JsonObject data = new JsonObject();
        data.addProperty("PayState", 0);
        data.addProperty("Amount", 0);
        return ok(data);
    }

    // ------------------------------------------------------------------ invoices for recharges

    private JsonObject invoiceableBills(Req req) {
        ShopState.User u = req.needUser();
        JsonArray rows = new JsonArray();
        for (JsonObject r : rechargesOf(u)) {
            if (r.get("Paid").getAsBoolean() && !r.get("Invoiced").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.addProperty("ReChargeOrderID", s(r, "ReChargeOrderID"));
                o.addProperty("AmountPaid", r.get("AmountPaid").getAsDouble());
                o.addProperty("CreatedDate", s(r, "CreatedDate"));
                rows.add(o);
            }
        }
        return ok(table("Table", rows));
    }

    /** Issues one e-invoice for the paid, not yet invoiced recharge orders listed (OrderList, comma separated). */
    private JsonObject openInvoice(Req req) {
        ShopState.User u = req.needUser();
        if (!req.has("BuyerName")) {
            return error(2, "请填写发票抬头");
        }
        if (!req.str("BuyerEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(2, "请填写正确的电子邮箱");
        }
        List<JsonObject> bills = new ArrayList<>();
        double amount = 0;
        for (String id : req.str("OrderList").split(",")) {
            JsonObject bill = null;
            for (JsonObject r : rechargesOf(u)) {
                if (s(r, "ReChargeOrderID").equals(id.trim())) {
                    bill = r;
                }
            }
            if (bill == null || !bill.get("Paid").getAsBoolean() || bill.get("Invoiced").getAsBoolean()) {
                return error(2, "充值记录" + id + "不可开票");
            }
            bills.add(bill);
            amount += bill.get("AmountPaid").getAsDouble();
        }
        if (Math.abs(ShopState.round2(amount) - req.dbl("InvoiceAmount", -1)) > 0.001) {
            return error(2, "开票金额与充值记录不符");
        }
        for (JsonObject b : bills) {
            b.addProperty("Invoiced", true);
        }
        String now = ShopState.dateTime(new Date());
        JsonObject inv = new JsonObject();
        inv.addProperty("AmountPaid", ShopState.round2(amount));
        inv.addProperty("InvoiceCode", "0" + ShopState.today("yyyyMMdd") + "00");
        inv.addProperty("CreatedDate", now);
        inv.addProperty("InvoiceDate", now);
        inv.addProperty("Email", req.str("BuyerEmail"));
        inv.addProperty("Header", req.str("BuyerName"));
        inv.addProperty("InovicePDFUrl", state.base + "invoice/" + state.newId() + ".pdf");
        inv.addProperty("InvoiceNo", String.format(Locale.ROOT, "%08d", state.newId()));
        inv.addProperty("Taxpayer_number", req.str("BuyerTaxNo"));
        inv.addProperty("InvoiceBuyerAddress", req.str("InvoiceBuyerAddress"));
        inv.addProperty("InvoiceBuyerPhone", req.str("InvoiceBuyerPhone"));
        inv.addProperty("InvoiceBuyerBank", req.str("InvoiceBuyerBank"));
        inv.addProperty("InvoiceBuyerAccount", req.str("InvoiceBuyerAccount"));
        inv.addProperty("InvoiceBillCode", "FP" + ShopState.today("yyyyMMdd") + state.newId());
        invoicesOf(u).add(0, inv);
        lastEmail.put(u.userId, req.str("BuyerEmail"));
        if (findHeader(u, req.str("BuyerName")) == null) {
            JsonObject h = newHeader(req.str("BuyerName"));
            h.addProperty("InvoiceTaxNo", req.str("BuyerTaxNo"));
            h.addProperty("InvoiceBuyerAddress", req.str("InvoiceBuyerAddress"));
            h.addProperty("InvoiceBuyerPhone", req.str("InvoiceBuyerPhone"));
            h.addProperty("InvoiceBuyerBank", req.str("InvoiceBuyerBank"));
            h.addProperty("InvoiceBuyerAccount", req.str("InvoiceBuyerAccount"));
            u.invoiceHeaders.add(h);
        }
        return ok("开票成功", new JsonObject());
    }

    private JsonObject invoiceList(Req req) {
        ShopState.User u = req.needUser();
        JsonArray rows = new JsonArray();
        invoicesOf(u).forEach(rows::add);
        return ok(table("Table", rows));
    }

    private JsonObject sendInvoice(Req req) {
        ShopState.User u = req.needUser();
        if (!req.str("Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(2, "请填写正确的电子邮箱");
        }
        for (JsonObject inv : invoicesOf(u)) {
            if (s(inv, "InvoiceBillCode").equals(req.str("InvoiceBillCode"))) {
                inv.addProperty("Email", req.str("Email"));
                lastEmail.put(u.userId, req.str("Email"));
                return ok("发送成功", new JsonObject());
            }
        }
        return error(2, "发票不存在");
    }

    // ------------------------------------------------------------------ saved invoice titles

    private JsonObject newHeader(String title) {
        JsonObject h = new JsonObject();
        h.addProperty("InvoiceHeaderID", state.newId());
        h.addProperty("InvoiceHeader", title);
        h.addProperty("InvoiceTaxNo", "");
        h.addProperty("InvoiceBuyerAddress", "");
        h.addProperty("InvoiceBuyerPhone", "");
        h.addProperty("InvoiceBuyerBank", "");
        h.addProperty("InvoiceBuyerAccount", "");
        return h;
    }

    private static JsonObject findHeader(ShopState.User u, String title) {
        for (JsonObject h : u.invoiceHeaders) {
            if (s(h, "InvoiceHeader").equals(title)) {
                return h;
            }
        }
        return null;
    }

    /** Saved titles (Table) and the last e-mail used (Table1), for the recharge invoice screens. */
    private JsonObject invoiceInfo(Req req) {
        ShopState.User u = req.needUser();
        JsonArray rows = new JsonArray();
        u.invoiceHeaders.forEach(rows::add);
        JsonObject last = new JsonObject();
        last.addProperty("IsElectronicInvoice", 1);
        last.addProperty("LastUsedEmail", lastEmail.getOrDefault(u.userId, ""));
        JsonArray t1 = new JsonArray();
        t1.add(last);
        JsonObject data = table("Table", rows);
        data.add("Table1", t1);
        return ok(data);
    }

    /** Saved titles (Table) and, as for the recharge invoices, the e-invoice setting (Table1). */
    private JsonObject invoiceHeaders(Req req) {
        ShopState.User u = req.needUser();
        JsonArray rows = new JsonArray();
        for (JsonObject h : u.invoiceHeaders) {
            JsonObject o = h.deepCopy();
            o.addProperty("InvoiceHeaderID", s(h, "InvoiceHeaderID"));
            rows.add(o);
        }
        JsonObject data = table("Table", rows);
        data.add("Table1", invoiceInfo(req).getAsJsonObject("Data").get("Table1"));
        return ok(data);
    }

    private JsonObject addInvoiceHeader(Req req) {
        ShopState.User u = req.needUser();
        String title = req.str("InvoiceHeader");
        if (title.isEmpty()) {
            return error(2, "请输入发票抬头");
        }
        if (title.length() > 50) {
            return error(2, "发票抬头不能超过50个字");
        }
        if (findHeader(u, title) != null) {
            return error(2, "输入的发票名称重复");
        }
        u.invoiceHeaders.add(newHeader(title));
        return ok("保存成功", new JsonObject());
    }

    private JsonObject deleteInvoiceHeader(Req req) {
        ShopState.User u = req.needUser();
        long id = req.num("invoiceheaderid", 0);
        if (!u.invoiceHeaders.removeIf(h -> h.get("InvoiceHeaderID").getAsLong() == id)) {
            return error(2, "发票抬头不存在");
        }
        return ok("删除成功", new JsonObject());
    }

    // ------------------------------------------------------------------ points gifts

    /** A gift's page; IsExchanged 1 when the caller could exchange one now (enough points, in stock). */
    private JsonObject pointGiftDetail(Req req) {
        JsonObject g = state.find("pointGifts", "GiftID", req.num("giftid", 0));
        if (g == null) {
            return error(2, "礼品不存在");
        }
        ShopState.User u = req.user();
        JsonObject o = new JsonObject();
        o.addProperty("GiftName", s(g, "GiftName"));
        o.addProperty("IsExchanged", u != null && u.points >= g.get("Points").getAsLong() && g.get("Stock").getAsInt() > 0 ? 1 : 0);
        o.addProperty("HtmlContent", "<h3>" + s(g, "GiftName") + "</h3><p>" + s(g, "Description") + "</p><p>兑换所需积分："
                + g.get("Points").getAsLong() + "</p>");
        JsonArray rows = new JsonArray();
        rows.add(o);
        return ok(table("Table", rows));
    }

    /** The stores a product gift can be picked up at: the branch's stores, as MapVO rows. */
    private JsonObject giftStores(Req req) {
        JsonObject g = req.has("GiftID") ? state.find("pointGifts", "GiftID", req.num("GiftID", 0)) : null;
        JsonArray rows = new JsonArray();
        if (g == null || "Product".equals(s(g, "GiftType"))) {
            for (JsonObject d : state.list("departments")) {
                JsonObject o = new JsonObject();
                o.addProperty("DepartmentID", d.get("DepartmentID").getAsLong());
                o.addProperty("DepartmentName", s(d, "DepartmentName"));
                o.addProperty("Address", s(d, "Address"));
                o.addProperty("OfficePhone", s(d, "Phone"));
                o.addProperty("Longitude", d.get("Longitude").getAsDouble());
                o.addProperty("Latitude", d.get("Latitude").getAsDouble());
                rows.add(o);
            }
        }
        return ok(table("Table", rows));
    }

    /** The caller's points exchanges, newest first, in the records' shape. */
    private JsonObject pointExchanges(Req req) {
        ShopState.User u = req.needUser();
        JsonArray rows = new JsonArray();
        for (int i = u.pointExchanges.size() - 1; i >= 0; i--) {
            JsonObject e = u.pointExchanges.get(i);
            JsonObject g = state.find("pointGifts", "GiftID", e.get("GiftID").getAsLong());
            boolean coupon = g != null && "Coupon".equals(s(g, "GiftType"));
            int qty = e.get("Qty").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("CustomerPointExchangeCode", "JF" + s(e, "CreatedDate").replaceAll("\\D", "") + (i + 1));
            o.addProperty("ExchangeID", i + 1);
            o.addProperty("BranchID", state.list("branches").get(0).get("BranchID").getAsLong());
            o.addProperty("GiftID", e.get("GiftID").getAsLong());
            o.addProperty("ExchangeAmount", qty);
            o.addProperty("ExchangeAmount1", qty);
            o.addProperty("ExchangePoint", qty == 0 ? 0 : e.get("Points").getAsLong() / qty);
            o.addProperty("FaceValue", g == null ? 0 : g.get("Amount").getAsInt());
            o.addProperty("State", coupon ? 2 : 1);
            o.addProperty("GiftType", coupon ? 1 : 2);
            o.addProperty("GiftName", s(e, "GiftName"));
            o.addProperty("GiftImage", g == null ? "" : s(g, "GiftImage"));
            o.addProperty("CreatedDate", s(e, "CreatedDate"));
            o.addProperty("ExpriedDate", "");
            o.addProperty("IsCloseToEndDate", "0");
            o.addProperty("StateName", coupon ? "已兑换" : "兑换中");
            o.addProperty("DepartmentAddress", s(e, "DepartmentAddress"));
            o.addProperty("IsToStore", s(e, "IsToStore"));
            o.addProperty("DepartmentName", s(e, "DepartmentName"));
            o.addProperty("ExchangeCode", coupon ? "" : String.format(Locale.ROOT, "%06d", (e.get("GiftID").getAsLong() * 1000 + i + 1) % 1000000));
            o.addProperty("CustomerAddress", s(e, "CustomerAddress"));
            o.addProperty("CustomerName", s(e, "CustomerName"));
            o.addProperty("CustomerPhone", s(e, "CustomerPhone"));
            o.addProperty("Remark", "");
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("DataSet", table("Table", rows));
        return ok(data);
    }
}
