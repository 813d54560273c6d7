/*
 * Edits an existing line survey record that arrives as intent extras, together with its photo
 * lists and sample rows. It fills the form, lets the user pick tree species and stand nature from
 * popups, add, edit or delete sample rows, and manage both photo sets in ShowSelectImageActivity,
 * and then posts the whole record back. findViewById loads the extras and builds sampleItems and
 * the image entity lists. setListener fills the choice lists from the server, or from
 * ExParamController when offline. Deleted server ids collect in comma-separated strings and newly
 * picked files in workList and bugList. upLoadData validates the form, turns the rows into JSON
 * and sends it all through upload.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExLineItemAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExLineDetailModel;
import com.qf.insect.model.ex.ExLineSampleItem;
import com.qf.insect.model.ex.ExLineServerSampleItem;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.ExSummaryEntry;
import com.qf.insect.model.ex.ImageEntity;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LFormat;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.ExHarmfulDialog;
import com.qf.insect.weight.ex.SelectSpeciesPop;
import com.qf.insect.weight.ex.SelectStandNaturePop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked InjectView are filled by the generated injector. The remaining fields hold the
 * state of one edit session.
 */
public class ExLineEditActivity extends BaseFragmentActivity {
    @InjectView(R.id.iv_ex_location)
    ImageView ivExLocation;
    @InjectView(R.id.tv_ex_lat_lon)
    TextView tvExLatLon;
    @InjectView(R.id.et_ex_edit_xzc)
    ExCustomCursorEditText etExEditXzc;
    @InjectView(R.id.et_ex_edit_cgq)
    ExCustomCursorEditText etExEditCgq;
    @InjectView(R.id.et_ex_edit_lbh)
    ExCustomCursorEditText etExEditLbh;
    @InjectView(R.id.et_ex_edit_xbh)
    ExCustomCursorEditText etExEditXbh;
    @InjectView(R.id.et_ex_edit_xbmjm)
    ExCustomCursorEditText etExEditXbmjm;
    @InjectView(R.id.tv_ex_edit_sz)
    TextView tvExEditSz;
    @InjectView(R.id.tv_ex_sln)
    TextView tvExSln;
    @InjectView(R.id.et_ex_edit_sln)
    ExCustomCursorEditText etExEditSln;
    @InjectView(R.id.tv_ex_edit_lfxz)
    TextView tvExEditLfxz;
    @InjectView(R.id.tv_ex_edit_harmful_biological_type)
    TextView tvExEditHarmfulBiologicalType;
    @InjectView(R.id.rv_ex_edit_item)
    RecyclerView rvExEditItem;
    @InjectView(R.id.tv_ex_edit_survey_person)
    TextView tvExEditSurveyPerson;
    @InjectView(R.id.tv_ex_edit_survey_date)
    TextView tvExEditSurveyDate;
    @InjectView(R.id.tv_ex_edit_xcgzz)
    TextView tvExEditXcgzz;
    @InjectView(R.id.tv_ex_edit_xczp)
    TextView tvExEditXczp;
    @InjectView(R.id.tv_ex_edit_ctzp_tag)
    TextView tvExEditCtzpTag;
    @InjectView(R.id.tv_ex_edit_ctzp)
    TextView tvExEditCtzp;
    @InjectView(R.id.tv_ex_edit_route_record_sheet)
    TextView tvExEditRouteRecordSheet;
    @InjectView(R.id.rl_ex_route_record_sheet)
    RelativeLayout rlExRouteRecordSheet;
    private List<SpeciesEntity.DataBean.ListBean> speciesList; //树种
    private List<SpeciesEntity.DataBean.ListBean> standNatureList; //林分性质
    private List<SpeciesEntity.DataBean.ListBean> injuredPartList; //受害部位
    /**
     * The record being edited. initView reads the initial form values from it, and upload sends
     * its id back as the id parameter.
     */
    private ExLineDetailModel.Data.LineRecord lineRecord;
    /**
     * Number of work photos, counting kept server photos plus newly picked files. It starts at the
     * size of the received list, is recomputed when the picker returns with request code 1, and
     * upLoadData requires it to be at least 1.
     */
    private int workSize;
    /**
     * The same count for insect photos, recomputed for request code 0. upLoadData requires at
     * least 2.
     */
    private int bugSize;
    private String hjl;
    private List<ExLineDetailModel.Data.Sample> sampleAllList;
    /**
     * Newly picked work photo files. The list is replaced wholesale each time the picker returns,
     * and upload attaches it as workPhoto only when it is not empty.
     */
    private ArrayList<File> workList;
    /**
     * Newly picked insect photo files, handled like workList but for request code 0 and sent as
     * insectPhoto.
     */
    private ArrayList<File> bugList;
    /**
     * The rows shown by lineItemAdapter. Each add, remove or edit on this list is followed by a
     * notify call on the adapter.
     */
    private List<ExLineSampleItem> sampleItems;
    /**
     * Scratch list that upLoadData clears and rebuilds from sampleItems before it serializes the
     * rows.
     */
    private List<ExLineServerSampleItem> serverSampleItems;
    private ExLineItemAdapter lineItemAdapter;

    /**
     * Ids of removed server photos, appended from the picker's ids extra for both photo types and
     * sent as photoIds.
     */
    private String delImageIds = "";
    /**
     * Ids of deleted server sample rows, each followed by a comma, e.g. deleting rows 7 and 9
     * gives "7,9,". Sent as sampleIds.
     */
    private String delSampleIds = "";
    /**
     * Supplement text from the species popup. It is sent as addTreeRace and also shown after the
     * species name.
     */
    private String other = "";

    private List<ExLineDetailModel.Data.WorkPhoto> workPhotoList;
    private List<ExLineDetailModel.Data.InsectPhoto> insectPhotoList;
    /**
     * Server insect photos still kept as (id, path) pairs. They are built from insectPhotoList and
     * pruned by the ids the picker reports as removed.
     */
    private ArrayList<ImageEntity> bugEntityList;
    /**
     * The same kept list for work photos, pruned when the picker returns with request code 1.
     */
    private ArrayList<ImageEntity> workEntityList;

    @Override
    public void setContentView() {
        // The layout must be set before inject so that the bindings find their views. The activity
        // is also registered with the application.
        setContentView(R.layout.activity_ex_line_edit);
        ButterKnife.inject(this);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setViewTitle("线路踏查记录表");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        if (getIntent() != null) {
            lineRecord = (ExLineDetailModel.Data.LineRecord) getIntent().getSerializableExtra("lineRecord");
            // Both photo extras are expected to be lists. Their sizes seed workSize and bugSize,
            // and the loops at the end of this method iterate over them.
            workPhotoList = (List<ExLineDetailModel.Data.WorkPhoto>) getIntent().getSerializableExtra("workPhoto");
            workSize = workPhotoList.size();
            insectPhotoList = (List<ExLineDetailModel.Data.InsectPhoto>) getIntent().getSerializableExtra("insectPhoto");
            bugSize = insectPhotoList.size();
            sampleAllList = (List<ExLineDetailModel.Data.Sample>) getIntent().getSerializableExtra("sampleList");
            // initView reads lineRecord and both photo lists, so it runs only after all three have
            // been read.
            initView();

            sampleItems = new ArrayList<>();
            for (ExLineDetailModel.Data.Sample sample : sampleAllList) {
                // A positive id marks a row that exists on the server, which is what the delete
                // handler checks.
                ExLineSampleItem item = new ExLineSampleItem(sample.getId(),
                        sample.getPestKind(),
                        0,
                        sample.getDamageParts(),
                        sample.getVictimHostNum(),
                        sample.getVictimArea(),
                        sample.getVictimRatio(),
                        sample.getVictimDesc());
                item.setParasitic(sample.getHostNum());
                item.setPestType(sample.getPestType());
                sampleItems.add(item);
            }
            // The adapter is built on sampleItems, so the list has to be filled before this call.
            initAdapter();

            // Created here so it is ready before any row dialog can be opened from the adapter.
            injuredPartList = new ArrayList<>();
            initPart();
        }

        // These are created unconditionally because setListener adds to the two choice lists and
        // the picker results refill the file lists.
        serverSampleItems = new ArrayList<>();
        speciesList = new ArrayList<>();
        standNatureList = new ArrayList<>();
        workList = new ArrayList<>();
        bugList = new ArrayList<>();

        bugEntityList = new ArrayList<>();
        workEntityList = new ArrayList<>();
        // Each kept server photo becomes an ImageEntity pairing its id with its path. These lists
        // are what onViewClicked hands to the picker screen.
        for (ExLineDetailModel.Data.WorkPhoto workPhoto : workPhotoList) {
            workEntityList.add(new ImageEntity(workPhoto.getId(), workPhoto.getImgPath()));
        }
        for (ExLineDetailModel.Data.InsectPhoto insectPhoto : insectPhotoList) {
            bugEntityList.add(new ImageEntity(insectPhoto.getId(), insectPhoto.getImgPath()));
        }
    }

    private void initPart() {
        // Copies only the name and type of each local parameter row into injuredPartList. That
        // list supplies the choices for ExHarmfulDialog.
        ExParamController controller = ExParamController.getInstance(this);
        List<ExParamDao> daoList = controller.selectByType("3");//按类型查询受害部位
        for (ExParamDao dao : daoList) {
            SpeciesEntity.DataBean.ListBean speciesEntity = new SpeciesEntity.DataBean.ListBean();
            speciesEntity.setName(dao.getName());
            speciesEntity.setType(dao.getType());
            injuredPartList.add(speciesEntity);
        }
    }

    private void initView() {
        // Copies lineRecord into the form. surveyTime is concatenated with an empty string so
        // stampToDate receives it as text, and each photo label shows its count followed by 张,
        // e.g. "3张" for three photos.
        tvExLatLon.setText("经度：" + lineRecord.getLng() + "\n" + "纬度：" + lineRecord.getLat());
        etExEditXzc.setText(lineRecord.getTown());
        etExEditCgq.setText(lineRecord.getVillage());
        etExEditLbh.setText(lineRecord.getForestMark());
        etExEditXbh.setText(lineRecord.getSmallMark());
        etExEditXbmjm.setText(lineRecord.getSmallMarkArea());
        tvExEditSz.setText(lineRecord.getTreeRace());
        etExEditSln.setText(lineRecord.getTreeAge());
        tvExEditLfxz.setText(lineRecord.getTreeNature());

        tvExEditSurveyPerson.setText(lineRecord.getSurveyPersonnel());
        tvExEditSurveyDate.setText(LFormat.stampToDate(lineRecord.getSurveyTime() + ""));

        tvExEditXczp.setText(workPhotoList.size() + "张");
        tvExEditCtzp.setText(insectPhotoList.size() + "张");
    }

    private void initAdapter() {
        // The layout manager and the child click listener are set on every call. Only adapter
        // creation is skipped when the adapter already exists, in which case it is just notified.
        rvExEditItem.setHasFixedSize(true);
        rvExEditItem.setLayoutManager(new LinearLayoutManager(this));

        if (lineItemAdapter == null) {
            lineItemAdapter = new ExLineItemAdapter(sampleItems);
            rvExEditItem.setAdapter(lineItemAdapter);
        } else {
            lineItemAdapter.notifyDataSetChanged();
        }

        // The delete child removes the row. A tap on any other child opens ExHarmfulDialog to edit
        // the row at that position.
        lineItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_ex_line_item_delete:
                        // Only rows that carry a positive id are recorded for the server. A row
                        // that has no id is simply dropped.
                        if (sampleItems.get(position).getId() != null && sampleItems.get(position).getId() > 0) {
                            delSampleIds += sampleItems.get(position).getId() + ",";
                        }
                        // The id has to be read before this removal, because after it the position
                        // points at the next row.
                        sampleItems.remove(position);
                        lineItemAdapter.notifyDataSetChanged();
                        break;
                    default:
                        // The dialog offers the injured part choices loaded by initPart.
                        ExHarmfulDialog dialog = new ExHarmfulDialog(ExLineEditActivity.this, injuredPartList);
                        dialog.show();
                        dialog.setClick(new ExHarmfulDialog.OnClick() {
                            @Override
                            public void onContent(String place, String plant, String area, String parasitic,
                                                  String rate,
                                                  String remark) {
                                // position is fixed when the dialog opens, so the confirmed values
                                // go into whichever row sits at that index when the user confirms.
                                sampleItems.get(position).setArea(area);
                                sampleItems.get(position).setPlace(place);
                                sampleItems.get(position).setPlant(plant);
                                sampleItems.get(position).setRate(rate);
                                sampleItems.get(position).setRemark(remark);
                                sampleItems.get(position).setIsShow(1);
                                sampleItems.get(position).setParasitic(parasitic);

                                // Only the edited row is redrawn, not the whole list.
                                lineItemAdapter.notifyItemChanged(position);
                            }
                        });

                        break;
                }
            }
        });
    }

    @Override
    public void setListener() {
        // When online, the choices come from the server request; otherwise they come from every
        // row in the local parameter table.
        if (LFormat.isNetworkConnected(this)) {
            loadTypesOfPests();
        } else {
            ExParamController controller = ExParamController.getInstance(this);
            List<ExParamDao> daoList = controller.selectAll();
            for (ExParamDao dao : daoList) {
                SpeciesEntity.DataBean.ListBean speciesEntity = new SpeciesEntity.DataBean.ListBean();
                speciesEntity.setName(dao.getName());
                speciesEntity.setType(dao.getType());
                int type = dao.getType();
                // Type 1 rows go to speciesList and type 2 rows to standNatureList. Any other
                // type, such as the type 3 injured parts, is skipped here.
                switch (type) {
                    case 1: //树种
                        speciesList.add(speciesEntity);
                        break;
                    case 2: //林分性质
                        standNatureList.add(speciesEntity);
                        break;
                }
            }
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Only the action name is returned here. The actual submission is built by upload.
        JSONObject returnObj = new JSONObject();
        returnObj.put("action", "api/survey/line/record/edit");
        return returnObj;
    }

    public BaseMap upload(String town, String village, String forestMark, String smallMark, String smallMarkArea,
                          String treeRace, String treeAge, String treeNature, String addTreeRace,
                          String ids, String sampleIds, String sampleJson)
            throws JSONException {
        // Builds the request map for the edit action. The parameter ids is sent as photoIds and
        // sampleIds as sampleIds, and deviceType is fixed to "1".
        BaseMap callServ = new BaseMap();
        callServ.put("action", "api/survey/line/record/edit");
        callServ.put("deviceType", "1");
        // The photo keys are added only when files were picked. With no new photos, workPhoto and
        // insectPhoto are absent from the request.
        if (workList != null && workList.size() > 0) {
            callServ.put("workPhoto", workList);
        }
        if (bugList != null && bugList.size() > 0) {
            callServ.put("insectPhoto", bugList);
        }
        callServ.put("id", lineRecord.getId());
        callServ.put("town", town);
        callServ.put("village", village);
        callServ.put("forestMark", forestMark);
        callServ.put("smallMark", smallMark);
        callServ.put("smallMarkArea", smallMarkArea);
        callServ.put("treeRace", treeRace);
        callServ.put("treeAge", treeAge);

        callServ.put("treeNature", treeNature);
        callServ.put("addTreeRace", addTreeRace);
        callServ.put("sampleJson", sampleJson);
        callServ.put("photoIds", ids);
        callServ.put("sampleIds", sampleIds);

        return callServ;
    }

    /**
     * 获取树种和林分性质列表
     */
    private void loadTypesOfPests() {
        // Requests category type 0 and sorts the returned entries by type into the two choice
        // lists. The progress dialog is closed on failure, on success and after a parse error.
        customProDialog.showProDialog("加载中...");

        try {
            getDataTokenTask(getDataJSONObject(0), new CallResultback() {
                @Override
                public void onFailure(int errorID) {
                    onBaseFailure(errorID);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        SpeciesEntity entity = fromJosn(response, null, SpeciesEntity.class);
                        int code = entity.getCode();
                        // Any code other than 200 leaves both lists unchanged and shows no
                        // message.
                        if (code == 200) {
                            List<SpeciesEntity.DataBean.ListBean> list = entity.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                int type = list.get(i).getType();
                                switch (type) {
                                    case 1: //树种
                                        speciesList.add(list.get(i));
                                        break;
                                    case 2: //林分性质
                                        standNatureList.add(list.get(i));
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This sits outside the try block so that a parse exception also closes the
                    // dialog.
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 加载种类
     */
    public JSONObject getDataJSONObject(int i) throws JSONException {
        JSONObject returnObj = new JSONObject();
        returnObj.put("action", "/api/survey/property/category");
        // i is sent as the type field; the only caller here passes 0.
        returnObj.put("type", i);
        return returnObj;
    }

    private void upLoadData() {
        // Reads every form value before validating. Checks run in the order below, and the first
        // one that fails shows its toast and stops the upload.
        String town = etExEditXzc.getText().toString();
        String village = etExEditCgq.getText().toString();
        String lfh = etExEditLbh.getText().toString();
        String xbh = etExEditXbh.getText().toString();
        String xbmjm = etExEditXbmjm.getText().toString();
        String sz = tvExEditSz.getText().toString();
        // Tree age is not among the checked fields, so an empty value is sent as it is.
        String sln = etExEditSln.getText().toString();
        String lfxz = tvExEditLfxz.getText().toString();
        String addSz = other;

        // delImageIds goes to upload as ids and delSampleIds as sampleIds.
        String workPhoto = delImageIds;
        String insectPhoto = delSampleIds;

        if (TextUtils.isEmpty(town)) {
            Toast.makeText(this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(village)) {
            Toast.makeText(this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(lfh)) {
            Toast.makeText(this, "请输入林班号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(xbh)) {
            Toast.makeText(this, "请输入小班号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(xbmjm)) {
            Toast.makeText(this, "请输入小班面积", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sz)) {
            Toast.makeText(this, "请选择树种", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(lfxz)) {
            Toast.makeText(this, "请选择林分性质", Toast.LENGTH_SHORT).show();
            return;
        }

        // The count covers kept plus new photos, e.g. 1 kept server photo and 2 new files give 3,
        // which passes.
        if (workSize < 1) {
            Toast.makeText(this, "现场工作照至少1张", Toast.LENGTH_SHORT).show();
            return;
        }
        // With one kept insect photo and no new files bugSize is 1, so submission stops here.
        if (bugSize < 2) {
            Toast.makeText(this, "虫态照至少2张", Toast.LENGTH_SHORT).show();
            return;
        }

        // Cleared first so that repeated taps on submit do not send duplicate rows.
        serverSampleItems.clear();
        for (ExLineSampleItem sampleItem : sampleItems) {
            // plant must hold integer text here, because new Integer parses it before any request
            // is built.
            ExLineServerSampleItem serverItem = new ExLineServerSampleItem(sampleItem.getId(), sampleItem.getTitle(),
                    sampleItem.getPlace(),
                    new Integer(sampleItem.getPlant()),
                    sampleItem.getArea(),
                    sampleItem.getRate(),
                    sampleItem.getRemark());
            // An empty parasitic count becomes 0, e.g. "" gives 0 and "5" gives 5.
            serverItem.setHostNum(TextUtils.isEmpty(sampleItem.getParasitic()) ? 0 : new Integer(sampleItem.getParasitic()));
            serverItem.setPestType(sampleItem.getPestType());
            serverSampleItems.add(serverItem);
        }
        // Gson turns the whole list into a single JSON array string, which is sent as sampleJson.
        String sampleJson = new Gson().toJson(serverSampleItems);


        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(upload(town, village, lfh, xbh, xbmjm, sz, sln, lfxz, addSz, workPhoto, insectPhoto,
                    sampleJson), new CallResultback() {
                @Override
                public void onFailure(int errorID) {
                    onBaseFailure(errorID);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        ExSummaryEntry entry = fromJosn(response, null, ExSummaryEntry.class);
                        int code = entry.getCode();
                        // A 200 code closes the screen; any other code shows the server's message
                        // and keeps the form open.
                        if (code == 200) {
                            finishActivity();
                        } else {
                            Toast.makeText(ExLineEditActivity.this, entry.getMessage(), Toast.LENGTH_SHORT).show();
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

    @OnClick({R.id.tv_ex_edit_sz, R.id.tv_ex_edit_lfxz, R.id.tv_ex_edit_harmful_biological_type,
            R.id.tv_ex_edit_xczp, R.id.tv_ex_edit_ctzp, R.id.tv_ex_edit_route_record_sheet})
    public void onViewClicked(View view) {
        // Each case matches one id listed in the OnClick annotation, and the injector forwards
        // clicks from those same views.
        switch (view.getId()) {
            case R.id.tv_ex_edit_sz:
                SelectSpeciesPop selectSpeciesPop = new SelectSpeciesPop(ExLineEditActivity.this, speciesList);
                // Both popups open at the bottom center, anchored to rlExRouteRecordSheet.
                selectSpeciesPop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                selectSpeciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                    @Override
                    public void onConfirm(String content, String supplement) {
                        // other is overwritten on every confirm. With a supplement the label reads
                        // the content, then 补充:, then the supplement; without one it shows the
                        // content alone.
                        other = supplement;
                        if (TextUtils.isEmpty(other)) {
                            tvExEditSz.setText(content);
                        } else {
                            tvExEditSz.setText(content + "补充:" + other);
                        }
                    }
                });
                break;
            case R.id.tv_ex_edit_lfxz:
                final SelectStandNaturePop standNaturePop = new SelectStandNaturePop(this, standNatureList);
                standNaturePop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                standNaturePop.setSpeciesListener(new SelectStandNaturePop.SpeciesListener() {
                    @Override
                    public void onConfirm(String content, String type) {
                        hjl = type;
                        tvExEditLfxz.setText(content);
                        // This popup is closed explicitly once a choice is confirmed.
                        standNaturePop.cancel();
                    }
                });
                break;
            case R.id.tv_ex_edit_harmful_biological_type:
                Intent intent = new Intent(this, ExSelectMultipleDiseaseActivity.class);
                // Request code 10 returns the fields of one new sample row in onActivityResult.
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_ex_edit_xczp:
                Map<String, Object> params = new HashMap<>();
                // Work photos use type 2 and request code 1, and insect photos use type 1 and
                // request code 0. onActivityResult branches on these codes.
                params.put("type", 2);
                params.put("title", "现场工作照");
                params.put("workPhoto", workEntityList);
                // The current new files are passed along with the kept entities, and the result
                // replaces workList completely.
                params.put("workFile", workList);
                jumpActivity(ShowSelectImageActivity.class, false, params, 1);
                break;
            case R.id.tv_ex_edit_ctzp:
                Map<String, Object> params2 = new HashMap<>();
                params2.put("type", 1);
                params2.put("title", "虫态照片");
                params2.put("insectPhoto", bugEntityList);
                params2.put("insectFile", bugList);
                jumpActivity(ShowSelectImageActivity.class, false, params2, 0);
                break;
            case R.id.tv_ex_edit_route_record_sheet:
                upLoadData();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on request code 10 for a new sample row, 0 for insect photos and 1 for work
        // photos, each only when the result is RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            String title = data.getStringExtra("title");
            String place = data.getStringExtra("place");
            String plant = data.getStringExtra("plant");
            String area = data.getStringExtra("area");
            String rate = data.getStringExtra("rate");
            String remark = data.getStringExtra("remark");
            String parasitic = data.getStringExtra("parasitic");
            // The new row is appended at the end, and the whole list is redrawn.
            ExLineSampleItem item = new ExLineSampleItem(title, 0, place, plant, area, parasitic, rate, remark);
            sampleItems.add(item);
            lineItemAdapter.notifyDataSetChanged();
        } else if (requestCode == 0 && resultCode == RESULT_OK) { //虫态照
            // The returned ids are appended to delImageIds, which gathers ids from both photo
            // types across visits. The whole string is split again, and each non-empty id removes
            // a matching entity from bugEntityList.
            delImageIds += data.getStringExtra("ids");
            String[] split = delImageIds.split(",");

            for (int i = 0; i < split.length; i++) {
                for (int j = 0; j < bugEntityList.size(); j++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        if (new Integer(split[i]) == bugEntityList.get(j).getId()) {
                            bugEntityList.remove(j);
                        }
                    }
                }
            }
            // The returned paths replace bugList completely instead of adding to it.
            ArrayList<String> stringArrayList = data.getStringArrayListExtra("fileList");
            bugList.clear();
            for (String ss : stringArrayList
                    ) {
                bugList.add(new File(ss));
            }
            // Kept plus new insect photos, e.g. 2 remaining entities and 1 new file give "3张".
            bugSize = bugEntityList.size() + bugList.size();
            tvExEditCtzp.setText(bugSize + "张");
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Work photo removals go into the same delImageIds string that insect photo removals
            // use.
            delImageIds += data.getStringExtra("ids");
            String[] split = delImageIds.split(",");

            for (int i = 0; i < split.length; i++) {
                for (int j = 0; j < workEntityList.size(); j++) {
                    if (!TextUtils.isEmpty(split[i])) {
                        if (new Integer(split[i]) == workEntityList.get(j).getId()) {
                            workEntityList.remove(j);
                        }
                    }
                }
            }
            // The returned paths replace workList completely.
            ArrayList<String> stringArrayList = data.getStringArrayListExtra("fileList");
            workList.clear();
            for (String ss : stringArrayList
                    ) {
                workList.add(new File(ss));
            }
            // Recomputed the same way as bugSize; this is the value upLoadData checks against its
            // minimum of 1.
            workSize = workEntityList.size() + workList.size();
            tvExEditXczp.setText(workSize + "张");
        }
    }
}
