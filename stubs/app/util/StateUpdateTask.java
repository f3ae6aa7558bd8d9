// Stand-in for a bundled state holder's update notice: logs the new state when run.
package app.util;

import android.util.Log;

public class StateUpdateTask implements Runnable {
    private final Object state;

    public StateUpdateTask(StateHandler stateHandler, Object state, int kind) {
        this.state = state;
    }

    @Override
    public void run() {
        Log.d("StateHandler", "state updated: " + state);
    }
}
