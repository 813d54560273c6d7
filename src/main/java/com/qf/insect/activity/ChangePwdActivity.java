/*
 * Changes the user's password and then forces a fresh login. The confirm handler set in
 * setListener checks the three fields in a fixed order and, only if all checks pass, copies the
 * values into oPwd and nPwd and calls changePwd. changePwd posts getJSONObject through
 * getDataTokenTask. A 200 reply deletes the JPush alias, clears the stored user, calls
 * MyApplication's exit and opens LoginActivity.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.CodeBean;
import com.qf.insect.utils.LUserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseFragmentActivity{
    @InjectView(R.id.et_old_pwd)
    EditText etOldPwd;
    @InjectView(R.id.et_new_pwd)
    EditText etNewPwd;
    @InjectView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Confirmed values read by getJSONObject; they stay empty until a confirm click passes every
     * check.
     */
    private String oPwd = "";
    private String nPwd = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_change_password);
        MyApplication.getInstance().addActivity(ChangePwdActivity.this);
        ButterKnife.inject(this);
    }

    @Override
    public void findViewById() {
        setViewTitle("修改密码");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void setListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oPwdTemp = etOldPwd.getText().toString();
                String nPwdTemp = etNewPwd.getText().toString();
                String cPwd = etConfirmPwd.getText().toString();
                // Checks run in order and stop at the first failure: empty fields first, then any
                // field under 6 characters, then a mismatch. For example, old "abc123" with new
                // "12345" gives the length error before any match is checked.
                if (TextUtils.isEmpty(oPwdTemp)) {
                    Toast.makeText(ChangePwdActivity.this, "原始密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(nPwdTemp)) {
                    Toast.makeText(ChangePwdActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(cPwd)) {
                    Toast.makeText(ChangePwdActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (oPwdTemp.length() < 6) {
                    Toast.makeText(ChangePwdActivity.this, "密码长度不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (nPwdTemp.length() < 6) {
                    Toast.makeText(ChangePwdActivity.this, "密码长度不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cPwd.length() < 6) {
                    Toast.makeText(ChangePwdActivity.this, "密码长度不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the new password and its confirmation are compared here.
                if (!nPwdTemp.equals(cPwd)) {
                    Toast.makeText(ChangePwdActivity.this, "两次密码不同", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Values are copied only at this point, so a failed check never changes what
                // changePwd sends.
                oPwd = oPwdTemp;
                nPwd = nPwdTemp;
                changePwd();
            }
        });
    }

    private void changePwd() {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String response) {
                    try {
                        CodeBean mBean = fromJosn(response, null, CodeBean.class);
                        if (mBean.getCode() == 200) {
                            // deleteAlias is called with the stored user's id only when a stored
                            // user exists, so a missing user skips it instead of dereferencing
                            // null.
                            if (LUserUtil.getInstance().getUser(ChangePwdActivity.this) != null) {
                                JPushInterface.deleteAlias(ChangePwdActivity.this, LUserUtil.getInstance().getUser(ChangePwdActivity.this).getData().getUser().getId());
                            }

                            // The stored user is cleared and exit runs before LoginActivity
                            // starts; FLAG_ACTIVITY_NEW_TASK opens the login screen in a new task.
                            LUserUtil.getInstance().clearUser(ChangePwdActivity.this);
                            MyApplication.getInstance().exit();
                            Intent intent = new Intent(ChangePwdActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Toast.makeText(ChangePwdActivity.this, "修改密码成功，请重新登录！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any reply other than 200 shows the server's message and leaves the
                            // fields filled so the user can correct them.
                            Toast.makeText(ChangePwdActivity.this, mBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                // A network failure only closes the dialog and shows no message.
                @Override
                public void onFailure(int code) {
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject mjson = new JSONObject();
        mjson.put("action", "api/user/update/password");
        mjson.put("oPassword", oPwd);
        mjson.put("newPassword", nPwd);
        return mjson;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
