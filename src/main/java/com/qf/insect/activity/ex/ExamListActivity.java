/*
 * Shows a paged list of survey tables fetched from the server and returns the one the user taps to
 * the calling screen. Filter values arrive as intent extras and are copied into the request that
 * getJSONObject builds. getExamList sends that request, appends each non-empty page to
 * examInfoList, which feeds the adapter, and then advances page. Refresh resets page and the list
 * before fetching, while load-more just fetches the next page. Tapping an item sets result code 55
 * with the item's id and a display name, then finishes.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.ex.ExamInfoAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExamInfoModel;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamListActivity extends BaseFragmentActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private ExamInfoAdapter mExamInfoAdapter;
    private List<ExamInfoModel.Data.ExamInfo> examInfoList;

    /**
     * page is the next page to request, starting at 1. It only advances after a page that returned
     * items, so a failed or empty load asks for the same number again.
     */
    private int page = 1;
    private int pageSize = 10;//10条
    private int typeId;
    private String date;
    private String standardMark;//重点标志
    private String village;//小区
    private String dressId;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_list);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setViewTitle("调查表");
        setLeftBtn(this);

        // Missing extras leave typeId at 0 and the strings null. Null strings are then left out of
        // the request, since JSONObject.put with a null value drops the key.
        if (getIntent() != null) {
            typeId = getIntent().getIntExtra("typeId", 0);
            date = getIntent().getStringExtra("date");
            standardMark = getIntent().getStringExtra("standardMark");
            village = getIntent().getStringExtra("village");
            dressId = getIntent().getStringExtra("dressId");
        }

        // 适配器
        examInfoList = new ArrayList<>();
        // examInfoList is handed to the adapter here and later filled in place, with
        // notifyDataSetChanged after each change.
        mExamInfoAdapter = new ExamInfoAdapter(this, examInfoList, typeId);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets a bottom gap equal to the y20 dimension, which is read from
                // resources on each call.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y20);
            }
        });
        recyclerview.setAdapter(mExamInfoAdapter);

        // Loads page 1 as soon as the list is set up.
        getExamList();//初始化调查表
    }

    @Override
    public void setListener() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        mExamInfoAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_back) {
            finishActivity();
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int postion) {
        //返回所选调查表的id和名称
        Intent intent = new Intent();
        // postion indexes examInfoList directly, so it must match the adapter's row order. typeId
        // picks the field that prefixes the name: 2 uses the pest category, 3 the disease
        // category, and 4 to 6 the investigation name. For any other typeId only the id is
        // returned.
        intent.putExtra("id", this.examInfoList.get(postion).getId());
        if (typeId == 2) {
            intent.putExtra("name", this.examInfoList.get(postion).getInsect_pest_category() + "防治效果调查表");
        } else if (typeId == 3) {
            intent.putExtra("name", this.examInfoList.get(postion).getDisease_category() + "防治效果调查表");
        } else if (typeId == 4) {
            intent.putExtra("name", this.examInfoList.get(postion).getInvestigationName() + "防治效果调查表");
        } else if (typeId == 5) {
            intent.putExtra("name", this.examInfoList.get(postion).getInvestigationName() + "防治效果调查表");
        } else if (typeId == 6) {
            intent.putExtra("name", this.examInfoList.get(postion).getInvestigationName() + "防治效果调查表");
        }
        setResult(55, intent);
        finishActivity();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh clears the list and resets page to 1 before fetching, so the first page replaces
        // the rows shown rather than following them.
        dataInit();
        getExamList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more fetches whatever page currently holds. After pages 1 and 2 have loaded with
        // items, it asks for page 3.
        getExamList();
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        // page and pageSize are sent as strings, and dressId goes out under the key beforeId.
        object.put("action", "api/survey/prevention/list");
        object.put("type", typeId + "");
        object.put("date", date);
        object.put("standardMark", standardMark);
        object.put("village", village);//小区
        object.put("beforeId", dressId);
        object.put("page", page + "");
        object.put("pageSize", pageSize + "");
        return object;
    }

    private void getExamList() {
        // Every path ends by dismissing the dialog and finishing both refresh and load-more. This
        // covers the failure callback, the response callback after its try block, and the catch
        // for an exception while building or sending the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int codeId) {
                    onBaseFailure(codeId);
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        System.out.println("getExamList=========" + response);
                        ExamInfoModel model = fromJosn(response, null, ExamInfoModel.class);
                        // Only code 200 with a non-empty list changes data. Code 200 with no items
                        // shows a no-data toast, any other code shows the server's message, and a
                        // parse error is printed and ignored.
                        if (model.code == 200) {
                            if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                                examInfoList.addAll(model.getData().getList());
                                mExamInfoAdapter.notifyDataSetChanged();
                                page++;
                            } else {
                                Toast.makeText(ExamListActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ExamListActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Resets paging and empties the list, notifying the adapter so old rows disappear before the
     * reload arrives.
     */
    private void dataInit() {
        page = 1;
        examInfoList.clear();
        mExamInfoAdapter.notifyDataSetChanged();
    }
}
