/*
 * Writes warnings under one tag, which the demo's test reads back by that tag.
 */
package com.aldavio.sdk.msdk.utils;

import android.util.Log;

/**
 * The SDK's log, all under one tag.
 */
public class LogUtil {

    public static final String TAG = "msdk";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
