/*
 * Drives the nearby-stores screen and the gift pickup-store picker under Robolectric, checking
 * their lists, the activities they start and the result they return. The first test grants
 * location and clears the chosen department, then waits for the list to fill, filters it by
 * typing, taps a row to reach the map screen and taps the phone icon to get a dial intent. The
 * second test locates the user first, then opens the picker for one gift and checks that tapping a
 * row finishes it with that row's MapVO. Both tests rely on state kept in AppStatic static fields
 * and the AppSettingUtil singleton.
 */
package com.valnorix.shop.user;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.handler.MyNewStoreNearList2;
import com.valnorix.shop.user.handler.NearStoreActivity;
import com.valnorix.shop.user.handler.SelectStoreActivity;
import com.valnorix.shop.user.vo.MapVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A6: the pickup store for a points gift, from the gift's stores.
 * A4: nearby stores as the command Page/Stores and the shortcut open them: the stores around the located user, filtered by text, a store
 * opened on the store map, the customer-service phone dialled.
 */
public class NearStoreTest extends AppTest {

    @Test
    public void storesAroundTheUserAreFilteredOpenedAndCalled() {
        // Both permissions and the app's location-access setting are set before the activity is
        // built, because setup() runs onCreate, onStart and onResume at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppSettingUtil.getInstance().setLocationAccess(true);
        // opened at a cold start (the launcher shortcut 附近门店): no store chosen yet, the screen locates the user
        AppStatic.department = null;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearStoreActivity.class);
        intent.putExtra("ishome", 1);
        NearStoreActivity stores = Robolectric.buildActivity(NearStoreActivity.class, intent).setup().get();
        // PullToRefreshListView wraps the real ListView; getRefreshableView gives the inner list
        // whose adapter holds the rows, and waitForView polls because the view may not exist
        // straight after setup.
        ListView list = ((PullToRefreshListView) waitForView(stores, R.id.activity_nearstore_listview)).getRefreshableView();
        // The count must exceed 2 although only two names are expected: names() skips null items
        // and rows with no name view, so the adapter also holds entries that are not store rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals("[西单店, 东直门店]", names(list));

        ((EditText) stores.findViewById(R.id.edSearchBox)).setText("东城区");
        // The filter result is polled rather than asserted at once, so the test waits until the
        // list has been rebuilt.
        waitFor(() -> names(list).equals("[东直门店]"));

        // Position 1, not 0, is the single filtered store: names() shows only one store, so the
        // entry at 0 is one that names() skips.
        View row = list.getAdapter().getView(1, null, list);
        list.performItemClick(row, 1, 0);
        // getNextStartedActivity removes the intent from the shadow's queue, so the later call for
        // the dial intent sees only what the phone icon starts.
        Intent toMap = shadowOf(stores).getNextStartedActivity();
        assertEquals(MyNewStoreNearList2.class.getName(), toMap.getComponent().getClassName());
        // The map screen is built from the very intent the list started, which checks that its
        // extras carry the tapped store.
        MyNewStoreNearList2 map = Robolectric.buildActivity(MyNewStoreNearList2.class, toMap).setup().get();
        assertEquals("东直门店", ((TextView) map.findViewById(R.id.near_store_name)).getText().toString());

        stores.findViewById(R.id.iv_phone_call).performClick();
        Intent dial = shadowOf(stores).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number comes from AppStatic.getCity(), so the city must already be set by
        // the location step above.
        assertEquals("tel:" + AppStatic.getCity().getOrderPhone(), dial.getDataString());
    }

    @Test
    public void pickupStoreForAProductGiftIsReturnedToThePointsExchange() {
        TestUsers.locate();
        // as the points exchange pop-up opens it for a product gift picked up at an assigned store
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStoreActivity.class);
        intent.putExtra("WhichOne", 0);
        intent.putExtra("GiftID", 8002);
        SelectStoreActivity select = Robolectric.buildActivity(SelectStoreActivity.class, intent).setup().get();
        RecyclerView stores = select.findViewById(R.id.select_store_recyclerview);
        // getChildCount counts laid-out rows, so this waits until both stores are bound and drawn,
        // not just until the adapter has data.
        waitFor(() -> stores.getChildCount() == 2);
        assertEquals("西单店", ((TextView) stores.getChildAt(0).findViewById(R.id.select_store_name_tv)).getText().toString());
        stores.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Tapping the second row must finish the picker with RESULT_OK and the chosen store as a
        // MapVO under the key data.
        assertEquals("东直门店", ((MapVO) shadowOf(select).getResultIntent().getSerializableExtra("data")).getDepartmentName());
    }

    /**
     * Polls until the id is found, then looks it up once more to return it.
     */
    private static View waitForView(NearStoreActivity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** The store names the list shows, in order. */
    private static String names(ListView list) {
        ListAdapter a = list.getAdapter();
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) == null) {
                continue;
            }
            // A fresh row is inflated for each position with a null convertView, so the names do
            // not depend on which rows are on screen.
            View row = a.getView(i, null, list);
            TextView name = row.findViewById(R.id.near_store_name);
            if (name != null) {
                // The separator is added only once s holds more than the opening bracket; for
                // items null, 西单店, 东直门店 the result is [西单店, 东直门店].
                s.append(s.length() > 1 ? ", " : "").append(name.getText());
            }
        }
        return s.append("]").toString();
    }
}
