// Stand-in for the capture library's camera and microphone driver: holds what runs, with what.
package w1;

import android.app.Application;
import android.view.TextureView;

import com.baidu.armvm.log.SWLog;

import java.util.ArrayList;

import x1.AudioConfig;
import x1.AudioRecorder;
import y1.CameraConfig;
import y1.FrameCache;

/**
 * Keeps capture state in static fields: startCamera stores its arguments, empties
 * FrameCache.frames and sets cameraRunning; closeCamera ignores its argument and only clears that
 * flag; stopAudio stops and drops any recorder and zeroes micState.
 */
public class CamAVHelper {
    public static int frameCount;
    public static TextureView textureView;
    public static CameraConfig cameraConfig;
    public static Application application;
    public static IAVCallback callback;
    public static AudioConfig audioConfig;
    public static boolean saveAudio;
    public static AudioRecorder audioRecorder;
    /** Receives the encoded audio; the stand-in produces none. */
    public static final Object audioListener = new Object();
    public static int micState;
    public static boolean cameraRunning;

    public static void startCamera(Application app, CameraConfig config, boolean paused, TextureView view) {
        application = app;
        cameraConfig = config;
        textureView = view;
        FrameCache.frames = new ArrayList<>();
        cameraRunning = true;
    }

    public static void closeCamera(boolean paused) {
        cameraRunning = false;
    }

    public static void stopAudio() {
        if (audioRecorder != null) audioRecorder.stop();
        audioRecorder = null;
        micState = 0;
    }

    public static void setMicState(int state) {
        micState = state;
    }

    public static void logEvent(String event) {
        SWLog.f("CamAVHelper", event);
    }
}
