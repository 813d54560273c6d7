// Stand-in for the Baidu map SDK's SDKInitializer: there is no map engine to start; it only keeps
// the application, where the offline map stand-in (MKOfflineMap) keeps what it has downloaded.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The application given to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
