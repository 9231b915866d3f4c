package com.valnorix.shop.home;

import static com.valnorix.shop.TestUsers.latestToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.home.handler.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * X4: the home screen's connectivity watcher shows the no-network banner when the network drops and hides it again,
 * reloading the home page, when it comes back. The instrumented package named below holds no class; it gives this
 * class a sandbox of its own, as StartTest has.
 */
@Config(instrumentedPackages = "com.valnorix.shop.home.networkwatchertest", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class NetworkWatcherTest extends AppTest {

    private HomeActivity home;

    // Runs only when the test reached home and that activity is still open; the home screen is
    // then backed out of with two presses.
    @After
    public void exitTheApp() {
        if (home != null && !home.isFinishing()) {
            home.onBackPressed();
            home.onBackPressed();
        }
    }

    @Test
    public void noNetworkBannerFollowsTheConnection() {
        // The cold start is only the way to reach home here, so the screens it passes are not
        // recorded.
        home = new StartFlow((name, root) -> { }).toHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        View banner = home.findViewById(com.valnorix.shop.R.id.ll_no_network);
        assertEquals(View.GONE, banner.getVisibility());

        // A null active network is how the shadow reports no connection; the broadcast makes the
        // watcher check again, and idling the main looper runs its receiver before the asserts.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("请检查网络环境", latestToast());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        // The reload on reconnect is asynchronous, so the sections are waited for rather than
        // checked at once.
        TestUsers.waitFor(() -> StartFlow.homeSectionsShown(home));
    }
}
