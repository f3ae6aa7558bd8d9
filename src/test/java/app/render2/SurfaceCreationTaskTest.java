/*
 * Tests SurfaceCreationTask against a GlRenderer whose handler posts to the main looper, so a
 * retry shows up as a pending looper task. It covers four cases: no surface, a missing EglBase
 * that keeps retrying until HandlerResetTask clears the handler, Surface and SurfaceTexture
 * targets, and any other object, which throws.
 */
package app.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.baidu.armvm.mciwebrtc.EglBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SurfaceCreationTaskTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final GlRenderer renderer = new GlRenderer();
    private final SurfaceCreationTask task = new SurfaceCreationTask(renderer);
    private int madeCurrent;

    {
        // With the main looper behind the handler, reposts can be checked with isIdle and stepped
        // one at a time with runOneTask.
        renderer.renderHandler = new Handler(Looper.getMainLooper());
    }

    private void useEgl() {
        // Counts makeCurrent calls so the test can check that each surface kind made the context
        // current.
        renderer.eglBase = new EglBase() {
            @Override
            public void makeCurrent() {
                super.makeCurrent();
                madeCurrent++;
            }
        };
    }

    @Test
    public void noSurfaceSkipsWithoutRetry() {
        task.run();
        // An idle looper means nothing was reposted.
        assertTrue(looper.isIdle());
    }

    @Test
    public void missingEglRetriesUntilTheHandlerIsCleared() {
        task.surface = new SurfaceTexture(1);
        task.run();
        assertFalse(looper.isIdle());
        // Running the reposted task without an EglBase posts yet another retry.
        looper.runOneTask();
        assertFalse(looper.isIdle());
        new HandlerResetTask(renderer).run();
        // After the handler is cleared, the pending retry runs and posts nothing more.
        looper.runOneTask();
        assertTrue(looper.isIdle());
    }

    @Test
    public void surfaceAndSurfaceTextureCreateAndMakeCurrent() {
        SurfaceTexture texture = new SurfaceTexture(1);
        for (Object surface : new Object[] {new Surface(texture), texture}) {
            useEgl();
            task.surface = surface;
            task.run();
            assertTrue(renderer.eglBase.hasSurface());
        }
        // One makeCurrent for the Surface and one for the SurfaceTexture.
        assertEquals(2, madeCurrent);
    }

    @Test
    public void anyOtherSurfaceThrows() {
        useEgl();
        task.surface = "not a surface";
        assertThrows(IllegalStateException.class, task::run);
    }
}
