package com.valnorix.shop.user;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.user.handler.MyClubCouponDetailActivity;
import com.valnorix.shop.user.handler.MywalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * R4-R5: 我的's red-packet tile opens the wallet on the red packets, or, for a member holding only club red packets (a
 * paid club order earns them, counted on 我的), on those. The instrumented package named below holds no class; it
 * gives this class a sandbox of its own, as StartTest has.
 */
@Config(instrumentedPackages = "com.valnorix.shop.user.mywallettest", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MyWalletTest extends AppTest {

    @Test
    public void walletOpensOnRedPacketsAndItsTabSwitchesToClubRedPackets() {
        MywalletActivity wallet = walletFromMe("13904000031", () -> { }, "0");
        ViewPager pages = wallet.findViewById(R.id.vp_content);
        assertEquals(0, pages.getCurrentItem());
        String empty = wallet.getString(R.string.no_data_hongbao);
        waitFor(() -> texts(wallet.getWindow().getDecorView()).contains(empty));

        tap(wallet.findViewById(R.id.tl_tab), wallet.getString(R.string.tab_my_club_gift));
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aPaidClubOrderEarnsClubRedPacketsCountedOnMeAndToUnpackNextMonthWithTheirSource() {
        String[] code = {null};
        // 我的 counts the packet's two red packets; with no cash red packets its tile opens the wallet on them
        MywalletActivity wallet = walletFromMe("13904000032",
                () -> server.deliver(code[0] = MyOrdersTest.placeOrder("13904000032", 10005, "")), "2");
        ViewPager pages = wallet.findViewById(R.id.vp_content);
        assertEquals(1, pages.getCurrentItem());
        View[] row = {null};
        waitFor(() -> (row[0] = clubPacketRow(pages)) != null);
        List<String> texts = texts(row[0]);
        assertTrue(texts.toString(), texts.contains("霞谷") && texts.contains("x2") && texts.contains("待拆包"));

        row[0].findViewById(R.id.tv_red_packet_unpack).performClick();
        assertEquals("还未到拆包时间", latestToast());
        row[0].findViewById(R.id.tv_see_detail).performClick();
        Intent detail = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyClubCouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        MyClubCouponDetailActivity source = Robolectric.buildActivity(MyClubCouponDetailActivity.class, detail).setup().get();
        waitFor(() -> String.join(" ", texts(source.getWindow().getDecorView())).contains(code[0]));
    }

    /**
     * Logs phone in on the home screen reached from the launcher, lets the member act, and opens the wallet from 我的's
     * red-packet tile once it counts count.
     */
    private static MywalletActivity walletFromMe(String phone, Runnable act, String count) {
        StartFlow flow = new StartFlow((name, root) -> { });
        HomeActivity home = flow.toHome();
        TestUsers.login(phone);
        act.run();
        flow.tab(home, 3);
        waitFor(() -> count.equals(((TextView) home.findViewById(R.id.red_packet_tv)).getText().toString()));
        home.findViewById(R.id.red_packet_layout).performClick();
        Intent wallet = shadowOf(home).getNextStartedActivity();
        assertEquals(MywalletActivity.class.getName(), wallet.getComponent().getClassName());
        return Robolectric.buildActivity(MywalletActivity.class, wallet).setup().get();
    }

    private static View clubPacketRow(ViewPager pages) {
        List<View> lists = new ArrayList<>();
        find(pages, RecyclerView.class, lists);
        for (View v : lists) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.tv_red_packet_unpack) != null && row.isShown()) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Taps the view under root that shows text. */
    private static void tap(View root, String text) {
        List<View> all = new ArrayList<>();
        find(root, TextView.class, all);
        for (View v : all) {
            if (text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static void find(View v, Class<?> type, List<View> into) {
        if (type.isInstance(v)) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, into);
            }
        }
    }

    private static List<String> texts(View root) {
        List<View> all = new ArrayList<>();
        find(root, TextView.class, all);
        List<String> out = new ArrayList<>();
        for (View v : all) {
            if (v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
