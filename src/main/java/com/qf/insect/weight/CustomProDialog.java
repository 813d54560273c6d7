/*
 * Loading dialog whose message is filled in by showProDialog, with show, cancel and dismiss
 * guarded by the showing state. Dismissing it also cancels the call stored in LCallManager.mCall
 * when that call is non-null and reports it has been executed.
 */
package com.qf.insect.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.utils.LCallManager;

public class CustomProDialog extends Dialog {

	public View view;

	private Context c;

	public CustomProDialog(Context context) {
		super(context);
	}

	public CustomProDialog(Context context, int theme) {
		super(context, theme);

		view = View.inflate(context, R.layout.customprodialog,null);
		setContentView(view);
		c = context;
	}

	@Override
	public void cancel() {
		if (!isShowing()) {
			return;
		}
		super.cancel();
	}

	@Override
	public void show() {
		if (isShowing()) {
			return;
		}
		super.show();
	}

	public void setView(View view) {
		this.view = view;
		setContentView(view);
	}

	public View getView() {
		return view;
	}

	public void showProDialog(String msg) {

		TextView tv_load_title = (TextView) view.findViewById(R.id.tv_load_title);
		// Null or empty text falls back to the built-in loading message.
		if ("".equals(msg) || msg == null){
			tv_load_title.setText("正在加载请稍后...");
		} else {
			tv_load_title.setText(msg);
		}

		show();
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
		// Runs even when the dialog was not showing, so any dismiss call also cancels that
		// executed call.
		if (LCallManager.mCall != null && LCallManager.mCall.isExecuted()){
			LCallManager.mCall.cancel();
		}
	}
}
