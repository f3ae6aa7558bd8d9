// Stand-in for a bundled screen's saved state.
package app.screen;

public class ScreenState {
}
