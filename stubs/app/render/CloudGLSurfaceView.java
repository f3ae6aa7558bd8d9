// Stand-in for the play SDK's GL stream surface: it is its own renderer and clears to black, as
// no decoded frames arrive here.
package app.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CloudGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public Object pendingFrame;
    public int frameWidth;
    public int frameHeight;
    public int frameFormat;
    public long lastFrameTimeMs;
    public ReentrantLock frameLock;

    public CloudGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
