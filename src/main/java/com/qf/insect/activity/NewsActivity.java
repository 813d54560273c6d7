/*
 * Shows a paged news list fetched from the server, filtered by a category chosen in a shared popup
 * and by a typed keyword, and opens a web detail page for a tapped item. Pulling down or tapping
 * search resets paging and reloads from page 1. Pulling up appends the next page. The fields page,
 * categoryId and newsList carry the paging and filter state between requests. packageType, read
 * once from the manifest, selects which server action and detail URL are used.
 */
package com.qf.insect.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qf.insect.R;
import com.qf.insect.adapter.NewsAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.CategoryInfoModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.NewsInfoModel;
import com.qf.insect.weight.NewShowPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, NewShowPopupWindow.OnCategoryClickListener {
    /**
     * Next page to request. It grows only after a non-empty page arrives and goes back to 1 in
     * dataInit, so after two successful loads it is 3.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * An empty string means no category filter; the value is sent as is in each list request.
     */
    private String categoryId = "";

    @InjectView(R.id.pull_to_refresh_lv)
    PullToRefreshListView pullToRefreshLv;
    private ListView mListView;
    private NewsAdapter mNewsAdapter;
    /**
     * The adapter holds this same list, so it is changed in place rather than reassigned.
     */
    private List<NewsInfoModel.Data.NewsInfo> newsList;

    @InjectView(R.id.tv_category)
    TextView tvCategory;
    @InjectView(R.id.layout_category)
    RelativeLayout layoutCategory;
    @InjectView(R.id.et_keyword)
    EditText etKeyword;
    @InjectView(R.id.layout_search)
    LinearLayout layoutSearch;

    /**
     * Stays null if the lookup fails or the key is absent, and null is treated the same as "base".
     */
    private String packageType;

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        // Pan mode keeps the keyboard for the keyword field from resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_news);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must come before the uses of pullToRefreshLv and the other injected views below.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("新闻资讯");

        try {
            PackageManager manager = this.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            packageType = info.metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // BOTH enables both the pull-down and the pull-up callbacks.
        pullToRefreshLv.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshLv.setOnRefreshListener(this);
        mListView = pullToRefreshLv.getRefreshableView();
        // The list and adapter must exist before getNews, because its response appends to
        // newsList.
        newsList = new ArrayList<>();
        mNewsAdapter = new NewsAdapter(this, newsList);
        mListView.setAdapter(mNewsAdapter);

        getNews();
    }

    @Override
    public void setListener() {
        mListView.setOnItemClickListener(this);
        layoutCategory.setOnClickListener(this);
        layoutSearch.setOnClickListener(this);
        // The popup is a single shared instance, so its listener is pointed at this activity here
        // and cleared in onDestroy.
        NewShowPopupWindow.getInstance().setOnCategoryClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (NewShowPopupWindow.getInstance().isShowing()) {
            NewShowPopupWindow.getInstance().dismiss();
        }
        // Clearing the listener stops the shared popup from calling back into a destroyed
        // activity.
        NewShowPopupWindow.getInstance().setOnCategoryClickListener(null);
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting first makes the request ask for page 1 and replace the old rows instead of
        // appending to them.
        dataInit();
        getNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No reset: this requests the current page number and appends the results.
        getNews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.layout_category:
                // Toggles the popup: an open popup is closed, otherwise the categories are fetched
                // and shown.
                if (NewShowPopupWindow.getInstance().isShowing()) {
                    NewShowPopupWindow.getInstance().dismiss();
                } else {
                    getCategory();
                }
                break;
            case R.id.layout_search:
                // While the popup is open, the first tap only closes it; the next tap searches
                // from page 1 with the current category and keyword.
                if (NewShowPopupWindow.getInstance().isShowing()) {
                    NewShowPopupWindow.getInstance().dismiss();
                } else {
                    dataInit();
                    getNews();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> data = new HashMap<>();
        data.put("title", "新闻详情");

        // the list has a pull-to-refresh header, so positions are shifted by one
        if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
            data.put("url", Config.URL_SERVER + "/app/news/detail?newsId=" + newsList.get(position - 1).getId());
        } else if (packageType.equals("liaoning_base")) {
            data.put("url", Config.URL_SERVER + "/app/news/detail/liaoning?newsId=" + newsList.get(position - 1).getId());
        }
        jumpActivity(WebInfoActivity.class, false, data);
    }

    @Override
    public void onCategoryClick(String id, String name) {
        // "-1" is the id of the "全部" entry added in getCategory. Choosing it clears the category
        // and keyword and reloads at once, while other categories only set the filter until search
        // is tapped.
        if (id.equals("-1")) {
            categoryId = "";
            tvCategory.setText(name);
            etKeyword.setText("");
            dataInit();
            getNews();
        } else {
            categoryId = id;
            tvCategory.setText(name);
        }
    }

    public JSONObject getCateJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        // The category request carries only the action name.
        object.put("action", "news/category/list");
        return object;
    }

    /**
     * 获取分类数据
     */
    private void getCategory() {
        // The dialog is dismissed on every path: failure, response, or an exception while building
        // or sending the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getCateJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int count) {
                    onBaseFailure(count);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    //返回结果，处理相关内容
                    try {
                        System.out.println("分类=========" + result);
                        /**
                         * 数据处理
                         */
                        CategoryInfoModel categoryInfoModel = fromJosn(result, null, CategoryInfoModel.class);
                        if (categoryInfoModel.code == 200) {
                            // A null or empty category list shows no popup.
                            if (categoryInfoModel.getData().getCategoryList() != null && categoryInfoModel.getData().getCategoryList().size() > 0) {
                                List<CategoryInfoModel.Data.CategoryInfo> categoryInfoList = new ArrayList<>();
                                CategoryInfoModel.Data.CategoryInfo categoryInfo = new CategoryInfoModel.Data.CategoryInfo();
                                // Prepends the "全部" entry with id -1 so onCategoryClick can
                                // recognise it and clear the filter.
                                categoryInfo.setId(-1);
                                categoryInfo.setCategoryName("全部");
                                categoryInfoList.add(categoryInfo);
                                categoryInfoList.addAll(categoryInfoModel.getData().getCategoryList());
                                NewShowPopupWindow.getInstance().showPopueWindow(NewsActivity.this, layoutCategory, categoryInfoList);
                            }
                        } else {
                            Toast.makeText(NewsActivity.this, categoryInfoModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        // Uses the same packageType rule as onItemClick. Any other value leaves the action unset.
        if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
            object.put("action", "news/list");
        } else if (packageType.equals("liaoning_base")) {
            object.put("action", "news/list/liaoning");
        }
        object.put("categoryId", categoryId);
        // The keyword is trimmed, so a field holding only spaces sends an empty keyword.
        object.put("keyword", etKeyword.getText().toString().trim());
        // page and pageSize are sent as strings; the second page sends "2" and "20".
        object.put("page", "" + page);
        object.put("pageSize", "" + pageSize);
        return object;
    }

    /**
     * 获取新闻列表
     */
    private void getNews() {
        customProDialog.showProDialog("正在加载");

        try {
            // Every outcome ends with onRefreshComplete so the pull indicator stops spinning.
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int count) {
                    onBaseFailure(count);
                    customProDialog.dismiss();
                    pullToRefreshLv.onRefreshComplete();
                }

                @Override
                public void onResponse(String result) {
                    //返回结果，处理相关内容
                    try {
                        System.out.println("新闻=========" + result);
                        /**
                         * 数据处理
                         */
                        NewsInfoModel newsInfoModel = fromJosn(result, null, NewsInfoModel.class);
                        if (newsInfoModel.code == 200) {
                            if (newsInfoModel.getData() != null && newsInfoModel.getData().getNewsList() != null && newsInfoModel.getData().getNewsList().size() > 0) {
                                // Appends rather than replaces; a replacement relies on dataInit
                                // having cleared the list before the call.
                                newsList.addAll(newsInfoModel.getData().getNewsList());
                                mNewsAdapter.notifyDataSetChanged();
                                // page advances only after a non-empty page, so a failed or empty
                                // response makes the next pull-up retry the same number. For
                                // example, if page 3 comes back empty, "无数据!" is shown and page
                                // stays 3.
                                page++;
                            } else {
                                Toast.makeText(NewsActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewsActivity.this, newsInfoModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                    pullToRefreshLv.onRefreshComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
            pullToRefreshLv.onRefreshComplete();
        }
    }

    private void dataInit() {
        page = 1;
        newsList.clear();
        // Notifying right away removes the old rows before the new request returns.
        mNewsAdapter.notifyDataSetChanged();
    }
}
