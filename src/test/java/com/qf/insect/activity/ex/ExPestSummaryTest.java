/*
 * Drives the pest-summary screens against the in-test server. uploadSheets logs in and posts four
 * sheets, and askForToday fills the request form and picks today in the date popup. The tests then
 * either tap the sheet button or post a summary directly and open it from the record list.
 * assertSummaryShown is the shared check: it reads each pest's row through counts, so both routes
 * must give the same totals. uploadSheets has to run before a summary is asked for, since every
 * expected total comes from those sheets alone.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.weight.PickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The harmful-organism summary (有害生物检测汇总表): asked for, counted by the server, viewed and listed. */
public class ExPestSummaryTest extends PestTestBase {

    /**
     * 31 days in milliseconds is 2,678,400,000, which is past the int range, so the first factor
     * is a long. It only serves to put one sheet into an earlier month so that the day filter
     * drops it.
     */
    private static final long MONTH = 31L * 24 * 60 * 60 * 1000;

    /**
     * This day: a zokor sheet of 25% damage on 100 mu, a rabbit sheet of 50% on 80 of 100 mu and a
     * lightly harmed insect sheet on 50 of 60 mu; a rabbit sheet of last month.
     */
    private void uploadSheets() throws Exception {
        logIn("forest01", "123456");
        // All three of today's sheets share one timestamp, so they all fall inside a summary that
        // runs from today to today.
        String now = "" + System.currentTimeMillis();
        upload("/api/survey/standard/insert", 1, 2, "type", "1", "investigationName", "鼢鼠", "area", "东城区",
                "town", "和平乡", "village", "新村", "detectionArea", "100", "damagedRate", "25.0", "surveyTime", now,
                "record", "{\"list\":[{\"dataIndex\":0,\"damageType\":1,\"deathType\":0}]}");
        upload("/api/survey/damage/insert", 1, 2, "investigationName", "草兔", "area", "东城区", "town", "和平乡",
                "village", "旧村", "detectionArea", "80", "shouldMonitorArea", "100", "damagedRate", "50.0",
                "surveyTime", now, "record", "{\"list\":[{\"damageType\":1,\"deathType\":0}]}");
        upload("/api/survey/insect/pest", 1, 2, "insectPestCategory", "松毛虫", "district", "东城区", "town", "和平乡",
                "village", "新村", "monitorArea", "50", "shouldMonitorArea", "60", "harmDegree", "1", "surveyTime", now);
        // Same town and species as the 旧村 rabbit sheet. If the day range were ignored, the rabbit
        // row would read 130 and 110 instead of 100 and 80.
        upload("/api/survey/damage/insert", 1, 2, "investigationName", "草兔", "area", "东城区", "town", "和平乡",
                "village", "新村", "detectionArea", "30", "shouldMonitorArea", "30", "damagedRate", "10.0",
                "surveyTime", "" + (System.currentTimeMillis() - MONTH),
                "record", "{\"list\":[{\"damageType\":1,\"deathType\":0}]}");
    }

    /** Fills district and town and picks today as start and end. */
    private ExHarmfulBiologicalActivity askForToday() throws Exception {
        ExHarmfulBiologicalActivity ask = open(ExHarmfulBiologicalActivity.class);
        type(ask, R.id.et_ex_biological_qq, "东城区");
        type(ask, R.id.et_ex_biological_xzc, "和平乡");
        // The village is left blank so the summary spans every village of the town, and the 新村 and
        // 旧村 sheets are both counted.
        type(ask, R.id.et_ex_biological_cgq, "");
        ask.findViewById(R.id.tv_ex_harmful_biological_start_time).performClick();
        // Each date click opens a popup. Confirming it without moving the pickers keeps the
        // current day, so start and end both become today.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        ask.findViewById(R.id.tv_ex_harmful_biological_end_time).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        return ask;
    }

    /** A pest's row: should-monitor and monitored area, cover, total, light, moderate, serious. */
    private static List<String> counts(View row) {
        // This order matches the order of the expected lists in assertSummaryShown, one entry per
        // column.
        int[] ids = {R.id.tv_should_monitor_area, R.id.tv_monitor_area, R.id.tv_monitor_cover_ratio, R.id.tv_happen_sum,
                R.id.tv_happen_mild, R.id.tv_happen_moderate, R.id.tv_happen_serious};
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = text(row, ids[i]);
        }
        return Arrays.asList(out);
    }

    private void assertSummaryShown(ExLiveDetailActivity detail) throws Exception {
        // The detail screen loads its rows asynchronously. Reading before the 草兔 row appears would
        // find an empty list.
        waitUntil(() -> visibleTexts(detail.findViewById(R.id.recyclerview)).contains("草兔"));
        List<String> shown = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("东城区", "和平乡", "林业调查员")));
        View list = detail.findViewById(R.id.recyclerview);
        // The zokor sheet sends no should-monitor area, yet its row shows 100, the same as its
        // detection area, so cover is 100.0%. Its 25% damage puts all 100 mu under moderate. The
        // rabbit sheet's 50% puts all 80 mu under serious, and 80/100 gives 80.0%. The insect
        // sheet's harmDegree 1 puts 50 mu under light, and 50/60 gives 83.33%.
        assertEquals(Arrays.asList("100", "100", "100.0%", "100", "0", "100", "0"), counts(row(list, "鼢鼠")));
        assertEquals(Arrays.asList("100", "80", "80.0%", "80", "0", "0", "80"), counts(row(list, "草兔")));
        assertEquals(Arrays.asList("60", "50", "83.33%", "50", "50", "0", "0"), counts(row(list, "松毛虫")));
    }

    @Test
    public void aSummaryOfTheSheetsOfThePlaceAndDaysIsShown() throws Exception {
        uploadSheets();
        ExHarmfulBiologicalActivity ask = askForToday();
        ask.findViewById(R.id.tv_ex_harmful_biological_sheet).performClick();
        Intent shown = waitForStart(ExLiveDetailActivity.class);
        assertSummaryShown(open(ExLiveDetailActivity.class, shown));
        // The server keeps the summary it built. The id handed to the detail screen must be that
        // stored id, so the detail can load the summary again by id.
        JsonObject summary = server.table("pestSummary").get(0).getAsJsonObject();
        assertEquals(summary.get("id").getAsInt(), shown.getIntExtra("id", 0));
    }

    @Test
    public void aSummaryMadeBeforeIsListedAndOpened() throws Exception {
        uploadSheets();
        // The summary is posted with the same stamp as start and end. The stamp is made from
        // today's date the way the request screen turns a picked day into one.
        String today = ExHarmfulBiologicalActivity.dateToStamp(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        upload("/api/survey/pest/summary", 0, 0, "district", "东城区", "town", "和平乡", "village", "",
                "beginTime", today, "endTime", today);
        ExRecordListActivity list = open(ExRecordListActivity.class, new Intent(app, ExRecordListActivity.class)
                .putExtra("title", "有害生物监测汇总记录").putExtra("type", 2).putExtra("recordType", 7));
        // The list row joins district and town with a dash, and the blank village adds nothing.
        tapRow(list.findViewById(R.id.rv_record), "东城区-和平乡");
        // A stored summary must show the same totals as one built from the form.
        assertSummaryShown(open(ExLiveDetailActivity.class, waitForStart(ExLiveDetailActivity.class)));
    }

    @Test
    public void theEndDayIsAskedOnlyAfterTheStartDay() throws Exception {
        logIn("forest01", "123456");
        ExHarmfulBiologicalActivity ask = open(ExHarmfulBiologicalActivity.class);
        ask.findViewById(R.id.tv_ex_harmful_biological_end_time).performClick();
        // The end picker is refused until a start day has been chosen.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.tv_ex_harmful_biological_sheet).performClick();
        // No dates are set, yet the prompt names the district, so the district is checked before
        // the dates.
        assertEquals("请输入旗(区)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEndPickerOpensOnTheStartDaysYear() throws Exception {
        logIn("forest01", "123456");
        ExHarmfulBiologicalActivity ask = open(ExHarmfulBiologicalActivity.class);
        ask.findViewById(R.id.tv_ex_harmful_biological_start_time).performClick();
        View sheet = waitForPopup().getContentView();
        PickerView years = (PickerView) sheet.findViewById(R.id.pv_year);
        // The touch point sits a fifth of the picker's height above its centre. For a picker 500
        // high that is 250 − 100 = 150.
        float y = years.getHeight() / 2f - years.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        years.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Lets the picker's scroll, and later the popup's confirm, finish on the main looper
        // before values are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sheet.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String start = text(ask, R.id.tv_ex_harmful_biological_start_time);

        ask.findViewById(R.id.tv_ex_harmful_biological_end_time).performClick();
        View again = waitForPopup().getContentView();
        String shownYear = ((PickerView) again.findViewById(R.id.pv_year)).getText();
        again.findViewById(R.id.tv_sure).performClick();
        // The end popup opens on the start day's year. Confirming it unchanged copies the whole
        // start date into the end field.
        assertEquals(start.substring(0, 4), shownYear);
        assertEquals(start, text(ask, R.id.tv_ex_harmful_biological_end_time));
    }

    @Test
    public void aPlaceWithoutSheetsInThoseDaysGetsTheServersAnswer() throws Exception {
        uploadSheets();
        ExHarmfulBiologicalActivity ask = askForToday();
        // Only the town changes, to one with no sheets, so the rest of the request stays valid.
        type(ask, R.id.et_ex_biological_xzc, "太平镇");
        ask.findViewById(R.id.tv_ex_harmful_biological_sheet).performClick();
        waitForToast("所选范围内暂无调查数据");
        // The server's empty answer shows as a toast only. No detail screen starts, no summary is
        // stored and the form stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, server.table("pestSummary").size());
        assertFalse(ask.isFinishing());
    }
}
