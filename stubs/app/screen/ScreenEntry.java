// Stand-in for a bundled screen entry: its id and the state it saves.
package app.screen;

public interface ScreenEntry {
    ScreenState createState();

    String getId();
}
