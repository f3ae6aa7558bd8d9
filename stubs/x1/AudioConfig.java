// Stand-in for the capture library's microphone settings.
package x1;

public class AudioConfig {
    public int bitrate;
    public int sampleRate;
    public int channelCount;
    public int audioSource;
    public boolean saveData;
}
