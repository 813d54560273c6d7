/*
 * Exercises insect identification under Robolectric: a photo is picked or shot on the main
 * screen's 识别 tab, optionally cropped in TailorActivity, uploaded by RecogResultActivity and
 * answered with candidates in RecogSuccessActivity. It then covers naming the insect, identifying
 * again, rating, details and correction. The helpers chain in that order: openDiscernTab returns
 * the tab, pickFromAlbum answers the album picker and returns the intent for the next screen, and
 * identify opens RecogResultActivity with that intent, then the success screen it starts.
 * Geocoding goes through the CityGeocoder shadow. Native graphics mode makes generated JPEG files
 * really decode and draw. Expected candidate names are read from the server's insect catalogue.
 */
package com.qf.insect.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.activity.CorrectActivity;
import com.qf.insect.activity.IdentifyScreens;
import com.qf.insect.activity.InsectDetailActivity;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.activity.RecogResultActivity;
import com.qf.insect.activity.RecogSuccessActivity;
import com.qf.insect.activity.TailorActivity;
import com.qf.insect.model.UserInfo;
import com.qf.insect.utils.LFormat;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.qf.insect.activity.IdentifyScreens.locateAt;
import static com.qf.insect.activity.IdentifyScreens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identifying an insect from a photo (the 识别 tab), cropping first, naming it yourself, identifying
 * again, rating the answer, its details behind the VIP gate and correcting it.
 */
@Config(shadows = IdentifyScreens.CityGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentifyTest extends AppTestBase {

    /** The 识别 tab of the main screen. */
    private MainActivity openDiscernTab() throws Exception {
        MainActivity main = open(MainActivity.class);
        // Lets pending startup work on the main screen run before the tab button is clicked.
        settle();
        main.findViewById(R.id.layout_discern).performClick();
        return main;
    }

    /** Picks a photo from the album on the 识别 tab, as original ("原图", 0) or to crop ("裁剪", 1). */
    private Intent pickFromAlbum(MainActivity main, int choice, File photo) throws Exception {
        // The album button opens a choice dialog, where the item index selects original (0) or
        // crop (1).
        fragment(main, DiscernFragment.class).getView().findViewById(R.id.layout_album).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        // The picker request must be ACTION_OPEN_DOCUMENT. Answering it with RESULT_OK and a file
        // Uri of the generated photo stands for the user's choice.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Choice 0 leads straight to RecogResultActivity. Any other value is awaited as the
        // cropper.
        return choice == 0 ? waitForStart(RecogResultActivity.class) : waitForStart(TailorActivity.class);
    }

    /** The candidates the result screen lists. */
    private static List<String> candidates(RecogSuccessActivity screen) {
        // Reads only the rows the ListView has laid out as child views, not the adapter's full
        // data.
        ListView list = (ListView) screen.findViewById(R.id.lv_recog_result);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private List<String> catalogueNames() {
        List<String> names = new ArrayList<>();
        // Collects each catalogue entry's specificName, the set the candidate names are checked
        // against.
        for (JsonElement e : server.data().getAsJsonObject("insectCatalogue").getAsJsonArray("insects")) {
            names.add(e.getAsJsonObject().get("specificName").getAsString());
        }
        return names;
    }

    /** Opens the result screen with the photo and waits for the candidates. */
    private RecogSuccessActivity identify(Intent recog) throws Exception {
        // RecogResultActivity uploads the photo and then starts RecogSuccessActivity. The started
        // intent is replayed to open that screen.
        open(RecogResultActivity.class, recog);
        return open(RecogSuccessActivity.class, waitForStart(RecogSuccessActivity.class));
    }

    @Test
    public void aPhotoFromTheAlbumIsIdentifiedAsInsectsOfTheCatalogue() throws Exception {
        logIn("forest01", "123456");
        // Fixes what the geocoder shadow returns. The city appears on the tab, and the full
        // address reaches the recognition intent as the adress extra.
        locateAt(app, "辽宁省", "沈阳市", "辽宁省沈阳市和平区南京北街");
        MainActivity main = openDiscernTab();
        // Waits for the city on the location label before picking, so the intent built from the
        // pick already carries the address.
        waitForValue((TextView) fragment(main, DiscernFragment.class).getView().findViewById(R.id.tv_loc), "沈阳市");
        Intent recog = pickFromAlbum(main, 0, photo(app, 0x88aa44));
        // Type "1" marks a first identification. Identifying again later gives "2".
        assertEquals("1", recog.getStringExtra("type"));
        assertEquals("辽宁省沈阳市和平区南京北街", recog.getStringExtra("adress"));
        assertTrue(LFormat.isImage(recog.getStringExtra("pic_path")));

        RecogSuccessActivity result = identify(recog);
        List<String> names = candidates(result);
        // Exactly three candidates, and every one of them must be a catalogue name.
        assertEquals(3, names.size());
        assertTrue(catalogueNames().containsAll(names));
        // The right-hand button offers identifying again on a first result. After a second round
        // it is hidden.
        assertEquals("再次识别", text(result, R.id.tv_right));
    }

    @Test
    public void aPickedFileThatIsNoPictureIsRefused() throws Exception {
        logIn("forest01", "123456");
        File notes = new File(app.getExternalCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));
        MainActivity main = openDiscernTab();
        // Both album choices, original and crop, must refuse a non-image file with the same toast.
        for (int choice = 0; choice < 2; choice++) {
            fragment(main, DiscernFragment.class).getView().findViewById(R.id.layout_album).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
            ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
            // Reset before delivering the result, so the toast read below is the one this result
            // produced.
            ShadowToast.reset();
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
            // Idling the main looper lets the posted handling of the result run before the toast
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("图片路径异常,请重新选择!", ShadowToast.getTextOfLatestToast());
        }
        // Drains every intent the app started, and none may target the result or crop screen.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString().contains("RecogResultActivity") || started.toString().contains("TailorActivity"));
        }
    }

    @Test
    public void aCameraPhotoIsCroppedAndIdentified() throws Exception {
        logIn("forest01", "123456");
        // Makes a camera activity resolvable; without one, the tab shows the no-camera toast
        // instead, as the last test checks.
        installCamera();
        MainActivity main = openDiscernTab();
        fragment(main, DiscernFragment.class).getView().findViewById(R.id.iv_photo).performClick();
        // Item 1 of the photo dialog must start an ACTION_IMAGE_CAPTURE request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture result carries no data, so the JPEG is written first to
        // recogn/recognTemp.jpg in the external cache, where the app is expected to read it.
        jpeg(new File(app.getExternalCacheDir(), "recogn/recognTemp.jpg"), 0x3366cc);
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);

        TailorActivity crop = open(TailorActivity.class, waitForStart(TailorActivity.class));
        // Confirming the crop finishes the cropper and starts recognition with an image path.
        crop.findViewById(R.id.tv_right).performClick();
        Intent recog = waitForStart(RecogResultActivity.class);
        assertTrue(crop.isFinishing());
        assertTrue(LFormat.isImage(recog.getStringExtra("pic_path")));
        assertEquals(3, candidates(identify(recog)).size());
    }

    @Test
    public void anUnrecognisedPhotoCanBeNamedByTheUser() throws Exception {
        logIn("forest01", "123456");
        // Emptying the server's catalogue leaves recognition with nothing to offer, which leads to
        // the manual naming path.
        JsonArray insects = server.data().getAsJsonObject("insectCatalogue").getAsJsonArray("insects");
        while (insects.size() > 0) {
            insects.remove(0);
        }
        // Building the intent directly skips the tab. Its adress extra is what later appears as
        // photoSite.
        Intent recog = new Intent().putExtra("pic_path", photo(app, 0x224411).getPath()).putExtra("type", "1").putExtra("adress", "辽宁省沈阳市");
        RecogResultActivity screen = open(RecogResultActivity.class, recog);
        waitForValue((TextView) screen.findViewById(R.id.tv_recog_result_txt), "未识别出昆虫,请自行鉴别!");

        // The first click, with the name field empty, is refused with a toast. The second, after
        // typing, posts the name and finishes the screen.
        screen.findViewById(R.id.tv_distin).performClick();
        assertEquals("请输入昆虫名称!", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_insect_name, "杨扇舟蛾");
        screen.findViewById(R.id.tv_distin).performClick();
        waitForToast("鉴别成功!");
        assertTrue(screen.isFinishing());
        // The stored row carries the typed name, the adress extra as photoSite, and the logged-in
        // user.
        JsonObject named = server.table("userIdentify").get(0).getAsJsonObject();
        assertEquals("杨扇舟蛾", named.get("insectName").getAsString());
        assertEquals("辽宁省沈阳市", named.get("photoSite").getAsString());
        assertEquals("forest01", named.get("userName").getAsString());
    }

    private Intent recogIntent(int rgb) throws IOException {
        // Empty adress, for tests that do not check the location.
        return new Intent().putExtra("pic_path", photo(app, rgb).getPath()).putExtra("type", "1").putExtra("adress", "");
    }

    @Test
    public void identifyingAgainOffersOtherCandidates() throws Exception {
        logIn("forest01", "123456");
        RecogSuccessActivity first = identify(recogIntent(0x995522));
        List<String> firstNames = candidates(first);

        // Identifying again asks for confirmation first. Only the positive button starts a type
        // "2" recognition and finishes the current result screen.
        first.findViewById(R.id.tv_right).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定重新识别吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent again = waitForStart(RecogResultActivity.class);
        assertEquals("2", again.getStringExtra("type"));
        assertTrue(first.isFinishing());

        RecogSuccessActivity second = identify(again);
        // The second round must give a different list, still drawn from the catalogue, and no
        // further re-identify button.
        assertNotEquals(firstNames, candidates(second));
        assertTrue(catalogueNames().containsAll(candidates(second)));
        assertFalse(second.findViewById(R.id.tv_right).isShown());
    }

    @Test
    public void anUnhappyRatingIsStoredAndOffersToIdentifyAgain() throws Exception {
        logIn("forest01", "123456");
        RecogSuccessActivity result = identify(recogIntent(0x4488cc));
        // tv_no is the unhappy rating. It must store one satisfaction row with value "2", hide the
        // rating bar and show a dialog whose message starts with 很抱歉.
        result.findViewById(R.id.tv_no).performClick();
        // The stored row and the dialog both arrive asynchronously, so each is polled. The dialog
        // check tolerates null until one appears.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.table("satisfaction").size() == 1;
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && shadowOf(dialog).getMessage().toString().startsWith("很抱歉");
            }
        });
        assertEquals("2", server.table("satisfaction").get(0).getAsJsonObject().get("satisfaction").getAsString());
        assertFalse(result.findViewById(R.id.layout_yn).isShown());
        // Accepting that dialog starts identifying again, with type "2".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2", waitForStart(RecogResultActivity.class).getStringExtra("type"));
    }

    @Test
    public void aPaidUserOpensTheDetailsOfACandidateAndCorrectsTheIdentification() throws Exception {
        // One day of paid period is what lets the candidate tap open details rather than the
        // refusal dialog.
        server.account("forest01").addProperty("vipEndTime", System.currentTimeMillis() + 86400000L);
        UserInfo user = logIn("forest01", "123456");
        Intent recog = recogIntent(0x77bb33).putExtra("adress", "辽宁省沈阳市和平区");
        RecogSuccessActivity result = identify(recog);
        ListView list = (ListView) result.findViewById(R.id.lv_recog_result);
        String name = candidates(result).get(0);
        // Clicks the first laid-out row, whose name must become the details title. The insect_id
        // extra then chooses the page to load.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = waitForStart(InsectDetailActivity.class);
        InsectDetailActivity detail = open(InsectDetailActivity.class, details);
        assertEquals(name, text(detail, R.id.tv_title));
        String id = details.getStringExtra("insect_id");
        ShadowWebView page = shadowOf((WebView) detail.findViewById(R.id.webview));
        // The web view must load the server's insect info URL for that id. The served page must
        // carry the name as its HTML title, and the request must send the user's access token as
        // the accessToken header.
        assertEquals(server.url() + "/app/api/insect/info?id=" + id, page.getLastLoadedUrl());
        assertTrue(served(page.getLastLoadedUrl()).contains("<title>" + name + "</title>"));
        assertEquals(user.getData().getAccessToken(), page.getLastAdditionalHttpHeaders().get("accessToken"));

        // Correcting from the details screen carries over the address given to the original
        // recognition intent.
        detail.findViewById(R.id.tv_right).performClick();
        CorrectActivity correct = open(CorrectActivity.class, waitForStart(CorrectActivity.class));
        assertEquals("辽宁省沈阳市和平区", text(correct, R.id.tv_adress));
        // As with naming, an empty name is refused first. Then the typed name is stored with
        // photoSite taken from the carried address.
        correct.findViewById(R.id.tv_distin).performClick();
        assertEquals("请输入昆虫名称!", ShadowToast.getTextOfLatestToast());
        type(correct, R.id.et_insect_name, "杨小舟蛾");
        correct.findViewById(R.id.tv_distin).performClick();
        waitForToast("鉴别成功!");
        assertTrue(correct.isFinishing());
        JsonObject named = server.table("userIdentify").get(0).getAsJsonObject();
        assertEquals("杨小舟蛾", named.get("insectName").getAsString());
        assertEquals("辽宁省沈阳市和平区", named.get("photoSite").getAsString());
    }

    @Test
    public void detailsStayBehindTheVipGateAndMissingCameraOrPictureAreTold() throws Exception {
        logIn("forest01", "123456");
        RecogSuccessActivity result = identify(recogIntent(0xcc3311));
        ListView list = (ListView) result.findViewById(R.id.lv_recog_result);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Without a paid period, a candidate tap shows the refusal dialog and starts nothing.
        assertEquals("权限不足，请联系客服，开启权限！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Without a camera app the 识别 tab says so.
        MainActivity main = openDiscernTab();
        fragment(main, DiscernFragment.class).getView().findViewById(R.id.iv_photo).performClick();
        // No camera app is installed in this test, so item 0 gives a toast instead of a capture
        // request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("照相机不存在", ShadowToast.getTextOfLatestToast());

        // Without the storage permission the album asks for it, and a refusal tells where to grant it.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DiscernFragment discern = fragment(main, DiscernFragment.class);
        discern.getView().findViewById(R.id.layout_album).performClick();
        // The denial is delivered straight to the fragment with its LOC_PHOTO request code, as the
        // system would after the user refuses.
        discern.onRequestPermissionsResult(DiscernFragment.LOC_PHOTO, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("开启读写手机存储权限"));

        // An empty picture is refused; the screen shows the server's message.
        File empty = new File(app.getExternalCacheDir(), "empty.jpg");
        // A zero-length .jpg is accepted as a path, but the screen must show the server's refusal
        // and stay open.
        empty.createNewFile();
        RecogResultActivity screen = open(RecogResultActivity.class,
                new Intent().putExtra("pic_path", empty.getPath()).putExtra("type", "1").putExtra("adress", ""));
        waitForValue((TextView) screen.findViewById(R.id.tv_recog_result_txt), "图片为空,请重新拍摄!");
        assertFalse(screen.isFinishing());
    }
}
