/*
 * Shows a news screen with a horizontal row of categories above a vertical, paged list of news
 * items, whose first item is featured in a header card. Setup loads the categories first, and the
 * first news page loads only after they arrive with code 200. Category taps, pull-to-refresh and
 * load-more all go through getNews, which builds its request from the shared categoryId, page and
 * pageSize fields and appends the results to newsList, the list behind the news adapter. dataInit
 * must run before any fetch that should start over, or new results are appended after the old
 * ones.
 */
package com.qf.insect.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.NewsCategoryAdapter;
import com.qf.insect.adapter.NewsChangeAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.CategoryInfoModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.NewsInfoModel;
import com.qf.insect.utils.LGlideUtils;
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
 * Acts as the listener for its own clicks, for item taps from both adapters, and for the refresh
 * and load-more gestures; setListener wires all of these up.
 */
public class NewsChangeActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @InjectView(R.id.recyclerview_top)
    RecyclerView recyclerviewTop;
    @InjectView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.iv_top_black)
    ImageView ivTopBlack;
    @InjectView(R.id.recyclerview_news)
    RecyclerView recyclerviewNews;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @InjectView(R.id.layout_top_item)
    RelativeLayout layoutTopItem;
    @InjectView(R.id.layout_back)
    RelativeLayout layoutBack;
    @InjectView(R.id.layout_search_center)
    RelativeLayout layoutSearchCenter;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    private NewsCategoryAdapter mNewsCategoryAdapter;
    private NewsChangeAdapter mNewsChangeAdapter;
    /**
     * Backs mNewsCategoryAdapter; after a successful category load it starts with a synthetic
     * entry of id -1 that stands for all categories.
     */
    private List<CategoryInfoModel.Data.CategoryInfo> categoryList;
    /**
     * Backs mNewsChangeAdapter and is changed in place, so every change is followed by
     * notifyDataSetChanged; index 0 also feeds the header card.
     */
    private List<NewsInfoModel.Data.NewsInfo> newsList;

    /**
     * Sent as the categoryId request field; the empty string means no category filter, which is
     * what the id -1 entry selects.
     */
    private String categoryId = "";
    /**
     * Next page to request, starting at 1; it advances only after a page that returned items, and
     * dataInit resets it.
     */
    private int page = 1;
    private int pageSize = 20;
    //package_type  包类型
    private String packageType;

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void setContentView() {
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_news_change);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must run before the views below are touched, since it assigns every @InjectView field.
        ButterKnife.inject(this);

        try {
            // packageType comes from the package_type meta-data entry and chooses between the
            // default and the liaoning_base endpoints; if the lookup throws it stays null, which
            // later counts as the base variant.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            packageType = appInfo.metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Placeholder header images stay until the first news page supplies a real one.
        LGlideUtils.getInstance().displayShapeImage(this, R.drawable.news_default, ivTopBg, 6);
        LGlideUtils.getInstance().displayShapeImage(this, R.drawable.bg20, ivTopBlack, 6);

        //分类
        categoryList = new ArrayList<>();
        mNewsCategoryAdapter = new NewsCategoryAdapter(this, categoryList);
        MyLinearLayoutManager myLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerviewTop.setLayoutManager(myLayoutManager);
        // Nested scrolling is switched off and the list is made non-focusable, the same as for the
        // news list below.
        recyclerviewTop.setNestedScrollingEnabled(false);
        recyclerviewTop.setHasFixedSize(true);
        recyclerviewTop.setFocusable(false);
        recyclerviewTop.setAdapter(mNewsCategoryAdapter);

        //新闻
        newsList = new ArrayList<>();
        mNewsChangeAdapter = new NewsChangeAdapter(this, newsList);
        MyLinearLayoutManager myLayoutManager2 = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewNews.setLayoutManager(myLayoutManager2);
        recyclerviewNews.setNestedScrollingEnabled(false);
        recyclerviewNews.setHasFixedSize(true);
        recyclerviewNews.setFocusable(false);
        recyclerviewNews.setAdapter(mNewsChangeAdapter);

        //获取分类
        getCategory();
    }

    @Override
    public void setListener() {
        layoutBack.setOnClickListener(this);
        layoutSearchCenter.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mNewsCategoryAdapter.setOnItemClickListener(this);
        mNewsChangeAdapter.setOnItemClickListener(this);
        layoutTopItem.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_search_center:
                jumpActivity(NewsSearchActivity.class);
                break;
            case R.id.tv_right:
                jumpActivity(NewsSearchActivity.class);
                break;
            case R.id.layout_top_item:
                // The header card opens the first news item, so there is nothing to open while the
                // list is empty.
                if (newsList.size() < 1)
                    return;
                Map<String, String> mapData = new HashMap<>();
                mapData.put("title", "新闻详情");
                // Detail URLs follow the same packageType rule as the list request: empty or base
                // uses the default path, liaoning_base the regional one, and the item id is
                // appended as newsId.
                if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
                    mapData.put("url", Config.URL_SERVER + "/app/news/detail?newsId=" + newsList.get(0).getId());
                } else if (packageType.equals("liaoning_base")) {
                    mapData.put("url", Config.URL_SERVER + "/app/news/detail/liaoning?newsId=" + newsList.get(0).getId());
                }
                jumpActivity(WebInfoActivity.class, false, mapData);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        dataInit();
        getNews(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        getNews(true);
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        if (adapter instanceof NewsCategoryAdapter) {
            int id = categoryList.get(position).getId();
            // Selection is exclusive: every entry is cleared before the tapped one is marked, and
            // notifyDataSetChanged redraws the row.
            for (CategoryInfoModel.Data.CategoryInfo info : categoryList) {
                info.setChos(false);
            }
            // The synthetic all entry (id -1) clears the filter; any other id is sent as text, so
            // id 7 gives categoryId "7".
            if (id == -1) {
                categoryId = "";
            } else {
                categoryId = id + "";
            }
            categoryList.get(position).setChos(true);
            mNewsCategoryAdapter.notifyDataSetChanged();

            // Changing the category restarts paging so that items of the old category are not
            // mixed with the new ones.
            dataInit();
            getNews(true);
        } else if (adapter instanceof NewsChangeAdapter) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("title", "新闻详情");
            if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
                mapData.put("url", Config.URL_SERVER + "/app/news/detail?newsId=" + newsList.get(position).getId());
            } else if (packageType.equals("liaoning_base")) {
                mapData.put("url", Config.URL_SERVER + "/app/news/detail/liaoning?newsId=" + newsList.get(position).getId());
            }
            jumpActivity(WebInfoActivity.class, false, mapData);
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
        data.put("categoryId", categoryId);
        data.put("keyword", "");
        data.put("page", page + "");
        data.put("pageSize", pageSize + "");
        return data;
    }

    /**
     * reFresh only controls whether the loading dialog is shown; getCategory passes false because
     * its own dialog is still open. Results are always appended to newsList.
     */
    private void getNews(boolean reFresh) {
        if (reFresh)
            customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String data) {
                    try {
                        System.out.println("新闻=========" + data);
                        NewsInfoModel model = fromJosn(data, null, NewsInfoModel.class);
                        if (model.code == 200) {
                            // Only a non-empty page is appended and advances page. An empty or
                            // missing list leaves page where it was, so the next load-more asks
                            // for the same page again.
                            if (null != model.getData().getNewsList() && model.getData().getNewsList().size() > 0) {
                                newsList.addAll(model.getData().getNewsList());
                                // The header always reflects the first item of newsList, so after
                                // a load-more it still shows that same item. Its first head image
                                // is loaded from the server base URL; without one the default
                                // drawable is shown.
                                tvContent.setText(newsList.get(0).getTitle());
                                if (newsList.get(0).getImgHeadList() != null && newsList.get(0).getImgHeadList().size() > 0) {
                                    LGlideUtils.getInstance().displayShapeImage(NewsChangeActivity.this, Config.URL_SERVER + newsList.get(0).getImgHeadList().get(0).getImgPath(), ivTopBg, 6);
                                } else {
                                    LGlideUtils.getInstance().displayShapeImage(NewsChangeActivity.this, R.drawable.news_default, ivTopBg, 6);
                                }

                                mNewsChangeAdapter.notifyDataSetChanged();
                                page++;
                            } else {
                                // An empty page on an already filled list leaves the header as it
                                // is; only when nothing has loaded is it reset to blank text and
                                // the default image.
                                if (newsList.isEmpty()) {
                                    tvContent.setText("");
                                    LGlideUtils.getInstance().displayShapeImage(NewsChangeActivity.this, R.drawable.news_default, ivTopBg, 6);
                                }
                                Toast.makeText(NewsChangeActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewsChangeActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every way out of a request dismisses the dialog and ends both the refresh
                    // and the load-more indicator, because this method serves both gestures and
                    // does not know which one started it.
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }

                @Override
                public void onFailure(int errorCode) {
                    // onBaseFailure handles the error code; the cleanup matches the response path.
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });
        } catch (Exception e) {
            // Reached when building the request or starting the task throws; no callback will
            // follow, so cleanup happens here.
            e.printStackTrace();
            customProDialog.dismiss();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    //新闻分类
    public JSONObject getCateJSONObject() throws JSONException {
        // The category request carries only its action.
        JSONObject data = new JSONObject();
        data.put("action", "news/category/list");
        return data;
    }

    /**
     * Shows the dialog and keeps it open on success, leaving the getNews callback to dismiss it.
     * Every failure path dismisses it here, and no news is loaded then.
     */
    private void getCategory() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getCateJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String data) {
                    try {
                        System.out.println("分类=========" + data);
                        CategoryInfoModel model = fromJosn(data, null, CategoryInfoModel.class);
                        if (model.code == 200) {
                            if (model.getData().getCategoryList() != null && model.getData().getCategoryList().size() > 0) {
                                // A synthetic first entry with id -1 stands for all categories and
                                // starts selected, matching the empty initial categoryId. It is
                                // added only when the server returned categories.
                                CategoryInfoModel.Data.CategoryInfo info = new CategoryInfoModel.Data.CategoryInfo();
                                info.setId(-1);
                                info.setCategoryName("全部");
                                info.setChos(true);
                                categoryList.add(info);

                                categoryList.addAll(model.getData().getCategoryList());

                                mNewsCategoryAdapter.notifyDataSetChanged();
                            }
                            // The first news page is fetched even when no categories came back.
                            getNews(false);
                        } else {
                            Toast.makeText(NewsChangeActivity.this, model.message, Toast.LENGTH_SHORT).show();
                            customProDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        customProDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Resets paging to page 1 and empties newsList, notifying the adapter right away so it no
     * longer shows removed items; callers then call getNews.
     */
    private void dataInit() {
        page = 1;
        newsList.clear();
        mNewsChangeAdapter.notifyDataSetChanged();
    }
}
