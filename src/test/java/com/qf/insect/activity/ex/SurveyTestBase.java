package com.qf.insect.activity.ex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.db.ExBhSheetController;
import com.qf.insect.db.ExChSheetController;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.db.ExRouteRecordSheetController;
import com.qf.insect.model.Config;
import com.qf.insect.utils.LUserUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * The line, insect and disease sheets as a person fills them (pickers answered as the picker
 * screens answer), what the screens show, and sheets already on the server.
 */
abstract class SurveyTestBase extends AppTestBase {

    /** The local drafts live in database files that outlive one test; each test starts clean. */
    @Before
    public void clearDrafts() {
        ExRouteRecordSheetController.getInstance(app).deleteAll();
        ExChSheetController.getInstance(app).deleteAll();
        ExBhSheetController.getInstance(app).deleteAll();
        ExChSheetPhotoController.getInstance(app).deleteAll();
        ExParamController.getInstance(app).deleteAll();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is this, or null. */
    static View withText(View view, String text) {
        return find(view, text, false);
    }

    /** The shown empty field whose hint is this, or null. */
    static TextView withHint(View view, String hint) {
        return (TextView) find(view, hint, true);
    }

    private static View find(View view, String text, boolean hint) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (hint ? tv.getText().length() == 0 && tv.getHint() != null && text.equals(tv.getHint().toString())
                    : text.equals(tv.getText().toString())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at a position of a list on the screen, once it is shown. */
    View row(Activity screen, int list, int position) throws Exception {
        RecyclerView rv = (RecyclerView) screen.findViewById(list);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Takes the phone off the network. */
    void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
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

    /** Answers the picker a screen just opened with new pictures. */
    void pictures(Activity screen, int count) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            Uri uri = Uri.fromFile(picture("pic_" + System.nanoTime() + ".jpg"));
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Taps a photo button, picks pictures and waits until the button counts them. */
    void pickPhotos(Activity screen, int button, int count, String shown) throws Exception {
        screen.findViewById(button).performClick();
        pictures(screen, count);
        waitUntil(() -> shown.equals(text(screen, button)));
    }

    /** Taps a category field and answers as ExSelectDiseaseActivity does. */
    static void pickCategory(Activity screen, int field, String name) {
        screen.findViewById(field).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("type", name));
    }

    /** Taps a species or stand-nature field, picks the entry with this name and confirms. */
    void pickInPopup(Activity screen, int field, String name) throws Exception {
        screen.findViewById(field).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView grid = (RecyclerView) popup.getContentView().findViewById(R.id.rv_ex_stand_nature);
        waitUntil(() -> withText(grid, name) != null);
        View entry = withText(grid, name);
        while (entry.getParent() != grid) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        popup.getContentView().findViewById(R.id.tv_ex_select_lfxz_confirm).performClick();
    }

    /** Confirms the "是否缓存到本地?" question and waits until the draft is written. */
    void confirmCaching(Activity screen) throws Exception {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
    }

    /** Taps "确定" on the dialog shown last. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** Waits until the screen closes and returns its result code. */
    int waitForResult(Activity screen) throws Exception {
        waitUntil(screen::isFinishing);
        return shadowOf(screen).getResultCode();
    }

    /** Confirms the delete question of a record list. */
    static void confirmDelete(com.qf.insect.base.BaseFragmentActivity screen) {
        screen.customDialogView.findViewById(R.id.tv_sure).performClick();
    }

    /** The server's records of a table. */
    JsonObject record(String table, int index) {
        return server.table(table).get(index).getAsJsonObject();
    }

    /** Uploads a sheet as the app's multipart upload does; the new record's id. */
    int upload(String action, String... fields) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        for (int i = 0; i < 3; i++) {
            File file = picture("upload" + i + ".jpg");
            body.addFormDataPart(i == 0 ? "workPhoto" : "insectPhoto", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        return answer(action, body.build()).getAsJsonObject("data").get("id").getAsInt();
    }

    /** Sends a plain request as the app's JSON requests do; the server's answer. */
    JsonObject post(String action, String... fields) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        return answer(action, body.build());
    }

    private JsonObject answer(String action, RequestBody body) throws Exception {
        String json = new OkHttpClient().newCall(new Request.Builder().url(Config.BASE_URL + action)
                .header("accessToken", LUserUtil.getInstance().getUser(app).getData().getAccessToken())
                .post(body).build()).execute().body().string();
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** The samples a sheet sends, as JSON. */
    static String samples(String... items) {
        JsonArray list = new JsonArray();
        for (String item : items) {
            JsonElement e = new JsonParser().parse(item);
            list.add(e);
        }
        return list.toString();
    }
}
