package com.qf.insect.activity.ex;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExGroundMouseSheetController;
import com.qf.insect.db.ExMouseSheetController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.db.ExRabbitSheetController;

import org.junit.Before;

import static org.robolectric.Shadows.shadowOf;

/** The zokor, ground-mouse and rabbit sheets: clean drafts and the tree species picker. */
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
        String name = text(first, R.id.tv_ex_select_lfxz_name);
        first.performClick();
        popup.getContentView().findViewById(R.id.tv_ex_select_lfxz_confirm).performClick();
        // The popup ends each chosen name with a space.
        return name + " ";
    }
}
