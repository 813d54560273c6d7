/*
 * Drives the login, about, policy, function and web screens through their clicks, then checks
 * which screen each click starts, what that screen shows and what the stub server serves for it.
 * openWebPage is the shared check for the web pages these clicks open: it takes the Intent the app
 * started, builds the screen from it, and compares the title, the URL the WebView loaded and the
 * page fetched from the server at that URL. The version tests edit the server's version data
 * between two clicks, so the second check sees a newer version than the first.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.qf.insect.R;
import com.qf.insect.model.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement, the about and policy screens, the version check and the web page screens. */
public class AboutAndPagesTest extends AccountTestBase {

    /** Opens the web page screen the app started, and checks that it loads a page of the server. */
    private WebInfoActivity openWebPage(String title, String pageText) throws Exception {
        // The title extra is checked on the Intent before the screen is built, so a wrong extra
        // fails here rather than as a mismatched layout text.
        Intent started = waitForStart(WebInfoActivity.class);
        assertEquals(title, started.getStringExtra("title"));
        WebInfoActivity web = open(WebInfoActivity.class, started);
        assertEquals(title, text(web, R.id.tv_title));
        // A Robolectric WebView draws nothing, so the address ShadowWebView recorded from the last
        // loadUrl is what can be compared with the url extra.
        String url = ((ShadowWebView) shadowOf((WebView) web.findViewById(R.id.webview))).getLastLoadedUrl();
        assertEquals(started.getStringExtra("url"), url);
        // served fetches that URL from the stub server; finding the phrase proves the address
        // names a real page, not just any string handed to the WebView.
        assertTrue(served(url).contains(pageText));
        return web;
    }

    /**
     * Polls through waitUntil, because the dialog can appear some time after the click, and a
     * check straight after performClick could find no dialog or an older one.
     */
    private void waitForDialog(final String message) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getLatestAlertDialog is null until some dialog has been shown, hence the null
                // test before isShowing.
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // The whole message must match, so any other dialog that is showing keeps the wait
                // going.
                return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
            }
        });
    }

    @Test
    public void theAgreementIsTickedAndReadOnTheLoginScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ImageView tick = (ImageView) login.findViewById(R.id.iv_select);
        // The first click gives the no_selected drawable and the second gives selected, so the
        // login screen starts with the agreement ticked; getCreatedFromResId tells which resource
        // the drawable was made from.
        tick.performClick();
        assertEquals(R.drawable.no_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
        tick.performClick();
        assertEquals(R.drawable.selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
        login.findViewById(R.id.tv_agreement).performClick();
        WebInfoActivity web = openWebPage("虫警用户使用协议", "使用本平台即表示您同意本协议");
        web.findViewById(R.id.layout_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndLeadsToThePolicies() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class);
        assertEquals("v2.2.6", text(about, R.id.tv_app_version_state));
        assertEquals("森林昆虫", text(about, R.id.tv_app_version));
        about.findViewById(R.id.tv_contact_us).performClick();
        // getNextStartedActivity removes the dial Intent from the started queue, so the
        // waitForStart calls below only see starts made by later clicks.
        assertEquals("tel:010-55550100", shadowOf(app).getNextStartedActivity().getDataString());
        about.findViewById(R.id.rl_function_introduce).performClick();
        openWebPage("功能介绍", "识别昆虫");

        about.findViewById(R.id.rl_hide).performClick();
        // The Intent returned by waitForStart is passed to open, so the policies screen gets the
        // same extras the about screen sent.
        HideAboutActivity policies = open(HideAboutActivity.class, waitForStart(HideAboutActivity.class));
        policies.findViewById(R.id.layout_service).performClick();
        openWebPage("服务协议", "本平台为森林病虫害调查提供服务");
        policies.findViewById(R.id.layout_hide).performClick();
        openWebPage("隐私政策", "我们只收集提供服务所需的信息");
    }

    @Test
    public void theVersionCheckSaysUpToDateOrOffersTheServersNewerVersion() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class);
        about.findViewById(R.id.rl_version_up).performClick();
        waitForDialog("当前已是最新版本!");
        // Raising versionCode of entry "1" to 58 makes the next check find a newer version; the
        // versionName set next is what the offer title shows as V2.2.7.
        server.data().getAsJsonObject("versions").getAsJsonObject("1").addProperty("versionCode", 58);
        server.data().getAsJsonObject("versions").getAsJsonObject("1").addProperty("versionName", "2.2.7");
        about.findViewById(R.id.rl_version_up).performClick();
        AlertDialog offer = waitForAlert("发现新版本");
        assertEquals("发现新版本 V2.2.7", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click queued before the started download Intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        String download = shadowOf(app).getNextStartedActivity().getDataString();
        assertEquals(server.url() + "/download/insect.apk", download);
        // The download link is fetched with a plain OkHttp call to confirm the server answers it
        // with the Android package MIME type.
        assertEquals("application/vnd.android.package-archive",
                new OkHttpClient().newCall(new Request.Builder().url(download).build()).execute().header("Content-Type"));
    }

    @Test
    public void theLiaoningPackageHasItsOwnAgreementIntroductionAndVersion() throws Exception {
        // The package type is set before any screen opens, so the login and about screens below
        // read the liaoning_base variant.
        usePackageType("liaoning_base");
        open(LoginActivity.class).findViewById(R.id.tv_agreement).performClick();
        openWebPage("用户使用协议", "使用本平台即表示您同意本协议");

        AboutUsActivity about = open(AboutUsActivity.class);
        assertEquals(app.getString(R.string.statement_liaoning), text(about, R.id.tv_bottom_set));
        about.findViewById(R.id.rl_function_introduce).performClick();
        // openWebPage returns the screen, so its url extra can be compared with the intro address
        // ending in /liaoning.
        assertEquals(Config.URL_SERVER + "/app/common/use/intro/liaoning",
                openWebPage("功能介绍", "识别昆虫").getIntent().getStringExtra("url"));
        // Here the newer versionCode goes into entry "3" instead of "1", and the offer still
        // appears, so this variant's check reads that entry.
        server.data().getAsJsonObject("versions").getAsJsonObject("3").addProperty("versionCode", 58);
        about.findViewById(R.id.rl_version_up).performClick();
        waitForAlert("发现新版本");
    }

    @Test
    public void theWebVideoScreenSendsTheTokenAndPlaysVideoFullScreen() throws Exception {
        String url = Config.URL_SERVER + "/app/category/list/page";
        // This screen is opened directly with an Intent carrying title, url and accessToken extras
        // rather than from a click.
        VideoWebActivity video = open(VideoWebActivity.class, new Intent(app, VideoWebActivity.class)
                .putExtra("title", "森防知识").putExtra("url", url).putExtra("accessToken", "token-1"));
        ShadowWebView web = (ShadowWebView) shadowOf((WebView) video.findViewById(R.id.webview));
        assertEquals(url, web.getLastLoadedUrl());
        // The header map passed along with loadUrl shows the token is sent as an accessToken HTTP
        // header.
        assertEquals("token-1", web.getLastAdditionalHttpHeaders().get("accessToken"));
        assertTrue(served(url).contains("按分类浏览森林昆虫"));

        View player = new View(video);
        // onShowCustomView is called directly with a fresh View; the screen must then show its
        // fl_video container and turn to landscape, and onHideCustomView must undo both. The
        // callback is left empty because nothing here calls it.
        web.getWebChromeClient().onShowCustomView(player, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
            }
        });
        assertEquals(View.VISIBLE, video.findViewById(R.id.fl_video).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        web.getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, video.findViewById(R.id.fl_video).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
    }

    @Test
    public void theFunctionScreensOpenFromTheirIntents() throws Exception {
        logIn("forest01", "123456");
        FunctionVideoActivity beforeLogin = open(FunctionVideoActivity.class,
                new Intent(app, FunctionVideoActivity.class).putExtra("source", "login_before"));
        // The source extra decides what tv_jump does: from login_before it starts MainActivity,
        // from about it only finishes the screen.
        beforeLogin.findViewById(R.id.tv_jump).performClick();
        waitForStart(MainActivity.class);
        FunctionVideoActivity fromAbout = open(FunctionVideoActivity.class,
                new Intent(app, FunctionVideoActivity.class).putExtra("source", "about"));
        fromAbout.findViewById(R.id.tv_jump).performClick();
        assertTrue(fromAbout.isFinishing());

        // Opened without extras, this screen still shows its fixed title and closes from its back
        // button.
        FunctionIntroduceActivity intro = open(FunctionIntroduceActivity.class);
        assertEquals("功能介绍", text(intro, R.id.tv_title));
        intro.findViewById(R.id.layout_back).performClick();
        assertTrue(intro.isFinishing());
    }
}
