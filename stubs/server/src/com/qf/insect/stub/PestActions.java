package com.qf.insect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.qf.insect.stub.SurveyActions.str;
import static com.qf.insect.stub.SurveyActions.time;

/**
 * Part of the stub server (see StubServer): the survey module, part 2: zokor, ground-mouse and
 * rabbit sheets, pest summary.
 * <p>
 * Sheets are kept in table("zokor") (standard sheets of type 1), table("mouse") (type 2) and
 * table("rabbit"): the fields as the app sends them, plus id, userId, createTime, the rows of
 * "record" as recordList (each with its own id) and the received photos as workPhoto and
 * insectPhoto ({id, imgPath}). The app writes some of these actions with a leading '/', which
 * BASE_URL + action keeps ("/app//api/..."), so they are registered under that path.
 * <p>
 * A summary counts, per pest, the sheets (these three kinds and the insect and disease sheets of
 * table("insect") and table("disease")) of the district, town and, when given, village asked,
 * surveyed from the start day to the end of the end day: the monitored and should-monitor areas
 * and the monitored area by degree. Degree of a sheet: insect harmDegree 1-3; disease the degree
 * most of its samples have; zokor, ground mouse and rabbit by damaged rate, under 20% light,
 * under 40% moderate, else serious. A sheet without harm counts in the areas only.
 */
class PestActions {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    static void register(final StubServer s) {
        s.api("/api/survey/standard/insert", req -> {
            String type = req.get("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                return StubServer.result(400, "调查表类型错误");
            }
            return insert(s, req, "1".equals(type) ? "zokor" : "mouse");
        });
        s.api("api/survey/standard/list", req -> {
            String type = req.get("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                return StubServer.result(400, "调查表类型错误");
            }
            return list(s, req, "1".equals(type) ? "zokor" : "mouse");
        });
        s.api("api/survey/standard/info", req -> info(s, req, "zokor", "mouse"));
        s.api("api/survey/standard/update", req -> update(s, req, "zokor", "mouse"));
        s.api("api/survey/standard/delete", req -> delete(s, req, "zokor", "mouse"));

        s.api("/api/survey/damage/insert", req -> insert(s, req, "rabbit"));
        s.api("api/survey/damage/list", req -> list(s, req, "rabbit"));
        s.api("api/survey/damage/info", req -> info(s, req, "rabbit"));
        s.api("api/survey/damage/update", req -> update(s, req, "rabbit"));
        s.api("api/survey/damage/delete", req -> delete(s, req, "rabbit"));

        s.api("/api/survey/pest/summary", req -> summarize(s, req));
        s.api("api/survey/pest/summary/list", req -> {
            JsonArray rows = new JsonArray();
            JsonArray mine = mine(s, req, "pestSummary");
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject summary = mine.get(i).getAsJsonObject();
                rows.add(StubServer.obj("id", summary.get("id"), "district", summary.get("district"),
                        "town", summary.get("town"), "village", summary.get("village"),
                        "beginTime", summary.get("beginTime"), "endTime", summary.get("endTime")));
            }
            return StubServer.ok(StubServer.obj("list", StubServer.page(rows, req)));
        });
        s.api("api/survey/pest/summary/info", req -> {
            JsonObject summary = find(s, req, "pestSummary");
            if (summary == null) {
                return StubServer.result(400, "汇总表不存在");
            }
            JsonObject pestSummary = summary.deepCopy();
            pestSummary.remove("sampleList");
            return StubServer.ok(StubServer.obj("pestSummary", pestSummary, "sampleList", summary.get("sampleList")));
        });
    }

    /** A new sheet from a multipart upload: its fields, its rows and its photos. */
    private static JsonObject insert(StubServer s, StubServer.Req req, String table) {
        JsonArray rows = rows(s, req.get("record"));
        if (rows == null || rows.size() == 0) {
            return StubServer.result(400, "调查记录不能为空");
        }
        if (!req.files.containsKey("workPhoto")) {
            return StubServer.result(400, "请上传现场工作照");
        }
        if (!req.files.containsKey("insectPhoto")) {
            return StubServer.result(400, "请上传有害生物照片");
        }
        JsonObject sheet = new JsonObject();
        for (Map.Entry<String, String> field : req.form.entrySet()) {
            if (!field.getKey().equals("record")) {
                sheet.addProperty(field.getKey(), field.getValue());
            }
        }
        sheet.addProperty("id", s.newId());
        sheet.addProperty("userId", req.user.get("id").getAsInt());
        sheet.addProperty("createTime", System.currentTimeMillis());
        sheet.add("recordList", rows);
        sheet.add("workPhoto", new JsonArray());
        sheet.add("insectPhoto", new JsonArray());
        addPhotos(s, req, sheet);
        s.table(table).add(sheet);
        return StubServer.ok(StubServer.obj("id", sheet.get("id")));
    }

    /** The signed-in user's sheets of one kind, newest first, with the day they were uploaded. */
    private static JsonObject list(StubServer s, StubServer.Req req, String table) {
        JsonArray rows = new JsonArray();
        JsonArray mine = mine(s, req, table);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject sheet = mine.get(i).getAsJsonObject();
            rows.add(StubServer.obj("id", sheet.get("id"), "investigationName", sheet.get("investigationName"),
                    "area", sheet.get("area"), "town", sheet.get("town"), "village", sheet.get("village"),
                    "createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(sheet.get("createTime").getAsLong()))));
        }
        return StubServer.ok(StubServer.obj("list", StubServer.page(rows, req)));
    }

    /** One sheet: its fields as info, its rows and its photos. */
    private static JsonObject info(StubServer s, StubServer.Req req, String... tables) {
        JsonObject sheet = find(s, req, tables);
        if (sheet == null) {
            return StubServer.result(400, "调查表不存在");
        }
        JsonObject info = sheet.deepCopy();
        info.remove("recordList");
        info.remove("workPhoto");
        info.remove("insectPhoto");
        if (str(info, "surveyTime").matches("\\d+")) {
            // Kept in milliseconds as sent; answered in seconds, the whole number the app reads.
            info.addProperty("surveyTime", Long.parseLong(info.get("surveyTime").getAsString()) / 1000);
        }
        if (tables[0].equals("rabbit")) {
            int damaged = 0;
            int dead = 0;
            JsonArray rows = sheet.getAsJsonArray("recordList");
            for (JsonElement row : rows) {
                damaged += number(row.getAsJsonObject(), "damageType").intValue() == 1 ? 1 : 0;
                dead += number(row.getAsJsonObject(), "deathType").intValue() == 1 ? 1 : 0;
            }
            info.addProperty("damageYes", "" + damaged);
            info.addProperty("damageNo", "" + (rows.size() - damaged));
            info.addProperty("deathYes", "" + dead);
            info.addProperty("deathNo", "" + (rows.size() - dead));
            info.add("seedlingDeath", sheet.get("damagedDeath"));
        }
        return StubServer.ok(StubServer.obj("info", info, "recordList", sheet.get("recordList"),
                "workPhoto", sheet.get("workPhoto"), "insectPhoto", sheet.get("insectPhoto")));
    }

    /**
     * A changed sheet: the fields sent replace the stored ones, the rows sent become its rows (a
     * row keeps its id when it has one), the photos named in delphotoIds go, new photos are added.
     */
    private static JsonObject update(StubServer s, StubServer.Req req, String... tables) {
        JsonObject sheet = find(s, req, tables);
        if (sheet == null) {
            return StubServer.result(400, "调查表不存在");
        }
        JsonArray rows = rows(s, req.get("record"));
        if (rows == null || rows.size() == 0) {
            return StubServer.result(400, "调查记录不能为空");
        }
        for (Map.Entry<String, String> field : req.form.entrySet()) {
            if (!field.getKey().equals("record") && !field.getKey().equals("delphotoIds") && !field.getKey().equals("id")) {
                sheet.addProperty(field.getKey(), field.getValue());
            }
        }
        sheet.add("recordList", rows);
        if (req.get("delphotoIds") != null) {
            for (String id : req.get("delphotoIds").split(",")) {
                for (String kind : new String[]{"workPhoto", "insectPhoto"}) {
                    JsonArray photos = sheet.getAsJsonArray(kind);
                    for (int i = photos.size() - 1; i >= 0; i--) {
                        if (photos.get(i).getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                            photos.remove(i);
                        }
                    }
                }
            }
        }
        addPhotos(s, req, sheet);
        return StubServer.ok(null);
    }

    private static JsonObject delete(StubServer s, StubServer.Req req, String... tables) {
        JsonObject sheet = find(s, req, tables);
        if (sheet == null) {
            return StubServer.result(400, "调查表不存在");
        }
        for (String table : tables) {
            s.table(table).remove(sheet);
        }
        return StubServer.ok(null);
    }

    /** Counts the sheets held for the place and days asked into a new summary of the user's. */
    private static JsonObject summarize(StubServer s, StubServer.Req req) {
        String district = req.get("district");
        String town = req.get("town");
        String village = req.get("village");
        if (district == null || district.isEmpty()) {
            return StubServer.result(400, "请输入旗(区)");
        }
        if (town == null || town.isEmpty()) {
            return StubServer.result(400, "请输入乡(镇场)");
        }
        if (req.get("beginTime") == null || req.get("beginTime").isEmpty()) {
            return StubServer.result(400, "请选择开始时间");
        }
        if (req.get("endTime") == null || req.get("endTime").isEmpty()) {
            return StubServer.result(400, "请选择结束时间");
        }
        long begin = Long.parseLong(req.get("beginTime"));
        long end = Long.parseLong(req.get("endTime"));
        if (begin > end) {
            return StubServer.result(400, "开始时间不能晚于结束时间");
        }
        Map<String, int[]> byPest = new LinkedHashMap<>();
        String[][] kinds = {{"insect", "district", "insectPestCategory", "monitorArea"},
                {"disease", "district", "diseaseCategory", "monitorArea"},
                {"zokor", "area", "investigationName", "detectionArea"},
                {"mouse", "area", "investigationName", "detectionArea"},
                {"rabbit", "area", "investigationName", "detectionArea"}};
        for (String[] kind : kinds) {
            for (JsonElement e : s.table(kind[0])) {
                JsonObject sheet = e.getAsJsonObject();
                long time = time(sheet);
                if (!district.equals(str(sheet, kind[1])) || !town.equals(str(sheet, "town"))
                        || (village != null && !village.isEmpty() && !village.equals(str(sheet, "village")))
                        || time < begin || time >= end + DAY) {
                    continue;
                }
                int[] counts = byPest.get(str(sheet, kind[2]));
                if (counts == null) {
                    byPest.put(str(sheet, kind[2]), counts = new int[5]);
                }
                int area = number(sheet, kind[3]).intValue();
                // {monitored, should monitor, light, moderate, serious}
                counts[0] += area;
                counts[1] += sheet.has("shouldMonitorArea") ? number(sheet, "shouldMonitorArea").intValue() : area;
                int degree = degree(kind[0], sheet);
                if (degree > 0) {
                    counts[1 + degree] += area;
                }
            }
        }
        if (byPest.isEmpty()) {
            return StubServer.result(400, "所选范围内暂无调查数据");
        }
        JsonArray samples = new JsonArray();
        int[] total = new int[3];
        for (Map.Entry<String, int[]> pest : byPest.entrySet()) {
            int[] c = pest.getValue();
            samples.add(StubServer.obj("id", s.newId(), "pestName", pest.getKey(), "monitorArea", c[0],
                    "shouldMonitorArea", c[1],
                    "monitorCoverRatio", c[1] == 0 ? 0 : Math.round(c[0] * 10000.0 / c[1]) / 100.0,
                    "happenMild", c[2], "happenModerate", c[3], "happenSerious", c[4], "happenSum", c[2] + c[3] + c[4]));
            for (int i = 0; i < 3; i++) {
                total[i] += c[2 + i];
            }
        }
        String unit = req.user.get("nickName").getAsString();
        JsonObject summary = StubServer.obj("id", s.newId(), "userId", req.user.get("id").getAsInt(),
                "district", district, "town", town, "village", village == null ? "" : village,
                "beginTime", begin, "endTime", end, "summaryUnit", unit, "summaryPerson", unit,
                "summaryTime", System.currentTimeMillis(), "happenMild", total[0], "happenModerate", total[1],
                "happenSerious", total[2], "happenSum", total[0] + total[1] + total[2], "sampleList", samples);
        s.table("pestSummary").add(summary);
        return StubServer.ok(StubServer.obj("id", summary.get("id")));
    }

    /** 0 for no harm, else 1 light, 2 moderate, 3 serious. */
    private static int degree(String kind, JsonObject sheet) {
        if (kind.equals("insect")) {
            int degree = sheet.has("harmDegree") ? number(sheet, "harmDegree").intValue() : 0;
            return degree >= 1 && degree <= 3 ? degree : 0;
        }
        if (kind.equals("disease")) {
            int degree = 0;
            int most = 0;
            String[] sums = {"harmDegreeMildSum", "harmDegreeModerateSum", "harmDegreeSeriousSum"};
            for (int i = 0; i < sums.length; i++) {
                int n = number(sheet, sums[i]).intValue();
                if (n > 0 && n >= most) {
                    most = n;
                    degree = i + 1;
                }
            }
            return degree;
        }
        String damaged = str(sheet, "damagedRate").replace("%", "").trim();
        double rate = damaged.isEmpty() ? 0 : Double.parseDouble(damaged);
        return rate <= 0 ? 0 : rate < 20 ? 1 : rate < 40 ? 2 : 3;
    }

    /** The rows of a record {"list":[...]}, each with an id, or null when it can't be read. */
    private static JsonArray rows(StubServer s, String record) {
        JsonArray list;
        try {
            list = new JsonParser().parse(record).getAsJsonObject().getAsJsonArray("list");
        } catch (RuntimeException e) {
            return null;
        }
        if (list == null) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject row = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                // Counts come as 3.0 from some screens; kept as the whole numbers they are.
                JsonElement v = field.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == Math.rint(v.getAsDouble())) {
                    field.setValue(new JsonPrimitive(v.getAsLong()));
                }
            }
            if (!row.has("id") || row.get("id").getAsInt() == 0) {
                row.addProperty("id", s.newId());
            }
        }
        return list;
    }

    private static void addPhotos(StubServer s, StubServer.Req req, JsonObject sheet) {
        for (Map.Entry<String, byte[]> part : req.files.entrySet()) {
            String kind = part.getKey().replaceAll("#\\d+$", "");
            if (kind.equals("workPhoto") || kind.equals("insectPhoto")) {
                int id = s.newId();
                sheet.getAsJsonArray(kind).add(StubServer.obj("id", id, "imgPath", s.keep("/upload/survey/" + id + ".jpg", part.getValue())));
            }
        }
    }

    /** The signed-in user's records of a table. */
    private static JsonArray mine(StubServer s, StubServer.Req req, String table) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (e.getAsJsonObject().get("userId").getAsInt() == req.user.get("id").getAsInt()) {
                out.add(e);
            }
        }
        return out;
    }

    /** The signed-in user's record with the id asked, in one of the tables, or null. */
    private static JsonObject find(StubServer s, StubServer.Req req, String... tables) {
        String id = req.get("id");
        for (String table : tables) {
            JsonObject sheet = StubServer.find(mine(s, req, table), "id", id);
            if (sheet != null) {
                return sheet;
            }
        }
        return null;
    }

    private static Number number(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }
}
