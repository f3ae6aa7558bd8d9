/*
 * Receives streaming SDK events for a BgsCloudPhoneActivity and turns them into activity state and
 * UI. A successful init starts playback on the held player, while disconnects and init failures
 * reach the user through showError. Play info updates the stored latency and posts a UI refresh.
 * The first rendered frame sets firstFrameRendered and applies any quality held in pendingQuality.
 * The callback reads and writes the activity's fields destroyed, latencyMs, firstFrameRendered and
 * pendingQuality directly.
 */
package app.cloud.ui;

import android.util.Log;

import com.nortetec.commonplaysdk.PlayMCISdkManagerV2;
import com.nortetec.commonplaysdk.PlaySdkCallbackInterfaceV2;
import com.brivitor.cloud.BgsCloudPhoneActivity;

import org.json.JSONObject;

import tasks.DelayUpdateTask;

public final class PlayCallback extends PlaySdkCallbackInterfaceV2 {
    public final BgsCloudPhoneActivity activity;
    public final PlayMCISdkManagerV2 player;

    public PlayCallback(BgsCloudPhoneActivity bgsCloudPhoneActivity, PlayMCISdkManagerV2 playMCISdkManagerV2) {
        this.activity = bgsCloudPhoneActivity;
        this.player = playMCISdkManagerV2;
    }

    @Override // com.nortetec.commonplaysdk.PlaySdkCallbackInterfaceV2
    public final void onConnected() {
        Log.d("BgsCloudPhoneActivity", "onConnected");
    }

    @Override // com.nortetec.commonplaysdk.PlaySdkCallbackInterfaceV2
    public final void onDisconnected(int code) {
        Log.d("BgsCloudPhoneActivity", "onDisconnected code=" + code);
        String errorMessage = "连接断开：" + code;
        BgsCloudPhoneActivity bgsCloudPhoneActivity = this.activity;
        // Only the numeric code is available in this overload, so it becomes the text after the
        // fixed message prefix.
        bgsCloudPhoneActivity.showError(errorMessage);
    }

    @Override // com.nortetec.commonplaysdk.PlaySdkCallbackInterfaceV2
    public final void onDisconnected(int code, String msg) {
        Log.d("BgsCloudPhoneActivity", "onDisconnected code=" + code + " msg=" + (msg == null ? "" : msg));
        // A null or empty message falls back to the code. For example, code 1003 with msg "" shows
        // the prefix followed by 1003.
        if (msg == null) {
            msg = "";
        }
        if (msg.length() == 0) {
            msg = String.valueOf(code);
        }
        String errorMessage = "连接断开：" + msg;
        BgsCloudPhoneActivity bgsCloudPhoneActivity = this.activity;
        bgsCloudPhoneActivity.showError(errorMessage);
    }

    @Override // com.nortetec.commonplaysdk.PlaySdkCallbackInterfaceV2
    public final void onInit(int code, String msg) {
        String message;
        String message2;
        if (msg == null) {
            message = "";
        } else {
            message = msg;
        }
        Log.d("BgsCloudPhoneActivity", "onInit code=" + code + " msg=" + message);
        BgsCloudPhoneActivity bgsCloudPhoneActivity = this.activity;
        // Playback starts only on code 0 and only while the activity is not destroyed. A success
        // after destruction does nothing, and any nonzero code takes the error path below.
        if (code == 0 && !bgsCloudPhoneActivity.destroyed) {
            Log.d("BgsCloudPhoneActivity", "play code=" + this.player.play());
            return;
        }
        if (code != 0) {
            if (msg == null) {
                message2 = "";
            } else {
                message2 = msg;
            }
            // Same empty-message fallback as onDisconnected, with the init-failure prefix instead.
            if (message2.length() == 0) {
                message2 = String.valueOf(code);
            }
            String errorMessage = "初始化失败：" + message2;
            bgsCloudPhoneActivity.showError(errorMessage);
        }
    }

    @Override // com.nortetec.commonplaysdk.PlaySdkCallbackInterfaceV2
    public final void onPlayInfo(String info) {
        int optInt;
        if (info == null || info.length() == 0) {
            return;
        }
        Log.d("BgsCloudPhoneActivity", "onPlayInfo info=".concat(info));
        try {
            // optInt gives -1 when delayTime is missing or not convertible to a number, and the
            // catch maps malformed JSON to -1 too. Only values of 0 or more update latency; for
            // example, {"delayTime":42} stores 42 and posts it to the UI.
            optInt = new JSONObject(info).optInt("delayTime", -1);
        } catch (Exception unused) {
            optInt = -1;
        }
        if (optInt >= 0) {
            Integer num = optInt;
            BgsCloudPhoneActivity bgsCloudPhoneActivity = this.activity;
            // latencyMs is written on the calling thread, and the UI refresh is posted to the
            // main thread.
            bgsCloudPhoneActivity.latencyMs = num;
            bgsCloudPhoneActivity.runOnUiThread(new DelayUpdateTask(optInt, 1, bgsCloudPhoneActivity));
        }
    }

    @Override // com.nortetec.commonplaysdk.PlaySdkCallbackInterfaceV2
    public final void onRenderedFirstFrame(int width, int height) {
        this.activity.firstFrameRendered = true;
        Log.d("BgsCloudPhoneActivity", "onRenderedFirstFrame width=" + width + " height=" + height);
        NativeQualityConfig pendingQuality = this.activity.pendingQuality;
        // A quality set before the first frame waits in pendingQuality. It is applied here and
        // then cleared, so a later call finds null and does not reapply it.
        if (pendingQuality != null) {
            BgsCloudPhoneActivity bgsCloudPhoneActivity = this.activity;
            bgsCloudPhoneActivity.applyQuality(pendingQuality);
            bgsCloudPhoneActivity.pendingQuality = null;
        }
    }
}
