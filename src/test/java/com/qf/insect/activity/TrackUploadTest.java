/*
 * Covers both sides of uploading. Tracks recorded on the phone are sent from the list screen, and
 * tracks put straight onto the test server are listed, shown on the map and deleted from
 * MeasTrailUpLoadActivity. recordAMarkedTrack leaves an ended, marked three-point track on the
 * phone and returns its list. uploadedBefore posts a ready track to api/track/add, so the
 * uploaded-track screens have data. Server tables are read back to check what reached the server.
 */
package com.qf.insect.activity;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.model.UserInfo;
import com.qf.insect.service.TrackOfflineService;
import com.qf.insect.service.TrackShowMnLineService;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LUserUtil;

import org.junit.Test;

import java.util.concurrent.Callable;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploading a track recorded on the phone, the list of uploaded tracks, one on the map, deleting one. */
public class TrackUploadTest extends TrackTestBase {

    /** Records three fixes in device-GPS mode, marks the last one and ends the track. */
    private MeasTrailNewActivity recordAMarkedTrack() throws Exception {
        // Device GPS mode, so each fix is stored before the next call and no waiting is needed.
        MeasTrailNewActivity list = openTrackList("1");
        list.findViewById(R.id.tv_record).performClick();
        runStartedService(TrackOfflineService.class);
        Intent mapIntent = waitForStart(TrailMapNewActivity.class);
        TrailMapNewActivity map = open(TrailMapNewActivity.class, mapIntent);
        fix(39.9000, 116.4000);
        fix(39.9010, 116.4000);
        fix(39.9010, 116.4010);
        // The mark goes on the third point.
        mark(map, "虫害点");
        map.findViewById(R.id.tv_right).performClick();
        // Ending stops the GPS service, which is checked and then destroyed.
        assertStoppedAndDestroy(TrackOfflineService.class);
        // Delivering 899 lets the list show the ended track, so the tests can upload it from its
        // row.
        shadowOf(list).receiveResult(mapIntent, 899, null);
        return list;
    }

    /** A track the user uploaded before, as the track screens upload it. */
    private void uploadedBefore(UserInfo user, String recordList, String markList) throws Exception {
        // The two times are 600000 ms, ten minutes, apart; kilometre is the same field the phone's
        // upload fills with the distance.
        FormBody.Builder form = new FormBody.Builder().add("beginTime", "1700000000000").add("endTime", "1700000600000")
                .add("recordList", recordList).add("kilometre", "222.5").add("area", "0.00");
        // markList is left out entirely when null, giving a track without marks.
        if (markList != null) {
            form.add("markList", markList);
        }
        send(user, "api/track/add", form.build());
    }

    @Test
    public void uploadingAnEndedTrackSendsItsPointsAndMarksAndRemovesItFromThePhone() throws Exception {
        logIn("forest01", "123456");
        MeasTrailNewActivity list = recordAMarkedTrack();
        // Read before uploading, since a successful upload removes the track from the phone.
        double distance = LUserUtil.getInstance().getUserTrack(app).getTrackRecordInfoList().get(0).getDiSumLatng();
        rows(list).findViewById(R.id.tv_send).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.table("tracks").size() == 1;
            }
        });
        JsonObject track = server.table("tracks").get(0).getAsJsonObject();
        assertEquals(3, track.getAsJsonArray("records").size());
        assertEquals("虫害点", track.getAsJsonArray("marks").get(0).getAsJsonObject().get("markName").getAsString());
        // The kilometre field carries the stored distance to within 0.001.
        assertEquals(distance, track.get("kilometre").getAsDouble(), 0.001);
        assertTrue(track.get("area").getAsString().matches("\\d+\\.\\d\\d"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LUserUtil.getInstance().getUserTrack(app) == null;
            }
        });
        // The list empties once the track is gone from the phone.
        assertEquals(0, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void anUploadedTrackOpensOnTheMapWithItsMarksAndTheOwnPosition() throws Exception {
        UserInfo user = logIn("forest01", "123456");
        uploadedBefore(user, "[{\"lat\":\"39.907\",\"lng\":\"116.412\",\"addTime\":1700000000000},"
                        + "{\"lat\":\"39.908\",\"lng\":\"116.412\",\"addTime\":1700000300000},"
                        + "{\"lat\":\"39.908\",\"lng\":\"116.413\",\"addTime\":1700000600000}]",
                "[{\"lat\":\"39.908\",\"lng\":\"116.413\",\"addTime\":1700000500000,\"markName\":\"虫害点\"}]");
        MeasTrailUpLoadActivity uploaded = open(MeasTrailUpLoadActivity.class);
        waitForCount(rows(uploaded), 1);
        // The 222.5 sent above is listed as "222m", with the fraction dropped.
        assertTrue(visibleTexts(rows(uploaded)).contains("222m"));
        rows(uploaded).getChildAt(0).performClick();
        final TrailMapShowActivity show = open(TrailMapShowActivity.class, waitForStart(TrailMapShowActivity.class));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Overlays appear only after the screen has loaded the track from the server.
                return !overlays(map(show)).isEmpty();
            }
        });
        BaiduMap map = map(show);
        assertEquals(3, polylines(map).get(0).getPoints().size());
        // Three markers, the one mark among them, before the own position is added.
        assertEquals(3, markers(map).size());
        show.onMarkerClick(marks(map).get(0));
        assertTrue(infoWindowText(map).contains("虫害点\n经度："));

        // The show screen started TrackShowMnLineService; running it and the location service lets
        // a fix reach the map.
        runStartedService(TrackShowMnLineService.class);
        LBaiduLocUtil.getInstance().startLocation(app);
        fix(39.9000, 116.4000);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The fourth marker is the user's own position.
                return markers(map(show)).size() == 4;
            }
        });
    }

    @Test
    public void deletingAnUploadedTrackRemovesItFromTheServerAndTheList() throws Exception {
        UserInfo user = logIn("forest01", "123456");
        uploadedBefore(user, "[{\"lat\":\"39.907\",\"lng\":\"116.412\",\"addTime\":1700000000000}]", null);
        MeasTrailUpLoadActivity uploaded = open(MeasTrailUpLoadActivity.class);
        waitForCount(rows(uploaded), 1);
        // The delete button of the only row.
        rows(uploaded).findViewById(R.id.tv_del).performClick();
        waitForCount(rows(uploaded), 0);
        assertEquals(0, server.table("tracks").size());
    }

    @Test
    public void anUploadedTrackWithoutPointsShowsNoMapAndAFailedUploadKeepsTheTrack() throws Exception {
        UserInfo user = logIn("forest01", "123456");
        // A track begun and ended on the server with no points in between.
        String trackId = send(user, "api/track/begin", form()).getAsJsonObject("data").get("trackId").getAsString();
        send(user, "api/track/end", form("trackId", trackId, "kilometre", "0", "area", "0.00"));
        MeasTrailUpLoadActivity uploaded = open(MeasTrailUpLoadActivity.class);
        waitForCount(rows(uploaded), 1);
        rows(uploaded).getChildAt(0).performClick();
        open(TrailMapShowActivity.class, waitForStart(TrailMapShowActivity.class));
        // Opening it gives the 无数据! toast instead of a drawn track.
        waitForToast("无数据!");

        MeasTrailNewActivity list = recordAMarkedTrack();
        // With the server stopped, the upload fails.
        server.stop();
        rows(list).findViewById(R.id.tv_send).performClick();
        waitForToast("网络连接失败，请稍后重试");
        assertNotNull(LUserUtil.getInstance().getUserTrack(app));
        // The failed upload leaves the track on the phone and its row in the list.
        assertEquals(1, rows(list).getAdapter().getItemCount());
    }
}
