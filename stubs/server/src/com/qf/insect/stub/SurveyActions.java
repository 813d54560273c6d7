/*
 * Records each uploaded line, insect or disease sheet in the server's table of that kind, and
 * answers the list, detail, edit and delete calls from those same stored objects, which it changes
 * in place. Every lookup goes through find or mine, so a user only reaches records whose userId
 * equals their own id. A prevention comparison is worked out by contrast from two stored sheets
 * whenever it is asked for. The insert call also stores a copy of that comparison in the
 * "prevention" table, and the later detail call reads that copy back. register expects data() to
 * hold "surveyCategories" and "insectStages", and the harm-degree and detail steps read each
 * stage's limits and field from there.
 */
package com.qf.insect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stub server (see StubServer): the survey module, part 1: line, insect and disease sheets, records, summaries.
 * Each uploaded sheet is a record of its table ("line", "insect", "disease"; "prevention" for the
 * comparisons): the form fields as the app sends them, plus id, userId, createTime (ms), the
 * samples of its sampleJson as "sampleList" (each with its own id and surveyId) and the photos as
 * "workPhoto" / "insectPhoto" ({id, imgPath}).
 */
class SurveyActions {

    /** Form fields that steer a request and are not kept in the record. */
    private static final Set<String> NOT_STORED = new HashSet<>();

    static {
        for (String key : new String[]{"id", "deviceType", "sampleJson", "photoIds", "sampleIds"}) {
            NOT_STORED.add(key);
        }
    }

    static void register(final StubServer s) {
        // BASE_URL ends with "/", so the actions written with a leading "/" arrive as "/api/...".
        s.api("/api/survey/property/category", req -> {
            int type = req.getInt("type", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("surveyCategories")) {
                if (type == 0 || e.getAsJsonObject().get("type").getAsInt() == type) {
                    list.add(e);
                }
            }
            return StubServer.ok(StubServer.obj("list", list));
        });
        s.api("api/survey/category/stage", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data().getAsJsonArray("insectStages")) {
                JsonObject stage = e.getAsJsonObject();
                list.add(StubServer.obj("id", stage.get("id"), "name", stage.get("name")));
            }
            return StubServer.ok(StubServer.obj("list", list));
        });
        s.api("/api/survey/insect/pest/calculate", req -> {
            JsonObject stage = StubServer.find(s.data().getAsJsonArray("insectStages"), "id", req.getInt("insectStatusId", 0));
            if (stage == null) {
                return StubServer.result(400, "请选择虫态");
            }
            JsonArray samples = parse(req.get("sampleJson"));
            if (samples.size() == 0) {
                return StubServer.result(400, "样本数据不能为空");
            }
            return StubServer.ok(StubServer.obj("harmDegree", harmDegree(stage, samples), "commit", 1));
        });

        sheet(s, "line", "/api/survey/line/record", "api/survey/line/record");
        sheet(s, "insect", "/api/survey/insect/pest", "api/survey/insect/pest");
        sheet(s, "disease", "/api/survey/disease", "api/survey/disease");

        s.api("api/survey/prevention/areas/list", req -> {
            Set<String> villages = new LinkedHashSet<>();
            for (JsonObject rec : mine(s.table(kindTable(req.get("type"))), req.user)) {
                villages.add(str(rec, "village"));
            }
            JsonArray list = new JsonArray();
            for (String village : villages) {
                list.add(StubServer.obj("village", village));
            }
            JsonObject answer = StubServer.result(200, list.size() == 0 ? "暂无调查地点" : "成功");
            answer.add("data", StubServer.obj("list", list));
            return answer;
        });
        s.api("api/survey/prevention/list", req -> {
            String date = req.get("date"), mark = req.get("standardMark"), village = req.get("village"),
                    other = req.get("beforeId");
            JsonArray all = new JsonArray();
            for (JsonObject rec : mine(s.table(kindTable(req.get("type"))), req.user)) {
                String recMark = rec.has("standardMark") ? str(rec, "standardMark") : rec.has("areaNo") ? str(rec, "areaNo") : null;
                if (!str(rec, "village").equals(village) || (recMark != null && !recMark.equals(mark))
                        || (date != null && !date.isEmpty() && !date.equals(day(time(rec))))
                        || rec.get("id").getAsString().equals(other)) {
                    continue;
                }
                all.add(StubServer.obj("id", rec.get("id"), "insect_pest_category", rec.get("insectPestCategory"),
                        "disease_category", rec.get("diseaseCategory"), "survey_time", time(rec),
                        "investigationName", rec.get("investigationName"), "createTime", day(rec.get("createTime").getAsLong())));
            }
            return StubServer.ok(StubServer.obj("list", StubServer.page(all, req)));
        });
        s.api("api/survey/prevention/contrast/info", req -> {
            JsonObject contrast = contrast(s, req.get("type"), req.get("beforeId"), req.get("afterId"), req.user);
            return contrast == null ? StubServer.result(400, "调查表不存在") : StubServer.ok(contrast);
        });
        s.api("api/survey/prevention/contrast/insert", req -> {
            String type = req.get("category");
            JsonObject contrast = contrast(s, type, req.get("beforeId"), req.get("afterId"), req.user);
            if (contrast == null) {
                return StubServer.result(400, "调查表不存在");
            }
            JsonObject rec = fields(req);
            rec.addProperty("id", s.newId());
            rec.add("userId", req.user.get("id"));
            rec.addProperty("createTime", System.currentTimeMillis());
            rec.add("contrast", contrast);
            JsonObject before = find(s.table(kindTable(type)), req.get("beforeId"), req.user);
            String pest = str(before, "insectPestCategory") + str(before, "diseaseCategory") + str(before, "investigationName");
            rec.addProperty("pestName", pest);
            rec.addProperty("areaName", str(before, "village"));
            rec.addProperty("categoryName", pest + "防治效果调查表");
            s.table("prevention").add(rec);
            return StubServer.ok(StubServer.obj("id", rec.get("id")));
        });
        s.api("api/survey/prevention/contrast/list", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject rec : mine(s.table("prevention"), req.user)) {
                all.add(StubServer.obj("id", rec.get("id"), "categoryName", rec.get("categoryName"),
                        "categoryDate", day(rec.get("createTime").getAsLong())));
            }
            return StubServer.ok(StubServer.obj("list", StubServer.page(all, req)));
        });
        s.api("api/survey/prevention/contrast/list/info", req -> {
            JsonObject rec = find(s.table("prevention"), req.get("id"), req.user);
            if (rec == null) {
                return StubServer.result(400, "记录不存在");
            }
            JsonObject data = rec.getAsJsonObject("contrast").deepCopy();
            JsonObject info = new JsonObject();
            for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
                if (!e.getKey().equals("contrast")) {
                    info.add(e.getKey(), e.getValue());
                }
            }
            info.addProperty("nuisancelessRate", number(str(rec, "nuisancelessRate")));
            info.addProperty("biologicalRate", number(str(rec, "biologicalRate")));
            info.addProperty("categoryDate", day(rec.get("createTime").getAsLong()));
            data.add("info", info);
            return StubServer.ok(data);
        });
    }

    /** Upload, list, info, edit and delete of one kind of sheet. */
    private static void sheet(final StubServer s, final String table, String upload, String base) {
        s.api(upload, req -> {
            JsonObject rec = fields(req);
            rec.addProperty("id", s.newId());
            rec.add("userId", req.user.get("id"));
            rec.addProperty("createTime", System.currentTimeMillis());
            rec.add("workPhoto", photos(s, req, "workPhoto"));
            rec.add("insectPhoto", photos(s, req, "insectPhoto"));
            if (rec.getAsJsonArray("insectPhoto").size() < 2) {
                return StubServer.result(400, "虫态照片小于2张");
            }
            if (rec.getAsJsonArray("workPhoto").size() < 1) {
                return StubServer.result(400, "现场工作照片小于1张");
            }
            JsonArray samples = new JsonArray();
            for (JsonElement e : parse(req.get("sampleJson"))) {
                JsonObject sample = e.getAsJsonObject();
                sample.addProperty("id", s.newId());
                sample.add("surveyId", rec.get("id"));
                samples.add(sample);
            }
            rec.add("sampleList", samples);
            s.table(table).add(rec);
            return StubServer.ok(StubServer.obj("id", rec.get("id")));
        });
        s.api(base + "/list", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject rec : mine(s.table(table), req.user)) {
                all.add(StubServer.obj("id", rec.get("id"), "district", rec.get("district"), "town", rec.get("town"),
                        "village", rec.get("village"), "survey_time", time(rec),
                        "insect_pest_category", rec.get("insectPestCategory"), "disease_category", rec.get("diseaseCategory"),
                        "createTime", day(rec.get("createTime").getAsLong())));
            }
            return StubServer.ok(StubServer.obj("list", StubServer.page(all, req)));
        });
        s.api(base + "/info", req -> {
            JsonObject rec = find(s.table(table), req.get("id"), req.user);
            if (rec == null) {
                return StubServer.result(400, "记录不存在");
            }
            JsonObject head = new JsonObject();
            for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
                if (!e.getValue().isJsonArray()) {
                    head.add(e.getKey(), e.getValue());
                }
            }
            JsonArray samples = rec.getAsJsonArray("sampleList");
            if (table.equals("insect")) {
                samples = insectSamples(s, head, samples);
            }
            String name = table.equals("line") ? "lineRecord" : table.equals("insect") ? "insectPest" : "disease";
            return StubServer.ok(StubServer.obj(name, head, "sampleList", samples,
                    "workPhoto", rec.get("workPhoto"), "insectPhoto", rec.get("insectPhoto")));
        });
        s.api(base + "/edit", req -> {
            JsonObject rec = find(s.table(table), req.get("id"), req.user);
            if (rec == null) {
                return StubServer.result(400, "记录不存在");
            }
            for (Map.Entry<String, JsonElement> e : fields(req).entrySet()) {
                rec.add(e.getKey(), e.getValue());
            }
            Set<String> photoIds = ids(req.get("photoIds"));
            for (String key : new String[]{"workPhoto", "insectPhoto"}) {
                JsonArray kept = without(rec.getAsJsonArray(key), photoIds);
                kept.addAll(photos(s, req, key));
                rec.add(key, kept);
            }
            JsonArray samples = without(rec.getAsJsonArray("sampleList"), ids(req.get("sampleIds")));
            for (JsonElement e : parse(req.get("sampleJson"))) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject sample = sent.has("id") ? StubServer.find(samples, "id", sent.get("id").getAsString()) : null;
                if (sample == null) {
                    sample = new JsonObject();
                    sample.addProperty("id", s.newId());
                    sample.add("surveyId", rec.get("id"));
                    samples.add(sample);
                }
                for (Map.Entry<String, JsonElement> f : sent.entrySet()) {
                    if (!f.getKey().equals("id")) {
                        sample.add(f.getKey(), f.getValue());
                    }
                }
            }
            rec.add("sampleList", samples);
            return StubServer.ok(StubServer.obj("id", rec.get("id")));
        });
        s.api(base + "/del", req -> {
            JsonObject rec = find(s.table(table), req.get("id"), req.user);
            if (rec == null) {
                return StubServer.result(400, "记录不存在");
            }
            s.table(table).remove(rec);
            return StubServer.ok(null);
        });
    }

    /** The form fields of a request that a record keeps. */
    private static JsonObject fields(StubServer.Req req) {
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, String> e : req.form.entrySet()) {
            if (!NOT_STORED.contains(e.getKey())) {
                rec.addProperty(e.getKey(), e.getValue());
            }
        }
        return rec;
    }

    /** The files sent under one name, each kept as a photo with its own id. */
    private static JsonArray photos(StubServer s, StubServer.Req req, String name) {
        JsonArray photos = new JsonArray();
        for (Map.Entry<String, byte[]> e : req.files.entrySet()) {
            if ((e.getKey().equals(name) || e.getKey().startsWith(name + "#")) && e.getValue().length > 0) {
                int id = s.newId();
                photos.add(StubServer.obj("id", id, "imgPath", s.keep("/app/upload/" + id + ".jpg", e.getValue())));
            }
        }
        return photos;
    }

    private static JsonArray parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JsonArray();
        }
        return new JsonParser().parse(json).getAsJsonArray();
    }

    /** The ids of a list such as "7,12," (pieces that are not numbers, e.g. "null", are skipped). */
    private static Set<String> ids(String list) {
        Set<String> ids = new HashSet<>();
        if (list != null) {
            for (String id : list.split(",")) {
                if (id.trim().matches("\\d+")) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static JsonArray without(JsonArray items, Set<String> ids) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : items) {
            if (!ids.contains(e.getAsJsonObject().get("id").getAsString())) {
                kept.add(e);
            }
        }
        return kept;
    }

    /** A record of the signed-in user by id, or null. */
    private static JsonObject find(JsonArray table, String id, JsonObject user) {
        JsonObject rec = StubServer.find(table, "id", id);
        return rec != null && rec.get("userId").equals(user.get("id")) ? rec : null;
    }

    /** The user's records, newest survey first. */
    private static List<JsonObject> mine(JsonArray table, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table) {
            if (e.getAsJsonObject().get("userId").equals(user.get("id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    /** The table of the standard-plot sheets of a prevention type (2 insect, 3 disease, 5 ground mouse, 6 rabbit). */
    private static String kindTable(String type) {
        return "2".equals(type) ? "insect" : "3".equals(type) ? "disease" : "5".equals(type) ? "mouse" : "rabbit";
    }

    /**
     * The comparison of a sheet before and after prevention: per type, the measure the screens show
     * (insect density per sampled tree and the share of trees with insects, the infected share, the
     * mouse density and seedling deaths), the decline of the insect density and one row per sheet pair.
     */
    private static JsonObject contrast(StubServer s, String type, String beforeId, String afterId, JsonObject user) {
        JsonArray table = s.table(kindTable(type));
        JsonObject before = find(table, beforeId, user), after = find(table, afterId, user);
        if (before == null || after == null) {
            return null;
        }
        String[] density = {measure(type, before, 0), measure(type, after, 0)};
        String[] second = {measure(type, before, 1), measure(type, after, 1)};
        JsonObject data = StubServer.obj("surveyPersonnel", after.get("surveyPersonnel"), "declineDate", day(time(after)),
                "beforeDensity", density[0], "afterDensity", density[1]);
        JsonObject row = StubServer.obj("beforeStandardMark", mark(before), "afterStandardMark", mark(after),
                "beforeStandardMarkArea", area(before), "afterStandardMarkArea", area(after),
                "beforeDensityAverage", density[0], "afterDensityAverage", density[1],
                "beforeDensity", density[0], "afterDensity", density[1]);
        if ("2".equals(type)) {
            double b = number(density[0]), a = number(density[1]);
            data.addProperty("beforeInsectRatio", second[0]);
            data.addProperty("afterInsectRatio", second[1]);
            data.addProperty("declineRate", format(b == 0 ? 0 : (b - a) * 100 / b));
            row.addProperty("beforeInsectRatio", second[0]);
            row.addProperty("afterInsectRatio", second[1]);
        } else if ("5".equals(type)) {
            data.addProperty("beforeMouseDensity", second[0]);
            data.addProperty("afterMouseDensity", second[1]);
            row.addProperty("beforeMouseDensity", second[0]);
            row.addProperty("afterMouseDensity", second[1]);
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        data.add("dataList", rows);
        return data;
    }

    /** Measure 0 or 1 of a sheet of the type, as text. */
    private static String measure(String type, JsonObject rec, int which) {
        if ("2".equals(type)) {
            JsonArray samples = rec.getAsJsonArray("sampleList");
            int sum = 0, withInsects = 0;
            for (JsonElement e : samples) {
                int n = e.getAsJsonObject().get("insectNum").getAsInt();
                sum += n;
                withInsects += n > 0 ? 1 : 0;
            }
            int count = Math.max(samples.size(), 1);
            return which == 0 ? format((double) sum / count) : format(withInsects * 100.0 / count) + "%";
        }
        if ("3".equals(type)) {
            double infected = number(str(rec, "isInfectSum")), all = infected + number(str(rec, "notInfectSum"));
            return format(all == 0 ? 0 : infected * 100 / all);
        }
        if ("5".equals(type)) {
            return which == 0 ? str(rec, "mouseDensity") : str(rec, "damagedDeath");
        }
        return str(rec, "damagedDeath");
    }

    private static String mark(JsonObject rec) {
        return rec.has("standardMark") ? str(rec, "standardMark") : str(rec, "areaNo");
    }

    private static String area(JsonObject rec) {
        return rec.has("standardMarkArea") ? str(rec, "standardMarkArea") : str(rec, "landArea");
    }

    /** The insect samples as the detail shows them: the counted insects belong to the sheet's stage. */
    private static JsonArray insectSamples(StubServer s, JsonObject head, JsonArray samples) {
        String field = null;
        for (JsonElement e : s.data().getAsJsonArray("insectStages")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(str(head, "insectStatus"))) {
                field = e.getAsJsonObject().get("field").getAsString();
            }
        }
        JsonArray out = new JsonArray();
        int sum = 0;
        for (JsonElement e : samples) {
            JsonObject sample = e.getAsJsonObject().deepCopy();
            String num = str(sample, "insectNum");
            sum += (int) number(num);
            sample.addProperty("density", num);
            for (String stage : new String[]{"ovum", "larva", "pupa", "adult"}) {
                sample.addProperty(stage, stage.equals(field) ? num : "0");
            }
            out.add(sample);
        }
        String average = format((double) sum / Math.max(samples.size(), 1));
        head.addProperty("densityAverage", average);
        for (String stage : new String[]{"ovum", "larva", "pupa", "adult"}) {
            head.addProperty(stage + "Average", stage.equals(field) ? average : "0");
        }
        return out;
    }

    /**
     * The harm degree of an insect plot: the average count per sampled tree against the stage's
     * limits (below "light" 未成灾, then 轻, 中, from "serious" on 重).
     */
    private static String harmDegree(JsonObject stage, JsonArray samples) {
        double sum = 0;
        for (JsonElement e : samples) {
            sum += e.getAsJsonObject().get("insectNum").getAsDouble();
        }
        double average = sum / samples.size();
        if (average < stage.get("light").getAsDouble()) {
            return "未成灾";
        }
        if (average < stage.get("moderate").getAsDouble()) {
            return "轻";
        }
        return average < stage.get("serious").getAsDouble() ? "中" : "重";
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** The survey time the app sent (ms), else the upload time. */
    static long time(JsonObject rec) {
        String t = str(rec, "surveyTime");
        return t.matches("\\d+") ? Long.parseLong(t) : rec.get("createTime").getAsLong();
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
