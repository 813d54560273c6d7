/*
 * Runs the home screen: a looping banner pager, an eight-entry function grid, two image shortcuts
 * and a paged, pull-to-refresh list of insect records loaded from the server. initView wires the
 * views and starts the first record load, while loadData fetches the banners and then refreshes
 * the user's VIP end time, which gates most entries. Record rows are changed in place through
 * insectNoteList and clickPos, both by like requests made here and by EventBus events sent back
 * from the detail screen. The survey-track entry checks location permission, GPS and whether the
 * offline map data for the located province is complete, and can download that data behind a
 * progress dialog fed by MKOfflineMap callbacks.
 */
package com.qf.insect.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.activity.DataAcquisActivity;
import com.qf.insect.activity.LiterAppraisalActivity;
import com.qf.insect.activity.MeasTrailNewActivity;
import com.qf.insect.activity.NewsChangeActivity;
import com.qf.insect.activity.QueryClassActivity;
import com.qf.insect.activity.RegionBroadActivity;
import com.qf.insect.activity.UnitManagerActivity;
import com.qf.insect.activity.VideoWebActivity;
import com.qf.insect.activity.cj.InsectRecordDetailActivity;
import com.qf.insect.activity.cj.PersonHomePageActivity;
import com.qf.insect.activity.ex.ExMainActivity;
import com.qf.insect.activity.yf.MapMainActivity;
import com.qf.insect.adapter.MainAdapter;
import com.qf.insect.adapter.MainViewPagerAdapter;
import com.qf.insect.adapter.cj.MainInsectRecordAdapter;
import com.qf.insect.base.BaseFragment;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.BannerInfoModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.EventMain;
import com.qf.insect.model.LocationMsg;
import com.qf.insect.model.MainInfo;
import com.qf.insect.model.UserInfo;
import com.qf.insect.model.VipUserInfoModel;
import com.qf.insect.model.cj.InsectRecordBean;
import com.qf.insect.model.cj.ZanBean;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.LGlideUtils;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.SystemUtil;
import com.qf.insect.weight.MyGridView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
 * Acts as its own listener for clicks, grid items, offline-map download state, pull-to-refresh and
 * load-more, so each callback below works on the fields of this one instance.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MKOfflineMapListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Static, so it is shared by every instance. It is set on every record click, and the EventBus
     * cases 20 to 23 use it to find the row to update after the detail screen reports back.
     */
    public static int clickPos;//选择位置


    @InjectView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @InjectView(R.id.layout_right)
    RelativeLayout layoutRight;
    @InjectView(R.id.layout_banner)
    RelativeLayout layoutBanner;
    @InjectView(R.id.gv_main)
    MyGridView gvMain;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.tv_title_main)
    TextView tvTitleMain;
    @InjectView(R.id.iv_data_statis)
    ImageView ivDataStatis;
    @InjectView(R.id.iv_forest_knowledge)
    ImageView ivForestKnowledge;
    @InjectView(R.id.recyview_inrecord)
    RecyclerView recyviewInrecord;
    @InjectView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private View mView;
    private List<MainInfo> mainInfoList = new ArrayList<>();
    private MainAdapter mMainAdapter;//首页列表adapter
    private MainViewPagerAdapter mMainViewPagerAdapter;//首页广告条adapter
    /**
     * Holds the banner pages: the real banners in the middle, with a copy of the last banner
     * before them and a copy of the first banner after them.
     */
    private List<ImageView> views;
    /**
     * Index of the banner page currently shown. It starts at 1 because index 0 is the wrap-around
     * copy.
     */
    private int currentPosition = 1;
    /**
     * Delay in milliseconds between automatic banner advances.
     */
    private final int INTERVAL = 3000; //广告条轮询间隔

    private MainInsectRecordAdapter insectRecordAdapter;
    /**
     * Backing list of the record adapter. Refresh clears it and each page load appends to it, and
     * every click and event handler reads it by adapter position.
     */
    private List<InsectRecordBean.DataBean.InsectNoteListBean> insectNoteList;

    /**
     * Read from the app's manifest meta-data. It stays null if the package lookup fails, which the
     * title logic treats the same as "base".
     */
    private String packageType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout with no parent, and initView must run on mView before it is
        // returned, because it binds the fields from it.
        mView = inflater.inflate(R.layout.layout_main2, null);
        initView();
        return mView;
    }

    private void initView() {
        try {
            PackageManager pm = getActivity().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getActivity().getPackageName(),
                    PackageManager.GET_META_DATA);
            // If the manifest has no "package_type" entry, getString returns null.
            packageType = appInfo.metaData.getString("package_type");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Must come before any use of the bound view fields below, since they are null until
        // inject runs. The EventBus registration here is undone in onDestroyView.
        ButterKnife.inject(this, mView);
        EventBus.getDefault().register(this);
        // The title becomes "首页" only for "liaoning_base", and "虫警" for an empty value or "base".
        // Any other value keeps the title from the layout.
        if (!TextUtils.isEmpty(packageType) && !packageType.equals("base")) {
            if (packageType.equals("liaoning_base")) {
                tvTitleMain.setText("首页");
            }
        } else {
            tvTitleMain.setText("虫警");
        }
        LGlideUtils.getInstance().displayImage(getActivity(), R.drawable.main_top_bg, ivTopBg);
        // The top-right unit-management button is shown only to users whose type is 2, and its
        // click opens UnitManagerActivity.
        if (LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getType() == 2) {
            layoutRight.setVisibility(View.VISIBLE);
        } else {
            layoutRight.setVisibility(View.GONE);
        }
        layoutRight.setOnClickListener(this);
        setData();

        // The two shortcut images share the width left after subtracting the x110 dimension, with
        // height = width × 25 / 49 in integer math. For example, a 1080 px screen with x110 = 110
        // px gives a width of 485 and a height of 12125 / 49 = 247.
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float itemRecyWidth = getResources().getDimension(R.dimen.x110);
        int itemWidth = (int) ((screenWidth - itemRecyWidth) / 2);
        ViewGroup.LayoutParams layoutParams = ivDataStatis.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = ivForestKnowledge.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = layoutParams.width * 25 / 49;//宽高比
        layoutParams2.width = itemWidth;
        layoutParams2.height = layoutParams2.width * 25 / 49;//宽高比
        ivDataStatis.setLayoutParams(layoutParams);
        ivForestKnowledge.setLayoutParams(layoutParams2);

        LGlideUtils.getInstance().displayShapeImage(getActivity(), R.drawable.img_sjtj, ivDataStatis, 8);
        LGlideUtils.getInstance().displayShapeImage(getActivity(), R.drawable.img_sfzs, ivForestKnowledge, 8);

        gvMain.setOnItemClickListener(this);
        ivDataStatis.setOnClickListener(this);
        ivForestKnowledge.setOnClickListener(this);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));//设置下拉刷新头
        smartRefreshLayout.setOnRefreshListener(this);//刷新监听
        smartRefreshLayout.setOnLoadMoreListener(this);//加载监听

        //开始百度定位
        LBaiduLocUtil.getInstance().startLocation(getActivity());

        // The offline map object reports download progress back to onGetOfflineMapState. cityIndex
        // is created here as well, before any download can start and write to it.
        mOffline = new MKOfflineMap();
        mOffline.init(this);

        cityIndex = new HashMap<>();

        initRecyclerView();

        // Request code 14 is matched in onRequestPermissionsResult, which starts location once the
        // permission is granted.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasLoca = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLoca != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 14);
            }
        }
    }

    /**
     * insectNoteList is created before loadCJ, because the load callback appends to it.
     */
    private void initRecyclerView() {
        recyviewInrecord.setHasFixedSize(true);
        recyviewInrecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        insectNoteList = new ArrayList<>();
        loadCJ();
    }

    //加载虫情记录列表
    private void loadCJ() {
        // The loading dialog is dismissed in both callbacks, so every request ends with it closed.
        customProDialog.showProDialog("正在加载");

        try {
            getDataTokenTask(getCj(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    // Undoes the page increment from onLoadMore, so the next load-more asks for
                    // the same page again. Page 1 is never decremented.
                    if (page > 1) {
                        page = page - 1;
                    }
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String value) {
                    try {
                        InsectRecordBean insectRecordBean = fromJosn(value, null, InsectRecordBean.class);
                        if (insectRecordBean.getCode() == 200) {
                            // Appends rather than replaces. onRefresh has already cleared the list
                            // for page 1, so later pages extend it.
                            insectNoteList.addAll(insectRecordBean.getData().getInsectNoteList());
                            //设置适配器数据
                            initAdapter();
                            // A full page of 20, matching pageSize, means more may follow, so
                            // load-more stays enabled. Any shorter page marks the end. For
                            // example, 13 records would end paging.
                            if (insectRecordBean.getData().getInsectNoteList().size() == 20) {
                                insectRecordAdapter.loadMoreComplete();
                            } else {
                                insectRecordAdapter.loadMoreEnd();
                            }
                        } else {
                            Toast.makeText(getActivity(), insectRecordBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call for each RecyclerView creates the adapter over insectNoteList itself. Later
     * calls only notify, since clear or addAll already changed that list. The listeners read
     * insectNoteList by adapter position.
     */
    private void initAdapter() {
        if (insectRecordAdapter == null || recyviewInrecord.getAdapter() != insectRecordAdapter) {
            insectRecordAdapter = new MainInsectRecordAdapter(insectNoteList);
            recyviewInrecord.setAdapter(insectRecordAdapter);
        } else {
            insectRecordAdapter.notifyDataSetChanged();
        }
        // These listeners are set again on every load and replace the earlier ones. They read
        // insectNoteList at call time, so they always see the current list contents.
        insectRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before opening the detail screen, so the result events that screen posts
                // update this row.
                clickPos = position;
                Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                intent.putExtra("noteId", insectNoteList.get(position).getId() + "");
                intent.putExtra("head", insectNoteList.get(position).getImgHead());
                intent.putExtra("name", insectNoteList.get(position).getNick_name());
                intent.putExtra("type", "main");
                startActivity(intent);
            }
        });

        insectRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                clickPos = position;
                // Only the like icon does work here. The author-header view opens the author's
                // page, and every other child, including the like-count, comment and view-count
                // views, opens the same detail screen as a row click.
                if (view.getId() == R.id.rl_cj_list_head) {//个人主页
                    Intent intent = new Intent(getActivity(), PersonHomePageActivity.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("lookId", insectNoteList.get(position).getUser_id());
                    intent.putExtra("nickName", insectNoteList.get(position).getNick_name());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_cj_list_head_dz) {//详情
                    clickPos = position;
                    Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", insectNoteList.get(position).getId() + "");
                    intent.putExtra("head", insectNoteList.get(position).getImgHead());
                    intent.putExtra("name", insectNoteList.get(position).getNick_name());
                    intent.putExtra("type", "main");
                    startActivity(intent);
                } else if (view.getId() == R.id.iv_cj_list_dz) {//点赞
                    // A note already liked (isLike == 1) sends no request, so one user cannot add
                    // a second like from this list.
                    if (insectNoteList.get(position).getIsLike() == 1) {
                        return;
                    }
                    try {
                        getDataTokenTask(getLikeJson(insectNoteList.get(position).getId()), new CallResultback() {
                            @Override
                            public void onFailure(int errorCode) {
                                onBaseFailure(errorCode);
                            }

                            @Override
                            public void onResponse(String value) {
                                try {
                                    ZanBean bean = fromJosn(value, null, ZanBean.class);
                                    if (bean.getCode() == 200) {
                                        // On success the row is updated locally instead of being
                                        // reloaded: the like flag is set, the count goes up by
                                        // one, and the current user's avatar is added to the like
                                        // list before only this row is redrawn.
                                        insectNoteList.get(position).setIsLike(1);
                                        int number = insectNoteList.get(position).getLikeCount() + 1;
                                        insectNoteList.get(position).setLikeCount(number);
                                        List<InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean> list = insectNoteList.get(position).getLikeList();
                                        InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean like =
                                                new InsectRecordBean.DataBean.InsectNoteListBean.LikeListBean();
                                        like.setImgHead(LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getImgHead());
                                        // Inserted at index 0, so the newest liker shows first.
                                        list.add(0, like);
                                        insectRecordAdapter.notifyItemChanged(position);
                                    } else {
                                        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (view.getId() == R.id.iv_cj_list_reply) {//评论
                    Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", insectNoteList.get(position).getId() + "");
                    intent.putExtra("head", insectNoteList.get(position).getImgHead());
                    intent.putExtra("name", insectNoteList.get(position).getNick_name());
                    intent.putExtra("type", "main");
                    startActivity(intent);
                } else if (view.getId() == R.id.iv_cj_list_look) {//浏览
                    Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", insectNoteList.get(position).getId() + "");
                    intent.putExtra("head", insectNoteList.get(position).getImgHead());
                    intent.putExtra("name", insectNoteList.get(position).getNick_name());
                    intent.putExtra("type", "main");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), InsectRecordDetailActivity.class);
                    intent.putExtra("noteId", insectNoteList.get(position).getId() + "");
                    intent.putExtra("head", insectNoteList.get(position).getImgHead());
                    intent.putExtra("name", insectNoteList.get(position).getNick_name());
                    intent.putExtra("type", "main");
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * Current record page, 1-based. onRefresh resets it to 1, onLoadMore increments it, and a
     * failed load rolls it back.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * Builds the record-list request from the current page and pageSize, so page must be updated
     * before loadCJ is called.
     */
    public JSONObject getCj() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "insect/note/list");
        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

    @Override
    public void loadData() {
        getBanner();
    }

    public JSONObject getUserJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/user/info");
        return jsonObject;
    }

    /**
     * Only the VIP end time of the stored user is replaced, and the rest of the stored user info
     * stays as it was. The VIP checks in onClick and onItemClick read the value saved here.
     */
    private void getVipTime() {
        try {
            getDataTokenTask(getUserJSONObject(), new CallResultback() {
                @Override
                public void onResponse(String value) {
                    try {
                        System.out.println("更新viptime========="+value);
                        VipUserInfoModel model = fromJosn(value, null, VipUserInfoModel.class);
                        if (model.code == 200) {
                            //本地用户信息
                            UserInfo userInfo = LUserUtil.getInstance().getUser(getActivity());
                            //更新会员到期时间
                            userInfo.getData().getUser().setVipEndTime(model.getData().getUser().getVipEndTime());
                            //保存用户信息
                            LUserUtil.getInstance().setUser(getActivity(), userInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed VIP refresh is ignored, and the earlier stored end time remains in
                // force.
                @Override
                public void onFailure(int errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "common/banner");
        return jsonObject;
    }

    /**
     * Unlike the record, like and user-info requests, this one goes through getDataTask rather
     * than getDataTokenTask.
     */
    private void getBanner() {
        customProDialog.showProDialog("正在加载");
        try {
            getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                    //获取viptime
                    getVipTime();
                }

                @Override
                public void onResponse(String value) {
                    try {
                        System.out.println("banner========="+value);
                        BannerInfoModel bannerInfoModel = fromJosn(value, null, BannerInfoModel.class);
                        if (bannerInfoModel.code == 200) {
                            // An empty or missing banner list leaves the pager as it was, so older
                            // banners, if any, stay visible.
                            if (bannerInfoModel.getData() != null && bannerInfoModel.getData().getBannerList() != null && bannerInfoModel.getData().getBannerList().size() > 0) {
                                loadBanner(bannerInfoModel.getData().getBannerList());
                            }
                        } else {
                            Toast.makeText(getActivity(), bannerInfoModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                    //获取viptime
                    getVipTime();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }

    }

    /**
     * Builds size + 2 pages so the pager can wrap. For three banners A, B and C the pages are [C,
     * A, B, C, A], and the pager starts on index 1 (A).
     */
    private void loadBanner(List<BannerInfoModel.Data.BannerInfo> listPath) {
        if (views == null) {
            views = new ArrayList<>();
        } else {
            views.clear();
        }
        // Index 0 takes the last banner and index size+1 takes the first, while every other index
        // i shows banner i−1. An empty image path falls back to the bundled banner drawable.
        for (int i = 0; i < listPath.size() + 2; i++) {
            ImageView iv = new ImageView(getActivity());
            if (i == 0) {
                if (TextUtils.isEmpty(listPath.get(listPath.size() - 1).getImgPath())) {
                    LGlideUtils.getInstance().displayShapeImage(getActivity(), R.drawable.banner_img, iv, 10);
                } else {
                    LGlideUtils.getInstance().displayShapeImage(getActivity(), Config.URL_SERVER + listPath.get(listPath.size() - 1).getImgPath(), iv, 10);
                }
            } else if (i == listPath.size() + 1) {
                if (TextUtils.isEmpty(listPath.get(0).getImgPath())) {
                    LGlideUtils.getInstance().displayShapeImage(getActivity(), R.drawable.banner_img, iv, 10);
                } else {
                    LGlideUtils.getInstance().displayShapeImage(getActivity(), Config.URL_SERVER + listPath.get(0).getImgPath(), iv, 10);
                }
            } else {
                if (TextUtils.isEmpty(listPath.get(i - 1).getImgPath())) {
                    LGlideUtils.getInstance().displayShapeImage(getActivity(), R.drawable.banner_img, iv, 10);
                } else {
                    LGlideUtils.getInstance().displayShapeImage(getActivity(), Config.URL_SERVER + listPath.get(i - 1).getImgPath(), iv, 10);
                }
            }
            views.add(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        mMainViewPagerAdapter = new MainViewPagerAdapter(views);
        viewpager.setAdapter(mMainViewPagerAdapter);
        // Jumps without animation to the first real banner, and currentPosition is reset to match
        // before the loop starts.
        viewpager.setCurrentItem(1, false);//默认在中间，第二个item开始滑动
        currentPosition = 1;
        startLoop();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentPosition in step with both swipes and programmatic jumps, since the
                // wrap logic and the timer rely on it.
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Whenever the pager leaves the idle state while on a copy page, it jumps without
                // animation to the real page the copy mirrors. With 5 pages, index 0 goes to index
                // 3 and index 4 goes to index 1.
                if (i != ViewPager.SCROLL_STATE_IDLE) {//0意味着无用户交互
                    if (currentPosition == 0) {//第一个索引
                        viewpager.setCurrentItem(views.size() - 2, false);
                    } else if (currentPosition == views.size() - 1) {//最后一个索引
                        viewpager.setCurrentItem(1, false);
                    }
                }
            }
        });

        // Setting isLoop before the call makes stopLoop or startLoop act whatever the flag was, so
        // touching the pager pauses auto-scroll and lifting or cancelling resumes it.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isLoop = true;
                        stopLoop();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        isLoop = false;
                        startLoop();
                        break;
                }
                // Returns false so the pager still handles the touch and swipes normally.
                return false;
            }
        });
    }

    /**
     * True while a timer post is pending. startLoop and stopLoop use it to avoid a second post or
     * a removal when nothing is posted.
     */
    private boolean isLoop;


    private Handler mHandler = new Handler();
    /**
     * Reposts itself first, so auto-scroll keeps going every INTERVAL ms. It only advances while
     * the pager holds more than one child view.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewpager != null && viewpager.getChildCount() > 1) {
                mHandler.postDelayed(this, INTERVAL);
                currentPosition++;
                // On reaching the last copy page, the pager jumps without animation to index 1,
                // which shows the same banner, so the visible image does not change at the seam.
                if (currentPosition == views.size() - 1) {
                    //先跳转到无动画界面，然后有动画执行下一个
                    viewpager.setCurrentItem(1, false);
                } else {
                    viewpager.setCurrentItem(currentPosition, true);
                }
            }
        }
    };

    /**
     * Does nothing if a post is already pending or the pager is not bound.
     */
    private void startLoop() {
        if (isLoop || viewpager == null) {
            return;
        }
        mHandler.postDelayed(mRunnable, INTERVAL);
        isLoop = true;
    }

    /**
     * Removes the pending timer post, so no further auto-advance happens until startLoop runs
     * again.
     */
    public void stopLoop() {
        if (!isLoop || viewpager == null) {
            return;
        }
        mHandler.removeCallbacks(mRunnable);
        isLoop = false;
    }

    /**
     * The order of these eight entries fixes the grid positions 0 to 7 that onItemClick switches
     * on, so reordering them changes which screen each cell opens.
     */
    private void setData() {
        MainInfo mainInfo1 = new MainInfo(R.drawable.btn_flcx, "分类查询");
        MainInfo mainInfo2 = new MainInfo(R.drawable.btn_kcgj, "勘察轨迹");
        MainInfo mainInfo3 = new MainInfo(R.drawable.btn_sjcj, "数据采集");
        MainInfo mainInfo4 = new MainInfo(R.drawable.btn_dqbb, "工作日志");
        MainInfo mainInfo5 = new MainInfo(R.drawable.btn_xwzx, "新闻资讯");
        MainInfo mainInfo6 = new MainInfo(R.drawable.btn_zjjd, "专家鉴定");
        MainInfo mainInfo7 = new MainInfo(R.drawable.btn_cjwl, "虫警物联");
        MainInfo mainInfo8 = new MainInfo(R.drawable.btn_cjsc, "虫警商城");


        mainInfoList.add(mainInfo1);
        mainInfoList.add(mainInfo2);
        mainInfoList.add(mainInfo3);
        mainInfoList.add(mainInfo4);
        mainInfoList.add(mainInfo5);
        mainInfoList.add(mainInfo6);
        mainInfoList.add(mainInfo7);
        mainInfoList.add(mainInfo8);
        mMainAdapter = new MainAdapter(getActivity(), mainInfoList);
        gvMain.setAdapter(mMainAdapter);

    }

    /**
     * Stops the banner timer, unbinds the views, unregisters from EventBus and frees the offline
     * map object. This undoes what initView set up.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopLoop();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        mOffline.destroy();
    }

    /**
     * Dispatches on the event's type string: "3" refreshes the VIP end time, "11" carries a
     * located province for the offline-map check, and "20" to "23" carry an integer that updates
     * the row at clickPos.
     */
    public void onEventMainThread(EventMain eventMain) {
        String type = eventMain.getType();
        if (eventMain.getType().equals("3")) {
            //获取viptime
            getVipTime();
        }
        else if (eventMain.getType().equals("11")) {
            LocationMsg locationMsg = (LocationMsg) eventMain.getEntity();
            if (!TextUtils.isEmpty(locationMsg.getProvince())) {
                // The offline-map prompt is offered at most once per fragment instance, on the
                // first location event that has a province. Later events skip it.
                if(!isChecked) {
                    isChecked=true;
                    final String province = locationMsg.getProvince();
                    //判断百度离线地图是否支持当前城市
                    ArrayList<MKOLSearchRecord> dataList = mOffline.searchCity(province);
                    // Continues only when the offline map search matches exactly one record.
                    // isHaveOffLineData and showDownLoadDia read the first record without
                    // checking.
                    if (dataList != null && dataList.size() == 1) {
                        if (!isHaveOffLineData(province)) {
                            //下载离线地图
                            customDialogView.showDialogView("提示", getActivity().getResources().getString(R.string.offline_map_download), "取消", "下载", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialogView.dismiss();
                                    showDownLoadDia(province);
                                }
                            });
                        }
                    } else {
                        Toast.makeText(getActivity(), "不支持 " + province + " 城市离线地图", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if(type.equals("20")){
            // The entity's text is parsed as an integer, so a non-numeric value throws
            // NumberFormatException. Type 20 also marks the row as liked, and types 21, 22 and 23
            // set the comment, view and share counts.
            insectNoteList.get(clickPos).setIsLike(1);
            insectNoteList.get(clickPos).setLikeCount(new Integer(eventMain.getEntity().toString()));
            insectRecordAdapter.notifyItemChanged(clickPos);
        }else if(type.equals("21")){
            insectNoteList.get(clickPos).setCommnetCount(new Integer(eventMain.getEntity().toString()));
            insectRecordAdapter.notifyItemChanged(clickPos);
        }else if(type.equals("22")){
            insectNoteList.get(clickPos).setClick_rate(new Integer(eventMain.getEntity().toString()));
            insectRecordAdapter.notifyItemChanged(clickPos);
        }else if(type.equals("23")){
            insectNoteList.get(clickPos).setShare_num(new Integer(eventMain.getEntity().toString()));
            insectRecordAdapter.notifyItemChanged(clickPos);
        }
    }

    /**
     * Handles the unit-management button and the two image shortcuts. Data statistics is
     * VIP-gated, while forest knowledge opens a web page with the user's access token.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_right:
                jumpActivity(UnitManagerActivity.class);
                break;
            case R.id.iv_data_statis://数据统计
                // VIP end time is compared with the current time in milliseconds. An end time at
                // or before now is treated as expired and blocks the feature.
                if (LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getVipEndTime() <= System.currentTimeMillis()) {
                    LFormat.showDialogMsg(getActivity(), "权限不足，请联系客服，开启权限！");
                    return;
                }
                jumpActivity(ExMainActivity.class);
                break;
            case R.id.iv_forest_knowledge://森防知识
                Map<String, String> map = new HashMap<>();
                map.put("title", "森防知识");
                map.put("url", Config.URL_SERVER + "/app/category/list/page");
                map.put("accessToken", LUserUtil.getInstance().getUser(getActivity()).getData().getAccessToken());
                jumpActivity(VideoWebActivity.class, false, map);
                break;
        }
    }

    /**
     * Position comes from the grid built in setData. Every entry except news (4) and the shop (7)
     * first checks that the VIP end time is still in the future.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0://分类查询
                if (LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getVipEndTime() <= System.currentTimeMillis()) {
                    LFormat.showDialogMsg(getActivity(), "权限不足，请联系客服，开启权限！");
                    return;
                }
                jumpActivity(QueryClassActivity.class);
                break;
            case 1://勘察轨迹
                //坐标定位
                if (LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getVipEndTime() <= System.currentTimeMillis()) {
                    LFormat.showDialogMsg(getActivity(), "权限不足，请联系客服，开启权限！");
                    return;
                }
                // When permission is missing, it is requested with code 14 and the click ends. The
                // user has to tap again after granting.
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasLoca = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (hasLoca != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 14);
                        return;
                    }
                }
                // Without GPS enabled, the user is offered the location settings screen and the
                // feature does not open.
                if (!LFormat.isOpenGPS(getActivity())) {
                    //未开启GPS时提示去设置
                    AlertDialog.Builder dialogBuild = new AlertDialog.Builder(getActivity());
                    dialogBuild.setTitle("提示");
                    dialogBuild.setMessage("要使用定位功能，请开启GPS！");
                    dialogBuild.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialogBuild.create().show();
                    return;
                }
                // The province comes from the location helper started in initView. Until a fix
                // arrives it is empty, and the user is asked to retry.
                if (TextUtils.isEmpty(LBaiduLocUtil.getInstance().getProvince())) {
                    Toast.makeText(getActivity(), "正在获取地理位置，请重试!", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String province = LBaiduLocUtil.getInstance().getProvince();
                //判断百度离线地图是否支持当前城市
                ArrayList<MKOLSearchRecord> dataList = mOffline.searchCity(province);
                // If the province's offline data is incomplete, the feature stops here. The user
                // either confirms a download or sees the progress of one already started.
                if (dataList != null && dataList.size() == 1) {
                    if (!isHaveOffLineData(province)) {
                        // Offers the download prompt when no progress dialog exists yet or one is
                        // showing. Otherwise it shows again the dialog that "后台下载" dismissed.
                        if (progressDialog == null || progressDialog.isShowing()) {
                            //下载离线地图
                            customDialogView.showDialogView("提示", getActivity().getResources().getString(R.string.offline_map_download), "取消", "下载", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialogView.dismiss();
                                    showDownLoadDia(province);
                                }
                            });
                        } else {
                            progressDialog.show();
                        }
                        return;
                    }
                } else {
                    Toast.makeText(getActivity(), "不支持 " + province + " 城市离线地图", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On Android 6.0 and above, the app must be exempt from battery optimization. If
                // it is not, the user is sent to the system request screen and the feature does
                // not open this time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String packageName = getActivity().getPackageName();
                    PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + packageName));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                String[] items = new String[]{"网络+GPS定位", "设备GPS定位"};
                alert.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The chosen item is passed on as "type": "0" for the first item (network
                        // plus GPS) and "1" for the second (device GPS only).
                        String type = "0";//网络定位
                        if(i==1){
                            type = "1";//GPS定位
                        }
                        jumpActivity(MeasTrailNewActivity.class, false, "type", type);
                    }
                });
                alert.create().show();
                break;
            case 2://数据采集
                if (LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getVipEndTime() <= System.currentTimeMillis()) {
                    LFormat.showDialogMsg(getActivity(), "权限不足，请联系客服，开启权限！");
                    return;
                }
                jumpActivity(DataAcquisActivity.class);
                break;
            case 3://工作日志
                if (LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getVipEndTime() <= System.currentTimeMillis()) {
                    LFormat.showDialogMsg(getActivity(), "权限不足，请联系客服，开启权限！");
                    return;
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasLoca = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (hasLoca != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 14);
                        return;
                    }
                }
                jumpActivity(RegionBroadActivity.class);
                break;
            case 4://新闻资讯
                jumpActivity(NewsChangeActivity.class);
                break;
            case 5://专家鉴定
                if (LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getVipEndTime() <= System.currentTimeMillis()) {
                    LFormat.showDialogMsg(getActivity(), "权限不足，请联系客服，开启权限！");
                    return;
                }
                jumpActivity(LiterAppraisalActivity.class);
                break;
            case 6://虫警物联
                if (LUserUtil.getInstance().getUser(getActivity()).getData().getUser().getVipEndTime() <= System.currentTimeMillis()) {
                    LFormat.showDialogMsg(getActivity(), "权限不足，请联系客服，开启权限！");
                    return;
                }
                jumpActivity(MapMainActivity.class);
                break;
            // Opens the separate shop app when that package is installed, and otherwise opens a
            // web page for that package name in whatever app handles the view intent.
            case 7://虫警商城
                String sopn = "com.qf.insect.shopping";
                if (SystemUtil.isInstalled(getActivity(), sopn)) {
                    SystemUtil.doStartApplicationWithPackageName(getActivity(), sopn);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=" + sopn);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Created by showDownLoadDia and fed by onGetOfflineMapState. It stays null until a download
     * has been started.
     */
    private ProgressDialog progressDialog;
    private MKOfflineMap mOffline = null;
    private int cityId = 0;
    /**
     * Maps each offline-map city id in the current download to its percent done. getCurrentIndex
     * sums these values for the progress bar.
     */
    private HashMap<Integer, Integer> cityIndex;
    /**
     * Progress-bar maximum, with 100 added for each city entered into cityIndex.
     */
    private int proMaxCount = 0;
    private boolean isChecked;

    /**
     * Uses state as the city id for getUpdateInfo. When no update info comes back, the callback
     * does nothing, and only ids already in cityIndex affect the total.
     */
    @Override
    public void onGetOfflineMapState(int type, int state) {
        MKOLUpdateElement update = mOffline.getUpdateInfo(state);
        if (update != null) {
            System.out.println(String.format("%s : %d%%", update.cityName, update.ratio));
            //只要包含了，就会更新相应的下载进度
            cityIndex.put(update.cityID, update.ratio);
            if (progressDialog != null) {
                progressDialog.setProgress(getCurrentIndex());
                // The dialog closes and reports completion once the summed percentages equal
                // proMaxCount. For example, with a national entry and three cities the maximum is
                // 400, and progress reaches it only when all four report 100.
                if (getCurrentIndex() == proMaxCount) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "下载完成!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 显示下载对话框
     */
    private void showDownLoadDia(String province) {
        // Precondition: callers have already confirmed that the search finds exactly one record,
        // because dataList.get(0) is read below without a check.
        ArrayList<MKOLSearchRecord> dataList = mOffline.searchCity(province);
        if (dataList != null && dataList.size() == 1) {
            cityId = dataList.get(0).cityID;
        }
        cityIndex.clear();
        Map<Integer, Integer> localIndex = new HashMap<>();
        ArrayList<MKOLUpdateElement> updateList = mOffline.getAllUpdateInfo();
        if (updateList == null) {
            updateList = new ArrayList<>();
        }
        for (MKOLUpdateElement obj : updateList) {
            localIndex.put(obj.cityID, obj.ratio);
        }
        // National data with id 1 is included when it is missing locally, or below 100% with its
        // current ratio. When it is already complete it is left out of both cityIndex and the
        // maximum.
        if (!localIndex.containsKey(1)) {  //添加全国的离线地图
            cityIndex.put(1, 0);
            proMaxCount += 100;
        } else {
            if (localIndex.get(1) != 100) {
                cityIndex.put(1, localIndex.get(1));
                proMaxCount += 100;
            }
        }
        // A province with no child cities counts as one 100-point entry. Otherwise each child city
        // adds 100 and starts at its local ratio, or 0 if it has no local data.
        if (dataList.get(0).childCities == null) {//没有城区的离线地图
            cityIndex.put(dataList.get(0).cityID, localIndex.containsKey(dataList.get(0).cityID) ? localIndex.get(dataList.get(0).cityID) : 0);
            proMaxCount += 100;
            mOffline.remove(dataList.get(0).cityID);
        } else {
            for (MKOLSearchRecord obj : dataList.get(0).childCities) {
                cityIndex.put(obj.cityID, localIndex.containsKey(obj.cityID) ? localIndex.get(obj.cityID) : 0);
            }
            proMaxCount += dataList.get(0).childCities.size() * 100;
        }
        // Starts the download of the matched record's id. Progress then arrives through
        // onGetOfflineMapState.
        mOffline.start(cityId);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        // The maximum is set from proMaxCount after all entries are counted, so the bar's scale
        // matches the sum getCurrentIndex reports.
        progressDialog.setMax(proMaxCount);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled, and this button only hides it while the download
        // continues. onItemClick can show it again later.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        progressDialog.show();
    }

    /**
     * 判断是否有当前城市的离线数据
     */
    private boolean isHaveOffLineData(String province) {
        // Precondition: the search has at least one record, because resultList.get(0) is read
        // without a check. The callers test for exactly one first.
        List<MKOLSearchRecord> resultList = mOffline.searchCity(province);
        Map<Integer, Integer> localIndex = new HashMap<>();
        ArrayList<MKOLUpdateElement> updateList = mOffline.getAllUpdateInfo();
        if (updateList == null) {
            updateList = new ArrayList<>();
        }
        for (MKOLUpdateElement obj : updateList) {
            localIndex.put(obj.cityID, obj.ratio);
        }
        // Data counts as present only when every city checked is stored locally at 100%. A
        // province with no child cities checks itself, and otherwise every child city is checked.
        if (resultList.get(0).childCities == null) {//没有城区的离线地图
            if (localIndex.containsKey(resultList.get(0).cityID)) {
                if (localIndex.get(resultList.get(0).cityID) != 100) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            for (MKOLSearchRecord obj : resultList.get(0).childCities) {
                if (localIndex.containsKey(obj.cityID)) {
                    if (localIndex.get(obj.cityID) != 100) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取当前百分比值
     */
    private int getCurrentIndex() {
        // Returns the sum of the percentages in cityIndex, on the same scale as proMaxCount, not a
        // single percent. For example, ratios 100, 40 and 0 give 140.
        if (cityIndex.size() == 0) {
            return 0;
        }
        int total = 0;
        for (Integer key : cityIndex.keySet()) {
            total += cityIndex.get(key);
        }
        return total;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the location requests made with code 14 in initView and onItemClick. A denial
        // opens a dialog that points the user to the app's permission settings, and a grant starts
        // location.
        if (requestCode == 14) {//定位权限
            if (grantResults.length != 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    LFormat.showPermisDialog(getActivity(), "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启位置信息权限，以正常使用内部功能");
                } else {
                    //开始百度定位
                    LBaiduLocUtil.getInstance().startLocation(getActivity());
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds the like request for one note id, sent with the token by the like-icon handler.
     */
    public JSONObject getLikeJson(int noteId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "api/insect/note/like");
        jsonObject.put("noteId", noteId);
        return jsonObject;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resets to page 1 and clears the rows before loading, so the list is rebuilt from the
        // first page. The refresh and load-more indicators end right away, and the loading dialog
        // shows while the request runs.
        page = 1;
        insectNoteList.clear();
        if (insectRecordAdapter != null) {
            insectRecordAdapter.notifyDataSetChanged();
        }
        loadCJ();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Asks for the next page, which loadCJ appends. On failure the callback steps page back,
        // so the next load-more retries the same page.
        page = page + 1;
        loadCJ();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
