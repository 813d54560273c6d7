/*
 * Drives a contract-signing screen whose visible section follows a numeric state from the
 * launching intent: 0 collects a contract number and up to nine photos, 1 and 2 show payment
 * status, and 3 shows a final section. Photos live in mResult, a list that always ends with an
 * "add" placeholder URI. Picker results are inserted ahead of the placeholder, drag gestures go
 * through ItemTouchHelper and MyCallBack on the same list, and submit turns every entry except the
 * last into files. submit posts the number and files and, on code 200, stores the returned
 * contract id and moves to the payment section. That section's button calls notifySystem, which
 * reports payment for that id.
 */
package com.qf.insect.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qf.insect.R;
import com.qf.insect.adapter.SigningSelectPhotoAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.interfaces.MyCallBack;
import com.qf.insect.interfaces.OnRecyclerItemClickListener;
import com.qf.insect.model.CodeBean;
import com.qf.insect.model.Config;
import com.qf.insect.model.SigningContractBean;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.Utils;
import com.qf.insect.weight.CustomSigningProcessView;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 签约流程*/
public class SigningProcessActivity extends BaseFragmentActivity {
    private LinearLayout ll_state1, ll_state2;
    private RelativeLayout ll_state3;
    private TextView tv_submit;
    private EditText et_contract_num;
    private TextView tv_delete;
    private CustomSigningProcessView cspv;
    /**
     * Upper limit on picked photos; the placeholder entry does not count toward it.
     */
    public static final int IMAGE_SIZE = 9;//选择图片的个数
    /**
     * Filled from mResult only just before submit, then read by getBaseMap to build the upload
     * keys.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Request code passed to the picker and matched again in onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 0;
    /**
     * Photo paths in display order, followed by the placeholder URI as the last entry; the
     * adapter, the drag callback, the click handlers and submit all index into this one list.
     */
    private ArrayList<String> mResult;
    /**
     * contractId comes from the intent or from a successful submit, and getJSONObject sends it
     * with the payment report.
     */
    private String contractNum, contractId;
    private TextView tv_pay_state_value, tv_pay_state_true;
    /**
     * Screen step from the intent: 0 contract entry, 1 awaiting payment, 2 awaiting confirmation,
     * 3 final section.
     */
    private int state;
    private TextView tv_contract_copy;
    private RecyclerView whgv_signing;
    private SigningSelectPhotoAdapter adapter;
    private ItemTouchHelper itemTouchHelper;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_signing_process);
        MyApplication.getInstance().addActivity(this);
        if (getIntent() != null) {
            // The "state" extra must be a decimal integer string; a missing or non-numeric value
            // makes the Integer constructor throw NumberFormatException.
            state = new Integer(getIntent().getStringExtra("state"));
            contractId = getIntent().getStringExtra("contractId");
        }
    }

    @Override
    public void findViewById() {
        ll_state1 = (LinearLayout) findViewById(R.id.ll_state1);
        ll_state2 = (LinearLayout) findViewById(R.id.ll_state2);
        ll_state3 = (RelativeLayout) findViewById(R.id.ll_state3);
        cspv = (CustomSigningProcessView) findViewById(R.id.cspv);
        // Uses the state read in setContentView, so that method must already have run.
        cspv.setProcessFlag(state);//设置流程状态

        tv_contract_copy = (TextView) findViewById(R.id.tv_contract_copy);

        tv_pay_state_true = (TextView) findViewById(R.id.tv_pay_state_true);
        tv_pay_state_value = (TextView) findViewById(R.id.tv_pay_state_value);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_contract_num = (EditText) findViewById(R.id.et_contract_num);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        whgv_signing = (RecyclerView) findViewById(R.id.whgv_signing);
        whgv_signing.setHasFixedSize(true);
        // Three columns; the picker's gridExpectedSize divides the screen width by the same 3.
        whgv_signing.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // 末尾的“添加图片”占位项
        String imgstr = "android.resource://" + Utils.getPackageInfo(this).packageName + "/drawable/" + R.drawable.img_add;
        // The placeholder is an android.resource URI built from the package name and the drawable
        // id. The click handler recognises it by that prefix, so picked file paths must never
        // start with it.
        mResult = new ArrayList<>();
        mResult.add(imgstr);
        // Only the first call builds the adapter around mResult; any later call just asks for a
        // redraw.
        if (adapter == null) {
            adapter = new SigningSelectPhotoAdapter(this, mResult);
            whgv_signing.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    public void setListener() {
        setViewTitle("签约流程");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        setRightText("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the signing help page in WebInfoActivity with a title and a server URL.
                Map<String, Object> params = new HashMap<>();
                params.put("title", "签约帮助");
                params.put("url", Config.URL_SERVER + "/app/common/signed/help");
                jumpActivity(WebInfoActivity.class, false, params);
            }
        });
        tv_contract_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text of the download string resource to the clipboard and confirms
                // with a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("text", getResources().getString(R.string.download)));
                Toast.makeText(SigningProcessActivity.this, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        // The drag callback is given the same adapter and mResult list, so it must be created
        // after findViewById has built them.
        MyCallBack callBack = new MyCallBack(this,adapter,mResult);
        itemTouchHelper = new ItemTouchHelper(callBack);
        itemTouchHelper.attachToRecyclerView(whgv_signing);
        whgv_signing.addOnItemTouchListener(new OnRecyclerItemClickListener(whgv_signing) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Only a tap on the placeholder does anything; a tap on a photo falls through with
                // no action.
                String s = mResult.get(vh.getAdapterPosition());
                if (s.contains("android.resource://")) {
                    // Remaining slots are IMAGE_SIZE minus the photo count, and the photo count is
                    // mResult.size() - 1. Example: 9 photos give size 10, and 9 - 10 + 1 = 0, so
                    // the toast shows; with 3 photos the size is 4 and the picker allows 6 more.
                    if (IMAGE_SIZE - mResult.size() + 1 <= 0) {
                        Toast.makeText(SigningProcessActivity.this, "最多选择" + IMAGE_SIZE + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//当前系统大于等于6.0
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Request code 12 is matched in onRequestPermissionsResult. The picker
                            // is not opened here, so after granting the user taps the placeholder
                            // again.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
                        } else {
                            float screenWidth = getResources().getDisplayMetrics().widthPixels;
                            // Same picker setup as the branch below: images only, no camera
                            // capture, at most the remaining slot count, a grid sized for three
                            // columns, and the result delivered to onActivityResult.
                            Matisse.from(SigningProcessActivity.this)
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .countable(true)
                                    .capture(false)
                                    .captureStrategy(new CaptureStrategy(true, SigningProcessActivity.this.getPackageName() + ".recogn.fileprovider"))
                                    .maxSelectable(IMAGE_SIZE - mResult.size() + 1)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new Glide4Engine())
                                    .forResult(REQUEST_CODE_CHOOSE);
                        }
                    } else {
                        // Before Android 6.0 storage access is granted at install time, so the
                        // picker opens directly.
                        float screenWidth = getResources().getDisplayMetrics().widthPixels;
                        Matisse.from(SigningProcessActivity.this)
                                .choose(MimeType.ofImage())
                                .theme(R.style.Matisse_Dracula)
                                .countable(true)
                                .capture(false)
                                .captureStrategy(new CaptureStrategy(true, SigningProcessActivity.this.getPackageName() + ".recogn.fileprovider"))
                                .maxSelectable(IMAGE_SIZE - mResult.size() + 1)
                                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new Glide4Engine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                }

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The last position holds the placeholder, which cannot be dragged.
                if (vh.getLayoutPosition() != mResult.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        // MyCallBack reports when a drag starts and ends and whether the item is over the delete
        // area. These handlers show or hide tv_delete and switch its text and colour to match.
        callBack.setDragListener(new MyCallBack.DragListener() {

            @Override
            public void deleteState(boolean isDelete) {
                if (isDelete) {
                    tv_delete.setBackgroundResource(R.color.holo_red_dark);
                    tv_delete.setText("放开手指,进行删除");
                } else {
                    tv_delete.setText("向下拖动,进行删除");
                    tv_delete.setBackgroundResource(R.color.red);
                }
            }

            @Override
            public void dragState(boolean isStart) {
                if (isStart)
                    tv_delete.setVisibility(View.VISIBLE);
                else {
                    tv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {
                Log.i("------path", mResult.size() + "");
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty contract number stops here, before any network request.
                contractNum = et_contract_num.getText().toString();
                if (TextUtils.isEmpty(contractNum)) {
                    Toast.makeText(SigningProcessActivity.this, "请输入合同号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cleared first so that a repeated submit does not resend files from an earlier
                // attempt.
                files.clear();
                // Stops before the last index to leave out the placeholder. Example: [b.jpg,
                // a.jpg, placeholder] gives files b.jpg and a.jpg.
                for (int i = 0; i < mResult.size() - 1; i++) {
                    File f = new File(mResult.get(i));
                    files.add(f);
                }
                submit();
            }
        });
        // Any state other than 0 to 3 leaves all three sections at their layout defaults.
        if (state == 0) {
            ll_state1.setVisibility(View.VISIBLE);
            ll_state2.setVisibility(View.GONE);
            ll_state3.setVisibility(View.GONE);
        } else if (state == 1) {
            ll_state1.setVisibility(View.GONE);
            ll_state2.setVisibility(View.VISIBLE);
            ll_state3.setVisibility(View.GONE);
            tv_pay_state_value.setText("待付款");
            // Only state 1 gets a working payment button; state 2 keeps the grey style and has no
            // listener.
            tv_pay_state_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifySystem();
                }
            });
        } else if (state == 2) {
            ll_state1.setVisibility(View.GONE);
            ll_state2.setVisibility(View.VISIBLE);
            ll_state3.setVisibility(View.GONE);
            tv_pay_state_value.setText("待确认");
            tv_pay_state_true.setBackground(getResources().getDrawable(R.drawable.shape_gray_bg));
        } else if (state == 3) {
            ll_state1.setVisibility(View.GONE);
            ll_state2.setVisibility(View.GONE);
            ll_state3.setVisibility(View.VISIBLE);
        }
    }

    /*通知系统付款*/
    private void notifySystem() {
        // Reports payment for the contractId that getJSONObject puts in the request. The dialog is
        // dismissed on failure, after a response is handled, or when building the JSON throws.
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int error) {
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    Log.i("------20190105", result);
                    try {
                        // On code 200 the view switches to the same look as state 2. Removing the
                        // listener stops a second report.
                        CodeBean codeBean = fromJosn(result, null, CodeBean.class);
                        if (codeBean.getCode() == 200) {
                            tv_pay_state_true.setOnClickListener(null);
                            tv_pay_state_value.setText("待确认");
                            tv_pay_state_true.setBackground(getResources().getDrawable(R.drawable.shape_gray_bg));
                        } else {
                            // Any other code shows the server's message and leaves the button
                            // active.
                            Toast.makeText(SigningProcessActivity.this, codeBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A parse error is only logged; the dialog is still dismissed below.
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            customProDialog.dismiss();
            e.printStackTrace();
        }
    }

    /*提交合同*/
    private void submit() {
        // Sends the number and files from getBaseMap. On code 200, the contract id from the
        // response replaces contractId, so the payment button reports the new contract.
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getBaseMap(), new CallResultback() {
                @Override
                public void onFailure(int error) {
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    Log.i("------" + getClass().getName(), result);
                    try {
                        SigningContractBean signingContractBean = fromJosn(result, null, SigningContractBean.class);
                        if (signingContractBean.getCode() == 200) {
                            contractId = signingContractBean.getData().getContract().getId() + "";
                            // Moves to the payment section without reopening the activity and
                            // wires its button to notifySystem.
                            ll_state1.setVisibility(View.GONE);
                            ll_state2.setVisibility(View.VISIBLE);
                            ll_state3.setVisibility(View.GONE);
                            tv_pay_state_true.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    notifySystem();
                                }
                            });
                        } else {
                            Toast.makeText(SigningProcessActivity.this, signingContractBean.getMessage(), Toast.LENGTH_SHORT).show();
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

    public BaseMap getBaseMap() throws JSONException {
        BaseMap baseMap = new BaseMap();
        baseMap.put("action", "api/admin/signed/contract");
        baseMap.put("number", contractNum);
        // Each file goes under its own key file0, file1 and so on, in mResult order. With no
        // photos, only action and number are sent.
        for (int i = 0; i < files.size(); i++)
            baseMap.put("file" + i, files.get(i));
        return baseMap;
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        // Used by notifySystem. contractId is null when neither the intent extra nor a successful
        // submit has supplied it.
        object.put("action", "api/admin/signed/payment");
        object.put("contractId", contractId);
        return object;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned path is inserted at index 0, so the placeholder stays last and a batch
        // appears in reverse pick order. Example: picking a then b on [placeholder] gives [b, a,
        // placeholder].
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            ArrayList<String> images = (ArrayList<String>) Matisse.obtainPathResult(data);
            for (String path : images)
                mResult.add(0, path);
            adapter.notifyDataSetChanged();
            Log.i("------path", mResult.size() + "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 12) {
            // An empty grantResults, as when the request is cancelled, shows no dialog. A denial
            // shows a dialog that points to the app's permission settings.
            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
                LFormat.showPermisDialog(this, "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启读写手机存储权限，以正常使用内部功能");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
