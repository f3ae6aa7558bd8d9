// Stand-in for a bundled player's audio track release callback.
package app.util;

public interface ReleaseCallback {
    void onReleased();
}
