/*
 * Checks the insect-record feed in the two places it is shown: the 虫记 tab of the main screen
 * (rv_cj inside srl_cj) and the list on the home page (recyview_inrecord). Notes, likes and
 * comments are set up on the server as other accounts, through postNote and as, before the screen
 * opens. The tests then wait for rows by their text, and for counts, because every load is
 * asynchronous. SEEDED is the text of a note the server already holds, which the tests treat as
 * the first entry of its notes table.
 */
package com.qf.insect.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.activity.cj.FeedTestBase;
import com.qf.insect.activity.cj.InsectRecordDetailActivity;
import com.qf.insect.activity.cj.InsectRecordMessageActivity;
import com.qf.insect.receiver.JPushMesCustomReceiver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The insect-record feed: the 虫记 tab and the home tab's list, paging, likes and the new-message banner. */
public class InsectRecordFeedTest extends FeedTestBase {

    private static final String SEEDED = "林场东坡油松林发现松毛虫幼虫，已布设诱捕器。";

    /**
     * Switching to the 虫记 tab creates InsectRecordFragment, whose view holds the list and its
     * refresh layout.
     */
    private View feedTab() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.layout_chongj).performClick();
        return fragment(main, InsectRecordFragment.class).getView();
    }

    @Test
    public void feedTabListsEveryonesNotesNewestFirstAndPages() throws Exception {
        logIn("forest01", "123456");
        // Twenty posted notes plus the seeded one make 21. The first page shows 20, and loading
        // more adds exactly one.
        for (int i = 1; i <= 20; i++) {
            postNote("unit0001", "第" + i + "条虫记");
        }
        View tab = feedTab();
        RecyclerView list = tab.findViewById(R.id.rv_cj);
        // The newest note heads the list with the unit's name and its province and city.
        View newest = waitForRow(list, "第20条虫记");
        assertTrue(visibleTexts(newest).contains("示范林场"));
        assertTrue(visibleTexts(newest).contains("辽宁省 沈阳市"));
        waitForCount(list, 20);

        ((SmartRefreshLayout) tab.findViewById(R.id.srl_cj)).autoLoadMore();
        waitForCount(list, 21);

        postNote("unit0001", "刚发布的虫记");
        ((SmartRefreshLayout) tab.findViewById(R.id.srl_cj)).autoRefresh();
        waitForRow(list, "刚发布的虫记");
        waitForCount(list, 20);
    }

    @Test
    public void likingANoteInTheFeedCountsItAndTellsTheAuthor() throws Exception {
        logIn("forest01", "123456");
        RecyclerView list = feedTab().findViewById(R.id.rv_cj);
        View row = waitForRow(list, SEEDED);
        assertEquals("0", text(row, R.id.tv_cj_list_dz_num));

        row.findViewById(R.id.iv_cj_list_dz).performClick();
        // Passing a second text makes the wait last until the same row also shows the liker
        // summary.
        row = waitForRow(list, SEEDED, "等1人已点赞");
        assertEquals("1", text(row, R.id.tv_cj_list_dz_num));
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rv_cj_list_dz)).getAdapter().getItemCount());

        // Fetched as the author unit0001: the like became a message of type 0 that names the
        // liker.
        JsonObject message = as("unit0001", "api/insect/note/message/list", "page", "1", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("messageList").get(0).getAsJsonObject();
        assertEquals("林业调查员", message.get("userName").getAsString());
        assertEquals(0, message.get("type").getAsInt());
    }

    @Test
    public void homeTabListsTheFeedPagesAndLikes() throws Exception {
        logIn("forest01", "123456");
        for (int i = 1; i <= 20; i++) {
            postNote("unit0001", "第" + i + "条虫记");
        }
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyview_inrecord);
        View row = waitForRow(list, "第20条虫记");
        waitForCount(list, 20);
        ((SmartRefreshLayout) main.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitForCount(list, 21);

        row.findViewById(R.id.iv_cj_list_dz).performClick();
        waitForRow(list, "第20条虫记", "等1人点赞");
        // The like from the home list is stored once on the server.
        assertEquals(1, server.table("noteLikes").size());
    }

    @Test
    public void aNoteOpenedFromTheHomeTabWritesItsNewCountsBackToItsRow() throws Exception {
        logIn("forest01", "123456");
        // unit0001 likes both notes before the screen opens, so each row starts at one like.
        int seeded = server.table("notes").get(0).getAsJsonObject().get("id").getAsInt();
        int second = postNote("unit0001", "第二条虫记");
        as("unit0001", "api/insect/note/like", "noteId", "" + seeded);
        as("unit0001", "api/insect/note/like", "noteId", "" + second);
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyview_inrecord);

        // The head like area opens the note's details with the same count. Liking there must push
        // the home row up to two likes.
        waitForRow(list, "第二条虫记", "等1人点赞").findViewById(R.id.tv_cj_list_head_dz).performClick();
        InsectRecordDetailActivity detail = open(InsectRecordDetailActivity.class, waitForStart(InsectRecordDetailActivity.class));
        waitForText(detail.findViewById(R.id.tv_cj_detail_head_dz), "已有1人点赞");
        detail.findViewById(R.id.iv_cj_detail_dz).performClick();
        waitForRow(list, "第二条虫记", "等2人点赞");

        // Tapping a liker avatar also opens details. A reply sent there must raise that row's
        // reply count to 1.
        RecyclerView likers = waitForRow(list, SEEDED).findViewById(R.id.rv_cj_list_dz);
        likers.getChildAt(0).performClick();
        detail = open(InsectRecordDetailActivity.class, waitForStart(InsectRecordDetailActivity.class));
        type(detail, R.id.et_cj_reply, "看到了");
        detail.findViewById(R.id.tv_cj_send_reply).performClick();
        waitForRowValue(list, SEEDED, R.id.tv_cj_list_reply_num, "1");
    }

    @Test
    public void theBannerTellsOfNewMessagesAndOpensThem() throws Exception {
        logIn("unit0001", "123456");
        int noteId = server.table("notes").get(0).getAsJsonObject().get("id").getAsInt();
        // One like and one comment by another account give the author unit0001 two new messages.
        as("forest01", "api/insect/note/like", "noteId", "" + noteId);
        as("forest01", "api/insect/note/comment/insert", "noteId", "" + noteId, "comment", "是松毛虫");
        View tab = feedTab();
        View banner = tab.findViewById(R.id.rl_cj_msg);
        waitForText(banner, "2条新消息");

        // A type 6 push fed to the receiver must add one to the banner's count.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":6,\"title\":\"虫记\",\"message\":\"新评论\",\"url\":\"3\",\"headImg\":\"\"}");
        new JPushMesCustomReceiver().onReceive(app, push);
        waitForText(banner, "3条新消息");

        // Tapping the banner hides it at once and opens the message list.
        tab.findViewById(R.id.rl_cj_msg_content).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        waitForStart(InsectRecordMessageActivity.class);
    }

    @Test
    public void aRefusedLikeShowsTheServersMessageAndAFailedLoadTheFailureNotice() throws Exception {
        logIn("forest01", "123456");
        View row = waitForRow((RecyclerView) feedTab().findViewById(R.id.rv_cj), SEEDED);
        int noteId = server.table("notes").get(0).getAsJsonObject().get("id").getAsInt();
        // The like is recorded on the server after the row loaded, so the tap in the list is
        // refused with the server's message and the count stays 0.
        as("forest01", "api/insect/note/like", "noteId", "" + noteId);
        row.findViewById(R.id.iv_cj_list_dz).performClick();
        waitForToast("已点过赞");
        assertEquals("0", text(row, R.id.tv_cj_list_dz_num));

        // With the server stopped, reopening the tab must show the app's generic failure string.
        server.stop();
        feedTab();
        waitForToast(app.getString(R.string.on_base_failure_string));
    }
}
