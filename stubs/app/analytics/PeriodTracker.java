// Stand-in for a bundled player's media period queue tracker: the queue and periods MultiArgTask case 2 updates.
package app.analytics;

import app.source.MediaPeriodKey;
import app.timeline.MediaTimeline;
import app.timeline.PeriodInfo;
import app.timeline.PlayerApi;

import com.google.common.collect.ImmutableList;

public class PeriodTracker {
    public ImmutableList<MediaPeriodKey> mediaPeriodQueue = ImmutableList.of();
    public MediaPeriodKey playingPeriod;
    public MediaPeriodKey readingPeriod;
    public MediaPeriodKey currentPeriod;
    public final PeriodInfo period = new PeriodInfo();
    private MediaTimeline timeline;

    /** The period the player is in: the playing one, or none while the queue is empty. */
    public static MediaPeriodKey findCurrentPeriod(PlayerApi player, ImmutableList queue, MediaPeriodKey playingPeriod, PeriodInfo period) {
        return queue.isEmpty() ? null : playingPeriod;
    }

    public void update(MediaTimeline timeline) {
        this.timeline = timeline;
    }
}
