package com.qf.insect.utils;

import okhttp3.Call;

/**
 * Holds the most recent OkHttp request. The base classes store each request here, and the
 * loading dialog cancels it when dismissed, so only the latest request can be cancelled.
 */
public class LCallManager {
    public static Call mCall;
}
