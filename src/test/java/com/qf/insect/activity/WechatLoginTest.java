/*
 * Drives WeChat login from the login screen. The sharesdk.wechat system properties decide what the
 * WeChat sign-in answers: a union id and nickname, or, when unset, a failure with a retry toast. A
 * new WeChat user is sent to ThirdActivity with those two values as extras. There, a register page
 * or a bind page ties the WeChat id to an account, after which a later WeChat login alone opens
 * MainActivity with that account stored.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.view.View;

import com.qf.insect.R;
import com.qf.insect.fragment.third.ThirdBindFragment;
import com.qf.insect.fragment.third.ThirdRegistFragment;
import com.qf.insect.utils.LUserUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** WeChat login through ShareSDK, and creating or binding an account for a new WeChat user. */
public class WechatLoginTest extends AccountTestBase {

    /**
     * Clearing after every test keeps one test's WeChat user out of the next, and out of the
     * failure test, which sets nothing.
     */
    @After
    public void forgetWechatAccount() {
        System.clearProperty("sharesdk.wechat.unionid");
        System.clearProperty("sharesdk.wechat.nickname");
    }

    /** Taps the WeChat button on a new login screen; a new WeChat user is sent to ThirdActivity. */
    private ThirdActivity wechatLoginOfANewUser() throws Exception {
        // These are the values the WeChat sign-in answers with, as the unionId and nickName extras
        // checked below show.
        System.setProperty("sharesdk.wechat.unionid", "wx-union-7");
        System.setProperty("sharesdk.wechat.nickname", "山林守望");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.iv_weixin).performClick();
        Intent third = waitForStart(ThirdActivity.class);
        assertEquals("wx-union-7", third.getStringExtra("unionId"));
        assertEquals("山林守望", third.getStringExtra("nickName"));
        // The login screen finishes once it hands the new WeChat user to ThirdActivity.
        assertTrue(login.isFinishing());
        return open(ThirdActivity.class, third);
    }

    private void wechatLoginOpensMain() throws Exception {
        // Clearing the stored user first means MainActivity can only open if the server already
        // links this WeChat id to an account.
        LUserUtil.getInstance().clearUser(app);
        open(LoginActivity.class).findViewById(R.id.iv_weixin).performClick();
        waitForStart(MainActivity.class);
    }

    @Test
    public void aNewWechatUserCreatesAnAccountAndLaterLogsInWithWechatAlone() throws Exception {
        // page returns the view of ThirdActivity's register fragment.
        View regist = page(wechatLoginOfANewUser(), ThirdRegistFragment.class);
        type(regist, R.id.et_account_name, "wxuser07");
        type(regist, R.id.et_pwd, "abc123");
        type(regist, R.id.et_pwd_again, "abc123");
        regist.findViewById(R.id.tv_commit).performClick();
        waitForStart(MainActivity.class);
        // The account registered this way takes the WeChat nickname, not the account name.
        assertEquals("山林守望", LUserUtil.getInstance().getUser(app).getData().getUser().getNickName());

        wechatLoginOpensMain();
        // The second WeChat login signs in the account registered above, so the stored id matches
        // the server's wxuser07 record.
        assertEquals(server.account("wxuser07").get("id").getAsInt(),
                LUserUtil.getInstance().getUser(app).getData().getUser().getId());
    }

    @Test
    public void aNewWechatUserBindsAnExistingAccount() throws Exception {
        ThirdActivity third = wechatLoginOfANewUser();
        // tv_center_right switches ThirdActivity to its bind page.
        third.findViewById(R.id.tv_center_right).performClick();
        View bind = page(third, ThirdBindFragment.class);
        type(bind, R.id.et_account_name, "forest01");
        type(bind, R.id.et_pwd, "123456");
        bind.findViewById(R.id.tv_commit).performClick();
        waitForStart(MainActivity.class);

        wechatLoginOpensMain();
        // After binding, WeChat login alone signs in forest01, whose nickname is 林业调查员.
        assertEquals("林业调查员", LUserUtil.getInstance().getUser(app).getData().getUser().getNickName());
    }

    @Test
    public void theAccountFormsCheckTheirFieldsAndShowTheServersRefusal() throws Exception {
        ThirdActivity third = wechatLoginOfANewUser();
        View regist = page(third, ThirdRegistFragment.class);
        // The register form checks, in order, an empty account and then differing passwords; with
        // both fixed, the server refuses forest01 as existing.
        regist.findViewById(R.id.tv_commit).performClick();
        assertEquals("请填写登录帐号!", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_account_name, "forest01");
        type(regist, R.id.et_pwd, "abc123");
        type(regist, R.id.et_pwd_again, "abc124");
        regist.findViewById(R.id.tv_commit).performClick();
        assertEquals("密码和确认密码不一致!", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_pwd_again, "abc123");
        regist.findViewById(R.id.tv_commit).performClick();
        waitForToast("该帐号已存在!");

        View bind = page(third, ThirdBindFragment.class);
        type(bind, R.id.et_account_name, "forest01");
        bind.findViewById(R.id.tv_commit).performClick();
        // The bind form refuses an empty password locally and a wrong one through the server's
        // message; no user is stored either way.
        assertEquals("请填写登录密码!", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_pwd, "654321");
        bind.findViewById(R.id.tv_commit).performClick();
        waitForToast("帐号或密码错误!");
        assertNull(LUserUtil.getInstance().getUser(app));
    }

    @Test
    public void aFailedWechatSignInAsksToTryAgain() throws Exception {
        // No WeChat properties are set here, so the sign-in fails and the screen asks to retry.
        open(LoginActivity.class).findViewById(R.id.iv_weixin).performClick();
        waitForToast("连接超时,请重试");
    }
}
