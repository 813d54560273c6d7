package com.qf.insect.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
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

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The track kept on the server: status, begin, a point every period, end, its map, deleting it. */
public class ServerTrackTest extends TrackTestBase {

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

    private static String text(MeasTrailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private RecyclerView rows(MeasTrailActivity screen) {
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    private JsonObject serverTrack() {
        return server.table("tracks").get(0).getAsJsonObject();
    }

    /** Begins a track, lets TrackService send the given fixes one period apart, and ends it. */
    private MeasTrailActivity recordOnServer(double[][] fixes) throws Exception {
        logIn("forest01", "123456");
        server.data().addProperty("trackPeriod", 1);
        LBaiduLocUtil.getInstance().startLocation(app);
        final MeasTrailActivity screen = openServerTracks();
        assertEquals("开始", text(screen, R.id.tv_record));
        screen.findViewById(R.id.tv_record).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "结束".equals(text(screen, R.id.tv_record));
            }
        });
        assertEquals("正在记录中...", text(screen, R.id.tv_hint));
        for (int i = 0; i < fixes.length; i++) {
            fix(fixes[i][0], fixes[i][1]);
            if (i == 0) {
                runStartedService(TrackService.class);
            }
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
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "开始".equals(text(screen, R.id.tv_record));
            }
        });
        assertStoppedAndDestroy(TrackService.class);
        return screen;
    }

    @Test
    public void aServerTrackRecordsAPointEveryPeriodAndEndsWithItsDistance() throws Exception {
        final MeasTrailActivity screen = recordOnServer(new double[][]{{39.9000, 116.4000}, {39.9020, 116.4000}});
        JsonObject track = serverTrack();
        assertTrue(track.get("endTime").getAsLong() > 0);
        double distance = track.get("kilometre").getAsDouble();
        assertTrue(distance > 200 && distance < 250);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(screen).getAdapter().getItemCount() == 1;
            }
        });
        assertTrue(visibleTexts(rows(screen)).contains((int) distance + "m"));
    }

    /** A track the user recorded before: begun, the given points sent, and (unless open) ended. */
    private String recordedBefore(UserInfo user, boolean end, String... latLngs) throws Exception {
        String trackId = post(user, "api/track/begin", new FormBody.Builder().build())
                .getAsJsonObject("data").get("trackId").getAsString();
        for (String latLng : latLngs) {
            post(user, "api/track/record", new FormBody.Builder().add("trackId", trackId)
                    .add("lat", latLng.split(",")[0]).add("lng", latLng.split(",")[1]).build());
        }
        if (end) {
            post(user, "api/track/end", new FormBody.Builder().add("trackId", trackId).add("kilometre", "222.5")
                    .add("area", "0.00").build());
        }
        return trackId;
    }

    private void waitForRows(final MeasTrailActivity screen, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(screen).getAdapter().getItemCount() == count;
            }
        });
    }

    @Test
    public void aServerTrackOpensOnTheMapAsALineFromStartToEnd() throws Exception {
        recordedBefore(logIn("forest01", "123456"), true, "39.907,116.412", "39.909,116.412");
        MeasTrailActivity screen = openServerTracks();
        waitForRows(screen, 1);
        rows(screen).getChildAt(0).performClick();
        TrailMapActivity map = open(TrailMapActivity.class, waitForStart(TrailMapActivity.class));
        assertEquals(2, polylines(map(map)).get(0).getPoints().size());
        assertEquals(39.909, polylines(map(map)).get(0).getPoints().get(1).latitude, 1e-9);
        assertEquals(2, markers(map(map)).size());
    }

    @Test
    public void deletingAServerTrackRemovesItFromTheServerAndTheList() throws Exception {
        recordedBefore(logIn("forest01", "123456"), true, "39.907,116.412", "39.909,116.412");
        MeasTrailActivity screen = openServerTracks();
        waitForRows(screen, 1);
        rows(screen).findViewById(R.id.tv_del).performClick();
        waitForRows(screen, 0);
        assertEquals(0, server.table("tracks").size());
    }

    @Test
    public void anOpenTrackGoesOnAtReopenAndEndedWithOnePointItListsAsZeroWithoutMap() throws Exception {
        String trackId = recordedBefore(logIn("forest01", "123456"), false, "39.907,116.412");
        final MeasTrailActivity screen = openServerTracks();
        assertEquals("结束", text(screen, R.id.tv_record));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Integer.parseInt(trackId), service.getIntExtra("trackId", 0));
        assertEquals(10, service.getIntExtra("period", 0));

        screen.findViewById(R.id.tv_record).performClick();
        waitForRows(screen, 1);
        assertEquals("开始", text(screen, R.id.tv_record));
        assertTrue(visibleTexts(rows(screen)).contains("0m"));
        rows(screen).getChildAt(0).performClick();
        waitForToast("无数据!");
    }

    @Test
    public void endingFailsWhenTheServerLostTheTrackAndOfflineRecordingNeedsGps() throws Exception {
        logIn("forest01", "123456");
        final MeasTrailActivity screen = openServerTracks();
        screen.findViewById(R.id.tv_record).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "结束".equals(text(screen, R.id.tv_record));
            }
        });
        server.table("tracks").remove(0);
        screen.findViewById(R.id.tv_record).performClick();
        waitForToast("上传失败!");
        assertEquals("结束", text(screen, R.id.tv_record));

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("要使用定位功能，请开启GPS！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
