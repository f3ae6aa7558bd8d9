// Stand-in for a bundled player's queue listener: the analytics MultiArgTask case 2 updates.
package app.player;

import app.analytics.AnalyticsDispatcher;

public class PlaylistUpdater {
    public final AnalyticsDispatcher analytics;

    public PlaylistUpdater(AnalyticsDispatcher analytics) {
        this.analytics = analytics;
    }
}
