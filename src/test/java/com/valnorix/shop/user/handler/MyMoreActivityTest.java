/*
 * Drives the settings screen through Robolectric: each test builds a fresh MyMoreActivity with
 * open(), clicks one control and checks what follows, whether that is the next started activity, a
 * toast, the cache files and preferences, or AppStatic's user and token. The login test leaves the
 * user in AppStatic's static fields, which other test classes share, so logOut after each test
 * resets them. The last test also opens a second screen to check that the logged-out state hides
 * the logout row.
 */
package com.valnorix.shop.user.handler;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.product.service.LocalSearchKeyServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** T1, T4, T5, T6: the settings screen (MyMoreActivity) as MyAccountFragment's setting button opens it. */
public class MyMoreActivityTest extends AppTest {

    /** The logged-in user lives in static fields shared with the next test classes: log out as the settings screen does. */
    @After
    public void logOut() {
        AppStatic.setUser(null);
        AppStatic.setToken("");
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and take
     * clicks as soon as this returns.
     */
    private static MyMoreActivity open() {
        return Robolectric.buildActivity(MyMoreActivity.class, new Intent()).setup().get();
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        MyMoreActivity more = open();
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i, so a new row needs its screen at the same index; getNextStartedActivity takes each
        // intent off the queue, so every pass sees only its own click.
        int[] rows = {R.id.common_layout, R.id.safe_layout, R.id.about_layout, R.id.llSuggest};
        Class<?>[] screens = {MySettingCommonActivity.class, MyAccountSafeActivity.class,
                MyHelpCenterDetailActivity.class, MySuggestionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            more.findViewById(rows[i]).performClick();
            Intent next = shadowOf(more).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void updateCheckSaysTheAppIsUpToDate() throws Exception {
        MyMoreActivity more = open();
        more.findViewById(R.id.version_update).performClick();
        waitFor(() -> "已经是最新版本".equals(latestToast()));
        // The update check reports through a toast; the test then expects Is_VersionNewDown to
        // have stayed false.
        assertFalse(AppStatic.Is_VersionNewDown);
    }

    @Test
    public void clearCacheDeletesCachedFilesAndTheSearchHistory() throws Exception {
        MyMoreActivity more = open();
        // Seeds all three things the clear is expected to remove: a 4096-byte file in the cache
        // directory, one saved search key and a GUID_IMGPATHS preference.
        File cached = new File(more.getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[4096]);
        LocalSearchKeyServiceImpl history = new LocalSearchKeyServiceImpl(more);
        history.save("红酒");
        ToolsUtil.getSharedPreferences(more).edit().putString("GUID_IMGPATHS", "a.png").commit();

        more.findViewById(R.id.clean_cache).performClick();
        waitFor(() -> "内部缓存已清除".equals(latestToast()));
        assertEquals("0B", ((TextView) more.findViewById(R.id.cache_num)).getText().toString());
        assertFalse(cached.exists());
        assertTrue(history.getAllList().isEmpty());
        // GUID_IMGPATHS must be rewritten as an empty string, not removed: with the key gone,
        // getString would return the null default and fail.
        assertEquals("", ToolsUtil.getSharedPreferences(more).getString("GUID_IMGPATHS", null));
    }

    @Test
    public void logOutAfterConfirmClearsTheUserAndTheSavedToken() throws Exception {
        // The login makes the logout row visible; without it the row would be GONE, as the last
        // check shows.
        TestUsers.login("13905000001");
        MyMoreActivity more = open();
        View logout = more.findViewById(R.id.llquiteLogin);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出当前账户吗", ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        // right_tv is the confirming side of the dialog; after it the screen must finish with
        // RESULT_OK and have cleared the static user and token as well as the saved login
        // preferences.
        confirm.findViewById(R.id.right_tv).performClick();

        assertTrue(more.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertNull(AppStatic.getUser());
        assertEquals("", AppStatic.getToken());
        SharedPreferences sp = ToolsUtil.getSharedPreferences(more);
        // The default here is true, so this passes only if AutoLogin was actually written as
        // false.
        assertFalse(sp.getBoolean("AutoLogin", true));
        assertFalse(sp.contains("ACCOUNT_Token"));
        // logged out, the settings screen no longer offers to log out
        assertEquals(View.GONE, open().findViewById(R.id.llquiteLogin).getVisibility());
    }
}
