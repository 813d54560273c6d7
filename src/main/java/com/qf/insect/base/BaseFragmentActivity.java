/*
 * Base activity that sets up a shared header bar, navigation helpers with fixed transition
 * animations, and an OkHttp client for posting requests whose URL path comes from an "action"
 * value. onCreate calls the subclass hook setContentView first, then binds the header views when
 * isTitleView returns true, and then calls findViewById and setListener. Requests go through
 * getDataTask or getDataTokenTask. These build a form, JSON or multipart body from a JSONObject or
 * a BaseMap, enqueue the call, and deliver the result on the UI thread. A success arrives as the
 * response string; a failure arrives as an int code: an HTTP status, -1 for a failed call, -2 for
 * a parse error, -3 when a token refresh is rejected, or -4 for a cancelled call.
 */
package com.qf.insect.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.qf.insect.R;
import com.qf.insect.activity.LoginActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.TokenModel;
import com.qf.insect.utils.LCallManager;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.weight.CustomDialogView;
import com.qf.insect.weight.CustomProDialog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Value in seconds, used for the connect, read and write timeouts of the client built in
     * onCreate.
     */
    private static final int TIME_OUT = 120;    //超时时间

    /**
     * Created in onCreate and used by fromJosn, so JSON can only be parsed after onCreate has run.
     */
    protected Gson gson;

    /**
     * Both dialogs are built in onCreate with the "MyDialogStyle" style, looked up by name at
     * runtime; getIdentifier returns 0 when no style has that name.
     */
    public CustomDialogView customDialogView;  // 对话框

    public CustomProDialog customProDialog;  // 进度条

    // 加载布局文件
    public abstract void setContentView();

    // 获取控件
    public abstract void findViewById();

    // 设置监听器
    public abstract void setListener();

    public abstract JSONObject getJSONObject() throws JSONException;

    /**
     * Forward transition pair used by every jump and startActivityForResult helper; the back pair
     * below is applied by finishActivity.
     */
    public final static int DEFAULT_ENTER_ANIM = R.anim.activity_input;
    public final static int DEFAULT_EXIT_ANIM = R.anim.activity_out;
    public final static int DEFAULT_BACK_ENTER_ANIM = R.anim.activity_back_input;
    public final static int DEFAULT_BACK_EXIT_ANIM = R.anim.activity_back_out;
    public final static int DEFAULT_ENTER_LEFT = R.anim.activity_in_left;
    public final static int DEFAULT_EXIT_RIGHT = R.anim.activity_out_right;

    /**
     * Header widget ids exposed so subclasses can refer to the same views that onCreate binds.
     */
    public final static int LEFT_BTN = R.id.layout_back;    //头部左侧按钮

    public final static int TITLE_DOWN = R.id.layout_title_down;  // 下标题

    public final static int CENTER_LEFT_TEXT = R.id.tv_center_left;  // 中间左侧文本
    public final static int CENTER_RIGHT_TEXT = R.id.tv_center_right;  // 中间右侧文本

    public final static int RIGHT_BTN = R.id.layout_right;    //头部右侧按钮
    public final static int RIGHT_TEXT = R.id.tv_right;    //头部右侧文本

    public final static int RIGHT_BTN2 = R.id.layout_right2;    //头部右侧第二个按钮
    public final static int RIGHT_TEXT2 = R.id.tv_right2;    //头部右侧第二个按钮文本

    /**
     * Header widgets are bound in onCreate only when isTitleView is true and stay null otherwise;
     * every header setter below checks isTitleView first so it never touches them in that case.
     */
    RelativeLayout layoutAll;
    RelativeLayout layoutBack;
    TextView tvTitle;
    RelativeLayout layoutRight;
    ImageView ivRight;
    TextView tvRight;
    RelativeLayout layoutRight2;
    ImageView ivRight2;
    TextView tvRight2;
    RelativeLayout layoutTitleDown;
    TextView tvTitleDown;
    LinearLayout layoutCenterChoose;
    TextView tvCenterLeft;
    TextView tvCenterRight;
    View viewLeft;
    View viewRight;

    /**
     * Each activity instance builds its own client in onCreate.
     */
    private OkHttpClient mOkHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any content is set, because Android rejects window feature requests
        // after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        customProDialog = new CustomProDialog(this,
                getResources().getIdentifier("MyDialogStyle", "style", getPackageName()));
        customDialogView = new CustomDialogView(this,
                getResources().getIdentifier("MyDialogStyle", "style", getPackageName()));
        gson = new Gson();

        // With retryOnConnectionFailure off, OkHttp does not retry a failed connection by itself,
        // so the failure reaches onFailure and becomes code -1 (or -4 if the call was cancelled).
        mOkHttpClient = new OkHttpClient().newBuilder().readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false).build();
        // The subclass layout has to be inflated before the header lookups below, because
        // findViewById only searches content that has already been set.
        setContentView();

        // isTitleView is asked again by every setter, so it must give the same answer as it does
        // here, or a setter will reach unbound null fields.
        if (isTitleView()) {
            layoutAll = (RelativeLayout) findViewById(R.id.layout_all);
            layoutBack = (RelativeLayout) findViewById(R.id.layout_back);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            ivRight = (ImageView) findViewById(R.id.iv_right);
            ivRight2 = (ImageView) findViewById(R.id.iv_right2);
            layoutRight = (RelativeLayout) findViewById(R.id.layout_right);
            layoutRight2 = (RelativeLayout) findViewById(R.id.layout_right2);
            tvRight = (TextView) findViewById(R.id.tv_right);
            tvRight2 = (TextView) findViewById(R.id.tv_right2);
            layoutCenterChoose = (LinearLayout) findViewById(R.id.layout_center_choose);
            tvCenterLeft = (TextView) findViewById(R.id.tv_center_left);
            viewLeft = findViewById(R.id.view_left);
            tvCenterRight = (TextView) findViewById(R.id.tv_center_right);
            viewRight = findViewById(R.id.view_right);
            layoutTitleDown = (RelativeLayout) findViewById(R.id.layout_title_down);
            tvTitleDown = (TextView) findViewById(R.id.tv_title_down);
        }
        // The subclass hooks run after the header has been bound, so they can already call
        // setViewTitle, setLeftBtn and the other header setters.
        findViewById();
        setListener();
    }


    /**
     * 返回按钮
     *
     * @param listener
     */
    public void setLeftBtn(View.OnClickListener listener) {
        if (!isTitleView()) return;
        // Each header setter also shows the whole header container, so calling any one of them
        // reveals the bar.
        layoutAll.setVisibility(View.VISIBLE);
        layoutBack.setVisibility(View.VISIBLE);
        layoutBack.setOnClickListener(listener);
    }

    /**
     * 设置头部标题
     *
     * @param title
     */
    public void setViewTitle(String title) {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * 设置下标题
     *
     * @param title
     */
    public void setViewTitleDown(String title, View.OnClickListener listener) {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        layoutTitleDown.setVisibility(View.VISIBLE);
        layoutTitleDown.setOnClickListener(listener);
        tvTitleDown.setText(title);
    }

    /**
     * 设置下标题
     *
     * @param title
     */
    public void setViewTitleDown(String title) {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        layoutTitleDown.setVisibility(View.VISIBLE);
        tvTitleDown.setText(title);
    }

    public String getTitleDown() {
        // Returns an empty string when the activity has no header.
        if (!isTitleView()) return "";
        return tvTitleDown.getText().toString();
    }

    /**
     * 设置头部右侧按钮
     *
     * @param id
     */
    public void setRightBtn(int id, View.OnClickListener listener) {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        layoutRight.setVisibility(View.VISIBLE);
        layoutRight.setOnClickListener(listener);
        // id is a drawable resource; the listener is attached to the surrounding layout, so the
        // whole area is clickable.
        ivRight.setImageResource(id);
    }

    /**
     * 设置头部右侧第二个按钮
     *
     * @param id
     */
    public void setRightBtn2(int id, View.OnClickListener listener) {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        layoutRight2.setVisibility(View.VISIBLE);
        layoutRight2.setOnClickListener(listener);
        ivRight2.setImageResource(id);
    }

    /**
     * 设置头部标题右边文本
     *
     * @param text
     */
    public void setRightText(String text, View.OnClickListener listener) {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        // Unlike the image buttons, the text variants attach the listener to the TextView itself.
        tvRight.setOnClickListener(listener);
    }

    /**
     * 设置头部标题右边第二个文本
     *
     * @param text
     */
    public void setRightText2(String text, View.OnClickListener listener) {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        tvRight2.setVisibility(View.VISIBLE);
        tvRight2.setText(text);
        tvRight2.setOnClickListener(listener);
    }

    /**
     * 设置中间左边文本
     *
     * @param text
     */
    public void setCenterLeft(String text, View.OnClickListener listener) {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        layoutCenterChoose.setVisibility(View.VISIBLE);
        tvCenterLeft.setText(text);
        tvCenterLeft.setOnClickListener(listener);
    }

    /**
     * 设置中间右边文本
     *
     * @param text
     */
    public void setCenterRight(String text, View.OnClickListener listener) {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        layoutCenterChoose.setVisibility(View.VISIBLE);
        tvCenterRight.setText(text);
        tvCenterRight.setOnClickListener(listener);
    }

    /**
     * 设置中间左边选中状态
     */
    public void setCenterLeftChoose() {
        // Marks the left tab as selected: its text turns white and its indicator is shown, while
        // the right text gets the other colour and its indicator is hidden; setCenterRightChoose
        // does the same with the sides swapped.
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        layoutCenterChoose.setVisibility(View.VISIBLE);
        tvCenterLeft.setVisibility(View.VISIBLE);
        tvCenterLeft.setTextColor(Color.parseColor("#ffffff")); //设置字体颜色;
        viewLeft.setVisibility(View.VISIBLE);
        tvCenterRight.setTextColor(Color.parseColor("#a7d8ac")); //设置字体颜色;
        viewRight.setVisibility(View.GONE);
    }

    /**
     * 设置中间右边选中状态
     */
    public void setCenterRightChoose() {
        if (!isTitleView()) return;
        layoutAll.setVisibility(View.VISIBLE);
        layoutCenterChoose.setVisibility(View.VISIBLE);
        tvCenterRight.setVisibility(View.VISIBLE);
        tvCenterRight.setTextColor(Color.parseColor("#ffffff")); //设置字体颜色;
        viewRight.setVisibility(View.VISIBLE);
        tvCenterLeft.setTextColor(Color.parseColor("#a7d8ac")); //设置字体颜色;
        viewLeft.setVisibility(View.GONE);
    }


    /**
     * 是否是title
     */
    protected abstract boolean isTitleView();


    /**
     * 上传文件方法注意事项
     * 1-不要添加action传送
     */

    protected RequestBody getMultipart(BaseMap obj) {

        // The FORM type makes the body multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        Map<String, BaseMap.CustonInfo> map = obj.getMap();

        Set<String> keySet = null;
        try {
            //遍历map
            keySet = map.keySet();
            for (String key : keySet) {
                // "action" is skipped because it becomes the URL path in getDataTask and is not
                // sent as a field.
                if (key.equals("action")) {
                    continue;
                }
                BaseMap.CustonInfo info = map.get(key);
                // Entries are dispatched on the type tag set by BaseMap.put; a tag that matches no
                // case adds no part.
                switch (info.getType()) {
                    case BaseMap.STR_TYPE:
                        // The string concatenation turns numbers into text, so put("page", 2)
                        // sends the field page=2.
                        builder.addFormDataPart(key, "" + info.getValue());
                        break;
                    case BaseMap.FILE_TYPE:
                        // BaseMap stores a file as its absolute path string, so the File is
                        // rebuilt here from that path.
                        File file1 = new File("" + info.getValue());
                        builder.addFormDataPart(key, file1.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file1));
                        break;
                    case BaseMap.FILELIST_TYPE:
                        List<String> files = (List<String>) info.getValue();
                        // Each path becomes its own part under the same key; for example, key
                        // "imgs" with three files yields three parts, all named "imgs".
                        for (String strFile : files) {
                            File file2 = new File(strFile);
                            builder.addFormDataPart(key, file2.getName(),
                                    RequestBody.create(MediaType.parse("image/*"), file2));
                        }
                        break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return builder.build();
    }


    /**
     * 获取请求body
     *
     * @param jsonObject
     */
    protected RequestBody getReBody(JSONObject jsonObject) {

        // Example: {"action":"a/b","id":5} produces a form body with id=5, and "a/b" becomes the
        // URL path.
        if (isParmJson(jsonObject)) {
            //添加请求参数
            FormBody.Builder builder = new FormBody.Builder();
            try {
                Iterator iterator = jsonObject.keys();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next().toString();
                    if (key.equals("action")) {
                        continue;
                    }
                    builder.add(key, jsonObject.get(key).toString());
                }
                return builder.build();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Reached when the object has no key besides "action", or when building the form throws;
        // in both cases "{}" is posted as JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject()).toString());
    }

    /**
     * 需要参数的请求
     * 执行异步任务
     *
     * @param obj
     */
    public void getDataTask(Object obj, final CallResultback callBack) throws JSONException {

        Request request1 = null;
        Request.Builder builder = new Request.Builder();
        // When no user is stored, the refreshToken header is sent as an empty string.
        builder.addHeader("refreshToken", LUserUtil.getInstance().getUser(this) == null ?
                "" : LUserUtil.getInstance().getUser(this).getData().getRefreshToken());
        // Dispatch compares exact runtime classes, so only JSONObject and BaseMap themselves are
        // handled.
        if (obj.getClass().equals(JSONObject.class)) {
            JSONObject jsonObject = (JSONObject) obj;
            // getString throws JSONException when "action" is absent; the exception reaches the
            // caller before any request is made.
            request1 = builder.url(Config.BASE_URL + jsonObject.getString("action")).post(getReBody(jsonObject)).build();
        } else if (obj.getClass().equals(BaseMap.class)) {
            BaseMap map = (BaseMap) obj;
            // BaseMap.get returns "" for a missing key, in which case the request goes to
            // Config.BASE_URL alone.
            request1 = builder.url(Config.BASE_URL + map.get("action")).post(getMultipart(map)).build();
        }

        Call call = mOkHttpClient.newCall(request1);
        // The shared static field holds only the latest call; every new request replaces the
        // previous one.
        LCallManager.mCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports -4, which onBaseFailure shows as a cancellation toast.
                if (call.isCanceled()) {
                    setOnFailure(callBack, -4);
                } else {
                    setOnFailure(callBack, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so the success path needs no
                    // explicit close.
                    setOnSuccessful(callBack, response.body().string());
                } else {
                    // The unread body is closed here to release the connection before the HTTP
                    // status is reported as the failure code.
                    response.body().close();
                    setOnFailure(callBack, response.code());
                }
            }
        });
    }

    /**
     * 需要参数的请求
     * 执行带accessToken的异步任务
     *
     * @param obj
     */
    private void innerTokenTask(Object obj, final CallResultback callBack) throws JSONException {

        Request request1 = null;
        Request.Builder builder = new Request.Builder();
        // Works like getDataTask but sends the accessToken header instead; it requires a stored
        // user, because the result of getUser is dereferenced without a null check.
        builder.addHeader("accessToken", LUserUtil.getInstance().getUser(this).getData().getAccessToken());
        if (obj.getClass().equals(JSONObject.class)) {
            JSONObject jsonObject = (JSONObject) obj;
            request1 = builder.url(Config.BASE_URL + jsonObject.getString("action")).post(getReBody(jsonObject)).build();
        } else if (obj.getClass().equals(BaseMap.class)) {
            BaseMap map = (BaseMap) obj;
            request1 = builder.url(Config.BASE_URL + map.get("action")).post(getMultipart(map)).build();
        }

        Call call = mOkHttpClient.newCall(request1);
        LCallManager.mCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    setOnFailure(callBack, -4);
                } else {
                    setOnFailure(callBack, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    setOnSuccessful(callBack, response.body().string());
                } else {
                    response.body().close();
                    setOnFailure(callBack, response.code());
                }
            }
        });
    }

    /**
     * 获取刷新token的请求参数
     */
    private JSONObject getToken() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Only "action" is set, so getReBody posts "{}" and the refresh credential travels in the
        // refreshToken header that getDataTask adds.
        jsonObject.put("action", "common/refresh/token");
        return jsonObject;
    }


    /**
     * 需要参数的请求
     * 执行带token值的异步任务
     *
     * @param obj
     */
    protected void getDataTokenTask(final Object obj, final CallResultback callBack) throws JSONException {
        // The first attempt uses the current access token. If the response body carries code 408,
        // a refresh is requested; on success the new access token is stored and the original
        // request is sent again exactly once.
        innerTokenTask(obj, new CallResultback() {
            @Override
            public void onFailure(int code) {
                setOnFailure(callBack, code);
            }

            @Override
            public void onResponse(String str) {
                try {
                    System.out.println("第一次====" + str);
                    BaseModel mode = fromJosn(str, null, BaseModel.class);
                    // The HTTP status was already successful at this point; 408 here is the code
                    // field parsed from the response body.
                    if (mode.code == 408) {
                        getDataTask(getToken(), new CallResultback() {
                            @Override
                            public void onFailure(int code) {
                                setOnFailure(callBack, code);
                            }

                            @Override
                            public void onResponse(String str) {
                                try {
                                    System.out.println("第二次====");
                                    TokenModel model = fromJosn(str, null, TokenModel.class);
                                    if (model.code == 200) {
                                        // The new token is stored before the retry because
                                        // innerTokenTask reads it back through LUserUtil.
                                        LUserUtil.getInstance().updataAccessToken(BaseFragmentActivity.this,
                                                model.getData());
                                        try {
                                            // The retry response is delivered without checking it
                                            // for 408 again, and any failure of the retry is
                                            // reported as -1, whatever its original code.
                                            innerTokenTask(obj, new CallResultback() {
                                                @Override
                                                public void onFailure(int code) {
                                                    setOnFailure(callBack, -1);
                                                }

                                                @Override
                                                public void onResponse(String str) {
                                                    System.out.println("第三次====" + str);
                                                    setOnSuccessful(callBack, str);
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setOnFailure(callBack, -2);
                                        }
                                    } else if (model.code == 408) {
                                        // The -3 failure is posted to the UI thread first, and
                                        // then the user is logged out below.
                                        setOnFailure(callBack, -3);
                                        //极光推送 解绑
                                        if (LUserUtil.getInstance().getUser(BaseFragmentActivity.this) != null) {
                                            // The push alias is removed using the user id, so this
                                            // lookup must happen before clearUser erases the user.
                                            JPushInterface.deleteAlias(BaseFragmentActivity.this,
                                                    LUserUtil.getInstance().getUser(BaseFragmentActivity.this).getData().getUser().getId());
                                        }
                                        LUserUtil.getInstance().clearUser(BaseFragmentActivity.this);
                                        // The application-wide exit runs before the jump, so the
                                        // login screen starts after the other activities are
                                        // closed.
                                        MyApplication.getInstance().exit();
                                        LoginActivity.isShowToken = true;
                                        jumpActivity(LoginActivity.class);
                                    } else {
                                        // When the refresh returns neither 200 nor 408, the caller
                                        // receives the refresh response string instead of the
                                        // original one.
                                        setOnSuccessful(callBack, str);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setOnFailure(callBack, -2);
                                }

                            }
                        });
                    } else {
                        // Any first response whose code is not 408 is passed through unchanged.
                        setOnSuccessful(callBack, str);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    setOnFailure(callBack, -2);
                }
            }
        });
    }


    /**
     * 解析json
     *
     * @param jsonString
     * @param type
     */
    protected <T> T fromJosn(String jsonString, Type type, Class<T> modelClass) throws Exception {
        // Null or "" input throws before Gson is called.
        if (TextUtils.isEmpty(jsonString)) throw new Exception("jsonString is null");
        // A non-null Type takes precedence over modelClass, which allows generic targets such as
        // lists.
        if (type != null) return gson.fromJson(jsonString, type);
        if (modelClass == null) throw new Exception("modelClass is null");
        return gson.fromJson(jsonString, modelClass);
    }


    /**
     * 默认关闭activity
     */
    public void finishActivity() {
        finish();
        // The back animation pair is applied after finish, so the closing screen slides out the
        // opposite way from how it entered.
        overridePendingTransition(DEFAULT_BACK_ENTER_ANIM, DEFAULT_BACK_EXIT_ANIM);
    }


    /**
     * 默认跳转函数
     */
    public void jumpActivity(Class<?> clazz) {
        Intent intent = null;
        // With a null clazz nothing is started, but the transition is still applied.
        if (clazz != null) intent = new Intent(BaseFragmentActivity.this, clazz);
        if (clazz != null && intent != null) startActivity(intent);
        overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * 跳转函数，并且关闭当前activity
     */
    public void jumpActivityAndFinish(Class<?> clazz) {
        Intent intent = null;
        if (clazz != null) intent = new Intent(BaseFragmentActivity.this, clazz);
        if (clazz != null && intent != null) startActivity(intent);
        // finish is called after startActivity, so the new screen is already queued when this one
        // closes.
        finish();
        overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * 跳转函数，有返回值
     *
     * @param requestCode
     * @param clazz
     */
    public void startActivityForResult(int requestCode, Class<?> clazz) {
        Intent intent = null;
        if (clazz != null) intent = new Intent(BaseFragmentActivity.this, clazz);
        // This overload takes the request code first and a class, unlike the framework method that
        // takes an Intent.
        if (clazz != null && intent != null) startActivityForResult(intent, requestCode);
        overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * 跳转函数，有返回值
     *
     * @param requestCode 请求码
     * @param clazz       目标
     * @param isFinish    是否关闭
     * @param parmMap     参数
     */
    public void startActivityForResult(int requestCode, Class<?> clazz, boolean isFinish, Map<String, Object> parmMap) {
        Intent intent = null;
        if (clazz != null) intent = new Intent(BaseFragmentActivity.this, clazz);
        // Any extras require a non-null clazz, because they are written into the intent. Each
        // value is cast to Serializable, which picks the putExtra(String, Serializable) overload;
        // a value that is not Serializable throws ClassCastException.
        if (parmMap != null && parmMap.size() > 0) {
            for (Map.Entry<String, Object> entry : parmMap.entrySet()) {
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        if (clazz != null && intent != null) startActivityForResult(intent, requestCode);
        // finish runs after startActivityForResult, so the result goes to an activity that is
        // already finishing.
        if (isFinish) finish();
        overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * 跳转函数，携带参数
     *
     * @param clazz    目标
     * @param isFinish 是否关闭
     * @param parmMap  参数
     */
    public void jumpActivity(Class<?> clazz, boolean isFinish, Map<String, ?> parmMap) {
        Intent intent = null;
        if (clazz != null) intent = new Intent(BaseFragmentActivity.this, clazz);
        if (parmMap != null && parmMap.size() > 0) {
            for (Map.Entry<String, ?> entry : parmMap.entrySet()) {
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        if (clazz != null && intent != null) startActivity(intent);
        if (isFinish) finish();
        overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * 跳转，并且有返回值
     *
     * @param clazz       目标class
     * @param isFinish    是否关闭当前activity
     * @param parmMap     携带参数
     * @param requestCode 请求码
     */
    public void jumpActivity(Class<?> clazz, boolean isFinish, Map<String, Object> parmMap, int requestCode) {
        Intent intent = null;
        if (clazz != null) intent = new Intent(BaseFragmentActivity.this, clazz);
        if (parmMap != null && parmMap.size() > 0) {
            for (Map.Entry<String, Object> entry : parmMap.entrySet()) {
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        if (clazz != null && intent != null) startActivityForResult(intent, requestCode);
        if (isFinish) finish();
        overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }


    /**
     * 判断是否有参数请求
     *
     * @param jsonObject
     */
    private boolean isParmJson(JSONObject jsonObject) {
        // Counts the keys other than "action"; for example, {"action":"x"} gives 0 and returns
        // false, while {"action":"x","id":1} gives 1 and returns true.
        try {
            Iterator iterator = jsonObject.keys();
            String key;
            int count = 0;
            while (iterator.hasNext()) {
                key = iterator.next().toString();
                if (!key.equals("action")) {
                    ++count;
                }
            }
            if (count > 0) return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 失败返回基础方法
     *
     * @param code 错误码
     */
    protected void onBaseFailure(int code) {
        // Code -4 shows a cancellation toast; every other code shows the generic failure string.
        if (code == -4) {
            Toast.makeText(BaseFragmentActivity.this, "已取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BaseFragmentActivity.this, getResources().getString(R.string.on_base_failure_string), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 在主线程中调用失败返回
     *
     * @param callBack
     * @param code
     */
    private void setOnFailure(final CallResultback callBack, final int code) {
        // OkHttp runs its callbacks on background threads, so results are posted to the main
        // thread, where callbacks are allowed to update views.
        BaseFragmentActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code);
            }
        });
    }

    /**
     * 在主线程中调用成功返回
     *
     * @param callBack
     * @param result
     */
    private void setOnSuccessful(final CallResultback callBack, final String result) {
        BaseFragmentActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(result);
            }
        });
    }
}
