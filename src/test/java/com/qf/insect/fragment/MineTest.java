/*
 * Tests the main screen's mine tab against the test server: profile fields and the screens they
 * open, avatar upload from the gallery or the camera, measuring and clearing the cache, logging
 * out, and the points screens. openMine opens MainActivity, switches to the tab and waits for the
 * ID line, keeping the activity in main so results can be delivered to it. Where the tab starts a
 * screen for a result, the test answers through the shadow of main with receiveResult. Server
 * tables such as headImages and pointAccount are read to check what reached the server.
 */
package com.qf.insect.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qf.insect.R;
import com.qf.insect.activity.AboutUsActivity;
import com.qf.insect.activity.AccountTestBase;
import com.qf.insect.activity.BindingMailActivity;
import com.qf.insect.activity.ChangePwdActivity;
import com.qf.insect.activity.FeedbackActivity;
import com.qf.insect.activity.IntegralDetailActivity;
import com.qf.insect.activity.LoginActivity;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.activity.UpdataNameActivity;
import com.qf.insect.model.JPushInfo;
import com.qf.insect.utils.FileUtil;
import com.qf.insect.utils.LUserUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile: its details, the avatar, the cache, logging out and the points screens. */
public class MineTest extends AccountTestBase {

    /**
     * Assigned by openMine. Result delivery and the finishing check go through it.
     */
    private MainActivity main;

    /** Opens the main screen on its "mine" tab and waits for the profile to load. */
    private View openMine() throws Exception {
        main = open(MainActivity.class);
        main.findViewById(R.id.layout_mine).performClick();
        final View mine = page(main, MineFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ID line is filled only when the profile request returns, so waiting for its
                // prefix keeps the tests from reading the fields earlier.
                return text(mine, R.id.tv_mine_id).startsWith("ID");
            }
        });
        return mine;
    }

    private AlertDialog tapAvatar(View mine) {
        // Resetting first guarantees that the returned dialog is the one this tap opened.
        ShadowAlertDialog.reset();
        mine.findViewById(R.id.iv_mine_head).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Each avatar upload adds one row to headImages, so waiting for an exact count waits for the
     * nth upload.
     */
    private void waitForUploads(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.table("headImages").size() == count;
            }
        });
    }

    @Test
    public void aUnitSeesItsProfileWhichReloadsAfterARename() throws Exception {
        logIn("unit0001", "123456");
        View mine = openMine();
        assertEquals("示范林场", text(mine, R.id.tv_mine_name));
        // The ID line is "ID", two spaces, then the server account's numeric id.
        assertEquals("ID  " + server.account("unit0001").get("id").getAsInt(), text(mine, R.id.tv_mine_id));
        assertEquals("01000000001", text(mine, R.id.tv_mine_phone_num));
        assertEquals("北京市-北京市-东城区", text(mine, R.id.tv_mine_address));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_mine_address).getVisibility());
        // The unit account shows the management row. The personal account in the avatar test must
        // not.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_mine_manage).getVisibility());

        shadowOf(app).clearNextStartedActivities();
        mine.findViewById(R.id.rl_mine_phone).performClick();
        // Phone and mail open the same binding screen, told apart by type "1" and type "2".
        assertEquals("1", nextStarted(BindingMailActivity.class).getStringExtra("type"));
        mine.findViewById(R.id.rl_mine_mail).performClick();
        assertEquals("2", nextStarted(BindingMailActivity.class).getStringExtra("type"));
        mine.findViewById(R.id.rl_mine_change_password).performClick();
        nextStarted(ChangePwdActivity.class);
        mine.findViewById(R.id.rl_mine_feedback).performClick();
        nextStarted(FeedbackActivity.class);
        mine.findViewById(R.id.rl_mine_about_us).performClick();
        nextStarted(AboutUsActivity.class);

        mine.findViewById(R.id.iv_name_change).performClick();
        // The rename screen is started for a result with the current name. The test renames on the
        // server and answers with RESULT_CODE_REFRESH, after which the tab must reload and show
        // the new name.
        Intent rename = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UpdataNameActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("示范林场", rename.getStringExtra("name"));
        server.account("unit0001").addProperty("nickName", "示范林场一队");
        shadowOf(main).receiveResult(rename, MineFragment.RESULT_CODE_REFRESH, null);
        waitForValue((TextView) mine.findViewById(R.id.tv_mine_name), "示范林场一队");
    }

    @Test
    public void theAvatarIsUploadedFromTheGalleryOrTheCamera() throws Exception {
        logIn("forest01", "123456");
        View mine = openMine();
        assertEquals(View.GONE, mine.findViewById(R.id.rl_mine_manage).getVisibility());

        // Item 1 is the gallery: an ACTION_GET_CONTENT request, answered with a file Uri.
        shadowOf(tapAvatar(mine)).clickOnItem(1);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picked = picture("pine.jpg");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForUploads(1);
        // The account's imgHead must equal the stored upload's path, and that image as served is
        // 64 pixels wide.
        assertEquals(server.table("headImages").get(0).getAsJsonObject().get("imgHeadPath").getAsString(),
                server.account("forest01").get("imgHead").getAsString());
        assertEquals(64, servedPicture(server.url() + server.account("forest01").get("imgHead").getAsString()).getWidth());

        // Item 0 is the camera. Without a camera app it only toasts; after installCamera it sends
        // the capture request.
        shadowOf(tapAvatar(mine)).clickOnItem(0);
        assertEquals("照相机不存在", ShadowToast.getTextOfLatestToast());
        installCamera();
        shadowOf(tapAvatar(mine)).clickOnItem(0);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture returns no data, so the photo is written first to mine/mineTemp.jpg in the
        // external cache, where the result handling is expected to read it.
        jpeg(new File(app.getExternalCacheDir(), "mine/mineTemp.jpg"), 0x88aa44);
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        waitForUploads(2);
        assertEquals(server.table("headImages").get(1).getAsJsonObject().get("imgHeadPath").getAsString(),
                server.account("forest01").get("imgHead").getAsString());
    }

    @Test
    public void theCacheIsMeasuredAndCleared() throws Exception {
        logIn("forest01", "123456");
        // A 1,048,576-byte file under recogn and an empty file under draft give 1024 × 1024 bytes
        // in all, shown as 1.00M.
        File recogn = new File(app.getExternalCacheDir(), "recogn/photo.jpg");
        recogn.getParentFile().mkdirs();
        RandomAccessFile oneMegabyte = new RandomAccessFile(recogn, "rw");
        oneMegabyte.setLength(1024 * 1024);
        oneMegabyte.close();
        File compressed = new File(FileUtil.getPath(app), "draft/photo.jpg");
        compressed.getParentFile().mkdirs();
        compressed.createNewFile();
        View mine = openMine();
        ShadowAlertDialog.reset();
        mine.findViewById(R.id.rl_mine_clear_cache).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缓存大小：1.00M，确认清除缓存么？", shadowOf(dialog).getMessage().toString());
        // Confirming must delete both files. Idling the main looper runs posted work before the
        // toast is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(recogn.exists());
        assertFalse(compressed.exists());
    }

    @Test
    public void loggingOutForgetsTheUserAndReturnsToLogin() throws Exception {
        logIn("forest01", "123456");
        // A stored push entry, so the test can check that logging out clears it along with the
        // user.
        JPushInfo notice = new JPushInfo();
        LUserUtil.getInstance().addPush(app, notice);
        View mine = openMine();
        ShadowAlertDialog.reset();
        mine.findViewById(R.id.rl_mine_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录嘛？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(LUserUtil.getInstance().getUser(app));
        assertNull(LUserUtil.getInstance().getPush(app));
        // The alias saved in this preferences file must be removed on logout as well.
        assertNull(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(main.isFinishing());
        nextStarted(LoginActivity.class);
    }

    @Test
    public void thePointsScreenShowsTheTotalTheHistoryAndTheStore() throws Exception {
        logIn("forest01", "123456");
        openMine().findViewById(R.id.rl_mine_integral).performClick();
        IntegralDetailActivity points = open(IntegralDetailActivity.class, waitForStart(IntegralDetailActivity.class));
        // The shown total must be 20, and the store page shows its fixed notice.
        waitForValue((TextView) points.findViewById(R.id.tv_integral_detail_num), "20");
        assertTrue(visibleTexts(page(points, IntegralStoreFragment.class)).contains("积分商城敬请期待"));

        // This view opens a dialog holding the points usage explanation.
        points.findViewById(R.id.tv_integral_detail_).performClick();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("积分使用说明"));

        ((ViewPager) points.findViewById(R.id.vp_integral_detail)).setCurrentItem(1);
        final RecyclerView history = (RecyclerView) page(points, IntegralDetailFragment.class).findViewById(R.id.rv_integral_detail);
        final JsonArray records = server.table("pointAccount");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the history holds at least as many rows as the server's pointAccount
                // table, rather than exactly that many.
                return history.getAdapter() != null && history.getAdapter().getItemCount() >= records.size();
            }
        });
        // Records appear as signed amounts with their reasons, such as +5 and +10.
        assertTrue(visibleTexts(history).containsAll(Arrays.asList("+5", "专家鉴定被采纳", "+10", "注册奖励")));
    }
}
