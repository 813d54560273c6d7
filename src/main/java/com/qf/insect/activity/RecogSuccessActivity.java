/*
 * Lists the candidate insects from automatic recognition and collects the user's verdict on them.
 * The list, photo path, address and type arrive as intent extras. Tapping a row opens
 * InsectDetailActivity, but only for users whose VIP end time is still in the future. The yes and
 * no buttons set satisfaction and send it with the photo through getSatisfaction, whose success
 * callback shows a confirmation dialog. A "no" verdict, like the right-side re-recognize action,
 * can reopen RecogResultActivity with type "2" for the same photo.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.RecogSuccessAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.InsectInfo;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识别结果
 */
public class RecogSuccessActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.lv_recog_result)
    ListView lvRecogResult;
    @InjectView(R.id.tv_yes)
    TextView tvYes;
    @InjectView(R.id.tv_no)
    TextView tvNo;
    @InjectView(R.id.iv_cancle)
    ImageView ivCancle;
    @InjectView(R.id.layout_yn)
    RelativeLayout layoutYn;

    private RecogSuccessAdapter mRecogSuccessAdapter;
    /**
     * Candidate list from the "result_recog" extra; the adapter and onItemClick both index into
     * it, so row positions map one to one onto it.
     */
    private List<InsectInfo> insectInfoList;
    private String adress;
    private String photoPath;
    private String type;
    /**
     * "1" means satisfied and "2" means not. It is set right before each upload because both
     * getJSONMap and the response callback read it.
     */
    private String satisfaction = "1";

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_recog_success);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("识别结果");
        if (getIntent() != null) {
            insectInfoList = (List<InsectInfo>) getIntent().getSerializableExtra("result_recog");
            adress = getIntent().getStringExtra("adress");
            photoPath = getIntent().getStringExtra("pic_path");
            type = getIntent().getStringExtra("type");
        }
        // Type "2" marks a repeat recognition started from this screen, so the re-recognize option
        // appears only on a first result page.
        if (!type.equals("2")) {
            setRightText("再次识别", this);
        }
        mRecogSuccessAdapter = new RecogSuccessAdapter(this, insectInfoList);
        lvRecogResult.setAdapter(mRecogSuccessAdapter);
    }

    @Override
    public void setListener() {
        // Rows open insect details; the close icon and the yes and no buttons go to onClick.
        lvRecogResult.setOnItemClickListener(this);
        ivCancle.setOnClickListener(this);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
                // Closing the prompt hides it without sending any verdict.
                layoutYn.setVisibility(View.GONE);
                break;
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_no:
                satisfaction = "2";
                getSatisfaction();
                break;
            case R.id.tv_yes:
                satisfaction = "1";
                getSatisfaction();
                break;
            case R.id.tv_right:
                // Asks for confirmation before running recognition again on the same photo.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage(getResources().getString(R.string.record_again));
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // These keys match the extras RecogResultActivity reads, and type "2"
                        // keeps the next result page from offering another retry.
                        Map<String, Object> map = new HashMap<>();
                        map.put("pic_path", photoPath);
                        map.put("type", "2");
                        map.put("adress", adress);
                        jumpActivity(RecogResultActivity.class, true, map);
                    }
                });
                builder.create().show();

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Access needs a VIP end time strictly later than now; an equal or earlier time shows the
        // permission dialog and stops.
        if (LUserUtil.getInstance().getUser(this).getData().getUser().getVipEndTime() <= System.currentTimeMillis()) {
            LFormat.showDialogMsg(this, "权限不足，请联系客服，开启权限！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The tapped row's insect id and specific name are passed on, together with the address
        // and photo path.
        map.put("insect_id", insectInfoList.get(position).getInsect().getId());
        map.put("insect_name", insectInfoList.get(position).getInsect().getSpecificName());
        map.put("adress", adress);
        map.put("pic_path", photoPath);
        jumpActivity(InsectDetailActivity.class, false, map);
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    public BaseMap getJSONMap() throws JSONException {
        BaseMap map = new BaseMap();
        map.put("action", "api/user/identify/satisfaction");
        map.put("satisfaction", satisfaction);
        map.put("file", new File(photoPath));
        return map;
    }

    private void getSatisfaction() {
        // The progress dialog is dismissed on every path: failure, after any response, and on an
        // exception while sending.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONMap(), new CallResultback() {
                @Override
                public void onFailure(int states) {
                    onBaseFailure(states);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("满意与否=========" + result);
                        BaseModel model = fromJosn(result, null, BaseModel.class);
                        // On success the yes/no panel is hidden so the verdict cannot be sent
                        // again from it, and the dialog matches the value just sent.
                        if (model.code == 200) {
                            layoutYn.setVisibility(View.GONE);
                            if (satisfaction.equals("1")) {
                                showDialogMakeSure(true);
                            } else {
                                showDialogMakeSure(false);
                            }
                        } else {
                            Toast.makeText(RecogSuccessActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; the user sees no message.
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
     * isPleasure picks the message. A satisfied verdict gets a single OK that just closes the
     * dialog; a dissatisfied one adds Cancel, and its OK starts recognition again with type "2".
     */
    private void showDialogMakeSure(final boolean isPleasure) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("提示");
        if (isPleasure) {
            builder.setMessage(getResources().getString(R.string.pleased));
        } else {
            builder.setMessage(getResources().getString(R.string.displeasure));
        }
        if (!isPleasure) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!isPleasure) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pic_path", photoPath);
                    map.put("type", "2");
                    map.put("adress", adress);
                    jumpActivity(RecogResultActivity.class, true, map);
                }
            }
        });
        builder.create().show();
    }
}
