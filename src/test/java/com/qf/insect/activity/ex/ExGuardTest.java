/*
 * Covers the prevention-effect comparison between two insect plots at the same place and plot
 * mark. plot() uploads a plot with given larva counts and survey age and returns its id. pick()
 * drives each chooser screen and returns its result to the main screen. The first test checks the
 * required order of choices, the computed averages and effect, and the submitted record. The
 * second inserts a comparison through the API and views it from the data screen.
 */
package com.qf.insect.activity.ex;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.qf.insect.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The prevention-effect comparison (防治效果调查表) of two insect plots, made and viewed. */
public class ExGuardTest extends SurveyTestBase {

    /**
     * One day in milliseconds; the long suffix keeps the product from overflowing int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** An insect plot of 东村 A1 with these counts, surveyed some days ago. */
    private int plot(int daysAgo, String... counts) throws Exception {
        String[] items = new String[counts.length];
        for (int i = 0; i < counts.length; i++) {
            // Each count becomes one sample JSON object with zero dead and an empty remark.
            items[i] = "{\"insectNum\":" + counts[i] + ",\"dead\":0,\"remark\":\"\"}";
        }
        // The survey time is shifted back by daysAgo days, so the two plots differ in time. The
        // call returns the new plot's id.
        return upload("/api/survey/insect/pest", "insectPestCategory", "松毛虫", "district", "城关区",
                "town", "城关镇", "village", "东村", "standardMark", "A1", "standardMarkArea", "10",
                "monitorArea", "50", "shouldMonitorArea", "100", "insectStatus", "幼虫", "surveyPersonnel", "林业调查员",
                "surveyTime", (System.currentTimeMillis() - daysAgo * DAY) + "", "sampleJson", samples(items));
    }

    /** Taps a field, then a row of the list screen it opens, and hands that screen's result back. */
    private void pick(ExGuardMainActivity main, int field, int position) throws Exception {
        main.findViewById(field).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Both chooser kinds are opened from the same kind of request. The started component's
        // class name decides whether it is the address chooser or the table list.
        Class<? extends android.app.Activity> screen = request.intent.getComponent().getClassName()
                .endsWith("ExGuardAdressActivity") ? ExGuardAdressActivity.class : ExamListActivity.class;
        android.app.Activity chooser = open(screen, request.intent);
        settle();
        row(chooser, R.id.recyclerview, position).performClick();
        int code = waitForResult(chooser);
        // Feeds the chooser's result code and intent back to the main screen as if it had returned
        // normally.
        shadowOf(main).receiveResult(request.intent, code, shadowOf(chooser).getResultIntent());
    }

    @Test
    public void aComparisonOfTheTablesBeforeAndAfterPreventionIsMadeAndSubmitted() throws Exception {
        logIn("forest01", "123456");
        // The before plot counts 6, 8 and 10 (mean 8) ten days ago; the after plot counts 1, 0 and
        // 2 (mean 1) today.
        int before = plot(10, "6", "8", "10");
        int after = plot(0, "1", "0", "2");
        ExGuardTypeActivity types = open(ExGuardTypeActivity.class);
        row(types, R.id.recyclerview, 0).performClick();
        types.findViewById(R.id.tv_sure).performClick();
        ExGuardMainActivity main = open(ExGuardMainActivity.class, waitForStart(ExGuardMainActivity.class));
        assertEquals("虫害", text(main, R.id.tv_type_name));

        main.findViewById(R.id.tv_contract).performClick();
        // Choices are enforced in order: the comparison needs a before table, and the before-table
        // picker needs an address first.
        assertEquals("请选择防治前调查表!", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.layout_outside_be).performClick();
        assertEquals("请选择调查地点!", ShadowToast.getTextOfLatestToast());

        pick(main, R.id.layout_record_adress, 0);
        assertEquals("东村", text(main, R.id.tv_record_adress));
        type(main, R.id.et_place_num, "A1");
        // In the table list the later-surveyed plot comes first, so position 1 is the before plot
        // and position 0 the after plot. The beforeId and afterId extras confirm this.
        pick(main, R.id.layout_outside_be, 1);
        pick(main, R.id.layout_outside_af, 0);
        assertEquals("松毛虫防治效果调查表", text(main, R.id.tv_outside_af));
        main.findViewById(R.id.tv_contract).performClick();
        Intent contractIntent = waitForStart(ExamContractActivity.class);
        assertEquals(before + "", contractIntent.getStringExtra("beforeId"));
        assertEquals(after + "", contractIntent.getStringExtra("afterId"));

        ExamContractActivity contract = open(ExamContractActivity.class, contractIntent);
        assertEquals("8.00", text(contract, R.id.tv_aver_be1));
        assertEquals("1.00", text(contract, R.id.tv_aver_af1));
        // The effect is the drop relative to the before mean: (8 − 1) / 8 = 87.50%.
        assertEquals("87.50%", text(contract, R.id.tv_exam_insect));
        type(contract, R.id.et_guard_act, "喷药");
        type(contract, R.id.et_no_heat_guard_pro, "30");
        contract.findViewById(R.id.tv_sure).performClick();
        Dialog submit = ShadowDialog.getLatestDialog();
        submit.findViewById(R.id.tv_ex_bh_sum_confirm).performClick();
        waitForToast("提交成功!");
        JsonObject saved = record("prevention", 0);
        assertEquals("喷药", saved.get("control").getAsString());
        assertEquals("东村", saved.get("areaName").getAsString());
    }

    @Test
    public void aSubmittedComparisonIsListedAndShown() throws Exception {
        logIn("forest01", "123456");
        int before = plot(10, "6", "8", "10");
        int after = plot(0, "1", "0", "2");
        // Inserts the comparison directly with the two plot ids, so the list and detail screens
        // can be checked without the making flow.
        post("api/survey/prevention/contrast/insert", "category", "2", "beforeId", before + "", "afterId", after + "",
                "control", "喷药", "dosage", "50ml", "biological", "", "nuisanceless", "", "chemistry", "",
                "nuisancelessRate", "30", "biologicalRate", "");

        ExDataMainActivity data = open(ExDataMainActivity.class);
        data.findViewById(R.id.layout_guard_ex).performClick();
        ExRecordListActivity list = open(ExRecordListActivity.class, waitForStart(ExRecordListActivity.class));
        settle();
        assertEquals("松毛虫防治效果调查表", text(row(list, R.id.rv_record, 0), R.id.tv_name));
        row(list, R.id.rv_record, 0).performClick();

        ExGuardDetailActivity detail = open(ExGuardDetailActivity.class, waitForStart(ExGuardDetailActivity.class));
        settle();
        assertEquals("喷药", text(detail, R.id.tv_guard_act));
        assertEquals("8.00", text(detail, R.id.tv_aver_be1));
        assertEquals("1.00", text(detail, R.id.tv_aver_af1));
        assertEquals("87.50%", text(detail, R.id.tv_exam_insect));
        // The rate entered as 30 is shown as 30.0 on the detail screen.
        assertEquals("30.0", text(detail, R.id.tv_no_heat_guard_pro));
        assertEquals("东村", text(detail, R.id.tv_record_adress));
    }
}
