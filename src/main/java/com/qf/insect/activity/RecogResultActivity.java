/*
 * Uploads a photo for automatic insect identification as soon as the screen is built, showing an
 * animated loading panel while the request runs. On success it forwards the result list, photo
 * path, address and type to RecogSuccessActivity and closes this screen. Otherwise it shows the
 * server message, and the user can retry or submit their own insect name for the same photo.
 * showRecogDialog and disRecogDialog switch between the loading and result panels around each
 * request. onDestroy stops the animation and cancels the shared call if it has started.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.RecogResultModel;
import com.qf.insect.utils.LCallManager;
import com.qf.insect.utils.LGlideUtils;
import com.qf.insect.weight.RecogLoadView;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别结果
 */
public class RecogResultActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.iv_result)
    ImageView ivResult;
    @InjectView(R.id.recog_view)
    RecogLoadView recogView;
    @InjectView(R.id.layout_load)
    RelativeLayout layoutLoad;
    @InjectView(R.id.et_insect_name)
    EditText etInsectName;
    @InjectView(R.id.tv_recog_again)
    TextView tvRecogAgain;
    @InjectView(R.id.tv_distin)
    TextView tvDistin;
    @InjectView(R.id.layout_recog_result)
    RelativeLayout layoutRecogResult;
    @InjectView(R.id.tv_recog_result_txt)
    TextView tvRecogResultTxt;

    /**
     * Photo path, address and type come from the intent; every request reuses them, and the next
     * screen receives them.
     */
    private String photoPath;
    private String adress;
    /**
     * The "1" default survives only when there is no intent; otherwise findViewById overwrites it
     * with the extra's value.
     */
    private String type = "1";

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_recog_result);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("识别结果");
        setRightBtn(R.drawable.btn_pai, this);
        if (getIntent() != null) {
            photoPath = getIntent().getStringExtra("pic_path");
            adress = getIntent().getStringExtra("adress");
            type = getIntent().getStringExtra("type");
        }
        // Recognition starts at once, so photoPath must already be set from the intent.
        LGlideUtils.getInstance().displayFileImage(this, photoPath, ivResult);
        getIdenty();
    }

    @Override
    public void setListener() {
        tvRecogAgain.setOnClickListener(this);
        tvDistin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            // The right-side button set by setRightBtn just closes this screen.
            case R.id.layout_right:
                finishActivity();

                break;
            case R.id.tv_recog_again:
                getIdenty();
                break;
            case R.id.tv_distin:
                // A user-supplied name is required before sending it for identification; input
                // made only of spaces is rejected.
                if (TextUtils.isEmpty(etInsectName.getText().toString().trim())) {
                    Toast.makeText(this, "请输入昆虫名称!", Toast.LENGTH_SHORT).show();
                    return;
                }
                getUserIdenty();
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Requests on this screen are built by getJSONMap and getUserJSONMap, which carry a file,
        // so this returns null.
        return null;
    }

    public BaseMap getJSONMap() throws JSONException {
        BaseMap map = new BaseMap();
        map.put("action", "api/insect/identify");
        map.put("type", type);
        map.put("file", new File(photoPath));
        System.out.println("type====" + type);
        return map;
    }

    private void getIdenty() {
        showRecogDialog();
        try {
            // Any exception while building the map or starting the task is caught below and
            // restores the result panel.
            getDataTokenTask(getJSONMap(), new CallResultback() {
                @Override
                public void onFailure(int states) {
                    onBaseFailure(states);
                    disRecogDialog();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("识别=========" + result);
                        RecogResultModel model = fromJosn(result, null, RecogResultModel.class);
                        if (model.code == 200) {
                            Intent it = new Intent(RecogResultActivity.this, RecogSuccessActivity.class);
                            // The result list is cast to Serializable for the intent extra.
                            // RecogSuccessActivity reads it back under the same "result_recog"
                            // key, along with pic_path, adress and type.
                            it.putExtra("result_recog", (Serializable) model.getData().getResultList());
                            it.putExtra("pic_path", photoPath);
                            it.putExtra("adress", adress);
                            it.putExtra("type", type);
                            startActivity(it);
                            // On this path the loading panel stays visible because the screen is
                            // closing.
                            finishActivity();
                        } else if (model.code == 400) {
                            tvRecogResultTxt.setText(model.message);
                            disRecogDialog();
                        } else {
                            tvRecogResultTxt.setText(model.message);
                            disRecogDialog();
                        }
                    } catch (Exception e) {
                        // A parse failure restores the panel without updating the message text.
                        e.printStackTrace();
                        disRecogDialog();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            disRecogDialog();
        }
    }

    public BaseMap getUserJSONMap() throws JSONException {
        BaseMap map = new BaseMap();
        map.put("action", "api/user/identify");
        map.put("file", new File(photoPath));
        map.put("insectName", etInsectName.getText().toString().trim());
        map.put("photoSite", adress);
        // Capture time is sent as the current epoch time in milliseconds, written as a decimal
        // string.
        map.put("photoTime", System.currentTimeMillis() + "");
        return map;
    }

    private void getUserIdenty() {
        showRecogDialog();
        try {
            getDataTokenTask(getUserJSONMap(), new CallResultback() {
                @Override
                public void onFailure(int states) {
                    onBaseFailure(states);
                    disRecogDialog();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("鉴别=========" + result);
                        BaseModel model = fromJosn(result, null, BaseModel.class);
                        // Success toasts and closes the screen. Otherwise disRecogDialog runs
                        // first, which also clears the typed insect name, and then the server
                        // message is toasted.
                        if (model.code == 200) {
                            Toast.makeText(RecogResultActivity.this, "鉴别成功!", Toast.LENGTH_SHORT).show();
                            finishActivity();
                        } else {
                            disRecogDialog();
                            Toast.makeText(RecogResultActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        disRecogDialog();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            disRecogDialog();
        }
    }

    private void showRecogDialog() {
        layoutLoad.setVisibility(View.VISIBLE);
        layoutRecogResult.setVisibility(View.GONE);
        recogView.startAnim();
    }

    /**
     * Besides swapping panels, this empties etInsectName, so each finished request clears whatever
     * name the user typed.
     */
    private void disRecogDialog() {
        layoutLoad.setVisibility(View.GONE);
        layoutRecogResult.setVisibility(View.VISIBLE);
        etInsectName.setText("");
        recogView.stopAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recogView.stopAnim();
        // LCallManager.mCall is a shared static call; it is cancelled only once it has been
        // executed, and left alone when null.
        if (LCallManager.mCall != null) {
            if (LCallManager.mCall.isExecuted()) {
                LCallManager.mCall.cancel();
            }
        }
    }
}
