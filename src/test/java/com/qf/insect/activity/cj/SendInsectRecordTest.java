/*
 * Drives posting a note end to end: open the post screen from the 虫记 tab, type text, attach one
 * picture, submit, then check the server rows and the refreshed feed. openFromFeed records the
 * request intent in sendRequest so the main activity can later be handed the post screen's result,
 * which triggers the feed reload. A second test checks the two validation toasts and that nothing
 * is stored.
 */
package com.qf.insect.activity.cj;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.fragment.InsectRecordFragment;
import com.qf.insect.weight.cj.Show9PictureView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a note with its pictures and location from the 虫记 tab. */
public class SendInsectRecordTest extends FeedTestBase {

    /**
     * The intent MainActivity started for its result. It is set by openFromFeed and reused when
     * the post screen's result code is fed back.
     */
    private Intent sendRequest;

    /** Opens the post screen from the 虫记 tab's title button; answers the tab's view too. */
    private SendInsectRecordActivity openFromFeed(MainActivity main, View[] feed) {
        main.findViewById(R.id.layout_chongj).performClick();
        // feed is a one-slot array so the caller gets the tab's root view as well as the returned
        // activity.
        feed[0] = fragment(main, InsectRecordFragment.class).getView();
        feed[0].findViewById(R.id.layout_right).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SendInsectRecordActivity.class.getName(), started.intent.getComponent().getClassName());
        sendRequest = started.intent;
        return Robolectric.buildActivity(SendInsectRecordActivity.class, started.intent).setup().get();
    }

    /** Taps the add tile and answers the picker with a small JPEG. */
    private void pickPicture(final SendInsectRecordActivity send) throws Exception {
        final Show9PictureView pictures = send.findViewById(R.id.rv_cj_send_insect);
        // The add tile is the grid's last child, after any chosen pictures.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("insect.jpg"))));
        // The chosen picture reaches the grid's data list asynchronously, so the test polls until
        // exactly one entry is present before posting.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pictures.getDataList().size() == 1;
            }
        });
    }

    @Test
    public void postingANoteWithAPictureShowsItFirstInTheFeed() throws Exception {
        logIn("forest01", "123456");
        MainActivity main = open(MainActivity.class);
        View[] feed = new View[1];
        SendInsectRecordActivity send = openFromFeed(main, feed);
        type(send, R.id.et_cj_send_content, "杨树叶片发现美国白蛾网幕");
        // The counter shows remaining characters out of 200: the typed text has 12 characters, so
        // 200 − 12 = 188.
        assertEquals("188/200", text(send, R.id.tv_num));
        pickPicture(send);

        send.findViewById(R.id.tv_cj_send_insect).performClick();
        // The post screen finishes with result code 1 after a successful upload.
        assertEquals(1, waitForResult(send));
        // The new note is the last row of the notes table. Its location must equal whatever the
        // post screen displayed.
        JsonObject note = server.table("notes").get(server.table("notes").size() - 1).getAsJsonObject();
        assertEquals("杨树叶片发现美国白蛾网幕", note.get("content").getAsString());
        assertEquals(text(send, R.id.tv_cj_send_location),
                note.get("location").getAsString());
        JsonObject photo = server.table("notePhotos").get(server.table("notePhotos").size() - 1).getAsJsonObject();
        assertEquals(note.get("id").getAsInt(), photo.get("noteId").getAsInt());
        assertTrue(photo.get("size").getAsInt() > 0);
        // The photo row must belong to the new note, have a non-zero size, and serve back an image
        // 64 pixels wide from imgPath.
        assertEquals(64, servedPicture(server.url() + photo.get("imgPath").getAsString()).getWidth());

        // Delivers result code 1 to MainActivity under the original request, which makes the 虫记
        // tab reload. The new note must then appear at the top with the poster's display name.
        shadowOf(main).receiveResult(sendRequest, 1, null);
        View row = waitForRow((RecyclerView) feed[0].findViewById(R.id.rv_cj), "杨树叶片发现美国白蛾网幕");
        assertTrue(visibleTexts(row).contains("林业调查员"));
        assertEquals(row, ((RecyclerView) feed[0].findViewById(R.id.rv_cj)).getChildAt(0));
    }

    @Test
    public void aNoteNeedsTextAndAPicture() throws Exception {
        logIn("forest01", "123456");
        SendInsectRecordActivity send = openFromFeed(open(MainActivity.class), new View[1]);
        send.findViewById(R.id.tv_cj_send_insect).performClick();
        // Content is checked before pictures: with empty text the first toast asks for content,
        // and only after typing does it ask for a picture.
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_cj_send_content, "松材线虫病疑似枯死木");
        send.findViewById(R.id.tv_cj_send_insect).performClick();
        assertEquals("至少上传一张图片", ShadowToast.getTextOfLatestToast());
        // Still one row, the seeded note, so neither refused attempt reached the server.
        assertEquals(1, server.table("notes").size());
        assertTrue(!send.isFinishing());
    }
}
