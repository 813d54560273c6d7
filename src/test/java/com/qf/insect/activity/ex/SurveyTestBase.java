package com.qf.insect.activity.ex;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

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

import org.junit.Before;

import static org.robolectric.Shadows.shadowOf;

/**
 * The line, insect and disease sheets: clean drafts, the species and stand-nature picker, the
 * record lists' delete question, and sheets already on the server.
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

    /** Taps a species or stand-nature field, picks the entry with this name and confirms. */
    void pickInPopup(Activity screen, int field, String name) throws Exception {
        screen.findViewById(field).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView grid = (RecyclerView) popup.getContentView().findViewById(R.id.rv_ex_stand_nature);
        tapRow(grid, name);
        popup.getContentView().findViewById(R.id.tv_ex_select_lfxz_confirm).performClick();
    }

    /** Confirms the delete question of a record list. */
    static void confirmDelete(com.qf.insect.base.BaseFragmentActivity screen) {
        screen.customDialogView.findViewById(R.id.tv_sure).performClick();
    }

    /** The server's records of a table. */
    JsonObject record(String table, int index) {
        return server.table(table).get(index).getAsJsonObject();
    }

    /** Uploads a sheet with a work photo and two insect photos; the new record's id. */
    int upload(String action, String... fields) throws Exception {
        return upload(action, 1, 2, fields).getAsJsonObject("data").get("id").getAsInt();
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
