/*
 * Drives a form that submits an item for expert identification. The form has a description with a
 * live count of remaining characters, up to nine photos taken with the camera or picked from the
 * gallery, a source area chosen in a three-level province, city and district picker, and a
 * free-text host field. loadData asks the server whether the user has a phone number or email
 * bound and stores the answer in isBindPE, which gates submission. The area tree is fetched on a
 * tap of the area row and cached in areaData once a response succeeds; initAreaWindow then fills
 * the pickers and keeps areaId and areaText in step with what they show. Photos live in
 * picShowInfoList, where bound entries are real files and one unbound trailing entry acts as the
 * add cell, and maxPicInit keeps that shape after each change. Submission checks the fields in
 * order and then sends the text, the area label and each photo File in one BaseMap.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.activity.AppraiRecordActivity;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.PicShowAdapter;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.base.BaseMap;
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

public class AppraisalFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, SelectAreaPopupWindow.OnSelectClickListener {

    @InjectView(R.id.et_content)
    EditText etContent;

    @InjectView(R.id.tv_count)
    TextView tvCount;

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private View mView;
    /**
     * Grid data: an entry with isBind true holds a compressed image path, while an entry with
     * isBind false has no path and is shown as the add-photo cell.
     */
    private List<PicShowInfo> picShowInfoList;
    private PicShowAdapter mPicShowAdapter;

    /**
     * Upper bound on grid entries, the add cell included; with nine bound photos no add cell is
     * appended.
     */
    private static final int maxPicCount = 9;
    /**
     * Request codes: reqCode tags the gallery picker result and CAMERA_RESULT tags the camera
     * capture result in onActivityResult.
     */
    public static final int reqCode = 88;
    public static final int CAMERA_RESULT = 888;

    @InjectView(R.id.tv_area)
    TextView tvArea;
    @InjectView(R.id.layout_area)
    RelativeLayout layoutArea;
    private SelectAreaPopupWindow selectAreaPopupWindow;
    /**
     * Parallel name lists and name-to-id maps for the three picker columns, looked up by the
     * displayed name, so two names that are equal within one column map to the id put last.
     */
    private List<String> proList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> adressList = new ArrayList<>();
    private HashMap<String, Long> proHash = new HashMap<>();
    private HashMap<String, Long> cityHash = new HashMap<>();
    private HashMap<String, Long> adrHash = new HashMap<>();
    /**
     * Stays null until the first successful fetch, and onClick uses that to choose between
     * fetching and showing the picker.
     */
    private AreaInfoModel.AreaAll areaData = null;
    /**
     * areaId and areaText follow whatever the picker currently shows, even before the user
     * confirms; areaConfirmed records that a confirmation took place.
     */
    private long areaId;
    private String areaText;
    /**
     * Becomes true once onAreaSure has copied a chosen label into tvArea.
     */
    private boolean areaConfirmed = false;
    @InjectView(R.id.et_host)
    EditText etHost;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // container.
        mView = inflater.inflate(R.layout.layout_appraisal, null);
        viewInit();
        return mView;
    }

    private void viewInit() {
        // Must come first, because every view field used below is null until injection runs.
        ButterKnife.inject(this, mView);

        selectAreaPopupWindow = new SelectAreaPopupWindow(getActivity());

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 500; for example, 120 typed characters give
                // 380/500.
                tvCount.setText((500 - s.toString().length()) + "/500");
            }
        });

        picShowInfoList = new ArrayList<PicShowInfo>();
        // Seeds the list with a single add cell so the empty grid still offers a way to add
        // photos.
        maxPicInit(maxPicCount);
        mPicShowAdapter = new PicShowAdapter(getActivity(), picShowInfoList);
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getActivity(), 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        // Nested scrolling is off so the grid does not scroll by itself, and setFocusable(false)
        // keeps it from taking focus away from the text fields.
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets a gap of the y30 dimension below it; with seven entries,
                // positions 4, 5 and 6 get no gap.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y30);
                // no bottom spacing for the last three items
                if (parent.getChildLayoutPosition(view) == picShowInfoList.size() - 1
                        || parent.getChildLayoutPosition(view) == picShowInfoList.size() - 2
                        || parent.getChildLayoutPosition(view) == picShowInfoList.size() - 3) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mPicShowAdapter);
        // This fragment itself handles grid taps, the area row, the submit button and the picker's
        // confirm callback.
        mPicShowAdapter.setOnItemClickListener(this);
        layoutArea.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        selectAreaPopupWindow.setOnSelectClickListener(this);
    }

    /**
     * Result of the last user-info check; it stays false until that request succeeds with a bound
     * contact, so an early or failed check blocks submission.
     */
    private boolean isBindPE = false;

    @Override
    public void loadData() {
        // Only the binding check runs here; the area data waits until the area row is tapped.
        getUserInfo();
    }

    @Override
    public void onAreaSure() {
        // Copies the label that the picker listeners computed; areaId was already updated
        // alongside it.
        tvArea.setText(areaText);
        areaConfirmed = true;
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, final int position) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        // A bound cell offers a one-item menu that deletes its compressed file and drops the
        // entry; position is the adapter index, which matches picShowInfoList.
        if (picShowInfoList.get(position).isBind()) {
            builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    File file = new File(picShowInfoList.get(position).getFilePath());
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                    picShowInfoList.remove(position);
                    // Re-run after removal so that, for example, dropping one of nine photos
                    // brings the add cell back.
                    maxPicInit(maxPicCount);
                    mPicShowAdapter.notifyDataSetChanged();
                }
            });
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断6.0及以上
                // Camera and storage must both be granted; otherwise the request is sent and the
                // tap ends without a menu, so the user taps the add cell again after granting.
                if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                    return;
                }
            }
            builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // Camera option: the photo is written to one fixed temp file that
                            // onActivityResult reads back by the same path, so each capture
                            // overwrites the one before it.
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File outPath = new File(getActivity().getExternalCacheDir() + "/appraisal/");
                            if (!outPath.exists()) {
                                outPath.mkdirs();
                            }
                            // resolveActivity returns null when no app handles image capture, and
                            // in that case only a toast is shown.
                            if (intentCamera.resolveActivity(getActivity().getPackageManager()) != null) {
                                // Below API 24 a file Uri can be handed to the camera app; from 24
                                // on it must be a content Uri from the FileProvider under this
                                // authority, with read and write grants added.
                                if (Build.VERSION.SDK_INT < 24) {
                                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(getActivity().getExternalCacheDir() + "/appraisal/", "appraisalTemp.jpg")));
                                    startActivityForResult(intentCamera, CAMERA_RESULT);

                                } else {
                                    File outFile = new File(getActivity().getExternalCacheDir() + "/appraisal/", "appraisalTemp.jpg");
                                    Uri outUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".recogn.fileprovider", outFile);
                                    intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
                                    startActivityForResult(intentCamera, CAMERA_RESULT);
                                }
                            } else {
                                Toast.makeText(getActivity(), "照相机不存在", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            // Gallery option: the picker may return at most the free slots; for
                            // example, 4 bound photos leave 9 - 4 = 5.
                            float widthPxels = getResources().getDisplayMetrics().widthPixels;
                            int selectCount = 0;
                            for (PicShowInfo picShowInfo1 : picShowInfoList) {
                                if (picShowInfo1.isBind()) selectCount++;
                            }
                            Matisse.from(AppraisalFragment.this)
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .countable(true)
                                    .capture(false)
                                    .captureStrategy(
                                            new CaptureStrategy(true, getActivity().getPackageName() + ".recogn.fileprovider"))
                                    .maxSelectable(maxPicCount - selectCount)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                    .gridExpectedSize((int) (widthPxels - getResources().getDimension(R.dimen.x20)) / 3)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new Glide4Engine())
                                    .forResult(reqCode);
                            break;
                    }
                }
            });
        }
        // Reached for both kinds of cell; the permission branch returned earlier and never gets
        // here.
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // viewInit registers only layoutArea and tvCommit with this listener.
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_area:
                // The first tap fetches the tree, and getArea opens the picker on success; later
                // taps rebuild the picker from the cache, which resets it to the first province,
                // city and district.
                if (areaData == null) {
                    getArea();
                } else {
                    initAreaWindow();
                    selectAreaPopupWindow.showAtLocation(layoutArea, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.tv_commit:
                // The checks run in order and stop at the first failure: binding, then a non-blank
                // description, then a confirmed area.
                if (!isBindPE) {
                    showMsg();
                    return;
                }

                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入信息描述!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // areaId becomes non-zero once the picker has been built, but areaConfirmed also
                // requires that the user pressed confirm.
                if (areaId == 0 || !areaConfirmed) {
                    Toast.makeText(getActivity(), "请选择来源地区!", Toast.LENGTH_SHORT).show();
                    return;
                }

                getCommit();
                break;
        }
    }

    /**
     * 获取用户信息
     *
     * @throws JSONException
     */
    public JSONObject getUserJSONObject() throws JSONException {
        // Only the action is sent for the user-info request.
        JSONObject data = new JSONObject();
        data.put("action", "api/user/info");
        return data;
    }

    private void getUserInfo() {
        try {
            getDataTokenTask(getUserJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("查询是否绑定了手机和邮箱=========" + response);
                        VipUserInfoModel baseModel = fromJosn(response, null, VipUserInfoModel.class);
                        // A non-200 code or a parse exception leaves isBindPE unchanged.
                        if (baseModel.code == 200) {
                            // The user counts as bound if the phone number or the email is
                            // non-empty; with neither, the hint dialog appears at once.
                            if (TextUtils.isEmpty(baseModel.getData().getUser().getPhoneNumber())
                                    && TextUtils.isEmpty(baseModel.getData().getUser().getEmail())) {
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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 提交的内容
     *
     * @throws JSONException
     */
    public BaseMap getDataJSONObject() throws JSONException {
        BaseMap data = new BaseMap();

        data.put("action", "api/expert/identify/add");
        // Values are trimmed, and areaSource carries the displayed Province-City-District label
        // rather than areaId.
        data.put("identifyInfo", etContent.getText().toString().trim());
        data.put("areaSource", tvArea.getText().toString().trim());
        data.put("host", etHost.getText().toString().trim());

        // phoneNumber and email are always sent as empty strings.
        data.put("phoneNumber", "");
        data.put("email", "");

        // Keys use the list index: with photos at positions 0 and 1 and the add cell at 2, the map
        // gets file0 and file1, because the add cell's isBind is false.
        for (int i = 0; i < picShowInfoList.size(); i++) {
            if (picShowInfoList.get(i).isBind()) {
                data.put("file" + i, new File(picShowInfoList.get(i).getFilePath()));
            }
        }
        return data;
    }

    /**
     * 提交
     */
    private void getCommit() {
        // The progress dialog is dismissed on each path: failure, any response (after parsing,
        // even if parsing throws), and an exception while the request is built.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDataJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("专家鉴定提交=========" + response);
                        BaseModel baseModel = fromJosn(response, null, BaseModel.class);
                        // On success the record screen opens with the message under the showMsg
                        // key; any other code shows the server's message in a toast.
                        if (baseModel.code == 200) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("showMsg", "专家将在1-3个工作日为您审核\n鉴定结果将反馈到已绑定邮箱");
                            jumpActivity(AppraiRecordActivity.class, false, map);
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

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject data = new JSONObject();
        // Requests the area list at level 0; the response is read as provinces with nested cities
        // and districts.
        data.put("action", "area/list");
        data.put("level", "0");
        return data;
    }

    private void getArea() {
        customProDialog.showProDialog("正在加载");
        try {
            // Uses getDataTask, not the token variant that the user-info and submit requests use.
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("地区=========" + response);
                        AreaInfoModel baseModel = fromJosn(response, null, AreaInfoModel.class);
                        if (baseModel.code == 200) {
                            // Cached so that later taps skip the request.
                            areaData = baseModel.getData();
                            initAreaWindow();
                            selectAreaPopupWindow.showAtLocation(layoutArea, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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

    /**
     * Rebuilds all three columns from areaData, starting each at index 0, sets areaId and areaText
     * for that default, then installs listeners that cascade a change down to the lower columns.
     */
    private void initAreaWindow() {
        // Clearing first matters because this runs on every tap of the area row; without it, names
        // would repeat in the lists.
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
        selectAreaPopupWindow.getProvinceView().setSelected(0);
        // Cities come from the province shown after setSelected(0), looked up by its name through
        // proHash.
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
        // Unboxes the id of the shown district; the label joins the three shown names with
        // hyphens, for example a first province, its first city and that city's first district.
        areaId = adrHash.get(selectAreaPopupWindow.getAreaView().getText());
        areaText = selectAreaPopupWindow.getProvinceView().getText() + "-"
                + selectAreaPopupWindow.getCityView().getText() + "-"
                + selectAreaPopupWindow.getAreaView().getText();
        // Province change: resets the cities to the new province's list and the districts to the
        // first city's list, both at index 0.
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
                areaId = adrHash.get(selectAreaPopupWindow.getAreaView().getText());
                areaText = text + "-"
                        + selectAreaPopupWindow.getCityView().getText() + "-"
                        + selectAreaPopupWindow.getAreaView().getText();
            }
        });
        // City change: only the district column and its map are rebuilt.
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
                areaId = adrHash.get(selectAreaPopupWindow.getAreaView().getText());
                areaText = selectAreaPopupWindow.getProvinceView().getText() + "-"
                        + text + "-"
                        + selectAreaPopupWindow.getAreaView().getText();
            }
        });
        // District change: only the id and the label change.
        selectAreaPopupWindow.getAreaView().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                areaId = adrHash.get(text);
                areaText = selectAreaPopupWindow.getProvinceView().getText() + "-"
                        + selectAreaPopupWindow.getCityView().getText() + "-"
                        + text;
            }
        });
    }

    /**
     * Maps the name to an id through proHash, then scans the tree for that id, returning null if
     * no province matches.
     */
    private List<AreaInfoModel.AreaAll.Province.City> getCityList(String pName) {
        long pid = proHash.get(pName);
        for (AreaInfoModel.AreaAll.Province province : areaData.getAreaList()) {
            if (province.getId() == pid) {
                return province.getChildren();
            }
        }
        return null;
    }

    /**
     * Searches the cities of every province, not just the selected one, for the id that cityHash
     * gives for the name, returning null if none matches.
     */
    private List<AreaInfoModel.AreaAll.Province.City.Adress> getAreaList(String cName) {
        long cid = cityHash.get(cName);
        for (AreaInfoModel.AreaAll.Province province : areaData.getAreaList()) {
            for (AreaInfoModel.AreaAll.Province.City city : province.getChildren()) {
                if (city.getId() == cid) {
                    return city.getChildren();
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: each returned path that LFormat.isImage accepts is compressed into the
        // appraisal folder and added as a bound entry, and maxPicInit after each add moves the add
        // cell back to the end.
        if (requestCode == reqCode) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> selected = Matisse.obtainPathResult(data);
                for (String path : selected) {
                    if (LFormat.isImage(path)) {
                        PicShowInfo picShowInfo = new PicShowInfo();
                        picShowInfo.setFilePath(LFormat.compress(getActivity(), "appraisal", path));
                        picShowInfo.setIsBind(true);
                        picShowInfoList.add(picShowInfo);
                        maxPicInit(maxPicCount);
                        mPicShowAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == CAMERA_RESULT && resultCode == Activity.RESULT_OK) {
            // Camera result: reads the fixed temp file written by the capture intent and stores
            // the path of its compressed copy.
            PicShowInfo picShowInfo = new PicShowInfo();
            picShowInfo.setFilePath(ImageCompressUtil.getimage(getActivity(),
                    "appraisal", getActivity().getExternalCacheDir() + "/appraisal/appraisalTemp.jpg").getPath());
            picShowInfo.setIsBind(true);
            picShowInfoList.add(picShowInfo);
            maxPicInit(maxPicCount);
            mPicShowAdapter.notifyDataSetChanged();
        }
    }

    // removes placeholders and appends one "add" placeholder while below the limit
    private void maxPicInit(int maxPicCount) {
        // Walks backward so that removing an entry does not shift the indices still to be visited.
        for (int i = picShowInfoList.size() - 1; i >= 0; i--) {
            if (!picShowInfoList.get(i).isBind()) {
                picShowInfoList.remove(i);
            }
        }
        // For example, 3 bound photos give a size of 3, below 9, so one add cell is appended at
        // index 3; 9 bound photos get none.
        if (picShowInfoList.size() < maxPicCount) {
            if (picShowInfoList.size() > 0 && !picShowInfoList.get((picShowInfoList.size() - 1)).isBind()) {
            } else {
                PicShowInfo picShowInfo = new PicShowInfo();
                picShowInfo.setIsBind(false);
                picShowInfoList.add(picShowInfo);
            }
        }
    }


    private void showMsg() {
        // The given listener only dismisses the dialog and changes no other state.
        customDialogView.showDialogView("提示", getActivity().getResources().getString(R.string.appraisal_hint), "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogView.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 13 matches the request from OnItemClickListener, and grantResults follows its order:
        // camera, then storage.
        if (requestCode == 13) {
            // An empty result means the request was interrupted, so no dialog is shown.
            if (grantResults.length != 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {//禁用某一权限
                    // If either permission was denied, a dialog sends the user to the app's
                    // permission settings.
                    LFormat.showPermisDialog(getActivity(), "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启相机和读写手机存储权限，以正常使用内部功能");
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields now that the view is gone; the next onCreateView binds
        // them again.
        ButterKnife.reset(this);
    }
}
