/*
 * Shows one pest-monitoring summary record, fetched from the server by its id, and pages through
 * that record's sample list locally. findViewById reads the id extra, builds the adapter over
 * sampleList and then calls getLiveDetail. That method posts getJSONObject's body and, on code
 * 200, fills the header text views and appends every returned sample to sampleAllList. addMore
 * copies the next LOAD_MORE_COUNT entries from sampleAllList into sampleList, on the first load
 * and on each tap of the load-more text. page marks the next slice, and the load-more layout is
 * hidden once every sample is shown.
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
import com.qf.insect.adapter.ex.ExLiveSampleAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExLiveDetailModel;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExLiveDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    @InjectView(R.id.tv_district)
    TextView tvDistrict;
    @InjectView(R.id.tv_town)
    TextView tvTown;
    @InjectView(R.id.tv_village)
    TextView tvVillage;
    @InjectView(R.id.tv_start_time)
    TextView tvStartTime;
    @InjectView(R.id.tv_end_time)
    TextView tvEndTime;
    @InjectView(R.id.tv_summary_unit)
    TextView tvSummaryUnit;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_load_more)
    TextView tvLoadMore;
    @InjectView(R.id.layout_load_more)
    RelativeLayout layoutLoadMore;
    /**
     * sampleAllList keeps every sample from the response. sampleList is the list handed to the
     * adapter and only grows in place through addAll and add.
     */
    private List<ExLiveDetailModel.Data.Sample> sampleAllList,sampleList;
    private ExLiveSampleAdapter mExLiveSampleAdapter;
    private final int LOAD_MORE_COUNT = 5;//加载更多一次添加的数量
    /**
     * This is 1-based. addMore turns it into the start index of the next slice and increments it
     * only while samples remain.
     */
    private int page = 1;//加载页数
    private int id;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_live_detail);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        // Without an "id" extra the field stays 0, and 0 is what getJSONObject then sends.
        if (getIntent() != null)
            id = getIntent().getIntExtra("id", 0);
        setViewTitle("有害生物监测汇总表");
        setLeftBtn(this);

        sampleAllList = new ArrayList<>();
        sampleList = new ArrayList<>();
        // The adapter is given sampleList rather than sampleAllList, so only the slices moved over
        // by addMore are displayed.
        mExLiveSampleAdapter = new ExLiveSampleAdapter(this, sampleList);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);

        // This decoration adds no offset to any item.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            }
        });
        recyclerview.setAdapter(mExLiveSampleAdapter);

        getLiveDetail();

    }

    @Override
    public void setListener() {
        tvLoadMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_load_more:
                addMore();
                // addMore only changes the list, so the adapter has to be told to redraw
                // afterwards.
                mExLiveSampleAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        // The request carries the summary-info action and the record id read in findViewById.
        json.put("action", "api/survey/pest/summary/info");
        json.put("id", id);
        return json;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /**
     * 获取详情
     */
    private void getLiveDetail() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int Error) {
                    onBaseFailure(Error);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String string) {
                    try {
                        System.out.println("getLiveDetail========="+string);
                        ExLiveDetailModel detailModel = fromJosn(string, null, ExLiveDetailModel.class);
                        if (detailModel.code == 200) {
                            // The summary fields are filled only when data and summary are
                            // present, so the sample list below is still shown without them.
                            ExLiveDetailModel.Data.PestSummary pestSummary = detailModel.getData() == null ? null : detailModel.getData().getPestSummary();
                            if (pestSummary != null) {
                                tvDistrict.setText(TextUtils.isEmpty(pestSummary.getDistrict())?"":pestSummary.getDistrict());
                                tvTown.setText(TextUtils.isEmpty(pestSummary.getTown())?"":pestSummary.getTown());
                                tvVillage.setText(TextUtils.isEmpty(pestSummary.getVillage())?"":pestSummary.getVillage());
                                // The begin and end times are concatenated into strings before
                                // LFormat.stampToDay formats them as days.
                                tvStartTime.setText(LFormat.stampToDay(pestSummary.getBeginTime() + ""));
                                tvEndTime.setText(LFormat.stampToDay(pestSummary.getEndTime() + ""));
                                tvSummaryUnit.setText(pestSummary.getSummaryUnit());
                            }

                            // When the sample list is null or empty, the header still shows and
                            // the load-more layout is hidden.
                            if (detailModel.getData() != null && detailModel.getData().getSampleList() != null && detailModel.getData().getSampleList().size() > 0) {
                                sampleAllList.addAll(detailModel.getData().getSampleList());
                                // With 5 or fewer samples, all of them are copied and the button
                                // is hidden. With 12 samples, the layout is shown and addMore
                                // copies indices 0 to 4.
                                if (sampleAllList.size() <= LOAD_MORE_COUNT){
                                    layoutLoadMore.setVisibility(View.GONE);
                                    sampleList.addAll(sampleAllList);
                                }else{
                                    layoutLoadMore.setVisibility(View.VISIBLE);
                                    addMore();
                                }
                                mExLiveSampleAdapter.notifyDataSetChanged();
                            } else {
                                layoutLoadMore.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-200 code shows the server's message and leaves the views
                            // untouched.
                            Toast.makeText(ExLiveDetailActivity.this, detailModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ExLiveDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after both a success and a caught parse or UI exception, so the dialog
                    // closes in either case.
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * 加载更多
     */
    private void addMore(){
        // Example with 12 samples: page 1 gives indices 0 to 4, and page 2 gives 5 to 9. On page
        // 3, end is 15 and Math.min clamps the loop to 12, so only 10 and 11 are added.
        int start = (page-1)*LOAD_MORE_COUNT;
        int end = start + LOAD_MORE_COUNT;
        for(int i = start; i < Math.min(end, sampleAllList.size()); i++){
            sampleList.add(sampleAllList.get(i));
        }
        // The comparison is strict, so when end equals the size the last slice has just been
        // added. With exactly 10 samples, page 2 hides the layout instead of advancing to an empty
        // page 3.
        if(end<sampleAllList.size())
            page++;
        else
            layoutLoadMore.setVisibility(View.GONE);//已加载全部数据，隐藏加载按钮
    }

}
