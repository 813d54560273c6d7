package com.qf.insect.activity;

import android.app.Dialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qf.insect.AppTestBase;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The contracts and accounts the unit and signing tests read from the server, and the contract choice. */
abstract class UnitTestBase extends AppTestBase {

    /** The server's contract of this number. */
    JsonObject contract(String number) {
        for (JsonElement e : server.table("contracts")) {
            if (e.getAsJsonObject().get("number").getAsString().equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Waits until a dialog shows the unit's contracts (QF-2023-001 among them) to choose from. */
    Dialog waitForContractChoice() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "QF-2023-001") != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    String id(String userName) {
        return server.account(userName).get("id").getAsString();
    }
}
