/*
 * Exercises the rabbit standard-plot sheet, reached from its tile on the survey screen. openSheet
 * logs in and opens it, and fillSheet enters a complete sheet. The tests upload it, keep it as a
 * draft and upload that later, check the missing-count prompt, and check the offline species list.
 * Uploads are read back from the in-test server's rabbit table and drafts from
 * ExRabbitSheetController. The survey screen has to be opened and settled before the tile is
 * tapped, and the offline test relies on that first visit having kept the species.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.db.ExRabbitSheetController;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rabbit sheet (害兔标准地调查表), and the species list the sheets offer offline. */
public class ExRabbitSheetTest extends PestTestBase {

    /**
     * Set by openSheet and by the offline test. It holds the survey screen whose tile is tapped.
     */
    private ExMainActivity main;

    /** Opens the sheet from its tile on the survey screen. */
    private ExRabbitHarmfulActivity openSheet() throws Exception {
        logIn("forest01", "123456");
        main = open(ExMainActivity.class);
        // Waits for the survey screen to finish loading before its tile is tapped.
        settle();
        main.findViewById(R.id.layout_rabbit_ex).performClick();
        return open(ExRabbitHarmfulActivity.class, waitForStart(ExRabbitHarmfulActivity.class));
    }

    /** 80 of 100 mu monitored, 5 rabbits seen; the third sample unharmed. */
    private ExRabbitHarmfulActivity fillSheet() throws Exception {
        ExRabbitHarmfulActivity sheet = openSheet();
        pickCategory(sheet, R.id.tv_ex_rabbit_type, "草兔");
        type(sheet, R.id.et_ex_rabbit_qq, "东城区");
        type(sheet, R.id.et_ex_rabbit_xzc, "和平乡");
        type(sheet, R.id.et_ex_rabbit_cgq, "新村");
        type(sheet, R.id.et_ex_rabbit_xbh, "3");
        pickFirstSpecies(sheet, R.id.tv_ex_rabbit_sz);
        type(sheet, R.id.et_ex_rabbit_bzdh, "21");
        type(sheet, R.id.et_ex_rabbit_bzdmjm, "10");
        type(sheet, R.id.et_ex_rabbit_detect, "80");
        type(sheet, R.id.et_ex_rabbit_ysjcmjm, "100");
        type(sheet, R.id.et_ex_rabbit_num, "5");
        // Only the third sample row is switched to unharmed. The other two keep their default,
        // which the confirm dialog counts as harmed.
        row(sheet, R.id.rv_ex_rabbit, 2).findViewById(R.id.rb_ex_rabbit_no_suffer).performClick();
        // A photo field shows how many photos were picked, for example 2张 for two.
        pickPhotos(sheet, R.id.tv_ex_rabbit_harmful, 2, "2张");
        pickPhotos(sheet, R.id.tv_ex_rabbit_site, 1, "1张");
        return sheet;
    }

    @Test
    public void aFilledSheetIsConfirmedAndUploaded() throws Exception {
        ExRabbitHarmfulActivity sheet = fillSheet();
        sheet.findViewById(R.id.tv_ex_rabbit_sheet).performClick();
        // Of three sample rows, one is marked unharmed, so the dialog reads 是2 否1.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是2 否1"));
        confirmDialog();
        waitForResult(sheet);

        JsonObject stored = server.table("rabbit").get(0).getAsJsonObject();
        assertEquals("草兔", stored.get("investigationName").getAsString());
        assertEquals("21", stored.get("areaNo").getAsString());
        // 80 monitored of 100 should-monitor mu gives 80.0.
        assertEquals("80.0", stored.get("monitorCoverRatio").getAsString());
        assertEquals("5", stored.get("rabbitNum").getAsString());
        JsonArray rows = stored.getAsJsonArray("recordList");
        assertEquals(3, rows.size());
        // The unharmed third row is stored with damageType 0. The untouched first row is stored
        // with deathType 1.
        assertEquals(0, rows.get(2).getAsJsonObject().get("damageType").getAsInt());
        assertEquals(1, rows.get(0).getAsJsonObject().get("deathType").getAsInt());
        // Two harm photos and one site photo make three, split over the two arrays.
        assertEquals(3, stored.getAsJsonArray("workPhoto").size() + stored.getAsJsonArray("insectPhoto").size());
    }

    @Test
    public void aReopenedDraftStillHasItsPhotosAndUploadsThem() throws Exception {
        ExRabbitHarmfulActivity sheet = fillSheet();
        // Caching keeps the sheet locally instead of uploading it.
        sheet.findViewById(R.id.tv_ex_rabbit_sheet_cache).performClick();
        confirmCaching(sheet);

        ExUnRecordListActivity drafts = open(ExUnRecordListActivity.class, new Intent(app, ExUnRecordListActivity.class)
                .putExtra("title", "兔害标准地调查记录").putExtra("type", 1).putExtra("recordType", 6));
        row(drafts.findViewById(R.id.rv_record), "东城区-和平乡-新村").performClick();
        // The draft list opens the sheet for a result. That result is how the list later learns
        // the draft was uploaded.
        ShadowActivity.IntentForResult request = shadowOf(drafts).getNextStartedActivityForResult();
        ExRabbitHarmfulActivity draft = open(ExRabbitHarmfulActivity.class, request.intent);
        assertEquals("2张", text(draft, R.id.tv_ex_rabbit_harmful));
        assertEquals("5", text(draft, R.id.et_ex_rabbit_num));
        assertTrue(((RadioButton) row(draft, R.id.rv_ex_rabbit, 2).findViewById(R.id.rb_ex_rabbit_no_suffer)).isChecked());

        // Lets the reopened draft finish restoring before it is uploaded.
        settle();
        draft.findViewById(R.id.tv_ex_rabbit_sheet).performClick();
        confirmDialog();
        // After an upload the sheet sets result code 888. Handing that code back to the list is
        // what removes the local draft, as the empty controller shows.
        assertEquals(888, waitForResult(draft));
        shadowOf(drafts).receiveResult(request.intent, 888, shadowOf(draft).getResultIntent());
        assertEquals(0, ExRabbitSheetController.getInstance(app).selectAll().size());
        JsonObject stored = server.table("rabbit").get(0).getAsJsonObject();
        // The one site photo lands in workPhoto and the two harm photos in insectPhoto, so the
        // draft kept each photo in its own field.
        assertEquals(1, stored.getAsJsonArray("workPhoto").size());
        assertEquals(2, stored.getAsJsonArray("insectPhoto").size());
    }

    @Test
    public void aMissingRabbitCountIsAskedFor() throws Exception {
        ExRabbitHarmfulActivity sheet = fillSheet();
        type(sheet, R.id.et_ex_rabbit_num, "");
        sheet.findViewById(R.id.tv_ex_rabbit_sheet).performClick();
        // Every other field is filled, so the prompt names the rabbit count alone.
        assertEquals("请输入野兔数量", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isFinishing());
    }

    @Test
    public void offlineTheSheetOffersTheSpeciesKeptFromTheSurveyScreen() throws Exception {
        logIn("forest01", "123456");
        main = open(ExMainActivity.class);
        settle();
        // The test goes offline only after the survey screen has loaded once. The sheet's species
        // list then comes from what that visit kept.
        goOffline();
        main.findViewById(R.id.layout_rabbit_ex).performClick();
        ExRabbitHarmfulActivity sheet = open(ExRabbitHarmfulActivity.class, waitForStart(ExRabbitHarmfulActivity.class));
        // The species name keeps its trailing space, both in the picker and in the field.
        assertEquals("油松 ", pickFirstSpecies(sheet, R.id.tv_ex_rabbit_sz));
        assertEquals("油松 ", text(sheet, R.id.tv_ex_rabbit_sz));
    }
}
