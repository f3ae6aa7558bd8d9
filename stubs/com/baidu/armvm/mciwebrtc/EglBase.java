// Stand-in for a bundled WebRTC EGL wrapper: tracks its surface as the render2 tasks use it, without calling EGL.
package com.baidu.armvm.mciwebrtc;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class EglBase {
    public static final Object lock = new Object();

    private Object surface;

    public static class Context {
    }

    public static EglBase createEgl10(int[] configAttributes) {
        return new EglBase();
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase();
    }

    public boolean hasSurface() {
        return surface != null;
    }

    public void createSurface(Surface surface) {
        attach(surface);
    }

    public void createSurface(SurfaceTexture surfaceTexture) {
        attach(surfaceTexture);
    }

    private void attach(Object target) {
        if (surface != null) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        surface = target;
    }

    /**
     * Only checks for a surface here, while WebRTC's makeCurrent binds its EGL context to the
     * calling thread and detachCurrent unbinds it.
     */
    public void makeCurrent() {
        if (surface == null) {
            throw new RuntimeException("No EGLSurface - can't make current");
        }
    }

    public void detachCurrent() {
    }

    public void releaseSurface() {
        surface = null;
    }

    public void release() {
        releaseSurface();
    }
}
