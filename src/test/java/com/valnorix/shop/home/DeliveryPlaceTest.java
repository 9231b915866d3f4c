/*
 * Drives the delivery-place map screen under Robolectric. Each test grants location and locates
 * the device, builds the map from a plain Intent, then taps nearby-place rows, the city list or
 * the search screen, and checks the place and store the app keeps in static fields. A screen the
 * map starts for a result is built from the Intent the map sent, and its result is handed back
 * with receiveResult. The helpers walk the view tree inside waitFor, retrying until the lists that
 * load asynchronously are filled.
 */
package com.valnorix.shop.home;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.home.handler.CityAddressSelectMapActivity;
import com.valnorix.shop.home.handler.CitySelectActivity;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.map.handler.SearchDestinationActivity;
import com.valnorix.shop.map.view.AroundPointItemView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A1/A5: the delivery-place map (opened from the home page's place label): a nearby place picked becomes the home
 * page's place; a city picked in the city list moves the map there; a keyword search picks a place, and one outside
 * every store's range is refused.
 */
public class DeliveryPlaceTest extends AppTest {

    @Before
    public void locationGranted() {
        // The platform grant and the app's own location setting are both set before any screen is
        // built, so each map finds them on start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppSettingUtil.getInstance().setLocationAccess(true);
        TestUsers.locate();
    }

    @Test
    public void nearbyPlacePickedBecomesTheHomePlace() {
        CityAddressSelectMapActivity map = openMap();
        List<View> places = places(map);
        // The name is read before the click, because the map finishes once a place is picked.
        String place = ((TextView) places.get(1).findViewById(R.id.tv_address_name)).getText().toString();
        places.get(1).performClick();
        waitFor(map::isFinishing);
        // The home place is stored as city, hyphen, place name; for example, the search test
        // expects 北京市-金融街中心.
        assertEquals("北京市-" + place, HomeActivity.lastLocatedPlace);
        assertTrue(HomeActivity.isUpHomefragment);
        assertEquals(place, AppStatic.getUserCurrentAddressVO().getPositionEntity().getAddress());
        assertEquals("010", AppStatic.department.getAddressCityCode());
    }

    @Test
    public void cityPickedInTheCityListMovesTheMapThere() {
        CityAddressSelectMapActivity map = openMap();
        map.findViewById(R.id.tv_city_title).performClick();
        ShadowActivity.IntentForResult toCities = shadowOf(map).getNextStartedActivityForResult();
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, toCities.intent).setup().get();
        ListView list = cities.findViewById(R.id.ph_list_ctiy);
        // clickText returns false until a shown, clickable row reads 北京市, so waitFor keeps
        // retrying while the list loads.
        waitFor(() -> list.getAdapter() != null && clickText(list, "北京市"));
        waitFor(cities::isFinishing);
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("北京市", chosen.getStringExtra(CitySelectActivity.CITY_SELECT));

        // The centre point is cleared first, so the wait below passes only once the map has set it
        // again for the chosen city.
        AppStatic.selectCityCenterPoint = null;
        // The city list's result reaches the map only through this call, because the two
        // activities were built separately.
        shadowOf(map).receiveResult(toCities.intent, Activity.RESULT_OK, chosen);
        assertEquals("北京市", ((TextView) map.findViewById(R.id.tv_city_title)).getText().toString());
        waitFor(() -> AppStatic.selectCityCenterPoint != null);
        assertFalse(places(map).isEmpty());
    }

    @Test
    public void searchedPlaceIsPickedAndOneOutOfRangeIsRefused() {
        CityAddressSelectMapActivity map = openMap();
        map.findViewById(R.id.et_search).performClick();
        ShadowActivity.IntentForResult toSearch = shadowOf(map).getNextStartedActivityForResult();
        SearchDestinationActivity search = Robolectric.buildActivity(SearchDestinationActivity.class, toSearch.intent).setup().get();
        ListView results = search.findViewById(R.id.recommend_list);
        EditText keyword = search.findViewById(R.id.et_search);

        keyword.setText("颐和园");
        // More than one result means the keyword's search has answered, and only then is the first
        // row picked.
        waitFor(() -> results.getAdapter().getCount() > 1);
        results.performItemClick(null, 0, 0);
        // A refused place keeps the search screen open; the following assert checks exactly that.
        waitFor(() -> "您当前所在位置不在配送范围，请更换地址".equals(latestToast()));
        assertFalse(search.isFinishing());

        keyword.setText("金融街中心");
        // The first row's address is also checked, because the count alone could still be met by
        // the rows left from the first keyword.
        waitFor(() -> results.getAdapter().getCount() > 1
                && "金融街中心".equals(((com.valnorix.shop.user.vo.PositionEntity) results.getAdapter().getItem(0)).getAddress()));
        results.performItemClick(null, 0, 0);
        waitFor(search::isFinishing);
        // Result code 1 is the code the map is given back below.
        assertEquals(1, shadowOf(search).getResultCode());

        shadowOf(map).receiveResult(toSearch.intent, 1, shadowOf(search).getResultIntent());
        List<View> places = places(map);
        assertEquals("金融街中心", ((TextView) places.get(0).findViewById(R.id.tv_address_name)).getText().toString());
        places.get(0).performClick();
        waitFor(map::isFinishing);
        assertEquals("北京市-金融街中心", HomeActivity.lastLocatedPlace);
    }

    /** The map as the home page's place label opens it, with the nearby places around the device listed. */
    private static CityAddressSelectMapActivity openMap() {
        CityAddressSelectMapActivity map = Robolectric.buildActivity(CityAddressSelectMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityAddressSelectMapActivity.class)).setup().get();
        // The list is discarded here; the call only blocks until the nearby places are shown.
        places(map);
        return map;
    }

    private static List<View> places(Activity map) {
        List<View> places = new ArrayList<>();
        waitFor(() -> {
            // The list is emptied on each retry, so rows gathered in an earlier pass are not
            // counted twice.
            places.clear();
            collect(map.findViewById(R.id.rv_around_list), places);
            return !places.isEmpty();
        });
        return places;
    }

    private static void collect(View v, List<View> into) {
        // Only shown item views are kept, but the walk still descends into every view group,
        // matching or not.
        if (v instanceof AroundPointItemView && v.isShown()) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    private static boolean clickText(View v, String text) {
        // A text view qualifies only if it is shown and has a click listener, so a plain label
        // with the same text is passed over.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown() && v.hasOnClickListeners()) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The first successful click ends the walk, so at most one view is tapped.
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
