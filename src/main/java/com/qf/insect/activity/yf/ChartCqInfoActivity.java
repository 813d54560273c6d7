/*
 * Shows one device's report screen. It posts a request for the device imei through
 * getDataTokenTask, then fills the header texts, a two-line chart of ambient temperature and
 * humidity, three arc gauges and a two-column status grid. Setup runs in setContentView,
 * findViewById and setListener, and findViewById issues the first load with empty begin and end
 * times. The period tabs and the latest-state panel reissue the request; getChart and
 * getNewStateChart differ only in the body sent and in tab highlighting. Both reply handlers feed
 * chartInit, which configures the axes before setLineChartData builds the lines, and
 * setRecyclerStateList, which rebuilds and sizes the grid.
 */
package com.qf.insect.activity.yf;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.qf.insect.R;
import com.qf.insect.adapter.ChartInfoGridAdapter;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.common.MyApplication;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.yf.ChartCqDetailModel;
import com.qf.insect.model.yf.ChartDetail;
import com.qf.insect.model.yf.DeviceInfoItem;
import com.qf.insect.utils.LFormat;
import com.qf.insect.utils.MyGridLayoutManager;
import com.qf.insect.weight.ArcProgressView;
import com.qf.insect.weight.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartCqInfoActivity extends BaseFragmentActivity implements View.OnClickListener,
OnChartValueSelectedListener {

	/**
	 * Read from the "imei" intent extra in findViewById and sent unchanged in both request bodies;
	 * it stays null when the extra is absent.
	 */
	private String imei;
	/**
	 * Loaded in findViewById and applied to both chart axes in chartInit, so chartInit must not
	 * run before findViewById.
	 */
	private Typeface mTfLight;

	@InjectView(R.id.tv_device_imei) TextView tvDeviceImei;
	@InjectView(R.id.tv_report_time) TextView tvReportTime;
	@InjectView(R.id.lineChart) LineChart lineChart;
	@InjectView(R.id.tv_one_month) TextView tvOneMonth;
	@InjectView(R.id.tv_three_month) TextView tvThreeMonth;
	@InjectView(R.id.tv_one_year) TextView tvOneYear;
	@InjectView(R.id.tv_until_today) TextView tvUntilToday;
	@InjectView(R.id.arcprogress_ah) ArcProgressView arcprogressAh;
	@InjectView(R.id.arcprogress_at) ArcProgressView arcprogressAt;
	@InjectView(R.id.arcprogress_hrt) ArcProgressView arcprogressHrt;
	@InjectView(R.id.recyclerview_data) RecyclerView recyclerviewData;
	@InjectView(R.id.layout_new_state) RelativeLayout layoutNewState;
	@InjectView(R.id.scrollView) ScrollView scrollView;

	/**
	 * Replaced with a new adapter each time a successful reply reaches setRecyclerStateList.
	 */
	private ChartInfoGridAdapter mChartInfoGridAdapter;

	public void setContentView() {
		setContentView(R.layout.activity_chart_cq_info);
		MyApplication.getInstance().addActivity(this);
	}

	public void findViewById() {
		// Must come first, because every @InjectView field used below is null until inject binds
		// it.
		ButterKnife.inject(this);
		setLeftBtn(this);
		setViewTitle("测报灯数据详情");

		if (getIntent() != null) {
			imei = getIntent().getStringExtra("imei");
		}

		mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

		// The chart zooms horizontally only, and its legend sits centred at the top.
		lineChart.getDescription().setEnabled(false);
		lineChart.setBackgroundResource(R.drawable.shape_white_ro_small);
		lineChart.setScaleXEnabled(true);
		lineChart.setScaleYEnabled(false);
		Legend l = lineChart.getLegend();
		l.setFormToTextSpace(3);
		l.setStackSpace(50f);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

		// Clears all tabs and marks "until today" before the first load, because getChart
		// highlights only tabs 1 to 3 itself.
		tabaInit();
		tvUntilToday.setBackgroundResource(R.drawable.shape_green_white);
		tvUntilToday.setTextColor(getResources().getColor(R.color.green));
		// Empty begin and end times with tab 4 request the detail action with no range.
		getChart("","",4);
	}

	public void setListener() {
		tvOneMonth.setOnClickListener(this);
		tvThreeMonth.setOnClickListener(this);
		tvOneYear.setOnClickListener(this);
		tvUntilToday.setOnClickListener(this);
		layoutNewState.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// layout_back is not registered in setListener; this case closes the screen when that
		// view's click reaches this listener.
		case R.id.layout_back:
			finishActivity();
			break;
		// Marks "until today", reloads through the status action and scrolls back to the top so
		// the refreshed header is visible.
		case R.id.layout_new_state:
			tabaInit();
			tvUntilToday.setBackgroundResource(R.drawable.shape_green_white);
			tvUntilToday.setTextColor(getResources().getColor(R.color.green));
			getNewStateChart();
			scrollView.smoothScrollTo(0, 0);
			break;
			
		case R.id.tv_one_month:
			//当前时间-30天
			long dqMonth = System.currentTimeMillis();
			// 2592000000 ms is 30 × 86,400,000. Both stamps go out as decimal strings, and the tab
			// is highlighted only if the reply carries chart points.
			getChart(dqMonth-Long.valueOf("2592000000")+"",dqMonth+"",1);
			break;
		case R.id.tv_three_month:
			long dqQuarter = System.currentTimeMillis();
			// 7776000000 ms is 90 days back from now.
			getChart(dqQuarter-Long.valueOf("7776000000")+"",dqQuarter+"",2);
			break;
		case R.id.tv_one_year:
			long dqyear = System.currentTimeMillis();
			// 31536000000 ms is 365 days back from now.
			getChart(dqyear-Long.valueOf("31536000000")+"",dqyear+"",3);
			break;
		case R.id.tv_until_today:
			// Highlights right away, since getChart does not highlight tab 4.
			tabaInit();
			tvUntilToday.setBackgroundResource(R.drawable.shape_green_white);
			tvUntilToday.setTextColor(getResources().getColor(R.color.green));
			getChart("","",4);
			break;
		}
	}
	
	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	public JSONObject getJSONObject() throws JSONException {
		// Body for the latest-state request. It has the same fields as getChartJSONObject, but
		// with the status action and empty times.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("action", "api/yf/report/manage/get/status");
		jsonObject.put("imei", imei);
		jsonObject.put("dtype", "3");
		jsonObject.put("beginTime", "");
		jsonObject.put("endTime", "");
		return jsonObject;
	}

	/**
	 * 查询最新状态
	 */
	private void getNewStateChart() {
		// The dialog is dismissed on every exit: a reply, a failure, or an error while building
		// the body.
		customProDialog.showProDialog("正在加载");
		try {
			getDataTokenTask(getJSONObject(), new CallResultback() {
				
				@Override
				public void onResponse(String result) {
					try {
						System.out.println("查最新状态===="+result);
						// Any parse or number error in this block is caught below. Views set
						// before the failing step keep their new values, and the rest keep their
						// old ones.
						ChartCqDetailModel mChartCqDetailModel = fromJosn(result, null, ChartCqDetailModel.class);
						if (mChartCqDetailModel.code==200) {
							ChartDetail mChartDetail = mChartCqDetailModel.getData().getDevice();
							
							tvDeviceImei.setText(mChartDetail.getImei());
							tvReportTime.setText(mChartDetail.getReportTime());
							//判断最新曲线是否有数据
							if (mChartCqDetailModel.getData().getAtAhList()!=null&&mChartCqDetailModel.getData().getAtAhList().size()>0) {
								// chartInit is reached only with a non-empty list, which
								// getMaxMinValue needs for its get(0).
								chartInit(mChartCqDetailModel.getData().getAtAhList());
							}else {
								Toast.makeText(ChartCqInfoActivity.this, "无报表数据!", Toast.LENGTH_SHORT).show();
							}
							//圆圈
							double ah = Double.valueOf(mChartDetail.getAh())/10;
							// Raw values are tenths: an ah of "655" becomes 65.5 and shows
							// "65.5%RH". Each gauge uses a maximum of 100.
							arcprogressAh.setArcText(ah + "%RH");
							arcprogressAh.setMaxNum(100);
							arcprogressAh.setCurrentNum(ah);
							
							double at = Double.valueOf(mChartDetail.getAt())/10;
							arcprogressAt.setArcText(at + "℃");
							arcprogressAt.setMaxNum(100);
							arcprogressAt.setCurrentNum(at);
							
							double hrt = Double.valueOf(mChartDetail.getHrt())/10;
							arcprogressHrt.setArcText(hrt + "℃");
							arcprogressHrt.setMaxNum(100);
							arcprogressHrt.setCurrentNum(hrt);
							//Recyclerview
							setRecyclerStateList(mChartDetail);
						}else {
							Toast.makeText(ChartCqInfoActivity.this, mChartCqDetailModel.message, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Placed after the catch so the dialog closes even when handling the reply
					// threw.
					customProDialog.dismiss();
				}
				
				@Override
				public void onFailure(int errorCode) {
					// Leaves the screen's current data as it is and only reports the error code.
					onBaseFailure(errorCode);
					customProDialog.dismiss();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			customProDialog.dismiss();
		}
	}
	
	//查询指定时间内的
	public JSONObject getChartJSONObject(String beginTime,String endTime) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// Detail action with a time range. The status action in getJSONObject returns the same
		// model.
		jsonObject.put("action", "api/yf/report/manage/detail");
		jsonObject.put("imei", imei);
		jsonObject.put("dtype", "3");
		// The ""+ turns a null argument into "null". Callers here pass either empty strings or
		// millisecond stamps.
		jsonObject.put("beginTime", ""+beginTime);
		jsonObject.put("endTime", ""+endTime);
		return jsonObject;
	}
	
	/**
	 * 查询指定时间内的
	 * @param beginTime
	 * @param endTime
	 */
	private void getChart(String beginTime,String endTime,int tab) {
		// tab picks which button to highlight after data arrives: 1 for one month, 2 for three
		// months, 3 for one year. 4 highlights nothing here.
		customProDialog.showProDialog("正在加载");
		try {
			getDataTokenTask(getChartJSONObject(beginTime,endTime), new CallResultback() {
				
				@Override
				public void onResponse(String result) {
					try {
						System.out.println("报表设备详情===="+result);
						ChartCqDetailModel mChartCqDetailModel = fromJosn(result, null, ChartCqDetailModel.class);
						if (mChartCqDetailModel.code==200) {
							ChartDetail mChartDetail = mChartCqDetailModel.getData().getDevice();
							
							tvDeviceImei.setText(mChartDetail.getImei());
							tvReportTime.setText(mChartDetail.getReportTime());
							//判断最新曲线是否有数据
							if (mChartCqDetailModel.getData().getAtAhList()!=null&&mChartCqDetailModel.getData().getAtAhList().size()>0) {
								chartInit(mChartCqDetailModel.getData().getAtAhList());
								// Highlighting happens only inside the non-empty branch. With an
								// empty list the toast appears and the previously selected tab
								// stays marked.
								if (tab==1) {
									tabaInit();
									tvOneMonth.setBackgroundResource(R.drawable.shape_green_white);
									tvOneMonth.setTextColor(getResources().getColor(R.color.green));
								}else if (tab==2) {
									tabaInit();
									tvThreeMonth.setBackgroundResource(R.drawable.shape_green_white);
									tvThreeMonth.setTextColor(getResources().getColor(R.color.green));
								}else if (tab==3) {
									tabaInit();
									tvOneYear.setBackgroundResource(R.drawable.shape_green_white);
									tvOneYear.setTextColor(getResources().getColor(R.color.green));
								}
							}else {
								Toast.makeText(ChartCqInfoActivity.this, "无报表数据!", Toast.LENGTH_SHORT).show();
							}
							//圆圈
							double ah = Double.valueOf(mChartDetail.getAh())/10;
							arcprogressAh.setArcText(ah + "%RH");
							arcprogressAh.setMaxNum(100);
							arcprogressAh.setCurrentNum(ah);
							
							double at = Double.valueOf(mChartDetail.getAt())/10;
							arcprogressAt.setArcText(at + "℃");
							arcprogressAt.setMaxNum(100);
							arcprogressAt.setCurrentNum(at);
							
							double hrt = Double.valueOf(mChartDetail.getHrt())/10;
							arcprogressHrt.setArcText(hrt + "℃");
							arcprogressHrt.setMaxNum(100);
							arcprogressHrt.setCurrentNum(hrt);
							//Recyclerview
							setRecyclerStateList(mChartDetail);
						}else {
							Toast.makeText(ChartCqInfoActivity.this, mChartCqDetailModel.message, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					customProDialog.dismiss();
				}
				
				@Override
				public void onFailure(int errorCode) {
					onBaseFailure(errorCode);
					customProDialog.dismiss();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			customProDialog.dismiss();
		}
	}

	/**
	 * init chart
	 * @param atahInfos 
	 */
	private void chartInit(final List<ChartCqDetailModel.Data.AtahInfo> atahInfos) {
		
		// The marker receives the same list, so it can relate a highlighted x index to that
		// reading.
		MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view,atahInfos);
		mv.setChartView(lineChart); // For bounds control
		lineChart.setMarker(mv);
		
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTypeface(mTfLight);
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(true);
		// Granularity 1 keeps label steps on whole indexes, matching the index scale built in
		// setLineChartData.
		xAxis.setGranularity(1f);
		xAxis.setLabelCount(3,false);
		xAxis.setTextSize(8);
    	xAxis.setTextColor(Color.parseColor("#333333"));
    	xAxis.setCenterAxisLabels(true);
    	xAxis.setValueFormatter(new ValueFormatter() {
			
			@Override
			public String getFormattedValue(float value) {
				// Labels exist only for x from 0 to size-1, the span that setLineChartData spreads
				// the points over. Anything outside is blank.
				if (!(value<=atahInfos.size()-1&&value>=0)) {
					return "";
				}else {
					// Rounds to the nearest index. With 5 points, 2.6 gives 3 and 2.4 gives 2. The
					// label is that point's report time formatted by LFormat.stampToSec.
					int valueP = (int) (value+0.5);
					//异常处理
					if (valueP>=0&&valueP>atahInfos.size()-1) {
						valueP = atahInfos.size()-1;
					}else if (valueP<0) {
						return "";
					}
					return LFormat.stampToSec(atahInfos.get(valueP).getReportTime()+"");
				}
			}
		});
    	
		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setTypeface(mTfLight);
		leftAxis.setLabelCount(6, false);
		leftAxis.setTextSize(12);
		leftAxis.setTextColor(Color.parseColor("#aaaaaa"));
		leftAxis.disableAxisLineDashedLine();
		leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10, 5}, 0));
		leftAxis.setSpaceTop(10);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		// Both series share this fixed range of 0 to 100, the same scale the arc gauges use.
		leftAxis.setAxisMinimum(0);
		leftAxis.setAxisMaximum(100);

		YAxis rightAxis = lineChart.getAxisRight();
		// Only the left axis is shown, and both data sets depend on it.
		rightAxis.setEnabled(false);
		
		setLineChartData(atahInfos);
	}

	/**
	 * data into chart
	 * @param atahInfos 
	 */
	private void setLineChartData(List<ChartCqDetailModel.Data.AtahInfo> atahInfos) {
        List<Entry> atValues = new ArrayList<Entry>();//环境温度
        List<Entry> ahValues = new ArrayList<Entry>();//环境湿度
        
        //获取时间的最大值最小值
        long[] times = getMaxMinValue(atahInfos);
        long maxH = times[1];
        long minH = times[0];
        long dh = maxH - minH;
        
        for (ChartCqDetailModel.Data.AtahInfo atahInfo_ : atahInfos) {
        	long dqValue = atahInfo_.getReportTime() - minH;
        	// Places each point by time on a 0 to n-1 scale, n being the list size. For times
        	// 1000, 1500 and 3000, dh is 2000 and x becomes 0, 0.5 and 2. If all times are equal,
        	// every point sits at x 0.
        	float dqValueF = dh == 0 ? 0f : dqValue / (float)dh;
        	// Values are tenths, so "253" plots as 25.3. A non-numeric string throws, and the
        	// reply handler's catch absorbs it.
        	atValues.add(new Entry((atahInfos.size()-1)*dqValueF, Float.valueOf(atahInfo_.getAt())/10));
        	ahValues.add(new Entry((atahInfos.size()-1)*dqValueF, Float.valueOf(atahInfo_.getAh())/10));
        }
        
        //环境温度
        LineDataSet atSet = new LineDataSet(atValues, "环境温度");
        
        atSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        atSet.setColor(Color.parseColor("#6eccff"));
        atSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        atSet.setDrawCircles(false);
        atSet.setDrawValues(true);
        atSet.setValueTextColor(Color.parseColor("#333333"));
        
		//环境湿度
        LineDataSet ahSet = new LineDataSet(ahValues, "环境湿度");
        ahSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        ahSet.setDrawCircles(false);
        ahSet.setColor(Color.parseColor("#5689f2"));
        ahSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        ahSet.setDrawValues(true);
        ahSet.setValueTextColor(Color.parseColor("#333333"));
        
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // Temperature is added first, so it is the first data set and the first legend entry.
        dataSets.add(atSet); // add the datasets
        dataSets.add(ahSet);

        LineData data = new LineData(dataSets);
        // setData replaces any earlier lines, so switching tabs does not stack series.
        lineChart.setData(data);
        lineChart.invalidate();
        //default animate
        lineChart.animateX(1000);
	}

	/**
	 * Resets all four period tabs to the unselected look. Callers then restyle one tab as
	 * selected.
	 */
	private  void tabaInit(){
		tvOneMonth.setBackgroundResource(R.drawable.shape_white_round);
		tvOneMonth.setTextColor(Color.parseColor("#aaaaaa"));
		tvThreeMonth.setBackgroundResource(R.drawable.shape_white_round);
		tvThreeMonth.setTextColor(Color.parseColor("#aaaaaa"));
		tvOneYear.setBackgroundResource(R.drawable.shape_white_round);
		tvOneYear.setTextColor(Color.parseColor("#aaaaaa"));
		tvUntilToday.setBackgroundResource(R.drawable.shape_white_round);
		tvUntilToday.setTextColor(Color.parseColor("#aaaaaa"));
	}
	
	/**
	 * 获取时间的最大值最小值
	 * @param atahInfos
	 * @return {最小值, 最大值}
	 */
	private long[] getMaxMinValue(List<ChartCqDetailModel.Data.AtahInfo> atahInfos) {
		// Requires a non-empty list, since get(0) seeds both bounds. Its only caller reaches it
		// after chartInit's non-empty check.
		long minH,maxH;
		maxH = atahInfos.get(0).getReportTime();
		minH = atahInfos.get(0).getReportTime();
		for (ChartCqDetailModel.Data.AtahInfo atahInfo : atahInfos) {
			// Comparing with >= and <= lets equal stamps pass harmlessly.
			if (atahInfo.getReportTime()>=maxH) {
				maxH = atahInfo.getReportTime();
			}
			if (atahInfo.getReportTime()<=minH) {
				minH = atahInfo.getReportTime();
			}
		}
		return new long[]{minH,maxH};
	}

	/**
	 * Recyclerview_data,data info
	 * @param mChartDetail 
	 */
	private void setRecyclerStateList(ChartDetail mChartDetail) {
		List<DeviceInfoItem> mDeviceInfoItems = new ArrayList<DeviceInfoItem>();
		
		DeviceInfoItem mDeviceInfoItem1 = new DeviceInfoItem();
		mDeviceInfoItem1.setDrawableId(R.drawable.ico_yu);
		// A flag of 1 shows the control-active label; any other value shows the normal label. The
		// light and temperature items below follow the same rule.
		mDeviceInfoItem1.setName(mChartDetail.getRps()==1?"雨控":"正常");
		mDeviceInfoItem1.setNameHint("雨控状态");
		mDeviceInfoItems.add(mDeviceInfoItem1);
		
		DeviceInfoItem mDeviceInfoItem2 = new DeviceInfoItem();
		mDeviceInfoItem2.setDrawableId(R.drawable.ico_ty);
		mDeviceInfoItem2.setName(mChartDetail.getLps()==1?"光控":"正常");
		mDeviceInfoItem2.setNameHint("光控状态");
		mDeviceInfoItems.add(mDeviceInfoItem2);
		
		DeviceInfoItem mDeviceInfoItem3 = new DeviceInfoItem();
		mDeviceInfoItem3.setDrawableId(R.drawable.ico_lng);
		// "#.0000" keeps four decimals: 113.123456 becomes "113.1235", and 0.5 becomes ".5000"
		// because "#" drops a leading zero. A non-numeric value throws into the caller's catch.
		mDeviceInfoItem3.setName(new DecimalFormat("#.0000").format(Double.valueOf(mChartDetail.getLng())));
		mDeviceInfoItem3.setNameHint("经度");
		mDeviceInfoItems.add(mDeviceInfoItem3);
		
		DeviceInfoItem mDeviceInfoItem4 = new DeviceInfoItem();
		mDeviceInfoItem4.setDrawableId(R.drawable.ico_lat);
		mDeviceInfoItem4.setName(new DecimalFormat("#.0000").format(Double.valueOf(mChartDetail.getLat())));
		mDeviceInfoItem4.setNameHint("纬度");
		mDeviceInfoItems.add(mDeviceInfoItem4);
		
		DeviceInfoItem mDeviceInfoItem5 = new DeviceInfoItem();
		mDeviceInfoItem5.setDrawableId(R.drawable.ico_wd);
		mDeviceInfoItem5.setName(mChartDetail.getTps()==1?"温控":"正常");
		mDeviceInfoItem5.setNameHint("温控状态");
		mDeviceInfoItems.add(mDeviceInfoItem5);
		
		//占位
		DeviceInfoItem mDeviceInfoItem6 = new DeviceInfoItem();
		// A sixth placeholder item keeps the count even, so both columns fill three complete rows.
		mDeviceInfoItem6.setName("暂无");
		mDeviceInfoItem6.setNameHint("暂无其他");
		mDeviceInfoItems.add(mDeviceInfoItem6);
		
		mChartInfoGridAdapter = new ChartInfoGridAdapter(this, mDeviceInfoItems);
		// Two columns. setRecyclerviewHeight computes its row count on the same assumption.
		MyGridLayoutManager manager = new MyGridLayoutManager(this, 2);
		recyclerviewData.setLayoutManager(manager);
		// Nested scrolling is off so the outer ScrollView does the scrolling, and the list's
		// height is set explicitly afterwards.
		recyclerviewData.setNestedScrollingEnabled(false);  
		recyclerviewData.setHasFixedSize(true);
		recyclerviewData.setFocusable(false);    
		recyclerviewData.setAdapter(mChartInfoGridAdapter);
		
		// Must run after setAdapter, because the height comes from the adapter's item view.
		setRecyclerviewHeight(mChartInfoGridAdapter,mDeviceInfoItems,recyclerviewData);
	}
	
	/**
	 * 设置Recyclerview view 高度
	 * @param recyclerviewAdapter
	 * @param mDeviceInfoItem
	 * @param recyclerView
	 */
	private void setRecyclerviewHeight(ChartInfoGridAdapter recyclerviewAdapter, List<DeviceInfoItem> mDeviceInfoItem, RecyclerView recyclerView) {  
		// Measures one item with unspecified constraints (0, 0) and uses its height for every row.
		View items = recyclerviewAdapter.getItemView();  
		items.measure(0,0);  
		int height = items.getMeasuredHeight();

		int topRows = 0;

		// Rows are size/2 rounded up: 6 items give 3 rows, 5 give 3.
		if (mDeviceInfoItem.size()%2 == 0) {  
			topRows = mDeviceInfoItem.size()/2;  
		}else{  
			topRows = mDeviceInfoItem.size()/2 + 1;  
		}  

		// The cast requires the RecyclerView's parent to be a LinearLayout; otherwise it throws
		// ClassCastException.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();  
		// The total height is item height × rows. With 3 rows of 120 px it is 360 px, which shows
		// every item without inner scrolling.
		linearParams.height = height*topRows;  
		recyclerView.setLayoutParams(linearParams);  
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
		
	}

	@Override
	public void onNothingSelected() {
		
	}
}
