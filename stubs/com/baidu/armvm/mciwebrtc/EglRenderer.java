// Stand-in for a bundled WebRTC renderer: the two render-thread steps MultiArgTask runs.
package com.baidu.armvm.mciwebrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    private EglBase eglBase;
    private final List<FrameListener> frameListeners = new ArrayList<>();

    public interface FrameListener {
    }

    /** Creates the renderer's EGL context, shared with the given one when there is one. */
    public static void f(EglRenderer renderer, EglBase.Context sharedContext, int[] configAttributes) {
        renderer.eglBase = sharedContext == null ? EglBase.createEgl10(configAttributes) : EglBase.create(sharedContext, configAttributes);
    }

    /** Drops the frame listener, then releases the thread waiting on the latch. */
    public static void e(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        renderer.frameListeners.remove(listener);
        latch.countDown();
    }
}
