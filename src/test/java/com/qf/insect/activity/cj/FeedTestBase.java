package com.qf.insect.activity.cj;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qf.insect.AppTestBase;
import com.qf.insect.model.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What the insect-record tests share: what another user does on the server (as that user's app
 * would send it), and finding a row of a list by its text.
 */
public abstract class FeedTestBase extends AppTestBase {

    /** Sends an action as the given user, with the form fields given as name, value, ... */
    protected JsonObject as(String userName, String action, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return send(userName, action, form.build());
    }

    /** Posts a note with one picture as the given user; answers its id. */
    protected int postNote(String userName, String content) throws Exception {
        send(userName, "api/insect/note/insert", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", content).addFormDataPart("location", "辽宁省 沈阳市")
                .addFormDataPart("file0", "a.jpg", RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3}))
                .build());
        return server.table("notes").get(server.table("notes").size() - 1).getAsJsonObject().get("id").getAsInt();
    }

    private JsonObject send(String userName, String action, RequestBody body) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String login = client.newCall(new Request.Builder().url(Config.BASE_URL + "common/user/login")
                .post(new FormBody.Builder().add("userName", userName).add("password", "123456").build())
                .build()).execute().body().string();
        String token = new JsonParser().parse(login).getAsJsonObject().getAsJsonObject("data").get("accessToken").getAsString();
        String answer = client.newCall(new Request.Builder().url(Config.BASE_URL + action).header("accessToken", token)
                .post(body).build()).execute().body().string();
        return new JsonParser().parse(answer).getAsJsonObject();
    }

    /**
     * Waits until the list shows a row with all the texts, and answers that row (a changed row is
     * drawn anew, so ask again after a change).
     */
    protected View row(final RecyclerView list, final String... texts) throws Exception {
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

    /** Waits until the view shows the text. */
    protected void waitForText(final View view, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(view).contains(text);
            }
        });
    }
}
