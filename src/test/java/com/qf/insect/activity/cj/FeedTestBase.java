package com.qf.insect.activity.cj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qf.insect.AppTestBase;

import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * What the insect-record tests share: what another user does on the server (as that user's app
 * would send it), and finding a row of a list by its text.
 */
public abstract class FeedTestBase extends AppTestBase {

    /** Sends an action as the given user, with the form fields given as name, value, ... */
    protected JsonObject as(String userName, String action, String... fields) throws Exception {
        return send(signIn(userName, "123456"), action, form(fields));
    }

    /** Posts a note with one picture as the given user; answers its id. */
    protected int postNote(String userName, String content) throws Exception {
        send(signIn(userName, "123456"), "api/insect/note/insert", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", content).addFormDataPart("location", "辽宁省 沈阳市")
                .addFormDataPart("file0", "a.jpg", RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3}))
                .build());
        return server.table("notes").get(server.table("notes").size() - 1).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * Waits until the list shows a row with all the texts, and answers that row (a changed row is
     * drawn anew, so ask again after a change).
     */
    protected View waitForRow(final RecyclerView list, final String... texts) throws Exception {
        final View[] found = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (visibleTexts(list.getChildAt(i)).containsAll(Arrays.asList(texts))) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Waits until the row with the text shows the value in the view of that id. */
    protected void waitForRowValue(final RecyclerView list, final String rowText, final int viewId, final String value)
            throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (visibleTexts(row).contains(rowText)
                            && value.equals(((TextView) row.findViewById(viewId)).getText().toString())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
