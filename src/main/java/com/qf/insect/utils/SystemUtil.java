package com.qf.insect.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Checks for and starts other installed apps by package name.
 */
public class SystemUtil {

    /**
     * True when the package is installed and visible to this app. From Android 11 on, the
     * manifest must list the package in a queries element, or it is reported as not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the launcher screen of the package. Nothing happens when the package has no launcher
     * activity.
     */
    public static void doStartApplicationWithPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
