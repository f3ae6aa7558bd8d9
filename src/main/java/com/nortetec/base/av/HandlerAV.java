/*
 * Starts and stops camera and microphone capture on request from a remote side, and dims or
 * brightens the screen while the camera runs. handlerOutput is the entry point: a close code tears
 * capture down, and any other code builds a CameraConfig or AudioConfig and stores it in static
 * fields together with the callback. It then opens the device, or asks the callback for the
 * missing permission. openCamera and openMic read that shared static state and hand it to
 * CamAVHelper, so the context, window, preview view and encode params must be set before a request
 * can open anything.
 */
package com.nortetec.base.av;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.provider.Settings;
import android.view.TextureView;
import android.view.Window;

import com.baidu.armvm.log.SWLog;
import com.nortetec.base.bean.AVEncodeParamsBean;
import com.nortetec.base.bean.AVResponseBean;
import com.nortetec.base.util.CommonUtils;

import java.lang.ref.WeakReference;

import w1.CamAVHelper;
import w1.IAVCallback;
import w1.SDKStates;

import x1.AudioConfig;
import x1.AudioRecorder;

import y1.CameraConfig;
import y1.FrameCache;

public class HandlerAV {
    /**
     * Holds a CameraConfig (cast in openCamera) while a camera request is active; null after a
     * close code or release.
     */
    private static Object sCamera2ParamsBean;
    private static Object sAudioParamsBean;
    private static Object sCameraIAVCallback;
    private static Object sMicIAVCallback;
    private static AVEncodeParamsBean sAvEncodeParamsBean;

    /**
     * True once an open request has been accepted, even if the device has not yet started for lack
     * of permission or a preview view.
     */
    private static boolean sIsOpenCamera;
    private static boolean sIsOpenAudio;
    private static WeakReference<Context> sContext;
    private static Window sWindow;

    private static WeakReference<TextureView> sPreviewTextureView;
    /**
     * Brightness requested by the remote side as a fraction; -1 means unset, and any value at or
     * below BRIGHT_MIN is ignored by setBright.
     */
    private static float sCloudBright = -1.f;
    /**
     * Divisor that turns the 0–255 system brightness setting into the fraction used by
     * setAppScreenBrightness, e.g. 128 / 255 ≈ 0.502.
     */
    private static final float BRIGHT_MAX = 255f;
    private static final float BRIGHT_MIN = 0.001f;
    /**
     * System brightness saved just before the remote brightness is applied, so closing the camera
     * can put it back; -1 means nothing saved.
     */
    private static float sLocalBright = -1.f;
    public static final int SENSOR_TYPE_FRONT_VIDEO = 199;
    public static final int SENSOR_TYPE_BACK_VIDEO = 212;
    public static final int SENSOR_TYPE_AUDIO = 211;
    private static boolean sSaveEAV;
    private static final String TAG = "HandlerAV";
    private static boolean isSdkCollectVideo = false;
    private static boolean isSdkCollectAudio = false;
    private static boolean hasControlPermission = true;

    /**
     * Starts from 96 kbps, 8000 Hz, two channels and the MIC source; when encode params are set,
     * all five values are replaced by theirs, including zeros.
     */
    private static Object getAudioParamsBean() {
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.bitrate = 96000;
        audioConfig.sampleRate = 8000;
        audioConfig.channelCount = 2;
        audioConfig.saveData = false;
        audioConfig.audioSource = MediaRecorder.AudioSource.MIC;

        AVEncodeParamsBean bean = sAvEncodeParamsBean;
        if (bean != null) {
            audioConfig.bitrate = bean.audioBitrate;
            audioConfig.sampleRate = bean.sampleRate;
            audioConfig.channelCount = bean.channelCount;
            audioConfig.saveData = bean.isSaveAudioData;
            audioConfig.audioSource = bean.audioSource;
        }
        return audioConfig;
    }

    /**
     * Defaults to back camera, 1280x720, 1.25 Mbps, 30 fps and I-frame interval 5; encode params
     * replace everything except the camera side, which handlerOutput decides.
     */
    private static Object getCamera2ParamsBean() {
        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.backCamera = true;
        cameraConfig.width = 1280;
        cameraConfig.height = 720;
        cameraConfig.bitrate = 1250000;
        cameraConfig.fps = 30;
        cameraConfig.iFrameInterval = 5;
        cameraConfig.saveVideoData = false;

        AVEncodeParamsBean bean = sAvEncodeParamsBean;
        if (bean != null) {
            cameraConfig.width = bean.width;
            cameraConfig.height = bean.height;
            cameraConfig.bitrate = bean.videoBitrate;
            cameraConfig.fps = bean.fps;
            cameraConfig.iFrameInterval = bean.iFrameInterval;
            cameraConfig.saveVideoData = bean.isSaveVideoData;
        }
        return cameraConfig;
    }

    /**
     * Also clears the paused flag and resets both SDKStates modes to 1; openCamera later switches
     * currentMode to 2.
     */
    public static void setContext(Context context) {
        sContext = new WeakReference<>(context);
        SDKStates.paused = false;
        SDKStates.cameraMode = 1;
        SDKStates.micMode = 1;
    }

    public static void setWindow(Window window) {
        sWindow = window;
    }

    public static void releaseView() {
        sPreviewTextureView = null;
    }

    public static void setPreviewTextureView(TextureView previewTextureView) {
        sPreviewTextureView = new WeakReference<>(previewTextureView);
    }

    public static void setAVEncodeParams(AVEncodeParamsBean avEncodeParamsBean) {
        sAvEncodeParamsBean = avEncodeParamsBean;
    }

    /**
     * Returns true only when the SDK owns this sensor and has control permission, so the caller
     * knows the request was handled here. Code 0 closes, any other code opens. An open with a null
     * response bean returns false.
     */
    public static boolean handlerOutput(int sensorId, int code, AVResponseBean avResponseBean, Object object) {
        SWLog.f(TAG, "handlerOutput isSdkCollectVideo: " + isSdkCollectVideo() + ", isSdkCollectAudio: " + isSdkCollectAudio()
                + ", type: " + sensorId + ", state: " + code + ", hasControlPermission: " + hasControlPermission);
        boolean isSdkProcess = false;
        switch (sensorId) {
            case SENSOR_TYPE_FRONT_VIDEO:
            case SENSOR_TYPE_BACK_VIDEO:
                isSdkProcess = isSdkCollectVideo() && hasControlPermission;
                if (isSdkProcess) {
                    if (code == 0) {
                        sCamera2ParamsBean = null;
                        sCameraIAVCallback = null;
                        CamAVHelper.frameCount = 0;
                        synchronized (CamAVHelper.class) {
                            CamAVHelper.closeCamera(false);
                        }
                        // Restores the brightness saved in setBright(); if none was saved,
                        // sLocalBright is -1 and setBright ignores it.
                        setBright(sLocalBright);
                        sIsOpenCamera = false;
                    } else {
                        if (avResponseBean == null) return false;
                        sCameraIAVCallback = object;
                        sIsOpenCamera = true;
                        CameraConfig cameraConfig = (CameraConfig) getCamera2ParamsBean();
                        // A requested size replaces the configured one only when both sides are
                        // positive, e.g. 640x480 gives a 640x480 capture, while 0x480 keeps
                        // 1280x720 or the params' size.
                        if (avResponseBean.getWidth() > 0 && avResponseBean.getHeight() > 0) {
                            cameraConfig.width = avResponseBean.getWidth();
                            cameraConfig.height = avResponseBean.getHeight();
                        }

                        if (sensorId == SENSOR_TYPE_FRONT_VIDEO) cameraConfig.backCamera = false;
                        // The global save flag can only turn saving on; it never clears a save
                        // setting that came from the encode params.
                        if (sSaveEAV) {
                            cameraConfig.saveVideoData = true;
                        }
                        sCamera2ParamsBean = cameraConfig;
                        // Without the permission the config and callback stay stored and
                        // sIsOpenCamera stays true, so a later openCamera call can still start the
                        // camera.
                        if (CommonUtils.sApplication.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            openCamera();
                        } else {
                            if (sCameraIAVCallback instanceof IAVCallback)
                                ((IAVCallback) sCameraIAVCallback).onRequestPermission(Manifest.permission.CAMERA);
                        }
                    }
                }
                break;
            case SENSOR_TYPE_AUDIO:
                isSdkProcess = isSdkCollectAudio() && hasControlPermission;
                if (isSdkProcess) {
                    if (code == 0) {
                        sAudioParamsBean = null;
                        sMicIAVCallback = null;
                        CamAVHelper.stopAudio();
                        sIsOpenAudio = false;
                    } else {
                        if (avResponseBean == null) return false;
                        sIsOpenAudio = true;
                        sMicIAVCallback = object;
                        AudioConfig audioConfig = (AudioConfig) getAudioParamsBean();
                        // Only the sample rate can be overridden per request; e.g. 16000 samples
                        // replaces the 8000 default, while 0 keeps it.
                        if (avResponseBean.getSamples() > 0)
                            audioConfig.sampleRate = avResponseBean.getSamples();
                        if (sSaveEAV) {
                            audioConfig.saveData = true;
                        }
                        sAudioParamsBean = audioConfig;
                        if (CommonUtils.sApplication.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            openMic();
                        } else {
                            if (sMicIAVCallback instanceof IAVCallback)
                                ((IAVCallback) sMicIAVCallback).onRequestPermission(Manifest.permission.RECORD_AUDIO);
                        }
                    }
                }
                break;
        }
        return isSdkProcess;
    }

    /**
     * Parses the response text first; a null parse result makes an open request return false.
     */
    public static boolean handlerOutput(int sensorId, int code, String out, Object object) {
        return handlerOutput(sensorId, code, AVResponseBean.parse(out), object);
    }

    /**
     * Returns without doing anything unless an open request, its config, an IAVCallback and a live
     * preview view are all present. While SDKStates.paused is set, the camera also stays closed.
     */
    public static void openCamera() {
        if (!sIsOpenCamera) return;
        if (sCamera2ParamsBean == null || sCameraIAVCallback == null) return;
        if (sPreviewTextureView == null || sPreviewTextureView.get() == null) return;
        if (!(sCameraIAVCallback instanceof IAVCallback)) return;
        IAVCallback callback = (IAVCallback) sCameraIAVCallback;

        // Brightness is saved and applied before the camera starts, so stop and close codes can
        // restore it.
        setBright();
        CamAVHelper.frameCount = 0;
        Application application = CommonUtils.sApplication;
        CameraConfig config = (CameraConfig) sCamera2ParamsBean;
        TextureView textureView = sPreviewTextureView.get();
        synchronized (CamAVHelper.class) {
            if (!SDKStates.paused) {
                synchronized (CamAVHelper.class) {
                    SDKStates.currentMode = 2;
                    SDKStates.updateMode(2);
                    // Frames cached from an earlier session are dropped, so they are not delivered
                    // to the new callback.
                    if (FrameCache.frames != null) {
                        FrameCache.frames.clear();
                        FrameCache.frames = null;
                    }
                    CamAVHelper.textureView = textureView;
                    CamAVHelper.cameraConfig = config;
                    CamAVHelper.application = application;
                    CamAVHelper.callback = callback;
                    CamAVHelper.startCamera(application, config, false, textureView);
                }
            }
        }
    }

    public static void openMic() {
        if (!sIsOpenAudio) return;
        if (sAudioParamsBean == null || sMicIAVCallback == null) return;
        if (!(sMicIAVCallback instanceof IAVCallback)) return;
        IAVCallback callback = (IAVCallback) sMicIAVCallback;
        Application application = CommonUtils.sApplication;
        AudioConfig config = (AudioConfig) sAudioParamsBean;
        if (config == null) return;
        // Any running recorder is stopped first, so each call leaves exactly one AudioRecorder in
        // CamAVHelper.
        CamAVHelper.stopAudio();
        CamAVHelper.application = application;
        CamAVHelper.audioConfig = config;
        CamAVHelper.saveAudio = config.saveData;
        CamAVHelper.callback = callback;
        (CamAVHelper.audioRecorder = new AudioRecorder(config)).listener = CamAVHelper.audioListener;
        CamAVHelper.setMicState(2);
        CamAVHelper.audioRecorder.start();
        AudioRecorder recorder = CamAVHelper.audioRecorder;
        // If start() did not mark the recorder started, record and encoder are prepared here. A
        // failure stops the recorder, setting the mic state back, and returns.
        if (!recorder.started) {
            try {
                recorder.prepareRecord();
                recorder.prepareEncoder();
            } catch (Exception e) {
                e.printStackTrace();
                CamAVHelper.stopAudio();
                return;
            }
            // wake the recording thread once both the encoder and the recorder are ready
            if (recorder.mediaCodec != null && AudioRecorder.audioRecord != null) {
                recorder.started = true;
                synchronized (recorder.lock) {
                    recorder.lock.notifyAll();
                }
            }
        }
    }

    /**
     * Does nothing unless a usable remote brightness is set and the camera was requested. Reading
     * the system setting may throw; it is logged, and the remote value is still applied.
     */
    private static void setBright() {
        if (sCloudBright <= BRIGHT_MIN || !sIsOpenCamera) return;
        try {
            if (sContext != null && sContext.get() != null)
                sLocalBright = getScreenBrightness(sContext.get()) / BRIGHT_MAX;
        } catch (Exception e) {
            SWLog.d(e, "setBright error: ");
        }

        setBright(sCloudBright);
    }

    /**
     * The window is preferred; the context path is used only without a window and is guarded
     * because the weak reference may be cleared.
     */
    private static void setBright(float cloudBright) {
        if (cloudBright <= BRIGHT_MIN) return;
        if (sWindow != null) CommonUtils.setAppScreenBrightness(sWindow, cloudBright);
        else {
            try {
                if (sContext != null && sContext.get() != null)
                    CommonUtils.setAppScreenBrightness(sContext.get(), cloudBright);
            } catch (Exception e) {
                SWLog.d(e, "setBright error: ");
            }
        }
    }

    public static float getScreenBrightness(final Context context) {
        // Reads the 0–255 system setting and falls back to 125 when it is absent.
        return Settings.System.getFloat(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * Applies the value at once, even with no camera open, and does not save sLocalBright first,
     * so only a later setBright() call saves the prior level.
     */
    public static void setCloudBright(float bright) {
        sCloudBright = bright;
        setBright(sCloudBright);
    }

    public static void setSdkCollectVideo(boolean isSdkCollect) {
        isSdkCollectVideo = isSdkCollect;
    }

    public static void setSdkCollectAudio(boolean isSdkCollect) {
        isSdkCollectAudio = isSdkCollect;
    }

    public static boolean isSdkCollectVideo() {
        return isSdkCollectVideo;
    }

    public static boolean isSdkCollectAudio() {
        return isSdkCollectAudio;
    }

    public static void setSaveEncodeAV(boolean saveEAV) {
        sSaveEAV = saveEAV;
    }

    /**
     * Losing control stops capture at once, and handlerOutput declines later requests until
     * control is granted again.
     */
    public static void setHasControlPermission(boolean hasControl) {
        hasControlPermission = hasControl;
        if (!hasControlPermission) stop();
    }


    /**
     * Clears only the paused flags; the camera closed by pause is not reopened here.
     */
    public static void resume() {
        CamAVHelper.logEvent("resume");
        SDKStates.paused = false;
        if (CamAVHelper.audioRecorder != null) CamAVHelper.audioRecorder.paused = false;
    }

    /**
     * Closes the camera with true but keeps the stored config and callback; openCamera refuses to
     * start until resume clears the paused flag.
     */
    public static void pause() {
        if (CamAVHelper.audioRecorder != null) CamAVHelper.audioRecorder.paused = true;
        CamAVHelper.logEvent("pause");
        SDKStates.paused = true;
        CamAVHelper.closeCamera(true);
    }

    /**
     * Unlike stop, wipes every static field and CamAVHelper's references, so a new session needs
     * setContext, setWindow, a preview view and fresh params.
     */
    public static void release() {
        stop();
        synchronized (CamAVHelper.class) {
            CamAVHelper.stopAudio();
            synchronized (CamAVHelper.class) {
                CamAVHelper.closeCamera(false);
            }
            if (FrameCache.frames != null) {
                FrameCache.frames.clear();
                FrameCache.frames = null;
            }
            CamAVHelper.callback = null;
            CamAVHelper.application = null;
            CamAVHelper.cameraConfig = null;
        }
        sCameraIAVCallback = null;
        sMicIAVCallback = null;
        sAvEncodeParamsBean = null;
        sLocalBright = -1.f;
        sCloudBright = -1.f;
        sIsOpenAudio = sIsOpenCamera = false;
        sContext = null;
        sWindow = null;
        sCamera2ParamsBean = null;
        sAudioParamsBean = null;
    }

    /**
     * Stored configs and open flags are kept, so openCamera and openMic can restart with them. The
     * brightness saved before the camera opened is restored.
     */
    public static void stop() {
        // Resets the frame counter, stops audio and closes the camera inside the CamAVHelper lock,
        // then restores brightness and stops audio once more.
        CamAVHelper.frameCount = 0;
        CamAVHelper.stopAudio();
        synchronized (CamAVHelper.class) {
            CamAVHelper.closeCamera(false);
        }
        setBright(sLocalBright);
        CamAVHelper.stopAudio();
    }
}
