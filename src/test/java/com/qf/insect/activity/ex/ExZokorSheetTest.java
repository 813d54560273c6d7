/*
 * Drives the zokor survey screen end to end against the test server: it types sample rows, checks
 * the figures the screen derives for each row, uploads sheets, caches a draft, reopens it from the
 * drafts list and retries uploads that fail. fillSheet logs in and fills a complete three-row
 * sheet, and the upload and draft tests build on it. It also stores the chosen species in a field
 * for later comparison. The drafts list starts a draft for a result, and the request it returns is
 * reused to open the draft screen, so that intent's cache_id ties the screen, the local draft and
 * its photos together. The draft screen's result is handed back to the list by hand.
 */
package com.qf.insect.activity.ex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExMouseSheetController;
import com.qf.insect.model.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The zokor sheet (鼢鼠标准地调查表): filled, kept as a draft, reopened from the drafts list, uploaded. */
public class ExZokorSheetTest extends PestTestBase {

    /**
     * Set by fillSheet from the species picker, including the trailing space the picker adds. It
     * is compared with both the uploaded treeRace and the reopened draft's tree field.
     */
    private String species;

    /**
     * Fills three sample rows, each with 3 female and 2 male caught in 10 traps over 1 night on 2
     * mounds; the second row unharmed, the third dead.
     */
    private ExMouseHarmActivity fillSheet() throws Exception {
        logIn("forest01", "123456");
        ExMouseHarmActivity sheet = open(ExMouseHarmActivity.class);
        pickCategory(sheet, R.id.tv_ex_mouse_disease, "鼢鼠");
        type(sheet, R.id.et_ex_mouse_qq, "东城区");
        type(sheet, R.id.et_ex_mouse_xzc, "和平乡");
        type(sheet, R.id.et_ex_mouse_cgq, "新村");
        type(sheet, R.id.et_ex_mouse_xbh, "12");
        type(sheet, R.id.et_ex_mouse_bzdmjm, "10");
        type(sheet, R.id.et_ex_mouse_detect, "100");
        species = pickFirstSpecies(sheet, R.id.tv_ex_mouse_sz);
        // Two taps on add-item give the three rows the loop fills. Row 0 is there from the start,
        // as the zero-count test uses it without adding any.
        sheet.findViewById(R.id.tv_ex_mouse_add_item).performClick();
        sheet.findViewById(R.id.tv_ex_mouse_add_item).performClick();
        // Each row holds 3 + 2 = 5 caught in 10 traps for 1 night on 2 mounds, so it shows a sum
        // of 5, a per-mound figure of 5 / 2 = 2.5 and a capture rate of 5 / (10 × 1) = 50.0%. Only
        // row 2 is marked dead, which gives 1 dead row of 3.
        for (int i = 0; i < 3; i++) {
            View row = row(sheet, R.id.rv_ex_mouse, i);
            type(row, R.id.et_ex_mouse_standard_land_mark, "" + (i + 1));
            type(row, R.id.et_ex_mouse_mound, "2");
            type(row, R.id.et_ex_mouse_effective, "3");
            type(row, R.id.et_ex_mouse_set_arrow, "10");
            type(row, R.id.et_ex_mouse_catch_t_n, "1");
            type(row, R.id.et_ex_mouse_catch_female, "3");
            type(row, R.id.et_ex_mouse_catch_male, "2");
            row.findViewById(i < 2 ? R.id.rb_ex_mouse_no_dead : R.id.rb_ex_mouse_yes_dead).performClick();
        }
        // Only row 1 is marked unharmed. Rows 0 and 2 keep the harmed choice that is checked by
        // default, as the reopened draft and damageType 1 both show, so 2 harmed rows of 3 make
        // the 66.7% harm rate.
        row(sheet, R.id.rv_ex_mouse, 1).findViewById(R.id.rb_ex_mouse_no_suffer).performClick();
        // The two insect photos and the one site photo are what the upload later counts in
        // insectPhoto and workPhoto.
        pickPhotos(sheet, R.id.tv_ex_mouse_bug, 2, "2张");
        pickPhotos(sheet, R.id.tv_ex_mouse_site, 1, "1张");
        return sheet;
    }

    /**
     * Every draft test opens the list with these same title and extras; reopen then finds the
     * saved sheet by its name.
     */
    private ExUnRecordListActivity openDrafts() throws Exception {
        return open(ExUnRecordListActivity.class, new Intent(app, ExUnRecordListActivity.class)
                .putExtra("title", "鼢鼠标准地调查记录").putExtra("type", 1).putExtra("recordType", 4));
    }

    /** Taps the draft in the list; the request that reopens it. */
    private static ShadowActivity.IntentForResult reopen(ExUnRecordListActivity drafts) {
        row(drafts.findViewById(R.id.rv_record), "鼢鼠标准地调查表").performClick();
        // The list starts the sheet for a result. The returned request carries the intent, with
        // its cache_id extra, that opens the draft screen and routes that screen's result back.
        return shadowOf(drafts).getNextStartedActivityForResult();
    }

    @Test
    public void aZeroMoundOrTrapCountIsClearedAndNotDividedByAndTheRateStillFollowsTheCatch() throws Exception {
        logIn("forest01", "123456");
        ExMouseHarmActivity sheet = open(ExMouseHarmActivity.class);
        View row = row(sheet, R.id.rv_ex_mouse, 0);
        // Zero mounds and zero traps leave the per-mound and rate fields empty instead of dividing
        // by zero, while the catch sum still shows 3 + 2 = 5.
        type(row, R.id.et_ex_mouse_mound, "0");
        type(row, R.id.et_ex_mouse_set_arrow, "0");
        type(row, R.id.et_ex_mouse_catch_t_n, "1");
        type(row, R.id.et_ex_mouse_catch_female, "3");
        type(row, R.id.et_ex_mouse_catch_male, "2");
        assertEquals("5", text(row, R.id.tv_ex_mouse_catch_sum));
        assertEquals("", text(row, R.id.tv_ex_mouse_mound_num));
        assertEquals("", text(row, R.id.tv_ex_mouse_catch_num));
        // With the mound count left empty, the rate still follows a changed female count.
        type(row, R.id.et_ex_mouse_set_arrow, "10");
        // 5 caught / (10 traps × 1 night) = 50.0%; raising the female count to 4 gives 6 / 10 =
        // 60.0%.
        assertEquals("50.0%", text(row, R.id.tv_ex_mouse_catch_num));
        type(row, R.id.et_ex_mouse_catch_female, "4");
        assertEquals("60.0%", text(row, R.id.tv_ex_mouse_catch_num));
    }

    @Test
    public void aFilledSheetIsUploadedWithItsRowAndPhotos() throws Exception {
        ExMouseHarmActivity sheet = fillSheet();
        // Row 0's per-mound figure is 5 caught over 2 mounds, which is 2.5; the same value is sent
        // as the row's coefficient.
        assertEquals("2.5", text(row(sheet, R.id.rv_ex_mouse, 0), R.id.tv_ex_mouse_mound_num));
        // Rates that are no whole step of 10%: 2 + 1 caught in 5 traps over 2 nights, 1 + 0 in 6.
        String[][] catches = {{"5", "2", "1"}, {"6", "1", "0"}};
        for (int i = 0; i < 2; i++) {
            View row = row(sheet, R.id.rv_ex_mouse, i + 1);
            type(row, R.id.et_ex_mouse_set_arrow, catches[i][0]);
            type(row, R.id.et_ex_mouse_catch_t_n, "2");
            type(row, R.id.et_ex_mouse_catch_female, catches[i][1]);
            type(row, R.id.et_ex_mouse_catch_male, catches[i][2]);
        }
        // Row 1 is 3 / (5 × 2) = 30.0%; row 2 is 1 / (6 × 2) = 8.33…, shown to one decimal as
        // 8.3%.
        assertEquals("30.0%", text(row(sheet, R.id.rv_ex_mouse, 1), R.id.tv_ex_mouse_catch_num));
        assertEquals("8.3%", text(row(sheet, R.id.rv_ex_mouse, 2), R.id.tv_ex_mouse_catch_num));
        sheet.findViewById(R.id.tv_ex_mouse_sheet).performClick();
        // A new sheet that uploads ends with RESULT_CANCELED; a reopened draft ends with 888
        // instead.
        assertEquals(Activity.RESULT_CANCELED, waitForResult(sheet));
        // After the upload tap the screen shows the harm rate of 2 harmed rows of 3; the server
        // receives the same figure without the percent sign.
        assertEquals("66.7%", text(sheet, R.id.tv_ex_mouse_seedling_harm));

        // The fake server keeps each uploaded zokor sheet as a JSON object; index 0 is this test's
        // only upload.
        JsonObject stored = server.table("zokor").get(0).getAsJsonObject();
        assertEquals("1", stored.get("type").getAsString());
        assertEquals("鼢鼠", stored.get("investigationName").getAsString());
        assertEquals("东城区-和平乡-新村-12", stored.get("area").getAsString() + "-" + stored.get("town").getAsString()
                + "-" + stored.get("village").getAsString() + "-" + stored.get("smallMark").getAsString());
        assertEquals(species, stored.get("treeRace").getAsString());
        assertEquals("0.9", stored.get("mouseDensity").getAsString());
        assertEquals("66.7", stored.get("damagedRate").getAsString());
        // Only row 2 is dead, 1 of 3 rows, which gives 33.3.
        assertEquals("33.3", stored.get("damagedDeath").getAsString());
        JsonObject row = stored.getAsJsonArray("recordList").get(0).getAsJsonObject();
        assertEquals(5, row.get("catchingNum").getAsInt());
        assertEquals("2.5", row.get("coefficient").getAsString());
        // Per-row rates are sent as the same strings the rows show, with the percent sign
        // included.
        assertEquals("50.0%", row.get("captureRate").getAsString());
        assertEquals("30.0%", stored.getAsJsonArray("recordList").get(1).getAsJsonObject().get("captureRate").getAsString());
        assertEquals("8.3%", stored.getAsJsonArray("recordList").get(2).getAsJsonObject().get("captureRate").getAsString());
        // Row 0 was left harmed and not dead, so it is sent with damageType 1 and deathType 0.
        assertEquals(1, row.get("damageType").getAsInt());
        assertEquals(0, row.get("deathType").getAsInt());
        assertEquals(1, stored.getAsJsonArray("workPhoto").size());
        assertEquals(2, stored.getAsJsonArray("insectPhoto").size());
    }

    @Test
    public void aCachedSheetIsReopenedFromTheDraftsListAndUploadedFromThere() throws Exception {
        ExMouseHarmActivity sheet = fillSheet();
        // Caching waits for a confirmation before it stores the draft, and nothing reaches the
        // server.
        sheet.findViewById(R.id.tv_ex_mouse_sheet_cache).performClick();
        confirmCaching(sheet);
        assertEquals(0, server.table("zokor").size());

        ExUnRecordListActivity drafts = openDrafts();
        ShadowActivity.IntentForResult request = reopen(drafts);
        // Opening the screen with the list's intent reloads the plot number, the species, the
        // photo count, the row values and both radio choices from the local draft.
        ExMouseHarmActivity draft = open(ExMouseHarmActivity.class, request.intent);
        assertEquals("12", text(draft, R.id.et_ex_mouse_xbh));
        assertEquals(species, text(draft, R.id.tv_ex_mouse_sz));
        assertEquals("2张", text(draft, R.id.tv_ex_mouse_bug));
        View row = row(draft, R.id.rv_ex_mouse, 0);
        assertEquals("10", text(row, R.id.et_ex_mouse_set_arrow));
        assertTrue(((RadioButton) row.findViewById(R.id.rb_ex_mouse_yes_suffer)).isChecked());
        assertTrue(((RadioButton) row.findViewById(R.id.rb_ex_mouse_no_dead)).isChecked());

        settle();
        draft.findViewById(R.id.tv_ex_mouse_sheet).performClick();
        // Uploading a reopened draft ends it with code 888. Once receiveResult passes that code to
        // the list, the list empties and the local draft table is empty too.
        assertEquals(888, waitForResult(draft));
        shadowOf(drafts).receiveResult(request.intent, 888, shadowOf(draft).getResultIntent());
        waitUntil(() -> visibleTexts(drafts.findViewById(R.id.rv_record)).isEmpty());
        assertEquals(0, ExMouseSheetController.getInstance(app).selectAll().size());
        JsonObject stored = server.table("zokor").get(0).getAsJsonObject();
        assertEquals(0, stored.getAsJsonArray("recordList").get(0).getAsJsonObject().get("deathType").getAsInt());
        // The 2 insect photos and 1 site photo still reach the server from the draft.
        assertEquals(3, stored.getAsJsonArray("workPhoto").size() + stored.getAsJsonArray("insectPhoto").size());
    }

    @Test
    public void aMissingSmallPlotNumberIsAskedFor() throws Exception {
        logIn("forest01", "123456");
        ExMouseHarmActivity sheet = open(ExMouseHarmActivity.class);
        pickCategory(sheet, R.id.tv_ex_mouse_disease, "鼢鼠");
        type(sheet, R.id.et_ex_mouse_qq, "东城区");
        type(sheet, R.id.et_ex_mouse_xzc, "和平乡");
        type(sheet, R.id.et_ex_mouse_cgq, "新村");
        sheet.findViewById(R.id.tv_ex_mouse_sheet).performClick();
        assertEquals("请输入小班号", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void draftsKeepOnePhotoSetWhenSavedAgainAndUploadsReportRefusalsAndFailures() throws Exception {
        ExMouseHarmActivity sheet = fillSheet();
        sheet.findViewById(R.id.tv_ex_mouse_sheet_cache).performClick();
        confirmCaching(sheet);
        ExUnRecordListActivity drafts = openDrafts();
        ShadowActivity.IntentForResult request = reopen(drafts);
        ExMouseHarmActivity draft = open(ExMouseHarmActivity.class, request.intent);
        settle();
        // Saving the reopened draft again ends the screen with 777.
        draft.findViewById(R.id.tv_ex_mouse_sheet_cache).performClick();
        confirmCaching(draft);
        assertEquals(777, shadowOf(draft).getResultCode());
        // The list passes the draft id as a string extra. After the second save, selectById with 2
        // still returns 3 photos for that id, not a second set of them.
        long id = Long.parseLong(request.intent.getStringExtra("cache_id"));
        assertEquals(3, ExChSheetPhotoController.getInstance(app).selectById(id, 2).size());

        // The site photo was removed from the phone: the server refuses the sheet without it.
        File site = new File(ExChSheetPhotoController.getInstance(app).selectById(id, 2).get(2).getImage());
        assertTrue(site.delete());
        // A fresh screen opened with the same intent reloads the draft, whose site photo file is
        // now gone.
        ExMouseHarmActivity again = open(ExMouseHarmActivity.class, request.intent);
        settle();
        again.findViewById(R.id.tv_ex_mouse_sheet).performClick();
        waitForToast("请上传现场工作照");
        // A refused upload leaves the screen open, so the draft can still be fixed.
        assertFalse(again.isFinishing());

        // No answer at all.
        Config.BASE_URL = "http://127.0.0.1:1/app/";
        // No server answers at port 1 on the loopback address, so the request fails to connect.
        again.findViewById(R.id.tv_ex_mouse_sheet).performClick();
        waitForToast("网络连接失败，请稍后重试");
        assertFalse(again.isFinishing());
        // A failed upload sends nothing and leaves the draft in the local table.
        assertEquals(0, server.table("zokor").size());
        assertNotNull(ExMouseSheetController.getInstance(app).selectById(id + ""));
    }
}
