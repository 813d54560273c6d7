/*
 * Tests the note detail screen, opened from the 虫记 feed, from a home page or by an Intent. It
 * checks what the screen shows, that views, likes, comments, deletions and shares reach the
 * server, and that the counts flow back to the feed row while the detail is open. Comments go
 * through the reply box. Tapping a comment either turns the box into a reply or, for one's own
 * comment, opens a popup menu that choose answers. The sharesdk share properties decide whether a
 * WeChat share completes or is cancelled, and each test clears them afterwards.
 */
package com.qf.insect.activity.cj;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qf.insect.R;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.fragment.InsectRecordFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A note's detail: what it shows, likes, comments and replies, deleting, sharing. */
public class InsectRecordDetailTest extends FeedTestBase {

    /**
     * Text of the note the server starts with, posted by 示范林场.
     */
    private static final String SEEDED = "林场东坡油松林发现松毛虫幼虫，已布设诱捕器。";

    /**
     * The feed list from the last openFromFeed; tests check that changes made on the detail reach
     * this row.
     */
    private RecyclerView feed;

    @After
    public void clearShareResults() {
        System.clearProperty("sharesdk.wechat.share");
        System.clearProperty("sharesdk.wechatmoments.share");
    }

    /** Opens the 虫记 tab and taps the row of the note with this text. */
    private InsectRecordDetailActivity openFromFeed(String content) throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.layout_chongj).performClick();
        feed = fragment(main, InsectRecordFragment.class).getView().findViewById(R.id.rv_cj);
        // waitForRow first waits for the feed to load, so the tap hits a drawn row.
        waitForRow(feed, content).performClick();
        return open(InsectRecordDetailActivity.class, waitForStart(InsectRecordDetailActivity.class));
    }

    private void comment(InsectRecordDetailActivity detail, String text) {
        type(detail, R.id.et_cj_reply, text);
        detail.findViewById(R.id.tv_cj_send_reply).performClick();
    }

    /** Taps the entry of the popup menu showing now. */
    private void choose(String entry) {
        // Only the latest popup's direct children are searched; the entry must be a visible
        // TextView, or the test fails with "no entry".
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ViewGroup menu = (ViewGroup) pop.getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (item instanceof TextView && entry.equals(((TextView) item).getText().toString())) {
                assertEquals(View.VISIBLE, item.getVisibility());
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void theDetailShowsTheNoteCountsTheViewAndTakesALike() throws Exception {
        logIn("forest01", "123456");
        InsectRecordDetailActivity detail = openFromFeed(SEEDED);
        waitForValue((TextView) detail.findViewById(R.id.tv_cj_detail_content), SEEDED);
        assertEquals("示范林场", text(detail, R.id.tv_cj_detail_name));
        assertEquals("2024-05-12 09:30", text(detail, R.id.tv_cj_detail_date));
        assertEquals("辽宁省 沈阳市", text(detail, R.id.tv_cj_detail_location));
        assertEquals("已有0人点赞", text(detail, R.id.tv_cj_detail_head_dz));
        // Opening the detail counts one view, shown both here and on the feed row.
        assertEquals("1", text(detail, R.id.tv_cj_detail_look_num));
        waitForRowValue(feed, SEEDED, R.id.tv_cj_list_look_num, "1");

        // One like updates the head text and like count, and shows the likers list with one entry;
        // the feed row shows "等1人已点赞".
        detail.findViewById(R.id.iv_cj_detail_dz).performClick();
        waitForValue((TextView) detail.findViewById(R.id.tv_cj_detail_head_dz), "已有1人点赞");
        assertEquals("1", text(detail, R.id.tv_cj_detail_dz_num));
        RecyclerView likers = detail.findViewById(R.id.rv_cj_detail_like);
        assertEquals(1, likers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, likers.getVisibility());
        waitForRow(feed, SEEDED, "等1人已点赞");
    }

    @Test
    public void aCommentAndTheAuthorsReplyShowForBothUsers() throws Exception {
        logIn("forest01", "123456");
        InsectRecordDetailActivity detail = openFromFeed(SEEDED);
        // A sent comment is listed under the commenter's nickname and clears the reply box; the
        // count rises to 1 on both the detail and the feed row.
        comment(detail, "是马尾松毛虫吗？");
        waitForToast("评论成功");
        RecyclerView comments = detail.findViewById(R.id.rv_cj_detail_reply);
        waitForRow(comments, "林业调查员", "是马尾松毛虫吗？");
        assertEquals("1", text(detail, R.id.tv_cj_detail_reply_num));
        assertEquals("", text(detail, R.id.et_cj_reply));
        waitForRowValue(feed, SEEDED, R.id.tv_cj_list_reply_num, "1");

        // unit0001 is the note's author; the Intent carries noteId as a string together with name
        // and type extras.
        logIn("unit0001", "123456");
        Intent intent = new Intent(app, InsectRecordDetailActivity.class).putExtra("noteId", "" + server.table("notes")
                .get(0).getAsJsonObject().get("id").getAsInt()).putExtra("name", "示范林场").putExtra("type", "insect");
        InsectRecordDetailActivity mine = open(InsectRecordDetailActivity.class, intent);
        RecyclerView list = mine.findViewById(R.id.rv_cj_detail_reply);
        // Tapping another user's comment turns the box into a reply to that user, shown by the
        // hint.
        waitForRow(list, "是马尾松毛虫吗？").performClick();
        assertEquals("回复:林业调查员", ((EditText) mine.findViewById(R.id.et_cj_reply)).getHint().toString());
        comment(mine, "是的，已上报");
        waitForToast("评论成功");
        View reply = waitForRow(list, "示范林场", "林业调查员", "是的，已上报");
        // The reply row's first four visible texts read author, 回复, the replied user, then the
        // text.
        assertEquals("示范林场 回复 林业调查员 是的，已上报", String.join(" ", visibleTexts(reply).subList(0, 4)));

        // The reply reaches forest01's message list on the server.
        JsonArray messages = as("forest01", "api/insect/note/message/list", "page", "1", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("messageList");
        assertEquals("是的，已上报", messages.get(0).getAsJsonObject().get("comment").getAsString());
    }

    @Test
    public void afterCommentingTheCommentsPastTheFirstPageStillLoad() throws Exception {
        logIn("forest01", "123456");
        String noteId = "" + server.table("notes").get(0).getAsJsonObject().get("id").getAsInt();
        // Twenty-one comments are posted as unit0001 before opening, so the list has to page.
        for (int i = 1; i <= 21; i++) {
            as("unit0001", "api/insect/note/comment/insert", "noteId", noteId, "comment", "第" + i + "条评论");
        }
        InsectRecordDetailActivity detail = openFromFeed(SEEDED);
        RecyclerView comments = detail.findViewById(R.id.rv_cj_detail_reply);
        waitForRow(comments, "第21条评论");
        // settle lets pending loads finish, so the new comment does not race the first page.
        settle();
        comment(detail, "我也看到了");
        waitForRow(comments, "我也看到了");
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        // 21 posted comments plus the new one make 22, plus one footer row saying 没有更多数据; seeing
        // the two oldest comments shows that paging went on after commenting.
        waitForCount(comments, 22 + 1);
        assertTrue(visibleTexts(laidOut(comments)).containsAll(Arrays.asList("第2条评论", "第1条评论", "没有更多数据")));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        logIn("forest01", "123456");
        InsectRecordDetailActivity detail = openFromFeed(SEEDED);
        // An empty comment is refused locally, and the server's noteComments table stays empty.
        comment(detail, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("noteComments").size());
    }

    @Test
    public void tappingOnesOwnCommentOffersToDeleteIt() throws Exception {
        logIn("forest01", "123456");
        InsectRecordDetailActivity detail = openFromFeed(SEEDED);
        comment(detail, "误发的评论");
        final RecyclerView comments = detail.findViewById(R.id.rv_cj_detail_reply);
        // Tapping one's own comment opens the popup with 删除; the server's row goes first, then the
        // list empties.
        waitForRow(comments, "误发的评论").performClick();
        choose("删除");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.table("noteComments").size() == 0;
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getAdapter().getItemCount() == 0;
            }
        });
    }

    @Test
    public void deletingOnesOwnCommentLowersTheCommentCount() throws Exception {
        logIn("forest01", "123456");
        InsectRecordDetailActivity detail = openFromFeed(SEEDED);
        comment(detail, "误发的评论");
        waitForRow((RecyclerView) detail.findViewById(R.id.rv_cj_detail_reply), "误发的评论").performClick();
        choose("删除");
        // Deleting the comment brings the count back to 0 on both the detail and the feed row.
        waitForValue((TextView) detail.findViewById(R.id.tv_cj_detail_reply_num), "0");
        waitForRowValue(feed, SEEDED, R.id.tv_cj_list_reply_num, "0");
    }

    @Test
    public void theAuthorDeletesANoteFromTheirOwnPage() throws Exception {
        logIn("forest01", "123456");
        postNote("forest01", "发错了的虫记");
        // flag 0 opens the signed-in user's own page; the row's iv_cj_list_head opens the note.
        PersonHomePageActivity page = open(PersonHomePageActivity.class,
                new Intent(app, PersonHomePageActivity.class).putExtra("flag", 0));
        waitForRow((RecyclerView) page.findViewById(R.id.rv_home_page), "发错了的虫记").findViewById(R.id.iv_cj_list_head).performClick();
        InsectRecordDetailActivity detail = open(InsectRecordDetailActivity.class, waitForStart(InsectRecordDetailActivity.class));
        waitForValue((TextView) detail.findViewById(R.id.tv_cj_detail_content), "发错了的虫记");

        // As author, layout_right offers 删除; the detail finishes with a result, and only the
        // seeded note stays on the server.
        detail.findViewById(R.id.layout_right).performClick();
        choose("删除");
        waitForResult(detail);
        assertEquals(1, server.table("notes").size());
    }

    @Test
    public void sharingToWechatCountsEachCompletedShare() throws Exception {
        logIn("forest01", "123456");
        InsectRecordDetailActivity detail = openFromFeed(SEEDED);
        TextView shares = detail.findViewById(R.id.tv_cj_detail_share_num);
        waitForValue(shares, "0");
        // shareUrl is read by reflection so the test can check the page the server serves for it:
        // title, text and picture path, and the picture itself.
        Field shareUrl = InsectRecordDetailActivity.class.getDeclaredField("shareUrl");
        shareUrl.setAccessible(true);
        String page = served((String) shareUrl.get(detail));
        assertTrue(page.contains("<title>示范林场的虫记</title>") && page.contains(SEEDED));
        assertTrue(page.contains("<img src=\"/upload/note/seed_1.jpg\">"));
        assertNotNull(servedPicture(server.url() + "/upload/note/seed_1.jpg"));

        detail.findViewById(R.id.layout_right).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // forest01 is not the author, so the menu has no 删除 entry.
        assertFalse(visibleTexts(pop.getContentView()).contains("删除"));
        // "complete" makes the share finish, counting 1 on the detail and the feed row; a
        // completed moments share brings it to 2.
        System.setProperty("sharesdk.wechat.share", "complete");
        choose("分享给微信好友");
        waitForValue(shares, "1");
        waitForRowValue(feed, SEEDED, R.id.tv_cj_list_share_num, "1");

        detail.findViewById(R.id.layout_right).performClick();
        System.setProperty("sharesdk.wechatmoments.share", "complete");
        choose("分享到微信朋友圈");
        waitForValue(shares, "2");

        detail.findViewById(R.id.layout_right).performClick();
        // A cancelled share counts nothing: after the looper idles, the count stays at 2.
        System.setProperty("sharesdk.wechatmoments.share", "cancel");
        choose("分享到微信朋友圈");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2", shares.getText().toString());
    }

    @Test
    public void aNoteDeletedMeanwhileShowsTheServersMessage() throws Exception {
        logIn("forest01", "123456");
        // The note is deleted on the server before the detail opens, so the screen shows only the
        // server's message.
        int noteId = postNote("unit0001", "很快删除的虫记");
        Intent intent = new Intent(app, InsectRecordDetailActivity.class).putExtra("noteId", "" + noteId)
                .putExtra("name", "示范林场").putExtra("type", "insect");
        as("unit0001", "api/insect/note/delete", "noteId", "" + noteId);
        open(InsectRecordDetailActivity.class, intent);
        waitForToast("该虫记已删除");
    }
}
