/*
 * Vertical index bar of 28 labels (an up arrow, A to Z and a hash sign) drawn in equal rows.
 * onDraw stores the row height in height, and touch handling divides the finger's y by it to pick
 * a label. The label is passed to the listener with true while pressed. On release or cancel the
 * listener gets false and an empty string, and the pressed background is cleared.
 */
package com.qf.insect.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qf.insect.R;

public class Sidebar extends View{
    private String[] sections = {"↑","A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z","#"};		  //先将右边栏的首字母归纳到一个string数组方便调用
    private Paint paint;
    /**
     * Row height from the most recent onDraw; touch mapping depends on it, so it is 0 until the
     * bar has been drawn.
     */
    private float height;
    private Context context;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    private void init() {
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#486070"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(context.getResources().getDimension(R.dimen.y35));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float widthCenter = getWidth()/2;
        // getHeight() / sections.length is integer division, e.g. 570 px over 28 rows gives 20,
        // and each label's baseline sits at the bottom of its row.
        float v = getHeight() / sections.length;
        height = v;
        for (int i = sections.length-1; i > -1; i--) {
            canvas.drawText(sections[i],widthCenter,v*(i+1),paint);
        }
    }

    private int sectionForPoint(float y) {
        // Example: with rows of 20 px, y = 45 gives index 2, the label B; the clamp keeps the
        // index in range when a drag goes above or below the bar.
        int i = (int) (y/height);
        if (i < 0){
            i = 0;
        }else if (i > sections.length-1){
            i = sections.length-1;
        }

        return i;
    }

    private void setHeaderTextAndscroll(MotionEvent event){
        String sixinSection = sections[(sectionForPoint(event.getY()))];
        if(null!=mOnTextSelectListener){
            mOnTextSelectListener.onTextShow(true,sixinSection);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setHeaderTextAndscroll(event);
                setBackgroundResource(R.drawable.sidebar_background_pressed);
                // Returning true on ACTION_DOWN makes this view receive the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeaderTextAndscroll(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if(null!=mOnTextSelectListener){
                    mOnTextSelectListener.onTextShow(false,"");
                }
                return true;
            case MotionEvent.ACTION_UP:
                setBackgroundColor(Color.TRANSPARENT);
                if(null!=mOnTextSelectListener){
                    mOnTextSelectListener.onTextShow(false,"");
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }

    }
    public void setOnTextSelectListener(OnTextSelectListener listener){
        this.mOnTextSelectListener=listener;
    }

    private OnTextSelectListener mOnTextSelectListener;
    public interface OnTextSelectListener{
        void onTextShow(boolean isShow, String text);
    }
}
