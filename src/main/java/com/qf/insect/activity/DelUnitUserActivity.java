/*
 * Deletes the users whose isDelChoose flag is set, taken from the manager list passed in the "man"
 * extra, through the api/admin/del/user action. Every user is switched to delete mode before
 * UnitManagerAdapter is built, and the delete button checks isHaveDel before delUser sends the ids
 * gathered by getDelIds. On code 200 it returns result code 222 and closes.
 */
package com.qf.insect.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.UnitManagerAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.UnitIndexModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑单位管理员--»》删除
 */
public class DelUnitUserActivity extends BaseFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_del)
    TextView tvDel;
    private List<UnitIndexModel.Data.ManagerIndex> manageIndexList;
    private UnitManagerAdapter mUnitManagerAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_delunit_user);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("删除");
        if (getIntent() != null) {
            // Precondition: the intent must carry this list and each entry's user list must be
            // non-null, because the loops below iterate them without checks.
            manageIndexList = (List<UnitIndexModel.Data.ManagerIndex>) getIntent().getSerializableExtra("man");
        }
        // Every user gets setIsShowDel(true) before the adapter is created, so the adapter is
        // built from already-flagged rows.
        for (UnitIndexModel.Data.ManagerIndex me : manageIndexList) {
            for (UnitIndexModel.Data.ManagerIndex.UserIndex ui : me.getUserList()) {
                ui.setIsShowDel(true);
            }
        }
        mUnitManagerAdapter = new UnitManagerAdapter(this, manageIndexList);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.setAdapter(mUnitManagerAdapter);
    }

    @Override
    public void setListener() {
        tvDel.setOnClickListener(this);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_del:
                // Nothing is sent unless at least one user is chosen; an empty manager list also
                // ends here with the toast.
                if (!isHaveDel()) {
                    Toast.makeText(this, "请选择用户要删除的用户!", Toast.LENGTH_SHORT).show();
                } else {
                    delUser();
                }
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("action", "api/admin/del/user");
        // The chosen ids, joined into one string by LFormat.listToString, go in idList.
        jo.put("idList", getDelIds());
        return jo;
    }

    private void delUser() {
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
                        System.out.println("删除====" + info);
                        BaseModel baseModel = fromJosn(info, null, BaseModel.class);
                        // Only code 200 counts as done: result code 222 reaches the starting
                        // activity through onActivityResult and the screen closes; otherwise the
                        // server message is shown and the screen stays for another try.
                        if (baseModel.code == 200) {
                            setResult(222);
                            finishActivity();
                        } else {
                            Toast.makeText(DelUnitUserActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismissed after the try so a parse error still closes the dialog.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Returns true once any user in any manager has isDelChoose set; the break leaves only the
     * inner loop, so later managers are still scanned, which does not change the result.
     */
    private boolean isHaveDel() {
        boolean m = false;
        for (UnitIndexModel.Data.ManagerIndex me : manageIndexList) {
            for (UnitIndexModel.Data.ManagerIndex.UserIndex ui : me.getUserList()) {
                if (ui.isDelChoose()) {
                    m = true;
                    break;
                }
            }
        }
        return m;
    }

    /**
     * Collects ids in manager order, then user order; a user chosen under two managers is listed
     * twice.
     */
    private String getDelIds() {
        List<String> md = new ArrayList<>();
        for (UnitIndexModel.Data.ManagerIndex me : manageIndexList) {
            for (UnitIndexModel.Data.ManagerIndex.UserIndex ui : me.getUserList()) {
                if (ui.isDelChoose()) {
                    md.add(ui.getId() + "");
                }
            }
        }
        return LFormat.listToString(md);
    }
}
