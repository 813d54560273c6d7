/*
 * Base class for fragments that load their data once, when the view exists and the fragment is
 * visible, post requests to Config.BASE_URL with OkHttp, and open other activities with fixed
 * slide animations. A request object carries an "action" key that becomes the URL path, and its
 * other keys become the body. Results come back on the UI thread through CallResultback, and they
 * are dropped when the fragment has no activity. getDataTokenTask sends the access token; on a
 * body code of 408 it fetches a new token with the refresh token, stores it and repeats the
 * request once. onCreate must run before any request, because it builds the HTTP client and Gson.
 */
package com.qf.insect.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.qf.insect.utils.LFormat;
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

public abstract class BaseFragment extends Fragment{
    /**
     * Forward navigation animations, applied after every jump or start call below.
     */
    private static final int DEFAULT_ENTER_ANIM = R.anim.activity_input;
    private static final int DEFAULT_EXIT_ANIM = R.anim.activity_out;

    /**
     * Back animations, used only by finishActivity.
     */
    private static final int DEFAULT_BACK_ENTER_ANIM = R.anim.activity_back_input;
    private static final int DEFAULT_BACK_EXIT_ANIM = R.anim.activity_back_out;
    /**
     * Built in onCreate, so it is null before then.
     */
    private OkHttpClient mOkHttpClient;
    private Gson gson;

    /**
     * Seconds, used for the read, connect and write timeouts alike.
     */
    private static final int TIME_OUT = 120;
    /* 整个view */
    RelativeLayout layoutAll;
    /* 左侧按钮布局 */
    RelativeLayout layoutBack;
    /* 右侧按钮布局 */
    RelativeLayout layoutRight;
    /* 右上角按钮 */
    TextView tvRight;
    /* 标题 */
    TextView tvTitle;
    /* 右侧图标 */
    ImageView ivRight;
    /* 左侧按钮 */
    public static final int LEFT_BTN = R.id.layout_back;
    /* 右侧按钮 */
    public static final int RIGHT_BTN = R.id.layout_right;
    /* 右上角文字按钮 */
    public static final int RIGHT_TEXT = R.id.tv_right;
    /* 中间左侧文字按钮 */
    public static final int CENTER_LEFT_TEXT = R.id.tv_center_left;
    /* 中间右侧文字按钮 */
    public static final int CENTER_RIGHT_TEXT = R.id.tv_center_right;

    /**
     * Created in onCreate with the same looked-up style; public so subclasses can show them during
     * requests.
     */
    public CustomProDialog customProDialog;
    public CustomDialogView customDialogView;
    /**
     * isInit turns true once the view exists; isLoad is never reset here, so loadData runs at most
     * once per fragment instance.
     */
    private boolean isInit = false;
    private boolean isLoad = false;

    public abstract JSONObject getJSONObject() throws JSONException;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a fragment that is already visible when its view is created; getUserVisibleHint
        // defaults to true outside a pager that changes it.
        isInit = true;
        // 初始化的时候判断是否需要加载数据
        if (!isLoad && getUserVisibleHint()) {
            isLoad = true;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 懒加载的时候判断是否需要加载数据
        if(isVisibleToUser && !isLoad && isInit) {
            isLoad = true;
            loadData();
        }
    }
    public abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // Retries are off, so a dropped connection reaches onFailure as -1 instead of being resent
        // by OkHttp.
        mOkHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false).build();
        // Style looked up by name; getIdentifier gives 0 when no such style exists, and both
        // dialogs get that same value.
        int style = getResources().getIdentifier("MyDialogStyle", "style", getActivity().getPackageName());
        customProDialog = new CustomProDialog(getActivity(), style);
        customDialogView = new CustomDialogView(getActivity(), style);
    }

    /**
     * 设置左侧按钮的点击监听事件
     * @param v 所调用的View
     * @param onClickListener 点击事件监听者
     */
    public void setLeftBtn(View v, View.OnClickListener onClickListener) {
        // Each title-bar setter finds layout_all again and shows it, so the setters can be called
        // alone or in any order; v must contain these ids.
        layoutAll = (RelativeLayout) v.findViewById(R.id.layout_all);
        layoutAll.setVisibility(View.VISIBLE);

        layoutBack = (RelativeLayout) v.findViewById(R.id.layout_back);
        layoutBack.setVisibility(View.VISIBLE);
        layoutBack.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题
     * @param v 所调用的View
     * @param title 标题文字
     */
    public void setViewTitle(View v, String title) {
        layoutAll = (RelativeLayout) v.findViewById(R.id.layout_all);
        layoutAll.setVisibility(View.VISIBLE);

        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /**
     * 设置右侧图标
     * @param v 所调用的View
     * @param src 右侧图标
     * @param onClickListener 点击事件监听者
     */
    public void setRightBtn(View v, int src, View.OnClickListener onClickListener) {
        layoutAll = (RelativeLayout) v.findViewById(R.id.layout_all);
        layoutAll.setVisibility(View.VISIBLE);

        // Only the container is made visible; iv_right keeps whatever visibility the layout gives
        // it.
        layoutRight = (RelativeLayout) v.findViewById(R.id.layout_right);
        layoutRight.setOnClickListener(onClickListener);
        layoutRight.setVisibility(View.VISIBLE);

        ivRight = (ImageView) v.findViewById(R.id.iv_right);
        ivRight.setImageResource(src);
    }

    /**
     * 设置右上文字按钮
     * @param v 所调用的View
     * @param str 右侧文字按钮
     * @param onClickListener 点击事件监听者
     */
    public void setRightText(View v, String str, View.OnClickListener onClickListener) {
        layoutAll = (RelativeLayout) v.findViewById(R.id.layout_all);
        layoutAll.setVisibility(View.VISIBLE);

        tvRight = (TextView) v.findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);

        tvRight.setText(str);
        tvRight.setOnClickListener(onClickListener);
    }


    /**
     * Every key except "action" becomes a part according to its type tag: "str_type" as text,
     * "file_type" as one file at the path in the value, "typr_str" as a List<String> of paths all
     * added under the same key; other tags are skipped.
     */
    protected RequestBody getMultipart(BaseMap maps) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String,BaseMap.CustonInfo> map = maps.getMap();

        try {
            for (String key : map.keySet()) {
                // "action" is left out because getDataTask puts it in the URL instead.
                if (!key.equals("action")){
                    BaseMap.CustonInfo info = map.get(key);
                    switch (info.getType()){
                        case "str_type":
                            builder.addFormDataPart(key, info.getValue()+"");
                            break;
                        case "file_type":
                            File file = new File(info.getValue()+"");
                            builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                            break;
                        case "typr_str":
                            List<String> fileList = (List<String>) info.getValue();
                            for (String path : fileList) {
                                File file_ = new File(path);
                                builder.addFormDataPart(key, file_.getName(), RequestBody.create(MediaType.parse("image/*"), file_));
                            }
                            break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return builder.build();
    }

    protected RequestBody getReBody(JSONObject jsonObject) {
        // Example: {"action":"a/b","id":5} gives form body id=5, while {"action":"a/b"} fails
        // isParmJson and is sent as the JSON body {}.
        if (isParmJson(jsonObject)) {
            FormBody.Builder builder = new FormBody.Builder();

            try {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // Values go in through toString, so numbers and nested objects become their
                    // text form.
                    if (!key.equals("action"))
                        builder.add(key, jsonObject.get(key).toString());
                }

                return builder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when only "action" is present, or when reading a key threw partway through.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , new JSONObject().toString());
    }
    /**
     * 网络请求
     * @param jsonObject
     */
    public void getDataTask(Object jsonObject, final CallResultback callBack) throws JSONException{
        Request.Builder requestBuilder = new Request.Builder();
        // Sends an empty refreshToken when no user is stored; otherwise it reads the stored user's
        // refresh token.
        requestBuilder.addHeader("refreshToken", LUserUtil.getInstance().getUser(getActivity())==null?"":LUserUtil.getInstance().getUser(getActivity()).getData().getRefreshToken());
        Request request = null;
        // Exact class comparison, so only a JSONObject or a BaseMap instance itself matches a
        // branch.
        if (jsonObject.getClass().equals(JSONObject.class)){
            JSONObject object = (JSONObject) jsonObject;
            // getString throws JSONException when "action" is missing, which is why this method
            // declares it.
            String serviceName = object.getString("action");
            request = requestBuilder
                    .url(Config.BASE_URL+serviceName)
                    .post(getReBody(object))
                    .build();
        }else if(jsonObject.getClass().equals(BaseMap.class)){
            BaseMap object = (BaseMap) jsonObject;
            Object serviceName = object.get("action");
            request = requestBuilder
                    .url(Config.BASE_URL+serviceName)
                    .post(getMultipart(object))
                    .build();
        }

        //new call
        LCallManager.mCall = mOkHttpClient.newCall(request);
        //请求加入调度
        LCallManager.mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -4 marks a cancelled call and -1 any other I/O failure; non-2xx replies pass
                // their HTTP status instead.
                if (call.isCanceled()){
                    setOnFailure(callBack, -4);
                }else{
                    setOnFailure(callBack, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    // The body is read on OkHttp's worker thread, and only the string is posted to
                    // the UI thread.
                    setOnSuccessful(callBack, response.body().string());
                }else{
                    // An unsuccessful body is closed unread so its connection is released.
                    response.body().close();
                    setOnFailure(callBack, response.code());
                }
            }
        });
    }
    /**
     * When the fragment is detached, getActivity is null and the callback is never invoked;
     * otherwise it runs on the UI thread.
     */
    private void setOnFailure(final CallResultback callBack , final int code){
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code);
            }
        });
    }

    private void setOnSuccessful(final CallResultback callBack , final String result){
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.onResponse(result);
            }
        });
    }

    private void innerTokenTask(Object jsonObject, final CallResultback callBack)throws JSONException{
        Request.Builder requestBuilder = new Request.Builder();
        // Requires a stored user; the header carries the access token rather than the refresh
        // token.
        requestBuilder.addHeader("accessToken", LUserUtil.getInstance().getUser(getActivity()).getData().getAccessToken());

        Request request = null;
        if (jsonObject.getClass().equals(JSONObject.class)){
            JSONObject object = (JSONObject) jsonObject;
            String serviceName = object.getString("action");
            request = requestBuilder
                    .url(Config.BASE_URL+serviceName)
                    .post(getReBody(object))
                    .build();
        }else if(jsonObject.getClass().equals(BaseMap.class)){
            BaseMap object = (BaseMap) jsonObject;
            Object serviceName = object.get("action");
            request = requestBuilder
                    .url(Config.BASE_URL+serviceName)
                    .post(getMultipart(object))
                    .build();
        }

        LCallManager.mCall = mOkHttpClient.newCall(request);
        LCallManager.mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()){
                    setOnFailure(callBack, -4);
                }else {
                    setOnFailure(callBack, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    setOnSuccessful(callBack, response.body().string());
                }else{
                    response.body().close();
                    setOnFailure(callBack, response.code());
                }
            }
        });
    }
    /**
     * Only "action" is set, so getReBody sends {} and the server reads the refreshToken header
     * that getDataTask adds.
     */
    private JSONObject getToken()throws JSONException{
        JSONObject pohl = new JSONObject();
        pohl.put("action", "common/refresh/token");
        return pohl;
    }
    /**
     * Trace: the request is sent with the access token; a body code other than 408 is returned as
     * is; on 408 the token is refreshed, and on refresh code 200 the request is sent once more and
     * its reply returned.
     */
    protected void getDataTokenTask(final Object jsonObject , final CallResultback callBack) throws JSONException {
        innerTokenTask(jsonObject, new CallResultback() {
            @Override
            public void onFailure(int code) {
                setOnFailure(callBack, code);
            }

            @Override
            public void onResponse(final String serviceResult) {
                try {
                    // The 408 check reads the code field in the JSON body, not the HTTP status.
                    BaseModel model = fromJosn(serviceResult, null, BaseModel.class);
                    if (model.code == 408){
                        // Goes through getDataTask so the refresh call carries the refreshToken
                        // header.
                        getDataTask(getToken(), new CallResultback() {
                            @Override
                            public void onFailure(int code) {
                                setOnFailure(callBack, code);
                            }
                            @Override
                            public void onResponse(String result) {
                                try {
                                    TokenModel tokenModel = fromJosn(result, null, TokenModel.class);
                                    if (tokenModel.code == 200){
                                        // The new token is stored first, so the retry's
                                        // innerTokenTask reads the new access token.
                                        LUserUtil.getInstance().updataAccessToken(getActivity(), tokenModel.getData());
                                        /*token刷新成功，重试原请求*/
                                        try {
                                            // Every failure of the retry is reported as -1, and
                                            // its reply is passed on unchecked, so a second 408
                                            // leads to no second refresh.
                                            innerTokenTask(jsonObject, new CallResultback() {
                                                @Override
                                                public void onFailure(int code) {
                                                    setOnFailure(callBack, -1);
                                                }

                                                @Override
                                                public void onResponse(String result) {
                                                    setOnSuccessful(callBack, result);
                                                }
                                            });
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            setOnFailure(callBack, -2);
                                        }
                                    }else if(tokenModel.code == 408){
                                        // The caller gets -3 first; then the push alias of the
                                        // stored user is removed, the user is cleared,
                                        // MyApplication exit runs, LoginActivity.isShowToken is
                                        // set and the login screen opens.
                                        setOnFailure(callBack, -3);
                                        if(LUserUtil.getInstance().getUser(getActivity()) != null){
                                            JPushInterface.deleteAlias(getActivity(), LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getId());
                                        }
                                        LUserUtil.getInstance().clearUser(getActivity());
                                        MyApplication.getInstance().exit();
                                        LoginActivity.isShowToken = true;
                                        jumpActivity(LoginActivity.class);
                                    }else {
                                        // Any other refresh code hands the refresh reply itself to
                                        // the caller as its result.
                                        setOnSuccessful(callBack, result);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    setOnFailure(callBack, -2);
                                }
                            }
                        });
                    }else{
                        /*token未过期，直接返回结果*/
                        setOnSuccessful(callBack, serviceResult);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // -2 covers an empty or unparsable body, since fromJosn throws on an empty
                    // string.
                    setOnFailure(callBack, -2);
                }
            }
        });
    }

    /**
     * json字符串转实体（可支持泛型）
     *
     * @param jsonString jsonString不为null，type、modelClass其中一个不为null即可
     * @param type
     * @param modelClass
     * @param <T>
     * @return
     * @throws Exception
     */
    protected <T> T fromJosn(String jsonString, Type type, Class<T> modelClass) throws Exception {
        // type takes priority over modelClass, which lets generic types be parsed; with both null
        // it throws.
        T bean = null;
        Gson gson = this.gson;
        if (TextUtils.isEmpty(jsonString)) {
            throw new Exception("jsonString is null");
        }
        if (type != null) {
            bean = gson.fromJson(jsonString, type);
        } else if (modelClass != null) {
            bean = gson.fromJson(jsonString, modelClass);
        } else {
            throw new Exception("modelClass is null");
        }
        return bean;
    }



    /**
     * Finishes the host activity, then applies the back animations to that exit.
     */
    public void finishActivity() {
        getActivity().finish();
        //activity退出动画
        getActivity().overridePendingTransition(DEFAULT_BACK_ENTER_ANIM, DEFAULT_BACK_EXIT_ANIM);
    }

    /**
     * With a null clazz nothing is started, but the forward animation is still applied to the host
     * activity.
     */
    public void jumpActivity(Class<?> clazz) {
        Intent intent = null;
        if (null != clazz) intent = new Intent(getActivity(), clazz);
        if (null != clazz && null != intent) startActivity(intent);
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    public void jumpActivityAndFinish(Class<?> clazz) {
        Intent intent = null;
        if (null != clazz) intent = new Intent(getActivity(), clazz);
        if (null != clazz && null != intent) startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    public void startActivityForResult(int requestCode, Class<?> clazz) {
        Intent intent = null;
        if (null != clazz) intent = new Intent(getActivity(), clazz);
        if (null != clazz && null != intent) startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * The extra is added only when LFormat.isEmpty is false for both key1 and value1.
     */
    public void startActivityForResult(int requestCode, Class<?> clazz, String key1, String value1) {
        Intent intent = null;
        if (null != clazz) intent = new Intent(getActivity(), clazz);
        if ((!LFormat.isEmpty(key1))
                && (!LFormat.isEmpty(value1))) intent.putExtra(key1, value1);
        if (null != clazz && null != intent) startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    public void jumpActivity(Class<?> clazz, boolean isFinish, String key1, String value1) {
        Intent intent = null;
        if (null != clazz) intent = new Intent(getActivity(), clazz);
        if ((!LFormat.isEmpty(key1))
                && (!LFormat.isEmpty(value1))) intent.putExtra(key1, value1);
        if (null != clazz && null != intent) startActivity(intent);
        if (isFinish) getActivity().finish();
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * The "title" extra is added only together with key1 and value1, so an empty key or value
     * drops the title too.
     */
    public void jumpActivity(String title,final Class<?> clazz, boolean isFinish, String key1, String value1) {
        Intent intent = null;
        if (null != clazz) intent = new Intent(getActivity(), clazz);
        if ((!LFormat.isEmpty(key1)
        )
                && (!LFormat.isEmpty(value1))) {
            intent.putExtra(key1, value1);
            intent.putExtra("title", title);
        }
        if (null != clazz && null != intent) startActivity(intent);
        if (isFinish) getActivity().finish();
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * Starts the activity with the same key1/value1 rule as the methods above, without finishing
     * the host.
     */
    public void jumpActivity(Class<?> clazz, String key1, String value1, int IntentResultUTIL, int groupId) {
        Intent intent = null;
        if (null != clazz) intent = new Intent(getActivity(), clazz);
        if ((!LFormat.isEmpty(key1))
                && (!LFormat.isEmpty(value1))) intent.putExtra(key1, value1);
        if (null != clazz && null != intent) startActivity(intent);
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * Finishing goes through finishActivity, so its back animation call comes before the forward
     * one here.
     */
    public void jumpActivity(Class<?> clazz, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
        if (isFinish) finishActivity();
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * Each map value is cast to Serializable, so a value of any other type throws
     * ClassCastException.
     */
    public void jumpActivity(Class<?> clazz, boolean isFinish, Map<String, ?> map) {
        Intent intent = null;
        if (null != clazz) intent = new Intent(getActivity(), clazz);
        if (null != map && map.size() > 0) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        if (null != clazz
                && null != intent) getActivity().startActivity(intent);
        if (isFinish) getActivity().finish();
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * 跳转Activity
     *
     * @param clazz      跳转到目标Activity
     * @param isFinish   是否结束本Activity
     * @param parmKey    传到目标Activity的参数
     * @param parmValues
     */
    public void jumpActivity(Class<?> clazz, boolean isFinish, String parmKey, int parmValues) {
        Intent intent = null;
        if (null != clazz) intent = new Intent(getActivity(), clazz);
        if (!LFormat.isEmpty(parmKey)) {
            intent.putExtra(parmKey, (int) parmValues);
        }
        if (null != clazz
                && null != intent) startActivity(intent);
        if (isFinish) getActivity().finish();
        getActivity().overridePendingTransition(DEFAULT_ENTER_ANIM, DEFAULT_EXIT_ANIM);
    }

    /**
     * -4, the cancel code, shows its own toast; every other code, HTTP statuses included, shows
     * the shared failure string.
     */
    protected void onBaseFailure(int code) {
        if (code == -4) Toast.makeText(getActivity(), "已取消", Toast.LENGTH_SHORT).show();
        else Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.on_base_failure_string), Toast.LENGTH_SHORT).show();
    }

    /**
     * Counts the keys other than "action"; example: {"action":"x","id":1} gives 1, so it is true,
     * while {"action":"x"} gives 0, so it is false.
     */
    private boolean isParmJson(JSONObject jsonObject) {
        try {
            Iterator<String> keys = jsonObject.keys();
            int i = 0;
            while (keys.hasNext()) {
                String key = keys.next().toString();
                if (!key.equals("action")) i++;
            }
            return i > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
