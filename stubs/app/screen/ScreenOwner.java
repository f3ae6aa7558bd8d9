// Stand-in for a bundled screen loader's owner: its host.
package app.screen;

public class ScreenOwner {
    public final ScreenHost host;

    public ScreenOwner(ScreenHost host) {
        this.host = host;
    }
}
