/*
 * Lets the user edit a saved insect-pest survey record and send it back to the server.
 * findViewById reads the record, its photo lists and its samples from the launching Intent, and
 * initView fills the form and the sample list. It then loads species and insect-stage options from
 * the network or, when offline, species from the local parameter table. The submit view runs
 * upload, which validates the form and totals the sample counts, then calculate, which asks the
 * server for a harm degree and shows it in a dialog whose OK button sends the edit through
 * uploadNet. Category and photo choices come back through onActivityResult, and removed sample and
 * photo ids collect in comma-separated strings that go out with the edit.
 */
package com.qf.insect.activity.ex;

import android.content.Context;
import android.content.Intent;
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
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExChExpandableItemAdapter;
import com.qf.insect.adapter.ex.ExRadioAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.base.BaseMap;
import com.qf.insect.common.MyApplication;
import com.qf.insect.db.ExParamController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExChSampleItem;
import com.qf.insect.model.ex.ExInsectDetailModel;
import com.qf.insect.model.ex.ExParamDao;
import com.qf.insect.model.ex.ExServerJsonItem;
import com.qf.insect.model.ex.HarmEntity;
import com.qf.insect.model.ex.ImageEntity;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.utils.LFormat;
import com.qf.insect.weight.ex.ExChAverageDialog;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.SelectSpeciesPop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ExInsectEditActivity extends BaseFragmentActivity {

    @InjectView(R.id.tv_ex_lat_lon)
    TextView tvExLatLon;
    @InjectView(R.id.tv_ex_ch_edit_type)
    TextView tvExChEditType;
    @InjectView(R.id.et_ex_ch_edit_qq)
    ExCustomCursorEditText etExChEditQq;
    @InjectView(R.id.et_ex_ch_edit_xzc)
    ExCustomCursorEditText etExChEditXzc;
    @InjectView(R.id.et_ex_ch_edit_cgq)
    ExCustomCursorEditText etExChEditCgq;
    @InjectView(R.id.et_ex_ch_edit_xbh)
    ExCustomCursorEditText etExChEditXbh;
    @InjectView(R.id.et_ex_ch_edit_bzdh)
    ExCustomCursorEditText etExChEditBzdh;
    @InjectView(R.id.et_ex_ch_edit_bzdmjm)
    ExCustomCursorEditText etExChEditBzdmjm;
    @InjectView(R.id.et_ex_ch_edit_jcmj)
    ExCustomCursorEditText etExChEditJcmj;
    @InjectView(R.id.tv_ex_ch_edit_sz)
    TextView tvExChEditSz;
    @InjectView(R.id.tv_ex_ch_edit_yccl)
    TextView tvExChEditYccl;
    @InjectView(R.id.et_ex_ch_edit_yczl)
    ExCustomCursorEditText etExChEditYczl;
    @InjectView(R.id.rv_ex_ch_edit_bzd)
    RecyclerView rvExChEditBzd;
    @InjectView(R.id.tv_ex_ch_edit_add_item)
    TextView tvExChEditAddItem;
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
    @InjectView(R.id.tv_ex_ch_edit_sheet)
    TextView tvExChEditSheet;
    @InjectView(R.id.rl_ex_route_record_sheet)
    RelativeLayout rlExRouteRecordSheet;
    @InjectView(R.id.rv_ex_bh_bug_type)
    RecyclerView rvExBhBugType;
    @InjectView(R.id.tv_ex_ch_edit_harm_level)
    TextView tvExChEditHarmLevel;
    @InjectView(R.id.tv_ex_ch_edit_jcfgl)
    TextView tvExChEditJcfgl;
    @InjectView(R.id.et_ex_ch_edit_ysjcmj)
    EditText etExChEditYsjcmj;


    /**
     * Read from the "title" extra and passed to setViewTitle even when the extra is absent and the
     * value is null.
     */
    private String title;

    /**
     * The record being edited. initData copies its fields into the form, loadBugType matches its
     * insect status against the loaded stages, and getDataFileJSONObject sends its id so the
     * server edits this record.
     */
    private ExInsectDetailModel.Data.InsectPest insectPest;
    private List<ExInsectDetailModel.Data.WorkPhoto> workPhotoList;
    private List<ExInsectDetailModel.Data.InsectPhoto> insectPhotoList;
    /**
     * Samples from the detail response. initData turns each one into an ExChSampleItem whose title
     * carries its 1-based position.
     */
    private List<ExInsectDetailModel.Data.Sample> sampleAllList;

    /**
     * Replaced entirely on every return from the photo screen with request code 0, and sent as
     * insectPhoto in the edit request.
     */
    private ArrayList<File> bugList;//选择的虫态图片

    /**
     * Remote insect photos. Entries are removed when their ids come back from the photo screen,
     * and the displayed count is this list's size plus bugList's size.
     */
    private ArrayList<ImageEntity> bugEntityList;//虫态已上传图片
    /**
     * Same role as bugList for work photos: replaced on request code 1 and sent as workPhoto.
     */
    private ArrayList<File> workList;
    private ArrayList<ImageEntity> workEntityList;
    /**
     * Ids appended on every photo-screen return of either kind. The whole string is rescanned to
     * drop matching remote entries and is sent as photoIds. It stays empty when no photo was
     * touched.
     */
    private String delImageIds = "";

    /**
     * Zero until loadBugType matches the record's status or the user picks a stage. calculate
     * sends it as insectStatusId.
     */
    private int insectStatusId;
    private ExRadioAdapter radioAdapter;

    /**
     * The adapter displays this list directly, so every add or remove is followed by
     * notifyDataSetChanged. The delete handler refuses below 21 items and the add handler refuses
     * at 50, so these two actions keep the size between 20 and 50 once it is inside that range.
     */
    private List<ExChSampleItem> exChSampleItems;//样板集合
    /**
     * Rebuilt from scratch on every upload call and serialised with Gson into the sampleJson
     * string.
     */
    private List<ExServerJsonItem> exServerJsonItems;

    /**
     * Filled asynchronously by loadSpecies or synchronously from local rows. The species picker is
     * built from this list when opened, so it may be empty before the network reply arrives.
     */
    private List<SpeciesEntity.DataBean.ListBean> speciesList;//树种列表
    /**
     * Supplement text from the latest species confirmation, empty when none was entered. upload
     * captures it as addTreeRace.
     */
    private String other ="";

    private ExChExpandableItemAdapter exChExpandableItemAdapter;
    /**
     * Null until a stage is matched or picked. It is passed to the result dialog and sent as
     * insectStatus.
     */
    private String sInsectStatus;//选择的害虫状态
    /**
     * Reset to 0 at the start of each upload and then summed over all samples. It is shown in the
     * dialog and sent as insectNumSum.
     */
    private int bugNum;//总虫数
    /**
     * Harm degree text from the calculate response. The dialog's OK handler reads this field at
     * click time, and getDataFileJSONObject maps it back to a number.
     */
    private String harmDegree;
    /**
     * Ids of deleted samples, each followed by a comma; for example, deleting ids 7 and then 9
     * gives "7,9,". Sent as sampleIds.
     */
    private String delSampleIds ="";

    /**
     * Sets the layout, registers this activity with the application object and injects the views.
     * The injection must follow setContentView because every binding is required.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_insect_edit);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.inject(this);
    }

    @Override
    public void findViewById() {
        // Injecting again looks up the same views in the layout that is already set and reassigns
        // the same fields.
        ButterKnife.inject(this);

        // initView needs all four extras to be present: initData iterates the three lists and
        // reads insectPest without null checks.
        if (null != getIntent()) {
            title = getIntent().getStringExtra("title");
            insectPest = (ExInsectDetailModel.Data.InsectPest) getIntent().getSerializableExtra("insectPest");//详情请求返回的内容
            workPhotoList = (List<ExInsectDetailModel.Data.WorkPhoto>) getIntent().getSerializableExtra("workPhoto");//详情请求返回的内容
            insectPhotoList = (List<ExInsectDetailModel.Data.InsectPhoto>) getIntent().getSerializableExtra("insectPhoto");//详情请求返回的内容
            sampleAllList = (List<ExInsectDetailModel.Data.Sample>) getIntent().getSerializableExtra("sampleList");//详情请求返回的内容
            initView();
        }

        setViewTitle(title);

        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * The lists are created before initData fills them, and initData runs before initAdapter so
     * the adapter starts with the loaded samples. The stage list scrolls horizontally.
     */
    private void initView() {
        bugList = new ArrayList<>();
        bugEntityList = new ArrayList<>();
        workList = new ArrayList<>();
        workEntityList = new ArrayList<>();

        exChSampleItems = new ArrayList<>();

        exServerJsonItems = new ArrayList<>();
        speciesList = new ArrayList<>();

        rvExBhBugType.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvExBhBugType.setLayoutManager(manager);

        initData();

        initAdapter();

        // Offline, only species are read, copying the name and type of each local row of type "1".
        // No stage list is loaded in that case, so insectStatusId stays 0 and sInsectStatus stays
        // null.
        if (LFormat.isNetworkConnected(this)) {
            loadSpecies();
            loadBugType();
        } else {//本地查询树种
            List<ExParamDao> tempList = ExParamController.getInstance(this).selectByType("1");
            for (ExParamDao dao : tempList) {
                SpeciesEntity.DataBean.ListBean bean = new SpeciesEntity.DataBean.ListBean();
                bean.setName(dao.getName());
                bean.setType(dao.getType());
                speciesList.add(bean);
            }
        }
    }

    /**
     * 加载样板适配器
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvExChEditBzd.setNestedScrollingEnabled(false);
        rvExChEditBzd.setLayoutManager(linearLayoutManager);

        // The adapter is created only once; a later call only refreshes it. The child-click
        // listener is set again on every call either way.
        if (exChExpandableItemAdapter == null) {
            exChExpandableItemAdapter = new ExChExpandableItemAdapter(exChSampleItems);
            rvExChEditBzd.setAdapter(exChExpandableItemAdapter);
        } else {
            exChExpandableItemAdapter.notifyDataSetChanged();
        }
        /*更新删除数据*/
        exChExpandableItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Deletion is refused while the list has fewer than 21 items, so a delete never
                // takes it below 20. At 21 items a delete leaves 20; at 20 it is refused.
                if (view.getId() == R.id.tv_ex_ch_item_delete) {
                    if (exChSampleItems.size() < 21) {
                        Toast.makeText(ExInsectEditActivity.this, "至少录入20个样株", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The deleted sample's id is recorded before removal so the server can delete
                    // it too. The index comes from the adapter position, which matches the list
                    // because the adapter shows this same list.
                    delSampleIds += exChSampleItems.get(position).getId()+",";
                    exChSampleItems.remove(position);
                    exChExpandableItemAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 初始化视图数据
     */
    private void initData() {

        // Remote photos are wrapped as ImageEntity so the photo screen can show and remove them by
        // id.
        for(ExInsectDetailModel.Data.InsectPhoto insectPhoto : insectPhotoList){//虫态图片
            bugEntityList.add(new ImageEntity(insectPhoto.getId(),insectPhoto.getImgPath()));
        }
        for(ExInsectDetailModel.Data.WorkPhoto workPhoto : workPhotoList){//工作照图片
            workEntityList.add(new ImageEntity(workPhoto.getId(),workPhoto.getImgPath()));
        }
        // A dead flag of 1 becomes status 0, and any other value becomes status 1; upload maps
        // these back. The title uses the sample's list position plus 1, so the third sample is
        // numbered 3. A null insect count becomes "0".
        for(ExInsectDetailModel.Data.Sample sample : sampleAllList){//样本数据
            if (sample.getDead() == 1){
                exChSampleItems.add(new ExChSampleItem(sample.getId(),"样株"+(sampleAllList.indexOf(sample)+1)+"号",sample.getInsectNum() != null ? sample.getInsectNum():"0",0,sample.getRemark(),0));
            }else{
                exChSampleItems.add(new ExChSampleItem(sample.getId(),"样株"+(sampleAllList.indexOf(sample)+1)+"号",sample.getInsectNum() != null ? sample.getInsectNum():"0",1,sample.getRemark(),0));
            }
        }

        tvExLatLon.setText("经度："+insectPest.getLng()+"\n纬度："+insectPest.getLat());
        tvExChEditType.setText(insectPest.getInsectPestCategory());
        etExChEditQq.setText(insectPest.getDistrict());
        etExChEditXzc.setText(insectPest.getTown());
        etExChEditCgq.setText(insectPest.getVillage());
        etExChEditXbh.setText(insectPest.getSmallMark());
        etExChEditBzdh.setText(insectPest.getStandardMark());
        etExChEditBzdmjm.setText(insectPest.getStandardMarkArea());
        etExChEditJcmj.setText(insectPest.getMonitorArea());
        tvExChEditSz.setText(insectPest.getTreeRace());
        tvExChEditYccl.setText(insectPest.getInsectRatio());
        etExChEditYsjcmj.setText(insectPest.getShouldMonitorArea());
        // The stored coverage ratio is shown with a percent sign appended; upload recomputes and
        // replaces this text.
        tvExChEditJcfgl.setText(insectPest.getMonitorCoverRatio()+"%");

        // Codes "0" to "3" map to four level labels. Any other non-null code leaves the view's
        // text unchanged, and a null code shows a fixed label saying the degree cannot be
        // calculated.
        if(insectPest.getHarmDegree() != null){
            if(insectPest.getHarmDegree().equals("0")){
                tvExChEditHarmLevel.setText("无");
            }else if(insectPest.getHarmDegree().equals("1")){
                tvExChEditHarmLevel.setText("轻");
            }else if(insectPest.getHarmDegree().equals("2")){
                tvExChEditHarmLevel.setText("中");
            }else if(insectPest.getHarmDegree().equals("3")){
                tvExChEditHarmLevel.setText("重");
            }
        }else{
            tvExChEditHarmLevel.setText("无法计算");
        }


        tvExSurveyPerson.setText(insectPest.getSurveyPersonnel());
        // The survey time is turned into a string before LFormat.stampToDate formats it.
        tvExSurveyDate.setText(LFormat.stampToDate(""+insectPest.getSurveyTime()));
        // At start the counts cover only the remote photos; onActivityResult later adds newly
        // picked files.
        tvExCtzp.setText(insectPhotoList.size()+"张");
        tvExXczp.setText(workPhotoList.size()+"张");
    }

    /**
     * 网络树种
     */
    private void loadSpecies() {
        // The progress dialog is dismissed on both callbacks. In onResponse the dismiss comes
        // after the catch, so it still runs when parsing throws.
        customProDialog.showProDialog("加载中...");
        try {
            getDataTokenTask(getDataJSONObject(1), new CallResultback() {
                @Override
                public void onFailure(int errorType) {//请求失败，统一进行判断
                    onBaseFailure(errorType);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {//请求成功
                    try {
                        SpeciesEntity model = fromJosn(result, null, SpeciesEntity.class);
                        // Only a code of 200 appends the species; any other code leaves the list
                        // as it was, without a message.
                        if (model.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> listBeanList = model.getData().getList();
                            speciesList.addAll(listBeanList);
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
     * Type 1 requests the species category. Only loadSpecies uses it here.
     */
    public JSONObject getDataJSONObject(int type) throws JSONException {
        JSONObject jsonTypeObject = new JSONObject();
        jsonTypeObject.put("action", "/api/survey/property/category");
        jsonTypeObject.put("type",type);
        return jsonTypeObject;
    }

    /**
     * Handles the six views wired to click listeners and chooses the action by view id.
     */
    @OnClick({R.id.tv_ex_ch_edit_type, R.id.tv_ex_ch_edit_sz, R.id.tv_ex_ch_edit_add_item, R.id.tv_ex_ctzp, R.id.tv_ex_xczp, R.id.tv_ex_ch_edit_sheet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ex_ch_edit_type:
                // Request code 5 is the value onActivityResult tests before it copies the "type"
                // extra into this view.
                Intent intent = new Intent(this, ExSelectDiseaseActivity.class);
                intent.putExtra("diseaseType", 5);
                startActivityForResult(intent, 5);
                break;
            case R.id.tv_ex_ch_edit_sz:
                SelectSpeciesPop speciesPop = new SelectSpeciesPop(this, speciesList);
                speciesPop.showAtLocation(rlExRouteRecordSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The confirm callback stores the supplement in other. The view shows the species
                // alone when the supplement is empty, otherwise the species followed by a
                // supplement label and the text.
                speciesPop.setSpeciesListener(new SelectSpeciesPop.OnSpeciesListener() {
                    @Override
                    public void onConfirm(String species, String supplement) {
                        other = supplement;
                        if (TextUtils.isEmpty(other)) {//表示备注没有填入
                            tvExChEditSz.setText(species);
                        } else {//表示备注有填入
                            tvExChEditSz.setText(species + "补充:" + other);
                        }
                    }
                });
                break;
            case R.id.tv_ex_ch_edit_add_item:
                // Adding is refused once the list already holds 50 items.
                if (exChSampleItems.size() >= 50) {
                    Toast.makeText(this, "最多录入50个样株", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new number comes from the last item's title, not from the list size: all
                // non-digits are stripped and 1 is added. For example, a last title numbered 20
                // gives 21. After deletions the numbers therefore keep their gaps, so deleting one
                // of 21 items and then adding one gives number 22 in a list of 21.
                String tempTitle = exChSampleItems.get(exChSampleItems.size() - 1).getTitle();
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(tempTitle);
                Integer tempInteger = new Integer(m.replaceAll("")) + 1;

                rvExChEditBzd.removeAllViews();
                exChSampleItems.add(new ExChSampleItem("样株" + tempInteger + "号", "0", 0, "", 0));
                exChExpandableItemAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_ex_ctzp://选择虫态照片
                // The photo screen receives both the remote entities and the picked files. The
                // last argument of jumpActivity is 0 here and 1 for work photos, the same values
                // onActivityResult tests for its two photo branches.
                Map<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("title", "虫态照片");
                map.put("insectPhoto", bugEntityList);
                map.put("insectFile", bugList);
                jumpActivity(ShowSelectImageActivity.class, false, map, 0);
                break;
            case R.id.tv_ex_xczp://现场工作照
                Map<String, Object> map1 = new HashMap<>();
                map1.put("type", 2);
                map1.put("title", "现场工作照");
                map1.put("workPhoto", workEntityList);
                map1.put("workFile", workList);
                jumpActivity(ShowSelectImageActivity.class, false, map1, 1);
                break;
            case R.id.tv_ex_ch_edit_sheet:
                upload();
                break;
        }
    }

    /**
     * 上传前判断是否漏填
     */
    private void upload() {
        String insectPestCategory = tvExChEditType.getText().toString();//虫害类别
        if (TextUtils.isEmpty(insectPestCategory)) {
            Toast.makeText(this, "请选择虫害类别", Toast.LENGTH_SHORT).show();
            return;
        }
        String district = etExChEditQq.getText().toString();//旗区
        if (TextUtils.isEmpty(district)) {
            Toast.makeText(this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
            return;
        }

        String town = etExChEditXzc.getText().toString();//乡镇场
        if (TextUtils.isEmpty(town)) {
            Toast.makeText(this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
            return;
        }

        String village = etExChEditCgq.getText().toString();//村工区
        if (TextUtils.isEmpty(village)) {
            Toast.makeText(this, "请输入村(工区)", Toast.LENGTH_SHORT).show();
            return;
        }
        String smallMark = etExChEditXbh.getText().toString();//小班号
        if (TextUtils.isEmpty(smallMark)) {
            Toast.makeText(this, "请输入小班号", Toast.LENGTH_SHORT).show();
            return;
        }


        String standardMark = etExChEditBzdh.getText().toString();//标准地号
        if (TextUtils.isEmpty(standardMark)) {
            Toast.makeText(this, "请输入标准地号", Toast.LENGTH_SHORT).show();
            return;
        }

        String standardMarkArea = etExChEditBzdmjm.getText().toString();//标准地面积
        if (TextUtils.isEmpty(standardMarkArea)) {
            Toast.makeText(this, "请输入标准地面积", Toast.LENGTH_SHORT).show();
            return;
        }

        String monitorArea = etExChEditJcmj.getText().toString();//监测面积
        if (TextUtils.isEmpty(monitorArea)) {
            Toast.makeText(this, "请输入监测面积", Toast.LENGTH_SHORT).show();
            return;
        }

        String shouldMonitorArea = etExChEditYsjcmj.getText().toString();//应施监测面积
        if (TextUtils.isEmpty(shouldMonitorArea)) {
            Toast.makeText(this, "请输入应施监测面积", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both areas are parsed as decimal numbers.
        Double monitorAreaValue = new Double(monitorArea);
        Double shouldMonitorAreaValue = new Double(shouldMonitorArea);

        // Equal areas pass this check and give a ratio of exactly 100.
        if(shouldMonitorAreaValue < monitorAreaValue){
            Toast.makeText(this, "应施监测面积需大于监测面积", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, a monitor area of 30 and an expected area of 120 give 25.0, shown as
        // "25.0%".
        final double monitorCoverRatio = (double) monitorAreaValue / shouldMonitorAreaValue * 100;
        tvExChEditJcfgl.setText(monitorCoverRatio+"%");

        String treeRace = tvExChEditSz.getText().toString();//树种
        if (TextUtils.isEmpty(treeRace)) {
            Toast.makeText(this, "请选择树种", Toast.LENGTH_SHORT).show();
            return;
        }
        // The supplement is captured as it stands now, so a later species change does not alter
        // the values already passed on.
        final String addTreeRace = other;

        bugNum = 0;
        int withInsects = 0;//有虫株数
        exServerJsonItems.clear();
        for (ExChSampleItem exChSampleItem : exChSampleItems) {//遍历样板集合以下数据
            String num = exChSampleItem.getNum();//样板虫数
            // A null count stops the upload with a toast, while an empty count is treated as 0.
            if (num == null) {
                Toast.makeText(this, "虫数不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(num)) {
                num = "0";
            }
            Integer itemNum = new Integer(num);
            bugNum += itemNum;//统计总虫数
            if (itemNum > 0) {
                withInsects++;
            }
            // Status 1 is sent as 0 and status 0 as 1, the reverse of initData's mapping. A loaded
            // sample with a dead flag of 1 is therefore sent back with 1.
            if (exChSampleItem.getStatus() == 1) {
                exServerJsonItems.add(new ExServerJsonItem(exChSampleItem.getId(), itemNum, 0,exChSampleItem.getRemark()));
            } else {
                exServerJsonItems.add(new ExServerJsonItem(exChSampleItem.getId(), itemNum, 1,exChSampleItem.getRemark()));
            }
        }
        // Integer arithmetic truncates the rate. For example, 7 of 20 samples with insects gives
        // 700 / 20 = 35, and 1 of 3 gives 33.
        String insectRatio = withInsects * 100 / exChSampleItems.size() + "";//有虫株率
        tvExChEditYccl.setText(insectRatio);
        Gson gson = new Gson();
        // The same JSON is sent to calculate and then, unchanged, in the edit request.
        final String json = gson.toJson(exServerJsonItems);
        calculate(insectPestCategory, district, town, village, smallMark,
                standardMark, standardMarkArea, monitorArea, treeRace, insectRatio,
                addTreeRace, json,shouldMonitorArea,monitorCoverRatio);

    }

    /**
     * The server computes the harm degree from the category, stage id and sample JSON. The edit is
     * only sent if the user confirms the result dialog, so closing the dialog another way sends
     * nothing.
     */
    private void calculate(final String insectPestCategory, final String district, final String town, final String village, final String smallMark, final String standardMark,
                           final String standardMarkArea, final String monitorArea, final String treeRace, final String insectRatio,
                           final String addTreeRace, final String json,final String shouldMonitorArea,final double monitorCoverRatio) {
        customProDialog.showProDialog("正在计算...");
        try {
            JSONObject dataJSONObject = getCalculateJSONObject(insectPestCategory,insectStatusId, json);
            getDataTokenTask(dataJSONObject, new CallResultback() {
                @Override
                public void onFailure(int errorType) {//请求失败，统一进行判断
                    onBaseFailure(errorType);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {//请求成功
                    try {
                        HarmEntity model = fromJosn(result, null, HarmEntity.class);
                        if (model.getCode() == 200) {
                            harmDegree = model.getData().getHarmDegree();
                            tvExChEditHarmLevel.setText(harmDegree);
                            // The commit value from the response is handed to the dialog; this
                            // activity does not read it otherwise.
                            final int commit = model.getData().getCommit();
                            final ExChAverageDialog dialog = new ExChAverageDialog(ExInsectEditActivity.this, harmDegree, sInsectStatus, bugNum + "",commit);
                            dialog.show();
                            dialog.setOkBtn(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The form values are the ones upload captured, but
                                    // harmDegree, sInsectStatus and bugNum are read from the
                                    // fields at click time.
                                    uploadNet(insectPestCategory, district, town, village, smallMark,
                                            standardMark, monitorArea, standardMarkArea, treeRace, insectRatio,
                                           addTreeRace, sInsectStatus,harmDegree, bugNum + "", json,shouldMonitorArea,monitorCoverRatio);
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            Toast.makeText(ExInsectEditActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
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
     * 上传数据
     */
    private void uploadNet(String insectPestCategory, String district, String town, String village, String smallMark,
                           String standardMark, String monitorArea, String standardMarkArea, String treeRace,
                           String insectRatio, String addTreeRace, String insectStatus, String harmDegree,
                           String insectNumSum, String json,String shouldMonitorArea,double monitorCoverRatio) {
        // On code 200 the activity finishes; any other code shows the server's message and leaves
        // the form open for another try.
        customProDialog.showProDialog("正在上传...");
        try {
            BaseMap baseMap = getDataFileJSONObject(workList, bugList, insectPestCategory, district, town, village, smallMark,
                    standardMark, standardMarkArea, monitorArea, treeRace,
                    insectRatio, addTreeRace, insectStatus, harmDegree, insectNumSum, json,shouldMonitorArea,monitorCoverRatio);
            getDataTokenTask(baseMap, new CallResultback() {
                @Override
                public void onFailure(int errorType) {//请求失败，统一进行判断
                    onBaseFailure(errorType);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {//请求成功
                    try {
                        BaseModel model = fromJosn(result, null, BaseModel.class);
                        if (model.code == 200) {
                            finishActivity();
                        } else {
                            Toast.makeText(ExInsectEditActivity.this, model.message, Toast.LENGTH_SHORT).show();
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
     * The request carries both file lists as they are, the record's id, and the removed photo and
     * sample id strings. The harm text maps to 0 to 3; any other text leaves the harmDegree key
     * out of the request.
     */
    public BaseMap getDataFileJSONObject(ArrayList<File> workList, ArrayList<File> bugList, String insectPestCategory,
                                         String district, String town, String village, String smallMark,
                                         String standardMark, String standardMarkArea, String monitorArea, String treeRace,
                                         String insectRatio, String addTreeRace, String insectStatus, String harmDegree,
                                         String insectNumSum, String json,String shouldMonitorArea,double monitorCoverRatio) throws JSONException {
        BaseMap baseMap = new BaseMap();
        baseMap.put("action","api/survey/insect/pest/edit");
        baseMap.put("deviceType","1");
        baseMap.put("workPhoto", workList);
        baseMap.put("insectPhoto", bugList);
        baseMap.put("id", insectPest.getId());
        baseMap.put("insectPestCategory", insectPestCategory);
        baseMap.put("district", district);
        baseMap.put("town", town);
        baseMap.put("village", village);
        baseMap.put("smallMark", smallMark);
        baseMap.put("standardMark", standardMark);
        baseMap.put("standardMarkArea", standardMarkArea);
        baseMap.put("monitorArea", monitorArea);
        baseMap.put("shouldMonitorArea", shouldMonitorArea);
        baseMap.put("monitorCoverRatio", monitorCoverRatio);
        baseMap.put("treeRace", treeRace);
        baseMap.put("insectRatio", insectRatio);
        baseMap.put("insectStatus", insectStatus);
        if (harmDegree.equals("未成灾")) {
            baseMap.put("harmDegree", 0);
        } else if (harmDegree.equals("轻")) {
            baseMap.put("harmDegree", 1);
        } else if (harmDegree.equals("中")) {
            baseMap.put("harmDegree", 2);
        } else if (harmDegree.equals("重")) {
            baseMap.put("harmDegree", 3);
        }
        baseMap.put("insectNumSum", insectNumSum);

        baseMap.put("addTreeRace", addTreeRace);
        baseMap.put("sampleJson", json);
        baseMap.put("photoIds",delImageIds);
        baseMap.put("sampleIds",delSampleIds);

        return baseMap;
    }

    /**
     * Builds the calculate request from the category text, the chosen stage id and the sample
     * JSON.
     */
    public JSONObject getCalculateJSONObject(String insectPestCategory,int insectStatusId, String json) throws JSONException {
        JSONObject jsonTypeObject = new JSONObject();
        jsonTypeObject.put("action", "/api/survey/insect/pest/calculate");
        jsonTypeObject.put("insectPestCategory",insectPestCategory);
        jsonTypeObject.put("insectStatusId",insectStatusId);
        jsonTypeObject.put("sampleJson",json);
        return jsonTypeObject;
    }

    /**
     * Requests the insect-stage list. Only loadBugType uses it here.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonTypeObject = new JSONObject();
        jsonTypeObject.put("action", "api/survey/category/stage");
        return jsonTypeObject;
    }

    /**
     * 网络加载虫态类型
     */
    private void loadBugType() {
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorType) {//请求失败，统一进行判断
                    onBaseFailure(errorType);
                }

                @Override
                public void onResponse(String result) {//请求成功
                    try {
                        SpeciesEntity model = fromJosn(result, null, SpeciesEntity.class);
                        if (model.getCode() == 200) {
                            List<SpeciesEntity.DataBean.ListBean> list = model.getData().getList();
                            if (null == list || list.size() == 0) {
                                return;
                            }
                            initRadioAdapter(list);
                            String insectStatus = insectPest.getInsectStatus();
                            // Every item whose name equals the record's status is marked selected
                            // and copied into sInsectStatus and insectStatusId, so if several
                            // match, the last one wins.
                            for (SpeciesEntity.DataBean.ListBean bean : list){
                                if(bean.getName().equals(insectStatus)){
                                    sInsectStatus = list.get(list.indexOf(bean)).getName();
                                    insectStatusId = list.get(list.indexOf(bean)).getId();
                                    list.get(list.indexOf(bean)).setTag(1);
                                }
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

    /**
     * Selection is kept in each item's tag, with 1 for the selected item. A click clears all tags
     * and then sets the clicked one, so at most one item is selected after a click.
     */
    private void initRadioAdapter(final List<SpeciesEntity.DataBean.ListBean> list) {
        if (null == radioAdapter) {
            radioAdapter = new ExRadioAdapter(list);
            rvExBhBugType.setAdapter(radioAdapter);
        } else {
            radioAdapter.notifyDataSetChanged();
        }

        radioAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rb_ex_ch_name://虫态
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setTag(0);
                        }
                        list.get(position).setTag(1);
                        radioAdapter.notifyDataSetChanged();
                        sInsectStatus = list.get(position).getName();
                        insectStatusId = list.get(position).getId();
                        break;
                }
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the category screen; its "type" extra replaces the category text.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            String type = data.getStringExtra("type");
            tvExChEditType.setText(type);
        }else if(requestCode == 0 && resultCode == RESULT_OK){//虫态照片
            // The ids are appended, then the whole accumulated string is split on commas. Each
            // non-empty id is compared with the remaining remote entries, and matching entries are
            // removed.
            delImageIds +=data.getStringExtra("ids");
            String[] list = delImageIds.split(",");
            for(int i = 0; i < list.length; i++){
                for(int j = 0; j < bugEntityList.size(); j++){
                    if(!TextUtils.isEmpty(list[i]))
                    if(new Integer(list[i]).intValue() == bugEntityList.get(j).getId()){
                        bugEntityList.remove(j);
                    }
                }
            }

            // The returned paths replace the picked file list. The count is remote entries plus
            // files, so 3 kept and 2 new show 5.
            ArrayList<String> stringExtra = data.getStringArrayListExtra("fileList");
            bugList.clear();
            for (String f : stringExtra) {
                bugList.add(new File(f));
            }

            int size = bugEntityList.size() + bugList.size();
            tvExCtzp.setText(size+"张");
        }else if(requestCode == 1 && resultCode == RESULT_OK){
            delImageIds +=data.getStringExtra("ids");
            String[] list = delImageIds.split(",");
            for(int i = 0; i < list.length; i++){
                for(int j = 0; j < workEntityList.size(); j++){
                    if(!TextUtils.isEmpty(list[i]))
                        if(new Integer(list[i]).intValue() == workEntityList.get(j).getId()){
                            workEntityList.remove(j);
                        }
                }
            }
            ArrayList<String> stringExtra = data.getStringArrayListExtra("fileList");
            workList.clear();
            for (String f : stringExtra) {
                workList.add(new File(f));
            }

            int size = workEntityList.size() + workList.size();
            tvExXczp.setText(size+"张");
        }
    }

    /**
     * 界面触摸事件重写，点击输入框以外区域时收起软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event is always passed to super afterwards, so the
        // touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch with the focused EditText's bounds in window coordinates, using strict
     * inequalities. For a field at left 100 with width 200, a touch at x = 300 counts as outside
     * and hides the keyboard. A focused view that is not an EditText never hides it.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * A null token is skipped. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown by an
     * explicit forced request.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

}
