/*
 * Exercises the app's entry path against the test server: splash routing, the login form's checks,
 * visitor login and the expired-session notice. It also covers the main shell's version prompt and
 * double-back exit, and the token refresh. logIn from the base class stores a user the way a real
 * login does, which the splash and token tests rely on. LoginActivity.isShowToken is a static flag
 * that the login screen clears after showing its notice, and a failed refresh sets it.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.model.UserInfo;
import com.qf.insect.utils.LUserUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, visitor login, the login notices, the main shell and the token flow. */
public class LoginTest extends AppTestBase {

    /**
     * The splash screen routes after a delay, so the main looper is advanced three seconds to let
     * that routing run.
     */
    private void startSplash() throws Exception {
        open(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * The same splash goes to login when no user is stored, and to the main screen once logIn has
     * stored one.
     */
    @Test
    public void startOpensLoginForANewInstallAndMainForAStoredUser() throws Exception {
        startSplash();
        waitForStart(LoginActivity.class);
        logIn("forest01", "123456");
        startSplash();
        waitForStart(MainActivity.class);
    }

    private void type(LoginActivity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void logInWithAccountAndPasswordStoresTheUserAndOpensMain() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, "forest01", "123456");
        waitForStart(MainActivity.class);
        UserInfo user = LUserUtil.getInstance().getUser(app);
        assertEquals("林业调查员", user.getData().getUser().getNickName());

        MainActivity main = open(MainActivity.class);
        assertEquals(5, ((ViewPager) main.findViewById(R.id.id_viewpager)).getAdapter().getCount());
    }

    @Test
    public void loginChecksItsFieldsInOrderAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // iv_select toggles the agreement box. The first tap clears it, so the agreement is
        // checked before any field; the second tap sets it again.
        login.findViewById(R.id.iv_select).performClick();
        type(login, "", "");
        assertEquals("您未同意用户服务协议，无法使用本平台服务!", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_select).performClick();
        // An account made only of a space counts as missing.
        type(login, " ", "123456");
        assertEquals("请输入帐号!", ShadowToast.getTextOfLatestToast());
        type(login, "forest01", "");
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        // Five characters is one short of the six the form requires.
        type(login, "forest01", "12345");
        assertEquals("密码不能小于六位!", ShadowToast.getTextOfLatestToast());
        // Only this attempt reaches the server, so its refusal is waited for, and no user may be
        // stored afterwards.
        type(login, "forest01", "654321");
        waitForToast("帐号或密码错误!");
        assertNull(LUserUtil.getInstance().getUser(app));
    }

    @Test
    public void visitorLoginOpensMainWithAVisitorAccount() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_visitor).performClick();
        waitForStart(MainActivity.class);
        assertEquals("游客", LUserUtil.getInstance().getUser(app).getData().getUser().getNickName());
    }

    @Test
    public void loginScreenTellsOfAnExpiredSession() throws Exception {
        // The flag is static and is read when the screen is created, so it is set before opening;
        // showing the notice clears it.
        LoginActivity.isShowToken = true;
        open(LoginActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("验证已过期,请重新登录!", shadowOf(dialog).getMessage().toString());
        assertFalse(LoginActivity.isShowToken);
    }

    @Test
    public void mainShellRegistersForPushOffersANewerVersionAndExitsOnSecondBack() throws Exception {
        logIn("forest01", "123456");
        // Raises the version code the server offers to 99, so the app sees a newer version and
        // prompts for it.
        server.data().getAsJsonObject("versions").getAsJsonObject("1").addProperty("versionCode", 99);
        MainActivity main = open(MainActivity.class);
        waitForAlert("发现新版本");
        // A pushImei on the account shows the shell registered the device for push.
        assertNotNull(server.account("forest01").get("pushImei"));

        // The first back press only warns; the second one finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheRequestRepeated() throws Exception {
        UserInfo user = logIn("forest01", "123456");
        // With the access token expired, loading the points screen must refresh the token and
        // repeat the request. The points therefore still appear, and the stored token is a new
        // one.
        server.expireAccessToken(user.getData().getAccessToken());
        IntegralDetailActivity points = open(IntegralDetailActivity.class);
        waitForValue((TextView) points.findViewById(R.id.tv_integral_detail_num), "20");
        assertFalse(user.getData().getAccessToken().equals(LUserUtil.getInstance().getUser(app).getData().getAccessToken()));
    }

    @Test
    public void aRejectedRefreshTokenLogsOutToLoginWithItsNotice() throws Exception {
        UserInfo user = logIn("forest01", "123456");
        server.expireAccessToken(user.getData().getAccessToken());
        // With the refresh token revoked too, the refresh fails: the user is cleared, login opens
        // and the flag is set for its notice.
        server.revokeRefreshToken(user.getData().getRefreshToken());
        open(IntegralDetailActivity.class);
        waitForStart(LoginActivity.class);
        assertNull(LUserUtil.getInstance().getUser(app));
        assertTrue(LoginActivity.isShowToken);
    }
}
