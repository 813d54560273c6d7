/*
 * Lets the user search accounts by keyword and link a chosen account to a contract. The search
 * button leads to getSearch, which posts a find-user request and refills userList. Tapping an
 * account's relate action calls onRelev, then getPact, which loads the contracts and opens
 * showDialogg. In that dialog one contract at a time is marked through its isPatch flag. The
 * confirm button checks the choice and the contract's remaining seats, stores contractId, then
 * calls addUnitUser. If the server answers 200 the screen returns result code 444 and closes.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.PactInfoAdapter;
import com.qf.insect.adapter.RelevAcountAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.AccountIndexModel;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.PactInfoModel;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：关联账号
 */
public class RelevAccountActivity extends BaseFragmentActivity implements
        View.OnClickListener, RelevAcountAdapter.OnRelevClickener, BaseRecyclerAdapter.OnItemClickListener {


    /**
     * Stays -1 until the dialog's confirm button sets it from the chosen contract.
     * getCommitJSONObject reads it, so addUnitUser must run only after that assignment.
     */
    private int contractId = -1;

    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The adapter is built over this same list object, so results are cleared and added in place
     * rather than the field being replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<AccountIndexModel.Data.AccountIndex> userList;
    private RelevAcountAdapter mRelevAcountAdapter;

    /**
     * Shared with PactInfoAdapter and the dialog's row decoration. A contract's selection lives in
     * its isPatch flag rather than in a separate index.
     */
    private List<PactInfoModel.Data.PactInfo> contractList;//合同列表

    private View viewDialog;//合同列表View
    private PactInfoAdapter mPactInfoAdapter;

    @Override
    public void setContentView() {
        //键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_relev_acount);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run before any of etSearch, tvSearch or recyclerview is touched, since it is what
        // fills them.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("关联帐号");
        userList = new ArrayList<>();
        mRelevAcountAdapter = new RelevAcountAdapter(this, userList);

        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);

        // Adds an x15 gap below every account row except the last. With three results, rows 0 and
        // 1 get the gap and row 2, where the position equals size - 1, gets 0.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.x15);
                if (parent.getChildLayoutPosition(view) == userList.size() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mRelevAcountAdapter);

        // Created empty here so getPact can clear and refill it before the first dialog is shown.
        contractList = new ArrayList<>();
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setListener() {
        tvSearch.setOnClickListener(this);
        // Relate taps inside the account rows come back to onRelev through this registration.
        mRelevAcountAdapter.setOnRelevClickener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_search:
                // The text is trimmed before the check, so a keyword of only spaces counts as
                // empty and no request is sent.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    Toast.makeText(this, "请输入用户名或昵称或ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                getSearch();
                break;
        }
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        for (PactInfoModel.Data.PactInfo pactInfo : contractList) {
            pactInfo.setIsPatch(false);
        }
        contractList.get(position).setIsPatch(true);
        mPactInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRelev(int postion) {
        getPact(postion);
    }

    public JSONObject getPactJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/admin/select/contract");
        return jsonObject;
    }

    /**
     * 获取合同列表
     */
    private void getPact(final int postion) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getPactJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errType) {
                    onBaseFailure(errType);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("合同列表====" + response);
                        PactInfoModel pactInfoModel = fromJosn(response, null, PactInfoModel.class);
                        if (pactInfoModel.code == 200) {
                            if (pactInfoModel.getData().getContractList() != null && pactInfoModel.getData().getContractList().size() > 0) {
                                contractList.clear();
                                contractList.addAll(pactInfoModel.getData().getContractList());
                                showDialogg(postion);
                            }
                        } else {
                            Toast.makeText(RelevAccountActivity.this, pactInfoModel.message, Toast.LENGTH_SHORT).show();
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

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/admin/find/user");
        jsonObject.put("keyword", etSearch.getText().toString().trim());
        return jsonObject;
    }

    /**
     * 搜索
     */
    private void getSearch() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errType) {
                    onBaseFailure(errType);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("添加====" + response);
                        AccountIndexModel accountIndexModel = fromJosn(response, null, AccountIndexModel.class);
                        if (accountIndexModel.code == 200) {
                            if (accountIndexModel.getData().getUserList() != null && accountIndexModel.getData().getUserList().size() > 0) {
                                userList.clear();
                                userList.addAll(accountIndexModel.getData().getUserList());
                                mRelevAcountAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(RelevAccountActivity.this, accountIndexModel.message, Toast.LENGTH_SHORT).show();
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
     * All values are sent as strings. With contractId 7 and userId "15", the body carries
     * contractId "7", userId "15" and type "2".
     */
    public JSONObject getCommitJSONObject(String userId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/admin/add/user");
        jsonObject.put("type", "2");
        jsonObject.put("contractId", contractId + "");
        jsonObject.put("userId", userId);
        return jsonObject;
    }

    /**
     * 添加单位子账号
     */
    private void addUnitUser(String userId) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getCommitJSONObject(userId), new CallResultback() {
                @Override
                public void onFailure(int errType) {
                    onBaseFailure(errType);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("添加====" + response);
                        BaseModel baseModel = fromJosn(response, null, BaseModel.class);
                        if (baseModel.code == 200) {
                            setResult(444);
                            finishActivity();
                        } else {
                            Toast.makeText(RelevAccountActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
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
     * 合同列表
     */
    private void showDialogg(final int postion) {
        viewDialog = LayoutInflater.from(this).inflate(R.layout.layout_pact_list, null);
        RecyclerView dialogRecyclerView = (RecyclerView) viewDialog.findViewById(R.id.recyclerview);
        mPactInfoAdapter = new PactInfoAdapter(this, contractList);
        mPactInfoAdapter.setOnItemClickListener(this);
        dialogRecyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dialogRecyclerView.setNestedScrollingEnabled(false);
        dialogRecyclerView.setHasFixedSize(true);
        dialogRecyclerView.setFocusable(false);
        dialogRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every contract row gets y45 below it. The last row gets y15 below instead, and
                // the first row also gets y15 above. A single contract is both first and last, so
                // it gets y15 above and below.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y45);
                if (parent.getChildLayoutPosition(view) == contractList.size() - 1) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.y15);
                }
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = (int) getResources().getDimension(R.dimen.y15);
                }
            }
        });
        dialogRecyclerView.setAdapter(mPactInfoAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("关联该账号到相关合同").setView(viewDialog);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", null);
        final AlertDialog dialog = builder.create();
        // The dialog's buttons exist only after show(), so getButton must come after this call.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHavePitch()) {
                    Toast.makeText(RelevAccountActivity.this, "请选择合同!", Toast.LENGTH_SHORT).show();
                    return;
                }
                PactInfoModel.Data.PactInfo pactInfo = getPactInfo();
                // Blocks contracts with no free seats. With userCount 5, a usedCount of 5 is
                // refused and a usedCount of 4 goes through.
                if (pactInfo.getUsedCount() >= pactInfo.getUserCount()) {
                    Toast.makeText(RelevAccountActivity.this, "该合同帐号数量已达到上限!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before addUnitUser, because the request body is built from this field.
                contractId = pactInfo.getId();
                dialog.dismiss();
                addUnitUser(userList.get(postion).getId() + "");
            }
        });
    }

    /**
     * Returns true as soon as any flagged contract is found, and false for an empty list.
     */
    private boolean isHavePitch() {
        boolean isPatch = false;
        for (PactInfoModel.Data.PactInfo pactInfo : contractList) {
            if (pactInfo.isPatch()) {
                isPatch = true;
                break;
            }
        }
        return isPatch;
    }

    /**
     * Returns the first flagged contract, and the single-selection rule makes it the chosen one.
     * The confirm handler calls isHavePitch first, so the null fallback is not reached from there.
     */
    private PactInfoModel.Data.PactInfo getPactInfo() {
        for (PactInfoModel.Data.PactInfo pactInfo : contractList) {
            if (pactInfo.isPatch()) {
                return pactInfo;
            }
        }
        return null;
    }

}
