// Stand-in for a bundled WebRTC logger: error lines go to the Android log.
package com.baidu.armvm.mciwebrtc;

import android.util.Log;

public final class Logging {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
