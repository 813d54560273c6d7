package com.qf.insect.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.qf.insect.AppTestBase;

import static org.robolectric.Shadows.shadowOf;

/** Finding the pages of a screen's pager and typing into their fields, for the account tests. */
public abstract class AccountTestBase extends AppTestBase {

    /** Builds the app as the given package (the "package_type" meta-data, e.g. "liaoning_base"). */
    protected void usePackageType(String packageType) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("package_type", packageType);
    }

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
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    protected static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The first view under this one that shows exactly this text, or null. */
    protected static View withText(View view, String text) {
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
}
