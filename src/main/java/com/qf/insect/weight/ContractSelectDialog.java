package com.qf.insect.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.adapter.ContractSelectAdapter;

/**
 * Dialog that lists the contracts of the given adapter, with a cancel and a move button whose
 * handlers the caller sets. Choosing a row is handled through the adapter's own listeners.
 */
public class ContractSelectDialog extends Dialog {

    private Context context;
    private ContractSelectAdapter adapter;
    private TextView tvSelectCancel;
    private TextView tvSelectMove;

    public ContractSelectDialog(Context context, ContractSelectAdapter adapter) {
        super(context, R.style.hintDialog);
        this.context = context;
        this.adapter = adapter;
        // The views are built here, so both button setters work right after construction.
        setCustomDialog();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private void setCustomDialog() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText("选择合同");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(dp(12), 0, dp(12), 0);
        recyclerView.setClipToPadding(false);
        // The list takes what room is left, so the buttons stay on screen with many contracts.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        root.addView(recyclerView, listParams);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvSelectCancel = createButton("取消", Color.parseColor("#999999"));
        tvSelectMove = createButton("转移", context.getResources().getColor(R.color.green));
        buttons.addView(tvSelectCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(tvSelectMove, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));

        // Cancel closes the dialog until the caller sets its own handler.
        tvSelectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        super.setContentView(root);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = screenWidth * 5 / 6;
        params.height = screenHeight * 3 / 5;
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

    /**
     * Replaces the default handler, so the given listener must dismiss the dialog itself.
     */
    public void setTvSelectCancel(View.OnClickListener onClickListener) {
        tvSelectCancel.setOnClickListener(onClickListener);
    }

    public void setTvSelectMove(View.OnClickListener onClickListener) {
        tvSelectMove.setOnClickListener(onClickListener);
    }
}
