/*
 * Drives the two photo editors in Robolectric. The first test uploads a line record and goes from
 * its detail screen to the edit screen and then to the photo picker. There it removes one photo,
 * adds one and saves. The second test opens the picture list editor directly with one server
 * picture and checks only the result Intent it returns. Answers from the picker reach the editor
 * only through receiveResult. The server's record is read before and after so the photo change can
 * be compared entry by entry.
 */
package com.qf.insect.activity.ex;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.qf.insect.R;
import com.qf.insect.model.ex.ExImageEdit;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo set of a record being edited (ShowSelectImageActivity) and the picture list editor (ExImageEditActivity). */
public class ExImageTest extends SurveyTestBase {

    @Test
    public void thePhotosOfALineRecordAreReviewedOneRemovedOneAddedAndSaved() throws Exception {
        logIn("forest01", "123456");
        int id = upload("/api/survey/line/record", "town", "城关镇", "village", "东村", "forestMark", "12",
                "smallMark", "3", "smallMarkArea", "45", "treeRace", "油松 ", "treeNature", "纯林 ",
                "surveyPersonnel", "林业调查员", "surveyTime", System.currentTimeMillis() + "", "sampleJson", "[]");
        // The photos are read before editing so the end can compare entries. The final asserts
        // show two photos to start with: the first is removed, and the second must become the
        // first entry after saving.
        JsonArray before = record("line", 0).getAsJsonArray("insectPhoto");
        ExLineDetailActivity detail = open(ExLineDetailActivity.class,
                new Intent(app, ExLineDetailActivity.class).putExtra("id", id));
        settle();
        detail.findViewById(R.id.tv_right).performClick();
        ExLineEditActivity editor = open(ExLineEditActivity.class, waitForStart(ExLineEditActivity.class));
        settle();

        editor.findViewById(R.id.tv_ex_edit_ctzp).performClick();
        // The editor starts the picker for a result. This request's Intent is used both to open
        // the picker and, later, to route the picker's answer back to the editor.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        ShowSelectImageActivity photos = open(ShowSelectImageActivity.class, request.intent);
        assertEquals("最少2张", text(photos, R.id.tv_least));
        ViewGroup grid = (ViewGroup) photos.findViewById(R.id.spv_ex_show_image);
        // Three children are the two existing photos plus the add tile. Deleting the first photo
        // leaves two. Clicking child 1, now the add tile, and picking one picture brings the count
        // back to three.
        assertEquals(3, grid.getChildCount());
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // Item 0 of the dialog raised by the photo removes it, as the drop to two children shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        pictures(photos, 1);
        waitUntil(() -> grid.getChildCount() == 3);
        photos.findViewById(R.id.tv_ex_select_confirm).performClick();
        assertEquals(Activity.RESULT_OK, waitForResult(photos));
        Intent result = shadowOf(photos).getResultIntent();
        // Only the removed photo's id comes back in "ids", followed by a comma; an id of 7 would
        // give "7,".
        assertEquals(before.get(0).getAsJsonObject().get("id").getAsInt() + ",", result.getStringExtra("ids"));

        // Hands the picker's answer to the editor as if the picker had finished, so the editor's
        // count reads "2张": two remaining photos.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("2张", text(editor, R.id.tv_ex_edit_ctzp));
        editor.findViewById(R.id.tv_ex_edit_route_record_sheet).performClick();
        waitForResult(editor);
        JsonArray after = record("line", 0).getAsJsonArray("insectPhoto");
        assertEquals(2, after.size());
        // The surviving photo keeps its identity: the record's second original photo is now first,
        // and the new picture follows it.
        assertEquals(before.get(1), after.get(0));
    }

    @Test
    public void aPictureListIsEditedAndNeedsItsLeastNumberOfPictures() throws Exception {
        logIn("forest01", "123456");
        // The list starts with one bound picture, id 5, at a server path, while least is 2. The
        // first commit therefore only raises the "最少2张图片" toast.
        ExImageEdit onServer = new ExImageEdit();
        onServer.setBind(true);
        onServer.setId(5);
        onServer.setImagepath(server.url() + "/app/upload/5.jpg");
        List<ExImageEdit> pictures = new ArrayList<>();
        pictures.add(onServer);
        ExImageEditActivity editor = open(ExImageEditActivity.class, new Intent(app, ExImageEditActivity.class)
                .putExtra("title", "虫态照片").putExtra("least", 2).putExtra("picList", (Serializable) pictures));
        assertEquals("最少2张", text(editor, R.id.tv_least));
        editor.findViewById(R.id.tv_commit).performClick();
        assertEquals("最少2张图片", ShadowToast.getTextOfLatestToast());

        row(editor, R.id.recyclerview, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // After the choices on row 0 and two picked pictures, the list holds only local files, and
        // the server picture's id 5 is reported in delIds.
        row(editor, R.id.recyclerview, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        pictures(editor, 2);
        editor.findViewById(R.id.tv_commit).performClick();
        // This editor ends a successful commit with result code 99, not RESULT_OK.
        assertEquals(99, waitForResult(editor));
        Intent result = shadowOf(editor).getResultIntent();
        List<ExImageEdit> kept = (List<ExImageEdit>) result.getSerializableExtra("imgList");
        assertEquals(2, kept.size());
        assertTrue(kept.get(0).isFile() && kept.get(1).isFile());
        assertEquals("5", ((List<String>) result.getSerializableExtra("delIds")).get(0));
    }
}
