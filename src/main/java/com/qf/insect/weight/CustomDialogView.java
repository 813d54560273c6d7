/*
 * Dialog with a title, a text or editable content area, and cancel/confirm buttons, all found in
 * one inflated view. Every showDialogView call reconfigures that view and then shows the dialog.
 * The two content modes switch visibility between a MyTextView and an EditText in the same layout,
 * so each call sets that switch itself. The overridden show, cancel and dismiss act only when the
 * showing state calls for it, so repeated calls do nothing extra.
 */
package com.qf.insect.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qf.insect.R;

public class CustomDialogView extends Dialog {

	public View view;

	private Context c;

	private OnEdTextClickListener mOnEdTextClickListener;

	/**
	 * Leaves view null; the showDialogView methods read from view, so with this constructor
	 * setView must be called before them.
	 */
	public CustomDialogView(Context context) {
		super(context);
	}

	public CustomDialogView(Context context, int theme) {
		super(context, theme);
		view = View.inflate(context, R.layout.layout_dialog_used,null);
		setContentView(view);
		c = context;
	}

	@Override
	public void cancel() {
		// Skips the platform cancel when nothing is on screen, so a second cancel does nothing.
		if (!isShowing()) {
			return;
		}
		super.cancel();
	}

	@Override
	public void show() {
		// Returns early if already visible, so calling show twice does not re-show.
		if (isShowing()) {
			return;
		}
		super.show();
	}

	/**
	 * 设置dialog要显示的view
	 */
	public void setView(View view) {
		this.view = view;
		// Later showDialogView calls look up their widgets in this view, so it must contain the
		// same ids as layout_dialog_used.
		setContentView(view);
	}

	/**
	 * 返回view
	 */
	public View getView() {
		return view;
	}

	/**
	 * 显示dialog
	 * @param title	标题
	 * @param content	内容
	 * @param listener	事件监听
	 */
	public void showDialogView(String title,String content,View.OnClickListener listener) {

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		EditText et_content = (EditText) view.findViewById(R.id.et_content);
		MyTextView tv_content = (MyTextView) view.findViewById(R.id.tv_content);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_content.setVisibility(View.VISIBLE);
		et_content.setVisibility(View.GONE);
		tv_title.setText(title);
		tv_content.setText(content);
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// With a null listener the confirm button keeps whatever handler an earlier call attached,
		// because the same view is reused; the cancel button always just dismisses.
		if (listener!=null) {
			tv_sure.setOnClickListener(listener);
		}
		show();
	}

	/**
	 * Like the variant above, but it also relabels both buttons; these labels persist into later
	 * calls of the first variant, which does not reset them.
	 */
	public void showDialogView(String title,String content,String cancel,String sure,View.OnClickListener listener) {

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		MyTextView tv_content = (MyTextView) view.findViewById(R.id.tv_content);
		EditText et_content = (EditText) view.findViewById(R.id.et_content);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_content.setVisibility(View.VISIBLE);
		et_content.setVisibility(View.GONE);
		tv_title.setText(title);
		tv_content.setText(content);
		tv_cancle.setText(cancel);
		tv_sure.setText(sure);
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		if (listener!=null) {
			tv_sure.setOnClickListener(listener);
		}
		show();
	}

	public void showDialogView(String title,String cancel,String sure, final OnEdTextClickListener mOnEdTextClickListener) {

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		MyTextView tv_content = (MyTextView) view.findViewById(R.id.tv_content);
		final EditText et_content = (EditText) view.findViewById(R.id.et_content);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_content.setVisibility(View.GONE);
		et_content.setVisibility(View.VISIBLE);
		// Clears text left from an earlier prompt, since the EditText belongs to the reused view.
		et_content.setText("");
		tv_title.setText(title);
		tv_cancle.setText(cancel);
		tv_sure.setText(sure);
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses before notifying, then passes the trimmed input, e.g. "  abc " becomes
				// "abc"; an empty field yields an empty string.
				dismiss();
				if (mOnEdTextClickListener!=null) {
					mOnEdTextClickListener.onEdTextClick(et_content.getText().toString().trim());
				}
			}
		});
		show();
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}

	}

	public interface OnEdTextClickListener{
		void onEdTextClick(String edText);
	}

	public void setOnEdTextClickListener(OnEdTextClickListener mOnEdTextClickListener){
		this.mOnEdTextClickListener = mOnEdTextClickListener;
	}
}
