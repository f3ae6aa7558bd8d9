// Stand-in for a bundled player's analytics event, built with its kind.
package app.analytics;

public final class AnalyticsEvent {
    public AnalyticsEvent(int kind) {
    }
}
