// Stand-in for a bundled player's media metrics listener: the playback session DispatchTask cases 16 to 20 report to.
package app.analytics;

import android.media.metrics.PlaybackSession;

public class MetricsReporter {
    public final PlaybackSession playbackSession;

    public MetricsReporter(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }
}
