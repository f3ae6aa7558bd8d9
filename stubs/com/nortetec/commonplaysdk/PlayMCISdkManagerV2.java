// Stand-in for the play SDK's connection to a remote cloud phone. There is no remote phone here:
// init checks the connection token and answers onInit, play answers as a stream that connects at
// once at the configured size, and what the app sends the remote phone is logged with its values.
// It also does the SDK's setup of the capture layer, and hands the remote phone's camera and
// microphone requests to HandlerAV, and hands pause, resume and stop on to it.
package com.nortetec.commonplaysdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.nortetec.base.BuildConfig;
import com.nortetec.base.av.HandlerAV;
import com.nortetec.base.util.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayMCISdkManagerV2 {
    private static final String TAG = "PlaySdk";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    public PlaySdkCallbackInterfaceV2 callback;
    private int width;
    private int height;
    private long initTime;

    public PlayMCISdkManagerV2(Activity activity) {
        this.activity = activity;
    }

    /** Loads the SDK's runtime; it is part of this stand-in, so loading succeeds. */
    public static void preLoad(Context context, PreLoadListener listener) {
        mainHandler.post(() -> listener.onLoad(0, ""));
    }

    public int init(HashMap<String, Object> params) {
        callback = (PlaySdkCallbackInterfaceV2) params.get("sdkCallback");
        width = (Integer) params.get("width");
        height = (Integer) params.get("height");
        initTime = SystemClock.uptimeMillis();
        CommonUtils.sApplication = activity.getApplication();
        HandlerAV.setContext(activity);
        HandlerAV.setWindow(activity.getWindow());
        HandlerAV.setSdkCollectVideo(BuildConfig.USE_SDK_CAMERA);
        HandlerAV.setSdkCollectAudio(BuildConfig.USE_SDK_MIC);
        Log.d(TAG, "init uuid=" + params.get("uuid") + " size=" + width + "x" + height
                + " bitrate=" + params.get("bitrate") + " fps=" + params.get("fps") + " token=" + params.get("deviceInfo"));
        int code = 0;
        String message = "";
        try {
            new JSONObject((String) params.get("deviceInfo"));
        } catch (JSONException e) {
            code = 1001;
            message = "invalid connect token";
        }
        int initCode = code;
        String initMessage = message;
        mainHandler.post(() -> callback.onInit(initCode, initMessage));
        return 0;
    }

    public int play() {
        Log.d(TAG, "play " + width + "x" + height);
        mainHandler.post(() -> {
            callback.onConnected();
            callback.onRenderedFirstFrame(width, height);
            callback.onPlayInfo("{\"delayTime\":" + (SystemClock.uptimeMillis() - initTime) + "}");
        });
        return 0;
    }

    public void setStreamConfig(int width, int height, int bitrate, int fps) {
        Log.d(TAG, "setStreamConfig " + width + "x" + height + " bitrate=" + bitrate + " fps=" + fps);
    }

    public void copyToRemote(byte[] data, boolean toClipboard) {
        Log.d(TAG, "copyToRemote clipboard=" + toClipboard + " bytes=" + Arrays.toString(data));
    }

    public void sendKeyEvent(int action, int keyCode) {
        Log.d(TAG, "sendKeyEvent action=" + action + " keyCode=" + keyCode);
    }

    public void pause() {
        Log.d(TAG, "pause");
        HandlerAV.pause();
    }

    public void resume() {
        Log.d(TAG, "resume");
        HandlerAV.resume();
        // Requests that waited for a permission, or a camera that pause closed, start again here.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            HandlerAV.openCamera();
        }
        if (w1.CamAVHelper.audioRecorder == null
                && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            HandlerAV.openMic();
        }
    }

    public void stop() {
        Log.d(TAG, "stop");
        mainHandler.removeCallbacksAndMessages(null);
        HandlerAV.release();
    }

    /** A camera or microphone request from the remote phone; the answer says whether the app took it. */
    public boolean onRemoteSensorRequest(int sensorId, int state, String response) {
        Log.d(TAG, "remote sensor request sensor=" + sensorId + " state=" + state + " response=" + response);
        return HandlerAV.handlerOutput(sensorId, state, response,
                (w1.IAVCallback) permission -> activity.requestPermissions(new String[] {permission}, 0));
    }
}
