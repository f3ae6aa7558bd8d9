// Stand-in for a bundled state holder's update function: maps the old state to the new one.
package app.player;

public interface StateFunction {
    Object apply(Object state);
}
