/*
 * Covers the disease standard-plot sheet. fill() enters the head fields and marks three sample
 * trees, one at middle harm and two uninfected. The main test caches the sheet with photos, checks
 * the local draft and its photo rows, and reopens it by cache_id. It then checks that the answers
 * are restored, confirms the tallies dialog and inspects the uploaded record. A second test checks
 * the monitored-area requirement.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.db.ExBhSheetController;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.model.ex.ExBhSheetDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The disease standard-plot sheet (病害标准地调查表) with its tallies. */
public class ExDiseaseSheetTest extends SurveyTestBase {

    /** Fills the sheet up to its photos: of three trees the first is infected (中), the others not. */
    private ExDiseaseSheetActivity fill() throws Exception {
        ExDiseaseSheetActivity sheet = open(ExDiseaseSheetActivity.class);
        settle();
        pickCategory(sheet, R.id.tv_ex_bh_type, "杨树溃疡病");
        type(sheet, R.id.et_ex_bh_qq, "城关区");
        type(sheet, R.id.et_ex_bh_xzc, "城关镇");
        type(sheet, R.id.et_ex_bh_cgq, "东村");
        type(sheet, R.id.et_ex_bh_xbh, "3");
        type(sheet, R.id.et_ex_bh_bzdh, "B2");
        type(sheet, R.id.et_ex_bh_bzdmjm, "10");
        type(sheet, R.id.et_ex_bh_monitor_area, "50");
        type(sheet, R.id.et_ex_bh_ysjcmj, "100");
        pickInPopup(sheet, R.id.tv_ex_bh_sz, "杨树");
        // Row 0 gets the middle harm level, which the upload later sends as isInfect 1 with
        // harmDegree 2. Rows 1 and 2 are marked uninfected.
        row(sheet, R.id.rv_ex_bh_bzd, 0).findViewById(R.id.rb_ex_bh_harm_level_middle).performClick();
        row(sheet, R.id.rv_ex_bh_bzd, 1).findViewById(R.id.rb_ex_bh_no_infection).performClick();
        row(sheet, R.id.rv_ex_bh_bzd, 2).findViewById(R.id.rb_ex_bh_no_infection).performClick();
        return sheet;
    }

    @Test
    public void aDiseaseSheetIsCachedReopenedTalliedAndUploaded() throws Exception {
        logIn("forest01", "123456");
        ExDiseaseSheetActivity sheet = fill();
        pickPhotos(sheet, R.id.tv_ex_ctzp, 2, "2张");
        pickPhotos(sheet, R.id.tv_ex_xczp, 1, "1张");
        sheet.findViewById(R.id.tv_ex_bh_sheet_cache).performClick();
        confirmCaching(sheet);
        // The cached draft counts one infected tree out of three.
        ExBhSheetDao draft = ExBhSheetController.getInstance(app).selectAll().get(0);
        assertEquals(1, draft.getIsInfectSum());
        // Two tree photos plus one site photo make three photo rows stored under the draft's id.
        assertEquals(3, ExChSheetPhotoController.getInstance(app).selectById(draft.getId(), 1).size());

        // Passing the draft id as the cache_id string extra reopens the sheet with its saved
        // answers.
        ExDiseaseSheetActivity again = open(ExDiseaseSheetActivity.class,
                new Intent(app, ExDiseaseSheetActivity.class).putExtra("cache_id", draft.getId() + ""));
        settle();
        assertEquals("杨树溃疡病", text(again, R.id.tv_ex_bh_type));
        assertTrue(((RadioButton) row(again, R.id.rv_ex_bh_bzd, 1).findViewById(R.id.rb_ex_bh_no_infection)).isChecked());
        again.findViewById(R.id.tv_ex_bh_sheet).performClick();
        View totals = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirm dialog tallies the rows by level: two uninfected, none light, one middle,
        // none heavy.
        assertNotNull(withText(totals, "无2 轻0 中1 重0"));
        confirmDialog();
        assertEquals(888, waitForResult(again));
        // After upload the field reads 33, matching one infected tree of three as a whole-number
        // percentage.
        assertEquals("33", text(again, R.id.tv_ex_bh_gbzl));

        JsonObject record = record("disease", 0);
        assertEquals("杨树溃疡病", record.get("diseaseCategory").getAsString());
        assertEquals("1", record.get("isInfectSum").getAsString());
        // monitorCoverRatio is the monitored area over the planned one: 50 / 100 → 50.0.
        assertEquals("50.0", record.get("monitorCoverRatio").getAsString());
        JsonArray samples = record.getAsJsonArray("sampleList");
        assertEquals(3, samples.size());
        assertEquals(1, samples.get(0).getAsJsonObject().get("isInfect").getAsInt());
        assertEquals(2, samples.get(0).getAsJsonObject().get("harmDegree").getAsInt());
        assertEquals(0, samples.get(1).getAsJsonObject().get("isInfect").getAsInt());
    }

    @Test
    public void theDiseaseSheetAsksForAMissingMonitoredArea() throws Exception {
        logIn("forest01", "123456");
        ExDiseaseSheetActivity sheet = fill();
        // Clearing only the monitored area must block caching with its own toast and leave the
        // draft table empty.
        type(sheet, R.id.et_ex_bh_monitor_area, "");
        sheet.findViewById(R.id.tv_ex_bh_sheet_cache).performClick();
        assertEquals("请输入监测面积", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ExBhSheetController.getInstance(app).selectAll().size());
    }
}
