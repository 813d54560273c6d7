/*
 * Stores the signed-in user, push messages, per-user track and trace records, and two boolean
 * flags as Gson JSON, each under its own LMyUser key ("my_user", "my_push", "my_teack",
 * "my_trace", "my_video", "my_loc_hint"). Every method opens a new LMyUser for its key, so nothing
 * is cached between calls. List keys are read, changed and written back whole. getUserTrack,
 * getUserTrace, clearMyTrace and clearMyTrack match entries against the user id inside the
 * "my_user" JSON, so setUser must have stored a user before they run.
 */
package com.qf.insect.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qf.insect.model.JPushInfo;
import com.qf.insect.model.UserInfo;
import com.qf.insect.model.UserTrackInfo;

import java.util.ArrayList;
import java.util.List;

public class LUserUtil {

    private LUserUtil() {
    }

    /**
     * Created on the first getInstance call and never replaced; the class has no other field.
     */
    private static LUserUtil instance;

    public static LUserUtil getInstance() {
        if (null == instance) {
            instance = new LUserUtil();
        }
        return instance;
    }

    // 获取用户数据
    public UserInfo getUser(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_user");
        String json = lMyUser.getData();
        // Returns null when nothing is stored under "my_user", so callers that chain
        // getData().getUser() need a saved user first.
        if (!TextUtils.isEmpty(json)) {
            UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
            return userInfo;
        }
        return null;
    }

    // 更新RefreshToken
    public void updataRefreshToken(Context mContext, String refreshToken) {
        LMyUser lMyUser = new LMyUser(mContext, "my_user");
        String json = lMyUser.getData();
        // Read-modify-write through setUser, so only the refresh token changes and every other
        // user field survives; nothing happens when no user is saved.
        if (!TextUtils.isEmpty(json)) {
            UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
            userInfo.getData().setRefreshToken(refreshToken);
            setUser(mContext, userInfo);
        }
    }

    // 更新AccessToken
    public void updataAccessToken(Context mContext, String value) {
        LMyUser lMyUser = new LMyUser(mContext, "my_user");
        String json = lMyUser.getData();
        // Same read-modify-write as updataRefreshToken, but for the access token.
        if (!TextUtils.isEmpty(json)) {
            UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
            userInfo.getData().setAccessToken(value);
            setUser(mContext, userInfo);
        }
    }

    // 保存用户数据
    public void setUser(Context mContext, UserInfo userInfo) {
        LMyUser lMyUser = new LMyUser(mContext, "my_user");
        // The whole UserInfo is serialized and replaces the previous JSON, so partial updates must
        // start from a full object as the two token methods do.
        lMyUser.setData(new Gson().toJson(userInfo));
    }

    // 清空用户数据
    public void clearUser(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_user");
        lMyUser.clearData();
    }

    // 添加推送消息
    public void addPush(Context mContext, JPushInfo jPushInfo) {
        LMyUser myUser = new LMyUser(mContext, "my_push");
        String data = myUser.getData();
        List<JPushInfo> list = new ArrayList<>();
        // Existing messages keep their order and the new one goes last; there is no duplicate
        // check, so adding the same message twice stores it twice.
        if (!TextUtils.isEmpty(data)) {
            list.addAll(new Gson().fromJson(data, new TypeToken<List<JPushInfo>>() {
            }.getType()));
        }
        list.add(jPushInfo);
        new LMyUser(mContext, "my_push").setData(new Gson().toJson(list));
    }

    // 保存推送消息
    public void setPush(Context mContext, List<JPushInfo> list) {
        new LMyUser(mContext, "my_push").setData(new Gson().toJson(list));
    }

    // 获取推送消息
    public List<JPushInfo> getPush(Context mContext) {
        LMyUser myUser = new LMyUser(mContext, "my_push");
        String data = myUser.getData();
        // Yields null rather than an empty list when nothing is stored, so callers must check for
        // null.
        if (!TextUtils.isEmpty(data)) {
            return new Gson().fromJson(data, new TypeToken<List<JPushInfo>>() {
            }.getType());
        }
        return null;
    }

    // 清空推送消息
    public void clearPush(Context mContext) {
        LMyUser myUser = new LMyUser(mContext, "my_push");
        myUser.clearData();
    }

    // 轨迹
    public void addUserTrack(Context mContext, UserTrackInfo info) {
        LMyUser lMyUser = new LMyUser(mContext, "my_teack");
        String data = lMyUser.getData();
        List<UserTrackInfo> list = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            List<UserTrackInfo> fromJson = new Gson().fromJson(data, new TypeToken<List<UserTrackInfo>>() {
            }.getType());
            // Only the first entry with the same uid is removed, then the new one is appended. For
            // example, stored [A uid 1, B uid 2] plus C uid 1 gives [B, C], so the latest record
            // for a uid always sits last.
            for (int i = 0; i < fromJson.size(); i++) {
                if (info.getUid() == fromJson.get(i).getUid()) {
                    fromJson.remove(i);
                    break;
                }
            }
            if (fromJson.size() > 0) {
                list.addAll(fromJson);
            }
        }
        list.add(info);
        new LMyUser(mContext, "my_teack").setData(new Gson().toJson(list));
    }

    public UserTrackInfo getUserTrack(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_teack");
        String data = lMyUser.getData();
        if (!TextUtils.isEmpty(data)) {
            List<UserTrackInfo> list = new Gson().fromJson(data, new TypeToken<List<UserTrackInfo>>() {
            }.getType());
            for (UserTrackInfo info : list) {
                // Returns the first entry whose uid equals the saved user's id, or null when the
                // store is empty or nothing matches.
                if (info.getUid() == getInstance().getUser(mContext).getData().getUser().getId()) {
                    return info;
                }
            }
        }
        return null;
    }

    // 足迹
    public void addUserTrace(Context mContext, UserTrackInfo info) {
        // Same replace-then-append logic as addUserTrack, but under "my_trace", so tracks and
        // traces are kept in separate lists.
        LMyUser lMyUser = new LMyUser(mContext, "my_trace");
        String data = lMyUser.getData();
        List<UserTrackInfo> list = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            List<UserTrackInfo> fromJson = new Gson().fromJson(data, new TypeToken<List<UserTrackInfo>>() {
            }.getType());
            for (int i = 0; i < fromJson.size(); i++) {
                if (info.getUid() == fromJson.get(i).getUid()) {
                    fromJson.remove(i);
                    break;
                }
            }
            if (fromJson.size() > 0) {
                list.addAll(fromJson);
            }
        }
        list.add(info);
        new LMyUser(mContext, "my_trace").setData(new Gson().toJson(list));
    }

    public UserTrackInfo getUserTrace(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_trace");
        String data = lMyUser.getData();
        if (!TextUtils.isEmpty(data)) {
            List<UserTrackInfo> list = new Gson().fromJson(data, new TypeToken<List<UserTrackInfo>>() {
            }.getType());
            for (UserTrackInfo info : list) {
                // Mirrors getUserTrack for the "my_trace" list.
                if (info.getUid() == getInstance().getUser(mContext).getData().getUser().getId()) {
                    return info;
                }
            }
        }
        return null;
    }

    // 删除足迹
    public void clearAllTrace(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_trace");
        lMyUser.clearData();
    }

    // 删除我的足迹
    public void clearMyTrace(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_trace");
        String data = lMyUser.getData();
        if (!TextUtils.isEmpty(data)) {
            List<UserTrackInfo> list = new Gson().fromJson(data, new TypeToken<List<UserTrackInfo>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                // Only the current user's first entry is removed; entries for other uids stay.
                if (list.get(i).getUid() == getInstance().getUser(mContext).getData().getUser().getId()) {
                    list.remove(i);
                    break;
                }
            }
            // An emptied list clears the key through clearAllTrace instead of saving an empty JSON
            // array.
            if (list.size() > 0) {
                new LMyUser(mContext, "my_trace").setData(new Gson().toJson(list));
            } else {
                clearAllTrace(mContext);
            }
        }
    }

    // 删除轨迹
    public void clearAllTrack(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_teack");
        lMyUser.clearData();
    }

    // 删除我的轨迹
    public void clearMyTrack(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_teack");
        String data = lMyUser.getData();
        if (!TextUtils.isEmpty(data)) {
            List<UserTrackInfo> list = new Gson().fromJson(data, new TypeToken<List<UserTrackInfo>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                // Same removal as clearMyTrace, applied to the "my_teack" list; an emptied list
                // clears the key through clearAllTrack.
                if (list.get(i).getUid() == getInstance().getUser(mContext).getData().getUser().getId()) {
                    list.remove(i);
                    break;
                }
            }
            if (list.size() > 0) {
                new LMyUser(mContext, "my_teack").setData(new Gson().toJson(list));
            } else {
                clearAllTrack(mContext);
            }
        }
    }

    // 设置视频播放
    public void setBoVideo(Context mContext, Boolean value) {
        LMyUser lMyUser = new LMyUser(mContext, "my_video");
        // The flag lives under its own key, apart from the JSON entries, and getBoVideo reads it
        // back.
        lMyUser.setBoData(value);
    }

    // 获取视频播放
    public boolean getBoVideo(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_video");
        return lMyUser.getBoData();
    }

    public void setLocHint(Context mContext, Boolean value) {
        // Same boolean pattern as the video flag, under "my_loc_hint".
        LMyUser lMyUser = new LMyUser(mContext, "my_loc_hint");
        lMyUser.setBoData(value);
    }

    public boolean getLocHint(Context mContext) {
        LMyUser lMyUser = new LMyUser(mContext, "my_loc_hint");
        return lMyUser.getBoData();
    }

}
