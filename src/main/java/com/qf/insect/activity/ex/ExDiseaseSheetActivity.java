/*
 * Runs a form for a disease standard-plot survey. The form prefills the person, the date and the
 * location, lets the user pick the category, the tree species and photos, and keeps an editable
 * list of sample-plant rows; the sheet is then either uploaded or saved to the local database.
 * setContentView reads the optional cache_id and binds the views, findViewById fills the defaults
 * and creates the lists, and setListener then loads the species and either restores a cached sheet
 * or seeds three empty rows, so these three methods must run in that order. Both the upload and
 * save buttons go through beforeUpload, which tallies the rows into the count fields, and then
 * through upload. upload validates the inputs and either posts getDataFileJSONObject's params or
 * hands the values to insertCache on a background thread. Picked photos come back through
 * onActivityResult, which compresses each one before adding it to the site or bug list.
 */
package com.qf.insect.activity.ex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.qf.insect.adapter.ex.ExBhExpandableItemAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.db.ExBhSheetController;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExBhSampleItem;
import com.qf.insect.model.ex.ExBhServerJsonItem;
import com.qf.insect.model.ex.ExBhSheetDao;
import com.qf.insect.model.ex.ExChSheetPhotoDao;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.compress.ImageCompress;
import com.qf.insect.utils.compress.OnCompressListener;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.qf.insect.weight.ex.ExBhSumDialog;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.SelectSpeciesPop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病害标准地调查表
 */
public class ExDiseaseSheetActivity extends BaseFragmentActivity {

    @InjectView(R.id.iv_ex_location)
    ImageView ivExLocation;             //定位图标
    @InjectView(R.id.tv_ex_lat_lon)
    TextView tvExLatLon;                //经纬度
    @InjectView(R.id.tv_ex_lat_lon_update)
    TextView tvExLatLonUpdate;          //更新经纬度按钮
    @InjectView(R.id.tv_ex_bh_type)
    TextView tvExBhType;                //病害类别
    @InjectView(R.id.et_ex_bh_qq)
    ExCustomCursorEditText etExBhQq;                  //旗(区)
    @InjectView(R.id.et_ex_bh_xzc)
    ExCustomCursorEditText etExBhXzc;                 //乡(镇场)
    @InjectView(R.id.et_ex_bh_cgq)
    ExCustomCursorEditText etExBhCgq;                 //村(工区)
    @InjectView(R.id.et_ex_bh_xbh)
    ExCustomCursorEditText etExBhXbh;                 //小班号
    @InjectView(R.id.et_ex_bh_bzdh)
    ExCustomCursorEditText etExBhBzdh;                //标准地号
    @InjectView(R.id.et_ex_bh_bzdmjm)
    ExCustomCursorEditText etExBhBzdmjm;              //标准地面积(亩)
    @InjectView(R.id.et_ex_bh_monitor_area)
    ExCustomCursorEditText etExBhMonitorArea;              //监测面积
    @InjectView(R.id.tv_ex_bh_sz)
    TextView tvExBhSz;                  //树种
    @InjectView(R.id.tv_ex_bh_gbzl)
    TextView tvExBhGbzl;                //感病植株
    @InjectView(R.id.rv_ex_bh_bzd)
    RecyclerView rvExBhBzd;             //样株列表
    @InjectView(R.id.tv_ex_bh_add_item)
    TextView tvExBhAddItem;             //添加样株一列
    @InjectView(R.id.tv_ex_survey_person)
    TextView tvExSurveyPerson;          //调查人员
    @InjectView(R.id.tv_ex_survey_date)
    TextView tvExSurveyDate;            //调查日期
    @InjectView(R.id.tv_ex_xcgzz)
    TextView tvExXcgzz;                 //现场工作照片
    @InjectView(R.id.tv_ex_xczp)
    TextView tvExXczp;                  //现场照片
    @InjectView(R.id.tv_ex_ctzp_tag)
    TextView tvExCtzpTag;               //虫态照片
    @InjectView(R.id.tv_ex_ctzp)
    TextView tvExCtzp;                  //虫态照片
    @InjectView(R.id.tv_ex_bh_sheet)
    TextView tvExBhSheet;               //上传按钮
    @InjectView(R.id.rl_ex_route_record_sheet)
    RelativeLayout rlExRouteRecordSheet;
    @InjectView(R.id.tv_ex_bh_sheet_cache)
    TextView tvExBhSheetCache;          //缓存按钮
    @InjectView(R.id.tv_ex_bh_ysjcl)
    TextView tvExBhYsjcl;               //应施监测率
    @InjectView(R.id.et_ex_bh_ysjcmj)
    EditText etExBhYsjcmj;              //应施监测面积

    /**
     * These request codes let onActivityResult tell which photo list should receive the compressed
     * files. The category picker uses the literal code 6 instead.
     */
    private static final int REQUEST_CODE_CHOOSE_SITE = 0;
    private static final int REQUEST_CODE_CHOOSE_BUG = 1;

    /**
     * lng and lat are first read from the location util in findViewById. They are replaced by the
     * cached values in getCacheAndSetData and again by each refresh tap, and whatever they hold is
     * what insertCache stores and getDataFileJSONObject sends.
     */
    private double lng;
    private double lat;

    /**
     * This list is cleared and rebuilt from exBhSampleItems on every beforeUpload, so it only ever
     * holds the rows of the latest attempt.
     */
    private List<ExBhServerJsonItem> exServerJsonItems;//传到服务器的list
    /**
     * The adapter shows and edits this list in place. The delete handler refuses to drop it below
     * 3 rows and the add handler refuses to grow it past 50.
     */
    private List<ExBhSampleItem> exBhSampleItems;//列表显示用
    private ExBhExpandableItemAdapter bhExpandableItemAdapter;

    /**
     * These lists hold compressed image files, or cached paths when a sheet is restored. Each
     * picker offers only 9 minus the current size, they go into the upload params as workPhoto and
     * insectPhoto, and insertCache writes them as photo rows of type 1 (site) and type 0 (bug).
     */
    private ArrayList<File> mResultsSite = new ArrayList<>();//现场
    private ArrayList<File> mResultsBug = new ArrayList<>(); //虫体


    private ExChSheetPhotoController photoController;
    private ExBhSheetController sheetController;

    /**
     * Non-empty only when the activity was opened with a cache_id extra. In that case the sheet is
     * restored from the database, saved by updating the same row, and a result is set before
     * finishing.
     */
    private String cacheId;

    /**
     * Filled either from the server or, when offline, from the param rows of type "1". It is
     * handed to SelectSpeciesPop as the list to choose from.
     */
    private List<SpeciesEntity.DataBean.ListBean> speciesList;

    /**
     * These copy beforeUpload's local tallies so that upload, which runs later or from the
     * dialog's OK button, sees the row counts of the latest tally.
     */
    private int isfDisease;
    private int nofDisease;
    private int flevel0;
    private int flevel1;
    private int flevel2;
    private int flevel3;

    /**
     * Screen width in pixels, used only to size the picker's grid cells.
     */
    private float screenWidth;
    /**
     * Holds the supplementary species text from the species popup or the cache. It is passed on as
     * addTreeRace.
     */
    private String other = "";

    /**
     * ButterKnife.inject must follow setContentView, because the finder searches the inflated
     * layout. cacheId stays null when the intent carries no cache_id.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_disease_sheet);
        ButterKnife.inject(this);
        if (getIntent() != null) {
            cacheId = getIntent().getStringExtra("cache_id");
        }
    }

    @Override
    public void findViewById() {

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        //调查人员
        String nickName = LUserUtil.getInstance().getUser(this).getData().getUser().getNickName();
        tvExSurveyPerson.setText(nickName);
        //调查日期
        String surveyDate = LFormat.stampToDay(System.currentTimeMillis() + "");
        tvExSurveyDate.setText(surveyDate);

        //经纬度
        lat = LBaiduLocUtil.getInstance().getLat();
        lng = LBaiduLocUtil.getInstance().getLng();
        String district = LBaiduLocUtil.getInstance().getDistrict();//旗(区)
        String town = LBaiduLocUtil.getInstance().getTown();    //乡镇场
        String village = LBaiduLocUtil.getInstance().getStreet();  //村工区

        tvExLatLon.setText("经度：" + lng + "\n" + "纬度：" + lat);
        etExBhQq.setText(district);
        etExBhXzc.setText(town);
        etExBhCgq.setText(village);

        // The lists are created here because setListener adds species and sample rows to them, so
        // findViewById must run first.
        speciesList = new ArrayList<>();
        exBhSampleItems = new ArrayList<>();
        exServerJsonItems = new ArrayList<>();
    }


    @Override
    public void setListener() {
        setViewTitle("病害标准地调查表");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        // When offline, species come from the local param table instead of the network call. Only
        // name and type are copied into each entry.
        if (LFormat.isNetworkConnected(this)) {
            loadSpecies();
        } else {
            List<ExParamDao> daoList = ExParamController.getInstance(this).selectByType("1");
            for (ExParamDao dao : daoList) {
                SpeciesEntity.DataBean.ListBean model = new SpeciesEntity.DataBean.ListBean();
                model.setName(dao.getName());
                model.setType(dao.getType());
                speciesList.add(model);
            }
        }


        // A cache id means a saved sheet is being edited and its rows are restored; otherwise
        // three blank sample rows are seeded.
        if (!TextUtils.isEmpty(cacheId)) {//如果是缓存
            readCache(cacheId);
        } else {
            initAdapter(false);
        }
    }

    /**
     * Looks the cached sheet up by id and restores it only if the row exists.
     */
    private void readCache(String id) {
        if (sheetController == null) {
            sheetController = ExBhSheetController.getInstance(this);
        }
        ExBhSheetDao dao = sheetController.selectById(id);
        if (dao != null) {
            getCacheAndSetData(dao);
        }
    }

    /**
     * 缓存数据回显
     *
     * @param dao
     */
    private void getCacheAndSetData(ExBhSheetDao dao) {

        if (photoController == null) {
            photoController = ExChSheetPhotoController.getInstance(this);
        }

        // Only photo rows whose from-type is 1 are fetched. Type 0 goes to the bug list and any
        // other type to the site list, mirroring how insertCache writes them.
        Long sheetId = dao.getId();
        List<ExChSheetPhotoDao> photoDaoList = photoController.selectById(sheetId, 1);
        for (ExChSheetPhotoDao photoDao : photoDaoList) {
            if (photoDao.getType() == 0) {
                mResultsBug.add(new File(photoDao.getImage()));
            } else {
                mResultsSite.add(new File(photoDao.getImage()));
            }
        }
        // The labels show the restored counts; for example, 3 site photos display as "3张".
        tvExXczp.setText(mResultsSite.size() + "张");
        tvExCtzp.setText(mResultsBug.size() + "张");

        // The cached coordinates are restored into the lat and lng fields, so a later save or
        // upload sends them unless the location is refreshed.
        lng = dao.getLng();
        lat = dao.getLat();
        String diseaseCategory = dao.getDiseaseCategory();
        String qx = dao.getDistrict();
        String town = dao.getTown();
        String village = dao.getVillage();
        String xbh = dao.getSmallMark();
        String bzdh = dao.getStandardMark();
        String bzdmj = dao.getStandardMarkArea();
        String jcmj = dao.getMonitorArea();
        String treeRace = dao.getTreeRace();
        String diseaseRatio = dao.getDiseaseRatio();   //病害率
        String surveyPersonnel = dao.getSurveyPersonnel();
        String surveyDate = dao.getSurveyTime();
        int isInfectSum = dao.getIsInfectSum();
        int notSum = dao.getNotInfectSum();
        int level0 = dao.getHarmDegreeNeglectSum();
        int level1 = dao.getHarmDegreeMildSum();
        int level2 = dao.getHarmDegreeModerateSum();
        int level3 = dao.getHarmDegreeSeriousSum();
        other = dao.getAddTreeRace();   //补充树种
        String sampleJson = dao.getSampleJson();

        String ysjcmj = dao.getShouldMonitorArea();
        // The stored ratio is a double, so 80 comes back as "80.0%".
        double ysjcl = dao.getMonitorCoverRatio();
        //回显
        etExBhYsjcmj.setText(ysjcmj);//应施监测面积
        tvExBhYsjcl.setText(ysjcl+"%");//应施监测率

        tvExLatLon.setText("经度：" + lng + "\n" + "纬度：" + lat);//经纬度
        tvExBhType.setText(diseaseCategory);//病害类别
        etExBhQq.setText(qx);//旗(区)
        etExBhXzc.setText(town);//乡镇
        etExBhCgq.setText(village);//村工区
        etExBhXbh.setText(xbh);//小班号
        etExBhBzdh.setText(bzdh);//标准地号
        etExBhBzdmjm.setText(bzdmj);//标准地面积
        etExBhMonitorArea.setText(jcmj);//监测面积

        tvExBhSz.setText(treeRace); //树种及补充树种


        // The ratio is stored without a percent sign, so one is appended here for display.
        tvExBhGbzl.setText(diseaseRatio + "%");       //病害率
        // The saved sample JSON is read back into rows titled by position. The cache path stores
        // each row flag unchanged, so getIsInfect here returns the same flag the row had when it
        // was saved.
        List<ExBhServerJsonItem> tempItems = gson.fromJson(sampleJson, new TypeToken<List<ExBhServerJsonItem>>() {
        }.getType());
        for (ExBhServerJsonItem item : tempItems) {
            exBhSampleItems.add(new ExBhSampleItem(
                    "样株" + (tempItems.indexOf(item) + 1) + "号",
                    item.getIsInfect(), item.getHarmDegree(), 0));
        }
        // Passing true skips the three default rows, because the rows were just loaded from the
        // cache.
        initAdapter(true);
    }


    /**
     * 样株列表初始化
     */
    private void initAdapter(boolean isFlash) {

        // With isFlash false, the rows 样株1号 to 样株3号 are seeded with flag, level and last value all
        // 0.
        if (!isFlash) {
            for (int i = 0; i < 3; i++) {
                ExBhSampleItem item = new ExBhSampleItem("样株" + (i + 1) + "号", 0, 0, 0);
                exBhSampleItems.add(item);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvExBhBzd.setNestedScrollingEnabled(false);
        rvExBhBzd.setLayoutManager(layoutManager);
        // The adapter is created once and bound to exBhSampleItems; later calls only refresh it.
        if (bhExpandableItemAdapter == null) {
            bhExpandableItemAdapter = new ExBhExpandableItemAdapter(exBhSampleItems);
            rvExBhBzd.setAdapter(bhExpandableItemAdapter);
        } else {
            bhExpandableItemAdapter.notifyDataSetChanged();
        }
        // Delete removes the tapped row only when more than 3 rows exist. For example, with 4 rows
        // one delete leaves 3, and any further delete just shows the toast.
        bhExpandableItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_ex_bh_item_delete:
                        //删除item
                        if (exBhSampleItems.size() <= 3) {
                            Toast.makeText(ExDiseaseSheetActivity.this,
                                    "至少录入3个样株", Toast.LENGTH_SHORT).show();
                        } else {
                            exBhSampleItems.remove(position);
                            bhExpandableItemAdapter.notifyDataSetChanged();
                        }

                        break;
                }
            }
        });
    }

    //获取树种
    private void loadSpecies() {
        // The progress dialog is dismissed in both the failure and the response callbacks.
        customProDialog.showProDialog("加载中...");
        try {
            getDataTokenTask(getDataJSONObject(1), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        // Species are appended only on code 200. A parse exception is printed and
                        // swallowed, and the dialog is still dismissed.
                        SpeciesEntity model = fromJosn(response, null, SpeciesEntity.class);
                        if (model.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> tempSpecies = model.getData().getList();
                            speciesList.addAll(tempSpecies);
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
     * Builds the request body for the species category call; loadSpecies passes type 1.
     */
    public JSONObject getDataJSONObject(int type) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "/api/survey/property/category");
        object.put("type", type);
        return object;
    }


    @OnClick({R.id.tv_ex_lat_lon_update, R.id.tv_ex_bh_type,
            R.id.tv_ex_bh_add_item, R.id.tv_ex_bh_sz, R.id.tv_ex_xczp, R.id.tv_ex_ctzp,
            R.id.tv_ex_bh_sheet, R.id.tv_ex_bh_sheet_cache})
    public void onViewClicked(View view) {
        // Every injected click arrives here and is dispatched on the view id.
        switch (view.getId()) {
            case R.id.tv_ex_lat_lon_update:    //更新经纬度
                // Refreshing re-reads the util's current coordinates into lat and lng, replacing
                // any cached values.
                lat = LBaiduLocUtil.getInstance().getLat();
                lng = LBaiduLocUtil.getInstance().getLng();
                tvExLatLon.setText("经度：" + lng + "\n" + "纬度：" + lat);
                break;
            case R.id.tv_ex_bh_type:           //病害类别
                Intent intent1 = new Intent(this, ExSelectDiseaseActivity.class);
                // The category picker is started with request code 6, and onActivityResult copies
                // its "type" extra into tvExBhType.
                intent1.putExtra("diseaseType", 6);
                startActivityForResult(intent1, 6);
                break;
            case R.id.tv_ex_bh_sz:             //树种
                // The popup is anchored at the bottom of the root layout. On confirm it stores
                // other and shows the content, followed by "补充:" and the supplement when one is
                // given.
                SelectSpeciesPop pop = new SelectSpeciesPop(this, speciesList);
                pop.showAtLocation(rlExRouteRecordSheet,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                pop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                    @Override
                    public void onConfirm(String content, String other) {
                        ExDiseaseSheetActivity.this.other = other;
                        if (TextUtils.isEmpty(other)) {
                            tvExBhSz.setText(content);
                        } else {
                            tvExBhSz.setText(content + "补充:" + other);
                        }
                    }
                });
                break;
            case R.id.tv_ex_bh_add_item:          //添加样株一列
                // The next number is taken from the last row's title, not from the list size.
                // Stripping the non-digits from "样株7号" leaves "7", so the new row is "样株8号". After
                // rows 1–4 lose row 3, the next row is 5. The list must not be empty here.
                if (exBhSampleItems.size() >= 50) {
                    Toast.makeText(this,
                            "最多录入50个样株", Toast.LENGTH_SHORT).show();
                } else {
                    String lastItemName = exBhSampleItems.get(exBhSampleItems.size() - 1).getTitle();
                    Pattern pattern = Pattern.compile("[^0-9]");
                    Matcher m = pattern.matcher(lastItemName);
                    String s = m.replaceAll("");
                    Integer integer = new Integer(s).intValue() + 1;
                    ExBhSampleItem sampleItem = new ExBhSampleItem("样株" + integer + "号", 0, 0, 0);
                    exBhSampleItems.add(sampleItem);
                    bhExpandableItemAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_ex_xczp:              //现场照片
                // On API 23 and above, missing camera or storage permission triggers a request
                // with code 13 and ends the tap; the picker opens on a later tap once both are
                // granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                        return;
                    }
                }
                // The cap is 9 photos per list; with 7 already held, the picker allows at most 2
                // more.
                if (mResultsSite.size() >= 9) {
                    Toast.makeText(ExDiseaseSheetActivity.this, "最多选择9张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // capture(false) limits the user to picking from the gallery. Grid cells are a
                // third of the screen width minus the x20 dimension; for example, (1080 − 30) / 3
                // = 350 px if that dimension is 30 px.
                Matisse.from(ExDiseaseSheetActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(false)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                        .maxSelectable(9 - mResultsSite.size())
                        .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                        .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_CODE_CHOOSE_SITE);
                break;
            case R.id.tv_ex_ctzp:              //虫态照片
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                        return;
                    }
                }
                if (mResultsBug.size() >= 9) {
                    Toast.makeText(ExDiseaseSheetActivity.this, "最多选择9张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Matisse.from(ExDiseaseSheetActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(false)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                        .maxSelectable(9 - mResultsBug.size())
                        .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                        .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_CODE_CHOOSE_BUG);
                break;
            // Upload and save share beforeUpload; the flag decides between the summary dialog and
            // server upload on one side and the local save on the other.
            case R.id.tv_ex_bh_sheet:          //上传
                beforeUpload(true);
                break;
            case R.id.tv_ex_bh_sheet_cache:    //保存
                beforeUpload(false);
                break;
        }
    }

    /*
     * 1，遍历采样信息，得到病虫相关数据
     * 2，拼接json(给服务器)
     * 3，判断是否填写(输入处理)
     * 4，计算病虫率(弹出框显示)
     */
    private void beforeUpload(boolean isUpload) {
        // The list is cleared so repeated taps do not pile up rows from earlier attempts.
        exServerJsonItems.clear();
        //病虫类别
        String bh_s = tvExBhType.getText().toString();
        //遍历表格item，统计数量
        int isfDisease = 0;
        int nofDisease = 0;
        int flevel0 = 0;
        int flevel1 = 0;
        int flevel2 = 0;
        int flevel3 = 0;
        // A row flag of 0 counts as infected and any other value as not infected. Levels 0–3 are
        // tallied and other levels are skipped. For example, flags 0, 0, 1, 0, 1 give 3 infected
        // and 2 not infected.
        for (ExBhSampleItem sample : exBhSampleItems) {
            if (sample.getDisease() == 0) {
                isfDisease++;
            } else {
                nofDisease++;
            }
            switch (sample.getDiseaseLevel()) {
                case 0:
                    flevel0++;
                    break;
                case 1:
                    flevel1++;
                    break;
                case 2:
                    flevel2++;
                    break;
                case 3:
                    flevel3++;
                    break;
            }
        }
        // Copied into the fields because upload reads the counts from there rather than from these
        // locals.
        this.isfDisease = isfDisease;
        this.nofDisease = nofDisease;
        this.flevel0 = flevel0;
        this.flevel1 = flevel1;
        this.flevel2 = flevel2;
        this.flevel3 = flevel3;

        //病害率
        String bhl = "" + this.isfDisease * 100 / exBhSampleItems.size();
        //更新病害率控件显示
        tvExBhGbzl.setText(bhl);

        // On upload, nothing is validated or sent until the user presses OK in the summary dialog.
        if (isUpload) {
            //将采样数据弹框显示


            ExBhSumDialog dialog = new ExBhSumDialog(this, bh_s, isfDisease,
                    nofDisease, flevel0, flevel1, flevel2, flevel3);
            dialog.show();
            dialog.setOkBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (ExBhSampleItem sample : exBhSampleItems) {

                        ExBhServerJsonItem item = new ExBhServerJsonItem(sample.getDisease() == 0 ? 1 : 0, sample.getDiseaseLevel());
                        exServerJsonItems.add(item);
                    }
                    // Each row is reduced to (isInfect, level); the server's isInfect is 1 for
                    // infected, the row flag 0.
                    String sampleJson = new Gson().toJson(exServerJsonItems);
                    upload(isUpload, sampleJson);
                    dialog.dismiss();
                }
            });
        } else {
            //转json
            for (ExBhSampleItem sample : exBhSampleItems) {
                ExBhServerJsonItem item = new ExBhServerJsonItem(sample.getDisease(), sample.getDiseaseLevel());
                exServerJsonItems.add(item);
            }
            String sampleJson = new Gson().toJson(exServerJsonItems);
            upload(isUpload, sampleJson);
        }

    }

    /**
     * Checks run in the order of the numbered steps; the first failure shows a toast and returns,
     * so nothing is sent or saved.
     */
    private void upload(boolean isUpload, String sampleJson) {
        //1，病虫类别
        String bh_s = tvExBhType.getText().toString();
        // The placeholder "请选择" counts as no category chosen.
        if (TextUtils.isEmpty(bh_s) || bh_s.equals("请选择")) {
            Toast.makeText(this, "请选择病害类别", Toast.LENGTH_SHORT).show();
            return;
        }

        //2，旗(区)
        String qx = etExBhQq.getText().toString();
        if (TextUtils.isEmpty(qx)) {
            Toast.makeText(this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
            return;
        }

        //3，乡(镇场)
        String xzc = etExBhXzc.getText().toString();
        if (TextUtils.isEmpty(xzc)) {
            Toast.makeText(this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
            return;
        }

        //4，村(工区)
        String cgq = etExBhCgq.getText().toString();
        if (TextUtils.isEmpty(cgq)) {
            Toast.makeText(this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
            return;
        }

        //5, 小班号
        String xbh = etExBhXbh.getText().toString();
        if (TextUtils.isEmpty(xbh)) {
            Toast.makeText(this, "请输入小班号", Toast.LENGTH_SHORT).show();
            return;
        }

        //6, 标准地号
        String bzdh = etExBhBzdh.getText().toString();
        if (TextUtils.isEmpty(bzdh)) {
            Toast.makeText(this, "请输入标准地号", Toast.LENGTH_SHORT).show();
            return;
        }

        //7, 标准地面积(亩)
        String bzdmj = etExBhBzdmjm.getText().toString();
        if (TextUtils.isEmpty(bzdmj)) {
            Toast.makeText(this, "请输入标准地面积(亩)", Toast.LENGTH_SHORT).show();
            return;
        }

        //8, 监测面积
        String jcmj = etExBhMonitorArea.getText().toString();
        if (TextUtils.isEmpty(jcmj)) {
            Toast.makeText(this, "请输入监测面积", Toast.LENGTH_SHORT).show();
            return;
        }

        //9, 应施监测面积
        String ysjcmjInput = etExBhYsjcmj.getText().toString();
        if (TextUtils.isEmpty(ysjcmjInput)) {
            Toast.makeText(this, "请输入应施监测面积", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断应施监测面积 >= 实际监测面积

        Integer jcArea;
        // Both areas must parse as whole numbers, so "12.5" is rejected. The required area must be
        // at least the monitored area: 100 against 80 passes, 80 against 100 fails, and equal
        // values pass.
        Integer ysjcArea;
        try {
            jcArea = new Integer(jcmj);
            ysjcArea = new Integer(ysjcmjInput);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "监测面积请输入整数", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ysjcArea < jcArea) {
            Toast.makeText(this, "应施监测面积需大于监测面积", Toast.LENGTH_SHORT).show();
            return;
        }



        // For example, 80 / 100 × 100 gives 80.0, and 1 / 3 gives 33.33…. The label is updated
        // before the remaining checks, so it changes even if a later check fails.
        double coverRatio = (double) jcArea / ysjcArea * 100;
        tvExBhYsjcl.setText(coverRatio + "%");

        //10，树种
        String tree = tvExBhSz.getText().toString();
        if (TextUtils.isEmpty(tree)) {
            Toast.makeText(this, "请选择树种", Toast.LENGTH_SHORT).show();
            return;
        }


        //11，虫体照片
        if (mResultsBug.size() < 2) {
            Toast.makeText(this, "虫态照片小于2张", Toast.LENGTH_SHORT).show();
            return;
        }

        //12， 现场工作照片
        if (mResultsSite.size() < 1) {
            Toast.makeText(this, "现场工作照片小于1张", Toast.LENGTH_SHORT).show();
            return;
        }



        //病害率
        String bhl = "" + isfDisease * 100 / exBhSampleItems.size();

        //调查人
        String name = tvExSurveyPerson.getText().toString();

        //调查时间
        String time = System.currentTimeMillis() + "";

        //补充树种
        String addTree = other;

        //计算数字
        int isf = isfDisease;


        int fl0 = flevel0;
        int fl1 = flevel1;
        int fl2 = flevel2;
        int fl3 = flevel3;

        // The integer check on the standard area runs only for uploads; a save accepts any
        // non-empty text. getDataFileJSONObject parses this value again as an int.
        if (isUpload) {
            try {
                Integer.parseInt(bzdmj);
            } catch (NumberFormatException e) {
                Toast.makeText(this, "标准地面积请输入整数", Toast.LENGTH_SHORT).show();
                return;
            }

            customProDialog.showProDialog("正在上传...");
            try {
                getDataTokenTask(this.getDataFileJSONObject(bh_s, qx, xzc, cgq, xbh, bzdh, bzdmj, jcmj,
                        tree, bhl, name, time, addTree, sampleJson, isf, nofDisease,
                        fl0, fl1, fl2, fl3, ysjcmjInput, coverRatio), new CallResultback() {
                    @Override
                    public void onFailure(int errorCode) {
                        onBaseFailure(errorCode);
                        customProDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            BaseModel model = fromJosn(response, null, BaseModel.class);
                            // On code 200, a sheet opened from the cache gets result 888 with its
                            // id as operId before the activity finishes. Any other code shows the
                            // server message and keeps the form open.
                            if (model.code == 200) {
                                if (!TextUtils.isEmpty(cacheId)) {//缓存来的,通知刷新
                                    Intent intent = new Intent();
                                    intent.putExtra("operId", cacheId);
                                    setResult(888, intent);
                                }
                                finishActivity();
                            } else {
                                Toast.makeText(ExDiseaseSheetActivity.this,
                                        model.message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that cannot be parsed leaves the outcome unknown, so the
                            // user is told to check and retry.
                            Toast.makeText(ExDiseaseSheetActivity.this,
                                    "上传结果未知，请检查后重试", Toast.LENGTH_SHORT).show();
                        }
                        customProDialog.dismiss();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Saving asks for confirmation first; insertCache runs only on 确认, and 取消 does
            // nothing.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("提示");
            alertDialog.setMessage("是否缓存到本地?");
            alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    insertCache(bh_s, qx, xzc, cgq, xbh, bzdh, bzdmj, jcmj, tree, bhl,
                            name, time, addTree, sampleJson, isf, nofDisease,
                            fl0, fl1, fl2, fl3, ysjcmjInput, coverRatio);
                }
            }).setNegativeButton("取消", null);
            alertDialog.show();
        }

    }

    /*
     * 插入到数据库
     * */
    private void insertCache(String bh_s, String qx, String xzc, String cgq, String xbh, String bzdh, String bzdmj,
                             String jcmj, String tree, String bhl, String name, String time, String addTree,
                             String sampleJson, int isf, int nof, int fl0, int fl1, int fl2, int fl3,
                             String ysjcmj, double ysjcl) {
        // The database writes run on a new thread. It reads lat, lng, cacheId and both photo lists
        // from the activity at the time it runs.
        customProDialog.showProDialog("写入中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (sheetController == null) {
                    sheetController = ExBhSheetController.getInstance(ExDiseaseSheetActivity.this);
                }
                if (photoController == null) {
                    photoController = ExChSheetPhotoController.getInstance(ExDiseaseSheetActivity.this);
                }
                ExBhSheetDao dao = new ExBhSheetDao();
                // The user id from the stored login is boxed into a Long for the sheet row.
                dao.setUserId(new Long(LUserUtil.getInstance().getUser(ExDiseaseSheetActivity.this)
                        .getData().getUser().getId()));
                dao.setLat(lat);
                dao.setLng(lng);
                dao.setDiseaseCategory(bh_s);
                dao.setDistrict(qx);
                dao.setTown(xzc);
                dao.setVillage(cgq);
                dao.setSmallMark(xbh);
                dao.setStandardMark(bzdh);
                dao.setStandardMarkArea(bzdmj);
                dao.setMonitorArea(jcmj);
                dao.setShouldMonitorArea(ysjcmj);
                dao.setMonitorCoverRatio(ysjcl);
                dao.setTreeRace(tree);
                dao.setDiseaseRatio(bhl);
                dao.setSurveyPersonnel(name);
                dao.setSurveyTime(time);
                dao.setAddTreeRace(addTree);
                dao.setIsInfectSum(isf);
                dao.setNotInfectSum(nof);
                dao.setHarmDegreeNeglectSum(fl0);
                dao.setHarmDegreeMildSum(fl1);
                dao.setHarmDegreeModerateSum(fl2);
                dao.setHarmDegreeSeriousSum(fl3);
                dao.setSampleJson(sampleJson);//为再编辑,存sample的projo

                long key;
                // When editing a cache, the row is updated under the same id, and all its old
                // photo rows of both types are deleted before the current lists are written again.
                // A new sheet instead uses the key returned by insert.
                if (!TextUtils.isEmpty(cacheId)) {//如果是缓存，更新并删除旧照片
                    key = new Long(cacheId);
                    dao.setId(key);
                    sheetController.update(dao);
                    photoController.deleteByFromId(key + "", 1, 0);
                    photoController.deleteByFromId(key + "", 1, 1);
                } else {
                    key = sheetController.insert(dao);
                }

                // Bug photos are written as type 0 and site photos as type 1, both with from-type
                // 1, which are the values getCacheAndSetData filters and splits on.
                for (File file : mResultsBug) {
                    String path = file.getPath();
                    ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
                    photoDao.setFromId(key);
                    photoDao.setType(0);
                    photoDao.setImage(path);
                    photoDao.setFromType(1);
                    photoController.insert(photoDao);
                }

                for (File file : mResultsSite) {
                    String path = file.getPath();
                    ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
                    photoDao.setFromId(key);
                    photoDao.setType(1);
                    photoDao.setImage(path);
                    photoDao.setFromType(1);
                    photoController.insert(photoDao);
                }
                customProDialog.dismiss();
                // A sheet that came from the cache sets result 777 before finishing; a new sheet
                // sets no result.
                if (!TextUtils.isEmpty(cacheId)) {//缓存来的,通知刷新
                    Intent intent = new Intent();
                    ExDiseaseSheetActivity.this.setResult(777, intent);
                }

                finishActivity();
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picked path is compressed asynchronously. Only successful results are appended and
        // the label recounted; failures are dropped, so the count can end up lower than the number
        // picked.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_SITE && resultCode == RESULT_OK) {
            List<String> pathResult = Matisse.obtainPathResult(data);
            for (String imgPath: pathResult) {
                ImageCompress.getInstance().compress(this,imgPath)
                        .setCompressListener(new OnCompressListener() {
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
        } else if (requestCode == REQUEST_CODE_CHOOSE_BUG && resultCode == RESULT_OK) {
            List<String> pathResult = Matisse.obtainPathResult(data);
            for (String imgPath: pathResult) {
                ImageCompress.getInstance().compress(this,imgPath)
                        .setCompressListener(new OnCompressListener() {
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
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // The category picker's result is read from its "type" extra.
            String type = data.getStringExtra("type");
            tvExBhType.setText(type);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. When the focused view is an EditText and the touch lands
        // outside it, the keyboard is hidden; the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the field's rectangle from getLocationInWindow. The
     * comparisons are strict, so a field at left 100 and width 200 counts as hit only for 100 < x
     * < 300, and touching its edge hides the keyboard.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so nothing is done.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public BaseMap getDataFileJSONObject(String bh_s, String qx, String xzc, String cgq,
                                         String xbh, String bzdh, String bzdmj, String jcmj,
                                         String tree, String bhl, String name, String time,
                                         String addTree, String sampleJson, int isf, int nof,
                                         int fl0, int fl1, int fl2, int fl3, String ysjcmj,
                                         double ysjcl) throws JSONException {
        // The params cover both photo lists as File lists, the coordinates as strings, and the
        // three areas converted to int. new Integer throws NumberFormatException on non-integer
        // text, which upload's checks rule out for all three before this is called.
        BaseMap paramsMap = new BaseMap();
        paramsMap.put("action", "/api/survey/disease");
        paramsMap.put("deviceType", "1");
        paramsMap.put("workPhoto", mResultsSite);
        paramsMap.put("insectPhoto", mResultsBug);
        paramsMap.put("lng", lng + "");
        paramsMap.put("lat", lat + "");
        paramsMap.put("diseaseCategory", bh_s);
        paramsMap.put("district", qx);
        paramsMap.put("town", xzc);
        paramsMap.put("village", cgq);
        paramsMap.put("smallMark", xbh);
        paramsMap.put("standardMark", bzdh);
        paramsMap.put("standardMarkArea", new Integer(bzdmj).intValue());
        paramsMap.put("monitorArea", new Integer(jcmj).intValue());
        paramsMap.put("shouldMonitorArea", new Integer(ysjcmj).intValue());
        paramsMap.put("monitorCoverRatio", ysjcl);

        paramsMap.put("treeRace", tree);//树种
        paramsMap.put("diseaseRatio", bhl);
        paramsMap.put("surveyPersonnel", name);
        paramsMap.put("surveyTime", time);
        paramsMap.put("addTreeRace", addTree);
        paramsMap.put("sampleJson", sampleJson);
        paramsMap.put("isInfectSum", isf);
        paramsMap.put("notInfectSum", nof);
        paramsMap.put("harmDegreeNeglectSum", fl0);
        paramsMap.put("harmDegreeMildSum", fl1);
        paramsMap.put("harmDegreeModerateSum", fl2);
        paramsMap.put("harmDegreeSeriousSum", fl3);

        return paramsMap;
    }

    /**
     * Returns null; this activity builds its requests through getDataJSONObject and
     * getDataFileJSONObject instead.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }


}
