/*
 * Shows one shared drop-down popup listing categories in a vertical RecyclerView and reports the
 * chosen category's id and name to a registered listener. Callers get the instance through
 * getInstance, optionally set the listener, then call showPopueWindow with a context, an anchor
 * view and the list. A call while the popup is open only closes it; otherwise the layout is
 * inflated afresh, the list copied into the held list, a new adapter built and the popup shown
 * below the anchor. Releasing a touch outside the content layout, or tapping an item, dismisses
 * it.
 */
package com.qf.insect.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qf.insect.R;
import com.qf.insect.adapter.BaseRecyclerAdapter;
import com.qf.insect.adapter.NewShowAdapter;
import com.qf.insect.model.CategoryInfoModel;
import com.qf.insect.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewShowPopupWindow extends MyPopupWindow {


    //背景View
    private RelativeLayout layout_show_all;

    private RecyclerView recyclerView;

    //适配器
    private NewShowAdapter mNewShowAdapter;

    private View mNewShowView;

    private Context mContext;

    //点击监听
    private OnCategoryClickListener mOnCategoryClickListener;

    private List<CategoryInfoModel.Data.CategoryInfo> mCategoryInfoList;

    private static NewShowPopupWindow instance;

    public static NewShowPopupWindow getInstance() {
        if (instance == null) {
            instance = new NewShowPopupWindow();
        }
        return instance;
    }

    private NewShowPopupWindow() {

    }

    /**
     * 初始化 popwindow
     *
     * @param context  上下文
     */
    private void popupWindowInit(Context context) {

        mContext = context;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent on every init, so each show works on fresh views.
        mNewShowView = mLayoutInflater.inflate(R.layout.layout_news_dia, null);
        layout_show_all = mNewShowView.findViewById(R.id.layout_show_all);
        recyclerView = mNewShowView.findViewById(R.id.recyclerview);

        // The list object is created once and reused, so the adapter and click handler read the
        // same list.
        if (mCategoryInfoList == null) {
            mCategoryInfoList = new ArrayList<>();
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parentView  父组件
     */
    public void showPopueWindow(Context context, ViewGroup parentView, List<CategoryInfoModel.Data.CategoryInfo> categoryInfoList) {


        // A call while open acts as a toggle, closing the popup without reloading data.
        if (isShowing()) {
            dismiss();
            return;
        }
        popupWindowInit(context);

        // A null or empty list returns after inflating but before anything is shown, so the popup
        // stays hidden.
        if (categoryInfoList == null || categoryInfoList.size() == 0) {
            return;
        }

        //填充数据
        if(mCategoryInfoList != null){
            mCategoryInfoList.clear();
        }

        // Copying the items means later changes to the caller's list do not alter what is shown.
        mCategoryInfoList.addAll(categoryInfoList);

        //สร้าง Adapter
        mNewShowAdapter = new NewShowAdapter(mContext, mCategoryInfoList);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(mNewShowAdapter);

        //设置内容View
        this.setContentView(mNewShowView);
        //设置弹窗的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗的背景
        this.setBackgroundDrawable(new ColorDrawable());

        //点击外部消失
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Bounds of the content layout; for example, left 0, top 100, width 1080 and
                // height 600 give right 1080 and bottom 700, so a release at y 800 dismisses.
                int left = layout_show_all.getLeft();
                int top = layout_show_all.getTop();
                int right = layout_show_all.getLeft() + layout_show_all.getWidth();
                int bottom = layout_show_all.getTop() + layout_show_all.getHeight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                //如果点击位置在指定范围内 点击无效
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < left || x > right || y < top || y > bottom) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
                // Returning false lets the touch carry on to the popup's views, so the items still
                // receive clicks.
                return false;
            }
        });
        //不获取焦点
        this.setFocusable(false);
        this.showAsDropDown(parentView);

        // Set after showing, on the adapter just created; each show builds a new adapter and so
        // needs its own handler.
        mNewShowAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(BaseRecyclerAdapter adapter, int position) {

                if (isShowing()) {
                    dismiss();
                }
                if (mOnCategoryClickListener != null) {
                    mOnCategoryClickListener.onCategoryClick("" + mCategoryInfoList.get(position).getId(), mCategoryInfoList.get(position).getCategoryName());
                }
            }
        });


    }

    /**
     * 类别点击事件
     *
     * @param mOnCategoryClickListener 点击事件
     */
    public void setOnCategoryClickListener(OnCategoryClickListener mOnCategoryClickListener) {
        // Stored on the shared instance, so it replaces any earlier listener and stays in effect
        // for later shows; null turns notification off.
        this.mOnCategoryClickListener = mOnCategoryClickListener;
    }

    /**
     * 类型点击事件
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(String category, String categoryName);
    }

}
