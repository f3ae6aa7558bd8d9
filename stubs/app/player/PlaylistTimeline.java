// Stand-in for a bundled player's playlist timeline: the periods of its child timelines, in order.
package app.player;

import app.timeline.MediaTimeline;

public class PlaylistTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public PlaylistTimeline(MediaTimeline... timelines) {
        super(timelines);
        this.timelines = timelines;
    }
}
