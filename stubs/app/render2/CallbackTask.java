// Stand-in for a bundled player library's callback runnable: kind 9, the one MultiArgTask posts, tells the callback its audio track is released.
package app.render2;

import app.util.ReleaseCallback;

public final class CallbackTask implements Runnable {
    private final ReleaseCallback callback;

    public CallbackTask(int kind, Object callback) {
        this.callback = (ReleaseCallback) callback;
    }

    @Override
    public void run() {
        callback.onReleased();
    }
}
