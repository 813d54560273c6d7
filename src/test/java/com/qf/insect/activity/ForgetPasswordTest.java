/*
 * Tests the forgotten-password screen's phone and e-mail pages against the test server. The tests
 * read the code the server recorded with codeSentTo, then log in with the new password to prove
 * the reset took effect. The last test checks that an empty or malformed address is refused by the
 * form at once. An unknown number and a wrong code are refused only by the server's reply, so
 * those toasts are waited for.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.fragment.forget.MailFragment;
import com.qf.insect.fragment.forget.PhoneFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A forgotten password reset with a code the server sends to the account's phone or e-mail. */
public class ForgetPasswordTest extends AccountTestBase {

    /**
     * Reaches the screen through the login screen's link, then builds it from the intent that link
     * started.
     */
    private ForgetActivity openForget() throws Exception {
        open(LoginActivity.class).findViewById(R.id.tv_forget).performClick();
        return open(ForgetActivity.class, waitForStart(ForgetActivity.class));
    }

    /**
     * The send button's label turning to the countdown shows the server accepted the send request.
     */
    private void waitForCountdown(View page) throws Exception {
        waitForValue((TextView) page.findViewById(R.id.tv_send_code), "30秒");
    }

    /**
     * Enters the code and the same new password in both fields, then submits.
     */
    private void resetTo(View page, String code, String password) {
        type(page, R.id.et_code, code);
        type(page, R.id.et_pwd_new, password);
        type(page, R.id.et_pwd_again, password);
        page.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void aPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        ForgetActivity forget = openForget();
        View phone = page(forget, PhoneFragment.class);
        type(phone, R.id.et_phone_name, "13800000001");
        phone.findViewById(R.id.tv_send_code).performClick();
        waitForToast("验证码已发送到您的手机");
        waitForCountdown(phone);
        resetTo(phone, codeSentTo("13800000001"), "pine2024");
        waitForToast("密码重置成功，请登录!");
        // A successful reset finishes the screen, and the new password then logs in.
        assertTrue(forget.isFinishing());
        assertEquals(200, logIn("forest01", "pine2024").code);
    }

    @Test
    public void aPasswordIsResetWithTheCodeSentToTheMailbox() throws Exception {
        ForgetActivity forget = openForget();
        forget.findViewById(R.id.layout_mail).performClick();
        View mail = page(forget, MailFragment.class);
        type(mail, R.id.et_mail, "forest01@example.com");
        mail.findViewById(R.id.tv_send_code).performClick();
        waitForToast("验证码已发送到您的邮箱");
        resetTo(mail, codeSentTo("forest01@example.com"), "larch2024");
        waitForToast("密码重置成功，请登录!");
        assertTrue(forget.isFinishing());
        assertEquals(200, logIn("forest01", "larch2024").code);
    }

    @Test
    public void theFormsCheckTheAddressAndTheServerChecksTheCode() throws Exception {
        ForgetActivity forget = openForget();
        View phone = page(forget, PhoneFragment.class);
        phone.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone_name, "13900000009");
        phone.findViewById(R.id.tv_send_code).performClick();
        waitForToast("该手机号未绑定帐号!");
        type(phone, R.id.et_phone_name, "13800000001");
        phone.findViewById(R.id.tv_send_code).performClick();
        waitForCountdown(phone);
        // Chooses a six-digit code that cannot equal the one that was sent, whichever it is.
        resetTo(phone, "000000".equals(codeSentTo("13800000001")) ? "111111" : "000000", "pine2024");
        waitForToast("验证码错误!");
        // The old password still works, so the refused reset changed nothing.
        assertEquals(200, logIn("forest01", "123456").code);

        View mail = page(forget, MailFragment.class);
        // An address without an at sign is refused by the form itself, so the toast is read at
        // once without waiting.
        type(mail, R.id.et_mail, "forest01");
        mail.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入正确的邮箱帐号!", ShadowToast.getTextOfLatestToast());
    }
}
