/*
 * Offers a bottom popup with a four-column grid of species plus a free-text field for an extra
 * entry. Selection lives in each list item's tag field, with 1 meaning chosen and 0 not. Tapping a
 * cell flips the tag on the caller's own list objects, so choices stay in that list after the
 * popup closes. Confirm joins the names of tagged items and the typed text, hands both to
 * OnSpeciesListener, and then cancel animates the panel out before dismissing it, which is the
 * same exit used by the cancel text and by a tap above the panel.
 */
package com.qf.insect.weight.ex;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qf.insect.R;
import com.qf.insect.adapter.ex.ExSelectSpeciesItemAdapter;
import com.qf.insect.model.ex.SpeciesEntity;

import java.util.List;

public class SelectSpeciesPop extends PopupWindow {
    private Context context;
    /**
     * Shared by reference with the caller and the adapter; tags are changed in place.
     */
    private List<SpeciesEntity.DataBean.ListBean> list;
    private ExSelectSpeciesItemAdapter adapter;
    private RecyclerView rvExStandNature;
    private TextView tv_ex_select_lfxz_cancel;
    private TextView tv_ex_select_lfxz_confirm;
    private LinearLayout layoutType;
    private OnSpeciesListener speciesListener;
    private EditText et_ex_species_other;

    /**
     * The confirm handler calls this listener without checking for null, so it must be set before
     * the popup is shown.
     */
    public void setSpeciesListener(OnSpeciesListener speciesListener) {
        this.speciesListener = speciesListener;
    }

    public SelectSpeciesPop(Context context, List<SpeciesEntity.DataBean.ListBean> list) {
        super(context);
        this.context = context;
        this.list = list;
        View view = View.inflate(context, R.layout.custom_ex_stand_nature_pop, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        ColorDrawable cd = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(cd);

        layoutType = (LinearLayout) view.findViewById(R.id.layout_type);
        et_ex_species_other = view.findViewById(R.id.et_ex_species_other);
        tv_ex_select_lfxz_cancel = view.findViewById(R.id.tv_ex_select_lfxz_cancel);
        tv_ex_select_lfxz_confirm = view.findViewById(R.id.tv_ex_select_lfxz_confirm);
        rvExStandNature = view.findViewById(R.id.rv_ex_stand_nature);
        // Four cells per row, matching the grid style of the stand-nature popup.
        rvExStandNature.setLayoutManager(new GridLayoutManager(context, 4));
        rvExStandNature.setHasFixedSize(true);

        // A release above the top of layoutType closes the popup, e.g. panel top 600 px and
        // release at y = 200. All touches on the root are consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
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

        initAdapter();
        //确定选择树种
        tv_ex_select_lfxz_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = "";
                String other = "";
                // Concatenates tagged names, each followed by a space. Example: names Pine, Oak,
                // Fir with tags 1, 0, 1 give "Pine Fir ". If nothing is tagged, the result is "".
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTag() == 1) {
                        String n = "" + list.get(i).getName() + " ";
                        name += n;
                    }
                }
                // other stays "" when the field is blank, so the listener can tell whether extra
                // text was entered.
                if (!TextUtils.isEmpty(et_ex_species_other.getText().toString())){
                    other = et_ex_species_other.getText().toString();
                }
                speciesListener.onConfirm(name,other);

                // Closing happens after the callback, so the listener sees the list and field
                // before the popup goes away.
                cancel();
            }
        });

        tv_ex_select_lfxz_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

    }

    private void initAdapter() {

        adapter = new ExSelectSpeciesItemAdapter(list);
        rvExStandNature.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A tag of 0 becomes 1; any other value, not just 1, becomes 0.
                if (list.get(i).getTag() == 0) {
                    list.get(i).setTag(1);
                } else {
                    list.get(i).setTag(0);
                }
                // Only the tapped cell is redrawn, so the adapter must render its look from the
                // tag.
                adapter.notifyItemChanged(i);
            }
        });

    }

    /**
     * 点击取消
     */
    public void cancel() {
        // dismiss waits for onAnimationEnd so the slide-out plays. Confirm, cancel and an outside
        // tap all end here.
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

    public interface OnSpeciesListener {
        /**
         * names ends with a trailing space when anything is selected; the second argument is ""
         * when nothing was typed.
         */
        void onConfirm(String names,String othher);
    }

}
