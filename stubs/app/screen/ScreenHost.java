// Stand-in for a bundled screen host: its controller and current tag.
package app.screen;

public class ScreenHost {
    public final ScreenController controller;
    public String currentTag;

    public ScreenHost(ScreenController controller) {
        this.controller = controller;
    }
}
