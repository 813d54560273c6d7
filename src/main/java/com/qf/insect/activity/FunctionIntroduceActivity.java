/*
 * Shows the feature introduction layout under a title bar whose back button closes the screen. It
 * wires no other listeners and builds no request, so getJSONObject returns null.
 */
package com.qf.insect.activity;

import android.view.View;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:功能介绍
 */
public class FunctionIntroduceActivity extends BaseFragmentActivity{


	@Override
	public void setContentView() {
		setContentView(R.layout.activity_function_introduce);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public void findViewById() {
		setViewTitle("功能介绍");
		setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}
	
	@Override
	protected boolean isTitleView() {
		return true;
	}
	
	@Override
	public void setListener() {
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		return null;
	}
	
}
