package com.qf.insect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stub server (see StubServer): trap devices. The lamps of each account, with their
 * state, settings, SIM card and hourly reports, come from data/devices.json (report times are
 * given in hours before the server's start); the settings and switches the app saves are kept in
 * the table "deviceSettings" and read back by every later answer. The web detail of a lamp is made
 * from the lamp its imei names: its name, imei, state and newest report.
 */
class DeviceActions {

    private static final long HOUR = 3600000L;
    /** The readings of a report as the page shows them: field, label, ...; humidity and temperatures are in tenths. */
    private static final String[] READINGS = {"ct", "电击次数", "ah", "湿度(%)", "at", "温度(℃)", "hrt", "加热温度(℃)",
            "cv", "充电电压(V)", "bv", "电池电压(V)"};
    private static final List<String> TENTHS = Arrays.asList("ah", "at", "hrt");

    static void register(final StubServer s) {
        long start = System.currentTimeMillis();
        for (JsonElement d : s.data().getAsJsonArray("devices")) {
            for (JsonElement r : d.getAsJsonObject().getAsJsonArray("reports")) {
                JsonObject report = r.getAsJsonObject();
                report.addProperty("reportTime", start - report.get("hoursAgo").getAsLong() * HOUR);
            }
        }

        s.api("api/yf/device/distribution", req -> StubServer.ok(StubServer.obj("deviceList", list(s, req))));
        s.api("api/butt/device/list", req -> StubServer.ok(StubServer.obj("deviceList", list(s, req))));
        s.api("api/yf/device/click", req -> {
            JsonObject device = find(s, req);
            return StubServer.ok(StubServer.obj("device", device == null ? null : info(s, device)));
        });

        s.api("api/yf/device/manage/detail", req -> {
            JsonObject device = find(s, req);
            if (device == null) {
                return StubServer.result(400, "设备不存在");
            }
            return StubServer.ok(StubServer.obj("device", detail(s, device, latest(device))));
        });
        s.api("api/yf/device/manage/get/status", req -> {
            JsonObject device = find(s, req);
            if (device == null) {
                return StubServer.result(400, "设备不存在");
            }
            if (!device.get("online").getAsBoolean()) {
                return StubServer.result(400, "设备离线，无法获取最新状态");
            }
            JsonObject o = StubServer.result(200, "已获取最新状态");
            o.add("data", StubServer.obj("device", detail(s, device, System.currentTimeMillis())));
            return o;
        });
        s.api("api/yf/device/manage/set/detail", req -> {
            JsonObject device = find(s, req);
            if (device == null) {
                return StubServer.result(400, "设备不存在");
            }
            JsonObject set = settings(s, device).deepCopy();
            set.addProperty("imei", device.get("imei").getAsString());
            return StubServer.ok(StubServer.obj("deviceSet", set));
        });
        s.api("api/yf/device/manage/insecticide/set", req -> {
            JsonObject device = find(s, req);
            JsonObject refused = refuseSetting(device, 2);
            if (refused != null) {
                return refused;
            }
            String ts = req.get("ts");
            if ("0".equals(ts) && number(req.get("hours"), 7) >= 0) {
                save(s, device, "ts", 0, "hours", number(req.get("hours"), 7));
            } else if ("1".equals(ts) && number(req.get("begin"), 23) >= 0 && number(req.get("end"), 23) >= 0) {
                save(s, device, "ts", 1, "begin", number(req.get("begin"), 23), "end", number(req.get("end"), 23));
            } else {
                return StubServer.result(400, "定时参数有误");
            }
            return StubServer.result(200, "设置成功");
        });
        s.api("api/yf/device/manage/insecticide/switch", req -> {
            JsonObject device = find(s, req);
            JsonObject refused = refuseSetting(device, 2);
            if (refused != null) {
                return refused;
            }
            int ds = number(req.get("ds"), 1);
            if (ds < 0) {
                return StubServer.result(400, "开关参数有误");
            }
            save(s, device, "ds", ds);
            return StubServer.result(200, ds == 1 ? "已开灯" : "已关灯");
        });
        s.api("api/yf/device/manage/forecast/set", req -> {
            JsonObject device = find(s, req);
            JsonObject refused = refuseSetting(device, 3);
            if (refused != null) {
                return refused;
            }
            String ts = req.get("ts");
            if ("0".equals(ts) && number(req.get("tt"), 7) >= 0) {
                save(s, device, "ts", 0, "hours", number(req.get("tt"), 7));
            } else if ("1".equals(ts) && number(req.get("st"), 23) >= 0 && number(req.get("et"), 23) >= 0) {
                save(s, device, "ts", 1, "begin", number(req.get("st"), 23), "end", number(req.get("et"), 23));
            } else {
                return StubServer.result(400, "定时参数有误");
            }
            return StubServer.result(200, "设置成功");
        });
        s.api("api/yf/device/manage/forecast/sim/card", req -> {
            JsonObject device = find(s, req);
            if (device == null) {
                return StubServer.result(400, "设备不存在");
            }
            if (!device.has("sim")) {
                return StubServer.result(400, "该设备暂无SIM卡信息");
            }
            return StubServer.ok(StubServer.obj("simCard", device.get("sim")));
        });

        s.api("api/yf/report/manage/detail", req -> report(s, req, false));
        s.api("api/yf/report/manage/get/status", req -> report(s, req, true));
        s.pages.put("butt/device/detail", req -> {
            JsonObject d = StubServer.find(s.data().getAsJsonArray("devices"), "imei", req.get("imei"));
            if (d == null) {
                return null;
            }
            long newest = latest(d);
            List<String> text = new ArrayList<>(Arrays.asList("设备编号：" + d.get("imei").getAsString(),
                    "状态：" + (d.get("online").getAsBoolean() ? "在线" : "离线") + "，" + (settings(s, d).get("ds").getAsInt() == 1 ? "开灯" : "关灯"),
                    "上报时间：" + format(newest)));
            for (JsonElement r : d.getAsJsonArray("reports")) {
                if (r.getAsJsonObject().get("reportTime").getAsLong() == newest) {
                    for (int i = 0; i < READINGS.length; i += 2) {
                        JsonElement v = r.getAsJsonObject().get(READINGS[i]);
                        if (v != null) {
                            text.add(READINGS[i + 1] + "：" + (TENTHS.contains(READINGS[i]) ? String.valueOf(v.getAsDouble() / 10) : v.getAsString()));
                        }
                    }
                }
            }
            return Pages.html(d.get("deviceName").getAsString(), text);
        });
    }

    /** The signed-in user's devices of the kind asked ("" all) whose imei holds the text searched. */
    private static JsonArray list(StubServer s, StubServer.Req req) {
        String imei = req.get("imei") == null ? "" : req.get("imei");
        String dtype = req.get("dtype") == null ? "" : req.get("dtype");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data().getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (owned(d, req) && d.get("imei").getAsString().contains(imei)
                    && (dtype.isEmpty() || dtype.equals(d.get("dtype").getAsString()))) {
                out.add(info(s, d));
            }
        }
        return out;
    }

    private static boolean owned(JsonObject device, StubServer.Req req) {
        return device.get("owner").getAsString().equals(req.user.get("userName").getAsString());
    }

    /** The signed-in user's device with the imei asked, or null. */
    private static JsonObject find(StubServer s, StubServer.Req req) {
        JsonObject d = StubServer.find(s.data().getAsJsonArray("devices"), "imei", req.get("imei"));
        return d != null && owned(d, req) ? d : null;
    }

    /** A row of the device list: status is the lamp's switch. */
    private static JsonObject info(StubServer s, JsonObject d) {
        return StubServer.obj("imei", d.get("imei"), "dtype", d.get("dtype"), "deviceName", d.get("deviceName"),
                "reportTime", latest(d), "status", settings(s, d).get("ds"),
                "lat", d.get("lat"), "lng", d.get("lng"), "location", d.get("location"));
    }

    /** The lamp's state with its current settings, as reported at the given time. */
    private static JsonObject detail(StubServer s, JsonObject d, long reportTime) {
        JsonObject out = d.getAsJsonObject("state").deepCopy();
        JsonObject set = settings(s, d);
        out.add("ts", set.get("ts"));
        out.add("ds", set.get("ds"));
        out.add("tt", set.get("hours"));
        out.add("begin", set.get("begin"));
        out.add("end", set.get("end"));
        out.add("imei", d.get("imei"));
        out.add("deviceName", d.get("deviceName"));
        out.addProperty("reportTime", format(reportTime));
        return out;
    }

    /**
     * The report of a lamp of the kind asked: its newest readings with its state, and for a
     * forecast lamp the temperature and humidity of the reports between beginTime and endTime
     * (ms; empty: everything up to now), oldest first. fresh asks the lamp itself, which must be
     * online.
     */
    private static JsonObject report(StubServer s, StubServer.Req req, boolean fresh) {
        JsonObject d = find(s, req);
        if (d == null) {
            return StubServer.result(400, "设备不存在");
        }
        if (!d.get("dtype").getAsString().equals(req.get("dtype"))) {
            return StubServer.result(400, "设备类型不符");
        }
        if (fresh && !d.get("online").getAsBoolean()) {
            return StubServer.result(400, "设备离线，无法获取最新状态");
        }
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement r : d.getAsJsonArray("reports")) {
            reports.add(r.getAsJsonObject());
        }
        Collections.sort(reports, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("reportTime").getAsLong(), b.get("reportTime").getAsLong());
            }
        });
        JsonObject device = detail(s, d, fresh ? System.currentTimeMillis() : latest(d));
        for (Map.Entry<String, JsonElement> e : reports.get(reports.size() - 1).entrySet()) {
            if (!e.getKey().equals("hoursAgo") && !e.getKey().equals("reportTime")) {
                device.add(e.getKey(), e.getValue());
            }
        }
        device.add("lat", d.get("lat"));
        device.add("lng", d.get("lng"));
        JsonObject data = StubServer.obj("device", device);
        if (d.get("dtype").getAsInt() == 3) {
            long begin = time(req.get("beginTime"), 0);
            long end = time(req.get("endTime"), System.currentTimeMillis());
            JsonArray list = new JsonArray();
            for (JsonObject r : reports) {
                long t = r.get("reportTime").getAsLong();
                if (t >= begin && t <= end) {
                    list.add(StubServer.obj("at", r.get("at"), "ah", r.get("ah"), "reportTime", t));
                }
            }
            data.add("atAhList", list);
        }
        JsonObject o = StubServer.result(200, fresh ? "已获取最新状态" : "成功");
        o.add("data", data);
        return o;
    }

    /** Refuses a setting for a device that isn't the user's, isn't of the kind, or is offline. */
    private static JsonObject refuseSetting(JsonObject device, int dtype) {
        if (device == null) {
            return StubServer.result(400, "设备不存在");
        }
        if (device.get("dtype").getAsInt() != dtype) {
            return StubServer.result(400, "设备类型不符");
        }
        if (!device.get("online").getAsBoolean()) {
            return StubServer.result(400, "设备离线，设置失败");
        }
        return null;
    }

    /** The settings the app saved for the lamp, or those of the data file. */
    private static JsonObject settings(StubServer s, JsonObject d) {
        JsonObject saved = StubServer.find(s.table("deviceSettings"), "imei", d.get("imei").getAsString());
        return saved != null ? saved.getAsJsonObject("settings") : d.getAsJsonObject("settings");
    }

    private static void save(StubServer s, JsonObject d, Object... keyValues) {
        JsonObject set = settings(s, d);
        if (set == d.getAsJsonObject("settings")) {
            set = set.deepCopy();
            s.table("deviceSettings").add(StubServer.obj("imei", d.get("imei"), "settings", set));
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            set.addProperty((String) keyValues[i], (Number) keyValues[i + 1]);
        }
    }

    private static long latest(JsonObject d) {
        long latest = 0;
        for (JsonElement r : d.getAsJsonArray("reports")) {
            latest = Math.max(latest, r.getAsJsonObject().get("reportTime").getAsLong());
        }
        return latest;
    }

    /** A whole number from 0 to max, or -1. */
    private static int number(String value, int max) {
        try {
            int n = Integer.parseInt(value);
            return n >= 0 && n <= max ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long time(String ms, long empty) {
        return ms == null || ms.isEmpty() ? empty : Long.parseLong(ms);
    }

    private static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
