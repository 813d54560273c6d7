/*
 * Collects a literature query, a text description with a counter that counts down from 500 plus up
 * to nine photos from the camera or the gallery, and submits them as one map that also carries the
 * image files. picShowInfoList drives a three-column grid in which bound entries hold image paths
 * and a trailing unbound entry serves as the add tile; maxPicInit restores that layout after every
 * change. At start-up a user-info request sets isBindPE, meaning a phone number or email is on
 * file, and submitting is blocked until it is true. Camera and gallery results return through
 * onActivityResult under their own request codes.
 */
package com.qf.insect.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.PicShowAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.PicShowInfo;
import com.qf.insect.model.VipUserInfoModel;
import com.qf.insect.utils.ImageCompressUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyGridLayoutManager;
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

public class LiteratureActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Cap on grid entries including the add tile: with 8 photos the tile makes 9 entries, and with
     * 9 photos maxPicInit adds no tile.
     */
    private static final int maxPicCount = 9;
    /**
     * Request code for the gallery picker; onActivityResult tells it apart from CAMERA_RESULT by
     * this value.
     */
    public static final int reqCode = 88;
    public static final int CAMERA_RESULT = 888;
    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.tv_count)
    TextView tvCount;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    private List<PicShowInfo> picShowInfoList;
    private PicShowAdapter mPicShowAdapter;
    /**
     * Stays false until getUserInfo finds a phone number or email, and also while that request is
     * unanswered or if it failed, so an early submit shows the hint dialog.
     */
    private boolean isBindPE = false;

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_literature);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("文献查询");
        setRightText("记录", this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Subtraction runs before the string join, so 120 typed characters show "380/500".
                tvCount.setText(500 - s.toString().length() + "/500");
            }
        });
        picShowInfoList = new ArrayList<>();
        // The list is empty here, so this seeds the grid with just the add tile.
        maxPicInit(maxPicCount);
        mPicShowAdapter = new PicShowAdapter(this, picShowInfoList);
        // Three columns, which the item decoration below assumes when it treats the last three
        // positions as the final row.
        MyGridLayoutManager manager = new MyGridLayoutManager(this, 3);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y30);
                // Clears the bottom gap for the last three positions; the rule counts positions
                // rather than rows, so with 5 entries positions 2, 3 and 4 get zero, including
                // position 2 on the first row.
                if (parent.getChildLayoutPosition(view) == picShowInfoList.size() - 1 ||
                        parent.getChildLayoutPosition(view) == picShowInfoList.size() - 2 ||
                        parent.getChildLayoutPosition(view) == picShowInfoList.size() - 3) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mPicShowAdapter);
        // Fired during setup so isBindPE can be settled before the user submits.
        getUserInfo();
    }

    @Override
    public void setListener() {
        mPicShowAdapter.setOnItemClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter baseAdapter, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Bound entries are photos and only offer delete; the unbound entry is the add tile and
        // offers camera or gallery.
        if (picShowInfoList.get(position).isBind()) {
            builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes the file stored for this entry, drops the entry, and then lets
                    // maxPicInit add the tile back if the grid had been full (9 photos become 8
                    // photos plus the tile).
                    File file = new File(picShowInfoList.get(position).getFilePath());
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                    picShowInfoList.remove(position);
                    maxPicInit(maxPicCount);
                    mPicShowAdapter.notifyDataSetChanged();
                }
            });
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both camera and storage are needed; if either is missing, both are requested
                // under code 13 and the method returns without a dialog, so the user must tap the
                // tile again after granting.
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                    return;
                }
            }
            builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Makes the cache subfolder first, because the camera writes
                            // literatureTemp.jpg there and onActivityResult reads that same path
                            // back.
                            File file = new File(getExternalCacheDir() + "/literature/");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                // Below API 24 a file Uri can be handed to the camera; from 24 on
                                // a FileProvider content Uri with read and write grants is used,
                                // and its authority must match a provider the app declares.
                                if (Build.VERSION.SDK_INT < 24) {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir() + "/literature/", "literatureTemp.jpg")));
                                    startActivityForResult(intent, CAMERA_RESULT);
                                } else {
                                    file = new File(getExternalCacheDir() + "/literature/", "literatureTemp.jpg");
                                    Uri fileUri = FileProvider.getUriForFile(LiteratureActivity.this, getPackageName() + ".recogn.fileprovider", file);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                    startActivityForResult(intent, CAMERA_RESULT);
                                }
                            } else {
                                Toast.makeText(LiteratureActivity.this, "照相机不存在", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            float width = getResources().getDisplayMetrics().widthPixels;
                            // Counts the photos already bound so the picker allows only the slots
                            // left, e.g. 4 photos leave 9 - 4 = 5.
                            int totalCount = 0;
                            for (PicShowInfo info : picShowInfoList) {
                                if (info.isBind()) {
                                    ++totalCount;
                                }
                            }
                            Matisse.from(LiteratureActivity.this)
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .countable(true)
                                    .capture(false)
                                    .captureStrategy(new CaptureStrategy(true, getPackageName() + ".recogn.fileprovider"))
                                    .maxSelectable(maxPicCount - totalCount)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize((int) (width - getResources().getDimension(R.dimen.x20)) / 3)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new Glide4Engine())
                                    .forResult(reqCode);
                            break;
                    }
                }
            });
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_commit:
                // Order matters: the binding check comes first, then an empty or whitespace-only
                // description is rejected, and only then is the request sent.
                if (!isBindPE) {
                    showMsg();
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    Toast.makeText(this, "请输入信息描述!", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCommit();
                break;
            case R.id.tv_right:
                jumpActivity(LiteratureRecordActivity.class);
                break;
        }
    }

    public BaseMap getDataJSONObject() throws JSONException {
        BaseMap json = new BaseMap();
        // Phone and email go as empty strings. Each bound photo goes under "file" plus its list
        // index; because the add tile is always last, the keys run file0, file1 and so on with no
        // gaps.
        json.put("action", "api/literature/inquire/add");
        json.put("literatureInfo", etContent.getText().toString().trim());
        json.put("phoneNumber", "");
        json.put("email", "");
        for (int i = 0; i < picShowInfoList.size(); ++i) {
            if (picShowInfoList.get(i).isBind()) {
                json.put("file" + i, new File(picShowInfoList.get(i).getFilePath()));
            }
        }
        return json;
    }

    private void getCommit() {
        // The dialog is dismissed after any response, on failure, and when building the map
        // throws.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDataJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("文献查询提交========="+result);
                        BaseModel baseModel = fromJosn(result, null, BaseModel.class);
                        // On 200 this opens the record screen with a showMsg entry saying results
                        // will be sent to the bound email; any other code shows the server's
                        // message as a toast.
                        if (baseModel.code == 200) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("showMsg", "查询结果将反馈到已绑定邮箱");
                            jumpActivity(LiteratureRecordActivity.class, false, map);
                        }else{
                            Toast.makeText(LiteratureActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode) {
                    // The base activity's onBaseFailure handles the status code before the dialog
                    // closes.
                    onBaseFailure(statusCode);
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    public JSONObject getUserJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/user/info");
        return jsonObject;
    }

    /**
     * No loading dialog is shown here, so the screen stays usable while isBindPE is still false.
     */
    private void getUserInfo() {
        try {
            getDataTokenTask(getUserJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("查询是否绑定了手机和邮箱========="+result);
                        VipUserInfoModel vipUserInfoModel = fromJosn(result, null, VipUserInfoModel.class);
                        if (vipUserInfoModel.code == 200) {
                            // Either a phone number or an email is enough, and the hint appears
                            // only when both are empty; a non-200 code or a failed request leaves
                            // isBindPE unchanged.
                            if (TextUtils.isEmpty(vipUserInfoModel.getData().getUser().getPhoneNumber()) && TextUtils.isEmpty(vipUserInfoModel.getData().getUser().getEmail())) {
                                showMsg();
                                isBindPE = false;
                            } else {
                                isBindPE = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results: each path that LFormat.isImage accepts is compressed into the
        // literature folder and appended, and maxPicInit runs after each append so the add tile
        // stays last.
        if (requestCode == reqCode) {
            if (resultCode == RESULT_OK) {
                List<String> mPathList = Matisse.obtainPathResult(data);
                for (String path : mPathList) {
                    if (LFormat.isImage(path)) {
                        PicShowInfo info = new PicShowInfo();
                        info.setFilePath(LFormat.compress(LiteratureActivity.this, "literature", path));
                        info.setIsBind(true);
                        picShowInfoList.add(info);
                        maxPicInit(maxPicCount);
                        mPicShowAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == CAMERA_RESULT) {
            // The camera wrote to the fixed temp path, so the image is compressed from there; each
            // new capture overwrites that same temp file.
            if (resultCode == RESULT_OK) {
                PicShowInfo info = new PicShowInfo();
                info.setFilePath(ImageCompressUtil.getimage(LiteratureActivity.this, "literature", getExternalCacheDir() + "/literature/" + "literatureTemp.jpg").getPath());
                info.setIsBind(true);
                picShowInfoList.add(info);
                maxPicInit(maxPicCount);
                mPicShowAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes every unbound entry, then appends one add tile when fewer than maxProgress entries
     * remain, e.g. 3 photos and a tile become 3 photos and a fresh tile, while 9 photos get no
     * tile.
     */
    private void maxPicInit(int maxProgress) {
        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited.
        for (int i = picShowInfoList.size() - 1; i >= 0; --i) {
            if (!picShowInfoList.get(i).isBind()) {
                picShowInfoList.remove(i);
            }
        }
        if (picShowInfoList.size() < maxProgress &&
                (picShowInfoList.size() <= 0 || picShowInfoList.get(picShowInfoList.size() - 1).isBind())) {
            PicShowInfo info = new PicShowInfo();
            info.setIsBind(false);
            picShowInfoList.add(info);
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /**
     * Plain notice with the appraisal_hint text and one button that only closes it; it changes no
     * state.
     */
    private void showMsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(getResources().getString(R.string.appraisal_hint));
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the code 13 request from the add tile; results are read in the order asked,
        // camera then storage, and a refusal of either points the user to the system settings.
        if (requestCode == 13) {
            // An empty result array, as when the request is interrupted, skips the settings
            // dialog.
            if (grantResults.length != 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                        grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    // 权限请求失败，这里弹出Dialog提醒
                    LFormat.showPermisDialog(this,
                            "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启相机和读写手机存储权限，以正常使用内部功能");
                }
            }
        }
        // Every result, including code 13, is still passed to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
