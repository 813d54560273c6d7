package com.qf.insect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stub server (see StubServer): accounts, home and mine: register, third-party login, password, profile, messages.
 * <p>
 * Tables: "authLinks" {unionId, userName}, the WeChat accounts linked by a third-party register or
 * bind; "verifyCodes" {to, code}, the last code sent to each phone number or e-mail address;
 * "pointAccount" {userId, point, remark, createTime}, the points history (seeded from
 * "pointAccounts" of data/profile.json); "headImages" {userId, imgHeadPath, size}, the uploaded
 * avatars; "feedback" {userId, content, phoneNumber, createTime}. A unit's address comes from the
 * area tree ("areas", served by area/list in IdentifyActions).
 */
class ProfileActions {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final StubServer s) {
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("pointAccounts").entrySet()) {
            for (JsonElement p : e.getValue().getAsJsonArray()) {
                JsonObject record = p.getAsJsonObject().deepCopy();
                record.add("userId", s.account(e.getKey()).get("id"));
                s.table("pointAccount").add(record);
            }
        }

        s.on("common/user/register", req -> {
            String userName = req.get("userName");
            if (s.account(userName) != null) {
                return StubServer.result(400, "该帐号已存在!");
            }
            JsonObject account;
            if ("2".equals(req.get("type"))) {
                String address = address(s, req.get("areaId"));
                if (address == null) {
                    return StubServer.result(400, "请选择地区!");
                }
                account = StubServer.obj("type", 2, "nickName", req.get("orgName"), "point", 0,
                        "phoneNumber", req.get("orgPhone"), "email", "", "address", address, "imgHead", "",
                        "areaId", Long.parseLong(req.get("areaId")));
            } else {
                account = StubServer.obj("type", 1, "nickName", userName, "point", 0,
                        "phoneNumber", "", "email", "", "address", "", "imgHead", "");
            }
            return s.login(s.addAccount(userName, req.get("password"), account));
        });

        // Without idType: the account linked to the WeChat unionId, or 404 when none is. idType
        // "1" creates an account and links it; "2" links an existing one (its password checked).
        s.on("common/user/auth/login", req -> {
            String unionId = req.get("unionId");
            if (unionId == null || unionId.isEmpty()) {
                return StubServer.result(400, "微信授权失败!");
            }
            String userName = req.get("userName");
            if ("1".equals(req.get("idType"))) {
                if (s.account(userName) != null) {
                    return StubServer.result(400, "该帐号已存在!");
                }
                String nickName = req.get("nickName");
                s.addAccount(userName, req.get("password"), StubServer.obj("type", 1,
                        "nickName", nickName == null || nickName.isEmpty() ? userName : nickName, "point", 0,
                        "phoneNumber", "", "email", "", "address", "", "imgHead", ""));
            } else if ("2".equals(req.get("idType"))) {
                if (!s.checkPassword(userName, req.get("password"))) {
                    return StubServer.result(400, "帐号或密码错误!");
                }
            } else {
                JsonObject link = StubServer.find(s.table("authLinks"), "unionId", unionId);
                if (link == null) {
                    return StubServer.result(404, "该微信未绑定帐号");
                }
                return s.login(s.account(link.get("userName").getAsString()));
            }
            JsonObject link = StubServer.find(s.table("authLinks"), "unionId", unionId);
            if (link == null) {
                s.table("authLinks").add(link = StubServer.obj("unionId", unionId));
            }
            link.addProperty("userName", userName);
            return s.login(s.account(userName));
        });

        // type "1" phone, "2" e-mail. isBinding "1" (forgotten password): the address must belong
        // to an account; "2" (binding): it must not belong to one yet.
        s.on("common/user/send/code", req -> {
            boolean phone = "1".equals(req.get("type"));
            String to = phone ? req.get("phoneNumber") : req.get("email");
            if (to == null || to.isEmpty()) {
                return StubServer.result(400, phone ? "请输入手机号码!" : "请输入邮箱帐号!");
            }
            JsonObject owner = owner(s, phone, to);
            if ("1".equals(req.get("isBinding")) && owner == null) {
                return StubServer.result(400, phone ? "该手机号未绑定帐号!" : "该邮箱未绑定帐号!");
            }
            if ("2".equals(req.get("isBinding")) && owner != null) {
                return StubServer.result(400, phone ? "该手机号已被绑定!" : "该邮箱已被绑定!");
            }
            JsonObject sent = StubServer.find(s.table("verifyCodes"), "to", to);
            if (sent == null) {
                s.table("verifyCodes").add(sent = StubServer.obj("to", to));
            }
            sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return StubServer.result(200, phone ? "验证码已发送到您的手机" : "验证码已发送到您的邮箱");
        });

        s.on("common/user/forget/password", req -> {
            boolean phone = "1".equals(req.get("type"));
            String to = phone ? req.get("phoneNumber") : req.get("email");
            if (!takeCode(s, to, req.get("code"))) {
                return StubServer.result(400, "验证码错误!");
            }
            JsonObject owner = owner(s, phone, to);
            if (owner == null) {
                return StubServer.result(400, phone ? "该手机号未绑定帐号!" : "该邮箱未绑定帐号!");
            }
            s.setPassword(owner.get("userName").getAsString(), req.get("newPassword"));
            return StubServer.result(200, "密码重置成功，请登录!");
        });

        s.api("api/user/update/password", req -> {
            String userName = req.user.get("userName").getAsString();
            if (!s.checkPassword(userName, req.get("oPassword"))) {
                return StubServer.result(400, "原始密码错误!");
            }
            s.setPassword(userName, req.get("newPassword"));
            return StubServer.ok(null);
        });

        s.api("api/user/bind/info", req -> {
            boolean phone = "1".equals(req.get("type"));
            String to = phone ? req.get("phoneNumber") : req.get("email");
            JsonObject owner = owner(s, phone, to);
            if (owner != null && owner != req.user) {
                return StubServer.result(400, phone ? "该手机号已被绑定!" : "该邮箱已被绑定!");
            }
            if (!takeCode(s, to, req.get("code"))) {
                return StubServer.result(400, "验证码错误!");
            }
            req.user.addProperty(phone ? "phoneNumber" : "email", to);
            return StubServer.ok(null);
        });

        s.api("api/user/update/nickname", req -> {
            String nickName = req.get("nickName");
            if (nickName == null || nickName.trim().isEmpty()) {
                return StubServer.result(400, "请输入昵称!");
            }
            req.user.addProperty("nickName", nickName.trim());
            return StubServer.ok(null);
        });

        s.api("api/user/update/head", req -> {
            byte[] image = req.files.get("file");
            if (image == null || image.length == 0) {
                return StubServer.result(400, "请选择图片!");
            }
            String path = s.keep("/upload/head/" + s.newId() + ".jpg", image);
            req.user.addProperty("imgHead", path);
            s.table("headImages").add(StubServer.obj("userId", req.user.get("id"), "imgHeadPath", path,
                    "size", image.length));
            return StubServer.ok(StubServer.obj("imgHeadPath", path));
        });

        s.api("common/feedback", req -> {
            String content = req.get("content");
            if (content == null || content.trim().isEmpty()) {
                return StubServer.result(400, "内容不能为空");
            }
            s.table("feedback").add(StubServer.obj("id", s.newId(), "userId", req.user.get("id"),
                    "content", content, "phoneNumber", req.get("phoneNumber"),
                    "createTime", System.currentTimeMillis()));
            return StubServer.result(200, "感谢您的反馈!");
        });

        // Newest first.
        s.api("api/user/point/account", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.table("pointAccount")) {
                if (e.getAsJsonObject().get("userId").equals(req.user.get("id"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray all = new JsonArray();
            for (JsonObject record : mine) {
                all.add(record);
            }
            return StubServer.ok(StubServer.obj("pointAccountList", StubServer.page(all, req)));
        });
    }

    /** "Province-City-District" of a district id, or null when there is no such district. */
    static String address(StubServer s, String areaId) {
        for (JsonElement p : s.data.getAsJsonArray("areas")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("children")) {
                    if (d.getAsJsonObject().get("id").getAsString().equals(areaId)) {
                        return p.getAsJsonObject().get("name").getAsString() + "-"
                                + c.getAsJsonObject().get("name").getAsString() + "-"
                                + d.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return null;
    }

    /** The account whose phone number (or e-mail) this is, or null. */
    private static JsonObject owner(StubServer s, boolean phone, String to) {
        return StubServer.find(s.accounts.values(), phone ? "phoneNumber" : "email", to);
    }

    /** True when the code is the one last sent to this address; it is then used up. */
    private static boolean takeCode(StubServer s, String to, String code) {
        for (Iterator<JsonElement> it = s.table("verifyCodes").iterator(); it.hasNext(); ) {
            JsonObject sent = it.next().getAsJsonObject();
            if (sent.get("to").getAsString().equals(to) && sent.get("code").getAsString().equals(code)) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
