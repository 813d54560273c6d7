/*
 * Builds a centered confirmation dialog with a title and a variable number of name/value rows. The
 * caller supplies a row count and a map whose keys are "name1", "value1", "name2" and so on.
 * setCustomDialog hides all six row slots, shows the first count of them, fills each from the map,
 * and gives the last shown row an extra bottom margin. Cancel dismisses by default. setCancelBtn
 * and setOkBtn replace the button listeners after construction.
 */
package com.qf.insect.weight.ex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExSubmitDialog extends Dialog {
    private Context context;
    private TextView tv_ex_bh_sum_cancel;
    private TextView tv_ex_bh_sum_confirm;
    private int count;
    /**
     * Keys are 1-based: row i (from 0) reads "name" + (i + 1) and "value" + (i + 1).
     */
    private Map<String, Object> map;
    private String title;
    private List<RelativeLayout> relativeLayoutList;

    public ExSubmitDialog(@NonNull Context context, String title, int count, Map<String, Object> map) {
        super(context, R.style.hintDialog);
        this.context = context;
        this.title = title;
        this.count = count;
        this.map = map;

        setCustomDialog();
    }

    private void setCustomDialog() {
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        View mView = View.inflate(context, R.layout.custom_ex_submit, null);
        tv_ex_bh_sum_cancel = mView.findViewById(R.id.tv_ex_bh_sum_cancel);
        tv_ex_bh_sum_confirm = mView.findViewById(R.id.tv_ex_bh_sum_confirm);
        TextView tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        RelativeLayout layoutShow1 = (RelativeLayout) mView.findViewById(R.id.layout_show1);
        RelativeLayout layoutShow2 = (RelativeLayout) mView.findViewById(R.id.layout_show2);
        RelativeLayout layoutShow3 = (RelativeLayout) mView.findViewById(R.id.layout_show3);
        RelativeLayout layoutShow4 = (RelativeLayout) mView.findViewById(R.id.layout_show4);
        RelativeLayout layoutShow5 = (RelativeLayout) mView.findViewById(R.id.layout_show5);
        RelativeLayout layoutShow6 = (RelativeLayout) mView.findViewById(R.id.layout_show6);
        // Every slot starts hidden so that only the first count rows end up visible, whatever the
        // layout declares.
        layoutShow1.setVisibility(View.GONE);
        layoutShow2.setVisibility(View.GONE);
        layoutShow3.setVisibility(View.GONE);
        layoutShow4.setVisibility(View.GONE);
        layoutShow5.setVisibility(View.GONE);
        layoutShow6.setVisibility(View.GONE);
        // The list order fixes which slot holds which index, and its size of six bounds the valid
        // range of count from 0 to 6.
        relativeLayoutList = new ArrayList<>();
        relativeLayoutList.add(layoutShow1);
        relativeLayoutList.add(layoutShow2);
        relativeLayoutList.add(layoutShow3);
        relativeLayoutList.add(layoutShow4);
        relativeLayoutList.add(layoutShow5);
        relativeLayoutList.add(layoutShow6);
        // Example: count = 3 shows slots 1 to 3 with name1/value1 through name3/value3, and only
        // slot 3 gets the bottom margin. count = 0 leaves every row hidden and skips the margin.
        for (int i = 0; i < count; i++) {
            if (i == count - 1) {
                // The cast relies on each row's parent being a LinearLayout, since the row's
                // params are of that type.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)relativeLayoutList.get(i).getLayoutParams();
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.y59);
                relativeLayoutList.get(i).setLayoutParams(layoutParams);
            }
            relativeLayoutList.get(i).setVisibility(View.VISIBLE);
            ((TextView) relativeLayoutList.get(i).getChildAt(0)).setText("" + map.get("name" + (i + 1)));
            ((TextView) relativeLayoutList.get(i).getChildAt(1)).setText("" + map.get("value" + (i + 1)));
        }
        tv_ex_bh_sum_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Outside taps are ignored, so the dialog closes only through its buttons or back.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setWindowAnimations(R.style.hintDialog);

        super.setContentView(mView);
    }

    public void setCancelBtn(View.OnClickListener onClickListener) {
        tv_ex_bh_sum_cancel.setOnClickListener(onClickListener);
    }

    public void setOkBtn(View.OnClickListener onClickListener) {
        // The confirm button has no listener until this is called.
        tv_ex_bh_sum_confirm.setOnClickListener(onClickListener);
    }
}
