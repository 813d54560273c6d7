/*
 * Sends a new nickname for the user whose id comes in the "id" extra through the
 * api/admin/edit/user action, and on code 200 returns result 222 and closes. The id is shown in
 * tvId and sent back unchanged; the nickname is trimmed both when checked and when sent.
 */
package com.qf.insect.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑单位用户昵称界面
 */
public class EditUnitNameActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.et_new_name)
    EditText etNewName;
    @InjectView(R.id.tv_id)
    TextView tvId;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    private String id;

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        // Set before the layout is attached so the window pans to keep the focused field visible
        // above the soft keyboard instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_editunit_name);
        MyApplication.getInstance().addActivity(this);
    }


    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("编辑");
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        // If the extra is missing, id stays null here and in getJSONObject.
        tvId.setText(id);
    }

    @Override
    public void setListener() {
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_commit:
                // Whitespace-only input is rejected with a toast, so getCommit never sends an
                // empty nickname.
                if (!TextUtils.isEmpty(etNewName.getText().toString().trim())) {
                    getCommit();
                } else {
                    Toast.makeText(EditUnitNameActivity.this, "请输入新昵称!", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("action", "api/admin/edit/user");
        jo.put("id", id);
        // Trimmed again here, matching the check in onClick.
        jo.put("nickName", etNewName.getText().toString().trim());
        return jo;
    }

    private void getCommit() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int error_code) {
                    onBaseFailure(error_code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String info) {
                    try {
                        System.out.println("提交====" + info);
                        BaseModel baseModel = fromJosn(info, null, BaseModel.class);
                        // On 200, result code 222 reaches the starting activity through
                        // onActivityResult before closing; any other code shows the server message
                        // and keeps the typed name for editing.
                        if (baseModel.code == 200) {
                            setResult(222);
                            finishActivity();
                        } else {
                            Toast.makeText(EditUnitNameActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try, so the dialog closes even when parsing throws; onFailure
                    // closes it separately.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

}
