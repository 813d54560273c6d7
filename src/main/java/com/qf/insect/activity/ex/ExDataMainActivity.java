/*
 * Shows the "my data" menu with four entries and turns each tap into a jump to a record screen.
 * The jump carries a title, a list type and a record type. findViewById fills the fields through
 * ButterKnife.inject. setListener then attaches this activity to each of those fields as its click
 * listener, so it must run after findViewById or it would hit null fields. onClick decides the
 * target by view id.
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

public class ExDataMainActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	@InjectView(R.id.layout_line_record)
	RelativeLayout layoutLineRecord;
	@InjectView(R.id.layout_pip)
	RelativeLayout layoutPip;
	@InjectView(R.id.layout_live_po)
	RelativeLayout layoutLivePo;
	@InjectView(R.id.layout_guard_ex)
	RelativeLayout layoutGuardEx;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_ex_data_main);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public void findViewById() {
		ButterKnife.inject(this);
		setViewTitle("我的数据");
		// The back control is handled here too: onClick's layout_back case calls finishActivity.
		setLeftBtn(this);
	}

	@Override
	public void setListener() {
		layoutLineRecord.setOnClickListener(this);
		layoutPip.setOnClickListener(this);
		layoutLivePo.setOnClickListener(this);
		layoutGuardEx.setOnClickListener(this);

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

	/**
	 * Three entries build a fresh map with title, type and recordType. type 1 goes with
	 * ExUnRecordListActivity and type 2 with ExRecordListActivity. For example, the monitoring
	 * entry sends type 2 and recordType 7.
	 */
	@Override
	public void onClick(View v) {
		Map<String, Object> map;
		switch (v.getId()) {
		case R.id.layout_back:
			finishActivity();
			break;
		case R.id.layout_line_record:
			map = new HashMap<String, Object>();
			map.put("title", "线路踏查记录");
			map.put("type", 1);
			map.put("recordType", 1);// 查询的类型
			jumpActivity(ExUnRecordListActivity.class, false, map);
			break;
		// This entry passes no map. It opens a second menu whose entries carry recordTypes 2, 3, 5
		// and 6.
		case R.id.layout_pip:
			jumpActivity(ExDataPipActivity.class);
			break;
		case R.id.layout_live_po:
			map = new HashMap<String, Object>();
			map.put("title", "有害生物监测汇总记录");
			map.put("type", 2);
			map.put("recordType", 7);// 查询的类型
			jumpActivity(ExRecordListActivity.class, false, map);
			break;
		case R.id.layout_guard_ex:
			map = new HashMap<String, Object>();
			map.put("title", "防治效果调查记录");
			map.put("type", 2);
			map.put("recordType", 8);// 查询的类型
			jumpActivity(ExRecordListActivity.class, false, map);
			break;
		// Ids not listed above are ignored.
		default:
			break;
		}

	}
}
