package com.valnorix.shop.user.handler;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** X1: feedback is sent and the box cleared; an empty one is refused; the hidden debug tap opens the no-cache mode. */
public class MySuggestionActivityTest extends AppTest {

    @Test
    public void feedbackIsSentAndTheBoxCleared() throws Exception {
        MySuggestionActivity s = Robolectric.buildActivity(MySuggestionActivity.class, new Intent()).setup().get();
        EditText box = s.findViewById(R.id.tvSuggestion);
        s.findViewById(R.id.llSendSubmit).performClick();
        assertEquals("请输入建议内容", latestToast());

        box.setText("配送很快，希望多些小瓶装");
        s.findViewById(R.id.llSendSubmit).performClick();
        waitFor(() -> "建议已发送，谢谢您对蒲象酒行的关注".equals(latestToast()));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void sixTapsOnTheHiddenDebugLabelTurnOnNoCacheMode() {
        MySuggestionActivity s = Robolectric.buildActivity(MySuggestionActivity.class, new Intent()).setup().get();
        AppStatic.NoCache = 0;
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
