/*
 * Base Android Service that posts requests to Config.BASE_URL plus an "action" path and reports
 * each result through a CallResultback. onCreate must run first, because it builds the Gson and
 * the OkHttpClient that every request uses. getDataTask and innerTokenTask turn a JSONObject into
 * a form body (getReBody, guarded by isParmJson) or a BaseMap into a multipart body
 * (getMultipart), queue the call and store it in LCallManager.mCall. getDataTokenTask adds token
 * handling on top: a reply with code 408 triggers a refresh through getDataTask, then one repeat
 * of the original request. Callbacks arrive on OkHttp's worker threads, not the main thread.
 */
package com.qf.insect.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.TokenModel;
import com.qf.insect.utils.LCallManager;
import com.qf.insect.utils.LUserUtil;

import java.io.File;
import java.io.IOException;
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

public class BaseService extends Service {

    /**
     * Shared by all requests; it stays null until onCreate runs.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Read, connect and write timeout, in seconds.
     */
    private static final int TIME_OUT = 10;


    /**
     * Used by fromJosn; it is created in onCreate, so parsing before that fails.
     */
    protected Gson gson;


    /**
     * 初始化 client 创建gson对象
     */
    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();

        // Each phase gets ten seconds, and retryOnConnectionFailure(false) sends a failed
        // connection straight to onFailure (code -1) instead of retrying it.
        OkHttpClient.Builder builder =
                new OkHttpClient()
                        .newBuilder()
                        .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                        .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                        .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false);
        mOkHttpClient = builder.build();
    }


    /**
     * 返回多媒体请求体
     */
    protected RequestBody getMultipart(BaseMap map) {
        // Each BaseMap entry becomes a form part named by its key; "action" is skipped because it
        // only builds the URL.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, BaseMap.CustonInfo> map1 = map.getMap();
        try {
            for (String s : map1.keySet()) {
                if (!s.equals("action")) {
                    // An entry whose type matches none of the cases below adds no part.
                    BaseMap.CustonInfo custonInfo = map1.get(s);
                    //判断当前是该添加什么类型的数据
                    switch (custonInfo.getType()) {
                        case "str_type":
                            // The value is turned into text by concatenation, so a null value is
                            // sent as "null".
                            builder.addFormDataPart(s, custonInfo.getValue() + "");
                            break;
                        case "file_type":
                            //将字符串转换成文件类型
                            File file = new File(custonInfo.getValue() + "");
                            //将文件转换成RequestBody
                            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                            //添加文件的multipart参数
                            builder.addFormDataPart(s, file.getName(), body);
                            break;
                        // The value must be a List<String> of paths, and each path adds its own
                        // part under the same key, so two paths under "pics" give two "pics"
                        // parts; any other value type throws ClassCastException, caught below.
                        case "typr_str":
                            //转换成集合
                            List<String> strings = (List<String>) custonInfo.getValue();
                            //遍历集合
                            for (String aString : strings) {
                                //转换成文件类型
                                File file1 = new File(aString);
                                //将文件转换成RequestBody
                                RequestBody body1 = RequestBody.create(MediaType.parse("image/*"), file1);
                                //添加文件的multipart参数
                                builder.addFormDataPart(s, file1.getName(), body1);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop; the parts added before it are kept and the body is still
            // built.
            e.printStackTrace();
        }

        return builder.build();
    }


    /**
     * 返回普通请求体
     */
    protected RequestBody getReBody(JSONObject jj) {
        // Only a JSONObject with at least one key besides "action" gets a form body; for example
        // {"action":"a/b","page":1} becomes the form page=1.
        if (isParmJson(jj)) {
            FormBody.Builder body = new FormBody.Builder();
            try {
                Iterator keys = jj.keys();
                while (keys.hasNext()) {
                    String next = keys.next().toString();
                    if (!next.equals("action")) {
                        // Every value is sent as its toString(), so a nested object or array goes
                        // as its JSON text.
                        body.add(next, jj.get(next).toString());
                    }
                }
                return body.build();
            } catch (Exception e) {
                // After an error, control falls through to the empty body below.
                e.printStackTrace();
            }
        }
        // With no parameters, or after an error, the body is an empty JSON object "{}".
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject().toString());
    }

    /**
     * 发起网络请求获取数据
     *
     * @param jj 请求里面的数据
     */
    public void getDataTask(final Object jj, final CallResultback callBack) throws JSONException {
        // The class check is exact, so a subclass of JSONObject or BaseMap matches neither branch;
        // getString throws JSONException when "action" is missing.
        Request request = null;
        if (jj.getClass().equals(JSONObject.class)) {
            JSONObject mJ = (JSONObject) jj;
            request = new Request
                    .Builder()
                    .url(Config.BASE_URL + mJ.getString("action"))
                    .post(getReBody(mJ))
                    .build();
        } else if (jj.getClass().equals(BaseMap.class)) {
            BaseMap mB = (BaseMap) jj;
            request = new Request
                    .Builder()
                    .url(Config.BASE_URL + mB.get("action"))
                    .post(getMultipart(mB))
                    .build();
        }

        // Overwrites the shared static call, so it always refers to the most recently started
        // request.
        LCallManager.mCall = mOkHttpClient.newCall(request);

        LCallManager.mCall.enqueue(new Callback() {
            //请求失败的时候回调
            @Override
            public void onFailure(Call call, IOException e) {
                // -4 reports a cancelled call and -1 any other I/O failure.
                if (call.isCanceled()) {
                    //任务被取消了
                    setOnFailure(callBack, -4);
                } else setOnFailure(callBack, -1);
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 2xx reply is read fully as a string and passed on; any other status, for
                // example 500, is passed to onFailure as the code itself.
                if (response.isSuccessful()) {
                    setOnSuccessful(callBack, response.body().string());
                } else {
                    response.close();
                    setOnFailure(callBack, response.code());
                }
            }
        });
    }


    /**
     * 内部带token的请求方法
     */
    private void innerTokenTask(final Object jj, final CallResultback callBack) throws JSONException {
        // Builds the request the same way as getDataTask, but adds an "accessToken" header read
        // from the stored user.
        Request request = null;
        Request.Builder req = new Request.Builder();
        // Read on the caller's thread before the call is queued, so a repeat after a refresh reads
        // the token again through LUserUtil.
        req.addHeader("accessToken", LUserUtil.getInstance().getUser(this).getData().getAccessToken());
        if (jj.getClass().equals(JSONObject.class)) {
            JSONObject mJ = (JSONObject) jj;
            request = req
                    .url(Config.BASE_URL + mJ.getString("action"))
                    .post(getReBody(mJ))
                    .build();
        } else if (jj.getClass().equals(BaseMap.class)) {
            BaseMap mB = (BaseMap) jj;
            request = req
                    .url(Config.BASE_URL + mB.get("action"))
                    .post(getMultipart(mB))
                    .build();
        }
        // Also replaces LCallManager.mCall with this request.
        LCallManager.mCall = mOkHttpClient.newCall(request);
        LCallManager.mCall.enqueue(new Callback() {
            //请求失败的时候回调
            @Override
            public void onFailure(Call call, IOException e) {
                // Same failure codes as getDataTask: -4 when cancelled, -1 for any other I/O
                // error.
                if (call.isCanceled()) {
                    //任务被取消了
                    setOnFailure(callBack, -4);
                } else setOnFailure(callBack, -1);
            }

            //请求成功
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status code is passed on unchanged.
                if (response.isSuccessful()) {
                    setOnSuccessful(callBack, response.body().string());
                } else {
                    response.close();
                    setOnFailure(callBack, response.code());
                }
            }
        });
    }

    /**
     * 拿token的json数据
     */
    private JSONObject getToken() throws JSONException {
        // The body carries the refreshToken besides "action", so getReBody sends it as a form.
        JSONObject jj = new JSONObject();
        jj.put("action", "common/refresh/token");
        jj.put("refreshToken", LUserUtil.getInstance().getUser(this).getData().getRefreshToken());
        return jj;
    }


    /**
     * 带有验证的网络请求方法,token过期(408)时先刷新token再重新请求
     */
    protected void getDataTokenTask(final Object jj, final CallResultback callBack) throws JSONException {
        // The first reply is parsed as BaseModel: code 408 starts a token refresh, and any other
        // code passes the original JSON to the caller.
        innerTokenTask(jj, new CallResultback() {
            @Override
            public void onFailure(int code) {
                setOnFailure(callBack, code);
            }

            @Override
            public void onResponse(String json) {
                try {
                    // JSON that cannot be parsed here ends in code -2.
                    BaseModel baseModel = fromJosn(json, null, BaseModel.class);
                    if(baseModel.code == 408){
                        // The refresh goes through getDataTask, so it is sent without the
                        // accessToken header.
                        getDataTask(getToken(), new CallResultback() {
                            @Override
                            public void onFailure(int code) {
                                setOnFailure(callBack, code);
                            }

                            @Override
                            public void onResponse(final String json1) {
                                try {
                                    TokenModel tokenModel = fromJosn(json1, null, TokenModel.class);
                                    // Code 200 stores the new token and repeats the request once;
                                    // 408 from the refresh gives -3; any other code passes the
                                    // refresh JSON to onResponse unchanged.
                                    if (tokenModel.code == 200) {
                                        LUserUtil.getInstance().updataAccessToken(BaseService.this, tokenModel.getData());
                                        //再次发起请求
                                        try {
                                            // The repeated reply is not checked for 408 again, so
                                            // each call refreshes at most once; any failure of the
                                            // repeat is reported as -1, not as its status code.
                                            innerTokenTask(jj, new CallResultback() {
                                                @Override
                                                public void onFailure(int code) {
                                                    setOnFailure(callBack, -1);
                                                }

                                                @Override
                                                public void onResponse(String json2) {
                                                    setOnSuccessful(callBack,json2);
                                                }
                                            });
                                        } catch (Exception e) {
                                            //解析出错
                                            e.printStackTrace();
                                            // -2 when building the repeated request throws, for
                                            // example a JSONException for a missing "action".
                                            setOnFailure(callBack, -2);
                                        }
                                    }else if(tokenModel.code == 408){
                                        setOnFailure(callBack, -3);
                                    }else setOnSuccessful(callBack,json1);
                                } catch (Exception e) {
                                    //解析出错
                                    e.printStackTrace();
                                    setOnFailure(callBack, -2);
                                }
                            }
                        });
                    }else{
                        setOnSuccessful(callBack,json);
                    }
                } catch (Exception e) {
                    //解析出错
                    e.printStackTrace();
                    setOnFailure(callBack, -2);
                }
            }
        });
    }

    /**
     * 将json数据转换成想要的model
     *
     * @param jsonString 要被解析的json字符串
     * @param type 如果为集合类型：需要传的类型
     * @param calzz 如果想转换成对应的对象，那里只需要传对象的CLASS文件就行，不用传type
     * @param <T> 要转换成的对象
     * @return 解析后的对象
     * @throws Exception 解析出错时的异常提示
     */
    protected <T> T fromJosn(String jsonString, Type type, Class<T> calzz) throws Exception {
        // A null or empty string throws before Gson is called.
        if (TextUtils.isEmpty(jsonString)) {
            throw new Exception("jsonString is null");
        }
        T t;
        // When both are given, type wins over calzz; when neither is given, an exception is
        // thrown.
        if(type != null){
            // Intended for generic targets such as a list type; the result is cast to T without a
            // check.
            t = gson.fromJson(jsonString,type);
        }else if(calzz != null){
            t = gson.fromJson(jsonString,calzz);
        }else throw new Exception("modelClass is null");
        return t;
    }


    /**
     * 判断是否有参数,并且不是空参数,如果有参数且不是空,那么返回true
     *
     * @param jj 传递过来的json数据,方便判断是否有参数
     */
    private boolean isParmJson(JSONObject jj) {
        // Counts keys other than "action": {"action":"x"} gives 0 and returns false, while
        // {"action":"x","id":3} gives 1 and returns true.
        int s = 0;
        try {
            Iterator keys = jj.keys();
            while (keys.hasNext()) {
                String next = keys.next().toString();
                if (!next.equals("action")) {
                    //有参数
                    s++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An error while iterating counts as having no parameters.
            return false;
        }

        return s > 0;
    }

    /**
     * 加载失败的回调接口
     */
    private void setOnFailure(CallResultback callBack, int i) {
        // Runs on the thread that calls it, which here is OkHttp's callback thread.
        callBack.onFailure(i);
    }

    /**
     * 加载成功时的回调接口
     */
    private void setOnSuccessful(CallResultback callBack, String body) {
        callBack.onResponse(body);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any attempt to bind to this service.
        return null;
    }
}
