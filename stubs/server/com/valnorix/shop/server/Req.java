/*
 * Part of the shop-server stand-in (see ShopServer): one request's form parameters (names compared
 * ignoring case, as the app spells them both ways) and the caller it names.
 */
package com.valnorix.shop.server;

import java.util.Map;

final class Req {

    /** A reply with an error Code, thrown by a route and sent as the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final String path;
    final Map<String, String> params;
    private final ShopState state;

    Req(String path, Map<String, String> params, ShopState state) {
        this.path = path;
        this.params = params;
        this.state = state;
    }

    String str(String name) {
        String v = params.get(name);
        return v == null || "null".equals(v) ? "" : v.trim();
    }

    boolean has(String name) {
        return !str(name).isEmpty();
    }

    long num(String name, long def) {
        try {
            String v = str(name);
            return v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String name, double def) {
        try {
            String v = str(name);
            return v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page asked for (PageIndex, from 1) and its size (PageSize), whatever their spelling. */
    int pageIndex() {
        return (int) Math.max(1, num("PageIndex", 1));
    }

    int pageSize(int def) {
        long size = num("PageSize", def);
        return (int) (size <= 0 ? def : size);
    }

    /** The logged-in caller (UserID with its Token), or null for a guest. */
    ShopState.User user() {
        return state.userOf(num("UserID", 0), str("Token"));
    }

    /** The logged-in caller; a guest or a stale token gets Code 7777 (login expired). */
    ShopState.User needUser() {
        ShopState.User u = user();
        if (u == null) {
            throw new Fail(7777, "登录已过期，请重新登录");
        }
        return u;
    }

    static Fail fail(int code, String message) {
        return new Fail(code, message);
    }
}
