// Stand-in for a bundled screen controller's registry: its state store.
package app.screen;

public class ScreenRegistry {
    public final ScreenStore store = new ScreenStore();
}
