/*
 * Walks one address through the address book. It is added via the form and the map's nearby-place
 * list, filled in with house number, contact and the first tag, and saved. It is then listed and
 * picked for an order, re-saved without touching the tags, and deleted after a confirm dialog.
 * openBook waits until the list is visible, and editFirst opens the first row's edit form. Two
 * view-tree walkers find shown nearby-place rows and click a dialog button by its text.
 */
package com.valnorix.shop.map;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import com.valnorix.shop.map.handler.AddMyAddressMap;
import com.valnorix.shop.map.handler.AddMyAddressResult;
import com.valnorix.shop.map.view.AroundPointItemView;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A3/A2: an address added from the address book (place picked on the map among the nearby places, house number,
 * contact, tag), then listed, picked for an order, edited and deleted.
 */
public class AddressBookTest extends AppTest {

    /** The room a tagged address's row leaves after its text for the tag's badge. */
    private static final String TAG_BADGE = "　　 ";

    @Test
    public void addressPickedOnTheMapIsSavedListedPickedAndDeleted() {
        // Location is allowed both at the platform level and in the app's own setting before the
        // map opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AppSettingUtil.getInstance().setLocationAccess(true);
        TestUsers.login("13906000001");

        // A3: the address book's "add" opens the form; its address field opens the map
        MyAddressSelectActivity book = openBook(MyAddressSelectActivity.FROM_USER_CENTER);
        book.findViewById(R.id.llAddnewAddress).performClick();
        // The book starts the form for a result, so its intent is read from the for-result queue.
        Intent toForm = shadowOf(book).getNextStartedActivityForResult().intent;
        AddMyAddressResult form = Robolectric.buildActivity(AddMyAddressResult.class, toForm).setup().get();
        form.findViewById(R.id.tvMyaddress).performClick();
        Intent toMap = shadowOf(form).getNextStartedActivity();
        AddMyAddressMap map = Robolectric.buildActivity(AddMyAddressMap.class, toMap).setup().get();
        List<View> places = new ArrayList<>();
        // Nearby places arrive asynchronously, so the tree is walked again on each poll; clearing
        // first keeps earlier passes from leaving duplicates.
        waitFor(() -> {
            places.clear();
            collect(map.findViewById(R.id.rv_around_list), places);
            return !places.isEmpty();
        });
        // The first place's name is kept so the form's address and the listed row can later be
        // checked against it.
        String place = ((TextView) places.get(0).findViewById(R.id.tv_address_name)).getText().toString();
        places.get(0).performClick();
        waitFor(map::isFinishing);

        // Picking a place finishes the map and starts a new form with that place, rather than
        // returning a result to the first form.
        Intent toPicked = shadowOf(map).getNextStartedActivity();
        assertEquals(AddMyAddressResult.class.getName(), toPicked.getComponent().getClassName());
        AddMyAddressResult picked = Robolectric.buildActivity(AddMyAddressResult.class, toPicked).setup().get();
        EditText address = picked.findViewById(R.id.tvMyaddress);
        // The address text is filled in asynchronously and ends with the picked place's name.
        waitFor(() -> address.getText().toString().endsWith(place));
        ((EditText) picked.findViewById(R.id.tvMyaddressDetail)).setText("3号楼501");
        ((EditText) picked.findViewById(R.id.ed_user_name)).setText("王小二");
        ((EditText) picked.findViewById(R.id.ed_phone_line)).setText("13906000099");
        ((TagFlowLayout) picked.findViewById(R.id.tag_flow_layout)).getChildAt(0).performClick();
        // Saving finishes the form and shows the success toast.
        picked.findViewById(R.id.tvMakeAddressSure).performClick();
        waitFor(picked::isFinishing);
        assertEquals("保存地址成功", latestToast());

        // A2: the book lists it; picked for an order, the range check passes and the book closes
        MyAddressSelectActivity forOrder = openBook(MyAddressSelectActivity.FROM_ORDER);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) forOrder.findViewById(R.id.pullToRefreshListView))
                .getRefreshableView();
        // Position 0 of the adapter is a header, so a count above 1 means at least one address;
        // the first address is at position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("王小二", ((TextView) row.findViewById(R.id.add_cus_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tvAddressInfo)).getText().toString().contains(place));
        assertEquals("3号楼501", ((TextView) row.findViewById(R.id.tvAddressInfo_detail)).getText().toString());
        // The first tag was chosen, so the address text ends with the blank room left for the
        // tag's badge.
        assertTrue(((TextView) row.findViewById(R.id.tvAddressInfo)).getText().toString().endsWith(TAG_BADGE));
        // Opened from an order, clicking a row closes the book once the range check passes.
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        waitFor(forOrder::isFinishing);

        // an edit saved without touching the tags keeps the address's 家
        AddMyAddressResult edited = editFirst();
        // Saving before the form has loaded the address's data would not be the unchanged edit
        // this step checks, so the wait is on that field.
        waitFor(() -> ReflectionHelpers.getField(edited, "cityStateVO") != null);
        edited.findViewById(R.id.tvMakeAddressSure).performClick();
        waitFor(edited::isFinishing);
        MyAddressSelectActivity book2 = openBook(MyAddressSelectActivity.FROM_USER_CENTER);
        ListView list4 = ((com.handmark.pulltorefresh.library.PullToRefreshListView) book2.findViewById(R.id.pullToRefreshListView))
                .getRefreshableView();
        waitFor(() -> list4.getAdapter() != null && list4.getAdapter().getCount() > 1);
        // The re-saved address still ends with the badge room, so its tag survived the edit.
        assertTrue(((TextView) list4.getAdapter().getView(1, null, list4).findViewById(R.id.tvAddressInfo)).getText().toString()
                .endsWith(TAG_BADGE));

        // delete: the row's edit button opens the form in edit mode; 删除 asks first
        AddMyAddressResult edit = editFirst();
        // The delete icon exists only once the form is in edit mode.
        waitFor(() -> edit.findViewById(R.id.ivRight) != null);
        edit.findViewById(R.id.ivRight).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The dialog's buttons are found by their label in the dialog's own view tree.
        clickText(confirm.getWindow().getDecorView(), "删除");
        waitFor(edit::isFinishing);
        assertEquals("地址删除成功！", latestToast());

        MyAddressSelectActivity after = openBook(MyAddressSelectActivity.FROM_USER_CENTER);
        ListView list3 = ((com.handmark.pulltorefresh.library.PullToRefreshListView) after.findViewById(R.id.pullToRefreshListView))
                .getRefreshableView();
        waitFor(() -> after.findViewById(R.id.pullToRefreshListView).getVisibility() == View.VISIBLE);
        // The header-wrapped adapter still has its header, so emptiness is checked on the wrapped
        // adapter, which holds only addresses.
        assertEquals(0, ((android.widget.HeaderViewListAdapter) list3.getAdapter()).getWrappedAdapter().getCount());
    }

    /** The address book's first address opened in the form by the row's edit button. */
    private static AddMyAddressResult editFirst() {
        MyAddressSelectActivity again = openBook(MyAddressSelectActivity.FROM_USER_CENTER);
        ListView list2 = ((com.handmark.pulltorefresh.library.PullToRefreshListView) again.findViewById(R.id.pullToRefreshListView))
                .getRefreshableView();
        waitFor(() -> list2.getAdapter() != null && list2.getAdapter().getCount() > 1);
        // Position 1 is the first address below the header; its edit button starts the form for a
        // result.
        list2.getAdapter().getView(1, null, list2).findViewById(R.id.btnModity).performClick();
        return Robolectric.buildActivity(AddMyAddressResult.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
    }

    private static MyAddressSelectActivity openBook(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAddressSelectActivity.class);
        intent.putExtra(MyAddressSelectActivity.FROM, from);
        MyAddressSelectActivity book = Robolectric.buildActivity(MyAddressSelectActivity.class, intent).setup().get();
        // The list turns visible only after the book has loaded, so callers can read its adapter
        // at once.
        waitFor(() -> book.findViewById(R.id.pullToRefreshListView).getVisibility() == View.VISIBLE);
        return book;
    }

    private static void collect(View v, List<View> into) {
        // Only nearby-place rows that are actually shown are kept; the walk still descends into
        // every group.
        if (v instanceof AroundPointItemView && v.isShown()) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    static boolean clickText(View v, String text) {
        // The search is depth-first and clicks only the first shown view whose whole text matches;
        // true stops the remaining search.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False tells the caller that nothing in this subtree matched.
        return false;
    }
}
