/*
 * Shows a three-column, searchable grid of villages loaded from the server and hands the tapped
 * one back to the caller. findViewById builds both lists, the adapter and the column spacing, then
 * starts getAdress, whose callback fills villageAllList as the master copy and villageInfoList as
 * the displayed copy. Tapping the right text view refilters the displayed copy from the master by
 * substring. Tapping an item finishes with result code 88 and the village name. setListener uses
 * the adapter created in findViewById, so it must run after it.
 */
package com.qf.insect.activity.ex;

import android.content.Intent;
import android.graphics.Rect;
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
import com.qf.insect.adapter.ex.ExGuardAdressAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExGuardAdressModel;
import com.qf.insect.utils.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择村庄
 */
public class ExGuardAdressActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.layout_back)
    RelativeLayout layoutBack;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private ExGuardAdressAdapter mExGuardAdressAdapter;
    /**
     * Master list of every village received; it is only appended to in getAdress and never
     * filtered.
     */
    private List<ExGuardAdressModel.Data.VillageInfo> villageAllList;
    /**
     * Displayed subset given to the adapter. It is cleared and refilled in place, never
     * reassigned, and item-click positions index into it.
     */
    private List<ExGuardAdressModel.Data.VillageInfo> villageInfoList;
    /**
     * Area type sent with the request; it stays 0 when the intent has no typeId extra.
     */
    private int typeId;

    @Override
    public void setContentView() {
        // The soft keyboard pans the window instead of resizing it, so the grid keeps its measured
        // width.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ex_guard_adress);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        ButterKnife.inject(this);
        if (getIntent() != null) {
            typeId = getIntent().getIntExtra("typeId", 0);
        }
        villageAllList = new ArrayList<>();
        villageInfoList = new ArrayList<>();
        mExGuardAdressAdapter = new ExGuardAdressAdapter(this, villageInfoList);
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);
        // Screen width minus the two dimensions, halved, is the gap wanted between neighbouring
        // columns.
        int h = (getResources().getDisplayMetrics().widthPixels - (int) getResources().getDimension(R.dimen.x84) - (int) getResources().getDimension(R.dimen.x870)) / 2;
        final int w = h;
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A view being removed can report -1. In Java -1 % 3 is -1, so no branch below
                // matches and only the bottom offset is set.
                int position = parent.getChildAdapterPosition(view);
                int spanCount = 3;
                outRect.bottom = (int) getResources().getDimension(R.dimen.y70);
                // Every column gets 2w/3 of horizontal offset in total, so all columns stay the
                // same width, and each gap adds up to w. With w = 30: left 0/20, center 10/10,
                // right 20/0, giving gaps of 20+10 and 10+20, both 30.
                if (position % spanCount == 0) {//left
                    outRect.left = 0;
                    outRect.right = w * 2 / 3;
                } else if (position % spanCount == 1) {//center
                    outRect.left = w / 3;
                    outRect.right = w / 3;
                } else if (position % spanCount == 2) {//right
                    outRect.left = w * 2 / 3;
                    outRect.right = 0;
                }
            }
        });
        recyclerview.setAdapter(mExGuardAdressAdapter);
        getAdress();
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void setListener() {
        layoutBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mExGuardAdressAdapter.setOnItemClickListener(this);
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter baseRecyclerAdapter, int position) {
        Intent intent = new Intent();
        // The position refers to the filtered list, so the chosen entry is the one shown at that
        // spot.
        intent.putExtra("village", villageInfoList.get(position).getVillage());
        // The caller receives the name under the key "village" together with result code 88.
        setResult(88, intent);
        finishActivity();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_right://查询
                villageInfoList.clear();
                // An empty search restores the full list. Otherwise the match is a case-sensitive
                // contains, which keeps every name holding the typed text anywhere.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    villageInfoList.addAll(villageAllList);
                } else {
                    for (ExGuardAdressModel.Data.VillageInfo ex : villageAllList) {
                        if (ex.getVillage().contains(etSearch.getText().toString()))
                            villageInfoList.add(ex);
                    }
                }
                mExGuardAdressAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 获取json
     *
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        // typeId is concatenated into a string, so the server receives "0" when no type was
        // passed.
        json.put("action", "api/survey/prevention/areas/list");
        json.put("type", typeId + "");
        return json;
    }

    private void getAdress() {
        // The dialog is dismissed on every path: network failure, after the response is handled,
        // or an exception while building the request.
        customProDialog.showProDialog("正在加载");
        try {
            getDataTokenTask(getJSONObject(), new CallResultback() {
                @Override
                public void onFailure(int code) {
                    onBaseFailure(code);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String result) {
                    try {
                        System.out.println("getAdress=========" + result);
                        ExGuardAdressModel exGuardAdressModel = fromJosn(result, null, ExGuardAdressModel.class);
                        if (exGuardAdressModel.code == 200) {
                            // A missing or empty list counts like an error code and only shows the
                            // server message.
                            if (exGuardAdressModel.getData() != null && exGuardAdressModel.getData().getList()!=null&& exGuardAdressModel.getData().getList().size() > 0) {
                                // Appends without clearing first. This is safe only because
                                // getAdress runs once, from findViewById.
                                villageAllList.addAll(exGuardAdressModel.getData().getList());
                                villageInfoList.addAll(villageAllList);
                                mExGuardAdressAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(ExGuardAdressActivity.this, exGuardAdressModel.message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ExGuardAdressActivity.this, exGuardAdressModel.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Toast.makeText(ExGuardAdressActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    customProDialog.dismiss();

                }
            });
        } catch (Exception e) {
            // Reached if getJSONObject or starting the request throws; no callback will come to
            // close the dialog, so it is closed here.
            e.printStackTrace();
            customProDialog.dismiss();
        }
    }
}
