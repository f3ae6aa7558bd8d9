// Stand-in for a bundled player's analytics collector: the period tracker and the events DispatchTask and MultiArgTask use.
package app.analytics;

import android.os.SystemClock;
import android.util.Log;

import app.source.MediaPeriodKey;
import app.timeline.PlayerApi;

public class AnalyticsDispatcher {
    public final PlayerApi player;
    public final PeriodTracker periodTracker = new PeriodTracker();

    public AnalyticsDispatcher(PlayerApi player) {
        this.player = player;
    }

    public long createEventTime(MediaPeriodKey period) {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTimeMs, int eventId, AnalyticsEvent event) {
        Log.d("Analytics", "event " + eventId + " at " + eventTimeMs);
    }
}
