/*
 * Collects an account name and a password typed twice, checks them locally, and sends a personal
 * registration request. Tapping the commit view runs the checks in a fixed order and stops at the
 * first failure with a toast. When all checks pass, getPrivateCommit sends the JSON built by
 * getJSONObject and, on result code 200, stores the user and opens the main screen. On API 23 and
 * above, the phone-state and fine-location permissions must both be granted before any check runs;
 * otherwise they are requested and that tap does nothing more. The views are bound in viewInit and
 * released in onDestroyView.
 */
package com.qf.insect.fragment.regist;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import com.qf.insect.activity.LoginActivity;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.UserInfo;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view from onCreateView; viewInit binds the annotated fields against it.
     */
    private View mView;
    @InjectView(R.id.et_account_name)
    EditText etAccountName;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_back)
    TextView tvBack;

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so it is not attached here; the framework attaches the returned
        // view.
        mView = inflater.inflate(R.layout.layout_private, null);
        viewInit();
        return mView;
    }

    private void viewInit() {
        // Must come before any use of tvBack or tvCommit below, since the annotated fields stay
        // null until this call.
        ButterKnife.inject(this, mView);
        tvBack.setText(Html.fromHtml("<u>已有帐号? 登录</u>"));
        tvBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://已有帐号？
                // Opens login and finishes the hosting activity, so back does not return to
                // registration; the transition runs after finish.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
                break;
            case R.id.tv_commit://提交
                //6.0权限
                if (Build.VERSION.SDK_INT >= 23) {
                    // Either permission missing means both are requested together, and the form is
                    // not checked or sent on this tap.
                    if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            || getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 15 is the value onRequestPermissionsResult matches; the
                        // array order fixes the result order, phone state at index 0 and location
                        // at index 1.
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 15);
                    } else {
                        // Every check compares trimmed text, the same trimmed values getJSONObject
                        // sends, so surrounding spaces never count.
                        if (TextUtils.isEmpty(etAccountName.getText().toString().trim())) {
                            Toast.makeText(getActivity(), "请填写登录帐号!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Runs before the length check, so input that LFormat.isSpecialChar flags
                        // gets this message even when it is also short.
                        if (LFormat.isSpecialChar(etAccountName.getText().toString().trim())) {
                            Toast.makeText(getActivity(), "登录帐号仅限输入数字与字母!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // For example, " abc12 " reaching this check trims to 5 characters and is
                        // rejected.
                        if (etAccountName.getText().toString().trim().length() < 6) {
                            Toast.makeText(getActivity(), "登录帐号不能少于六位!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                            Toast.makeText(getActivity(), "请填写登录密码!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (etPwd.getText().toString().trim().length() < 6) {
                            Toast.makeText(getActivity(), "密码不能少于六位!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (LFormat.isSpecialChar(etPwd.getText().toString().trim())) {
                            Toast.makeText(getActivity(), "密码仅限输入数字与字母!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only reached once the password passed its checks; the confirmation is
                        // compared exactly, case included, after trimming.
                        if (!etPwd.getText().toString().trim().equals(etPwdAgain.getText().toString().trim())) {
                            Toast.makeText(getActivity(), "密码和确认密码不一致!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Returns straight after sending, so the break below is reached only on
                        // the other paths.
                        getPrivateCommit();
                        return;
                    }
                } else {
                    // Below API 23 these permissions are not requested at runtime, so the same
                    // checks run at once in the same order.
                    if (TextUtils.isEmpty(etAccountName.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "请填写登录帐号!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (LFormat.isSpecialChar(etAccountName.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "登录帐号仅限输入数字与字母!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (etAccountName.getText().toString().trim().length() < 6) {
                        Toast.makeText(getActivity(), "登录帐号不能少于六位!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "请填写登录密码!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (etPwd.getText().toString().trim().length() < 6) {
                        Toast.makeText(getActivity(), "密码不能少于六位!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (LFormat.isSpecialChar(etPwd.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "密码仅限输入数字与字母!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!etPwd.getText().toString().trim().equals(etPwdAgain.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "密码和确认密码不一致!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    getPrivateCommit();
                    return;
                }
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Holds the request body for the registration action.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "common/user/register");
        jsonObject.put("type", "1");//1个人注册
        jsonObject.put("userName", etAccountName.getText().toString().trim());
        jsonObject.put("password", etPwd.getText().toString().trim());
        // Taken from LFormat.getNewImei for the current activity at the moment the request is
        // built.
        jsonObject.put("imei", LFormat.getNewImei(getActivity()));//获取设备唯一标识
        return jsonObject;
    }

    /**
     * 个人注册请求
     */
    private void getPrivateCommit() {
        // Shown before the request; every path below (failure, any response, or an exception while
        // building it) dismisses it.
        customProDialog.showProDialog("正在加载");
        try {
            // getJSONObject can throw JSONException here; the outer catch then closes the dialog
            // and nothing is sent.
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    // Passes the status code to the base class handler before closing the dialog.
                    onBaseFailure(statusCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String msg) {
                    try {
                        System.out.println("个人注册=========" + msg);
                        // Any exception while parsing or reading the result falls to the catch
                        // below and shows a generic failure toast.
                        UserInfo userInfo = fromJosn(msg, null, UserInfo.class);
                        // Only code 200 counts as success; any other code shows the server's
                        // message text and keeps the form open.
                        if (userInfo.code == 200) {
                            // The user is stored before the switch to MainActivity.
                            LUserUtil.getInstance().setUser(getActivity(), userInfo);
                            jumpActivityAndFinish(MainActivity.class);
                        } else {
                            Toast.makeText(getActivity(), userInfo.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "注册失败，请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after success, error code and parse failure alike, so the dialog never
                    // stays open after a response.
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the injector, so they must not be used between this call
        // and the next onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array arrives when the request is interrupted; that case shows no
        // dialog.
        if (requestCode == 15 && grantResults.length != 0) {// 手机状态权限
            // Index 0 is phone state and index 1 is location, matching the request order; a denial
            // of either one shows a dialog that points the user to the app's permission settings.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                LFormat.showPermisDialog(getActivity(), "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启读取手机状态权限和位置信息权限，以正常使用内部功能");
            }
        }
        // Called for every request code, after the check for code 15.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
