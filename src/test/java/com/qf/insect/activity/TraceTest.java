/*
 * Drives the trace screens end to end against the test server. The list screen starts the map
 * screen, fixes fed to the platform location service become stored trace points, and the stored
 * trace is read back through LUserUtil after each step. The first test follows one trace through a
 * mark, the end and the upload; the second checks that a walk longer than one service answer is
 * stored whole. Both keep idling the main looper up to a deadline, because stored points appear
 * only after posted work runs.
 */
package com.qf.insect.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.qf.insect.R;
import com.qf.insect.model.TrackRecordInfo;
import com.qf.insect.utils.LUserUtil;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The trace track: points gathered by the Yingyan trace service, read back every 9 s, marked, ended, uploaded. */
public class TraceTest extends TrackTestBase {

    /**
     * First segment of the stored trace; callers wait until a trace exists first, since a null
     * trace would throw here.
     */
    private TrackRecordInfo storedTrace() {
        return LUserUtil.getInstance().getUserTrace(app).getTrackRecordInfoList().get(0);
    }

    @Test
    public void traceKeepsTheGatheredPointsWithAMarkEndsWithDistanceAndUploadsInMilliseconds() throws Exception {
        logIn("forest01", "123456");
        MeasTraceActivity list = open(MeasTraceActivity.class);
        list.findViewById(R.id.tv_record).performClick();
        Intent mapIntent = waitForStart(TraceMapActivity.class);
        // The extra is treated as seconds: the upload below must carry this value times 1000.
        int beginTime = mapIntent.getIntExtra("startMillis", 0);

        // The device already has a fix when the trace starts gathering.
        Location known = new Location(LocationManager.GPS_PROVIDER);
        known.setLatitude(39.9000);
        known.setLongitude(116.4000);
        known.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
        TraceMapActivity map = open(TraceMapActivity.class, mapIntent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LUserUtil.getInstance().getUserTrace(app) != null;
            }
        });
        // The last known fix set above is stored as the first point, before any simulated fix.
        assertEquals(1, storedTrace().getRecordInfoList().size());

        mark(map, "虫害点");
        assertEquals("虫害点", storedTrace().getMarkInfoList().get(0).getMarkName());
        assertEquals(1, marks(map(map)).size());

        fix(39.9010, 116.4000);
        fix(39.9010, 116.4010);
        // The screen asks the trace service for the points every 9 s.
        for (long end = System.currentTimeMillis() + 15000; storedTrace().getRecordInfoList().size() < 3; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no second query");
            }
        }
        assertEquals(3, polylines(map(map)).get(0).getPoints().size());
        assertEquals(1, marks(map(map)).size());

        map.findViewById(R.id.tv_right).performClick();
        // Ending hands 899 back as the map screen's result.
        assertEquals(899, waitForResult(map));
        TrackRecordInfo trace = storedTrace();
        // The three points make a right angle: 0.001° of latitude is about 111 m, and 0.001° of
        // longitude at 39.9° N is about 85 m. That gives about 196 m of path and about 4700 square
        // metres enclosed, inside both bounds asserted here.
        assertTrue(trace.getDiSumLatng() > 150 && trace.getDiSumLatng() < 300);
        assertTrue(Double.parseDouble(trace.getAreaLatng()) > 4000);
        // A current count of seconds stays below 10^10, but a current count of milliseconds would
        // not, so the end time is kept in seconds like the begin time.
        assertTrue(trace.getEndTime() >= beginTime && trace.getEndTime() < 10000000000L);

        // Delivers the map screen's 899 result to the list, as the platform would on return,
        // before the list's row is used.
        shadowOf(list).receiveResult(mapIntent, 899, null);
        rows(list).findViewById(R.id.tv_send).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.table("tracks").size() == 1;
            }
        });
        JsonObject uploaded = server.table("tracks").get(0).getAsJsonObject();
        // Seconds on the phone become milliseconds in the upload.
        assertEquals(beginTime * 1000L, uploaded.get("beginTime").getAsLong());
        assertEquals(3, uploaded.getAsJsonArray("records").size());
        assertEquals("虫害点", uploaded.getAsJsonArray("marks").get(0).getAsJsonObject().get("markName").getAsString());
        // A successful upload removes the trace from the phone.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LUserUtil.getInstance().getUserTrace(app) == null;
            }
        });
    }

    @Test
    public void aWalkOfMoreThanOneAnswersWorthOfPointsIsKeptWhole() throws Exception {
        logIn("forest01", "123456");
        MeasTraceActivity list = open(MeasTraceActivity.class);
        list.findViewById(R.id.tv_record).performClick();
        open(TraceMapActivity.class, waitForStart(TraceMapActivity.class));
        // One more point than the 1000 that one answer of the trace service holds.
        for (int i = 0; i < 1001; i++) {
            // Each fix is 0.0001° further north, about 11 m, so no two points coincide.
            fix(39.9000 + i * 0.0001, 116.4000);
        }
        // The null check comes first so storedTrace is never called before a trace exists; the
        // loop then waits until all 1001 points are stored.
        for (long end = System.currentTimeMillis() + 15000; LUserUtil.getInstance().getUserTrace(app) == null
                || storedTrace().getRecordInfoList().size() < 1001; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("the newest points are missing");
            }
        }
    }
}
