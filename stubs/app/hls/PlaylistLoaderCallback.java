// Stand-in for a bundled HLS playlist loader callback: the tracker DispatchTask case 25 reaches.
package app.hls;

public class PlaylistLoaderCallback {
    public final PlaylistTracker tracker;

    public PlaylistLoaderCallback(PlaylistTracker tracker) {
        this.tracker = tracker;
    }
}
