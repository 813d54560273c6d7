/*
 * Collects a district, town and village plus a start and end date, posts them as a pest summary
 * request and opens the result screen. ButterKnife fills the view fields and routes the three
 * clickable labels to onViewClicked, which either opens the date popup or validates the input and
 * calls upload. initDateWindow loads the year, month and day wheels and keeps currentYear,
 * currentMonth and currentDay in step with them. Each confirm listener formats those three fields
 * as yyyy-MM-dd and stores the date as a millisecond string in startTime or endTime. The confirmed
 * start date also sets the lower bounds offered by the end picker.
 */
package com.qf.insect.activity.ex;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.qf.insect.R;
import com.qf.insect.base.BaseFragmentActivity;
import com.qf.insect.interfaces.CallResultback;
import com.qf.insect.model.ex.ExSummaryEntry;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.weight.PickerView;
import com.qf.insect.weight.ex.ExCustomCursorEditText;
import com.qf.insect.weight.ex.ExSelectDatePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有害生物检测汇总表
 */
public class ExHarmfulBiologicalActivity extends BaseFragmentActivity {
    @InjectView(R.id.et_ex_biological_qq)
    ExCustomCursorEditText etExBiologicalQq;
    @InjectView(R.id.et_ex_biological_xzc)
    ExCustomCursorEditText etExBiologicalXzc;
    @InjectView(R.id.et_ex_biological_cgq)
    ExCustomCursorEditText etExBiologicalCgq;
    @InjectView(R.id.tv_ex_harmful_biological_start_time)
    TextView tvExHarmfulBiologicalStartTime;
    @InjectView(R.id.tv_ex_harmful_biological_end_time)
    TextView tvExHarmfulBiologicalEndTime;
    @InjectView(R.id.tv_ex_harmful_biological_sheet)
    TextView tvExHarmfulBiologicalSheet;
    @InjectView(R.id.rl_ex_harm_ful_biological_sheet)
    RelativeLayout rlExHarmFulBiologicalSheet;


    /**
     * Working picker selection. initDateWindow sets it when a picker opens, the wheel listeners
     * move it, and the confirm listeners read it. currentYear stays 0 until a picker has been
     * opened for the first time.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    /**
     * The confirmed start date, used as the lower bound of the end picker. Zero until confirmed.
     */
    private int startYear;
    private int startMonth;
    private int startDay;

    /**
     * Backing lists for the three wheels. They are created once, then cleared and refilled on each
     * opening and on each year or month change.
     */
    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;

    /**
     * Chosen dates as epoch-millisecond strings from dateToStamp. Empty or null means not chosen,
     * which the submit checks rely on.
     */
    private String startTime;
    private String endTime;
    /**
     * The start field builds a new popup each time, while the end field reuses the existing one.
     */
    private ExSelectDatePopupWindow popupWindow;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ex_harmful_biological);
        // Injecting right after the layout is set binds the view fields and routes the three
        // labels' clicks to onViewClicked.
        ButterKnife.inject(this);
    }

    @Override
    public void findViewById() {
        setViewTitle("有害生物检测汇总表");
        setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

    }

    @Override
    public void setListener() {
        // Prefills the three place fields from the location helper. The user can still edit them
        // before submitting.
        String qu = LBaiduLocUtil.getInstance().getDistrict();
        String xiang = LBaiduLocUtil.getInstance().getTown();
        String cun = LBaiduLocUtil.getInstance().getStreet();

        etExBiologicalQq.setText(qu);
        etExBiologicalXzc.setText(xiang);
        etExBiologicalCgq.setText(cun);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @OnClick({R.id.tv_ex_harmful_biological_start_time, R.id.tv_ex_harmful_biological_end_time, R.id.tv_ex_harmful_biological_sheet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ex_harmful_biological_start_time:
                popupWindow = new ExSelectDatePopupWindow(this);
                // The start picker always opens on today's date with the last ten years, whatever
                // was chosen before.
                initDateWindow(0, 0, 0);
                popupWindow.showAtLocation(rlExHarmFulBiologicalSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.setOnSelectClickListener(new ExSelectDatePopupWindow.OnSelectClickListener() {
                    @Override
                    public void onAreaSure() {
                        // Builds yyyy-MM-dd, for example 2021, 3 and 5 give 2021-03-05, which is
                        // the pattern dateToStamp parses.
                        String time = currentYear + "-" + addZero(currentMonth+"") + "-" +addZero(currentDay+"");
                        try {
                            startTime = dateToStamp(time);
                            // Saved so the end picker opens at this date and offers no earlier
                            // year or month.
                            startYear = currentYear;
                            startMonth = currentMonth;
                            startDay = currentDay;
                            // A start later than an already chosen end clears the end. For
                            // example, a start of 2021-06-10 after an end of 2021-06-01 resets the
                            // end label and endTime.
                            if (!TextUtils.isEmpty(endTime)) {
                                Long end = new Long(endTime);
                                Long start = new Long(startTime);
                                if (start > end) {
                                    tvExHarmfulBiologicalEndTime.setText("请选择");
                                    endTime = "";
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tvExHarmfulBiologicalStartTime.setText(currentYear+"-"+addZero(currentMonth+"")+"-"+addZero(currentDay+""));
                    }
                });
                break;
            case R.id.tv_ex_harmful_biological_end_time:
                // currentYear becomes nonzero as soon as any picker has been opened, because
                // initDateWindow sets it. The end picker therefore needs the start picker to have
                // been opened first.
                if (currentYear == 0) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (popupWindow == null)
                    popupWindow = new ExSelectDatePopupWindow(this);
                // Opens at the chosen start date; the year list runs from that year up to this
                // year.
                initDateWindow(startYear, startMonth, startDay);
                popupWindow.showAtLocation(rlExHarmFulBiologicalSheet, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.setOnSelectClickListener(new ExSelectDatePopupWindow.OnSelectClickListener() {
                    @Override
                    public void onAreaSure() {
                        String time = currentYear + "-" + addZero(currentMonth+"")+ "-" +addZero(currentDay+"");
                        try {
                            String end = dateToStamp(time);
                            // An end before the start is refused with a toast, and the return
                            // leaves endTime and the label unchanged. An end equal to the start is
                            // accepted.
                            if (!TextUtils.isEmpty(startTime) && Long.parseLong(end) < Long.parseLong(startTime)) {
                                Toast.makeText(ExHarmfulBiologicalActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            endTime = end;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tvExHarmfulBiologicalEndTime.setText(currentYear+"-"+addZero(currentMonth+"")+"-"+addZero(currentDay+""));
                    }
                });
                break;
            case R.id.tv_ex_harmful_biological_sheet:
                // The village is read but not required. Only the district, the town and both dates
                // must be present before upload.
                String qu = etExBiologicalQq.getText().toString();
                String xiang = etExBiologicalXzc.getText().toString();
                String cun = etExBiologicalCgq.getText().toString();
                if (TextUtils.isEmpty(qu)) {
                    Toast.makeText(this, "请输入旗(区)", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(xiang)) {
                    Toast.makeText(this, "请输入乡(镇场)", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                upload(qu,xiang,cun);
                break;
        }
    }

    private void upload(String qu, String xiang, String cun) {
        // The dialog is dismissed in both callbacks: after onBaseFailure on failure, and after
        // parsing on response, even when parsing throws.
        customProDialog.showProDialog("加载中...");
        try {
            getDataTokenTask(getDataJSONObject(qu, xiang, cun, startTime, endTime), new CallResultback() {
                @Override
                public void onFailure(int i) {
                    onBaseFailure(i);
                    customProDialog.dismiss();
                }

                @Override
                public void onResponse(String s) {
                    try {
                        // Code 200 opens the detail screen with the returned id, and any other
                        // code shows the server message. Exceptions from parsing or missing data
                        // are caught and only printed.
                        ExSummaryEntry bean = fromJosn(s, null, ExSummaryEntry.class);
                        if (bean.getCode() == 200) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("id", bean.getData().getId());
                            jumpActivity(ExLiveDetailActivity.class, false, map);
                        } else {
                            Toast.makeText(ExHarmfulBiologicalActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    customProDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getJSONObject() throws JSONException {
        // Returns null. This screen builds its request in getDataJSONObject and passes it to
        // getDataTokenTask directly.
        return null;
    }

    /**
     * Request body: the action path, the three place fields and the two dates as millisecond
     * strings.
     */
    public JSONObject getDataJSONObject(String qu, String xiang, String cun, String start, String end) throws JSONException {
        JSONObject jb = new JSONObject();
        jb.put("action", "/api/survey/pest/summary");
        jb.put("district", qu);
        jb.put("town", xiang);
        jb.put("village", cun);
        jb.put("beginTime", start);
        jb.put("endTime", end);
        return jb;
    }

    /**
     * 将时间转换为时间戳
     */
    public static String dateToStamp(String s) throws ParseException {
        // Parses yyyy-MM-dd in the default time zone to midnight of that day and returns the epoch
        // milliseconds as a decimal string, so that two dates can be compared with Long.parseLong.
        // Text that does not fit the pattern throws ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        String res = String.valueOf(ts);
        return res;
    }

    /**
     * Fills the three wheels and sets the current fields. A zero year means no lower bound: the
     * last ten years, all months and all days, opening on today. A nonzero date becomes the floor.
     * For example, 2021, 3 and 15 give the years 2021 to this year, the months 3 to 12 and the
     * days 15 to 31, opening on that date.
     */
    private void initDateWindow(int year, int month, int day) {
        if (yearList == null) {
            yearList = new ArrayList<>();
        } else {
            yearList.clear();
        }
        if (monthList == null) {
            monthList = new ArrayList<>();
        } else {
            monthList.clear();
        }
        if (dayList == null) {
            dayList = new ArrayList<>();
        } else {
            dayList.clear();
        }
        if (year == 0) {
            currentYear = Calendar.getInstance().get(Calendar.YEAR);
            for (int i = currentYear - 9; i <= currentYear; i++) {
                yearList.add(i + "");
            }
        } else {
            currentYear = year;
            for (int i = year; i <= Calendar.getInstance().get(Calendar.YEAR); i++) {
                yearList.add(i + "");
            }
        }
        popupWindow.getPv_year().setData(yearList);
        // Selection is found by the string form. With year 0 the current year is the last entry.
        popupWindow.getPv_year().setSelected(yearList.indexOf(currentYear+""));
        if (month == 0) {
            currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            for (int i = 1; i <= 12; i++) {
                monthList.add(i + "");
            }
        } else {
            currentMonth = month;
            for (int i = month; i <= 12; i++) {
                monthList.add(i + "");
            }
        }
        popupWindow.getPv_month().setData(monthList);
        popupWindow.getPv_month().setSelected(monthList.indexOf(currentMonth+""));

        if (day == 0) {
            currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            // The day count uses the year selected above.
            for (int i = 1; i <= getDaysOfMonth(currentYear+"", currentMonth+""); i++) {
                dayList.add(i + "");
            }
        } else {
            currentDay = day;
            for (int i = day; i <= getDaysOfMonth(currentYear+"", currentMonth+""); i++) {
                dayList.add(i + "");
            }
        }
        popupWindow.getPv_day().setData(dayList);
        popupWindow.getPv_day().setSelected(dayList.indexOf(currentDay+""));

        // Floors captured for the listeners. When unbounded, firstYear is 0, which matches no real
        // year, so every year offers months 1 to 12. Otherwise only the first year keeps the month
        // floor.
        final int firstYear = year;
        final int firstMonth = month == 0 ? 1 : month;
        popupWindow.getPv_year().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentYear = Integer.valueOf(text);
                monthList.clear();
                for (int i = (currentYear == firstYear ? firstMonth : 1); i <= 12; i++) {
                    monthList.add(i + "");
                }
                // Keeps the chosen month if the new year still offers it, and otherwise falls back
                // to the first month offered. For example, moving back to the floor year 2021 with
                // month 1 selected jumps to month 3.
                if (!monthList.contains(currentMonth + "")) {
                    currentMonth = Integer.valueOf(monthList.get(0));
                }
                popupWindow.getPv_month().setData(monthList);
                popupWindow.getPv_month().setSelected(monthList.indexOf(currentMonth + ""));
                // After a year change the days are rebuilt from 1 and reset to the first day, so
                // the day floor taken from the start date applies only to the opening view.
                dayList.clear();
                for (int i = 1; i <=  getDaysOfMonth(currentYear + "", currentMonth+""); i++) {
                    dayList.add(i + "");
                }
                currentDay = Integer.valueOf(dayList.get(0));
                popupWindow.getPv_day().setData(dayList);
                popupWindow.getPv_day().setSelected(0);
            }
        });
        popupWindow.getPv_month().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentMonth = Integer.valueOf(text);
                // A month change also rebuilds the days from 1 and selects day 1. For example,
                // choosing 2 in 2024 gives 29 days.
                dayList.clear();
                for (int i = 1; i <=  getDaysOfMonth(currentYear + "", currentMonth+""); i++) {
                    dayList.add(i + "");
                }
                currentDay = Integer.valueOf(dayList.get(0));
                popupWindow.getPv_day().setData(dayList);
                popupWindow.getPv_day().setSelected(0);
            }
        });
        popupWindow.getPv_day().setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only records the day. The day list stays as it is.
                currentDay = Integer.valueOf(text);

            }
        });
    }

    /**
     * 根据年 月 获取对应的月份 天数
     */
    public static int getDaysOfMonth(String year, String month) {
        // Pads the month to two digits, parses year-month and asks the calendar for the largest
        // day. For example, 2023 and 2 give 28, while 2024 and 2 give 29. If parsing fails, the
        // calendar keeps the current date, so the length of the current month is returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        if (month.length()<2)
            month = "0" + month;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(year + "-" + month));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return days;
    }
    private String addZero(String s) {
        // Left-pads a one-character string with 0, so 7 becomes 07, while 12 is returned
        // unchanged.
        if (s.length()<2)
            s = "0" + s;
        return s;
    }

}
