/*
 * Tests the insect standard-plot sheet against the test server and the local tables. fill() enters
 * a whole sheet with 松毛虫 larvae. The tests then cache, reopen, calculate and upload it, or change
 * one input to reach a refusal. Calculation goes to the server: it returns the harm level shown on
 * the sheet, then a dialog with the insect total confirms the upload. Other tests cut the network
 * after one online opening, by going offline or stopping the server, so species, stages and
 * categories must come from the local tables.
 */
package com.qf.insect.activity.ex;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.db.ExChSheetController;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.model.ex.ExChSheetDao;
import com.qf.insect.weight.ex.ExChAverageDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The insect standard-plot sheet (虫害标准地调查表), its categories and the server's harm degree. */
public class ExInsectSheetTest extends SurveyTestBase {

    /** Opens the sheet and waits for its species and stages. */
    private ExInsectPestSheetActivity openSheet(Intent intent) throws Exception {
        ExInsectPestSheetActivity sheet = open(ExInsectPestSheetActivity.class, intent);
        settle();
        RecyclerView stages = (RecyclerView) sheet.findViewById(R.id.rv_ex_bh_bug_type);
        // Four stage rows mean species and stages have arrived, so callers can tap them straight
        // away.
        waitUntil(() -> stages.getChildCount() == 4);
        return sheet;
    }

    /** Fills the sheet up to its photos: 松毛虫 larvae, 6 + 0 + 10 insects on three trees. */
    private ExInsectPestSheetActivity fill() throws Exception {
        ExInsectPestSheetActivity sheet = openSheet(new Intent(app, ExInsectPestSheetActivity.class));
        pickCategory(sheet, R.id.tv_ex_ch_type, "松毛虫");
        type(sheet, R.id.et_ex_ch_qq, "城关区");
        type(sheet, R.id.et_ex_ch_xzc, "城关镇");
        type(sheet, R.id.et_ex_ch_cgq, "东村");
        type(sheet, R.id.et_ex_ch_xbh, "3");
        type(sheet, R.id.et_ex_ch_bzdh, "A1");
        type(sheet, R.id.et_ex_ch_bzdmjm, "10");
        type(sheet, R.id.et_ex_ch_jcmj, "50");
        type(sheet, R.id.et_ex_ch_ysjcmj, "100");
        pickInPopup(sheet, R.id.tv_ex_ch_sz, "油松");
        withText(sheet.findViewById(R.id.rv_ex_bh_bug_type), "幼虫").performClick();
        String[] counts = {"6", "0", "10"};
        for (int i = 0; i < counts.length; i++) {
            // Counts 6, 0 and 10 on three sample trees give a total of 16. Two of the three trees
            // are infested, and the sheet shows this as 66%, with the fraction dropped.
            type(row(sheet, R.id.rv_ex_ch_bzd, i), R.id.et_ex_ch_bug_num, counts[i]);
        }
        return sheet;
    }

    @Test
    public void anInsectSheetIsCachedReopenedRatedByTheServerAndUploaded() throws Exception {
        logIn("forest01", "123456");
        ExInsectPestSheetActivity sheet = fill();
        // Two photos on one field and one on the other, so the cached draft must hold 3 photo
        // rows.
        pickPhotos(sheet, R.id.tv_ex_ctzp, 2, "2张");
        pickPhotos(sheet, R.id.tv_ex_xczp, 1, "1张");
        sheet.findViewById(R.id.tv_ex_ch_sheet_cache).performClick();
        confirmCaching(sheet);
        // Caching stores the draft in the local table; with nothing cached before, it is the first
        // row.
        ExChSheetDao draft = ExChSheetController.getInstance(app).selectAll().get(0);
        assertEquals("幼虫", draft.getInsectStatus());
        assertEquals(3, ExChSheetPhotoController.getInstance(app).selectById(draft.getId(), 0).size());
        // Coordinates are written straight into the draft so the upload can be checked to carry
        // them as lat and lng.
        draft.setLat(41.8);
        draft.setLng(123.4);
        ExChSheetController.getInstance(app).update(draft);

        ExInsectPestSheetActivity again = openSheet(new Intent(app, ExInsectPestSheetActivity.class)
                .putExtra("cache_id", draft.getId() + ""));
        assertEquals("松毛虫", text(again, R.id.tv_ex_ch_type));
        assertEquals("10", text(row(again, R.id.rv_ex_ch_bzd, 2), R.id.et_ex_ch_bug_num));
        again.findViewById(R.id.tv_ex_ch_sheet).performClick();
        // The harm level arrives from the server after the click, hence the wait. The monitored
        // area of 50 out of 100 shows as "50.0%".
        waitUntil(() -> "轻".equals(text(again, R.id.tv_ex_ch_harm_level)));
        assertEquals("50.0%", text(again, R.id.tv_ex_ch_ysjcl));
        assertEquals("66%", text(again, R.id.tv_ex_ch_yccl));
        // The confirm dialog shows the insect total, 6 + 0 + 10 = 16.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "16"));
        confirmDialog();
        assertEquals(888, waitForResult(again));

        JsonObject record = record("insect", 0);
        assertEquals("松毛虫", record.get("insectPestCategory").getAsString());
        assertEquals("幼虫", record.get("insectStatus").getAsString());
        // The level "轻" shown on the sheet is stored as harm degree "1". The ratio 66 and total 16
        // travel as plain strings.
        assertEquals("1", record.get("harmDegree").getAsString());
        assertEquals("16", record.get("insectNumSum").getAsString());
        assertEquals("66", record.get("insectRatio").getAsString());
        assertEquals(3, record.getAsJsonArray("sampleList").size());
        assertEquals(2, record.getAsJsonArray("insectPhoto").size());
        assertEquals("41.8", record.get("lat").getAsString());
        assertEquals("123.4", record.get("lng").getAsString());
    }

    @Test
    public void theInsectSheetRefusesAShouldMonitorAreaBelowTheMonitoredArea() throws Exception {
        logIn("forest01", "123456");
        ExInsectPestSheetActivity sheet = fill();
        // 40 is below the monitored area of 50 entered in fill(), so the sheet refuses before
        // anything reaches the server's insect table.
        type(sheet, R.id.et_ex_ch_ysjcmj, "40");
        sheet.findViewById(R.id.tv_ex_ch_sheet).performClick();
        assertEquals("应施监测面积需大于监测面积", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("insect").size());
    }

    @Test
    public void aCategoryIsPickedFromTheServersListOrOfflineFromTheLocalTable() throws Exception {
        logIn("forest01", "123456");
        // With diseaseType 5, the picker lists pest categories and titles itself "请选择害虫类别".
        Intent pick = new Intent(app, ExSelectDiseaseActivity.class).putExtra("diseaseType", 5);
        ExSelectDiseaseActivity categories = open(ExSelectDiseaseActivity.class, pick);
        settle();
        assertEquals("请选择害虫类别", text(categories, R.id.tv_ex_select_disease_type));
        row(categories.findViewById(R.id.rv_ex_select_disease), "美国白蛾").performClick();
        assertEquals(Activity.RESULT_OK, waitForResult(categories));
        assertEquals("美国白蛾", shadowOf(categories).getResultIntent().getStringExtra("type"));

        // Opening the module's main screen first fills the local category table, which the offline
        // picker then lists with three entries.
        open(ExMainActivity.class);
        settle();
        goOffline();
        ExSelectDiseaseActivity offline = open(ExSelectDiseaseActivity.class, pick);
        RecyclerView grid = (RecyclerView) offline.findViewById(R.id.rv_ex_select_disease);
        waitUntil(() -> grid.getChildCount() == 3);
        assertNotNull(withText(grid, "杨树舟蛾"));
    }

    @Test
    public void offlineTheSheetTakesSpeciesAndStagesFromTheLocalTable() throws Exception {
        logIn("forest01", "123456");
        open(ExMainActivity.class);
        settle();
        // One online opening first, so the local tables hold species and stages before the
        // connection is cut.
        openSheet(new Intent(app, ExInsectPestSheetActivity.class));
        goOffline();
        ExInsectPestSheetActivity offline = openSheet(new Intent(app, ExInsectPestSheetActivity.class));
        assertNotNull(withText(offline.findViewById(R.id.rv_ex_bh_bug_type), "成虫"));
        offline.findViewById(R.id.tv_ex_ch_sz).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView species = (RecyclerView) popup.getContentView().findViewById(R.id.rv_ex_stand_nature);
        // The species popup, opened offline, must also list four entries.
        waitUntil(() -> species.getChildCount() == 4);
    }

    @Test
    public void whenTheServerCannotBeReachedTheStagesComeFromTheLocalTable() throws Exception {
        logIn("forest01", "123456");
        openSheet(new Intent(app, ExInsectPestSheetActivity.class));
        // Unlike goOffline, a stopped server makes the request fail. That shows the network error
        // toast, yet the stages still come from the local table.
        server.stop();
        ExInsectPestSheetActivity sheet = openSheet(new Intent(app, ExInsectPestSheetActivity.class));
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNotNull(withText(sheet.findViewById(R.id.rv_ex_bh_bug_type), "蛹"));
    }

    @Test
    public void aCalculationTheServerRefusesIsToldAndNothingIsSent() throws Exception {
        logIn("forest01", "123456");
        ExInsectPestSheetActivity sheet = fill();
        pickPhotos(sheet, R.id.tv_ex_ctzp, 2, "2张");
        pickPhotos(sheet, R.id.tv_ex_xczp, 1, "1张");
        // With the second stage removed from the server's data, calculating ends in the toast
        // "请选择虫态". The sheet shows no average dialog, stays open and uploads nothing.
        server.data().getAsJsonArray("insectStages").remove(1);
        sheet.findViewById(R.id.tv_ex_ch_sheet).performClick();
        waitForToast("请选择虫态");
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExChAverageDialog);
        assertFalse(sheet.isFinishing());
        assertEquals(0, server.table("insect").size());
    }
}
