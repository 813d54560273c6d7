/*
 * Lets a user write a literature inquiry, attach up to nine pictures from the camera or a gallery
 * picker, and submit the text and pictures to the server. A list of PicShowInfo entries drives a
 * three-column grid: bound entries are pictures, and maxPicInit keeps one unbound entry at the end
 * as the add slot while fewer than nine pictures exist. Item clicks open a delete dialog or a
 * camera/album dialog, onActivityResult appends compressed pictures, and the commit click sends
 * everything. Submission is gated by isBindPE, which a user-info request sets according to whether
 * a phone number or email is bound.
 */
package com.qf.insect.fragment.literpraisal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.activity.LiteratureRecordActivity;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.PicShowAdapter;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.base.BaseMap;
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

/**
 * @title：文献查询
 */
public class LiteratureFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Root view inflated in onCreateView; ButterKnife injects the annotated fields from it.
     */
    private View mView;
    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.tv_count)
    TextView tvCount;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Backing list shared with mPicShowAdapter, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<PicShowInfo> picShowInfoList;
    private PicShowAdapter mPicShowAdapter;
    /**
     * Request code for the gallery picker; onActivityResult uses it to tell picker results apart
     * from CAMERA_RESULT.
     */
    public final static int reqCode = 88;
    public final static int CAMERA_RESULT = 888;
    /**
     * Starts false, so a commit shows the hint dialog until getUserInfo reports a bound phone
     * number or email.
     */
    private boolean isBindPE = false;
    /**
     * Limit on attached pictures; it caps both the add slot and the number of pictures the picker
     * lets the user select.
     */
    private static final int maxPicCount = 9;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_literature, null);
        viewInit();
        return mView;
    }

    private void viewInit() {
        // Injection must come first, because every view field used below is null until it runs.
        ButterKnife.inject(this, mView);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remaining characters out of 500; for example, 12 typed characters give
                // "488/500".
                tvCount.setText(500 - s.toString().length() + "/500");
            }
        });
        picShowInfoList = new ArrayList<>();
        // Seeds the empty list with the single add slot, so the grid starts with one tappable
        // cell.
        maxPicInit(maxPicCount);
        mPicShowAdapter = new PicShowAdapter(getActivity(), picShowInfoList);
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getActivity(), 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds bottom spacing under each cell except the last three positions. With five
                // entries, positions 2, 3 and 4 get zero.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y30);
                if (parent.getChildLayoutPosition(view) == picShowInfoList.size() - 1||parent.getChildLayoutPosition(view) == picShowInfoList.size() - 2||parent.getChildLayoutPosition(view) == picShowInfoList.size() - 3) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mPicShowAdapter);
        mPicShowAdapter.setOnItemClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Only refreshes the bound phone/email state; the picture grid is already built in
        // viewInit.
        getUserInfo();
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // No body comes from this hook; requests are built by getDataJSONObject and
        // getUserJSONObject instead.
        return null;
    }

    /**
     * 添加照片
     */
    @Override
    public void OnItemClickListener(BaseRecyclerAdapter parent, int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // A bound entry is a picture, so only deletion is offered; the unbound add slot offers
        // camera or album.
        if (picShowInfoList.get(position).isBind()) {
            dialog.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {//删除图片
                    // Deletes the compressed copy from disk, then drops the entry and rebuilds the
                    // add slot. With nine pictures no slot exists, so after one is deleted
                    // maxPicInit adds one back.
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
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and above, both camera and storage access must be granted. Otherwise
                // they are requested with code 13 and no dialog is shown, so the user must tap the
                // slot again after granting.
                if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                    return;
                }
            }
            dialog.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0://拍照
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Camera output goes to a fixed temp file, literatureTemp.jpg, which
                            // each shot overwrites; onActivityResult reads the same path.
                            File dir = new File(getActivity().getExternalCacheDir() + "/literature/");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                // Below API 24 a plain file Uri is passed. From API 24 a
                                // FileProvider content Uri is used, with read and write grants and
                                // an authority built from the package name plus
                                // ".recogn.fileprovider".
                                if (Build.VERSION.SDK_INT < 24) {
                                    Uri imageUri = Uri.fromFile(new File(getActivity().getExternalCacheDir() + "/literature/", "literatureTemp.jpg"));
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(cameraIntent, CAMERA_RESULT);
                                } else {
                                    File mImageFile = new File(getActivity().getExternalCacheDir() + "/literature/", "literatureTemp.jpg");
                                    Uri imgUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".recogn.fileprovider", mImageFile);//获取文件对应Uri
                                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                    startActivityForResult(cameraIntent, CAMERA_RESULT);
                                }
                            } else {
                                Toast.makeText(getActivity(), "照相机不存在", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            int width = getResources().getDisplayMetrics().widthPixels;
                            // Counts the bound pictures so the picker allows only the remaining
                            // slots; for example, 4 attached pictures give maxSelectable 9 - 4 =
                            // 5.
                            int count = 0;//已经选了几张图片了
                            for (PicShowInfo info : picShowInfoList) {
                                if (info.isBind()) {
                                    count += 1;
                                }
                            }
                            // Thumbnail size is the screen width minus the x20 dimension, split
                            // across three columns. The GIF filter and the capture strategy reuse
                            // the same file provider authority.
                            Matisse.from(LiteratureFragment.this)
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .countable(true)
                                    .capture(false)
                                    .captureStrategy(new CaptureStrategy(true, getActivity().getPackageName() + ".recogn.fileprovider"))
                                    .maxSelectable(maxPicCount - count)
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
        // Both dialog branches end here; the permission-request path returns before reaching this
        // line.
        dialog.create().show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_commit:
                // Checks run in order: a bound contact first, then a non-blank description. Only
                // when both pass is the request sent.
                if (!isBindPE) {
                    showMsg();
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入信息描述!", Toast.LENGTH_SHORT).show();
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
        BaseMap m = new BaseMap();
        m.put("action", "api/literature/inquire/add");
        m.put("literatureInfo", etContent.getText().toString().trim());
        m.put("phoneNumber", "");
        m.put("email", "");
        // Keys use the list index, and bound pictures always occupy positions 0 to n-1, so they
        // become file0 to file(n-1). The add slot, which is always last, is skipped.
        for (int i = 0; i < picShowInfoList.size(); i++) {
            if (picShowInfoList.get(i).isBind()) {
                m.put("file" + i, new File(picShowInfoList.get(i).getFilePath()));
            }
        }
        return m;
    }

    private void getCommit() {
        // The progress dialog is dismissed on every exit: in the failure callback, after a
        // response is handled, or when building the request throws.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDataJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    onBaseFailure(statusCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("文献查询提交=========" + result);
                        BaseModel baseModel = fromJosn(result, null, BaseModel.class);
                        // On code 200, opens the record screen with a showMsg extra saying results
                        // will go to the bound email; any other code shows the server's message as
                        // a toast.
                        if (baseModel.code == 200) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("showMsg", "查询结果将反馈到已绑定邮箱");
                            jumpActivity(LiteratureRecordActivity.class, false, map);
                        } else {
                            Toast.makeText(getActivity(), baseModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    public JSONObject getUserJSONObject() throws JSONException {
        JSONObject m = new JSONObject();
        m.put("action", "api/user/info");
        return m;
    }

    private void getUserInfo() {
        try {
            getDataTokenTask(getUserJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("查询是否绑定了手机和邮箱=========" + result);
                        VipUserInfoModel vipUserInfoModel = fromJosn(result, null, VipUserInfoModel.class);
                        // Non-200 responses and request failures leave isBindPE unchanged. Either
                        // a phone number or an email is enough to enable commit; with neither, the
                        // hint dialog appears right away.
                        if (vipUserInfoModel.code == 200) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker paths are filtered through LFormat.isImage, and each kept path is compressed into
        // the literature folder, so the list stores the compressed path rather than the original.
        if (requestCode == reqCode) {// 图片返回结果
            if (resultCode == Activity.RESULT_OK) {
                List<String> imagePaths = Matisse.obtainPathResult(data);
                for (String path : imagePaths) {
                    if (LFormat.isImage(path)) {
                        PicShowInfo picShowInfo = new PicShowInfo();
                        picShowInfo.setFilePath(LFormat.compress(getActivity(), "literature", path));
                        picShowInfo.setIsBind(true);
                        picShowInfoList.add(picShowInfo);
                        // Runs after each add, so the add slot moves to the end, or disappears
                        // once nine pictures exist.
                        maxPicInit(maxPicCount);
                        mPicShowAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == CAMERA_RESULT) {//拍照返回
            if (resultCode == Activity.RESULT_OK) {
                PicShowInfo picShowInfo = new PicShowInfo();
                // Reads the fixed temp file written by the camera intent and stores the path of
                // its compressed copy.
                picShowInfo.setFilePath(ImageCompressUtil.getimage(getActivity(), "literature", getActivity().getExternalCacheDir() + "/literature/literatureTemp.jpg").getPath());
                picShowInfo.setIsBind(true);
                picShowInfoList.add(picShowInfo);
                maxPicInit(maxPicCount);
                mPicShowAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes every unbound entry, walking backwards so that removals don't shift indices not yet
     * visited. It then appends one add slot while the count is below max.
     */
    private void maxPicInit(int max) {
        for (int i = picShowInfoList.size() - 1; i >= 0; i--) {
            if (!picShowInfoList.get(i).isBind()) {
                picShowInfoList.remove(i);
            }
        }
        if (picShowInfoList.size() < max) {
            // After the loop above, no unbound entry remains, so the else branch runs whenever
            // size < max. For example, 3 pictures give 4 entries, while 9 pictures give 9 entries.
            if (picShowInfoList.size() > 0 && !picShowInfoList.get(picShowInfoList.size() - 1).isBind()) {
            } else {
                PicShowInfo picShowInfo = new PicShowInfo();
                picShowInfo.setIsBind(false);
                picShowInfoList.add(picShowInfo);
            }
        }
    }

    private void showMsg() {
        // The only listener passed just dismisses the dialog.
        customDialogView.showDialogView("提示", getActivity().getResources().getString(R.string.appraisal_hint), "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogView.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When either camera or storage access was denied, shows a dialog pointing to the app's
        // permission settings. The add slot must be tapped again after granting.
        if (requestCode == 13 && grantResults.length != 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                LFormat.showPermisDialog(getActivity(), "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启相机和读写手机存储权限，以正常使用内部功能");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields through the generated reset, since the fragment can
        // outlive its view.
        ButterKnife.reset(this);
    }
}
