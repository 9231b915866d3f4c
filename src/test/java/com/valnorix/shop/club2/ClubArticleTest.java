package com.valnorix.shop.club2;

import static com.valnorix.shop.TestUsers.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.club2.handler.ClubArticleDetailActivity;
import com.valnorix.shop.club2.handler.ClubMainActivity;

import org.junit.Test;

/** B2: a club article, opened from the club's 品牌 tab, liked and commented on. */
public class ClubArticleTest extends ClubTestBase {

    private static final String TITLE = "霞谷酒庄秋季采摘节回顾";

    @Test
    public void memberLikesAndCommentsOnAnArticle() {
        startAs("13907000002");
        ClubMainActivity club = clubFromHomeBanner();
        ClubArticleDetailActivity page = open(club);
        TextView likes = page.findViewById(R.id.like_tv);
        int before = Integer.parseInt(likes.getText().toString());
        page.findViewById(R.id.like_layout).performClick();
        waitFor(() -> String.valueOf(before + 1).contentEquals(likes.getText()));

        // a user writes once the comments have loaded: the loading dialog holds taps till then
        waitFor(() -> shown(page.findViewById(R.id.article_recycler_view), "全部评论") != null);
        page.findViewById(R.id.comment_et).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the views' click debouncer lets the next click through
        ((EditText) page.findViewById(R.id.input_comment_et)).setText("采摘节很热闹");
        page.findViewById(R.id.publish_tv).performClick();
        waitFor(() -> "回复成功".equals(TestUsers.latestToast()));

        // the server keeps both: the article opened again shows the like and lists the comment
        ClubArticleDetailActivity again = open(club);
        waitFor(() -> String.valueOf(before + 1).contentEquals(((TextView) again.findViewById(R.id.like_tv)).getText()));
        waitFor(() -> shown(again.findViewById(R.id.article_recycler_view), "采摘节很热闹") != null);
    }

    private static ClubArticleDetailActivity open(ClubMainActivity club) {
        tapRow(club.findViewById(R.id.viewpager), TITLE);
        ClubArticleDetailActivity page = opened(ClubArticleDetailActivity.class);
        waitFor(() -> TITLE.contentEquals(((TextView) page.findViewById(R.id.article_title_tv)).getText()));
        return page;
    }
}
