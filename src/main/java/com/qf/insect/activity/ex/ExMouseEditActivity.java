/*
 * Edit screen for an existing rodent-damage standard-plot survey. The record, its sample rows and
 * its work and insect photos arrive as serializable intent extras and prefill the form, a
 * RecyclerView of samples and two photo lists. Text watchers keep the coverage ratio up to date
 * while areas are typed. The species picker loads its choices from the server, and the photo rows
 * open ExImageEditActivity, whose results replace the local lists and collect deleted photo ids.
 * On confirm the form is validated in a fixed order. It is then sent as one update request that
 * carries per-sample records, totals, derived rates, newly picked image files and the deleted ids.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExMouseEditAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.ex.ExImageEdit;
import com.qf.insect.model.ex.ExMouseUpload;
import com.qf.insect.model.ex.ExZokorDetailModel;
import com.qf.insect.model.ex.ExZokorEdit;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LFormat;
import com.qf.insect.weight.ex.SelectSpeciesPop;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the adapter's delete callback through OnZokShowClickener, so removing a sample
 * row is handled by onZokDel here.
 */
public class ExMouseEditActivity extends BaseFragmentActivity implements View.OnClickListener, ExMouseEditAdapter.OnZokShowClickener {

    @InjectView(R.id.tv_lng)
    TextView tvLng;
    @InjectView(R.id.tv_lat)
    TextView tvLat;
    @InjectView(R.id.et_district)
    EditText etDistrict;
    @InjectView(R.id.et_town)
    EditText etTown;
    @InjectView(R.id.et_village)
    EditText etVillage;
    @InjectView(R.id.et_smallMark)
    EditText etSmallMark;
    @InjectView(R.id.tv_treeRace)
    TextView tvTreeRace;
    @InjectView(R.id.layout_treeRace)
    RelativeLayout layoutTreeRace;
    @InjectView(R.id.et_standardMarkArea)
    EditText etStandardMarkArea;
    @InjectView(R.id.et_monitor_area)
    EditText etMonitorArea;
    @InjectView(R.id.et_should_monitor_area)
    EditText etShouldMonitorArea;
    @InjectView(R.id.tv_monitor_cover_ratio)
    TextView tvMonitorCoverRatio;
    @InjectView(R.id.tv_mouseDensity)
    TextView tvMouseDensity;  //鼠密
    @InjectView(R.id.tv_damagedRate)
    TextView tvDamagedRate;   //受害率
    @InjectView(R.id.tv_damagedDeath)
    TextView tvDamagedDeath;   //未死率
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;  //中部标准样方信息
    @InjectView(R.id.tv_add_more)
    TextView tvAddMore;      //最下方增加
    @InjectView(R.id.tv_surveyPersonnel)
    TextView tvSurveyPersonnel;   //调查人员
    @InjectView(R.id.tv_surveyTime)
    TextView tvSurveyTime;     //调查时间
    @InjectView(R.id.tv_workPhoto)
    TextView tvWorkPhoto;
    @InjectView(R.id.layout_workPhoto)
    RelativeLayout layoutWorkPhoto;
    @InjectView(R.id.tv_insectPhoto)
    TextView tvInsectPhoto;
    @InjectView(R.id.layout_insectPhoto)
    RelativeLayout layoutInsectPhoto;
    @InjectView(R.id.tv_make_sure)
    TextView tvMakeSure;
    /**
     * Record being edited, from the "info" extra; it prefills the form and supplies the id sent
     * with the update.
     */
    private ExZokorDetailModel.Data.Zokor insectPest;
    /**
     * Photos already stored on the server; they are read only once, to seed mExWorkEditList.
     */
    private List<ExZokorDetailModel.Data.WorkPhoto> workPhotoList;
    private List<ExZokorDetailModel.Data.InsectPhoto> insectPhotoList;
    /**
     * Working photo list passed to and returned from the image editor; its size is checked against
     * the minimum of 1 before submitting.
     */
    private List<ExImageEdit> mExWorkEditList;
    /**
     * Insect-stage photo counterpart of mExWorkEditList; it must hold at least 2 entries before
     * submitting.
     */
    private List<ExImageEdit> mExInsectEditList;
    /**
     * Sample rows shown by the adapter and submitted in this order; a row's index becomes its
     * dataIndex in the upload.
     */
    private List<ExZokorEdit> mExZokorEditList;
    private ExMouseEditAdapter mExMouseEditAdapter;
    private List<SpeciesEntity.DataBean.ListBean> speciesList;
    /**
     * Server photo ids the image editor reported as deleted; collected without duplicates across
     * repeated editor visits and sent together with delInsectIds as delphotoIds.
     */
    private List<String> delWorkIds;
    private List<String> delInsectIds;
    /**
     * Sample rows from the "sampleList" extra; they are copied into mExZokorEditList once and not
     * used afterwards.
     */
    private List<ExZokorDetailModel.Data.Sample> sampleAllList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_mouse_edit);
        // Registers the activity with the application object, which keeps its own list of open
        // activities.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run before any view field is used below; until then every injected field is null.
        ButterKnife.inject(this);
        setViewTitle("鼠害标准地调查表");
        setLeftBtn(this);

        // All four extras are read as Serializable and cast unchecked. The code below uses
        // insectPest and sampleAllList directly, so callers must always supply "info" and
        // "sampleList".
        if (getIntent() != null) {
            insectPest = (ExZokorDetailModel.Data.Zokor) getIntent().getSerializableExtra("info");
            workPhotoList = (List<ExZokorDetailModel.Data.WorkPhoto>) getIntent().getSerializableExtra("workPhoto");
            insectPhotoList = (List<ExZokorDetailModel.Data.InsectPhoto>) getIntent().getSerializableExtra("insectPhoto");
            sampleAllList = (List<ExZokorDetailModel.Data.Sample>) getIntent().getSerializableExtra("sampleList");
        }
        delWorkIds = new ArrayList<>();
        delInsectIds = new ArrayList<>();
        mExWorkEditList = new ArrayList<>();
        mExInsectEditList = new ArrayList<>();
        tvLng.setText("经度: " + insectPest.getLongitude());
        tvLat.setText("纬度: " + insectPest.getLatitude());
        // Empty or null server strings are shown as a blank field rather than the text "null".
        etDistrict.setText(TextUtils.isEmpty(insectPest.getArea()) ? "" : insectPest.getArea());
        etTown.setText(TextUtils.isEmpty(insectPest.getTown()) ? "" : insectPest.getTown());
        etVillage.setText(TextUtils.isEmpty(insectPest.getVillage()) ? "" : insectPest.getVillage());
        etSmallMark.setText(TextUtils.isEmpty(insectPest.getSmallMark()) ? "" : insectPest.getSmallMark());
        // Land area and detection area are concatenated with "" because they are not strings,
        // which turns their numeric values into text.
        etStandardMarkArea.setText("" + insectPest.getLandArea());
        etMonitorArea.setText("" + insectPest.getDetectionArea());
        etShouldMonitorArea.setText(TextUtils.isEmpty(insectPest.getShouldMonitorArea()) ? "" : insectPest.getShouldMonitorArea());
        tvMonitorCoverRatio.setText(TextUtils.isEmpty(insectPest.getMonitorCoverRatio()) ? "" : insectPest.getMonitorCoverRatio());
        tvTreeRace.setText(TextUtils.isEmpty(insectPest.getTreeRace()) ? "" : insectPest.getTreeRace());
        tvMouseDensity.setText(TextUtils.isEmpty(insectPest.getMouseDensity()) ? "" : insectPest.getMouseDensity());
        tvDamagedRate.setText(TextUtils.isEmpty(insectPest.getDamagedRate()) ? "" : insectPest.getDamagedRate());
        tvDamagedDeath.setText(TextUtils.isEmpty(insectPest.getDamagedDeath()) ? "" : insectPest.getDamagedDeath());
        tvSurveyPersonnel.setText(TextUtils.isEmpty(insectPest.getSurveyPersonnel()) ? "" : insectPest.getSurveyPersonnel());
        tvSurveyTime.setText(LFormat.stampToDay("" + insectPest.getCreateTime()));
        // Each server photo becomes an ExImageEdit with file=false and bind=true, and its path is
        // made absolute by prefixing Config.URL_SERVER. Because file is false, getMapJSONObject
        // never uploads these entries again; only photos the editor marks as files are sent.
        if (workPhotoList != null && workPhotoList.size() > 0) {
            tvWorkPhoto.setText(workPhotoList.size() + "张");
            for (ExZokorDetailModel.Data.WorkPhoto workPhoto : workPhotoList) {
                ExImageEdit exImageEdit = new ExImageEdit();
                exImageEdit.setId(workPhoto.getId());
                exImageEdit.setFile(false);
                exImageEdit.setImagepath(Config.URL_SERVER + workPhoto.getImgPath());
                exImageEdit.setBind(true);
                mExWorkEditList.add(exImageEdit);
            }
        } else {
            tvWorkPhoto.setText("");
        }
        if (insectPhotoList != null && insectPhotoList.size() > 0) {
            tvInsectPhoto.setText(insectPhotoList.size() + "张");
            for (ExZokorDetailModel.Data.InsectPhoto workPhoto : insectPhotoList) {
                ExImageEdit exImageEdit = new ExImageEdit();
                exImageEdit.setId(workPhoto.getId());
                exImageEdit.setFile(false);
                exImageEdit.setImagepath(Config.URL_SERVER + workPhoto.getImgPath());
                exImageEdit.setBind(true);
                mExInsectEditList.add(exImageEdit);
            }
        } else {
            tvInsectPhoto.setText("");
        }

        // The activity later adds to and removes from this list and calls notifyDataSetChanged
        // after each change.
        mExZokorEditList = new ArrayList<>();
        mExMouseEditAdapter = new ExMouseEditAdapter(this, mExZokorEditList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off and focus is removed, so the list neither takes part in
        // nested scrolling nor takes focus when the screen opens.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // The decoration leaves outRect untouched, so it adds no spacing around rows.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerview.setAdapter(mExMouseEditAdapter);
        // Copies every sample field into an editable ExZokorEdit, keeping the server id so the
        // update targets existing rows. Only the first row is marked shown, and every later row
        // starts with show=false.
        for (int i = 0; i < sampleAllList.size(); i++) {
            ExZokorEdit insect = new ExZokorEdit();
            insect.setId(sampleAllList.get(i).getId());
            insect.setAreaNo(sampleAllList.get(i).getAreaNo());
            insect.setHolesNum(sampleAllList.get(i).getHolesNum());
            insect.setCaveNum(sampleAllList.get(i).getCaveNum());
            insect.setFemaleNum(sampleAllList.get(i).getFemaleNum());
            insect.setMaleNum(sampleAllList.get(i).getMaleNum());
            insect.setCatchingNum(sampleAllList.get(i).getCatchingNum());
            insect.setHolesCoefficient(sampleAllList.get(i).getHolesCoefficient());
            insect.setClipRate(sampleAllList.get(i).getClipRate());
            insect.setVerminNum(sampleAllList.get(i).getVerminNum());
            insect.setMemo(sampleAllList.get(i).getMemo());
            insect.setDeathType(sampleAllList.get(i).getDeathType());
            insect.setDamageType(sampleAllList.get(i).getDamageType());
            if (i == 0) {
                insect.setShow(true);
            } else {
                insect.setShow(false);
            }
            mExZokorEditList.add(insect);
        }
        mExMouseEditAdapter.notifyDataSetChanged();
        // Recomputes the coverage ratio as monitored area divided by should-monitor area, times
        // 100, whenever the monitored area changes. Nothing happens while the should-monitor field
        // is empty. If the monitored field is cleared, the ratio shows "0". Example: 30 typed
        // against 120 gives 30 / 120 * 100 = 25, then formatted by LFormat.getDou.
        etMonitorArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (!TextUtils.isEmpty(etShouldMonitorArea.getText().toString())) {
                    if (TextUtils.isEmpty(content)) {
                        tvMonitorCoverRatio.setText("0");
                    } else {
                        double mTotal = Double.valueOf(content);
                        double mTotal1 = Double.valueOf(etShouldMonitorArea.getText().toString());
                        double total = mTotal / mTotal1 * 100;
                        String str = LFormat.getDou(total);
                        tvMonitorCoverRatio.setText(str);
                    }
                }
            }
        });
        // Same ratio from the other field. Here the check is reversed: an empty should-monitor
        // value leaves the ratio unchanged, while an empty monitored value shows "0".
        etShouldMonitorArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    if (TextUtils.isEmpty(etMonitorArea.getText().toString())) {
                        tvMonitorCoverRatio.setText("0");
                    } else {
                        double total1 = Double.valueOf(etMonitorArea.getText().toString());
                        double total2 = Double.valueOf(content);
                        double total = total1 / total2 * 100;
                        String str = LFormat.getDou(total);
                        tvMonitorCoverRatio.setText(str);
                    }
                }
            }
        });
    }


    /**
     * Relies on findViewById having run first, because mExMouseEditAdapter is created there. The
     * back button reaches onClick through setLeftBtn(this) called in findViewById.
     */
    @Override
    public void setListener() {
        layoutTreeRace.setOnClickListener(this);
        mExMouseEditAdapter.setOnZokShowClickener(this);
        tvAddMore.setOnClickListener(this);
        layoutWorkPhoto.setOnClickListener(this);
        layoutInsectPhoto.setOnClickListener(this);
        tvMakeSure.setOnClickListener(this);
    }

    /**
     * Called by the adapter with the row's position. The list is changed first so that the refresh
     * shows the shorter list.
     */
    @Override
    public void onZokDel(int position) {
        mExZokorEditList.remove(position);
        mExMouseEditAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_treeRace:
                // The list is created lazily and cleared on every tap, so reopening the picker
                // does not append a second copy of the server's species.
                if (speciesList == null) {
                    speciesList = new ArrayList<>();
                }
                speciesList.clear();
                loadSpecies();
                break;
            case R.id.tv_add_more:
                // Appends an empty sample row with no id, which the server receives as a new
                // record.
                mExZokorEditList.add(new ExZokorEdit());
                mExMouseEditAdapter.notifyDataSetChanged();
                break;
            case R.id.layout_workPhoto:
                // The "least" value of 1 matches the submit check on work photos. Request code 77
                // routes the result back in onActivityResult, and the current list is passed so
                // the editor starts from it.
                Map<String, Object> wMap = new HashMap<>();
                wMap.put("title", "现场工作照");
                wMap.put("least", 1);
                wMap.put("picList", (Serializable) mExWorkEditList);
                startActivityForResult(77, ExImageEditActivity.class, false, wMap);
                break;
            case R.id.layout_insectPhoto:
                // Insect-stage photos use request code 88 and a minimum of 2, the same as the
                // submit check.
                Map<String, Object> iMap = new HashMap<>();
                iMap.put("title", "虫态照片");
                iMap.put("least", 2);
                iMap.put("picList", (Serializable) mExInsectEditList);
                startActivityForResult(88, ExImageEditActivity.class, false, iMap);
                break;
            case R.id.tv_make_sure:
                // Checks run in screen order, and only the first failure shows a message.
                // getCommit is called only when every check passes.
                boolean flag = true;
                if (TextUtils.isEmpty(etDistrict.getText().toString().trim())) {
                    Toast.makeText(ExMouseEditActivity.this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (TextUtils.isEmpty(etTown.getText().toString().trim())) {
                    Toast.makeText(ExMouseEditActivity.this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (TextUtils.isEmpty(etVillage.getText().toString().trim())) {
                    Toast.makeText(ExMouseEditActivity.this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (TextUtils.isEmpty(etSmallMark.getText().toString().trim())) {
                    Toast.makeText(ExMouseEditActivity.this, "请输入小班号", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (TextUtils.isEmpty(tvTreeRace.getText().toString())) {
                    Toast.makeText(ExMouseEditActivity.this, "请选择树种", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (TextUtils.isEmpty(etStandardMarkArea.getText().toString().trim())) {
                    Toast.makeText(ExMouseEditActivity.this, "请输入标准地面积(亩)", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (Integer.valueOf(etStandardMarkArea.getText().toString().trim()) == 0) {
                    Toast.makeText(ExMouseEditActivity.this, "标准地面积不能为0", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (TextUtils.isEmpty(etMonitorArea.getText().toString().trim())) {
                    Toast.makeText(ExMouseEditActivity.this, "请输入监测面积(亩)", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (TextUtils.isEmpty(etShouldMonitorArea.getText().toString().trim())) {
                    Toast.makeText(ExMouseEditActivity.this, "请输入应施监测面积(亩)", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (Integer.valueOf(etShouldMonitorArea.getText().toString().trim()) < Integer.valueOf(etMonitorArea.getText().toString().trim())) {
                    Toast.makeText(ExMouseEditActivity.this, "应施监测面积不能小于监测面积", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (mExWorkEditList.size() < 1) {
                    Toast.makeText(ExMouseEditActivity.this, "工作照最少1张", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (mExInsectEditList.size() < 2) {
                    Toast.makeText(ExMouseEditActivity.this, "虫态照片最少2张", Toast.LENGTH_SHORT).show();
                    flag = false;
                } else if (mExZokorEditList.size() < 3) {
                    Toast.makeText(ExMouseEditActivity.this, "最少录入3株", Toast.LENGTH_SHORT).show();
                    flag = false;
                }
                if (flag) {
                    getCommit();
                }
                break;
        }
    }


    /**
     * Request body for the species list: the category action with type 1. It is sent only by
     * loadSpecies.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("action", "/api/survey/property/category");
        jo.put("type", 1);
        return jo;
    }

    /**
     * Shows a progress dialog, fetches species with the token request and, on success, opens the
     * species popup above the tree-species row.
     */
    private void loadSpecies() {
        customProDialog.showProDialog("加载中...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String result) {
                    try {
                        SpeciesEntity baseModel = fromJosn(result, null, SpeciesEntity.class);
                        // Only code 200 fills speciesList and shows the popup; any other code just
                        // closes the dialog.
                        if (baseModel.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> mData = baseModel.getData().getList();
                            speciesList.addAll(mData);
                            SelectSpeciesPop mPop = new SelectSpeciesPop(ExMouseEditActivity.this, speciesList);
                            mPop.showAtLocation(layoutTreeRace, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            mPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                                @Override
                                public void onConfirm(String contentStr, String fillStr) {
                                    if (TextUtils.isEmpty(fillStr)) {
                                        tvTreeRace.setText(contentStr);
                                    } else {
                                        tvTreeRace.setText(contentStr + "补充:" + fillStr);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismissed after both success and parse errors, because exceptions are caught
                    // above.
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the update request from the current form. Area, town, village, small-plot number,
     * areas, coverage ratio and species are sent as typed (trimmed, except species). It must run
     * after validation, which guarantees a non-zero land area and at least 3 sample rows.
     */
    public BaseMap getMapJSONObject() throws JSONException {
        BaseMap map = new BaseMap();
        map.put("action", "api/survey/standard/update");
        map.put("deviceType", "1");
        map.put("id", "" + insectPest.getId());
        map.put("area", etDistrict.getText().toString().trim());
        map.put("town", etTown.getText().toString().trim());
        map.put("village", etVillage.getText().toString().trim());
        map.put("smallMark", etSmallMark.getText().toString().trim());
        map.put("shouldMonitorArea", etShouldMonitorArea.getText().toString().trim());
        map.put("monitorCoverRatio", tvMonitorCoverRatio.getText().toString().trim());
        map.put("treeRace", tvTreeRace.getText().toString());
        map.put("landArea", etStandardMarkArea.getText().toString().trim());
        map.put("detectionArea", etMonitorArea.getText().toString().trim());
        // 鼠密 受害率 未死亡率
        double mTotal = 0;
        double num = 0;
        double num1 = 0;
        for (ExZokorEdit edit : mExZokorEditList) {
            mTotal = mTotal + edit.getCatchingNum();
            if (edit.getDamageType() == 1) {
                num++;
            }
            if (edit.getDeathType() == 1) {
                num1++;
            }
        }
        // Land area is parsed again as an int; two and three are both the row count, so both rates
        // share the same denominator.
        double one = Integer.valueOf(etStandardMarkArea.getText().toString().trim());
        double two = mExZokorEditList.size();
        double three = mExZokorEditList.size();
        // Example: catches 4, 2 and 0 on land area 3 give 6 / 3 = "2". If 2 of those 3 rows have
        // damageType 1, the damaged rate is 2 / 3 * 100 = "66.67" after getDou.
        map.put("mouseDensity", getDou(mTotal / one));
        map.put("damagedRate", getDou(num / two * 100));
        map.put("damagedDeath", getDou(num1 / three * 100));

        // 提交 record
        List<ExMouseUpload> entityList = new ArrayList<>();
        int holesNum = 0;//洞数合计
        int caveNum = 0;//洞口数合计
        int female = 0;//雌鼠合计
        int male = 0;//雄鼠合计
        int catching = 0;//捕鼠合计
        double holesCoefficient = 0;//洞口系数合计
        double clipRate = 0;//剪毛率合计
        int verminNum = 0;//虫蚤寄生合计
        int damageTypeYes = 0;//受害是
        int damageTypeNo = 0;//受害否
        int deathTypeYes = 0; //未死是
        int deathTypeNo = 0;//未死否
        for (int i = 0; i < mExZokorEditList.size(); i++) {
            ExMouseUpload entity = new ExMouseUpload();
            entity.setId(mExZokorEditList.get(i).getId());
            entity.setDataIndex(i);
            entity.setAreaNo(mExZokorEditList.get(i).getAreaNo());
            // Empty text fields count as 0; non-empty ones must parse as numbers, or an exception
            // escapes to getCommit's catch.
            entity.setHolesNum(TextUtils.isEmpty(mExZokorEditList.get(i).getHolesNum()) ? 0 : Integer.valueOf(mExZokorEditList.get(i).getHolesNum()));
            entity.setCaveNum(mExZokorEditList.get(i).getCaveNum());
            entity.setFemaleNum(mExZokorEditList.get(i).getFemaleNum());
            entity.setMaleNum(mExZokorEditList.get(i).getMaleNum());
            entity.setCatchingNum(mExZokorEditList.get(i).getCatchingNum());
            double coffient = TextUtils.isEmpty(mExZokorEditList.get(i).getHolesCoefficient()) ? 0 : Double.valueOf(mExZokorEditList.get(i).getHolesCoefficient());
            entity.setHolesCoefficient(coffient);
            double rate = TextUtils.isEmpty(mExZokorEditList.get(i).getClipRate()) ? 0 : Double.valueOf(mExZokorEditList.get(i).getClipRate());
            entity.setClipRate(rate);
            entity.setVerminNum(TextUtils.isEmpty(mExZokorEditList.get(i).getVerminNum()) ? 0 : Integer.valueOf(mExZokorEditList.get(i).getVerminNum()));
            entity.setMemo(mExZokorEditList.get(i).getMemo());
            entity.setDeathType(mExZokorEditList.get(i).getDeathType());
            entity.setDamageType(mExZokorEditList.get(i).getDamageType());
            entityList.add(entity);

            // Column totals are summed from the same values that go into each entry, so the totals
            // match the record list.
            holesNum = holesNum + (TextUtils.isEmpty(mExZokorEditList.get(i).getHolesNum()) ? 0 : Integer.valueOf(mExZokorEditList.get(i).getHolesNum()));
            caveNum = caveNum + mExZokorEditList.get(i).getCaveNum();
            female = female + mExZokorEditList.get(i).getFemaleNum();
            male = male + mExZokorEditList.get(i).getMaleNum();
            catching = catching + mExZokorEditList.get(i).getCatchingNum();
            holesCoefficient = holesCoefficient + (TextUtils.isEmpty(mExZokorEditList.get(i).getHolesCoefficient()) ? 0 : Double.valueOf(mExZokorEditList.get(i).getHolesCoefficient()));
            clipRate = clipRate + (TextUtils.isEmpty(mExZokorEditList.get(i).getClipRate()) ? 0 : Double.valueOf(mExZokorEditList.get(i).getClipRate()));
            verminNum = verminNum + (TextUtils.isEmpty(mExZokorEditList.get(i).getVerminNum()) ? 0 : Integer.valueOf(mExZokorEditList.get(i).getVerminNum()));
            // Each row counts once as yes or no. Any damageType other than 1, including an unset
            // value, counts as no; the same rule applies to deathType.
            if (mExZokorEditList.get(i).getDamageType() == 1) {
                damageTypeYes = damageTypeYes + 1;
            } else {
                damageTypeNo = damageTypeNo + 1;
            }
            if (mExZokorEditList.get(i).getDeathType() == 1) {
                deathTypeYes = deathTypeYes + 1;
            } else {
                deathTypeNo = deathTypeNo + 1;
            }
        }
        // The rows are sent as one JSON string of the form {"list": [...]} in the "record" field,
        // and standardMark is the row count.
        Map<String, List<ExMouseUpload>> map2 = new HashMap<>();
        map2.put("list", entityList);
        map.put("record", gson.toJson(map2));
        map.put("standardMark", "" + mExZokorEditList.size());
        map.put("holesNum", "" + holesNum);
        map.put("caveNum", "" + caveNum);
        map.put("femaleNum", "" + female);
        map.put("maleNum", "" + male);
        map.put("catchingNum", "" + catching);
        map.put("holesCoefficient", "" + holesCoefficient);
        map.put("clipRate", "" + clipRate);
        map.put("verminNum", "" + verminNum);
        map.put("damageYes", "" + damageTypeYes);
        map.put("damageNo", "" + damageTypeNo);
        map.put("deathYes", "" + deathTypeYes);
        map.put("deathNo", "" + deathTypeNo);

        // Only entries with both bind and file set, whose path exists on the device, are uploaded.
        // Server photos loaded with file=false are skipped, so they are not sent twice.
        List<File> files = new ArrayList<>();
        for (ExImageEdit edit : mExWorkEditList) {
            if (edit.isBind() && edit.isFile()) {
                File file = new File(edit.getImagepath());
                if (file.exists()) {
                    files.add(file);
                }
            }
        }
        // The photo keys are added only when there is at least one new file, so the request
        // carries no empty file list.
        if (files.size() > 0) {
            map.put("workPhoto", files);
        }
        List<File> files2 = new ArrayList<>();
        for (ExImageEdit edit : mExInsectEditList) {
            if (edit.isBind() && edit.isFile()) {
                File file = new File(edit.getImagepath());
                if (file.exists()) {
                    files2.add(file);
                }
            }
        }
        if (files2.size() > 0) {
            map.put("insectPhoto", files2);
        }
        // Work and insect deletions are merged into one list and sent as a single delphotoIds
        // value only when something was deleted.
        List<String> delTotal = new ArrayList<>();
        if (delWorkIds.size() > 0) {
            delTotal.addAll(delWorkIds);
        }
        if (delInsectIds.size() > 0) {
            delTotal.addAll(delInsectIds);
        }
        if (delTotal.size() > 0) {
            map.put("delphotoIds", LFormat.listToString(delTotal));
        }
        return map;
    }

    /**
     * Sends the update built by getMapJSONObject. Code 200 shows a success message and closes the
     * screen; any other code shows the server's message and keeps the form open.
     */
    private void getCommit() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getMapJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("getCommit=========" + result);
                        BaseModel baseModel = fromJosn(result, null, BaseModel.class);
                        if (baseModel.code == 200) {
                            Toast.makeText(ExMouseEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            finishActivity();
                        } else {
                            Toast.makeText(ExMouseEditActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    // 图片编辑页返回的结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 99 with data is handled; cancelling the editor leaves both the list and
        // the deletions unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 77) {
            if (resultCode == 99 && data != null) {
                List<ExImageEdit> mList = (List<ExImageEdit>) data.getSerializableExtra("imgList");
                // A returned list replaces the current one only when it is non-empty; an empty
                // return leaves the previous photos in place.
                if (mList != null && mList.size() > 0) {
                    mExWorkEditList.clear();
                    mExWorkEditList.addAll(mList);
                }
                // Deleted ids accumulate across editor visits, and duplicates are skipped, so the
                // same id is sent once.
                List<String> gList = (List<String>) data.getSerializableExtra("delIds");
                if (gList != null && gList.size() > 0) {
                    for (String str : gList) {
                        if (!delWorkIds.contains(str)) {
                            delWorkIds.add(str);
                        }
                    }
                }
                // The count label is refreshed even when the list was not replaced.
                tvWorkPhoto.setText(mExWorkEditList.size() + "张");
            }
        } else if (requestCode == 88) {
            if (resultCode == 99 && data != null) {
                List<ExImageEdit> mList = (List<ExImageEdit>) data.getSerializableExtra("imgList");
                if (mList != null && mList.size() > 0) {
                    mExInsectEditList.clear();
                    mExInsectEditList.addAll(mList);
                }
                List<String> gList = (List<String>) data.getSerializableExtra("delIds");
                if (gList != null && gList.size() > 0) {
                    for (String str : gList) {
                        if (!delInsectIds.contains(str)) {
                            delInsectIds.add(str);
                        }
                    }
                }
                tvInsectPhoto.setText(mExInsectEditList.size() + "张");
            }
        }
    }

    /**
     * Formats to at most two decimals and drops trailing zeros. For example, 66.666... becomes
     * "66.67" and 2.0 becomes "2".
     */
    private String getDou(double number) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
