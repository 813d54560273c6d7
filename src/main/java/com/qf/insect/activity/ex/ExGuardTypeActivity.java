/*
 * Shows four fixed guard types in a four-column grid and passes the chosen one on when the confirm
 * label is pressed. findViewById builds the adapter over exGuardTypeList, spaces the grid and
 * fills the list through dataInit. Item clicks then move a single selection flag within that same
 * list, and notifyDataSetChanged makes the adapter show it. On confirm, onClick reads the selected
 * entry's name and id and hands them to ExGuardMainActivity in a map under typeName and typeId.
 */
package com.qf.insect.activity.ex;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.ex.ExGuardTypeAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.model.ex.ExGuardType;
import com.qf.insect.utils.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 防治效果调查表
 */
public class ExGuardTypeActivity extends BaseFragmentActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Shared with the adapter: the adapter displays it, item clicks change its select flags, and
     * the confirm handler reads them.
     */
    private List<ExGuardType> exGuardTypeList;

    private ExGuardTypeAdapter mExGuardTypeAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_guard_type);
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void findViewById() {
        // Injection must run before the recycler view is configured below, or recyclerview would
        // still be null.
        ButterKnife.inject(this);
        setViewTitle("防治效果调查表");
        setLeftBtn(this);

        exGuardTypeList = new ArrayList<>();
        mExGuardTypeAdapter = new ExGuardTypeAdapter(this, exGuardTypeList);
        MyGridLayoutManager mgr = new MyGridLayoutManager(this, 4);
        recyclerview.setLayoutManager(mgr);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setFocusable(false);

        // Width of each gap: the screen width minus two dimension values, split over the three
        // gaps between four columns.
        final int space = (getResources().getDisplayMetrics().widthPixels - (int)getResources().getDimension(R.dimen.x88) - (int) getResources().getDimension(R.dimen.x880)) / 3;

        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = (int) getResources().getDimension(R.dimen.y30);

                // Column index within a row of four. Each column gets three quarters of space in
                // total, so the cells stay equal, and the offsets of neighbouring cells add up to
                // one space. For example, with space 40 the left/right offsets are 0/30, 10/20,
                // 20/10 and 30/0, giving gaps of 40, 40 and 40.
                int position = parent.getChildAdapterPosition(view)%4;
                if (position == 0) {
                    outRect.left = 0;
                    outRect.right = space * 3/4;
                } else if (position == 1) {
                    outRect.left = space /4;
                    outRect.right = space /2;
                } else if (position == 2) {
                    outRect.left = space /2;
                    outRect.right = space /4;
                } else if (position==3){
                    outRect.left = space * 3/4;
                    outRect.right = 0;
                }
            }
        });
        recyclerview.setAdapter(mExGuardTypeAdapter);
        dataInit();
    }

    @Override
    public void setListener() {
        // Uses the adapter created in findViewById, so that method must already have run.
        mExGuardTypeAdapter.setOnItemClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        return new JSONObject();
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finishActivity();
                break;
            case R.id.tv_sure:
                // Defaults that are sent if no entry is selected: an empty name and id 0.
                String typeName = "";
                int typeId = 0;
                // dataInit and item clicks keep exactly one entry selected, so this loop picks up
                // that entry.
                for (ExGuardType guardType: exGuardTypeList) {
                    if (guardType.isSelect()) {
                        typeName = guardType.getName();
                        typeId = guardType.getId();
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("typeName", typeName);
                map.put("typeId", typeId);
                jumpActivity(ExGuardMainActivity.class, true, map);
                break;
        }
    }

    @Override
    public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {
        // Clears every flag before setting the clicked one. A position outside the list throws
        // from get.
        for (ExGuardType guardType: exGuardTypeList) {
            guardType.setSelect(false);
        }
        exGuardTypeList.get(position).setSelect(true);
        mExGuardTypeAdapter.notifyDataSetChanged();
    }

    private void dataInit() {
        // Fixed entries with ids 2, 3, 5 and 6. The first starts selected, so confirm has a value
        // even without a click.
        ExGuardType e1 = new ExGuardType();
        e1.setId(2);
        e1.setName("虫害");
        e1.setSelect(true);
        ExGuardType e2 = new ExGuardType();
        e2.setId(3);
        e2.setName("病害");
        e2.setSelect(false);
        ExGuardType e3 = new ExGuardType();
        e3.setId(5);
        e3.setName("鼠害");
        e3.setSelect(false);
        ExGuardType e4 = new ExGuardType();
        e4.setId(6);
        e4.setName("兔害");
        e4.setSelect(false);
        exGuardTypeList.add(e1);
        exGuardTypeList.add(e2);
        exGuardTypeList.add(e3);
        exGuardTypeList.add(e4);
        // The list was filled after the adapter was built over it, so the adapter is told to
        // redraw.
        mExGuardTypeAdapter.notifyDataSetChanged();
    }
}
