/*
 * Records tracks on the phone through the list, map and GPS-only screens, feeding fixes through
 * fix and checking what LUserUtil stores and what the map draws. Mode "0" of the list starts
 * TrackOnLineService, needs the app's location service started first, and its points are awaited.
 * Mode "1" starts TrackOfflineService, and its points are stored by the time fix returns. Each
 * test runs the service the app started through runStartedService, which also asserts which one it
 * was, and ends it through assertStoppedAndDestroy once the app stops it.
 */
package com.qf.insect.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qf.insect.R;
import com.qf.insect.model.RecordInfo;
import com.qf.insect.model.TrackRecordInfo;
import com.qf.insect.service.TrackOfflineService;
import com.qf.insect.service.TrackOnLineService;
import com.qf.insect.utils.LBaiduLocUtil;
import com.qf.insect.utils.LUserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording a track on the phone: both modes of the home tile, the GPS-only screen, marks, the help text. */
public class TrackRecordTest extends TrackTestBase {

    /**
     * Feeds one fix, then waits until the newest segment holds exactly the given number of points.
     * It is used in network mode, where the tests wait for storage instead of asserting right
     * after fix.
     */
    private void fixAndWait(double lat, double lng, final int points) throws Exception {
        fix(lat, lng);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storedPoints().size() == points;
            }
        });
    }

    @Test
    public void networkAndGpsModeRecordsFixesMarksThemAndEndsWithDistanceAndArea() throws Exception {
        logIn("forest01", "123456");
        // The home screen starts the location service when the app starts.
        LBaiduLocUtil.getInstance().startLocation(app);
        MeasTrailNewActivity list = openTrackList("0");
        list.findViewById(R.id.tv_record).performClick();
        runStartedService(TrackOnLineService.class);
        Intent mapIntent = waitForStart(TrailMapNewActivity.class);
        TrailMapNewActivity map = open(TrailMapNewActivity.class, mapIntent);

        fixAndWait(39.9000, 116.4000, 1);
        // The first point alone gives one marker; by the third point there are two, while the line
        // holds all three points.
        assertEquals(1, markers(map(map)).size());
        fixAndWait(39.9010, 116.4000, 2);
        fixAndWait(39.9010, 116.4010, 3);
        assertEquals(3, polylines(map(map)).get(0).getPoints().size());
        assertEquals(2, markers(map(map)).size());

        // The mark goes on the newest stored point, index 2 here.
        mark(map, "枯死木");
        RecordInfo marked = storedPoints().get(2);
        assertEquals("枯死木", marked.getMarkName());
        // Only markers carrying extra info count as marks, so the markers drawn for plain points
        // are left out.
        assertEquals(1, marks(map(map)).size());
        // Tapping the mark opens an info window whose text starts with the mark name, followed by
        // a longitude line.
        map.onMarkerClick(marks(map(map)).get(0));
        assertTrue(infoWindowText(map(map)).contains("枯死木\n经度："));

        map.findViewById(R.id.tv_right).performClick();
        assertEquals(899, shadowOf(map).getResultCode());
        TrackRecordInfo segment = LUserUtil.getInstance().getUserTrack(app).getTrackRecordInfoList().get(0);
        // Status 0 after ending; the device GPS test sees status 1 while a segment stays open.
        assertEquals(0, LUserUtil.getInstance().getUserTrack(app).getStatus());
        assertTrue(segment.getEndTime() > 0);
        // Same three points as the trace test: about 111 m north plus about 85 m east gives about
        // 196 m.
        assertTrue(segment.getDiSumLatng() > 150 && segment.getDiSumLatng() < 300);
        // The area is stored as text with exactly two decimals.
        assertTrue(segment.getAreaLatng().matches("\\d+\\.\\d\\d"));

        shadowOf(list).receiveResult(mapIntent, 899, null);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        // Once the result arrives, the list shows the one ended segment.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void deviceGpsModeRecordsThroughTheGpsServiceAndResumesTheOpenSegmentOnReturn() throws Exception {
        logIn("forest01", "123456");
        MeasTrailNewActivity list = openTrackList("1");
        list.findViewById(R.id.tv_record).performClick();
        runStartedService(TrackOfflineService.class);
        Intent mapIntent = waitForStart(TrailMapNewActivity.class);
        TrailMapNewActivity map = open(TrailMapNewActivity.class, mapIntent);
        fix(39.9000, 116.4000);
        fix(39.9010, 116.4000);
        // In device GPS mode the points are asserted right after each fix, with no waiting.
        assertEquals(2, storedPoints().size());
        assertEquals(2, polylines(map(map)).get(0).getPoints().size());

        // Leaving the map stops recording for now and closes the list too; the segment stays open.
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Checks that leaving stopped the service, then destroys it as the system would.
        assertStoppedAndDestroy(TrackOfflineService.class);
        // Forwards whatever result the map set, so the list decides for itself whether to finish.
        shadowOf(list).receiveResult(mapIntent, shadowOf(map).getResultCode(), null);
        assertTrue(list.isFinishing());
        // Status 1 keeps the segment open for the next start.
        assertEquals(1, LUserUtil.getInstance().getUserTrack(app).getStatus());

        // The reopened list starts the GPS service again; runStartedService checks that it did.
        openTrackList("1");
        runStartedService(TrackOfflineService.class);
        map = open(TrailMapNewActivity.class, waitForStart(TrailMapNewActivity.class));
        // The reopened map redraws the two stored points before any new fix.
        assertEquals(2, polylines(map(map)).get(0).getPoints().size());
        fix(39.9010, 116.4010);
        // The new fix joins the open segment instead of starting a second one.
        assertEquals(1, LUserUtil.getInstance().getUserTrack(app).getTrackRecordInfoList().size());
        assertEquals(3, storedPoints().size());
        assertEquals(3, polylines(map(map)).get(0).getPoints().size());
    }

    @Test
    public void reopeningTheListWhileTheNetworkServiceRecordsContinuesTheSameSegment() throws Exception {
        logIn("forest01", "123456");
        LBaiduLocUtil.getInstance().startLocation(app);
        openTrackList("0").findViewById(R.id.tv_record).performClick();
        // The running instance is kept so the second start can be delivered to it.
        TrackOnLineService service = runStartedService(TrackOnLineService.class);
        open(TrailMapNewActivity.class, waitForStart(TrailMapNewActivity.class));
        fixAndWait(39.9000, 116.4000, 1);

        // The list sees the open segment and starts the running service again, with status 1.
        openTrackList("0");
        // The second start goes to the same running instance with start id 2, as the system does
        // for a service already running, instead of creating a new one.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        open(TrailMapNewActivity.class, waitForStart(TrailMapNewActivity.class));
        fixAndWait(39.9010, 116.4000, 2);
        // Still one segment, now holding two points.
        assertEquals(1, LUserUtil.getInstance().getUserTrack(app).getTrackRecordInfoList().size());
    }

    @Test
    public void theGpsServiceRestartedByTheSystemWithoutAnIntentRecords() throws Exception {
        logIn("forest01", "123456");
        // The system brings a killed sticky service back with no intent.
        ServiceController<TrackOfflineService> service = Robolectric.buildService(TrackOfflineService.class).create();
        service.get().onStartCommand(null, 0, 1);
        fix(39.9000, 116.4000);
        assertEquals(1, storedPoints().size());
        // Destroyed here because the base class destroys only services run through
        // runStartedService.
        service.destroy();
    }

    @Test
    public void aMarkNeedsARecordedPointAndAName() throws Exception {
        logIn("forest01", "123456");
        openTrackList("1").findViewById(R.id.tv_record).performClick();
        runStartedService(TrackOfflineService.class);
        TrailMapNewActivity map = open(TrailMapNewActivity.class, waitForStart(TrailMapNewActivity.class));
        // Marking before any point only shows a toast.
        map.findViewById(R.id.tv_mark).performClick();
        assertEquals("暂无标点!", ShadowToast.getTextOfLatestToast());
        fix(39.9000, 116.4000);
        // An empty name is refused, and the point stays unmarked.
        mark(map, "");
        assertEquals("请输入标记内容!", ShadowToast.getTextOfLatestToast());
        assertNull(storedPoints().get(0).getMarkName());
    }

    @Test
    public void gpsOnlyScreenRecordsUntilEndAndListsTheTrackWithDistanceAndArea() throws Exception {
        logIn("forest01", "123456");
        final MeasTrailActivity serverTracks = open(MeasTrailActivity.class);
        // The right button of the server track list opens the GPS-only screen.
        serverTracks.findViewById(R.id.tv_right).performClick();
        MeasTrailOfflineActivity screen = open(MeasTrailOfflineActivity.class, waitForStart(MeasTrailOfflineActivity.class));
        TextView record = (TextView) screen.findViewById(R.id.tv_record);
        record.performClick();
        assertEquals("结束", record.getText().toString());
        assertEquals("正在记录中...", text(screen, R.id.tv_hint));
        // The tap started TrackOfflineService; it has to be run here for the fixes below to be
        // stored.
        runStartedService(TrackOfflineService.class);
        fix(39.9000, 116.4000);
        fix(39.9010, 116.4000);
        fix(39.9010, 116.4010);

        // Tapping again ends the recording and stops the service.
        record.performClick();
        assertEquals("开始", record.getText().toString());
        assertStoppedAndDestroy(TrackOfflineService.class);
        TrackRecordInfo segment = LUserUtil.getInstance().getUserTrack(app).getTrackRecordInfoList().get(0);
        assertEquals(3, segment.getRecordInfoList().size());
        assertTrue(segment.getEndTime() > 0);
        // Same right triangle as above, about 4700 square metres.
        assertTrue(Double.parseDouble(segment.getAreaLatng()) > 4000);
        // The row shows 林业调查员, the distance cut to whole metres (196.4 would become "196m") and
        // the upload button.
        assertTrue(visibleTexts(rows(screen)).containsAll(Arrays.asList("林业调查员", (int) segment.getDiSumLatng() + "m", "上传")));
    }

    @Test
    public void helpExplainsTheSettingsATrackNeedsOnBothTrackScreens() throws Exception {
        logIn("forest01", "123456");
        // The help button of the mode "0" list and the help button of the trace list both open a
        // 提示 dialog with setup steps.
        openTrackList("0").findViewById(R.id.layout_right2).performClick();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(help).getTitle().toString());
        assertTrue(shadowOf(help).getMessage().toString().startsWith("为了保证轨迹的正常运行"));
        assertTrue(shadowOf(help).getMessage().toString().contains("网络+GPS定位模式"));

        open(MeasTraceActivity.class).findViewById(R.id.layout_right2).performClick();
        help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(help).getMessage().toString().contains("2.设置APP允许后台运行"));
    }

    @Test
    public void theLiaoningBuildShowsItsOwnLogoOnTheRecordingNotice() throws Exception {
        // The package type is set before logging in, so the service's notice picks the Liaoning
        // logo.
        usePackageType("liaoning_base");
        logIn("forest01", "123456");
        openTrackList("1").findViewById(R.id.tv_record).performClick();
        // The GPS service runs in the foreground; its last foreground notification is the
        // recording notice.
        Notification notice = shadowOf(runStartedService(TrackOfflineService.class)).getLastForegroundNotification();
        assertEquals("正在记录中...", shadowOf(notice).getContentText().toString());
        assertEquals(R.mipmap.logo_ln, notice.getSmallIcon().getResId());
    }
}
