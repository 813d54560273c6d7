/*
 * Shows a centered dialog that reports two pairs of counts given to the constructor. The
 * constructor stores the four numbers and then calls setCustomDialog, which inflates the layout,
 * writes each pair into its own line and makes cancel dismiss the dialog. Because the button views
 * are looked up there, setCancelBtn and setOkBtn work only after construction and replace those
 * listeners.
 */
package com.qf.insect.weight.ex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qf.insect.R;

public class ExRabbitSumDialog extends Dialog {
    private Context context;
    private int isSuffer;
    private int noSuffer;
    private int isDead;
    private int noDead;
    private TextView tv_ex_rabbit_sum_cancel;
    private TextView tv_ex_rabbit_sum_confirm;

    public ExRabbitSumDialog(@NonNull Context context, int isSuffer, int noSuffer, int isDead, int noDead) {
        super(context, R.style.hintDialog);
        this.context = context;
        this.isSuffer = isSuffer;
        this.noSuffer = noSuffer;
        this.isDead = isDead;
        this.noDead = noDead;

        setCustomDialog();
    }

    private void setCustomDialog() {
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        View mView = View.inflate(context, R.layout.custom_ex_rabbit_sum, null);
        TextView tv_ex_rabbit_is_suffer = (TextView) mView.findViewById(R.id.tv_ex_rabbit_is_suffer);
        // Each line reads as the yes label with the first count, then the no label with the
        // second, e.g. isSuffer 3 and noSuffer 5 give "是3 否5".
        tv_ex_rabbit_is_suffer.setText("是" + isSuffer + " 否" + noSuffer);
        TextView tv_ex_rabbit_is_dead = (TextView) mView.findViewById(R.id.tv_ex_rabbit_is_dead);
        tv_ex_rabbit_is_dead.setText("是" + isDead + " 否" + noDead);
        tv_ex_rabbit_sum_cancel = mView.findViewById(R.id.tv_ex_rabbit_sum_cancel);
        tv_ex_rabbit_sum_confirm = mView.findViewById(R.id.tv_ex_rabbit_sum_confirm);
        // Default cancel behaviour; setCancelBtn overwrites this listener rather than adding to
        // it.
        tv_ex_rabbit_sum_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only the buttons, or a back press, close the dialog, since outside taps are ignored.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setWindowAnimations(R.style.hintDialog);

        // Content is attached after the window is styled, so the inflated view is shown with the
        // gravity and animation set above.
        super.setContentView(mView);
    }

    public void setCancelBtn(View.OnClickListener onClickListener) {
        tv_ex_rabbit_sum_cancel.setOnClickListener(onClickListener);
    }

    public void setOkBtn(View.OnClickListener onClickListener) {
        // The confirm button has no listener until setOkBtn is called, so tapping it does nothing
        // by default.
        tv_ex_rabbit_sum_confirm.setOnClickListener(onClickListener);
    }
}
