/*
 * Runs a field form for a rodent standard-plot survey: it prefills location and surveyor, lets the
 * user edit a list of survey-day rows and attach two photo sets, then either submits the sheet to
 * the server or caches it in local tables. setListener picks between a fresh form with one empty
 * day and reloading a cached sheet named by the cache_id extra; both paths end in initAdapter,
 * which binds sampleItems to the RecyclerView. Both save buttons go through beforeUpload
 * (validation, totals, rates, record JSON), then upload (photo minimums), then either the network
 * request or insertCache on a worker thread. sampleItems, serverItems, the two photo lists and
 * lat/lng are the state these steps share.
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
import com.qf.insect.adapter.ex.ExGroundMouseExpandableItemAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExGroundMouseSheetController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExChSheetPhotoDao;
import com.qf.insect.model.ex.ExGroundMouseSampleItem;
import com.qf.insect.model.ex.ExGroundMouseServerItem;
import com.qf.insect.model.ex.ExGroundMouseSheetDao;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.compress.ImageCompress;
import com.qf.insect.utils.compress.OnCompressListener;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.ExHarmfulMouseSumDialog;
import com.qf.insect.weight.ex.SelectSpeciesPop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * findViewById creates the lists that setListener fills and reads, so the base class has to call
 * findViewById first.
 */
public class ExGroundHarmfulMouseActivity extends BaseFragmentActivity {
    /**
     * The two picker request codes keep site photos and pest photos apart in onActivityResult; the
     * species picker uses its own code 7 there.
     */
    private static final int REQUEST_CODE_CHOOSE_SITE = 0;
    private static final int REQUEST_CODE_CHOOSE_BUG = 1;

    /**
     * Each annotated field is filled by ExGroundHarmfulMouseActivity$$ViewInjector.inject and set
     * back to null by its reset.
     */
    @InjectView(R.id.tv_ex_lat_lon)
    TextView tvExLatLon;
    @InjectView(R.id.tv_ex_lat_lon_update)
    TextView tvExLatLonUpdate;
    @InjectView(R.id.tv_ex_ground_mouse)
    TextView tvExGroundMouse;
    @InjectView(R.id.et_ex_ground_mouse_qq)
    ExCustomCursorEditText etExGroundMouseQq;
    @InjectView(R.id.et_ex_ground_mouse_xzc)
    ExCustomCursorEditText etExGroundMouseXzc;
    @InjectView(R.id.et_ex_ground_mouse_cgq)
    ExCustomCursorEditText etExGroundMouseCgq;
    @InjectView(R.id.et_ex_ground_mouse_xbh)
    ExCustomCursorEditText etExGroundMouseXbh;
    @InjectView(R.id.tv_ex_ground_mouse_sz)
    TextView tvExGroundMouseSz;
    @InjectView(R.id.et_ex_ground_mouse_bzdmjm)
    ExCustomCursorEditText etExGroundMouseBzdmjm;
    @InjectView(R.id.et_ex_ground_mouse_detect)
    ExCustomCursorEditText etExGroundMouseDetect;
    @InjectView(R.id.tv_ex_ground_mouse_density)
    TextView tvExGroundMouseDensity;
    @InjectView(R.id.tv_ex_ground_mouse_seedling_harm)
    TextView tvExGroundMouseSeedlingHarm;
    @InjectView(R.id.tv_ex_ground_mouse_seedling_dead)
    TextView tvExGroundMouseSeedlingDead;
    @InjectView(R.id.rv_ex_ground_mouse)
    RecyclerView rvExGroundMouse;
    @InjectView(R.id.tv_ex_ground_mouse_add_item)
    TextView tvExGroundMouseAddItem;
    @InjectView(R.id.tv_ex_survey_person)
    TextView tvExSurveyPerson;
    @InjectView(R.id.tv_ex_survey_date)
    TextView tvExSurveyDate;
    @InjectView(R.id.tv_ex_xcgzz)
    TextView tvExXcgzz;
    @InjectView(R.id.tv_ex_mouse_site)
    TextView tvExMouseSite;
    @InjectView(R.id.tv_ex_ctzp_tag)
    TextView tvExCtzpTag;
    @InjectView(R.id.tv_ex_mouse_bug)
    TextView tvExMouseBug;
    @InjectView(R.id.tv_ex_ground_mouse_sheet)
    TextView tvExGroundMouseSheet;
    @InjectView(R.id.rl_ex_route_record_sheet)
    RelativeLayout rlExRouteRecordSheet;
    @InjectView(R.id.tv_ex_ground_mouse_sheet_cache)
    TextView tvExGroundMouseSheetCache;
    @InjectView(R.id.tv_ex_ground_mouse_ysfgl)
    TextView tvExGroundMouseYsfgl;
    @InjectView(R.id.et_ex_ground_mouse_ysmjm)
    EditText etExGroundMouseYsmjm;

    /**
     * Row id of a cached sheet taken from the cache_id extra; when non-empty the form edits that
     * row, saving updates it instead of inserting, and both save paths report back with setResult.
     */
    private String cacheId;
    private ExGroundMouseSheetController sheetController;
    private ExChSheetPhotoController photoController;
    /**
     * Used only to size the picker grid cells.
     */
    private float screenWidth;
    /**
     * Supplement text from the last species popup confirmation.
     */
    private String other = "";
    /**
     * Compressed site-work photos; the picker never offers more than 9 in total, at least 1 is
     * needed to save, and cached rows store them as photo type 1.
     */
    private ArrayList<File> mResultsSite = new ArrayList<>();
    /**
     * Compressed pest photos; at least 2 are needed to save, and cached rows store them as photo
     * type 0.
     */
    private ArrayList<File> mResultsBug = new ArrayList<>();
    private List<SpeciesEntity.DataBean.ListBean> speciesList;
    /**
     * The same list instance is handed to the adapter, so edits here appear after
     * notifyDataSetChanged; it always holds at least one row once initAdapter has run for a fresh
     * form.
     */
    private List<ExGroundMouseSampleItem> sampleItems;
    /**
     * Rebuilt from sampleItems on every save attempt and serialized into the record JSON.
     */
    private List<ExGroundMouseServerItem> serverItems;
    private ExGroundMouseExpandableItemAdapter itemAdapter;
    /**
     * Pattern "0.000" rounds to three decimals, used for density and the damage and death rates.
     */
    private DecimalFormat dF;
    /**
     * Coordinates sent with the sheet; set from the location helper, the refresh button, or a
     * cached sheet.
     */
    private double lat;
    private double lng;

    /**
     * ButterKnife.inject must follow setContentView because it looks views up in the inflated
     * layout. A missing cache_id extra leaves cacheId null, which TextUtils.isEmpty treats as a
     * fresh form.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_ground_harmful_mouse);
        ButterKnife.inject(this);
        if (getIntent() != null) {
            cacheId = getIntent().getStringExtra("cache_id");
        }
    }

    /**
     * Fills the default header values and creates the three working lists before any loading
     * happens.
     */
    @Override
    public void findViewById() {
        dF = new DecimalFormat("0.000");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Assumes a stored logged-in user; the nickname becomes the surveyor text, which is later
        // sent as surveyPersonnel.
        String nickName = LUserUtil.getInstance().getUser(this).getData().getUser().getNickName();
        tvExSurveyPerson.setText(nickName);//调查员
        // Display only: the upload sends its own millisecond timestamp taken when the save is
        // pressed.
        tvExSurveyDate.setText(LFormat.stampToDay(System.currentTimeMillis() + ""));//调查日期

        // Read once here; they change later only through the refresh button or a cached sheet.
        lat = LBaiduLocUtil.getInstance().getLat();
        lng = LBaiduLocUtil.getInstance().getLng();

        String district = LBaiduLocUtil.getInstance().getDistrict();
        String town = LBaiduLocUtil.getInstance().getTown();
        String street = LBaiduLocUtil.getInstance().getStreet();
        // The three address parts from the location helper prefill the region fields;
        // getCacheAndSetData overwrites these and the coordinates with stored values.
        tvExLatLon.setText("经度：" + lng + "\n纬度：" + lat);
        etExGroundMouseQq.setText(district);
        etExGroundMouseXzc.setText(town);
        etExGroundMouseCgq.setText(street);

        speciesList = new ArrayList<>();
        sampleItems = new ArrayList<>();
        serverItems = new ArrayList<>();
    }

    /**
     * Sets the title and back button, loads the species list, then builds the day list either from
     * a cache or fresh.
     */
    @Override
    public void setListener() {
        setViewTitle("鼠害标准地调查表");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Online, species come from the server asynchronously; offline, they are built from
        // locally stored params of type "1", copying only name and type.
        if (LFormat.isNetworkConnected(this)) {
            loadSpecies();
        } else {
            List<ExParamDao> paramDaos = ExParamController.getInstance(this).selectByType("1");
            for (ExParamDao paramDao : paramDaos) {
                SpeciesEntity.DataBean.ListBean listBean = new SpeciesEntity.DataBean.ListBean();
                listBean.setName(paramDao.getName());
                listBean.setType(paramDao.getType());
                speciesList.add(listBean);
            }
        }

        // A non-empty cacheId reloads that sheet; otherwise initAdapter(false) seeds a single
        // empty day.
        if (!TextUtils.isEmpty(cacheId)) {
            readCache(cacheId);
        } else {
            initAdapter(false);
        }
    }

    /**
     * Looks up the cached sheet by its string id; only a found row fills the form and builds the
     * list.
     */
    private void readCache(String cacheId) {
        if (sheetController == null) {
            sheetController = ExGroundMouseSheetController.getInstance(this);
        }
        ExGroundMouseSheetDao sheetDao = sheetController.selectById(cacheId);
        if (sheetDao != null) {
            getCacheAndSetData(sheetDao);
        }
    }

    /**
     * 获取缓存并显示
     */
    private void getCacheAndSetData(ExGroundMouseSheetDao sheetDao) {
        // Photos are loaded with the sheet's id and fromType 3, the same value insertCache writes,
        // then split by type: 0 into pest photos, anything else into site photos.
        if (photoController == null) {
            photoController = ExChSheetPhotoController.getInstance(this);
        }
        Long id = sheetDao.getId();
        List<ExChSheetPhotoDao> photoDaos = photoController.selectById(id, 3);
        for (ExChSheetPhotoDao photoDao : photoDaos) {
            if (photoDao.getType() == 0) {
                mResultsBug.add(new File(photoDao.getImage()));
            } else {
                mResultsSite.add(new File(photoDao.getImage()));
            }
        }
        // The counters show how many photos were restored, e.g. "3张" for three files.
        tvExMouseSite.setText(mResultsSite.size() + "张");
        tvExMouseBug.setText(mResultsBug.size() + "张");

        String area = sheetDao.getArea();
        String town = sheetDao.getTown();
        String village = sheetDao.getVillage();
        String xbh = sheetDao.getSmallMark();
        String treeRace = sheetDao.getTreeRace();
        String bzdmj = sheetDao.getLandArea();
        String detect = sheetDao.getDetectionArea();

        String ysmjm = sheetDao.getShouldMonitorArea();
        // The ratio is stored as a percentage double, e.g. 75.0, so only "%" is appended.
        double ysfgl = sheetDao.getMonitorCoverRatio();

        String density = sheetDao.getMouseDensity();
        String longitude = sheetDao.getLongitude();
        String latitude = sheetDao.getLatitude();
        String investigationName = sheetDao.getInvestigationName();
        String damagedRate = sheetDao.getDamagedRate();
        String damagedDeath = sheetDao.getDamagedDeath();
        String surveyPersonnel = sheetDao.getSurveyPersonnel();
        String surveyTime = sheetDao.getSurveyTime();

        String holesNum = sheetDao.getHolesNum();
        String caveNum = sheetDao.getCaveNum();
        String catchingNum = sheetDao.getCatchingNum();
        String femaleNum = sheetDao.getFemaleNum();
        String maleNum = sheetDao.getMaleNum();
        String verminNum = sheetDao.getVerminNum();
        String damageYes = sheetDao.getDamageYes();
        String damageNo = sheetDao.getDamageNo();
        String deathYes = sheetDao.getDeathYes();
        String deathNo = sheetDao.getDeathNo();
        String record = sheetDao.getRecord();

        tvExGroundMouse.setText(investigationName);
        tvExLatLon.setText("经度：" + longitude + "\n纬度：" + latitude);
        // Stored coordinates are the strings beforeUpload wrote from lng and lat, so they parse
        // back as doubles and replace the location read in findViewById.
        lng = new Double(longitude);
        lat = new Double(latitude);
        etExGroundMouseQq.setText(area);
        etExGroundMouseXzc.setText(town);
        etExGroundMouseCgq.setText(village);
        etExGroundMouseXbh.setText(xbh);
        tvExGroundMouseSz.setText(treeRace);
        etExGroundMouseBzdmjm.setText(bzdmj);
        etExGroundMouseDetect.setText(detect);
        tvExGroundMouseDensity.setText(density);
        // Stored rates are already percentages, so only "%" is appended.
        tvExGroundMouseSeedlingHarm.setText(damagedRate + "%");
        tvExGroundMouseSeedlingDead.setText(damagedDeath + "%");

        etExGroundMouseYsmjm.setText(ysmjm);
        tvExGroundMouseYsfgl.setText(ysfgl + "%");

        // The cache stores record as a bare JSON array of server items (only the upload wraps it
        // in a list object), and each element becomes one day row.
        List<ExGroundMouseServerItem> list = gson.fromJson(record, new TypeToken<List<ExGroundMouseServerItem>>() {
        }.getType());
        for (ExGroundMouseServerItem bean : list) {

            // Each row is titled by its 1-based position in the stored list. The flag test mirrors
            // beforeUpload, which writes 1.0 when a row's isSuffer or isDead is 0, so a stored 1.0
            // turns back into 0 here and a stored 0.0 into 1.
            ExGroundMouseSampleItem sampleItem = new ExGroundMouseSampleItem(0,
                    "调查日 第" + (list.indexOf(bean) + 1) + "日",
                    bean.getAreaNo() + "",
                    bean.getHolesNum() + "",
                    bean.getCaveNum() + "",
                    bean.getFemaleNum() + "",
                    bean.getMaleNum() + "",
                    bean.getCatchingNum() + "",
                    bean.getHolesCoefficient() + "",
                    bean.getClipRate() + "",
                    bean.getVerminNum() + "",
                    bean.getDamageType() == 0 ? 1 : 0,
                    bean.getDeathType() == 0 ? 1 : 0,
                    bean.getMemo());
            sampleItems.add(sampleItem);
        }
        // isCache true skips the empty seed row because the rows were just rebuilt from the
        // record.
        initAdapter(true);
    }

    /**
     * A fresh form gets exactly one empty row titled day 1, since the loop runs once. The adapter
     * is created only on the first call; later calls just refresh it, while the layout manager and
     * child-click listener are set again each time.
     */
    private void initAdapter(boolean isCache) {
        if (!isCache) {
            for (int i = 0; i < 1; i++) {
                ExGroundMouseSampleItem sampleItem = new ExGroundMouseSampleItem(0,
                        "调查日 第" + (i + 1) + "日", "", "", "", "", "", "", "", "", "", 0, 0, "");
                sampleItems.add(sampleItem);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvExGroundMouse.setNestedScrollingEnabled(false);
        rvExGroundMouse.setLayoutManager(layoutManager);
        if (itemAdapter == null) {
            itemAdapter = new ExGroundMouseExpandableItemAdapter(sampleItems);
            rvExGroundMouse.setAdapter(itemAdapter);
        } else {
            itemAdapter.notifyDataSetChanged();
        }
        itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_ex_ground_mouse_item_delete) {
                    // At least one day must remain; submitting needs three, but deletion only
                    // guards against emptying the list.
                    if (sampleItems.size() < 2) {
                        Toast.makeText(ExGroundHarmfulMouseActivity.this, "最少监测1日", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Rows after the removed one keep their titles, so day numbers can have gaps
                    // until the list is rebuilt.
                    sampleItems.remove(position);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the species list for the popup while a progress dialog is shown.
     */
    private void loadSpecies() {
        customProDialog.showProDialog("加载中...");
        try {
            // The progress dialog is dismissed on failure and on every response, including one
            // that fails to parse.
            getDataTokenTask(getDataJSONObject(1), new CallResultback() {
                @Override
                public void onFailure(int requestCode) {
                    onBaseFailure(requestCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(final String json) {
                    try {
                        SpeciesEntity species = fromJosn(json, null, SpeciesEntity.class);
                        // Only code 200 adds items; any other code leaves the list as it was,
                        // without a message.
                        if (species.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> list = species.getData().getList();
                            speciesList.addAll(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds the species-category request: the action path plus the numeric type, 1 here.
     */
    public JSONObject getDataJSONObject(int type) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "/api/survey/property/category");
        jsonObject.put("type", type);
        return jsonObject;
    }

    /**
     * One handler for all eight clickable views, chosen by view id.
     */
    @OnClick({R.id.tv_ex_ground_mouse_sheet, R.id.tv_ex_lat_lon_update, R.id.tv_ex_mouse_site,
            R.id.tv_ex_mouse_bug, R.id.tv_ex_ground_mouse_sheet_cache, R.id.tv_ex_ground_mouse, R.id.tv_ex_ground_mouse_sz, R.id.tv_ex_ground_mouse_add_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ex_ground_mouse_add_item:
                // At most 50 day rows can exist.
                if (sampleItems.size() >= 50) {
                    Toast.makeText(this, "最多录入50个样株", Toast.LENGTH_SHORT).show();
                    return;
                }
                ExGroundMouseSampleItem item = sampleItems.get(sampleItems.size() - 1);
                String lastTitle = item.getTitle();
                //调查日 第1日
                Pattern p = Pattern.compile("[^0-9]");
                // The new day number follows the last row's title: stripping every non-digit from
                // "调查日 第3日" leaves "3", so the new row is day 4.
                Matcher m = p.matcher(lastTitle);
                String repString = m.replaceAll("");
                Integer curNo = new Integer(repString) + 1;

                //删除所有布局
                rvExGroundMouse.removeAllViews();

                ExGroundMouseSampleItem itemAfter = new ExGroundMouseSampleItem(0,
                        "调查日 第" + curNo + "日", "", "", "", "", "", "", "", "", "", 0, 0, "");
                sampleItems.add(itemAfter);
                itemAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_ex_ground_mouse:
                //选择有害生物种类
                Intent intent = new Intent(this, ExSelectDiseaseActivity.class);
                // The picker gets diseaseType 7 and is started with request code 7, which
                // onActivityResult matches to show the chosen type.
                intent.putExtra("diseaseType", 7);
                startActivityForResult(intent, 7);
                break;
            case R.id.tv_ex_lat_lon_update:
                // Takes the location helper's current values; nothing is saved until a save button
                // is pressed.
                lat = LBaiduLocUtil.getInstance().getLat();
                lng = LBaiduLocUtil.getInstance().getLng();
                tvExLatLon.setText("经度：" + lng + "\n纬度：" + lat);
                break;
            case R.id.tv_ex_mouse_site:
                // On API 23 and up, if either the camera or the storage grant is missing, both are
                // requested and this click ends without opening the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                        return;
                    }
                }

                // Nine held photos block the picker; otherwise maxSelectable limits the batch so
                // the total stays within 9, e.g. 4 held allows 5 more. The expected grid cell size
                // is a third of the screen width less the x20 dimension.
                if (mResultsSite.size() >= 9) {
                    Toast.makeText(this, "最多选择9张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                        .maxSelectable(9 - mResultsSite.size())
                        .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                        .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())    // for glide-V4
                        .forResult(REQUEST_CODE_CHOOSE_SITE);
                break;
            case R.id.tv_ex_mouse_bug:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                        return;
                    }
                }

                // Mirrors the site branch but counts and fills the pest photos, returning under
                // REQUEST_CODE_CHOOSE_BUG.
                if (mResultsBug.size() >= 9) {
                    Toast.makeText(this, "最多选择9张照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(false)
                        .captureStrategy(new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                        .maxSelectable(9 - mResultsBug.size())
                        .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                        .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())    // for glide-V4
                        .forResult(REQUEST_CODE_CHOOSE_BUG);
                break;
            case R.id.tv_ex_ground_mouse_sz:
                SelectSpeciesPop speciesPop = new SelectSpeciesPop(ExGroundHarmfulMouseActivity.this, speciesList);
                // The popup is anchored to the bottom of the root layout. Confirm writes basal
                // alone, or basal followed by the supplement, into the tree-species field that
                // beforeUpload requires.
                speciesPop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                speciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                    @Override
                    public void onConfirm(String basal, String other) {
                        ExGroundHarmfulMouseActivity.this.other = other;
                        if (TextUtils.isEmpty(ExGroundHarmfulMouseActivity.this.other)) {
                            tvExGroundMouseSz.setText(basal);
                        } else {
                            tvExGroundMouseSz.setText(basal + "补充:" + ExGroundHarmfulMouseActivity.this.other);
                        }
                    }
                });
                break;
            case R.id.tv_ex_ground_mouse_sheet:
                // Submitting requires at least 3 day rows while caching has no such minimum; both
                // then run the same checks in beforeUpload.
                if (sampleItems.size() < 3) {
                    Toast.makeText(ExGroundHarmfulMouseActivity.this,
                            "最少监测3日", Toast.LENGTH_SHORT).show();
                    return;
                }
                beforeUpload(true);
                break;
            case R.id.tv_ex_ground_mouse_sheet_cache:
                beforeUpload(false);
                break;
        }
    }

    /**
     * 前置判空并设值
     */
    private void beforeUpload(final boolean isSubmit) {
        // Header fields are checked in on-screen order and the first empty one stops with a toast,
        // so each attempt reports only one missing field.
        final String investigationName = tvExGroundMouse.getText().toString();
        if (TextUtils.isEmpty(investigationName)) {
            Toast.makeText(this, "请选择害鼠类别", Toast.LENGTH_SHORT).show();
            return;
        }

        final String area = etExGroundMouseQq.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
            return;
        }

        final String town = etExGroundMouseXzc.getText().toString();
        if (TextUtils.isEmpty(town)) {
            Toast.makeText(this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
            return;
        }

        final String village = etExGroundMouseCgq.getText().toString();
        if (TextUtils.isEmpty(village)) {
            Toast.makeText(this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
            return;
        }

        final String xbh = etExGroundMouseXbh.getText().toString();
        if (TextUtils.isEmpty(xbh)) {
            Toast.makeText(this, "请输入小班号", Toast.LENGTH_SHORT).show();
            return;
        }

        final String treeRace = tvExGroundMouseSz.getText().toString();
        if (TextUtils.isEmpty(treeRace)) {
            Toast.makeText(this, "请选择树种", Toast.LENGTH_SHORT).show();
            return;
        }

        final String bzdmj = etExGroundMouseBzdmjm.getText().toString();
        if (TextUtils.isEmpty(bzdmj)) {
            Toast.makeText(this, "请输入标准地面积", Toast.LENGTH_SHORT).show();
            return;
        }

        final String monitorArea = etExGroundMouseDetect.getText().toString();
        if (TextUtils.isEmpty(monitorArea)) {
            Toast.makeText(this, "请输入监测面积", Toast.LENGTH_SHORT).show();
            return;
        }

        final String ysmjm = etExGroundMouseYsmjm.getText().toString();
        if (TextUtils.isEmpty(ysmjm)) {
            Toast.makeText(this, "请输入应施监测面积", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both areas must be whole numbers, since Integer's constructor throws
        // NumberFormatException on text like "12.5"; the planned area may equal the monitored area
        // but not be smaller.
        Integer monitorAreaInt = new Integer(monitorArea);
        Integer ysmjmInt = new Integer(ysmjm);
        if (ysmjmInt < monitorAreaInt) {
            Toast.makeText(this, "应施监测面积需大于监测面积", Toast.LENGTH_SHORT).show();
            return;
        }

        // Coverage ratio in percent, monitored over planned, e.g. 80 of 100 gives 80.0.
        double ysfgl = (double) monitorAreaInt / ysmjmInt * 100;
        tvExGroundMouseYsfgl.setText(ysfgl + "%");

        int totalHoles = 0;
        int totalEffective = 0;
        int totalFemale = 0;
        int totalMale = 0;
        int totalVermin = 0;
        int totalInjure = 0;
        int totalDead = 0;

        // Cleared so a repeated press rebuilds the list instead of appending a second copy of
        // every row.
        serverItems.clear();
        for (ExGroundMouseSampleItem sampleItem : sampleItems) {
            // Each day row needs the six fields checked below; coefficient, catch rate and remark
            // may be empty.
            if (TextUtils.isEmpty(sampleItem.getStandardLandMark())) {
                Toast.makeText(ExGroundHarmfulMouseActivity.this,
                        sampleItem.getTitle() + "标准地号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(sampleItem.getAddHole())) {
                Toast.makeText(ExGroundHarmfulMouseActivity.this,
                        sampleItem.getTitle() + "填洞数不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(sampleItem.getEffective())) {
                Toast.makeText(ExGroundHarmfulMouseActivity.this,
                        sampleItem.getTitle() + "有效洞数不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(sampleItem.getFemale())) {
                Toast.makeText(ExGroundHarmfulMouseActivity.this,
                        sampleItem.getTitle() + "百夹捕鼠数-雌 不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(sampleItem.getMale())) {
                Toast.makeText(ExGroundHarmfulMouseActivity.this,
                        sampleItem.getTitle() + "百夹捕鼠数-雄 不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(sampleItem.getHarmfulMouse())) {
                Toast.makeText(ExGroundHarmfulMouseActivity.this,
                        sampleItem.getTitle() + "害鼠数量 不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            totalHoles += new Integer(sampleItem.getAddHole());
            // Compound assignment narrows the double back to int, so "2.7" adds 2; totalVermin is
            // summed the same way.
            totalEffective += new Double(sampleItem.getEffective());

            totalFemale += new Integer(sampleItem.getFemale());
            totalMale += new Integer(sampleItem.getMale());

            totalVermin += new Double(sampleItem.getHarmfulMouse());

            // Rows whose isDead or isSuffer flag is 0 count as dead or injured; e.g. three rows
            // with isSuffer 0, 1, 0 give totalInjure 2 and later damageNo 1.
            if (sampleItem.getIsDead() == 0) {
                totalDead += 1;
            }
            if (sampleItem.getIsSuffer() == 0) {
                totalInjure += 1;
            }

            ExGroundMouseServerItem serverItem = new ExGroundMouseServerItem();
            // The index is 0-based, while row titles start at day 1.
            serverItem.setDataIndex(sampleItems.indexOf(sampleItem));
            serverItem.setAreaNo(new Integer(sampleItem.getStandardLandMark()));
            serverItem.setHolesNum(new Integer(sampleItem.getAddHole()));
            serverItem.setCaveNum(new Integer(sampleItem.getEffective()));
            // Catches per row are female plus male, the same sum used for the totals.
            serverItem.setCatchingNum(new Integer(sampleItem.getFemale()) + new Integer(sampleItem.getMale()));
            serverItem.setFemaleNum(new Integer(sampleItem.getFemale()));
            serverItem.setMaleNum(new Integer(sampleItem.getMale()));
            // An empty coefficient or catch rate is sent as 0 instead of failing the parse.
            serverItem.setHolesCoefficient(TextUtils.isEmpty(sampleItem.getEffectiveCoefficient()) ? 0 : new Double(sampleItem.getEffectiveCoefficient()));
            serverItem.setClipRate(TextUtils.isEmpty(sampleItem.getCatchMouseRate()) ? 0 : new Double(sampleItem.getCatchMouseRate()));
            serverItem.setVerminNum(new Double(sampleItem.getHarmfulMouse()));
            serverItem.setDamageType(sampleItem.getIsSuffer() == 0 ? 1.0 : 0.0);
            serverItem.setDeathType(sampleItem.getIsDead() == 0 ? 1.0 : 0.0);
            serverItem.setMemo(sampleItem.getRemark());

            serverItems.add(serverItem);
        }

        double monitorCoverRatio = ysfgl;

        // Counts of rows without injury and without death, used for the summary dialog and the
        // sheet.
        int damageNo = sampleItems.size() - totalInjure;
        int deathNo = sampleItems.size() - totalDead;

        //鼠密度 鼠密度 = ( 新增日鼠数 雌 ＋ 新增日鼠数 雄) / 标准地面积 每公顷鼠密度是指每公顷地块内的害鼠数
        String surveyPersonnel = tvExSurveyPerson.getText().toString();//调查员
        // bzdmj is non-empty after validation, so density is recomputed on every save: 6 female
        // and 4 male over a plot area of 5 gives 10 / 5, formatted "2.000"; the float cast keeps
        // the fraction.
        if (!TextUtils.isEmpty(bzdmj)) {
            Integer bzdmjnum = Integer.valueOf(bzdmj);
            String mouseDensity = dF.format((float) (totalFemale + totalMale) / bzdmjnum);
            tvExGroundMouseDensity.setText(mouseDensity);
        }
        // Density is read back from the label just set, so the saved value is the formatted
        // string.
        String density = tvExGroundMouseDensity.getText().toString();

        String longitude = lng + "";
        String latitude = lat + "";

        // Rates are rounded to three decimals first and then scaled to percent: 1 injured of 3
        // rows gives "0.333" and about 33.3, which may print with extra binary digits.
        String damagedRate = dF.format((double) totalInjure / (double) sampleItems.size());
        Double aDouble = new Double(damagedRate);
        tvExGroundMouseSeedlingHarm.setText(aDouble * 100 + "%");

        String damagedDeath = dF.format((double) totalDead / (double) sampleItems.size());
        Double aDouble2 = new Double(damagedDeath);
        tvExGroundMouseSeedlingDead.setText(aDouble2 * 100 + "%");

        double aDouble_ = aDouble * 100;
        String damagedRate_ = aDouble_ + "";
        double aDouble2_ = aDouble2 * 100;
        String damagedDeath_ = aDouble2_ + "";
        final String finalSurveyPersonnel = surveyPersonnel;
        // Upload time is the press time in milliseconds, not the date shown on screen.
        String surveyTime = System.currentTimeMillis() + "";

        final String holesNum = totalHoles + "";
        final String caveNum = totalEffective + "";
        final String catchingNum = (totalFemale + totalMale) + "";
        final String femaleNum = totalFemale + "";
        final String maleNum = totalMale + "";
        final String verminNum = totalVermin + "";
        final String damageYes = totalInjure + "";
        final String damageNo_ = damageNo + "";
        final String deathYes = totalDead + "";
        final String deathNo_ = deathNo + "";
        // Serialized as a bare array; getDataFileJSONObject wraps it for the server, while the
        // cache stores it unchanged.
        String collect = new Gson().toJson(serverItems);
        final String record = collect;

        // The final copies exist because the anonymous listeners below can only capture final or
        // effectively final locals.
        final String finalDamagedRate = damagedRate_;
        final String finalDamagedDeath = damagedDeath_;
        final String finalDensity = density;

        final String finalLongitude = longitude;
        final String finalLatitude = latitude;
        final String finalInvestigationName = investigationName;
        final String finalArea = area;
        final String finalTown = town;
        final String finalVillage = village;
        final String finalXbh = xbh;
        final String finalTreeRace = treeRace;
        final String finalBzdmj = bzdmj;
        final String finalDetect = monitorArea;

        final String finalRecord = record;

        final String finalDamageNo_ = damageNo_;
        final String finalDeathNo_ = deathNo_;

        final String finalYsmjm = ysmjm;
        final double finalYsfgl = monitorCoverRatio;

        if (isSubmit) {
            // Submit shows the totals for review first and uploads only when its OK button is
            // pressed, then closes the dialog.
            final ExHarmfulMouseSumDialog mouseSumDialog = new ExHarmfulMouseSumDialog(this, totalHoles, totalEffective,
                    totalFemale, totalMale, totalVermin, totalInjure, damageNo, totalDead, deathNo);
            mouseSumDialog.setOkBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upload(isSubmit, finalInvestigationName, finalArea, finalTown, finalVillage, finalXbh, finalTreeRace, finalBzdmj, finalDetect, finalDensity,
                            finalLongitude, finalLatitude, finalDamagedRate, finalDamagedDeath, finalSurveyPersonnel, surveyTime, holesNum,
                            caveNum, catchingNum, femaleNum, maleNum, verminNum, damageYes, finalDamageNo_, deathYes, finalDeathNo_, finalRecord,
                            finalYsmjm, finalYsfgl);
                    mouseSumDialog.dismiss();
                }
            });
            mouseSumDialog.show();
        } else {
            // The cache path goes straight to upload, which asks for confirmation itself.
            upload(isSubmit, finalInvestigationName, finalArea, finalTown, finalVillage, finalXbh, finalTreeRace, finalBzdmj, finalDetect, finalDensity,
                    finalLongitude, finalLatitude, finalDamagedRate, finalDamagedDeath, finalSurveyPersonnel, surveyTime, holesNum,
                    caveNum, catchingNum, femaleNum, maleNum, verminNum, damageYes, finalDamageNo_, deathYes, finalDeathNo_, finalRecord,
                    finalYsmjm, finalYsfgl);
        }
    }


    /**
     * 上传
     */
    private void upload(boolean isSubmit, String investigationName, String area, String town, String village, String xbh, String treeRace, String bzdmj, String detect, String finalDensity,
                        String finalLongitude, String finalLatitude, String finalDamagedRate, String finalDamagedDeath, String surveyPersonnel, String surveyTime, String holesNum,
                        String caveNum, String catchingNum, String femaleNum, String maleNum, String verminNum, String damageYes, String damageNo_, String deathYes, String deathNo_, String record,
                        String ysmjm, double ysfgl) {
        // The photo minimums apply to submit and cache alike: at least 2 pest photos and 1 site
        // photo.
        if (mResultsBug.size() < 2) {
            Toast.makeText(ExGroundHarmfulMouseActivity.this, "有害生物照片小于2张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mResultsSite.size() < 1) {
            Toast.makeText(ExGroundHarmfulMouseActivity.this, "现场工作照片小于1张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isSubmit) {
            customProDialog.showProDialog("正在上传...");
            try {
                // Sends type "2" with the sheet fields; getDataFileJSONObject also adds both photo
                // lists.
                getDataTokenTask(getDataFileJSONObject("2", area, town, village, xbh, treeRace, bzdmj, detect, finalDensity,
                        finalLongitude, finalLatitude, investigationName, finalDamagedRate,
                        finalDamagedDeath, surveyPersonnel, surveyTime, holesNum, caveNum, catchingNum,
                        femaleNum, maleNum, verminNum, damageYes, damageNo_, deathYes, deathNo_, record,
                        ysmjm, ysfgl), new CallResultback() {

                    @Override
                    public void onFailure(int requestCode) {
                        onBaseFailure(requestCode);
                        customProDialog.dismiss();
                    }

                    @Override
                    public void onResponse(final String json) {
                        try {

                            // A response that fails to parse is only printed, and the form stays
                            // open.
                            BaseModel results = fromJosn(json, null, BaseModel.class);
                            // Only code 200 closes the form; any other code shows the server
                            // message and keeps the entries for another try.
                            if (results.code == 200) {
                                //通知上个页面更新页面(只有缓存过来的才用删除)
                                if (!TextUtils.isEmpty(cacheId)) {
                                    // The result carries the cached row id under operId; a fresh
                                    // form finishes with no result set.
                                    Intent intent = new Intent();
                                    intent.putExtra("operId", cacheId);
                                    setResult(888, intent);
                                }
                                finishActivity();
                            } else {
                                Toast.makeText(ExGroundHarmfulMouseActivity.this, results.message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismissed after every response, success or not.
                        customProDialog.dismiss();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Cancel only closes the dialog; nothing is written.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否缓存到本地?");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    insertCache(area, town, village, xbh, treeRace, bzdmj, detect, finalDensity,
                            finalLongitude, finalLatitude, investigationName, finalDamagedRate,
                            finalDamagedDeath, surveyPersonnel, surveyTime, holesNum, caveNum, catchingNum,
                            femaleNum, maleNum, verminNum, damageYes, damageNo_, deathYes, deathNo_, record,
                            ysmjm, ysfgl);
                }
            }).setNegativeButton("取消", null);
            builder.show();
        }
    }

    /**
     * 操作本地
     */
    private void insertCache(final String area, final String town, final String village, final String xbh, final String treeRace, final String bzdmj, final String detect,
                             final String finalDensity, final String finalLongitude, final String finalLatitude, final String investigationName,
                             final String finalDamagedRate, final String finalDamagedDeath, final String surveyPersonnel, final String surveyTime,
                             final String holesNum, final String caveNum, final String catchingNum, final String femaleNum, final String maleNum,
                             final String verminNum, final String damageYes, final String damageNo_, final String deathYes, final String deathNo_,
                             final String record, final String finalYsmjm, final double finalYsfgl) {
        // Writes the sheet and its photo rows on a new thread, then closes the form.
        customProDialog.showProDialog("写入中...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Long fromId;
                if (sheetController == null) {
                    sheetController = ExGroundMouseSheetController.getInstance(ExGroundHarmfulMouseActivity.this);
                }
                if (photoController == null) {
                    photoController = ExChSheetPhotoController.getInstance(ExGroundHarmfulMouseActivity.this);
                }
                ExGroundMouseSheetDao sheetDao = new ExGroundMouseSheetDao();
                // The user id from the stored user is parsed with Long's constructor and tags the
                // cached sheet.
                sheetDao.setUserId(new Long(LUserUtil.getInstance().getUser(ExGroundHarmfulMouseActivity.this).getData().getUser().getId()));
                sheetDao.setArea(area);
                sheetDao.setTown(town);
                sheetDao.setVillage(village);
                sheetDao.setSmallMark(xbh);
                sheetDao.setTreeRace(treeRace);
                sheetDao.setLandArea(bzdmj);
                sheetDao.setDetectionArea(detect);

                sheetDao.setShouldMonitorArea(finalYsmjm);
                sheetDao.setMonitorCoverRatio(finalYsfgl);

                sheetDao.setMouseDensity(finalDensity);
                sheetDao.setLongitude(finalLongitude);
                sheetDao.setLatitude(finalLatitude);

                sheetDao.setInvestigationName(investigationName);
                sheetDao.setDamagedRate(finalDamagedRate);
                sheetDao.setDamagedDeath(finalDamagedDeath);

                sheetDao.setSurveyPersonnel(surveyPersonnel);
                sheetDao.setSurveyTime(surveyTime);
                sheetDao.setHolesNum(holesNum);
                sheetDao.setCaveNum(caveNum);
                sheetDao.setCatchingNum(catchingNum);
                sheetDao.setFemaleNum(femaleNum);
                sheetDao.setMaleNum(maleNum);
                sheetDao.setVerminNum(verminNum);
                sheetDao.setDamageYes(damageYes);
                sheetDao.setDamageNo(damageNo_);
                sheetDao.setDeathYes(deathYes);
                sheetDao.setDeathNo(deathNo_);
                sheetDao.setRecord(record);

                // Editing a cache keeps its row id: the sheet is updated in place, its photo rows
                // of both types are deleted, and all current photos are inserted again, so removed
                // photos leave no rows. A fresh sheet takes the id returned by insert.
                if (!TextUtils.isEmpty(cacheId)) {
                    fromId = new Long(cacheId);
                    sheetDao.setId(fromId);
                    sheetController.update(sheetDao);//更新
                    //删除重新插入
                    photoController.deleteByFromId(fromId + "", 3, 0);
                    photoController.deleteByFromId(fromId + "", 3, 1);
                } else {
                    fromId = sheetController.insert(sheetDao);
                }
                // Pest photos get type 0 and site photos type 1, matching how getCacheAndSetData
                // splits them on reload; every row uses fromType 3, the value its lookup passes.
                for (File file : mResultsBug) {
                    ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
                    photoDao.setFromId(fromId);
                    photoDao.setType(0);
                    photoDao.setImage(file.getPath());
                    photoDao.setFromType(3);
                    photoController.insert(photoDao);
                }
                for (File file : mResultsSite) {
                    ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
                    photoDao.setFromId(fromId);
                    photoDao.setType(1);
                    photoDao.setImage(file.getPath());
                    photoDao.setFromType(3);
                    photoController.insert(photoDao);
                }
                customProDialog.dismiss();
                // Result 777 is set, with an empty intent, only when an existing cache was edited.
                if (!TextUtils.isEmpty(cacheId)) {
                    Intent intent = new Intent();
                    setResult(777, intent);
                }
                finishActivity();
            }
        });
        thread.start();
    }

    /**
     * Builds the submit request: action path, device type, both photo lists as File lists, and the
     * sheet fields under the server's key names.
     */
    private BaseMap getDataFileJSONObject(String type, String area, String town, String village, String xbh, String treeRace, String bzdmj,
                                          String detect, String finalDensity, String finalLongitude, String finalLatitude, String investigationName,
                                          String finalDamagedRate, String finalDamagedDeath, String surveyPersonnel, String surveyTime,
                                          String holesNum, String caveNum, String catchingNum, String femaleNum, String maleNum, String verminNum,
                                          String damageYes, String damageNo_, String deathYes, String deathNo_, String record,
                                          String shouldMonitorArea, double monitorCoverRatio) {
        BaseMap jsonObject = new BaseMap();
        jsonObject.put("action", "/api/survey/standard/insert");
        jsonObject.put("deviceType", "1");
        jsonObject.put("workPhoto", mResultsSite);
        jsonObject.put("insectPhoto", mResultsBug);
        jsonObject.put("type", type);

        jsonObject.put("area", area);
        jsonObject.put("town", town);
        jsonObject.put("village", village);
        jsonObject.put("smallMark", xbh);
        jsonObject.put("treeRace", treeRace);
        jsonObject.put("landArea", bzdmj);
        jsonObject.put("detectionArea", detect);
        jsonObject.put("shouldMonitorArea", shouldMonitorArea);
        jsonObject.put("monitorCoverRatio", monitorCoverRatio);

        jsonObject.put("mouseDensity", finalDensity);
        jsonObject.put("longitude", finalLongitude);
        jsonObject.put("latitude", finalLatitude);

        jsonObject.put("investigationName", investigationName);
        jsonObject.put("damagedRate", finalDamagedRate);
        jsonObject.put("damagedDeath", finalDamagedDeath);

        jsonObject.put("surveyPersonnel", surveyPersonnel);
        jsonObject.put("surveyTime", surveyTime);
        jsonObject.put("holesNum", holesNum);
        jsonObject.put("caveNum", caveNum);
        jsonObject.put("catchingNum", catchingNum);
        jsonObject.put("femaleNum", femaleNum);
        jsonObject.put("maleNum", maleNum);
        jsonObject.put("verminNum", verminNum);
        jsonObject.put("damageYes", damageYes);
        jsonObject.put("damageNo", damageNo_);
        jsonObject.put("deathYes", deathYes);
        jsonObject.put("deathNo", deathNo_);

        // The server gets record wrapped as {"list": [...]}, while the local cache keeps the bare
        // array.
        jsonObject.put("record", "{\"list\":" + record + "}");

        return jsonObject;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /**
     * Returns null; each request here builds its own object for getDataTokenTask.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }

    /**
     * Each selected path is compressed on its own and the file is added only in onSuccess, so the
     * counter rises as compressions finish and a failed compression adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_SITE && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            for (final String path : mSelected) {
                ImageCompress.getInstance().compress(ExGroundHarmfulMouseActivity.this, path).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        mResultsSite.add(file);
                        tvExMouseSite.setText(mResultsSite.size() + "张");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_BUG && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            for (final String path : mSelected) {
                ImageCompress.getInstance().compress(ExGroundHarmfulMouseActivity.this, path).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        mResultsBug.add(file);
                        tvExMouseBug.setText(mResultsBug.size() + "张");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
            }
        } else if (requestCode == 7 && resultCode == RESULT_OK) {
            String type = data.getStringExtra("type");
            tvExGroundMouse.setText(type);
        }
    }

    /**
     * On each touch down, hides the keyboard when the focused view is an EditText and the touch
     * lands outside it; the event is always passed to super, so the tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                IBinder token = v.getWindowToken();
                hideSoftInput(token);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 点击edittext之外的地方隐藏虚拟键盘的核心判断
    private boolean isShouldHideInput(View view, MotionEvent event) {
        // Compares the touch with the view's bounds in window coordinates; edges are exclusive, so
        // a touch exactly on the border counts as outside. A null or non-EditText focus returns
        // false.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //用于隐藏虚拟键盘
    private void hideSoftInput(IBinder token) {
        // A null token, as from a detached view, skips the call; HIDE_NOT_ALWAYS leaves a keyboard
        // that was forced open.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
