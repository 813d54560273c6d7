/*
 * A second-level menu for plot survey records, reached from the pip entry of ExDataMainActivity.
 * It follows the same pattern: inject the four layouts in findViewById, then attach this activity
 * as their click listener in setListener. Every entry opens ExUnRecordListActivity with type 1.
 * The entries differ only in title and recordType: insect 2, disease 3, mouse 5, rabbit 6.
 * Together with recordType 1 from the previous menu, recordTypes 1, 2, 3, 5 and 6 all go through
 * the type-1 screen.
 */
package com.qf.insect.activity.ex;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExDataPipActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	@InjectView(R.id.layout_insect_record)
	RelativeLayout layoutInsectRecord;
	@InjectView(R.id.layout_dise_record)
	RelativeLayout layoutDiseRecord;
	@InjectView(R.id.layout_mouse_record)
	RelativeLayout layoutMouseRecord;
	@InjectView(R.id.layout_rabbit_record)
	RelativeLayout layoutRabbitRecord;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_ex_data_pip);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public void findViewById() {
		ButterKnife.inject(this);
		// The title set here is the header of this second-level menu.
		setViewTitle("标准地调查记录");
		setLeftBtn(this);
	}

	@Override
	public void setListener() {
		layoutInsectRecord.setOnClickListener(this);
		layoutDiseRecord.setOnClickListener(this);
		layoutMouseRecord.setOnClickListener(this);
		layoutRabbitRecord.setOnClickListener(this);

	}

	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		JSONObject jObj = new JSONObject();
		return jObj;
	}

	@Override
	public void onClick(View v) {
		// map is reassigned in each case that uses it, so no entries carry over from an earlier
		// tap.
		Map<String, Object> map;
		switch (v.getId()) {
		// Back taps reach here because setLeftBtn registered this activity as the listener.
		case R.id.layout_back:
			finishActivity();
			break;
		case R.id.layout_insect_record:

			map = new HashMap<String, Object>();
			map.put("title", "虫害标准地调查记录");
			map.put("type", 1);
			map.put("recordType", 2);// 查询的类型
			jumpActivity(ExUnRecordListActivity.class, false, map);
			break;
		case R.id.layout_dise_record:
			map = new HashMap<String, Object>();
			map.put("title", "病害标准地调查记录");
			map.put("type", 1);
			map.put("recordType", 3);// 查询的类型
			jumpActivity(ExUnRecordListActivity.class, false, map);
			break;
		case R.id.layout_mouse_record:
			map = new HashMap<String, Object>();
			map.put("title", "鼠害标准地调查记录");
			map.put("type", 1);
			map.put("recordType", 5);// 查询的类型
			jumpActivity(ExUnRecordListActivity.class, false, map);
			break;
		case R.id.layout_rabbit_record:
			map = new HashMap<String, Object>();
			map.put("title", "兔害标准地调查记录");
			map.put("type", 1);
			map.put("recordType", 6);// 查询的类型
			jumpActivity(ExUnRecordListActivity.class, false, map);
			break;
		// Clicks from any other view fall through and do nothing.
		default:
			break;
		}

	}
}
