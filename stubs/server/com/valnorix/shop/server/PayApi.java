/*
 * Part of the shop-server stand-in (see ShopServer): the server side of UnionPay's 云闪付 for an
 * order. The shop's server asks UnionPay for a transaction number (tn) and, once the app's UnionPay
 * plugin reports the payment, confirms it with UnionPay before marking the order paid. No UnionPay
 * can be reached here: the stand-in hands out its own tn per unpaid order, and takes the app's
 * order query carrying that order's tn-time and the plugin's signed result as UnionPay's "paid".
 */
package com.valnorix.shop.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.valnorix.shop.server.ShopServer.error;
import static com.valnorix.shop.server.ShopServer.ok;

final class PayApi {

    private final ShopState state;
    /** The transaction time handed out with each order's tn, by order code. */
    private final Map<String, String> txnTimes = new HashMap<>();

    PayApi(ShopState state) {
        this.state = state;
    }

    void register(Map<String, ShopServer.Route> routes) {
        routes.put("/unionpay/getunionpayinfo.ashx", this::unionPayInfo);
        routes.put("/unionpay/unionpayorderquery.aspx", this::unionPayQuery);
    }

    private ShopState.Order unpaidOrder(Req req) {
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
        ShopState.Order o = unpaidOrder(req);
        String txnTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        txnTimes.put(o.code, txnTime);
        JsonObject data = new JsonObject();
        data.addProperty("tn", o.code + txnTime);
        data.addProperty("txnTime", txnTime);
        return ok(data);
    }

    /** The order query after the plugin's "success": the order of that transaction is paid. */
    private JsonObject unionPayQuery(Req req) {
        ShopState.Order o = unpaidOrder(req);
        String txnTime = txnTimes.get(o.code);
        if (txnTime == null || !txnTime.equals(req.str("txnTime")) || !req.has("sign")) {
            return error(0, "支付结果校验失败");
        }
        txnTimes.remove(o.code);
        o.status = "NotAssign";
        o.paymentMethod = "云闪付";
        return ok("支付成功", new JsonObject());
    }
}
