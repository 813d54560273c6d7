/*
 * Lets the user change their nickname: the field starts with the name intent extra, and the sure
 * button checks that the trimmed text is not empty before calling getNickName. That method sends
 * the action api/user/update/nickname with the trimmed text through getDataTokenTask, using the
 * body built by getJSONObject. A code-200 reply toasts success, sets
 * MineFragment.RESULT_CODE_REFRESH as the result and finishes; any other code toasts the server
 * message and keeps the screen open.
 */
package com.qf.insect.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.fragment.MineFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称
 */
public class UpdataNameActivity extends BaseFragmentActivity implements View.OnClickListener{
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Holds the name extra, which is null when the intent lacks it; setText then shows an empty
     * field.
     */
    private String nickName;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_updata_name);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setViewTitle("修改昵称");
        setLeftBtn(this);
        if (getIntent()!=null){
            nickName = getIntent().getStringExtra("name");
        }
        etName.setText(nickName);
    }

    @Override
    public void setListener() {
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_back:
                // The back button also returns the refresh code, even when nothing was saved.
                setResult(MineFragment.RESULT_CODE_REFRESH);
                finish();
                break;
            case R.id.tv_sure:
                // Input of only spaces, such as three blanks, trims to an empty string and is
                // rejected here.
                if (TextUtils.isEmpty(etName.getText().toString().trim())){
                    Toast.makeText(this, "请输入昵称!", Toast.LENGTH_SHORT).show();
                }else {
                    getNickName();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/user/update/nickname");
        // Read at call time with the same trim as the check in onClick, so the text sent is the
        // text that passed that check.
        jsonObject.put("nickName", etName.getText().toString().trim());
        return jsonObject;

    }

    /**
     * 修改昵称
     */
    private void getNickName() {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    // A failed request only closes the dialog; no message is shown and the screen
                    // stays open.
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String content) {
                    try {
                        BaseModel baseModel = fromJosn(content, null, BaseModel.class);
                        if (baseModel.code == 200) {
                            Toast.makeText(UpdataNameActivity.this, "修改昵称成功!", Toast.LENGTH_SHORT).show();
                            // The result is set before finish so the caller receives the refresh
                            // code.
                            setResult(MineFragment.RESULT_CODE_REFRESH);
                            finish();
                        } else {
                            Toast.makeText(UpdataNameActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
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

    protected boolean isTitleView() {
        return true;
    }
}
