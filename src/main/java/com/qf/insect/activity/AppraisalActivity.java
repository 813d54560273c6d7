/*
 * Screen for sending a specimen to expert identification: a description with a remaining-character
 * counter, up to nine photos from the camera or the gallery, a province-city-district area picker
 * and a host field. At setup it asks the server whether the user has a phone or email bound and
 * stores the answer in isBindPE; submit stays blocked until that check comes back positive. The
 * area tree is fetched on the first tap and cached in areaData. initAreaWindow then rebuilds three
 * name lists and three name-to-id maps, which the picker listeners turn into areaId and areaText.
 * The photo list always ends with at most one unbound "add" placeholder kept by maxPicInit, and
 * only bound entries become file parts of the submission.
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
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.qf.insect.adapter.PicShowAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.AreaInfoModel;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.PicShowInfo;
import com.qf.insect.model.VipUserInfoModel;
import com.qf.insect.utils.ImageCompressUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyGridLayoutManager;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.qf.insect.weight.PickerView;
import com.qf.insect.weight.SelectAreaPopupWindow;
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

public class AppraisalActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener,SelectAreaPopupWindow.OnSelectClickListener {
    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.tv_count)
    TextView tvCount;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_area)
    TextView tvArea;
    @InjectView(R.id.layout_area)
    RelativeLayout layoutArea;
    @InjectView(R.id.et_host)
    EditText etHost;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Bound entries are chosen photos with a compressed file path. The single entry with isBind
     * false is the add-slot placeholder that maxPicInit keeps last.
     */
    private List<PicShowInfo> picShowInfoList;
    private PicShowAdapter mPicShowAdapter;
    /**
     * Caps the grid at nine entries including the placeholder. With nine photos bound, no
     * placeholder is added, so no further picks can start.
     */
    private static final int maxPicCount = 9;
    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result.
     */
    public static final int reqCode = 88;
    public static final int CAMERA_RESULT = 888;

    /**
     * Names shown in each picker column. The matching hash maps turn a selected name back into its
     * id; if two names in one column are the same, the last id put wins.
     */
    private List<String> proList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> adressList = new ArrayList<>();
    private HashMap<String, Long> proHash = new HashMap<>();
    private HashMap<String, Long> cityHash = new HashMap<>();
    private HashMap<String, Long> adrHash = new HashMap<>();

    /**
     * Stays null until getArea succeeds. onClick checks for null to decide between fetching the
     * area tree and reusing the cached one.
     */
    private AreaInfoModel.AreaAll areaData = null;
    /**
     * Zero means no district has been picked yet, and the commit check rejects it.
     */
    private long areaId;
    private String areaText;
    private SelectAreaPopupWindow selectAreaPopupWindow;
    /**
     * Set only from a 200 response of the user-info request. It stays false if that request fails
     * or has not finished.
     */
    private boolean isBindPE=false;

    @Override
    public void setContentView() {
        // Pan mode lets the window shift up so the focused field stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_appraisal);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run first, because every injected field used below is null until the binding is
        // done.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("专家鉴定");
        setRightText("记录",this);

        selectAreaPopupWindow=new SelectAreaPopupWindow(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the characters left out of 500, with no clamping. For example, 120 typed
                // characters show "380/500".
                tvCount.setText(500 - editable.toString().length() + "/500");
            }
        });

        picShowInfoList = new ArrayList<>();
        // Runs before the adapter is created, so the first list holds just the placeholder.
        maxPicInit(maxPicCount);
        mPicShowAdapter = new PicShowAdapter(this, picShowInfoList);
        final MyGridLayoutManager manager = new MyGridLayoutManager(this, 3);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets a bottom gap of y30 except the last three positions. For
                // example, with 5 items, positions 2, 3 and 4 get 0.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y30);
                if (parent.getChildLayoutPosition(view) == picShowInfoList.size() - 1 || parent.getChildLayoutPosition(view) == picShowInfoList.size() - 2 || parent.getChildLayoutPosition(view) == picShowInfoList.size() - 3) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mPicShowAdapter);

        // Starts the asynchronous bound-phone/email check; its answer later sets isBindPE.
        getUserInfo();
    }

    @Override
    public void setListener() {
        mPicShowAdapter.setOnItemClickListener(this);
        layoutArea.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        selectAreaPopupWindow.setOnSelectClickListener(this);
    }

    @Override
    public void onAreaSure() {
        tvArea.setText(areaText);
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A bound photo only offers delete. The dialog removes the compressed file, drops the
        // entry at the captured position, and lets maxPicInit restore the placeholder before the
        // grid refreshes.
        if (picShowInfoList.get(position).isBind()) {
            builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    File f = new File(picShowInfoList.get(position).getFilePath());
                    if (f.exists() && f.isFile()) {
                        f.delete();
                    }
                    picShowInfoList.remove(position);
                    maxPicInit(maxPicCount);
                    mPicShowAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // From Android M, the dialog is withheld until both camera and storage permissions are
            // granted. The request uses code 13 and returns early, so the user must tap the
            // placeholder again after granting.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                    return;
                }
            }
            builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The capture always writes to the fixed appraisalTemp.jpg in the
                            // external cache folder "appraisal", so each shot overwrites the last
                            // one. onActivityResult reads that same path.
                            File outputImgFolder = new File(getExternalCacheDir() + "/appraisal/");
                            if (!outputImgFolder.exists()) {
                                outputImgFolder.mkdirs();
                            }
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                // Below Android N a plain file Uri is passed. From N on, file Uris
                                // may not be shared with other apps, so a FileProvider Uri with
                                // read and write grants is used instead.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    File photoFile = new File(getExternalCacheDir() + "/appraisal/", "appraisalTemp" + ".jpg");
                                    Uri photoURI = Uri.fromFile(photoFile);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    startActivityForResult(intent, CAMERA_RESULT);
                                } else {
                                    File file2 = new File(getExternalCacheDir() + "/appraisal/", "appraisalTemp" + ".jpg");
                                    Uri photoURI = FileProvider.getUriForFile(AppraisalActivity.this, getPackageName() + ".recogn.fileprovider", file2);
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    startActivityForResult(intent, CAMERA_RESULT);
                                }
                            } else {
                                Toast.makeText(AppraisalActivity.this, "照相机不存在", Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case 1:
                            // The gallery limit is nine minus the photos already bound; for
                            // example, 4 bound photos allow 5 more. The placeholder is gone at
                            // nine bound photos, so this branch never opens with a limit of zero.
                            float screenWidth = getResources().getDisplayMetrics().widthPixels;
                            int selectCount = 0;
                            for (PicShowInfo picShowInfo : picShowInfoList) {
                                if (picShowInfo.isBind()) {
                                    selectCount++;
                                }
                            }
                            Matisse.from(AppraisalActivity.this).choose(MimeType.ofImage()).theme(R.style.Matisse_Dracula).countable(true).capture(false).captureStrategy(new CaptureStrategy(true, getPackageName() + ".recogn.fileprovider")).maxSelectable(maxPicCount - selectCount)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85f).imageEngine(new Glide4Engine()).forResult(reqCode);
                            break;
                    }
                }
            });
        }
        AlertDialog myDialog = builder.create();
        myDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back layout is registered through setLeftBtn in findViewById.
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_area:
                // The first tap fetches the area tree, and getArea opens the popup itself on
                // success. Later taps rebuild the picker from the cache, which resets every column
                // to its first entry.
                if (areaData == null) {
                    getArea();
                } else {
                    initAreaWindow();
                    selectAreaPopupWindow.showAtLocation(layoutArea, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.tv_commit:
                // The checks run in a fixed order: bound phone/email, non-empty description, then
                // a picked area. The first one that fails stops the submit.
                if (!isBindPE){
                    showMsg();
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    Toast.makeText(AppraisalActivity.this,"请输入信息描述!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (areaId==0 || TextUtils.isEmpty(tvArea.getText().toString().trim())){
                    Toast.makeText(AppraisalActivity.this,"请选择来源地区!",Toast.LENGTH_SHORT).show();
                    return;
                }
                getCommit();
                break;
            case R.id.tv_right:
                // The right title text "记录" set in findViewById leads here.
                jumpActivity(AppraiRecordActivity.class);
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "area/list");
        obj.put("level", "0");
        return obj;
    }

    public JSONObject getUserJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/user/info");
        return obj;
    }

    private void getUserInfo(){
        try {
            // Sent through getDataTokenTask, unlike the area request, which uses getDataTask.
            // Exceptions while parsing are printed and otherwise ignored.
            getDataTokenTask(getUserJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("查询是否绑定了手机和邮箱========="+response);
                        VipUserInfoModel info=fromJosn(response,null,VipUserInfoModel.class);
                        if (info.code == 200) {
                            // Either a phone number or an email counts as bound. If neither is
                            // set, the hint dialog appears right away.
                            if (!TextUtils.isEmpty(info.getData().getUser().getPhoneNumber())||!TextUtils.isEmpty(info.getData().getUser().getEmail())
                                    ){
                                isBindPE = true;
                            }else {
                                showMsg();
                                isBindPE = false;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Phone and email go as empty strings. Photos are keyed "file" plus their list index; since
     * the placeholder is always last, the bound ones become file0 to fileN-1.
     */
    public BaseMap getDataJSONObject() throws JSONException {
        BaseMap map = new BaseMap();
        map.put("action", "api/expert/identify/add");
        map.put("identifyInfo", etContent.getText().toString().trim());
        map.put("areaSource", tvArea.getText().toString().trim());
        map.put("host", etHost.getText().toString().trim());
        map.put("phoneNumber","");
        map.put("email","");
        for (int i=0;i<picShowInfoList.size();i++){
            if (picShowInfoList.get(i).isBind()){
                map.put("file"+i,new File(picShowInfoList.get(i).getFilePath()));
            }
        }

        return map;
    }
    private void getCommit() {
        // The progress dialog is dismissed on every path: a response, including parse errors, a
        // failure callback, or an exception while building the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDataJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("专家鉴定提交========="+response);
                        BaseModel info=fromJosn(response,null,BaseModel.class);
                        if (info.code == 200) {
                            Map<String,Object> map=new HashMap<>();
                            map.put("showMsg","专家将在1-3个工作日为您审核\n鉴定结果将反馈到已绑定邮箱");
                            // On success the record screen opens with a showMsg extra carrying the
                            // review-time notice.
                            jumpActivity(AppraiRecordActivity.class,false,map);
                        } else {
                            Toast.makeText(AppraisalActivity.this, info.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int i) {
                    onBaseFailure(i);
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    private void getArea() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("地区========="+response);
                        AreaInfoModel info=fromJosn(response,null,AreaInfoModel.class);
                        if (info.code == 200) {
                            // Caches the tree so later taps skip the network, then builds and
                            // shows the picker.
                            areaData=info.getData();
                            initAreaWindow();
                            selectAreaPopupWindow.showAtLocation(layoutArea, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            Toast.makeText(AppraisalActivity.this, info.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();

                }

                @Override
                public void onFailure(int i) {
                    onBaseFailure(i);
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    private void initAreaWindow() {
        // Clears all six collections first, so reopening the picker does not append duplicates.
        proList.clear();
        cityList.clear();
        adressList.clear();
        proHash.clear();
        cityHash.clear();
        adrHash.clear();
        for (AreaInfoModel.AreaAll.Province province : areaData.getAreaList()) {
            proList.add(province.getName());
            proHash.put(province.getName(), province.getId());
        }
        selectAreaPopupWindow.getProvinceView().setData(proList);
        // Cascades the defaults: first province, its cities, the first city's districts, then the
        // first district's id and the text "Province-City-District".
        selectAreaPopupWindow.getProvinceView().setSelected(0);
        for (AreaInfoModel.AreaAll.Province.City city : getCityList(selectAreaPopupWindow.getProvinceView().getText())) {
            cityList.add(city.getName());
            cityHash.put(city.getName(), city.getId());
        }
        selectAreaPopupWindow.getCityView().setData(cityList);
        selectAreaPopupWindow.getCityView().setSelected(0);
        for (AreaInfoModel.AreaAll.Province.City.Adress adress : getAreaList(selectAreaPopupWindow.getCityView().getText())) {
            adressList.add(adress.getName());
            adrHash.put(adress.getName(), adress.getId());
        }
        selectAreaPopupWindow.getAreaView().setData(adressList);
        selectAreaPopupWindow.getAreaView().setSelected(0);
        areaId=adrHash.get(selectAreaPopupWindow.getAreaView().getText());
        areaText=selectAreaPopupWindow.getProvinceView().getText()+"-"+selectAreaPopupWindow.getCityView().getText()+"-"+selectAreaPopupWindow.getAreaView().getText();

        // Changing the province refills the city and district columns and resets both to their
        // first entries. It also recomputes areaId and areaText.
        selectAreaPopupWindow.getProvinceView().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                cityList.clear();
                cityHash.clear();
                adressList.clear();
                adrHash.clear();
                for (AreaInfoModel.AreaAll.Province.City city : getCityList(text)) {
                    cityList.add(city.getName());
                    cityHash.put(city.getName(), city.getId());
                }
                selectAreaPopupWindow.getCityView().setData(cityList);
                selectAreaPopupWindow.getCityView().setSelected(0);
                for (AreaInfoModel.AreaAll.Province.City.Adress adress : getAreaList(selectAreaPopupWindow.getCityView().getText())) {
                    adressList.add(adress.getName());
                    adrHash.put(adress.getName(), adress.getId());
                }
                selectAreaPopupWindow.getAreaView().setData(adressList);
                selectAreaPopupWindow.getAreaView().setSelected(0);
                areaId=adrHash.get(selectAreaPopupWindow.getAreaView().getText());
                areaText=text+"-"+selectAreaPopupWindow.getCityView().getText()+"-"+selectAreaPopupWindow.getAreaView().getText();
            }
        });

        // Changing the city refills only the district column. It resets it to the first entry and
        // updates areaId and areaText.
        selectAreaPopupWindow.getCityView().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                adressList.clear();
                adrHash.clear();
                for (AreaInfoModel.AreaAll.Province.City.Adress adress : getAreaList(text)) {
                    adressList.add(adress.getName());
                    adrHash.put(adress.getName(), adress.getId());
                }
                selectAreaPopupWindow.getAreaView().setData(adressList);
                selectAreaPopupWindow.getAreaView().setSelected(0);
                areaId=adrHash.get(selectAreaPopupWindow.getAreaView().getText());
                areaText=selectAreaPopupWindow.getProvinceView().getText()+"-"+text+"-"+selectAreaPopupWindow.getAreaView().getText();
            }
        });

        // Changing the district only updates areaId from adrHash and rewrites the last segment of
        // areaText.
        selectAreaPopupWindow.getAreaView().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                areaId=adrHash.get(text);
                areaText=selectAreaPopupWindow.getProvinceView().getText()+"-"+selectAreaPopupWindow.getCityView().getText()+"-"+text;
            }
        });
    }

    /**
     * Maps the province name to its id through proHash, then scans the tree for that id. It
     * returns null when no province matches.
     */
    private List<AreaInfoModel.AreaAll.Province.City> getCityList(String text) {
        long proId = proHash.get(text);
        for (AreaInfoModel.AreaAll.Province province : areaData.getAreaList()) {
            if (province.getId() == proId) {
                return province.getChildren();
            }
        }
        return null;
    }

    /**
     * Maps the city name to its id through cityHash, then scans the cities of every province. It
     * returns the first match's districts, or null.
     */
    private List<AreaInfoModel.AreaAll.Province.City.Adress> getAreaList(String text) {
        long cityId = cityHash.get(text);
        for (AreaInfoModel.AreaAll.Province province : areaData.getAreaList()) {
            for (AreaInfoModel.AreaAll.Province.City city : province.getChildren()) {
                if (city.getId() == cityId) {
                    return city.getChildren();
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each gallery path that LFormat.isImage accepts is compressed into "appraisal" and
        // appended as bound. maxPicInit runs after each add so the placeholder moves back to the
        // end.
        if (requestCode == reqCode) {
            if (resultCode == RESULT_OK) {
                List<String> imgs = Matisse.obtainPathResult(data);
                for (String filePath : imgs) {
                    if (LFormat.isImage(filePath)) {
                        PicShowInfo picShowInfo = new PicShowInfo();
                        picShowInfo.setFilePath(LFormat.compress(this, "appraisal", filePath));
                        picShowInfo.setIsBind(true);
                        picShowInfoList.add(picShowInfo);
                        maxPicInit(maxPicCount);
                        mPicShowAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == CAMERA_RESULT) {
            // The camera result carries no path, so the fixed temp file is compressed and appended
            // as a bound photo.
            if (resultCode == RESULT_OK) {
                PicShowInfo picShowInfo = new PicShowInfo();
                picShowInfo.setFilePath(ImageCompressUtil.getimage(this, "appraisal", getExternalCacheDir() + "/appraisal/appraisalTemp.jpg").getPath());
                picShowInfo.setIsBind(true);
                picShowInfoList.add(picShowInfo);
                maxPicInit(maxPicCount);
                mPicShowAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Removes every unbound entry, then adds one placeholder at the end if fewer than maxPicCount
     * photos remain. For example, [b,b,b,P] plus a new photo becomes [b,b,b,P,b], then [b,b,b,b],
     * then [b,b,b,b,P]; nine bound photos get no placeholder.
     */
    private void maxPicInit(int maxPicCount) {
        for (int i = picShowInfoList.size() - 1; i >= 0; i--) {
            if (!picShowInfoList.get(i).isBind()) {
                picShowInfoList.remove(i);
            }
        }
        if (picShowInfoList.size() >= maxPicCount) {
            return;
        }
        if (picShowInfoList.size() > 0 && !picShowInfoList.get(picShowInfoList.size() - 1).isBind()) {
            return;
        }

        PicShowInfo picShowInfo = new PicShowInfo();
        picShowInfo.setIsBind(false);
        picShowInfoList.add(picShowInfo);
    }


    /**
     * Shows the hint text from R.string.appraisal_hint with a single button that closes the
     * dialog.
     */
    private void showMsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(getResources().getString(R.string.appraisal_hint));
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog myDialog = builder.create();
        myDialog.show();
    }


    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 13 matches the request made in OnItemClickListener. grantResults[0] and [1] follow
        // the requested order, camera then storage. If either is denied, a dialog points the user
        // to the app's permission settings.
        if (requestCode == 13 && grantResults.length != 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                LFormat.showPermisDialog(this, "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启相机和读写手机存储权限，以正常使用内部功能");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
