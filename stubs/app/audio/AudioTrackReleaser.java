// Stand-in for a bundled player's audio track releaser: the shared state MultiArgTask case 3 updates.
package app.audio;

import java.util.concurrent.ExecutorService;

public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
