/*
 * Recovers a password by email: the user asks for a verification code to be sent to an address,
 * then submits that code with a new password. onClick validates the inputs before either request
 * is sent. getCode starts a 30-second countdown on a 200 reply, which locks the send button and
 * the email field, and findMail finishes the activity on a 200 reply. The timer and timeCount are
 * shared by startTime, the timer task and stopTime, and onDestroyView stops the countdown.
 */
package com.qf.insect.fragment.forget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.utils.LFormat;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MailFragment extends BaseFragment implements View.OnClickListener {
    private View mView;

    @InjectView(R.id.et_mail)
    EditText etMail;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.et_pwd_new)
    EditText etPwdNew;
    @InjectView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_send_code)
    TextView tvSendCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_mail, null);
        viewInit();
        return mView;
    }

    /**
     * Injection has to come before the listener calls, because the fields stay null until
     * ButterKnife.inject fills them.
     */
    private void viewInit() {
        ButterKnife.inject(this, mView);
        tvCommit.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order, and the first one that fails shows its toast and returns, so no
        // request is sent. Submitting needs a non-empty, well-formed email, a code, a trimmed new
        // password of at least six characters, and a matching confirmation; "abc12" stops at the
        // length check.
        switch (v.getId()) {
            case R.id.tv_commit:
                if (TextUtils.isEmpty(etMail.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入邮箱帐号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!LFormat.isEmail(etMail.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入正确的邮箱帐号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请填写验证码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etPwdNew.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请填写新密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPwdNew.getText().toString().trim().length() < 6) {
                    Toast.makeText(getActivity(), "新密码不能少于六位!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!etPwdNew.getText().toString().trim().equals(etPwdAgain.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "新密码和确认密码不一致!", Toast.LENGTH_SHORT).show();
                    return;
                }
                findMail();
                break;
            case R.id.tv_send_code:
                // Sending a code needs only a non-empty, well-formed email.
                if (TextUtils.isEmpty(etMail.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入邮箱帐号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!LFormat.isEmail(etMail.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入正确的邮箱帐号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode();
                break;
        }
    }


    /**
     * Body of the send-code request; the email is read from the field, trimmed, at call time.
     */
    public JSONObject getCodeJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "common/user/send/code");
        jsonObject.put("type", "2");
        jsonObject.put("isBinding", "1");
        jsonObject.put("email", etMail.getText().toString().trim());
        return jsonObject;
    }

    /**
     * The dialog shown here is dismissed on every path: in the failure callback, after the
     * response is handled even if parsing throws, or in the catch if building the request fails.
     */
    private void getCode() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getCodeJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int type) {
                    onBaseFailure(type);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("获取邮箱验证码=========" + result);
                        BaseModel baseModel = fromJosn(result, null, BaseModel.class);

                        // Only a 200 reply starts the countdown, but the server's message is
                        // toasted whatever the code.
                        if (baseModel.code == 200) {
                            startTime();
                        }
                        Toast.makeText(getActivity(), baseModel.message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Body of the reset request, built from the trimmed field values, so the password sent is the
     * same trimmed text that onClick validated.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "common/user/forget/password");
        jsonObject.put("type", "2");
        jsonObject.put("email", etMail.getText().toString().trim());
        jsonObject.put("code", etCode.getText().toString().trim());
        jsonObject.put("newPassword", etPwdNew.getText().toString().trim());
        return jsonObject;
    }

    /**
     * Follows the same dialog handling as getCode, but submits the reset request.
     */
    private void findMail() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int type) {
                    onBaseFailure(type);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("邮箱找回=========" + result);
                        BaseModel baseModel = fromJosn(result, null, BaseModel.class);
                        // On a 200 reply the hosting activity is finished through finishActivity,
                        // and the message toast is still shown afterwards.
                        if (baseModel.code == 200) {
                            finishActivity();
                        }
                        Toast.makeText(getActivity(), baseModel.message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    //倒计时
    private Timer timer = null;
    /**
     * Seconds left to show on the send button; each startTime resets it to 30.
     */
    private int timeCount = 30;

    /**
     * Locks the send button and email field, then schedules a task only if no timer exists, so a
     * second call during a countdown just resets timeCount to 30 and keeps the single running
     * timer.
     */
    private void startTime() {
        timeCount = 30;
        tvSendCode.setClickable(false);
        etMail.setFocusable(false);
        etMail.setFocusableInTouchMode(false);
        if (timer == null) {
            timer = new Timer();
            // With delay 0 and period 1000 ms, the tick at 0 s shows 30 and the tick at 29 s shows
            // 1; the tick at 30 s finds 0 and calls stopTime, which unlocks the button.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the timer's own thread, so it gives up when the fragment
                    // has no activity and hands view work to the UI thread.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // tvSendCode is null once ButterKnife.reset has run, so a tick that
                            // arrives after the view is destroyed does nothing.
                            if (tvSendCode == null) {
                                return;
                            }
                            if (timeCount == 0) {
                                stopTime();
                            } else {
                                tvSendCode.setText(timeCount + "秒");
                                timeCount--;
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * Cancels and drops the timer so the next startTime creates a new one, then restores the
     * button and email field; the null checks let it run after the views are reset.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (tvSendCode != null) {
            tvSendCode.setClickable(true);
            tvSendCode.setText("获取验证码");
        }
        if (etMail != null) {
            etMail.setFocusableInTouchMode(true);
            etMail.setFocusable(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset runs first, so stopTime skips the now-null views but still cancels the timer.
        ButterKnife.reset(this);
        //页面销毁的时候停定时器
        stopTime();
    }

    /**
     * Nothing is loaded up front; both requests start only from onClick.
     */
    @Override
    public void loadData() {

    }
}
