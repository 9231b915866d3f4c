/*
 * Config swaps in the RealTabHost shadows so the home screen's tabs really switch. The first test
 * goes from home through tab 3 and the grid tile at position 4 to the feedback screen, checks that
 * an empty box is refused, then sends text and compares the server's stored suggestions before and
 * after. The second counts taps on the debug label until NoCache turns on.
 */
package com.valnorix.shop.user.handler;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.RealTabHost;
import com.valnorix.shop.StartFlow;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.home.handler.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** X1: feedback from 我的's 意见反馈 tile reaches the server and the box is cleared; an empty one is refused; the hidden debug tap opens the no-cache mode. */
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MySuggestionActivityTest extends AppTest {

    @Test
    public void feedbackFromTheMeTabReachesTheServerAndTheBoxIsCleared() {
        StartFlow flow = new StartFlow((name, root) -> { });
        HomeActivity home = flow.toHome();
        TestUsers.login("13905000071");
        flow.tab(home, 3);
        RecyclerView grid = home.findViewById(R.id.recycler_view_functions);
        // The grid's view holder exists only after the tab's content is laid out, so the test
        // waits for it before clicking.
        waitFor(() -> grid.findViewHolderForAdapterPosition(4) != null);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Skips started intents that have no component or name another class; if none names
        // MySuggestionActivity, started ends as null.
        while (started != null && (started.getComponent() == null
                || !MySuggestionActivity.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(home).getNextStartedActivity(); // the profile screen the login opened is passed over
        }
        MySuggestionActivity s = Robolectric.buildActivity(MySuggestionActivity.class, started).setup().get();

        EditText box = s.findViewById(R.id.tvSuggestion);
        s.findViewById(R.id.llSendSubmit).performClick();
        assertEquals("请输入建议内容", latestToast());

        // Counting first lets the check hold whatever earlier tests sent; the new entry must be at
        // index before.
        int before = server.suggestions().size();
        box.setText("配送很快，希望多些小瓶装");
        s.findViewById(R.id.llSendSubmit).performClick();
        waitFor(() -> "建议已发送，谢谢您对蒲象酒行的关注".equals(latestToast()));
        // A successful send is expected to empty the box.
        assertEquals("", box.getText().toString());
        List<JsonObject> stored = server.suggestions();
        assertEquals(before + 1, stored.size());
        JsonObject sent = stored.get(before);
        assertEquals("配送很快，希望多些小瓶装", sent.get("content").getAsString());
        // The mobile comes from the logged-in user and the platform is fixed as android.
        assertEquals("13905000071", sent.get("mobile").getAsString());
        assertEquals("android", sent.get("platform").getAsString());
    }

    @Test
    public void sixTapsOnTheHiddenDebugLabelTurnOnNoCacheMode() {
        // as the 意见反馈 tiles (我的, 设置) send it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySuggestionActivity.class);
        MySuggestionActivity s = Robolectric.buildActivity(MySuggestionActivity.class, intent).setup().get();
        // NoCache is static, so it is set to 0 first and reset at the end to keep other tests from
        // seeing 1.
        AppStatic.NoCache = 0;
        // Five taps must leave NoCache at 0; the sixth sets it to 1 and shows a dialog.
        for (int i = 0; i < 5; i++) {
            s.findViewById(R.id.tv_debug).performClick();
        }
        assertEquals(0, AppStatic.NoCache);
        s.findViewById(R.id.tv_debug).performClick();
        assertEquals(1, AppStatic.NoCache);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        AppStatic.NoCache = 0;
    }
}
