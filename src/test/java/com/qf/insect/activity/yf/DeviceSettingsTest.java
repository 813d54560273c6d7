/*
 * Exercises the two device detail screens, the lamp screen and the forecast lamp screen, each
 * opened with the device's IMEI as an intent extra and treated as loaded once its name text is
 * filled in. Settings are changed through bottom panels. A click shows a panel, choices are made
 * in popups and hour lists taken from the latest dialog, and a confirm button sends them. The test
 * then waits for the result toast and for the panel to hide. Reopening the panel or refreshing
 * proves the new values were kept, while offline, unknown and unreachable devices check the error
 * toasts.
 */
package com.qf.insect.activity.yf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.utils.LFormat;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A lamp's status, its timing settings and switch, a forecast lamp's settings and SIM card, and the refresh. */
public class DeviceSettingsTest extends AppTestBase {

    @Before
    public void signIn() throws Exception {
        logIn("forest01", "123456");
    }

    private <T extends Activity> T openDevice(Class<T> screen, String imei) throws Exception {
        // The IMEI travels as the imei extra, and a filled tv_device_name is taken as the sign
        // that the device's data arrived; a device that never loads is therefore opened with
        // open() instead.
        final T device = open(screen, new Intent(app, screen).putExtra("imei", imei));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(device, R.id.tv_device_name).length() > 0;
            }
        });
        return device;
    }

    /** Clicks a view and waits until the panel it opens is shown. */
    private void openPanel(Activity screen, int button, final View panel) throws Exception {
        screen.findViewById(button).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return panel.getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Picks an entry of the popup the last click opened. */
    private static void pick(int id) {
        // Must follow the click that showed the popup, since only the most recent dialog is
        // searched.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Picks a row of the hour list the last click opened. */
    private static void pickHour(int position) {
        RecyclerView hours = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_hour);
        // The forced layout creates the rows, because findViewHolderForAdapterPosition gives null
        // for a row that is not laid out. The position is the hour itself: pickHour(21) is later
        // read back as 21.
        laidOut(hours);
        hours.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits until the panel has slid out of view. */
    private void waitForClosing(final View panel) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tests wait for this before reopening a panel, so that openPanel's VISIBLE check
                // is not met by the panel still open from the step before.
                return panel.getVisibility() == View.GONE;
            }
        });
    }

    private static int image(Activity screen, int id) {
        // Gives the drawable resource id the image was created from, so a radio icon can be
        // compared with R.drawable.radiu_pre or radiu_n.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lampStatusShowsItsStateAndSettings() throws Exception {
        DeviceScInfoActivity lamp = openDevice(DeviceScInfoActivity.class, "860000000000101");
        assertEquals("860000000000101", text(lamp, R.id.tv_device_imei));
        assertEquals("一号杀虫灯", text(lamp, R.id.tv_device_name));
        // The report time is matched to now minus one hour (3,600,000 ms). Only the first 13
        // characters of both formatted texts are compared, so the seconds that pass during the run
        // do not break the match.
        assertEquals(LFormat.stampToSec("" + (System.currentTimeMillis() - 3600000L)).substring(0, 13),
                text(lamp, R.id.tv_report_time).substring(0, 13));
        assertEquals("光控", text(lamp, R.id.tv_fixed_time));
        assertEquals("开", text(lamp, R.id.tv_device_onf));
        // Each grid cell is read value first and label second, e.g. 28 comes before 信号强度.
        assertEquals(Arrays.asList("开", "设备开关", "工作", "工作状态", "3", "定时时长", "正常", "光控状态", "正常", "温控状态",
                "正常", "雨控状态", "正常", "灯管状态", "正常", "倾倒状态", "28", "信号强度", "V2.1.0", "型号版本"),
                visibleTexts(laidOut((RecyclerView) lamp.findViewById(R.id.recyclerview))));
    }

    @Test
    public void lampTimingIsSavedReadBackAndShownOnRefresh() throws Exception {
        DeviceScInfoActivity lamp = openDevice(DeviceScInfoActivity.class, "860000000000101");
        View panel = lamp.findViewById(R.id.layout_bottom_dia);
        openPanel(lamp, R.id.layout_fixed_time, panel);
        assertEquals("光控", text(lamp, R.id.tv_fixed_time_chos));
        assertEquals("3", text(lamp, R.id.tv_time_chos));

        // Choosing layout_time switches to the timed mode and changes the second field into a
        // start hour and an end hour.
        lamp.findViewById(R.id.tv_fixed_time_chos).performClick();
        pick(R.id.layout_time);
        assertEquals("定时时间", text(lamp, R.id.tv_time_chos_hint));
        lamp.findViewById(R.id.tv_time_start).performClick();
        // Start 21 and end 4 span midnight.
        pickHour(21);
        lamp.findViewById(R.id.tv_time_end).performClick();
        pickHour(4);
        lamp.findViewById(R.id.tv_make_sure).performClick();
        waitForToast("设置成功");
        waitForClosing(panel);

        // Reopening the panel shows the saved values read back: the timed mode with hours 21 to 4.
        openPanel(lamp, R.id.layout_fixed_time, panel);
        assertEquals("时控", text(lamp, R.id.tv_fixed_time_chos));
        assertEquals("21", text(lamp, R.id.tv_time_start));
        assertEquals("4", text(lamp, R.id.tv_time_end));

        // layout_new_state asks for the newest status, after which the main screen's mode text
        // changes too.
        lamp.findViewById(R.id.layout_new_state).performClick();
        waitForToast("已获取最新状态");
        assertEquals("时控", text(lamp, R.id.tv_fixed_time));
    }

    @Test
    public void lampSwitchIsSavedAndReadBack() throws Exception {
        DeviceScInfoActivity lamp = openDevice(DeviceScInfoActivity.class, "860000000000101");
        View panel = lamp.findViewById(R.id.layout_bottom_onoff);
        openPanel(lamp, R.id.layout_device_onf, panel);
        // While the lamp is on, the on option carries radiu_pre.
        assertEquals(R.drawable.radiu_pre, image(lamp, R.id.iv_on));
        lamp.findViewById(R.id.layout_off).performClick();
        lamp.findViewById(R.id.tv_make_sure_onoff).performClick();
        waitForToast("已关灯");
        waitForClosing(panel);

        openPanel(lamp, R.id.layout_device_onf, panel);
        // After switching off, the two marks trade places.
        assertEquals(R.drawable.radiu_n, image(lamp, R.id.iv_on));
        assertEquals(R.drawable.radiu_pre, image(lamp, R.id.iv_off));
    }

    @Test
    public void forecastLampSettingsAreSavedAndShownOnRefresh() throws Exception {
        DeviceCqInfoActivity lamp = openDevice(DeviceCqInfoActivity.class, "860000000000201");
        RecyclerView grid = (RecyclerView) lamp.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("时控", "定时模式", "正常", "光控状态", "温控", "温控状态", "正常", "雨控状态", "落虫", "通道状态",
                "正常", "加热状态", "关闭", "上仓门状态", "打开", "下仓门状态", "25", "信号强度", "V3.0.2", "型号版本"), visibleTexts(laidOut(grid)));

        View panel = lamp.findViewById(R.id.layout_bottom_dia);
        // The forecast lamp starts in timed mode with hours 20 to 4.
        openPanel(lamp, R.id.layout_device_dipose, panel);
        assertEquals("时控", text(lamp, R.id.tv_fixed_time_chos));
        assertEquals("20", text(lamp, R.id.tv_time_start));
        assertEquals("4", text(lamp, R.id.tv_time_end));
        lamp.findViewById(R.id.tv_fixed_time_chos).performClick();
        // Choosing layout_light switches the mode and turns the second field into a single value,
        // which is first shown as 常亮.
        pick(R.id.layout_light);
        assertEquals("常亮", text(lamp, R.id.tv_time_chos));
        lamp.findViewById(R.id.tv_time_chos).performClick();
        pickHour(4);
        lamp.findViewById(R.id.tv_make_sure).performClick();
        waitForToast("设置成功");
        waitForClosing(panel);

        openPanel(lamp, R.id.layout_device_dipose, panel);
        assertEquals("光控", text(lamp, R.id.tv_fixed_time_chos));
        assertEquals("4", text(lamp, R.id.tv_time_chos));

        // This screen refreshes through layout_right; afterwards the grid's first cell, the mode
        // value, shows the saved mode.
        lamp.findViewById(R.id.layout_right).performClick();
        waitForToast("已获取最新状态");
        assertEquals("光控", visibleTexts(laidOut(grid)).get(0));
    }

    @Test
    public void forecastLampShowsItsSimCard() throws Exception {
        DeviceCqInfoActivity lamp = openDevice(DeviceCqInfoActivity.class, "860000000000201");
        View panel = lamp.findViewById(R.id.layout_bottom_sim);
        openPanel(lamp, R.id.layout_sim, panel);
        assertEquals("CCID：89860412345678901234", text(lamp, R.id.tv_ccid));
        assertEquals("使用中", text(lamp, R.id.tv_state));
        // The remaining data is the plan minus the amount used: 1024 − 256.5 = 767.5 Mb.
        assertEquals("1024Mb", text(lamp, R.id.tv_meal));
        assertEquals("256.5Mb", text(lamp, R.id.tv_use_m));
        assertEquals("767.5Mb", text(lamp, R.id.tv_surplus_m));
        // The expected text is built from the raw millisecond stamp with the same LFormat helper
        // rather than written out.
        assertEquals(LFormat.stampToSec("1830268800000"), text(lamp, R.id.tv_become_time));
        lamp.findViewById(R.id.tv_know).performClick();
        waitForClosing(panel);
    }

    @Test
    public void offlineLampRefusesSettingsAndRefreshAndKeepsThePanelOpen() throws Exception {
        DeviceScInfoActivity lamp = openDevice(DeviceScInfoActivity.class, "860000000000102");
        // 860000000000102 is the offline lamp, and it is shown as off.
        assertEquals("关", text(lamp, R.id.tv_device_onf));
        View panel = lamp.findViewById(R.id.layout_bottom_onoff);
        openPanel(lamp, R.id.layout_device_onf, panel);
        lamp.findViewById(R.id.layout_on).performClick();
        lamp.findViewById(R.id.tv_make_sure_onoff).performClick();
        waitForToast("设备离线，设置失败");
        // Unlike a successful save, a refused one leaves the panel open.
        assertEquals(View.VISIBLE, panel.getVisibility());

        lamp.findViewById(R.id.layout_new_state).performClick();
        waitForToast("设备离线，无法获取最新状态");
        // The refused refresh leaves the shown switch state as it was.
        assertEquals("关", text(lamp, R.id.tv_device_onf));
    }

    @Test
    public void refusedAndFailedAnswersAreToasted() throws Exception {
        // An unknown IMEI never fills the name, so this screen is opened without openDevice's
        // wait.
        open(DeviceScInfoActivity.class, new Intent(app, DeviceScInfoActivity.class).putExtra("imei", "860000000000301"));
        waitForToast("设备不存在");

        DeviceCqInfoActivity lamp = openDevice(DeviceCqInfoActivity.class, "860000000000202");
        lamp.findViewById(R.id.layout_sim).performClick();
        waitForToast("该设备暂无SIM卡信息");

        // Stopping the server must come last, because every later request fails; the refresh then
        // ends in the network failure toast.
        server.stop();
        lamp.findViewById(R.id.layout_new_state).performClick();
        waitForToast("网络连接失败，请稍后重试");
    }
}
