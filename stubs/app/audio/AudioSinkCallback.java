// Stand-in for a bundled player's audio sink listener: the player listener DispatchTask cases 21 and 22 reach.
package app.audio;

import app.player.PlayerListener;

public class AudioSinkCallback {
    public final PlayerListener playerListener;

    public AudioSinkCallback(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }
}
