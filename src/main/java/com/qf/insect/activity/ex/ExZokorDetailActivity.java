/*
 * Loads one standard-plot survey record by the integer "id" intent extra, sending the
 * "api/survey/standard/info" action. On a code-200 reply it fills the basic-info, density, damage,
 * surveyor and date text views. It pages the sample records into a RecyclerView five at a time
 * behind a load-more control. The two photo rows open an image browser over full server URLs. The
 * right title text passes the whole record to ExZokorEditActivity. findViewById builds the lists
 * and adapter before it sends the request, because the response handler adds into those lists. The
 * handler also shares the page counter with addMore.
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
import com.qf.insect.adapter.ex.ExZokorSampleAdapter;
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

/*鼢鼠标准地详情;
 * */
public class ExZokorDetailActivity extends BaseFragmentActivity
        implements View.OnClickListener {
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

    /*每页显示5条数据*/
    private final int LOAD_MORE_COUNT = 5;
    /**
     * 1-based number of the next five-item slice that addMore copies from sampleAllList. It
     * advances only while records remain beyond the copied slice.
     */
    private int page = 1;
    /**
     * Defaults to 0 when the intent carries no "id" extra. It is sent as-is in getJSONObject.
     */
    private int id;

    /**
     * Stays null until a code-200 response arrives. It is handed to the edit screen under "info".
     */
    private ExZokorDetailModel.Data.Zokor insectPest;
    private List<ExZokorDetailModel.Data.InsectPhoto> insectPhotoList;
    private List<ExZokorDetailModel.Data.WorkPhoto> workPhotoList;
    /**
     * Holds every sample record from the response, including ones not yet shown. The edit screen
     * receives this full list, not only the visible page.
     */
    private List<ExZokorDetailModel.Data.Sample> sampleAllList;
    /**
     * The adapter is built on this same list object. Adding to it and calling notifyDataSetChanged
     * is how rows appear.
     */
    private List<ExZokorDetailModel.Data.Sample> sampleList;
    private ExZokorSampleAdapter mExZokorSampleAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_zokor_detail);
        MyApplication.getInstance().addActivity(this);

    }

    @Override
    public void findViewById() {
        // Runs the generated ViewInjector. Every @InjectView field is null before this call.
        ButterKnife.inject(this);
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", 0);
        }

        setViewTitle("鼢鼠标准地调查表");
        setRightText("修改",this);

        setLeftBtn(this);


        // Both lists must exist before the adapter is built and before getZokorDetail, whose
        // callback adds into them.
        sampleAllList = new ArrayList<>();
        sampleList = new ArrayList<>();
        mExZokorSampleAdapter = new ExZokorSampleAdapter(this, sampleList);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        // Nested scrolling is disabled and the size is fixed, so the list lays out all its rows
        // inside the surrounding screen instead of scrolling on its own.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // The decoration overrides getItemOffsets with an empty body, so it adds no spacing
        // between rows.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }

        });
        recyclerview.setAdapter(mExZokorSampleAdapter);

        // The request goes out last, once the adapter is attached.
        getZokorDetail();

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setListener() {

        // Only these three views are registered here. The back button and the right title text are
        // given this listener through setLeftBtn and setRightText.
        tvLoadMore.setOnClickListener(this);
        layoutWorkPhoto.setOnClickListener(this);
        layoutInsectPhoto.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        ArrayList<String> imgList;
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            // addMore only appends to sampleList. The adapter must be told afterwards, or the new
            // rows stay hidden.
            case R.id.tv_load_more:
                addMore();
                mExZokorSampleAdapter.notifyDataSetChanged();
                break;
            case R.id.layout_workPhoto:
                // Each relative imgPath is prefixed with Config.URL_SERVER and the browser opens
                // at the first image. A null list (no response yet) or an empty one shows a toast
                // instead.
                if (workPhotoList != null && workPhotoList.size() > 0) {
                    // 照片放大
                    imgList = new ArrayList<>();
                    for (ExZokorDetailModel.Data.WorkPhoto photo : workPhotoList) {
                        imgList.add(Config.URL_SERVER + photo.getImgPath());
                    }
                    Utils.imageBrower(0, this, imgList);
                } else {
                    Toast.makeText(this, "暂无图片!", Toast.LENGTH_SHORT).show();

                }
                break;
            // Same flow as the work photos, over insectPhotoList.
            case R.id.layout_insectPhoto:
                if (insectPhotoList != null && insectPhotoList.size() > 0) {
                    // 照片放大
                    imgList = new ArrayList<>();
                    for (ExZokorDetailModel.Data.InsectPhoto photo : insectPhotoList) {
                        imgList.add(Config.URL_SERVER + photo.getImgPath());
                    }
                    Utils.imageBrower(0, this, imgList);
                } else {
                    Toast.makeText(this, "暂无图片!", Toast.LENGTH_SHORT).show();
                }
                break;
            // The lists are passed by cast to Serializable. Before a code-200 response they and
            // insectPest are still null.
            case R.id.tv_right:
                Map<String, Object> map = new HashMap<>();
                map.put("info", insectPest);
                map.put("workPhoto", (Serializable) workPhotoList);
                map.put("insectPhoto", (Serializable) insectPhotoList);
                map.put("sampleList", (Serializable) sampleAllList);

                jumpActivity(ExZokorEditActivity.class, true, map);
                break;
        }
    }


    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/survey/standard/info");

        jsonObject.put("id", id);

        return jsonObject;
    }

    /**
     * Shows the progress dialog and sends the request through getDataTokenTask. The dialog is
     * dismissed on failure, after any response, or if building or sending the request throws.
     */
    private void getZokorDetail() {

        customProDialog.showProDialog("正在加载");

        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int error) {
                    onBaseFailure(error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("getZokorDetail=========" + response);
                        // Any parse or view error below is printed and shown to the user; the
                        // dismiss after the catch still runs.
                        ExZokorDetailModel detailModel = fromJosn(response, null, ExZokorDetailModel.class);
                        // Only code 200 fills the views. Any other code shows the server's
                        // message, and the fields stay as they were.
                        if (detailModel.code == 200) {
                            insectPest = detailModel.getData().getInfo();
                            //基本信息
                            tvLng.setText("经度: " + insectPest.getLongitude());
                            tvLat.setText("纬度: " + insectPest.getLatitude());
                            // Empty text from the record is shown as an empty string.
                            tvDistrict.setText(TextUtils.isEmpty(insectPest.getArea()) ? "" : insectPest.getArea());
                            tvTown.setText(TextUtils.isEmpty(insectPest.getTown()) ? "" : insectPest.getTown());
                            tvVillage.setText(TextUtils.isEmpty(insectPest.getVillage()) ? "" : insectPest.getVillage());
                            tvSmallMark.setText(TextUtils.isEmpty(insectPest.getSmallMark()) ? "" : insectPest.getSmallMark());
                            // Land and detection areas are turned into text by concatenating them
                            // with "".
                            tvStandardMarkArea.setText("" + insectPest.getLandArea());
                            tvMonitorArea.setText("" + insectPest.getDetectionArea());
                            tvTreeRace.setText(TextUtils.isEmpty(insectPest.getTreeRace()) ? "" : insectPest.getTreeRace());
                            tvMouseDensity.setText(TextUtils.isEmpty(insectPest.getMouseDensity()) ? "" : insectPest.getMouseDensity());
                            tvDamagedRate.setText(TextUtils.isEmpty(insectPest.getDamagedRate()) ? "" : insectPest.getDamagedRate());
                            tvDamagedDeath.setText(TextUtils.isEmpty(insectPest.getDamagedDeath()) ? "" : insectPest.getDamagedDeath());

                            // With five or fewer records all of them are copied and load-more is
                            // hidden. Otherwise load-more is shown and addMore copies the first
                            // slice. For example, 12 records show indices 0 to 4 and page becomes
                            // 2.
                            if (detailModel.getData() != null && detailModel.getData().getRecordList() != null && detailModel.getData().getRecordList().size() > 0) {
                                sampleAllList.addAll(detailModel.getData().getRecordList());
                                if (sampleAllList.size() <= LOAD_MORE_COUNT) {
                                    layoutLoadMore.setVisibility(View.GONE);
                                    sampleList.addAll(sampleAllList);
                                } else {
                                    layoutLoadMore.setVisibility(View.VISIBLE);
                                    addMore();
                                }
                                mExZokorSampleAdapter.notifyDataSetChanged();
                            } else {
                                layoutLoadMore.setVisibility(View.GONE);
                            }

                            //调查信息
                            tvSurveyPersonnel.setText(TextUtils.isEmpty(insectPest.getSurveyPersonnel()) ? "" : insectPest.getSurveyPersonnel());
                            // createTime is passed to LFormat.stampToDay in its string form.
                            tvSurveyTime.setText(LFormat.stampToDay("" + insectPest.getCreateTime()));

                            workPhotoList = detailModel.getData().getWorkPhoto();
                            if (workPhotoList != null && workPhotoList.size() > 0) {
                                // Shows the photo count with a unit suffix, for example 3 photos
                                // give "3张". No photos give an empty label.
                                tvWorkPhoto.setText(workPhotoList.size() + "张");

                            } else {
                                tvWorkPhoto.setText("");
                            }


                            insectPhotoList = detailModel.getData().getInsectPhoto();

                            if (insectPhotoList != null && insectPhotoList.size() > 0) {
                                tvInsectPhoto.setText(insectPhotoList.size() + "张");
                            } else {
                                tvInsectPhoto.setText("");

                            }

                        } else {
                            Toast.makeText(ExZokorDetailActivity.this, detailModel.message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ExZokorDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both the success path and a caught exception, so the dialog
                    // always closes once a response has arrived.
                    customProDialog.dismiss();

                }
            });
        } catch (Exception e) {
            // Catches a JSONException from getJSONObject or any exception thrown while the request
            // is being sent. No callback will run in that case, so the dialog is closed here.
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }


    /**
     * Copies indices (page-1)*5 up to min(page*5, size) from sampleAllList into sampleList. With
     * 12 records: the first call copies 0 to 4 and page becomes 2, the second copies 5 to 9 and
     * page becomes 3, and the third copies 10 and 11.
     */
    private void addMore() {
        int count = LOAD_MORE_COUNT;
        for (int i = (page - 1) * count; i < (((page - 1) * count + count) > sampleAllList.size() ?
                sampleAllList.size() : ((page - 1) * count + count)); i++) {
            sampleList.add(sampleAllList.get(i));
        }

        // Advances page only while records lie beyond this slice. At the end, load-more is hidden
        // and page stays put. With exactly 10 records, the second call copies 5 to 9, finds 10 is
        // not below 10, and hides the control.
        if (((page - 1) * count + count) < sampleAllList.size()) {
            page = page + 1;
        } else {
            layoutLoadMore.setVisibility(View.GONE);
        }

    }

}
