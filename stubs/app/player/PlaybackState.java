// Stand-in for a bundled player's playback state: the timeline, period and positions DispatchTask case 15 reads.
package app.player;

import app.source.MediaPeriodKey;
import app.timeline.MediaTimeline;

public class PlaybackState {
    public final MediaTimeline timeline;
    public final MediaPeriodKey periodKey;
    public final long positionUs;
    public final long discontinuityPositionUs;

    public PlaybackState(MediaTimeline timeline, MediaPeriodKey periodKey, long positionUs, long discontinuityPositionUs) {
        this.timeline = timeline;
        this.periodKey = periodKey;
        this.positionUs = positionUs;
        this.discontinuityPositionUs = discontinuityPositionUs;
    }
}
