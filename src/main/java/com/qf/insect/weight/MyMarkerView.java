/*
 * Builds the popup text shown when a point on a two-line chart is tapped: the report time of the
 * matching record plus the temperature and humidity values at that same index. The chart's first
 * data set holds temperature and the second humidity, and the list given to the constructor must
 * line up index by index with their entries.
 */
package com.qf.insect.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.qf.insect.R;
import com.qf.insect.model.yf.ChartCqDetailModel;
import com.qf.insect.utils.LFormat;

import java.util.List;

/****************
 *
 * 功能介绍：虫情报表详情自定义点击MarkerView
 *
 ****************/
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private List<ChartCqDetailModel.Data.AtahInfo> atahInfos;

    public MyMarkerView(Context context, int layoutResource, List<ChartCqDetailModel.Data.AtahInfo> atahInfos) {
        super(context, layoutResource);
        // find your layout components
        tvContent = (TextView) findViewById(R.id.tvContent);
        this.atahInfos=atahInfos;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Works only when attached to a LineChart holding at least two data sets.
        LineData mLineData=(getChartView() instanceof LineChart ? (LineChart) getChartView() : null).getLineData();
        LineDataSet set1 = (LineDataSet)mLineData.getDataSetByIndex(0);
        LineDataSet set2 = (LineDataSet) mLineData.getDataSetByIndex(1);

        int i;
        // The tapped entry's index is found in whichever set was highlighted and then reused for
        // both sets and the record list; for example, tapping the third humidity point gives index
        // 2 for all three.
        if(highlight.getDataSetIndex()==0){
             i=set1.getEntryIndex(e);
        }else {
             i = set2.getEntryIndex(e);
        }
        Entry entry1=set1.getEntryForIndex(i);
        Entry entry2 = set2.getEntryForIndex(i);
        tvContent.setText(LFormat.stampToSec(""+atahInfos.get(i).getReportTime())+"\n环境温度："+entry1.getY()+"\n环境湿度："+entry2.getY());


        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally over the point and puts its bottom edge on it.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
