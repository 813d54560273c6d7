// Stand-in for Matisse 0.5.x (com.zhihu.matisse): only the members this app calls.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

/** Why a filter refused an item, and how to tell the user (TOAST, DIALOG or NONE). */
public class IncapableCause {

    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    private final int mForm;
    private final String mMessage;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        mForm = form;
        mMessage = message;
    }

    /** Shows the message; a DIALOG cause is shown as a toast, since no picker screen is open. */
    public static void handleCause(Context context, IncapableCause cause) {
        if (cause != null && cause.mForm != NONE && cause.mMessage != null) {
            Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
