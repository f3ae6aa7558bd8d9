// Stand-in for the capture library's microphone recorder; the device handles are plain objects.
package x1;

/**
 * Records no audio: it only toggles started and sets its handles to new objects or null, and stop
 * also clears the static audioRecord that every instance shares.
 */
public class AudioRecorder {
    public static Object audioRecord;
    public final AudioConfig config;
    public final Object lock = new Object();
    public Object listener;
    public Object mediaCodec;
    public boolean started;
    public boolean paused;

    public AudioRecorder(AudioConfig config) {
        this.config = config;
    }

    public void start() {
        started = true;
    }

    public void prepareRecord() {
        audioRecord = new Object();
    }

    public void prepareEncoder() {
        mediaCodec = new Object();
    }

    public void stop() {
        started = false;
        mediaCodec = null;
        audioRecord = null;
    }
}
