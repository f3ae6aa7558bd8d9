/*
 * Sets the renderer's render handler to null under handlerLock, the lock SurfaceCreationTask holds
 * when reposting itself, so its retries stop.
 */
package app.render2;

/** Clears the renderer's handler under its lock. */
public final class HandlerResetTask implements Runnable {
    public final GlRenderer renderer;

    public HandlerResetTask(GlRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        synchronized (this.renderer.handlerLock) {
            this.renderer.renderHandler = null;
        }
    }
}
