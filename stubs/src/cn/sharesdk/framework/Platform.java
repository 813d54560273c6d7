// Stand-in for ShareSDK's Platform. No sign-in or share service is rebuilt; results come from
// system properties, named after the platform's lower-cased name (e.g. "wechat"):
// - showUser: "sharesdk.<name>.unionid" set reports onComplete with "unionid", "nickname"
//   ("sharesdk.<name>.nickname") and "headimgurl" ("sharesdk.<name>.headimgurl"), which also fill
//   getDb(); unset reports onError.
// - share: "sharesdk.<name>.share" = "complete" reports onComplete, "cancel" onCancel, anything
//   else onError.
// Results are posted to the main thread, so a listener set right after the call still gets them.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;
    private boolean mSsoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void SSOSetting(boolean disabled) {
        mSsoDisabled = disabled;
    }

    /** Forgets the signed-in account. */
    public void removeAccount(boolean removeCookie) {
        mDb.set(null, null);
    }

    public void showUser(String account) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                String prefix = "sharesdk." + getName().toLowerCase(Locale.ROOT) + ".";
                String unionId = System.getProperty(prefix + "unionid");
                if (unionId == null || unionId.isEmpty()) {
                    report(ACTION_USER_INFOR, null, new Throwable("no " + getName() + " account available"));
                    return;
                }
                HashMap<String, Object> res = new HashMap<>();
                res.put("unionid", unionId);
                res.put("nickname", System.getProperty(prefix + "nickname", ""));
                res.put("headimgurl", System.getProperty(prefix + "headimgurl", ""));
                mDb.set((String) res.get("nickname"), (String) res.get("headimgurl"));
                report(ACTION_USER_INFOR, res, null);
            }
        });
    }

    public void share(ShareParams params) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                String result = System.getProperty("sharesdk." + getName().toLowerCase(Locale.ROOT) + ".share", "");
                if ("cancel".equals(result)) {
                    if (mListener != null) {
                        mListener.onCancel(Platform.this, ACTION_SHARE);
                    }
                } else if ("complete".equals(result)) {
                    report(ACTION_SHARE, new HashMap<String, Object>(), null);
                } else {
                    report(ACTION_SHARE, null, new Throwable("sharing to " + getName() + " is not available"));
                }
            }
        });
    }

    private void report(int action, HashMap<String, Object> res, Throwable error) {
        if (mListener == null) {
            return;
        }
        if (error != null) {
            mListener.onError(this, action, error);
        } else {
            mListener.onComplete(this, action, res);
        }
    }

    /** What to share: kept as given. */
    public static class ShareParams {

        private Bitmap mImageData;
        private int mShareType;
        private String mTitle;
        private String mText;
        private String mUrl;

        public void setImageData(Bitmap imageData) {
            mImageData = imageData;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }
    }
}
