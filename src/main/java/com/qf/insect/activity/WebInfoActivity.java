/*
 * Shows a web page whose title, url and optional accessToken header come from intent extras, with
 * the same WebView settings as the video screen but no loading dialog and no full-screen video.
 * Both the title bar's back button and the back key go through checkBack, which steps back through
 * page history and finishes only when none is left. onDestroy detaches the WebView from its
 * parent, destroys it and clears the field before calling super.
 */
package com.qf.insect.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebInfoActivity extends BaseFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.webview)
    WebView webview;
    private WebSettings webSetting;
    private String title;
    private String url;
    private String accessToken;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_web_info);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            accessToken = getIntent().getStringExtra("accessToken");
        }

        setLeftBtn(this);
        setViewTitle(title);


        webSetting = webview.getSettings();
        //设置 WebView 属性，能够执行 JavaScript 脚本
        //a)设置 WebView 是否能执行 JavaScript 脚本
        webSetting.setJavaScriptEnabled(true);
        //b)设置 WebView 运行 JavaScript 脚本是否可以打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportZoom(true);

        // 设置支持缩放
        webSetting.setBuiltInZoomControls(true);

        webSetting.setUseWideViewPort(true);
        webSetting.setDisplayZoomControls(false);

        // Overrides the wide viewport setting above: off up to API 17, on with overview mode from
        // API 18.
        if (Build.VERSION.SDK_INT <= 17) {
            webSetting.setUseWideViewPort(false);
            webSetting.setLoadWithOverviewMode(false);
        } else {
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true);
        }
        // Strictly above 21, so API 21 keeps the default mixed content mode.
        if (Build.VERSION.SDK_INT > 21) {
            webSetting.setMixedContentMode((WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE));
            webSetting.setBlockNetworkImage(false);
        }

        // 设置保存表单数据
        webSetting.setSaveFormData(true);
        // 设置字符集编码
        webSetting.setDefaultTextEncodingName("UTF-8");
        // 设置开启缓存功能
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(cacheDirPath);

        // 设置允许本地文件读取
        webSetting.setAllowFileAccess(true);

        webview.clearHistory();
        webview.setWebViewClient(new WebViewClient() {

            @Override
            @SuppressLint("NewApi")
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

        // A null or empty token loads the url plainly; otherwise the token goes as an accessToken
        // header on this load request.
        if (TextUtils.isEmpty(accessToken)) {
            webview.loadUrl(url);
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("accessToken", accessToken);
            webview.loadUrl(url, extraHeaders);
        }
    }

    @Override
    public void setListener() {
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes every long press, so the WebView's own long-press handling does not
                // run.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                // The title bar back button uses checkBack too, so it also steps through page
                // history before closing.
                checkBack();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回上一个页面
            checkBack();
            // The back key is always consumed; the activity closes only through checkBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back one page while history allows, otherwise finishes the activity.
     */
    public void checkBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finishActivity();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // The WebView is taken out of its parent before destroy, and the field is cleared
            // afterwards; the null check skips all of this when the field is already null.
            if (webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) webview.getParent()).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
}
