// Stand-in for a bundled WebRTC video frame: only the types MultiArgTask names.
package com.baidu.armvm.mciwebrtc;

public class VideoFrame {
    public interface I420Buffer {
    }
}
