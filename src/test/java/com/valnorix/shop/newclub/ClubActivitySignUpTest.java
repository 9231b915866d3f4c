/*
 * Checks a club activity's sign-up from the 活动 tab. A new member sees the 14-day countdown and the
 * 报名 button, fills in their missing name on a separate screen and submits. The test then reopens
 * the activity to confirm the server kept the sign-up.
 */
package com.valnorix.shop.newclub;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.club2.ClubTestBase;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.newclub.handler.AddJoinPersonActivity;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.newclub.handler.SignUpActivity;

import org.junit.Test;

/** B3: a member opens a club activity from the club's 活动 tab, sees its sign-up deadline counted down and signs up. */
public class ClubActivitySignUpTest extends ClubTestBase {

    private static final String TITLE = "霞谷酒庄冬季品鉴会";

    @Test
    public void memberSignsUpForAnActivityBeforeItsDeadline() {
        startAs("13907000004");
        // The activity's sign-up needs membership, so the user joins the club first.
        joinClub(); // the activity is for the club's members
        ClubActivityDetailActivity page = fromClubActivityTab();
        // sign-up closes 14 days from today at 23:59:59
        TextView days = (TextView) ((ViewGroup) page.findViewById(R.id.timer_count_view)).getChildAt(0);
        // The countdown's first child holds the whole days left.
        assertEquals("14天", days.getText().toString());
        TextView bottom = page.findViewById(R.id.bottom_center_tv);
        assertEquals("报名", bottom.getText().toString());

        bottom.performClick();
        SignUpActivity signUp = opened(SignUpActivity.class);
        assertEquals("13907000004", ((TextView) signUp.findViewById(R.id.my_phone_tv)).getText().toString());
        signUp.findViewById(R.id.my_info_layout).performClick(); // the new member has no name yet: fill it in
        // Peeking leaves the intent queued for opened, and the peeked intent is kept to match the
        // result below.
        Intent edit = shadowOf(signUp).peekNextStartedActivity();
        AddJoinPersonActivity self = opened(AddJoinPersonActivity.class);
        ((EditText) self.findViewById(R.id.name_et)).setText("张三");
        self.findViewById(R.id.ivRight).performClick();
        assertTrue(self.isFinishing());
        // Robolectric does not pass a finished screen's result back by itself, so the name
        // screen's result intent is delivered to the sign-up screen here.
        shadowOf(signUp).receiveResult(edit, Activity.RESULT_OK, shadowOf(self).getResultIntent());
        assertEquals("张三", ((TextView) signUp.findViewById(R.id.my_name_tv)).getText().toString());
        signUp.findViewById(R.id.submit_tv).performClick();
        // Submitting finishes the sign-up screen and shows the success toast.
        waitFor(signUp::isFinishing);
        assertEquals("报名成功", TestUsers.latestToast());

        // the server keeps the sign-up: the activity opened again from the club shows it
        TextView again = fromClubActivityTab().findViewById(R.id.bottom_center_tv);
        // The activity page is built afresh from the club, so 已报名 can only come from the server's
        // record.
        waitFor(() -> again.getText().toString().contains("已报名"));
    }

    private ClubActivityDetailActivity fromClubActivityTab() {
        ClubMainActivity club = clubFromHomeBanner();
        waitShown(club, "活动");
        shown(club.findViewById(R.id.magic_indicator), "活动").performClick();
        tapRow(club.findViewById(R.id.viewpager), TITLE);
        ClubActivityDetailActivity page = opened(ClubActivityDetailActivity.class);
        // The page fills its title asynchronously; waiting for it means the page has loaded.
        waitFor(() -> TITLE.contentEquals(((TextView) page.findViewById(R.id.title_tv)).getText()));
        return page;
    }
}
