package com.valnorix.shop;

import com.bumptech.glide.request.target.ViewTarget;
import com.valnorix.shop.server.ShopServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the app's Robolectric tests. Test classes of one configuration share a class loader, so the app's server
 * setting (read once, when AppConstant loads) must be in place before any of them creates the app: each class
 * starts the host first. Robolectric makes a new MallApplication for every test, and its onCreate sets Glide's view
 * tag id, which Glide allows only before its first image request: the flag is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ShopServer server;

    @BeforeClass
    public static void startHost() {
        server = TestShop.server();
    }

    @After
    public void letTheNextApplicationSetGlidesTagId() throws Exception {
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }
}
