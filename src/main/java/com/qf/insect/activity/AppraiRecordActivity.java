/*
 * Shows a paged list of expert identification records, kept sorted by createTime text in
 * descending order. findViewById injects the views, forwards any showMsg extra to
 * DataHintActivity, sets up the list and loads page one. getIdentifyList sends the request built
 * by getJSONObject; on a non-empty reply it appends the rows, re-sorts and advances pageNum.
 * Refresh clears state through dataInit before loading, while load-more asks for the next page;
 * every outcome closes the dialog and both refresh animations.
 */
package com.qf.insect.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.ExpertIdentifyAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ExpertIdentifyModel;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppraiRecordActivity extends BaseFragmentActivity implements View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request: it starts at 1, rises only after a non-empty page arrives, and
     * dataInit sets it back to 1.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * Shared by the adapter and the item decoration; it is assigned once and then changed in
     * place, so the adapter always sees the same list.
     */
    private List<ExpertIdentifyModel.Data.ExpertIdentify> mExpertIdentifyList;
    private ExpertIdentifyAdapter mExpertIdentifyAdapter;
    private String showMsg = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_apprai_record);
        MyApplication.getInstance().addActivity(AppraiRecordActivity.this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("鉴定记录");
        if (getIntent() != null) {
            // getStringExtra gives null when the extra is absent; TextUtils.isEmpty treats null
            // and "" alike, so only a real message opens DataHintActivity.
            showMsg = getIntent().getStringExtra("showMsg");
        }
        if (!TextUtils.isEmpty(showMsg)) {
            Map<String, Object> map = new HashMap<>();
            map.put("showMsg", showMsg);
            jumpActivity(DataHintActivity.class, false, map);
        }

        mExpertIdentifyList = new ArrayList<>();
        mExpertIdentifyAdapter = new ExpertIdentifyAdapter(this, mExpertIdentifyList);
        LinearLayoutManager linearlayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearlayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // Leaves a y45-dimension gap under every row except the last: with three rows, positions 0
        // and 1 get the gap and position 2 gets 0.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y45);
                if (parent.getChildLayoutPosition(view) == mExpertIdentifyList.size() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mExpertIdentifyAdapter);

        getIdentifyList();
    }

    @Override
    public void setListener() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.layout_back) {
            finishActivity();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // dataInit runs first so the request asks for page 1 and the old rows are dropped; without
        // it, a refresh would append the next page instead.
        dataInit();
        getIdentifyList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests pageNum as it stands; after an empty reply it was not advanced, so the same
        // page is asked for again.
        getIdentifyList();
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject mjson = new JSONObject();
        mjson.put("action", "api/expert/identify/list");
        mjson.put("page", pageNum);
        mjson.put("pageSize", pageSize);
        return mjson;
    }

    private void getIdentifyList() {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("查询鉴定====" + response);
                        ExpertIdentifyModel mExpertIdentifyModel = fromJosn(response, null, ExpertIdentifyModel.class);
                        // Code 200 with rows means append, sort, notify, then advance the page.
                        // Code 200 with no rows shows a no-data toast and keeps pageNum. Any other
                        // code shows the server's message.
                        if (mExpertIdentifyModel.code == 200) {
                            if (mExpertIdentifyModel.getData() != null
                                    && mExpertIdentifyModel.getData().getExpertIdentifyList() != null
                                    && mExpertIdentifyModel.getData().getExpertIdentifyList().size() > 0) {

                                mExpertIdentifyList.addAll(mExpertIdentifyModel.getData().getExpertIdentifyList());
                                // The whole list is re-sorted each time, so rows from a later page
                                // can move above rows loaded earlier.
                                Collections.sort(mExpertIdentifyList, new AppraiComparator());
                                mExpertIdentifyAdapter.notifyDataSetChanged();
                                pageNum++;
                            } else {
                                Toast.makeText(AppraiRecordActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AppraiRecordActivity.this, mExpertIdentifyModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while handling the reply ends here with a parse-failure
                        // toast, including one thrown by a null model.
                        e.printStackTrace();
                        Toast.makeText(AppraiRecordActivity.this, "数据解析失败!", Toast.LENGTH_SHORT).show();
                    }
                    // Both finish calls run because this one callback serves refresh, load-more
                    // and the first load alike.
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });
        } catch (JSONException e) {
            // getJSONObject failed before any request went out, so the dialog and the refresh
            // animations are closed here instead of in the callbacks.
            e.printStackTrace();
            customProDialog.dismiss();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Resets paging to page 1 and empties the shared list, notifying the adapter at once so no
     * stale rows stay on screen while the reload runs.
     */
    private void dataInit() {
        pageNum = 1;
        mExpertIdentifyList.clear();
        mExpertIdentifyAdapter.notifyDataSetChanged();
    }

    // 排序
    public class AppraiComparator implements Comparator<ExpertIdentifyModel.Data.ExpertIdentify> {
        @Override
        public int compare(ExpertIdentifyModel.Data.ExpertIdentify lhs, ExpertIdentifyModel.Data.ExpertIdentify rhs) {

            // Compares createTime as text with rhs first, which gives descending order: "20" sorts
            // before "19". Because this is character order, it matches numeric order only when the
            // values have the same length; for example, "9" sorts before "10".
            return (String.valueOf(rhs.getCreateTime())).compareTo("" + lhs.getCreateTime());
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
