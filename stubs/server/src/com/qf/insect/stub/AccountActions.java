package com.qf.insect.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stub server (see StubServer): log in, visitor accounts, tokens, start-up calls and
 * the account's own data.
 */
class AccountActions {

    static void register(final StubServer s) {
        s.on("common/user/login", req -> {
            String userName = req.get("userName");
            if (!s.checkPassword(userName, req.get("password"))) {
                return StubServer.result(400, "帐号或密码错误!");
            }
            return s.login(s.account(userName));
        });
        s.on("common/tourist/register", req -> {
            String userName = "visitor_" + req.get("imei");
            JsonObject account = s.account(userName);
            if (account == null) {
                account = s.addAccount(userName, null, StubServer.obj("type", 1, "nickName", "游客", "point", 0));
            }
            return s.login(account);
        });
        s.on("common/refresh/token", req -> {
            JsonObject account = s.refreshTokens.get(req.refreshToken);
            if (account == null) {
                return StubServer.result(408, "验证已过期,请重新登录!");
            }
            JsonObject o = StubServer.result(200, "成功");
            o.addProperty("data", s.issueAccess(account));
            return o;
        });
        // The download address is answered in full, on this server.
        s.on("common/version", req -> {
            JsonElement version = s.data.getAsJsonObject("versions").get(req.get("appType"));
            if (version != null) {
                version = version.deepCopy();
                version.getAsJsonObject().addProperty("versionUrl", s.url() + version.getAsJsonObject().get("versionUrl").getAsString());
            }
            return StubServer.ok(StubServer.obj("version", version));
        });
        s.on("common/index/push", req -> {
            for (JsonObject account : s.accounts.values()) {
                if (account.get("id").getAsString().equals(req.get("userId"))) {
                    account.addProperty("pushImei", req.get("imei"));
                }
            }
            return StubServer.ok(null);
        });
        s.api("common/liaoning/user/login/log", req -> {
            s.table("loginLogs").add(StubServer.obj("userId", req.user.get("id"), "time", System.currentTimeMillis()));
            return StubServer.ok(null);
        });
        s.on("common/banner", req -> StubServer.ok(StubServer.obj("bannerList", s.data.get("banners"))));
        s.api("api/user/info", req -> StubServer.ok(StubServer.obj("user", req.user)));
    }
}
