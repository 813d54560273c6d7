/*
 * Checks the two device report screens against the test server's device data. For a lamp it checks
 * the state and readings grids. For a forecast lamp it checks the gauges, the grid and the line
 * chart for the whole history, one month and one year. Each report is opened with an imei extra
 * and then waited on until the imei text fills in. A chart reload is detected when the LineChart
 * hands back a different LineData object, so each period tap is followed by waitForNewChart with
 * the data seen before the tap. Private chart and gauge state is read through reflection.
 */
package com.qf.insect.activity.yf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.JsonElement;
import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.utils.LFormat;
import com.qf.insect.weight.ArcProgressView;
import com.qf.insect.weight.MyMarkerView;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** A lamp's report, and a forecast lamp's report with its chart for a chosen period. */
public class DeviceChartTest extends AppTestBase {

    /**
     * One hour in milliseconds. Expected report times are derived from the current time minus
     * whole hours.
     */
    private static final long HOUR = 3600000L;

    @Before
    public void signIn() throws Exception {
        logIn("forest01", "123456");
    }

    private <T extends Activity> T openReport(Class<T> screen, String imei) throws Exception {
        final T report = open(screen, new Intent(app, screen).putExtra("imei", imei));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty imei text means the report has not arrived yet.
                return text(report, R.id.tv_device_imei).length() > 0;
            }
        });
        return report;
    }

    private static List<String> grid(Activity screen, int id) {
        // Texts come in grid order, so each value comes before its label, for example "126" then
        // "电击次数"; each grid ends with the "暂无", "暂无其他" pair.
        return visibleTexts(laidOut((RecyclerView) screen.findViewById(id)));
    }

    private static LineData chartData(Activity screen) {
        return ((LineChart) screen.findViewById(R.id.lineChart)).getLineData();
    }

    /** The entries of a data set, as "x:y". */
    private static List<String> points(LineData data, int set) {
        LineDataSet line = (LineDataSet) data.getDataSetByIndex(set);
        List<String> out = new ArrayList<>();
        // No size call is used: entries are read until getEntryForIndex throws
        // IndexOutOfBoundsException, and that exception ends the list.
        for (int i = 0; ; i++) {
            try {
                Entry e = line.getEntryForIndex(i);
                out.add(e.getX() + ":" + e.getY());
            } catch (IndexOutOfBoundsException end) {
                return out;
            }
        }
    }

    private static Object field(Object owner, Class<?> cls, String name) throws Exception {
        // Reads a private field declared on cls, which may be a superclass of the owner's class,
        // as with Chart's mMarker below.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static Object gauge(Activity screen, int id) throws Exception {
        // The text the ArcProgressView draws, such as "65.5%RH".
        return field(screen.findViewById(id), ArcProgressView.class, "mArcText");
    }

    private void waitForNewChart(final Activity screen, final LineData old) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is by identity: passing null waits for the first chart, and passing
                // the old data waits for any replacement.
                return chartData(screen) != old;
            }
        });
    }

    @Test
    public void lampReportShowsItsStateAndNewestReadings() throws Exception {
        ChartScInfoActivity report = openReport(ChartScInfoActivity.class, "860000000000101");
        assertEquals("860000000000101", text(report, R.id.tv_device_imei));
        assertEquals(LFormat.stampToSec("" + (System.currentTimeMillis() - HOUR)).substring(0, 13),
                text(report, R.id.tv_report_time).substring(0, 13));
        assertEquals(Arrays.asList("开", "设备开关", "工作", "工作状态", "正常", "灯管状态", "正常", "雨控状态", "正常", "光控状态",
                "正常", "倾倒状态", "3", "定时(h)", "暂无", "暂无其他"), grid(report, R.id.recyclerview_state));
        assertEquals(Arrays.asList("126", "电击次数", "65.3", "湿度%", "21.5", "温度(℃)", "12.6", "充电电压(v)", "11.8", "电池电压(v)",
                "116.3201", "经度", "40.0012", "纬度", "暂无", "暂无其他"), grid(report, R.id.recyclerview_data));

        report.findViewById(R.id.layout_new_state).performClick();
        // Asking an online lamp for its newest state gives this toast; offline lamp 102 gets a
        // different one in the last test.
        waitForToast("已获取最新状态");
    }

    @Test
    public void forecastReportChartsThePeriodChosen() throws Exception {
        ChartCqInfoActivity report = openReport(ChartCqInfoActivity.class, "860000000000201");
        // The full history charts six points; x values are floats, so they are compared after
        // rounding to two places.
        waitForNewChart(report, null);
        assertEquals(Arrays.asList("0.0:5.2", "3.0:18.3", "4.4:22.6", "4.8:24.1", "4.95:25.0", "5.0:26.3"),
                rounded(points(chartData(report), 0)));
        // The gauges show the newest humidity and the two temperatures, each with its unit
        // appended.
        assertEquals("65.5%RH", gauge(report, R.id.arcprogress_ah));
        assertEquals("26.3℃", gauge(report, R.id.arcprogress_at));
        assertEquals("48.5℃", gauge(report, R.id.arcprogress_hrt));
        assertEquals(Arrays.asList("正常", "雨控状态", "正常", "光控状态", "116.3105", "经度", "40.0208", "纬度", "温控", "温控状态",
                "暂无", "暂无其他"), grid(report, R.id.recyclerview_data));

        LineData all = chartData(report);
        report.findViewById(R.id.tv_one_month).performClick();
        waitForNewChart(report, all);
        LineData month = chartData(report);
        // Set 0 holds temperatures and set 1 humidities; their last values, 26.3 and 65.5, match
        // the gauges above.
        assertEquals(Arrays.asList("0.0:24.1", "1.51:25.0", "2.0:26.3"), rounded(points(month, 0)));
        assertEquals(Arrays.asList("0.0:61.8", "1.51:64.0", "2.0:65.5"), rounded(points(month, 1)));
        int green = report.getResources().getColor(R.color.green);
        // The chosen period's label turns green.
        assertEquals(green, ((TextView) report.findViewById(R.id.tv_one_month)).getCurrentTextColor());

        MyMarkerView marker = (MyMarkerView) field(report.findViewById(R.id.lineChart), Chart.class, "mMarker");
        Entry last = ((LineDataSet) month.getDataSetByIndex(1)).getEntryForIndex(2);
        // The marker is refreshed by hand with set 1's last entry, as if it were highlighted. Its
        // text starts with that report's time, two hours back, followed by the temperature and
        // humidity lines.
        marker.refreshContent(last, new Highlight(last.getX(), last.getY(), 1));
        String time = LFormat.stampToSec("" + (System.currentTimeMillis() - 2 * HOUR)).substring(0, 13);
        String shown = text(marker, R.id.tvContent);
        assertEquals(time, shown.substring(0, 13));
        assertEquals("环境温度：26.3\n环境湿度：65.5", shown.substring(shown.indexOf('\n') + 1));

        report.findViewById(R.id.tv_one_year).performClick();
        waitForNewChart(report, month);
        // The year period holds 5 reports.
        assertEquals(5, points(chartData(report), 0).size());
    }

    /** Points with x rounded to two places, as "x:y". */
    private static List<String> rounded(List<String> points) {
        List<String> out = new ArrayList<>();
        for (String p : points) {
            String[] xy = p.split(":");
            // For example, 4.9500003 × 100 rounds to 495, which divides back to 4.95.
            out.add(Math.round(Float.valueOf(xy[0]) * 100) / 100.0 + ":" + xy[1]);
        }
        return out;
    }

    @Test
    public void aSingleReportIsChartedAtTheStart() throws Exception {
        // Drops the first of device 202's two reports from the fake server data before the screen
        // loads, so one report is charted at x 0.
        for (JsonElement device : server.data().getAsJsonArray("devices")) {
            if (device.getAsJsonObject().get("imei").getAsString().equals("860000000000202")) {
                device.getAsJsonObject().getAsJsonArray("reports").remove(0);
            }
        }
        ChartCqInfoActivity report = openReport(ChartCqInfoActivity.class, "860000000000202");
        waitForNewChart(report, null);
        assertEquals(Arrays.asList("0.0:11.0"), points(chartData(report), 0));
    }

    @Test
    public void periodWithoutReportsKeepsTheChartAndRefusedReportsAreToasted() throws Exception {
        ChartCqInfoActivity report = openReport(ChartCqInfoActivity.class, "860000000000202");
        waitForNewChart(report, null);
        LineData all = chartData(report);
        // Device 202 has two reports overall, but none in the last month.
        assertEquals(2, points(all, 0).size());
        report.findViewById(R.id.tv_one_month).performClick();
        waitForToast("无报表数据!");
        // An empty month keeps the same chart object, and the highlight stays on the until-today
        // label.
        assertSame(all, chartData(report));
        int green = report.getResources().getColor(R.color.green);
        assertEquals(green, ((TextView) report.findViewById(R.id.tv_until_today)).getCurrentTextColor());

        // The forecast screen refuses lamp 101, which is of the other device type.
        open(ChartCqInfoActivity.class, new Intent(app, ChartCqInfoActivity.class).putExtra("imei", "860000000000101"));
        waitForToast("设备类型不符");

        // Lamp 102 is offline, so asking for its newest state is refused.
        ChartScInfoActivity offline = openReport(ChartScInfoActivity.class, "860000000000102");
        offline.findViewById(R.id.layout_new_state).performClick();
        waitForToast("设备离线，无法获取最新状态");
    }
}
