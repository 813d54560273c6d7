/*
 * Runs the insect-pest standard-plot survey form. It prefills location and surveyor, loads tree
 * species and insect stages from the server when online (or from the local parameter table when
 * not), and collects sample-tree counts and photos. It then validates the input and either sends
 * the sheet or saves it as a local draft. beforeUpload derives the coverage rate, insect ratio and
 * sample JSON and hands them to calculate. For sending, the server first rates the harm degree, a
 * confirmation dialog shows it, and its OK button calls upload; caching goes straight to upload
 * and then insertCache. A "cache_id" extra makes setListener reload that draft through readCache,
 * and saving then updates that row instead of inserting a new one.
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
import com.qf.insect.adapter.ex.ExChExpandableItemAdapter;
import com.qf.insect.adapter.ex.ExRadioAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.db.ExChSheetController;
import com.qf.insect.db.ExChSheetPhotoController;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExChSampleItem;
import com.qf.insect.model.ex.ExChSheetDao;
import com.qf.insect.model.ex.ExChSheetPhotoDao;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.ExServerJsonItem;
import com.qf.insect.model.ex.HarmEntity;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.compress.ImageCompress;
import com.qf.insect.utils.compress.OnCompressListener;
import com.qf.insect.weight.GifSizeFilter;
import com.qf.insect.weight.Glide4Engine;
import com.qf.insect.weight.ex.ExChAverageDialog;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.SelectSpeciesPop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ExInsectPestSheetActivity extends BaseFragmentActivity {

    /**
     * These fields are filled by ButterKnife.inject in setContentView. Their IDs must exist in
     * activity_ex_insect_pest, or injection throws.
     */
    @InjectView(R.id.iv_ex_location)
    ImageView ivExLocation;
    @InjectView(R.id.tv_ex_lat_lon)
    TextView tvExLatLon;
    @InjectView(R.id.tv_ex_lat_lon_update)
    TextView tvExLatLonUpdate;
    @InjectView(R.id.tv_ex_ch_type)
    TextView tvExChType;
    @InjectView(R.id.et_ex_ch_qq)
    ExCustomCursorEditText etExChQq;
    @InjectView(R.id.et_ex_ch_xzc)
    ExCustomCursorEditText etExChXzc;
    @InjectView(R.id.et_ex_ch_cgq)
    ExCustomCursorEditText etExChCgq;
    @InjectView(R.id.et_ex_ch_xbh)
    ExCustomCursorEditText etExChXbh;
    @InjectView(R.id.et_ex_ch_bzdh)
    ExCustomCursorEditText etExChBzdh;
    @InjectView(R.id.et_ex_ch_bzdmjm)
    ExCustomCursorEditText etExChBzdmjm;
    @InjectView(R.id.tv_ex_ch_sz)
    TextView tvExChSz;
    @InjectView(R.id.et_ex_ch_yczl)
    ExCustomCursorEditText etExChYczl;
    @InjectView(R.id.et_ex_ch_harm_level)
    ExCustomCursorEditText etExChHarmLevel;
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
    @InjectView(R.id.tv_ex_ch_sheet)
    TextView tvExChSheet;
    @InjectView(R.id.rl_ex_route_record_sheet)
    RelativeLayout rlExRouteRecordSheet;
    @InjectView(R.id.rv_ex_ch_bzd)
    RecyclerView rvExChBzd;
    @InjectView(R.id.tv_ex_ch_add_item)
    TextView tvExChAddItem;
    @InjectView(R.id.tv_ex_ch_yccl)
    TextView tvExChYccl;
    @InjectView(R.id.et_ex_ch_jcmj)
    EditText et_ex_ch_jcmj;
    @InjectView(R.id.rv_ex_bh_bug_type)
    RecyclerView rvExBhBugType;
    @InjectView(R.id.tv_ex_ch_harm_level)
    TextView tvExChHarmLevel;
    @InjectView(R.id.tv_ex_ch_sheet_cache)
    TextView tvExChSheetCache;
    @InjectView(R.id.et_ex_ch_ysjcmj)
    EditText etExChYsjcmj;
    @InjectView(R.id.tv_ex_ch_ysjcl)
    TextView tvExChYsjcl;

    /**
     * Request codes for the two photo pickers. onActivityResult compares against the literals 0
     * and 1, so these values must stay in step with it. Code 5 is used separately for the
     * pest-category picker.
     */
    private static final int REQUEST_CODE_CHOOSE_SITE = 0;
    private static final int REQUEST_CODE_CHOOSE_BUG = 1;
    /**
     * Compressed photo files for site work photos and for insect photos. selectPhoto caps each
     * list at 9. They are filled from the picker or from a draft, sent as workPhoto and
     * insectPhoto, and stored locally with photo type 1 and type 0 respectively.
     */
    private ArrayList<File> mResultsSite = new ArrayList<>();
    private ArrayList<File> mResultsBug = new ArrayList<>();
    private List<SpeciesEntity.DataBean.ListBean> speciesList;//树种集合
    /**
     * Rebuilt from exChSampleItems on every validation pass. Its Gson form is the sampleJson sent
     * to the server and stored in drafts.
     */
    private List<ExServerJsonItem> exServerJsonItems;//样本集合
    /**
     * Rows behind the sample RecyclerView. They are changed in place and followed by
     * notifyDataSetChanged. The add button refuses at 50 rows and the delete button refuses at 3
     * or fewer.
     */
    private List<ExChSampleItem> exChSampleItems;//样本展示集合
    private float screenWidth;
    private ExRadioAdapter radioAdapter;
    private ExChExpandableItemAdapter exChExpandableItemAdapter;
    /**
     * Free-text tree-species supplement from SelectSpeciesPop. It starts empty, is replaced by a
     * draft's addTreeRace, and is saved and sent as addTreeRace.
     */
    private String other = "";
    /**
     * Recomputed in beforeUpload as the sum of all sample counts. It is then shown in the
     * confirmation dialog and sent as insectNumSum.
     */
    private int bugNum;//虫数总合
    private String harmDegree;//虫害程度
    /**
     * insectStatus and insectStatusId are the name and id of the selected insect stage. They are
     * set by the default first stage, by a draft match or by a radio click. beforeUpload stops
     * while the name is empty, and calculate sends the id.
     */
    private String insectStatus;//虫态
    private int insectStatusId;//虫态id
    /**
     * lng and lat start from the LBaiduLocUtil singleton. The update button refreshes them, and a
     * loaded draft replaces them with its stored values.
     */
    private double lng;//经度
    private double lat;//纬度

    private ExChSheetController sheetController;
    private ExChSheetPhotoController photoController;
    /**
     * Row id of the draft being edited, read as a string from the intent; null or empty means a
     * new sheet. It decides between update and insert in insertCache, and which result code is set
     * on finishing.
     */
    private String cacheId;//缓存id
    /**
     * Stage name read from a draft. initRadioAdapter uses it to reselect the matching stage once
     * the stage list is bound.
     */
    private String cacheInsectStatus;//缓存虫态

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_insect_pest);
        // Injection has to come after setContentView so the IDs resolve against the inflated
        // layout.
        ButterKnife.inject(this);
        if (getIntent() != null) {
            cacheId = getIntent().getStringExtra("cache_id");
        }
    }

    @Override
    public void findViewById() {
        // Screen width in pixels, used later by selectPhoto to size the picker's grid cells.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Surveyor defaults to the signed-in user's nick name and the date to today.
        // getCacheAndSetData reads a draft's surveyor and time but does not write them back here,
        // so these two views always show the current user and today.
        String nickName = LUserUtil.getInstance().getUser(this).getData().getUser().getNickName();
        tvExSurveyPerson.setText(nickName);
        tvExSurveyDate.setText(LFormat.stampToDay(System.currentTimeMillis() + ""));

        //百度地图定位
        lat = LBaiduLocUtil.getInstance().getLat();
        lng = LBaiduLocUtil.getInstance().getLng();
        // Location is read once from the shared LBaiduLocUtil state. The district, town and street
        // names prefill the first three address fields, which stay editable.
        String district = LBaiduLocUtil.getInstance().getDistrict();
        String town = LBaiduLocUtil.getInstance().getTown();
        String street = LBaiduLocUtil.getInstance().getStreet();
        tvExLatLon.setText("经度：" + lng + "\n纬度：" + lat);
        etExChQq.setText(district);
        etExChXzc.setText(town);
        etExChCgq.setText(street);

        // Insect stages are shown as a single horizontal row of radio-style items.
        rvExBhBugType.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvExBhBugType.setLayoutManager(manager);

        // Created empty. Species are filled by loadSpecies or the offline branch of setListener;
        // the sample lists are filled by initAdapter, a draft or beforeUpload.
        speciesList = new ArrayList<>();
        exServerJsonItems = new ArrayList<>();
        exChSampleItems = new ArrayList<>();
    }

    @Override
    public void setListener() {
        setViewTitle("虫害标准地调查表");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        // Online, species and stages come from the server, and the stage request also refreshes
        // the local table. Offline, both come from the local parameter table: type "1" for species
        // and "9" for stages.
        if (LFormat.isNetworkConnected(this)) {
            loadSpecies();
            loadBugType();
        } else {
            // Offline species entries carry only a name and a type, no id.
            List<ExParamDao> speciesList1 = ExParamController.getInstance(this).selectByType("1");
            for (ExParamDao paramDao : speciesList1) {
                SpeciesEntity.DataBean.ListBean listBean = new SpeciesEntity.DataBean.ListBean();
                listBean.setName(paramDao.getName());
                listBean.setType(paramDao.getType());
                speciesList.add(listBean);
            }

            List<ExParamDao> bugTypeList = ExParamController.getInstance(this).selectByType("9");
            ArrayList<SpeciesEntity.DataBean.ListBean> bugTypeList1 = new ArrayList<>();
            for (ExParamDao paramDao : bugTypeList) {
                SpeciesEntity.DataBean.ListBean listBean = new SpeciesEntity.DataBean.ListBean();
                listBean.setName(paramDao.getName());
                // The id goes through a string into new Integer. paramId must therefore print as a
                // whole number within int range, or NumberFormatException is thrown.
                String id = paramDao.getParamId() + "";
                listBean.setId(new Integer(id));
                bugTypeList1.add(listBean);
            }
            initRadioAdapter(bugTypeList1);
        }

        // A draft id reloads that draft, and the reload also builds the sample list. Otherwise
        // initAdapter creates three empty sample rows.
        if (!TextUtils.isEmpty(cacheId)) {
            readCache(cacheId);
        } else {
            initAdapter(false);
        }
    }

    /**
     * Request body for a category list. The type selects the list; loadSpecies passes 1 for tree
     * species.
     */
    public JSONObject getDataJSONObject(int type) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("action", "/api/survey/property/category");
        object.put("type", type);
        return object;
    }

    //加载树种
    private void loadSpecies() {
        // The progress dialog is dismissed in both callbacks, whatever the outcome.
        customProDialog.showProDialog("加载中...");
        try {
            getDataTokenTask(getDataJSONObject(1), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String msg) {
                    try {
                        // Entries are appended to speciesList, not replacing it. A non-200 code or
                        // a parse error leaves the list as it was.
                        SpeciesEntity speciesEntity = fromJosn(msg, null, SpeciesEntity.class);
                        if (speciesEntity.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> list = speciesEntity.getData().getList();
                            speciesList.addAll(list);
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

    //加载虫态
    private void loadBugType() {
        // On success, the server's stage list replaces every type-9 row in the local table, so the
        // offline branch of setListener later sees the latest list.
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    // On failure, stages come from the local table as in the offline branch. No
                    // stage is preselected in this case unless a draft's stage matches.
                    List<ExParamDao> speciesList1 = ExParamController.getInstance(ExInsectPestSheetActivity.this).selectByType("9");
                    ArrayList<SpeciesEntity.DataBean.ListBean> bugTypeList1 = new ArrayList<>();
                    for (ExParamDao paramDao : speciesList1) {
                        SpeciesEntity.DataBean.ListBean listBean = new SpeciesEntity.DataBean.ListBean();
                        listBean.setName(paramDao.getName());
                        String id = paramDao.getParamId() + "";
                        listBean.setId(new Integer(id));
                        bugTypeList1.add(listBean);
                    }
                    initRadioAdapter(bugTypeList1);
                }

                @Override
                public void onResponse(String msg) {
                    try {
                        SpeciesEntity speciesEntity = fromJosn(msg, null, SpeciesEntity.class);
                        if (speciesEntity.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> list = speciesEntity.getData().getList();
                            // An empty or missing list leaves both the local table and the radio
                            // row untouched.
                            if (list != null && list.size() > 0) {
                                //保存到本地数据库
                                ExParamController paramController = ExParamController.getInstance(ExInsectPestSheetActivity.this);
                                // Old type-9 rows are deleted before inserting, so a shrinking
                                // server list does not leave stale stages behind.
                                paramController.deleteByType(9);
                                for (SpeciesEntity.DataBean.ListBean listBean : list) {
                                    ExParamDao exParamDao = new ExParamDao();
                                    exParamDao.setType(9);
                                    exParamDao.setName(listBean.getName());
                                    exParamDao.setParamId(listBean.getId());
                                    paramController.insert(exParamDao);
                                }
                                //设置第一个默认选择
                                list.get(0).setTag(1);
                                insectStatus = list.get(0).getName();
                                insectStatusId = list.get(0).getId();
                                initRadioAdapter(list);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取虫态
    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Request for the insect-stage list, used by loadBugType through this getJSONObject
        // override.
        JSONObject object = new JSONObject();
        object.put("action", "api/survey/category/stage");
        return object;
    }

    /**
     * Binds the stage list to the radio row. For a draft, every item is re-tagged so only the one
     * whose name equals cacheInsectStatus is selected, and that item becomes insectStatus and
     * insectStatusId. If no name matches, every item ends up unselected while the earlier
     * insectStatus value is kept.
     */
    private void initRadioAdapter(final List<SpeciesEntity.DataBean.ListBean> list) {
        if (!TextUtils.isEmpty(cacheId)) {
            for (SpeciesEntity.DataBean.ListBean listBean1 : list) {
                if (listBean1.getName().equals(cacheInsectStatus)) {
                    listBean1.setTag(1);
                    insectStatus = listBean1.getName();
                    insectStatusId = listBean1.getId();
                } else {
                    listBean1.setTag(0);
                }
            }
        }
        //虫态
        if (radioAdapter == null) {
            radioAdapter = new ExRadioAdapter(list);
            rvExBhBugType.setAdapter(radioAdapter);
        } else {
            radioAdapter.notifyDataSetChanged();
        }
        // The listener is replaced on every call and works on the list passed to that call. A
        // click clears every tag, marks the clicked position and records its name and id, so
        // exactly one stage is selected afterwards.
        radioAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rb_ex_ch_name:
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setTag(0);
                        }
                        list.get(position).setTag(1);
                        radioAdapter.notifyDataSetChanged();
                        insectStatus = list.get(position).getName();
                        insectStatusId = list.get(position).getId();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void readCache(String id) {
        if (sheetController == null) {
            sheetController = ExChSheetController.getInstance(this);
        }
        // If no row matches the id, nothing is filled and the form keeps the defaults from
        // findViewById.
        ExChSheetDao sheetDao = sheetController.selectById(id);
        if (sheetDao != null) {
            getCacheAndSetData(sheetDao);
        }
    }

    private void getCacheAndSetData(ExChSheetDao sheetDao) {
        if (photoController == null) {
            photoController = ExChSheetPhotoController.getInstance(this);
        }
        // Photos are read back first. Type 0 rows go to the insect list and all others to the site
        // list, matching insertCache, which writes insect photos as type 0 and site photos as type
        // 1. The 0 passed here is the same value insertCache stores as fromType.
        List<ExChSheetPhotoDao> worksPhotoList = photoController.selectById(sheetDao.getId(), 0);
        for (ExChSheetPhotoDao photoDao : worksPhotoList) {
            if (photoDao.getType() == 0) {
                mResultsBug.add(new File(photoDao.getImage()));
            } else {
                mResultsSite.add(new File(photoDao.getImage()));
            }
        }
        // The photo buttons show counts, for example "3张" for three site photos.
        tvExXczp.setText(mResultsSite.size() + "张");
        tvExCtzp.setText(mResultsBug.size() + "张");

        String insectPestCategory = sheetDao.getInsectPestCategory();//虫害种类
        String district = sheetDao.getDistrict();
        String town = sheetDao.getTown();
        String village = sheetDao.getVillage();
        String smallMark = sheetDao.getSmallMark();
        String standardMark = sheetDao.getStandardMark();
        String standardMarkArea = sheetDao.getStandardMarkArea();
        String monitorArea = sheetDao.getMonitorArea();
        String treeRace = sheetDao.getTreeRace();
        String insectRatio = sheetDao.getInsectRatio();
        String surveyPersonnel = sheetDao.getSurveyPersonnel();
        String surveyTime = sheetDao.getSurveyTime();
        String addTreeRace = sheetDao.getAddTreeRace();
        // Only stored here; initRadioAdapter applies it when the stage list is bound.
        cacheInsectStatus = sheetDao.getInsectStatus(); //虫态
        // Restoring it means re-caching this draft without sending keeps its degree, because the
        // cache path skips the server calculation.
        harmDegree = sheetDao.getHarmDegree(); //危害程度(未成灾,轻,中,重)
        String insectNumSum = sheetDao.getInsectNumSum(); //虫数总和
        String shouldMonitorArea = sheetDao.getShouldMonitorArea(); //应施监测面积(亩)
        double monitorCoverRatio = sheetDao.getMonitorCoverRatio(); //监测覆盖率
        // Stored coordinates replace the fresh location. Sending a draft therefore reports where
        // it was first recorded unless the update button is pressed.
        lng = sheetDao.getLng(); //经度
        lat = sheetDao.getLat(); //纬度
        String sampleJson = sheetDao.getSampleJson(); //样本json

        tvExLatLon.setText("经度：" + lng + "\n纬度：" + lat);
        tvExChType.setText(insectPestCategory);
        etExChQq.setText(district);
        etExChXzc.setText(town);
        etExChCgq.setText(village);
        etExChXbh.setText(smallMark);
        etExChBzdh.setText(standardMark);
        etExChBzdmjm.setText(standardMarkArea);
        et_ex_ch_jcmj.setText(monitorArea);
        // The stored label already holds the supplement. `other` keeps the supplement so a re-save
        // writes it back as addTreeRace.
        tvExChSz.setText(treeRace);
        // insectRatio is stored as a bare whole percent such as "66", so the percent sign is added
        // only for display.
        tvExChYccl.setText(insectRatio + "%");
        other = addTreeRace;
        tvExChHarmLevel.setText(harmDegree);
        etExChYsjcmj.setText(shouldMonitorArea);
        // Shown as the raw stored double, for example "25.0". beforeUpload rewrites this view with
        // a percent sign on the next validation.
        tvExChYsjcl.setText(monitorCoverRatio + "");

        // The stored sample JSON is decoded with the shared gson instance into one entry per
        // sample tree.
        List<ExServerJsonItem> exServerJsonItems = gson.fromJson(sampleJson, new TypeToken<List<ExServerJsonItem>>() {
        }.getType());
        for (ExServerJsonItem sampleJson1 : exServerJsonItems) {
            int dead = sampleJson1.getDead();
            int status;

            // dead 0 becomes status 1, and anything else becomes status 0. This is the inverse of
            // the mapping beforeUpload uses when building the JSON, so each row's state survives a
            // save and reload.
            if (dead == 0) {
                status = 1;
            } else {
                status = 0;
            }
            // Titles are rebuilt from the entry's position, so the third entry becomes "样株3号".
            // Counts come back as strings.
            exChSampleItems.add(new ExChSampleItem("样株" + (exServerJsonItems.indexOf(sampleJson1) + 1) + "号", sampleJson1.getInsectNum() + "", status, sampleJson1.getRemark(), 0));
        }
        // Passing true skips the three default rows, so the sample list holds exactly the draft's
        // entries.
        initAdapter(true);
    }

    /**
     * Sets up the sample list. setListener calls it with false for a new sheet, and
     * getCacheAndSetData calls it with true after loading a draft.
     */
    private void initAdapter(boolean isCache) {
        //样本测验标准地
        if (!isCache) {
            // A new sheet starts with sample rows 1 to 3, each with count "0", status 1 and an
            // empty remark.
            for (int i = 0; i < 3; i++) {
                exChSampleItems.add(new ExChSampleItem("样株" + (i + 1) + "号", "0", 1, "", 0));
            }
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //关闭滑动
        rvExChBzd.setNestedScrollingEnabled(false);
        rvExChBzd.setLayoutManager(linearLayoutManager);
        if (exChExpandableItemAdapter == null) {
            exChExpandableItemAdapter = new ExChExpandableItemAdapter(exChSampleItems);
            rvExChBzd.setAdapter(exChExpandableItemAdapter);
        } else {
            exChExpandableItemAdapter.notifyDataSetChanged();
        }
        exChExpandableItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_ex_ch_item_delete:
                        // Deletion is refused while 3 or fewer rows remain, so this button never
                        // takes a sheet below three samples.
                        if (exChSampleItems.size() <= 3) {
                            Toast.makeText(ExInsectPestSheetActivity.this, "至少录入3个样株", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        exChSampleItems.remove(position);
                        exChExpandableItemAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Single handler for the eight clickable views; each case is chosen by the clicked view's ID.
     */
    @OnClick({R.id.tv_ex_lat_lon_update, R.id.tv_ex_ch_type, R.id.tv_ex_ch_sz, R.id.tv_ex_xczp, R.id.tv_ex_ctzp, R.id.tv_ex_ch_sheet, R.id.tv_ex_ch_add_item, R.id.tv_ex_ch_sheet_cache})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_ex_lat_lon_update:
                // Re-reads the latest fix from LBaiduLocUtil. The address fields are not
                // refreshed.
                lat = LBaiduLocUtil.getInstance().getLat();
                lng = LBaiduLocUtil.getInstance().getLng();
                tvExLatLon.setText("经度：" + lng + "\n纬度：" + lat);
                break;
            case R.id.tv_ex_xczp:
                selectPhoto(mResultsSite, REQUEST_CODE_CHOOSE_SITE);
                break;
            case R.id.tv_ex_ctzp:
                selectPhoto(mResultsBug, REQUEST_CODE_CHOOSE_BUG);
                break;
            case R.id.tv_ex_ch_sz:
                // The popup opens at the bottom, anchored to the page's root layout. Its confirm
                // callback always overwrites other, even with an empty string. The label then
                // shows the tree alone, or the tree followed by "补充:" and the supplement.
                SelectSpeciesPop speciesPop = new SelectSpeciesPop(this, speciesList);
                speciesPop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                speciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                    @Override
                    public void onConfirm(String tree, String other1) {
                        other = other1;
                        if (TextUtils.isEmpty(other)) {
                            tvExChSz.setText(tree);
                        } else {
                            tvExChSz.setText(tree + "补充:" + other);
                        }
                    }
                });
                break;
            case R.id.tv_ex_ch_type:
                // The category picker starts with request code 5. Its "type" extra becomes the
                // category label in onActivityResult.
                Intent intent = new Intent(this, ExSelectDiseaseActivity.class);
                intent.putExtra("diseaseType", 5);
                startActivityForResult(intent, 5);
                break;
            case R.id.tv_ex_ch_add_item:
                // Adding is refused at 50 rows.
                if (exChSampleItems.size() >= 50) {
                    Toast.makeText(this, "最多录入50个样株", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The next number follows the last row's title, not the row count. If the last
                // title is "样株7号", stripping non-digits leaves "7" and the new row is "样株8号".
                // Titles must keep digits for new Integer to parse, and all digit runs are joined
                // together.
                String emojiNum = exChSampleItems.get(exChSampleItems.size() - 1).getTitle();//1 取出最后一条
                String emojiExcept = Pattern.compile("[^0-9]").matcher(emojiNum).replaceAll("");  //2去掉非数字
                int countNum = new Integer(emojiExcept) + 1;  //3 递增一条
                rvExChBzd.removeAllViews();
                exChSampleItems.add(new ExChSampleItem("样株" + countNum + "号", "0", 1, "", 0));
                exChExpandableItemAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_ex_ch_sheet:
                // The submit button goes to the server. The cache button takes the same validation
                // path but saves locally.
                beforeUpload(true);
                break;
            case R.id.tv_ex_ch_sheet_cache:
                beforeUpload(false);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the Matisse picker for one of the two photo lists. The request code later tells
     * onActivityResult which list receives the compressed files.
     */
    private void selectPhoto(ArrayList<File> mResults, int type) {
        // On API 23 and above, a missing camera or storage permission triggers a request with code
        // 13, and this call returns without opening the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                return;
            }
        }
        // Each list holds at most 9 photos, and the picker's limit is the remaining room: with 4
        // already chosen, it allows 5 more.
        if (mResults.size() >= 9) {
            Toast.makeText(this, "最多选择9张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        // 打开相册
        Matisse.from(this)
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
                .forResult(type);
    }

    //计算平均数
    private void beforeUpload(boolean iseUpload) {
        // Validates the form in a fixed order and stops at the first problem, showing a toast.
        // "请选择" is the category label's unselected text and counts as missing.
        String pestCategory = tvExChType.getText().toString();
        if (TextUtils.isEmpty(pestCategory) || pestCategory.equals("请选择")) {
            Toast.makeText(this, "请选择虫害类别", Toast.LENGTH_SHORT).show();
            return;
        }
        String qq = etExChQq.getText().toString();
        if (TextUtils.isEmpty(qq)) {
            Toast.makeText(this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
            return;
        }
        String xzc = etExChXzc.getText().toString();
        if (TextUtils.isEmpty(xzc)) {
            Toast.makeText(this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
            return;
        }
        String cgq = etExChCgq.getText().toString();
        if (TextUtils.isEmpty(cgq)) {
            Toast.makeText(this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
            return;
        }
        String xbh = etExChXbh.getText().toString();
        if (TextUtils.isEmpty(xbh)) {
            Toast.makeText(this, "请输入小班号", Toast.LENGTH_SHORT).show();
            return;
        }
        String bzdh = etExChBzdh.getText().toString();
        if (TextUtils.isEmpty(bzdh)) {
            Toast.makeText(this, "请输入标准地号", Toast.LENGTH_SHORT).show();
            return;
        }
        String bzdmj = etExChBzdmjm.getText().toString();
        if (TextUtils.isEmpty(bzdmj)) {
            Toast.makeText(this, "请输入标准地面积(亩)", Toast.LENGTH_SHORT).show();
            return;
        }
        String jcmj = et_ex_ch_jcmj.getText().toString();
        if (TextUtils.isEmpty(jcmj)) {
            Toast.makeText(this, "请输入监测面积(亩)", Toast.LENGTH_SHORT).show();
            return;
        }
        String ysjcmj = etExChYsjcmj.getText().toString();
        if (TextUtils.isEmpty(ysjcmj)) {
            Toast.makeText(this, "请输入应施监测面积(亩)", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both areas must be whole numbers for new Integer to parse them. Equal areas pass the
        // check.
        Integer jcmjInt = new Integer(jcmj);
        Integer ysjcmjInt = new Integer(ysjcmj);
        if (ysjcmjInt < jcmjInt) {
            Toast.makeText(this, "应施监测面积需大于监测面积", Toast.LENGTH_SHORT).show();
            return;
        }
        // Coverage rate in percent as a double. For 30 monitored out of 120 required, 30.0 / 120 *
        // 100 = 25.0, shown as "25.0%". The cast before dividing keeps the fraction.
        double jcrate = (double) jcmjInt / ysjcmjInt * 100;
        tvExChYsjcl.setText(jcrate + "%");

        String sz = tvExChSz.getText().toString();
        if (TextUtils.isEmpty(sz)) {
            Toast.makeText(this, "请选择树种", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(insectStatus)) {
            Toast.makeText(this, "请选择虫态", Toast.LENGTH_SHORT).show();
            return;
        }

        // At least two insect photos and one site photo are required, whether sending or caching.
        if (mResultsBug.size() < 2) {
            Toast.makeText(this, "虫态照片小于2张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mResultsSite.size() < 1) {
            Toast.makeText(this, "现场工作照片小于1张", Toast.LENGTH_SHORT).show();
            return;
        }

        // bugNum is reset before summing so repeated attempts don't accumulate. For counts 5, 0
        // and 3, bugNum becomes 8 and withInsects 2.
        bugNum = 0;
        int withInsects = 0;//有虫株数
        //计算样本虫数总和
        exServerJsonItems.clear();
        for (ExChSampleItem server : exChSampleItems) {
            if (TextUtils.isEmpty(server.getNum())) {
                Toast.makeText(this, "请输入虫数", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each count must parse as an int. A blank count stops validation with a toast before
            // any value is summed from that row.
            bugNum += new Integer(server.getNum());
            if (new Integer(server.getNum()) > 0) {
                withInsects++;
            }
            if (server.getStatus() == 0) {
                exServerJsonItems.add(new ExServerJsonItem(new Integer(server.getNum()), 1, server.getRemark()));
            } else {
                exServerJsonItems.add(new ExServerJsonItem(new Integer(server.getNum()), 0, server.getRemark()));
            }
        }
        int size = exChSampleItems.size();
        // Share of trees with insects in whole percent: 2 of 3 trees gives 66. This value is sent
        // as insectRatio.
        int i = withInsects * 100 / size;
        tvExChYccl.setText(i + "%");
        String surveyPersonnel = tvExSurveyPerson.getText().toString();
        // The current time in milliseconds as a string, taken at validation. It is not the date
        // shown on screen.
        String surveyTime = System.currentTimeMillis() + "";
        // A new Gson serializes the rebuilt rows into the sampleJson string that is passed on.
        String json = new Gson().toJson(exServerJsonItems);
        //计算虫态虫害等级
        calculate(iseUpload, pestCategory, qq, xzc, cgq, xbh, bzdh, bzdmj, jcmj, sz, i + "", surveyPersonnel, surveyTime, other, json, ysjcmj, jcrate);
    }

    //计算虫态虫害等级
    public JSONObject getCalculateJSONObject(String insectPest, int insectStatus, String sampleJson) throws JSONException {
        // Asks the server to rate the harm degree from the category name, the stage id and the
        // sample JSON.
        JSONObject object = new JSONObject();
        object.put("action", "/api/survey/insect/pest/calculate");
        object.put("insectPestCategory", insectPest);//虫害类别
        object.put("insectStatusId", insectStatus);//虫态
        object.put("sampleJson", sampleJson);//样本
        return object;
    }

    //计算虫态虫害等级
    private void calculate(final boolean iseUpload, final String pestCategory, final String qq, final String xzc, final String cgq, final String xbh, final String bzdh, final String bzdmj, final String jcmj, final String sz, final String yccl, final String surveyPersonnel, final String surveyTime, final String other1, final String json, final String ysjcmj, final double jcrate) {
        // Sending first asks the server for the harm degree and uploads only after the user
        // confirms in ExChAverageDialog. Caching skips the server and passes the current
        // harmDegree field, which for a new sheet may not be set yet.
        if (iseUpload) {
            customProDialog.showProDialog("正在计算...");
            try {
                getDataTokenTask(getCalculateJSONObject(pestCategory, insectStatusId, json), new CallResultback() {
                    @Override
                    public void onFailure(int code) {
                        onBaseFailure(code);
                        customProDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String msg) {
                        try {
                            HarmEntity baseModel = fromJosn(msg, null, HarmEntity.class);
                            if (baseModel.getCode() == 200) {
                                // harmDegree is set here (and from a loaded draft). It feeds both
                                // the confirmation dialog and the numeric mapping in
                                // getDataFileJSONObject.
                                harmDegree = baseModel.getData().getHarmDegree();
                                tvExChHarmLevel.setText(harmDegree);

                                int commit = baseModel.getData().getCommit();
                                // The dialog shows the degree, the stage name, the total insect
                                // count and the server's commit value.
                                final ExChAverageDialog averageDialog = new ExChAverageDialog(ExInsectPestSheetActivity.this, harmDegree, insectStatus, bugNum + "", commit);
                                averageDialog.show();
                                averageDialog.setOkBtn(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This call lists jcmj before bzdmj to match upload's
                                        // parameter order, which differs from calculate's own
                                        // order.
                                        upload(iseUpload, pestCategory, qq, xzc, cgq, xbh, bzdh, jcmj, bzdmj, sz, yccl, surveyPersonnel, surveyTime, other1, insectStatus, harmDegree, bugNum + "", json, ysjcmj, jcrate);
                                        averageDialog.dismiss();
                                    }
                                });
                            } else {
                                // A non-200 reply shows the server message and opens no dialog.
                                // The progress dialog is dismissed in every outcome.
                                Toast.makeText(ExInsectPestSheetActivity.this, baseModel.getMessage(), Toast.LENGTH_SHORT).show();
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
            // Caching passes the same values; upload then asks for confirmation instead of
            // sending.
            upload(iseUpload, pestCategory, qq, xzc, cgq, xbh, bzdh, jcmj, bzdmj, sz, yccl, surveyPersonnel, surveyTime, other1, insectStatus, harmDegree, bugNum + "", json, ysjcmj, jcrate);
        }
    }

    /**
     * Sends the sheet with its photos, or asks before writing it to the local cache. Coordinates
     * come from the lat and lng fields, which a loaded draft fills.
     */
    private void upload(boolean iseUpload, String pestCategory, String qq, String xzc, String cgq, String xbh, String bzdh, String jcmj, String bzdmj,String sz, String yccl, String surveyPersonnel, String surveyTime,  String other1, String insectStatus, String harmDegree, String bugNum, String json, String ysjcmj, double jcrate) {
        if (iseUpload) {//上传
            customProDialog.showProDialog("正在上传...");
            try {
                // The map carries the two photo lists as File objects alongside the text fields.
                // Coordinates go in as strings built from the lng and lat fields.
                BaseMap object = getDataFileJSONObject(mResultsSite, mResultsBug, pestCategory, qq, xzc, cgq, xbh, bzdh, bzdmj, jcmj, sz, yccl, surveyPersonnel, surveyTime, other1, insectStatus, harmDegree, bugNum, lng + "", lat + "", json, ysjcmj, jcrate);
                getDataTokenTask(object, new CallResultback() {
                    @Override
                    public void onFailure(int code) {
                        onBaseFailure(code);
                        customProDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String msg) {
                        try {
                            BaseModel baseModel = fromJosn(msg, null, BaseModel.class);
                            // On success, a sheet opened from a draft returns result code 888 with
                            // the draft id as "operId" before finishing. A new sheet finishes with
                            // no result set here.
                            if (baseModel.code == 200) {
                                if (!TextUtils.isEmpty(cacheId)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("operId", cacheId);
                                    setResult(888, intent);
                                }
                                finishActivity();
                            } else {
                                Toast.makeText(ExInsectPestSheetActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        customProDialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//缓存
            // Caching asks for confirmation first. Cancelling leaves the form as it is.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否缓存到本地?");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    insertCache(pestCategory, qq, xzc, cgq, xbh, bzdh, bzdmj, jcmj, sz, yccl, surveyPersonnel, surveyTime, other1, insectStatus, harmDegree, bugNum, lng + "", lat + "", json, ysjcmj, jcrate);
                }
            }).setNegativeButton("取消", null);
            builder.show();
        }
    }

    //缓存到本地
    private void insertCache(final String insectPestCategory, final String district, final String town, final String village, final String smallMark, final String standardMark, final String standardMarkArea, final String monitorArea, final String treeRace, final String insectRatio, final String surveyPersonnel, final String surveyTime, final String addTreeRace, final String insectStatus, final String harmDegree, final String insectNumSum, final String lng, final String lat, final String json, final String ysjcmj, final double jcrate) {
        customProDialog.showProDialog("写入中...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Controllers are fetched lazily here because readCache may already have set
                // sheetController, and the photo controller is only set when a draft was loaded.
                if (sheetController == null) {
                    sheetController = ExChSheetController.getInstance(ExInsectPestSheetActivity.this);
                }
                if (photoController == null) {
                    photoController = ExChSheetPhotoController.getInstance(ExInsectPestSheetActivity.this);
                }
                long expeId;
                ExChSheetDao exChSheetDao = new ExChSheetDao();
                // The row is tied to the signed-in user's id. Coordinates arrive as strings and
                // are parsed back into Double.
                exChSheetDao.setUserId(new Long(LUserUtil.getInstance().getUser(ExInsectPestSheetActivity.this).getData().getUser().getId()));
                exChSheetDao.setLat(new Double(lat));
                exChSheetDao.setLng(new Double(lng));
                exChSheetDao.setInsectPestCategory(insectPestCategory);
                exChSheetDao.setDistrict(district);
                exChSheetDao.setTown(town);
                exChSheetDao.setVillage(village);
                exChSheetDao.setSmallMark(smallMark);
                exChSheetDao.setStandardMark(standardMark);
                exChSheetDao.setStandardMarkArea(standardMarkArea);
                exChSheetDao.setMonitorArea(monitorArea);
                exChSheetDao.setTreeRace(treeRace);
                exChSheetDao.setInsectRatio(insectRatio);
                exChSheetDao.setSurveyPersonnel(surveyPersonnel);
                exChSheetDao.setSurveyTime(surveyTime);
                exChSheetDao.setAddTreeRace(addTreeRace);
                exChSheetDao.setSampleJson(json); //样本json
                exChSheetDao.setInsectStatus(insectStatus); //虫态
                exChSheetDao.setHarmDegree(harmDegree); //危害程度(未成灾,轻,中,重)
                exChSheetDao.setInsectNumSum(insectNumSum); //虫数总和
                exChSheetDao.setShouldMonitorArea(ysjcmj); //应施监测面积(亩)
                exChSheetDao.setMonitorCoverRatio(jcrate); //监测覆盖率

                // Editing a draft updates the same row and deletes its old photo rows; the last
                // arguments 0 and 1 match the type values used below. The current lists are then
                // inserted again. A new sheet inserts a row and uses the returned id as the
                // photos' fromId.
                if (!TextUtils.isEmpty(cacheId)) {
                    long id = new Long(cacheId);
                    exChSheetDao.setId(id);
                    sheetController.update(exChSheetDao);
                    expeId = id;
                    photoController.deleteByFromId(expeId + "", 0, 0);
                    photoController.deleteByFromId(expeId + "", 0, 1);
                } else {
                    expeId = sheetController.insert(exChSheetDao);
                }

                // Only file paths are stored, so a cached sheet needs those files to still exist
                // when it is reopened.
                for (File file : mResultsBug) {
                    String appImg = file.getPath();
                    ExChSheetPhotoDao sheetPhotoDao = new ExChSheetPhotoDao();
                    sheetPhotoDao.setFromId(expeId);
                    sheetPhotoDao.setType(0);
                    sheetPhotoDao.setImage(appImg);
                    sheetPhotoDao.setFromType(0);
                    photoController.insert(sheetPhotoDao);
                }

                for (File file : mResultsSite) {
                    String appImg = file.getPath();
                    ExChSheetPhotoDao sheetPhotoDao = new ExChSheetPhotoDao();
                    sheetPhotoDao.setFromId(expeId);
                    sheetPhotoDao.setType(1);
                    sheetPhotoDao.setImage(appImg);
                    sheetPhotoDao.setFromType(0);
                    photoController.insert(sheetPhotoDao);
                }
                // When a draft was edited, result code 777 is set with an empty intent before
                // finishing. A new sheet sets no result.
                customProDialog.dismiss();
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
     * Assembles the upload request. The area and count strings are parsed to int here, so they
     * must be whole numbers. lng, lat, insectRatio and sampleJson stay strings, and
     * monitorCoverRatio stays a double.
     */
    public BaseMap getDataFileJSONObject(ArrayList<File> workPhoto, ArrayList<File> insectPhoto, String insectPestCategory, String district1, String town1, String village, String smallMark, String standardMark, String standardMarkArea, String monitorArea, String treeRace, String insectRatio, String surveyPersonnel, String surveyTime, String addTreeRace, String insectStatus, String harmDegree, String insectNumSum, String lng, String lat, String sampleJson, String ysjcmj, double jcrate) throws JSONException {
        BaseMap map = new BaseMap();
        map.put("action", "/api/survey/insect/pest");
        map.put("deviceType", "1");//设备类型(1:安卓)
        map.put("workPhoto", workPhoto);
        map.put("insectPhoto", insectPhoto);
        map.put("lng", lng);
        map.put("lat", lat);
        map.put("insectPestCategory", insectPestCategory); //虫害种类
        map.put("district", district1);
        map.put("town", town1);
        map.put("village", village);
        map.put("smallMark", smallMark);
        map.put("standardMark", standardMark);
        map.put("standardMarkArea", new Integer(standardMarkArea).intValue());
        map.put("monitorArea", new Integer(monitorArea).intValue());
        map.put("shouldMonitorArea", new Integer(ysjcmj).intValue()); //应施监测面积(亩)
        map.put("monitorCoverRatio", jcrate); //监测覆盖率
        map.put("treeRace", treeRace);
        map.put("insectRatio", insectRatio);
        map.put("insectStatus", insectStatus); //虫态
        // The harm degree label is sent as a number: 未成灾 is 0, 轻 is 1, 中 is 2 and 重 is 3. Any
        // other label leaves harmDegree out of the map.
        if (harmDegree.equals("未成灾")) {//危害程度(未成灾,轻,中,重)
            map.put("harmDegree", 0);
        } else if (harmDegree.equals("轻")) {
            map.put("harmDegree", 1);
        } else if (harmDegree.equals("中")) {
            map.put("harmDegree", 2);
        } else if (harmDegree.equals("重")) {
            map.put("harmDegree", 3);
        }
        map.put("surveyPersonnel", surveyPersonnel);
        map.put("surveyTime", surveyTime);
        map.put("addTreeRace", addTreeRace);
        map.put("sampleJson", sampleJson); //样本json
        map.put("insectNumSum", new Integer(insectNumSum).intValue()); //虫数总和
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 and 1 are REQUEST_CODE_CHOOSE_SITE and REQUEST_CODE_CHOOSE_BUG. Each
        // picked path is passed through ImageCompress, and only the file handed to onSuccess is
        // kept. The count label updates as each file arrives, and a failed compression adds
        // nothing.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            //获取选择的图片
            List<String> pathList = Matisse.obtainPathResult(data);
            for (String path : pathList) {
                ImageCompress.getInstance().compress(this, path).setCompressListener(new OnCompressListener() {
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
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            //获取选择的图片
            List<String> pathList = Matisse.obtainPathResult(data);
            // Same as the site branch, but the files go to mResultsBug and the insect-photo label.
            for (String path : pathList) {
                ImageCompress.getInstance().compress(this, path).setCompressListener(new OnCompressListener() {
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
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // The category picker returns the chosen name in the "type" extra, which becomes the
            // category label that beforeUpload later validates.
            String type = data.getStringExtra("type");
            tvExChType.setText(type);
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden when the focused view is an EditText and the
        // touch lands outside it. The event is still passed on, so the touched view receives it as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event's coordinates with the view's rectangle in the window. An EditText at
     * (40, 200) sized 300 by 60 spans x 40 to 340 and y 200 to 260, so a tap at (100, 300) is
     * outside and this returns true. Points exactly on an edge count as outside because the checks
     * are strict.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null window token skips the call, so nothing is asked of the input method.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
