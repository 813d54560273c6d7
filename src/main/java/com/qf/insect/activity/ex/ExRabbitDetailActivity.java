/*
 * Shows one rabbit-damage survey record, named by the "id" intent extra, and lets the user move on
 * to editing it. findViewById binds the views and builds the sample list, then calls
 * getRabbitDetail. That method posts the JSON from getJSONObject, parses the reply into
 * ExRabbitDetailModel, fills the text fields, and keeps the info record, the photo lists and every
 * sample record. The sample list shows LOAD_MORE_COUNT rows at a time: addMore copies the next
 * slice from sampleAllList into sampleList and advances page. onClick handles back, edit,
 * load-more and the two photo galleries.
 */
package com.qf.insect.activity.ex;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExRabbitSampleAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.ex.ExRabbitDetailModel;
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
 * 兔害标准地调查表详情
 */
public class ExRabbitDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Assigned by ExRabbitDetailActivity$$ViewInjector when ButterKnife.inject runs. The order of
     * these fields does not need to match the injector's order.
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
    @InjectView(R.id.tv_treeRace)
    TextView tvTreeRace;
    @InjectView(R.id.tv_standardMark)
    TextView tvStandardMark;
    @InjectView(R.id.tv_standardMarkArea)
    TextView tvStandardMarkArea;
    @InjectView(R.id.tv_monitor_area)
    TextView tvMonitorArea;
    @InjectView(R.id.tv_rabbitNum)
    TextView tvRabbitNum;
    @InjectView(R.id.tv_damagedRate)
    TextView tvDamagedRate;
    @InjectView(R.id.tv_seedlingDeath)
    TextView tvSeedlingDeath;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_load_more)
    TextView tvLoadMore;
    @InjectView(R.id.layout_load_more)
    RelativeLayout layoutLoadMore;
    @InjectView(R.id.tv_should_monitor_area)
    TextView tvShouldMonitorArea;
    @InjectView(R.id.tv_monitor_cover_ratio)
    TextView tvMonitorCoverRatio;
    @InjectView(R.id.tv_damageType)
    TextView tvDamageType;
    @InjectView(R.id.tv_deathType)
    TextView tvDeathType;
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
    @InjectView(R.id.tv_investigationName)
    TextView tvInvestigationName;
    /**
     * Record id taken from the intent, or 0 when the extra is missing. getJSONObject sends it with
     * the request.
     */
    private int id;
    /**
     * Info record from the last successful response. It stays null until then, and the edit button
     * passes it on as "info".
     */
    private ExRabbitDetailModel.Data.Rabbit insectPest;
    /**
     * Both photo lists stay null until a 200 response arrives. The gallery click handlers and the
     * count labels check for null or empty before using them.
     */
    private List<ExRabbitDetailModel.Data.WorkPhoto> workPhotoList;
    private List<ExRabbitDetailModel.Data.InsectPhoto> insectPhotoList;
    private ExRabbitSampleAdapter mExRabbitSampleAdapter;
    /**
     * sampleAllList holds every record from the response and is what gets sent to the edit screen.
     * sampleList is the visible slice. The adapter keeps a reference to sampleList, so it must be
     * changed in place and never reassigned.
     */
    private List<ExRabbitDetailModel.Data.Sample> sampleAllList, sampleList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_rabbit_detail);
        // Registers this activity with the application instance, which tracks open activities.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void findViewById() {
        // Must run first: every view field below is null until injection fills it.
        ButterKnife.inject(this);
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", 0);
        }
        setViewTitle("兔害标准地调查表");
        setRightText("修改", this);
        setLeftBtn(this);
        sampleAllList = new ArrayList<>();
        sampleList = new ArrayList<>();
        // Both lists are created first, because the adapter is built around sampleList.
        mExRabbitSampleAdapter = new ExRabbitSampleAdapter(this, sampleList);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // This decoration leaves getItemOffsets empty, so it adds no spacing between rows.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerview.setAdapter(mExRabbitSampleAdapter);
        // Called last, so the adapter and the lists exist before the response callback fills them.
        getRabbitDetail();
    }

    @Override
    public void setListener() {
        // The back button and the right-hand "修改" title text get this listener in findViewById
        // through setLeftBtn and setRightText.
        tvLoadMore.setOnClickListener(this);
        layoutWorkPhoto.setOnClickListener(this);
        layoutInsectPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> map;
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            // Sends whatever state is loaded at the moment of the tap. If the tap comes before a
            // 200 response, info and both photo lists are null. The full sampleAllList is sent,
            // not just the rows on screen.
            case R.id.tv_right:
                map = new HashMap<>();
                map.put("info", insectPest);
                map.put("workPhoto", (Serializable) workPhotoList);
                map.put("insectPhoto", (Serializable) insectPhotoList);
                map.put("sampleList", (Serializable) sampleAllList);
                jumpActivity(ExRabbitEditActivity.class, true, map);
                break;
            // Appends the next slice of up to five rows, then refreshes the adapter so they
            // appear.
            case R.id.tv_load_more:
                addMore();
                mExRabbitSampleAdapter.notifyDataSetChanged();
                break;
            case R.id.layout_workPhoto:
                // Builds absolute URLs by prefixing Config.URL_SERVER to each stored image path,
                // then opens the image browser at index 0.
                if (workPhotoList != null && workPhotoList.size() > 0) {
                    ArrayList<String> imagePaths = new ArrayList<String>();
                    for (ExRabbitDetailModel.Data.WorkPhoto workPhoto : workPhotoList) {
                        imagePaths.add(Config.URL_SERVER + workPhoto.getImgPath());
                    }
                    Utils.imageBrower(0, this, imagePaths);
                } else {
                    Toast.makeText(this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_insectPhoto:
                if (insectPhotoList != null && insectPhotoList.size() > 0) {
                    ArrayList<String> imagePaths = new ArrayList<String>();
                    for (ExRabbitDetailModel.Data.InsectPhoto insectPhoto : insectPhotoList) {
                        imagePaths.add(Config.URL_SERVER + insectPhoto.getImgPath());
                    }
                    Utils.imageBrower(0, this, imagePaths);
                } else {
                    Toast.makeText(this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/survey/damage/info");
        obj.put("id", id);
        return obj;
    }

    /**
     * 标准地调查表详情
     */
    private void getRabbitDetail() {
        // The progress dialog is dismissed on every path: failure, the end of the response
        // handler, or an exception while building or sending the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int responseCode) {
                    onBaseFailure(responseCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("getRabbitDetail=========" + response);
                        // A parse or binding exception inside this block is printed and swallowed.
                        // The dismiss call after the catch still runs.
                        ExRabbitDetailModel urlObj = fromJosn(response, null, ExRabbitDetailModel.class);
                        if (urlObj.code == 200) {
                            insectPest = urlObj.getData().getInfo();
                            tvLng.setText("经度: " + insectPest.getLongitude());
                            tvLat.setText("纬度: " + insectPest.getLatitude());
                            tvInvestigationName.setText(insectPest.getInvestigationName());
                            // Null or empty strings are shown as an empty string.
                            tvDistrict.setText(TextUtils.isEmpty(insectPest.getArea()) ? "" : insectPest.getArea());/*地区*/
                            tvTown.setText(TextUtils.isEmpty(insectPest.getTown()) ? "" : insectPest.getTown());
                            tvVillage.setText(TextUtils.isEmpty(insectPest.getVillage()) ? "" : insectPest.getVillage());
                            tvSmallMark.setText(TextUtils.isEmpty(insectPest.getSmallMark()) ? "" : insectPest.getSmallMark());
                            tvTreeRace.setText(TextUtils.isEmpty(insectPest.getTreeRace()) ? "" : insectPest.getTreeRace());
                            tvStandardMark.setText(TextUtils.isEmpty(insectPest.getAreaNo()) ? "" : insectPest.getAreaNo());
                            // Numeric values are joined to "" so that setText receives a String.
                            tvStandardMarkArea.setText("" + insectPest.getLandArea());
                            tvMonitorArea.setText("" + insectPest.getDetectionArea());
                            tvShouldMonitorArea.setText(TextUtils.isEmpty(insectPest.getShouldMonitorArea()) ? "" : insectPest.getShouldMonitorArea());
                            // "%" is added only when the ratio is non-empty. For example, "35" is
                            // shown as "35%" and an empty ratio stays blank.
                            tvMonitorCoverRatio.setText(TextUtils.isEmpty(insectPest.getMonitorCoverRatio()) ? "" : insectPest.getMonitorCoverRatio() + "%");
                            tvRabbitNum.setText("" + insectPest.getRabbitNum());
                            tvDamagedRate.setText(TextUtils.isEmpty(insectPest.getDamagedRate()) ? "" : insectPest.getDamagedRate());
                            tvSeedlingDeath.setText(TextUtils.isEmpty(insectPest.getSeedlingDeath()) ? "" : insectPest.getSeedlingDeath());
                            // Shows the yes and no counts side by side. A yes of 3 and a no of 2
                            // gives "是3  否2".
                            tvDamageType.setText("是" + insectPest.getDamageYes() + "  否" + insectPest.getDamageNo());
                            tvDeathType.setText("是" + insectPest.getDeathYes() + "  否" + insectPest.getDeathNo());

                            // The records are appended to sampleAllList. With at most five, all of
                            // them are shown and load-more is hidden. With more, addMore shows the
                            // first five and the button stays visible. For example, 12 records
                            // show rows 0 to 4 first.
                            if (urlObj.getData() != null && urlObj.getData().getRecordList() != null && urlObj.getData().getRecordList().size() > 0) {
                                sampleAllList.addAll(urlObj.getData().getRecordList());
                                if (sampleAllList.size() <= LOAD_MORE_COUNT) {
                                    layoutLoadMore.setVisibility(View.GONE);
                                    sampleList.addAll(sampleAllList);
                                } else {
                                    layoutLoadMore.setVisibility(View.VISIBLE);
                                    addMore();
                                }
                                mExRabbitSampleAdapter.notifyDataSetChanged();
                            } else {
                                layoutLoadMore.setVisibility(View.GONE);
                            }

                            tvSurveyPersonnel.setText(TextUtils.isEmpty(insectPest.getSurveyPersonnel()) ? "" : insectPest.getSurveyPersonnel());
                            // createTime is turned into a string and passed to LFormat.stampToDay,
                            // which produces the day text.
                            tvSurveyTime.setText(LFormat.stampToDay("" + insectPest.getCreateTime()));/*调查时间*/
                            /*工作照片*/
                            workPhotoList = urlObj.getData().getWorkPhoto();
                            // The label shows the photo count with "张", for example "3张", or stays
                            // blank when there are no photos.
                            if (workPhotoList != null && workPhotoList.size() > 0) {
                                tvWorkPhoto.setText(workPhotoList.size() + "张");
                            } else {
                                tvWorkPhoto.setText("");
                            }
                            /*虫情照片*/
                            insectPhotoList = urlObj.getData().getInsectPhoto();
                            if (insectPhotoList != null && insectPhotoList.size() > 0) {
                                tvInsectPhoto.setText(insectPhotoList.size() + "张");
                            } else {
                                tvInsectPhoto.setText("");
                            }
                        } else {
                            // For any code other than 200, the server's message is shown and no
                            // fields are filled.
                            Toast.makeText(ExRabbitDetailActivity.this, urlObj.message,
                                    Toast.LENGTH_SHORT).show();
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

    /**
     * Page size for the sample list. page is 1-based and is the next page addMore will copy.
     */
    private final int LOAD_MORE_COUNT = 5;
    private int page = 1;

    /**
     * Copies indices from (page-1)*5 up to the smaller of (page-1)*5+5 and the list size. The
     * button is hidden once that slice reaches the end; otherwise page advances. Tracing 12
     * records: page 1 copies 0 to 4 and page becomes 2; page 2 copies 5 to 9 and page becomes 3;
     * page 3 copies 10 and 11, and since 15 is not below 12 the button is hidden.
     */
    private void addMore() {
        for (int i = (page - 1) * LOAD_MORE_COUNT; i < ((page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT > sampleAllList.size() ? sampleAllList.size() : (page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT); i++) {
            sampleList.add(sampleAllList.get(i));
        }
        // Exactly 10 records end on page 2: 10 is not below 10, so the button hides without a
        // needless third page.
        if ((page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT < sampleAllList.size()) {
            page++;
        } else {
            layoutLoadMore.setVisibility(View.GONE);
        }
    }
}
