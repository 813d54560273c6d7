/*
 * Drives the field-observation form, its review screen and its checks against the test server,
 * confirming what the form sent by reading the server's gather table. The submit test fills a
 * description and adds one picture through the grid's dialog and a faked picker result. It then
 * confirms an area in the popup, submits, and follows the links to the review list and the points
 * page. The private helpers confirm the area popup's preselected choice and poll the review list,
 * whose rows appear only after the screen's asynchronous load.
 */
package com.qf.insect.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qf.insect.AppTestBase;
import com.qf.insect.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.qf.insect.activity.IdentifyScreens.photo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Submitting a field observation and following its review. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataAcquisTest extends AppTestBase {

    /**
     * Opens the area popup and confirms it without moving any wheel, so the area is the popup's
     * preselected one, which the submit test reads back from tv_area.
     */
    private void confirmFirstArea(DataAcquisActivity form) throws Exception {
        form.findViewById(R.id.layout_area).performClick();
        withText(waitForPopup().getContentView(), "确定").performClick();
    }

    /**
     * Polls the RecyclerView's laid-out child count rather than the adapter count, so it returns
     * only once the rows exist and can be read through row.
     */
    private void waitForRows(final Activity screen, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildCount() == rows;
            }
        });
    }

    /** The list's child at this index (no wait: callers wait for the rows themselves). */
    private static View row(Activity screen, int i) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildAt(i);
    }

    @Test
    public void anObservationIsSubmittedWithAPictureAndWaitsForReview() throws Exception {
        // Sets vipEndTime one day ahead (86400000 ms is 24 hours) before logging in; the query
        // test uses the same setup before opening a home tile, which otherwise shows a permission
        // alert.
        server.account("forest01").addProperty("vipEndTime", System.currentTimeMillis() + 86400000L);
        logIn("forest01", "123456");
        DataAcquisActivity form = openFromHome(2, DataAcquisActivity.class);

        type(form, R.id.et_content, "公园白蜡树上发现大片网幕");
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.recyclerview);
        grid.getChildAt(0).performClick();
        // Picks the second entry of the dialog that the grid's first cell opens. The form then
        // starts an activity for a result, which is answered below with a local JPEG's file URI,
        // as if a picker had returned it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(app, 0x44aa66))));
        // Runs the main looper's pending work so the returned picture is handled before the grid
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        confirmFirstArea(form);
        assertEquals("北京市-北京市-东城区", text(form, R.id.tv_area));
        form.findViewById(R.id.tv_commit).performClick();

        // A successful submit opens DataHintActivity, so reading that intent's extra shows the
        // server accepted the form.
        assertEquals("点击确定按钮返回提交页面", waitForStart(DataHintActivity.class).getStringExtra("showMsg"));
        JsonArray gathers = server.table("gather");
        // The record just stored is the table's last entry, after the seeded ones.
        JsonObject stored = gathers.get(gathers.size() - 1).getAsJsonObject();
        assertEquals("公园白蜡树上发现大片网幕", stored.get("gatherInfo").getAsString());
        assertEquals(110101, stored.get("areaId").getAsLong());
        assertEquals(1, stored.getAsJsonArray("gatherPhotoList").size());

        // tv_right2 opens the review screen, whose pending tab must list the observation just
        // sent.
        form.findViewById(R.id.tv_right2).performClick();
        final DataVerifyActivity review = open(DataVerifyActivity.class, waitForStart(DataVerifyActivity.class));
        review.findViewById(R.id.layout_not).performClick();
        waitForText(review.findViewById(R.id.recyclerview), "公园白蜡树上发现大片网幕");
        form.findViewById(R.id.tv_right).performClick();
        waitForStart(IntegralDetailActivity.class);
    }

    @Test
    public void theReviewTabsShowPassedAndRejectedObservationsWithTheirReasons() throws Exception {
        logIn("forest01", "123456");
        final DataVerifyActivity review = open(DataVerifyActivity.class);
        waitForRows(review, 1);
        assertEquals("沈河区公园白蜡树发现网幕。", text(row(review, 0), R.id.tv_content));
        assertEquals("审核信息", text(row(review, 0), R.id.tv_txt_title));
        assertEquals("经核实为美国白蛾网幕，已通知属地防治。", text(row(review, 0), R.id.tv_checkinfo));

        review.findViewById(R.id.layout_reject).performClick();
        waitForRows(review, 1);
        // The rejected tab also has one row, so the row count is already met by the old passed
        // row; waiting for the title text makes sure the list was reloaded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "驳回理由".equals(text(row(review, 0), R.id.tv_txt_title));
            }
        });
        assertEquals("描述过于简单，请补充照片和受害范围。", text(row(review, 0), R.id.tv_checkinfo));

        // No observation was submitted in this test, so the pending tab is empty and the screen
        // reports it by toast.
        review.findViewById(R.id.layout_not).performClick();
        waitForToast("无数据!");
        assertEquals(0, ((RecyclerView) review.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aDescriptionAndAnAreaAreRequired() throws Exception {
        logIn("forest01", "123456");
        DataAcquisActivity form = open(DataAcquisActivity.class);
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入信息描述!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_content, "松针发黄");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择来源地区!", ShadowToast.getTextOfLatestToast());
        // The table still holds only its two seeded records, so neither refused submit reached the
        // server.
        assertEquals(2, server.table("gather").size());
    }

    @Test
    public void aPickerClosedWithoutConfirmingLeavesNoArea() throws Exception {
        logIn("forest01", "123456");
        DataAcquisActivity form = open(DataAcquisActivity.class);
        type(form, R.id.et_content, "松针发黄");
        form.findViewById(R.id.layout_area).performClick();
        // Dismissing the popup instead of confirming it must leave the area unset.
        waitForPopup().dismiss();
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择来源地区!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.table("gather").size());
    }
}
