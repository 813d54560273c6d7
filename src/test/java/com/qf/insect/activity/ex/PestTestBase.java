package com.qf.insect.activity.ex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExGroundMouseSheetController;
import com.qf.insect.db.ExMouseSheetController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.db.ExRabbitSheetController;
import com.qf.insect.model.Config;
import com.qf.insect.utils.LUserUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * Filling the zokor, ground-mouse and rabbit sheets as a person does (pickers answered as the
 * picker screens answer), reading what the screens show, and sheets already on the server.
 */
abstract class PestTestBase extends AppTestBase {

    /** The local drafts are kept in database files that outlive one test; each test starts clean. */
    @Before
    public void clearDrafts() {
        ExMouseSheetController.getInstance(app).deleteAll();
        ExGroundMouseSheetController.getInstance(app).deleteAll();
        ExRabbitSheetController.getInstance(app).deleteAll();
        ExChSheetPhotoController.getInstance(app).deleteAll();
        ExParamController.getInstance(app).deleteAll();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is this, or null. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows this text. */
    static View row(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The row at a position of a list on the screen. */
    static View row(Activity screen, int list, int position) {
        RecyclerView rv = (RecyclerView) screen.findViewById(list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void type(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    /** A small picture in the app's files, as the picker hands it over. */
    File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /** Taps a photo button and picks new pictures; waits until the screen counts them. */
    void pickPhotos(Activity screen, int button, int count, int label, String shown) throws Exception {
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            Uri uri = Uri.fromFile(picture(button + "_" + i + "_" + System.nanoTime() + ".jpg"));
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
        waitUntil(() -> shown.equals(text(screen.getWindow().getDecorView(), label)));
    }

    /** Taps a category field and answers as ExSelectDiseaseActivity does. */
    static void pickCategory(Activity screen, int field, String name) {
        screen.findViewById(field).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("type", name));
    }

    /** Taps a tree field, picks the first species offered and confirms; the text it gives. */
    String pickFirstSpecies(Activity screen, int field) throws Exception {
        settle();
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        screen.findViewById(field).performClick();
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != before);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView species = (RecyclerView) popup.getContentView().findViewById(R.id.rv_ex_stand_nature);
        waitUntil(() -> species.getChildCount() > 0);
        View first = species.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tv_ex_select_lfxz_name)).getText().toString();
        first.performClick();
        popup.getContentView().findViewById(R.id.tv_ex_select_lfxz_confirm).performClick();
        // The popup ends each chosen name with a space.
        return name + " ";
    }

    /** Confirms the "是否缓存到本地?" question and waits until the draft is written. */
    void confirmCaching(Activity screen) throws Exception {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
    }

    /** Taps "确定" on the totals dialog shown before a sheet is sent. */
    static void confirmTotals() {
        Dialog totals = ShadowDialog.getLatestDialog();
        withText(totals.getWindow().getDecorView(), "确定").performClick();
    }

    /** Waits until the screen closes and returns its result code. */
    int waitForResult(Activity screen) throws Exception {
        waitUntil(screen::isFinishing);
        return shadowOf(screen).getResultCode();
    }

    /** Uploads a sheet to the server as the app's multipart upload does; the server's answer. */
    JsonObject upload(String action, int workPhotos, int insectPhotos, String... fields) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (int i = 0; i < workPhotos + insectPhotos; i++) {
            File file = picture("upload" + i + ".jpg");
            body.addFormDataPart(i < workPhotos ? "workPhoto" : "insectPhoto", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        String json = new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + action)
                .header("accessToken", LUserUtil.getInstance().getUser(app).getData().getAccessToken())
                .post(body.build()).build()).execute().body().string();
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
