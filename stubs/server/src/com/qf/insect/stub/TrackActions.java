/*
 * Keeps each user's survey tracks in the "tracks" table, where an endTime of 0 marks the track
 * still being recorded. begin refuses to start while such a track exists. record and end accept
 * only an open track, and end closes it by setting endTime. add stores a finished phone track in
 * one step. index lists only ended tracks. Every lookup by trackId also checks that the track's
 * userId equals the caller's id.
 */
package com.qf.insect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stub server (see StubServer): survey tracks.
 * <p>
 * Each track is a record of table("tracks"): {id, userId, nickName, beginTime, endTime (ms, 0 while
 * it is being recorded), kilometre (metres, as the app sums them), area, records: [{lat, lng,
 * addTime, satelliteSum}], marks: [{lat, lng, markName, createTime}]}. A server-side track is
 * begun, fed one point per period by the app's TrackService and ended with the distance and area
 * the app works out; a track recorded on the phone arrives whole through api/track/add. The
 * recording period comes from "trackPeriod" of data/tracks.json.
 */
class TrackActions {

    static void register(final StubServer s) {
        // The period of the server-side recording, and the user's track being recorded (or null).
        s.api("api/track/status", req -> {
            JsonObject open = openTrack(s, req);
            return StubServer.ok(StubServer.obj("period", s.data.get("trackPeriod"),
                    "track", open == null ? null : StubServer.obj("id", open.get("id"))));
        });

        s.api("api/track/begin", req -> {
            if (openTrack(s, req) != null) {
                return StubServer.result(400, "已有正在记录的轨迹!");
            }
            JsonObject track = newTrack(s, req, System.currentTimeMillis(), 0L);
            s.table("tracks").add(track);
            return StubServer.ok(StubServer.obj("trackId", track.get("id")));
        });

        // One point of the track being recorded.
        s.api("api/track/record", req -> {
            JsonObject track = track(s, req);
            if (track == null || track.get("endTime").getAsLong() != 0) {
                return StubServer.result(400, "轨迹不存在或已结束!");
            }
            if (isEmpty(req.get("lat")) || isEmpty(req.get("lng"))) {
                return StubServer.result(400, "坐标不能为空!");
            }
            track.getAsJsonArray("records").add(StubServer.obj("lat", req.get("lat"), "lng", req.get("lng"),
                    "addTime", System.currentTimeMillis()));
            return StubServer.ok(null);
        });

        s.api("api/track/end", req -> {
            JsonObject track = track(s, req);
            if (track == null || track.get("endTime").getAsLong() != 0) {
                return StubServer.result(400, "轨迹不存在或已结束!");
            }
            track.addProperty("endTime", System.currentTimeMillis());
            track.addProperty("kilometre", number(req.get("kilometre")));
            track.addProperty("area", req.get("area") == null ? "" : req.get("area"));
            return StubServer.ok(null);
        });

        // A track recorded on the phone: its times, points, distance, area and marks.
        s.api("api/track/add", req -> {
            JsonArray records = isEmpty(req.get("recordList")) ? new JsonArray()
                    : new JsonParser().parse(req.get("recordList")).getAsJsonArray();
            if (records.size() == 0) {
                return StubServer.result(400, "轨迹没有坐标点!");
            }
            if (isEmpty(req.get("beginTime")) || number(req.get("endTime")) <= 0) {
                return StubServer.result(400, "轨迹尚未结束!");
            }
            JsonObject track = newTrack(s, req, Long.parseLong(req.get("beginTime")), Long.parseLong(req.get("endTime")));
            track.addProperty("kilometre", number(req.get("kilometre")));
            track.addProperty("area", req.get("area") == null ? "" : req.get("area"));
            for (JsonElement e : records) {
                JsonObject r = e.getAsJsonObject();
                track.getAsJsonArray("records").add(StubServer.obj("lat", r.get("lat").getAsString(),
                        "lng", r.get("lng").getAsString(), "addTime", r.get("addTime"), "satelliteSum", r.get("satelliteSum")));
            }
            if (!isEmpty(req.get("markList"))) {
                for (JsonElement e : new JsonParser().parse(req.get("markList")).getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    track.getAsJsonArray("marks").add(StubServer.obj("lat", m.get("lat").getAsString(),
                            "lng", m.get("lng").getAsString(), "markName", m.get("markName").getAsString(),
                            "createTime", m.get("addTime")));
                }
            }
            s.table("tracks").add(track);
            return StubServer.ok(null);
        });

        // The user's finished tracks, newest first.
        s.api("api/track/index", req -> {
            List<JsonObject> tracks = new ArrayList<>();
            for (JsonElement e : s.table("tracks")) {
                JsonObject t = e.getAsJsonObject();
                if (owns(t, req) && t.get("endTime").getAsLong() != 0) {
                    tracks.add(t);
                }
            }
            tracks.sort((a, b) -> Long.compare(b.get("beginTime").getAsLong(), a.get("beginTime").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject t : tracks) {
                list.add(StubServer.obj("id", t.get("id"), "nickName", t.get("nickName"), "kilometre", t.get("kilometre"),
                        "beginTime", t.get("beginTime"), "endTime", t.get("endTime")));
            }
            return StubServer.ok(StubServer.obj("trackList", list));
        });

        s.api("api/track/map", req -> {
            JsonObject track = track(s, req);
            if (track == null) {
                return StubServer.result(400, "轨迹不存在!");
            }
            JsonArray points = new JsonArray();
            for (JsonElement e : track.getAsJsonArray("records")) {
                JsonObject r = e.getAsJsonObject();
                points.add(StubServer.obj("lat", r.get("lat"), "lng", r.get("lng")));
            }
            return StubServer.ok(StubServer.obj("trackRecordList", points, "trackMarkList", track.getAsJsonArray("marks")));
        });

        s.api("api/track/delete", req -> {
            JsonObject track = track(s, req);
            if (track == null) {
                return StubServer.result(400, "轨迹不存在!");
            }
            s.table("tracks").remove(track);
            return StubServer.ok(null);
        });
    }

    private static JsonObject newTrack(StubServer s, StubServer.Req req, long beginTime, long endTime) {
        return StubServer.obj("id", s.newId(), "userId", req.user.get("id"), "nickName", req.user.get("nickName"),
                "beginTime", beginTime, "endTime", endTime, "kilometre", 0, "area", "",
                "records", new JsonArray(), "marks", new JsonArray());
    }

    /** The user's track named by "trackId", or null. */
    private static JsonObject track(StubServer s, StubServer.Req req) {
        JsonObject t = StubServer.find(s.table("tracks"), "id", req.get("trackId"));
        return t != null && owns(t, req) ? t : null;
    }

    private static JsonObject openTrack(StubServer s, StubServer.Req req) {
        for (JsonElement e : s.table("tracks")) {
            JsonObject t = e.getAsJsonObject();
            if (owns(t, req) && t.get("endTime").getAsLong() == 0) {
                return t;
            }
        }
        return null;
    }

    private static boolean owns(JsonObject track, StubServer.Req req) {
        return track.get("userId").equals(req.user.get("id"));
    }

    private static double number(String text) {
        return isEmpty(text) ? 0 : Double.parseDouble(text);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
