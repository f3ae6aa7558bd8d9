// Stand-in for the capture library's camera settings.
package y1;

public class CameraConfig {
    public boolean backCamera;
    public int width;
    public int height;
    public int bitrate;
    public int fps;
    public int iFrameInterval;
    public boolean saveVideoData;
}
