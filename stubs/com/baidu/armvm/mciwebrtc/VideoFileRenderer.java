// Stand-in for a bundled WebRTC file renderer: the render-thread step MultiArgTask runs; no file is written here.
package com.baidu.armvm.mciwebrtc;

public class VideoFileRenderer {
    public static void a(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
    }
}
