// Stand-in for the capture library's cache of camera frames.
package y1;

import java.util.List;

public class FrameCache {
    public static List<byte[]> frames;
}
