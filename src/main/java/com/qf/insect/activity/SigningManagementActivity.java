/*
 * Shows the list of contracts from the server and opens the signing or transfer screen for a row.
 * The list reloads on each resume and whenever the EventBus string "refresh_signingmanagement"
 * arrives. Both paths clear contractList, then call loadNetData, which refills it and builds or
 * refreshes the adapter. The activity registers with EventBus in setContentView and unregisters in
 * onDestroy.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.SignManagementAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.SigningManagementBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SigningManagementActivity extends BaseFragmentActivity {

    private RecyclerView rv_signing_management;
    /**
     * Created once and handed to the adapter. Every refresh clears and refills this same object,
     * so the adapter sees the changes after a notify.
     */
    private List<SigningManagementBean.DataBean.ContractListBean> contractList = new ArrayList<>();
    private SignManagementAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_signing_management);
        MyApplication.getInstance().addActivity(this);
        // Paired with the unregister in onDestroy. Until then, posted strings reach
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void findViewById() {
        rv_signing_management = (RecyclerView) findViewById(R.id.rv_signing_management);
        rv_signing_management.setLayoutManager(new LinearLayoutManager(this));
        rv_signing_management.setHasFixedSize(true);
        setViewTitle("签约管理");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        setRightText("新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SigningManagementActivity.this, SigningProcessActivity.class);
                // "0" opens the process screen for a new contract, while existing rows pass their
                // own status instead.
                intent.putExtra("state", "0");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so changes made in the screens opened from here appear on
        // return. The list is cleared first so the old rows go while the new ones load.
        contractList.clear();
        // The adapter stays null until the first successful load, so the notify is guarded.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadNetData();
    }

    /**
     * On code 200 it replaces the list, creates or refreshes the adapter, then calls loadMoreEnd
     * to show that no further page follows. Any other code shows the server's message, and a
     * failed request only closes the progress dialog.
     */
    private void loadNetData() {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errType) {
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    Log.i("------manage", response);
                    try {
                        SigningManagementBean signingManagementBean = fromJosn(response, null, SigningManagementBean.class);
                        if (signingManagementBean.getCode() == 200) {
                            contractList.clear();
                            contractList.addAll(signingManagementBean.getData().getContractList());
                            initAdapter();
                            adapter.loadMoreEnd();
                        } else {
                            Toast.makeText(SigningManagementActivity.this, signingManagementBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the adapter and attaches it, and later calls only notify. Both click
     * listeners are set again on every call, replacing the earlier ones. Each handler uses i as an
     * index into contractList, the list the adapter displays.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new SignManagementAdapter(R.layout.list_signing_management, contractList);
            rv_signing_management.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    // Only the move child view reacts, passing the contract id as a string to
                    // TransferActivity.
                    case R.id.tv_signing_move:
                        Intent intent = new Intent(SigningManagementActivity.this, TransferActivity.class);
                        intent.putExtra("contractId", contractList.get(i).getId() + "");
                        startActivity(intent);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(SigningManagementActivity.this, SigningProcessActivity.class);
                // Both extras are sent as strings, and the row's status becomes the process
                // screen's state.
                intent.putExtra("state", contractList.get(i).getStatus() + "");
                intent.putExtra("contractId", contractList.get(i).getId() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/admin/signed/index");
        return jsonObject;
    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any string other than "refresh_signingmanagement" is ignored. The match runs the same
     * clear-then-reload steps as onResume.
     */
    public void onEventMainThread(String event) {
        if (event.equals("refresh_signingmanagement")) {
            contractList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadNetData();
        }
    }
}
