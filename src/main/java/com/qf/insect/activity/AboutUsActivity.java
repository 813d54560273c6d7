/*
 * Shows the about screen with the installed version name, a label, a logo and footer text chosen
 * from manifest meta-data, plus rows for a feature intro page, a phone call, a version check and a
 * hidden page. The meta-data key package_type picks between the default look and the liaoning_base
 * variant. The intro and version-check click handlers read it again, so both rely on
 * setContentView having stored it first. The version check posts a common/version request, parses
 * a VersionModel and compares its version code with the installed one. It then shows either an
 * update prompt or an already-latest dialog.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.VersionModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseFragmentActivity {

	private RelativeLayout rl_function_introduce, rl_version_up;
	private RelativeLayout rl_hide;
	private TextView tv_contact_us;
	private TextView tv_app_version, tv_app_version_state;
	private ImageView iv_app_logo;
	private TextView tv_bottom_set;
	/**
	 * Both are read from application meta-data in setContentView; either stays null if its key is
	 * absent or the lookup fails.
	 */
	private String label, packageType;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_about_us);
		MyApplication.getInstance().addActivity(this);
		rl_function_introduce = (RelativeLayout) findViewById(R.id.rl_function_introduce);
		rl_version_up = (RelativeLayout) findViewById(R.id.rl_version_up);
		rl_hide = (RelativeLayout) findViewById(R.id.rl_hide);
		tv_contact_us = (TextView) findViewById(R.id.tv_contact_us);
		tv_app_version = (TextView) findViewById(R.id.tv_app_version);
		iv_app_logo=(ImageView)findViewById(R.id.iv_app_logo);
		tv_bottom_set=(TextView)findViewById(R.id.tv_bottom_set);
		tv_app_version_state = (TextView) findViewById(R.id.tv_app_version_state);
		// getAppVersionName yields an empty string on failure, so the text then shows only "v".
		tv_app_version_state.setText("v" + getAppVersionName(this));
		try {
			PackageManager pm = getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// label fills tv_app_version; an empty or missing label leaves that text blank.
			label = (String) appInfo.metaData.getString("label");
			packageType=(String) appInfo.metaData.getString("package_type");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(label)) {
			tv_app_version.setText("");
		} else {
			tv_app_version.setText(label);
		}
		// Empty or "base" picks the default logo and statement, and "liaoning_base" picks the
		// variant; any other value leaves the layout's own image and text in place.
		if(TextUtils.isEmpty(packageType)||packageType.equals("base")) {
			iv_app_logo.setImageResource(R.drawable.logo_gywm);
			tv_bottom_set.setText(getResources().getString(R.string.statement));
		}else if(packageType.equals("liaoning_base")){
			iv_app_logo.setImageResource(R.drawable.logo_gywm_ln);
			tv_bottom_set.setText(getResources().getString(R.string.statement_liaoning));
		}

		rl_function_introduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("title", "功能介绍");
				// The page URL follows the same package_type split; for any other value the map
				// passed on has no url entry.
				if(TextUtils.isEmpty(packageType)||packageType.equals("base")) {
					map.put("url", Config.URL_SERVER
							+ "/app/common/use/intro");
				}else if(packageType.equals("liaoning_base")){
					map.put("url", Config.URL_SERVER
							+ "/app/common/use/intro/liaoning");
				}
				jumpActivity(WebInfoActivity.class, false, map);
			}
		});

		tv_contact_us.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.callPhone(AboutUsActivity.this, "010-55550100");
			}
		});

		rl_version_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// appType "1" goes with the default package and "3" with liaoning_base; any other
				// package_type sends no request.
				if(TextUtils.isEmpty(packageType)||packageType.equals("base")) {
					getCheckVersion("1");
				}else if(packageType.equals("liaoning_base")){
					getCheckVersion("3");
				}
			}
		});
//隐藏
		rl_hide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpActivity(HideAboutActivity.class);
			}
		});
	}

	@Override
	public void findViewById() {
		this.setLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		setViewTitle("关于我们");

	}

	/**
	 * Builds the request body from the common/version action and the app type chosen by the
	 * caller.
	 */
	public JSONObject getVerJSONObject(String type) throws JSONException {
		JSONObject jsArr = new JSONObject();
		jsArr.put("action", "common/version");
		jsArr.put("appType", type);
		return jsArr;
	}

	/**
	 * The progress dialog is dismissed on failure, after any response, or when building the
	 * request throws.
	 */
	private void getCheckVersion(String type) {
		customProDialog.showProDialog("正在加载");
		try {
			getDataTask(getVerJSONObject(type), new CallResultback() {
				@Override
				public void onFailure(int code) {
					onBaseFailure(code);
					customProDialog.dismiss();
				}

				@Override
				public void onResponse(String back) {
					try {
						System.out.println("版本更新=========" + back);
						VersionModel versionModel = fromJosn(back, null, VersionModel.class);
						// A non-200 code shows nothing beyond closing the progress dialog.
						if (versionModel.code == 200) {
							VersionModel.Data.Version version = versionModel.getData().getVersion();
							int local_versionCode = LFormat.getVersion(AboutUsActivity.this);
							// Only a strictly higher server code prompts an update: server 58
							// against local 57 shows the prompt, while 57 against 57 shows the
							// already-latest dialog.
							if (version.getVersionCode() > local_versionCode) {
								LFormat.showUpdataVer(AboutUsActivity.this, version.getVersionName(),
										version.getVersionDesc(), version.getVersionUrl());
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										AboutUsActivity.this);
								builder.setTitle("提示");
								builder.setMessage("当前已是最新版本!");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder.create().show();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Placed after the catch, so a response that fails to parse still closes the
					// progress dialog.
					customProDialog.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			customProDialog.dismiss();
		}
	}

	@Override
	public JSONObject getJSONObject() throws JSONException
	{
		// No base request body here; the version check builds its own through getVerJSONObject.
		return null;
	}

	@Override
	public void setListener() {

	}

	@Override
	protected boolean isTitleView()
	{
		return true;
	}

	/**
	 * Reads versionName of the installed package and returns an empty string if the package lookup
	 * fails.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getApplicationContext()
					.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("", e.getMessage());
		}
		return versionName;
	}

}
