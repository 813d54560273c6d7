package com.qf.insect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stub server (see StubServer): the insect-record feed. Notes (with their photos),
 * likes, comments and replies, follows and the messages that likes and comments leave for the
 * people concerned are kept in the tables "notes", "notePhotos", "noteLikes", "noteComments",
 * "follows" and "noteMessages"; every list and count is answered from them. The "feedNotes" of
 * data/feed.json are put in as notes of their accounts when the server starts. The share link of
 * a note opens a page of its author, text and pictures.
 */
class FeedActions {

    static void register(final StubServer s) {
        if (s.data.has("feedNotes")) {
            for (JsonElement e : s.data.getAsJsonArray("feedNotes")) {
                JsonObject seed = e.getAsJsonObject();
                JsonObject note = addNote(s, s.account(seed.get("userName").getAsString()),
                        seed.get("content").getAsString(), seed.get("location").getAsString());
                note.addProperty("createTime", seed.get("createTime").getAsString());
                for (JsonElement path : seed.getAsJsonArray("photos")) {
                    s.table("notePhotos").add(StubServer.obj("noteId", note.get("id").getAsInt(),
                            "imgPath", path.getAsString()));
                }
            }
        }

        s.api("insect/note/list", req -> {
            JsonObject d = StubServer.obj("insectNoteList", StubServer.page(noteRows(s, req.user, -1), req));
            int unread = 0;
            String notifyImg = null;
            for (JsonObject m : each(s.table("noteMessages"))) {
                if (m.get("toUserId").getAsInt() == id(req.user) && !m.get("read").getAsBoolean()) {
                    unread++;
                    notifyImg = str(user(s, m.get("fromUserId").getAsInt()), "imgHead");
                }
            }
            d.addProperty("notifyCnt", unread);
            d.addProperty("notifyImg", notifyImg);
            return StubServer.ok(d);
        });
        s.api("api/insect/note/insert", req -> {
            String content = req.get("content");
            if (content == null || content.trim().isEmpty()) {
                return StubServer.result(400, "请输入发布内容");
            }
            if (req.files.isEmpty()) {
                return StubServer.result(400, "至少上传一张图片");
            }
            JsonObject note = addNote(s, req.user, content, req.get("location"));
            int i = 0;
            for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
                s.table("notePhotos").add(StubServer.obj("noteId", note.get("id").getAsInt(),
                        "imgPath", s.keep("/upload/note/" + note.get("id").getAsInt() + "_" + i++ + ".jpg", file.getValue()),
                        "size", file.getValue().length));
            }
            return StubServer.ok(null);
        });
        s.api("insect/note/info", req -> {
            JsonObject note = StubServer.find(s.table("notes"), "id", req.getInt("noteId", 0));
            if (note == null) {
                return StubServer.result(400, "该虫记已删除");
            }
            note.addProperty("clickRate", note.get("clickRate").getAsInt() + 1);
            int noteId = note.get("id").getAsInt();
            JsonArray likeList = new JsonArray();
            for (JsonObject like : likesOf(s, noteId)) {
                JsonObject liker = user(s, like.get("userId").getAsInt());
                likeList.add(StubServer.obj("imgHead", str(liker, "imgHead"), "nickName", str(liker, "nickName"),
                        "createTime", like.get("createTime").getAsLong()));
            }
            JsonObject d = StubServer.obj(
                    "note", StubServer.obj("userId", note.get("userId").getAsInt(), "createTime", note.get("createTime").getAsString(),
                            "location", str(note, "location"), "content", note.get("content").getAsString(),
                            "shareNum", note.get("shareNum").getAsInt(), "clickRate", note.get("clickRate").getAsInt()),
                    "likeCount", likeList.size(),
                    "commentCount", commentsOf(s, noteId).size(),
                    "isLike", liked(s, noteId, id(req.user)) ? 1 : 0,
                    "shareUrl", "/app/insect/note/share?noteId=" + noteId,
                    "photoList", photosOf(s, noteId),
                    "likeList", likeList);
            return StubServer.ok(d);
        });
        s.pages.put("insect/note/share", req -> {
            JsonObject note = StubServer.find(s.table("notes"), "id", req.get("noteId"));
            if (note == null) {
                return null;
            }
            java.util.List<String> text = Pages.fields(note, "createTime", "时间", "location", "地点");
            text.add(note.get("content").getAsString());
            for (JsonElement photo : photosOf(s, note.get("id").getAsInt())) {
                text.add("<img src=\"" + photo.getAsJsonObject().get("imgPath").getAsString() + "\">");
            }
            return Pages.html(str(user(s, note.get("userId").getAsInt()), "nickName") + "的虫记", text);
        });
        s.api("api/insect/note/like", req -> {
            JsonObject note = StubServer.find(s.table("notes"), "id", req.getInt("noteId", 0));
            if (note == null) {
                return StubServer.result(400, "该虫记已删除");
            }
            int noteId = note.get("id").getAsInt();
            if (liked(s, noteId, id(req.user))) {
                return StubServer.result(400, "已点过赞");
            }
            s.table("noteLikes").add(StubServer.obj("noteId", noteId, "userId", id(req.user),
                    "createTime", System.currentTimeMillis()));
            message(s, note.get("userId").getAsInt(), req.user, note, 0, null, null, 0, 0);
            return StubServer.ok(null);
        });
        s.on("insect/note/comment/list", req ->
                StubServer.ok(StubServer.obj("commentList", StubServer.page(commentRows(s, req.getInt("noteId", 0)), req))));
        s.api("api/insect/note/comment/insert", req -> {
            JsonObject note = StubServer.find(s.table("notes"), "id", req.getInt("noteId", 0));
            if (note == null) {
                return StubServer.result(400, "该虫记已删除");
            }
            String text = req.get("comment");
            if (text == null || text.trim().isEmpty()) {
                return StubServer.result(400, "请输入评论内容");
            }
            JsonObject parent = null;
            if (req.get("parentId") != null && !req.get("parentId").isEmpty()) {
                parent = user(s, req.getInt("parentId", 0));
                if (parent == null) {
                    return StubServer.result(400, "回复的用户不存在");
                }
            }
            int noteId = note.get("id").getAsInt();
            int commentId = s.newId();
            s.table("noteComments").add(StubServer.obj("id", commentId, "noteId", noteId, "userId", id(req.user),
                    "parentUserId", parent == null ? 0 : id(parent), "comment", text, "createTime", now()));
            int owner = note.get("userId").getAsInt();
            // commentType 1: the comment answers the receiver (their note, or them in person).
            String parentName = parent == null ? null : str(parent, "nickName");
            message(s, owner, req.user, note, 1, text, parentName, parent == null || id(parent) == owner ? 1 : 0, commentId);
            if (parent != null && id(parent) != owner) {
                message(s, id(parent), req.user, note, 1, text, parentName, 1, commentId);
            }
            return StubServer.ok(StubServer.obj("commentList", StubServer.page(commentRows(s, noteId), new StubServer.Req())));
        });
        s.api("api/insect/note/comment/del", req -> {
            JsonObject comment = StubServer.find(s.table("noteComments"), "id", req.getInt("commentId", 0));
            if (comment == null) {
                return StubServer.result(400, "该评论已删除");
            }
            if (comment.get("userId").getAsInt() != id(req.user)) {
                return StubServer.result(400, "只能删除自己的评论");
            }
            s.table("noteComments").remove(comment);
            removeWhere(s.table("noteMessages"), "commentId", comment.get("id").getAsInt());
            return StubServer.ok(null);
        });
        s.api("api/insect/note/delete", req -> {
            JsonObject note = StubServer.find(s.table("notes"), "id", req.getInt("noteId", 0));
            if (note == null) {
                return StubServer.result(400, "该虫记已删除");
            }
            if (note.get("userId").getAsInt() != id(req.user)) {
                return StubServer.result(400, "只能删除自己的虫记");
            }
            int noteId = note.get("id").getAsInt();
            s.table("notes").remove(note);
            for (String table : new String[]{"notePhotos", "noteLikes", "noteComments", "noteMessages"}) {
                removeWhere(s.table(table), "noteId", noteId);
            }
            return StubServer.ok(null);
        });
        s.api("api/insect/note/message/list", req -> {
            JsonArray mine = new JsonArray();
            JsonArray all = s.table("noteMessages");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (m.get("toUserId").getAsInt() == id(req.user)) {
                    m.addProperty("read", true);
                    JsonObject from = user(s, m.get("fromUserId").getAsInt());
                    mine.add(StubServer.obj("noteId", m.get("noteId").getAsInt(), "imgHead", str(from, "imgHead"),
                            "userName", str(from, "nickName"), "createTime", m.get("createTime").getAsLong(),
                            "content", m.get("content").getAsString(), "type", m.get("type").getAsInt(),
                            "parentName", str(m, "parentName"), "comment", str(m, "comment"),
                            "commentType", m.get("commentType").getAsInt()));
                }
            }
            return StubServer.ok(StubServer.obj("messageList", StubServer.page(mine, req)));
        });
        s.api("api/insect/note/user/info", req -> homePage(s, req, req.user, req.user));
        s.api("insect/note/look/user/info", req -> {
            JsonObject look = user(s, req.getInt("lookUserId", 0));
            if (look == null) {
                return StubServer.result(400, "用户不存在");
            }
            return homePage(s, req, req.user, look);
        });
        s.api("api/insect/note/follow/insert", req -> {
            JsonObject other = user(s, req.getInt("followUserId", 0));
            if (other == null) {
                return StubServer.result(400, "用户不存在");
            }
            if (id(other) == id(req.user)) {
                return StubServer.result(400, "不能关注自己");
            }
            if (follows(s, id(req.user), id(other))) {
                return StubServer.result(400, "已关注");
            }
            s.table("follows").add(StubServer.obj("userId", id(req.user), "followUserId", id(other)));
            return StubServer.ok(null);
        });
        s.api("api/insect/note/follow/delete", req -> {
            for (JsonObject f : each(s.table("follows"))) {
                if (f.get("userId").getAsInt() == id(req.user) && f.get("followUserId").getAsInt() == req.getInt("followUserId", 0)) {
                    s.table("follows").remove(f);
                    return StubServer.ok(null);
                }
            }
            return StubServer.result(400, "未关注该用户");
        });
        s.api("api/insect/note/follow/follow/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : each(s.table("follows"))) {
                if (f.get("userId").getAsInt() == id(req.user)) {
                    list.add(person(user(s, f.get("followUserId").getAsInt()), 1));
                }
            }
            return StubServer.ok(StubServer.obj("list", StubServer.page(list, req)));
        });
        s.api("api/insect/note/follow/fans/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : each(s.table("follows"))) {
                if (f.get("followUserId").getAsInt() == id(req.user)) {
                    JsonObject fan = user(s, f.get("userId").getAsInt());
                    list.add(person(fan, follows(s, id(req.user), id(fan)) ? 1 : 0));
                }
            }
            return StubServer.ok(StubServer.obj("list", StubServer.page(list, req)));
        });
    }

    private static JsonObject addNote(StubServer s, JsonObject user, String content, String location) {
        JsonObject note = StubServer.obj("id", s.newId(), "userId", id(user), "content", content, "location", location,
                "createTime", now(), "clickRate", 0, "shareNum", 0);
        s.table("notes").add(note);
        return note;
    }

    /** A message for the person concerned by a like (type 0) or a comment (type 1); none for oneself. */
    private static void message(StubServer s, int toUserId, JsonObject from, JsonObject note, int type, String comment,
                                String parentName, int commentType, int commentId) {
        if (toUserId == id(from)) {
            return;
        }
        s.table("noteMessages").add(StubServer.obj("toUserId", toUserId, "fromUserId", id(from),
                "noteId", note.get("id").getAsInt(), "content", note.get("content").getAsString(), "type", type,
                "comment", comment, "parentName", parentName, "commentType", commentType, "commentId", commentId,
                "createTime", System.currentTimeMillis(), "read", false));
    }

    /** Answer of a home page: its owner, the follow counts, whether the viewer follows, the owner's notes. */
    private static JsonObject homePage(StubServer s, StubServer.Req req, JsonObject viewer, JsonObject owner) {
        int fans = 0, followed = 0;
        for (JsonObject f : each(s.table("follows"))) {
            if (f.get("followUserId").getAsInt() == id(owner)) {
                fans++;
            }
            if (f.get("userId").getAsInt() == id(owner)) {
                followed++;
            }
        }
        return StubServer.ok(StubServer.obj("fansCnt", fans, "followCnt", followed,
                "follow", follows(s, id(viewer), id(owner)) ? 1 : 0,
                "user", StubServer.obj("nickName", str(owner, "nickName"), "address", str(owner, "address"),
                        "imgHead", str(owner, "imgHead")),
                "insectNoteList", StubServer.page(noteRows(s, viewer, id(owner)), req)));
    }

    /** The notes as the lists show them, newest first; only one user's when userId is not -1. */
    private static JsonArray noteRows(StubServer s, JsonObject viewer, int userId) {
        JsonArray rows = new JsonArray();
        JsonArray notes = s.table("notes");
        for (int i = notes.size() - 1; i >= 0; i--) {
            JsonObject note = notes.get(i).getAsJsonObject();
            if (userId != -1 && note.get("userId").getAsInt() != userId) {
                continue;
            }
            int noteId = note.get("id").getAsInt();
            JsonObject author = user(s, note.get("userId").getAsInt());
            JsonArray likeList = new JsonArray();
            for (JsonObject like : likesOf(s, noteId)) {
                likeList.add(StubServer.obj("imgHead", str(user(s, like.get("userId").getAsInt()), "imgHead")));
            }
            rows.add(StubServer.obj("id", noteId, "user_id", id(author), "nick_name", str(author, "nickName"),
                    "imgHead", str(author, "imgHead"), "createTime", note.get("createTime").getAsString(),
                    "location", str(note, "location"), "content", note.get("content").getAsString(),
                    "click_rate", note.get("clickRate").getAsInt(), "likeCount", likeList.size(),
                    "commnetCount", commentsOf(s, noteId).size(), "share_num", note.get("shareNum").getAsInt(),
                    "isLike", liked(s, noteId, id(viewer)) ? 1 : 0, "likeList", likeList,
                    "photoList", photosOf(s, noteId)));
        }
        return rows;
    }

    /** A note's comments as the detail shows them, newest first; a reply (type 2) names whom it answers. */
    private static JsonArray commentRows(StubServer s, int noteId) {
        JsonArray rows = new JsonArray();
        JsonArray comments = commentsOf(s, noteId);
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i).getAsJsonObject();
            JsonObject author = user(s, c.get("userId").getAsInt());
            JsonObject parent = user(s, c.get("parentUserId").getAsInt());
            rows.add(StubServer.obj("id", c.get("id").getAsInt(), "userId", id(author), "userName", str(author, "nickName"),
                    "imgHead", str(author, "imgHead"), "createTime", c.get("createTime").getAsString(),
                    "type", parent == null ? 1 : 2, "parentName", parent == null ? null : str(parent, "nickName"),
                    "comment", c.get("comment").getAsString()));
        }
        return rows;
    }

    private static JsonArray photosOf(StubServer s, int noteId) {
        JsonArray photos = new JsonArray();
        for (JsonObject p : each(s.table("notePhotos"))) {
            if (p.get("noteId").getAsInt() == noteId) {
                photos.add(StubServer.obj("imgPath", p.get("imgPath").getAsString()));
            }
        }
        return photos;
    }

    /** Newest first. */
    private static java.util.List<JsonObject> likesOf(StubServer s, int noteId) {
        java.util.List<JsonObject> likes = new java.util.ArrayList<>();
        for (JsonObject like : each(s.table("noteLikes"))) {
            if (like.get("noteId").getAsInt() == noteId) {
                likes.add(0, like);
            }
        }
        return likes;
    }

    private static JsonArray commentsOf(StubServer s, int noteId) {
        JsonArray comments = new JsonArray();
        for (JsonObject c : each(s.table("noteComments"))) {
            if (c.get("noteId").getAsInt() == noteId) {
                comments.add(c);
            }
        }
        return comments;
    }

    private static boolean liked(StubServer s, int noteId, int userId) {
        for (JsonObject like : each(s.table("noteLikes"))) {
            if (like.get("noteId").getAsInt() == noteId && like.get("userId").getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    private static boolean follows(StubServer s, int userId, int followUserId) {
        for (JsonObject f : each(s.table("follows"))) {
            if (f.get("userId").getAsInt() == userId && f.get("followUserId").getAsInt() == followUserId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject person(JsonObject user, int follow) {
        return StubServer.obj("imgHead", str(user, "imgHead"), "nickName", str(user, "nickName"),
                "followUserId", id(user), "follow", follow);
    }

    /** The account of an id, or null. */
    private static JsonObject user(StubServer s, int id) {
        return StubServer.find(s.accounts.values(), "id", id);
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static void removeWhere(JsonArray table, String key, int value) {
        for (Iterator<JsonElement> it = table.iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (o.has(key) && o.get(key).getAsInt() == value) {
                it.remove();
            }
        }
    }

    /** A copy of the table's records, so callers may remove while going through it. */
    private static java.util.List<JsonObject> each(JsonArray table) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : table) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
