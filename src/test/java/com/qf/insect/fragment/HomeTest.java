/*
 * Drives the main screen's home page under Robolectric against the test server and checks the
 * banner, the refresh of the stored paid period, and where each home control leads. Each test logs
 * in and adjusts the server account first where it needs to. It then calls openHome, which keeps
 * the opened MainActivity in main so later tapTile calls can reach it. The paid period is written
 * to the server through payUntil before the home page opens, because the home page is what fetches
 * and applies it. Started intents are cleared right after opening, so nextStarted sees only the
 * intents the taps produce, in order.
 */
package com.qf.insect.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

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

    /**
     * Exact text of the dialog shown in place of a gated feature when the account has no paid
     * period. It is compared verbatim, so any change to the app's wording must be made here too.
     */
    private static final String REFUSAL = "权限不足，请联系客服，开启权限！";

    /**
     * Assigned by openHome and passed to every tapTile call. It is null until a test opens the
     * home page.
     */
    private MainActivity main;

    /** Opens the main screen; its home page. */
    private View openHome() throws Exception {
        // Storing the activity in the field here is what the later tapTile(main, …) calls rely on.
        main = open(MainActivity.class);
        return page(main, MainFragment.class);
    }

    /**
     * Writes vipEndTime, in epoch milliseconds, onto the server's forest01 account only. Tests
     * logged in as other accounts are unaffected.
     */
    private void payUntil(long vipEndTime) {
        server.account("forest01").addProperty("vipEndTime", vipEndTime);
    }

    @Test
    public void theBannerLoopsThroughTheServersImages() throws Exception {
        logIn("forest01", "123456");
        final ViewPager banner = (ViewPager) openHome().findViewById(R.id.viewpager);
        // The expected page count comes from the server's banner array rather than a fixed number.
        // The adapter must hold two pages beyond the images, so 3 banners give a count of 5. The
        // first image sits at index 1, as the next assertion checks.
        final int images = server.data().getAsJsonArray("banners").size();
        // The adapter is set only after the banner data arrives, so poll until it exists and has
        // the full count before reading positions.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() == images + 2;
            }
        });
        assertEquals(1, banner.getCurrentItem());
        // Advances the main looper's virtual clock by 3100 ms so that work posted within that
        // window runs. The assertion then expects exactly one automatic step, from page 1 to page
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(2, banner.getCurrentItem());
    }

    @Test
    public void theStoredPaidPeriodIsRefreshedFromTheServer() throws Exception {
        logIn("forest01", "123456");
        // 30 days ahead is 30 × 86,400,000 ms. The long literal keeps the product, 2,592,000,000,
        // from overflowing int.
        final long paidUntil = System.currentTimeMillis() + 30 * 86400000L;
        payUntil(paidUntil);
        openHome();
        // The stored user changes only after the home page's request returns, so poll the locally
        // stored vipEndTime until it equals the server value exactly.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LUserUtil.getInstance().getUser(app).getData().getUser().getVipEndTime() == paidUntil;
            }
        });
    }

    @Test
    public void aPaidUserOpensEachFeatureFromTheHomeScreen() throws Exception {
        // One day of paid period, set before login so the logged-in user already carries it.
        payUntil(System.currentTimeMillis() + 86400000L);
        UserInfo user = logIn("forest01", "123456");
        View home = openHome();
        // Drops the intents started while opening, so each nextStarted below matches the intent
        // from the tap just before it.
        shadowOf(app).clearNextStartedActivities();
        tapTile(main, 0);
        nextStarted(QueryClassActivity.class);
        tapTile(main, 2);
        nextStarted(DataAcquisActivity.class);
        tapTile(main, 3);
        nextStarted(RegionBroadActivity.class);
        tapTile(main, 4);
        nextStarted(NewsChangeActivity.class);
        tapTile(main, 5);
        nextStarted(LiterAppraisalActivity.class);
        tapTile(main, 6);
        nextStarted(MapMainActivity.class);
        // Tile 7 starts no activity of this app. It sends an ACTION_VIEW intent whose data ends
        // with the shopping package name.
        tapTile(main, 7);
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertTrue(shop.getDataString().endsWith("pkgname=com.qf.insect.shopping"));
        // Two image views outside the tile grid start ExMainActivity and VideoWebActivity. The
        // latter must carry the logged-in user's access token as the accessToken extra.
        home.findViewById(R.id.iv_data_statis).performClick();
        nextStarted(ExMainActivity.class);
        home.findViewById(R.id.iv_forest_knowledge).performClick();
        Intent knowledge = nextStarted(VideoWebActivity.class);
        assertEquals(user.getData().getAccessToken(), knowledge.getStringExtra("accessToken"));
    }

    @Test
    public void anUnpaidUserIsStoppedAtEachPaidFeature() throws Exception {
        logIn("forest01", "123456");
        View home = openHome();
        shadowOf(app).clearNextStartedActivities();
        // Tiles 0–3, 5 and 6 are gated, and tile 4 is checked at the end as opening without a paid
        // period. The dialog registry is reset each round, so getLatestAlertDialog can only return
        // the dialog that tap produced.
        for (int position : new int[]{0, 1, 2, 3, 5, 6}) {
            ShadowAlertDialog.reset();
            tapTile(main, position);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(REFUSAL, shadowOf(dialog).getMessage().toString());
        }
        ShadowAlertDialog.reset();
        home.findViewById(R.id.iv_data_statis).performClick();
        assertEquals(REFUSAL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // None of the gated taps, nor the data-statistics image, may have started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        tapTile(main, 4);
        nextStarted(NewsChangeActivity.class);
    }

    @Test
    public void theLiaoningPackageTitlesTheHomeAndLetsAUnitManageItsAccounts() throws Exception {
        // Switches the package type before login, so the home page title and the update check
        // follow the liaoning_base setup.
        usePackageType("liaoning_base");
        // Raises versionCode of the server's version entry "3" to 58, so the update alert awaited
        // below appears.
        server.data().getAsJsonObject("versions").getAsJsonObject("3").addProperty("versionCode", 58);
        logIn("unit0001", "123456");
        View home = openHome();
        assertEquals("首页", text(home, R.id.tv_title_main));
        waitForAlert("发现新版本");
        // Exactly one login log is recorded on the server for this session.
        assertEquals(1, server.table("loginLogs").size());
        shadowOf(app).clearNextStartedActivities();
        // For the unit account, the right-hand title-bar area opens unit account management.
        home.findViewById(R.id.layout_right).performClick();
        nextStarted(UnitManagerActivity.class);
    }
}
