/*
 * Shows one line-survey record, loaded from the server by the id passed in the Intent, and lets
 * the user page through its samples and open its photos. findViewById injects the views, wires the
 * sample list to its adapter and then starts the request. The response callback fills the text
 * fields, keeps the record, photo lists and every sample, and shows the samples five at a time.
 * sampleAllList holds all returned samples, sampleList holds the part the adapter displays, and
 * page counts the slices already appended. The edit button passes the stored record, both photo
 * lists and all samples to ExLineEditActivity.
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
import com.qf.insect.adapter.ex.ExLineSampleAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.ex.ExLineDetailModel;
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
 * 线路踏查记录表详情
 */
public class ExLineDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.tv_lng)
    TextView tvLng;
    @InjectView(R.id.tv_lat)
    TextView tvLat;
    @InjectView(R.id.tv_town)
    TextView tvTown;
    @InjectView(R.id.tv_village)
    TextView tvVillage;
    @InjectView(R.id.tv_forestMark)
    TextView tvForestMark;
    @InjectView(R.id.tv_smallMark)
    TextView tvSmallMark;
    @InjectView(R.id.tv_smallMarkArea)
    TextView tvSmallMarkArea;
    @InjectView(R.id.tv_treeRace)
    TextView tvTreeRace;
    @InjectView(R.id.tv_treeAge)
    TextView tvTreeAge;
    @InjectView(R.id.tv_treenature)
    TextView tvTreenature;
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

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_load_more)
    TextView tvLoadMore;
    @InjectView(R.id.layout_load_more)
    RelativeLayout layoutLoadMore;

    /**
     * Both photo lists stay null until a successful response, which is why onClick checks for null
     * before opening them.
     */
    private List<ExLineDetailModel.Data.InsectPhoto> insectPhotoList;
    private List<ExLineDetailModel.Data.WorkPhoto> workPhotoList;
    private ExLineSampleAdapter mExLineSampleAdapter;
    /**
     * Null until the detail request succeeds; the edit action passes it on as it is.
     */
    private ExLineDetailModel.Data.LineRecord lineRecord;
    /**
     * Every sample from the response; addMore reads its slices from here and the edit action
     * passes it whole.
     */
    private List<ExLineDetailModel.Data.Sample> sampleAllList;
    /**
     * This same instance is given to the adapter, so appending to it and then notifying the
     * adapter is what shows new rows.
     */
    private List<ExLineDetailModel.Data.Sample> sampleList;//显示的集合
    private final int LOAD_MORE_COUNT = 5;
    /**
     * One-based number of the next slice addMore appends; it only ever increases.
     */
    private int page = 1;
    /**
     * Falls back to 0 when the Intent has no id extra, and is sent as the id of the detail
     * request.
     */
    private int id;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_line_detail);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run before any injected field is touched, since the rest of this method and
        // setListener use those views.
        ButterKnife.inject(this);
        setViewTitle("线路踏查记录表");
        // Passing this as the listener routes title-bar clicks to onClick, which handles the
        // tv_right and layout_back ids.
        setRightText("修改", this);
        setLeftBtn(this);

        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", 0);
        }

        sampleAllList = new ArrayList<>();
        sampleList = new ArrayList<>();
        // The adapter is bound to the visible slice, not to sampleAllList, so only the loaded
        // pages appear.
        mExLineSampleAdapter = new ExLineSampleAdapter(this, sampleList);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // getItemOffsets leaves outRect unchanged, so this decoration adds no spacing between
        // items.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerview.setAdapter(mExLineSampleAdapter);

        // Started last, because the callback writes into the lists and views set up above.
        getLineDetail();
    }

    @Override
    public void setListener() {
        layoutWorkPhoto.setOnClickListener(this);
        layoutInsectPhoto.setOnClickListener(this);
        tvLoadMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;

            // addMore only appends to sampleList, so the adapter has to be told the data changed.
            case R.id.tv_load_more:
                addMore();
                mExLineSampleAdapter.notifyDataSetChanged();
                break;

            // Each image path is prefixed with Config.URL_SERVER to form the full address, and the
            // viewer opens on the first image; with no photos, only a toast is shown.
            case R.id.layout_workPhoto:
                if (workPhotoList != null && workPhotoList.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (ExLineDetailModel.Data.WorkPhoto workPhoto : workPhotoList) {
                        list.add(Config.URL_SERVER + workPhoto.getImgPath());
                    }
                    Utils.imageBrower(0, ExLineDetailActivity.this, list);
                } else {
                    Toast.makeText(this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.layout_insectPhoto:
                if (insectPhotoList != null && insectPhotoList.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (ExLineDetailModel.Data.InsectPhoto insectPhoto : insectPhotoList) {
                        list.add(Config.URL_SERVER + insectPhoto.getImgPath());
                    }
                    Utils.imageBrower(0, ExLineDetailActivity.this, list);
                } else {
                    Toast.makeText(this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;

            // sampleAllList is sent instead of sampleList, so the editor gets every sample,
            // including pages not yet loaded.
            case R.id.tv_right://修改
                Map<String, Object> map = new HashMap<>();
                map.put("lineRecord", lineRecord);
                map.put("workPhoto", (Serializable) workPhotoList);
                map.put("insectPhoto", (Serializable) insectPhotoList);
                map.put("sampleList", (Serializable) sampleAllList);
                jumpActivity(ExLineEditActivity.class, true, map);
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("action", "api/survey/line/record/info");
        obj.put("id", id);
        return obj;
    }

    /**
     * The progress dialog is dismissed on each way out: failure callback, response callback (even
     * after a parse exception) and an exception while building or sending the request.
     */
    private void getLineDetail() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int statusCode) {
                    ExLineDetailActivity.this.onBaseFailure(statusCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String json) {
                    try {
                        System.out.println("getLineDetail=========" + json);
                        ExLineDetailModel entity = fromJosn(json, null, ExLineDetailModel.class);
                        // Only code 200 fills the screen; any other code just shows the server's
                        // message.
                        if (entity.code == 200) {
                            lineRecord = entity.getData().getLineRecord();
                            tvLng.setText("经度: " + lineRecord.getLng());
                            tvLat.setText("纬度: " + lineRecord.getLat());
                            // TextUtils.isEmpty is true for both null and "", so missing values
                            // display as blank text.
                            tvTown.setText(TextUtils.isEmpty(lineRecord.getTown()) ? "" : lineRecord.getTown());
                            tvVillage.setText(TextUtils.isEmpty(lineRecord.getVillage()) ? "" : lineRecord.getVillage());
                            tvForestMark.setText(TextUtils.isEmpty(lineRecord.getForestMark()) ? "" : lineRecord.getForestMark());
                            tvSmallMark.setText(TextUtils.isEmpty(lineRecord.getSmallMark()) ? "" : lineRecord.getSmallMark());
                            tvSmallMarkArea.setText(TextUtils.isEmpty(lineRecord.getSmallMarkArea()) ? "" : lineRecord.getSmallMarkArea());
                            tvTreeRace.setText(TextUtils.isEmpty(lineRecord.getTreeRace()) ? "" : lineRecord.getTreeRace());
                            tvTreeAge.setText(TextUtils.isEmpty(lineRecord.getTreeAge()) ? "" : lineRecord.getTreeAge());
                            tvTreenature.setText(TextUtils.isEmpty(lineRecord.getTreeNature()) ? "" : lineRecord.getTreeNature());
                            tvSurveyPersonnel.setText(TextUtils.isEmpty(lineRecord.getSurveyPersonnel()) ? "" : lineRecord.getSurveyPersonnel());
                            // The timestamp is turned into a string by concatenating "" and then
                            // formatted as a day by LFormat.stampToDay.
                            tvSurveyTime.setText(LFormat.stampToDay(lineRecord.getSurveyTime() + ""));

                            if (entity.getData() != null && entity.getData().getSampleList() != null && entity.getData().getSampleList().size() > 0) {
                                // The list is appended to, not replaced, so it relies on this
                                // request running once per screen; a second run would duplicate
                                // samples.
                                sampleAllList.addAll(entity.getData().getSampleList());
                                // Example: 3 samples are all shown and the load-more row is
                                // hidden; 12 samples show the load-more row and addMore shows
                                // samples 0 to 4 and moves page to 2.
                                if (sampleAllList.size() <= LOAD_MORE_COUNT) {
                                    layoutLoadMore.setVisibility(View.GONE);
                                    sampleList.addAll(sampleAllList);
                                } else {
                                    layoutLoadMore.setVisibility(View.VISIBLE);
                                    addMore();
                                }
                                mExLineSampleAdapter.notifyDataSetChanged();
                            } else {
                                layoutLoadMore.setVisibility(View.GONE);
                            }

                            workPhotoList = entity.getData().getWorkPhoto();//工作照片
                            if (workPhotoList != null && workPhotoList.size() > 0) {
                                // Shows the photo count followed by 张, for example "3张" for three
                                // photos, or blank text when there are none.
                                tvWorkPhoto.setText(workPhotoList.size() + "张");
                            } else {
                                tvWorkPhoto.setText("");
                            }

                            insectPhotoList = entity.getData().getInsectPhoto();//昆虫照片
                            if (insectPhotoList != null && insectPhotoList.size() > 0) {
                                tvInsectPhoto.setText(insectPhotoList.size() + "张");
                            } else {
                                tvInsectPhoto.setText("");
                            }
                        } else {
                            Toast.makeText(ExLineDetailActivity.this, entity.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Reached after both the success and the error-message branches, and after a
                    // caught parse exception.
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Also catches the JSONException that getJSONObject declares.
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * 点击加载更多
     */
    private void addMore() {
        // Appends indexes (page-1)*5 up to the smaller of page*5 and the total. With 12 samples:
        // page 1 adds 0 to 4, page 2 adds 5 to 9, page 3 adds 10 and 11.
        for (int i = (page - 1) * LOAD_MORE_COUNT; i < (page * LOAD_MORE_COUNT > sampleAllList.size() ? sampleAllList.size() : page * LOAD_MORE_COUNT); i++) {
            sampleList.add(sampleAllList.get(i));
        }
        // page only moves on while samples remain. With 12 samples the third call finds 15 not
        // below 12 and hides the load-more row. With exactly 10, the second call hides it and page
        // stays 2.
        if (page * LOAD_MORE_COUNT < sampleAllList.size()) {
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
