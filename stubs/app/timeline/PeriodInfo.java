// Stand-in for a bundled player's period: its start in the window.
package app.timeline;

public class PeriodInfo {
    public long positionInWindowUs;
}
