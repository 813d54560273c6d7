/*
 * Tests tracks kept on the test server through MeasTrailActivity. The flow covers starting a
 * track, TrackService sending a record for each location fix, ending with a distance, listing,
 * opening on TrailMapActivity, and deleting. recordOnServer drives the screen and the service
 * live, while recordedBefore builds a track directly through the track API, so list, map and
 * reopen behaviour can be checked on known data. The record button toggles between 开始 and 结束, and
 * its text is read back to learn the track's state.
 */
package com.qf.insect.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.model.UserInfo;
import com.qf.insect.service.TrackService;
import com.qf.insect.utils.LBaiduLocUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The track kept on the server: status, begin, a point every period, end, its map, deleting it. */
public class ServerTrackTest extends TrackTestBase {

    /**
     * Opens the track screen and waits until its loading dialog closes, so the server's track list
     * has loaded before the test acts.
     */
    private MeasTrailActivity openServerTracks() throws Exception {
        final MeasTrailActivity screen = open(MeasTrailActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.customProDialog.isShowing();
            }
        });
        return screen;
    }

    /**
     * Returns the first track in the server's "tracks" table; no test here creates more than one.
     */
    private JsonObject serverTrack() {
        return server.table("tracks").get(0).getAsJsonObject();
    }

    /** Begins a track, lets TrackService send the given fixes one period apart, and ends it. */
    private MeasTrailActivity recordOnServer(double[][] fixes) throws Exception {
        logIn("forest01", "123456");
        // Lowers the server's trackPeriod to 1; the reopen test below leaves it unchanged and sees
        // a period of 10.
        server.data().addProperty("trackPeriod", 1);
        LBaiduLocUtil.getInstance().startLocation(app);
        final MeasTrailActivity screen = openServerTracks();
        assertEquals("开始", text(screen, R.id.tv_record));
        screen.findViewById(R.id.tv_record).performClick();
        waitForValue((TextView) screen.findViewById(R.id.tv_record), "结束");
        assertEquals("正在记录中...", text(screen, R.id.tv_hint));
        for (int i = 0; i < fixes.length; i++) {
            fix(fixes[i][0], fixes[i][1]);
            if (i == 0) {
                // The service is run once, after the first fix, and then sends records for the
                // later fixes.
                runStartedService(TrackService.class);
            }
            // Uses the location util's current latitude as a string, so the wait ends once the
            // newest server record carries this fix.
            final String lat = LBaiduLocUtil.getInstance().getLat() + "";
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    JsonArray sent = serverTrack().getAsJsonArray("records");
                    return sent.size() > 0 && sent.get(sent.size() - 1).getAsJsonObject().get("lat").getAsString().equals(lat);
                }
            });
        }
        screen.findViewById(R.id.tv_record).performClick();
        waitForValue((TextView) screen.findViewById(R.id.tv_record), "开始");
        // Ending the track must have stopped TrackService.
        assertStoppedAndDestroy(TrackService.class);
        return screen;
    }

    @Test
    public void aServerTrackRecordsAPointEveryPeriodAndEndsWithItsDistance() throws Exception {
        final MeasTrailActivity screen = recordOnServer(new double[][]{{39.9000, 116.4000}, {39.9020, 116.4000}});
        JsonObject track = serverTrack();
        assertTrue(track.get("endTime").getAsLong() > 0);
        double distance = track.get("kilometre").getAsDouble();
        // The two fixes are 0.002 degrees of latitude apart, about 222 m, so the stored distance
        // must fall between 200 and 250.
        assertTrue(distance > 200 && distance < 250);
        waitForCount(rows(screen), 1);
        // The list row shows the distance cut to an integer with an m suffix; for example, 222.4
        // shows as 222m.
        assertTrue(visibleTexts(rows(screen)).contains((int) distance + "m"));
    }

    /** A track the user recorded before: begun, the given points sent, and (unless open) ended. */
    private String recordedBefore(UserInfo user, boolean end, String... latLngs) throws Exception {
        // Begins a track by calling the API as the given user, then sends each "lat,lng" string
        // split at its comma.
        String trackId = send(user, "api/track/begin", form()).getAsJsonObject("data").get("trackId").getAsString();
        for (String latLng : latLngs) {
            send(user, "api/track/record", form("trackId", trackId, "lat", latLng.split(",")[0], "lng", latLng.split(",")[1]));
        }
        if (end) {
            // Ends the track with fixed values, kilometre 222.5 and area 0.00, whatever points
            // were sent.
            send(user, "api/track/end", form("trackId", trackId, "kilometre", "222.5", "area", "0.00"));
        }
        return trackId;
    }

    @Test
    public void aServerTrackOpensOnTheMapAsALineFromStartToEnd() throws Exception {
        recordedBefore(logIn("forest01", "123456"), true, "39.907,116.412", "39.909,116.412");
        MeasTrailActivity screen = openServerTracks();
        waitForCount(rows(screen), 1);
        rows(screen).getChildAt(0).performClick();
        TrailMapActivity map = open(TrailMapActivity.class, waitForStart(TrailMapActivity.class));
        // Two sent points give one polyline of two points ending at the second latitude, plus two
        // markers.
        assertEquals(2, polylines(map(map)).get(0).getPoints().size());
        assertEquals(39.909, polylines(map(map)).get(0).getPoints().get(1).latitude, 1e-9);
        assertEquals(2, markers(map(map)).size());
    }

    @Test
    public void deletingAServerTrackRemovesItFromTheServerAndTheList() throws Exception {
        recordedBefore(logIn("forest01", "123456"), true, "39.907,116.412", "39.909,116.412");
        MeasTrailActivity screen = openServerTracks();
        waitForCount(rows(screen), 1);
        // The delete control of the only row removes the track from both the server table and the
        // list.
        rows(screen).findViewById(R.id.tv_del).performClick();
        waitForCount(rows(screen), 0);
        assertEquals(0, server.table("tracks").size());
    }

    @Test
    public void anOpenTrackGoesOnAtReopenAndEndedWithOnePointItListsAsZeroWithoutMap() throws Exception {
        String trackId = recordedBefore(logIn("forest01", "123456"), false, "39.907,116.412");
        final MeasTrailActivity screen = openServerTracks();
        // An open track on the server leaves the button at 结束 and restarts TrackService with that
        // track's id and the server's period.
        assertEquals("结束", text(screen, R.id.tv_record));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Integer.parseInt(trackId), service.getIntExtra("trackId", 0));
        assertEquals(10, service.getIntExtra("period", 0));

        screen.findViewById(R.id.tv_record).performClick();
        waitForCount(rows(screen), 1);
        assertEquals("开始", text(screen, R.id.tv_record));
        // Ending the reopened track lists it as 0m, and tapping it shows 无数据 rather than opening
        // the map.
        assertTrue(visibleTexts(rows(screen)).contains("0m"));
        rows(screen).getChildAt(0).performClick();
        waitForToast("无数据!");
    }

    @Test
    public void endingFailsWhenTheServerLostTheTrackAndOfflineRecordingNeedsGps() throws Exception {
        logIn("forest01", "123456");
        final MeasTrailActivity screen = openServerTracks();
        screen.findViewById(R.id.tv_record).performClick();
        waitForValue((TextView) screen.findViewById(R.id.tv_record), "结束");
        // Removing the track from the server table makes the end request fail, so the button stays
        // at 结束.
        server.table("tracks").remove(0);
        screen.findViewById(R.id.tv_record).performClick();
        waitForToast("上传失败!");
        assertEquals("结束", text(screen, R.id.tv_record));

        // With the GPS provider disabled, the right-hand title button opens an alert asking for
        // GPS to be turned on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("要使用定位功能，请开启GPS！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
