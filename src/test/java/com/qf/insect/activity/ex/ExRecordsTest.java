/*
 * Covers the record lists reached from the data screens. Local line drafts appear in
 * ExUnRecordListActivity, uploaded insect records in that screen's finished tab, and monitoring
 * summaries in ExRecordListActivity. Drafts are written straight into
 * ExRouteRecordSheetController, and records and summaries go into the in-test server. Their times
 * are set a day apart so the newest-first order can be checked. Each test drives a list through
 * row taps, delete buttons and result codes, then checks both the rows shown and what is left in
 * local storage or on the server.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qf.insect.R;
import com.qf.insect.db.ExRouteRecordSheetController;
import com.qf.insect.model.ex.ExRouteRecordSheetDao;
import com.qf.insect.utils.LFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My drafts and my uploaded records (ExUnRecordListActivity) and the summary lists (ExRecordListActivity). */
public class ExRecordsTest extends SurveyTestBase {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Stores a bare line draft with an empty sample list and returns its local id. The list passes
     * that id on as cache_id.
     */
    private long draft(String village, long time) {
        ExRouteRecordSheetDao dao = new ExRouteRecordSheetDao();
        dao.setUserId(1001L);
        dao.setTown("城关镇");
        dao.setVillage(village);
        dao.setSurveyTime(time + "");
        dao.setSampleJson("[]");
        return ExRouteRecordSheetController.getInstance(app).insert(dao);
    }

    private int insectRecord(String village, long time) throws Exception {
        return upload("/api/survey/insect/pest", "insectPestCategory", "松毛虫", "district", "城关区", "town", "城关镇",
                "village", village, "surveyTime", time + "", "sampleJson", "[]");
    }

    private int rows(android.app.Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_record)).getAdapter().getItemCount();
    }

    @Test
    public void draftsAreListedDeletedAndDroppedOnceTheirSheetIsUploaded() throws Exception {
        logIn("forest01", "123456");
        long kept = draft("东村", System.currentTimeMillis() - DAY);
        draft("西村", System.currentTimeMillis());
        ExDataMainActivity data = open(ExDataMainActivity.class);
        data.findViewById(R.id.layout_line_record).performClick();
        ExUnRecordListActivity list = open(ExUnRecordListActivity.class, waitForStart(ExUnRecordListActivity.class));
        // The newer draft (西村, now) comes before the older one (东村, a day earlier). Rows are named
        // town - village.
        assertEquals("城关镇 - 西村", text(row(list, R.id.rv_record, 0), R.id.tv_name));
        row(list, R.id.rv_record, 0).findViewById(R.id.tv_del).performClick();
        confirmDelete(list);
        // Deleting a row also removes the draft from local storage.
        assertEquals(1, ExRouteRecordSheetController.getInstance(app).selectAll().size());
        assertEquals("城关镇 - 东村", text(row(list, R.id.rv_record, 0), R.id.tv_name));

        row(list, R.id.rv_record, 0).performClick();
        ShadowActivity.IntentForResult sheet = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ExRouteRecordSheetActivity.class.getName(), sheet.intent.getComponent().getClassName());
        // The draft's local id is passed as a string extra.
        assertEquals(kept + "", sheet.intent.getStringExtra("cache_id"));
        // Result 888 with an operId naming the draft tells the list the sheet was uploaded. The
        // list then drops the row and deletes the draft.
        shadowOf(list).receiveResult(sheet.intent, 888, new Intent().putExtra("operId", kept + ""));
        assertEquals(0, rows(list));
        assertEquals(0, ExRouteRecordSheetController.getInstance(app).selectAll().size());
    }

    @Test
    public void uploadedRecordsAreListedNewestFirstOpenedAndDeleted() throws Exception {
        logIn("forest01", "123456");
        long now = System.currentTimeMillis();
        insectRecord("东村", now - DAY);
        int newest = insectRecord("西村", now);
        ExDataPipActivity plots = open(ExDataPipActivity.class);
        plots.findViewById(R.id.layout_insect_record).performClick();
        ExUnRecordListActivity list = open(ExUnRecordListActivity.class, waitForStart(ExUnRecordListActivity.class));
        // Switches the list to uploaded records, which load from the server.
        list.findViewById(R.id.layout_finish).performClick();
        settle();
        assertEquals(2, rows(list));
        // An uploaded row is named by its category plus 虫害标准地调查表 and dated by its survey day,
        // newest first.
        assertEquals("松毛虫虫害标准地调查表", text(row(list, R.id.rv_record, 0), R.id.tv_name));
        assertEquals(LFormat.stampToDay(now + ""), text(row(list, R.id.rv_record, 0), R.id.tv_time));

        row(list, R.id.rv_record, 0).performClick();
        assertEquals(newest, waitForStart(ExInsectDetailActivity.class).getIntExtra("id", 0));

        row(list, R.id.rv_record, 0).findViewById(R.id.tv_del).performClick();
        confirmDelete(list);
        waitForToast("删除成功!");
        settle();
        // Both the list and the server's table drop the deleted record.
        assertEquals(1, rows(list));
        assertEquals(1, server.table("insect").size());

        // The record is taken off the server without the list knowing. The next delete then gets
        // 记录不存在 back, and the row stays.
        server.table("insect").remove(0);
        row(list, R.id.rv_record, 0).findViewById(R.id.tv_del).performClick();
        confirmDelete(list);
        waitForToast("记录不存在");
        assertEquals(1, rows(list));
    }

    @Test
    public void theMonitoringSummariesAreListedFromMyData() throws Exception {
        logIn("forest01", "123456");
        long now = System.currentTimeMillis();
        upload("/api/survey/insect/pest", "insectPestCategory", "松毛虫", "district", "城关区", "town", "城关镇",
                "village", "东村", "monitorArea", "50", "shouldMonitorArea", "100", "harmDegree", "1",
                "surveyTime", now + "", "sampleJson", "[]");
        // The summary is posted directly, covering a day earlier up to now, and must be accepted
        // with code 200.
        assertEquals(200, post("/api/survey/pest/summary", "district", "城关区", "town", "城关镇",
                "beginTime", (now - DAY) + "", "endTime", now + "").get("code").getAsInt());

        ExDataMainActivity data = open(ExDataMainActivity.class);
        data.findViewById(R.id.layout_live_po).performClick();
        Intent summaries = waitForStart(ExRecordListActivity.class);
        // The data screen opens the summary list with recordType 7.
        assertEquals(7, summaries.getIntExtra("recordType", 0));
        ExRecordListActivity list = open(ExRecordListActivity.class, summaries);
        settle();
        assertEquals("城关区-城关镇", text(row(list, R.id.rv_record, 0), R.id.tv_name));
        // A summary row shows its day range, with the two days joined by 至.
        assertEquals(LFormat.stampToDay((now - DAY) + "") + " 至 " + LFormat.stampToDay(now + ""),
                text(row(list, R.id.rv_record, 0), R.id.tv_time));
        // Summary rows have no delete button.
        assertEquals(View.GONE, row(list, R.id.rv_record, 0).findViewById(R.id.tv_del).getVisibility());
    }
}
