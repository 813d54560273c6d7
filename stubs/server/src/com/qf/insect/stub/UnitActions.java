/*
 * register first loads the seeded unit accounts and contracts from the server data, then installs
 * handlers that all refuse a caller whose type is not 2 with a 403 result. A contract holds its
 * accounts as a list of user names, and holder scans every contract and returns the first one that
 * lists a name. unitUser uses that holder to tie an account id to the signed-in unit. Adding or
 * moving accounts is checked against the contract's userCount, and deleting an account removes it
 * from its contract, the accounts map and the password map. Reporting a payment only moves a
 * contract from status 1 to status 2; no handler here sets status 3.
 */
package com.qf.insect.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stub server (see StubServer): unit accounts, contracts and signing.
 * <p>
 * A unit account (type 2) owns contracts, kept in table("contracts"): {id, unit (its user name),
 * number, status (1 awaiting payment, 2 paid and awaiting review, 3 open, 9 expired, 10 void),
 * endTime, userCount (seats), users (user names of its accounts), photos}. The seeded ones come
 * from "unitContracts" of data/units.json, their accounts from "unitUsers". A contract's used
 * count is the number of its users. Only the platform's review opens a contract (status 3, with
 * its seats and end time); this server never does it on its own.
 */
class UnitActions {

    static final int AWAITING_PAYMENT = 1;
    static final int PAID = 2;
    static final int OPEN = 3;
    static final int EXPIRED = 9;

    static void register(final StubServer s) {
        for (JsonElement e : s.data.getAsJsonArray("unitUsers")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            s.addAccount(a.get("userName").getAsString(), a.remove("password").getAsString(), a);
        }
        for (JsonElement e : s.data.getAsJsonArray("unitContracts")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("id", s.newId());
            s.table("contracts").add(c);
        }

        // The unit's contracts that have accounts, each with its manager first, then its users.
        s.api("api/admin/index", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : contracts(s, req)) {
                int status = c.get("status").getAsInt();
                if (status != OPEN && status != EXPIRED) {
                    continue;
                }
                JsonArray users = new JsonArray();
                users.add(StubServer.obj("id", req.user.get("id"), "nickName", req.user.get("nickName").getAsString(),
                        "isManager", true));
                for (JsonElement u : c.getAsJsonArray("users")) {
                    JsonObject a = s.account(u.getAsString());
                    users.add(StubServer.obj("id", a.get("id"), "nickName", a.get("nickName").getAsString(),
                            "isManager", false));
                }
                list.add(StubServer.obj("id", c.get("id"), "number", c.get("number").getAsString(),
                        "endTime", c.get("endTime"), "usedCount", c.getAsJsonArray("users").size(),
                        "userCount", c.get("userCount"), "userList", users));
            }
            return StubServer.ok(StubServer.obj("manageIndexList", list));
        });

        // Open contracts, to add accounts to or move them to.
        s.api("api/admin/select/contract", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : contracts(s, req)) {
                if (c.get("status").getAsInt() == OPEN) {
                    list.add(summary(c));
                }
            }
            return StubServer.ok(StubServer.obj("contractList", list));
        });

        // Registered personal accounts (not visitors, who have no password) matching a user name,
        // nickname (in part) or id.
        s.api("api/admin/find/user", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            String keyword = req.get("keyword") == null ? "" : req.get("keyword").trim();
            JsonArray list = new JsonArray();
            for (JsonObject a : s.accounts.values()) {
                if (a.get("type").getAsInt() != 1 || keyword.isEmpty() || s.passwords.get(a.get("userName").getAsString()) == null) {
                    continue;
                }
                if (a.get("userName").getAsString().contains(keyword) || a.get("nickName").getAsString().contains(keyword)
                        || a.get("id").getAsString().equals(keyword)) {
                    list.add(StubServer.obj("id", a.get("id"), "nickName", a.get("nickName").getAsString()));
                }
            }
            return StubServer.ok(StubServer.obj("userList", list));
        });

        // type 1: a new account (userName, password); type 2: an existing one (userId).
        s.api("api/admin/add/user", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            JsonObject c = contract(s, req, req.get("contractId"));
            if (c == null || c.get("status").getAsInt() != OPEN) {
                return StubServer.result(400, "请选择合同!");
            }
            if (c.getAsJsonArray("users").size() >= c.get("userCount").getAsInt()) {
                return StubServer.result(400, "该合同帐号数量已达到上限!");
            }
            String userName;
            if ("2".equals(req.get("type"))) {
                JsonObject a = StubServer.find(s.accounts.values(), "id", req.get("userId"));
                if (a == null || a.get("type").getAsInt() != 1) {
                    return StubServer.result(400, "用户不存在!");
                }
                userName = a.get("userName").getAsString();
                if (holder(s, userName) != null) {
                    return StubServer.result(400, "该帐号已关联单位合同!");
                }
            } else {
                userName = req.get("userName");
                String password = req.get("password");
                if (userName == null || userName.length() < 6 || password == null || password.length() < 6) {
                    return StubServer.result(400, "帐号和密码不能少于六位!");
                }
                if (s.account(userName) != null) {
                    return StubServer.result(400, "该帐号已存在!");
                }
                s.addAccount(userName, password, StubServer.obj("type", 1, "nickName", userName, "point", 0,
                        "phoneNumber", "", "email", "", "address", "", "imgHead", ""));
            }
            c.getAsJsonArray("users").add(userName);
            return StubServer.ok(null);
        });

        // Deletes the unit's accounts of idList ("12,15"): they can log in no more.
        s.api("api/admin/del/user", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            String[] ids = ids(req.get("idList"));
            if (ids.length == 0) {
                return StubServer.result(400, "请选择用户要删除的用户!");
            }
            for (String id : ids) {
                if (unitUser(s, req, id) == null) {
                    return StubServer.result(400, "用户不存在!");
                }
            }
            for (String id : ids) {
                String userName = unitUser(s, req, id);
                holder(s, userName).getAsJsonArray("users").remove(new JsonPrimitive(userName));
                s.accounts.remove(userName);
                s.passwords.remove(userName);
            }
            return StubServer.ok(null);
        });

        s.api("api/admin/edit/user", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            String userName = unitUser(s, req, req.get("id"));
            if (userName == null) {
                return StubServer.result(400, "用户不存在!");
            }
            String nickName = req.get("nickName") == null ? "" : req.get("nickName").trim();
            if (nickName.isEmpty()) {
                return StubServer.result(400, "请输入新昵称!");
            }
            s.account(userName).addProperty("nickName", nickName);
            return StubServer.ok(null);
        });

        s.api("api/admin/reset/password", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            String userName = unitUser(s, req, req.get("userId"));
            if (userName == null) {
                return StubServer.result(400, "用户不存在!");
            }
            String password = req.get("newPassword");
            if (password == null || password.trim().length() < 6) {
                return StubServer.result(400, "新密码不能少于六位!");
            }
            s.setPassword(userName, password.trim());
            return StubServer.ok(null);
        });

        // Every contract of the unit, with its status.
        s.api("api/admin/signed/index", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : contracts(s, req)) {
                JsonObject o = summary(c);
                o.add("status", c.get("status"));
                list.add(o);
            }
            return StubServer.ok(StubServer.obj("contractList", list));
        });

        // A new contract from its number and photos (file0, file1, ...): it awaits payment.
        s.api("api/admin/signed/contract", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            String number = req.get("number") == null ? "" : req.get("number").trim();
            if (number.isEmpty()) {
                return StubServer.result(400, "请输入合同号");
            }
            if (req.files.isEmpty()) {
                return StubServer.result(400, "请上传合同照片!");
            }
            if (StubServer.find(s.table("contracts"), "number", number) != null) {
                return StubServer.result(400, "该合同号已提交!");
            }
            JsonObject c = StubServer.obj("id", s.newId(), "unit", req.user.get("userName").getAsString(),
                    "number", number, "status", AWAITING_PAYMENT, "endTime", 0L, "userCount", 0,
                    "users", new JsonArray(), "photos", req.files.size());
            s.table("contracts").add(c);
            return StubServer.ok(StubServer.obj("contract", StubServer.obj("id", c.get("id"))));
        });

        // The unit reports its payment; the contract then awaits the platform's review.
        s.api("api/admin/signed/payment", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            JsonObject c = contract(s, req, req.get("contractId"));
            if (c == null) {
                return StubServer.result(400, "合同不存在!");
            }
            if (c.get("status").getAsInt() != AWAITING_PAYMENT) {
                return StubServer.result(400, "该合同不是待付款状态!");
            }
            c.addProperty("status", PAID);
            return StubServer.ok(null);
        });

        // The accounts of one contract (without the manager).
        s.api("api/admin/contract/user/list", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            JsonObject c = contract(s, req, req.get("contractId"));
            if (c == null) {
                return StubServer.result(400, "合同不存在!");
            }
            JsonArray list = new JsonArray();
            for (JsonElement u : c.getAsJsonArray("users")) {
                JsonObject a = s.account(u.getAsString());
                list.add(StubServer.obj("id", a.get("id"), "nickName", a.get("nickName").getAsString()));
            }
            return StubServer.ok(StubServer.obj("userList", list));
        });

        // Moves the unit's accounts of idList to an open contract with seats for them.
        s.api("api/admin/move/user", req -> {
            if (!isUnit(req)) {
                return notUnit();
            }
            JsonObject target = contract(s, req, req.get("contractId"));
            if (target == null || target.get("status").getAsInt() != OPEN) {
                return StubServer.result(400, "请选择合同");
            }
            String[] ids = ids(req.get("idList"));
            if (ids.length == 0) {
                return StubServer.result(400, "请选择转移用户");
            }
            int incoming = 0;
            for (String id : ids) {
                String userName = unitUser(s, req, id);
                if (userName == null) {
                    return StubServer.result(400, "用户不存在!");
                }
                if (holder(s, userName) != target) {
                    incoming++;
                }
            }
            if (target.getAsJsonArray("users").size() + incoming > target.get("userCount").getAsInt()) {
                return StubServer.result(400, "该合同帐号数量已达到上限!");
            }
            for (String id : ids) {
                String userName = unitUser(s, req, id);
                JsonObject from = holder(s, userName);
                if (from != target) {
                    from.getAsJsonArray("users").remove(new JsonPrimitive(userName));
                    target.getAsJsonArray("users").add(userName);
                }
            }
            return StubServer.ok(null);
        });
    }

    private static boolean isUnit(StubServer.Req req) {
        return req.user.get("type").getAsInt() == 2;
    }

    private static JsonObject notUnit() {
        return StubServer.result(403, "非单位帐号，无管理权限!");
    }

    /** The signed-in unit's contracts. */
    private static List<JsonObject> contracts(StubServer s, StubServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        String unit = req.user.get("userName").getAsString();
        for (JsonElement e : s.table("contracts")) {
            if (e.getAsJsonObject().get("unit").getAsString().equals(unit)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The signed-in unit's contract of that id, or null. */
    private static JsonObject contract(StubServer s, StubServer.Req req, String id) {
        return StubServer.find(contracts(s, req), "id", id);
    }

    private static JsonObject summary(JsonObject c) {
        return StubServer.obj("id", c.get("id"), "number", c.get("number").getAsString(), "endTime", c.get("endTime"),
                "usedCount", c.getAsJsonArray("users").size(), "userCount", c.get("userCount"));
    }

    /** The contract that holds an account, or null. */
    private static JsonObject holder(StubServer s, String userName) {
        for (JsonElement e : s.table("contracts")) {
            if (e.getAsJsonObject().getAsJsonArray("users").contains(new JsonPrimitive(userName))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user name of one of the signed-in unit's accounts with that id, or null. */
    private static String unitUser(StubServer s, StubServer.Req req, String id) {
        JsonObject a = StubServer.find(s.accounts.values(), "id", id);
        if (a == null) {
            return null;
        }
        JsonObject c = holder(s, a.get("userName").getAsString());
        return c != null && c.get("unit").getAsString().equals(req.user.get("userName").getAsString())
                ? a.get("userName").getAsString() : null;
    }

    private static String[] ids(String idList) {
        return idList == null || idList.trim().isEmpty() ? new String[0] : idList.trim().split("\\s*,\\s*");
    }
}
