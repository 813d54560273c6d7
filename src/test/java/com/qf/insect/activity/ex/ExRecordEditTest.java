/*
 * Checks the detail and edit screens for three uploaded record kinds: line, insect and disease.
 * Each test logs in and uploads a record through a helper that returns its server id, then opens
 * the detail screen with that id. It then either checks the shown fields or taps 修改 through edit
 * to reach the editor. In the editor it first checks a required-field prompt, then changes, saves
 * and confirms the record, and reads it back with record(table, 0). The helpers send known
 * samples, so each derived tally can be traced by hand.
 */
package com.qf.insect.activity.ex;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qf.insect.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An uploaded line, insect and disease record viewed and edited. */
public class ExRecordEditTest extends SurveyTestBase {

    /**
     * One line sample with 12 hosts and pest type 5. lineRecord uploads six copies of it, one more
     * than the detail shows before load more.
     */
    private static final String LINE_SAMPLE = "{\"pestKind\":\"松毛虫 \",\"damageParts\":\"叶\",\"victimHostNum\":3,"
            + "\"hostNum\":12,\"victimArea\":\"1.5\",\"victimRatio\":\"0.25\",\"victimDesc\":\"\",\"pestType\":\"5\"}";

    private int lineRecord() throws Exception {
        return upload("/api/survey/line/record", "lng", "116.4", "lat", "39.9", "town", "城关镇", "village", "东村",
                "forestMark", "12", "smallMark", "3", "smallMarkArea", "45", "treeRace", "油松 ", "treeAge", "20",
                "treeNature", "纯林 ", "surveyPersonnel", "林业调查员", "surveyTime", System.currentTimeMillis() + "",
                "addTreeRace", "", "sampleJson", samples(LINE_SAMPLE, LINE_SAMPLE, LINE_SAMPLE, LINE_SAMPLE, LINE_SAMPLE, LINE_SAMPLE));
    }

    /**
     * Sends three samples with 6, 8 and 10 insects, which sum to the 24 sent as insectNumSum. One
     * of them carries a dead mark, and harmDegree is 1.
     */
    private int insectRecord() throws Exception {
        return upload("/api/survey/insect/pest", "lng", "116.4", "lat", "39.9", "insectPestCategory", "松毛虫",
                "district", "城关区", "town", "城关镇", "village", "东村", "smallMark", "3", "standardMark", "A1",
                "standardMarkArea", "10", "monitorArea", "50", "shouldMonitorArea", "100", "monitorCoverRatio", "50.0",
                "treeRace", "油松 ", "insectRatio", "8", "insectStatus", "幼虫", "harmDegree", "1", "insectNumSum", "24",
                "surveyPersonnel", "林业调查员", "surveyTime", System.currentTimeMillis() + "", "addTreeRace", "",
                "sampleJson", samples("{\"insectNum\":6,\"dead\":1,\"remark\":\"\"}",
                        "{\"insectNum\":8,\"dead\":0,\"remark\":\"\"}", "{\"insectNum\":10,\"dead\":0,\"remark\":\"\"}"));
    }

    /**
     * Sends three samples: one infected at degree 2 and two clean at degree 0. The tallies sent
     * beside them agree: 1 infected, 2 not, 1 moderate, 2 neglected.
     */
    private int diseaseRecord() throws Exception {
        return upload("/api/survey/disease", "lng", "116.4", "lat", "39.9", "diseaseCategory", "杨树溃疡病",
                "district", "城关区", "town", "城关镇", "village", "东村", "smallMark", "3", "standardMark", "B2",
                "standardMarkArea", "10", "monitorArea", "50", "shouldMonitorArea", "100", "monitorCoverRatio", "50.0",
                "treeRace", "杨树 ", "diseaseRatio", "33", "isInfectSum", "1", "notInfectSum", "2",
                "harmDegreeNeglectSum", "2", "harmDegreeMildSum", "0", "harmDegreeModerateSum", "1",
                "harmDegreeSeriousSum", "0", "surveyPersonnel", "林业调查员", "surveyTime", System.currentTimeMillis() + "",
                "addTreeRace", "", "sampleJson", samples("{\"isInfect\":1,\"harmDegree\":2}",
                        "{\"isInfect\":0,\"harmDegree\":0}", "{\"isInfect\":0,\"harmDegree\":0}"));
    }

    /**
     * Counts the adapter's items, not child views, so rows that are off screen still count.
     */
    private static int shown(android.app.Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** Taps "修改" on a detail screen and opens the edit screen it starts. */
    private <T extends android.app.Activity> T edit(android.app.Activity detail, Class<T> editor) throws Exception {
        // On each detail screen the right-hand action of the title bar is the edit button.
        detail.findViewById(R.id.tv_right).performClick();
        T screen = open(editor, waitForStart(editor));
        // Lets the editor load the record before its fields are read or typed into.
        settle();
        return screen;
    }

    @Test
    public void aLineRecordShowsItsFieldsPhotosAndSamplesFiveAtATime() throws Exception {
        logIn("forest01", "123456");
        int id = lineRecord();
        ExLineDetailActivity detail = open(ExLineDetailActivity.class,
                new Intent(app, ExLineDetailActivity.class).putExtra("id", id));
        settle();
        assertEquals("东村", text(detail, R.id.tv_village));
        assertEquals("纯林 ", text(detail, R.id.tv_treenature));
        assertEquals("2张", text(detail, R.id.tv_insectPhoto));
        // Five of the six samples are shown at first. Load more shows the sixth and hides the
        // load-more bar, because no samples remain.
        assertEquals(5, shown(detail, R.id.recyclerview));
        detail.findViewById(R.id.tv_load_more).performClick();
        assertEquals(6, shown(detail, R.id.recyclerview));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_load_more).getVisibility());
    }

    @Test
    public void aLineRecordIsEditedFromItsDetail() throws Exception {
        logIn("forest01", "123456");
        int id = lineRecord();
        ExLineDetailActivity detail = open(ExLineDetailActivity.class,
                new Intent(app, ExLineDetailActivity.class).putExtra("id", id));
        settle();
        ExLineEditActivity editor = edit(detail, ExLineEditActivity.class);
        type(editor, R.id.et_ex_edit_xzc, "");
        editor.findViewById(R.id.tv_ex_edit_route_record_sheet).performClick();
        // The town is required, and the empty field stops the upload with a prompt.
        assertEquals("请输入乡(镇场)", ShadowToast.getTextOfLatestToast());

        type(editor, R.id.et_ex_edit_xzc, "城关镇");
        type(editor, R.id.et_ex_edit_cgq, "西村");
        // The editor's first row shows the host count of 12 and labels the rate 受害株率.
        assertEquals("12", text(row(editor, R.id.rv_ex_edit_item, 0), R.id.tv_ex_hosts_num));
        assertEquals("受害株率", text(row(editor, R.id.rv_ex_edit_item, 0), R.id.tv_ex_harmful_rate));
        // The first sample's server id is noted before its row is deleted, so the test can check
        // that the saved list no longer has it.
        int deleted = record("line", 0).getAsJsonArray("sampleList").get(0).getAsJsonObject().get("id").getAsInt();
        row(editor, R.id.rv_ex_edit_item, 0).findViewById(R.id.tv_ex_line_item_delete).performClick();
        editor.findViewById(R.id.tv_ex_edit_harmful_biological_type).performClick();
        // The pest-kind picker is started for a result. Its fields come back as extras, delivered
        // straight to the editor.
        ShadowActivity.IntentForResult kind = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(kind.intent, Activity.RESULT_OK, new Intent().putExtra("title", "美国白蛾 ")
                .putExtra("place", "叶").putExtra("plant", "2").putExtra("area", "1").putExtra("parasitic", "5")
                .putExtra("rate", "0.4").putExtra("remark", ""));
        editor.findViewById(R.id.tv_ex_edit_route_record_sheet).performClick();
        waitForResult(editor);
        JsonObject record = record("line", 0);
        assertEquals("西村", record.get("village").getAsString());
        JsonArray samples = record.getAsJsonArray("sampleList");
        // Six samples were uploaded, one was deleted and one was added, which leaves six.
        assertEquals(6, samples.size());
        for (int i = 0; i < 5; i++) {
            JsonObject sample = samples.get(i).getAsJsonObject();
            assertFalse(sample.get("id").getAsInt() == deleted);
            assertEquals(12, sample.get("hostNum").getAsInt());
            assertEquals("5", sample.get("pestType").getAsString());
        }
        // The added sample comes last. Its hostNum of 5 comes from the parasitic extra.
        assertEquals(5, samples.get(5).getAsJsonObject().get("hostNum").getAsInt());
    }

    @Test
    public void anInsectRecordShowsItsDegreeStageAveragesAndDeadTrees() throws Exception {
        logIn("forest01", "123456");
        int id = insectRecord();
        ExInsectDetailActivity detail = open(ExInsectDetailActivity.class,
                new Intent(app, ExInsectDetailActivity.class).putExtra("id", id).putExtra("title", "松毛虫虫害标准地调查表"));
        settle();
        // harmDegree 1 reads 轻. Dead marks of 1, 0 and 0 give 是1 否2.
        assertEquals("轻", text(detail, R.id.tv_harm_level));
        assertNotNull(withText(detail.getWindow().getDecorView(), "是1  否2"));
        // 6 + 8 + 10 = 24 over three samples gives 8.00, both here and for density. No egg counts
        // were sent, so the egg average reads 0.
        assertEquals("8.00", text(detail, R.id.tv_larva_aver));
        assertEquals("8.00", text(detail, R.id.tv_density_aver));
        assertEquals("0", text(detail, R.id.tv_ovum_aver));
        assertEquals("50.0%", text(detail, R.id.tv_monitor_cover_ratio));
        assertEquals(3, shown(detail, R.id.recyclerview));
    }

    @Test
    public void anInsectRecordIsEditedAndRatedAgain() throws Exception {
        logIn("forest01", "123456");
        int id = insectRecord();
        ExInsectDetailActivity detail = open(ExInsectDetailActivity.class,
                new Intent(app, ExInsectDetailActivity.class).putExtra("id", id).putExtra("title", "松毛虫虫害标准地调查表"));
        settle();
        ExInsectEditActivity editor = edit(detail, ExInsectEditActivity.class);
        RecyclerView stages = (RecyclerView) editor.findViewById(R.id.rv_ex_bh_bug_type);
        // The stage list fills asynchronously. Waiting for its four rows keeps the test from
        // typing into an editor that is not ready.
        waitUntil(() -> stages.getChildCount() == 4);
        type(editor, R.id.et_ex_ch_edit_bzdh, "");
        editor.findViewById(R.id.tv_ex_ch_edit_sheet).performClick();
        // The standard mark is required.
        assertEquals("请输入标准地号", ShadowToast.getTextOfLatestToast());

        type(editor, R.id.et_ex_ch_edit_bzdh, "A2");
        type(row(editor, R.id.rv_ex_ch_edit_bzd, 0), R.id.et_ex_ch_bug_num, "0");
        type(row(editor, R.id.rv_ex_ch_edit_bzd, 2), R.id.et_ex_ch_bug_num, "40");
        editor.findViewById(R.id.tv_ex_ch_edit_sheet).performClick();
        // The counts are now 0, 8 and 40. Tapping upload works out the degree again, to 中, before
        // the confirm dialog opens, so the test waits for it.
        waitUntil(() -> "中".equals(text(editor, R.id.tv_ex_ch_edit_harm_level)));
        // Two of the three samples now have insects: 2/3 is 66.67, shown as 66.
        assertEquals("66", text(editor, R.id.tv_ex_ch_edit_yccl));
        confirmDialog();
        waitForResult(editor);
        JsonObject record = record("insect", 0);
        assertEquals("A2", record.get("standardMark").getAsString());
        assertEquals("2", record.get("harmDegree").getAsString());
        // 0 + 8 + 40 = 48. The degree 中 is stored as 2, and cover stays 50.0 because the areas
        // were not changed.
        assertEquals("48", record.get("insectNumSum").getAsString());
        assertEquals("66", record.get("insectRatio").getAsString());
        assertEquals("50.0", record.get("monitorCoverRatio").getAsString());
        assertEquals(40, record.getAsJsonArray("sampleList").get(2).getAsJsonObject().get("insectNum").getAsInt());
    }

    @Test
    public void aDiseaseRecordShowsItsTallies() throws Exception {
        logIn("forest01", "123456");
        int id = diseaseRecord();
        ExDiseDetailActivity detail = open(ExDiseDetailActivity.class,
                new Intent(app, ExDiseDetailActivity.class).putExtra("id", id).putExtra("title", "杨树溃疡病病害标准地调查表"));
        settle();
        // Matches the sent tallies of 1 infected and 2 not.
        assertEquals("是1  否2", text(detail, R.id.tv_is_infect));
        assertEquals("1", text(detail, R.id.tv_harm_degree_moderate_sum));
        assertEquals("是", text(row(detail, R.id.recyclerview, 0), R.id.tv_isInfect));
        // The first sample's degree 2 reads 中.
        assertEquals("中", text(row(detail, R.id.recyclerview, 0), R.id.tv_harmDegree));
    }

    @Test
    public void aDiseaseRecordIsEditedAndShownAgain() throws Exception {
        logIn("forest01", "123456");
        int id = diseaseRecord();
        ExDiseDetailActivity detail = open(ExDiseDetailActivity.class,
                new Intent(app, ExDiseDetailActivity.class).putExtra("id", id).putExtra("title", "杨树溃疡病病害标准地调查表"));
        settle();
        ExDiseEditActivity editor = edit(detail, ExDiseEditActivity.class);
        type(editor, R.id.et_ex_bh_edit_village, "");
        editor.findViewById(R.id.tv_ex_bh_sheet).performClick();
        // The village is required.
        assertEquals("请输入村(工区)", ShadowToast.getTextOfLatestToast());

        type(editor, R.id.et_ex_bh_edit_village, "东村");
        // The second sample becomes infected at the light degree, which is stored as 1.
        row(editor, R.id.rv_ex_bh_bzd, 1).findViewById(R.id.rb_ex_bh_infection).performClick();
        row(editor, R.id.rv_ex_bh_bzd, 1).findViewById(R.id.rb_ex_bh_harm_level_light).performClick();
        editor.findViewById(R.id.tv_ex_bh_sheet).performClick();
        confirmDialog();
        // Saving goes back to a detail screen for the same record id.
        assertEquals(id, waitForStart(ExDiseDetailActivity.class).getIntExtra("id", 0));
        JsonObject record = record("disease", 0);
        // Two of three samples are now infected, so the ratio is 66 (66.67 cut).
        assertEquals("2", record.get("isInfectSum").getAsString());
        assertEquals("66", record.get("diseaseRatio").getAsString());
        JsonObject second = record.getAsJsonArray("sampleList").get(1).getAsJsonObject();
        assertEquals(1, second.get("isInfect").getAsInt());
        assertEquals(1, second.get("harmDegree").getAsInt());
    }
}
