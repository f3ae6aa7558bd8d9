// Stand-in for a bundled screen registry's store: the saved states by id.
package app.screen;

import java.util.HashMap;
import java.util.Map;

public class ScreenStore {
    public final Map<String, ScreenState> states = new HashMap<>();
}
