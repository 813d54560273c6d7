/*
 * Shows one disease survey record, loaded from the server by the id passed in the intent, and lets
 * the user page through its samples, open its photos or move to the edit screen. findViewById
 * binds the views, reads id and title, builds an empty sample list and its adapter, and then sends
 * the request. The response callback fills the text fields and stores every sample in
 * sampleAllList. sampleList, the list the adapter displays, grows five items at a time through
 * addMore, which shares the page counter between the first fill and each later load-more click.
 * The edit action hands the fetched record, both photo lists and the full sample list to
 * ExDiseEditActivity.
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
import com.qf.insect.adapter.ex.ExDiseSampleAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.ex.ExDiseDetailModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.qf.insect.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 病害详情页
 *
 * @fileName: ExDiseDetailActivity.java
 */
public class ExDiseDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The injected views below are null until ButterKnife.inject runs in findViewById.
     */
    @InjectView(R.id.tv_lng)
    TextView tvLng;
    @InjectView(R.id.tv_lat)
    TextView tvLat;
    @InjectView(R.id.tv_district)
    TextView tvDistrict;
    @InjectView(R.id.tv_town)
    TextView tvTown;
    @InjectView(R.id.tv_village)
    TextView tvVillage;
    @InjectView(R.id.tv_smallMark)
    TextView tvSmallMark;
    @InjectView(R.id.tv_standardMark)
    TextView tvStandardMark;
    @InjectView(R.id.tv_standardMarkArea)
    TextView tvStandardMarkArea;
    @InjectView(R.id.tv_monitor_area)
    TextView tvMonitorArea;
    @InjectView(R.id.tv_should_monitor_area)
    TextView tvShouldMonitorArea;
    @InjectView(R.id.tv_monitor_cover_ratio)
    TextView tvMonitorCoverRatio;
    @InjectView(R.id.tv_tree_race)
    TextView tvTreeRace;
    @InjectView(R.id.tv_disease_ratio)
    TextView tvDiseaseRatio;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_load_more)
    TextView tvLoadMore;
    @InjectView(R.id.layout_load_more)
    RelativeLayout layoutLoadMore;
    @InjectView(R.id.tv_is_infect)
    TextView tvIsInfect;
    @InjectView(R.id.tv_harm_degree_neglect_sum)
    TextView tvHarmDegreeNeglectSum;
    @InjectView(R.id.tv_harm_degree_mild_sum)
    TextView tvHarmDegreeMildSum;
    @InjectView(R.id.tv_harm_degree_moderate_sum)
    TextView tvHarmDegreeModerateSum;
    @InjectView(R.id.tv_harm_degree_serious_sum)
    TextView tvHarmDegreeSeriousSum;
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


    /**
     * Disease record from the last successful response. It stays null until then and is passed
     * as-is to the edit screen.
     */
    private ExDiseDetailModel.Data.Disease insectPest;
    private ExDiseSampleAdapter mExDiseSampleAdapter;
    /**
     * The adapter was built with this exact list object, so it is only ever changed in place;
     * replacing it would leave the adapter showing the old list.
     */
    private List<ExDiseDetailModel.Data.Sample> sampleList;
    /**
     * Every sample from the response, including those not yet displayed; this full list, not the
     * visible one, is what the edit screen receives.
     */
    private List<ExDiseDetailModel.Data.Sample> sampleAllList;
    /**
     * Both photo lists stay null until a successful response and may also be null if the response
     * carries none.
     */
    private List<ExDiseDetailModel.Data.WorkPhoto> workPhotoList;
    private List<ExDiseDetailModel.Data.InsectPhoto> insectPhotoList;

    /**
     * Falls back to 0 when the intent has no "id" extra.
     */
    private int id;
    private String title;
    /**
     * One-based number of the next block of LOAD_MORE_COUNT samples that addMore will append.
     */
    private int page = 1;
    private final int LOAD_MORE_COUNT = 5;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_dise_detail);
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * Injection has to come first because everything after it touches the views. The adapter must
     * be attached before getDiseDetail, since the response callback notifies it.
     */
    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", 0);
            title = getIntent().getStringExtra("title");
        }
        // title can be null when the intent carries no "title" extra.
        setViewTitle(title);
        // Clicks on the right-hand text arrive in onClick as R.id.tv_right.
        setRightText("修改", this);
        setLeftBtn(this);

        sampleAllList = new ArrayList<>();
        sampleList = new ArrayList<>();
        mExDiseSampleAdapter = new ExDiseSampleAdapter(this, sampleList);

        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        // With nested scrolling off, the list does not handle scroll gestures itself and scrolls
        // together with the surrounding layout.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);

        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }

        });

        recyclerview.setAdapter(mExDiseSampleAdapter);
        // The record is loaded once, here; sampleAllList only ever receives this one response.
        getDiseDetail();
    }

    @Override
    public void setListener() {
        // The back button and the right-hand text get their listeners in findViewById; only these
        // three views are wired here.
        tvLoadMore.setOnClickListener(this);
        layoutWorkPhoto.setOnClickListener(this);
        layoutInsectPhoto.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            // Each relative image path is prefixed with the server URL to make a full address, and
            // the viewer opens at the first image. A null or empty list shows a toast instead.
            case R.id.layout_workPhoto:
                if (workPhotoList != null && workPhotoList.size() > 0) {
                    ArrayList<String> imgList = new ArrayList<String>();
                    for (ExDiseDetailModel.Data.WorkPhoto workPhoto : workPhotoList) {
                        imgList.add(Config.URL_SERVER + workPhoto.getImgPath());
                    }
                    Utils.imageBrower(0, this, imgList);
                } else {
                    Toast.makeText(this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_insectPhoto:
                if (insectPhotoList != null && insectPhotoList.size() > 0) {
                    ArrayList<String> imgList = new ArrayList<String>();
                    for (ExDiseDetailModel.Data.InsectPhoto insectPhoto : insectPhotoList) {
                        imgList.add(Config.URL_SERVER + insectPhoto.getImgPath());
                    }
                    Utils.imageBrower(0, this, imgList);
                } else {
                    Toast.makeText(this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;
            // workPhotoList and insectPhotoList are still null if this is tapped before the
            // response arrives, and casting a null to Serializable succeeds.
            case R.id.tv_right:
                Map<String, Object> mapExtras = new HashMap<>();
                mapExtras.put("title", title);
                mapExtras.put("disease", insectPest);
                mapExtras.put("workPhoto", (Serializable) workPhotoList);
                mapExtras.put("insectPhoto", (Serializable) insectPhotoList);
                mapExtras.put("sampleList", (Serializable) sampleAllList);
                jumpActivity(ExDiseEditActivity.class, true, mapExtras);
                break;
            // addMore appends the next block to sampleList in place, so the adapter then has to be
            // told its data changed.
            case R.id.tv_load_more:
                addMore();
                mExDiseSampleAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/survey/disease/info");
        jsonObject.put("id", id);
        return jsonObject;
    }

    /**
     * The progress dialog is dismissed on every path: after the response is handled, on a failure
     * callback, and when building or sending the request throws.
     */
    private void getDiseDetail() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("getDiseDetail=========" + result);
                        // If parsing returns null, the access to data.code throws; the catch below
                        // swallows it and the dialog still closes.
                        ExDiseDetailModel data = fromJosn(result, null, ExDiseDetailModel.class);
                        if (data.code == 200) {

                            insectPest = data.getData().getDisease();
                            tvLng.setText("经度: " + insectPest.getLng());
                            tvLat.setText("纬度: " + insectPest.getLat());
                            // TextUtils.isEmpty treats both null and "" as empty, so either one
                            // gives blank text.
                            tvDistrict.setText(TextUtils.isEmpty(insectPest.getDistrict()) ? "" : insectPest.getDistrict());
                            tvTown.setText(TextUtils.isEmpty(insectPest.getTown()) ? "" : insectPest.getTown());
                            tvVillage.setText(TextUtils.isEmpty(insectPest.getVillage()) ? "" : insectPest.getVillage());
                            tvSmallMark.setText(TextUtils.isEmpty(insectPest.getSmallMark()) ? "" : insectPest.getSmallMark());
                            tvStandardMark.setText(TextUtils.isEmpty(insectPest.getStandardMark()) ? "" : insectPest.getStandardMark());
                            tvStandardMarkArea.setText(TextUtils.isEmpty(insectPest.getStandardMarkArea()) ? "" : insectPest.getStandardMarkArea());

                            tvMonitorArea.setText(insectPest.getMonitorArea() + "");
                            tvShouldMonitorArea.setText(TextUtils.isEmpty(insectPest.getShouldMonitorArea()) ? "" : insectPest.getShouldMonitorArea());
                            // The percent sign is added only to a non-empty value, so "12.5" shows
                            // as "12.5%" and an empty value stays blank.
                            tvMonitorCoverRatio.setText(TextUtils.isEmpty(insectPest.getMonitorCoverRatio()) ? "" : insectPest.getMonitorCoverRatio() + "%");
                            tvTreeRace.setText(TextUtils.isEmpty(insectPest.getTreeRace()) ? "" : insectPest.getTreeRace());
                            tvDiseaseRatio.setText(TextUtils.isEmpty(insectPest.getDiseaseRatio()) ? "" : insectPest.getDiseaseRatio() + "");
                            // With counts of 3 and 7 this shows "是3  否7".
                            tvIsInfect.setText("是" + insectPest.getIsInfectSum() + "  否" + insectPest.getNotInfectSum());

                            tvHarmDegreeNeglectSum.setText(insectPest.getHarmDegreeNeglectSum() + "");
                            tvHarmDegreeMildSum.setText(insectPest.getHarmDegreeMildSum() + "");
                            tvHarmDegreeModerateSum.setText(insectPest.getHarmDegreeModerateSum() + "");
                            tvHarmDegreeSeriousSum.setText(insectPest.getHarmDegreeSeriousSum() + "");

                            // With five samples or fewer, all of them are shown and the load-more
                            // row is hidden. With 12, the row is shown and addMore adds items 0 to
                            // 4, which moves page to 2.
                            if (data.getData() != null && data.getData().getSampleList() != null && data.getData().getSampleList().size() > 0) {
                                sampleAllList.addAll(data.getData().getSampleList());
                                if (sampleAllList.size() <= LOAD_MORE_COUNT) {
                                    layoutLoadMore.setVisibility(View.GONE);
                                    sampleList.addAll(sampleAllList);
                                } else {
                                    layoutLoadMore.setVisibility(View.VISIBLE);
                                    addMore();
                                }
                                mExDiseSampleAdapter.notifyDataSetChanged();
                            } else {
                                layoutLoadMore.setVisibility(View.GONE);
                            }

                            tvSurveyPersonnel.setText(TextUtils.isEmpty(insectPest.getSurveyPersonnel()) ? "" : insectPest.getSurveyPersonnel());
                            // The timestamp goes to LFormat.stampToDay as a string.
                            tvSurveyTime.setText(LFormat.stampToDay(insectPest.getSurveyTime() + ""));

                            workPhotoList = data.getData().getWorkPhoto();
                            if (workPhotoList != null && workPhotoList.size() > 0) {
                                // With three photos this shows "3张"; without photos the text is
                                // blank.
                                tvWorkPhoto.setText(workPhotoList.size() + "张");
                            } else {
                                tvWorkPhoto.setText("");
                            }

                            insectPhotoList = data.getData().getInsectPhoto();
                            if (insectPhotoList != null && insectPhotoList.size() > 0) {
                                tvInsectPhoto.setText(insectPhotoList.size() + "张");
                            } else {
                                tvInsectPhoto.setText("");
                            }

                        } else {
                            Toast.makeText(ExDiseDetailActivity.this, data.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dismiss sits outside the try, so a parse or display error still closes
                    // the dialog.
                    customProDialog.dismiss();
                }

                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    // 加载更多
    private void addMore() {
        for (int i = (page - 1) * LOAD_MORE_COUNT; i < ((page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT > sampleAllList
                .size() ? sampleAllList.size() : (page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT); i++) {
            sampleList.add(sampleAllList.get(i));
        }
        // page moves forward only while samples remain beyond this block. Otherwise the row is
        // hidden, so the button cannot be tapped again.
        if ((page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT < sampleAllList.size()) {
            page++;
        } else {
            layoutLoadMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
