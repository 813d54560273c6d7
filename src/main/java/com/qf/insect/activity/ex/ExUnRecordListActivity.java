/*
 * Lists one kind of survey record, chosen by the recordType intent extra, under two tabs:
 * unfinished records read from local tables through the sheet controller singletons, and finished
 * records fetched page by page from the server. currentType holds the active tab, and clicks,
 * deletes, refresh and returned results all branch on it to pick the local or the server path.
 * Both paths fill the one exRecordInfoList that ExRecordInfoAdapter displays. Local loads append a
 * whole table after the caller clears the list, while server loads append one page and advance
 * page.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.ex.ExRecordInfoAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.db.ExBhSheetController;
import com.qf.insect.db.ExChSheetController;
import com.qf.insect.db.ExGroundMouseSheetController;
import com.qf.insect.db.ExMouseSheetController;
import com.qf.insect.db.ExRabbitSheetController;
import com.qf.insect.db.ExRouteRecordSheetController;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BaseModel;
import com.qf.insect.model.ex.ExBhSheetDao;
import com.qf.insect.model.ex.ExChSheetDao;
import com.qf.insect.model.ex.ExGroundMouseSheetDao;
import com.qf.insect.model.ex.ExLineListModel;
import com.qf.insect.model.ex.ExMouseSheetDao;
import com.qf.insect.model.ex.ExRabbitSheetDao;
import com.qf.insect.model.ex.ExRecordInfo;
import com.qf.insect.model.ex.ExRouteRecordSheetDao;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for tab clicks, item clicks, pull-to-refresh, load-more and the
 * adapter's delete callback, so every user action lands in one of its methods and is routed by
 * currentType.
 */
public class ExUnRecordListActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, ExRecordInfoAdapter.OnDelRecordClickener {

    /**
     * These fields are filled by ButterKnife.inject in findViewById and are null before that call.
     */
    @InjectView(R.id.rv_record)
    RecyclerView rvRecord;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @InjectView(R.id.tv_unfinish)
    TextView tvUnfinish;
    @InjectView(R.id.view1)
    View view1;
    @InjectView(R.id.layout_unfinish)
    RelativeLayout layoutUnfinish;
    @InjectView(R.id.tv_finish)
    TextView tvFinish;
    @InjectView(R.id.view2)
    View view2;
    @InjectView(R.id.layout_finish)
    RelativeLayout layoutFinish;

    /**
     * Title bar text taken from the "title" extra; it is null when the extra is missing.
     */
    private String title;
    private int type;
    /**
     * Defaults to 0 when the extra is absent, which matches none of the six record constants, so
     * no table is read, no server action is set and item clicks open nothing.
     */
    private int recordType; // 1 路线调查表   2 虫害  3 病害  4 鼢鼠  5 鼠害  6 兔害
    /**
     * Next server page to request. dataInit resets it to 1, and getRecordList raises it only after
     * a non-empty page arrives, so an empty page is asked for again at the same number on the next
     * load-more.
     */
    private int page = 1;
    /**
     * Sent as pageSize with every server list request.
     */
    private int pageSize = 20;
    /**
     * Backing list handed to the adapter at creation. Every reload mutates this list and then
     * calls notifyDataSetChanged; item positions from the adapter index straight into it.
     */
    private List<ExRecordInfo> exRecordInfoList;
    private ExRecordInfoAdapter mExRecordInfoAdapter;

    public static final int RequestCode = 666; // 修改某条记录
    public static final int ReUpdateCode = 777; // 已修改并保存成功
    public static final int ReUpLoadCode = 888; // 已上传并保存成功

    /**
     * These values are compared against recordType to pick the local table, the edit or detail
     * screen and the server action.
     */
    public static final int LINE_ROCORD = 1;
    public static final int INSECT_ROCORD = 2;
    public static final int DISE_ROCORD = 3;
    public static final int ZOKOR_ROCORD = 4;
    public static final int MOUSE_ROCORD = 5;
    public static final int RABBIT_ROCORD = 6;

    /**
     * UNFINISH and FINISH are the two values currentType takes: UNFINISH shows cached local
     * sheets, FINISH shows records fetched from the server.
     */
    public static final int UNFINISH = 7; // 未完成
    public static final int FINISH = 8; // 已完成
    /**
     * Stays -1 only until findViewById selects UNFINISH.
     */
    private int currentType = -1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_unrecord_list);
        // Adds this activity to the application instance through addActivity once the layout is
        // set.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // This must come first: every view field used below is null until inject fills it.
        ButterKnife.inject(this);

        // Missing extras leave title null and recordType at 0.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type", 0);
            recordType = getIntent().getIntExtra("recordType", 0);
        }

        setViewTitle(title);
        setLeftBtn(this);

        exRecordInfoList = new ArrayList<>();
        mExRecordInfoAdapter = new ExRecordInfoAdapter(this, exRecordInfoList, recordType);

        // Nested scrolling is turned off so the RecyclerView does not dispatch nested scroll
        // events to its parent, and setHasFixedSize tells it that adapter changes do not alter its
        // own size.
        MyLinearLayoutManager mylinearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvRecord.setLayoutManager(mylinearLayoutManager);
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setHasFixedSize(true);
        rvRecord.setFocusable(false);

        rvRecord.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // getDimension returns pixels as a float and the cast truncates; if y30 resolved
                // to 45.6 px, every item, the first included, gets a 45 px top gap.
                outRect.top = (int) getResources().getDimension(R.dimen.y30);
            }
        });
        rvRecord.setAdapter(mExRecordInfoAdapter);

        // Starts on the unfinished tab with the same highlight, underline and load-more settings
        // as the layout_unfinish click, then loads the local records at once. Load-more stays off
        // because getLocData returns the whole table in one go.
        currentType = UNFINISH;
        tvUnfinish.setTextColor(getResources().getColor(R.color.green));
        view1.setVisibility(View.VISIBLE);
        tvFinish.setTextColor(getResources().getColor(R.color.text_color));
        view2.setVisibility(View.GONE);
        smartRefreshLayout.setEnableLoadMore(false);
        getLocData();

    }

    @Override
    public void setListener() {
        // mExRecordInfoAdapter is created in findViewById, so this method must run after it or the
        // adapter calls hit null.
        mExRecordInfoAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        mExRecordInfoAdapter.setOnDelRecordClickener(this);

        layoutUnfinish.setOnClickListener(this);
        layoutFinish.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // layout_back closes the screen through finishActivity.
            case R.id.layout_back:
                this.finishActivity();
                break;
            // Clears the list before reloading because getLocData only appends; tapping the active
            // tab again repeats the full reload.
            case R.id.layout_unfinish:
                currentType = UNFINISH;
                tvUnfinish.setTextColor(getResources().getColor(R.color.green));
                view1.setVisibility(View.VISIBLE);
                tvFinish.setTextColor(getResources().getColor(R.color.text_color));
                view2.setVisibility(View.GONE);
                smartRefreshLayout.setEnableLoadMore(false);
                exRecordInfoList.clear();
                mExRecordInfoAdapter.notifyDataSetChanged();
                getLocData();
                break;
            // Enables load-more, then dataInit resets page to 1 and empties the list before the
            // first server page is fetched, so no local rows linger under the server results.
            case R.id.layout_finish:
                currentType = FINISH;
                tvUnfinish.setTextColor(getResources().getColor(R.color.text_color));
                view1.setVisibility(View.GONE);
                tvFinish.setTextColor(getResources().getColor(R.color.green));
                view2.setVisibility(View.VISIBLE);
                smartRefreshLayout.setEnableLoadMore(true);
                dataInit();
                getRecordList();
                break;
        }
    }

    @Override
    public void onDelRecord(final int item) {
        customDialogView.showDialogView("提示", "您确定要删除当前记录吗，删除的记录将无法找回。", "取消", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogView.dismiss();
                // Unfinished records are removed from the local table that matches recordType,
                // using the row id widened from int back to long; the whole table is then reread
                // into an emptied list.
                if (currentType == UNFINISH) {
                    if (recordType == LINE_ROCORD) {
                        ExRouteRecordSheetController.getInstance(ExUnRecordListActivity.this).deleteById((long) exRecordInfoList.get(item).getId());
                    } else if (recordType == INSECT_ROCORD) {
                        ExChSheetController.getInstance(ExUnRecordListActivity.this).deleteById((long) exRecordInfoList.get(item).getId());
                    } else if (recordType == DISE_ROCORD) {
                        ExBhSheetController.getInstance(ExUnRecordListActivity.this).deleteById((long) exRecordInfoList.get(item).getId());
                    } else if (recordType == ZOKOR_ROCORD) {
                        ExMouseSheetController.getInstance(ExUnRecordListActivity.this).deleteById((long) exRecordInfoList.get(item).getId());
                    } else if (recordType == MOUSE_ROCORD) {
                        ExGroundMouseSheetController.getInstance(ExUnRecordListActivity.this).deleteById((long) exRecordInfoList.get(item).getId());
                    } else if (recordType == RABBIT_ROCORD) {
                        ExRabbitSheetController.getInstance(ExUnRecordListActivity.this).deleteById((long) exRecordInfoList.get(item).getId());
                    }

                    exRecordInfoList.clear();
                    mExRecordInfoAdapter.notifyDataSetChanged();
                    getLocData();
                } else {
                    // Finished records are deleted on the server by id sent as a string; getDel
                    // reloads page 1 only when the server answers with code 200.
                    getDel("" + exRecordInfoList.get(item).getId());
                }

            }
        });

    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {

        if (currentType == UNFINISH) {
            // The local row id travels as a string under "cache_id", and RequestCode lets
            // onActivityResult recognise the edit screen's return.
            Map<String, Object> smap = new HashMap<>();
            smap.put("cache_id", exRecordInfoList.get(position).getId() + "");
            if (recordType == LINE_ROCORD) {
                startActivityForResult(RequestCode, ExRouteRecordSheetActivity.class, false, smap);
            } else if (recordType == INSECT_ROCORD) {
                startActivityForResult(RequestCode, ExInsectPestSheetActivity.class, false, smap);
            } else if (recordType == DISE_ROCORD) {
                startActivityForResult(RequestCode, ExDiseaseSheetActivity.class, false, smap);
            } else if (recordType == ZOKOR_ROCORD) {
                startActivityForResult(RequestCode, ExMouseHarmActivity.class, false, smap);
            } else if (recordType == MOUSE_ROCORD) {
                startActivityForResult(RequestCode, ExGroundHarmfulMouseActivity.class, false, smap);
            } else if (recordType == RABBIT_ROCORD) {
                startActivityForResult(RequestCode, ExRabbitHarmfulActivity.class, false, smap);
            }

        } else {
            // Server records pass their numeric id unchanged. Only the insect and disease detail
            // screens also receive the displayed name as "title".
            if (recordType == LINE_ROCORD) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", exRecordInfoList.get(position).getId());
                jumpActivity(ExLineDetailActivity.class, false, map);
            } else if (recordType == INSECT_ROCORD) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", exRecordInfoList.get(position).getId());
                map.put("title", exRecordInfoList.get(position).getName());
                jumpActivity(ExInsectDetailActivity.class, false, map);
            } else if (recordType == DISE_ROCORD) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", exRecordInfoList.get(position).getId());
                map.put("title", exRecordInfoList.get(position).getName());
                jumpActivity(ExDiseDetailActivity.class, false, map);
            } else if (recordType == ZOKOR_ROCORD) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", exRecordInfoList.get(position).getId());
                jumpActivity(ExZokorDetailActivity.class, false, map);
            } else if (recordType == MOUSE_ROCORD) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", exRecordInfoList.get(position).getId());
                jumpActivity(ExMouseDetailActivity.class, false, map);
            } else if (recordType == RABBIT_ROCORD) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", exRecordInfoList.get(position).getId());
                jumpActivity(ExRabbitDetailActivity.class, false, map);
            }

        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (currentType == UNFINISH) {
            exRecordInfoList.clear();
            mExRecordInfoAdapter.notifyDataSetChanged();
            getLocData();
        } else {
            dataInit();
            getRecordList();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getRecordList();
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (recordType == LINE_ROCORD) {
            jsonObject.put("action", "api/survey/line/record/list");
        } else if (recordType == INSECT_ROCORD) {
            jsonObject.put("action", "api/survey/insect/pest/list");
        } else if (recordType == DISE_ROCORD) {
            jsonObject.put("action", "api/survey/disease/list");
        } else if (recordType == ZOKOR_ROCORD) {
            jsonObject.put("action", "api/survey/standard/list");
            jsonObject.put("type", "1");
        } else if (recordType == MOUSE_ROCORD) {
            jsonObject.put("action", "api/survey/standard/list");
            jsonObject.put("type", "2");
        } else if (recordType == RABBIT_ROCORD) {
            jsonObject.put("action", "api/survey/damage/list");
        }

        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

    /**
     * Delete request body. ZOKOR and MOUSE records share one delete action and, unlike the list
     * request, send no type, only the id string.
     */
    public JSONObject getDelJSONObject(String id) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (recordType == LINE_ROCORD) {
            jsonObject.put("action", "api/survey/line/record/del");
        } else if (recordType == INSECT_ROCORD) {
            jsonObject.put("action", "api/survey/insect/pest/del");
        } else if (recordType == DISE_ROCORD) {
            jsonObject.put("action", "api/survey/disease/del");
        } else if (recordType == ZOKOR_ROCORD || recordType == MOUSE_ROCORD) {
            jsonObject.put("action", "api/survey/standard/delete");
        } else if (recordType == RABBIT_ROCORD) {
            jsonObject.put("action", "api/survey/damage/delete");
        }
        jsonObject.put("id", id);
        return jsonObject;
    }

    /**
     * Shows the progress dialog and posts the delete through getDataTokenTask. On code 200 it does
     * not dismiss the dialog itself: it resets to page 1 and calls getRecordList, which shows the
     * dialog again and dismisses it when the list arrives. Any other code shows the server
     * message, and request failures, parse errors and errors while building the request all
     * dismiss the dialog.
     */
    private void getDel(String id) {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getDelJSONObject(id), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("删除=========" + result);

                        // Only the shared code and message fields are needed from the delete
                        // response.
                        BaseModel model = fromJosn(result, null,
                                BaseModel.class);
                        if (model.code == 200) {
                            Toast.makeText(ExUnRecordListActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
                            dataInit();
                            getRecordList();
                        } else {
                            Toast.makeText(ExUnRecordListActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            customProDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        customProDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }

    }


    /**
     * 获取调查单记录列表
     */
    private void getRecordList() {
        // Appends one server page to exRecordInfoList without clearing it; callers wanting a fresh
        // list call dataInit first.
        customProDialog.showProDialog("正在加载");
        try {
            // getJSONObject reads page when this call starts, so the page number sent is the one
            // in effect before the response raises it.
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("result=========" + result);
                        if (recordType == LINE_ROCORD) {
                            ExLineListModel model = fromJosn(result, null,
                                    ExLineListModel.class);
                            if (model.code == 200) {

                                // A null data, a null list or an empty list all land in the
                                // no-data toast. Otherwise page advances: page 1 returning 20
                                // items moves page to 2, and the next load-more asks for page 2;
                                // if page 2 comes back empty, the toast shows and page stays 2.
                                if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                                    for (ExLineListModel.Data.ExLineList list : model.getData().getList()) {
                                        ExRecordInfo exRecordInfo = new ExRecordInfo();
                                        exRecordInfo.setId(list.getId());
                                        // The route name joins town and village with " - ", the
                                        // same format getLocData uses for local route rows.
                                        exRecordInfo.setName(list.getTown() + " - " + list.getVillage());
                                        // Route, insect and disease items turn survey_time into a
                                        // string and format it as a day through stampToDay.
                                        exRecordInfo.setTime(LFormat.stampToDay("" + list.getSurvey_time()));
                                        exRecordInfoList.add(exRecordInfo);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                } else {
                                    Toast.makeText(ExUnRecordListActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(ExUnRecordListActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (recordType == INSECT_ROCORD) {
                            ExLineListModel model = fromJosn(result, null,
                                    ExLineListModel.class);
                            if (model.code == 200) {

                                if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                                    for (ExLineListModel.Data.ExLineList list : model.getData().getList()) {
                                        ExRecordInfo exRecordInfo = new ExRecordInfo();
                                        exRecordInfo.setId(list.getId());
                                        exRecordInfo.setName(list.getInsect_pest_category() + "虫害标准地调查表");
                                        exRecordInfo.setTime(LFormat.stampToDay("" + list.getSurvey_time()));
                                        exRecordInfoList.add(exRecordInfo);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                } else {
                                    Toast.makeText(ExUnRecordListActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(ExUnRecordListActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (recordType == DISE_ROCORD) {
                            ExLineListModel model = fromJosn(result, null,
                                    ExLineListModel.class);
                            if (model.code == 200) {

                                if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                                    for (ExLineListModel.Data.ExLineList list : model.getData().getList()) {
                                        ExRecordInfo exRecordInfo = new ExRecordInfo();
                                        exRecordInfo.setId(list.getId());
                                        exRecordInfo.setName(list.getDisease_category() + "病害标准地调查表");
                                        exRecordInfo.setTime(LFormat.stampToDay("" + list.getSurvey_time()));
                                        exRecordInfoList.add(exRecordInfo);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                } else {
                                    Toast.makeText(ExUnRecordListActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(ExUnRecordListActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (recordType == ZOKOR_ROCORD) {
                            ExLineListModel model = fromJosn(result, null,
                                    ExLineListModel.class);
                            if (model.code == 200) {

                                if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                                    for (ExLineListModel.Data.ExLineList list : model.getData().getList()) {
                                        ExRecordInfo exRecordInfo = new ExRecordInfo();
                                        exRecordInfo.setId(list.getId());
                                        // Zokor and mouse items share the same name format and
                                        // show createTime as received, without stampToDay.
                                        exRecordInfo.setName(list.getInvestigationName() + "标准地调查表");
                                        exRecordInfo.setTime(list.getCreateTime());
                                        exRecordInfoList.add(exRecordInfo);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                } else {
                                    Toast.makeText(ExUnRecordListActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(ExUnRecordListActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            }

                        } else if (recordType == MOUSE_ROCORD) {
                            ExLineListModel model = fromJosn(result, null,
                                    ExLineListModel.class);
                            if (model.code == 200) {

                                if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                                    for (ExLineListModel.Data.ExLineList list : model.getData().getList()) {
                                        ExRecordInfo exRecordInfo = new ExRecordInfo();
                                        exRecordInfo.setId(list.getId());
                                        exRecordInfo.setName(list.getInvestigationName() + "标准地调查表");
                                        exRecordInfo.setTime(list.getCreateTime());
                                        exRecordInfoList.add(exRecordInfo);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                } else {
                                    Toast.makeText(ExUnRecordListActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(ExUnRecordListActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            }

                        } else if (recordType == RABBIT_ROCORD) {
                            ExLineListModel model = fromJosn(result, null,
                                    ExLineListModel.class);
                            if (model.code == 200) {

                                if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0) {
                                    for (ExLineListModel.Data.ExLineList list : model.getData().getList()) {
                                        ExRecordInfo exRecordInfo = new ExRecordInfo();
                                        exRecordInfo.setId(list.getId());
                                        // Rabbit items name the record as area, town and village
                                        // joined by "-", matching the local rabbit rows.
                                        exRecordInfo.setName(list.getArea() + "-" + list.getTown() + "-" + list.getVillage());
                                        exRecordInfo.setTime(list.getCreateTime());
                                        exRecordInfoList.add(exRecordInfo);
                                    }
                                    mExRecordInfoAdapter.notifyDataSetChanged();
                                    page++;
                                } else {
                                    Toast.makeText(ExUnRecordListActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(ExUnRecordListActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            }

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
     * Resets paging to the first page and empties the visible list, so old and new server pages
     * never mix after a tab switch, refresh or delete.
     */
    private void dataInit() {
        page = 1;
        exRecordInfoList.clear();
        mExRecordInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Reads every row of the local table for recordType through selectAll and appends one
     * ExRecordInfo per row. It never clears the list, so each caller empties it first or every row
     * would show twice.
     */
    private void getLocData() {
        if (recordType == LINE_ROCORD) {
            List<ExRouteRecordSheetDao> exRouteRecordSheetDaoList = ExRouteRecordSheetController.getInstance(ExUnRecordListActivity.this).selectAll();
            for (ExRouteRecordSheetDao exRouteRecordSheetDao : exRouteRecordSheetDaoList) {
                ExRecordInfo exRecordInfo = new ExRecordInfo();
                // Row ids are narrowed from Long to int here; onDelRecord widens them back to long
                // for deleteById and OnItemClickListener sends them as "cache_id".
                exRecordInfo.setId(exRouteRecordSheetDao.getId().intValue());
                exRecordInfo.setName(exRouteRecordSheetDao.getTown() + " - " + exRouteRecordSheetDao.getVillage());
                exRecordInfo.setTime(LFormat.stampToDay(exRouteRecordSheetDao.getSurveyTime()));
                exRecordInfoList.add(exRecordInfo);
            }
            mExRecordInfoAdapter.notifyDataSetChanged();
        } else if (recordType == INSECT_ROCORD) {
            List<ExChSheetDao> exChSheetDaoList = ExChSheetController.getInstance(ExUnRecordListActivity.this).selectAll();
            for (ExChSheetDao exChSheetDao : exChSheetDaoList) {
                ExRecordInfo exRecordInfo = new ExRecordInfo();
                exRecordInfo.setId(exChSheetDao.getId().intValue());
                exRecordInfo.setName(exChSheetDao.getInsectPestCategory() + "虫害标准地调查表");
                exRecordInfo.setTime(LFormat.stampToDay(exChSheetDao.getSurveyTime()));
                exRecordInfoList.add(exRecordInfo);
            }
            mExRecordInfoAdapter.notifyDataSetChanged();
        } else if (recordType == DISE_ROCORD) {
            List<ExBhSheetDao> exBhSheetDaoList = ExBhSheetController.getInstance(ExUnRecordListActivity.this).selectAll();
            for (ExBhSheetDao exBhSheetDao : exBhSheetDaoList) {
                ExRecordInfo exRecordInfo = new ExRecordInfo();
                exRecordInfo.setId(exBhSheetDao.getId().intValue());
                exRecordInfo.setName(exBhSheetDao.getDiseaseCategory() + "病害标准地调查表");
                // Disease, zokor, mouse and rabbit rows append an empty string to surveyTime
                // before stampToDay, while the route and insect rows pass it directly.
                exRecordInfo.setTime(LFormat.stampToDay(exBhSheetDao.getSurveyTime() + ""));
                exRecordInfoList.add(exRecordInfo);
            }
            mExRecordInfoAdapter.notifyDataSetChanged();
        } else if (recordType == ZOKOR_ROCORD) {
            List<ExMouseSheetDao> exMouseSheetDaoList = ExMouseSheetController.getInstance(ExUnRecordListActivity.this).selectAll();
            for (ExMouseSheetDao exMouseSheetDao : exMouseSheetDaoList) {
                ExRecordInfo exRecordInfo = new ExRecordInfo();
                exRecordInfo.setId(exMouseSheetDao.getId().intValue());
                exRecordInfo.setName(exMouseSheetDao.getInvestigationName() + "标准地调查表");
                exRecordInfo.setTime(LFormat.stampToDay(exMouseSheetDao.getSurveyTime() + ""));
                exRecordInfoList.add(exRecordInfo);
            }
            mExRecordInfoAdapter.notifyDataSetChanged();
        } else if (recordType == MOUSE_ROCORD) {
            List<ExGroundMouseSheetDao> exGroundMouseSheetDaoList = ExGroundMouseSheetController.getInstance(ExUnRecordListActivity.this).selectAll();
            for (ExGroundMouseSheetDao exGroundMouseSheetDao : exGroundMouseSheetDaoList) {
                ExRecordInfo exRecordInfo = new ExRecordInfo();
                exRecordInfo.setId(exGroundMouseSheetDao.getId().intValue());
                exRecordInfo.setName(exGroundMouseSheetDao.getInvestigationName() + "标准地调查表");
                exRecordInfo.setTime(LFormat.stampToDay(exGroundMouseSheetDao.getSurveyTime() + ""));
                exRecordInfoList.add(exRecordInfo);
            }
            mExRecordInfoAdapter.notifyDataSetChanged();
        } else if (recordType == RABBIT_ROCORD) {
            List<ExRabbitSheetDao> exRabbitSheetDaoList = ExRabbitSheetController.getInstance(ExUnRecordListActivity.this).selectAll();
            for (ExRabbitSheetDao exRabbitSheetDao : exRabbitSheetDaoList) {
                ExRecordInfo exRecordInfo = new ExRecordInfo();
                exRecordInfo.setId(exRabbitSheetDao.getId().intValue());
                exRecordInfo.setName(exRabbitSheetDao.getArea() + "-" + exRabbitSheetDao.getTown() + "-" + exRabbitSheetDao.getVillage());
                exRecordInfo.setTime(LFormat.stampToDay(exRabbitSheetDao.getSurveyTime() + ""));
                exRecordInfoList.add(exRecordInfo);
            }
            mExRecordInfoAdapter.notifyDataSetChanged();
        }

        // Closes both indicators because a refresh on the unfinished tab finishes synchronously
        // here, with no callback to do it.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from edit screens started with RequestCode are handled; other request codes
        // go no further than the super call.
        if (requestCode == RequestCode) {
            // An edited local row changes its name or time, so the whole list is rebuilt from the
            // table instead of patching one item.
            if (resultCode == ReUpdateCode) {

                exRecordInfoList.clear();
                mExRecordInfoAdapter.notifyDataSetChanged();
                getLocData();

            } else if (resultCode == ReUpLoadCode) {
                if (data != null) {
                    // operId must hold the local row id as a decimal string; Long.valueOf throws
                    // NumberFormatException for anything else, and nothing here catches it.
                    Long operId = Long.valueOf(data.getStringExtra("operId"));
                    if (recordType == LINE_ROCORD) {
                        ExRouteRecordSheetController.getInstance(ExUnRecordListActivity.this).deleteById(operId);
                    } else if (recordType == INSECT_ROCORD) {
                        ExChSheetController.getInstance(ExUnRecordListActivity.this).deleteById(operId);
                    } else if (recordType == DISE_ROCORD) {
                        ExBhSheetController.getInstance(ExUnRecordListActivity.this).deleteById(operId);
                    } else if (recordType == ZOKOR_ROCORD) {
                        ExMouseSheetController.getInstance(ExUnRecordListActivity.this).deleteById(operId);
                    } else if (recordType == MOUSE_ROCORD) {
                        ExGroundMouseSheetController.getInstance(ExUnRecordListActivity.this).deleteById(operId);
                    } else if (recordType == RABBIT_ROCORD) {
                        ExRabbitSheetController.getInstance(ExUnRecordListActivity.this).deleteById(operId);
                    }

                    // After the local row is removed, the unfinished list is rebuilt from the
                    // table; the server list is not reloaded here.
                    exRecordInfoList.clear();
                    mExRecordInfoAdapter.notifyDataSetChanged();
                    getLocData();
                }
            }
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
