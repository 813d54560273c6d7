/*
 * Sends a password reset for the user whose id arrives in the intent's "userId" extra.
 * findViewById binds the views and reads the id, and setListener then wires the commit button. A
 * commit click checks the trimmed input, getJSONObject builds the request, and getCommit sends it.
 * Its callbacks toast the outcome and close the screen only on success.
 */
package com.qf.insect.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class ReUnitPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.et_new_pwd)
    EditText etNewPwd;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Read once in findViewById and sent as is by getJSONObject; it stays null when there is no
     * intent.
     */
    private String userId;


    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_reunit_pwd);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("重置密码");
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
        }
    }

    @Override
    public void setListener() {
        // tvCommit is bound in findViewById, so this must run after it.
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_commit:
                // Input is trimmed before each check, so spaces alone count as empty; e.g. "
                // abc12 " trims to five characters and fails the six-character minimum below.
                if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
                    Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etNewPwd.getText().toString().trim().length() < 6) {
                    Toast.makeText(this, "新密码不能少于六位!", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCommit();
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", "api/admin/reset/password");
        json.put("userId", userId);
        // Sends the same trimmed text the click handler checked.
        json.put("newPassword", etNewPwd.getText().toString().trim());
        return json;
    }

    private void getCommit() {
        // Every exit below dismisses this dialog: the failure callback, the response after
        // parsing, and a JSONException while building the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int states) {
                    onBaseFailure(states);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("提交====" + result);
                        BaseModel model = fromJosn(result, null, BaseModel.class);
                        // Only code 200 counts as success and closes the screen. Any other code
                        // shows the server message, and a parse error shows a generic retry toast.
                        if (model.code == 200) {
                            Toast.makeText(ReUnitPwdActivity.this, "重置密码成功!", Toast.LENGTH_SHORT).show();
                            finishActivity();
                        } else {
                            Toast.makeText(ReUnitPwdActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ReUnitPwdActivity.this, "提交失败,请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }
}
