// Stand-in for a bundled WebRTC file renderer: the render-thread step MultiArgTask runs counts the frame as written.
package com.baidu.armvm.mciwebrtc;

public class VideoFileRenderer {
    private int framesWritten;

    public static void a(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        renderer.framesWritten++;
    }
}
