/*
 * Shows one survey record fetched from the server and lets the user open its photos, page through
 * its sample rows, or pass the whole record to an edit screen. findViewById injects the views,
 * reads the record id from the intent, sets up the sample list and starts getMouseDetail. Its
 * callback fills the views and keeps the parsed record, photo lists and samples in fields, which
 * onClick later reads for the edit jump and the photo viewers. Samples are kept twice:
 * sampleAllList holds every record, and sampleList holds only the rows that addMore has appended
 * so far, five at a time.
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
import com.qf.insect.adapter.ex.ExMouseSampleAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.ex.ExZokorDetailModel;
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
 *    扩展的害鼠标准地基本信息页面
 */
public class ExMouseDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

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

    @InjectView(R.id.tv_standardMarkArea)
    TextView tvStandardMarkArea;

    @InjectView(R.id.tv_monitor_area)
    TextView tvMonitorArea;

    @InjectView(R.id.tv_should_monitor_area)
    TextView tvShouldMonitorArea;

    @InjectView(R.id.tv_monitor_cover_ratio)
    TextView tvMonitorCoverRatio;

    @InjectView(R.id.tv_mouseDensity)
    TextView tvMouseDensity;

    @InjectView(R.id.tv_damagedRate)
    TextView tvDamagedRate;

    @InjectView(R.id.tv_damagedDeath)
    TextView tvDamagedDeath;

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    @InjectView(R.id.tv_load_more)
    TextView tvLoadMore;

    @InjectView(R.id.layout_load_more)
    RelativeLayout layoutLoadMore;

    @InjectView(R.id.tv_smallMark_sum)
    TextView tvSmallMarkSum;

    @InjectView(R.id.tv_holesNum)
    TextView tvHolesNum;

    @InjectView(R.id.tv_caveNum)
    TextView tvCaveNum;

    @InjectView(R.id.tv_femaleNum)
    TextView tvFemaleNum;

    @InjectView(R.id.tv_maleNum)
    TextView tvMaleNum;

    @InjectView(R.id.tv_catchingNum)
    TextView tvCatchingNum;

    @InjectView(R.id.tv_verminNum)
    TextView tvVerminNum;

    @InjectView(R.id.tv_damageYes)
    TextView tvDamageYes;

    @InjectView(R.id.tv_deathYes)
    TextView tvDeathYes;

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
     * Record id sent with the detail request. It stays 0 when the intent has no "id" extra.
     */
    private  int id;
    /**
     * Every sample returned by the server. The edit screen receives this whole list, and addMore
     * copies its pages from it.
     */
    private List<ExZokorDetailModel.Data.Sample> sampleAllList;
    /**
     * Rows currently shown, handed to the adapter at construction. Rows appear only by appending
     * here from sampleAllList and then calling notifyDataSetChanged.
     */
    private List<ExZokorDetailModel.Data.Sample> sampleList;
    private ExMouseSampleAdapter mExMouseSampleAdapter;
    /**
     * The parsed record. It is null until a response with code 200 arrives, so the edit button
     * puts null into the map if pressed earlier.
     */
    private ExZokorDetailModel.Data.Zokor insectPest;
    /**
     * Both photo lists are set from the response and read by the click handlers. A null or empty
     * list shows the no-image toast.
     */
    private List<ExZokorDetailModel.Data.WorkPhoto> workPhotoList;
    private List<ExZokorDetailModel.Data.InsectPhoto> insectPhotoList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_mouse_detail);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Views are null until this call. The setup below and setListener both dereference them,
        // so both depend on injection having run first.
        ButterKnife.inject(this);
        if(getIntent() != null) {
            id = getIntent().getIntExtra("id",0);
        }

        setViewTitle("鼠害标准地调查表");
        setRightText("修改", this);
        setLeftBtn(this);

        // Both lists exist before the request starts so the callback can append to them.
        sampleAllList = new ArrayList<>();
        sampleList = new ArrayList<>();
        mExMouseSampleAdapter = new ExMouseSampleAdapter(this,sampleList);

        MyLinearLayoutManager linearLayoutManage = new MyLinearLayoutManager(this, MyLinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManage);
        // These settings keep the list out of nested scrolling with a scrolling parent and stop it
        // from taking focus. setHasFixedSize tells it that content changes do not change its own
        // size.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);

        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerview.setAdapter(mExMouseSampleAdapter);
        // The request starts last because its response writes into the lists and adapter created
        // above.
        getMouseDetail();
    }

    @Override
    public void setListener() {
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

            case R.id.tv_right://修改
                // The edit screen gets the full sample list, not just the rows shown. Each
                // Serializable cast is checked at runtime and throws ClassCastException if the
                // list object is not Serializable, while a null list passes the cast.
                Map<String,Object> bun = new HashMap<>();
                bun.put("info",insectPest);
                bun.put("workPhoto",(Serializable)workPhotoList);
                bun.put("insectPhoto",(Serializable)insectPhotoList);
                bun.put("sampleList",(Serializable)sampleAllList);
                jumpActivity(ExMouseEditActivity.class,true,bun);
                break;

            case R.id.tv_load_more: //加载更多
                // addMore only appends to sampleList, so the adapter is told about the change
                // afterwards.
                addMore();
                mExMouseSampleAdapter.notifyDataSetChanged();
                break;

            case R.id.layout_workPhoto://工作照
                if(workPhotoList != null && workPhotoList.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (ExZokorDetailModel.Data.WorkPhoto workPhoto : workPhotoList) {
                        // Each image path is prefixed with Config.URL_SERVER to build the address
                        // the viewer loads. The viewer opens at index 0, the first photo.
                        list.add(Config.URL_SERVER + workPhoto.getImgPath());
                    }
                    Utils.imageBrower(0, ExMouseDetailActivity.this, list);
                }else {
                    Toast.makeText(ExMouseDetailActivity.this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;

            // Same as the work photo case, but over insectPhotoList.
            case R.id.layout_insectPhoto:
                if(insectPhotoList != null && insectPhotoList.size() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (ExZokorDetailModel.Data.InsectPhoto insectPhoto : insectPhotoList) {
                        list.add(Config.URL_SERVER + insectPhoto.getImgPath());
                    }
                    Utils.imageBrower(0, ExMouseDetailActivity.this, list);
                }else {
                    Toast.makeText(ExMouseDetailActivity.this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Request body for getMouseDetail: the action path and the record id, passed to
        // getDataTokenTask.
        JSONObject obj = new JSONObject();
        obj.put("action", "api/survey/standard/info");
        obj.put("id",id);
        return obj;
    }

    /**
     * 获取鼠害标准地调查表详情
     */
    private void getMouseDetail() {
        // The progress dialog is dismissed on every path. That covers onFailure, the end of
        // onResponse whether parsing succeeded or threw, and the outer catch when building or
        // sending the request throws.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("getMouseDetail========="+result);
                        ExZokorDetailModel model = fromJosn(result,null,ExZokorDetailModel.class);
                        // Any code other than 200 only shows the server's message and leaves the
                        // views unchanged.
                        if (model.code == 200) {
                            insectPest = model.getData().getInfo();

                            // Text fields go through TextUtils.isEmpty and show blank when empty.
                            // Coordinates, areas and the yes/no values are concatenated directly,
                            // without that check.
                            tvLng.setText("经度: "+ insectPest.getLongitude());
                            tvLat.setText("纬度: "+ insectPest.getLatitude());
                            tvDistrict.setText(TextUtils.isEmpty(insectPest.getArea()) ? "":insectPest.getArea());
                            tvTown.setText(TextUtils.isEmpty(insectPest.getTown()) ? "":insectPest.getTown());
                            tvVillage.setText(TextUtils.isEmpty(insectPest.getVillage()) ? "":insectPest.getVillage());
                            tvSmallMark.setText(TextUtils.isEmpty(insectPest.getSmallMark()) ? "":insectPest.getSmallMark());
                            tvStandardMarkArea.setText(insectPest.getLandArea()+"");
                            tvMonitorArea.setText(insectPest.getDetectionArea()+"");
                            tvShouldMonitorArea.setText(TextUtils.isEmpty(insectPest.getShouldMonitorArea()) ? "":insectPest.getShouldMonitorArea());
                            // The percent sign is added only when a ratio is present, so "35"
                            // shows as 35% and an empty ratio shows as blank.
                            tvMonitorCoverRatio.setText(TextUtils.isEmpty(insectPest.getMonitorCoverRatio()) ? "":insectPest.getMonitorCoverRatio()+"%");
                            tvTreeRace.setText(TextUtils.isEmpty(insectPest.getTreeRace()) ? "":insectPest.getTreeRace());
                            tvMouseDensity.setText(TextUtils.isEmpty(insectPest.getMouseDensity()) ? "":insectPest.getMouseDensity());
                            tvDamagedRate.setText(TextUtils.isEmpty(insectPest.getDamagedRate()) ? "":insectPest.getDamagedRate());
                            tvDamagedDeath.setText(TextUtils.isEmpty(insectPest.getDamagedDeath()) ? "":insectPest.getDamagedDeath());
                            tvHolesNum.setText(TextUtils.isEmpty(insectPest.getHolesNum()) ? "":insectPest.getHolesNum());
                            tvCaveNum.setText(TextUtils.isEmpty(insectPest.getCaveNum()) ? "":insectPest.getCaveNum());
                            tvFemaleNum.setText(TextUtils.isEmpty(insectPest.getFemaleNum()) ? "":insectPest.getFemaleNum());
                            tvMaleNum.setText(TextUtils.isEmpty(insectPest.getMaleNum()) ? "":insectPest.getMaleNum());
                            tvCatchingNum.setText(TextUtils.isEmpty(insectPest.getCatchingNum()) ? "":insectPest.getCatchingNum());
                            tvVerminNum.setText(TextUtils.isEmpty(insectPest.getVerminNum()) ? "":insectPest.getVerminNum());
                            // Yes and no values share one TextView; for example, yes 3 and no 7
                            // read 是3  否7.
                            tvDamageYes.setText("是"+insectPest.getDamageYes()+"  否"+insectPest.getDamageNo());
                            tvDeathYes.setText("是"+insectPest.getDeathYes()+"  否"+insectPest.getDeathNo());

                            // With no records, the count is blank and the load-more row is hidden.
                            // With five or fewer, all rows are shown at once and addMore is not
                            // called, so page stays 1. With more, the row is shown and addMore
                            // appends the first five; for example, 12 records show rows 0-4 now,
                            // then 5-9 and 10-11 on two taps.
                            if(model.getData() != null && model.getData().getRecordList() != null && model.getData().getRecordList().size() > 0) {
                                tvSmallMarkSum.setText(model.getData().getRecordList().size()+"");
                                // addAll appends, so the list starts empty only on the first
                                // response.
                                sampleAllList.addAll(model.getData().getRecordList());
                                if(sampleAllList.size()<=5) {
                                    layoutLoadMore.setVisibility(View.GONE);
                                    sampleList.addAll(sampleAllList);
                                } else {
                                    layoutLoadMore.setVisibility(View.VISIBLE);
                                    addMore();
                                }
                                mExMouseSampleAdapter.notifyDataSetChanged();
                            }else {
                                tvSmallMarkSum.setText("");
                                layoutLoadMore.setVisibility(View.GONE);
                            }

                            tvSurveyPersonnel.setText(TextUtils.isEmpty(insectPest.getSurveyPersonnel()) ? "":insectPest.getSurveyPersonnel());
                            // createTime is turned into a string before LFormat.stampToDay formats
                            // it.
                            tvSurveyTime.setText(LFormat.stampToDay(insectPest.getCreateTime()+""));

                            // The list is kept for the photo click. The text shows the count
                            // followed by 张, or blank when there are no photos.
                            workPhotoList = model.getData().getWorkPhoto();
                            if(workPhotoList != null && workPhotoList.size() > 0) {
                                tvWorkPhoto.setText(workPhotoList.size() + "张");
                            }else {
                                tvWorkPhoto.setText("");
                            }

                            insectPhotoList = model.getData().getInsectPhoto();
                            if(insectPhotoList != null && insectPhotoList.size() > 0) {
                                tvInsectPhoto.setText(insectPhotoList.size() + "张");
                            }else {
                                tvInsectPhoto.setText("");
                            }
                        } else {
                            Toast.makeText(ExMouseDetailActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached after success and after a caught exception. An exception while
                    // filling views is only printed, and any views set before the failure keep
                    // their new text.
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Page size for addMore. page is the 1-based number of the next page to append, and it is
     * never reset.
     */
    private final int LOAD_MORE_COUNT = 5;
    private int page = 1;
    /**
     * 加更多
     */
    private void addMore() {
        // Copies indices from start up to min(end, size) from sampleAllList into sampleList. page
        // advances only while rows remain after end; otherwise the load-more row is hidden. With
        // 12 samples: page 1 copies 0-4 and becomes 2, page 2 copies 5-9 and becomes 3, and page 3
        // copies 10-11 and hides the row, since 15 is not below 12. With exactly 10, the second
        // call copies 5-9 and hides the row, because 10 is not below 10.
        int start=(page-1)*LOAD_MORE_COUNT;
        int end=start+LOAD_MORE_COUNT;
        for (int i=start;i<(end>sampleAllList.size() ? sampleAllList.size() : end);i++) {
            sampleList.add(sampleAllList.get(i));
        }
        if(end < sampleAllList.size()) {
            page++;
        }else {
            layoutLoadMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

}
