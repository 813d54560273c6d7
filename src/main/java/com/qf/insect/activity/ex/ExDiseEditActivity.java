/*
 * Edits an existing disease survey record. The launching intent supplies the record, its two photo
 * lists and its sample trees, and these fill the form and a RecyclerView of sample rows. Clicks
 * open a disease-type picker, a tree-species popup or the two image pickers, or add sample rows.
 * Their results return through onActivityResult under request codes 6, 0 and 1. Submitting
 * validates the form, counts the sample rows into infected and harm-degree totals and shows them
 * in a summary dialog. The edit request built by uploadParam is sent only from that dialog's OK
 * button. The photo lists, the sample list and the deleted-id strings are kept in fields and read
 * again at submit time.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExBhExpandableItemAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExBhSampleItem;
import com.qf.insect.model.ex.ExBhServerJsonItem;
import com.qf.insect.model.ex.ExDiseDetailModel;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.ImageEntity;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LFormat;
import com.qf.insect.weight.ex.ExBhSumDialog;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.SelectSpeciesPop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**病害调查的表修改/编辑
 */

public class ExDiseEditActivity extends BaseFragmentActivity {

    @InjectView(R.id.tv_ex_lat_lon)
    TextView tvExLatLon;
    @InjectView(R.id.tv_ex_bh_edit_type)
    TextView tvExBhEditType;
    @InjectView(R.id.rl_ex_route_record_sheet)
    RelativeLayout rlExRouteRecordSheet;
    @InjectView(R.id.et_ex_bh_edit_district)
    ExCustomCursorEditText etExBhEditDistrict;
    @InjectView(R.id.et_ex_bh_edit_town)
    ExCustomCursorEditText etExBhEditTown;
    @InjectView(R.id.et_ex_bh_edit_village)
    ExCustomCursorEditText etExBhEditVillage;
    @InjectView(R.id.et_ex_bh_edit_small_mark)
    ExCustomCursorEditText etExBhEditSmallMark;
    @InjectView(R.id.et_ex_bh_edit_standard_mark)
    ExCustomCursorEditText etExBhEditStandardMark;
    @InjectView(R.id.et_ex_bh_edit_standard_mark_area)
    ExCustomCursorEditText etExBhEditStandardMarkArea;
    @InjectView(R.id.et_ex_bh_edit_monitor_area)
    ExCustomCursorEditText etExBhEditMonitorArea;
    @InjectView(R.id.tv_ex_bh_edit_tree_race)
    TextView tvExBhEditTreeRace;
    @InjectView(R.id.tv_ex_bh_edit_disease_ratio)
    TextView tvExBhEditDiseaseRatio;
    @InjectView(R.id.rv_ex_bh_bzd)
    RecyclerView rvExBhBzd;
    @InjectView(R.id.tv_ex_bh_add_item)
    TextView tvExBhAddItem;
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
    @InjectView(R.id.tv_ex_bh_sheet)
    TextView tvExBhSheet;
    @InjectView(R.id.tv_ex_bh_edit_jcfgl)
    TextView tvExBhEditJcfgl;
    @InjectView(R.id.et_ex_bh_edit_ysjcmj)
    EditText etExBhEditYsjcmj;
    /**
     * Screen title taken from the intent's "title" extra and passed to setViewTitle.
     */
    private String title;
    private ExDiseDetailModel.Data.Disease insectPest;// 病害的详细信息
    private List<ExDiseDetailModel.Data.InsectPhoto> insectPhotoList;// 虫态照片列表
    private List<ExDiseDetailModel.Data.WorkPhoto> workPhotoList;// 现场工作照片列表
    private List<ExBhSampleItem> exBhSampleItems; // 表B的样株数据
    private List<SpeciesEntity.DataBean.ListBean> speciesList;
    /**
     * Extra tree species text from the species popup. It is sent as addTreeRace, and submit uses
     * it when building the tree species label.
     */
    private String other="";
    /**
     * Files newly picked in the image pickers. Each picker result clears the matching list and
     * refills it, so each list holds only that picker's latest selection.
     */
    private ArrayList<File> workList, bugList;// 从相册获取的图片的集合
    /**
     * Images already stored on the server. An entry is removed when a picker reports its id as
     * deleted.
     */
    private ArrayList<ImageEntity> workEntityList, bugEntityList;// 原有的图片的集合
    /**
     * Counts from the last submit. Each submit resets them to zero before counting again.
     */
    private int isInfectSum, notInfectSum, harmDegreeNeglectSum; // 统计数据的结果
    private int harmDegreeMildSum, harmDegreeModerateSum, harmDegreeSeriousSum;// 统计数据的结果
    /**
     * Ids of deleted server images, each followed by a comma, for example "12,15,". Picker results
     * append to it and it is sent as photoIds.
     */
    private String delImageIds = "";
    /**
     * Ids of deleted sample rows that had a server id, in the same comma-terminated form. It is
     * sent as sampleIds.
     */
    private String delSampleIds = "";
    /**
     * Rebuilt on every submit from the sample rows, then serialized into sampleJson.
     */
    private List<ExBhServerJsonItem> exServerJsonItems;// 保存标准地的样株数据
    private ExBhExpandableItemAdapter bhExpandableItemAdapter;// 表B样株的适配器
    private List<ExDiseDetailModel.Data.Sample> sampleAllList;
    private String sampleJson;
    @Override
    public void setContentView() {
        // The layout must be inflated before ButterKnife.inject runs, because inject looks up the
        // views in that layout and fills the @InjectView fields that initViewData later writes to.
        setContentView(R.layout.activity_ex_dise_edit);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.inject(this);
    }

    @Override
    public void findViewById() {
        // The lists are created before initViewData runs, because the photo loops and
        // initSampleAdapter add to them straight away.
        speciesList = new ArrayList<>();
        exBhSampleItems = new ArrayList<>();
        exServerJsonItems = new ArrayList<>();

        workList = new ArrayList<>();
        bugList = new ArrayList<>();
        bugEntityList = new ArrayList<>();
        workEntityList = new ArrayList<>();
        // The intent is expected to carry "disease", "workPhoto", "insectPhoto" and "sampleList".
        // The loops below and initViewData read them without null checks.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            insectPest = (ExDiseDetailModel.Data.Disease) getIntent().getSerializableExtra("disease");
            workPhotoList = (List<ExDiseDetailModel.Data.WorkPhoto>) getIntent().getSerializableExtra("workPhoto");
            insectPhotoList = (List<ExDiseDetailModel.Data.InsectPhoto>) getIntent().getSerializableExtra("insectPhoto");
            sampleAllList = (List<ExDiseDetailModel.Data.Sample>) getIntent().getSerializableExtra("sampleList");
            // 把原有的图片保存起来，用于显示和重新选择
            for (ExDiseDetailModel.Data.WorkPhoto photo : workPhotoList) {
                workEntityList.add(new ImageEntity(photo.getId(), photo.getImgPath()));
            }
            for (ExDiseDetailModel.Data.InsectPhoto photo : insectPhotoList) {
                bugEntityList.add(new ImageEntity(photo.getId(), photo.getImgPath()));
            }

            initViewData();
        }
        setViewTitle(title);
        setLeftBtn(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finishActivity();
            }
        });
    }

    /**
     *  显示界面的数据
     */
    private void initViewData() {
        tvExLatLon.setText("经度：" + insectPest.getLng() + "\n纬度：" + insectPest.getLat());
        tvExBhEditType.setText(insectPest.getDiseaseCategory());
        etExBhEditDistrict.setText(insectPest.getDistrict());
        etExBhEditTown.setText(insectPest.getTown());
        etExBhEditVillage.setText(insectPest.getVillage());
        etExBhEditSmallMark.setText(insectPest.getSmallMark());
        etExBhEditStandardMark.setText(insectPest.getStandardMark());
        etExBhEditStandardMarkArea.setText(insectPest.getStandardMarkArea());
        // Appending an empty string turns the area value into text for setText.
        etExBhEditMonitorArea.setText(insectPest.getMonitorArea()+"");
        tvExBhEditTreeRace.setText(insectPest.getTreeRace());
        tvExBhEditDiseaseRatio.setText(insectPest.getDiseaseRatio()+"%");
        tvExSurveyPerson.setText(insectPest.getSurveyPersonnel());
        // The survey time is turned into a string and formatted by LFormat.stampToDate.
        tvExSurveyDate.setText(LFormat.stampToDate(insectPest.getSurveyTime() + ""));
        // The counts show only the server photos here. onActivityResult later adds the newly
        // picked files to these numbers.
        tvExCtzp.setText(insectPhotoList.size() + "张");
        tvExXczp.setText(workPhotoList.size() + "张");
        etExBhEditYsjcmj.setText(insectPest.getShouldMonitorArea());
        tvExBhEditJcfgl.setText(insectPest.getMonitorCoverRatio()+"%");

        // The species list is loaded before the sample rows are built. When online the request is
        // asynchronous, so the species list may still be empty at this point.
        initNetData();
        initSampleAdapter();

    }

    // 获取树种数据，无网络时从本地数据库读取
    private void initNetData() {
        // Online, the species list is filled when the response arrives. If the popup is opened
        // before then it shows whatever the list holds at that moment.
        if (LFormat.isNetworkConnected(this)) {
            loadSpecies();
        } else {
            // Offline, the local parameters of type "1" are used, the same category number that
            // getDataJSONObject(1) requests from the server.
            List<ExParamDao> daoList = ExParamController.getInstance(this).selectByType("1");
            for (ExParamDao dao : daoList) {
                SpeciesEntity.DataBean.ListBean bean = new SpeciesEntity.DataBean.ListBean();
                bean.setName(dao.getName());
                bean.setType(dao.getType());
                speciesList.add(bean);
            }
        }

    }


    /**
     * 适配表b中的样株recycle
     */
    private void initSampleAdapter() {
        // A server isInfect of 0 becomes a row flag of 1, and any other value becomes 0.
        // initUpload reverses this by counting flag 0 as infected and sending 1. Rows are numbered
        // by list position, so the third sample becomes "样株3号".
        for (ExDiseDetailModel.Data.Sample sample : sampleAllList) {
            if (sample.getIsInfect() == 0) {
                exBhSampleItems.add(new ExBhSampleItem(sample.getId(),"样株"+(sampleAllList.indexOf(sample)+1)+"号", 1,sample.getHarmDegree(),0));
            } else {
                exBhSampleItems.add(new ExBhSampleItem(sample.getId(),"样株"+(sampleAllList.indexOf(sample)+1)+"号", 0,sample.getHarmDegree(), 0));
            }
        }

        rvExBhBzd.setLayoutManager(new LinearLayoutManager(this));
        rvExBhBzd.setHasFixedSize(true);
        rvExBhBzd.setNestedScrollingEnabled(false);
        // The adapter is created only on the first call. A later call only refreshes the rows
        // already held in exBhSampleItems.
        if (bhExpandableItemAdapter == null) {
            bhExpandableItemAdapter = new ExBhExpandableItemAdapter(exBhSampleItems);
            rvExBhBzd.setAdapter(bhExpandableItemAdapter);
        } else {
            bhExpandableItemAdapter.notifyDataSetChanged();
        }

        bhExpandableItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_ex_bh_item_delete) {

                    // A row can be deleted only while 21 or more rows exist, so the list never
                    // drops below 20. With exactly 20 rows the toast shows and nothing is removed.
                    if (exBhSampleItems.size() < 21) {
                        Toast.makeText(ExDiseEditActivity.this, "至少录入20个样株", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rows added with the add button have no positive id and are only removed
                    // locally. A server row with id 15 appends "15," so the server can delete it
                    // on submit.
                    Integer id = exBhSampleItems.get(position).getId();
                    if (id != null && id > 0) {
                        // 把要删除的数据保存起来，提交数据的时候一起上传
                        delSampleIds = delSampleIds + exBhSampleItems.get(position).getId() + ",";
                    }
                    exBhSampleItems.remove(position);
                    bhExpandableItemAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 拉取网络数据
     */
    private void loadSpecies() {
        // The progress dialog is dismissed in both callbacks, including after a parse error.
        customProDialog.showProDialog("加载中...");
        try {
            getDataTokenTask(getDataJSONObject(1), new CallResultback() {
                @Override
                public void onFailure(int i) {
                    onBaseFailure(i);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        // On a code other than 200 or a parse failure, speciesList is left as it
                        // was.
                        SpeciesEntity model = fromJosn(json, null, SpeciesEntity.class);
                        if (model.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> list = model.getData().getList();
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

    /**
     * Builds the request for the property category endpoint. The type number chooses the category,
     * and 1 is the one used for tree species.
     */
    public JSONObject getDataJSONObject(int categoryName) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("action", "/api/survey/property/category");
        jo.put("type", categoryName);
        return jo;
    }

    @Override
    public void setListener() {

    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("action", "api/survey/line/record/info");
        return jo;
    }
    /**
     * Builds the edit request as a BaseMap. Photo files are added only when new ones were picked,
     * and the server ids of kept photos are not re-sent. The area strings are parsed with new
     * Integer, so they must be whole-number text such as "12". Other text throws
     * NumberFormatException. standardMarkArea is parsed here for the first time, since initUpload
     * checks it only for emptiness.
     */
    public BaseMap uploadParam(String diseaseCategory, String district, String town
            , String village, String smallMark, String standardMark, String standardMarkArea
            , String monitorArea, String treeRace, String diseaseRatio, int isInfectSum, int notInfectSum
            , int harmDegreeNeglectSum, int harmDegreeMildSum, int harmDegreeModerateSum, int harmDegreeSeriousSum
            , String addTreeRace, String sampleJson, String photoIds, String sampleIds,String shouldMonitorArea,double monitorCoverRatio) throws JSONException {
        BaseMap map = new BaseMap();
        map.put("action", "api/survey/disease/edit");
        map.put("deviceType", "1");
        // 有新选择的图片时一起上传
        if (workList != null && workList.size() > 0) {
            Log.i("------qf", workList.size() + "");
            map.put("workPhoto", workList);
        }
        if (bugList != null && bugList.size() > 0) {
            map.put("insectPhoto", bugList);
        }
        // The id of the record being edited, taken from the intent's disease object.
        map.put("id",insectPest.getId());
        map.put("diseaseCategory", diseaseCategory);
        map.put("district", district);
        map.put("town", town);
        map.put("village", village);
        map.put("smallMark", smallMark);
        map.put("standardMark", standardMark);
        map.put("standardMarkArea", new Integer(standardMarkArea).intValue());
        map.put("monitorArea", new Integer(monitorArea).intValue());
        map.put("shouldMonitorArea", new Integer(shouldMonitorArea).intValue());
        map.put("monitorCoverRatio", monitorCoverRatio);
        map.put("treeRace", treeRace);
        map.put("diseaseRatio", diseaseRatio);
        map.put("isInfectSum", isInfectSum);
        map.put("notInfectSum", notInfectSum);
        map.put("harmDegreeNeglectSum", harmDegreeNeglectSum);
        map.put("harmDegreeMildSum", harmDegreeMildSum);
        map.put("harmDegreeModerateSum", harmDegreeModerateSum);
        map.put("harmDegreeSeriousSum", harmDegreeSeriousSum);
        map.put("addTreeRace", addTreeRace);
        map.put("sampleJson", sampleJson);
        map.put("photoIds", photoIds);// 删除的图片
        map.put("sampleIds", sampleIds);// 删除表B里面的数据
        return map;
    }

    @OnClick({R.id.tv_ex_bh_edit_type, R.id.tv_ex_bh_edit_tree_race, R.id.tv_ex_bh_add_item, R.id.tv_ex_xczp, R.id.tv_ex_ctzp, R.id.tv_ex_bh_sheet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ex_bh_edit_type:// 病害的类型
                // Request code 6 is the one onActivityResult checks to read the chosen disease
                // type from the "type" extra.
                Intent intent = new Intent(this, ExSelectDiseaseActivity.class);
                intent.putExtra("diseaseType", 6);
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_ex_bh_edit_tree_race:// 树种的种类
                // The popup receives the speciesList instance as it is now, so species loaded
                // later only appear in a popup opened after they arrive.
                SelectSpeciesPop speciesPop=new SelectSpeciesPop(this,speciesList);
                speciesPop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                speciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                    @Override
                    public void onConfirm(String currentText,String otherText) {
                        // When extra text is given, the label becomes the chosen species followed
                        // by "补充:" and that text. Otherwise it is the chosen species alone.
                        other=otherText;
                        if(TextUtils.isEmpty(other)){
                            tvExBhEditTreeRace.setText(currentText);
                        }else {
                            tvExBhEditTreeRace.setText(currentText+"补充:"+other);
                        }
                    }
                });
                break;
            case R.id.tv_ex_bh_add_item:// 新增样株
                // The list is capped at 50 rows. At 50 the toast shows and no row is added.
                if (exBhSampleItems.size() >= 50) {
                    Toast.makeText(ExDiseEditActivity.this, "最多录入50个样株", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 获取当前样株的标题和条目，动态添加
                String title = exBhSampleItems.get(exBhSampleItems.size() - 1).getTitle();
                String num = Pattern.compile("[^0-9]").matcher(title).replaceAll("");
                Integer sampleNum = new Integer(num) + 1;
                // The four-argument constructor sets no server id, so deleting this row later adds
                // nothing to delSampleIds.
                exBhSampleItems.add(new ExBhSampleItem("样株" + sampleNum + "号", 0, 0, 0));
                bhExpandableItemAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_ex_xczp:// 现场工作照
                // The picker receives both the kept server images and the new files so it can show
                // the whole set. Request code 1 here means work photos and 0 below means insect
                // photos, and onActivityResult branches on these codes.
                Map<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("title", "现场工作照");
                map.put("workPhoto", workEntityList);
                map.put("workFile", workList);
                // 跳转到图片选择界面
                jumpActivity(ShowSelectImageActivity.class, false, map, 1);
                break;
            case R.id.tv_ex_ctzp:// 虫态照片
                map = new HashMap<>();
                map.put("type", 1);
                map.put("title", "虫态照片");
                map.put("insectPhoto", bugEntityList);
                map.put("insectFile", bugList);
                // 跳转到图片选择界面
                jumpActivity(ShowSelectImageActivity.class, false, map, 0);
                break;
            case R.id.tv_ex_bh_sheet://提交数据
                initUpload();
                break;

        }
    }

    // 提交数据，对内容进行重组，条件判断
    private void initUpload() {
        // The form is read first. The checks below stop at the first empty field and show its
        // toast.
        String diseaseCategory = tvExBhEditType.getText().toString();// 病害类型
        String district = etExBhEditDistrict.getText().toString();// 行政区域
        String town = etExBhEditTown.getText().toString();
        String village = etExBhEditVillage.getText().toString();
        String smallMark = etExBhEditSmallMark.getText().toString();
        String standardMark = etExBhEditStandardMark.getText().toString();
        String standardMarkArea = etExBhEditStandardMarkArea.getText().toString();
        String monitorArea = etExBhEditMonitorArea.getText().toString();// 监测面积
        String shouldMonitorArea = etExBhEditYsjcmj.getText().toString();// 应施监测面积
        String treeRace = tvExBhEditTreeRace.getText().toString();// 树种
        if (TextUtils.isEmpty(diseaseCategory)) {
            Toast.makeText(this, "请选择病害类别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(district)) {
            Toast.makeText(this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(town)) {
            Toast.makeText(this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(village)) {
            Toast.makeText(this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(smallMark)) {
            Toast.makeText(this, "请输入小班号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(standardMark)) {
            Toast.makeText(this, "请输入标准地号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(standardMarkArea)) {
            Toast.makeText(this, "请输入标准地面积(亩)", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(monitorArea)) {
            Toast.makeText(this, "请输入监测面积(亩)", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(shouldMonitorArea)) {
            Toast.makeText(this, "请输入应施监测面积(亩)", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断应施监测面积是否输入正确
        Integer jcmjNum=new Integer(monitorArea);
        // An equal value passes. Only an applied area smaller than the monitored area is rejected.
        Integer ysjcmjNum=new Integer(shouldMonitorArea);
        if (ysjcmjNum<jcmjNum){
            Toast.makeText(this, "应施监测面积需大于监测面积", Toast.LENGTH_SHORT).show();
            return;
        }
        // 计算并显示监测覆盖率
        double monitorCoverRatio=(double) jcmjNum/ysjcmjNum*100;
        // The ratio is shown before the remaining checks, so it updates even if the tree species
        // or photo checks then stop the submit.
        tvExBhEditJcfgl.setText(monitorCoverRatio+"%");
        if (TextUtils.isEmpty(treeRace)) {
            Toast.makeText(this, "请选择树种", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept server images and new files count together. One kept and one new insect photo make
        // 2 and pass.
        if (bugEntityList.size()+bugList.size() < 2) {
            Toast.makeText(this, "虫态照片小于2张", Toast.LENGTH_SHORT).show();
            return;
        }

        if (workEntityList.size()+workList.size() < 1) {
            Toast.makeText(this, "现场工作照片小于1张", Toast.LENGTH_SHORT).show();
            return;
        }
        // 统计病害的相关信息
        isInfectSum = 0;
        notInfectSum = 0;
        harmDegreeNeglectSum = 0;
        harmDegreeMildSum = 0;
        harmDegreeModerateSum = 0;
        harmDegreeSeriousSum = 0;
        exServerJsonItems.clear();
        // 循环查询表B的内容
        for (ExBhSampleItem item : exBhSampleItems) {
            // Flag 0 means infected and is sent as isInfect 1. Any other flag is sent as 0.
            if (item.getDisease() == 0) {
                isInfectSum++;
                exServerJsonItems.add(new ExBhServerJsonItem(item.getId(), 1, item.getDiseaseLevel()));
            } else {
                notInfectSum++;
                exServerJsonItems.add(new ExBhServerJsonItem(item.getId(), 0, item.getDiseaseLevel()));
            }
            // 统计表B中的危害程度数量
            switch (item.getDiseaseLevel()) {
                case 0:
                    harmDegreeNeglectSum++;
                    break;
                case 1:
                    harmDegreeMildSum++;
                    break;
                case 2:
                    harmDegreeModerateSum++;
                    break;
                case 3:
                    harmDegreeSeriousSum++;
                    break;
            }

        }
        // Integer division cuts off the fraction. 7 infected out of 20 gives 700 / 20 = 35%, and 7
        // out of 22 gives 31%.
        tvExBhEditDiseaseRatio.setText(isInfectSum * 100 / exBhSampleItems.size() + "%");

        String diseaseRatio = isInfectSum * 100 / exBhSampleItems.size() + "";// 病树率
        String addTreeRace = other;// 其他树种
        sampleJson = "";
        String photoIds = delImageIds;// 已删除的图片的ID
        String sampleIds = delSampleIds; // 已删除的样株ID

        Gson gson = new Gson();
        // Gson turns the list of row id, infect flag and harm level items into the JSON string
        // sent as sampleJson.
        sampleJson = gson.toJson(exServerJsonItems);
        // 弹窗显示统计结果，点击确定后提交数据
        ExBhSumDialog dialog = new ExBhSumDialog(this, diseaseCategory, isInfectSum, notInfectSum, harmDegreeNeglectSum, harmDegreeMildSum, harmDegreeModerateSum, harmDegreeSeriousSum);
        dialog.show();
        dialog.setOkBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload(diseaseCategory, district, town, village, smallMark, standardMark,
                        standardMarkArea, monitorArea, treeRace, diseaseRatio, isInfectSum, notInfectSum, harmDegreeNeglectSum,
                        harmDegreeMildSum, harmDegreeModerateSum, harmDegreeSeriousSum, addTreeRace, sampleJson, photoIds, sampleIds,shouldMonitorArea,monitorCoverRatio);
                dialog.dismiss();

            }
        });
    }

    // 提交数据
    private void upload(String diseaseCategory, String district, String town
            , String village, String smallMark, String standardMark, String standardMarkArea
            , String monitorArea, String treeRace, String diseaseRatio, int isInfectSum, int notInfectSum
            , int harmDegreeNeglectSum, int harmDegreeMildSum, int harmDegreeModerateSum, int harmDegreeSeriousSum
            , String addTreeRace, String sampleJson, String photoIds, String sampleIds,String shouldMonitorArea,double monitorCoverRatio) {
        // The progress dialog is closed in both callbacks. A JSONException while building the
        // request is only printed, and in that case the dialog stays open.
        customProDialog.showProDialog("正在修改...");
        Log.i("------qf", sampleIds);
        try {
            getDataTokenTask(uploadParam(diseaseCategory, district, town
                    , village, smallMark, standardMark, standardMarkArea
                    , monitorArea, treeRace, diseaseRatio, isInfectSum, notInfectSum
                    , harmDegreeNeglectSum, harmDegreeMildSum, harmDegreeModerateSum, harmDegreeSeriousSum
                    , addTreeRace, sampleJson, photoIds, sampleIds,shouldMonitorArea,monitorCoverRatio), new CallResultback() {
                @Override
                public void onFailure(int i) {
                    onBaseFailure(i);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        BaseModel model = fromJosn(json, null, BaseModel.class);
                        // On success the detail screen opens with the record's id and its original
                        // disease category as title. Otherwise the server message is shown.
                        if (model.code == 200) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("id",insectPest.getId());
                            map.put("title", insectPest.getDiseaseCategory());
                            jumpActivity(ExDiseDetailActivity.class, true, map);
                        } else {
                            Toast.makeText(ExDiseEditActivity.this, model.message, Toast.LENGTH_SHORT).show();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by request code: 6 is the disease type, 0 the insect photos and 1
        // the work photos. Any result other than RESULT_OK is ignored.
        if (requestCode == 6 && resultCode == RESULT_OK) {// 返回的是病害的类型
            String stringExtra = data.getStringExtra("type");
            tvExBhEditType.setText(stringExtra);
        } else if (requestCode == 0 && resultCode == RESULT_OK) {// 返回的是虫态图片,重新返回
            // The returned ids are appended to the running string, and the whole string is split
            // again. Earlier ids no longer match any kept entry, so they remove nothing more.
            delImageIds = delImageIds + data.getStringExtra("ids");// 保存返回的ID
            String[] ids = delImageIds.split(",");// 把ID进行拆分，方便从集合中

            // 删除已保存的要删除的图片
            for (int i = 0; i < ids.length; i++) {
                for (int j = 0; j < bugEntityList.size(); j++) {
                    // Empty tokens, for example from splitting an empty string, are skipped before
                    // the id is parsed.
                    if (TextUtils.isEmpty(ids[i])) {
                        continue;
                    }
                    if (new Integer(ids[i]).intValue() == bugEntityList.get(j).getId()) {
                        bugEntityList.remove(j);
                    }
                }
            }
            // bugList is replaced by the paths the picker returns, so the picker must return the
            // full current selection, not only the files added this time.
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("fileList");
            //重新查询保存的图片
            bugList.clear();
            for (String path : stringArrayListExtra) {
                bugList.add(new File(path));
            }

            // 显示图片的数量
            int imgSum = bugEntityList.size() + bugList.size();
            tvExCtzp.setText(imgSum + "张");
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // 同虫态图片一样处理
            delImageIds = delImageIds + data.getStringExtra("ids");
            String[] ids = delImageIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                for (int j = 0; j < workEntityList.size(); j++) {
                    if (TextUtils.isEmpty(ids[i])) {
                        continue;
                    }
                    if (new Integer(ids[i]).intValue() == workEntityList.get(j).getId()) {
                        workEntityList.remove(j);
                    }
                }
            }
            // Work photos use the same steps as insect photos but with workEntityList and
            // workList. Both kinds share delImageIds, so this loop also re-checks ids that came
            // from the insect picker.
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("fileList");
            workList.clear();
            for (String path : stringArrayListExtra) {
                workList.add(new File(path));
            }
            int imgSum = workEntityList.size() + workList.size();
            tvExXczp.setText(imgSum + "张");
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, so a drag or the lift of a finger never hides the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so the touched view still gets the touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    // 判断点击位置是否在当前输入框之外
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can cause hiding. With no focus, or focus on another view, this
        // returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on the field's edge counts as outside and
            // hides the keyboard.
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

    private void hideSoftInput(IBinder token) {
        // A view that is not attached has no window token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
