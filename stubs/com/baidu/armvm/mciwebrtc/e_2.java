// Stand-in for a bundled WebRTC callback run once an EGL surface is released.
package com.baidu.armvm.mciwebrtc;

public interface e_2 {
    void run();
}
