package com.qf.insect.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qf.insect.AppTestBase;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Finding and waiting for what a person sees in the lists of the unit and signing screens. */
abstract class UnitTestBase extends AppTestBase {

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

    void waitForText(final View root, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(root, text) != null;
            }
        });
    }

    /** Waits until the screen closes and returns its result code. */
    int waitForResult(final Activity screen) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        return shadowOf(screen).getResultCode();
    }

    /** The server's contract of this number. */
    JsonObject contract(String number) {
        for (JsonElement e : server.table("contracts")) {
            if (e.getAsJsonObject().get("number").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    String id(String userName) {
        return server.account(userName).get("id").getAsString();
    }
}
