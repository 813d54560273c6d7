/*
 * Shows the login screen and signs the user in by account and password, as a visitor, or through
 * Wechat authorization via ShareSDK. onClick checks runtime permissions and the agreement toggle
 * first. Then login or getThirdLogin builds a JSON request and hands it to getDataTask, and a 200
 * response stores the UserInfo and replaces this screen with MainActivity. Wechat authorization
 * reports back to onComplete, which posts to mHandler so that getThirdLogin runs from the handler.
 * Public static flags make findViewById show a notice dialog once, clearing each flag as it is
 * read.
 */
package com.qf.insect.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.UserInfo;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LGlideUtils;
import com.qf.insect.utils.LUserUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener, PlatformActionListener {
    @InjectView(R.id.iv_bg)
    ImageView ivBg;
    @InjectView(R.id.iv_logo)
    ImageView ivLogo;
    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_visitor)
    TextView tvVisitor;
    @InjectView(R.id.tv_forget)
    TextView tvForget;
    @InjectView(R.id.tv_regist)
    TextView tvRegist;
    @InjectView(R.id.iv_weixin)
    ImageView ivWeixin;
    @InjectView(R.id.iv_select)
    ImageView ivSelect;
    @InjectView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * Read from the package_type manifest meta-data. Null, empty or "base" selects the default
     * logo and agreement title, and "liaoning_base" the alternative. Any other value leaves the
     * logo and agreement text as the layout sets them.
     */
    private String packageType;
    /**
     * Starts true, so login is allowed until the user taps ivSelect. Only the account-password
     * path checks it; visitor and Wechat login do not.
     */
    private boolean isSelected = true;//是否选中协议
    /**
     * These three are set by onComplete from the authorization result. Only the unionId goes into
     * the login request; nickname and headUrl are used only when the server answers 404.
     */
    private String wechatUnionId;
    private String nickname;
    private String headUrl;
    public static String showTimeMsg = "";//显示使用时长消息

    /**
     * findViewById clears each flag as soon as it reads it, so a notice appears on the next
     * opening after a flag is set, not on later ones.
     */
    public static boolean isShowDia = false;//是否展示异地登录提示
    public static boolean isShowToken = false;//是否展示token过期提示
    public static boolean isShowTime = false;//是否显示使用时长

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void setContentView() {
        //软键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // If the lookup throws, packageType stays null, which the checks below treat the same as
        // "base".
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
            packageType = appInfo.metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Views are bound only here, so every view access below and in setListener depends on this
        // call coming first.
        ButterKnife.inject(this);
        LGlideUtils.getInstance().displayImage(this,R.drawable.bg_login,ivBg);
        if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
            LGlideUtils.getInstance().displayImage(this,R.drawable.logo_login_new,ivLogo);
            tvAgreement.setText(Html.fromHtml("同意《<u>虫警用户使用协议</u>》"));
        }else if (packageType.equals("liaoning_base")) {
            LGlideUtils.getInstance().displayFitImage(this,R.drawable.logo_login_liaoning,ivLogo);
            tvAgreement.setText(Html.fromHtml("同意《<u>用户使用协议</u>》"));
        }
        tvRegist.setText(Html.fromHtml("<u>还没帐号? 注册</u>"));

        // The three notices are checked in a fixed order: remote login, usage time, then token
        // expiry. When several flags are set, all their dialogs are shown one after another.
        if (isShowDia) {
            isShowDia = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您的帐号在其他设备上登录,请重新登录!");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }

        if (isShowTime) {
            isShowTime = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(showTimeMsg);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }

        if (isShowToken) {
            isShowToken = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("验证已过期,请重新登录!");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void setListener() {
        // All seven clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        tvLogin.setOnClickListener(this);
        tvVisitor.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login://登录
                // On API 23 and above, login needs phone-state, fine-location and storage
                // permissions. If any one is missing, the click only requests all three under code
                // 15, and the user must tap again after granting.
                if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15);
                } else {
                    // Checks run in order: agreement, empty account, empty password, then password
                    // length after trimming. For example, "  12345 " trims to "12345", length 5,
                    // and is rejected.
                    if (!isSelected) {
                        Toast.makeText(LoginActivity.this, "您未同意用户服务协议，无法使用本平台服务!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
                            Toast.makeText(LoginActivity.this, "请输入帐号!", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                            Toast.makeText(LoginActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
                        } else if (etPwd.getText().toString().trim().length() < 6) {
                            Toast.makeText(LoginActivity.this, "密码不能小于六位!", Toast.LENGTH_SHORT).show();
                        } else {
                            login(false);
                        }
                    }
                }
                break;
            case R.id.tv_visitor://游客
                // Visitor login skips the agreement and field checks but needs the same three
                // permissions.
                if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 15);
                } else {
                    login(true);
                }
                break;
            case R.id.tv_forget://忘记密码
                jumpActivity(ForgetActivity.class);
                break;
            case R.id.tv_regist://注册
                // Register replaces this screen, while forgot-password opens on top of it and
                // returns here.
                jumpActivityAndFinish(RegistActivity.class);
                break;
            case R.id.iv_weixin://微信
                // Wechat login needs only phone-state and location, so its request holds two
                // permissions.
                if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 15);
                } else {
                    // The dialog opened here is closed by onError, onCancel, or the callbacks in
                    // getThirdLogin.
                    customProDialog.showProDialog("正在加载");
                    authorize(ShareSDK.getPlatform(Wechat.NAME));
                }
                break;
            case R.id.iv_select:
                // Swaps the icon to the state the flag is about to take, then flips the flag.
                if (isSelected) {
                    ivSelect.setImageResource(R.drawable.no_selected);
                } else {
                    ivSelect.setImageResource(R.drawable.selected);
                }
                isSelected = !isSelected;
                break;
            case R.id.tv_agreement://用户使用协议
                Map<String, Object> params = new HashMap<>();
                // Uses the same packageType rule as the label in findViewById. For any other
                // package type no title is put, and only the url is passed.
                if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
                    params.put("title", "虫警用户使用协议");
                } else if (packageType.equals("liaoning_base")) {
                    params.put("title", "用户使用协议");
                }
                params.put("url", Config.BASE_URL + "common/user/agreement");
                jumpActivity(WebInfoActivity.class, false, params);
                break;
            default:
                break;
        }

    }

    /**
     * The listener is set before showUser starts the profile request, so the outcome arrives in
     * this activity's onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        //设置此平台的事件监听器
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
        plat.removeAccount(true);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only Wechat results are handled. The unionid value becomes a string by concatenation, so
        // a missing key yields the text "null". Nickname and icon come from the platform's stored
        // account data.
        if (platform.getName().equals(Wechat.NAME)) {
            wechatUnionId = hashMap.get("unionid") + "";
            nickname = platform.getDb().getUserName();
            headUrl = platform.getDb().getUserIcon();
            // The handler was created on the thread that built the activity, normally the main
            // thread, so getThirdLogin and its dialog and toast work run there, not on the thread
            // that called onComplete.
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Every authorization error is reported as a timeout, whatever the throwable says.
        customProDialog.dismiss();
        Toast.makeText(this, "连接超时,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        customProDialog.dismiss();
    }

    /**
     * The message's what and contents are ignored; any message starts the third-party login.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            getThirdLogin();
        }
    };

    /**
     * Returns null because this screen builds its requests in getThirdJSONObject and
     * getLoginJSONObject and passes them to getDataTask directly.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    /**
     * Reads the unionId stored by onComplete, so it must run after that callback. The authType is
     * sent as the string "1".
     */
    public JSONObject getThirdJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "common/user/auth/login");
        jsonObject.put("unionId", wechatUnionId);
        jsonObject.put("authType", "1");
        jsonObject.put("imei", LFormat.getNewImei(this));
        return jsonObject;
    }

    /**
     * Expects the progress dialog from the Wechat click to be open already. A failure callback,
     * any response, or an exception while building the request each dismiss it.
     */
    private void getThirdLogin() {
        try {
            getDataTask(getThirdJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    LoginActivity.this.onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("三方登录=========" + result);
                        UserInfo info = (UserInfo) LoginActivity.this
                                .fromJosn(result, null, UserInfo.class);
                        // 200 stores the user and replaces this screen with MainActivity. 404
                        // opens ThirdActivity with the unionId, nickname and head image url. Any
                        // other code shows the server's message.
                        if (info.code == 200) {
                            LUserUtil.getInstance().setUser(LoginActivity.this, info);
                            jumpActivityAndFinish(MainActivity.class);
                        } else if (info.code == 404) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("unionId", wechatUnionId);
                            params.put("nickName", nickname);
                            params.put("imgHead", headUrl);
                            jumpActivity(ThirdActivity.class, true, params);
                        } else {
                            Toast.makeText(LoginActivity.this, info.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed, and the dialog is still dismissed
                        // below.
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
     * Visitor requests carry only the action and imei. Account requests add the trimmed user name
     * and password, matching the values onClick validated. The imei comes from a getNewImei
     * overload that also takes the visitor flag.
     */
    public JSONObject getLoginJSONObject(boolean isVisitor) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (isVisitor) {
            jsonObject.put("action", "common/tourist/register");
        } else {
            jsonObject.put("action", "common/user/login");
            jsonObject.put("userName", etAccount.getText().toString().trim());
            jsonObject.put("password", etPwd.getText().toString().trim());
        }
        jsonObject.put("imei", LFormat.getNewImei(isVisitor, this));
        return jsonObject;
    }

    /**
     * Unlike getThirdLogin, this opens the progress dialog itself. Failure, response and
     * request-building errors each close it.
     */
    private void login(final boolean isVisitor) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getLoginJSONObject(isVisitor), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    LoginActivity.this.onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("登录=========" + result);
                        UserInfo info = (UserInfo) LoginActivity.this
                                .fromJosn(result, null, UserInfo.class);
                        // Only 200 counts as success here; every other code, 404 included, just
                        // shows the server's message.
                        if (info.code == 200) {
                            LUserUtil.getInstance().setUser(LoginActivity.this, info);
                            jumpActivityAndFinish(MainActivity.class);
                        } else {
                            Toast.makeText(LoginActivity.this, info.message, Toast.LENGTH_SHORT).show();
                        }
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 15 is shared by all three click paths. The grant array holds two entries after a
        // Wechat request and three otherwise, hence the length check before index 2. Any nonzero
        // entry is a denial and shows the settings dialog; the original click is not retried.
        if (requestCode == 15 && grantResults.length != 0) {
            //微信登录只申请两项权限
            if (grantResults[0] != 0 || grantResults[1] != 0 || (grantResults.length > 2 && grantResults[2] != 0)) {
                LFormat.showPermisDialog(this, "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启读取手机状态权限、位置信息权限和读写手机存储权限，以正常使用内部功能");
            }
        }
        // The base class receives every result, including ones handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
