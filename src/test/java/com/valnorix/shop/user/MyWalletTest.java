package com.valnorix.shop.user;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.cart.handler.MyCartActivityTest.started;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import com.valnorix.shop.cart.handler.MakeOrdersActivityNewTest;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.user.handler.MyClubCouponDetailActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.user.handler.MywalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * R4-R5: 我的's red-packet tile opens the wallet on the red packets, or, for a member holding only club red packets (a
 * paid club order earns them, counted on 我的), on those. A packet of last month (the orders dated back by the server
 * stand-in's placedLastMonth, as the clock would) unpacks into red packets the first tab lists; its detail shows the
 * orders it came from and those that spent its red packets. The instrumented package named below holds no class; it
 * gives this class a sandbox of its own, as StartTest has.
 */
@Config(instrumentedPackages = "com.valnorix.shop.user.mywallettest", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MyWalletTest extends AppTest {

    @Test
    public void walletOpensOnRedPacketsAndItsTabSwitchesToClubRedPackets() {
        // With no red packets of either kind, the tile opens on page 0, the red packets.
        MywalletActivity wallet = walletFromMe("13904000031", () -> { }, "0");
        ViewPager pages = wallet.findViewById(R.id.vp_content);
        assertEquals(0, pages.getCurrentItem());
        String empty = wallet.getString(R.string.no_data_hongbao);
        waitFor(() -> texts(wallet.getWindow().getDecorView()).contains(empty));

        tap(wallet.findViewById(R.id.tl_tab), wallet.getString(R.string.tab_my_club_gift));
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aPaidClubOrderEarnsClubRedPacketsCountedOnMeAndToUnpackNextMonth() {
        // 我的 counts the packet's two red packets; with no cash red packets its tile opens the wallet on them
        MywalletActivity wallet = walletFromMe("13904000032",
                () -> server.deliver(MyOrdersTest.placeOrder("13904000032", 10005, "")), "2");
        ViewPager pages = wallet.findViewById(R.id.vp_content);
        assertEquals(1, pages.getCurrentItem());
        View[] row = {null};
        // The assignment inside the lambda keeps the row for use after the wait.
        waitFor(() -> (row[0] = clubPacketRow(pages)) != null);
        List<String> texts = texts(row[0]);
        // "x2" is the packet's two red packets, and "待拆包" means it is still waiting to be unpacked
        // this month.
        assertTrue(texts.toString(), texts.contains("霞谷") && texts.contains("x2") && texts.contains("待拆包"));

        row[0].findViewById(R.id.tv_red_packet_unpack).performClick();
        assertEquals("还未到拆包时间", latestToast());
        // The detail link stays hidden until the packet is unpacked.
        assertFalse(row[0].findViewById(R.id.tv_see_detail).isShown());
    }

    @Test
    public void lastMonthsPacketUnpacksIntoRedPacketsThatTheWalletListsAndUses() {
        String phone = "13904000033";
        MywalletActivity wallet = walletFromMe(phone, () -> {
            server.deliver(MyOrdersTest.placeOrder(phone, 10005, ""));
            // This must follow delivery so the delivered order is the one dated back. Without it,
            // unpacking only toasts "还未到拆包时间".
            server.placedLastMonth(phone);
        }, "2");
        ViewPager pages = wallet.findViewById(R.id.vp_content);
        Dialog unpacked = unpack(pages);
        List<String> told = texts(unpacked.getWindow().getDecorView());
        // The two ¥5 red packets add up to the ¥10 the dialog reports.
        assertTrue(told.toString(), told.contains("共拆开2个红包") && told.contains("¥10元"));
        unpacked.findViewById(R.id.iv_club_dialog_close).performClick();
        // the list reloaded: the row unpacked, with the value of its red packets and its detail link
        waitFor(() -> clubPacketRow(pages).findViewById(R.id.tv_see_detail).isShown());
        List<String> packet = texts(clubPacketRow(pages));
        assertTrue(packet.toString(), packet.containsAll(List.of("¥10", "去使用")));

        tap(wallet.findViewById(R.id.tl_tab), wallet.getString(R.string.tab_my_gift));
        List<View> packets = new ArrayList<>();
        waitFor(() -> rows(pages, R.id.tv_red_packet_use_now, packets).size() == 2);
        // each with the packet's source and validity
        String source = packet.stream().filter(t -> t.startsWith("来源：")).findFirst().get();
        // The club row's validity text is compared with its spaces removed, because it must equal
        // the red-packet row's text exactly. get() fails the test if the row has no such text.
        String validity = packet.stream().filter(t -> t.startsWith("有效期：")).findFirst().get().replace(" ", "");
        List<String> first = texts(packets.get(0));
        assertTrue(first.toString(), first.containsAll(List.of("¥5", "无门槛使用", source, validity, "去使用")));
        packets.get(0).findViewById(R.id.tv_red_packet_use_now).performClick();
        Intent use = shadowOf(wallet).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("", use.getStringExtra("categoryPage"));
    }

    @Test
    public void anUnpackedPacketsDetailListsTheMonthsOrderAndTheOrderThatSpentARedPacket() {
        String phone = "13904000034";
        TestUsers.login(phone);
        String club = redPacketsFromLastMonth(phone);
        String spent = MakeOrdersActivityNewTest.orderWithRedPacket(phone);
        ViewPager pages = clubWallet().findViewById(R.id.vp_content);
        waitFor(() -> clubPacketRow(pages) != null && clubPacketRow(pages).findViewById(R.id.tv_see_detail).isShown());
        List<String> packet = texts(clubPacketRow(pages));
        // Two ¥5 red packets were unpacked and the order above spent one, so ¥5 remains.
        assertTrue(packet.toString(), packet.contains("¥5")); // one of its two ¥5 red packets left
        clubPacketRow(pages).findViewById(R.id.tv_see_detail).performClick();
        MyClubCouponDetailActivity detail = Robolectric.buildActivity(MyClubCouponDetailActivity.class,
                started(MyClubCouponDetailActivity.class)).setup().get();
        View window = detail.getWindow().getDecorView();

        // 来源: the month's club order; 使用记录: the order that spent a red packet, opened with the red packet taken off
        waitFor(() -> texts(window).contains("订单  " + club + " >"));
        tap(window, "订单  " + club + " >");
        assertEquals(club, started(MyOrderDetailActivity.class).getStringExtra("OrderCode"));
        detail.findViewById(R.id.rb_club_coupon_used_history).performClick();
        waitFor(() -> texts(window).contains("订单  " + spent + " >"));
        tap(window, "订单  " + spent + " >");
        MyOrderDetailActivity order = Robolectric.buildActivity(MyOrderDetailActivity.class,
                started(MyOrderDetailActivity.class)).setup().get();
        waitFor(() -> texts(order.getWindow().getDecorView()).contains(spent));
        TextView redPacket = order.findViewById(R.id.tv_red_packet_face_values);
        assertTrue(redPacket.isShown());
        assertEquals("-¥5.00", redPacket.getText().toString());
        // with the ¥10 coupon the club order brought
        assertEquals("已优惠 ¥15.00", ((TextView) order.findViewById(R.id.discount_amount_tv)).getText().toString());
    }

    /**
     * The logged-in member phone's club order (two bottles of 霞谷干红), dated last month by the clock's stand-in, and
     * its packet unpacked on the wallet's club tab: two ¥5 red packets. Gives the order's code.
     */
    public static String redPacketsFromLastMonth(String phone) {
        String code = MyOrdersTest.placeOrder(phone, 10005, "");
        server.deliver(code);
        server.placedLastMonth(phone);
        // The result dialog is closed before the order's code is returned.
        unpack(clubWallet().findViewById(R.id.vp_content)).findViewById(R.id.iv_club_dialog_close).performClick();
        return code;
    }

    /** The wallet on its club red packets, opened with the Intent 我的's tile sends for them (MyAccountFragment.onClick). */
    private static MywalletActivity clubWallet() {
        // Position 1 is the club tab, the page the tile itself opens for a member with only club
        // red packets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MywalletActivity.class).putExtra("position", 1);
        return Robolectric.buildActivity(MywalletActivity.class, intent).setup().get();
    }

    /** Taps 拆包 on the club packet's row; gives the unpack result dialog once it shows. */
    private static Dialog unpack(ViewPager pages) {
        waitFor(() -> clubPacketRow(pages) != null && texts(clubPacketRow(pages)).contains("拆包"));
        clubPacketRow(pages).findViewById(R.id.tv_red_packet_unpack).performClick();
        Dialog[] shown = {null};
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The id check skips loading dialogs. The loop keeps the last matching dialog,
                // which is the latest one shown.
                if (d.isShowing() && d.findViewById(R.id.tv_unpack_number) != null) {
                    shown[0] = d;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /**
     * Logs phone in on the home screen reached from the launcher, lets the member act, and opens the wallet from 我的's
     * red-packet tile once it counts count.
     */
    private static MywalletActivity walletFromMe(String phone, Runnable act, String count) {
        // Each screen the flow passes through is ignored.
        StartFlow flow = new StartFlow((name, root) -> { });
        HomeActivity home = flow.toHome();
        TestUsers.login(phone);
        act.run();
        // Tab 3 is 我的, which holds red_packet_tv and the red-packet tile.
        flow.tab(home, 3);
        // The count loads after the tab shows. Waiting for it also makes sure the member's orders
        // are counted before the tile is tapped.
        waitFor(() -> count.equals(((TextView) home.findViewById(R.id.red_packet_tv)).getText().toString()));
        home.findViewById(R.id.red_packet_layout).performClick();
        Intent wallet = shadowOf(home).getNextStartedActivity();
        assertEquals(MywalletActivity.class.getName(), wallet.getComponent().getClassName());
        return Robolectric.buildActivity(MywalletActivity.class, wallet).setup().get();
    }

    private static View clubPacketRow(ViewPager pages) {
        List<View> rows = rows(pages, R.id.tv_red_packet_unpack, new ArrayList<>());
        // Only the first row is used, and each member here holds a single club packet.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Fills into with the shown rows of the wallet's lists that hold a view of this id; gives it. */
    private static List<View> rows(ViewPager pages, int id, List<View> into) {
        // The list is cleared on every call, so a caller polling with the same list sees only the
        // latest pass.
        into.clear();
        List<View> lists = new ArrayList<>();
        find(pages, RecyclerView.class, lists);
        for (View v : lists) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Rows hidden by visibility are left out.
                if (row.findViewById(id) != null && row.isShown()) {
                    into.add(row);
                }
            }
        }
        return into;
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
        // Only the first view with exactly this text is tapped. If none has it, the test fails.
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
