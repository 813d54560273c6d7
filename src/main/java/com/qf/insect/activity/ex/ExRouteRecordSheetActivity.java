/*
 * Fills in and submits a field survey form for one route: location, stand details, photos and a
 * list of sample items. On start it reads an optional cache id from the intent, fills defaults
 * from the current user and location, and, if the id is set, restores a saved record from the
 * local database. It loads the species and stand-nature choices from the server when online, or
 * from local storage when offline. The click handler routes to the pickers, the photo chooser, the
 * sample-entry screen or beforeUpload. beforeUpload checks the form, then either uploads it or,
 * once confirmed, saves it locally on a background thread. The photo lists, lat and lng, hjl and
 * other are shared state that these paths read at submit time.
 */
package com.qf.insect.activity.ex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExLineItemAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.db.ExRouteRecordSheetController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExChSheetPhotoDao;
import com.qf.insect.model.ex.ExLineSampleItem;
import com.qf.insect.model.ex.ExLineServerSampleItem;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.ExRouteRecordSheetDao;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.compress.ImageCompress;
import com.qf.insect.utils.compress.OnCompressListener;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.SelectSpeciesPop;
import com.qf.insect.weight.ex.SelectStandNaturePop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线路踏查记录表
 */
public class ExRouteRecordSheetActivity extends BaseFragmentActivity {

    @InjectView(R.id.rl_ex_route_record_sheet)
    RelativeLayout rlExRouteRecordSheet;
    @InjectView(R.id.iv_ex_location)
    ImageView ivExLocation;
    @InjectView(R.id.tv_ex_lat_lon)
    TextView tvExLatLon;
    @InjectView(R.id.tv_ex_lat_lon_update)
    TextView tvExLatLonUpdate;
    @InjectView(R.id.et_ex_xzc)
    ExCustomCursorEditText etExXzc;
    @InjectView(R.id.et_ex_cgq)
    ExCustomCursorEditText etExCgq;
    @InjectView(R.id.et_ex_lbh)
    ExCustomCursorEditText etExLbh;
    @InjectView(R.id.et_ex_xbh)
    ExCustomCursorEditText etExXbh;
    @InjectView(R.id.et_ex_xbmjm)
    ExCustomCursorEditText etExXbmjm;
    @InjectView(R.id.tv_ex_sz)
    TextView tvExSz;
    @InjectView(R.id.tv_ex_sln)
    TextView tvExSln;
    @InjectView(R.id.et_ex_sln)
    ExCustomCursorEditText etExSln;
    @InjectView(R.id.tv_ex_lfxz)
    TextView tvExLfxz;
    @InjectView(R.id.tv_ex_survey_person)
    TextView tvExSurveyPerson;
    @InjectView(R.id.tv_ex_survey_date)
    TextView tvExSurveyDate;
    @InjectView(R.id.tv_ex_xcgzz)
    TextView tvExXcgzz;
    @InjectView(R.id.tv_ex_xczp)
    TextView tvExXczp;
    @InjectView(R.id.tv_ex_ctzp_tag)
    TextView tvExCtzpTag;
    @InjectView(R.id.tv_ex_ctzp)
    TextView tvExCtzp;
    @InjectView(R.id.tv_ex_route_record_sheet)
    TextView tvExRouteRecordSheet;
    @InjectView(R.id.tv_ex_harmful_biological_type)
    TextView tvExHarmfulBiologicalType;
    @InjectView(R.id.rv_ex_item)
    RecyclerView rvExItem;
    @InjectView(R.id.tv_ex_route_record_sheet_cache)
    TextView tvExRouteRecordSheetCache;

    /**
     * Screen width in pixels, read in findViewById and used to size the photo grid in selectPhoto.
     */
    private float screenWidth;
    /**
     * Request codes tell the two photo-chooser results apart in onActivityResult. A third code,
     * the literal 10, marks a sample item coming back from the disease selection screen.
     */
    private static final int REQUEST_CODE_CHOOSE_SITE = 0;
    private static final int REQUEST_CODE_CHOOSE_BUG = 1;
    /**
     * Compressed site work photos. beforeUpload needs at least one, and selectPhoto caps the list
     * at 9.
     */
    private ArrayList<File> mResultsSite = new ArrayList<>();
    /**
     * Compressed pest-stage photos. beforeUpload needs at least two; they are stored with photo
     * type 0 and site photos with type 1.
     */
    private ArrayList<File> mResultsBug = new ArrayList<>();
    /**
     * Holds the JSON of the sample items built by the latest beforeUpload call.
     */
    private String sampleJson;
    /**
     * Coordinates sent on upload or cache. They are set from the location utility at start and on
     * refresh, or from the cached record.
     */
    private double lat;
    private double lng;
    /**
     * Id of a cached record passed as the cache_id extra. When it is non-empty, the screen edits
     * that record: a local save updates it and returns result 777, and a successful upload returns
     * 888 with the id.
     */
    private String cacheId;
    private ExRouteRecordSheetController sheetController;
    private ExChSheetPhotoController photoController;
    /**
     * Database id of the restored record. insertCache uses it to delete the old photo rows before
     * writing the current ones.
     */
    private Long longId;
    /**
     * Code picked in the stand-nature popup. It is appended directly to treeNature in the upload
     * parameters.
     */
    private String hjl="";
    /**
     * Choices of category type 1 for the species popup; standNatureList holds type 2. Both are
     * filled from the server or from local parameters.
     */
    private List<SpeciesEntity.DataBean.ListBean> speciesList;
    private List<SpeciesEntity.DataBean.ListBean> standNatureList;
    /**
     * Supplement text chosen with a species. It is saved as addTreeRace and kept when a cache is
     * restored.
     */
    private String other="";

    /**
     * The layout is set and bound before anything else, because every later step uses the bound
     * view fields. The cache id is read here so that setListener can decide whether to restore a
     * record.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_route_record_sheet);
        ButterKnife.inject(this);
        if(getIntent()!=null){
            cacheId = getIntent().getStringExtra("cache_id");
        }
    }

    /**
     * Fills the form defaults: the current user's nickname, today's date and the current location,
     * with town and street prefilled into the township and village fields. It creates the lists
     * that readCache and the category loaders add to, so those lists must exist before either one
     * runs. It then attaches the sample adapter.
     */
    @Override
    public void findViewById() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        String name = LUserUtil.getInstance().getUser(this).getData().getUser().getNickName();
        tvExSurveyPerson.setText(name);
        // Takes the current time in milliseconds as a string and formats it as the survey date
        // label.
        tvExSurveyDate.setText(LFormat.stampToDay(System.currentTimeMillis() + ""));
        //获取经纬度
        lat = LBaiduLocUtil.getInstance().getLat();
        lng = LBaiduLocUtil.getInstance().getLng();
        // The label shows longitude on the first line and latitude on the second, the same format
        // used on refresh and on restore.
        tvExLatLon.setText("经度：" + lng + "\n纬度：" + lat);
        String town = LBaiduLocUtil.getInstance().getTown();
        String street = LBaiduLocUtil.getInstance().getStreet();
        etExXzc.setText(town);
        etExCgq.setText(street);

        speciesList = new ArrayList<>();
        standNatureList = new ArrayList<>();
        sampleItems = new ArrayList<>();
        serverSampleItems = new ArrayList<>();
        rvExItem.setHasFixedSize(true);
        rvExItem.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    /**
     * The first call creates the adapter over sampleItems, so later changes to that list show up
     * after notifyDataSetChanged. Later calls only refresh it. The child-click listener is set
     * again on every call, which replaces the previous one.
     */
    private void initAdapter() {
        if(lineItemAdapter==null){
            lineItemAdapter = new ExLineItemAdapter(sampleItems);
            rvExItem.setAdapter(lineItemAdapter);
        }else{
            lineItemAdapter.notifyDataSetChanged();
        }

        lineItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete control in a row removes an item. The item at that position is
                // dropped from sampleItems and the whole list is redrawn.
                if (view.getId()== R.id.tv_ex_line_item_delete){
                    sampleItems.remove(position);
                    lineItemAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets the title and the back button. When a cache id is present it restores the cached
     * record, which happens before the category choices load. It then fills the picker choices
     * from the network if one is connected, or otherwise from ExParamController's stored rows.
     */
    @Override
    public void setListener() {
        setViewTitle("线路踏查记录表");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        if(!TextUtils.isEmpty(cacheId)){
            readCache();
        }


        if(LFormat.isNetworkConnected(this)){
            loadTypesOfPests();
        }else{
            // Offline, the locally stored parameters are converted into the same list-bean type
            // the popups take. Type 1 goes to species and type 2 to stand nature; any other type
            // is ignored.
            List<ExParamDao> all = ExParamController.getInstance(this).selectAll();
            for (ExParamDao exParamDao : all) {
                SpeciesEntity.DataBean.ListBean listBean = new SpeciesEntity.DataBean.ListBean();
                listBean.setName(exParamDao.getName());
                listBean.setType(exParamDao.getType());
                switch (exParamDao.getType()){
                    case 1:
                        speciesList.add(listBean);
                        break;
                    case 2:
                        standNatureList.add(listBean);
                        break;
                }
            }
        }
    }

    //--------------------------------------------缓存相关------------------------------------
    /**
     * 读取本地缓存数据
     */
    private void readCache() {
        if(sheetController==null){
            sheetController = ExRouteRecordSheetController.getInstance(this);
        }
        ExRouteRecordSheetDao dao = sheetController.selectById(cacheId);
        if(dao!=null){
            getCacheAndSetData(dao);
        }
    }

    private void getCacheAndSetData(ExRouteRecordSheetDao dao) {
        if(photoController==null){
            photoController = ExChSheetPhotoController.getInstance(this);
        }
        longId = dao.getId();
        // Photos belonging to this record are fetched by the record id with source type 5. Type 0
        // rows go back into the pest photo list, and every other type goes into the site photo
        // list.
        List<ExChSheetPhotoDao> photoDaos = photoController.selectById(longId, 5);
        for (ExChSheetPhotoDao photoDao : photoDaos) {
            if(photoDao.getType() == 0){
                mResultsBug.add(new File(photoDao.getImage()));
            }else{
                mResultsSite.add(new File(photoDao.getImage()));
            }
        }
        // The cached coordinates are restored into the lat and lng fields, so a later save or
        // upload sends them unless the location is refreshed.
        lng = dao.getLng();
        lat = dao.getLat();
        String town = dao.getTown();
        String village = dao.getVillage();
        String forestMark = dao.getForestMark();
        String smallMark = dao.getSmallMark();
        String smallMarkArea = dao.getSmallMarkArea();
        String treeRace = dao.getTreeRace();
        String treeAge = dao.getTreeAge();
        String treeNature = dao.getTreeNature();
        // These return values are unused, so the survey person and date labels keep the current
        // user and today's date rather than the stored values.
        dao.getSurveyPersonnel();
        dao.getSurveyTime();
        String addTreeRace = dao.getAddTreeRace();
        // This local sampleJson hides the field; it holds the cached sample JSON only for the
        // parsing below.
        String sampleJson = dao.getSampleJson();


        tvExLatLon.setText("经度："+lng+"\n纬度："+lat);
        etExXzc.setText(town);
        etExCgq.setText(village);
        etExLbh.setText(forestMark);
        etExXbh.setText(smallMark);
        etExXbmjm.setText(smallMarkArea);
        // The stored label already holds the supplement. other is restored so that a later save
        // keeps the supplement.
        tvExSz.setText(treeRace);
        other = addTreeRace;
        etExSln.setText(treeAge);
        tvExLfxz.setText(treeNature);
        // Photo counts are shown as the number followed by 张, so three restored pest photos show
        // as 3张.
        tvExCtzp.setText(mResultsBug.size()+"张");
        tvExXczp.setText(mResultsSite.size()+"张");

        // The stored JSON is parsed into the server item shape and converted back into display
        // items. The integer counts are turned into strings, so 12 becomes "12", and the pest type
        // is copied over separately.
        List<ExLineServerSampleItem> sampleItems1 = gson.fromJson(sampleJson, new TypeToken<List<ExLineServerSampleItem>>() {}.getType());
        for (ExLineServerSampleItem exLineServerSampleItem : sampleItems1) {
            ExLineSampleItem exLineSampleItem = new ExLineSampleItem(exLineServerSampleItem.getPestKind(), 0,
                    exLineServerSampleItem.getDamageParts(), "" + exLineServerSampleItem.getVictimHostNum(),
                    exLineServerSampleItem.getVictimArea(), "" + exLineServerSampleItem.getHostNum(),
                    exLineServerSampleItem.getVictimRatio(), exLineServerSampleItem.getVictimDesc());
            exLineSampleItem.setPestType(exLineServerSampleItem.getPestType());
            sampleItems.add(exLineSampleItem);
        }
        // The adapter already exists by now, so this call refreshes the list with the restored
        // items.
        initAdapter();
    }

    /**
     * 加载线路踏查类型
     */
    private void loadTypesOfPests() {
        customProDialog.showProDialog("加载中...");
        try {
            getDataTokenTask(getDataJSONObject(0), new CallResultback() {
                @Override
                public void onFailure(int status) {
                    onBaseFailure(status);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        SpeciesEntity speciesEntity = fromJosn(response, null, SpeciesEntity.class);
                        if(speciesEntity.getCode()==200){
                            List<SpeciesEntity.DataBean.ListBean> list = speciesEntity.getData().getList();
                            for (int i=0;i<list.size();i++) {
                                switch (list.get(i).getType()){
                                    case 1:
                                        speciesList.add(list.get(i));
                                        break;
                                    case 2:
                                        standNatureList.add(list.get(i));
                                        break;
                                }
                            }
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
     * JsonObject 封装
     *
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("action", "/api/survey/line/record");
        return params;
    }



    /**
     * Builds the upload parameters. The two photo lists go in as files next to the form strings,
     * and deviceType is fixed to "1". treeNature is sent with hjl appended directly, with no
     * separator.
     */
    public BaseMap getDataFileJSONObject(String lng, String lat, String town, String village, String forestMark, String smallMark,
                                         String smallMarkArea, String treeRace, String treeAge, String treeNature, String surveyPersonnel,
                                         String surveyTime, String addTreeRace, String sampleJson) throws JSONException {
        BaseMap params = new BaseMap();
        params.put("action", "/api/survey/line/record");
        //参数文件
        params.put("workPhoto", mResultsSite);
        params.put("insectPhoto", mResultsBug);
        params.put("deviceType", "1");
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("town", town);
        params.put("village", village);
        params.put("forestMark", forestMark);
        params.put("smallMark", smallMark);
        params.put("smallMarkArea", smallMarkArea);
        params.put("treeRace", treeRace);
        params.put("treeAge", treeAge);
        params.put("treeNature",treeNature+hjl);
        params.put("surveyPersonnel", surveyPersonnel);
        params.put("surveyTime", surveyTime);
        params.put("addTreeRace", addTreeRace);
        params.put("sampleJson", sampleJson);
        return params;
    }

    /**
     * Request for the category list used by loadTypesOfPests; type selects which categories to
     * fetch, and this screen passes 0.
     */
    public JSONObject getDataJSONObject(int type) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("action", "/api/survey/property/category");
        params.put("type", type);
        return params;
    }

    //--------------------------------------点击相关-------------------------------------------------------
    @OnClick({R.id.tv_ex_lat_lon_update, R.id.tv_ex_sz, R.id.tv_ex_lfxz, R.id.tv_ex_xczp, R.id.tv_ex_ctzp, R.id.tv_ex_harmful_biological_type,
            R.id.tv_ex_route_record_sheet, R.id.tv_ex_route_record_sheet_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ex_sz:
                SelectSpeciesPop selectSpeciesPop = new SelectSpeciesPop(this, speciesList);
                selectSpeciesPop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                selectSpeciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                    @Override
                    public void onConfirm(String text, String name) {
                        // The supplement is stored even when it is empty, and only a non-empty one
                        // is added to the label. For example, text A with supplement B shows
                        // A补充:B, while an empty supplement shows just A.
                        other = name;
                        if(TextUtils.isEmpty(name)){
                            tvExSz.setText(text);
                        }else{
                            tvExSz.setText(text+"补充:"+name);
                        }
                    }
                });
                break;
            // Refreshing replaces the coordinates that will be saved or uploaded, including any
            // that were restored from a cache.
            case R.id.tv_ex_lat_lon_update:
                lat = LBaiduLocUtil.getInstance().getLat();
                lng = LBaiduLocUtil.getInstance().getLng();
                tvExLatLon.setText("经度："+lng+"\n纬度："+lat);
                break;
            case R.id.tv_ex_xczp:
                selectPhoto(mResultsSite, REQUEST_CODE_CHOOSE_SITE);
                break;
            case R.id.tv_ex_ctzp:
                selectPhoto(mResultsBug, REQUEST_CODE_CHOOSE_BUG);
                break;
            case R.id.tv_ex_lfxz:
                final SelectStandNaturePop selectStandNaturePop = new SelectStandNaturePop(this, standNatureList);
                selectStandNaturePop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                selectStandNaturePop.setSpeciesListener(new SelectStandNaturePop.SpeciesListener() {
                    @Override
                    public void onConfirm(String text, String code) {
                        // The chosen code is kept in hjl for the upload, while only the display
                        // text goes into the label and into the cache. The popup is closed here
                        // after confirming.
                        hjl = code;
                        tvExLfxz.setText(text);
                        selectStandNaturePop.cancel();
                    }
                });
                break;
            case R.id.tv_ex_harmful_biological_type:
                // Opens the disease selection screen with request code 10. Its result adds one
                // sample item in onActivityResult.
                Intent intent = new Intent(this, ExSelectFirstLevelDiseaseActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_ex_route_record_sheet_cache:
                beforeUpload(false);
                break;
            case R.id.tv_ex_route_record_sheet:
                beforeUpload(true);
                break;
        }
    }

    /**
     * On Android 6.0 and later, if either the camera or the storage-write permission is missing,
     * both are requested with code 13 and this call returns without opening the picker. The user
     * must tap again after granting. The picker allows up to 9 photos per list, so with 4 already
     * held at most 5 more can be chosen, and it refuses to open at 9.
     */
    private void selectPhoto(ArrayList<File> mResults, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                return;
            }
        }
        if (mResults.size() >= 9) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "最多选择9张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        Matisse.from(ExRouteRecordSheetActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                .maxSelectable(9 - mResults.size())
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .forResult(code);
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast. The required
     * fields are township, village, forest block, sub-compartment, sub-compartment area, tree
     * species and stand nature, plus at least 2 pest photos and 1 site photo. Tree age may be
     * empty. It then rebuilds the sample JSON and either uploads it at once or asks before caching
     * it locally.
     */
    private void beforeUpload(boolean isUpload) {
        final String town = etExXzc.getText().toString();
        if (TextUtils.isEmpty(town)) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
            return;
        }
        final String village = etExCgq.getText().toString();
        if (TextUtils.isEmpty(village)) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
            return;
        }
        final String forestMark = etExLbh.getText().toString();
        if (TextUtils.isEmpty(forestMark)) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "请输入林班号", Toast.LENGTH_SHORT).show();
            return;
        }
        final String smallMark = etExXbh.getText().toString();
        if (TextUtils.isEmpty(smallMark)) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "请输入小班号", Toast.LENGTH_SHORT).show();
            return;
        }
        final String smallMarkArea = etExXbmjm.getText().toString();
        if (TextUtils.isEmpty(smallMarkArea)) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "请输入小班面积", Toast.LENGTH_SHORT).show();
            return;
        }
        final String treeRace = tvExSz.getText().toString();
        if (TextUtils.isEmpty(treeRace)) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "请选择树种", Toast.LENGTH_SHORT).show();
            return;
        }
        final String treeAge = etExSln.getText().toString();
        final String treeNature = tvExLfxz.getText().toString();
        if (TextUtils.isEmpty(treeNature)) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "请选择林分性质", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mResultsBug.size() < 2) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "虫态照片小于2张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mResultsSite.size() < 1) {
            Toast.makeText(ExRouteRecordSheetActivity.this, "现场工作照片小于1张", Toast.LENGTH_SHORT).show();
            return;
        }
        String surveyPersonnel = tvExSurveyPerson.getText().toString();
        // The survey time is the current time in milliseconds as a string, not the date shown on
        // the label.
        String surveyTime = System.currentTimeMillis() + "";
        String addTreeRace = other;

        // rebuild from the current items so repeated submits do not duplicate samples
        serverSampleItems.clear();
        for (ExLineSampleItem sampleItem : sampleItems) {
            String title = sampleItem.getTitle();
            String place = sampleItem.getPlace();
            int plant=0;
            // An empty count becomes 0 and any other text is parsed as a decimal integer, so "15"
            // becomes 15.
            if(sampleItem.getPlant().equals("")){
                plant = 0 ;
            }else{
                plant = new Integer(sampleItem.getPlant());
            }
            int parasitic = 0;
            if(sampleItem.getParasitic().equals("")){
                parasitic = 0 ;
            }else{
                parasitic = new Integer(sampleItem.getParasitic());
            }
            String area =sampleItem.getArea();
            String rate = sampleItem.getRate();
            String remark = sampleItem.getRemark();

            ExLineServerSampleItem exLineServerSampleItem = new ExLineServerSampleItem(title,place,plant,parasitic,area,rate,remark);
            exLineServerSampleItem.setPestType(sampleItem.getPestType());
            serverSampleItems.add(exLineServerSampleItem);
        }
        Gson gson = new Gson();
        sampleJson = gson.toJson(serverSampleItems);
        // Uploading sends the coordinates as strings. Caching shows a confirm dialog first, and
        // cancelling does nothing.
        if (isUpload) {
            uploadServer(lng + "", lat + "", town, village, forestMark, smallMark, smallMarkArea, treeRace,
                    treeAge, treeNature, surveyPersonnel, surveyTime, addTreeRace, sampleJson);
        } else {
            AlertDialog.Builder localAlertDialog = new AlertDialog.Builder(this);
            localAlertDialog.setTitle("提示");
            localAlertDialog.setMessage("是否缓存到本地?");
            localAlertDialog.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The lat and lng fields are passed.
                            insertCache(lng, lat, town, village, forestMark, smallMark,
                                    smallMarkArea, treeRace, treeAge, treeNature, sampleJson);
                        }
                    }).setNegativeButton("取消", null);
            localAlertDialog.show();
        }
    }

    /**
     * 缓存到本地
     */
    private void insertCache(final double lng, final double lat, final String town, final String village, final String forestMark,
                             final String smallMark, final String smallMarkArea, final String treeRace, final String treeAge,
                             final String treeNature, final String sampleJson) {
        customProDialog.showProDialog("写入中...");
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (sheetController == null) {
                    sheetController = ExRouteRecordSheetController.getInstance(ExRouteRecordSheetActivity.this);
                }
                if (photoController == null) {
                    photoController = ExChSheetPhotoController.getInstance(ExRouteRecordSheetActivity.this);
                }
                ExRouteRecordSheetDao dao = new ExRouteRecordSheetDao();
                // The record is tied to the logged-in user's id, and the survey person and time
                // are read again at save time rather than taken from the parameters.
                dao.setUserId(new Long(LUserUtil.getInstance().getUser(ExRouteRecordSheetActivity.this).getData().getUser().getId()));
                dao.setLat(lat);
                dao.setLng(lng);
                dao.setTown(town);
                dao.setVillage(village);
                dao.setForestMark(forestMark);
                dao.setSmallMark(smallMark);
                dao.setSmallMarkArea(smallMarkArea);
                dao.setTreeRace(treeRace);
                dao.setTreeAge(treeAge);
                dao.setTreeNature(treeNature);
                dao.setSurveyPersonnel(tvExSurveyPerson.getText().toString());
                dao.setSurveyTime(System.currentTimeMillis() + "");
                dao.setAddTreeRace(other);
                dao.setSampleJson(sampleJson);

                long obId;
                if (!TextUtils.isEmpty(cacheId)) {
                    // When editing, the record keeps the cached id, so the update overwrites it in
                    // place.
                    obId = new Long(cacheId);
                    dao.setId(obId);
                    sheetController.update(dao);
                    // Both photo types are deleted before the current lists are written, so saving
                    // again does not duplicate photo rows.
                    photoController.deleteByFromId(longId + "", 5, 0);
                    photoController.deleteByFromId(longId + "", 5, 1);
                } else {
                    obId = sheetController.insert(dao);
                }
                for (File file : mResultsBug) {
                    String path = file.getPath();
                    ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
                    photoDao.setFromId(obId);
                    photoDao.setType(0);
                    photoDao.setImage(path);
                    photoDao.setFromType(5);
                    photoController.insert(photoDao);
                }
                for (File file : mResultsSite) {
                    String path = file.getPath();
                    ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
                    photoDao.setFromId(obId);
                    photoDao.setType(1);
                    photoDao.setImage(path);
                    photoDao.setFromType(5);
                    photoController.insert(photoDao);
                }
                customProDialog.dismiss();
                // Result 777 is set only when an existing cache was edited, to tell the caller to
                // refresh its list.
                if (!TextUtils.isEmpty(cacheId)) {
                    Intent intent = new Intent();
                    setResult(777, intent);//返回Activity带结果,更新界面
                }
                finishActivity();
            }
        };
        new Thread(r).start();
    }

    /**
     * 上传到服务器
     */
    private void uploadServer(String lng, String lat, String town, String village, String forestMark, String smallMark, String smallMarkArea,
                              String treeRace, String treeAge, String treeNature, String surveyPersonnel, String surveyTime, String addTreeRace,
                              String sampleJson) {
        customProDialog.showProDialog("正在上传...");
        try {
            getDataTokenTask(getDataFileJSONObject(lng, lat, town, village, forestMark, smallMark, smallMarkArea, treeRace, treeAge,
                    treeNature, surveyPersonnel, surveyTime, addTreeRace, sampleJson), new CallResultback() {
                @Override
                public void onFailure(int status) {
                    onBaseFailure(status);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        BaseModel model = fromJosn(response, null, BaseModel.class);
                        if (model.code == 200) {
                            if (!TextUtils.isEmpty(cacheId)) {
                                Intent intent = new Intent();
                                intent.putExtra("operId", cacheId);
                                setResult(888, intent);//返回Activity带结果,删除缓存
                            }
                            finishActivity();
                        } else {
                            Toast.makeText(ExRouteRecordSheetActivity.this, model.message, Toast.LENGTH_SHORT).show();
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

    //-----------------------------------------照片相关-------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_SITE && resultCode == Activity.RESULT_OK) {
            List<String> select = Matisse.obtainPathResult(data);
            for (String p : select) {
                ImageCompress.getInstance().compress(this, p).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        mResultsSite.add(file);
                        tvExXczp.setText(mResultsSite.size() + "张");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_BUG && resultCode == Activity.RESULT_OK) {
            List<String> select = Matisse.obtainPathResult(data);
            for (String p : select) {
                ImageCompress.getInstance().compress(this, p).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        mResultsBug.add(file);
                        tvExCtzp.setText(mResultsBug.size() + "张");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            }
        }else if (requestCode == 10 && resultCode == Activity.RESULT_OK){

            String title = data.getStringExtra("title");
            String place = data.getStringExtra("place");
            String plant = data.getStringExtra("plant");
            String area = data.getStringExtra("area");
            String rate = data.getStringExtra("rate");
            String parasitic = data.getStringExtra("parasitic");
            String remark = data.getStringExtra("remark");
            String pestType = data.getStringExtra("pestType");
            Log.i("------qf",pestType);
            ExLineSampleItem sampleItem = new ExLineSampleItem(title,0, place,plant,area,parasitic,rate,remark);
            sampleItem.setPestType(pestType);
            sampleItems.add(sampleItem);
            lineItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isTitleView() {
        // Always returns true, so the screen gets the title bar that setListener titles and whose
        // left button closes the screen.
        return true;
    }


    /**
     * Created on the first initAdapter call and reused after that; it displays sampleItems
     * directly.
     */
    private ExLineItemAdapter lineItemAdapter;
    /**
     * Items shown in the list. serverSampleItems is rebuilt from them by each beforeUpload call
     * and serialized into sampleJson.
     */
    private List<ExLineSampleItem> sampleItems;
    private List<ExLineServerSampleItem> serverSampleItems;
}
