package com.valnorix.shop.club2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.club2.handler.ClubArticleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B2: a club article read, liked and commented on. */
public class ClubArticleTest extends AppTest {

    private static ClubArticleDetailActivity open() {
        ClubArticleDetailActivity page = Robolectric.buildActivity(ClubArticleDetailActivity.class,
                new Intent().putExtra("ArticleID", 9001)).setup().get();
        TestUsers.waitFor(() -> {
            TextView title = page.findViewById(R.id.article_title_tv);
            return title != null && "霞谷酒庄秋季采摘节回顾".contentEquals(title.getText());
        });
        return page;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void memberLikesAndCommentsOnAnArticle() {
        TestUsers.login("13907000002");
        ClubArticleDetailActivity page = open();
        TextView likes = page.findViewById(R.id.like_tv);
        int before = Integer.parseInt(likes.getText().toString());
        page.findViewById(R.id.like_layout).performClick();
        TestUsers.waitFor(() -> String.valueOf(before + 1).contentEquals(likes.getText()));

        page.findViewById(R.id.comment_et).performClick();
        shadowOf(getMainLooper()).idle(); // the views' click debouncer lets the next click through
        ((EditText) page.findViewById(R.id.input_comment_et)).setText("采摘节很热闹");
        page.findViewById(R.id.publish_tv).performClick();
        TestUsers.waitFor(() -> "回复成功".equals(TestUsers.latestToast()));

        // Opened again, the page keeps the like and lists the comment.
        ClubArticleDetailActivity again = open();
        assertEquals(String.valueOf(before + 1), ((TextView) again.findViewById(R.id.like_tv)).getText().toString());
        TestUsers.waitFor(() -> shows(again.findViewById(R.id.article_recycler_view), "采摘节很热闹"));
    }
}
