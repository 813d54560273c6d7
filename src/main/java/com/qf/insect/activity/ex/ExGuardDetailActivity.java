/*
 * Shows one prevention record fetched from the server. findViewById binds the views, reads the
 * record id and title from the launching Intent, and calls getGuardDetail. getGuardDetail posts
 * the request built by getJSONObject and fills the screen in the response callback. The record's
 * category decides which before/after measurement rows are shown and how they are labelled. List
 * rows are kept in examContractAllList, and addMore copies them five at a time into
 * examContractList, the list the adapter was given. The first response and the load-more click
 * share page and both lists, so addMore must run only after a response has created them.
 */
package com.qf.insect.activity.ex;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExGuardInfoAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExGuardDetailModel;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExGuardDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.tv_type_name)
    TextView tvTypeName;// 类型名称
    @InjectView(R.id.tv_record_adress)
    TextView tvRecordAdress;// 记录地址

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_load_more)
    TextView tvLoadMore;//加载更多
    @InjectView(R.id.layout_load_more)
    RelativeLayout layoutLoadMore;//加载更多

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

    @InjectView(R.id.tv_guard_act)
    TextView tvGuardAct;
    @InjectView(R.id.tv_guard_medic)
    TextView tvGuardMedic;
    @InjectView(R.id.tv_live_guard)
    TextView tvLiveGuard;
    @InjectView(R.id.tv_no_heat_guard)
    TextView tvNoHeatGuard;
    @InjectView(R.id.tv_chem_guard)
    TextView tvChemGuard;
    @InjectView(R.id.tv_no_heat_guard_pro)
    TextView tvNoHeatGuardPro;
    @InjectView(R.id.tv_live_guard_pro)
    TextView tvLiveGuardPro;

    @InjectView(R.id.tv_surveyPersonnel)
    TextView tvSurveyPersonnel;//调查人

    @InjectView(R.id.tv_surveyTime)
    TextView tvSurveyTime;//调查时间

    /**
     * Category codes compared with the record's getCategory() to choose labels and visible rows;
     * codes 4 and 5 share one branch.
     */
    public static final int INSECT_ROCORD = 2;
    public static final int DISE_ROCORD = 3;
    public static final int ZOKOR_ROCORD = 4;
    public static final int MOUSE_ROCORD = 5;
    public static final int RABBIT_ROCORD = 6;

    private ExGuardInfoAdapter mExGuardInfoAdapter;

    /**
     * Record id sent in the request. It stays 0 when the Intent has no "id" extra.
     */
    private int id;
    private String title;
    /**
     * Rows currently handed to the adapter, always a prefix of examContractAllList.
     */
    private List<ExGuardDetailModel.Data.ExamContract> examContractList;//列表的数据
    /**
     * Every row from the response; addMore copies slices of it into examContractList.
     */
    private List<ExGuardDetailModel.Data.ExamContract> examContractAllList;//列表的数据

    /**
     * Page size for the list. The first response shows at most this many rows, and each load-more
     * click adds up to this many.
     */
    private final int LOAD_MORE_COUNT = 5;
    /**
     * One-based number of the next page that addMore will copy.
     */
    private int page = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_guard_detail);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Binds the @InjectView fields. It must come before any view is touched, including the
        // callback that getGuardDetail starts below.
        ButterKnife.inject(this);
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", 0);
            title = getIntent().getStringExtra("title");
        }
        // title is null when the Intent carries no "title" extra.
        setViewTitle(title);
        setLeftBtn(this);
        getGuardDetail();
    }

    @Override
    public void setListener() {
        // tvLoadMore is null until ButterKnife.inject in findViewById has run, so this needs that
        // binding first.
        tvLoadMore.setOnClickListener(this);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Appends the next page to examContractList, then tells the adapter to redraw.
            case R.id.tv_load_more: // 加载更多
                addMore();
                mExGuardInfoAdapter.notifyDataSetChanged();
                break;
            case R.id.layout_back:
                finishActivity();
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The server action names the endpoint, and id picks the record; both travel in this one
        // object.
        jsonObject.put("action", "api/survey/prevention/contrast/list/info");
        jsonObject.put("id", id);
        return jsonObject;
    }

    private void getGuardDetail() {
        // Each path below dismisses this dialog: the failure callback, the end of onResponse, and
        // the catch for a request that could not be started.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String responseStr) {
                    try {
                        System.out.println("getGuardDetail=========" + responseStr);
                        // A parse failure, or a null model, lands in the catch below. The dialog
                        // is still dismissed after it.
                        ExGuardDetailModel model = fromJosn(responseStr, null, ExGuardDetailModel.class);
                        // Only code 200 fills the screen; any other code shows the server's
                        // message as a toast.
                        if (model.code == 200) {
                            ExGuardDetailModel.Data mData = model.getData();
                            if (mData != null) { // 详情数据
                                ExGuardDetailModel.Data.GuardInfo mDataInfo = mData.getInfo();
                                if (mDataInfo != null) {
                                    tvTypeName.setText(TextUtils.isEmpty(mDataInfo.getPestName()) ? "" : mDataInfo.getPestName());
                                    tvRecordAdress.setText(TextUtils.isEmpty(mDataInfo.getAreaName()) ? "" : mDataInfo.getAreaName());

                                    // Hidden first, so that only the insect branch, which shows
                                    // them again, displays the decline-rate rows.
                                    layoutExamInsectHint.setVisibility(View.GONE);
                                    layoutExamInsect.setVisibility(View.GONE);

                                    // Insect records show all four average rows: density and
                                    // infested-plant ratio, before and after, plus the decline
                                    // rate.
                                    if (mDataInfo.getCategory() == INSECT_ROCORD) { //虫害
                                        layoutAverBe1.setVisibility(View.VISIBLE);
                                        layoutAverBe2.setVisibility(View.VISIBLE);
                                        layoutAverAf1.setVisibility(View.VISIBLE);
                                        layoutAverAf2.setVisibility(View.VISIBLE);
                                        tvAverNameBe1.setText("虫口密度(头/株)");
                                        tvAverNameBe2.setText("有虫株(丛)率");
                                        tvAverBe1.setText(mData.getBeforeDensity());
                                        tvAverBe2.setText(mData.getBeforeInsectRatio());
                                        tvAverNameAf1.setText("虫口密度(头/株)");
                                        tvAverNameAf2.setText("有虫株(丛)率");
                                        tvAverAf1.setText(mData.getAfterDensity());
                                        tvAverAf2.setText(mData.getAfterInsectRatio());

                                        layoutExamInsectHint.setVisibility(View.VISIBLE);
                                        layoutExamInsect.setVisibility(View.VISIBLE);
                                        // Example: a decline rate of 40 is shown as "40%".
                                        tvExamInsect.setText(mData.getDeclineRate() + "%");

                                    } else if (mDataInfo.getCategory() == DISE_ROCORD) { //病害
                                        // Disease records use only the first row of each pair,
                                        // with the density value shown as a percentage.
                                        layoutAverBe1.setVisibility(View.VISIBLE);
                                        layoutAverBe2.setVisibility(View.GONE);
                                        layoutAverAf1.setVisibility(View.VISIBLE);
                                        layoutAverAf2.setVisibility(View.GONE);
                                        tvAverNameBe1.setText("感病株率");
                                        tvAverBe1.setText(mData.getBeforeDensity() + "%");
                                        tvAverNameAf1.setText("感病株率");
                                        tvAverAf1.setText(mData.getAfterDensity() + "%");
                                    } else if (mDataInfo.getCategory() == ZOKOR_ROCORD || mDataInfo.getCategory() == MOUSE_ROCORD) { //鼠害
                                        layoutAverBe1.setVisibility(View.VISIBLE);
                                        layoutAverBe2.setVisibility(View.VISIBLE);
                                        layoutAverAf1.setVisibility(View.VISIBLE);
                                        layoutAverAf2.setVisibility(View.VISIBLE);
                                        tvAverNameBe1.setText("鼠口密度");
                                        tvAverNameBe2.setText("苗木死亡株率");
                                        tvAverBe1.setText(mData.getBeforeDensity());
                                        tvAverBe2.setText(mData.getBeforeMouseDensity() + "%");
                                        tvAverNameAf1.setText("鼠口密度");
                                        tvAverNameAf2.setText("苗木死亡株率");
                                        tvAverAf1.setText(mData.getAfterDensity());
                                        tvAverAf2.setText(mData.getAfterMouseDensity() + "%");
                                    } else if (mDataInfo.getCategory() == RABBIT_ROCORD) { //兔害
                                        layoutAverBe1.setVisibility(View.VISIBLE);
                                        layoutAverBe2.setVisibility(View.GONE);
                                        layoutAverAf1.setVisibility(View.VISIBLE);
                                        layoutAverAf2.setVisibility(View.GONE);
                                        tvAverNameBe1.setText("苗木死亡株率");
                                        tvAverBe1.setText(mData.getBeforeDensity());
                                        tvAverNameAf1.setText("苗木死亡株率");
                                        tvAverAf1.setText(mData.getAfterDensity());
                                    }

                                    tvGuardAct.setText(TextUtils.isEmpty(mDataInfo.getControl()) ? "" : mDataInfo.getControl());
                                    tvGuardMedic.setText(TextUtils.isEmpty(mDataInfo.getDosage()) ? "" : mDataInfo.getDosage());

                                    tvLiveGuard.setText(TextUtils.isEmpty(mDataInfo.getBiological()) ? "" : mDataInfo.getBiological());
                                    tvNoHeatGuard.setText(TextUtils.isEmpty(mDataInfo.getNuisanceless()) ? "" : mDataInfo.getNuisanceless());
                                    tvChemGuard.setText(TextUtils.isEmpty(mDataInfo.getChemistry()) ? "" : mDataInfo.getChemistry());

                                    // Joining with "" turns the rate into a String whatever its
                                    // type, so setText receives text.
                                    tvNoHeatGuardPro.setText("" + mDataInfo.getNuisancelessRate());
                                    tvLiveGuardPro.setText("" + mDataInfo.getBiologicalRate());

                                    // The lists and the adapter are created only when info is
                                    // present. If info is null, they stay unset on the first load.
                                    examContractAllList = new ArrayList<ExGuardDetailModel.Data.ExamContract>();
                                    examContractList = new ArrayList<ExGuardDetailModel.Data.ExamContract>();

                                    // The adapter gets examContractList itself, so later appends
                                    // to that list are what notifyDataSetChanged shows.
                                    mExGuardInfoAdapter = new ExGuardInfoAdapter(ExGuardDetailActivity.this, examContractList, mDataInfo.getCategory());
                                    LinearLayoutManager mgr = new MyLinearLayoutManager(ExGuardDetailActivity.this, LinearLayoutManager.VERTICAL, false);
                                    recyclerview.setLayoutManager(mgr);
                                    // Nested scrolling, fixed size and focus are set off so the
                                    // list does not scroll or take focus on its own.
                                    recyclerview.setNestedScrollingEnabled(false);
                                    recyclerview.setHasFixedSize(true);
                                    recyclerview.setFocusable(false);

                                    // getItemOffsets leaves outRect unchanged, so this decoration
                                    // adds no spacing between rows.
                                    recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
                                        @Override
                                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                        }
                                    });
                                    recyclerview.setAdapter(mExGuardInfoAdapter);
                                } else {
                                    // With no info, only the header texts are cleared. The list
                                    // and the average rows are not set up.
                                    tvTypeName.setText("");
                                    tvRecordAdress.setText("");
                                }

                                // These two fields come from data, not info, so they are filled
                                // even when info is null.
                                tvSurveyPersonnel.setText(TextUtils.isEmpty(mData.getSurveyPersonnel()) ? "" : mData.getSurveyPersonnel());
                                tvSurveyTime.setText(!TextUtils.isEmpty(mData.getDeclineDate()) ? mData.getDeclineDate() : "");
                            } else { //数据为空
                                tvSurveyPersonnel.setText("");
                                tvSurveyTime.setText("");
                            }

                            // The adapter check also guarantees both lists exist, because all
                            // three are created together only when info was present.
                            if (mExGuardInfoAdapter != null && model.getData() != null && model.getData().getDataList() != null && model.getData().getDataList().size() > 0) { //列表数据
                                examContractAllList.addAll(model.getData().getDataList());
                                // Example: three rows are all shown at once, and the load-more row
                                // is hidden.
                                if (examContractAllList.size() <= LOAD_MORE_COUNT) {
                                    layoutLoadMore.setVisibility(View.GONE);
                                    examContractList.addAll(examContractAllList);
                                } else {
                                    // Example: with 12 rows, addMore copies rows 0 to 4 and page
                                    // becomes 2. Each click then adds rows 5 to 9, then rows 10 to
                                    // 11.
                                    layoutLoadMore.setVisibility(View.VISIBLE);
                                    addMore();
                                }
                                mExGuardInfoAdapter.notifyDataSetChanged();
                            } else {
                                layoutLoadMore.setVisibility(View.GONE);
                            }
                        } else {
                            // Reached for any code other than 200. model.message is shown as the
                            // server sent it.
                            Toast.makeText(ExGuardDetailActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                    // Runs after both success and a caught exception in the handling, so the
                    // dialog never stays up after a response.
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The request never started, so neither callback will dismiss the dialog.
            customProDialog.dismiss();
        }
    }

    // 每次多显示一页（LOAD_MORE_COUNT 条）
    private void addMore() {
        // Copies indices from (page-1)*5 up to the smaller of page*5 and the list size. Example:
        // page 3 with 12 rows copies indices 10 and 11.
        for (int i = (page - 1) * LOAD_MORE_COUNT; i < ((page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT > examContractAllList.size() ? examContractAllList.size() : (page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT); i++) {
            examContractList.add(examContractAllList.get(i));
        }
        // page advances only while rows remain. Example: with exactly 10 rows, page 2 copies rows
        // 5 to 9, and since 10 is not less than 10 the load-more row is hidden.
        if (page * LOAD_MORE_COUNT < examContractAllList.size()) {
            page++;
        } else { //隐藏加载更多
            layoutLoadMore.setVisibility(View.GONE);
        }
    }
}
