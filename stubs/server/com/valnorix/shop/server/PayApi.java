/*
 * Part of the shop-server stand-in (see ShopServer): the server side of UnionPay's 云闪付 for an
 * order. The shop's server asks UnionPay for a transaction number (tn) and, once the app's UnionPay
 * plugin reports the payment, confirms it with UnionPay before marking the order paid. No UnionPay
 * can be reached here: the stand-in hands out its own tn per unpaid order, and takes the app's
 * order query carrying that order's tn-time and the plugin's signed result as UnionPay's "paid".
 * Also Alipay for an order or a recharge order: the payment info the app hands to Alipay's SDK,
 * and Alipay's notice that it was paid, which Alipay's server sends to the shop's server (the
 * host's part: here a test's own call, ShopServer.alipayPaid).
 */
package com.valnorix.shop.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class PayApi {

    private final ShopState state;
    private final WalletApi wallet;
    /** The transaction time handed out with each order's tn, by order code. */
    private final Map<String, String> txnTimes = new HashMap<>();
    /** The order or recharge order whose Alipay payment info was last handed out, by user. */
    private final Map<Long, String> alipayTrades = new HashMap<>();

    PayApi(ShopState state, WalletApi wallet) {
        this.state = state;
        this.wallet = wallet;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/unionpay/getunionpayinfo.ashx", this::unionPayInfo);
        routes.put("/unionpay/unionpayorderquery.aspx", this::unionPayQuery);
        routes.put("/alipay/getpaymentinfo.ashx", this::alipayOrderInfo);
        routes.put("/alipay/getpaymentinfoforprepaycard.ashx", this::alipayRechargeInfo);
    }

    /** The caller's order OrderCode, while it waits for payment. */
    static ShopState.Order unpaidOrder(ShopState state, Req req) {
        ShopState.User u = req.needUser();
        ShopState.Order o = state.orders.get(req.str("OrderCode"));
        if (o == null || o.userId != u.userId || o.hidden) {
            throw Req.fail(7002, "没有查到该订单");
        }
        if (!"WaitPay".equals(o.status)) {
            throw Req.fail(7003, "订单已支付或已取消");
        }
        return o;
    }

    /** A UnionPay transaction for the unpaid order: its tn and transaction time. */
    private JsonObject unionPayInfo(Req req) {
        ShopState.Order o = unpaidOrder(state, req);
        String txnTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        txnTimes.put(o.code, txnTime);
        JsonObject data = new JsonObject();
        data.addProperty("tn", o.code + txnTime);
        data.addProperty("txnTime", txnTime);
        return ok(data);
    }

    /** The order query after the plugin's "success": the order of that transaction is paid. */
    private JsonObject unionPayQuery(Req req) {
        ShopState.Order o = unpaidOrder(state, req);
        String txnTime = txnTimes.get(o.code);
        // Only the presence of sign is checked here. With UnionPay itself, the server verifies the
        // signature on the query result before treating the order as paid.
        if (txnTime == null || !txnTime.equals(req.str("txnTime")) || !req.has("sign")) {
            return error(0, "支付结果校验失败");
        }
        txnTimes.remove(o.code);
        o.status = "NotAssign";
        o.paymentMethod = "云闪付";
        return ok("支付成功", new JsonObject());
    }

    // ------------------------------------------------------------------ Alipay

    private JsonObject alipayOrderInfo(Req req) {
        ShopState.Order o = unpaidOrder(state, req);
        return alipayInfo(req.needUser(), o.code, o.amountDue, "商城订单" + o.code);
    }

    private JsonObject alipayRechargeInfo(Req req) {
        ShopState.User u = req.needUser();
        JsonObject r = wallet.unpaidRecharge(u, req.str("OrderCode"));
        return alipayInfo(u, req.str("OrderCode"), r.get("AmountPaid").getAsDouble(), "预付卡充值");
    }

    /** The order string for Alipay's SDK (an app payment of amount for the trade), kept as the user's open trade. */
    private JsonObject alipayInfo(ShopState.User u, String trade, double amount, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", trade);
        biz.addProperty("total_amount", String.format(Locale.ROOT, "%.2f", amount));
        biz.addProperty("subject", subject);
        alipayTrades.put(u.userId, trade);
        // Unlike the order string Alipay's app payment takes, this one carries no app_id,
        // sign_type or sign, so Alipay would refuse it.
        return ok(new JsonPrimitive("method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(ShopServer.now(), StandardCharsets.UTF_8)
                + "&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)));
    }

    /** Alipay's notice that the user's open trade was paid: the order, or the recharge order, is paid. */
    String alipayPaid(ShopState.User u) {
        String trade = u == null ? null : alipayTrades.remove(u.userId);
        if (trade == null) {
            throw new IllegalStateException("no Alipay payment was handed out for this user");
        }
        ShopState.Order o = state.orders.get(trade);
        if (o == null) {
            wallet.rechargePaid(u, wallet.unpaidRecharge(u, trade));
        } else if ("WaitPay".equals(o.status)) {
            o.status = "NotAssign";
            o.paymentMethod = "支付宝";
        }
        return trade;
    }
}
