/*
 * Edits an existing rabbit-damage standard-plot survey record and sends the changes back to the
 * server. findViewById reads the record, its work and insect photos and its sample rows from the
 * intent extras and fills the form. It turns the photos into ExImageEdit entries and the samples
 * into ExRabbitEdit rows for the adapter, and adds two watchers that keep the coverage ratio
 * current. onClick opens pickers and the image editor, whose results come back through
 * onActivityResult, or validates the form and calls getCommit. getCommit sends the map built by
 * getMapJSONObject. setListener uses the adapter created in findViewById, so findViewById must run
 * first.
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
import com.qf.insect.adapter.ex.ExRabbitEditAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.ex.ExImageEdit;
import com.qf.insect.model.ex.ExRabbitDetailModel;
import com.qf.insect.model.ex.ExRabbitEdit;
import com.qf.insect.model.ex.ExRabbitUpload;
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
 * Handles its own clicks, and also acts as the adapter's callback for deleting a sample row
 * through onRabDel.
 */
public class ExRabbitEditActivity extends BaseFragmentActivity implements View.OnClickListener, ExRabbitEditAdapter.OnRabShowClickener {

  @InjectView(R.id.tv_lng)
  TextView tvLng;
  @InjectView(R.id.tv_lat)
  TextView tvLat;
  @InjectView(R.id.tv_investigationName)
  TextView tvInvestigationName;
  @InjectView(R.id.layout_investigationName)
  RelativeLayout layoutInvestigationName;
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
  @InjectView(R.id.et_areaNo)
  EditText etAreaNo;
  @InjectView(R.id.et_standardMarkArea)
  EditText etStandardMarkArea;
  @InjectView(R.id.et_monitor_area)
  EditText etMonitorArea;
  @InjectView(R.id.et_should_monitor_area)
  EditText etShouldMonitorArea;

  @InjectView(R.id.tv_monitor_cover_ratio)
  TextView tvMonitorCoverRatio;
  @InjectView(R.id.et_rabbitNum)
  EditText etRabbitNum;
  @InjectView(R.id.tv_damagedRate)
  TextView tvDamagedRate;
  @InjectView(R.id.tv_damagedDeath)
  TextView tvDamagedDeath;
  @InjectView(R.id.recyclerview)
  RecyclerView recyclerview;
  @InjectView(R.id.tv_add_more)
  TextView tvAddMore;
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

  /**
   * Built over mExRabbitEditList, the same list instance, so every add or remove on that list
   * followed by notifyDataSetChanged shows up in the rows.
   */
  private ExRabbitEditAdapter mExRabbitEditAdapter;
  /**
   * Created on the first tree-race click, then cleared and refilled from the server on every later
   * click.
   */
  private List<SpeciesEntity.DataBean.ListBean> speciesList;
  /**
   * The record being edited. Its id identifies the record in the update request, and its fields
   * seed the form.
   */
  private ExRabbitDetailModel.Data.Rabbit insectPest;
  private List<ExRabbitDetailModel.Data.WorkPhoto> workPhotoList;
  private List<ExRabbitDetailModel.Data.InsectPhoto> insectPhotoList;
  /**
   * Sample rows as received in the intent; they are copied once into mExRabbitEditList and not
   * read again.
   */
  private List<ExRabbitDetailModel.Data.Sample> sampleAllList;
  /**
   * Editable sample rows shared with the adapter. Both submission and the damage and death rates
   * read this list, not the intent data.
   */
  private List<ExRabbitEdit> mExRabbitEditList;
  /**
   * Work photos as shown in the image editor, mixing server photos (file false) and newly picked
   * local files. The insect list below follows the same rules.
   */
  private List<ExImageEdit> mExWorkEditList;
  private List<ExImageEdit> mExInsectEditList;
  /**
   * Server ids of photos removed in the image editor, gathered without duplicates over every
   * editor session and sent together on submit.
   */
  private List<String> delWorkIds;
  private List<String> delInsectIds;

  @Override
  public void setContentView() {
    setContentView(R.layout.activity_ex_rabbit_edit);
    // Registers this screen with the application-wide activity tracker.
    MyApplication.getInstance().addActivity(this);
  }

  @Override
  public void findViewById() {
    ButterKnife.inject(this);
    setViewTitle("兔害标准地调查表");
    setLeftBtn(this);
    // The "info" and "sampleList" extras are used further down without a null check, so a caller
    // has to supply both.
    if (getIntent() != null) {
      insectPest = (ExRabbitDetailModel.Data.Rabbit) getIntent().getSerializableExtra("info");
      workPhotoList = (List<ExRabbitDetailModel.Data.WorkPhoto>) getIntent().getSerializableExtra("workPhoto");
      insectPhotoList = (List<ExRabbitDetailModel.Data.InsectPhoto>) getIntent().getSerializableExtra("insectPhoto");
      sampleAllList = (List<ExRabbitDetailModel.Data.Sample>) getIntent().getSerializableExtra("sampleList");
    }

    // These lists must exist before the photo loops and onActivityResult add to them.
    delWorkIds = new ArrayList<>();
    delInsectIds = new ArrayList<>();
    mExWorkEditList = new ArrayList<>();
    mExInsectEditList = new ArrayList<>();
    tvLng.setText("经度: " + insectPest.getLongitude());
    tvLat.setText("纬度: " + insectPest.getLatitude());
    tvInvestigationName.setText(TextUtils.isEmpty(insectPest.getInvestigationName()) ? "" : insectPest.getInvestigationName());
    etDistrict.setText(TextUtils.isEmpty(insectPest.getArea()) ? "" : insectPest.getArea());
    etTown.setText(TextUtils.isEmpty(insectPest.getTown()) ? "" : insectPest.getTown());
    etVillage.setText(TextUtils.isEmpty(insectPest.getVillage()) ? "" : insectPest.getVillage());
    etSmallMark.setText(TextUtils.isEmpty(insectPest.getSmallMark()) ? "" : insectPest.getSmallMark());
    // Numeric getters are joined with an empty string to turn them into text for the fields.
    etStandardMarkArea.setText(insectPest.getLandArea() + "");
    etMonitorArea.setText(insectPest.getDetectionArea() + "");
    etShouldMonitorArea.setText(TextUtils.isEmpty(insectPest.getShouldMonitorArea()) ? "" : insectPest.getShouldMonitorArea());
    tvMonitorCoverRatio.setText(TextUtils.isEmpty(insectPest.getMonitorCoverRatio()) ? "" : insectPest.getMonitorCoverRatio());
    etRabbitNum.setText(insectPest.getRabbitNum() + "");
    tvTreeRace.setText(TextUtils.isEmpty(insectPest.getTreeRace()) ? "" : insectPest.getTreeRace());
    etAreaNo.setText(TextUtils.isEmpty(insectPest.getAreaNo()) ? "" : insectPest.getAreaNo());
    tvDamagedRate.setText(TextUtils.isEmpty(insectPest.getDamagedRate()) ? "" : insectPest.getDamagedRate());
    tvDamagedDeath.setText(TextUtils.isEmpty(insectPest.getDamagedDeath()) ? "" : insectPest.getDamagedDeath());
    tvSurveyPersonnel.setText(TextUtils.isEmpty(insectPest.getSurveyPersonnel()) ? "" : insectPest.getSurveyPersonnel());
    // The creation timestamp is turned into a day string by LFormat.stampToDay.
    tvSurveyTime.setText(LFormat.stampToDay(insectPest.getCreateTime() + ""));
    // Each server photo becomes an entry with file false and bind true, and its path gets the
    // Config.URL_SERVER prefix. getMapJSONObject only uploads entries marked as files, so photos
    // that already exist are not sent again. The label shows the count followed by a unit suffix.
    if (workPhotoList != null && workPhotoList.size() > 0) {
      tvWorkPhoto.setText(workPhotoList.size() + "张");
      for (ExRabbitDetailModel.Data.WorkPhoto workPhoto : workPhotoList) {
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
      for (ExRabbitDetailModel.Data.InsectPhoto insectPhoto : insectPhotoList) {
        ExImageEdit exImageEdit = new ExImageEdit();
        exImageEdit.setId(insectPhoto.getId());
        exImageEdit.setFile(false);
        exImageEdit.setImagepath(Config.URL_SERVER + insectPhoto.getImgPath());
        exImageEdit.setBind(true);
        mExInsectEditList.add(exImageEdit);
      }
    } else {
      tvInsectPhoto.setText("");
    }

    mExRabbitEditList = new ArrayList<>();
    // The adapter gets the list before it is filled; the notifyDataSetChanged call after the loop
    // shows the rows.
    mExRabbitEditAdapter = new ExRabbitEditAdapter(this, mExRabbitEditList);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerview.setLayoutManager(linearLayoutManager);
    recyclerview.setNestedScrollingEnabled(false);
    recyclerview.setHasFixedSize(true);
    recyclerview.setFocusable(false);
    // This decoration adds no offsets, so rows sit directly against each other.
    recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

      }
    });
    recyclerview.setAdapter(mExRabbitEditAdapter);
    // Each sample becomes a row that keeps its server id, memo and the two type flags. Only the
    // first row has show set to true; with three samples, row 0 is shown and rows 1 and 2 are not.
    for (int i = 0; i < sampleAllList.size(); i++) {
      ExRabbitEdit exRabbitEdit = new ExRabbitEdit();
      exRabbitEdit.setId(sampleAllList.get(i).getId());
      exRabbitEdit.setMemo(sampleAllList.get(i).getMemo());
      exRabbitEdit.setDeathType(sampleAllList.get(i).getDeathType());
      exRabbitEdit.setDamageType(sampleAllList.get(i).getDamageType());
      if (i == 0) {
        exRabbitEdit.setShow(true);
      } else {
        exRabbitEdit.setShow(false);
      }
      mExRabbitEditList.add(exRabbitEdit);
    }
    mExRabbitEditAdapter.notifyDataSetChanged();
    // When the monitored area changes, the ratio is computed as monitored / should-monitor * 100.
    // For example, 30 and 120 give 25.0, which LFormat.getDou then formats. If should-monitor is
    // empty, nothing happens. If the monitored area is cleared, the ratio shows "0".
    etMonitorArea.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String sumNum = editable.toString();
        if (!TextUtils.isEmpty(etShouldMonitorArea.getText().toString())) {
          if (TextUtils.isEmpty(sumNum)) {
            tvMonitorCoverRatio.setText("0");
          } else {
            double invertedSmallMark = Double.valueOf(sumNum) / Double.valueOf(etShouldMonitorArea.getText().toString()) * 100;
            String invertedDoubSmallMark = LFormat.getDou(invertedSmallMark);
            tvMonitorCoverRatio.setText(invertedDoubSmallMark);
          }
        }
      }
    });
    // The same ratio is computed when the should-monitor field changes. Clearing this field leaves
    // the last ratio on screen, while an empty monitored area gives "0".
    etShouldMonitorArea.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String sumNum = editable.toString();
        if (!TextUtils.isEmpty(sumNum)) {
          if (TextUtils.isEmpty(etMonitorArea.getText().toString())) {
            tvMonitorCoverRatio.setText("0");
          } else {
            double invertedSmallMark = Double.valueOf(etMonitorArea.getText().toString()) / Double.valueOf(sumNum) * 100;
            String invertedDoubSmallMark = LFormat.getDou(invertedSmallMark);
            tvMonitorCoverRatio.setText(invertedDoubSmallMark);
          }
        }
      }
    });
  }

  @Override
  public void setListener() {
    // Category, tree race, the two photo layouts, add-row and confirm all go to onClick; row
    // deletes come back through onRabDel.
    layoutInvestigationName.setOnClickListener(this);
    layoutTreeRace.setOnClickListener(this);
    mExRabbitEditAdapter.setOnRabShowClickener(this);
    tvAddMore.setOnClickListener(this);
    layoutWorkPhoto.setOnClickListener(this);
    layoutInsectPhoto.setOnClickListener(this);
    tvMakeSure.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // The back layout is not registered in setListener; its click arrives through the listener
      // passed to setLeftBtn in findViewById.
      case R.id.layout_back: //返回
        finishActivity();
        break;
      case R.id.layout_investigationName:
        // Request code 8 is the one onActivityResult matches to read the chosen category from the
        // "type" extra.
        Intent intent = new Intent(ExRabbitEditActivity.this, ExSelectDiseaseActivity.class);
        intent.putExtra("diseaseType", 8);
        startActivityForResult(intent, 8);
        break;
      // The list is cleared before loadSpecies appends the server list, so repeated clicks do not
      // pile up duplicate entries.
      case R.id.layout_treeRace:
        if (speciesList == null) {
          speciesList = new ArrayList<>();
        }
        speciesList.clear();
        loadSpecies();
        break;
      case R.id.tv_add_more:
        // Adds a blank row to the shared list. Its fields stay unset until the adapter edits them.
        mExRabbitEditList.add(new ExRabbitEdit());
        mExRabbitEditAdapter.notifyDataSetChanged();
        break;
      case R.id.layout_workPhoto:
        // Opens the image editor with request code 77, passing the title, a minimum of 1 photo and
        // the current work-photo list. The result is merged in onActivityResult.
        Map<String, Object> workMap = new HashMap<>();
        workMap.put("title", "现场工作照");
        workMap.put("least", 1);
        workMap.put("picList", (Serializable) mExWorkEditList);
        startActivityForResult(77, ExImageEditActivity.class, false, workMap);
        break;
      case R.id.layout_insectPhoto:
        // Same as the work photos, but with request code 88 and a minimum of 2 photos.
        Map<String, Object> insectMap = new HashMap<>();
        insectMap.put("title", "虫态照片");
        insectMap.put("least", 2);
        insectMap.put("picList", (Serializable) mExInsectEditList);
        startActivityForResult(88, ExImageEditActivity.class, false, insectMap);
        break;
      // Checks the fields in order and stops at the first failure with a toast. The standard area
      // must be a non-zero integer, should-monitor must not be below the monitored area, and there
      // must be at least 1 work photo, 2 insect photos and 3 sample rows. Only then does getCommit
      // run.
      case R.id.tv_make_sure:
        if (TextUtils.isEmpty(tvInvestigationName.getText().toString().trim())) {
          Toast.makeText(this, "请选择兔害类别", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etDistrict.getText().toString().trim())) {
          Toast.makeText(this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etTown.getText().toString().trim())) {
          Toast.makeText(this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etVillage.getText().toString().trim())) {
          Toast.makeText(this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etSmallMark.getText().toString().trim())) {
          Toast.makeText(this, "请输入小班号", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etRabbitNum.getText().toString())) {
          Toast.makeText(this, "请输入野兔数量", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etAreaNo.getText().toString())) {
          Toast.makeText(this, "请输入标准地号", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etStandardMarkArea.getText().toString().trim())) {
          Toast.makeText(this, "请输入标准地面积(亩)", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etStandardMarkArea.getText().toString().trim())) {
          Toast.makeText(this, "请输入标准地面积(亩)", Toast.LENGTH_SHORT).show();
          return;
        } else if (Integer.valueOf(etStandardMarkArea.getText().toString().trim()) == 0) {
          Toast.makeText(this, "标准地面积不能为0", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etMonitorArea.getText().toString().trim())) {
          Toast.makeText(this, "请输入监测面积(亩)", Toast.LENGTH_SHORT).show();
          return;
        } else if (TextUtils.isEmpty(etShouldMonitorArea.getText().toString().trim())) {
          Toast.makeText(this, "请输入应施监测面积(亩)", Toast.LENGTH_SHORT).show();
          return;
        } else if (Integer.valueOf(etShouldMonitorArea.getText().toString().trim()) < Integer.valueOf(etMonitorArea.getText().toString().trim())) {
          Toast.makeText(this, "应施监测面积不能小于监测面积", Toast.LENGTH_SHORT).show();
          return;
        } else if (mExWorkEditList.size() < 1) {
          Toast.makeText(this, "工作照最少1张", Toast.LENGTH_SHORT).show();
          return;
        } else if (mExInsectEditList.size() < 2) {
          Toast.makeText(this, "虫态照片最少2张", Toast.LENGTH_SHORT).show();
          return;
        } else if (mExRabbitEditList.size() < 3) {
          Toast.makeText(this, "最少录入3株", Toast.LENGTH_SHORT).show();
          return;
        }
        getCommit();
        break;
    }
  }

  /**
   * Removes the row at the position the adapter reports and redraws every row, since positions
   * after it move up by one.
   */
  @Override
  public void onRabDel(int item) {
    mExRabbitEditList.remove(item);
    mExRabbitEditAdapter.notifyDataSetChanged();
  }

  /**
   * Request body for the tree-species list: the category endpoint with type 1. loadSpecies is its
   * only caller here.
   */
  @Override
  public JSONObject getJSONObject() throws JSONException {
    JSONObject object = new JSONObject();
    object.put("action", "/api/survey/property/category");
    object.put("type", 1);
    return object;
  }

  /**
   * Shows a progress dialog and fetches the species list. On code 200 it appends the list to
   * speciesList and opens a picker at the bottom of the screen. The dialog is closed on failure
   * and after any response, including a response that cannot be parsed, so it never stays on
   * screen.
   */
  private void loadSpecies() {
    customProDialog.showProDialog("加载中...");
    try {
      getDataTokenTask(getJSONObject(), new CallResultback() {
        @Override
        public void onFailure(int errorCode) {
          onBaseFailure(errorCode);
          customProDialog.dismiss();
        }

        @Override
        public void onResponse(String response) {
          try {
            SpeciesEntity speciesEntity = fromJosn(response, null, SpeciesEntity.class);
            if (speciesEntity.getCode() == 200) {
              List<SpeciesEntity.DataBean.ListBean> listBeans = speciesEntity.getData().getList();
              speciesList.addAll(listBeans);
              final SelectSpeciesPop selectSpeciesPop = new SelectSpeciesPop(ExRabbitEditActivity.this, speciesList);
              selectSpeciesPop.showAtLocation(layoutTreeRace, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
              selectSpeciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                @Override
                public void onConfirm(String dataList, String other) {
                  // With no extra text, only the chosen species are shown. Otherwise the extra
                  // text follows a fixed label after them.
                  if (TextUtils.isEmpty(other)) {
                    tvTreeRace.setText(dataList);
                  } else {
                    tvTreeRace.setText(dataList + "补充:" + other);
                  }
                }
              });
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

  /**
   * Builds the update request from the current form text. The damage and death rates are computed
   * from the sample rows, not from the rate text views, so the rows decide what is sent.
   */
  public BaseMap getMapJSONObject() throws JSONException {
    BaseMap baseMap = new BaseMap();
    baseMap.put("action", "api/survey/damage/update");
    baseMap.put("deviceType", "1");
    baseMap.put("id", insectPest.getId() + "");
    baseMap.put("investigationName", tvInvestigationName.getText().toString());
    baseMap.put("area", etDistrict.getText().toString().trim());
    baseMap.put("town", etTown.getText().toString().trim());
    baseMap.put("village", etVillage.getText().toString().trim());
    baseMap.put("smallMark", etSmallMark.getText().toString().trim());
    baseMap.put("treeRace", tvTreeRace.getText().toString());
    baseMap.put("areaNo", etAreaNo.getText().toString().trim());
    baseMap.put("landArea", etStandardMarkArea.getText().toString().trim());
    baseMap.put("shouldMonitorArea", etShouldMonitorArea.getText().toString().trim());
    baseMap.put("monitorCoverRatio", tvMonitorCoverRatio.getText().toString().trim());
    baseMap.put("detectionArea", etMonitorArea.getText().toString().trim());
    baseMap.put("rabbitNum", etRabbitNum.getText().toString().trim());
    double damage = 0;
    double death = 0;
    // Counts rows whose damage or death type is 1. With 4 rows and 1 damaged, damageRate is 1 / 4
    // * 100 = 25, sent as "25". onClick requires 3 or more rows before this runs, so the size is
    // never zero on that path.
    for (ExRabbitEdit exRabbitEdit : mExRabbitEditList) {
      if (exRabbitEdit.getDamageType() == 1) {
        damage++;
      }
      if (exRabbitEdit.getDeathType() == 1) {
        death++;
      }
    }
    double damageRate = damage / mExRabbitEditList.size() * 100;
    double deathRate = death / mExRabbitEditList.size() * 100;
    baseMap.put("damagedRate", getDou(damageRate));
    baseMap.put("damagedDeath", getDou(deathRate));

    // Each row is copied into an upload object, keeping its id (unset for rows added here). The
    // copies are serialized with gson as an object whose "list" key holds them.
    List<ExRabbitUpload> mExRabbitList = new ArrayList<>();
    for (int i = 0; i < mExRabbitEditList.size(); i++) {
      ExRabbitUpload exRabbitUpload = new ExRabbitUpload();
      exRabbitUpload.setId(mExRabbitEditList.get(i).getId());
      exRabbitUpload.setMemo(mExRabbitEditList.get(i).getMemo());
      exRabbitUpload.setDeathType(mExRabbitEditList.get(i).getDeathType());
      exRabbitUpload.setDamageType(mExRabbitEditList.get(i).getDamageType());
      mExRabbitList.add(exRabbitUpload);
    }
    Map<String, Object> map = new HashMap<>();
    map.put("list", mExRabbitList);
    baseMap.put("record", gson.toJson(map));
    // Only entries that are both bound and local files are uploaded, and only when the file still
    // exists. The key is left out when there are no such files.
    List<File> workPhotoList = new ArrayList<>();
    for (ExImageEdit exImageEdit : mExWorkEditList) {
      if (exImageEdit.isBind()) {
        if (exImageEdit.isFile()) {
          File file = new File(exImageEdit.getImagepath());
          if (file.exists()) {
            workPhotoList.add(file);
          }
        }
      }
    }
    if (workPhotoList.size() > 0) {
      baseMap.put("workPhoto", workPhotoList);
    }
    List<File> insectPhotoList = new ArrayList<>();
    for (ExImageEdit exImageEdit : mExInsectEditList) {
      if (exImageEdit.isBind()) {
        if (exImageEdit.isFile()) {
          File file = new File(exImageEdit.getImagepath());
          if (file.exists()) {
            insectPhotoList.add(file);
          }
        }
      }
    }
    if (insectPhotoList.size() > 0) {
      baseMap.put("insectPhoto", insectPhotoList);
    }
    // Deleted work and insect photo ids are joined by LFormat.listToString into one value. The key
    // is left out when nothing was deleted.
    List<String> listIds = new ArrayList();
    if (delWorkIds.size() > 0) {
      listIds.addAll(delWorkIds);
    }
    if (delInsectIds.size() > 0) {
      listIds.addAll(delInsectIds);
    }
    if (listIds.size() > 0) {
      String imageIds = LFormat.listToString(listIds);
      baseMap.put("delphotoIds", imageIds);
    }
    return baseMap;
  }

  /**
   * Sends the update. Code 200 shows a success toast and closes the screen; any other code shows
   * the server message. If building the request throws, the dialog is closed here, because no
   * callback will run.
   */
  private void getCommit() {
    customProDialog.showProDialog("正在加载");
    try {
      getDataTokenTask(getMapJSONObject(), new CallResultback() {
        @Override
        public void onFailure(int errorCode) {
          onBaseFailure(errorCode);
          customProDialog.dismiss();
        }

        @Override
        public void onResponse(String response) {
          try {
            System.out.println("getCommit=========" + response);
            BaseModel baseModel = fromJosn(response, null, BaseModel.class);
            if (baseModel.code == 200) {
              Toast.makeText(ExRabbitEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
              finishActivity();
            } else {
              Toast.makeText(ExRabbitEditActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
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
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The image editor signals a result with code 99. A missing or empty imgList leaves the
    // current list unchanged; otherwise the returned list replaces it.
    if (requestCode == 77) {  //现场工作照
      if (resultCode == 99 && data != null) {
        List<ExImageEdit> mExImageEdits = (List<ExImageEdit>) data.getSerializableExtra("imgList"); //所有图片
        if (mExImageEdits != null && mExImageEdits.size() > 0) {
          mExWorkEditList.clear();
          mExWorkEditList.addAll(mExImageEdits);
        }
        // Deleted ids are added to the ones collected in earlier sessions, skipping ids that are
        // already present.
        List<String> delIds = (List<String>) data.getSerializableExtra("delIds");
        if (delIds != null && delIds.size() > 0) {
          for (String id : delIds) {
            if (!delWorkIds.contains(id)) {
              delWorkIds.add(id);
            }
          }
        }
        // The label is refreshed from the list size, whether or not the list was replaced.
        tvWorkPhoto.setText(mExWorkEditList.size() + "张");
      }
    } else if (requestCode == 88) {   //虫态照片
      if (resultCode == 99 && data != null) {
        List<ExImageEdit> mExImageEdits = (List<ExImageEdit>) data.getSerializableExtra("imgList"); //所有图片
        if (mExImageEdits != null && mExImageEdits.size() > 0) {
          mExInsectEditList.clear();
          mExInsectEditList.addAll(mExImageEdits);
        }
        List<String> delIds = (List<String>) data.getSerializableExtra("delIds");
        if (delIds != null && delIds.size() > 0) {
          for (String id : delIds) {
            if (!delInsectIds.contains(id)) {
              delInsectIds.add(id);
            }
          }
        }
        tvInsectPhoto.setText(mExInsectEditList.size() + "张");
      }
    } else if (requestCode == 8) {
      // Only RESULT_OK is handled; the chosen category text comes from the "type" extra.
      if (resultCode == RESULT_OK) {

        String sex = data.getStringExtra("type");
        tvInvestigationName.setText(sex);
      }
    }
  }

  /**
   * The "#.##" pattern keeps at most two decimals and drops trailing zeros with the default
   * half-even rounding, so 33.333 gives "33.33", 66.666 gives "66.67" and 25.0 gives "25".
   */
  private String getDou(double mDou) {
    DecimalFormat df = new DecimalFormat("#.##");
    return df.format(mDou);
  }
}
