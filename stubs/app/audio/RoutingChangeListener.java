// Stand-in for a bundled player's audio routing listener: only its type is read.
package app.audio;

public interface RoutingChangeListener {
}
