// Stand-in for a bundled player's interface: only its type is read.
package app.timeline;

public interface PlayerApi {
}
