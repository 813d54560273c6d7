/*
 * Screen where the user corrects an identification by typing an insect name for a photo passed in
 * by the calling screen. On start it reads the photo path and address from the intent, shows the
 * photo, the current time and the address, then waits for a tap on the submit view. The submit tap
 * checks that the name is not blank, then builds a form map and sends it through the base class's
 * token request. A progress dialog stays up from sending until the reply or failure arrives, and a
 * 200 reply closes the screen.
 */
package com.qf.insect.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LGlideUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CorrectActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	@InjectView(R.id.tv_time)
	TextView tvTime;
	@InjectView(R.id.tv_adress)
	TextView tvAdress;
	@InjectView(R.id.iv_result)
	ImageView ivResult;
	@InjectView(R.id.et_insect_name)
	EditText etInsectName;
	@InjectView(R.id.tv_distin)
	TextView tvDistin;
	private String photoPath;
	private String adress;
	private long currentTime;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_correct);
		MyApplication.getInstance().addActivity(CorrectActivity.this);
	}

	@Override
	public void findViewById() {

		// Must run before any injected field is read below, since the fields stay null until
		// CorrectActivity$$ViewInjector fills them.
		ButterKnife.inject(this);

		setLeftBtn(this);
		setViewTitle("纠正");
		// Either extra may be absent, leaving photoPath or adress null.
		if (getIntent() != null) {
			adress = getIntent().getStringExtra("adress");
			photoPath = getIntent().getStringExtra("pic_path");

		}
		LGlideUtils.getInstance().displayFileImage(this, photoPath, ivResult);
		// The time is captured once, so the displayed time and the photoTime sent later are the
		// same value.
		currentTime = System.currentTimeMillis();
		tvTime.setText(LFormat.stampToDate(currentTime + ""));
		// A null or empty adress shows the location utility's address string instead, but only on
		// screen; the request map still sends the intent's adress.
		tvAdress.setText(TextUtils.isEmpty(adress) ? LBaiduLocUtil
				.getInstance().getAdrStr() : adress);
	}

	@Override
	public void setListener() {

		tvDistin.setOnClickListener(this);
	}

	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finishActivity();
			break;
		case R.id.tv_distin:
			// Trimming means a name of only spaces counts as empty and blocks the request.
			if (TextUtils.isEmpty(etInsectName.getText().toString().trim())) {
				Toast.makeText(this, "请输入昆虫名称!", Toast.LENGTH_SHORT).show();
				return;
			}
			getUserIdenty();
		default:
			break;
		}
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		return null;
	}

	/**
	 * 用户鉴别图片
	 */
	public BaseMap getUserJSONMap() throws JSONException {
		BaseMap map = new BaseMap();
		map.put("action", "api/user/identify");
		// If photoPath is null, new File throws NullPointerException, which the catch in
		// getUserIdenty handles by logging and closing the dialog.
		map.put("file", new File(photoPath));
		map.put("insectName", etInsectName.getText().toString().trim());
		map.put("photoSite", adress);
		map.put("photoTime", currentTime+"");
		return map;
	}

	private void getUserIdenty() {

		// Each outcome below (failure callback, any response, or an exception while building or
		// sending) dismisses this dialog.
		customProDialog.showProDialog("正在加载");
		try {
			getDataTokenTask(getUserJSONMap(), new CallResultback() {

				@Override
				public void onFailure(int errorCode) {
					onBaseFailure(errorCode);
					customProDialog.dismiss();
				}

				@Override
				public void onResponse(String response) {
					try {
						System.out.println("鉴别=========" + response);
						BaseModel model = fromJosn(response, null,
								BaseModel.class);
						// Only code 200 counts as success; any other code shows the server's
						// message and keeps the screen open for another try.
						if (model.code == 200) {
							Toast.makeText(CorrectActivity.this, "鉴别成功!",
									Toast.LENGTH_SHORT).show();
							finishActivity();
						} else {
							Toast.makeText(CorrectActivity.this,
									model.message, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// A response that fails to parse is only logged; the user sees no message,
						// and the dialog is still dismissed below.
						e.printStackTrace();

					}
					customProDialog.dismiss();

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			customProDialog.dismiss();
		}

	}

}
