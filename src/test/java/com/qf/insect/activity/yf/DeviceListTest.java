/*
 * Walks through the device part of the app. It checks the home tile, which is gated by the
 * account's vipEndTime, the map screen's jump to the device menu, and the menu's six list kinds.
 * It then checks the list rows, the imei search, and the screen or web page each row opens.
 * openList opens a list for a dev_type and waits for the expected row count, and row reads the
 * visible texts of one row after forcing a layout.
 */
package com.qf.insect.activity.yf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.qf.insect.AppTestBase;
import com.qf.insect.R;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.activity.WebInfoActivity;
import com.qf.insect.model.Config;
import com.qf.insect.utils.LFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device tile of the home grid, the device menu, the device lists and the web detail. */
public class DeviceListTest extends AppTestBase {

    private DeviceManageActivity openList(int devType, int count) throws Exception {
        DeviceManageActivity list = open(DeviceManageActivity.class,
                new Intent(app, DeviceManageActivity.class).putExtra("dev_type", devType));
        // Rows arrive from the server after the screen opens, so the count is awaited before any
        // row is read.
        waitForCount(rows(list), count);
        return list;
    }

    private static RecyclerView rows(DeviceManageActivity list) {
        return (RecyclerView) list.findViewById(R.id.recyclerview);
    }

    private static List<String> row(DeviceManageActivity list, int position) {
        return visibleTexts(laidOut(rows(list)).findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void deviceTileIsForPaidUsersAndOpensTheDeviceMap() throws Exception {
        logIn("forest01", "123456");
        MainActivity main = open(MainActivity.class);
        tapTile(main, 6);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no future vipEndTime, the tile shows this refusal and starts nothing.
        assertEquals("权限不足，请联系客服，开启权限！", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Pays the account through one day from now (86400000 ms); after a new login the same tile
        // opens the map.
        server.account("forest01").addProperty("vipEndTime", System.currentTimeMillis() + 86400000L);
        logIn("forest01", "123456");
        tapTile(main, 6);
        waitForStart(MapMainActivity.class);
    }

    @Test
    public void deviceMenuOpensTheListOfEachKind() throws Exception {
        logIn("forest01", "123456");
        MapMainActivity map = open(MapMainActivity.class);
        map.findViewById(R.id.tv_go_yf_main).performClick();
        waitForStart(DeviceMainActivity.class);
        // The map screen finishes itself when it hands over to the device menu.
        assertTrue(map.isFinishing());

        DeviceMainActivity menu = open(DeviceMainActivity.class);
        int[] tiles = {R.id.layout_device_sc, R.id.layout_device_cq, R.id.layout_chat_sc, R.id.layout_chat_cq,
                R.id.layout_inter_device_sc, R.id.layout_inter_device_cq};
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            // Tiles taken in this order open lists with dev_type 10 through 15.
            assertEquals(10 + i, waitForStart(DeviceManageActivity.class).getIntExtra("dev_type", -1));
        }
    }

    @Test
    public void lampListShowsTheUsersLampsAndSearchesByImei() throws Exception {
        logIn("forest01", "123456");
        DeviceManageActivity list = openList(DeviceManageActivity.DEVICE_SC, 2);
        assertEquals("杀虫灯设备", text(list, R.id.tv_title));
        String time = LFormat.stampToSec("" + (System.currentTimeMillis() - 3600000L)).substring(0, 13);
        List<String> first = row(list, 0);
        assertEquals(Arrays.asList("设备名称：一号杀虫灯", "860000000000101"), first.subList(0, 2));
        // A row's third text starts with the time of the lamp's last report, one hour back.
        assertTrue(first.get(2).startsWith(time));
        assertEquals("设备名称：二号杀虫灯", row(list, 1).get(0));

        // The padded query still narrows the two lamps to the one whose imei ends in 0102.
        type(list, R.id.et_search, " 0102 ");
        list.findViewById(R.id.layout_search).performClick();
        waitForCount(rows(list), 1);
        assertEquals("860000000000102", row(list, 0).get(1));

        rows(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a lamp row opens the lamp detail screen with that row's imei.
        assertEquals("860000000000102", waitForStart(DeviceScInfoActivity.class).getStringExtra("imei"));
    }

    @Test
    public void searchForAnImeiNobodyHasEmptiesTheListAndSaysSo() throws Exception {
        logIn("forest01", "123456");
        DeviceManageActivity list = openList(DeviceManageActivity.CHART_CQ, 2);
        rows(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("860000000000202", waitForStart(ChartCqInfoActivity.class).getStringExtra("imei"));

        type(list, R.id.et_search, "999");
        list.findViewById(R.id.layout_search).performClick();
        waitForToast("暂无设备!");
        // A query that matches nothing shows the toast and leaves the adapter with 0 items.
        assertEquals(0, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void webLampListOpensTheDevicesWebPage() throws Exception {
        logIn("forest01", "123456");
        DeviceManageActivity list = openList(DeviceManageActivity.INTER_CHART_CQ, 2);
        assertEquals(Arrays.asList("设备名称：一号测报灯", "860000000000201"), row(list, 0));
        rows(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = waitForStart(WebInfoActivity.class);
        assertEquals("测报灯详情", web.getStringExtra("title"));
        String url = web.getStringExtra("url");
        // The URL is BASE_URL, then the detail path, then the imei as a query; served fetches that
        // page from the fake server.
        assertEquals(Config.BASE_URL + "butt/device/detail?imei=860000000000201", url);
        assertTrue(served(url).contains("<title>一号测报灯</title>"));
    }
}
