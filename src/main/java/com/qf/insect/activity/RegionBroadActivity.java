/*
 * Shows the insect and news broadcast for one area, loaded page by page from the server.
 * findViewById wires two lists, shows a progress dialog and starts a location lookup. The located
 * city arrives as an EventBus event, becomes areaName and triggers the first request, while a city
 * picked in CityChooseActivity restarts loading from page one. getAreaBroad sends the body built
 * by getJSONObject, appends insects to the horizontal list and replaces the news list, and it
 * closes the progress dialog and refresh states on every outcome. Tapping an insect opens an
 * in-page detail card that cancle closes with an animation, and tapping a news item opens a web
 * page.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.RegInsectAdapter;
import com.qf.insect.adapter.RegNewsAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.AreaBroadModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.LocationMsg;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LGlideUtils;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域虫情
 */
public class RegionBroadActivity extends BaseFragmentActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @InjectView(R.id.iv_bg_top)
    ImageView ivBgTop;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.layout_insect)
    RelativeLayout layoutInsect;
    @InjectView(R.id.recyclerview_news)
    RecyclerView recyclerviewNews;
    @InjectView(R.id.layout_news)
    RelativeLayout layoutNews;
    @InjectView(R.id.layout_dialog)
    RelativeLayout layoutDialog;
    @InjectView(R.id.layout_insect_dia)
    RelativeLayout layoutInsectDia;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.iv_insect)
    ImageView ivInsect;
    @InjectView(R.id.tv_order_name)
    TextView tvOrderName;
    @InjectView(R.id.tv_family_name)
    TextView tvFamilyName;
    @InjectView(R.id.tv_specific_name)
    TextView tvSpecificName;
    @InjectView(R.id.tv_latin_name)
    TextView tvLatinName;
    @InjectView(R.id.tv_area_name)
    TextView tvAreaName;
    private RegInsectAdapter mRegInsectAdapter;
    private RegNewsAdapter mRegNewsAdapter;
    /**
     * These lists are shared with the two adapters and the item decorations. They are filled in
     * place and never reassigned after setup, so the adapters keep seeing the same instances.
     */
    private List<AreaBroadModel.Data.InsectInfo> insectList;
    private List<AreaBroadModel.Data.NewsInfo> newsList;
    private String areaName;
    /**
     * Request code for the city picker; onActivityResult reacts only when this code comes back
     * together with CityChooseActivity.CITY_RESULT.
     */
    public static final int CITY_CHOOSE = 111;
    /**
     * Stays true until a city has been applied, either the first located city or one from the
     * picker, so later location events cannot override the current area.
     */
    private boolean isFirst = true;
    /**
     * isShow is true while the insect detail card is visible and routes back presses to cancle;
     * isAnimStart is true while the closing animation runs and makes the overlay ignore touches.
     */
    private boolean isShow;
    private boolean isAnimStart;
    /**
     * Next page to request, starting at 1. It advances only after a response that contained
     * insects, so an empty page is requested again on the next load more.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Read from the package_type meta-data. Null, empty or "base" selects the base endpoints, and
     * "liaoning_base" selects the Liaoning ones.
     */
    private String packageType;
    private RefreshLayout refreshLayout;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_region_broad);
        //添加到list进行管理
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Injection must come before any annotated field is used below; the EventBus registration
        // is undone in onDestroy.
        ButterKnife.inject(this);
        //注册事件
        EventBus.getDefault().register(this);
        setLeftBtn(this);
        setViewTitleDown("工作日志", this);
        try {
            // If the package lookup throws, packageType stays null, which every later check treats
            // like "base".
            packageType = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("package_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Kept for sizing the insect image in the detail card.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        refreshLayout = (RefreshLayout) findViewById(R.id.smartRefreshHorizontal);
        //刷新样式
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        // The footer reuses a MaterialHeader wrapped as a footer; -1 and -2 are the MATCH_PARENT
        // and WRAP_CONTENT layout sizes.
        refreshLayout.setRefreshFooter(new RefreshFooterWrapper(new MaterialHeader(this)), -1, -2);
        // With auto load off, more pages load only when the user pulls up, which calls onLoadMore.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableFooterTranslationContent(true);
        LGlideUtils.getInstance().displayImage(this, R.drawable.btn_yuan, ivBgTop);
        insectList = new ArrayList<>();
        mRegInsectAdapter = new RegInsectAdapter(this, insectList);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // Puts an x30 gap to the right of every insect card except the last, so the row ends
        // flush. The last position is read from insectList, which backs the adapter.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = (int) getResources().getDimension(R.dimen.x30);
                if (parent.getChildLayoutPosition(view) == insectList.size() - 1) {
                    outRect.right = 0;
                }
            }
        });
        recyclerview.setAdapter(mRegInsectAdapter);
        newsList = new ArrayList<>();
        mRegNewsAdapter = new RegNewsAdapter(this, newsList);
        MyLinearLayoutManager newsManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewNews.setLayoutManager(newsManager);
        recyclerviewNews.setNestedScrollingEnabled(false);
        recyclerviewNews.setHasFixedSize(true);
        recyclerviewNews.setFocusable(false);
        // Same idea vertically: a y4 gap under each news item except the last one.
        recyclerviewNews.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y4);
                if (parent.getChildLayoutPosition(view) == newsList.size() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
        recyclerviewNews.setAdapter(mRegNewsAdapter);
        // The dialog stays up until getAreaBroad finishes, and that request waits for the located
        // city to arrive in onEventMainThread.
        customProDialog.showProDialog("正在加载");
        LBaiduLocUtil.getInstance().startLocation(this);
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mRegInsectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
                // Marks the card as open, so back presses close it rather than leaving the
                // activity.
                isShow = true;
                tvName.setText(insectList.get(position).getInsect().getSpecificName());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivInsect.getLayoutParams();
                // The image width is the screen width minus x290, and its height is three quarters
                // of that. For example, a 1080 px screen with x290 at 290 px gives 790 by 592,
                // since the integer division drops the remainder.
                params.width = (int) (screenWidth - getResources().getDimension(R.dimen.x290));
                params.height = params.width * 3 / 4;
                ivInsect.setLayoutParams(params);
                // Uses the first main image when the item has one, otherwise a bundled default
                // picture.
                if (insectList.get(position).getMainImgList() != null && insectList.get(position).getMainImgList().size() > 0) {
                    LGlideUtils.getInstance().displayImage(RegionBroadActivity.this, Config.URL_SERVER + insectList.get(position).getMainImgList().get(0).getImgPath(),
                            ivInsect);
                } else {
                    LGlideUtils.getInstance().displayImage(RegionBroadActivity.this, R.drawable.insect_default, ivInsect);
                }
                tvOrderName.setText(insectList.get(position).getInsect().getOrderName());
                tvFamilyName.setText(insectList.get(position).getInsect().getFamilyName());
                tvSpecificName.setText(insectList.get(position).getInsect().getSpecificName());
                tvLatinName.setText(insectList.get(position).getInsect().getLatin());
                tvAreaName.setText(insectList.get(position).getInsect().getDistributionArea());
                layoutDialog.setVisibility(View.VISIBLE);
                // Dims the area behind the card with a mostly opaque black background before the
                // scale-in animation starts.
                ColorDrawable dw = new ColorDrawable(0xB0000000);
                layoutDialog.setBackgroundDrawable(dw);
                Animation amin = AnimationUtils.loadAnimation(RegionBroadActivity.this, R.anim.dia_scale_in);
                layoutInsectDia.startAnimation(amin);
                // A new listener is attached on each item click and replaces the previous one. It
                // returns true for every touch, so nothing behind the overlay reacts. Only a
                // finger lifted outside the card's left, top, width and height bounds closes it,
                // and while the closing animation runs every touch is swallowed.
                layoutDialog.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (isAnimStart) {
                            return true;
                        }
                        int top = layoutInsectDia.getTop();
                        int left = layoutInsectDia.getLeft();
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // 点击弹窗外部时关闭
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y < top || x < left || x > left + layoutInsectDia.getWidth() || y > top + layoutInsectDia.getHeight()) {
                                cancle();
                            }
                        }
                        return true;
                    }
                });
            }
        });
        mRegNewsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
                Map<String, String> map = new HashMap<>();
                map.put("title", "新闻详情");
                // The detail URL follows the same packageType choice as the API action, and the
                // news id is appended as the newsId query parameter.
                if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
                    map.put("url", Config.URL_SERVER + "/app/news/detail" + "?newsId=" + newsList.get(position).getId());
                } else if (packageType.equals("liaoning_base")) {
                    map.put("url", Config.URL_SERVER + "/app/news/detail/liaoning" + "?newsId=" + newsList.get(position).getId());
                }
                jumpActivity(WebInfoActivity.class, false, map);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                // The title bar's back button first closes an open insect card; only a later press
                // leaves the screen.
                if (isShow) {
                    cancle();
                } else {
                    finishActivity();
                }
                break;
            case R.id.layout_title_down:
                // The title dropdown opens the city picker, whose answer arrives in
                // onActivityResult.
                startActivityForResult(CITY_CHOOSE, CityChooseActivity.class);
                break;
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Chooses the API action from packageType. areaName comes from the location or the city
        // picker, and page and pageSize come from the paging fields.
        if (TextUtils.isEmpty(packageType) || packageType.equals("base")) {
            jsonObject.put("action", "api/area/broadcast");
        } else if (packageType.equals("liaoning_base")) {
            jsonObject.put("action", "api/area/broadcast/liaoning");
        }
        jsonObject.put("areaName", areaName);
        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

    private float screenWidth;

    /**
     * Every outcome, whether a failure, a response, or an error while building the request,
     * dismisses the progress dialog and ends both the refresh and load-more states, so the pull
     * gesture never stays stuck.
     */
    private void getAreaBroad() {
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    RegionBroadActivity.this.onBaseFailure(errorCode);
                    customProDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onResponse(String jsonString) {
                    try {
                        System.out.println("查询area====" + jsonString);
                        // Parse or data errors are caught below and only printed; the cleanup
                        // after the catch still runs.
                        AreaBroadModel model = fromJosn(jsonString, null, AreaBroadModel.class);
                        if (model.code == 200) {
                            // Insects are appended, so pages accumulate; a refresh or city change
                            // empties the list first through insectDataInit. For example, after
                            // page 1 returns items, page becomes 2 and the next pull up asks for
                            // page 2.
                            if (model.getData().getInsectList() != null && model.getData().getInsectList().size() > 0) {
                                insectList.addAll(model.getData().getInsectList());
                                mRegInsectAdapter.notifyDataSetChanged();
                                page++;
                            } else {
                                Toast.makeText(RegionBroadActivity.this, "无数据!", Toast.LENGTH_SHORT).show();
                            }
                            // News is not paged: each successful response replaces the whole list,
                            // and an empty one hides the news section.
                            newsList.clear();
                            if (model.getData().getNewsList() != null && model.getData().getNewsList().size() > 0) {
                                layoutNews.setVisibility(View.VISIBLE);
                                newsList.addAll(model.getData().getNewsList());
                                mRegNewsAdapter.notifyDataSetChanged();
                            } else {
                                layoutNews.setVisibility(View.GONE);
                            }
                        } else {
                            // Any code other than 200 shows the server's message and leaves the
                            // lists and page unchanged.
                            Toast.makeText(RegionBroadActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    //事件主线程
    public void onEventMainThread(EventMain event) {
        // Type "11" events carry a LocationMsg. Only the first non-empty city is used; after that,
        // isFirst blocks further location updates from reloading the page.
        if (event.getType().equals("11")) {
            LocationMsg msg = (LocationMsg) event.getEntity();
            if (!TextUtils.isEmpty(msg.getCity()) && isFirst) {
                isFirst = false;
                setViewTitleDown(msg.getCity());
                areaName = msg.getCity();
                getAreaBroad();
            }
        }
    }

    /**
     * Plays the scale-out animation on the card and hides the overlay only when it ends. isShow
     * stays true until then.
     */
    public void cancle() {
        Animation amin = AnimationUtils.loadAnimation(this, R.anim.dia_scale_out);
        layoutInsectDia.startAnimation(amin);
        amin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimStart = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isShow = false;
                layoutDialog.setVisibility(View.GONE);
                isAnimStart = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the picker's request code and success result. isFirst is cleared so a late
        // location event cannot replace the chosen city, and the list is reset to page one before
        // loading.
        if (requestCode == CITY_CHOOSE && resultCode == CityChooseActivity.CITY_RESULT) {
            isFirst = false;
            areaName = data.getStringExtra("city");
            setViewTitleDown(areaName);
            insectDataInit();
            getAreaBroad();
        }
    }

    /**
     * Resets paging to the first page and empties the insect list, notifying the adapter so the
     * old cards disappear before new data arrives.
     */
    private void insectDataInit() {
        page = 1;
        insectList.clear();
        mRegInsectAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in findViewById, so a destroyed activity no longer receives
        // location events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the card is open, the hardware back key closes it and is consumed; otherwise the
        // base handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
            cancle();
            //不在执行父层方法
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pull down reloads from page one, replacing the insect list.
        insectDataInit();
        getAreaBroad();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Pull up requests the current page value, which already points past the last loaded page.
        getAreaBroad();
    }
}
