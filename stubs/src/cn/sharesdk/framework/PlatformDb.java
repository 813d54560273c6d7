// Stand-in for ShareSDK's PlatformDb: the account a platform last signed in with.
package cn.sharesdk.framework;

public class PlatformDb {

    private String mUserName;
    private String mUserIcon;

    PlatformDb() {
    }

    void set(String userName, String userIcon) {
        mUserName = userName;
        mUserIcon = userIcon;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }
}
