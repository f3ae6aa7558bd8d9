package com.nortetec.base.uplog;

import android.util.Log;

/** Records statistics events locally, in the log; nothing is sent to a server. */
public class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";

    public static void onEvent(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }
}
