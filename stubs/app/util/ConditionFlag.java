// Stand-in for a bundled library's condition variable: open releases its waiters.
package app.util;

public class ConditionFlag {
    private boolean opened;

    public synchronized void open() {
        opened = true;
        notifyAll();
    }
}
