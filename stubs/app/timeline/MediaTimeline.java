// Stand-in for a bundled player's timeline: each period uid with its start in the window.
package app.timeline;

import java.util.HashMap;
import java.util.Map;

public class MediaTimeline {
    private final Map<Object, Long> positionsInWindowUs;

    public MediaTimeline(Map<Object, Long> positionsInWindowUs) {
        this.positionsInWindowUs = positionsInWindowUs;
    }

    /** A timeline holding the periods of all the given ones. */
    protected MediaTimeline(MediaTimeline[] children) {
        this.positionsInWindowUs = new HashMap<>();
        for (MediaTimeline child : children) {
            positionsInWindowUs.putAll(child.positionsInWindowUs);
        }
    }

    public boolean isEmpty() {
        return positionsInWindowUs.isEmpty();
    }

    public PeriodInfo getPeriodByUid(Object periodUid, PeriodInfo period) {
        period.positionInWindowUs = positionsInWindowUs.get(periodUid);
        return period;
    }
}
