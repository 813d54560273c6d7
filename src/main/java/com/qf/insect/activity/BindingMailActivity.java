/*
 * Binds a phone number or an email address to the user's account in two steps. The type extra read
 * in setListener picks the mode ("1" for phone, otherwise mail) and with it the input check. The
 * send-code button validates the input, stores it and calls getCode, which posts getJSONObjectCode
 * and starts a 60-second countdown on a 200 reply. The confirm button stores the entered code and
 * calls binding, which posts getJSONObject and, on 200, returns RESULT_CODE_REFRESH and closes.
 */
package com.qf.insect.activity;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.fragment.MineFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.CodeBean;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingMailActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.et_mail_account)
    EditText etMailAccount;
    @InjectView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;

    @InjectView(R.id.et_verification_code)
    EditText etVerificationCode;
    @InjectView(R.id.tv_binding_name)
    TextView tvBindingName;

    @InjectView(R.id.tv_register)
    TextView tv_register;

    private Timer timer = null;
    /**
     * Seconds left in the countdown: startCodeTime sets it to 60 and each timer tick lowers it by
     * one.
     */
    private int during = 60;
    /**
     * Mode from the intent, "1" for phone and "2" for mail; both request builders send it as-is.
     */
    private String type = "";
    /**
     * email, phoneNumber and code hold the last validated values, and these are what the requests
     * send, not the live text in the fields.
     */
    private String email = "";
    private String phoneNumber = "";
    private String code = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_binding_mail);
        MyApplication.getInstance().addActivity(BindingMailActivity.this);
        ButterKnife.inject(this);
        // Both buttons report to onClick, which tells them apart by view id.
        tvGetVerificationCode.setOnClickListener(this);
        tv_register.setOnClickListener(this);
    }

    @Override
    public void findViewById() {
        setLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back also returns RESULT_CODE_REFRESH, so the caller refreshes whether or not a
                // binding took place.
                setResult(MineFragment.RESULT_CODE_REFRESH);
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            // Any type other than "1" gets the mail label, the email keyboard and the mail title.
            if (type.equals("1")) {
                tvBindingName.setText(getResources().getText(R.string.binding_phone));
                etMailAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                setViewTitle((String) getResources().getText(R.string.binding_phone));
            } else {
                tvBindingName.setText(getResources().getText(R.string.binding_mail));
                etMailAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                setViewTitle((String) getResources().getText(R.string.binding_mail));
            }
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject mjson = new JSONObject();
        mjson.put("action", "api/user/bind/info");
        mjson.put("type", type);
        mjson.put("phoneNumber", phoneNumber);
        mjson.put("email", email);
        mjson.put("code", code);
        return mjson;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                // Phone mode rejects empty input and then anything LFormat.isMobileNum refuses;
                // mail mode does the same with Utils.isEmail. Only input that passes is saved. For
                // any other type, both checks are skipped and a code is requested with whatever
                // phoneNumber and email already hold.
                if (type.equals("1")) {
                    if (TextUtils.isEmpty(etMailAccount.getText().toString())) {
                        Toast.makeText(this,getResources().getString(R.string.please_input_phone),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!LFormat.isMobileNum(etMailAccount.getText().toString())) {
                        Toast.makeText(this,getResources().getString(R.string.please_input_correct_phone),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    phoneNumber = etMailAccount.getText().toString();
                } else if (type.equals("2")) {
                    if (TextUtils.isEmpty(etMailAccount.getText().toString())) {
                        Toast.makeText(this,getResources().getString(R.string.please_input_mail),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!Utils.isEmail(etMailAccount.getText().toString())) {
                        Toast.makeText(this, getResources().getString(R.string.please_input_correct_mail),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    email = etMailAccount.getText().toString();
                }
                getCode();
                break;
            case R.id.tv_register:
                // An empty code stops here; otherwise it is saved to code before binding, so
                // getJSONObject sends it.
                if (TextUtils.isEmpty(etVerificationCode.getText().toString())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 验证验证码
                    code = etVerificationCode.getText().toString();
                    binding();
                }
                break;
        }
    }

    private void binding() {
        customProDialog.showProDialog("正在加载...");
        try {
            // The bind request goes through getDataTokenTask, while the code request in getCode
            // uses getDataTask.
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String response) {
                    try {
                        CodeBean mBean = fromJosn(response, null, CodeBean.class);
                        if (mBean.getCode() == 200) {
                            // On success the caller gets RESULT_CODE_REFRESH and this screen
                            // closes; otherwise the server's message is shown and the user can try
                            // again.
                            setResult(MineFragment.RESULT_CODE_REFRESH);
                            finish();
                        } else {
                            Toast.makeText(BindingMailActivity.this, mBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int code) {
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Created along with the activity, this handler runs each tick on that thread rather than on
     * the Timer's thread. Each tick lowers during; at 0 it calls stopCodeTime, otherwise it shows
     * the seconds left. Starting from 60, the first tick shows 59 and the sixtieth ends the
     * countdown.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            during--;
            if (during <= 0) {
                stopCodeTime();
            } else {
                tvGetVerificationCode.setText(during + "秒后获取验证码");
            }
        }
    };

    private void getCode() {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTask(getJSONObjectCode(), new CallResultback() {
                @Override
                public void onResponse(String response) {
                    Log.i("------getCode", response);
                    try {
                        CodeBean mBean = fromJosn(response, null, CodeBean.class);
                        if (mBean.getCode() == 200) {
                            // startCodeTime changes views, so it is posted to the UI thread; the
                            // countdown starts only after the server accepts the send request.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startCodeTime();
                                }
                            });
                        } else {
                            Toast.makeText(BindingMailActivity.this, mBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int code) {
                    Log.i("------onFailure", "" + code);
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    private JSONObject getJSONObjectCode() throws JSONException {
        JSONObject mjson = new JSONObject();
        mjson.put("action", "common/user/send/code");
        mjson.put("type", type);
        mjson.put("isBinding", "2");
        mjson.put("phoneNumber", phoneNumber);
        mjson.put("email", email);
        return mjson;
    }

    /**
     * Locks the send button and the account field while the countdown runs, so the account stays
     * as it was when the code was sent. A timer is made only when none exists, so a second start
     * just resets during to 60 without adding a second stream of ticks.
     */
    private void startCodeTime() {
        during = 60;
        tvGetVerificationCode.setClickable(false);
        tvGetVerificationCode.setTextColor(getResources().getColor(R.color.deep_gray));
        etMailAccount.setFocusable(false);
        etMailAccount.setClickable(false);
        etMailAccount.setFocusableInTouchMode(false);
        if (timer == null) {
            timer = new Timer();

            // Ticks start at once and repeat every 1000 ms on the Timer's own thread, which only
            // posts an empty message to timeHandler.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeHandler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    /**
     * Restores the send label, the green colour and an editable account field, then cancels and
     * drops the timer so the next startCodeTime creates a fresh one.
     */
    private void stopCodeTime() {
        tvGetVerificationCode.setText(getResources().getString(R.string.send_verification_code_to_mail));
        etMailAccount.setFocusable(true);
        etMailAccount.setClickable(true);
        etMailAccount.setFocusableInTouchMode(true);
        tvGetVerificationCode.setClickable(true);
        tvGetVerificationCode.setTextColor(getResources().getColor(R.color.green));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and clears queued ticks before the views go away, so no pending message
        // updates a destroyed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
