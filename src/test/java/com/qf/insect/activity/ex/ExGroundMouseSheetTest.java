/*
 * Exercises the ground-mouse sheet: a head with 80 of 100 mu monitored and three survey days.
 * openSheet reaches the sheet through the survey screen's tile; fillHead and fillDays must run in
 * that order before the sheet is uploaded or cached. The tests check the totals dialog and
 * uploaded values, a draft that survives reopening and re-saving, the live per-day figures, and
 * two refusals: too few days, and a planned area below the monitored one.
 */
package com.qf.insect.activity.ex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExGroundMouseSheetController;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The ground-mouse sheet (鼠害标准地调查表): survey days, totals, draft and upload. */
public class ExGroundMouseSheetTest extends PestTestBase {

    /** Opens the sheet from its tile on the survey screen. */
    private ExGroundHarmfulMouseActivity openSheet() throws Exception {
        logIn("forest01", "123456");
        ExMainActivity main = open(ExMainActivity.class);
        main.findViewById(R.id.layout_mouse_ex).performClick();
        // The tile starts the sheet, and the test builds it from the captured intent.
        return open(ExGroundHarmfulMouseActivity.class, waitForStart(ExGroundHarmfulMouseActivity.class));
    }

    /** Head of the sheet: 80 of 100 mu monitored on a plot of 10. */
    private void fillHead(ExGroundHarmfulMouseActivity sheet) throws Exception {
        pickCategory(sheet, R.id.tv_ex_ground_mouse, "田鼠");
        type(sheet, R.id.et_ex_ground_mouse_qq, "东城区");
        type(sheet, R.id.et_ex_ground_mouse_xzc, "和平乡");
        type(sheet, R.id.et_ex_ground_mouse_cgq, "新村");
        type(sheet, R.id.et_ex_ground_mouse_xbh, "7");
        pickFirstSpecies(sheet, R.id.tv_ex_ground_mouse_sz);
        type(sheet, R.id.et_ex_ground_mouse_bzdmjm, "10");
        type(sheet, R.id.et_ex_ground_mouse_detect, "80");
        type(sheet, R.id.et_ex_ground_mouse_ysmjm, "100");
    }

    /** Three days of 10 filled holes, 4 opened again, 2 female and 1 male caught, 3 pests; day 2 unharmed, no mice caught. */
    private void fillDays(ExGroundHarmfulMouseActivity sheet) throws Exception {
        // The sheet starts with one day row, so two taps give the three days the sheet requires.
        // The looper is idled so the new rows exist before row() looks them up.
        sheet.findViewById(R.id.tv_ex_ground_mouse_add_item).performClick();
        sheet.findViewById(R.id.tv_ex_ground_mouse_add_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int day = 0; day < 3; day++) {
            View row = row(sheet, R.id.rv_ex_ground_mouse, day);
            type(row, R.id.et_ex_ground_mouse_standard_land_mark, "" + (day + 1));
            type(row, R.id.et_ex_ground_mouse_add_hole, "10");
            type(row, R.id.et_ex_ground_mouse_effective, "4");
            // Day 2 (index 1) catches no mice, while days 1 and 3 catch 2 female and 1 male, 3 in
            // all.
            type(row, R.id.et_ex_ground_mouse_catch_female, day == 1 ? "0" : "2");
            type(row, R.id.et_ex_ground_mouse_catch_male, day == 1 ? "0" : "1");
            type(row, R.id.et_ex_ground_mouse_harmful_num, "3");
        }
        // Only day 2 is marked unharmed, so harm is counted on two days.
        row(sheet, R.id.rv_ex_ground_mouse, 1).findViewById(R.id.rb_ex_ground_mouse_no_suffer).performClick();
        pickPhotos(sheet, R.id.tv_ex_mouse_bug, 2, "2张");
        pickPhotos(sheet, R.id.tv_ex_mouse_site, 1, "1张");
    }

    @Test
    public void threeSurveyDaysAreTotalledConfirmedAndUploaded() throws Exception {
        ExGroundHarmfulMouseActivity sheet = openSheet();
        fillHead(sheet);
        fillDays(sheet);
        sheet.findViewById(R.id.tv_ex_ground_mouse_sheet).performClick();
        Dialog totals = ShadowDialog.getLatestDialog();
        // The dialog shows 30 holes in total, 10 per day over three days, and harm yes on 2 days,
        // no on 1.
        assertNotNull(withText(totals.getWindow().getDecorView(), "30"));
        assertNotNull(withText(totals.getWindow().getDecorView(), "是2 否1"));
        // 80 monitored of 100 planned mu shows as 80.0%.
        assertEquals("80.0%", text(sheet, R.id.tv_ex_ground_mouse_ysfgl));
        confirmDialog();
        waitForResult(sheet);

        JsonObject stored = server.table("mouse").get(0).getAsJsonObject();
        assertEquals("2", stored.get("type").getAsString());
        assertEquals("田鼠", stored.get("investigationName").getAsString());
        assertEquals("80.0", stored.get("monitorCoverRatio").getAsString());
        assertEquals("0.600", stored.get("mouseDensity").getAsString());
        // verminNum sums the pest count across the days, 3 × 3 = 9. damageNo is the single
        // unharmed day.
        assertEquals("9", stored.get("verminNum").getAsString());
        assertEquals("1", stored.get("damageNo").getAsString());
        assertEquals(3, stored.getAsJsonArray("recordList").size());
        JsonObject day2 = stored.getAsJsonArray("recordList").get(1).getAsJsonObject();
        assertEquals(2, day2.get("areaNo").getAsInt());
        assertEquals(0, day2.get("damageType").getAsInt());
        // Day 2 caught nothing, so its clipRate is 0. Day 3, with 10 holes, 4 effective and 3
        // caught, uploads 1.2.
        assertEquals(0, day2.get("clipRate").getAsDouble(), 0);
        assertEquals("1.2", stored.getAsJsonArray("recordList").get(2).getAsJsonObject().get("clipRate").getAsString());
        assertEquals(3, stored.getAsJsonArray("workPhoto").size() + stored.getAsJsonArray("insectPhoto").size());
    }

    @Test
    public void aDraftKeepsItsDaysAndPhotosWhenReopenedSavedAgainAndUploaded() throws Exception {
        ExGroundHarmfulMouseActivity sheet = openSheet();
        fillHead(sheet);
        fillDays(sheet);
        sheet.findViewById(R.id.tv_ex_ground_mouse_sheet_cache).performClick();
        confirmCaching(sheet);

        // The draft list is opened with the extras the ground-mouse drafts use, and the draft is
        // found by the row text built from the category name.
        ExUnRecordListActivity drafts = open(ExUnRecordListActivity.class, new Intent(app, ExUnRecordListActivity.class)
                .putExtra("title", "鼠害标准地调查记录").putExtra("type", 1).putExtra("recordType", 5));
        row(drafts.findViewById(R.id.rv_record), "田鼠标准地调查表").performClick();
        ShadowActivity.IntentForResult request = shadowOf(drafts).getNextStartedActivityForResult();
        ExGroundHarmfulMouseActivity draft = open(ExGroundHarmfulMouseActivity.class, request.intent);
        assertEquals("80.0%", text(draft, R.id.tv_ex_ground_mouse_ysfgl));
        // Restored numbers come back formatted as decimals, so the typed 3 reads 3.0. The day's
        // catch rate is recomputed as 1.2.
        assertEquals("3.0", text(row(draft, R.id.rv_ex_ground_mouse, 2), R.id.et_ex_ground_mouse_harmful_num));
        assertEquals("1.2", text(row(draft, R.id.rv_ex_ground_mouse, 2), R.id.tv_ex_ground_mouse_catch_rate));
        settle();
        draft.findViewById(R.id.tv_ex_ground_mouse_sheet_cache).performClick();
        confirmCaching(draft);
        // The draft's local id travels as the cache_id string extra. Saving it again still leaves
        // three photo rows for it.
        long id = Long.parseLong(request.intent.getStringExtra("cache_id"));
        assertEquals(3, ExChSheetPhotoController.getInstance(app).selectById(id, 3).size());

        ExGroundHarmfulMouseActivity again = open(ExGroundHarmfulMouseActivity.class, request.intent);
        settle();
        again.findViewById(R.id.tv_ex_ground_mouse_sheet).performClick();
        confirmDialog();
        assertEquals(888, waitForResult(again));
        // The upload result and its intent are forwarded to the draft list. After that the local
        // draft table is expected to be empty, and the server holds all three days and three
        // photos.
        shadowOf(drafts).receiveResult(request.intent, 888, shadowOf(again).getResultIntent());
        assertEquals(0, ExGroundMouseSheetController.getInstance(app).selectAll().size());
        JsonObject stored = server.table("mouse").get(0).getAsJsonObject();
        assertEquals(3, stored.getAsJsonArray("recordList").size());
        assertEquals(3, stored.getAsJsonArray("workPhoto").size() + stored.getAsJsonArray("insectPhoto").size());
    }

    @Test
    public void clearingTheHoleCountClearsTheCoefficientAndRate() throws Exception {
        ExGroundHarmfulMouseActivity sheet = openSheet();
        View day = row(sheet, R.id.rv_ex_ground_mouse, 0);
        type(day, R.id.et_ex_ground_mouse_add_hole, "10");
        type(day, R.id.et_ex_ground_mouse_effective, "4");
        type(day, R.id.et_ex_ground_mouse_catch_female, "2");
        type(day, R.id.et_ex_ground_mouse_catch_male, "1");
        assertEquals("1.2", text(day, R.id.tv_ex_ground_mouse_catch_rate));
        // Blanking the hole count blanks the effective coefficient and the catch rate on the next
        // edit. The catch sum still updates from the catches alone: 3 female + 1 male = 4.
        type(day, R.id.et_ex_ground_mouse_add_hole, "");
        type(day, R.id.et_ex_ground_mouse_catch_female, "3");
        assertEquals("", text(day, R.id.tv_ex_ground_mouse_effective_coefficient));
        assertEquals("", text(day, R.id.tv_ex_ground_mouse_catch_rate));
        assertEquals("4", text(day, R.id.tv_ex_ground_mouse_catch_sum));
    }

    @Test
    public void fewerThanThreeSurveyDaysAreRefused() throws Exception {
        ExGroundHarmfulMouseActivity sheet = openSheet();
        fillHead(sheet);
        sheet.findViewById(R.id.tv_ex_ground_mouse_sheet).performClick();
        // The sheet refuses to upload with fewer than three survey days and stays open.
        assertEquals("最少监测3日", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void theMonitoredAreaMayNotExceedThePlannedOne() throws Exception {
        ExGroundHarmfulMouseActivity sheet = openSheet();
        fillHead(sheet);
        // A planned area of 60 below the monitored 80 is refused when caching, and no draft is
        // written.
        type(sheet, R.id.et_ex_ground_mouse_ysmjm, "60");
        sheet.findViewById(R.id.tv_ex_ground_mouse_sheet_cache).performClick();
        assertEquals("应施监测面积需大于监测面积", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ExGroundMouseSheetController.getInstance(app).selectAll().size());
    }
}
