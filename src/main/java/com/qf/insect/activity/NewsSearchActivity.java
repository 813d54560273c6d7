/*
 * Searches news by keyword and shows the matches in a paged, vertical list. The first page loads
 * during setup with an empty keyword. After that the right-hand text view acts as the search
 * button, and pull-to-refresh clears the keyword before reloading. getNews reads the text field
 * and the shared page and pageSize fields on each call and appends to newsList, so dataInit must
 * run first whenever a fetch should start over. Tapping an item opens its detail page in
 * WebInfoActivity.
 */
package com.qf.insect.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.NewsChangeAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.Config;
import com.qf.insect.model.NewsInfoModel;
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
 * 新闻搜索
 */

public class NewsSearchActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @InjectView(R.id.layout_back)
    RelativeLayout layoutBack;
    private NewsChangeAdapter mNewsChangeAdapter;
    /**
     * Backs mNewsChangeAdapter and is changed in place, each change followed by
     * notifyDataSetChanged.
     */
    private List<NewsInfoModel.Data.NewsInfo> newsList;

    /**
     * Next page to request, from 1; it advances only after a non-empty page, and dataInit resets
     * it.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Read from the package_type meta-data entry; null or base selects the default endpoints,
     * liaoning_base the regional ones.
     */
    private String packageType;

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_news_search);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Assigns the @InjectView fields, so it must come before every use of them below.
        ButterKnife.inject(this);

        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            packageType = appInfo.metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        newsList = new ArrayList<>();
        mNewsChangeAdapter = new NewsChangeAdapter(this, newsList);
        MyLinearLayoutManager myLayoutManager2 = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(myLayoutManager2);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        recyclerview.setAdapter(mNewsChangeAdapter);

        // Loads the first page with whatever etSearch holds at this point, normally empty, so all
        // news is listed before any search.
        getNews();
    }

    @Override
    public void setListener() {
        layoutBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mNewsChangeAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        etSearch.setText("");
        dataInit();
        getNews();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        getNews();
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("title", "新闻详情");
        if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
            mapData.put("url", Config.URL_SERVER + "/app/news/detail?newsId=" + newsList.get(position).getId());
        } else if (packageType.equals("liaoning_base")) {
            mapData.put("url", Config.URL_SERVER + "/app/news/detail/liaoning?newsId=" + newsList.get(position).getId());
        }
        jumpActivity(WebInfoActivity.class, false, mapData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // A new search restarts from page 1 with an empty list, so old results are not
                // kept.
                dataInit();
                getNews();
                break;
            case R.id.layout_back:
                finishActivity();
                break;
        }
    }

    //获取新闻
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject data = new JSONObject();
        if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
            data.put("action", "news/list");
        } else if (packageType.equals("liaoning_base")) {
            data.put("action", "news/list/liaoning");
        }
        // Search covers all categories. The keyword is trimmed, so input of only spaces is sent as
        // an empty keyword, the same as no search.
        data.put("categoryId", "");
        data.put("keyword", etSearch.getText().toString().trim());
        data.put("page", page + "");
        data.put("pageSize", pageSize + "");
        return data;
    }

    private void getNews() {
        // The dialog is shown for every fetch, including refresh and load-more.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String data) {
                    try {
                        System.out.println("新闻=========" + data);
                        NewsInfoModel model = fromJosn(data, null, NewsInfoModel.class);
                        if (model.code == 200) {
                            // An empty or missing page leaves page unchanged and only shows a
                            // toast.
                            if (null != model.getData().getNewsList() && model.getData().getNewsList().size() > 0) {
                                newsList.addAll(model.getData().getNewsList());

                                mNewsChangeAdapter.notifyDataSetChanged();
                                page++;
                            } else {
                                Toast.makeText(NewsSearchActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewsSearchActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every outcome dismisses the dialog and ends both indicators, since getNews
                    // serves refresh and load-more alike; parse errors are caught above, so this
                    // line still runs.
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });
        } catch (Exception e) {
            // Building or starting the request threw, so no callback will arrive and cleanup
            // happens here.
            e.printStackTrace();
            customProDialog.dismiss();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void dataInit() {
        // Goes back to page 1 with an empty list and notifies the adapter at once, so it no longer
        // shows removed items.
        page = 1;
        newsList.clear();
        mNewsChangeAdapter.notifyDataSetChanged();
    }
}
