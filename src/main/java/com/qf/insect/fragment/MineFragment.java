/*
 * Shows the signed-in user's profile screen and acts on taps on its rows. The first load and later
 * refreshes fetch the user record through getDataTokenTask with the request built in
 * getJSONObject, then fill the bound views and pick a head image. Taps arrive at onViewClicked,
 * which opens editing screens, cache clearing, logout, or a camera/gallery chooser. Photo results
 * come back through onActivityResult, are compressed and are uploaded by updata via sendMultipart.
 * The camera file in the external cache mine folder is shared by the capture intent,
 * onActivityResult and clearFile, and request codes tie each started screen or permission prompt
 * to its result branch.
 */
package com.qf.insect.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.qf.insect.R;
import com.qf.insect.activity.AboutUsActivity;
import com.qf.insect.activity.BindingMailActivity;
import com.qf.insect.activity.ChangePwdActivity;
import com.qf.insect.activity.FeedbackActivity;
import com.qf.insect.activity.IntegralDetailActivity;
import com.qf.insect.activity.LoginActivity;
import com.qf.insect.activity.SigningManagementActivity;
import com.qf.insect.activity.UpdataNameActivity;
import com.qf.insect.activity.cj.PersonHomePageActivity;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.HeadImgBean;
import com.qf.insect.model.MineBean;
import com.qf.insect.utils.FileUtil;
import com.qf.insect.utils.ImageCompressUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LGlideUtils;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */

public class MineFragment extends BaseFragment {

    /**
     * One static client is shared by every instance, so uploads reuse its connection pool and
     * threads.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Screens started with REQUEST_CODE_REFRESH trigger a quiet reload only when they finish with
     * RESULT_CODE_REFRESH; any other result code leaves the profile as shown.
     */
    public static int REQUEST_CODE_REFRESH = 777;
    public static int RESULT_CODE_REFRESH = 888;
    /**
     * Holds the last compressed image handed to updata.
     */
    private File file;
    private View mView;
    /**
     * Kept so the name editor can be opened prefilled; set to an empty string when the server
     * returns no name.
     */
    private String nickName;
    /**
     * Request codes for the camera (1) and the gallery picker (0); onActivityResult tells the two
     * results apart by these values.
     */
    private int CAMERA_CODE_CHOOSE = 1;//用于接收从相机返回的图片
    private int REQUEST_CODE_CHOOSE = 0; // 请求值
    private final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Build variant read from the package_type manifest meta-data, used only to choose the
     * fallback head logo; stays null if the lookup fails.
     */
    private String packageType;
    @InjectView(R.id.iv_name_change)
    ImageView ivNameChange;
    @InjectView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @InjectView(R.id.tv_mine_name)
    TextView tvMineName;
    @InjectView(R.id.tv_mine_id)
    TextView tvMineId;
    @InjectView(R.id.tv_mine_address)
    TextView tvMineAddress;
    @InjectView(R.id.rl_mine_manage)
    RelativeLayout rlMineManage;
    @InjectView(R.id.tv_mine_integral_num)
    TextView tvMineIntegralNum;
    @InjectView(R.id.rl_mine_integral)
    RelativeLayout rlMineIntegral;
    @InjectView(R.id.tv_mine_phone_num)
    TextView tvMinePhoneNum;
    @InjectView(R.id.tv_mine_mail_num)
    TextView tvMineMailNum;
    @InjectView(R.id.rl_mine_mail)
    RelativeLayout rlMineMail;
    @InjectView(R.id.rl_mine_change_password)
    RelativeLayout rlMineChangePassword;
    @InjectView(R.id.rl_mine_about_us)
    RelativeLayout rlMineAboutUs;
    @InjectView(R.id.tv_mine_cache_num)
    TextView tvMineCacheNum;
    @InjectView(R.id.rl_mine_clear_cache)
    RelativeLayout rlMineClearCache;
    @InjectView(R.id.rl_mine_feedback)
    RelativeLayout rlMineFeedback;
    @InjectView(R.id.rl_mine_logout)
    RelativeLayout rlMineLogout;
    @InjectView(R.id.rl_mine_cj)
    RelativeLayout rlMineCj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_mine, null);
        // Binds all @InjectView fields and click handlers before anything touches them;
        // ButterKnife.reset in onDestroyView undoes this.
        ButterKnife.inject(this, mView);
        // Registration makes EventBus deliver EventMain to onEventMainThread; it is undone in
        // onDestroy rather than onDestroyView, so it spans the whole fragment life.
        EventBus.getDefault().register(this);
        try {
            // getString returns null when the key is absent, which getData treats the same as
            // base.
            packageType = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void loadData() {
        //用户个人信息
        getData(true);
    }

    /**
     * bn only decides whether the progress dialog is shown: true for the first load, false for the
     * quiet refresh after an edit screen returns. The failure and success callbacks both dismiss
     * the dialog.
     */
    private void getData(final boolean bn) {
        if (bn) {
            customProDialog.showProDialog("\u6b63\u5728\u52a0\u8f7d...");
        }
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // Any parse or field error falls to the catch below, so the views keep
                        // their previous contents and the dialog is still dismissed.
                        MineBean mineBean = fromJosn(response, null, MineBean.class);
                        if (mineBean.getCode() == 200) {
                            MineBean.DataBean data = mineBean.getData();
                            final MineBean.DataBean.UserBean user = data.getUser();
                            // A user type of 2 reveals the signing management row and the address
                            // line; any other type hides both with GONE so they take no space.
                            if (user.getType() == 2) {
                                rlMineManage.setVisibility(View.VISIBLE);
                                tvMineAddress.setVisibility(View.VISIBLE);
                            } else {
                                rlMineManage.setVisibility(View.GONE);
                                tvMineAddress.setVisibility(View.GONE);
                            }
                            Log.i("------", "" + user.getPoint());
                            // Appending an empty string turns the numeric point total into text;
                            // passing an int to setText would be read as a string resource id.
                            tvMineIntegralNum.setText(user.getPoint() + "");
                            nickName = TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName();
                            tvMineName.setText(nickName);
                            // For example, user id 42 shows as "ID  42", with two spaces.
                            tvMineId.setText("ID  " + user.getId());
                            tvMineMailNum.setText(user.getEmail());
                            tvMinePhoneNum.setText(user.getPhoneNumber());
                            // A null address shows as empty text instead of the word null.
                            tvMineAddress.setText(user.getAddress() == null ? "" : user.getAddress() + "");
                            // Server image paths are relative and are joined to Config.URL_SERVER
                            // before loading as a circular image.
                            if (!TextUtils.isEmpty(user.getImgHead())) {
                                LGlideUtils.getInstance().displayCirImage(getActivity(), Config.URL_SERVER + user.getImgHead(), ivMineHead);//图片显示
                            } else {
                                // With no uploaded head image, the logo follows packageType: null,
                                // empty or base gives logo, liaoning_base gives logo_ln, and any
                                // other value leaves the view unchanged.
                                if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
                                    LGlideUtils.getInstance().displayCirImage(getActivity(), R.mipmap.logo, ivMineHead);//图片显示
                                } else if (packageType.equals("liaoning_base")) {
                                    LGlideUtils.getInstance().displayCirImage(getActivity(), R.mipmap.logo_ln, ivMineHead);//图片显示
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The action field selects the user info endpoint for the request sent by
        // getDataTokenTask.
        jsonObject.put("action", "api/user/info");
        return jsonObject;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields after the hierarchy is torn down so the fragment does not keep
        // references to old views.
        ButterKnife.reset(this);
    }

    //EventBus事件接收
    public void onEventMainThread(EventMain event) {
        event.getType().equals("5");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        //清理头像临时图片
        clearFile();
    }

    /**
     * Every id listed here also has a listener in the view injector; the switch below dispatches
     * on view.getId().
     */
    @OnClick({R.id.iv_mine_head, R.id.rl_mine_cj, R.id.iv_name_change, R.id.rl_mine_manage, R.id.rl_mine_integral, R.id.rl_mine_phone, R.id.rl_mine_mail,
            R.id.rl_mine_change_password, R.id.rl_mine_clear_cache, R.id.rl_mine_about_us, R.id.rl_mine_logout, R.id.rl_mine_feedback})
    public void onViewClicked(View view) {
        Intent intent;
        Map<String, Object> map;
        switch (view.getId()) {
            case R.id.iv_mine_head:
                // From API 23 permissions are granted at run time. If camera or storage access is
                // missing, it asks with request code 13 and returns, so the user must tap the head
                // again after granting.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                        return;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // which is the index of the tapped item: 0 starts the camera, 1 opens the gallery
                // picker.
                builder.setItems(new String[]{"\u62cd\u7167", "\u76f8\u518c"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                //使用系统自带相机拍摄图片
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The folder must exist before the camera app writes into it;
                                // clearFile empties it on destroy.
                                File fileDir = new File(getActivity().getExternalCacheDir() + "/mine/");
                                if (!fileDir.exists()) {
                                    fileDir.mkdirs();
                                }
                                // resolveActivity returns null when no installed app can handle
                                // the capture intent, which leads to the toast branch.
                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    // 将拍摄的照片保存在 output 指定的路径
                                    if (Build.VERSION.SDK_INT < 24) {
                                        // Before API 24 a plain file Uri can be handed to the
                                        // camera app directly.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getActivity().getExternalCacheDir() + "/mine/", "mineTemp.jpg")));
                                        startActivityForResult(intent, CAMERA_CODE_CHOOSE);
                                    } else {
                                        File file = new File(getActivity().getExternalCacheDir() + "/mine/", "mineTemp.jpg");
                                        // From API 24 a file Uri exposed to another app can throw,
                                        // so a content Uri from FileProvider is used; the
                                        // authority must match a declared provider whose paths
                                        // cover this cache folder.
                                        Uri fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".recogn.fileprovider", file);
                                        // These flags let the camera app write through the content
                                        // Uri.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 临时授权
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // 指定照片输出路径
                                        startActivityForResult(intent, CAMERA_CODE_CHOOSE);
                                    }
                                } else { // 照相机应用不存在
                                    Toast.makeText(getActivity(), "\u7167\u76f8\u673a\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                            case 1: {
                                // Used for the grid cell size: for example, a width of 1080 and an
                                // x20 dimension of 20 give (int)1060 / 3 = 353 pixels per cell.
                                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                                // The picker returns to this fragment with REQUEST_CODE_CHOOSE;
                                // because at most one image can be selected, onActivityResult
                                // reads only item 0.
                                Matisse.from(MineFragment.this)
                                        .choose(MimeType.ofImage())          // 选择 mime 的类型
                                        .countable(true)                    // 显示选中的数目
                                        .capture(false)// 如果选择拍照则为true
                                        .captureStrategy(new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                                        .maxSelectable(1)                   // 最大选择数量为1
                                        .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                        .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)   // 图片显示表格的大小
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)   // 图像选择和预览活动所需的方向
                                        .thumbnailScale(0.85f)               // 缩放比例
                                        .imageEngine(new Glide4Engine())     // 使用的图片加载引擎
                                        .forResult(REQUEST_CODE_CHOOSE);
                                break;
                            }
                        }
                    }
                });
                builder.create().show();
                break;
            case R.id.iv_name_change:
                intent = new Intent(getActivity(), UpdataNameActivity.class);
                intent.putExtra("name", nickName);
                // Edit screens are opened for a result so that returning RESULT_CODE_REFRESH
                // reloads the profile.
                startActivityForResult(intent, REQUEST_CODE_REFRESH);
                break;
            case R.id.rl_mine_cj:
                //进入到自己的个人主页页面中
                map = new HashMap<>();
                map.put("flag", 0);
                jumpActivity(PersonHomePageActivity.class, false, map);
                break;
            case R.id.rl_mine_manage:
                //专家签约管理
                jumpActivity(SigningManagementActivity.class);
                break;
            case R.id.rl_mine_integral:
                //积分明细
                jumpActivity(IntegralDetailActivity.class);
                break;
            case R.id.rl_mine_phone:
                //手机号更改
                intent = new Intent(getActivity(), BindingMailActivity.class);
                // One binding screen serves both the phone and the mail rows; the type extra is 1
                // here and 2 in the mail case below.
                intent.putExtra("type", "1");
                startActivityForResult(intent, REQUEST_CODE_REFRESH);
                break;
            case R.id.rl_mine_mail:
                //邮箱更改
                intent = new Intent(getActivity(), BindingMailActivity.class);
                intent.putExtra("type", "2");
                startActivityForResult(intent, REQUEST_CODE_REFRESH);
                break;
            case R.id.rl_mine_change_password:
                //修改密码
                jumpActivity(ChangePwdActivity.class);

                break;
            case R.id.rl_mine_clear_cache:
                //清除缓存
                if (Build.VERSION.SDK_INT >= 23) {
                    // Clearing needs storage write access; without it, the prompt uses request
                    // code 12 and returns before the dialog is shown.
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                        return;
                    }
                }
                AlertDialog.Builder builderCache = new AlertDialog.Builder(getActivity());
                builderCache.setTitle("\u63d0\u793a");
                // Bytes are shown in megabytes with two decimals: 1,572,864 bytes gives 1572864 /
                // 1024 / 1024 = 1.50.
                builderCache.setMessage("\u7f13\u5b58\u5927\u5c0f\uff1a" + String.format("%.2f", Double.valueOf(getRecognFileSize()) / 1024 / 1024) + "M\uff0c\u786e\u8ba4\u6e05\u9664\u7f13\u5b58\u4e48\uff1f");
                builderCache.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builderCache.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The recogn files go first, then the whole FileUtil.getPath directory is
                        // removed, including the folder itself.
                        clearRecognFile();
                        //所有缓存包括几个模块的
                        removeDirectoryRecursive(new File(FileUtil.getPath(getActivity())));
                        Toast.makeText(getActivity(), "\u6e05\u9664\u6210\u529f!", Toast.LENGTH_SHORT).show();
                    }
                });
                builderCache.create().show();

                break;
            case R.id.rl_mine_about_us:
                //关于我们
                jumpActivity(AboutUsActivity.class);
                break;
            case R.id.rl_mine_logout:
                //退出登录
                AlertDialog.Builder outLogin = new AlertDialog.Builder(getActivity());
                outLogin.setTitle("\u63d0\u793a");
                outLogin.setMessage("\u786e\u5b9a\u9000\u51fa\u767b\u5f55\u561b\uff1f");
                outLogin.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                outLogin.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The push alias is removed while the stored user still exists, since
                        // clearUser below erases the id it needs.
                        if (LUserUtil.getInstance().getUser(getActivity()) != null) {
                            //登出极光推送
                            JPushInterface.deleteAlias(getActivity(), LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getId());
                        }
                        LUserUtil.getInstance().clearUser(getActivity());
                        LUserUtil.getInstance().clearPush(getActivity());
                        MyApplication.getInstance().exit();
                        jumpActivity(LoginActivity.class);
                    }
                });
                outLogin.create().show();
                break;
            case R.id.rl_mine_feedback:
                //反馈
                jumpActivity(FeedbackActivity.class);
                break;
        }
    }

    // 回调函数的使用
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 使用图片选择器接收从图片选择器返回的图片data
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Only the first picked path is used; a path that is not an image is ignored and
            // nothing is uploaded.
            if (LFormat.isImage(Matisse.obtainPathResult(data).get(0))) {
                // The compressed copy is uploaded, not the originally picked file.
                String commpresImage = LFormat.compress(getActivity(), "mine", Matisse.obtainPathResult(data).get(0));
                file = new File(commpresImage);
                updata(file);
            }
        } else if (requestCode == CAMERA_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            //相机返回的图片
            String path = ImageCompressUtil.getimage(getActivity(), "mine", getActivity().getExternalCacheDir() + "/mine/mineTemp.jpg").getPath();
            // The camera result carries no path; the photo is read from the fixed mineTemp.jpg
            // location given to the capture intent and compressed before upload.
            file = new File(path);
            updata(file);
        } else if (requestCode == REQUEST_CODE_REFRESH && resultCode == RESULT_CODE_REFRESH) {
            // Refreshes without showing the progress dialog.
            getData(false);
        }
    }

    /**
     * Shows the progress dialog and, when the file exists, posts it as multipart form data; for a
     * null or missing file nothing is sent.
     */
    private void updata(File f) {
        customProDialog.showProDialog("\u6b63\u5728\u52a0\u8f7d...");
        if (f != null && f.exists()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", "img_" + System.currentTimeMillis() + ".jpg", RequestBody.create(MEDIA_TYPE_PNG, f));
            // OkHttp runs these callbacks off the main thread, which is why the view and toast
            // work below is posted with runOnUiThread.
            sendMultipart(Config.BASE_URL + "api/user/update/head", builder.build(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("------onResponse", call.toString() + "------" + e.getMessage());
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A response body can be read only once; json is the single copy used for both
                    // logging and parsing.
                    String json = response.body().string();
                    Log.i("------onResponse", "onResponse: \u6210\u529f\u4e0a\u4f20\u56fe\u7247\u4e4b\u540e\u670d\u52a1\u5668\u7684\u8fd4\u56de\u6570\u636e\uff1a" + json);
                    try {
                        final HeadImgBean bean = fromJosn(json, null, HeadImgBean.class);
                        // A 200 code loads the returned head path, joined to URL_SERVER, as a
                        // circle-cropped image; any other code shows the server message instead.
                        if (bean.getCode() == 200) {
                            //成功
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(getActivity())
                                            .load(Config.URL_SERVER + bean.getData().getImgHeadPath())
                                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                            .into(ivMineHead);
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        }
    }

    public void sendMultipart(String url, RequestBody requestBody,
                              Callback callback) {
        // Every upload carries the stored user's access token in the accessToken header; enqueue
        // returns at once and the callback receives the result later.
        Request request = new Request.Builder().addHeader("accessToken", LUserUtil.getInstance().getUser(getActivity()).getData().getAccessToken()).url(url)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 13 is the camera and storage prompt, and code 12 is the storage-only prompt from
        // cache clearing. Any result other than PERMISSION_GRANTED (0) opens the settings hint.
        if (requestCode == 13) {
            if (grantResults.length != 0 && (grantResults[0] != 0 || grantResults[1] != 0)) {
                LFormat.showPermisDialog(getActivity(), "\u5728\u8bbe\u7f6e-\u5e94\u7528-" + getResources().getString(R.string.app_name) + "-\u6743\u9650\u4e2d\u5f00\u542f\u76f8\u673a\u548c\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u5185\u90e8\u529f\u80fd");
            }
        } else if (requestCode == 12) {
            if (grantResults.length != 0 && grantResults[0] != 0) {
                LFormat.showPermisDialog(getActivity(), "\u5728\u8bbe\u7f6e-\u5e94\u7528-" + getResources().getString(R.string.app_name) + "-\u6743\u9650\u4e2d\u5f00\u542f\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u5185\u90e8\u529f\u80fd");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取缓存文件总大小
     */
    private long getRecognFileSize() {
        // Sums the sizes of plain files directly inside the recogn cache folder and the
        // FileUtil.getPath folder; subfolders are not counted. If the recogn folder is missing it
        // is created and 0 is returned without checking the second folder.
        File fildDir = new File(getActivity().getExternalCacheDir() + "/recogn/");
        if (!fildDir.exists()) {
            fildDir.mkdirs();
            return 0;
        }
        File[] files = fildDir.listFiles();
        long filesSize = 0;
        for (File file : files) {
            if (file.isFile()) {
                filesSize += file.length();
            }
        }
        File fildDirCj = new File(FileUtil.getPath(getActivity()));
        File[] filesCj = fildDirCj.listFiles();
        for (File file : filesCj) {
            if (file.isFile()) {
                filesSize += file.length();
            }
        }
        return filesSize;
    }

    /**
     * 清理缓存
     */
    private void clearRecognFile() {
        // Creating the folder first means listFiles finds an existing directory, so on a fresh
        // cache the loop simply has nothing to delete.
        File fileDir = new File(getActivity().getExternalCacheDir() + "/recogn/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File[] files = fileDir.listFiles();
        // Only plain files are deleted; subfolders and their contents stay.
        for (int i = 0; i < files.length; i++) {
            if (files[i].exists() && files[i].isFile()) {
                files[i].delete();
            }
        }
    }

    /**
     * 递归删除目录及其中的文件
     *
     * @param dir 要删除的文件或目录
     */
    private void removeDirectoryRecursive(File dir) {
        // Children are deleted first because File.delete fails on a directory that is not empty.
        if (dir.isDirectory()) {
            String[] files = dir.list();
            for (String file : files) {
                removeDirectoryRecursive(new File(dir, file));
            }
        }
        dir.delete();
        // A media scan broadcast is sent for each removed path so the media store can drop its
        // entries for it.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dir)));
    }

    /**
     * 清理头像临时图片文件
     */
    private void clearFile() {
        // Deletes plain files left in the mine folder, such as mineTemp.jpg; since this runs from
        // onDestroy, the capture file stays until the fragment is destroyed.
        File fileDir = new File(getActivity().getExternalCacheDir() + "/mine/");
        if (fileDir.exists() && fileDir.isDirectory()) {
            File[] files = fileDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].exists() && files[i].isFile()) {
                    files[i].delete();
                }
            }
        }
    }
}
