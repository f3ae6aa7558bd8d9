// Stand-in for a bundled screen loader: the owner it loads for.
package app.screen;

public class ScreenLoader {
    public final ScreenOwner owner;

    public ScreenLoader(ScreenOwner owner) {
        this.owner = owner;
    }
}
