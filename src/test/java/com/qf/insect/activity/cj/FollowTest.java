/*
 * Tests a person's home page, opened from the feed, from the 我的 tab or by an Intent, together with
 * following from it and the follow and fans lists it opens. Each test signs in as forest01. Some
 * first act as another user straight on the server through as or postNote. They then wait on the
 * UI, since every load is asynchronous, and finally check the server's follows table. Another
 * user's page is opened with flag 1 plus lookId and nickName extras.
 */
package com.qf.insect.activity.cj;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qf.insect.R;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.fragment.InsectRecordFragment;
import com.qf.insect.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A person's home page, following from it, and the follow and fans lists. */
public class FollowTest extends FeedTestBase {

    /**
     * Text of the note the server starts with, posted by 示范林场 (unit0001); rows are found by it.
     */
    private static final String SEEDED = "林场东坡油松林发现松毛虫幼虫，已布设诱捕器。";

    /** Opens one's own page as the 我的 tab does. */
    private PersonHomePageActivity ownPage() throws Exception {
        // Follows the 我的 tab to rl_mine_cj, which opens the signed-in user's own page.
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.layout_mine).performClick();
        fragment(main, MineFragment.class).getView().findViewById(R.id.rl_mine_cj).performClick();
        return open(PersonHomePageActivity.class, waitForStart(PersonHomePageActivity.class));
    }

    @Test
    public void anAuthorsPageShowsTheirNotesTakesLikesAndAFollow() throws Exception {
        logIn("forest01", "123456");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.layout_chongj).performClick();
        RecyclerView feed = fragment(main, InsectRecordFragment.class).getView().findViewById(R.id.rv_cj);
        // Tapping the head of the seeded note's row opens its author's page rather than the note.
        waitForRow(feed, SEEDED).findViewById(R.id.rl_cj_list_head).performClick();
        PersonHomePageActivity page = open(PersonHomePageActivity.class, waitForStart(PersonHomePageActivity.class));

        assertEquals("示范林场的主页", text(page, R.id.tv_title));
        waitForValue((TextView) page.findViewById(R.id.tv_home_page_name), "示范林场");
        assertEquals("北京市-北京市-东城区", text(page, R.id.tv_home_page_location));
        // No one follows the unit yet, so the page shows 0 粉丝 and 未关注.
        assertEquals("0 粉丝", text(page, R.id.tv_home_page_fans));
        TextView flag = page.findViewById(R.id.tv_home_page_attention_flag);
        assertEquals("未关注", flag.getText().toString());
        RecyclerView notes = page.findViewById(R.id.rv_home_page);
        waitForRow(notes, SEEDED).findViewById(R.id.iv_cj_list_dz).performClick();
        // The row is looked up again after the like because the changed row is drawn anew.
        waitForRow(notes, SEEDED, "等1人已点赞");

        page.findViewById(R.id.rl_home_page_attention).performClick();
        waitForValue(flag, "已关注");
        // A second tap on a followed user only toasts 已关注; the server keeps a single follow row.
        page.findViewById(R.id.rl_home_page_attention).performClick();
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("follows").size());
        // Asked as unit0001, the fans list names forest01 by its nickname.
        JsonArray fans = as("unit0001", "api/insect/note/follow/fans/list", "page", "1", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("林业调查员", fans.get(0).getAsJsonObject().get("nickName").getAsString());
    }

    @Test
    public void onesOwnPageListsOnesNotesWithoutAFollowButton() throws Exception {
        logIn("forest01", "123456");
        postNote("forest01", "我的第一条虫记");
        PersonHomePageActivity page = ownPage();
        assertEquals("我的虫记", text(page, R.id.tv_title));
        // The follow button is hidden on one's own page, and the list holds only the one note
        // posted above, not the seeded note of 示范林场.
        assertEquals(View.GONE, page.findViewById(R.id.rl_home_page_attention).getVisibility());
        RecyclerView notes = page.findViewById(R.id.rv_home_page);
        waitForRow(notes, "我的第一条虫记", "林业调查员");
        assertEquals(1, notes.getAdapter().getItemCount());
    }

    @Test
    public void aNoteOpenedFromOnesPageIsCountedOnThatRowWhileAnotherPageIsOpen() throws Exception {
        logIn("forest01", "123456");
        postNote("forest01", "我的第一条虫记");
        PersonHomePageActivity own = ownPage();
        RecyclerView ownNotes = own.findViewById(R.id.rv_home_page);
        // The own note's detail is started but not yet opened; another page is opened and its note
        // tapped in between. The view count must still land on the own page's row.
        waitForRow(ownNotes, "我的第一条虫记").performClick();
        Intent ownNote = waitForStart(InsectRecordDetailActivity.class);
        // Meanwhile another user's page is opened and its second note tapped.
        postNote("unit0001", "示范林场的新虫记");
        PersonHomePageActivity other = open(PersonHomePageActivity.class, new Intent(app, PersonHomePageActivity.class)
                .putExtra("flag", 1).putExtra("lookId", server.account("unit0001").get("id").getAsInt()).putExtra("nickName", "示范林场"));
        RecyclerView otherNotes = other.findViewById(R.id.rv_home_page);
        waitForRow(otherNotes, "示范林场的新虫记");
        // The new note comes first on that page, so scrolling to position 1 brings the seeded note
        // into view.
        otherNotes.scrollToPosition(1);
        waitForRow(otherNotes, SEEDED).performClick();
        waitForStart(InsectRecordDetailActivity.class);

        open(InsectRecordDetailActivity.class, ownNote);
        waitForRowValue(ownNotes, "我的第一条虫记", R.id.tv_cj_list_look_num, "1");
    }

    @Test
    public void theFollowListUnfollowsAUser() throws Exception {
        logIn("forest01", "123456");
        // The follow is made on the server first, so the page opens with 1 关注.
        as("forest01", "api/insect/note/follow/insert", "followUserId", server.account("unit0001").get("id").getAsString());
        PersonHomePageActivity page = ownPage();
        TextView following = page.findViewById(R.id.tv_home_page_attention);
        waitForValue(following, "1 关注");
        following.performClick();
        Intent intent = waitForStart(AttentionAndFansActivity.class);
        // flag 0 selects the follow list, shown in rv_attention; the fans list uses rv_fans.
        assertEquals(0, intent.getIntExtra("flag", -1));
        AttentionAndFansActivity lists = open(AttentionAndFansActivity.class, intent);

        final RecyclerView list = lists.findViewById(R.id.rv_attention);
        // rl_cj_attention unfollows: the server's follows table and the list both empty, and the
        // page's count falls to 0 关注.
        waitForRow(list, "示范林场").findViewById(R.id.rl_cj_attention).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.table("follows").size() == 0 && list.getAdapter().getItemCount() == 0;
            }
        });
        waitForValue(following, "0 关注");
    }

    @Test
    public void theFansListFollowsAFanBack() throws Exception {
        logIn("forest01", "123456");
        // unit0001 follows forest01 on the server, so forest01 has one fan, shown as 未关注.
        as("unit0001", "api/insect/note/follow/insert", "followUserId", server.account("forest01").get("id").getAsString());
        PersonHomePageActivity page = ownPage();
        TextView fans = page.findViewById(R.id.tv_home_page_fans);
        waitForValue(fans, "1 粉丝");
        fans.performClick();
        AttentionAndFansActivity lists = open(AttentionAndFansActivity.class, waitForStart(AttentionAndFansActivity.class));

        RecyclerView list = lists.findViewById(R.id.rv_fans);
        // Following a fan back marks the row 已关注, adds a second follow row, and raises the page's
        // count to 1 关注.
        waitForRow(list, "示范林场", "未关注").findViewById(R.id.rl_cj_fans).performClick();
        waitForRow(list, "示范林场", "已关注");
        assertEquals(2, server.table("follows").size());
        waitForValue((TextView) page.findViewById(R.id.tv_home_page_attention), "1 关注");
    }

    @Test
    public void theServerRefusesFollowingOneselfAndAnUnknownUsersPage() throws Exception {
        logIn("forest01", "123456");
        int me = server.account("forest01").get("id").getAsInt();
        PersonHomePageActivity page = open(PersonHomePageActivity.class, new Intent(app, PersonHomePageActivity.class)
                .putExtra("flag", 1).putExtra("lookId", me).putExtra("nickName", "林业调查员"));
        waitForValue((TextView) page.findViewById(R.id.tv_home_page_name), "林业调查员");
        // Following oneself is refused with the server's message and nothing is stored.
        page.findViewById(R.id.rl_home_page_attention).performClick();
        waitForToast("不能关注自己");
        assertEquals(0, server.table("follows").size());

        // No account has this lookId, so the page shows the server's 用户不存在 message.
        open(PersonHomePageActivity.class, new Intent(app, PersonHomePageActivity.class)
                .putExtra("flag", 1).putExtra("lookId", 99999).putExtra("nickName", "无此人"));
        waitForToast("用户不存在");
    }
}
