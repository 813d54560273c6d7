/*
 * Lists two policy entries and opens each in WebInfoActivity with a title and a page address built
 * from Config.URL_SERVER. One click handler serves the back button and both rows, told apart by
 * view id.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.model.Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:协议与政策
 */
public class HideAboutActivity extends BaseFragmentActivity implements View.OnClickListener {

	@InjectView(R.id.layout_service)
	RelativeLayout layoutService;
	@InjectView(R.id.layout_hide)
	RelativeLayout layoutHide;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_hide_about);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public void findViewById() {
		ButterKnife.inject(this);
		setLeftBtn(this);
		setViewTitle("协议与政策");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_back:
				finishActivity();
				break;
			case R.id.layout_service:
				//服务协议
				Map map1 = new HashMap<>();
				map1.put("title", "服务协议");
				map1.put("url", Config.URL_SERVER + "/app/common/service/agreement");
				jumpActivity(WebInfoActivity.class, false, map1);
				break;
			case R.id.layout_hide:
				//隐私政策
				Map map2 = new HashMap<>();
				map2.put("title", "隐私政策");
				map2.put("url", Config.URL_SERVER + "/app/common/privacy/policy");
				jumpActivity(WebInfoActivity.class, false, map2);
				break;
		}
	}

	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	public void setListener() {
		layoutService.setOnClickListener(this);
		layoutHide.setOnClickListener(this);
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		// Returns an empty object rather than null. This screen builds no request of its own.
		return new JSONObject();
	}

}
