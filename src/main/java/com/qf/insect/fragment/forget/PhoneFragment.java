/*
 * Phone-based password recovery screen. onCreateView inflates the layout and binds the views, and
 * onClick checks the inputs for one of two requests. getCode sends the request built by
 * getCodeJSONObject and, on code 200, starts a 30-second countdown on the send-code button;
 * findPhone sends the request from getJSONObject and finishes the activity on code 200. The timer,
 * timeCount and the bound views are shared by startTime, its timer task and stopTime.
 * onDestroyView unbinds the views before stopping the timer, which is why the countdown code
 * checks each view for null.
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

/**
 * Desc ：手机找回
 */
public class PhoneFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    @InjectView(R.id.et_phone_name)
    EditText etPhoneName;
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
    /**
     * Non-null while a countdown runs; startTime schedules a task only when it is null, and
     * stopTime cancels it and clears it.
     */
    private Timer timer = null;
    /**
     * Seconds left on the send-code button; only the runnable posted to the UI thread reads and
     * lowers it.
     */
    private int timeCount = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout params in the XML are not
        // applied against container.
        mView = inflater.inflate(R.layout.layout_phone, null);
        viewInit();
        return mView;
    }

    private void viewInit() {
        // Must come before the listeners are set, since the fields are null until injected.
        ButterKnife.inject(this, mView);
        tvCommit.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                // A request is sent only if the phone number is present and passes
                // LFormat.isMobileNum; the commit branch repeats both checks.
                if (TextUtils.isEmpty(etPhoneName.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!LFormat.isMobileNum(etPhoneName.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCode();
                break;
            case R.id.tv_commit:
                if (TextUtils.isEmpty(etPhoneName.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!LFormat.isMobileNum(etPhoneName.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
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
                // Length is counted after trimming, so "  12345 " has 5 characters and is
                // rejected.
                if (etPwdNew.getText().toString().trim().length() < 6) {
                    Toast.makeText(getActivity(), "新密码不能少于六位!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both fields are compared after trimming, and the trimmed new password is the
                // value getJSONObject sends.
                if (!etPwdNew.getText().toString().trim().equals(etPwdAgain.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "新密码和确认密码不一致!", Toast.LENGTH_SHORT).show();
                    return;
                }
                findPhone();
                break;
        }
    }

    /**
     * Builds the body for the send-code request, with every value stored as a string and the phone
     * number trimmed.
     */
    public JSONObject getCodeJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "common/user/send/code");
        object.put("type", "1");
        object.put("isBinding", "1");
        object.put("phoneNumber", etPhoneName.getText().toString().trim());
        return object;
    }

    private void getCode() {
        // The dialog is dismissed on every exit: in the failure callback, after the response is
        // handled, or if building or sending the request throws.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getCodeJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int json) {
                    onBaseFailure(json);
                    customProDialog.dismiss();

                }

                @Override
                public void onResponse(String json) {
                    try {
                        System.out.println("获取验证码=========" + json);
                        // A parse error or a null model lands in the catch, so no toast is shown
                        // but the dialog is still dismissed.
                        BaseModel bm = fromJosn(json, null, BaseModel.class);
                        // Only code 200 starts the countdown; the server message is shown for any
                        // parsed reply.
                        if (bm.code == 200) {
                            startTime();
                        }
                        Toast.makeText(getActivity(), bm.message, Toast.LENGTH_SHORT).show();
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

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "common/user/forget/password");
        object.put("type", "1");
        object.put("phoneNumber", etPhoneName.getText().toString().trim());
        object.put("code", etCode.getText().toString().trim());
        object.put("newPassword", etPwdNew.getText().toString().trim());
        return object;
    }

    private void findPhone() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int json) {
                    onBaseFailure(json);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        System.out.println("手机找回=========" + json);
                        BaseModel bm = fromJosn(json, null, BaseModel.class);
                        // On success the hosting activity is closed; the message toast still
                        // follows.
                        if (bm.code == 200) {
                            finishActivity();
                        }
                        Toast.makeText(getActivity(), bm.message, Toast.LENGTH_SHORT).show();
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

    private void startTime() {
        // The count resets on every call, and the button and phone field are locked so the number
        // cannot change while the code is pending.
        timeCount = 30;
        tvSendCode.setClickable(false);
        etPhoneName.setFocusable(false);
        etPhoneName.setFocusableInTouchMode(false);
        // If a countdown is already running, no second timer is made; only the count restarts from
        // 30.
        if (timer == null) {
            timer = new Timer();
            // Fires at once and then every 1000 ms on the Timer's background thread, so view
            // changes are posted to the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    // After the fragment is detached this tick does nothing, but the timer keeps
                    // firing until stopTime runs.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The field is null once onDestroyView has called ButterKnife.reset.
                            if (tvSendCode == null) {
                                return;
                            }
                            // The first tick shows 30 and leaves 29; the thirtieth shows 1 and
                            // leaves 0, so the tick about 30 seconds after the start calls
                            // stopTime.
                            if (timeCount == 0) {
                                stopTime();
                                return;
                            }
                            tvSendCode.setText(timeCount + "秒");
                            timeCount--;
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * Each step checks for null, so this can run with no timer or after the views are unbound.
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
        if (etPhoneName != null) {
            etPhoneName.setFocusableInTouchMode(true);
            etPhoneName.setFocusable(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are cleared before stopTime, so stopTime only cancels the timer here and skips
        // restoring the button and phone field.
        ButterKnife.reset(this);
        stopTime();
    }

    @Override
    public void loadData() {

    }

}
