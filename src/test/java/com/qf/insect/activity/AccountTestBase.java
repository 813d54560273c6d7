package com.qf.insect.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonElement;
import com.qf.insect.AppTestBase;

/** Finding the pages of a screen's pager and the codes the server sent, for the account tests. */
public abstract class AccountTestBase extends AppTestBase {

    /** The code the server last sent to this phone number or e-mail address. */
    protected String codeSentTo(String to) {
        for (JsonElement e : server.table("verifyCodes")) {
            if (e.getAsJsonObject().get("to").getAsString().equals(to)) {
                return e.getAsJsonObject().get("code").getAsString();
            }
        }
        throw new AssertionError("no code sent to " + to);
    }

    /** The view of the screen's page (fragment) of this type. */
    protected static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        return fragment(screen, type).getView();
    }
}
