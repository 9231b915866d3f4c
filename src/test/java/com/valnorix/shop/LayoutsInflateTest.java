package com.valnorix.shop;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valnorix.shop.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates: a broken layout (unknown view class, wrong attribute) fails here. */
public class LayoutsInflateTest extends AppTest {

    @Test
    public void everyAppLayoutInflates() throws Exception {
        // host of the app's own kind: a <fragment> in a layout casts its activity to BaseActivity
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        // A path relative to the module directory; run from anywhere else, listFiles returns null
        // and the loop throws.
        File[] files = new File("src/main/res/layout").listFiles();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            // Outside the try: a file with no matching R.layout field fails the whole test at
            // once.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                FrameLayout parent = new FrameLayout(activity);
                // A <merge> root can only be inflated into a parent it attaches to, so those files
                // pass true.
                boolean merge = new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("<merge");
                inflater.inflate(id, parent, merge);
            } catch (RuntimeException | Error e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + cause);
            }
        }
        // All failing layouts are listed together instead of stopping at the first.
        assertTrue(files.length + " layouts, failing:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
