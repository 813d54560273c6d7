/*
 * Covers the survey module's entry gate and the line survey sheet. The first test shows the data
 * tile refused until the account's VIP end time lies ahead. After that the module opens and copies
 * the server's survey categories into the local parameter table. fill() builds a sheet with one
 * sample row by answering the pest-kind request directly with a result Intent. Later tests cache
 * that sheet as a draft, reopen and upload it, or break one input to reach a toast. The sample-row
 * test walks the chain of pickers instead, handing each result back by hand from the innermost
 * screen outward.
 */
package com.qf.insect.activity.ex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.db.ExRouteRecordSheetController;
import com.qf.insect.model.ex.ExRouteRecordSheetDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The survey module's entry and the line survey sheet (线路踏查记录表) with its sample rows. */
public class ExLineSheetTest extends SurveyTestBase {

    @Test
    public void dataTileIsBehindTheVipGateAndOpensTheModuleWhichRefreshesTheCategoryTable() throws Exception {
        logIn("forest01", "123456");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.iv_data_statis).performClick();
        // Without a VIP end time, the tile only raises this permission dialog and does not start
        // the module.
        assertEquals("权限不足，请联系客服，开启权限！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Sets the VIP end one day (86,400,000 ms) ahead. Logging in again lets the client see the
        // new end time.
        server.account("forest01").addProperty("vipEndTime", System.currentTimeMillis() + 86400000L);
        logIn("forest01", "123456");
        main.findViewById(R.id.iv_data_statis).performClick();
        waitForStart(ExMainActivity.class);
        open(ExMainActivity.class);
        int categories = server.data().getAsJsonArray("surveyCategories").size();
        // The table fills in the background, so the test waits until its size equals the server's
        // category count.
        waitUntil(() -> ExParamController.getInstance(app).selectAll().size() == categories);
        // Categories are kept by type. The first entry of type "3" is "叶", the same value fill()
        // passes as the sample's place.
        assertEquals("叶", ExParamController.getInstance(app).selectByType("3").get(0).getName());
    }

    /** Fills the sheet up to its photos, with one sample row. */
    private ExRouteRecordSheetActivity fill() throws Exception {
        ExRouteRecordSheetActivity sheet = open(ExRouteRecordSheetActivity.class);
        settle();
        type(sheet, R.id.et_ex_xzc, "城关镇");
        type(sheet, R.id.et_ex_cgq, "东村");
        type(sheet, R.id.et_ex_lbh, "12");
        type(sheet, R.id.et_ex_xbh, "3");
        type(sheet, R.id.et_ex_xbmjm, "45");
        pickInPopup(sheet, R.id.tv_ex_sz, "油松");
        pickInPopup(sheet, R.id.tv_ex_lfxz, "纯林");
        sheet.findViewById(R.id.tv_ex_harmful_biological_type).performClick();
        // The pest-kind screen is never opened here; its result is delivered straight to the
        // sheet.
        ShadowActivity.IntentForResult kind = shadowOf(sheet).getNextStartedActivityForResult();
        // These extras become the sample row. Rate 0.25 shows as "25.0%", parasitic 12 is uploaded
        // as hostNum 12, and the title's trailing space is kept all the way to pestKind.
        shadowOf(sheet).receiveResult(kind.intent, Activity.RESULT_OK, new Intent().putExtra("title", "松毛虫 ")
                .putExtra("place", "叶").putExtra("plant", "3").putExtra("area", "1.5").putExtra("parasitic", "12")
                .putExtra("rate", "0.25").putExtra("remark", "").putExtra("pestType", "5"));
        return sheet;
    }

    @Test
    public void aLineSheetIsCachedWithItsPhotosReopenedFromTheDraftAndUploaded() throws Exception {
        logIn("forest01", "123456");
        ExRouteRecordSheetActivity sheet = fill();
        pickPhotos(sheet, R.id.tv_ex_ctzp, 2, "2张");
        pickPhotos(sheet, R.id.tv_ex_xczp, 1, "1张");
        sheet.findViewById(R.id.tv_ex_route_record_sheet_cache).performClick();
        confirmCaching(sheet);
        ExRouteRecordSheetDao draft = ExRouteRecordSheetController.getInstance(app).selectAll().get(0);
        assertEquals("东村", draft.getVillage());
        // Photos are counted with 5 as the second argument, not the 0 used for the insect sheet.
        // The 2 + 1 picked photos give 3.
        assertEquals(3, ExChSheetPhotoController.getInstance(app).selectById(draft.getId(), 5).size());

        Intent reopen = new Intent(app, ExRouteRecordSheetActivity.class).putExtra("cache_id", draft.getId() + "");
        ExRouteRecordSheetActivity edited = open(ExRouteRecordSheetActivity.class, reopen);
        settle();
        type(edited, R.id.et_ex_cgq, "西村");
        // Caching a reopened draft again answers 777. It must not duplicate the draft's photos, so
        // the count stays 3.
        edited.findViewById(R.id.tv_ex_route_record_sheet_cache).performClick();
        confirmCaching(edited);
        assertEquals(777, shadowOf(edited).getResultCode());
        assertEquals(3, ExChSheetPhotoController.getInstance(app).selectById(draft.getId(), 5).size());

        ExRouteRecordSheetActivity again = open(ExRouteRecordSheetActivity.class, reopen);
        settle();
        assertEquals("西村", text(again, R.id.et_ex_cgq));
        // Values reload with their trailing space, e.g. "油松 ", and the sample's rate is shown
        // again as "25.0%".
        assertEquals("油松 ", text(again, R.id.tv_ex_sz));
        assertEquals("2张", text(again, R.id.tv_ex_ctzp));
        assertEquals("25.0%", text(row(again, R.id.rv_ex_item, 0), R.id.tv_ex_rate_num));
        again.findViewById(R.id.tv_ex_route_record_sheet).performClick();
        assertEquals(888, waitForResult(again));
        // The upload returns the draft's id as operId; a draft id of 4 would give "4".
        assertEquals(draft.getId() + "", shadowOf(again).getResultIntent().getStringExtra("operId"));

        // The server row holds the edited village and keeps the 2 + 1 photos apart as insectPhoto
        // and workPhoto.
        JsonObject record = record("line", 0);
        assertEquals("西村", record.get("village").getAsString());
        assertEquals("纯林 ", record.get("treeNature").getAsString());
        assertEquals(2, record.getAsJsonArray("insectPhoto").size());
        assertEquals(1, record.getAsJsonArray("workPhoto").size());
        JsonObject sample = record.getAsJsonArray("sampleList").get(0).getAsJsonObject();
        assertEquals("松毛虫 ", sample.get("pestKind").getAsString());
        assertEquals(12, sample.get("hostNum").getAsInt());
    }

    @Test
    public void aPestKindAndItsDetailsBecomeASampleRow() throws Exception {
        logIn("forest01", "123456");
        ExRouteRecordSheetActivity sheet = open(ExRouteRecordSheetActivity.class);
        sheet.findViewById(R.id.tv_ex_harmful_biological_type).performClick();
        ShadowActivity.IntentForResult kindRequest = shadowOf(sheet).getNextStartedActivityForResult();
        ExSelectFirstLevelDiseaseActivity kinds = open(ExSelectFirstLevelDiseaseActivity.class, kindRequest.intent);
        // Row 0 of the first-level list starts the multiple-pest picker for a result from that
        // screen, not from the sheet.
        row(kinds, R.id.rv_ex_select_first_level_disease, 0).performClick();
        ShadowActivity.IntentForResult pestRequest = shadowOf(kinds).getNextStartedActivityForResult();

        ExSelectMultipleDiseaseActivity pests = open(ExSelectMultipleDiseaseActivity.class, pestRequest.intent);
        settle();
        row(pests.findViewById(R.id.rv_ex_select_disease), "美国白蛾").performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        View form = details.getWindow().getDecorView();
        // The field hinted "请选择" opens a list of parts; item 1 in it is "枝干".
        withHint(form, "请选择").performClick();
        AlertDialog parts = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(parts).clickOnItem(1);
        withHint(form, "受害株数").setText("3");
        // Three damaged of 12 host trees gives 3 / 12 = 25.0%, labelled as the damaged-plant rate
        // on the row.
        withHint(form, "寄主株数").setText("12");
        withText(form, "确定").performClick();
        assertEquals(Activity.RESULT_OK, waitForResult(pests));

        // Results go back one screen at a time: pests to kinds, then kinds to the sheet. Each step
        // must report RESULT_OK before the next is handed on.
        shadowOf(kinds).receiveResult(pestRequest.intent, Activity.RESULT_OK, shadowOf(pests).getResultIntent());
        assertEquals(Activity.RESULT_OK, waitForResult(kinds));
        shadowOf(sheet).receiveResult(kindRequest.intent, Activity.RESULT_OK, shadowOf(kinds).getResultIntent());
        View sample = row(sheet, R.id.rv_ex_item, 0);
        // The row title gets a trailing space appended to the picked name.
        assertEquals("美国白蛾 ", text(sample, R.id.tv_ex_line_item_head));
        assertEquals("枝干", text(sample, R.id.tv_ex_harmful_place));
        assertEquals("25.0%", text(sample, R.id.tv_ex_rate_num));
        assertEquals("受害株率", text(sample, R.id.tv_ex_harmful_rate));
    }

    @Test
    public void mixedForestRowsAreReadAfterTogglingItAgainAndComeBackBlankWhenReopened() throws Exception {
        logIn("forest01", "123456");
        ExRouteRecordSheetActivity sheet = open(ExRouteRecordSheetActivity.class);
        settle();
        sheet.findViewById(R.id.tv_ex_lfxz).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView grid = (RecyclerView) pop.findViewById(R.id.rv_ex_stand_nature);
        // Three taps leave 混交林 toggled on (on, off, on), which brings up the rows for the mixed
        // species.
        for (int i = 0; i < 3; i++) {
            tapRow(grid, "混交林");
        }
        RecyclerView rows = (RecyclerView) pop.findViewById(R.id.rl_ex_item);
        // Waits until two rows are bound before typing a name into each.
        waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        type(rows.findViewHolderForAdapterPosition(0).itemView, R.id.et_ex_hjl_name, "油松");
        type(rows.findViewHolderForAdapterPosition(1).itemView, R.id.et_ex_hjl_name, "落叶松");
        // Eight taps on the add control of row 0 raise that row's share before confirming.
        for (int i = 0; i < 8; i++) {
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ex_hjl_add).performClick();
        }
        pop.findViewById(R.id.tv_ex_select_lfxz_confirm).performClick();
        assertEquals("混交林 ", text(sheet, R.id.tv_ex_lfxz));

        // Reopening the popup and confirming at once is refused for a missing name, so the typed
        // rows are not shown again.
        sheet.findViewById(R.id.tv_ex_lfxz).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_ex_select_lfxz_confirm).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLineSheetAsksForAMissingSmallPlotArea() throws Exception {
        logIn("forest01", "123456");
        ExRouteRecordSheetActivity sheet = fill();
        // An empty area gives the area toast first. With the area back, the next check is the
        // photo count, because fill() picks no photos.
        type(sheet, R.id.et_ex_xbmjm, "");
        sheet.findViewById(R.id.tv_ex_route_record_sheet).performClick();
        assertEquals("请输入小班面积", ShadowToast.getTextOfLatestToast());
        type(sheet, R.id.et_ex_xbmjm, "45");
        sheet.findViewById(R.id.tv_ex_route_record_sheet).performClick();
        assertEquals("虫态照片小于2张", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("line").size());
    }

    @Test
    public void aDraftWhosePhotosAreGoneIsRefusedByTheServerAndStaysOpen() throws Exception {
        logIn("forest01", "123456");
        ExRouteRecordSheetActivity sheet = fill();
        pickPhotos(sheet, R.id.tv_ex_ctzp, 2, "2张");
        pickPhotos(sheet, R.id.tv_ex_xczp, 1, "1张");
        sheet.findViewById(R.id.tv_ex_route_record_sheet_cache).performClick();
        confirmCaching(sheet);
        ExRouteRecordSheetDao draft = ExRouteRecordSheetController.getInstance(app).selectAll().get(0);
        // Only the files of type-0 photos are deleted from disk. The draft's photo rows stay, so
        // the reopened sheet refers to files that no longer exist.
        for (com.qf.insect.model.ex.ExChSheetPhotoDao photo : ExChSheetPhotoController.getInstance(app).selectById(draft.getId(), 5)) {
            if (photo.getType() == 0) {
                new File(photo.getImage()).delete();
            }
        }

        ExRouteRecordSheetActivity again = open(ExRouteRecordSheetActivity.class,
                new Intent(app, ExRouteRecordSheetActivity.class).putExtra("cache_id", draft.getId() + ""));
        settle();
        again.findViewById(R.id.tv_ex_route_record_sheet).performClick();
        // Uploading then ends in the fewer-than-two-photos toast; the sheet stays open and the
        // server's line table stays empty.
        waitForToast("虫态照片小于2张");
        assertFalse(again.isFinishing());
        assertEquals(0, server.table("line").size());
    }
}
