package com.qf.insect.weight;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qf.insect.adapter.ContractSelectAdapter;

/**
 * Dialog that lists the contracts of the given adapter, with a cancel and a move button whose
 * handlers the caller sets. Choosing a row is handled through the adapter's own listeners.
 */
public class ContractSelectDialog extends CardDialog {

    public ContractSelectDialog(Context context, ContractSelectAdapter adapter) {
        super(context);
        // The views are built here, so both button setters work right after construction.
        addTitle("选择合同");

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(dp(12), 0, dp(12), 0);
        recyclerView.setClipToPadding(false);
        // The list takes what room is left, so the buttons stay on screen with many contracts.
        card.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        addButtons("转移");
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
        getWindow().setAttributes(params);
    }

    /**
     * Replaces the default handler (cancel closes the dialog), so the given listener must dismiss
     * the dialog itself.
     */
    public void setTvSelectCancel(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

    public void setTvSelectMove(View.OnClickListener onClickListener) {
        okButton.setOnClickListener(onClickListener);
    }
}
