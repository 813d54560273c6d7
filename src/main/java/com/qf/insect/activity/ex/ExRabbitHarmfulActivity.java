/*
 * Runs a rabbit damage survey form for a standard plot. It fills place and position from the
 * location helper, lets the user pick the type, the tree species and two sets of photos, and keeps
 * a list of sample plants whose damage and death flags become percentage rates. beforeUpload
 * checks the inputs in a fixed order and derives the rates, then either posts everything through
 * getDataTokenTask or has insertCache write a local draft with its photo paths. A draft id in the
 * starting intent makes readCache refill the form so the same row is later updated or reported
 * back.
 */
package com.qf.insect.activity.ex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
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
import com.qf.insect.adapter.ex.ExRabbitExpandableItemAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.db.ExRabbitSheetController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExChSheetPhotoDao;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.ExRabbitSampleItem;
import com.qf.insect.model.ex.ExRabbitServerItem;
import com.qf.insect.model.ex.ExRabbitSheetDao;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.compress.ImageCompress;
import com.qf.insect.utils.compress.OnCompressListener;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.ExRabbitSumDialog;
import com.qf.insect.weight.ex.SelectSpeciesPop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ExRabbitHarmfulActivity extends BaseFragmentActivity {

    /**
     * Request codes for the two photo pickers; onActivityResult tells them apart from each other
     * and from code 8, which the type picker uses.
     */
    private static final int REQUEST_CODE_CHOOSE_SITE = 0;
    private static final int REQUEST_CODE_CHOOSE_BUG = 1;
    @InjectView(R.id.tv_ex_lat_lon)
    TextView tvExLatLon;
    @InjectView(R.id.tv_ex_lat_lon_update)
    TextView tvExLatLonUpdate;
    @InjectView(R.id.tv_ex_rabbit_type)
    TextView tvExRabbitType;
    @InjectView(R.id.et_ex_rabbit_qq)
    ExCustomCursorEditText etExRabbitQq;
    @InjectView(R.id.et_ex_rabbit_xzc)
    ExCustomCursorEditText etExRabbitXzc;
    @InjectView(R.id.et_ex_rabbit_cgq)
    ExCustomCursorEditText etExRabbitCgq;
    @InjectView(R.id.et_ex_rabbit_xbh)
    ExCustomCursorEditText etExRabbitXbh;
    @InjectView(R.id.tv_ex_rabbit_sz)
    TextView tvExRabbitSz;
    @InjectView(R.id.et_ex_rabbit_bzdh)
    ExCustomCursorEditText etExRabbitBzdh;
    @InjectView(R.id.et_ex_rabbit_bzdmjm)
    ExCustomCursorEditText etExRabbitBzdmjm;
    @InjectView(R.id.et_ex_rabbit_detect)
    ExCustomCursorEditText etExRabbitDetect;
    @InjectView(R.id.et_ex_rabbit_num)
    ExCustomCursorEditText etExRabbitNum;
    @InjectView(R.id.tv_ex_rabbit_seedling_harm)
    TextView tvExRabbitSeedlingHarm;
    @InjectView(R.id.tv_ex_rabbit_seedling_dead)
    TextView tvExRabbitSeedlingDead;
    @InjectView(R.id.rv_ex_rabbit)
    RecyclerView rvExRabbit;
    @InjectView(R.id.tv_ex_rabbit_add_item)
    TextView tvExRabbitAddItem;
    @InjectView(R.id.tv_ex_survey_person)
    TextView tvExSurveyPerson;
    @InjectView(R.id.tv_ex_survey_date)
    TextView tvExSurveyDate;
    @InjectView(R.id.tv_ex_xcgzz)
    TextView tvExXcgzz;
    @InjectView(R.id.tv_ex_rabbit_site)
    TextView tvExRabbitSite;
    @InjectView(R.id.tv_ex_ctzp_tag)
    TextView tvExCtzpTag;
    @InjectView(R.id.tv_ex_rabbit_harmful)
    TextView tvExRabbitHarmful;
    @InjectView(R.id.tv_ex_rabbit_sheet)
    TextView tvExRabbitSheet;
    @InjectView(R.id.rl_ex_route_record_sheet)
    RelativeLayout rlExRouteRecordSheet;
    @InjectView(R.id.tv_ex_rabbit_sheet_cache)
    TextView tvExRabbitSheetCache;
    @InjectView(R.id.tv_ex_rabbit_jcfgl)
    TextView tvExRabbitJcfgl;
    @InjectView(R.id.et_ex_rabbit_ysjcmjm)
    EditText etExRabbitYsjcmjm;
    /**
     * Rounds sample ratios to three decimals before they are scaled to percentages, e.g. 2/3
     * becomes "0.667".
     */
    private DecimalFormat dF;
    /**
     * Position sent with the sheet: read from the location helper on start and on the refresh tap,
     * or overwritten by a loaded draft's stored values.
     */
    private double lat;
    private double lng;
    /**
     * Compressed work-site photos, saved with photo type 1 and sent as workPhoto; the pickers
     * allow at most 9, and at least 1 is needed to submit.
     */
    private ArrayList<File> mResultsSite = new ArrayList<>();
    /**
     * Compressed pest photos, saved with photo type 0 and sent as insectPhoto; the pickers allow
     * at most 9, and at least 2 are needed to submit.
     */
    private ArrayList<File> mResultsBug = new ArrayList<>();
    /**
     * Screen width in pixels, used only to size the picker's grid cells.
     */
    private float screenWidth;
    private ExRabbitExpandableItemAdapter itemAdapter;
    /**
     * Choices for the tree species popup, filled from the server when online or, offline, from
     * stored parameters of type "1".
     */
    private List<SpeciesEntity.DataBean.ListBean> speciesList;
    private ExRabbitSheetController sheetController;
    private ExChSheetPhotoController photoController;
    /**
     * Id of the draft row being edited, taken from the "cache_id" extra; when it is non-empty,
     * loading, saving and the returned result all refer to that row.
     */
    private String cacheId;
    /**
     * The same list object is handed to the adapter, so adds and removes made here appear once
     * notifyDataSetChanged is called.
     */
    private List<ExRabbitSampleItem> sampleItems;
    /**
     * Rebuilt from sampleItems on every submit and serialized to JSON for both the server request
     * and the draft.
     */
    private List<ExRabbitServerItem> serverItems;
    /**
     * Extra text from the species popup, appended to the species label when it is non-empty.
     */
    private String other = "";

    @Override
    public void setContentView() {
        // ButterKnife.inject has to follow setContentView, because its required lookups need the
        // inflated views.
        setContentView(R.layout.activity_ex_rabbit_harmful);
        ButterKnife.inject(this);

        // cacheId stays null when there is no extra, and TextUtils.isEmpty treats that the same as
        // an empty id.
        if (getIntent() != null) {
            cacheId = getIntent().getStringExtra("cache_id");
        }
    }

    @Override
    public void findViewById() {
        dF = new DecimalFormat("0.000");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        String nickName = LUserUtil.getInstance().getUser(this).getData().getUser().getNickName();
        tvExSurveyPerson.setText(nickName);
        tvExSurveyDate.setText(LFormat.stampToDay(System.currentTimeMillis() + ""));

        // The first position and the three place fields come from the location helper's current
        // values. The place fields stay editable and are only checked for emptiness at submit.
        lat = LBaiduLocUtil.getInstance().getLat();
        lng = LBaiduLocUtil.getInstance().getLng();
        String district = LBaiduLocUtil.getInstance().getDistrict();
        String town = LBaiduLocUtil.getInstance().getTown();
        String street = LBaiduLocUtil.getInstance().getStreet();
        tvExLatLon.setText("经度：" + lng + "\n" + "纬度：" + lat);
        etExRabbitQq.setText(district);
        etExRabbitXzc.setText(town);
        etExRabbitCgq.setText(street);
        // Created here because setListener, loadSpecies and readCache add to these lists.
        speciesList = new ArrayList<>();
        sampleItems = new ArrayList<>();
        serverItems = new ArrayList<>();

    }

    @Override
    public void setListener() {
        setViewTitle("害兔标准地调查表");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        // Online, species arrive later through loadSpecies' callback; offline, only name and type
        // of each stored parameter are copied into the same list.
        if (LFormat.isNetworkConnected(this)) {
            loadSpecies();
        } else {
            List<ExParamDao> all = ExParamController.getInstance(this).selectByType("1");
            for (ExParamDao paramDao : all) {
                SpeciesEntity.DataBean.ListBean bean = new SpeciesEntity.DataBean.ListBean();
                bean.setName(paramDao.getName());
                bean.setType(paramDao.getType());
                speciesList.add(bean);
            }
        }

        // A draft id rebuilds the samples from that draft; otherwise three blank samples are
        // created.
        if (!TextUtils.isEmpty(cacheId)) {
            readCache(cacheId);
        } else {
            initAdapter(false);
        }
    }

    /**
     * When no row matches the id, the method returns without filling the form or calling
     * initAdapter, so the sample list stays empty and no adapter is set.
     */
    private void readCache(String cId) {
        if (sheetController == null) {
            sheetController = ExRabbitSheetController.getInstance(this);
        }

        ExRabbitSheetDao sheetDao = sheetController.selectById(cId);
        if (sheetDao != null) {
            getCacheAndSetData(sheetDao);
        }
    }


    private void getCacheAndSetData(ExRabbitSheetDao sheetDao) {
        if (photoController == null) {
            photoController = ExChSheetPhotoController.getInstance(this);
        }
        Long id = sheetDao.getId();
        // Source type 4 matches the fromType that insertCache writes for this form. Type 0 photos
        // go back to the pest list and every other type goes to the site list, and the two count
        // labels are then refreshed.
        List<ExChSheetPhotoDao> photoDaoList = photoController.selectById(id, 4);
        for (ExChSheetPhotoDao photoDao : photoDaoList) {
            if (photoDao.getType() == 0) {
                mResultsBug.add(new File(photoDao.getImage()));
            } else {
                mResultsSite.add(new File(photoDao.getImage()));
            }
        }
        tvExRabbitSite.setText(mResultsSite.size() + "张");
        tvExRabbitHarmful.setText(mResultsBug.size() + "张");

        String type = sheetDao.getType();
        String area = sheetDao.getArea();
        String town = sheetDao.getTown();
        String village = sheetDao.getVillage();
        String smallMark = sheetDao.getSmallMark();
        String treeRace = sheetDao.getTreeRace();
        String areaNo = sheetDao.getAreaNo();
        String landArea = sheetDao.getLandArea();
        String detectionArea = sheetDao.getDetectionArea();
        String shouldMonitorArea = sheetDao.getShouldMonitorArea();
        double monitorCoverRatio = sheetDao.getMonitorCoverRatio();
        String rabbitNum = sheetDao.getRabbitNum();
        String lng = sheetDao.getLng();
        String lat = sheetDao.getLat();
        String damagedRate = sheetDao.getDamagedRate();
        String damageDead = sheetDao.getDamageDead();
        // The stored person and time are read but not used, so the labels keep the current user
        // and today's date set in findViewById.
        sheetDao.getSurveyPersonnel();
        sheetDao.getSurveyTime();
        String json = sheetDao.getJson();

        tvExRabbitType.setText(type);
        tvExLatLon.setText("经度：" + lng + "\n" + "纬度：" + lat);
        // Restores the draft's position into the fields, so a later save or upload sends it
        // unchanged unless the refresh tap is used; both strings must parse as doubles.
        this.lng = new Double(lng);
        this.lat = new Double(lat);
        etExRabbitQq.setText(area);
        etExRabbitXzc.setText(town);
        etExRabbitCgq.setText(village);
        etExRabbitXbh.setText(smallMark);
        tvExRabbitSz.setText(treeRace);
        etExRabbitBzdh.setText(areaNo);
        etExRabbitBzdmjm.setText(landArea);
        etExRabbitDetect.setText(detectionArea);
        etExRabbitNum.setText(rabbitNum);
        tvExRabbitSeedlingHarm.setText(damagedRate + "%");
        tvExRabbitSeedlingDead.setText(damageDead + "%");
        etExRabbitYsjcmjm.setText(shouldMonitorArea);
        tvExRabbitJcfgl.setText(monitorCoverRatio + "%");

        // Each stored item becomes a sample titled by its 1-based position in the stored list. A
        // stored type of 0 becomes flag 1 and any other type becomes flag 0, the reverse of
        // beforeUpload, where flag 0 is saved as type 1.
        List<ExRabbitServerItem> existItems = gson.fromJson(json, new TypeToken<List<ExRabbitServerItem>>() {
        }.getType());
        for (ExRabbitServerItem serverItem : existItems) {
            ExRabbitSampleItem exRabbitSampleItem = new ExRabbitSampleItem("样株" + (existItems.indexOf(serverItem) + 1) + "号", 0, serverItem.getDeathType() == 0 ? 1 : 0, serverItem.getDamageType() == 0 ? 1 : 0, serverItem.getMemo());
            sampleItems.add(exRabbitSampleItem);
        }
        // true keeps the samples just read instead of seeding three blank ones.
        initAdapter(true);
    }

    /**
     * With isNew false, three blank samples titled 1 to 3 are added first; with true, sampleItems
     * is shown as it is. The adapter is created once and reused, and its child-click listener is
     * set again on every call.
     */
    private void initAdapter(boolean isNew) {
        if (!isNew) {
            for (int i = 0; i < 3; i++) {
                ExRabbitSampleItem exRabbitSampleItem = new ExRabbitSampleItem("样株" + (i + 1) + "号", 0, 0, 0);
                sampleItems.add(exRabbitSampleItem);
            }
        }
        LinearLayoutManager layoutManagerGrid = new LinearLayoutManager(ExRabbitHarmfulActivity.this);
        rvExRabbit.setNestedScrollingEnabled(false);
        rvExRabbit.setLayoutManager(layoutManagerGrid);
        if (itemAdapter == null) {
            itemAdapter = new ExRabbitExpandableItemAdapter(sampleItems);
            rvExRabbit.setAdapter(itemAdapter);
        } else {
            itemAdapter.notifyDataSetChanged();
        }

        itemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_ex_rabbit_item_delete:
                        // At least three samples must remain: deleting from four leaves three,
                        // while with three or fewer the delete is refused with a toast.
                        if (sampleItems.size() < 4) {
                            Toast.makeText(ExRabbitHarmfulActivity.this, "最少监测3日", Toast.LENGTH_SHORT).show();
                        } else {
                            sampleItems.remove(i);
                            itemAdapter.notifyDataSetChanged();
                        }
                        break;

                }
            }
        });
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return null;
    }


    /**
     * Request body for the species lookup; loadSpecies passes type 1.
     */
    public JSONObject getDataJSONObject(int type) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "/api/survey/property/category");
        object.put("type", type);
        return object;
    }

    /**
     * The progress dialog is dismissed on failure and after every response. A non-200 code or a
     * parse error leaves speciesList unchanged.
     */
    private void loadSpecies() {
        customProDialog.showProDialog("加载中...");


        try {
            getDataTokenTask(getDataJSONObject(1), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        SpeciesEntity speciesEntity = fromJosn(result, null, SpeciesEntity.class);
                        if (speciesEntity.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> listS = speciesEntity.getData().getList();
                            speciesList.addAll(listS);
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

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @OnClick({R.id.tv_ex_lat_lon_update, R.id.tv_ex_rabbit_sheet, R.id.tv_ex_rabbit_site, R.id.tv_ex_rabbit_harmful, R.id.tv_ex_rabbit_add_item, R.id.tv_ex_rabbit_sheet_cache, R.id.tv_ex_rabbit_sz, R.id.tv_ex_rabbit_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ex_rabbit_type:
                // Opens the type picker under request code 8; onActivityResult copies its "type"
                // extra into the label.
                Intent intent = new Intent(this, ExSelectDiseaseActivity.class);
                intent.putExtra("diseaseType", 8);
                startActivityForResult(intent, 8);
                break;
            case R.id.tv_ex_rabbit_sz:
                // The popup is built from whatever speciesList holds at tap time, so while the
                // online load is still running it shows fewer or no choices.
                SelectSpeciesPop selectSpeciesPop = new SelectSpeciesPop(ExRabbitHarmfulActivity.this, speciesList);
                selectSpeciesPop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                selectSpeciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                    @Override
                    public void onConfirm(String name, String other) {
                        ExRabbitHarmfulActivity.this.other = other;
                        if (TextUtils.isEmpty(ExRabbitHarmfulActivity.this.other)) {
                            tvExRabbitSz.setText(name);
                        } else {
                            tvExRabbitSz.setText(name + "补充:" + ExRabbitHarmfulActivity.this.other);
                        }
                    }
                });
                break;

            case R.id.tv_ex_lat_lon_update:
                // Re-reads only the coordinates; the place fields keep what the user typed.
                lat = LBaiduLocUtil.getInstance().getLat();
                lng = LBaiduLocUtil.getInstance().getLng();
                tvExLatLon.setText("经度：" + lng + "\n" + "纬度：" + lat);
                break;
            case R.id.tv_ex_rabbit_add_item:
                // Adding stops once the list holds 100 samples.
                if (sampleItems.size() >= 100) {
                    Toast.makeText(ExRabbitHarmfulActivity.this, "最多录入100个样株", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The next number is one past the last sample's number, found by stripping every
                // non-digit from its title: "样株3号" gives "3", so the new sample is number 4. After
                // a middle sample is deleted, numbering still continues from the last one.
                ExRabbitSampleItem sampleItem = sampleItems.get(sampleItems.size() - 1);
                String title = sampleItem.getTitle();
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(title);
                String digits = m.replaceAll("");
                Integer adNo = new Integer(digits);
                adNo += 1;

                ExRabbitSampleItem exRabbitSampleItem = new ExRabbitSampleItem("样株" + adNo + "号", 0, 0, 0);
                sampleItems.add(exRabbitSampleItem);
                itemAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_ex_rabbit_site:

                // On Android 6.0 and later, if either the camera or the storage permission is
                // missing, this tap only requests both and does not open the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //校验是否已具有权限
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //申请权限，13是申请权限的请求码
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                        return;
                    }
                }

                // Caps the set at 9 photos: with 7 already held, maxSelectable below allows 2
                // more. Compressed files are added asynchronously, so the count checked here can
                // lag behind a recent pick.
                if (mResultsSite.size() >= 9) {
                    Toast.makeText(ExRabbitHarmfulActivity.this, "最多选择9张", Toast.LENGTH_SHORT).show();
                    return;
                }
                // gridExpectedSize takes the screen width minus the x20 dimension, truncates it to
                // an int and divides by 3 with integer division; e.g. 1080 px and 20 px give 353.
                Matisse.from(ExRabbitHarmfulActivity.this)
                        .choose(MimeType.ofImage())//只显示图片
                        .countable(true)//true:选中后显示数字;false:选中后显示对号
                        .capture(false)//是否提供拍照功能，兼容7.0系统需要下面的配置
                        //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 АndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                        .captureStrategy(new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                        .maxSelectable(9 - mResultsSite.size())//总数最多9张
                        .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))//320,320尺寸,5M
                        .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)//每张图片要求的尺寸要求
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//期望的方向
                        .thumbnailScale(0.85f)//缩略图的比例
                        .imageEngine(new Glide4Engine())//使用的图片加载引擎
                        .forResult(REQUEST_CODE_CHOOSE_SITE);//选择结果在onActivityResult中处理


                break;
            case R.id.tv_ex_rabbit_harmful:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //校验是否已具有权限
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //申请权限，13是申请权限的请求码
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                        return;
                    }
                }
                // Same limits as the site photos, counted against the pest list and returned under
                // REQUEST_CODE_CHOOSE_BUG.
                if (mResultsBug.size() >= 9) {
                    Toast.makeText(ExRabbitHarmfulActivity.this, "最多选择9张", Toast.LENGTH_SHORT).show();
                    return;
                }
                Matisse.from(ExRabbitHarmfulActivity.this)
                        .choose(MimeType.ofImage())//只显示图片
                        .countable(true)//true:选中后显示数字;false:选中后显示对号
                        .capture(false)//是否提供拍照功能，兼容7.0系统需要下面的配置
                        //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 АndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                        .captureStrategy(new CaptureStrategy(true, "com.qf.insert.fileprovider"))
                        .maxSelectable(9 - mResultsBug.size())//总数最多9张
                        .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))//320,320尺寸,5M
                        .gridExpectedSize((int) (screenWidth - getResources().getDimension(R.dimen.x20)) / 3)//每张图片要求的尺寸要求
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//期望的方向
                        .thumbnailScale(0.85f)//缩略图的比例
                        .imageEngine(new Glide4Engine())//使用的图片加载引擎
                        .forResult(REQUEST_CODE_CHOOSE_BUG);//选择结果在onActivityResult中处理
                break;
            case R.id.tv_ex_rabbit_sheet:
                // Both buttons run the same checks: true ends in a summary dialog and a server
                // upload, false in a confirm dialog and a local draft.
                beforeUpload(true);
                break;
            case R.id.tv_ex_rabbit_sheet_cache:
                beforeUpload(false);
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast, so each tap
     * reports one problem. The coverage ratio and both sample rates are derived and shown before
     * the photo counts are checked, so a photo shortfall still updates those labels.
     */
    private void beforeUpload(final boolean toServer) {
        final String type = tvExRabbitType.getText().toString();
        // The picker's placeholder text counts as no selection.
        if (TextUtils.isEmpty(type) || type.equals("请选择")) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请选择害兔类型", Toast.LENGTH_SHORT).show();
            return;
        }
        final String area = etExRabbitQq.getText().toString();
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
            return;
        }
        final String town = etExRabbitXzc.getText().toString();
        if (TextUtils.isEmpty(town)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
            return;
        }
        final String village = etExRabbitCgq.getText().toString();
        if (TextUtils.isEmpty(village)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
            return;
        }
        final String smallMark = etExRabbitXbh.getText().toString();
        if (TextUtils.isEmpty(smallMark)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请输入小班号", Toast.LENGTH_SHORT).show();
            return;
        }
        final String treeRace = tvExRabbitSz.getText().toString();
        if (TextUtils.isEmpty(treeRace)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请选择树种", Toast.LENGTH_SHORT).show();
            return;
        }
        final String areaNo = etExRabbitBzdh.getText().toString();
        if (TextUtils.isEmpty(areaNo)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请输入标准地号", Toast.LENGTH_SHORT).show();
            return;
        }
        final String landArea = etExRabbitBzdmjm.getText().toString();
        if (TextUtils.isEmpty(landArea)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请输入标准地面积", Toast.LENGTH_SHORT).show();
            return;
        }
        final String detectionArea = etExRabbitDetect.getText().toString();
        if (TextUtils.isEmpty(detectionArea)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请输入监测面积", Toast.LENGTH_SHORT).show();
            return;
        }

        final String shouldMonitorArea = etExRabbitYsjcmjm.getText().toString();
        if (TextUtils.isEmpty(shouldMonitorArea)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请输入应施监测面积", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both areas must be whole numbers, since new Integer parses them. For example, detection
        // 30 with required 40 passes and gives 30.0 / 40 * 100 = 75.0 percent, while required 20
        // with detection 30 is rejected.
        Integer detectionAreaInt = new Integer(detectionArea);
        Integer shouldMonitorAreaInt = new Integer(shouldMonitorArea);
        if (shouldMonitorAreaInt < detectionAreaInt) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "应施监测面积需大于监测面积", Toast.LENGTH_SHORT).show();
            return;
        }
        // 监测覆盖率 = 监测面积 / 应施监测面积
        double monitorCoverRatio = (double) detectionAreaInt / shouldMonitorAreaInt * 100;
        tvExRabbitJcfgl.setText(monitorCoverRatio + "%");

        final String rabbitNum = etExRabbitNum.getText().toString();
        if (TextUtils.isEmpty(rabbitNum)) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "请输入野兔数量", Toast.LENGTH_SHORT).show();
            return;
        }

        serverItems.clear();
        int sufferCount = 0;
        int deadCount = 0;
        // A sample flag of 0 counts the plant as damaged (or dead) and is sent as type 1; any
        // other value is sent as type 0.
        for (ExRabbitSampleItem sampleItem : sampleItems) {
            int isSuffer = sampleItem.getIsSuffer();
            int isDead = sampleItem.getIsDead();
            ExRabbitServerItem serverItem = new ExRabbitServerItem();
            if (isSuffer == 0) {
                sufferCount++;
                serverItem.setDamageType(1);
            } else {
                serverItem.setDamageType(0);
            }

            if (isDead == 0) {
                deadCount++;
                serverItem.setDeathType(1);
            } else {
                serverItem.setDeathType(0);
            }

            serverItem.setMemo(sampleItem.getRemark());
            serverItems.add(serverItem);
        }

        // Rates are rounded to three decimals first and only then scaled, e.g. 1 damaged plant
        // among 4 samples gives "0.250", then 0.25, then the label "25.0%" and the string "25.0".
        String hSum = dF.format((double) sufferCount / sampleItems.size());
        final Double hD = new Double(hSum);
        tvExRabbitSeedlingHarm.setText((hD * 100) + "%");
        final String damagedRate = (hD * 100) + "";

        String dSum = dF.format((double) deadCount / sampleItems.size());
        Double dD = new Double(dSum);
        tvExRabbitSeedlingDead.setText((dD * 100) + "%");
        final String damageDead = (dD * 100) + "";

        final String surveyPersonnel = tvExSurveyPerson.getText().toString();
        final String surveyTime = System.currentTimeMillis() + "";

        // The JSON is built before the photo checks but is used only once they pass.
        final String json = new Gson().toJson(serverItems);
        if (mResultsBug.size() < 2) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "有害生物照片小于2张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mResultsSite.size() < 1) {
            Toast.makeText(ExRabbitHarmfulActivity.this, "现场工作照片小于1张", Toast.LENGTH_SHORT).show();
            return;
        }

        if (toServer) {
            // The dialog receives the damaged, undamaged, dead and not-dead counts; only its OK
            // button starts the upload.
            ExRabbitSumDialog dialog = new ExRabbitSumDialog(ExRabbitHarmfulActivity.this, sufferCount, sampleItems.size() - sufferCount, deadCount, sampleItems.size() - deadCount);
            dialog.setOkBtn(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // lng and lat here are the activity fields, i.e. the last position read or
                    // the loaded draft's, sent as strings.
                    upload(toServer, type, area, town, village, smallMark, treeRace, areaNo, landArea, detectionArea, rabbitNum, lng + "", lat + "", damagedRate, damageDead, surveyPersonnel, surveyTime, json, shouldMonitorArea, monitorCoverRatio);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            upload(toServer, type, area, town, village, smallMark, treeRace, areaNo, landArea, detectionArea, rabbitNum, lng + "", lat + "", damagedRate, damageDead, surveyPersonnel, surveyTime, json, shouldMonitorArea, monitorCoverRatio);
        }
    }

    private void upload(boolean toServer, String type, String area, String town, String village, String smallMark, String treeRace, String areaNo, String landArea, String detectionArea, String rabbitNum, String lng, String lat, String damagedRate, String damageDead, String surveyPersonnel, String surveyTime, String json, String shouldMonitorArea, double monitorCoverRatio) {
        if (toServer) {
            customProDialog.showProDialog("正在上传...");
            try {
                getDataTokenTask(getDataFileJSONObject(type, area, town, village, smallMark, treeRace, areaNo, landArea, detectionArea, rabbitNum, lng, lat, damagedRate, damageDead, surveyPersonnel, surveyTime, json, shouldMonitorArea, monitorCoverRatio), new CallResultback() {
                    @Override
                    public void onFailure(int code) {
                        onBaseFailure(code);
                        customProDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            BaseModel baseModel = fromJosn(result, null, BaseModel.class);
                            // On code 200 an edited draft is reported back with result 888 and its
                            // id under "operId" before the screen closes; any other code shows the
                            // server message and keeps the form open.
                            if (baseModel.code == 200) {
                                if (!TextUtils.isEmpty(cacheId)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("operId", cacheId);
                                    setResult(888, intent);
                                }
                                finishActivity();
                            } else {
                                Toast.makeText(ExRabbitHarmfulActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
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
        } else {
            // Saving locally asks for confirmation first; cancelling leaves the form as it is.
            AlertDialog.Builder builder = new AlertDialog.Builder(ExRabbitHarmfulActivity.this);
            builder.setTitle("提示");
            builder.setMessage("是否缓存到本地?");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    insertCache(type, area, town, village, smallMark, treeRace, areaNo, landArea, detectionArea, rabbitNum, lng, lat, damagedRate, damageDead, surveyPersonnel, surveyTime, json, shouldMonitorArea, monitorCoverRatio);
                }
            }).setNegativeButton("取消", null);
            builder.show();
        }
    }

    /**
     * Runs on a background thread. Photos are stored as their file paths, which getCacheAndSetData
     * reads back as files. Editing a cached sheet updates its row and deletes both photo types
     * before re-inserting, so photos are replaced rather than added twice. A new sheet takes the
     * id returned by insert.
     */
    private void insertCache(final String type, final String area, final String town, final String village, final String smallMark, final String treeRace, final String areaNo, final String landArea, final String detectionArea, final String rabbitNum, final String lng, final String lat, final String damagedRate, final String damageDead, final String surveyPersonnel, final String surveyTime, final String json, final String shouldMonitorArea, final double monitorCoverRatio) {
        customProDialog.showProDialog("写入中...");

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (sheetController == null) {
                    sheetController = ExRabbitSheetController.getInstance(ExRabbitHarmfulActivity.this);
                }
                if (photoController == null) {
                    photoController = ExChSheetPhotoController.getInstance(ExRabbitHarmfulActivity.this);
                }
                ExRabbitSheetDao sheet = new ExRabbitSheetDao();

                // The user id comes from the stored login and must parse as a long.
                sheet.setUserId(new Long(LUserUtil.getInstance().getUser(ExRabbitHarmfulActivity.this).getData().getUser().getId()));
                sheet.setType(type);
                sheet.setArea(area);
                sheet.setTown(town);
                sheet.setVillage(village);
                sheet.setSmallMark(smallMark);
                sheet.setTreeRace(treeRace);
                sheet.setAreaNo(areaNo);
                sheet.setLandArea(landArea);
                sheet.setDetectionArea(detectionArea);
                sheet.setShouldMonitorArea(shouldMonitorArea);
                sheet.setMonitorCoverRatio(monitorCoverRatio);
                sheet.setRabbitNum(rabbitNum);
                sheet.setLng(lng);
                sheet.setLat(lat);
                sheet.setDamagedRate(damagedRate);
                sheet.setDamageDead(damageDead);
                sheet.setSurveyPersonnel(surveyPersonnel);
                sheet.setSurveyTime(surveyTime);
                sheet.setJson(json);

                long fromId;
                if (!TextUtils.isEmpty(cacheId)) {
                    fromId = new Long(cacheId);
                    sheet.setId(fromId);
                    sheetController.update(sheet);

                    photoController.deleteByFromId(fromId + "", 4, 0);
                    photoController.deleteByFromId(fromId + "", 4, 1);
                } else {
                    fromId = sheetController.insert(sheet);
                }


                for (File file : mResultsBug) {
                    String s = file.getPath();

                    ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
                    photoDao.setFromId(fromId);
                    photoDao.setType(0);
                    photoDao.setImage(s);
                    photoDao.setFromType(4);
                    photoController.insert(photoDao);
                }
                for (File file : mResultsSite) {
                    String s = file.getPath();

                    ExChSheetPhotoDao photoDao = new ExChSheetPhotoDao();
                    photoDao.setFromId(fromId);
                    photoDao.setType(1);
                    photoDao.setImage(s);
                    photoDao.setFromType(4);
                    photoController.insert(photoDao);
                }

                // These run on the worker thread once every photo row is inserted.
                customProDialog.dismiss();
                if (!TextUtils.isEmpty(cacheId)) {
                    Intent intent = new Intent();
                    // 777 tells the caller that an existing draft was rewritten; a new draft sets
                    // no result.
                    setResult(777, intent);
                }
                finishActivity();

            }
        });

        thread.start();
    }

    /**
     * Builds the insert request. The photo lists are put as File lists under workPhoto and
     * insectPhoto, and the coverage ratio stays a double while the other values are strings.
     */
    private BaseMap getDataFileJSONObject(String type, String area, String town, String village, String smallMark, String treeRace, String areaNo, String landArea, String detectionArea, String rabbitNum, String lng, String lat, String damagedRate, String damageDead, String surveyPersonnel, String surveyTime, String json, String shouldMonitorArea, double monitorCoverRatio) {
        BaseMap baseMap = new BaseMap();

        baseMap.put("action", "/api/survey/damage/insert");
        baseMap.put("deviceType", "1");

        baseMap.put("workPhoto", mResultsSite);
        baseMap.put("insectPhoto", mResultsBug);

        baseMap.put("investigationName", type);
        baseMap.put("area", area);
        baseMap.put("town", town);
        baseMap.put("village", village);
        baseMap.put("smallMark", smallMark);

        baseMap.put("treeRace", treeRace);
        baseMap.put("areaNo", areaNo);
        baseMap.put("landArea", landArea);
        baseMap.put("detectionArea", detectionArea);
        baseMap.put("shouldMonitorArea", shouldMonitorArea);
        baseMap.put("monitorCoverRatio", monitorCoverRatio);
        baseMap.put("rabbitNum", rabbitNum);

        baseMap.put("longitude", lng);
        baseMap.put("latitude", lat);
        baseMap.put("damagedRate", damagedRate);
        baseMap.put("damagedDeath", damageDead);
        baseMap.put("surveyPersonnel", surveyPersonnel);
        baseMap.put("surveyTime", surveyTime);
        // Wraps the sample array in an object, e.g. json "[{...}]" becomes {"list":[{...}]}.
        baseMap.put("record", "{\"list\":" + json + "}");
        return baseMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * matisse返回的是image的绝对路径
         * 压缩图片之后再进行使用
         */
        if (requestCode == REQUEST_CODE_CHOOSE_SITE && resultCode == RESULT_OK) {
            // Each picked path is compressed asynchronously and added only on success, so the
            // count label rises one file at a time, and a file whose compression fails is not
            // added.
            List<String> pathList = Matisse.obtainPathResult(data);
            for (String path : pathList) {
                ImageCompress.getInstance().compress(ExRabbitHarmfulActivity.this, path).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        mResultsSite.add(file);
                        tvExRabbitSite.setText(mResultsSite.size() + "张");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();

            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_BUG && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            for (String path : pathList) {
                ImageCompress.getInstance().compress(ExRabbitHarmfulActivity.this, path).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        mResultsBug.add(file);
                        tvExRabbitHarmful.setText(mResultsBug.size() + "张");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();

            }
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            // Result of the type picker opened with request code 8; its "type" extra replaces the
            // label text.
            String type = data.getStringExtra("type");
            tvExRabbitType.setText(type);
        }
    }


    /**
     * On each touch-down outside the focused text field the keyboard is hidden; the event is still
     * passed on, so the tap also reaches whatever was touched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its window
     * bounds. The comparisons are strict, so edges count as outside: a field spanning x 100 to 300
     * treats x 300 as outside.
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
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A null token, as when no view has focus, does nothing.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
