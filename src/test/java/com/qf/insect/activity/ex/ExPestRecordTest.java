/*
 * Tests the view and edit screens of three uploaded sheet kinds: zokor, ground mouse and rabbit.
 * Each upload helper logs in, posts a record with three sample rows to the test server and returns
 * the JsonObject the server stores. The tests read that same object again after editing to see the
 * change. openRecord finds the record in the uploaded tab of the records list. Each test then goes
 * list → detail → edit, and either saves a change or leaves a field empty or out of range to get a
 * refusal. The last test deletes the record on the server between opening the edit screen and
 * saving.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.qf.insect.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Uploaded zokor, ground-mouse and rabbit sheets, opened from the records list, viewed and edited. */
public class ExPestRecordTest extends PestTestBase {

    private JsonObject uploadZokor() throws Exception {
        logIn("forest01", "123456");
        // The row template takes dataIndex, areaNo and deathType in that order. "%%" becomes a
        // single "%", so captureRate reads "50.0%".
        String row = "{\"dataIndex\":%d,\"areaNo\":%d,\"moundNum\":5,\"caveNum\":3,\"arrowNum\":10,\"catchingNum\":5,"
                + "\"femaleNum\":3,\"maleNum\":2,\"coefficient\":\"1\",\"nightNum\":1,\"captureRate\":\"50.0%%\","
                + "\"damageType\":1,\"deathType\":%d,\"memo\":\"\"}";
        // Three rows with areaNo 1, 2 and 3; only the first has deathType 1.
        upload("/api/survey/standard/insert", 1, 2, "type", "1", "deviceType", "1",
                "investigationName", "鼢鼠", "area", "东城区", "town", "和平乡", "village", "新村", "smallMark", "12",
                "treeRace", "杨树 ", "landArea", "10", "detectionArea", "100", "mouseDensity", "1.5",
                "longitude", "116.4", "latitude", "39.9", "damagedRate", "100.0", "damagedDeath", "30.0",
                "surveyPersonnel", "林业调查员", "surveyTime", "" + System.currentTimeMillis(),
                "record", "{\"list\":[" + String.format(row, 0, 1, 1) + "," + String.format(row, 1, 2, 0) + ","
                        + String.format(row, 2, 3, 0) + "]}");
        return server.table("zokor").get(0).getAsJsonObject();
    }

    private JsonObject uploadGroundMouse() throws Exception {
        logIn("forest01", "123456");
        // Takes dataIndex, areaNo, then damageType and deathType as strings such as "1.0".
        String row = "{\"dataIndex\":%d,\"areaNo\":%d,\"holesNum\":10,\"caveNum\":4,\"catchingNum\":3,\"femaleNum\":2,"
                + "\"maleNum\":1,\"holesCoefficient\":0.4,\"clipRate\":1.2,\"verminNum\":3.0,\"damageType\":%s,"
                + "\"deathType\":%s,\"memo\":\"\"}";
        // The summary fields match the rows. Damage 1, 1, 0 gives damageYes 2 and damageNo 1;
        // death 1, 0, 0 gives deathYes 1 and deathNo 2. The monitored 80 of 100 is the 80.0 ratio.
        upload("/api/survey/standard/insert", 1, 2, "type", "2", "deviceType", "1", "investigationName", "田鼠",
                "area", "东城区", "town", "和平乡", "village", "新村", "smallMark", "7", "treeRace", "油松 ",
                "landArea", "10", "detectionArea", "80", "shouldMonitorArea", "100", "monitorCoverRatio", "80.0",
                "mouseDensity", "0.900", "longitude", "116.4", "latitude", "39.9", "damagedRate", "66.7",
                "damagedDeath", "33.3", "surveyPersonnel", "林业调查员", "surveyTime", "" + System.currentTimeMillis(),
                "holesNum", "30", "caveNum", "12", "catchingNum", "9", "femaleNum", "6", "maleNum", "3",
                "verminNum", "9", "damageYes", "2", "damageNo", "1", "deathYes", "1", "deathNo", "2",
                "record", "{\"list\":[" + String.format(row, 0, 1, "1.0", "1.0") + ","
                        + String.format(row, 1, 2, "1.0", "0.0") + "," + String.format(row, 2, 3, "0.0", "0.0") + "]}");
        return server.table("mouse").get(0).getAsJsonObject();
    }

    private JsonObject uploadRabbit() throws Exception {
        logIn("forest01", "123456");
        // Rows with damage 1, 1, 0 and death 1, 0, 0; the first row's memo "啃皮" is checked on the
        // detail screen.
        upload("/api/survey/damage/insert", 1, 2, "deviceType", "1", "investigationName", "草兔", "area", "东城区",
                "town", "和平乡", "village", "新村", "smallMark", "3", "treeRace", "油松 ", "areaNo", "21",
                "landArea", "10", "detectionArea", "80", "shouldMonitorArea", "100", "monitorCoverRatio", "80.0",
                "rabbitNum", "5", "longitude", "116.4", "latitude", "39.9", "damagedRate", "66.7",
                "damagedDeath", "33.3", "surveyPersonnel", "林业调查员", "surveyTime", "" + System.currentTimeMillis(),
                "record", "{\"list\":[{\"damageType\":1,\"deathType\":1,\"memo\":\"啃皮\"},"
                        + "{\"damageType\":1,\"deathType\":0,\"memo\":\"\"},{\"damageType\":0,\"deathType\":0,\"memo\":\"\"}]}");
        return server.table("rabbit").get(0).getAsJsonObject();
    }

    /** Opens the uploaded tab of the records list of a kind and taps the record shown as name. */
    private void openRecord(int recordType, String name) throws Exception {
        ExUnRecordListActivity list = open(ExUnRecordListActivity.class, new Intent(app, ExUnRecordListActivity.class)
                .putExtra("title", "记录").putExtra("type", 1).putExtra("recordType", recordType));
        // Tapped before searching the rows, so the list shows the uploaded records.
        list.findViewById(R.id.layout_finish).performClick();
        tapRow(list.findViewById(R.id.rv_record), name);
    }

    private static List<String> shown(Activity screen) {
        // Collects visible texts from the whole window, so a wait can look for a value anywhere on
        // screen.
        return visibleTexts(screen.getWindow().getDecorView());
    }

    @Test
    public void aZokorRecordIsViewedAndEdited() throws Exception {
        JsonObject stored = uploadZokor();
        openRecord(4, "鼢鼠标准地调查表");
        ExZokorDetailActivity detail = open(ExZokorDetailActivity.class, waitForStart(ExZokorDetailActivity.class));
        // "2张" appears once the detail's photos are loaded, so the other fields are checked only
        // after that.
        waitUntil(() -> shown(detail).contains("2张"));
        assertEquals("12", text(detail, R.id.tv_smallMark));
        assertEquals("1张", text(detail, R.id.tv_workPhoto));
        // The sample list shows areaNo 3 as "3号" and each row's capture rate as uploaded.
        assertTrue(visibleTexts(detail.findViewById(R.id.recyclerview)).containsAll(Arrays.asList("3号", "50.0%")));

        detail.findViewById(R.id.tv_right).performClick();
        ExZokorEditActivity edit = open(ExZokorEditActivity.class, waitForStart(ExZokorEditActivity.class));
        type(edit, R.id.et_smallMark, "15");
        // pickFirstSpecies returns the species it chose; here that is "油松 ", which replaces the
        // uploaded "杨树 ".
        assertEquals("油松 ", pickFirstSpecies(edit, R.id.layout_treeRace));
        edit.findViewById(R.id.tv_make_sure).performClick();
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // stored is the object the server holds, so the save must have changed it in place. It
        // must also keep the three rows and two photos.
        assertEquals("15", stored.get("smallMark").getAsString());
        assertEquals("油松 ", stored.get("treeRace").getAsString());
        assertEquals(3, stored.getAsJsonArray("recordList").size());
        assertEquals(2, stored.getAsJsonArray("insectPhoto").size());
    }

    @Test
    public void aZokorEditWithoutSmallPlotNumberIsRefused() throws Exception {
        uploadZokor();
        openRecord(4, "鼢鼠标准地调查表");
        ExZokorDetailActivity detail = open(ExZokorDetailActivity.class, waitForStart(ExZokorDetailActivity.class));
        waitUntil(() -> shown(detail).contains("2张"));
        detail.findViewById(R.id.tv_right).performClick();
        ExZokorEditActivity edit = open(ExZokorEditActivity.class, waitForStart(ExZokorEditActivity.class));
        type(edit, R.id.et_smallMark, "");
        edit.findViewById(R.id.tv_make_sure).performClick();
        assertEquals("请输入小班号", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aGroundMouseRecordIsViewedAndEdited() throws Exception {
        JsonObject stored = uploadGroundMouse();
        openRecord(5, "田鼠标准地调查表");
        ExMouseDetailActivity detail = open(ExMouseDetailActivity.class, waitForStart(ExMouseDetailActivity.class));
        waitUntil(() -> shown(detail).contains("2张"));
        // 80 monitored of 100 planned area is shown as the uploaded "80.0%".
        assertEquals("80.0%", text(detail, R.id.tv_monitor_cover_ratio));
        assertEquals("是2  否1", text(detail, R.id.tv_damageYes));
        assertEquals("是1  否2", text(detail, R.id.tv_deathYes));
        // The sum of sample rows, three here.
        assertEquals("3", text(detail, R.id.tv_smallMark_sum));

        detail.findViewById(R.id.tv_right).performClick();
        ExMouseEditActivity edit = open(ExMouseEditActivity.class, waitForStart(ExMouseEditActivity.class));
        type(edit, R.id.et_should_monitor_area, "160");
        // The ratio follows the planned area as it is typed: 80 / 160 = 50.00, now with two
        // decimals.
        assertEquals("50.00", text(edit, R.id.tv_monitor_cover_ratio));
        // An added sample takes its catch count before its holes are entered.
        edit.findViewById(R.id.tv_add_more).performClick();
        // Row 3 is the row just added after the three uploaded ones.
        row(edit, R.id.recyclerview, 3).findViewById(R.id.iv_ex_mouse_item_row).performClick();
        View added = row(edit, R.id.recyclerview, 3);
        added.findViewById(R.id.et_femaleNum).requestFocus();
        type(added, R.id.et_femaleNum, "2");
        // With female 2 and no males entered, the catch count reads 2.
        assertEquals("2", text(added, R.id.tv_catchingNum));
        edit.findViewById(R.id.tv_make_sure).performClick();
        waitForToast("修改成功");
        assertEquals("160", stored.get("shouldMonitorArea").getAsString());
        assertEquals("50.00", stored.get("monitorCoverRatio").getAsString());
        // The first row's verminNum of 3 must survive the save, and the added row is stored fourth
        // with its catch of 2.
        assertEquals(3, stored.getAsJsonArray("recordList").get(0).getAsJsonObject().get("verminNum").getAsInt());
        assertEquals(2, stored.getAsJsonArray("recordList").get(3).getAsJsonObject().get("catchingNum").getAsInt());
    }

    @Test
    public void aGroundMouseEditWithTheMonitoredAreaAboveThePlannedOneIsRefused() throws Exception {
        uploadGroundMouse();
        openRecord(5, "田鼠标准地调查表");
        ExMouseDetailActivity detail = open(ExMouseDetailActivity.class, waitForStart(ExMouseDetailActivity.class));
        waitUntil(() -> shown(detail).contains("2张"));
        detail.findViewById(R.id.tv_right).performClick();
        ExMouseEditActivity edit = open(ExMouseEditActivity.class, waitForStart(ExMouseEditActivity.class));
        // 60 is below the monitored area of 80, so the save is refused and the screen stays open.
        type(edit, R.id.et_should_monitor_area, "60");
        edit.findViewById(R.id.tv_make_sure).performClick();
        assertEquals("应施监测面积不能小于监测面积", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aRabbitRecordIsViewedAndEdited() throws Exception {
        JsonObject stored = uploadRabbit();
        // Rabbit records are listed by area, town and village joined with hyphens, not by a sheet
        // title.
        openRecord(6, "东城区-和平乡-新村");
        ExRabbitDetailActivity detail = open(ExRabbitDetailActivity.class, waitForStart(ExRabbitDetailActivity.class));
        waitUntil(() -> shown(detail).contains("2张"));
        assertEquals("21", text(detail, R.id.tv_standardMark));
        // Read through the activity's field instead of by view id. Damage 1, 1, 0 gives 2 yes and
        // 1 no.
        assertEquals("是2  否1", detail.tvDamageType.getText().toString());
        assertEquals("33.3", text(detail, R.id.tv_seedlingDeath));
        assertNotNull(withText(detail.findViewById(R.id.recyclerview), "啃皮"));

        detail.findViewById(R.id.tv_right).performClick();
        ExRabbitEditActivity edit = open(ExRabbitEditActivity.class, waitForStart(ExRabbitEditActivity.class));
        type(edit, R.id.et_rabbitNum, "8");
        edit.findViewById(R.id.tv_make_sure).performClick();
        waitForToast("修改成功");
        // Only rabbitNum changes; the three uploaded rows are still stored.
        assertEquals("8", stored.get("rabbitNum").getAsString());
        assertEquals(3, stored.getAsJsonArray("recordList").size());
    }

    @Test
    public void aRabbitEditWithoutRabbitCountIsRefused() throws Exception {
        uploadRabbit();
        openRecord(6, "东城区-和平乡-新村");
        ExRabbitDetailActivity detail = open(ExRabbitDetailActivity.class, waitForStart(ExRabbitDetailActivity.class));
        waitUntil(() -> shown(detail).contains("2张"));
        detail.findViewById(R.id.tv_right).performClick();
        ExRabbitEditActivity edit = open(ExRabbitEditActivity.class, waitForStart(ExRabbitEditActivity.class));
        type(edit, R.id.et_rabbitNum, "");
        edit.findViewById(R.id.tv_make_sure).performClick();
        // An empty rabbit count is refused locally with a toast, and the edit screen stays open.
        assertEquals("请输入野兔数量", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aRecordGoneFromTheServerIsReportedWhenViewedOrSaved() throws Exception {
        JsonObject stored = uploadZokor();
        openRecord(4, "鼢鼠标准地调查表");
        Intent request = waitForStart(ExZokorDetailActivity.class);
        ExZokorDetailActivity detail = open(ExZokorDetailActivity.class, request);
        waitUntil(() -> shown(detail).contains("2张"));
        detail.findViewById(R.id.tv_right).performClick();
        ExZokorEditActivity edit = open(ExZokorEditActivity.class, waitForStart(ExZokorEditActivity.class));

        // Removing the stored object makes the record disappear from the server while the edit
        // screen is still open.
        server.table("zokor").remove(stored);
        edit.findViewById(R.id.tv_make_sure).performClick();
        // Saving a missing record shows "调查表不存在" and leaves the edit screen open.
        waitForToast("调查表不存在");
        assertFalse(edit.isFinishing());
        // Clears earlier toasts, so the next wait needs a fresh one from reopening the detail with
        // the original request.
        ShadowToast.reset();
        open(ExZokorDetailActivity.class, request);
        waitForToast("调查表不存在");
    }
}
