/*
 * Drives the account screens by typing into their fields and clicking confirm, then checks the
 * toast, the result code or the next started screen, and reads the stub server's accounts and
 * tables to confirm what was stored. Every test logs in first. Some messages are read from the
 * latest toast straight after the click, while others are awaited with waitForToast, waitForResult
 * or waitForStart. Password changes are confirmed by logging in again with the new or the old
 * password.
 */
package com.qf.insect.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.fragment.MineFragment;
import com.qf.insect.utils.LUserUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password, binding a phone or e-mail, the nickname and sending feedback. */
public class AccountSettingsTest extends AccountTestBase {

    /**
     * Each call opens a new ChangePwdActivity, fills the three fields and clicks confirm; it
     * returns without waiting, so callers wait for the toast or the screen they expect.
     */
    private ChangePwdActivity changePassword(String old, String password, String again) throws Exception {
        ChangePwdActivity screen = open(ChangePwdActivity.class);
        type(screen, R.id.et_old_pwd, old);
        type(screen, R.id.et_new_pwd, password);
        type(screen, R.id.et_confirm_pwd, again);
        screen.findViewById(R.id.tv_confirm).performClick();
        return screen;
    }

    @Test
    public void aChangedPasswordSendsTheUserBackToLogIn() throws Exception {
        logIn("forest01", "123456");
        MainActivity main = open(MainActivity.class);
        changePassword("123456", "spruce99", "spruce99");
        waitForStart(LoginActivity.class);
        // The MainActivity opened before the change must be finishing, so a successful change
        // closes it.
        assertTrue(main.isFinishing());
        assertEquals("修改密码成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        // After the change no user is stored and the alias in the jpush_stand_in preferences is
        // gone.
        assertNull(LUserUtil.getInstance().getUser(app));
        assertNull(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        // Code 200 with the new password shows the server stored it.
        assertEquals(200, logIn("forest01", "spruce99").code);
    }

    @Test
    public void changingThePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        logIn("forest01", "123456");
        // With all fields empty, the message about the old password is the one shown.
        changePassword("", "", "");
        assertEquals("原始密码不能为空", ShadowToast.getTextOfLatestToast());
        changePassword("123456", "spruce99", "spruce98");
        assertEquals("两次密码不同", ShadowToast.getTextOfLatestToast());
        changePassword("654321", "spruce99", "spruce99");
        // A wrong old password is answered through a toast that is waited for rather than read at
        // once.
        waitForToast("原始密码错误!");
        // The old password still works, so neither refused attempt changed it.
        assertEquals(200, logIn("forest01", "123456").code);
    }

    @Test
    public void aPhoneNumberIsBoundWithTheCodeSentToIt() throws Exception {
        logIn("forest01", "123456");
        // Type "1" makes the screen bind a phone, which its title reflects.
        BindingMailActivity bind = open(BindingMailActivity.class,
                new Intent(app, BindingMailActivity.class).putExtra("type", "1"));
        assertEquals("绑定手机", text(bind, R.id.tv_binding_name));
        type(bind, R.id.et_mail_account, "13911112222");
        bind.findViewById(R.id.tv_get_verification_code).performClick();
        // The button text counting down to 59 seconds shows the code request went out and the
        // countdown has begun.
        waitForValue((TextView) bind.findViewById(R.id.tv_get_verification_code), "59秒后获取验证码");
        // codeSentTo reads the code the stub server issued for this number.
        type(bind, R.id.et_verification_code, codeSentTo("13911112222"));
        bind.findViewById(R.id.tv_register).performClick();
        // The result code is what tells the caller to refresh; the phone number is then read from
        // forest01's account on the server.
        assertEquals(MineFragment.RESULT_CODE_REFRESH, waitForResult(bind));
        assertEquals("13911112222", server.account("forest01").get("phoneNumber").getAsString());
    }

    @Test
    public void bindingChecksTheAddressAndRefusesOneBoundToAnotherAccount() throws Exception {
        logIn("unit0001", "123456");
        BindingMailActivity bind = open(BindingMailActivity.class,
                new Intent(app, BindingMailActivity.class).putExtra("type", "2"));
        // An address without @ is refused with a toast read straight after the click.
        type(bind, R.id.et_mail_account, "forest01.example.com");
        bind.findViewById(R.id.tv_get_verification_code).performClick();
        assertEquals("请输入正确的邮箱帐号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_mail_account, "forest01@example.com");
        bind.findViewById(R.id.tv_get_verification_code).performClick();
        // This address belongs to forest01, so binding it for unit0001 is refused.
        waitForToast("该邮箱已被绑定!");
        bind.findViewById(R.id.tv_register).performClick();
        // With no code typed, the bind button only asks for the verification code.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNicknameIsChanged() throws Exception {
        logIn("forest01", "123456");
        final UpdataNameActivity rename = open(UpdataNameActivity.class,
                new Intent(app, UpdataNameActivity.class).putExtra("name", "林业调查员"));
        assertEquals("林业调查员", text(rename, R.id.et_name));
        // A single space is refused as an empty nickname, so the input is checked after trimming.
        type(rename, R.id.et_name, " ");
        rename.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入昵称!", ShadowToast.getTextOfLatestToast());
        type(rename, R.id.et_name, "老林");
        rename.findViewById(R.id.tv_sure).performClick();
        waitForToast("修改昵称成功!");
        assertTrue(rename.isFinishing());
        assertEquals(MineFragment.RESULT_CODE_REFRESH, shadowOf(rename).getResultCode());
        assertEquals("老林", server.account("forest01").get("nickName").getAsString());
    }

    @Test
    public void feedbackIsSentWithAContactNumber() throws Exception {
        logIn("forest01", "123456");
        FeedbackActivity feedback = open(FeedbackActivity.class);
        feedback.findViewById(R.id.tv_feedback_commit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback_content, "识别结果很准确");
        // The counter shows the characters still allowed: the seven typed characters leave 300 - 7
        // = 293.
        assertEquals("293/300", text(feedback, R.id.tv_feedback_num));
        type(feedback, R.id.et_feedback_contact, "12345");
        feedback.findViewById(R.id.tv_feedback_commit).performClick();
        // 12345 is refused as a contact number, while the 11-digit 13800000001 below is accepted.
        assertEquals("联系方式不正确", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback_contact, "13800000001");
        feedback.findViewById(R.id.tv_feedback_commit).performClick();
        waitForResult(feedback);
        // The first row of the server's feedback table must hold the content, the phone number and
        // forest01's id as userId.
        JsonObject sent = server.table("feedback").get(0).getAsJsonObject();
        assertEquals("识别结果很准确", sent.get("content").getAsString());
        assertEquals("13800000001", sent.get("phoneNumber").getAsString());
        assertEquals(server.account("forest01").get("id"), sent.get("userId"));
    }
}
