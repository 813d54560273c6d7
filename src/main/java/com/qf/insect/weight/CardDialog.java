/*
 * Builds dialogs in code in a fixed order. The constructor makes an empty vertical card with a
 * white rounded background. A subclass then adds its own views to card, and addTitle can supply a
 * centred title. Finally addButtons appends the separator and the two-button row, installs the
 * card as content and sizes the window. The window setup happens only inside addButtons, so a
 * subclass must call it after adding its views and before showing the dialog. Measurements go
 * through dp so they scale with screen density.
 */
package com.qf.insect.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qf.insect.R;

/**
 * The dialogs built in code: a white rounded card, centred and 5/6 of the screen wide, with the
 * subclass's views on top and under them a line and two buttons, 取消 and a confirming one. Cancel
 * dismisses until a subclass gives it another handler; taps outside do not close the dialog.
 */
public abstract class CardDialog extends Dialog {

    /**
     * Kept for creating child views and reading resources in dp and addButtons.
     */
    protected final Context context;
    /** The card: the subclass adds its views, then calls addButtons. */
    protected final LinearLayout card;
    /**
     * Both buttons stay null until addButtons runs, so handlers can only be attached to them after
     * that call.
     */
    protected TextView cancelButton;
    protected TextView okButton;

    /**
     * R.style.hintDialog is passed to Dialog as the theme; the card is built here but only becomes
     * the content in addButtons.
     */
    protected CardDialog(Context context) {
        super(context, R.style.hintDialog);
        this.context = context;
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        card.setBackground(background);
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero; e.g. 8 dp at
     * density 2.0 gives 16 px, and a result of 12.5 px becomes 12.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Views appear in the order they are added, so a title added first sits above everything added
     * later; the TextView is returned for further styling.
     */
    protected TextView addTitle(String text) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        title.setPadding(dp(16), dp(18), dp(16), dp(12));
        card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return title;
    }

    /** Adds the line and the buttons under the card's views and makes the card the dialog's content. */
    protected void addButtons(String okText) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The separator is 1 raw pixel tall, not 1 dp.
        card.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = createButton("取消", Color.parseColor("#999999"));
        okButton = createButton(okText, context.getResources().getColor(R.color.green));
        // Both buttons have width 0 and weight 1, so they split the row equally around the 1 px
        // divider.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        // Default cancel behaviour; a later setOnClickListener on cancelButton replaces it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);

        // Calls super.setContentView directly, so any subclass override of setContentView is not
        // run here.
        super.setContentView(card);
        Window dialogWindow = getWindow();
        // The transparent window background lets the card's rounded corners show instead of a
        // rectangular window frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Integer arithmetic: a 1080 px wide screen gives 1080 * 5 / 6 = 900 px; the height is
        // left as the window already has it.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 5 / 6;
        dialogWindow.setAttributes(params);
    }

    private TextView createButton(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
