/*
 * Builds a popup window from layout_pop_head and exposes its two clickable rows so a caller can
 * attach one handler to each. The constructor inflates the layout, applies the animation style and
 * looks up both rows, then initView sets focus, outside-touch and background behavior.
 */
package com.qf.insect.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.qf.insect.R;

public class CustomChangeHeadImagePopupWindow extends PopupWindow{

    private Context mContext;

    private RelativeLayout takePhoto;
    private RelativeLayout selectPhoto;

    public CustomChangeHeadImagePopupWindow(Context context) {

        super(context);

        mContext = context;

        View view = View.inflate(context, R.layout.layout_pop_head,null);

        setContentView(view);

        //设置进入退出动画
        setAnimationStyle(R.style.pop_animation);

        takePhoto = (RelativeLayout) view.findViewById(R.id.rl_take_photo);
        selectPhoto = (RelativeLayout) view.findViewById(R.id.rl_select_photo);

        initView();
    }

    private void initView(){

        // 设置本身是否可以获取焦点
        this.setFocusable(true);
        // 设置允许自动关闭,点击其它区域可以关闭
        this.setOutsideTouchable(true);

        //设置弹出窗口的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setTakePhoto(View.OnClickListener callBack){

        // Replaces any handler set earlier on this row; passing null removes it.
        takePhoto.setOnClickListener(callBack);

    }

    public void setSelectPhoto(View.OnClickListener callBack) {

        selectPhoto.setOnClickListener(callBack);
    }
}
