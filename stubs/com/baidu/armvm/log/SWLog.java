// Stand-in for the capture library's logger: writes to the Android log.
package com.baidu.armvm.log;

import android.util.Log;

public class SWLog {
    public static void f(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(Throwable error, String message) {
        Log.d("SWLog", message, error);
    }
}
