/*
 * Edits an existing zokor standard-plot survey record. findViewById fills the form, the two photo
 * lists and the sample rows from the Serializable extras "info", "workPhoto", "insectPhoto" and
 * "sampleList". The user then edits fields, picks a tree species from a list fetched by
 * loadSpecies, opens a photo editor for each photo group, and adds or deletes sample rows. On
 * confirm, onClick checks the form, and getCommit sends the map built by getMapJSONObject. That
 * map recomputes density and rates from the rows and attaches only new local photo files plus the
 * ids of removed server photos. setListener relies on the views and the adapter that findViewById
 * creates.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExZokorEditAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.ex.ExImageEdit;
import com.qf.insect.model.ex.ExZokorDetailModel;
import com.qf.insect.model.ex.ExZokorEdit;
import com.qf.insect.model.ex.ExZokorUpload;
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
 * Serves as click listener for its own controls and as the adapter's row-delete callback through
 * onZokDel.
 */
public class ExZokorEditActivity extends BaseFragmentActivity implements View.OnClickListener, ExZokorEditAdapter.OnZokShowClickener {


    /**
     * These fields are filled by ButterKnife.inject in findViewById and stay null until then.
     */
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
    @InjectView(R.id.tv_mouseDensity)
    TextView tvMouseDensity;
    @InjectView(R.id.tv_damagedRate)
    TextView tvDamagedRate;
    @InjectView(R.id.tv_damagedDeath)
    TextView tvDamagedDeath;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_add_more)
    TextView tvAddMore;
    @InjectView(R.id.layout_add_more)
    RelativeLayout layoutAddMore;
    @InjectView(R.id.tv_surveyPersonnel)
    TextView tvSurveyPersonnel;
    @InjectView(R.id.tv_surveyTime)
    TextView tvSurveyTime;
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


    private ExZokorEditAdapter mExZokorEditAdapter;
    /**
     * Sample rows handed to the adapter; every add, remove and rebuild below is followed by
     * notifyDataSetChanged, and commit reads the rows in their current order.
     */
    private List<ExZokorEdit> mExZokorEditList;
    /**
     * Record being edited, taken from extra "info"; its id selects which record the update request
     * changes.
     */
    private ExZokorDetailModel.Data.Zokor insectPest;
    private List<ExZokorDetailModel.Data.WorkPhoto> workPhotoList;
    /**
     * Photo entries sent to and replaced by the photo editor; server photos carry bind=true and
     * file=false, and only entries flagged as files are uploaded.
     */
    private List<ExImageEdit> mExWorkEditList;
    private List<ExImageEdit> mExInsectEditList;
    private List<ExZokorDetailModel.Data.InsectPhoto> insectPhotoList;
    private List<ExZokorDetailModel.Data.Sample> sampleAllList;
    /**
     * Ids of server photos removed in the editor, collected without duplicates across several
     * editing rounds and sent together on commit.
     */
    private List<String> delWorkIds;
    private List<String> delInsectIds;
    /**
     * Created on the first species tap and cleared before each fetch, so repeated taps do not pile
     * up duplicate entries.
     */
    private List<SpeciesEntity.DataBean.ListBean> speciesList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_zokor_edit);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Injection needs the layout that setContentView installs; without it the required-view
        // lookups find nothing.
        ButterKnife.inject(this);
        setViewTitle("鼢鼠标准地调查表");
        setLeftBtn(this);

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

        // Text fields that come back empty are shown blank; the two area values are numbers and
        // become text through string concatenation.
        tvLng.setText("经度: " + insectPest.getLongitude());
        tvLat.setText("纬度: " + insectPest.getLatitude());
        etDistrict.setText(TextUtils.isEmpty(insectPest.getArea()) ? "" : insectPest.getArea());
        etTown.setText(TextUtils.isEmpty(insectPest.getTown()) ? "" : insectPest.getTown());
        etVillage.setText(TextUtils.isEmpty(insectPest.getVillage()) ? "" : insectPest.getVillage());
        etSmallMark.setText(TextUtils.isEmpty(insectPest.getSmallMark()) ? "" : insectPest.getSmallMark());
        etStandardMarkArea.setText(insectPest.getLandArea() + "");
        etMonitorArea.setText(insectPest.getDetectionArea() + "");
        tvTreeRace.setText(TextUtils.isEmpty(insectPest.getTreeRace()) ? "" : insectPest.getTreeRace());
        tvMouseDensity.setText(TextUtils.isEmpty(insectPest.getMouseDensity()) ? "" : insectPest.getMouseDensity());
        tvDamagedRate.setText(TextUtils.isEmpty(insectPest.getDamagedRate()) ? "" : insectPest.getDamagedRate());
        tvDamagedDeath.setText(TextUtils.isEmpty(insectPest.getDamagedDeath()) ? "" : insectPest.getDamagedDeath());
        tvSurveyPersonnel.setText(TextUtils.isEmpty(insectPest.getSurveyPersonnel()) ? "" : insectPest.getSurveyPersonnel());
        tvSurveyTime.setText(LFormat.stampToDay(insectPest.getCreateTime() + ""));

        //编辑图片
        if (workPhotoList != null && workPhotoList.size() > 0) {
            tvWorkPhoto.setText(workPhotoList.size() + "张");
            for (ExZokorDetailModel.Data.WorkPhoto photo : workPhotoList) {
                ExImageEdit exImageEdit = new ExImageEdit();
                exImageEdit.setId(photo.getId());
                exImageEdit.setFile(false);
                // The server URL prefix makes the path loadable, and file=false keeps
                // getMapJSONObject from uploading these images again.
                exImageEdit.setImagepath(Config.URL_SERVER + photo.getImgPath());
                exImageEdit.setBind(true);
                mExWorkEditList.add(exImageEdit);
            }
        } else {
            // With no photos the label stays blank instead of showing a count of zero.
            tvWorkPhoto.setText("");
        }
        if (insectPhotoList != null && insectPhotoList.size() > 0) {
            tvInsectPhoto.setText(insectPhotoList.size() + "张");

            for (ExZokorDetailModel.Data.InsectPhoto photo : insectPhotoList) {
                ExImageEdit exImageEdit = new ExImageEdit();
                exImageEdit.setId(photo.getId());
                exImageEdit.setFile(false);
                exImageEdit.setImagepath(Config.URL_SERVER + photo.getImgPath());
                exImageEdit.setBind(true);
                mExInsectEditList.add(exImageEdit);
            }
        } else {
            tvInsectPhoto.setText("");
        }
        mExZokorEditList = new ArrayList<>();
        // The adapter gets the row list before any rows exist; the loop below fills it and a
        // single notifyDataSetChanged refreshes it.
        mExZokorEditAdapter = new ExZokorEditAdapter(ExZokorEditActivity.this, mExZokorEditList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ExZokorEditActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            }
        });
        recyclerview.setAdapter(mExZokorEditAdapter);
        //加载list
        for (int i = 0; i < sampleAllList.size(); i++) {

            ExZokorEdit zokorEdit = new ExZokorEdit();
            zokorEdit.setId(sampleAllList.get(i).getId());
            zokorEdit.setAreaNo(sampleAllList.get(i).getAreaNo());
            zokorEdit.setMoundNum(sampleAllList.get(i).getMoundNum());
            zokorEdit.setCaveNum(sampleAllList.get(i).getCaveNum());
            zokorEdit.setArrowNum(sampleAllList.get(i).getArrowNum());
            zokorEdit.setFemaleNum(sampleAllList.get(i).getFemaleNum());
            zokorEdit.setMaleNum(sampleAllList.get(i).getMaleNum());
            zokorEdit.setCatchingNum(sampleAllList.get(i).getCatchingNum());
            zokorEdit.setCoefficient(sampleAllList.get(i).getCoefficient());
            zokorEdit.setNightNum(sampleAllList.get(i).getNightNum());
            zokorEdit.setCaptureRate(sampleAllList.get(i).getCaptureRate());
            zokorEdit.setMemo(sampleAllList.get(i).getMemo());
            zokorEdit.setDeathType(sampleAllList.get(i).getDeathType());
            zokorEdit.setDamageType(sampleAllList.get(i).getDamageType());

            // Only the first row starts expanded; for example, three samples give rows shown,
            // hidden, hidden.
            if (i == 0) {
                zokorEdit.setShow(true);
            } else {
                zokorEdit.setShow(false);
            }
            mExZokorEditList.add(zokorEdit);
        }
        mExZokorEditAdapter.notifyDataSetChanged();


    }

    @Override
    public void setListener() {
        // Wires the row clicks and the adapter's delete callback; it needs the adapter created in
        // findViewById.
        layoutTreeRace.setOnClickListener(this);
        mExZokorEditAdapter.setOnZokShowClickener(this);
        tvAddMore.setOnClickListener(this);
        layoutWorkPhoto.setOnClickListener(this);
        layoutInsectPhoto.setOnClickListener(this);
        tvMakeSure.setOnClickListener(this);

    }

    /**
     * 删除点位
     *
     * @param position 要删除的条目位置
     */
    @Override
    public void onZokDel(int position) {
        // Removes the row at the adapter position and redraws the list; later dataIndex values
        // close the gap because commit numbers rows by their current position.
        mExZokorEditList.remove(position);
        mExZokorEditAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_treeRace:
                // The species list is created lazily and emptied here, because loadSpecies appends
                // to it rather than replacing it.
                if (speciesList == null) {
                    speciesList = new ArrayList<>();
                }
                speciesList.clear();
                loadSpecies();
                break;
            case R.id.tv_add_more:
                // A new blank row goes at the end; its measurements stay at their defaults until
                // edited in the adapter.
                mExZokorEditList.add(new ExZokorEdit());
                mExZokorEditAdapter.notifyDataSetChanged();
                break;
            case R.id.layout_workPhoto:
                // Request code 77 marks the work-photo editor, which gets a minimum of 1;
                // onActivityResult uses the code to choose the list to replace.
                Map<String, Object> workMap = new HashMap<>();
                workMap.put("title", "现场工作照");
                workMap.put("least", 1);
                // The ArrayList is passed as Serializable so the editor can receive the current
                // entries, including server ones.
                workMap.put("picList", (Serializable) mExWorkEditList);
                startActivityForResult(77, ExImageEditActivity.class, false, workMap);
                break;
            case R.id.layout_insectPhoto:
                // Request code 88 marks the insect-photo editor, which gets a minimum of 2.
                Map<String, Object> insectMap = new HashMap<>();
                insectMap.put("title", "虫态照片");
                insectMap.put("least", 2);
                insectMap.put("picList", (Serializable) mExInsectEditList);
                startActivityForResult(88, ExImageEditActivity.class, false, insectMap);
                break;

            case R.id.tv_make_sure:
                // The checks run in form order and stop at the first failure with a toast, so
                // getCommit only runs when all of them pass.
                if (TextUtils.isEmpty(etDistrict.getText().toString().trim())) {
                    Toast.makeText(ExZokorEditActivity.this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etTown.getText().toString().trim())) {
                    Toast.makeText(ExZokorEditActivity.this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etVillage.getText().toString().trim())) {
                    Toast.makeText(ExZokorEditActivity.this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etSmallMark.getText().toString().trim())) {
                    Toast.makeText(ExZokorEditActivity.this, "请输入小班号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The species text is not trimmed because it is set only from the picker, not
                // typed.
                if (TextUtils.isEmpty(tvTreeRace.getText().toString())) {
                    Toast.makeText(ExZokorEditActivity.this, "请选择树种", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etStandardMarkArea.getText().toString().trim())) {
                    Toast.makeText(ExZokorEditActivity.this, "请输入标准地面积(亩)", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Zero is rejected because the plot area is the divisor of mouse density in
                // getMapJSONObject.
                if (Integer.valueOf(etStandardMarkArea.getText().toString().trim()) == 0) {
                    Toast.makeText(ExZokorEditActivity.this, "标准地面积不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etMonitorArea.getText().toString().trim())) {
                    Toast.makeText(ExZokorEditActivity.this, "请输入监测面积(亩)", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The photo minimums match the "least" values passed to the photo editor: 1 work
                // photo and 2 insect photos.
                if (mExWorkEditList.size() < 1) {
                    Toast.makeText(ExZokorEditActivity.this, "工作照最少1张", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mExInsectEditList.size() < 2) {
                    Toast.makeText(ExZokorEditActivity.this, "虫态照片最少2张", Toast.LENGTH_SHORT).show();
                    return;
                }
                // At least 3 rows are required; this also keeps the row count used as divisor for
                // both rates above zero.
                if (mExZokorEditList.size() < 3) {
                    Toast.makeText(ExZokorEditActivity.this, "最少录入3株", Toast.LENGTH_SHORT).show();
                    return;
                }
                getCommit();
                break;

        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        // loadSpecies sends this request; type 1 selects the category list whose entries fill the
        // species picker.
        object.put("action", "/api/survey/property/category");
        object.put("type", 1);
        return object;
    }

    /**
     * 加载树种
     */
    private void loadSpecies() {
        // The dialog is closed in both callbacks, after the response is parsed or on failure.
        customProDialog.showProDialog("加载中...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();

                }

                @Override
                public void onResponse(String result) {
                    try {
                        SpeciesEntity entity = fromJosn(result, null, SpeciesEntity.class);
                        // A response code other than 200 shows no picker; the dialog is still
                        // dismissed below.
                        if (entity.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> list = entity.getData().getList();
                            speciesList.addAll(list);
                            SelectSpeciesPop speciesPop = new SelectSpeciesPop(ExZokorEditActivity.this, speciesList);
                            speciesPop.showAtLocation(layoutTreeRace, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            speciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                                @Override
                                public void onConfirm(String tree, String sup) {
                                    if (TextUtils.isEmpty(sup)) {
                                        tvTreeRace.setText(tree);
                                    } else {
                                        tvTreeRace.setText(tree + "补充:" + sup);
                                    }
                                }
                            });

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, so the dialog closes even when parsing throws.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the update request from the form, recomputes the three summary figures from the rows,
     * and adds files and deleted ids only when there are any.
     */
    public BaseMap getMapJSONObject() throws JSONException {
        BaseMap map = new BaseMap();
        map.put("action", "api/survey/standard/update");
        map.put("id", insectPest.getId() + "");
        map.put("deviceType", "1");
        map.put("area", etDistrict.getText().toString().trim());
        map.put("town", etTown.getText().toString().trim());
        map.put("village", etVillage.getText().toString().trim());
        map.put("smallMark", etSmallMark.getText().toString().trim());
        map.put("treeRace", tvTreeRace.getText().toString());
        map.put("landArea", etStandardMarkArea.getText().toString().trim());
        map.put("detectionArea", etMonitorArea.getText().toString().trim());

        // Sums caught mice and counts the rows whose damage or death type equals 1.
        double mouseNumber = 0;//鼠数
        double damagedNumber = 0;//受害株数
        double damagedTotal = 0;//自然死亡数
        for (ExZokorEdit insect : mExZokorEditList) {
            mouseNumber += insect.getCatchingNum();
            if (insect.getDamageType() == 1) {
                damagedNumber += 1;
            }
            if (insect.getDeathType() == 1) {
                damagedTotal += 1;
            }
        }
        // Example: 4 rows catching 2, 0, 3 and 1 mice on an area of 3 give a density of 6/3, sent
        // as "2"; damage types 1, 0, 1, 1 give 3/4*100, sent as "75%"; one death gives "25%".
        double standardMarkArea = Integer.valueOf(etStandardMarkArea.getText().toString().trim());
        // Both rates use the total row count as denominator; validation has already ensured it is
        // at least 3.
        double innerAll = mExZokorEditList.size();
        double outAll = mExZokorEditList.size();


        double mouseDensity = mouseNumber / standardMarkArea;
        double damagedRate = damagedNumber / innerAll * 100;
        double damagedDeath = damagedTotal / outAll * 100;
        // getDou trims the values to at most two decimals before they are sent as text.
        map.put("mouseDensity", getDou(mouseDensity));
        map.put("damagedRate", getDou(damagedRate) + "%");
        map.put("damagedDeath", getDou(damagedDeath) + "%");
        //数据列表
        List<ExZokorUpload> exZokorList = new ArrayList<>();
        for (int i = 0; i < mExZokorEditList.size(); i++) {
            ExZokorUpload upload = new ExZokorUpload();
            upload.setId(mExZokorEditList.get(i).getId());
            // dataIndex is the row's current position, so after deletions the rows are numbered 0,
            // 1, 2 and so on without gaps.
            upload.setDataIndex(i);
            upload.setAreaNo(mExZokorEditList.get(i).getAreaNo());
            upload.setMoundNum(mExZokorEditList.get(i).getMoundNum());
            upload.setCaveNum(mExZokorEditList.get(i).getCaveNum());
            upload.setArrowNum(mExZokorEditList.get(i).getArrowNum());
            upload.setFemaleNum(mExZokorEditList.get(i).getFemaleNum());
            upload.setMaleNum(mExZokorEditList.get(i).getMaleNum());
            upload.setCatchingNum(mExZokorEditList.get(i).getCatchingNum());
            upload.setCoefficient(mExZokorEditList.get(i).getCoefficient());
            upload.setNightNum(mExZokorEditList.get(i).getNightNum());
            upload.setCaptureRate(mExZokorEditList.get(i).getCaptureRate());
            upload.setMemo(mExZokorEditList.get(i).getMemo());
            upload.setDeathType(mExZokorEditList.get(i).getDeathType());
            upload.setDamageType(mExZokorEditList.get(i).getDamageType());
            exZokorList.add(upload);
        }
        Map<String, List<ExZokorUpload>> result = new HashMap<>();
        result.put("list", exZokorList);
        // The rows travel as one JSON string of the form {"list":[...]} inside the "record" field.
        String record = gson.toJson(result);
        map.put("record", record);

        //工作照
        List<File> workPhotos = new ArrayList<>();
        for (ExImageEdit Edit : mExWorkEditList) {
            // Only locally picked images that still exist on disk are attached; server photos
            // (file=false) are left out, so they are not uploaded twice.
            if (Edit.isBind() && Edit.isFile()) {
                File file = new File(Edit.getImagepath());
                if (file.exists()) {
                    workPhotos.add(file);
                }
            }
        }

        // The key is added only when there are new files, so an edit that keeps the old photos
        // sends no workPhoto field.
        if (workPhotos.size() > 0) {
            map.put("workPhoto", workPhotos);
        }
        //虫态照片
        List<File> insectPhotos = new ArrayList<>();
        for (ExImageEdit Edit : mExInsectEditList) {
            if (Edit.isBind() && Edit.isFile()) {
                File file = new File(Edit.getImagepath());
                if (file.exists()) {
                    insectPhotos.add(file);
                }
            }
        }
        if (insectPhotos.size() > 0) {
            map.put("insectPhoto", insectPhotos);
        }

        //删除的文件id
        List<String> delphotoIds = new ArrayList<>();
        // Deleted ids from both photo groups are merged into one list and sent once, only when at
        // least one was removed.
        if (delWorkIds.size() > 0) {

            delphotoIds.addAll(delWorkIds);
        }
        if (delInsectIds.size() > 0) {

            delphotoIds.addAll(delInsectIds);
        }
        if (delphotoIds.size() > 0) {
            map.put("delphotoIds", LFormat.listToString(delphotoIds));
        }
        return map;
    }

    /**
     * Builds the map before sending; if building throws, the catch below closes the dialog and
     * nothing is sent.
     */
    private void getCommit() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getMapJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("getCommit=========" + result);
                        BaseModel model = fromJosn(result, null, BaseModel.class);
                        // Code 200 confirms the change and closes the screen; any other code shows
                        // the server's message and keeps the form open for another try.
                        if (model.code == 200) {
                            Toast.makeText(ExZokorEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            finishActivity();
                        } else {
                            Toast.makeText(ExZokorEditActivity.this, model.message, Toast.LENGTH_SHORT).show();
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
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 77) {
            if (resultCode == 99) {
                if (null != data) {
                    List<ExImageEdit> imgList = (List<ExImageEdit>) data.getSerializableExtra("imgList");
                    // An empty or missing image list leaves the current list unchanged, and only a
                    // non-empty list replaces it.
                    if (null != imgList && imgList.size() > 0) {
                        mExWorkEditList.clear();
                        mExWorkEditList.addAll(imgList);
                    }

                    List<String> idList = (List<String>) data.getSerializableExtra("delIds");
                    if (null != idList && idList.size() > 0) {

                        // Deleted ids are merged into what earlier editing rounds collected,
                        // skipping any id already recorded.
                        for (String ids : idList) {
                            if (!delWorkIds.contains(ids)) {
                                delWorkIds.add(ids);
                            }
                        }

                    }

                    // The label shows the count of the list now in use, for example "3张" for three
                    // entries.
                    tvWorkPhoto.setText(mExWorkEditList.size() + "张");

                }

            }

        } else if (requestCode == 88) {
            if (resultCode == 99) {
                if (null != data) {
                    List<ExImageEdit> imgList = (List<ExImageEdit>) data.getSerializableExtra("imgList");
                    if (null != imgList && imgList.size() > 0) {
                        mExInsectEditList.clear();
                        mExInsectEditList.addAll(imgList);
                    }

                    List<String> idList = (List<String>) data.getSerializableExtra("delIds");
                    if (null != idList && idList.size() > 0) {

                        for (String ids : idList) {
                            if (!delInsectIds.contains(ids)) {
                                delInsectIds.add(ids);
                            }
                        }

                    }

                    tvInsectPhoto.setText(mExInsectEditList.size() + "张");

                }

            }

        }

    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 2.0 becomes "2" and 100/3
     * becomes "33.33".
     */
    private String getDou(double num) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(num);
    }

}
