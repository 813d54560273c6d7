/*
 * Shows a paged list of insect records that match filter values passed in the launching Intent,
 * and opens a web detail page for a tapped row. findViewById reads the eight filters, builds the
 * list and adapter around ClassResultInfoList, and loads page 1. Pull-to-refresh resets the page
 * and the list before reloading, while load-more fetches the next page. Each reply appends rows
 * and advances page only when rows come back, and every outcome closes the dialog and ends both
 * refresh and load-more states.
 */
package com.qf.insect.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.ClassResultAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ClassResultModel;
import com.qf.insect.model.Config;
import com.qf.insect.utils.LUserUtil;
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
 * 查询结果
 */

public class ClassResultActivity extends BaseFragmentActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Next page to request: starts at 1, rises only after a non-empty page is appended, and
     * dataInit resets it.
     */
    private int page = 1;
    private final int pageSize = 10;
    private ClassResultAdapter mClassResultAdapter;
    /**
     * Backs the adapter directly: rows are added to this list in place and the adapter is
     * notified, so the list object must not be replaced.
     */
    private List<ClassResultModel.Data.ClassResultInfo> ClassResultInfoList;
    private String orderName;
    private String familyName;
    private String specificName;
    private String forestCategory;
    private String treeSpecies;
    private String distributionArea;
    private String host;
    private String damageParts;

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_class_result);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        setLeftBtn(this);// 返回键
        setViewTitle("查询结果");
        // Any filter absent from the Intent stays null.
        if(getIntent()!=null){
            orderName = getIntent().getStringExtra("orderName");
            familyName = getIntent().getStringExtra("familyName");
            specificName = getIntent().getStringExtra("specificName");
            forestCategory = getIntent().getStringExtra("forestCategory");
            treeSpecies = getIntent().getStringExtra("treeSpecies");
            distributionArea = getIntent().getStringExtra("distributionArea");
            host = getIntent().getStringExtra("host");
            damageParts = getIntent().getStringExtra("damageParts");
        }
        ClassResultInfoList = new ArrayList<>();
        mClassResultAdapter = new ClassResultAdapter(this, ClassResultInfoList);
        MyLinearLayoutManager mMyLinearLayoutManager = new MyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(mMyLinearLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets a y15 gap below it except the last; the last index is read from
                // ClassResultInfoList at layout time, so it follows the list as pages are added.
                outRect.bottom = (int) getResources().getDimension(R.dimen.y15);
                if(parent.getChildLayoutPosition(view) == ClassResultInfoList.size() - 1){
                    outRect.bottom = 0;
                }
            }
        });
        recyclerview.setAdapter(mClassResultAdapter);

        getClassResult();

    }

    @Override
    public void setListener() {
        // Relies on findViewById having built the adapter.
        mClassResultAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_back) {
            finishActivity();
        }

    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        // Opens WebInfoActivity with the insect's name as title, a detail URL made from the server
        // base plus the insect id, and the stored user's access token.
        Map params = new HashMap<>();
        params.put("title", ClassResultInfoList.get(position).getInsect().getSpecificName());
        params.put("url", Config.URL_SERVER + "/app/api/category/insect/info?id=" + ClassResultInfoList.get(position).getInsect().getId());
        params.put("accessToken", LUserUtil.getInstance().getUser(ClassResultActivity.this).getData().getAccessToken());
        jumpActivity(WebInfoActivity.class, false, params);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 and emptying the list first makes a refresh replace the rows rather
        // than extend them.
        dataInit();
        getClassResult();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Requests the current page value, which the last non-empty reply already advanced.
        getClassResult();
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject request = new JSONObject();
        request.put("action", "api/category/find/insect");
        // JSONObject.put with a null value leaves that key out, so a filter missing from the
        // Intent is simply not sent.
        request.put("orderName", orderName);// 目名称
        request.put("familyName", familyName);// 科名称
        request.put("specificName", specificName);// 虫名称
        request.put("forestCategory", forestCategory);// 害虫类别
        request.put("treeSpecies", treeSpecies);// 树种
        request.put("distributionArea", distributionArea);// 分布区域
        request.put("host", host);//寄主
        request.put("damageParts", damageParts);//受损株位
        request.put("page", page);// 页数
        request.put("pageSize", "10");//每页记录条数
        return request;
    }

    private void getClassResult() {
        customProDialog.showProDialog("正在加载...");
        try {
            super.getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onResponse(String response) {
                    try {

                        System.out.println("查询结果====" + response);
                        ClassResultModel classResultModel = fromJosn(response, null,
                                ClassResultModel.class);
                        // On code 200 with rows the page is appended, the adapter notified and
                        // page advanced; an empty page only shows a toast and leaves page
                        // unchanged, so the next load-more asks for the same page again.
                        if (classResultModel.code == 200) {
                            if (null != classResultModel.getData() && null != classResultModel.getData().getList()
                                    && classResultModel.getData().getList().size() > 0) {
                                ClassResultInfoList.addAll(classResultModel.getData().getList());
                                mClassResultAdapter.notifyDataSetChanged();
                                page++;
                            } else {
                                Toast.makeText(ClassResultActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {// 请求数据错误返回的错误代码
                            Toast.makeText(ClassResultActivity.this, classResultModel.message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ClassResultActivity.this, "数据解析失败!", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every reply, so the dialog closes and both the refresh and
                    // load-more indicators stop, whichever one started this request.
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

    }

    /**
     * Returns the screen to its first-load state: page 1 and an empty, redrawn list.
     */
    private void dataInit() {
        page = 1;
        ClassResultInfoList.clear();
        mClassResultAdapter.notifyDataSetChanged();
    }
}
