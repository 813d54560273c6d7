/*
 * Shows an insect's detail page in a WebView. The page is loaded from the server by the insect id
 * passed in the intent, with the stored user's access token sent as a request header. The intent
 * also carries the name used as the title, plus a location and a photo path that are only passed
 * on: the right-hand correction action opens CorrectActivity with them. All setup happens in
 * findViewById, so the web view is configured before loadUrl runs.
 */
package com.qf.insect.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.model.Config;
import com.qf.insect.utils.LUserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:虫害详情
 */
public class InsectDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	@InjectView(R.id.webview)
	WebView webview;
	private WebSettings webSetting;

	private String insectId;
	private String insectName;
	private String adress;
	private String photoPath;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_insect_detail);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public void findViewById() {
		ButterKnife.inject(this);
		setLeftBtn(this);
		// Any missing extra leaves its field null.
		if (getIntent() != null) {
			insectId = getIntent().getStringExtra("insect_id");
			insectName = getIntent().getStringExtra("insect_name");
			adress = getIntent().getStringExtra("adress");
			photoPath = getIntent().getStringExtra("pic_path");
		}
		setViewTitle(insectName);
		setRightText("纠正", this);
		webSetting = webview.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(false);
		// On API 17 and below, wide viewport and overview mode stay off. On newer releases both
		// are turned on together.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webSetting.setUseWideViewPort(false);
			webSetting.setLoadWithOverviewMode(false);
		} else {
			webSetting.setUseWideViewPort(true);
			webSetting.setLoadWithOverviewMode(true);
		}
		webSetting.setSaveFormData(true);
		webSetting.setDefaultTextEncodingName("UTF-8");
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true); // 打开本地存储
		String cacheDirPath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		// App cache files go under the application's own cache directory.
		webSetting.setAppCachePath(cacheDirPath); // 设置缓存路径
		webSetting.setAllowFileAccess(true);
		webview.clearHistory();
		// Setting a client keeps link navigation inside this WebView. The overrides add nothing
		// beyond the default behavior.
		webview.setWebViewClient(new WebViewClient() {
			@SuppressLint("NewApi")
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}
		});
		Map<String, String> additionalHttpHeaders = new HashMap<>();
		// The token is sent as a header named accessToken on this initial load.
		additionalHttpHeaders.put("accessToken", LUserUtil.getInstance().getUser(InsectDetailActivity.this).getData().getAccessToken());
		// For example, insectId 12 loads Config.BASE_URL followed by api/insect/info?id=12.
		webview.loadUrl(Config.BASE_URL + "api/insect/info?id=" + insectId, additionalHttpHeaders);
	}

	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finishActivity();
			break;
		case R.id.tv_right:
			// Passes the location and photo path on to CorrectActivity under the same keys they
			// arrived with.
			Map<String,Object> map=new HashMap<>();
			map.put("adress",adress);
			map.put("pic_path",photoPath);
			jumpActivity(CorrectActivity.class,false,map);
			break;
		}

	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		// This screen makes no JSON request, so it returns null.
		return null;
	}

}
