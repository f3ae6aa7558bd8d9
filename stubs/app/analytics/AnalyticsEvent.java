// Stand-in for a bundled player's analytics event: the kind it is built with.
package app.analytics;

public final class AnalyticsEvent {
    private final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }
}
