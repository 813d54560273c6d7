/*
 * Shows one pest-survey record, loaded from the server by the id passed in the intent, and lets
 * the user page through its tree samples, open its photos or go on to edit it. In findViewById,
 * views are injected, the intent extras are read and the sample adapter is attached before the
 * request goes out. The response callback fills the text views and stores the record, the photo
 * lists and every sample in fields. It then reveals samples five at a time through addMore, which
 * reads and advances page. After each reveal, setRecyclerviewHeight sizes the list to fit the
 * samples shown.
 */
package com.qf.insect.activity.ex;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExInsecSampleAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.ex.ExInsectDetailModel;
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
 * 虫口调查详情
 */
public class ExInsectDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Read from the intent extra "title". It is shown as the screen title and passed on to the
     * edit screen.
     */
    private String title;
    private int id;
    /**
     * Stays null until a successful response arrives. Pressing the edit button before that passes
     * null for "insectPest".
     */
    private ExInsectDetailModel.Data.InsectPest insectPest;
    /**
     * Every sample from the response. Only sampleList is shown, and this list is the source that
     * addMore copies from.
     */
    private List<ExInsectDetailModel.Data.Sample> sampleAllList;
    private List<ExInsectDetailModel.Data.WorkPhoto> workPhotoList;
    private List<ExInsectDetailModel.Data.InsectPhoto> insectPhotoList;

    /**
     * The samples currently shown. The adapter is built over this list and reads it again after
     * notifyDataSetChanged, so it grows as pages are revealed.
     */
    private List<ExInsectDetailModel.Data.Sample> sampleList;

    private ExInsecSampleAdapter mExInsecSampleAdapter;
    //获取节点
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
    @InjectView(R.id.tv_monitorArea)
    TextView tvMonitorArea;
    @InjectView(R.id.tv_should_monitor_area)
    TextView tvShouldMonitorArea;
    @InjectView(R.id.tv_monitor_cover_ratio)
    TextView tvMonitorCoverRatio;
    @InjectView(R.id.tv_treeRace)
    TextView tvTreeRace;
    @InjectView(R.id.tv_insectRatio)
    TextView tvInsectRatio;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_load_more)
    TextView tvLoadMore;
    @InjectView(R.id.layout_load_more)
    RelativeLayout layoutLoadMore;
    @InjectView(R.id.tv_density_aver)
    TextView tvDensityAver;
    @InjectView(R.id.tv_ovum_aver)
    TextView tvOvumAver;
    @InjectView(R.id.tv_larva_aver)
    TextView tvLarvaAver;
    @InjectView(R.id.tv_pupa_aver)
    TextView tvPupaAver;
    @InjectView(R.id.tv_adult_aver)
    TextView tvAdultAver;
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
    @InjectView(R.id.tv_is_dead)
    TextView tvIsDead;
    @InjectView(R.id.tv_insectNumSum)
    TextView tvInsectNumSum;
    @InjectView(R.id.tv_harm_level)
    TextView tvHarmLevel;

    /**
     * Page size used by addMore. The response handler also compares against a literal 5 when
     * choosing whether to show the load-more row, so the two values must be changed together.
     */
    private final int LOAD_MORE_COUNT = 5;//一次加载5条数据
    /**
     * The 1-based number of the next page of samples that addMore will reveal. It only increases,
     * and only while more samples remain.
     */
    private int page = 1;


    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        // Also registers this activity with the application object, which presumably keeps a list
        // of open activities.
        setContentView(R.layout.activity_ex_insect_detail);

        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run before any injected view is touched, because it fills tvLng and the other
        // @InjectView fields.
        ButterKnife.inject(this);
        if (getIntent() != null) {
            // If the extra is missing, id defaults to 0, and that 0 is sent in the request.
            this.id = getIntent().getIntExtra("id", 0);
            this.title = getIntent().getStringExtra("title");
        }
        setViewTitle(title);
        // The edit and back controls get this activity as their listener here. onClick tells them
        // apart by the ids R.id.tv_right and R.id.layout_back.
        setRightText("修改", this);
        setLeftBtn(this);

        sampleAllList = new ArrayList<>();//全部树样本数据

        sampleList = new ArrayList<>();//树样本

        // The adapter starts empty, because sampleList only receives items after the response
        // arrives.
        mExInsecSampleAdapter = new ExInsecSampleAdapter(ExInsectDetailActivity.this, sampleList);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(ExInsectDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(myLinearLayoutManager);

        // With nested scrolling off, the list does not scroll on its own. Its height is set
        // explicitly in setRecyclerviewHeight so that every shown sample fits.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });

        recyclerview.setAdapter(mExInsecSampleAdapter);
        // Started only after the adapter and layout manager are attached, so the callback can
        // notify the adapter and resize the list.
        getInsectDetail();
    }

    @Override
    public void setListener() {

        // Only these three views are registered here. The back and edit controls are registered
        // through setLeftBtn and setRightText.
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
            case R.id.tv_right:
                // Hands the loaded record, both photo lists and all samples (not just the shown
                // page) to the edit screen. The lists are cast to Serializable so they fit into
                // the map passed to jumpActivity.
                Map<String, Object> map = new HashMap<>();
                map.put("title", title);
                map.put("insectPest", insectPest);
                map.put("workPhoto", (Serializable) workPhotoList);
                map.put("insectPhoto", (Serializable) insectPhotoList);
                map.put("sampleList", (Serializable) sampleAllList);
                jumpActivity(ExInsectEditActivity.class, true, map);
                break;
            case R.id.tv_load_more:
                // Appends the next page to sampleList first, then refreshes the adapter and
                // recomputes the height from the new item count.
                addMore();
                mExInsecSampleAdapter.notifyDataSetChanged();
                setRecyclerviewHeight(mExInsecSampleAdapter, sampleList);
                break;
            case R.id.layout_workPhoto:
                // Turns each stored relative image path into a full URL by prefixing
                // Config.URL_SERVER. The viewer then opens on the first image, index 0. With no
                // photos, a toast is shown instead.
                if (workPhotoList != null && workPhotoList.size() > 0) {

                    ArrayList<String> mWorkPhotoList = new ArrayList<>();
                    for (ExInsectDetailModel.Data.WorkPhoto workPhoto : workPhotoList) {
                        mWorkPhotoList.add(Config.URL_SERVER + workPhoto.getImgPath());
                    }

                    Utils.imageBrower(0, ExInsectDetailActivity.this, mWorkPhotoList);
                } else {
                    Toast.makeText(ExInsectDetailActivity.this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_insectPhoto:
                if (insectPhotoList != null && insectPhotoList.size() > 0) {

                    ArrayList<String> minsectPhotoList = new ArrayList<>();
                    for (ExInsectDetailModel.Data.InsectPhoto insectPhoto : insectPhotoList) {
                        minsectPhotoList.add(Config.URL_SERVER + insectPhoto.getImgPath());
                    }

                    Utils.imageBrower(0, ExInsectDetailActivity.this, minsectPhotoList);
                } else {
                    Toast.makeText(ExInsectDetailActivity.this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 请求的参数
     *
     * @return
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Builds the request body: the API action path plus the record id taken from the intent.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/survey/insect/pest/info");
        jsonObject.put("id", id);
        return jsonObject;
    }

    //请求虫口调查详情数据
    private void getInsectDetail() {

        // The progress dialog is dismissed on failure, after the response has been handled, and if
        // building or sending the request throws.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int args) {
                    onBaseFailure(args);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String strResult) {
                    Log.i("------qf", strResult);
                    try {
                        ExInsectDetailModel insectDetailModel = fromJosn(strResult, null, ExInsectDetailModel.class);

                        // Only code 200 is treated as success. Any other code shows the server's
                        // message in a toast, and no views are filled.
                        if (insectDetailModel.code == 200) {

                            insectPest = insectDetailModel.getData().getInsectPest();

                            tvLng.setText("经度: " + insectPest.getLng());
                            tvLat.setText("纬度: " + insectPest.getLat());
                            // Empty or null values from the record are shown as an empty string
                            // rather than the text "null".
                            tvDistrict.setText(TextUtils.isEmpty(insectPest.getDistrict()) ? "" : insectPest.getDistrict());
                            tvTown.setText(TextUtils.isEmpty(insectPest.getTown()) ? "" : insectPest.getTown());
                            tvVillage.setText(TextUtils.isEmpty(insectPest.getVillage()) ? "" : insectPest.getVillage());
                            tvSmallMark.setText(TextUtils.isEmpty(insectPest.getSmallMark()) ? "" : insectPest.getSmallMark());
                            tvStandardMark.setText(TextUtils.isEmpty(insectPest.getStandardMark()) ? "" : insectPest.getStandardMark());
                            tvStandardMarkArea.setText(TextUtils.isEmpty(insectPest.getStandardMarkArea()) ? "" : insectPest.getStandardMarkArea());
                            tvShouldMonitorArea.setText(TextUtils.isEmpty(insectPest.getShouldMonitorArea()) ? "" : insectPest.getShouldMonitorArea());
                            // Appends a percent sign only when the value is not empty. For
                            // example, "85" is shown as "85%".
                            tvMonitorCoverRatio.setText(TextUtils.isEmpty(insectPest.getMonitorCoverRatio()) ? "" : insectPest.getMonitorCoverRatio() + "%");
                            tvMonitorArea.setText(TextUtils.isEmpty(insectPest.getMonitorArea()) ? "" : insectPest.getMonitorArea());
                            tvTreeRace.setText(TextUtils.isEmpty(insectPest.getTreeRace()) ? "" : insectPest.getTreeRace());
                            tvInsectRatio.setText(TextUtils.isEmpty(insectPest.getInsectRatio()) ? "" : insectPest.getInsectRatio());
                            tvDensityAver.setText(TextUtils.isEmpty(insectPest.getDensityAverage()) ? "" : insectPest.getDensityAverage());
                            tvOvumAver.setText(TextUtils.isEmpty(insectPest.getOvumAverage()) ? "" : insectPest.getOvumAverage());
                            tvLarvaAver.setText(TextUtils.isEmpty(insectPest.getLarvaAverage()) ? "" : insectPest.getLarvaAverage());
                            tvPupaAver.setText(TextUtils.isEmpty(insectPest.getPupaAverage()) ? "" : insectPest.getPupaAverage());
                            tvAdultAver.setText(TextUtils.isEmpty(insectPest.getAdultAverage()) ? "" : insectPest.getAdultAverage());
                            // The total-insect field shows the record's insect status value.
                            tvInsectNumSum.setText(TextUtils.isEmpty(insectPest.getInsectStatus()) ? "" : insectPest.getInsectStatus());

                            //危害程度
                            String harmDegree = insectPest.getHarmDegree();
                            // Maps the codes "0" to "3" to the labels none, light, medium and
                            // heavy. A non-null code outside that set leaves the text as it is. A
                            // null code shows "cannot be calculated".
                            if (harmDegree != null) {
                                if (harmDegree.equals("0")) {
                                    tvHarmLevel.setText("无");
                                } else if (harmDegree.equals("1")) {
                                    tvHarmLevel.setText("轻");
                                } else if (harmDegree.equals("2")) {
                                    tvHarmLevel.setText("中");
                                } else if (harmDegree.equals("3")) {
                                    tvHarmLevel.setText("重");
                                }
                            } else {
                                tvHarmLevel.setText("无法计算");
                            }
                            //sampleList
                            if (insectDetailModel.getData() != null && insectDetailModel.getData().getSampleList() != null && insectDetailModel.getData().getSampleList().size() > 0) {
                                sampleAllList.addAll(insectDetailModel.getData().getSampleList());

                                // With five or fewer samples, all are shown at once and the
                                // load-more row is hidden. Otherwise the first page is revealed
                                // through addMore, which also sets page to 2.
                                if (sampleAllList.size() <= 5) {
                                    layoutLoadMore.setVisibility(View.GONE);
                                    sampleList.addAll(sampleAllList);
                                } else {
                                    layoutLoadMore.setVisibility(View.VISIBLE);
                                    addMore();
                                }

                                mExInsecSampleAdapter.notifyDataSetChanged();
                                setRecyclerviewHeight(mExInsecSampleAdapter, sampleList);
                            } else {
                                layoutLoadMore.setVisibility(View.GONE);
                            }

                            //统计dead为1的样本数
                            int deadSum = 0;
                            // Counts the samples whose dead flag equals 1 and treats every other
                            // value as not dead. For example, 8 samples with 3 flagged gives "是3
                            // 否5".
                            for (ExInsectDetailModel.Data.Sample sample : sampleAllList) {
                                if (sample.getDead() == 1) {
                                    deadSum++;
                                }
                            }
                            tvIsDead.setText("是" + deadSum + "  " + "否" + (sampleAllList.size() - deadSum));


                            tvSurveyPersonnel.setText(TextUtils.isEmpty(insectPest.getSurveyPersonnel()) ? "" : insectPest.getSurveyPersonnel());
                            tvSurveyTime.setText(LFormat.stampToDay(insectPest.getSurveyTime() + ""));


                            // The photo lists are kept in fields so that the photo-row clicks and
                            // the edit button can use them later. Only the count is shown, as in
                            // "3张".
                            workPhotoList = insectDetailModel.getData().getWorkPhoto();
                            if (workPhotoList != null && workPhotoList.size() > 0) {
                                tvWorkPhoto.setText(workPhotoList.size() + "张");
                            } else {
                                tvWorkPhoto.setText("");
                            }
                            insectPhotoList = insectDetailModel.getData().getInsectPhoto();
                            if (insectPhotoList != null && insectPhotoList.size() > 0) {
                                tvInsectPhoto.setText(insectPhotoList.size() + "张");
                            } else {
                                tvInsectPhoto.setText("");
                            }


                        } else {
                            Toast.makeText(ExInsectDetailActivity.this, insectDetailModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception in parsing or filling the views, including a null record,
                        // is only logged. The views filled before the exception keep their values.
                        e.printStackTrace();
                        Log.i("------qf", String.valueOf(e.getMessage()));
                    }

                    // Runs after both the success path and the caught exception, so the dialog
                    // never stays open after a response.
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Reached when building the JSON body or starting the request throws. No callback runs
            // in that case, so the dialog is dismissed here.
            e.printStackTrace();
            customProDialog.dismiss();
            Log.i("------qf", e.getMessage());
        }
    }


    /**
     * 点击加载更多
     */
    private void addMore() {

        // Copies the indices from (page-1)*5 up to the smaller of page*5 and the total size. With
        // 12 samples, page 1 copies indices 0 to 4, page 2 copies 5 to 9, and page 3 copies 10 to
        // 11.
        for (int i = (page - 1) * LOAD_MORE_COUNT; i < ((page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT > sampleAllList.size() ? sampleAllList.size() : (page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT); i++) {
            sampleList.add(sampleAllList.get(i));
        }

        // If the page just shown ends before the last sample, page advances. Otherwise the
        // load-more row is hidden. With 12 samples, page 3 ends at 15, which is not less than 12,
        // so the row is hidden and page stays at 3.
        if ((page - 1) * LOAD_MORE_COUNT + LOAD_MORE_COUNT < sampleAllList.size()) {
            page++;
        } else {
            layoutLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * 根据数据量设置RecyclerView高度
     *
     * @param mAdapter
     * @param muploadHistoryList
     */
    private void setRecyclerviewHeight(ExInsecSampleAdapter mAdapter, List<ExInsectDetailModel.Data.Sample> muploadHistoryList) {

        // The height of one adapter item view is used for every row, so rows that lay out taller
        // than this one would be clipped.
        View itemView = mAdapter.getItemView();
        // Passing 0 for both dimensions is MeasureSpec.UNSPECIFIED with size 0. The item is
        // therefore measured at its natural size.
        itemView.measure(0, 0);//计算宽高属性值。
        int itemHeight = itemView.getMeasuredHeight();
        // The list height is one item's height times the number of shown samples. For example, 120
        // px items with 10 samples shown give 1200 px.
        int recyclerviewHeight = itemHeight * muploadHistoryList.size();
        //获取当前RecyclerView布局参数
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recyclerview.getLayoutParams();
        // The cast requires the RecyclerView's parent to be a LinearLayout. Any other parent type
        // throws a ClassCastException here.
        linearParams.height = recyclerviewHeight;//设置RecyclerView布局高
        recyclerview.setLayoutParams(linearParams);//将params赋值给RecyclerView的布局
    }
}
