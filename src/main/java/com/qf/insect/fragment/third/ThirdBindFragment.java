/*
 * Links a third-party identity, read from the hosting activity's intent, to an existing account
 * whose name and password the user types in. A tap on commit checks runtime permissions, then the
 * inputs, and only then calls getThirdBind, which sends the request from getJSONObject through
 * getDataTask. A reply with code 200 stores the user and opens MainActivity. The progress dialog
 * closes on failure, on a reply, and when the request cannot be started.
 */
package com.qf.insect.fragment.third;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.qf.insect.activity.MainActivity;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.UserInfo;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方绑定
 */
public class ThirdBindFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    /**
     * unionId, nickName and imgHead are filled from the intent extras in viewInit and sent
     * unchanged in the request; a missing extra stays null, and org.json's put then leaves that
     * key out.
     */
    private String unionId;
    private String nickName;
    private String imgHead;
    @InjectView(R.id.et_account_name)
    EditText etAccountName;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_third_bind, null);
        viewInit();
        return mView;
    }

    private void viewInit() {
        // Injection must run before tvCommit is used on the next line, because the field is null
        // until then.
        ButterKnife.inject(this, mView);
        tvCommit.setOnClickListener(this);
        if (getActivity().getIntent() != null) {
            unionId = getActivity().getIntent().getStringExtra("unionId");
            nickName = getActivity().getIntent().getStringExtra("nickName");
            imgHead = getActivity().getIntent().getStringExtra("imgHead");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                // On API 23 and above, if either the phone-state or the fine-location permission
                // is missing, both are requested and the tap ends there. Nothing resumes the bind
                // after the grant, so the user must tap again. Request code 15 is the value that
                // onRequestPermissionsResult matches on.
                if (Build.VERSION.SDK_INT >= 23 && (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 15);
                } else if (TextUtils.isEmpty(etAccountName.getText().toString().trim())) {
                    // The trimmed input is tested, so a name of only spaces counts as empty, and
                    // the password is checked only after the name passes.
                    Toast.makeText(getActivity(), "请填写登录帐号!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请填写登录密码!", Toast.LENGTH_SHORT).show();
                } else
                    getThirdBind();
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // idType is "2" here, while the register screen sends "1"; the action, authType and every
        // other key are the same in both.
        JSONObject jObj = new JSONObject();
        jObj.put("action", "common/user/auth/login");
        jObj.put("unionId", unionId);
        jObj.put("authType", "1");
        jObj.put("idType", "2");
        jObj.put("userName", etAccountName.getText().toString().trim());
        jObj.put("password", etPwd.getText().toString().trim());
        jObj.put("imgHead", imgHead);
        jObj.put("nickName", nickName);
        jObj.put("imei", LFormat.getNewImei(getActivity()));
        return jObj;
    }

    private void getThirdBind() {
        // Shown before the request starts; each outcome below dismisses it, including an exception
        // while building the JSON or starting the task.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int flag) {
                    onBaseFailure(flag);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("绑定账号=========" + response);
                        // A reply that cannot be parsed, or a null info, ends in the catch and
                        // shows the generic bind-failed toast.
                        UserInfo info = fromJosn(response, null, UserInfo.class);
                        if (info.code == 200) {
                            LUserUtil.getInstance().setUser(getActivity(), info);
                            jumpActivityAndFinish(MainActivity.class);
                        } else Toast.makeText(getActivity(), info.message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "绑定失败，请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                    // This call sits after the try/catch, so the dialog closes whether or not the
                    // reply parsed.
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Shows the settings hint when either requested permission was refused (0 is
        // PERMISSION_GRANTED). The indexes follow the request array: phone state first, then
        // location.
        if (requestCode == 15 && grantResults.length != 0 && (grantResults[0] != 0 || grantResults[1] != 0)) {
            LFormat.showPermisDialog(getActivity(), "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启读取手机状态权限和位置信息权限，以正常使用内部功能");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields once the view is gone, and onCreateView injects them
        // again for a new view.
        ButterKnife.reset(this);
    }

}
