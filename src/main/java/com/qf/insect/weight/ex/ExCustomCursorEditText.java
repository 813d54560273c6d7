package com.qf.insect.weight.ex;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText of the survey forms whose cursor is put after the last character when text is set
 * from code and when the field gains focus, so a prefilled value is continued rather than
 * typed into at its start.
 */
public class ExCustomCursorEditText extends EditText {

    public ExCustomCursorEditText(Context context) {
        super(context);
    }

    public ExCustomCursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The super constructor sets the text too, before this view is fully built; the
        // selection is still valid then, as getText() already holds the new text.
        if (getText() != null) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getText() != null) {
            setSelection(getText().length());
        }
    }
}
