/*
 * Moves the selected users of one contract to another contract. It fetches the users of the
 * intent's contractId into userList and shows them with a TransferAdapter; the adapter's
 * isSelected map, keyed by row position, records which rows are chosen. The select-all checkbox
 * writes one flag for every row. The transfer button builds idList from the chosen rows, fetches
 * the selectable contracts and opens a ContractSelectDialog in which at most one contract is
 * marked. Confirming sends idList and the chosen contract id; on success it posts
 * "refresh_signingmanagement" on EventBus and closes.
 */
package com.qf.insect.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.ContractSelectAdapter;
import com.qf.insect.adapter.TransferAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.CodeBean;
import com.qf.insect.model.ContractSelectBean;
import com.qf.insect.model.TransferBean;
import com.qf.insect.weight.ContractSelectDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferActivity extends BaseFragmentActivity {

    private RecyclerView rv_transfer;
    private TransferAdapter adapter;
    /**
     * Each successful load appends to this list, and positions in it are the keys of the adapter's
     * isSelected map.
     */
    private List<TransferBean.DataBean.UserListBean> userList = new ArrayList<>();
    /**
     * Source contract read from the intent; it is sent by getJSONObject and may be null if the
     * extra is missing.
     */
    private String contractId;
    private Context context = this;
    /**
     * Target contract id as a string; reset to null each time the dialog is built, so an earlier
     * choice is never reused.
     */
    private String newContractId;
    /**
     * Rebuilt on each transfer press as comma-joined user ids with a trailing comma; the dialog's
     * move button removes that comma.
     */
    private String idList;
    private ContractSelectAdapter selectAdapter;
    private Button btn_transfer;
    private RelativeLayout rl_select_all;
    private TextView tv_right;
    private CheckBox cb_select_all;
    /**
     * Set on each transfer press when at least one row is selected.
     */
    private boolean isSelectCb = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_transfer);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        setViewTitle("转让");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        rv_transfer = (RecyclerView) findViewById(R.id.rv_transfer);
        btn_transfer = (Button) findViewById(R.id.btn_transfer);
        rv_transfer.setLayoutManager(new LinearLayoutManager(this));
        rv_transfer.setHasFixedSize(true);

        rl_select_all = (RelativeLayout) findViewById(R.id.rl_select_all);
        tv_right = (TextView) findViewById(R.id.tv_right);
        cb_select_all = (CheckBox) findViewById(R.id.cb_select_all);
        // Writes the same flag for every position from 0 to size-1 of userList and redraws, so
        // unchecking clears every row.
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < userList.size(); i++) {
                        adapter.getIsSelected().put(i, true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    for (int i = 0; i < userList.size(); i++) {
                        adapter.getIsSelected().put(i, false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        if (getIntent() != null) {
            contractId = getIntent().getStringExtra("contractId");
        }
    }

    @Override
    public void setListener() {
        // The transfer button has no listener until this request succeeds, because initAdapter is
        // what sets it.
        loadNetData();
    }

    /**
     * On a 200 response it appends the users and binds or refreshes the adapter; any other code
     * shows the server message. The dialog is dismissed on failure, after any response, or if the
     * body cannot be built.
     */
    private void loadNetData() {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        TransferBean transferBean = fromJosn(result, null, TransferBean.class);
                        if (transferBean.getCode() == 200) {
                            // Appends to the same list the adapter holds, so a refresh alone shows
                            // the new rows.
                            userList.addAll(transferBean.getData().getUserList());
                            initAdapter();
                        } else {
                            Toast.makeText(TransferActivity.this, transferBean.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Creates and attaches the adapter on first use, otherwise only refreshes it; each call sets
     * the transfer listener again, replacing the earlier one.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new TransferAdapter(R.layout.list_transfer, userList);
            rv_transfer.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first, so each press reflects only the current selection.
                idList = "";
                isSelectCb = false;
                HashMap<Integer, Boolean> isSelected = adapter.getIsSelected();
                Iterator<Integer> keys = isSelected.keySet().iterator();
                // Each key is a row position; a true value appends that user's id and a comma.
                // With rows 0 and 2 (ids 11 and 15) selected, the result is "11,15," in the map's
                // iteration order.
                while (keys.hasNext()) {
                    Integer key = keys.next();
                    Boolean value = isSelected.get(key);
                    Log.i("------map", " id : " + key + "     boolean  : " + value);
                    if (value) {
                        idList += userList.get(key).getId() + ",";
                        isSelectCb = true;
                    }
                }
                // With nothing selected, no request is sent.
                if (isSelectCb) {
                    loadContract();
                } else {
                    Toast.makeText(context, "请选择转移用户", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * On 200 with a non-empty list, every select flag is cleared and the picker opens; a null or
     * empty list opens nothing and shows no message.
     */
    private void loadContract() {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObjectContract(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    Log.i("------" + this.getClass().getName(), result);
                    try {
                        ContractSelectBean contractSelectBean = fromJosn(result, null, ContractSelectBean.class);
                        if (contractSelectBean.getCode() == 200) {
                            List<ContractSelectBean.DataBean.ContractListBean> contractList = contractSelectBean.getData().getContractList();
                            if (contractList != null && contractList.size() > 0) {
                                for (int i = 0; i < contractList.size(); i++) {
                                    contractList.get(i).setSelect(false);
                                }
                                initContractAdapter(contractList);
                            }
                        } else {
                            Toast.makeText(TransferActivity.this, contractSelectBean.getMessage(), Toast.LENGTH_SHORT).show();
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
     * Builds a new adapter and dialog on each call. Cancel only closes the dialog, move checks the
     * choice and calls moveUser, and tapping a row makes it the only selected contract.
     */
    private void initContractAdapter(final List<ContractSelectBean.DataBean.ContractListBean> contractList) {
        newContractId = null;
        selectAdapter = new ContractSelectAdapter(R.layout.list_contract_select, contractList);
        final ContractSelectDialog dialog = new ContractSelectDialog(this, selectAdapter);
        dialog.setTvSelectCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setTvSelectMove(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a missing contract and an empty idList show the same 请选择合同 toast and keep
                // the dialog open.
                if (TextUtils.isEmpty(newContractId)) {
                    Toast.makeText(context, "请选择合同", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idList)) {
                    Toast.makeText(context, "请选择合同", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Removes the trailing comma, so "11,15," becomes "11,15"; only a later transfer
                // press can reopen the dialog, and that press rebuilds idList with its comma.
                idList = idList.substring(0, idList.length() - 1);
                Log.i("------" + context.getClass().getName(), idList + "    " + newContractId);
                moveUser();
                // Closes right after the request is sent, without waiting for its result.
                dialog.dismiss();
            }
        });
        dialog.show();
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_select_contract) {
                    // Single selection: the tapped position is set true and every other row false,
                    // and its id becomes newContractId, so tapping a row whose id is 7 gives "7".
                    for (int i = 0; i < contractList.size(); i++) {
                        if (i == position) {
                            contractList.get(position).setSelect(true);
                            newContractId = contractList.get(position).getId() + "";
                        } else {
                            contractList.get(i).setSelect(false);
                        }
                    }
                    selectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * On 200 it posts "refresh_signingmanagement" and closes this activity; other codes show the
     * message and leave it open.
     */
    private void moveUser() {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getMoveJson(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        CodeBean resultBean = fromJosn(result, null, CodeBean.class);
                        if (resultBean.getCode() == 200) {
                            EventBus.getDefault().post("refresh_signingmanagement");
                            finishActivity();
                        } else {
                            Toast.makeText(context, resultBean.getMessage(), Toast.LENGTH_SHORT).show();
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

    private JSONObject getMoveJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/admin/move/user");
        // By the time this is built, the trailing comma has already been removed.
        obj.put("idList", idList);
        obj.put("contractId", newContractId);
        return obj;
    }

    public JSONObject getJSONObjectContract() throws JSONException {
        JSONObject obj = new JSONObject();
        // Needs no parameters besides the action.
        obj.put("action", "api/admin/select/contract");
        return obj;
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/admin/contract/user/list");
        obj.put("contractId", contractId);
        return obj;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
