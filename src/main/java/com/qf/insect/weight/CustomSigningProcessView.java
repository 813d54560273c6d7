/*
 * Custom view that draws a three-step progress bar along one horizontal line from (startX,
 * startY): three ring circles, two connecting lines between them, a label centered under each
 * circle, and tick marks on finished steps. Colors and the start position come from the Process
 * styleable when the view is built. Paint objects are created once in initView, and onDraw
 * recolors them from the current flag before drawing. Callers change the stage through
 * setProcessFlag, which stores the flag and schedules a redraw; the flag starts at 0.
 */
package com.qf.insect.weight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.qf.insect.R;
import com.qf.insect.utils.Utils;

public class CustomSigningProcessView extends View {

    /**
     * Each step uses three stroke-only paints: an outer ring, a center ring always drawn white,
     * and an inner ring whose color marks the step's state.
     */
    private Paint paint;
    private Paint paintCenter;
    private Paint paintInside;

    private Paint paint2;
    private Paint paintCenter2;
    private Paint paintInside2;

    private Paint paint3;
    private Paint paintCenter3;
    private Paint paintInside3;

    /**
     * Connect the first circle to the second, and the second to the third.
     */
    private Paint paintLine1;
    private Paint paintLine2;

    /**
     * Tick-mark paint; its initial gray is overwritten with paintColor in every onDraw before use.
     */
    private Paint paintRight;
    private Paint textSign;
    private Paint textPayment;
    private Paint textDredge;

    /**
     * Reused on each draw to receive measured text bounds, which avoids an allocation per frame.
     */
    private Rect signR;
    private Rect paymentR;
    private Rect dredgeR;

    /**
     *  默认颜色
     */
    private int defColor;
    /**
     *  进度颜色
     */
    private int paintColor;

    /**
     *  线的过度颜色
     */
    private int lineColor;

    /**
     *  起始位置
     */
    private int startX;
    private int startY;

    /**
     *  进度
     */
    private int flag;

    private Context mContext;

    public CustomSigningProcessView(Context context) {
        this(context,null);
    }

    public CustomSigningProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSigningProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // Attributes are read by position in R.styleable.Process, so indices 0 to 4 must match the
        // declared attribute order. Each color defaults to opaque red, and each coordinate
        // defaults to 100dp converted by Utils.dp2px.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.Process, defStyleAttr, 0);

        defColor = array.getColor(0,0xFFFF0000);

        paintColor = array.getColor(2,0xFFFF0000);

        lineColor = array.getColor(1,0xFFFF0000);

        startX = array.getDimensionPixelSize(3,Utils.dp2px(context,100.0F));
        startY = array.getDimensionPixelSize(4,Utils.dp2px(context,100.0F));
        // Recycled only after all five reads, since a recycled TypedArray must not be accessed.
        array.recycle();

        initView();
    }

    private void initView(){

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Stroke widths are raw pixels, not scaled by density. With STROKE style, a width of 20
        // paints from 10 px inside to 10 px outside each radius.
        paint.setStrokeWidth(20);

        paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter.setStyle(Paint.Style.STROKE);
        paintCenter.setAntiAlias(true);
        paintCenter.setStrokeWidth(20);

        paintInside = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintInside.setStyle(Paint.Style.STROKE);
        paintInside.setAntiAlias(true);
        paintInside.setStrokeWidth(15);

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(20);

        paintCenter2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter2.setStyle(Paint.Style.STROKE);
        paintCenter2.setAntiAlias(true);
        paintCenter2.setStrokeWidth(20);

        paintInside2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintInside2.setStyle(Paint.Style.STROKE);
        paintInside2.setAntiAlias(true);
        paintInside2.setStrokeWidth(15);

        paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setAntiAlias(true);
        paint3.setStrokeWidth(20);

        paintCenter3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter3.setStyle(Paint.Style.STROKE);
        paintCenter3.setAntiAlias(true);
        paintCenter3.setStrokeWidth(20);

        paintInside3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintInside3.setStyle(Paint.Style.STROKE);
        paintInside3.setAntiAlias(true);
        paintInside3.setStrokeWidth(15);

        paintLine1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine1.setAntiAlias(true);
        // Line paints keep the default style, which drawLine does not use, so only the width
        // matters here.
        paintLine1.setStrokeWidth(12);

        paintLine2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine2.setAntiAlias(true);
        paintLine2.setStrokeWidth(12);

        paintRight = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRight.setStyle(Paint.Style.STROKE);
        paintRight.setAntiAlias(true);
        paintRight.setStrokeWidth(5);
        paintRight.setColor(mContext.getResources().getColor(R.color.deep_gray));

        textSign = new Paint(Paint.ANTI_ALIAS_FLAG);
        textSign.setAntiAlias(true);
        // All three labels share one text size, taken from the y38 dimension.
        textSign.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.y38));
        textSign.setStrokeWidth(5);
        textSign.setColor(Color.parseColor("#111111"));

        textPayment = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPayment.setAntiAlias(true);
        textPayment.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.y38));
        textPayment.setStrokeWidth(5);
        textPayment.setColor(Color.parseColor("#111111"));

        textDredge = new Paint(Paint.ANTI_ALIAS_FLAG);
        textDredge.setAntiAlias(true);
        textDredge.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.y38));
        textDredge.setStrokeWidth(5);
        textDredge.setColor(Color.parseColor("#111111"));

        signR = new Rect();
        paymentR = new Rect();
        dredgeR = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Log.d("-----width",""+this.getWidth());

        // Stage 0: the first circle is fully in paintColor with a colored inner ring, both lines
        // and the other two circles use lineColor, and only the first label is highlighted.
        if (flag == 0){

            paintLine1.setColor(lineColor);
            paintLine2.setColor(lineColor);

            paint.setColor(paintColor);

            paintCenter.setColor(Color.WHITE);

            paintInside.setColor(paintColor);

            paint2.setColor(lineColor);

            paintCenter2.setColor(Color.WHITE);

            paintInside2.setColor(lineColor);


            paint3.setColor(lineColor);

            paintCenter3.setColor(Color.WHITE);

            paintInside3.setColor(lineColor);

            textSign.setColor(paintColor);

            textPayment.setColor(Color.parseColor("#111111"));

            textDredge.setColor(Color.parseColor("#111111"));

        }else if (flag == 1 || flag == 2){

            // Stages 1 and 2 draw identically. The first circle's inner ring turns white to make
            // room for its tick, the first line and the second circle take paintColor, and the
            // first two labels are highlighted.
            paintLine1.setColor(paintColor);
            paintLine2.setColor(lineColor);

            paint.setColor(paintColor);

            paintCenter.setColor(Color.WHITE);

            paintInside.setColor(Color.WHITE);

            paint2.setColor(paintColor);

            paintCenter2.setColor(Color.WHITE);

            paintInside2.setColor(paintColor);


            paint3.setColor(lineColor);

            paintCenter3.setColor(Color.WHITE);

            paintInside3.setColor(lineColor);

            textSign.setColor(paintColor);

            textPayment.setColor(paintColor);

            textDredge.setColor(Color.parseColor("#111111"));


        }else {

            // Any other flag, including 3 but also negative or larger values, colors all three
            // circles and both lines with paintColor and whitens every inner ring. The ticks below
            // are drawn only for exactly 3, so flag 4, for example, gets the colors but no ticks.
            paintLine1.setColor(paintColor);
            paintLine2.setColor(paintColor);

            paint.setColor(paintColor);

            paintCenter.setColor(Color.WHITE);

            paintInside.setColor(Color.WHITE);

            paint2.setColor(paintColor);

            paintCenter2.setColor(Color.WHITE);

            paintInside2.setColor(Color.WHITE);


            paint3.setColor(paintColor);

            paintCenter3.setColor(Color.WHITE);

            paintInside3.setColor(Color.WHITE);

            textSign.setColor(paintColor);

            textPayment.setColor(paintColor);

            textDredge.setColor(paintColor);
        }

        Resources resources = mContext.getResources();

        // Radii of the outer, center and inner rings, re-read from resources on each draw and
        // shared by all three circles.
        float mouter = resources.getDimension(R.dimen.x32);

        float mCenter = resources.getDimension(R.dimen.x24);

        float minner = resources.getDimension(R.dimen.x10);

        // Both connectors sit at startY, and every x offset is measured from startX; the first
        // line starts at the same x32 offset that is used as the outer radius.
        canvas.drawLine(startX+resources.getDimension(R.dimen.x32), startY, startX + resources.getDimension(R.dimen.x338), startY, paintLine1);
        canvas.drawLine(startX+resources.getDimension(R.dimen.x402), startY, startX + resources.getDimension(R.dimen.x708), startY, paintLine2);
        // The outer ring is drawn first, then the white center ring, then the inner ring, so later
        // strokes paint over any overlap with earlier ones.
        canvas.drawCircle(startX, startY, mouter, paint);
        canvas.drawCircle(startX, startY, mCenter, paintCenter);
        canvas.drawCircle(startX, startY, minner, paintInside);

        // The second and third circles are the same three rings shifted right from startX by x370
        // and x740.
        canvas.drawCircle(startX + resources.getDimension(R.dimen.x370), startY, mouter, paint2);
        canvas.drawCircle(startX + resources.getDimension(R.dimen.x370), startY, mCenter, paintCenter2);
        canvas.drawCircle(startX + resources.getDimension(R.dimen.x370), startY, minner, paintInside2);

        canvas.drawCircle(startX + resources.getDimension(R.dimen.x740), startY, mouter, paint3);
        canvas.drawCircle(startX + resources.getDimension(R.dimen.x740), startY, mCenter, paintCenter3);
        canvas.drawCircle(startX + resources.getDimension(R.dimen.x740), startY, minner, paintInside3);

        String sign = (String) resources.getText(R.string.sign);
        String payment = (String) resources.getText(R.string.payment);
        String dredge = (String) resources.getText(R.string.dredge);

        // The measured bounds give the width and height needed to center each label under its
        // circle.
        textSign.getTextBounds(sign,0,sign.length(),signR);
        textPayment.getTextBounds(payment,0,payment.length(),paymentR);
        textDredge.getTextBounds(dredge,0,dredge.length(),dredgeR);

        // x is the circle center minus half the text width. The baseline is startY plus the outer
        // radius, a y15 gap and the text height; for example, startY 100, radius 32, gap 15 and
        // height 38 put the baseline at 185.
        canvas.drawText(sign,startX - signR.width()/2,startY + mouter + resources.getDimension(R.dimen.y15) + signR.height(),textSign);
        canvas.drawText(payment,startX+ resources.getDimension(R.dimen.x370)-paymentR.width()/2,startY+mouter+resources.getDimension(R.dimen.y15) + paymentR.height(),textPayment);
        canvas.drawText(dredge,startX+ resources.getDimension(R.dimen.x740) -dredgeR.width()/2,startY+mouter+resources.getDimension(R.dimen.y15) + dredgeR.height(),textDredge);

        // Set here so the ticks do not use the gray from initView.
        paintRight.setColor(paintColor);

        // Each tick is two segments meeting at (cx - x7, cy + y14): one runs from (cx - x20, cy)
        // down-right to that point, the other runs up-right from it to (cx + x16, cy - y12), with
        // y growing downward on the canvas.
        if (flag == 1 || flag == 2){
            // 第一个圆打勾
            canvas.drawLine(startX - resources.getDimension(R.dimen.x20), startY, startX- resources.getDimension(R.dimen.x7),startY+ resources.getDimension(R.dimen.y14),paintRight);
            canvas.drawLine(startX - resources.getDimension(R.dimen.x7), startY + resources.getDimension(R.dimen.y14), startX+ resources.getDimension(R.dimen.x16) , startY- resources.getDimension(R.dimen.y12),paintRight);
        }else if (flag == 3){
            // 三个圆都打勾
            canvas.drawLine(startX - resources.getDimension(R.dimen.x20), startY, startX- resources.getDimension(R.dimen.x7),startY+ resources.getDimension(R.dimen.y14),paintRight);
            canvas.drawLine(startX - resources.getDimension(R.dimen.x7), startY + resources.getDimension(R.dimen.y14), startX+ resources.getDimension(R.dimen.x16) , startY- resources.getDimension(R.dimen.y12),paintRight);

            // The same tick shape is offset by x370 for the second circle, and further down by
            // x740 for the third.
            canvas.drawLine(startX+resources.getDimension(R.dimen.x370) - resources.getDimension(R.dimen.x20), startY, startX+resources.getDimension(R.dimen.x370) - resources.getDimension(R.dimen.x7),startY+ resources.getDimension(R.dimen.y14),paintRight);
            canvas.drawLine(startX+resources.getDimension(R.dimen.x370) - resources.getDimension(R.dimen.x7), startY + resources.getDimension(R.dimen.y14), startX+resources.getDimension(R.dimen.x370) + resources.getDimension(R.dimen.x16) , startY- resources.getDimension(R.dimen.y12),paintRight);

            canvas.drawLine(startX+ resources.getDimension(R.dimen.x740) -resources.getDimension(R.dimen.x20), startY, startX+resources.getDimension(R.dimen.x740) - resources.getDimension(R.dimen.x7),startY+ resources.getDimension(R.dimen.y14),paintRight);
            canvas.drawLine(startX+ resources.getDimension(R.dimen.x740) - resources.getDimension(R.dimen.x7), startY + resources.getDimension(R.dimen.y14), startX+ resources.getDimension(R.dimen.x740) +resources.getDimension(R.dimen.x16) , startY- resources.getDimension(R.dimen.y12),paintRight);
        }
    }

    /**
     *  设置进度
     */
    public void setProcessFlag(int flag){
        // Values outside 0 to 3 are not rejected; onDraw handles them in its last color branch.
        this.flag = flag;
        // Must be called on the UI thread; invalidate only schedules onDraw, so the new colors
        // appear on the next frame.
        invalidate();
    }
}
