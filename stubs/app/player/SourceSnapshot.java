// Stand-in for a bundled player's media source holder: the timeline DispatchTask case 15 sets.
package app.player;

import app.timeline.MediaTimeline;

public class SourceSnapshot {
    public MediaTimeline timeline;
}
