/*
 * Hosts two password recovery pages, phone and mail, in a pager and switches between them through
 * two tab headers. Tapping a tab recolors both labels, shows only the chosen underline, and moves
 * the pager without animation: index 0 for phone, 1 for mail. The back button uses the same click
 * handler through the layout_back id.
 */
package com.qf.insect.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.MyFragmentPageAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.fragment.forget.MailFragment;
import com.qf.insect.fragment.forget.PhoneFragment;
import com.qf.insect.weight.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:忘记密码
 */
public class ForgetActivity extends BaseFragmentActivity implements View.OnClickListener {

	@InjectView(R.id.tv_phone)
	TextView tvPhone;
	@InjectView(R.id.view_phone)
	View viewPhone;
	@InjectView(R.id.layout_phone)
	RelativeLayout layoutPhone;
	@InjectView(R.id.tv_mail)
	TextView tvMail;
	@InjectView(R.id.view_mail)
	View viewMail;
	@InjectView(R.id.layout_mail)
	RelativeLayout layoutMail;
	@InjectView(R.id.id_viewpager)
	MyViewPager idViewpager;
	
	private List<Fragment> mFragmentList;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_forget);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public void findViewById() {
		ButterKnife.inject(this);
		setLeftBtn(this);
		setViewTitle("忘记密码");
		// List order sets the pager indices: PhoneFragment is page 0 and MailFragment is page 1.
		// onClick relies on this order.
		mFragmentList = new ArrayList<>();
		mFragmentList.add(new PhoneFragment());
		mFragmentList.add(new MailFragment());
		// setScanScroll(false) is applied before the adapter is set. In this class, page changes
		// come only from the tab clicks handled in onClick.
		idViewpager.setScanScroll(false);
		idViewpager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), mFragmentList));
		idViewpager.setOffscreenPageLimit(0);
	}

	@Override
	public void setListener() {
		layoutPhone.setOnClickListener(this);
		layoutMail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tab branch sets all four indicator views, so exactly one tab looks selected
		// whatever the previous state was.
		switch (v.getId()) {
		case R.id.layout_back:
			finishActivity();
			break;
		case R.id.layout_phone:
			tvPhone.setTextColor(getResources().getColor(R.color.green));
			viewPhone.setVisibility(View.VISIBLE);
			tvMail.setTextColor(getResources().getColor(R.color.text_color));
			viewMail.setVisibility(View.GONE);
			idViewpager.setCurrentItem(0, false);
			break;
		case R.id.layout_mail:
			tvPhone.setTextColor(getResources().getColor(R.color.text_color));
			viewPhone.setVisibility(View.GONE);
			tvMail.setTextColor(getResources().getColor(R.color.green));
			viewMail.setVisibility(View.VISIBLE);
			idViewpager.setCurrentItem(1, false);
			break;
		}
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		// This screen builds no request body, so it returns null.
		return null;
	}

	@Override
	protected boolean isTitleView() {
		return true;
	}
	
}
