/*
 * Collects feedback text and a phone number, checks them when commit is tapped, and posts them to
 * the server as a common/feedback action. The click handler stores content and contact in fields
 * just before feedback() runs, and getJSONObject reads those fields to build the request body. A
 * watcher on the text box keeps a remaining-characters counter out of 300 up to date. A response
 * with code 200 closes the screen; any other code shows the server's message.
 */
package com.qf.insect.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.CodeBean;
import com.qf.insect.utils.LFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:意见反馈
 */
public class FeedbackActivity extends BaseFragmentActivity{

	@InjectView(R.id.tv_feedback_num)
	TextView tvFeedbackNum;
	@InjectView(R.id.et_feedback_content)
	EditText etFeedbackContent;
	@InjectView(R.id.et_feedback_contact)
	EditText etFeedbackContact;
	@InjectView(R.id.tv_feedback_commit)
	TextView tvFeedbackCommit;

	/**
	 * Character limit for the feedback text. The counter shows num minus the current length, so
	 * 120 typed characters gives 180/300.
	 */
	private int num = 300;
	private String content;
	private String contact;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_feedback);
		MyApplication.getInstance().addActivity(this);
		// Binds the annotated view fields. This must come after setContentView, because the
		// lookups search the inflated layout.
		ButterKnife.inject(this);
	}

	@Override
	public void findViewById() {
		tvFeedbackCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at tap time and kept in fields, because getJSONObject reads content and
				// contact when it builds the request.
				content = etFeedbackContent.getText().toString();
				contact = etFeedbackContact.getText().toString();
				if(TextUtils.isEmpty(content)) {
					Toast.makeText(FeedbackActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
				} else if(!LFormat.isMobileNum(contact)) {
					Toast.makeText(FeedbackActivity.this, "联系方式不正确", Toast.LENGTH_SHORT).show();
				} else {
					feedback();
				}
			}
		});
		setViewTitle("意见反馈");
		setLeftBtn(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	private void feedback() {
		// The progress dialog is dismissed on each path below: after a response is handled, on
		// failure, and when building the JSON throws.
		customProDialog.showProDialog("正在加载...");
		try {
			getDataTokenTask(getJSONObject(), new CallResultback() {
				
				@Override
				public void onResponse(String response) {
					try {
						CodeBean codeBean = fromJosn(response, null, CodeBean.class);
						// Only code 200 counts as success. Any other code shows codeBean's message
						// as a toast.
						if(codeBean.getCode() == 200) {
							finishActivity();
						} else {
							Toast.makeText(FeedbackActivity.this, codeBean.getMessage(), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Dismissal sits outside the try, so the dialog closes even when parsing the
					// response throws.
					customProDialog.dismiss();
				}
				
				@Override
				public void onFailure(int statusCode) {
					customProDialog.dismiss();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			customProDialog.dismiss();
		}
	}

	@Override
	public void setListener() {
		tvFeedbackNum.setText("300/300");
		etFeedbackContent.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The counter is recomputed from the whole text after each edit. For example, 120
				// characters shows 180/300.
				int number = num - s.length();
				tvFeedbackNum.setText(number + "/300");
				selectionStart = etFeedbackContent.getSelectionStart();
				selectionEnd = etFeedbackContent.getSelectionEnd();
				// If the text seen before the edit is longer than num, this deletes from one
				// position before the selection start to the selection end. It then writes the
				// text back and puts the cursor at the old selection start.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					etFeedbackContent.setText(s);
					etFeedbackContent.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		JSONObject object = new JSONObject();
		// The action key names the server endpoint. content and phoneNumber carry the values
		// captured on the commit tap.
		object.put("action", "common/feedback");
		object.put("content", content);
		object.put("phoneNumber", contact);
		return object;
	}

	@Override
	protected boolean isTitleView() {
		return true;
	}
	
}
