// Stand-in for a bundled player's audio sink event: only its type is passed on.
package app.player;

public final class SinkEventData {
}
