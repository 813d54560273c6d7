/*
 * Presents a bottom popup for choosing stand types, in a four-column grid whose cells toggle a tag
 * field on the caller's list as the species popup does. When the item named 混交林 is tagged, a
 * section appears with editable rows, each a StandNatureEntity with a name and a number. It starts
 * with two rows, and the add text appends more up to ten. Confirm joins the tagged names and
 * checks that every row has a name and that the row numbers add up to 10. It then hands the names,
 * and a bracketed name:number string, to SpeciesListener. The cancel text and a tap above the
 * panel animate the panel out and dismiss it.
 */
package com.qf.insect.weight.ex;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExSelectSpeciesItemAdapter;
import com.qf.insect.adapter.ex.ExSelectStandNatureItemPopAdapter;
import com.qf.insect.model.ex.SpeciesEntity;
import com.qf.insect.model.ex.StandNatureEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectStandNaturePop extends PopupWindow implements View.OnClickListener {
    /**
     * Static, so every instance shares it and each new construction overwrites the value used by
     * all of them.
     */
    public static Context context;
    private List<SpeciesEntity.DataBean.ListBean> standNatureList;
    private RecyclerView rv_ex_stand_nature;
    private ExSelectSpeciesItemAdapter adapter;
    private RecyclerView recyclerView;
    private final TextView tvExAddItem;
    private SpeciesListener speciesListener;
    private final RelativeLayout rlExHjl;
    private LinearLayout layoutType;
    /**
     * Rows of the mixed-stand section. initAdapter replaces this list each time it runs, dropping
     * any rows entered before.
     */
    private List<StandNatureEntity> list;
    private ExSelectStandNatureItemPopAdapter popAdapter;
    private TextView tvExSelectLfxzCancel;
    private TextView tvExSelectLfxzConfirm;

    public interface SpeciesListener {
        void onConfirm(String standNatureNames, String standNatureValues);
    }

    public void setSpeciesListener(SpeciesListener speciesListener) {
        this.speciesListener = speciesListener;
    }

    public SelectStandNaturePop(Context context, List<SpeciesEntity.DataBean.ListBean> standNatureList) {
        super(context);

        // Assigned through the class name because the field is static.
        SelectStandNaturePop.context = context;
        this.standNatureList = standNatureList;

        //使用view填充布局
        View contentView = View.inflate(context, R.layout.custom_ex_species_pop, null);
        setContentView(contentView);
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可获取焦点
        setFocusable(true);
        //设置背景色
        ColorDrawable cd = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(cd);


        layoutType = (LinearLayout) contentView.findViewById(R.id.layout_type);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rl_ex_item);
        rv_ex_stand_nature = (RecyclerView) contentView.findViewById(R.id.rv_ex_stand_nature);
        tvExAddItem = (TextView) contentView.findViewById(R.id.tv_ex_add_item);
        rlExHjl = (RelativeLayout) contentView.findViewById(R.id.rl_ex_hjl);
        tvExSelectLfxzCancel = contentView.findViewById(R.id.tv_ex_select_lfxz_cancel);
        tvExSelectLfxzConfirm = contentView.findViewById(R.id.tv_ex_select_lfxz_confirm);
        tvExSelectLfxzCancel.setOnClickListener(this);
        tvExSelectLfxzConfirm.setOnClickListener(this);

        // A release above layoutType's top closes the popup, and every touch on the root is
        // consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int height = layoutType.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        cancel();
                    }
                }
                return true;
            }
        });

        tvExAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the section at ten rows: with 9 rows a tap adds a tenth, and with 10 or
                // more it returns at once.
                if (list.size() > 9) {
                    return;
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                recyclerView.removeAllViews();
                // New rows start with number 1 and an empty name, so confirm will reject them
                // until a name is typed.
                popAdapter.addData(new StandNatureEntity(1, ""));
                popAdapter.notifyDataSetChanged();
            }
        });

        initStandNatureAdapter();
        // When the caller's list already has the mixed item tagged from an earlier opening, rows
        // are built and the section shown straight away.
        for (SpeciesEntity.DataBean.ListBean bean : standNatureList) {
            if (bean.getName().equals("混交林") && bean.getTag() == 1) {
                initAdapter();
                rlExHjl.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initStandNatureAdapter() {
        rv_ex_stand_nature.setHasFixedSize(true);
        rv_ex_stand_nature.setLayoutManager(new GridLayoutManager(context, 4));

        adapter = new ExSelectSpeciesItemAdapter(standNatureList);
        rv_ex_stand_nature.setAdapter(adapter);
        // The tag flip matches SelectSpeciesPop: 0 becomes 1, anything else becomes 0.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (standNatureList.get(i).getTag() == 0) {
                    standNatureList.get(i).setTag(1);
                } else {
                    standNatureList.get(i).setTag(0);
                }
                adapter.notifyItemChanged(i);
                // Toggling the mixed item rebuilds two fresh rows in either direction, so
                // unchecking and rechecking loses typed rows. INVISIBLE hides the section but
                // keeps its space in the layout.
                if (standNatureList.get(i).getName().equals("混交林")) {
                    initAdapter();
                    if (standNatureList.get(i).getTag() == 1) {
                        rlExHjl.setVisibility(View.VISIBLE);
                    } else {
                        rlExHjl.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Resets the section to two default rows, each with number 1 and an empty name, so with no
     * edits the numbers add up to 2.
     */
    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        list = new ArrayList<>();
        StandNatureEntity standNatureEntity1 = new StandNatureEntity(1, "");
        list.add(standNatureEntity1);
        StandNatureEntity standNatureEntity2 = new StandNatureEntity(1, "");
        list.add(standNatureEntity2);
        // The adapter is created only on the first toggle. Later toggles hand it the new list.
        if (popAdapter == null) {
            popAdapter = new ExSelectStandNatureItemPopAdapter(list);
            recyclerView.setAdapter(popAdapter);
        } else {
            popAdapter.setNewData(list);
        }
    }

    /**
     * 点击取消
     */
    public void cancel() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
        layoutType.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();//后dismiss
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * One handler serves both buttons, picking the action from the view id.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ex_select_lfxz_cancel:
                cancel();
                break;
            case R.id.tv_ex_select_lfxz_confirm:
                String standNatureNames = "";
                String standNatureValues = "";
                boolean isHj = false;
                int count = 0;
                // Names of tagged items are joined with trailing spaces, as in the species popup.
                // Rows are read only when the tagged item is the mixed one.
                for (int i = 0; i < standNatureList.size(); i++) {
                    if (standNatureList.get(i).getTag() == 1) {
                        standNatureNames += "" + standNatureList.get(i).getName() + " ";
                        if (standNatureList.get(i).getName().equals("混交林")) {
                            isHj = true;
                            for (int j = 0; j< list.size(); j++) {
                                // One unnamed row aborts the whole confirm with a toast, and the
                                // listener is not called.
                                if (TextUtils.isEmpty(list.get(j).getName())){
                                    Toast.makeText(context, "请输入名字", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Brackets go on at the first and last rows, so one row gives
                                // "[A：5,]". Two rows A = 6 and B = 4 give "[A：6,B：4,]" with count
                                // 10. The colon used is the full-width character.
                                if (j == 0) {
                                    standNatureValues += "" + "[";
                                }
                                count += list.get(j).getNum();
                                standNatureValues += "" + list.get(j).getName() + "：" + list.get(j).getNum() + ",";
                                if (j == list.size() - 1) {
                                    standNatureValues += "" + "]";
                                }
                            }
                        }
                    }
                }
                // The sum rule applies only when the mixed item is tagged. Otherwise count stays
                // 0, standNatureValues stays "", and confirm goes through.
                if (isHj && count != 10) {
                    Toast.makeText(context, "比例之和必须等于10", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Called without a null check, so setSpeciesListener must come first. This branch
                // does not call cancel.
                speciesListener.onConfirm(standNatureNames, standNatureValues);
                break;
        }
    }
}
