package com.qf.insect.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.qf.insect.R;
import com.qf.insect.activity.AccountTestBase;
import com.qf.insect.activity.DataAcquisActivity;
import com.qf.insect.activity.LiterAppraisalActivity;
import com.qf.insect.activity.MainActivity;
import com.qf.insect.activity.NewsChangeActivity;
import com.qf.insect.activity.QueryClassActivity;
import com.qf.insect.activity.RegionBroadActivity;
import com.qf.insect.activity.UnitManagerActivity;
import com.qf.insect.activity.VideoWebActivity;
import com.qf.insect.activity.ex.ExMainActivity;
import com.qf.insect.activity.yf.MapMainActivity;
import com.qf.insect.model.UserInfo;
import com.qf.insect.utils.LUserUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its banner, the refresh of the paid period, and the feature tiles behind it. */
public class HomeTest extends AccountTestBase {

    private static final String REFUSAL = "权限不足，请联系客服，开启权限！";

    private View openHome() {
        return page(open(MainActivity.class), MainFragment.class);
    }

    private void payUntil(long vipEndTime) {
        server.account("forest01").addProperty("vipEndTime", vipEndTime);
    }

    private static void tapTile(View home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.gv_main);
        grid.performItemClick(null, position, position);
    }

    private void assertOpens(Class<? extends Activity> screen) throws Exception {
        assertEquals(screen.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBannerLoopsThroughTheServersImages() throws Exception {
        logIn("forest01", "123456");
        final ViewPager banner = (ViewPager) openHome().findViewById(R.id.viewpager);
        final int images = server.data().getAsJsonArray("banners").size();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() == images + 2;
            }
        });
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(2, banner.getCurrentItem());
    }

    @Test
    public void theStoredPaidPeriodIsRefreshedFromTheServer() throws Exception {
        logIn("forest01", "123456");
        final long paidUntil = System.currentTimeMillis() + 30 * 86400000L;
        payUntil(paidUntil);
        openHome();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LUserUtil.getInstance().getUser(app).getData().getUser().getVipEndTime() == paidUntil;
            }
        });
    }

    @Test
    public void aPaidUserOpensEachFeatureFromTheHomeScreen() throws Exception {
        payUntil(System.currentTimeMillis() + 86400000L);
        UserInfo user = logIn("forest01", "123456");
        View home = openHome();
        shadowOf(app).clearNextStartedActivities();
        tapTile(home, 0);
        assertOpens(QueryClassActivity.class);
        tapTile(home, 2);
        assertOpens(DataAcquisActivity.class);
        tapTile(home, 3);
        assertOpens(RegionBroadActivity.class);
        tapTile(home, 4);
        assertOpens(NewsChangeActivity.class);
        tapTile(home, 5);
        assertOpens(LiterAppraisalActivity.class);
        tapTile(home, 6);
        assertOpens(MapMainActivity.class);
        tapTile(home, 7);
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertTrue(shop.getDataString().endsWith("pkgname=com.qf.insect.shopping"));
        home.findViewById(R.id.iv_data_statis).performClick();
        assertOpens(ExMainActivity.class);
        home.findViewById(R.id.iv_forest_knowledge).performClick();
        Intent knowledge = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoWebActivity.class.getName(), knowledge.getComponent().getClassName());
        assertEquals(user.getData().getAccessToken(), knowledge.getStringExtra("accessToken"));
    }

    @Test
    public void anUnpaidUserIsStoppedAtEachPaidFeature() throws Exception {
        logIn("forest01", "123456");
        View home = openHome();
        shadowOf(app).clearNextStartedActivities();
        for (int position : new int[]{0, 1, 2, 3, 5, 6}) {
            ShadowAlertDialog.reset();
            tapTile(home, position);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(REFUSAL, shadowOf(dialog).getMessage().toString());
        }
        ShadowAlertDialog.reset();
        home.findViewById(R.id.iv_data_statis).performClick();
        assertEquals(REFUSAL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        tapTile(home, 4);
        assertOpens(NewsChangeActivity.class);
    }

    @Test
    public void theLiaoningPackageTitlesTheHomeAndLetsAUnitManageItsAccounts() throws Exception {
        usePackageType("liaoning_base");
        server.data().getAsJsonObject("versions").getAsJsonObject("3").addProperty("versionCode", 58);
        logIn("unit0001", "123456");
        View home = openHome();
        assertEquals("首页", text(home, R.id.tv_title_main));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && shadowOf(dialog).getTitle().toString().startsWith("发现新版本");
            }
        });
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.layout_right).performClick();
        assertOpens(UnitManagerActivity.class);
    }
}
