package com.valnorix.shop;

import com.valnorix.shop.server.ShopServer;

/**
 * The host around the app in tests: one shop-server stand-in on loopback for the JVM, the app's server setting
 * pointed at it, and the AMap location stand-in's device position (西单, inside the stand-in's store range).
 * Call {@link #server()} before the app's classes are first used (a test's @BeforeClass).
 */
public final class TestShop {
    private static ShopServer server;

    private TestShop() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port, which url() then reports.
                server = ShopServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only once the server has started, since the URL is needed first; all of it must
            // happen before the app's classes read these properties.
            System.setProperty("shop.service.url", server.url());
            System.setProperty("amap.location.lat", "39.907580");
            System.setProperty("amap.location.lng", "116.374172");
            System.setProperty("amap.location.city", "北京市");
            System.setProperty("amap.location.adcode", "110102");
        }
        return server;
    }
}
