/*
 * Shows a before/after comparison of a pest control survey for one record type and submits the
 * contrast together with the control measures the user types in. findViewById reads the type, the
 * labels, both survey ids and a serialized summary from the launching Intent. It fills the header
 * and average rows by type, then pages the summary's item list into a RecyclerView five rows at a
 * time. The submit button builds numbered name/value pairs for a confirmation dialog. Confirming
 * posts the JSON from getJSONObject and closes the screen on a 200 reply. typeId drives both the
 * layout branch and the dialog contents, so the two must change together.
 */
package com.qf.insect.activity.ex;

import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExamContractAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExamContractModel;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.qf.insect.weight.ex.ExSubmitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防治效果调查表：对比防治前后的调查结果并提交
 *
 */
public class ExamContractActivity extends BaseFragmentActivity implements View.OnClickListener{
    @InjectView(R.id.tv_type_name)
    TextView tvTypeName;
    @InjectView(R.id.tv_record_adress)
    TextView tvRecordAdress;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_load_more)
    TextView tvLoadMore;
    @InjectView(R.id.layout_load_more)
    RelativeLayout layoutLoadMore;

    @InjectView(R.id.tv_aver_name_be1)
    TextView tvAverNameBe1;
    @InjectView(R.id.tv_aver_be1)
    TextView tvAverBe1;
    @InjectView(R.id.layout_aver_be1)
    RelativeLayout layoutAverBe1;
    @InjectView(R.id.tv_aver_name_be2)
    TextView tvAverNameBe2;
    @InjectView(R.id.tv_aver_be2)
    TextView tvAverBe2;
    @InjectView(R.id.layout_aver_be2)
    RelativeLayout layoutAverBe2;
    @InjectView(R.id.tv_aver_name_af1)
    TextView tvAverNameAf1;
    @InjectView(R.id.tv_aver_af1)
    TextView tvAverAf1;
    @InjectView(R.id.layout_aver_af1)
    RelativeLayout layoutAverAf1;
    @InjectView(R.id.tv_aver_name_af2)
    TextView tvAverNameAf2;
    @InjectView(R.id.tv_aver_af2)
    TextView tvAverAf2;
    @InjectView(R.id.layout_aver_af2)
    RelativeLayout layoutAverAf2;

    @InjectView(R.id.layout_exam_insect_hint)
    RelativeLayout layoutExamInsectHint;
    @InjectView(R.id.tv_exam_insect)
    TextView tvExamInsect;
    @InjectView(R.id.layout_exam_insect)
    RelativeLayout layoutExamInsect;

    @InjectView(R.id.et_guard_act)
    EditText etGuardAct;
    @InjectView(R.id.et_guard_medic)
    EditText etGuardMedic;
    @InjectView(R.id.et_live_guard)
    EditText etLiveGuard;
    @InjectView(R.id.et_no_heat_guard)
    EditText etNoHeatGuard;
    @InjectView(R.id.et_chem_guard)
    EditText etChemGuard;
    @InjectView(R.id.et_no_heat_guard_pro)
    EditText etNoHeatGuardPro;
    @InjectView(R.id.et_live_guard_pro)
    EditText etLiveGuardPro;

    @InjectView(R.id.tv_surveyPersonnel)
    TextView tvSurveyPersonnel;
    @InjectView(R.id.tv_surveyTime)
    TextView tvSurveyTime;

    @InjectView(R.id.tv_sure)
    TextView tvSure;

    /**虫口密度*/
    public static final int INSECT_ROCORD = 2;
    /**
     * Record types matched against the typeId extra. Types 4 and 5 share one display and
     * submission branch. Any other value, including the -1 default, matches no branch.
     */
    public static final int DISE_ROCORD = 3;
    public static final int ZOKOR_ROCORD = 4;
    public static final int MOUSE_ROCORD = 5;
    public static final int RABBIT_ROCORD = 6;

    private int typeId;
    private String typeName;
    private String village;
    /**
     * Ids of the before and after surveys, sent back unchanged in the submission body.
     */
    private String beforeId;
    private String afterId;
    /**
     * Summary passed in as the contractData extra. Its getters fill the average rows and the
     * dialog values, and its data list feeds the paging lists.
     */
    private ExamContractModel.Data examContract;
    /**
     * Full item list, copied once from the summary. addMore reads successive slices of it.
     */
    private List<ExamContractModel.Data.ExamContract> examContractAllList;
    /**
     * Rows currently shown. The adapter holds this same list, so it has to be changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<ExamContractModel.Data.ExamContract> examContractList;
    private ExamContractAdapter mExamContractAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_contract);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setViewTitle("防治效果调查表");
        setLeftBtn(this);
        if(getIntent() !=null){
            // Set to -1 when the extra is absent, which selects none of the type branches below.
            typeId = getIntent().getIntExtra("typeId",-1);
            typeName = getIntent().getStringExtra("typeName");
            village = getIntent().getStringExtra("village");
            beforeId = getIntent().getStringExtra("beforeId");
            afterId = getIntent().getStringExtra("afterId");
            examContract = (ExamContractModel.Data) getIntent().getSerializableExtra("contractData");
        }
        tvTypeName.setText(typeName);
        tvRecordAdress.setText(village);
        tvSurveyPersonnel.setText(examContract.getSurveyPersonnel());
        tvSurveyTime.setText(examContract.getDeclineDate());

        // Both decline-rate rows start hidden, and only the insect branch makes them visible
        // again.
        layoutExamInsectHint.setVisibility(View.GONE);
        layoutExamInsect.setVisibility(View.GONE);

        if (typeId == INSECT_ROCORD) {//虫口密度
            layoutAverBe1.setVisibility(View.VISIBLE);
            layoutAverBe2.setVisibility(View.VISIBLE);
            layoutAverAf1.setVisibility(View.VISIBLE);
            layoutAverAf2.setVisibility(View.VISIBLE);

            tvAverNameBe1.setText("虫口密度(头/株)");
            tvAverNameBe2.setText("有虫株(丛)率");
            // Insect density and ratio are shown as received. Only the decline rate below gets a
            // percent sign.
            tvAverBe1.setText(examContract.getBeforeDensity());
            tvAverBe2.setText(examContract.getBeforeInsectRatio());

            tvAverNameAf1.setText("虫口密度(头/株)");
            tvAverNameAf2.setText("有虫株(丛)率");
            tvAverAf1.setText(examContract.getAfterDensity());
            tvAverAf2.setText(examContract.getAfterInsectRatio());

            layoutExamInsectHint.setVisibility(View.VISIBLE);
            layoutExamInsect.setVisibility(View.VISIBLE);
            tvExamInsect.setText(examContract.getDeclineRate()+"%");

        }else if (typeId == DISE_ROCORD) {
            // Disease records use a single row per side, so the second rows are hidden. The
            // infection rate is shown with a percent sign appended.
            layoutAverBe1.setVisibility(View.VISIBLE);
            layoutAverBe2.setVisibility(View.GONE);
            layoutAverAf1.setVisibility(View.VISIBLE);
            layoutAverAf2.setVisibility(View.GONE);

            tvAverNameBe1.setText("感病株率");
            tvAverBe1.setText(examContract.getBeforeDensity()+"%");

            tvAverNameAf1.setText("感病株率");
            tvAverAf1.setText(examContract.getAfterDensity()+"%");

        }else if (typeId == ZOKOR_ROCORD || typeId == MOUSE_ROCORD) {

            // Types 4 and 5 show the density without a suffix and the seedling death rate with a
            // percent sign.
            layoutAverBe1.setVisibility(View.VISIBLE);
            layoutAverBe2.setVisibility(View.VISIBLE);
            layoutAverAf1.setVisibility(View.VISIBLE);
            layoutAverAf2.setVisibility(View.VISIBLE);

            tvAverNameBe1.setText("鼠口密度");
            tvAverNameBe2.setText("苗木死亡株率");
            tvAverBe1.setText(examContract.getBeforeDensity());
            tvAverBe2.setText(examContract.getBeforeMouseDensity()+"%");

            tvAverNameAf1.setText("鼠口密度");
            tvAverNameAf2.setText("苗木死亡株率");
            tvAverAf1.setText(examContract.getAfterDensity());
            tvAverAf2.setText(examContract.getAfterMouseDensity()+"%");

        }else if (typeId == RABBIT_ROCORD) {
            // Rabbit records show only the seedling death rate, which comes from the density
            // getters and gets no percent sign.
            layoutAverBe1.setVisibility(View.VISIBLE);
            layoutAverBe2.setVisibility(View.GONE);
            layoutAverAf1.setVisibility(View.VISIBLE);
            layoutAverAf2.setVisibility(View.GONE);

            tvAverNameBe1.setText("苗木死亡株率");
            tvAverBe1.setText(examContract.getBeforeDensity());

            tvAverNameAf1.setText("苗木死亡株率");
            tvAverAf1.setText(examContract.getAfterDensity());
        }

        examContractAllList = new ArrayList<ExamContractModel.Data.ExamContract>();
        examContractList = new ArrayList<ExamContractModel.Data.ExamContract>();
        // The adapter gets examContractList itself, so later additions to that list appear after
        // notifyDataSetChanged.
        mExamContractAdapter = new ExamContractAdapter(this,examContractList,typeId);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerview.setAdapter(mExamContractAdapter);
        // With no summary or no items, the load-more row is hidden and the list stays empty.
        if(examContract == null || examContract.getDataList() == null || examContract.getDataList().size() <= 0){
            layoutLoadMore.setVisibility(View.GONE);
        }else{
            examContractAllList.addAll(examContract.getDataList());
            // Five items or fewer are all shown at once. Above that, addMore shows the first page:
            // with 12 items it shows rows 0 to 4 and leaves the load-more row visible.
            if(examContractAllList.size() <= LOAD_MORE_COUNT){
                layoutLoadMore.setVisibility(View.GONE);
                examContractList.addAll(examContractAllList);
            }else{
                layoutLoadMore.setVisibility(View.VISIBLE);
                addMore();
            }
            mExamContractAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListener() {
        tvLoadMore.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            // Appends the next page and refreshes the adapter. addMore hides this row once the
            // last item has been added.
            case R.id.tv_load_more:
                addMore();
                mExamContractAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_sure:
                Map<String,Object> map = new HashMap<String,Object>();
                // count is the number of nameN/valueN pairs put into the map, always keys 1
                // through count. It stays 0 with an empty map when typeId matches no type.
                int count = 0;
                if (typeId == INSECT_ROCORD) {//虫口密度
                    count = 6;
                    map.put("name1", "有害生物");
                    map.put("value1", typeName );
                    map.put("name2", "防治前-虫口密度(头/株)");
                    map.put("value2", examContract.getBeforeDensity());
                    map.put("name3", "防治后-虫口密度(头/株)");
                    map.put("value3", examContract.getAfterDensity());
                    map.put("name4", "防治前-有虫株(丛)率");
                    map.put("value4", examContract.getBeforeInsectRatio());
                    map.put("name5", "防治后-有虫株(丛)率");
                    map.put("value5", examContract.getAfterInsectRatio());
                    map.put("name6", "虫口减退率(衰退率)");
                    // The percent suffixes here mirror the ones used on screen for each type, so
                    // the dialog shows the same strings.
                    map.put("value6", examContract.getDeclineRate()+"%");

                }else if (typeId == DISE_ROCORD) {
                    count = 3;
                    map.put("name1", "有害生物");
                    map.put("value1", typeName );
                    map.put("name2", "防治前-感病株率");
                    map.put("value2", examContract.getBeforeDensity()+"%");
                    map.put("name3", "防治后-感病株率");
                    map.put("value3", examContract.getAfterDensity()+"%");

                }else if (typeId == ZOKOR_ROCORD || typeId == MOUSE_ROCORD) {
                    count = 5;
                    map.put("name1", "有害生物");
                    map.put("value1", typeName );
                    map.put("name2", "防治前-鼠口密度");
                    map.put("value2", examContract.getBeforeDensity());
                    map.put("name3", "防治后-鼠口密度");
                    map.put("value3", examContract.getAfterDensity());
                    map.put("name4", "防治前-苗木死亡株率");
                    map.put("value4", examContract.getBeforeMouseDensity()+"%");
                    map.put("name5", "防治后-苗木死亡株率");
                    map.put("value5", examContract.getAfterMouseDensity()+"%");

                }else if (typeId == RABBIT_ROCORD) {
                    count = 3;
                    map.put("name1", "有害生物");
                    map.put("value1", typeName );
                    map.put("name2", "防治前-苗木死亡株率");
                    map.put("value2", examContract.getBeforeDensity());
                    map.put("name3", "防治后-苗木死亡株率");
                    map.put("value3", examContract.getAfterDensity());
                }

                // The dialog is shown first and its OK listener is set afterwards. Pressing OK
                // closes the dialog and then starts the submission.
                final ExSubmitDialog dialog = new ExSubmitDialog(this, "防治效果如下，确定提交吗？",count,map );
                dialog.show();
                dialog.setOkBtn(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        markSureContract();//确定效果调查单
                    }
                });
                break;

        }
    }
    @Override
    protected boolean isTitleView() {
        return true;
    }
    @Override
    public JSONObject getJSONObject() throws JSONException{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/survey/prevention/contrast/insert");
        jsonObject.put("category", typeId+"");
        jsonObject.put("beforeId",beforeId);
        jsonObject.put("afterId",afterId);

        jsonObject.put("control",etGuardAct.getText().toString().trim());
        jsonObject.put("dosage",etGuardMedic.getText().toString().trim());//用量

        jsonObject.put("biological",etLiveGuard.getText().toString().trim());//生物防治
        jsonObject.put("nuisanceless",etNoHeatGuard.getText().toString().trim());//无公害防治

        jsonObject.put("chemistry",etChemGuard.getText().toString().trim());//化学防治

        jsonObject.put("nuisancelessRate",etNoHeatGuardPro.getText().toString().trim());//无公害防治进度
        jsonObject.put("biologicalRate",etLiveGuardPro.getText().toString().trim());//生物防治进度

        return jsonObject;
    }
    /**
     * 确认效果
     */
    private void markSureContract() {
        // The progress dialog opened here is dismissed on every path: in the failure callback,
        // after any response, and when building or sending the request throws.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(),new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    // The error code goes to the base class's shared failure handling before the
                    // dialog closes.
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String str) {
                    try {
                        System.out.println("markSureContract========="+str);
                        // Any reply other than code 200 leaves the screen open and shows the
                        // server's message. A reply that fails to parse is only printed, and the
                        // dialog is still dismissed below.
                        BaseModel baseModel = fromJosn(str, null, BaseModel.class);
                        if (baseModel.code == 200) {
                            // The screen closes before the toast is posted. The toast uses the
                            // activity context.
                            finishActivity();
                            Toast.makeText(ExamContractActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ExamContractActivity.this, baseModel.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e) {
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

    /**
     * Page size for addMore, and also the item count above which findViewById shows the load-more
     * row. It has a constant initializer, so it is already set when findViewById calls addMore.
     */
    private final int LOAD_MORE_COUNT = 5;
    /**
     * One-based index of the next page that addMore will append.
     */
    private int page = 1;
    /**
     * 每次追加下一页的记录，全部显示后隐藏"加载更多"
     */
    private void addMore() {
        // Trace with 12 items: page 1 adds items 0 to 4 and moves to page 2. Page 2 adds 5 to 9
        // and moves to page 3. Page 3 adds 10 and 11, and because end now equals the size it hides
        // the load-more row.
        int start = (page-1)*LOAD_MORE_COUNT;
        // end is capped at the list size, so the shorter last page does not read past the end of
        // the list.
        int end = (start+LOAD_MORE_COUNT) > examContractAllList.size() ? examContractAllList.size():(start+LOAD_MORE_COUNT);
        for(int i=start;i < end;i++){
            examContractList.add(examContractAllList.get(i));
        }
        // page advances only while items remain. Once end reaches the size, the load-more row is
        // hidden instead.
        if(end < examContractAllList.size()){
            page++;
        }else{
            layoutLoadMore.setVisibility(View.GONE);
        }
    }
}
