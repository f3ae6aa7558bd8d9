// Stand-in for a bundled player's decoder counters: only their monitor is used.
package app.player;

public final class StatsCounters {
}
