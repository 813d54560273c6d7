/*
 * Lists gathered records for one check status, chosen by three tabs, loading them page by page
 * from the api/gather/check/list action into a RecyclerView inside a SmartRefreshLayout. Tab
 * clicks and pull-to-refresh call dataInit and then getStatus; load-more calls only getStatus, so
 * the next page is appended. getStatus builds its request from checkStatus, page and pageSize,
 * appends the returned rows, sorts the list by createTime text in descending order, and advances
 * page only when rows arrived.
 */
package com.qf.insect.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.GatherAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.GatherInfoModel;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据审核界面
 */
public class DataVerifyActivity extends BaseFragmentActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    @InjectView(R.id.tv_alread)
    TextView tvAlread;
    @InjectView(R.id.view1)
    View view1;
    @InjectView(R.id.layout_alread)
    RelativeLayout layoutAlread;
    @InjectView(R.id.tv_not)
    TextView tvNot;
    @InjectView(R.id.view2)
    View view2;
    @InjectView(R.id.layout_not)
    RelativeLayout layoutNot;
    @InjectView(R.id.tv_reject)
    TextView tvReject;
    @InjectView(R.id.view3)
    View view3;
    @InjectView(R.id.layout_reject)
    RelativeLayout layoutReject;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Sent as the checkStatus request value; tab clicks change it to 2, 1 or 9 for layoutAlread,
     * layoutNot and layoutReject.
     */
    private int checkStatus = 2;//  默认的审核状态为已通过

    /**
     * Next page to request, starting at 1; dataInit resets it, and it rises by one only after a
     * response that carries rows, so an empty or failed load-more asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;
    private GatherAdapter mGatherAdapter;
    /**
     * Created once in findViewById and handed to GatherAdapter; afterwards it is only cleared,
     * appended to and sorted in place, each time followed by notifyDataSetChanged.
     */
    private List<GatherInfoModel.Data.GatherInfo> gatherList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_data_verify);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("审核");

        //设置为已审核的样式
        tvAlread.setTextColor(getResources().getColor(R.color.green));
        view1.setVisibility(View.VISIBLE);
        tvNot.setTextColor(getResources().getColor(R.color.text_color));
        view2.setVisibility(View.GONE);
        tvReject.setTextColor(getResources().getColor(R.color.text_color));
        view3.setVisibility(View.GONE);

        gatherList = new ArrayList<>();
        mGatherAdapter = new GatherAdapter(this, gatherList);

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // Every row gets a bottom gap of the y45 dimension, cast to int, except the row at the
        // last list index; with three rows, positions 0 and 1 get the gap and position 2 gets 0.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y45);//设置间距
                if (parent.getChildLayoutPosition(view) == gatherList.size() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mGatherAdapter);
        getStatus();
    }

    @Override
    public void setListener() {
        layoutAlread.setOnClickListener(this);
        layoutNot.setOnClickListener(this);
        layoutReject.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing before fetching makes a pull-down replace the rows instead of appending page 1
        // after the ones already shown.
        dataInit();
        getStatus();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // No reset here: the current page value is requested and its rows are appended.
        getStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // layout_back is not registered in setListener; setLeftBtn(this) in findViewById is
            // the only other place this listener is handed out.
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_alread:
                // Each tab sets checkStatus first, then highlights itself green with its underline
                // view shown, then resets and reloads; getJSONObject reads checkStatus, so a later
                // assignment would fetch the old tab.
                checkStatus = 2;
                tvAlread.setTextColor(getResources().getColor(R.color.green));
                view1.setVisibility(View.VISIBLE);
                tvNot.setTextColor(getResources().getColor(R.color.text_color));
                view2.setVisibility(View.GONE);
                tvReject.setTextColor(getResources().getColor(R.color.text_color));
                view3.setVisibility(View.GONE);
                dataInit();
                getStatus();
                break;
            case R.id.layout_not:
                checkStatus = 1;
                tvAlread.setTextColor(getResources().getColor(R.color.text_color));
                view1.setVisibility(View.GONE);
                tvNot.setTextColor(getResources().getColor(R.color.green));
                view2.setVisibility(View.VISIBLE);
                tvReject.setTextColor(getResources().getColor(R.color.text_color));
                view3.setVisibility(View.GONE);
                dataInit();
                getStatus();
                break;
            case R.id.layout_reject:
                checkStatus = 9;
                tvAlread.setTextColor(getResources().getColor(R.color.text_color));
                view1.setVisibility(View.GONE);
                tvNot.setTextColor(getResources().getColor(R.color.text_color));
                view2.setVisibility(View.GONE);
                tvReject.setTextColor(getResources().getColor(R.color.green));
                view3.setVisibility(View.VISIBLE);
                dataInit();
                getStatus();
                break;
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Every number is sent as a string; with the defaults the body holds action
        // api/gather/check/list, checkStatus "2", page "1" and pageSize "10".
        JSONObject jo = new JSONObject();
        jo.put("action", "api/gather/check/list");
        jo.put("checkStatus", checkStatus + "");
        jo.put("page", page + "");
        jo.put("pageSize", pageSize + "");
        return jo;
    }

    private void getStatus() {
        // The dialog and both refresh animations are ended on each path below: network failure,
        // any response including one that throws while parsing, and an exception raised while
        // building or sending the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int error_code) {
                    onBaseFailure(error_code);
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onResponse(String info) {
                    try {
                        System.out.println("审核状态=========" + info);
                        GatherInfoModel gatherModel = fromJosn(info, null, GatherInfoModel.class);
                        // Only code 200 reads the data; other codes show the server's message, and
                        // an exception such as a null data object is printed so the cleanup below
                        // still runs.
                        if (gatherModel.code == 200) {
                            System.out.println("getGatherList===" + (gatherModel.getData().getGatherList() == null ? "null" : gatherModel.getData().getGatherList().size() + ""));
                            if (gatherModel.getData().getGatherList() != null && gatherModel.getData().getGatherList().size() > 0) {
                                gatherList.addAll(gatherModel.getData().getGatherList());
                                // The whole list is re-sorted after each append, so rows from a
                                // later page can move above earlier ones when their createTime
                                // text sorts higher.
                                Collections.sort(gatherList, new GatherComparator());
                                mGatherAdapter.notifyDataSetChanged();
                                page = page + 1;
                            } else {
                                Toast.makeText(DataVerifyActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DataVerifyActivity.this, gatherModel.message, Toast.LENGTH_SHORT).show();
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
     * Order matters: page must be 1 and the list empty before getStatus runs, or the request would
     * use a stale page and its rows would mix with the previous tab's.
     */
    private void dataInit() {
        page = 1;
        gatherList.clear();
        mGatherAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts descending by the string form of createTime, comparing character by character: "1500"
     * goes before "1499" because '5' is greater than '4'; a null time becomes the text "null".
     */
    public class GatherComparator implements Comparator<GatherInfoModel.Data.GatherInfo> {
        public int compare(GatherInfoModel.Data.GatherInfo o1, GatherInfoModel.Data.GatherInfo o2) {
            return (o2.getCreateTime() + "").compareTo(o1.getCreateTime() + "");
        }
    }


}
