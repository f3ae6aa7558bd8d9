// Stand-in for a bundled player's internal listener: the player it belongs to.
package app.player;

public class PlayerListener {
    public final PlayerCore player;

    public PlayerListener(PlayerCore player) {
        this.player = player;
    }
}
