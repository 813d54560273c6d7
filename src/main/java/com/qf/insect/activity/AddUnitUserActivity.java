/*
 * Lets a user create an account tied to a contract by entering an account name and password and
 * choosing a contract from a server list. Tapping the contract row fetches contracts into
 * contractList and opens a dialog. In that dialog, clicking an item marks one contract as
 * selected, and the confirm button checks the selection and the contract's free seats before
 * storing contractId and showing its number. Submitting validates the form and posts the add-user
 * request. Creating the account here and linking one through RelevAccountActivity both end by
 * returning result 222 to the caller and closing.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.PactInfoAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.PactInfoModel;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUnitUserActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.tv_pact_num)
    TextView tvPactNum;
    @InjectView(R.id.layout_pact_num)
    RelativeLayout layoutPactNum;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_corre)
    TextView tvCorre;
    /**
     * -1 means no contract has been confirmed yet; the submit handler refuses to send while it
     * stays -1.
     */
    private int contractId = -1;
    /**
     * Shared by the dialog's adapter, the item-click handler and the selection lookups; each
     * successful fetch replaces its contents.
     */
    private List<PactInfoModel.Data.PactInfo> contractList;
    private PactInfoAdapter mPactInfoAdapter;
    private View viewDialog;

    @Override
    public void setContentView() {
        // Pans the window rather than resizing it when the keyboard opens over the form fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_unit);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Fills the @InjectView fields, so it must run before any of them is used, as the lines
        // below do.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("添加");
        // Html.fromHtml renders the u tag, so the link text appears underlined.
        tvCorre.setText(Html.fromHtml("<u>关联已注册帐号</u>"));
        contractList = new ArrayList<>();
    }

    @Override
    public void setListener() {
        layoutPactNum.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvCorre.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_pact_num:
                getPact();
                break;
            case R.id.tv_commit:
                // Checks run in order and stop at the first failure. Both fields are trimmed and
                // need at least six characters, so "abc12 " trims to five and is rejected, and a
                // contract must already be confirmed.
                if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
                    Toast.makeText(this, "请输入帐号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etAccount.getText().toString().trim().length() < 6) {
                    Toast.makeText(this, "帐号不能少于六位!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPwd.getText().toString().trim().length() < 6) {
                    Toast.makeText(this, "密码不能少于六位!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (contractId == -1) {
                    Toast.makeText(this, "请选择合同编号!", Toast.LENGTH_SHORT).show();
                    return;
                }
                addUnitUser();
                break;
            case R.id.tv_corre:
                // Opens the link-account screen; a 444 result coming back from it closes this
                // screen too, see onActivityResult.
                startActivityForResult(requCode, RelevAccountActivity.class);
                break;
        }
    }

    /**
     * 选择合同
     *
     * @param adapter
     * @param position
     */
    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        // Clearing every flag before setting the tapped one keeps at most one contract selected.
        for (PactInfoModel.Data.PactInfo pactInfo : contractList) {
            pactInfo.setIsPatch(false);
        }
        contractList.get(position).setIsPatch(true);
        // The whole list is redrawn so the old and the new selection both update.
        mPactInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 返回值参数
     *
     * @return
     * @throws JSONException
     */
    public JSONObject getCommitJSONObject() throws JSONException {
        // contractId is sent as a string and type is fixed at "1"; both text fields are trimmed
        // the same way as during validation.
        JSONObject object = new JSONObject();
        object.put("action", "api/admin/add/user");
        object.put("type", "1");
        object.put("contractId", contractId + "");
        object.put("userName", etAccount.getText().toString().trim());
        object.put("password", etPwd.getText().toString().trim());
        return object;
    }

    /**
     * 提交
     */
    private void addUnitUser() {
        // The progress dialog is dismissed on failure, after any response, or when the request
        // body cannot be built.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getCommitJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String back) {
                    try {
                        System.out.println("添加====" + back);
                        BaseModel baseModel = fromJosn(back, null, BaseModel.class);
                        // On 200 the caller gets result 222 and this screen closes; any other code
                        // shows the server message and keeps the form filled in.
                        if (baseModel.code == 200) {
                            //添加成功
                            setResult(222);
                            finishActivity();
                        } else {
                            Toast.makeText(AddUnitUserActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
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
     * 获取合同
     *
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Request body for the contract list; only the action is sent.
        JSONObject sup = new JSONObject();
        sup.put("action", "api/admin/select/contract");
        return sup;
    }

    /**
     * 获取合同号
     */
    private void getPact() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String back) {
                    try {
                        System.out.println("合同列表====" + back);
                        PactInfoModel pactInfoModel = fromJosn(back, null, PactInfoModel.class);
                        if (pactInfoModel.code == 200) {
                            //成功
                            if (pactInfoModel.getData().getContractList() != null && pactInfoModel.getData().getContractList().size() > 0) {
                                //有
                                contractList.clear();
                                contractList.addAll(pactInfoModel.getData().getContractList());
                                showDialogg();
                            }
                        } else {
                            Toast.makeText(AddUnitUserActivity.this, pactInfoModel.message, Toast.LENGTH_SHORT).show();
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
     * 显示合同号
     */
    private void showDialogg() {
        // Builds a fresh view and adapter on each call, both bound to the shared contractList.
        viewDialog = LayoutInflater.from(this).inflate(R.layout.layout_pact_list, null);
        RecyclerView recyclerview = (RecyclerView) viewDialog.findViewById(R.id.recyclerview);
        mPactInfoAdapter = new PactInfoAdapter(this, contractList);
        mPactInfoAdapter.setOnItemClickListener(this);
        recyclerview.setLayoutManager(new MyLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // Every item gets y45 below it, except the last, which gets y15, and the first also gets
        // y15 above. With three contracts, item 0 has y15 above and y45 below, item 1 has y45
        // below, and item 2 has y15 below.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y45);
                if (parent.getChildLayoutPosition(view) == (contractList.size() - 1)) {
                    outRect.bottom = (int) getResources().getDimension(R.dimen.y15);
                }
                if (parent.getChildLayoutPosition(view) == (0)) {
                    outRect.top = (int) getResources().getDimension(R.dimen.y15);
                }
            }
        });
        recyclerview.setAdapter(mPactInfoAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("关联该账号到相关合同");
        builder.setView(viewDialog);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // A null listener here, with the real one set on the button after show(), keeps the dialog
        // open when a check fails; the button exists only once the dialog is shown.
        builder.setPositiveButton("确定", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHavePitch()) {
                    Toast.makeText(AddUnitUserActivity.this, "请选择合同!", Toast.LENGTH_SHORT).show();
                    return;
                }
                PactInfoModel.Data.PactInfo info = getPactInfo();
                // Full contracts are refused: 5 used of 5 is rejected, while 4 of 5 is accepted.
                if (info.getUsedCount() >= info.getUserCount()) {
                    Toast.makeText(AddUnitUserActivity.this, "该合同帐号数量已达到上限!", Toast.LENGTH_SHORT).show();
                    return;
                }
                tvPactNum.setText(info.getNumber());
                // Only a confirmed choice sets contractId; tapping items alone does not.
                contractId = info.getId();
                dialog.dismiss();
            }
        });
    }

    /**
     * 判断是否选择了合同
     *
     * @return
     */
    private boolean isHavePitch() {
        // True when any contract in the list carries the selected flag.
        for (PactInfoModel.Data.PactInfo pactInfo : contractList) {
            if (pactInfo.isPatch()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前选择的合同
     *
     * @return
     */
    private PactInfoModel.Data.PactInfo getPactInfo() {
        // Returns the first flagged contract, or null if none is flagged; the confirm handler
        // calls it only after isHavePitch has returned true.
        for (PactInfoModel.Data.PactInfo pactInfo : contractList) {
            if (pactInfo.isPatch()) {
                return pactInfo;
            }
        }
        return null;
    }

    /**
     * Request code for the link-account screen, and the result code that, when it comes back with
     * requCode, closes this screen as well.
     */
    public final static int requCode = 333;
    public final static int restCode = 444;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; the caller then receives the same 222 result as after a direct
        // add.
        if (requestCode == requCode && resultCode == restCode) {
            setResult(222);
            finishActivity();
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
