/*
 * Shows the management list fetched with the action api/admin/index as groups of users in a
 * RecyclerView drawn by UnitManagerAdapter from manageIndexList. findViewById builds the list, the
 * adapter and the layout manager, then starts the first load; getManagerList refills
 * manageIndexList in place and calls notifyDataSetChanged. The title bar's right buttons open the
 * add and delete screens, and adapter callbacks open the rename and reset-password screens with
 * the picked user's id. Screens started with RequtCode trigger a reload when they return with
 * ResultCode.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.UnitManagerAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.UnitIndexModel;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单位管理
 */
public class UnitManagerActivity extends BaseFragmentActivity implements View.OnClickListener, UnitManagerAdapter.OnUnitManagClickener {
    /**
     * Request code for every child screen this activity starts for a result; onActivityResult
     * reloads only when both this and ResultCode match.
     */
    public final int RequtCode = 0x6f;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private UnitManagerAdapter mUnitManagerAdapter;

    /**
     * Handed to the adapter in findViewById; getManagerList clears and refills this same list
     * instead of assigning a new one, then notifies the adapter.
     */
    private List<UnitIndexModel.Data.ManagerIndex> manageIndexList;

    /**
     * Result code that, together with RequtCode, makes onActivityResult reload the list.
     */
    public static final int ResultCode = 0xde;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_unit_manager);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("管理");
        setRightBtn(R.drawable.btn_jia, this);
        setRightBtn2(R.drawable.btn_jian, this);
        manageIndexList = new ArrayList<>();

        mUnitManagerAdapter = new UnitManagerAdapter(this, manageIndexList);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(myLinearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);

        recyclerview.setAdapter(mUnitManagerAdapter);

        // The first load runs only after the adapter is attached, so its notifyDataSetChanged
        // reaches the RecyclerView.
        getManagerList();
    }

    @Override
    public void setListener() {
        // Uses the adapter created in findViewById, so that method must have run before this one.
        mUnitManagerAdapter.setOnUnitManagClickener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_right:
                startActivityForResult(RequtCode, AddUnitUserActivity.class);
                break;
            case R.id.layout_right2:
                Map<String, Object> map = new HashMap<>();
                map.put("man", manageIndexList);
                startActivityForResult(RequtCode, DelUnitUserActivity.class, false, map);
                break;
        }
    }

    @Override
    public void onRePwd(int groupPosition, int childPositon) {
        Map<String, Object> map = new HashMap<>();
        // groupPosition picks the group in manageIndexList and childPositon the user in that
        // group's list; the empty-string prefix turns an id such as 42 into the text 42. The
        // screen is opened with jumpActivity, not for a result, so no reload follows.
        map.put("userId", "" + manageIndexList.get(groupPosition).getUserList().get(childPositon).getId());
        jumpActivity(ReUnitPwdActivity.class, false, map);
    }

    @Override
    public void onItem(int groupPosition, int childPositon) {

        // A click at child position 0 opens nothing.
        if (childPositon == 0) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("id", "" + manageIndexList.get(groupPosition).getUserList().get(childPositon).getId());
        startActivityForResult(RequtCode, EditUnitNameActivity.class, false, map);
    }


    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/admin/index");
        return jsonObject;

    }


    private void getManagerList() {
        // The dialog shown here is dismissed on each way out: failure, any response after its try
        // block, and a JSONException while building the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    onBaseFailure(statusCode);
                    customProDialog.dismiss();

                }

                @Override
                public void onResponse(String content) {
                    try {
                        System.out.println("管理列表====" + content);
                        // A parse error or a missing data object throws inside this try block and
                        // is only printed; the dialog is still dismissed below.
                        UnitIndexModel unitIndexModel = fromJosn(content, null, UnitIndexModel.class);
                        if (unitIndexModel.code == 200) {
                            // Every code-200 reply clears the list first, so a reply with a null
                            // or empty group list leaves the screen empty.
                            manageIndexList.clear();
                            if (unitIndexModel.getData().getManageIndexList() != null
                                    && unitIndexModel.getData().getManageIndexList().size() > 0) {

                                manageIndexList.addAll(unitIndexModel.getData().getManageIndexList());

                                // Each group's user list is replaced by a fresh ArrayList copy,
                                // and a null or empty one by a new empty list, so onRePwd and
                                // onItem can call getUserList without a null check.
                                for (UnitIndexModel.Data.ManagerIndex manageIndex : manageIndexList) {
                                    if (manageIndex.getUserList() != null && manageIndex.getUserList().size() > 0) {
                                        List<UnitIndexModel.Data.ManagerIndex.UserIndex> userIndex_List = new ArrayList<>();
                                        userIndex_List.addAll(manageIndex.getUserList());
                                        manageIndex.setUserList(userIndex_List);
                                    } else {
                                        manageIndex.setUserList(new ArrayList<UnitIndexModel.Data.ManagerIndex.UserIndex>());
                                    }
                                }

                            }
                            mUnitManagerAdapter.notifyDataSetChanged();
                        } else {
                            // On any other code the server message is shown and the previous list
                            // stays on screen.
                            Toast.makeText(UnitManagerActivity.this, unitIndexModel.message, Toast.LENGTH_SHORT).show();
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


    /**
     * For example, a return with request code 0x6f and result 0xde reloads; any other result code,
     * including a cancel, leaves the list as it is.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RequtCode && resultCode == ResultCode)
            getManagerList();
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
