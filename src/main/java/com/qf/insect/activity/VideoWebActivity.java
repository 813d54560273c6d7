/*
 * Shows a web page whose title, url and optional accessToken header come from intent extras, and
 * lets page video play full screen. findViewById configures the WebView, shows a loading dialog
 * from each page start until the page finishes, and loads the url. The WebChromeClient moves a
 * full-screen video view into flVideo and turns the screen to landscape; mCustomView and
 * mCustomViewCallback hold that state and are shared by onShowCustomView, onHideCustomView and
 * onKeyDown, which undo it in the same steps. Back first leaves full screen, then steps back
 * through page history, and finishes only when none is left. onDestroy removes all cookies, clears
 * the cache and destroys the WebView.
 */
package com.qf.insect.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoWebActivity extends BaseFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.webview)
    WebView webview;
    @InjectView(R.id.fl_video)
    FrameLayout flVideo;
    private WebSettings webSetting;
    private String title;
    private String url;
    private String accessToken;
    private View mCustomView;//视频全屏WebView父容器对象
    /**
     * A non-null mCustomView means a full-screen video is showing; this callback is what tells the
     * WebView when that view goes away.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_video_web);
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

        // This branch overrides the wide viewport setting made just above: off with overview mode
        // off up to API 17, on with overview mode on from API 18.
        if (Build.VERSION.SDK_INT <= 17) {
            webSetting.setUseWideViewPort(false);
            webSetting.setLoadWithOverviewMode(false);
        } else {
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true);
        }
        // The test is strict, so API 21 keeps the default mixed content mode and only API 22 and
        // up get compatibility mode.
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
        // App cache files go to the app's own cache directory.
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
                // Each page start shows the loading dialog and onPageFinished below closes it.
                customProDialog.showProDialog("正在加载");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                customProDialog.dismiss();
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view,
                                         CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // While one full-screen view is showing, a second one is refused at once through
                // its own callback.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                mCustomViewCallback = callback;
                flVideo.addView(mCustomView);
                flVideo.setVisibility(View.VISIBLE);
                // bringToFront draws the video container above the WebView.
                flVideo.bringToFront();
                //切换横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Nothing is showing, so there is nothing to undo.
                if (mCustomView == null) {
                    return;
                }
                //切换回竖屏
                mCustomView.setVisibility(View.GONE);
                flVideo.removeView(mCustomView);
                mCustomView = null;
                flVideo.setVisibility(View.GONE);
                // Any exception from the callback is swallowed so the orientation still switches
                // back.
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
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
                // Returning true consumes every long press, so the WebView's own long-press
                // handling does not run.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape swaps the force-not-fullscreen flag for the fullscreen flag and portrait swaps
        // it back, matching the orientations onShowCustomView and onHideCustomView request.
        switch (newConfig.orientation) {
            //当横向为横屏时
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back during full-screen video repeats the onHideCustomView steps and returns true,
            // so the activity stays open.
            if (mCustomView != null) {
                //退出全屏并切换回竖屏
                mCustomView.setVisibility(View.GONE);
                flVideo.removeView(mCustomView);
                mCustomView = null;
                flVideo.setVisibility(View.GONE);
                mCustomViewCallback.onCustomViewHidden();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            //返回上一个页面
            checkBack();
            // The back key is always consumed here; the activity closes only through checkBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back one page in the WebView's history while there is one, otherwise finishes.
     */
    public void checkBack() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放资源
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Clients are detached before destroy so no page callbacks reach this finishing activity.
        webview.setWebChromeClient(null);
        webview.setWebViewClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.clearCache(true);
        webview.destroy();
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
