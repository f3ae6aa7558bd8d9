// Stand-in for a bundled player's core: the pending update state DispatchTask case 15 counts, and the state it applies.
package app.player;

import app.analytics.AnalyticsDispatcher;
import app.timeline.MediaTimeline;
import app.timeline.PeriodInfo;
import app.timeline.PlayerApi;

import java.util.ArrayList;
import java.util.List;

public class PlayerCore implements PlayerApi {
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public PlaybackState playbackState;
    public int maskingWindowIndex = -1;
    public long maskingPositionMs;
    public final List<SourceSnapshot> sourceSnapshots = new ArrayList<>();
    public final PeriodInfo period = new PeriodInfo();
    public final List<Object> eventTarget = new ArrayList<>();
    public final AnalyticsDispatcher analytics = new AnalyticsDispatcher(this);

    public PlayerCore(PlaybackState playbackState) {
        this.playbackState = playbackState;
    }

    public int currentWindowIndex() {
        return Math.max(maskingWindowIndex, 0);
    }

    public MediaTimeline currentTimeline() {
        return playbackState.timeline;
    }

    /**
     * This stub only stores the new state and ignores the other arguments, whereas the library's
     * player also reports timeline and discontinuity changes to its listeners.
     */
    public void updatePlaybackState(PlaybackState playbackState, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int oldWindowIndex) {
        this.playbackState = playbackState;
    }
}
