/*
 * Creates the renderer's EGL surface from a Surface or SurfaceTexture and makes it current. While
 * the renderer has no EGL base yet, the task reposts itself on the renderer's handler, reading
 * that handler under handlerLock so retries stop once HandlerResetTask has cleared it. The surface
 * must be assigned before the task runs; a null surface is logged and skipped.
 */
package app.render2;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;

import com.baidu.armvm.mciwebrtc.EglBase;
import com.baidu.armvm.mciwebrtc.Logging;

/** Creates the EGL surface for the set surface, re-posting itself while EGL is not ready. */
public final class SurfaceCreationTask implements Runnable {
    public final GlRenderer renderer;
    /**
     * Either a Surface or a SurfaceTexture; any other non-null value makes run throw
     * IllegalStateException.
     */
    public Object surface;

    public SurfaceCreationTask(GlRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final synchronized void run() {
        if (this.surface == null) {
            Logging.e("EglRenderer", "EglSurfaceCreation: surface is null, skip");
            return;
        }
        EglBase eglBase = this.renderer.eglBase;
        if (eglBase == null) {
            Logging.e("EglRenderer", "EglSurfaceCreation: eglBase not ready, retry later");
            GlRenderer owner = this.renderer;
            // Reposts only while renderHandler is non-null; once it is cleared there is no further
            // retry and no surface is created.
            synchronized (owner.handlerLock) {
                Handler handler = owner.renderHandler;
                if (handler != null) {
                    handler.post(this);
                }
            }
            return;
        }
        // An existing EGL surface is kept; this task never replaces it.
        if (eglBase.hasSurface()) {
            Logging.e("EglRenderer", "EglSurfaceCreation: already has EGLSurface, skip");
            return;
        }
        Object obj = this.surface;
        if (obj instanceof Surface) {
            Surface surface = (Surface) obj;
            // An invalid Surface is skipped without a retry.
            if (!surface.isValid()) {
                Logging.e("EglRenderer", "EglSurfaceCreation: surface not valid, skip");
                return;
            }
            this.renderer.eglBase.createSurface(surface);
        } else {
            if (!(obj instanceof SurfaceTexture)) {
                throw new IllegalStateException("Invalid surface: " + this.surface);
            }
            this.renderer.eglBase.createSurface((SurfaceTexture) obj);
        }
        this.renderer.eglBase.makeCurrent();
        // Sets 1-byte row alignment for pixel uploads, so rows whose byte width is not a multiple
        // of 4 are read without padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
    }
}
