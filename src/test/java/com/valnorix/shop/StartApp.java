package com.valnorix.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valnorix.shop.home.handler.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * The start command (README; Maven profile "start"): runs the app from its launcher against the shop-server
 * stand-in on loopback, prints each screen it reaches with its visible texts, switches through the four home
 * tabs, and writes a screenshot of each screen under target/start/ (system property start.dir).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartApp {
    private final File dir = new File(System.getProperty("start.dir", "target/start"));
    private int shots;

    @BeforeClass
    public static void startServer() {
        System.out.println("== shop server stand-in: " + TestShop.server().url());
    }

    @Test
    public void start() {
        dir.mkdirs();
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getName() + ".onCreate done");
        StartFlow flow = new StartFlow(this::show);
        HomeActivity home = flow.toHome();
        int tabs = StartFlow.tabs(home).getTabCount();
        // category, cart, me, and back to home
        for (int i = 1; i <= tabs; i++) {
            // With 4 tabs this visits indices 1, 2, 3, then 0, so the last screen is home again.
            flow.tab(home, i % tabs);
        }
        System.out.println();
        System.out.println("== screenshots in " + dir.getAbsolutePath());
    }

    private void show(String name, View root) {
        System.out.println();
        System.out.println("== " + name);
        for (String text : StartFlow.visibleTexts(root)) {
            System.out.println("   " + text);
        }
        // For example, the third shot "HomeActivity tab 1 首页" becomes "03-homeactivity-tab-1.png":
        // each run of other characters turns into one hyphen, and a trailing hyphen is dropped.
        String png = String.format("%02d-%s.png", ++shots, name.replaceAll("[^A-Za-z0-9]+", "-").replaceAll("-$", "").toLowerCase());
        // createBitmap throws on a zero width or height, so root must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, png))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("   [" + png + ", " + root.getWidth() + "x" + root.getHeight() + "]");
    }
}
