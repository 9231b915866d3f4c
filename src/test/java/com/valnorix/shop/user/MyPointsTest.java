/*
 * Tests the points screen under Robolectric. Each test builds MyPointsActivity from an empty
 * Intent for a freshly logged-in member, waits in giftRow for a gift's row, and drives the
 * exchange popup and its confirm dialog before checking the balance and the record screens. The
 * numbers follow from 100 points at registration: the 10元代金券 costs 100 and leaves 0. After a
 * delivered ¥918 order the balance is 1018, and exchanging the 品鉴酒杯一对 leaves 218, so that gift
 * costs 800.
 */
package com.valnorix.shop.user;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.map.util.LocateUtil;
import com.valnorix.shop.map.vo.POIAddressEntity;
import com.valnorix.shop.user.handler.MyPointsActivity;
import com.valnorix.shop.user.handler.MyPointsDetailActivity;
import com.valnorix.shop.user.handler.PointsExchangeRecordListActivity;
import com.valnorix.shop.user.handler.SelectStoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * R6-R8, A6: the points screen with its gifts, exchanging points for a coupon, the points and exchange records, and the
 * points a finished order earns spent on a product gift picked up at one of the gift's stores.
 */
public class MyPointsTest extends AppTest {

    @Test
    public void pointsScreenShowsTheMembersPointsAndTheGiftsTheyCanAfford() {
        TestUsers.login("13904000021");
        // A new member has 100 points, enough for the coupon but not for the glasses.
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class, new Intent()).setup().get();
        View coupon = giftRow(points, "10元代金券");
        View glasses = giftRow(points, "品鉴酒杯一对");
        assertEquals("100", ((TextView) points.findViewById(R.id.tv_my_points)).getText().toString());
        assertEquals("立即兑换", ((TextView) coupon.findViewById(R.id.tv_exchange_now)).getText().toString());
        assertEquals("积分不足", ((TextView) glasses.findViewById(R.id.tv_exchange_now)).getText().toString());

        points.findViewById(R.id.ll_points_detail).performClick();
        // getNextStartedActivity hands out started Intents in order, so each tile is checked right
        // after its own tap.
        assertEquals(MyPointsDetailActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        points.findViewById(R.id.ll_points_exchange_record).performClick();
        assertEquals(PointsExchangeRecordListActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exchangingPointsForACouponSpendsThemAndRecordsIt() {
        TestUsers.login("13904000022");
        // Must run before the exchange, which names the member's city from AppStatic.userLocation.
        locateAsTheHomeScreenDoes();
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class, new Intent()).setup().get();
        giftRow(points, "10元代金券").findViewById(R.id.tv_exchange_now).performClick();
        // The exchange opens a PopupWindow, not a dialog, so it is read from the application's
        // shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_ok).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定后不可撤销，是否确定？", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        // the loading dialog shows first, then the answer's
        waitFor(() -> {
            // The latest dialog is read on every poll; a dialog with no tv_dialog_msg is passed
            // over.
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView msg = shown.findViewById(R.id.tv_dialog_msg);
            return shown.isShowing() && msg != null && "兑换成功".equals(msg.getText().toString());
        });
        // 100 points less the coupon's 100 leaves 0.
        assertEquals("0", ((TextView) points.findViewById(R.id.tv_my_points)).getText().toString());

        MyPointsDetailActivity log = Robolectric.buildActivity(MyPointsDetailActivity.class, new Intent()).setup().get();
        waitFor(() -> texts(log).contains("兑换10元代金券") && texts(log).contains("注册赠送积分"));
        // The spent line reads as a minus sign, two spaces and the amount.
        assertTrue(texts(log).toString(), texts(log).contains("-  100"));
        PointsExchangeRecordListActivity records = Robolectric.buildActivity(PointsExchangeRecordListActivity.class, new Intent()).setup().get();
        waitFor(() -> texts(records).contains("10元代金券"));
    }

    @Test
    public void pointsOfAFinishedOrderBuyAProductGiftPickedUpAtOneOfItsStores() {
        TestUsers.login("13913000021");
        // ¥918 due (2 × ¥469 less the 新人礼券 the order form picks): 918 points on top of the 100 for registering
        server.deliver(MyOrdersTest.placeOrder("13913000021", 10001, ""));
        // the screen as 我的's points tile opens it (MyAccountFragment point_layout)
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class, new Intent()).setup().get();
        View glasses = giftRow(points, "品鉴酒杯一对");
        assertEquals("立即兑换", ((TextView) glasses.findViewById(R.id.tv_exchange_now)).getText().toString());
        glasses.findViewById(R.id.tv_exchange_now).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_address_choose).performClick();
        // The store picker is started for a result. Its Intent both builds the picker and, paired
        // with the picker's result Intent, hands the choice back through receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(points).getNextStartedActivityForResult();
        assertEquals(SelectStoreActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectStoreActivity stores = Robolectric.buildActivity(SelectStoreActivity.class, pick.intent).setup().get();
        RecyclerView list = stores.findViewById(R.id.select_store_recyclerview);
        // The gift has two stores; tapping the second puts 东直门店 into the popup's address field.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        shadowOf(points).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        assertTrue(((TextView) pop.getContentView().findViewById(R.id.et_address_name)).getText().toString().startsWith("东直门店"));

        pop.getContentView().findViewById(R.id.tv_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // 1018 points less the glasses' 800 leaves 218. The balance is polled because it reloads
        // after the answer.
        waitFor(() -> "218".equals(((TextView) points.findViewById(R.id.tv_my_points)).getText().toString()));
    }

    /** The user's place, located as the home screen locates it at the start (the exchange names its city). */
    private static void locateAsTheHomeScreenDoes() {
        LocateUtil.getInstance(RuntimeEnvironment.getApplication()).locateAndSearchOnce(new LocateUtil.OnLocateResult() {
            @Override
            public void onSuccess(POIAddressEntity entity) {
                // The field is static, so the location stays set for any later code in the same
                // process.
                AppStatic.userLocation = entity;
            }

            @Override
            public void onFail(String errText) {
                // A failed location throws AssertionError from the callback.
                throw new AssertionError(errText);
            }
        });
        // The wait ends as soon as any location is set, including one already set before this
        // call.
        waitFor(() -> AppStatic.userLocation != null);
    }

    /** The gift's row in the points screen's list once the gifts have come back. */
    private static View giftRow(MyPointsActivity points, String name) {
        ListView list = points.findViewById(R.id.lv_exchange_list);
        // A one-element array lets the lambda hand the matched row out, since a captured local
        // must stay effectively final.
        View[] row = {null};
        waitFor(() -> {
            // Only the list's laid-out children are searched, so a gift whose row is not laid out
            // is never found.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView n = list.getChildAt(i).findViewById(R.id.tv_points_exchange_goods_name);
                if (n != null && name.equals(n.getText().toString())) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Only shown text views count. The walk is depth first, parent before children, and
        // repeated texts appear more than once.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
