// Stand-in for a bundled library's condition variable: open releases its waiters; none wait here.
package app.util;

public class ConditionFlag {
    public synchronized void open() {
        notifyAll();
    }
}
