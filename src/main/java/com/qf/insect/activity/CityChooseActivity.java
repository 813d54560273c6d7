/*
 * Shows a letter-indexed list of areas for the user to pick from, and returns the chosen name to
 * the caller under the extra "city" with result code CITY_RESULT. On start it requests level-1
 * areas and, only when that reply has code 200, requests level-2 areas. Both levels are appended
 * to areaList and given first-letter and full-spelling keys; after the level-2 reply the list is
 * sorted and shown through CityChooseAdapter. Typing rebuilds the adapter over searchList, the
 * matching subset, and searchFlag records which list the adapter holds so a tapped position maps
 * back to the right entry.
 */
package com.qf.insect.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.qf.insect.adapter.CityChooseAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.CityInfoModel;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LPinYinUtil;
import com.qf.insect.utils.MyLinearLayoutManager;
import com.qf.insect.weight.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择
 */

public class CityChooseActivity extends BaseFragmentActivity implements View.OnClickListener,
        Sidebar.OnTextSelectListener, BaseRecyclerAdapter.OnItemClickListener {

    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_gps)
    TextView tvGps;
    @InjectView(R.id.sidebar)
    Sidebar sidebar;
    @InjectView(R.id.floating_header)
    TextView floatingHeader;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.layout_loc)
    RelativeLayout layoutLoc;

    private MyLinearLayoutManager linearLayoutNews;
    private CityChooseAdapter mCityChooseAdapter;
    /**
     * Filtered subset of areaList, rebuilt on each non-empty query; it is read by
     * OnItemClickListener only while searchFlag is true.
     */
    private List<CityInfoModel.Data.CityInfo> searchList;
    /**
     * Holds level-1 then level-2 areas, appended in reply order and sorted once level 2 arrives;
     * each entry carries the pinyin keys used by search and sorting.
     */
    private List<CityInfoModel.Data.CityInfo> areaList;
    /**
     * True while the adapter shows searchList, false while it shows areaList; tapped positions are
     * resolved against whichever list this names.
     */
    private boolean searchFlag = false;

    //返回
    public final static int CITY_RESULT = 222;


    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void setContentView() {
        //弹出键盘时平移窗口，不调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_city_choose);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must come first, because every later line in this method uses the injected views.
        ButterKnife.inject(this);
        setLeftBtn(this);// 返回键
        setViewTitle("地区选择");
        // Fills the located-city row from the location helper; whatever text ends up here is what
        // tapping layoutLoc returns.
        tvGps.setText(LBaiduLocUtil.getInstance().getCity());
        // Both lists exist before getProList starts, so the reply callbacks and the text watcher
        // always have a list to add to.
        searchList = new ArrayList<>();
        areaList = new ArrayList<>();
        linearLayoutNews = new MyLinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        recyclerview.setLayoutManager(linearLayoutNews);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);

        // Starts the two-stage load; no adapter exists until level 2 returns rows, unless a search
        // has run, so until then Sidebar taps do not scroll.
        getProList();
    }

    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        // layout_back closes without setting a result; layout_loc returns the GPS city text as the
        // chosen city.
        if (i1 == R.id.layout_back) {
            finishActivity();

        } else if (i1 == R.id.layout_loc) {
            Intent intent = new Intent();
            intent.putExtra("city", tvGps.getText().toString());
            setResult(CITY_RESULT, intent);
            finishActivity();

        }

    }

    @Override
    public void setListener() {
        sidebar.setOnTextSelectListener(this);
        layoutLoc.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list with a fresh adapter and clears
                // searchFlag.
                if (s.toString().equals("")) {
                    mCityChooseAdapter = new CityChooseAdapter(CityChooseActivity.this, areaList);
                    recyclerview.setAdapter(mCityChooseAdapter);
                    mCityChooseAdapter.setOnItemClickListener(CityChooseActivity.this);
                    searchFlag = false;
                } else {
                    // Keeps each area whose stored full spelling contains the spelling of the
                    // query, so Chinese or Latin input both match; searchList follows areaList's
                    // sorted order, and the query's spelling is recomputed for every area checked.
                    searchList.clear();
                    for (CityInfoModel.Data.CityInfo cityInfo : areaList) {
                        if (cityInfo.getUpcharall().contains(LPinYinUtil.getSpells(s.toString()))) {
                            searchList.add(cityInfo);
                        }
                    }
                    // A new adapter is built rather than updating the old one, so the item
                    // listener has to be set again on it, or taps on the filtered list would go
                    // unhandled.
                    mCityChooseAdapter = new CityChooseAdapter(CityChooseActivity.this, searchList);
                    recyclerview.setAdapter(mCityChooseAdapter);
                    mCityChooseAdapter.setOnItemClickListener(CityChooseActivity.this);
                    searchFlag = true;
                }
            }
        });
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        Intent intent = new Intent();
        // position indexes into the list the current adapter was built on, which searchFlag names;
        // reading the other list would return the wrong area.
        if (searchFlag) {
            intent.putExtra("city", searchList.get(position).getName());
        } else {
            intent.putExtra("city", areaList.get(position).getName());
        }
        setResult(CITY_RESULT, intent);
        finishActivity();
    }


    //弹出字母显示
    @Override
    public void onTextShow(boolean flag, String text) {
        // flag true means a letter is being pressed, so it is shown in the floating header and the
        // list scrolls; false hides the header.
        if (flag) {
            floatingHeader.setVisibility(View.VISIBLE);
            floatingHeader.setText(text);
            if (mCityChooseAdapter != null) {
                // Scrolling happens only once an adapter exists and its header map has entries.
                if (mCityChooseAdapter.getHashHead().size() > 0) {
                    // "↑" jumps to the first row.
                    if (text.equals("↑")) {
                        recyclerview.scrollToPosition(0);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                        // Offset 0 puts the target row at the top edge, whereas scrollToPosition
                        // alone only scrolls until the row is visible.
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    } else {
                        HashMap<Integer, String> hash = mCityChooseAdapter.getHashHead();
                        // Walks integer keys from 0 up to the map size and scrolls to each
                        // position whose header equals the pressed letter; when several match, the
                        // last scroll wins.
                        for (int i = 0; i < hash.size(); i++) {
                            if (text.equals(hash.get(i))) {
                                recyclerview.scrollToPosition(i);
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(i, 0);
                            }
                        }
                    }
                }
            }
        } else {
            floatingHeader.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the level-1 request; getJSONObject sends the same action with level 2.
     */
    public JSONObject getProJSONObject() throws JSONException {
        JSONObject request = new JSONObject();
        request.put("action", "area/list");
        request.put("level", "1");
        return request;
    }

    /**
     * Opens the progress dialog and leaves it open on success, because getCityList closes it when
     * the second request ends; every failure path here closes it itself.
     */
    private void getProList() {

        customProDialog.showProDialog("正在加载");
        try {
            super.getDataTask(getProJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {

                        System.out.println("身份列表=========" + response);
                        // A parse failure or a null data object throws into the catch below, which
                        // closes the dialog.
                        CityInfoModel cityInfoModel = fromJosn(response, null,
                                CityInfoModel.class);
                        if (cityInfoModel.code == 200) {
                            if (null != cityInfoModel.getData().getAreaList()) {
                                if (cityInfoModel.getData().getAreaList().size() > 0) {
                                    // Level-1 areas get a first-letter key (upchar) and a full
                                    // spelling (upcharall) computed from their names.
                                    areaList.addAll(cityInfoModel.getData().getAreaList());
                                    for (CityInfoModel.Data.CityInfo cityInfo : areaList) {
                                        cityInfo.setUpchar(LPinYinUtil.getFirstLetter(cityInfo.getName()));
                                        cityInfo.setUpcharall(LPinYinUtil.getSpells(cityInfo.getName()));
                                    }
                                }
                            }

                            // Runs on any code-200 reply, even when level 1 came back empty, so
                            // level 2 is still fetched.
                            getCityList();


                        } else {// 请求数据错误返回的错误代码
                            Toast.makeText(CityChooseActivity.this, cityInfoModel.message, Toast.LENGTH_SHORT).show();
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
     * Builds the level-2 request that getCityList sends.
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject request = new JSONObject();
        request.put("action", "area/list");
        request.put("level", "2");
        return request;
    }

    private void getCityList() {

        try {
            super.getDataTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    try {

                        System.out.println("城市列表=========" + response);
                        CityInfoModel cityInfoModel = fromJosn(response, null,
                                CityInfoModel.class);
                        if (cityInfoModel.code == 200) {
                            if (null != cityInfoModel.getData().getAreaList()) {
                                if (cityInfoModel.getData().getAreaList().size() > 0) {
                                    // Level-2 areas join the level-1 entries already in areaList,
                                    // and the key loop recomputes keys for every entry, including
                                    // those set in getProList.
                                    areaList.addAll(cityInfoModel.getData().getAreaList());
                                    for (CityInfoModel.Data.CityInfo cityInfo : areaList) {
                                        cityInfo.setUpchar(LPinYinUtil.getFirstLetter(cityInfo.getName()));
                                        cityInfo.setUpcharall(LPinYinUtil.getSpells(cityInfo.getName()));
                                    }

                                    // Sorting only after both levels are in gives one list ordered
                                    // by first letter; Collections.sort is stable, so areas
                                    // sharing a letter keep their arrival order, level 1 before
                                    // level 2.
                                    Collections.sort(areaList, new PinyinComparator());
                                    // The adapter is built here only when level 2 returned rows;
                                    // an empty level 2 leaves no list on screen.
                                    mCityChooseAdapter = new CityChooseAdapter(CityChooseActivity.this, areaList);
                                    recyclerview.setAdapter(mCityChooseAdapter);
                                    mCityChooseAdapter.setOnItemClickListener(CityChooseActivity.this);
                                    searchFlag = false;
                                }
                            }

                        } else {// 请求数据错误返回的错误代码
                            Toast.makeText(CityChooseActivity.this, cityInfoModel.message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(CityChooseActivity.this, "城市列表加载失败", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every reply, success or not, closing the dialog opened in
                    // getProList.
                    customProDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }

    }

    /**
     * 拼音比较器
     */
    public class PinyinComparator implements Comparator<CityInfoModel.Data.CityInfo> {
        /**
         * Orders by first-letter key alone: equal keys give 0, "#" sorts after every other key,
         * and other keys compare as strings; for example "B" against "S" is negative, while "#"
         * against "A" gives 1, so "#" entries end the list.
         */
        @Override
        public int compare(CityInfoModel.Data.CityInfo lhs, CityInfoModel.Data.CityInfo rhs) {
            if (lhs.getUpchar().equals(rhs.getUpchar())) {
                return 0;
            } else {
                if (lhs.getUpchar().equals("#")) {
                    return 1;
                } else if (rhs.getUpchar().equals("#")) {
                    return -1;
                } else {
                    return lhs.getUpchar().compareTo(rhs.getUpchar());
                }
            }
        }
    }

    /**
     * Smooth scroller that aligns the target view's start edge with the list's start on both axes,
     * so a row it scrolls to ends at the top rather than merely becoming visible.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
