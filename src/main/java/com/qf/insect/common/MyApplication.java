package com.qf.insect.common;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: starts the push and map SDKs, and keeps the open screens so that logout and
 * forced logout can close them all.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Screens registered with addActivity that are still open. */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        SDKInitializer.initialize(this);
    }

    /**
     * Registers a screen (each screen calls this when it sets its layout). Screens that have
     * since been finished or destroyed are dropped here, so the list does not hold on to them.
     */
    public void addActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity old = activities.get(i);
            if (old.isFinishing() || (Build.VERSION.SDK_INT >= 17 && old.isDestroyed())) {
                activities.remove(i);
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every registered screen. The process keeps running, so a caller can open the
     * login screen right afterwards.
     */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
