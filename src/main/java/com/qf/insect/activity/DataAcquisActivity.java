/*
 * Screen for submitting a data report: a text description of up to 500 characters with a live
 * countdown, up to nine photos from the camera or the gallery, and a province-city-district area
 * chosen in a popup picker. Photos live in picShowInfoList, where bound entries hold compressed
 * file paths and one unbound entry at the end acts as the add tile; maxPicInit restores that shape
 * after every add or delete. The area tree is fetched once and cached in areaData, then three
 * pickers cascade through name-to-id maps, and only onAreaSure commits the chosen district id.
 * Submit checks the text and the area, then posts the text, the area id and each photo file; the
 * photo cache folder is emptied in onDestroy.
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
import com.qf.insect.utils.ImageCompressUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyGridLayoutManager;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.qf.insect.weight.PickerView;
import com.qf.insect.weight.SelectAreaPopupWindow;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataAcquisActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener,
        SelectAreaPopupWindow.OnSelectClickListener {

    /**
     * Request code for the camera capture intent, matched in onActivityResult under the
     * CAMERA_RESULT case.
     */
    public static final int CAMERA_RESULT = 888;
    /**
     * Request code passed to Matisse.forResult for gallery picks; onActivityResult reads the
     * chosen paths under this case.
     */
    public static final int reqCode = 88;

    public static final int RESULT_CODE_FEED = 77;
    private SelectAreaPopupWindow selectAreaPopupWindow;
    //内容
    @InjectView(R.id.et_content)
    EditText etContent;
    //数量
    @InjectView(R.id.tv_count)
    TextView tvCount;
    //图片框
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Adapter over picShowInfoList; it is handed the same list instance, so every change to the
     * list is followed by notifyDataSetChanged.
     */
    private PicShowAdapter mPicShowAdapter;
    /**
     * Photo tiles in grid order: bound entries carry a file path, and maxPicInit keeps at most one
     * unbound add tile, placed last.
     */
    private List<PicShowInfo> picShowInfoList;
    /**
     * Upper limit on bound photos; with 9 bound no add tile remains, and with 8 the grid shows 8
     * photos plus the add tile.
     */
    private static final int maxPicCount = 9;
    //区域框
    @InjectView(R.id.layout_area)
    RelativeLayout layoutArea;
    @InjectView(R.id.tv_area)
    TextView tvArea;
    //提交按钮
    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    //获取地区数据
    private List<String> proList = new ArrayList<>();
    /**
     * The name lists feed the province, city and district pickers, and the matching maps turn a
     * shown name back into its id, so two entries with the same name at one level keep only the id
     * put last.
     */
    private List<String> cityList = new ArrayList<>();
    private List<String> adressList = new ArrayList<>();
    private HashMap<String, Long> proHash = new HashMap<>();
    private HashMap<String, Long> cityHash = new HashMap<>();
    private HashMap<String, Long> adrHash = new HashMap<>();
    /**
     * Area tree from the server, null until the first successful area/list reply; onClick uses the
     * null to decide whether to fetch or just reopen the picker.
     */
    private AreaInfoModel.AreaAll areaData = null;

    /**
     * District id sent on submit; stays 0 until onAreaSure, and onClick refuses to submit while it
     * is 0.
     */
    private long areaId;
    /**
     * Id of the district currently shown in the picker, copied to areaId only when onAreaSure
     * fires.
     */
    private long pendingAreaId;
    /**
     * Province-City-District label for the picker's current position, copied to tvArea only when
     * the choice is confirmed.
     */
    private String areaText;


    @Override
    public void setContentView() {
        // ADJUST_PAN pans the window over the keyboard instead of resizing it, so the layout keeps
        // its size while the description is edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//设置软键盘为不影响布局模式
        setContentView(R.layout.activity_data_acquis);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run first: it fills the @InjectView fields that every following line uses.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("数据采集");
        setRightText("积分", this);
        setRightText2("审核", this);

        // Created here so that setListener can attach this activity as its confirm listener.
        selectAreaPopupWindow = new SelectAreaPopupWindow(DataAcquisActivity.this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining characters out of 500, recalculated after each edit; typing 120
                // characters shows "380/500".
                int count = 500 - editable.toString().length();
                tvCount.setText(count + "/500");
            }
        });

        // The list starts empty, so maxPicInit adds only the add tile, giving a one-item grid.
        picShowInfoList = new ArrayList<>();
        maxPicInit(maxPicCount);

        mPicShowAdapter = new PicShowAdapter(DataAcquisActivity.this, picShowInfoList);
        // Three columns, which both the item decoration below and the Matisse grid size assume.
        final MyGridLayoutManager manager = new MyGridLayoutManager(this, 3);
        recyclerview.setLayoutManager(manager);

        recyclerview.setNestedScrollingEnabled(false);//禁止嵌套滚动
        recyclerview.setHasFixedSize(true);//尺寸固定
        recyclerview.setFocusable(false);//焦点关闭
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every tile gets a y30 bottom gap except the last three positions; with 5 items,
                // positions 2, 3 and 4 get none.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y30);
                if (parent.getChildLayoutPosition(view) == picShowInfoList.size() - 1
                        || parent.getChildLayoutPosition(view) == picShowInfoList.size() - 2
                        || parent.getChildLayoutPosition(view) == picShowInfoList.size() - 3) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mPicShowAdapter);

    }

    @Override
    public void setListener() {
        // Needs the adapter and the popup built in findViewById, so it has to run after that
        // method.
        mPicShowAdapter.setOnItemClickListener(this);
        layoutArea.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        //设置选择地区的监听
        selectAreaPopupWindow.setOnSelectClickListener(this);
    }

    @Override
    public void onAreaSure() {
        // Only the confirm button commits the picker choice; scrolling the pickers changes
        // pendingAreaId and areaText but leaves areaId and the shown label untouched.
        areaId = pendingAreaId;
        tvArea.setText(areaText);
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A bound tile offers only delete; the add tile offers camera or gallery.
        if (picShowInfoList.get(position).isBind()) {
            builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes the photo file from disk before dropping the entry, then maxPicInit
                    // re-adds the add tile if the list was full, e.g. removing one of 9 photos
                    // leaves 8 plus the add tile.
                    File file = new File(picShowInfoList.get(position).getFilePath());
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }

                    //删除列表
                    picShowInfoList.remove(position);
                    maxPicInit(maxPicCount);
                    mPicShowAdapter.notifyDataSetChanged();

                }
            });
        } else {
            // From Android 6 both permissions are checked at run time; if either is missing they
            // are requested with code 13 and no dialog is shown, so the user taps the add tile
            // again after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                return;
            }
            builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            //拍照
                            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Photos are written into the external cache folder dataacquis, which
                            // clearFile empties in onDestroy.
                            File PHOTO_DIR = new File(getExternalCacheDir() + "/dataacquis/");
                            if (!PHOTO_DIR.exists()) {
                                PHOTO_DIR.mkdirs();// 创建照片的存储目录
                            }
                            // resolveActivity is null when no app handles ACTION_IMAGE_CAPTURE;
                            // that case only shows a toast.
                            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                                // Before Android 7 a file Uri is passed directly; from 7 on the
                                // same file is shared through a FileProvider content Uri with read
                                // and write grants, since file Uris can no longer be handed to
                                // other apps.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(getExternalCacheDir() + "/dataacquis/", "dataAcTemp.jpg")));
                                    startActivityForResult(cameraIntent, CAMERA_RESULT);
                                } else {
                                    File f = new File(getExternalCacheDir() + "/dataacquis/", "dataAcTemp.jpg");
                                    Uri uriForFile = FileProvider.getUriForFile(DataAcquisActivity.this, getPackageName() + ".recogn.fileprovider", f);
                                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                                    startActivityForResult(cameraIntent, CAMERA_RESULT);
                                }

                            } else {
                                Toast.makeText(DataAcquisActivity.this, "照相机不存在", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            //相册
                            float screenWidth = getResources().getDisplayMetrics().widthPixels;
                            // Counts bound photos so the picker allows only the remaining slots:
                            // with 4 photos already chosen, maxSelectable is 9 - 4 = 5.
                            int tmpCount = 0;
                            for (PicShowInfo picShowInfo : picShowInfoList) {
                                if (picShowInfo.isBind()) {
                                    tmpCount++;
                                }
                            }
                            // Gallery results come back to onActivityResult under reqCode; each
                            // grid cell is the screen width minus the x20 margin, divided by
                            // three.
                            Matisse.from(DataAcquisActivity.this)
                                    .choose(MimeType.ofImage())//图片类型
                                    .theme(R.style.Matisse_Dracula)//主题  暗色主题 R.style.Matisse_Dracula
                                    .countable(true)// true:选中后显示数字 false:选中后显示对号
                                    .capture(false)
                                    .captureStrategy(new CaptureStrategy(true, getPackageName() + ".recogn.fileprovider"))
                                    .maxSelectable(maxPicCount - tmpCount)// 最大选择数量
                                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                                    .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)// 图片显示表格的大小
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 图像选择和预览活动所需的方向
                                    .thumbnailScale(0.85f)// 缩放比例
                                    .imageEngine(new Glide4Engine())    // 加载方式
                                    .forResult(reqCode);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Both branches end here, so whichever item list was set is shown; the permission branch
        // returns before reaching it.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_right:
                //积分
                jumpActivity(IntegralDetailActivity.class);
                break;
            case R.id.tv_right2:
                //审核
                jumpActivity(DataVerifyActivity.class);
                break;

            // The first tap loads the area tree and getArea opens the picker on success; later
            // taps rebuild the pickers from the cached tree, resetting them to the first province,
            // city and district.
            case R.id.layout_area:
                //选择地区
                if (areaData == null) {
                    getArea();
                } else {
                    initAreaWindow();
                    selectAreaPopupWindow.showAtLocation(layoutArea,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }


                break;
            // Checks run in order: a blank description after trimming is reported before a missing
            // area, and only when both pass is the form sent.
            case R.id.tv_commit:
                //提交
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    Toast.makeText(DataAcquisActivity.this, "请输入信息描述!", Toast.LENGTH_SHORT).show();
                } else if (areaId == 0) {
                    Toast.makeText(DataAcquisActivity.this, "请选择来源地区!", Toast.LENGTH_SHORT).show();
                } else {
                    getCommit();
                }

                break;
        }
    }


    /**
     * Builds the upload form: action, trimmed text, areaId as a string and one File per bound tile
     * keyed by its list index; bound tiles always precede the add tile, so 3 photos give file0,
     * file1 and file2.
     */
    public BaseMap getDataJSONObject() throws JSONException {
        BaseMap dataObject = new BaseMap();
        dataObject.put("action", "api/add/gather");
        dataObject.put("gatherInfo", etContent.getText().toString().trim());
        dataObject.put("areaId", areaId + "");
        for (int i = 0; i < picShowInfoList.size(); i++) {
            if (picShowInfoList.get(i).isBind()) {
                File file = new File(picShowInfoList.get(i).getFilePath());
                dataObject.put("file" + i, file);
            }
        }

        return dataObject;
    }

    private void getCommit() {
        // The progress dialog is dismissed on every exit: success, server error, parse exception,
        // network failure or an exception while building the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDataJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String s) {
                    try {
                        System.out.println("数据采集提交=========" + s);
                        BaseModel model = fromJosn(s, null, BaseModel.class);
                        // Code 200 opens DataHintActivity with a message extra; any other code
                        // shows the server's message as a toast.
                        if (model.code == 200) {
                            Map<String, Object> mapExtra = new HashMap<>();
                            mapExtra.put("showMsg","点击确定按钮返回提交页面");
                            jumpActivity(DataHintActivity.class, false, mapExtra);
                        } else {
                            Toast.makeText(DataAcquisActivity.this, model.message, Toast.LENGTH_SHORT).show();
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

    /**
     * Request used by getArea: the area/list action with level "0".
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject dataObject = new JSONObject();
        dataObject.put("action", "area/list");
        dataObject.put("level", "0");

        return dataObject;
    }

    /**
     * Fetches the area tree once; on code 200 it is cached in areaData, the pickers are filled and
     * the popup is shown at the bottom of the screen, otherwise the server message is shown as a
     * toast.
     */
    private void getArea() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String s) {
                    try {
                        System.out.println("地区=========" + s);
                        AreaInfoModel model = fromJosn(s, null, AreaInfoModel.class);
                        if (model.code == 200) {
                            areaData = model.getData();
                            initAreaWindow();
                            selectAreaPopupWindow.showAtLocation(layoutArea,
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                        } else {
                            Toast.makeText(DataAcquisActivity.this, model.message, Toast.LENGTH_SHORT).show();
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


    /**
     * 最大图片初始化
     *
     * @param maxCount
     */
    private void maxPicInit(int maxCount) {
        // Walks backwards so that removing an unbound tile does not shift the indexes still to be
        // visited.
        for (int i = picShowInfoList.size() - 1; i >= 0; i--) {
            if (!picShowInfoList.get(i).isBind()) {
                picShowInfoList.remove(i);
            }
        }
        // After the sweep every remaining entry is bound, so an add tile is appended whenever
        // fewer than maxCount photos remain: 9 photos get none, and 0 photos give a list holding
        // only the add tile.
        if (picShowInfoList.size() < maxCount) {
            if (picShowInfoList.size() > 0 &&
                    !picShowInfoList.get(picShowInfoList.size() - 1).isBind()) {

            } else {
                PicShowInfo info = new PicShowInfo();
                info.setIsBind(false);
                picShowInfoList.add(info);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case reqCode:
                if (resultCode == RESULT_OK) {
                    System.out.println("matisse====" + Matisse.obtainPathResult(data));

                    // Paths that LFormat.isImage rejects are skipped; each image is compressed
                    // into dataacquis and appended as a bound tile, and maxPicInit after each one
                    // moves the add tile back to the end and drops it once 9 photos are held.
                    for (String str : Matisse.obtainPathResult(data)) {
                        if (LFormat.isImage(str)) {
                            PicShowInfo info = new PicShowInfo();
                            info.setFilePath(LFormat.compress(this, "dataacquis", str));
                            info.setIsBind(true);
                            picShowInfoList.add(info);
                            maxPicInit(maxPicCount);

                            mPicShowAdapter.notifyDataSetChanged();

                        }

                    }
                }
                break;
            case CAMERA_RESULT:
                if (resultCode == RESULT_OK) {
                    PicShowInfo info = new PicShowInfo();
                    // The camera always writes to the same dataAcTemp.jpg, so its compressed
                    // result is read here before the next capture overwrites it.
                    info.setFilePath(ImageCompressUtil.getimage(this, "dataacquis", getExternalCacheDir() + "/dataacquis/dataAcTemp.jpg")
                            .getPath());
                    info.setIsBind(true);
                    picShowInfoList.add(info);
                    maxPicInit(maxPicCount);

                    mPicShowAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    private void initAreaWindow() {

        // All six collections are cleared first because this runs on every tap of the area row,
        // and leftovers would merge with the new lists.
        proList.clear();
        cityList.clear();
        adressList.clear();
        proHash.clear();
        cityHash.clear();
        adrHash.clear();
        //初始化一级列表
        for (AreaInfoModel.AreaAll.Province pro : areaData.getAreaList()) {
            proList.add(pro.getName());
            proHash.put(pro.getName(), pro.getId());
        }

        selectAreaPopupWindow.getProvinceView().setData(proList);
        selectAreaPopupWindow.getProvinceView().setSelected(0);
        //初始化二级列表
        List<AreaInfoModel.AreaAll.Province.City> citys = getCityList(selectAreaPopupWindow.getProvinceView().getText());
        for (AreaInfoModel.AreaAll.Province.City city : citys) {
            cityList.add(city.getName());
            cityHash.put(city.getName(), city.getId());
        }

        selectAreaPopupWindow.getCityView().setData(cityList);
        selectAreaPopupWindow.getCityView().setSelected(0);
        //初始化三级列表
        List<AreaInfoModel.AreaAll.Province.City.Adress> list = getAreaList(selectAreaPopupWindow.getCityView().getText());
        for (AreaInfoModel.AreaAll.Province.City.Adress area : list) {
            adressList.add(area.getName());
            adrHash.put(area.getName(), area.getId());
        }

        selectAreaPopupWindow.getAreaView().setData(adressList);
        selectAreaPopupWindow.getAreaView().setSelected(0);

        //返回最后确定的id
        pendingAreaId = adrHash.get(selectAreaPopupWindow.getAreaView().getText());
        areaText = selectAreaPopupWindow.getProvinceView().getText()
                + "-" + selectAreaPopupWindow.getCityView().getText()
                + "-" + selectAreaPopupWindow.getAreaView().getText();
        //设置监听
        selectAreaPopupWindow.getProvinceView().setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Changing the province rebuilds both lower levels and resets them to their first
                // entries before recomputing the pending id and the label.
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

                for (AreaInfoModel.AreaAll.Province.City.Adress area : getAreaList(selectAreaPopupWindow.getCityView().getText())) {
                    adressList.add(area.getName());
                    adrHash.put(area.getName(), area.getId());
                }
                selectAreaPopupWindow.getAreaView().setData(adressList);
                selectAreaPopupWindow.getAreaView().setSelected(0);

                //返回最后确定的id
                pendingAreaId = adrHash.get(selectAreaPopupWindow.getAreaView().getText());
                areaText = text
                        + "-" + selectAreaPopupWindow.getCityView().getText()
                        + "-" + selectAreaPopupWindow.getAreaView().getText();
            }
        });
        selectAreaPopupWindow.getCityView().setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // A new city only rebuilds the district level; the province and its city list stay
                // as they are.
                adressList.clear();
                adrHash.clear();
                for (AreaInfoModel.AreaAll.Province.City.Adress area : getAreaList(text)) {
                    adressList.add(area.getName());
                    adrHash.put(area.getName(), area.getId());
                }

                selectAreaPopupWindow.getAreaView().setData(adressList);
                selectAreaPopupWindow.getAreaView().setSelected(0);
                //返回最后确定的id
                pendingAreaId = adrHash.get(selectAreaPopupWindow.getAreaView().getText());
                areaText = selectAreaPopupWindow.getProvinceView().getText()
                        + "-" + text
                        + "-" + selectAreaPopupWindow.getAreaView().getText();
            }
        });
        selectAreaPopupWindow.getAreaView().setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // A district change needs no rebuild; the name is mapped straight to its id in
                // adrHash.
                pendingAreaId = adrHash.get(text);
                areaText = selectAreaPopupWindow.getProvinceView().getText()
                        + "-" + selectAreaPopupWindow.getCityView().getText()
                        + "-" + text;
            }
        });

    }

    private List<AreaInfoModel.AreaAll.Province.City> getCityList(String provinceName) {

        // Maps the shown name to its id, then scans the tree for the province with that id and
        // returns its cities, or null if no province matches.
        long provinceId = proHash.get(provinceName);
        for (AreaInfoModel.AreaAll.Province prov : areaData.getAreaList()) {
            if (prov.getId() == provinceId) {
                return prov.getChildren();
            }
        }
        return null;
    }

    private List<AreaInfoModel.AreaAll.Province.City.Adress> getAreaList(String cityName) {
        // Searches the cities of every province, not only the selected one, and returns the
        // children of the first city whose id matches.
        long cityId = cityHash.get(cityName);
        for (AreaInfoModel.AreaAll.Province prov : areaData.getAreaList()) {
            for (AreaInfoModel.AreaAll.Province.City city : prov.getChildren()) {
                if (city.getId() == cityId) {
                    return city.getChildren();
                }
            }
        }
        return null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 13) {
            // Request 13 is the camera and storage request; a nonzero result means that permission
            // was denied (PERMISSION_GRANTED is 0), and either denial shows a dialog pointing to
            // the app's permission settings.
            if (grantResults.length != 0 && (grantResults[0] != 0 || grantResults[1] != 0)) {
                LFormat.showPermisDialog(DataAcquisActivity.this, "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启相机和读写手机存储权限，以正常使用内部功能");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the dataacquis cache folder once the screen is gone, so photos left there do not
        // outlast it.
        clearFile();
    }

    //清除文件
    private void clearFile(){
        File PHOTO_DIR = new File(getExternalCacheDir() + "/dataacquis/");
        if (PHOTO_DIR.exists()) {
            if (PHOTO_DIR.isDirectory()) {
                File[] childrenFiles = PHOTO_DIR.listFiles();
                // Deletes only plain files directly inside the folder; subfolders and their
                // contents are left in place.
                for (int i = 0; i < childrenFiles.length; i++) {
                    if (childrenFiles[i].exists() && childrenFiles[i].isFile()) {
                        childrenFiles[i].delete();
                    }
                }
            }
        }
    }


    /**
     * Always true for this screen, which fills a title bar in findViewById.
     */
    @Override
    protected boolean isTitleView() {
        return true;
    }
}
