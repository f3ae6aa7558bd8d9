// Stand-in for a bundled player's wake and wifi lock manager: the lock it releases, and the event hand-off DispatchTask case 21 uses.
package app.lock;

import app.player.SinkEventData;

import java.util.List;

public class LockHelper {
    public final Object lock;

    public LockHelper(Object lock) {
        this.lock = lock;
    }

    public static void forwardEvent(List<Object> eventTarget, SinkEventData eventData) {
        eventTarget.add(eventData);
    }
}
