// Stand-in for a bundled screen controller: its state registry, and a refresh that settles a dirty state.
package app.screen;

public class ScreenController {
    public final ScreenRegistry registry = new ScreenRegistry();
    public boolean dirty;

    public void refresh() {
        dirty = false;
    }
}
