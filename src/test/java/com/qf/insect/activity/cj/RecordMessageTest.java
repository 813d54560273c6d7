/*
 * Checks the 虫记 message list from the note owner's side. The owner logs in, and a second account
 * likes and then comments on the owner's first stored note through the API. The test then opens
 * the list from the personal home page, checks the order and text of the rows and that the unread
 * count is zero, and follows a row to the note.
 */
package com.qf.insect.activity.cj;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qf.insect.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 虫记消息 list: likes and comments others left on one's notes. */
public class RecordMessageTest extends FeedTestBase {

    @Test
    public void theMessageListShowsLikesAndCommentsOnOnesNotesAndOpensTheNote() throws Exception {
        logIn("unit0001", "123456");
        // Any note works for this; the first row of the seeded notes table is taken so its id can
        // be passed to the like and comment calls.
        int noteId = server.table("notes").get(0).getAsJsonObject().get("id").getAsInt();
        as("forest01", "api/insect/note/like", "noteId", "" + noteId);
        as("forest01", "api/insect/note/comment/insert", "noteId", "" + noteId, "comment", "是松毛虫");
        PersonHomePageActivity page = open(PersonHomePageActivity.class,
                new Intent(app, PersonHomePageActivity.class).putExtra("flag", 0));
        page.findViewById(R.id.layout_right).performClick();
        InsectRecordMessageActivity messages = open(InsectRecordMessageActivity.class,
                waitForStart(InsectRecordMessageActivity.class));

        RecyclerView list = messages.findViewById(R.id.rv_cj_message);
        // Waits for the comment row because the list fills asynchronously. The comment was made
        // after the like and is expected at position 0, with the like at position 1.
        View comment = waitForRow(list, "林业调查员", "回复", ":是松毛虫");
        assertEquals(comment, list.getChildAt(0));
        View like = list.getChildAt(1);
        assertTrue(visibleTexts(like).contains("林业调查员"));
        // A like row shows the liker's name but not the 回复 label, which only comment rows carry.
        assertFalse(visibleTexts(like).contains("回复"));
        // Opening the message list is expected to reset the owner's notifyCnt in the note-list
        // response to 0.
        assertEquals(0, as("unit0001", "insect/note/list", "page", "1", "pageSize", "20")
                .getAsJsonObject("data").get("notifyCnt").getAsInt());

        // Tapping a message opens the note detail screen with the note id passed as a string
        // extra.
        comment.performClick();
        assertEquals("" + noteId, waitForStart(InsectRecordDetailActivity.class).getStringExtra("noteId"));
    }
}
