package com.qf.insect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stub server (see StubServer): identification, classified query, expert appraisal, literature, field data, news and regional broadcast.
 * The insect catalogue, the news, the areas (also used by the registration of unit accounts) and
 * the records the platform's reviewers have already answered come from data/identify.json. The
 * page of an insect and that of a news item are made from the record their id names.
 */
class IdentifyActions {

    private static final String NO_PICTURE = "图片为空,请重新拍摄!";

    static void register(final StubServer s) {
        final JsonObject catalogue = s.data.getAsJsonObject("insectCatalogue");
        final JsonArray insects = catalogue.getAsJsonArray("insects");
        final JsonObject news = s.data.getAsJsonObject("newsData");
        final JsonArray areas = s.data.getAsJsonArray("areas");
        JsonObject reviewed = s.data.getAsJsonObject("reviewedRecords");
        for (Map.Entry<String, JsonElement> e : reviewed.entrySet()) {
            for (JsonElement record : e.getValue().getAsJsonArray()) {
                JsonObject copy = record.getAsJsonObject().deepCopy();
                copy.addProperty("id", s.newId());
                s.table(e.getKey()).add(copy);
            }
        }

        // Identification stand-in: no recogniser is to be had, so the candidates are picked from
        // the catalogue by the SHA-256 of the uploaded picture; the same picture always gets the
        // same answer, and identifying again (type 2) offers the next three candidates. With no
        // insect in the catalogue nothing is recognised.
        s.api("api/insect/identify", req -> {
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                return StubServer.result(400, NO_PICTURE);
            }
            if (insects.size() == 0) {
                return StubServer.result(400, "未识别出昆虫,请自行鉴别!");
            }
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(file);
            int start = (int) (((hash[0] & 0xffL) << 24 | (hash[1] & 0xff) << 16 | (hash[2] & 0xff) << 8 | (hash[3] & 0xff)) % insects.size());
            if ("2".equals(req.get("type"))) {
                start += 3;
            }
            double score = 80 + (hash[4] & 0xff) % 200 / 10.0;
            JsonArray results = new JsonArray();
            for (int i = 0; i < 3; i++) {
                JsonObject insect = insects.get((start + i) % insects.size()).getAsJsonObject();
                results.add(StubServer.obj("insect", StubServer.obj("id", insect.get("id"), "specificName", insect.get("specificName"),
                        "alias", insect.get("alias"), "latin", insect.get("latin")),
                        "mainImgList", new JsonArray(),
                        "score", String.format(Locale.US, "%.1f%%", score)));
                score -= 15 + (hash[5 + i] & 0xff) % 150 / 10.0;
            }
            return StubServer.ok(StubServer.obj("resultList", results));
        });
        s.api("api/user/identify", req -> {
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                return StubServer.result(400, NO_PICTURE);
            }
            if (isEmpty(req.get("insectName"))) {
                return StubServer.result(400, "请输入昆虫名称!");
            }
            s.table("userIdentify").add(StubServer.obj("id", s.newId(), "userName", userName(req), "insectName", req.get("insectName"),
                    "photoSite", req.get("photoSite"), "photoTime", req.get("photoTime"), "fileSize", file.length));
            return StubServer.ok(null);
        });
        s.api("api/user/identify/satisfaction", req -> {
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                return StubServer.result(400, NO_PICTURE);
            }
            String satisfaction = req.get("satisfaction");
            if (!"1".equals(satisfaction) && !"2".equals(satisfaction)) {
                return StubServer.result(400, "请选择是否满意!");
            }
            s.table("satisfaction").add(StubServer.obj("id", s.newId(), "userName", userName(req), "satisfaction", satisfaction,
                    "fileSize", file.length));
            return StubServer.ok(null);
        });

        // The classified query: name lists for the pickers, then the catalogue filtered by them.
        s.api("api/category/name/list", req -> {
            String[] kinds = {"orders", "families", "forestCategories", "damageParts"};
            int type = req.getInt("type", 0);
            if (type < 1 || type > kinds.length) {
                return StubServer.result(400, "分类类型错误");
            }
            return StubServer.ok(StubServer.obj("list", idNames(catalogue.getAsJsonArray(kinds[type - 1]))));
        });
        s.api("api/category/family/name", req -> {
            int orderId = req.getInt("id", 0);
            JsonArray families = new JsonArray();
            for (JsonElement e : catalogue.getAsJsonArray("families")) {
                if (e.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                    families.add(e);
                }
            }
            return StubServer.ok(StubServer.obj("familyNameList", idNames(families)));
        });
        s.api("api/category/find/insect", req -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : insects) {
                JsonObject insect = e.getAsJsonObject();
                if (matches(insect, "orderName", req.get("orderName"), true)
                        && matches(insect, "familyName", req.get("familyName"), true)
                        && (matches(insect, "specificName", req.get("specificName"), false)
                        || matches(insect, "alias", req.get("specificName"), false))
                        && matches(insect, "forestCategory", req.get("forestCategory"), false)
                        && matches(insect, "treeSpecies", req.get("treeSpecies"), false)
                        && matches(insect, "distributionArea", req.get("distributionArea"), false)
                        && matches(insect, "host", req.get("host"), false)
                        && matches(insect, "damageParts", req.get("damageParts"), false)) {
                    found.add(StubServer.obj("insect", insect, "mainImgList", new JsonArray()));
                }
            }
            return StubServer.ok(StubServer.obj("list", StubServer.page(found, req)));
        });
        Function<StubServer.Req, String> insectPage = req -> {
            JsonObject insect = StubServer.find(insects, "id", req.get("id"));
            return insect == null ? null : Pages.html(insect.get("specificName").getAsString(), Pages.fields(insect,
                    "alias", "别名", "latin", "学名", "orderName", "目", "familyName", "科", "forestCategory", "林种",
                    "treeSpecies", "树种", "host", "寄主", "damageParts", "危害部位", "distributionArea", "分布"));
        };
        s.pages.put("api/insect/info", insectPage);
        s.pages.put("api/category/insect/info", insectPage);

        // Areas: level 0 the whole tree, 1 the provinces, 2 every city.
        s.on("area/list", req -> {
            String level = req.get("level");
            JsonArray list = new JsonArray();
            if ("0".equals(level)) {
                list = areas;
            } else if ("1".equals(level)) {
                for (JsonElement e : areas) {
                    JsonObject p = e.getAsJsonObject();
                    list.add(StubServer.obj("id", p.get("id"), "name", p.get("name"), "shortName", p.get("shortName")));
                }
            } else if ("2".equals(level)) {
                for (JsonElement e : areas) {
                    for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                        list.add(StubServer.obj("id", c.getAsJsonObject().get("id"), "name", c.getAsJsonObject().get("name")));
                    }
                }
            } else {
                return StubServer.result(400, "地区级别错误");
            }
            return StubServer.ok(StubServer.obj("areaList", list));
        });

        // Requests to experts and reviewers: stored as pending (status 1) with their pictures.
        s.api("api/expert/identify/add", req -> {
            if (isEmpty(req.get("identifyInfo"))) {
                return StubServer.result(400, "请输入信息描述!");
            }
            if (isEmpty(req.get("areaSource"))) {
                return StubServer.result(400, "请选择来源地区!");
            }
            int id = s.newId();
            s.table("expertIdentify").add(StubServer.obj("id", id, "userName", userName(req), "createTime", System.currentTimeMillis(),
                    "identifyInfo", req.get("identifyInfo"), "areaSource", req.get("areaSource"), "host", req.get("host"),
                    "status", 1, "expertPhotoList", photos(s, req, "expert", id), "replyInfo", ""));
            return StubServer.ok(null);
        });
        s.api("api/expert/identify/list", req ->
                StubServer.ok(StubServer.obj("expertIdentifyList", StubServer.page(own(s.table("expertIdentify"), req, null), req))));
        s.api("api/literature/inquire/add", req -> {
            if (isEmpty(req.get("literatureInfo"))) {
                return StubServer.result(400, "请输入信息描述!");
            }
            int id = s.newId();
            s.table("literatureInquire").add(StubServer.obj("id", id, "userName", userName(req), "createTime", System.currentTimeMillis(),
                    "literatureInfo", req.get("literatureInfo"), "status", 1, "literaturePhotoList", photos(s, req, "literature", id),
                    "replyInfo", ""));
            return StubServer.ok(null);
        });
        s.api("api/literature/inquire/list", req ->
                StubServer.ok(StubServer.obj("literatureInquireList", StubServer.page(own(s.table("literatureInquire"), req, null), req))));
        s.api("api/add/gather", req -> {
            if (isEmpty(req.get("gatherInfo"))) {
                return StubServer.result(400, "请输入信息描述!");
            }
            if (ProfileActions.address(s, req.get("areaId")) == null) {
                return StubServer.result(400, "请选择来源地区!");
            }
            int id = s.newId();
            s.table("gather").add(StubServer.obj("id", id, "userName", userName(req), "createTime", System.currentTimeMillis(),
                    "gatherInfo", req.get("gatherInfo"), "areaId", Long.parseLong(req.get("areaId")), "status", 1,
                    "checkInfo", "", "checkTime", 0, "gatherPhotoList", photos(s, req, "gather", id)));
            return StubServer.ok(null);
        });
        s.api("api/gather/check/list", req ->
                StubServer.ok(StubServer.obj("gatherList", StubServer.page(own(s.table("gather"), req, req.get("checkStatus")), req))));

        // News, newest first: the Liaoning edition lists only the news marked for it.
        s.on("news/category/list", req -> StubServer.ok(StubServer.obj("categoryList", news.getAsJsonArray("categories"))));
        s.on("news/list", req -> newsList(news, req, false));
        s.on("news/list/liaoning", req -> newsList(news, req, true));
        Function<StubServer.Req, String> newsPage = req -> {
            JsonObject item = StubServer.find(news.getAsJsonArray("items"), "id", req.get("newsId"));
            if (item == null) {
                return null;
            }
            List<String> text = Pages.fields(item, "author", "来源");
            text.add("时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.get("createTime").getAsLong())));
            text.add(item.get("synopsis").getAsString());
            return Pages.html(item.get("title").getAsString(), text);
        };
        s.pages.put("news/detail", newsPage);
        s.pages.put("news/detail/liaoning", newsPage);

        // The broadcast of an area (a province or a city): the catalogue's insects found in its
        // province, a page at a time, and the news of that province.
        s.api("api/area/broadcast", req -> broadcast(insects, news, areas, req, false));
        s.api("api/area/broadcast/liaoning", req -> broadcast(insects, news, areas, req, true));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String userName(StubServer.Req req) {
        return req.user.get("userName").getAsString();
    }

    private static JsonArray idNames(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(StubServer.obj("id", e.getAsJsonObject().get("id"), "name", e.getAsJsonObject().get("name")));
        }
        return out;
    }

    /** An empty filter matches; otherwise the field equals it (exact) or contains it. */
    private static boolean matches(JsonObject insect, String field, String filter, boolean exact) {
        if (isEmpty(filter)) {
            return true;
        }
        String value = insect.get(field).getAsString();
        return exact ? value.equals(filter.trim()) : value.contains(filter.trim());
    }

    /** The signed-in user's records, newest first, of one status when given. */
    private static JsonArray own(JsonArray table, StubServer.Req req, String status) {
        JsonArray out = new JsonArray();
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject r = table.get(i).getAsJsonObject();
            if (r.get("userName").getAsString().equals(userName(req))
                    && (status == null || r.get("status").getAsString().equals(status))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The uploaded pictures (file0 … file8) as the paths the record lists show. */
    private static JsonArray photos(StubServer s, StubServer.Req req, String kind, int id) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            if (f.getKey().startsWith("file") && f.getValue().length > 0) {
                out.add(StubServer.obj("imgPath", s.keep("/app/upload/" + kind + "/" + id + "_" + out.size() + ".jpg", f.getValue())));
            }
        }
        return out;
    }

    private static JsonObject newsList(JsonObject news, StubServer.Req req, boolean liaoning) {
        String categoryId = req.get("categoryId");
        String keyword = req.get("keyword") == null ? "" : req.get("keyword").trim();
        JsonArray found = new JsonArray();
        for (JsonObject item : newestFirst(news.getAsJsonArray("items"))) {
            if ((!liaoning || item.get("liaoning").getAsBoolean())
                    && (isEmpty(categoryId) || item.get("categoryId").getAsString().equals(categoryId))
                    && (item.get("title").getAsString().contains(keyword) || item.get("synopsis").getAsString().contains(keyword))) {
                found.add(newsItem(news, item));
            }
        }
        return StubServer.ok(StubServer.obj("newsList", StubServer.page(found, req)));
    }

    private static List<JsonObject> newestFirst(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return list;
    }

    private static JsonObject newsItem(JsonObject news, JsonObject item) {
        JsonObject out = item.deepCopy();
        JsonObject category = StubServer.find(news.getAsJsonArray("categories"), "id", item.get("categoryId").getAsString());
        if (category != null) {
            out.add("categoryName", category.get("categoryName"));
        }
        return out;
    }

    private static JsonObject broadcast(JsonArray insects, JsonObject news, JsonArray areas, StubServer.Req req, boolean liaoning) {
        String areaName = req.get("areaName");
        JsonObject province = null;
        for (JsonElement e : areas) {
            JsonObject p = e.getAsJsonObject();
            if (isEmpty(areaName)) {
                break;
            }
            if (areaName.equals(p.get("name").getAsString()) || areaName.contains(p.get("shortName").getAsString())) {
                province = p;
            }
            for (JsonElement c : p.getAsJsonArray("children")) {
                String city = c.getAsJsonObject().get("name").getAsString();
                if (areaName.equals(city) || city.equals(areaName + "市")) {
                    province = p;
                }
            }
        }
        if (province == null) {
            return StubServer.result(400, "暂无该地区的虫情播报");
        }
        String shortName = province.get("shortName").getAsString();
        JsonArray found = new JsonArray();
        for (JsonElement e : insects) {
            JsonObject insect = e.getAsJsonObject();
            if (insect.get("distributionArea").getAsString().contains(shortName)) {
                found.add(StubServer.obj("insect", insect, "mainImgList", new JsonArray()));
            }
        }
        JsonArray newsList = new JsonArray();
        for (JsonObject item : newestFirst(news.getAsJsonArray("items"))) {
            if (item.get("area").getAsString().equals(province.get("name").getAsString())
                    && (!liaoning || item.get("liaoning").getAsBoolean())) {
                newsList.add(newsItem(news, item));
            }
        }
        return StubServer.ok(StubServer.obj("insectList", StubServer.page(found, req), "newsList", newsList));
    }
}
