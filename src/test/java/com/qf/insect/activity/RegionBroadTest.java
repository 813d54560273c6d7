/*
 * Drives the regional pest broadcast screen with a shadowed geocoder. locateAt feeds a province,
 * city and address fix; the screen titles itself with the city and fills its insect list and news
 * list from the test server. Its title opens the city chooser, whose result replaces the city.
 * Each test logs in first, and the waits (waitForTitle, waitForCount) poll until the asynchronous
 * loading shows the expected values. The tests cover a located city, a city chosen by pinyin, a
 * city with no broadcast, the Liaoning edition without news, and a city chosen before any fix
 * arrives.
 */
package com.qf.insect.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qf.insect.AppTestBase;
import com.qf.insect.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static com.qf.insect.activity.IdentifyScreens.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pest broadcast of the located or chosen city, and choosing the city. */
@Config(shadows = IdentifyScreens.CityGeocoder.class)
public class RegionBroadTest extends AppTestBase {

    /**
     * Waits until the title under the header reads the given city, which is how the tests know a
     * fix or a chosen city has been applied.
     */
    private void waitForTitle(RegionBroadActivity broad, String city) throws Exception {
        waitForValue((TextView) broad.findViewById(R.id.tv_title_down), city);
    }

    private static RecyclerView list(android.app.Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    @Test
    public void theBroadcastOfTheLocatedCityListsItsInsectsAndNews() throws Exception {
        // Sets the account's vipEndTime one day (86,400,000 ms) after the current time, so the
        // value lies in the future throughout the test.
        server.account("forest01").addProperty("vipEndTime", System.currentTimeMillis() + 86400000L);
        logIn("forest01", "123456");
        locateAt(app, "辽宁省", "沈阳市", "辽宁省沈阳市和平区南京北街");
        RegionBroadActivity broad = openFromHome(3, RegionBroadActivity.class);
        locateAt(app, "辽宁省", "沈阳市", "辽宁省沈阳市和平区南京北街");
        waitForTitle(broad, "沈阳市");
        // The test server returns 13 insect rows and 3 news rows for 沈阳市.
        waitForCount(list(broad, R.id.recyclerview), 13);
        waitForCount(list(broad, R.id.recyclerview_news), 3);
        assertTrue(broad.findViewById(R.id.layout_news).isShown());

        // Tapping an insect row opens a dialog inside this screen with the insect's family, Latin
        // name and areas, rather than starting a new screen.
        tapRow(list(broad, R.id.recyclerview), "美国白蛾");
        assertTrue(broad.findViewById(R.id.layout_dialog).isShown());
        assertEquals("灯蛾科", text(broad, R.id.tv_family_name));
        assertEquals("Hyphantria cunea", text(broad, R.id.tv_latin_name));
        assertEquals("北京、天津、河北、辽宁、山东", text(broad, R.id.tv_area_name));

        tapRow(list(broad, R.id.recyclerview_news), "【虫情预警】辽宁发布美国白蛾第二代幼虫防治预警");
        // A news row starts WebInfoActivity with the server's news detail address, and the page
        // served there carries the news title.
        Intent page = waitForStart(WebInfoActivity.class);
        assertEquals(server.url() + "/app/news/detail?newsId=1", page.getStringExtra("url"));
        assertTrue(served(page.getStringExtra("url")).contains("<title>辽宁发布美国白蛾第二代幼虫防治预警</title>"));
    }

    @Test
    public void aCityIsChosenByPinyinFromTheSortedListAndGetsItsBroadcast() throws Exception {
        logIn("forest01", "123456");
        locateAt(app, "辽宁省", "沈阳市", "辽宁省沈阳市和平区南京北街");
        RegionBroadActivity broad = open(RegionBroadActivity.class);
        waitForTitle(broad, "沈阳市");
        broad.findViewById(R.id.layout_title_down).performClick();
        // Takes the chooser intent that the title click started for a result, so the same intent
        // can carry the result back later.
        ShadowActivity.IntentForResult choose = shadowOf(broad).getNextStartedActivityForResult();
        final CityChooseActivity cities = open(CityChooseActivity.class, choose.intent);
        // The chooser shows the located city passed on by the broadcast screen.
        assertEquals("沈阳市", text(cities, R.id.tv_gps));
        final RecyclerView list = list(cities, R.id.recyclerview);
        waitForCount(list, 22);
        // Rows are laid out only some time after the adapter count is reached, so this waits for
        // the first four children before reading them.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() >= 4;
            }
        });
        String[] first = {"北京市", "北京市", "承德市", "成都市"};
        for (int i = 0; i < first.length; i++) {
            assertEquals(first[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_city)).getText().toString());
        }
        // The letter heading shows only on the first row of a letter group, so the second 北京市 row
        // hides it.
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_head).isShown());
        assertFalse(list.getChildAt(1).findViewById(R.id.tv_head).isShown());

        // The sidebar's S jumps to the first S place, 四川省 (after B2 C2 D1 F1 G2 H5 K1 L1 N1).
        View sidebar = cities.findViewById(R.id.sidebar);
        // Draws the sidebar once into an offscreen bitmap before the touch is sent, since
        // Robolectric runs no drawing pass by itself.
        sidebar.draw(new Canvas(Bitmap.createBitmap(sidebar.getWidth(), sidebar.getHeight(), Bitmap.Config.ARGB_8888)));
        // Splits the sidebar into 28 equal letter slots and aims at the centre of slot index 19;
        // for example, a 560 px sidebar gives 20 px slots and y = 390.
        int letter = sidebar.getHeight() / 28;
        float y = letter * 19 + letter / 2f;
        long now = SystemClock.uptimeMillis();
        sidebar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sidebar.getWidth() / 2f, y, 0));
        // The floating header shows the touched letter at once, while the list scrolls afterwards.
        assertEquals("S", text(cities, R.id.floating_header));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The group counts in the comment above add up to 16, so position 16 must be
                // visible and the list must be scrolled past its top.
                LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
                return layout.findFirstVisibleItemPosition() > 0 && layout.findFirstVisibleItemPosition() <= 16
                        && layout.findLastVisibleItemPosition() >= 16;
            }
        });

        // Typing the initials "hz" narrows the same RecyclerView to the single matching city.
        type(cities, R.id.et_search, "hz");
        final RecyclerView found = list(cities, R.id.recyclerview);
        assertEquals(1, found.getAdapter().getItemCount());
        tapRow(found, "杭州市");
        // Choosing a city finishes the chooser with CITY_RESULT.
        assertTrue(cities.isFinishing());
        assertEquals(CityChooseActivity.CITY_RESULT, shadowOf(cities).getResultCode());

        // Hands the chooser's result code and intent back to the broadcast screen, as the system
        // would after the chooser finishes.
        shadowOf(broad).receiveResult(choose.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        waitForTitle(broad, "杭州市");
        // The test server has 5 insect rows and a single news item for 杭州市.
        waitForCount(list(broad, R.id.recyclerview), 5);
        tapRow(list(broad, R.id.recyclerview_news), "【防治技术】松材线虫病疫木除治技术要点");
        assertEquals(1, list(broad, R.id.recyclerview_news).getAdapter().getItemCount());
    }

    @Test
    public void aCityWithoutBroadcastIsToldAndTheLiaoningEditionShowsOnlyItsNews() throws Exception {
        logIn("forest01", "123456");
        locateAt(app, "上海市", "上海市", "上海市黄浦区人民大道200号");
        RegionBroadActivity broad = open(RegionBroadActivity.class);
        // For 上海市 the screen toasts that there is no broadcast, and the insect list stays empty.
        waitForToast("暂无该地区的虫情播报");
        assertEquals(0, list(broad, R.id.recyclerview).getAdapter().getItemCount());

        // Switches to the liaoning_base package type; a screen opened after this shows no news
        // section.
        usePackageType("liaoning_base");
        RegionBroadActivity liaoning = open(RegionBroadActivity.class);
        locateAt(app, "北京市", "北京市", "北京市东城区东长安街");
        waitForTitle(liaoning, "北京市");
        waitForCount(list(liaoning, R.id.recyclerview), 9);
        assertFalse(liaoning.findViewById(R.id.layout_news).isShown());
    }

    @Test
    public void aCityChosenBeforeTheFirstFixKeepsItsBroadcast() throws Exception {
        logIn("forest01", "123456");
        RegionBroadActivity broad = open(RegionBroadActivity.class);
        broad.findViewById(R.id.layout_title_down).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(broad).getNextStartedActivityForResult();
        // Delivers a chooser result directly, before any fix arrives, without opening the chooser
        // screen.
        shadowOf(broad).receiveResult(choose.intent, CityChooseActivity.CITY_RESULT, new Intent().putExtra("city", "杭州市"));
        waitForTitle(broad, "杭州市");
        waitForCount(list(broad, R.id.recyclerview), 5);

        // A fix that arrives after the city was chosen must not replace it; settle lets any
        // pending work run before the checks.
        locateAt(app, "辽宁省", "沈阳市", "辽宁省沈阳市和平区南京北街");
        settle();
        assertEquals("杭州市", text(broad, R.id.tv_title_down));
        assertEquals(5, list(broad, R.id.recyclerview).getAdapter().getItemCount());
    }
}
