/*
 * Lets the user fill in up to eight insect classification criteria, and opens a result screen only
 * when at least two of them are set. Tapping a selector row sets type and fetches a name list from
 * the server: category names, families under a chosen order, or provinces. The list appears in an
 * overlay inside the layout, shown as a two-column grid. Picking a name, or tapping clear, closes
 * the overlay and writes or empties the field for the current type. type, orderId,
 * categoryInfoList and strList are shared by the click handlers, the network callbacks and the
 * adapter. The back button and back key close the overlay before leaving the screen.
 */
package com.qf.insect.activity;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.QueryClassAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.AreaInfoModel;
import com.qf.insect.model.CategoryModel;
import com.qf.insect.model.Config;
import com.qf.insect.model.SectionModel;
import com.qf.insect.utils.LUserUtil;
import com.qf.insect.utils.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryClassActivity extends BaseFragmentActivity implements View.OnClickListener, QueryClassAdapter.OnClickNameListener {
    @InjectView(R.id.tv_order)
    TextView tvOrder;
    @InjectView(R.id.layout_order)
    RelativeLayout layoutOrder;
    @InjectView(R.id.tv_family)
    TextView tvFamily;
    @InjectView(R.id.layout_family)
    RelativeLayout layoutFamily;
    @InjectView(R.id.et_specific)
    EditText etSpecific;
    @InjectView(R.id.tv_forest_category)
    TextView tvForestCategory;
    @InjectView(R.id.layout_forest_category)
    RelativeLayout layoutForestCategory;
    @InjectView(R.id.et_tree_species)
    EditText etTreeSpecies;
    @InjectView(R.id.tv_dis_area)
    TextView tvDisArea;
    @InjectView(R.id.layout_dis_area)
    RelativeLayout layoutDisArea;
    @InjectView(R.id.et_host)
    EditText etHost;
    @InjectView(R.id.tv_damage_parts)
    TextView tvDamageParts;
    @InjectView(R.id.layout_damage_parts)
    RelativeLayout layoutDamageParts;
    @InjectView(R.id.tv_query)
    TextView tvQuery;
    @InjectView(R.id.tv_query_title)
    TextView tvQueryTitle;
    @InjectView(R.id.tv_clear)
    TextView tvClear;
    @InjectView(R.id.layout_dialog)
    RelativeLayout layoutDialog;
    @InjectView(R.id.layout_center)
    RelativeLayout layoutCenter;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Full records of the last category or family list, kept index-aligned with strList so
     * onClickName can read the id at a tapped position. Province loads leave it unchanged.
     */
    private List<CategoryModel.Data.CategoryInfo> categoryInfoList;
    private QueryClassAdapter mQueryClassAdapter;
    /**
     * The adapter's backing list. showQueryDialog replaces its contents in place, so the adapter
     * keeps seeing the same reference.
     */
    private List<String> strList;
    /**
     * True from showQueryDialog until the close animation finishes. The back button and back key
     * check it to decide between closing the overlay and leaving.
     */
    private boolean isShow;
    /**
     * True while the close animation runs. During that time the overlay's touch listener swallows
     * touches without starting another close.
     */
    private boolean isAnimStart;
    //分类类型：1目名称，2科名称,3林种,4危害部位,5分布区域
    private int type;
    /**
     * -1 means no order is chosen, and family lookups then fall back to the full category list. It
     * is set when an order name is picked and reset to -1 when the order field is cleared.
     */
    private int orderId = -1;

    @Override
    public void setContentView() {
        // Pan mode moves the window up for the soft keyboard instead of resizing the layout, so
        // the edit fields stay visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.layout_query_class);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Must come first, because every following line reads the injected views.
        ButterKnife.inject(this);
        setLeftBtn(this);
        setViewTitle("分类查询");
        setRightText("分类说明", this);
        strList = new ArrayList<>();
        categoryInfoList = new ArrayList<>();
        mQueryClassAdapter = new QueryClassAdapter(this, strList);
        // Two columns. The item decoration below depends on that count to find the last row.
        final MyGridLayoutManager manager = new MyGridLayoutManager(this, 2);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // Gives each item a bottom gap of R.dimen.y60, except items in the last row. With 6 names
        // the count is even, so positions 4 and 5 get 0. With 5 names only position 4 gets 0,
        // because it sits alone in the last row.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = (int) getResources().getDimension(R.dimen.y60);
                if (strList.size() % 2 == 0) {
                    if (parent.getChildLayoutPosition(view) == strList.size() - 1 || parent.getChildLayoutPosition(view) == strList.size() - 2) {
                        outRect.bottom = 0;
                    }
                } else {
                    if (parent.getChildLayoutPosition(view) == strList.size() - 1) {
                        outRect.bottom = 0;
                    }
                }
            }
        });
        recyclerview.setAdapter(mQueryClassAdapter);
    }

    @Override
    public void setListener() {
        layoutOrder.setOnClickListener(this);
        layoutFamily.setOnClickListener(this);
        layoutForestCategory.setOnClickListener(this);
        layoutDisArea.setOnClickListener(this);
        layoutDamageParts.setOnClickListener(this);
        tvQuery.setOnClickListener(this);
        mQueryClassAdapter.setOnClickNameListener(this);
        tvClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                // While the overlay is showing, the back button only closes it.
                if (isShow) {
                    cancle();
                } else {
                    finishActivity();
                }
                break;
            case R.id.layout_order:
                // type has to be set before the fetch, because getJSONObject puts it into the
                // request and onClickName and clear use it to choose the target field.
                type = 1;
                getCategory("请选择目名");
                break;
            case R.id.layout_family:
                type = 2;
                //如果目名称没有选择
                if (orderId == -1) {
                    getCategory("请选择科名");
                } else {
                    getSection("请选择科名");
                }

                break;
            case R.id.layout_forest_category:
                type = 3;
                getCategory("请选择林种");
                break;
            case R.id.layout_damage_parts:
                type = 4;
                getCategory("请选择危害部位");
                break;
            case R.id.layout_dis_area:
                type = 5;
                getProvince();
                break;
            case R.id.tv_query:
                // Counts the trimmed fields that are not empty, covering both picked fields and
                // typed ones. For example, order plus host gives 2 and the query goes ahead, while
                // order alone gives 1 and shows the toast.
                int count = 0;
                if (!TextUtils.isEmpty(tvOrder.getText().toString().trim())) {
                    count++;
                }
                if (!TextUtils.isEmpty(tvFamily.getText().toString().trim())) {
                    count++;
                }
                if (!TextUtils.isEmpty(etSpecific.getText().toString().trim())) {
                    count++;
                }
                if (!TextUtils.isEmpty(tvForestCategory.getText().toString().trim())) {
                    count++;
                }
                if (!TextUtils.isEmpty(etTreeSpecies.getText().toString().trim())) {
                    count++;
                }
                if (!TextUtils.isEmpty(tvDisArea.getText().toString().trim())) {
                    count++;
                }
                if (!TextUtils.isEmpty(etHost.getText().toString().trim())) {
                    count++;
                }
                if (!TextUtils.isEmpty(tvDamageParts.getText().toString().trim())) {
                    count++;
                }
                if (count < 2) {
                    Toast.makeText(this, "至少提供两个查询条件!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // All eight keys are always sent, and criteria left empty are sent as empty
                // strings.
                Map<String, Object> map = new HashMap<>();
                map.put("orderName", tvOrder.getText().toString().trim());
                map.put("familyName", tvFamily.getText().toString().trim());
                map.put("specificName", etSpecific.getText().toString().trim());
                map.put("forestCategory", tvForestCategory.getText().toString().trim());
                map.put("treeSpecies", etTreeSpecies.getText().toString().trim());
                map.put("distributionArea", tvDisArea.getText().toString().trim());
                map.put("host", etHost.getText().toString().trim());
                map.put("damageParts", tvDamageParts.getText().toString().trim());
                jumpActivity(ClassResultActivity.class, false, map);
                break;
            case R.id.tv_right:
                // Reuses the map variable declared in the tv_query case, since every case of a
                // switch shares one scope.
                map = new HashMap<>();
                map.put("title", "分类说明");
                map.put("url", Config.BASE_URL + "api/category/explain");
                map.put("accessToken", LUserUtil.getInstance().getUser(this).getData().getAccessToken());
                jumpActivity(WebInfoActivity.class, false, map);
                break;
            case R.id.tv_clear:
                // Closes the overlay and empties only the field for the type that opened it.
                // Clearing the order also resets orderId, so the next family lookup uses the full
                // list again.
                cancle();
                if (type == 1) {
                    tvOrder.setText("");
                    orderId = -1;
                } else if (type == 2) {
                    tvFamily.setText("");
                } else if (type == 3) {
                    tvForestCategory.setText("");
                } else if (type == 4) {
                    tvDamageParts.setText("");
                } else if (type == 5) {
                    tvDisArea.setText("");
                }
                break;
        }
    }

    @Override
    public void onClickName(int position, String name) {
        cancle();
        if (type == 1) {
            //目名称
            orderId = categoryInfoList.get(position).getId();
            tvOrder.setText(name);
        } else if (type == 2) {
            //科名称
            tvFamily.setText(name);
        } else if (type == 3) {
            //林种
            tvForestCategory.setText(name);
        } else if (type == 4) {
            //危害部位
            tvDamageParts.setText(name);
        } else if (type == 5) {
            //分布区域
            tvDisArea.setText(name);
        }
    }

    /**
     * Requests the top area level, whose short names fill the distribution-area list.
     */
    public JSONObject getProvinceJSONObject() throws JSONException {
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("action", "area/list");
        mJSONObject.put("level", "1");
        return mJSONObject;
    }

    private void getProvince() {
        // Every path dismisses this progress dialog: the failure callback, the response callback
        // after its try/catch, and a JSONException while building the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getProvinceJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("省====" + result);
                        // A parse or null error here is caught below, so the dismiss call still
                        // runs.
                        AreaInfoModel model = (AreaInfoModel) QueryClassActivity.this.fromJosn(result, null, AreaInfoModel.class);
                        if (model.code == 200) {
                            // An empty or missing list shows no overlay, and only the progress
                            // dialog closes.
                            if (model.getData() != null && model.getData().getAreaList() != null && model.getData().getAreaList().size() > 0) {
                                List<String> list = new ArrayList<String>();
                                for (AreaInfoModel.AreaAll.Province province : model.getData().getAreaList()) {
                                    // Only short names are kept. categoryInfoList is not
                                    // refreshed, because selecting an area needs no id.
                                    list.add(province.getShortName());
                                }
                                showQueryDialog("请选择分布", list);
                            }
                        } else {
                            Toast.makeText(QueryClassActivity.this, model.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("action", "api/category/name/list");
        mJSONObject.put("type", type + "");
        return mJSONObject;

    }

    /**
     * title is passed through unchanged to become the overlay heading.
     */
    private void getCategory(final String title) {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("result====" + result);
                        CategoryModel categoryModel = (CategoryModel) QueryClassActivity.this.fromJosn(result, null, CategoryModel.class);
                        if (categoryModel.code == 200) {
                            if (categoryModel.getData() != null && categoryModel.getData().getList() != null && categoryModel.getData().getList().size() > 0) {
                                // Clearing before addAll keeps categoryInfoList index-aligned with
                                // the name list built just after it.
                                categoryInfoList.clear();
                                categoryInfoList.addAll(categoryModel.getData().getList());
                                List<String> list = new ArrayList<String>();
                                for (CategoryModel.Data.CategoryInfo categoryInfo : categoryModel.getData().getList()) {
                                    list.add(categoryInfo.getName());
                                }
                                showQueryDialog(title, list);
                            }
                        } else {
                            Toast.makeText(QueryClassActivity.this, categoryModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    /**
     * Sends orderId as a number. It is only called when orderId is not -1.
     */
    public JSONObject getSectionJSONObject() throws JSONException {
        JSONObject mJSONObject = new JSONObject();
        mJSONObject.put("action", "api/category/family/name");
        mJSONObject.put("id", orderId);
        return mJSONObject;

    }

    /**
     * Works like getCategory, but lists only the families under the chosen order. The family items
     * share the CategoryInfo type, so onClickName reads them the same way.
     */
    private void getSection(final String title) {
        customProDialog.showProDialog("正在加载...");
        try {
            getDataTokenTask(getSectionJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int errorCode) {
                    onBaseFailure(errorCode);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("result====" + result);
                        SectionModel sectionModel = (SectionModel) QueryClassActivity.this.fromJosn(result, null, SectionModel.class);
                        if (sectionModel.code == 200) {
                            if (sectionModel.getData() != null && sectionModel.getData().getFamilyNameList() != null && sectionModel.getData().getFamilyNameList().size() > 0) {
                                categoryInfoList.clear();
                                categoryInfoList.addAll(sectionModel.getData().getFamilyNameList());
                                List<String> list = new ArrayList<String>();
                                for (CategoryModel.Data.CategoryInfo categoryInfo : sectionModel.getData().getFamilyNameList()) {
                                    list.add(categoryInfo.getName());
                                }
                                showQueryDialog(title, list);
                            }
                        } else {
                            Toast.makeText(QueryClassActivity.this, sectionModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }

    private void showQueryDialog(final String title, List<String> list) {
        // isShow goes true before the overlay appears, so back presses close it from this point
        // on.
        isShow = true;
        strList.clear();
        strList.addAll(list);
        mQueryClassAdapter.notifyDataSetChanged();
        // Returns to the top, because the same RecyclerView is reused for each list.
        recyclerview.scrollToPosition(0);
        layoutDialog.setVisibility(View.VISIBLE);
        tvQueryTitle.setText(title);
        tvClear.setText("清除");
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        layoutDialog.setBackgroundDrawable(dw);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dia_scale_in);
        layoutCenter.startAnimation(animation);
        // Consumes every touch, so views behind the overlay receive none. On ACTION_UP it compares
        // the touch point in layoutDialog's coordinates with layoutCenter's bounds. For example,
        // with left 100 and width 500, x = 50 closes the overlay and x = 300 does not.
        layoutDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isAnimStart) {
                    return true;
                }
                int top = layoutCenter.getTop();
                int left = layoutCenter.getLeft();
                int positionX = (int) event.getX();
                int positionY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (positionY < top || positionX < left || positionX > left + layoutCenter.getWidth()
                            || positionY > top + layoutCenter.getHeight()) {
                        cancle();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Runs the scale-out animation on the center panel. The overlay is hidden and both flags reset
     * only when the animation ends, so isShow stays true while it plays.
     */
    public void cancle() {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dia_scale_out);
        layoutCenter.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                isAnimStart = true;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                layoutDialog.setVisibility(View.GONE);
                isShow = false;
                isAnimStart = false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the title back button: while the overlay shows it
        // only closes the overlay and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShow) {
                cancle();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

}
