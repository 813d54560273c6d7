/*
 * Drives the screen that hosts two pages: an expert identification form (AppraisalFragment) and a
 * literature inquiry form (LiteratureFragment). Forms are filled by setting their text views.
 * Pictures are added through the grid's last tile and the camera or album chooser, and the chosen
 * result is fed back to the activity through Robolectric. Submission is retried through
 * submitUntil until the server table gains a row or an expected toast appears. Sent items are then
 * checked in the server's tables, in the record lists, and in the hint screen whose message
 * travels as the showMsg extra.
 */
package com.qf.insect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.activity.AppraiRecordActivity;
import com.qf.insect.activity.DataHintActivity;
import com.qf.insect.activity.LiterAppraisalActivity;
import com.qf.insect.activity.LiteratureRecordActivity;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.fragment.literpraisal.AppraisalFragment;
import com.qf.insect.fragment.literpraisal.LiteratureFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static com.qf.insect.activity.IdentifyScreens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking an expert to identify an insect, a literature inquiry, and the records of both. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppraisalTest extends AppTestBase {

    /**
     * Looks inside the fragment's own view, because both pages use ids such as et_content,
     * recyclerview and tv_commit.
     */
    private static String text(BaseFragment page, int id) {
        return text(page.getView(), id);
    }

    /** Taps the add tile of the picture grid and chooses camera (0) or album (1). */
    private ShadowActivity.IntentForResult addPicture(Activity screen, BaseFragment page, int choice) throws Exception {
        final RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.recyclerview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        // The add tile is the grid's last child; with no picture yet it is the only one, and after
        // one picture the adapter counts two items.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // choice is the item's index in the chooser dialog, and the started intent is then taken
        // from the activity's record of intents started for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /**
     * Taps submit, again while the account's user info is still on its way (the page then asks to
     * bind a phone or email), until the condition holds.
     */
    private void submitUntil(final BaseFragment page, final Callable<Boolean> done) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (done.call()) {
                    return true;
                }
                // A new tap is made only while the progress dialog is hidden, so no second submit
                // starts while a request is running; the bind prompt is dismissed first.
                if (!page.customProDialog.isShowing()) {
                    page.customDialogView.dismiss();
                    page.getView().findViewById(R.id.tv_commit).performClick();
                }
                return false;
            }
        });
    }

    private Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null latest toast simply fails the comparison.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private Callable<Boolean> stored(final String table) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tables hold one row before a submit, as the checks that nothing was stored
                // expect, so a second row means the form reached the server.
                return server.table(table).size() > 1;
            }
        };
    }

    private PopupWindow areaPicker(AppraisalFragment page) throws Exception {
        page.getView().findViewById(R.id.layout_area).performClick();
        // Returns the popup shown by the area row.
        return waitForPopup();
    }

    private static JsonObject newest(JsonArray table) {
        // The newest row is the last one, which the submit appended.
        return table.get(table.size() - 1).getAsJsonObject();
    }

    @Test
    public void anExpertIsAskedWithAPictureAndTheSourceArea() throws Exception {
        // The account's vipEndTime is set one day (86,400,000 ms) ahead of now before signing in.
        server.account("forest01").addProperty("vipEndTime", System.currentTimeMillis() + 86400000L);
        logIn("forest01", "123456");
        LiterAppraisalActivity screen = openFromHome(5, LiterAppraisalActivity.class);
        AppraisalFragment page = fragment(screen, AppraisalFragment.class);

        ((TextView) page.getView().findViewById(R.id.et_content)).setText("白蜡树上发现网幕");
        // The counter shows what is left of 500 characters: the description has 8, so it reads
        // 492/500.
        assertEquals("492/500", text(page, R.id.tv_count));
        ((TextView) page.getView().findViewById(R.id.et_host)).setText("白蜡");
        ShadowActivity.IntentForResult picker = addPicture(screen, page, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The album result hands back a file Uri of a generated picture, and idling the main
        // looper lets the page handle it.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(app, 0x558833))));
        shadowOf(Looper.getMainLooper()).idle();
        // One picture plus the add tile.
        assertEquals(2, ((RecyclerView) page.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // Confirming the picker without changing it fills in the area shown here.
        withText(areaPicker(page).getContentView(), "确定").performClick();
        assertEquals("北京市-北京市-东城区", text(page, R.id.tv_area));
        submitUntil(page, stored("expertIdentify"));

        // A successful submit opens the expert record list, and its intent is reused to open that
        // screen.
        Intent records = waitForStart(AppraiRecordActivity.class);
        JsonObject asked = newest(server.table("expertIdentify"));
        assertEquals("白蜡树上发现网幕", asked.get("identifyInfo").getAsString());
        assertEquals("北京市-北京市-东城区", asked.get("areaSource").getAsString());
        assertEquals("白蜡", asked.get("host").getAsString());
        assertEquals(1, asked.getAsJsonArray("expertPhotoList").size());

        final AppraiRecordActivity list = open(AppraiRecordActivity.class, records);
        // Opening the records starts the hint screen with the message passed as showMsg.
        assertEquals("专家将在1-3个工作日为您审核\n鉴定结果将反馈到已绑定邮箱",
                waitForStart(DataHintActivity.class).getStringExtra("showMsg"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows: the record already on the server and the one just sent.
                return ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildCount() == 2;
            }
        });
        // The new record comes first; unlike the older one, it shows its pictures in a nested grid
        // rather than in iv_pic.
        View first = ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals("白蜡树上发现网幕", text(first, R.id.tv_content));
        assertFalse(first.findViewById(R.id.iv_pic).isShown());
        assertTrue(first.findViewById(R.id.recyclerview).isShown());
    }

    @Test
    public void theExpertRecordsShowTheRepliesAndTheHintScreenCloses() throws Exception {
        logIn("forest01", "123456");
        LiterAppraisalActivity screen = open(LiterAppraisalActivity.class);
        // tv_right on the host screen starts the record list, which is opened here from the
        // captured intent.
        screen.findViewById(R.id.tv_right).performClick();
        final AppraiRecordActivity list = open(AppraiRecordActivity.class, waitForStart(AppraiRecordActivity.class));
        waitForText(list.findViewById(R.id.recyclerview), "据描述为杨扇舟蛾幼虫，建议幼虫期喷施苏云金杆菌。");
        View row = ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0);
        assertTrue(row.findViewById(R.id.iv_pic).isShown());
        assertEquals("辽宁省-沈阳市-和平区", text(row, R.id.tv_area));

        DataHintActivity hint = open(DataHintActivity.class, new Intent().putExtra("showMsg", "查询结果将反馈到已绑定邮箱"));
        assertEquals("查询结果将反馈到已绑定邮箱", text(hint, R.id.tv_msg));
        // tv_sure finishes the hint screen.
        hint.findViewById(R.id.tv_sure).performClick();
        assertTrue(hint.isFinishing());
    }

    @Test
    public void aLiteratureInquiryIsSentWithACameraPicture() throws Exception {
        logIn("forest01", "123456");
        installCamera();
        LiterAppraisalActivity screen = open(LiterAppraisalActivity.class);
        // tv_center_right switches the host to the literature page.
        screen.findViewById(R.id.tv_center_right).performClick();
        LiteratureFragment page = fragment(screen, LiteratureFragment.class);

        ((TextView) page.getView().findViewById(R.id.et_content)).setText("查询栗瘿蜂防治文献");
        ShadowActivity.IntentForResult capture = addPicture(screen, page, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera result carries no data, so the picture is written beforehand as
        // literature/literatureTemp.jpg in the external cache, the file the page is expected to
        // take.
        jpeg(new File(app.getExternalCacheDir(), "literature/literatureTemp.jpg"), 0x336699);
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        submitUntil(page, stored("literatureInquire"));

        Intent records = waitForStart(LiteratureRecordActivity.class);
        // This time the hint message travels on the record list's intent.
        assertEquals("查询结果将反馈到已绑定邮箱", records.getStringExtra("showMsg"));
        JsonObject asked = newest(server.table("literatureInquire"));
        assertEquals("查询栗瘿蜂防治文献", asked.get("literatureInfo").getAsString());
        assertEquals(1, asked.getAsJsonArray("literaturePhotoList").size());
    }

    @Test
    public void theLiteratureRecordsShowTheReplies() throws Exception {
        logIn("forest01", "123456");
        LiterAppraisalActivity screen = open(LiterAppraisalActivity.class);
        screen.findViewById(R.id.tv_center_right).performClick();
        screen.findViewById(R.id.tv_right).performClick();
        final LiteratureRecordActivity list = open(LiteratureRecordActivity.class, waitForStart(LiteratureRecordActivity.class));
        waitForText(list.findViewById(R.id.recyclerview), "已将周氏啮小蜂防治美国白蛾的相关文献发送至您的邮箱。");
        assertTrue(((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.iv_pic).isShown());
    }

    @Test
    public void aDescriptionAndAConfirmedAreaAreRequired() throws Exception {
        logIn("forest01", "123456");
        LiterAppraisalActivity screen = open(LiterAppraisalActivity.class);
        AppraisalFragment page = fragment(screen, AppraisalFragment.class);
        // An empty form is refused with the description toast.
        submitUntil(page, toast("请输入信息描述!"));
        ((TextView) page.getView().findViewById(R.id.et_content)).setText("松针发黄");
        page.getView().findViewById(R.id.tv_commit).performClick();
        // With a description but no area, the area toast comes at once.
        assertEquals("请选择来源地区!", ShadowToast.getTextOfLatestToast());

        // A picker closed without 确定 leaves no area on the form, and the server refuses it.
        areaPicker(page).dismiss();
        // Clearing the toasts makes the wait below see a toast raised by this tap, not the one
        // before it.
        ShadowToast.reset();
        page.getView().findViewById(R.id.tv_commit).performClick();
        waitForToast("请选择来源地区!");
        // The table still holds only the row that was there before, so nothing was stored.
        assertEquals(1, server.table("expertIdentify").size());

        screen.findViewById(R.id.tv_center_right).performClick();
        // The literature page refuses an empty description the same way.
        submitUntil(fragment(screen, LiteratureFragment.class), toast("请输入信息描述!"));
    }

    @Test
    public void anAccountWithoutPhoneOrEmailIsAskedToBindOne() throws Exception {
        // With the phone and email blank, the page shows the bind prompt by itself once it is
        // opened.
        server.account("forest01").addProperty("phoneNumber", "");
        server.account("forest01").addProperty("email", "");
        logIn("forest01", "123456");
        LiterAppraisalActivity screen = open(LiterAppraisalActivity.class);
        final AppraisalFragment page = fragment(screen, AppraisalFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.customDialogView.isShowing();
            }
        });
        page.customDialogView.dismiss();
        ((TextView) page.getView().findViewById(R.id.et_content)).setText("松针发黄");
        // Submitting shows the prompt again instead of sending anything.
        page.getView().findViewById(R.id.tv_commit).performClick();
        assertTrue(page.customDialogView.isShowing());
        assertTrue(withText(page.customDialogView.getView(), "您还未绑定手机号或邮箱，请先在“我的”中绑定，以便接收回复结果。") != null);
        assertEquals(1, server.table("expertIdentify").size());
    }
}
