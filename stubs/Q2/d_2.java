// Stand-in for a bundled coroutine library's mutex: its owner slot and unlock, as sync.semaphore uses them.
package Q2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class d_2 {
    public static final AtomicReferenceFieldUpdater<d_2, Object> g = AtomicReferenceFieldUpdater.newUpdater(d_2.class, Object.class, "owner");

    private volatile Object owner;
    private boolean locked;

    public d_2(boolean locked) {
        this.locked = locked;
    }

    /** Unlocks; a non-null owner must be the one holding the lock. */
    public synchronized void e(Object owner) {
        if (!locked) {
            throw new IllegalStateException("This mutex is not locked");
        }
        if (owner != null && this.owner != owner) {
            throw new IllegalStateException("This mutex is locked by " + this.owner + ", but " + owner + " is expected");
        }
        this.owner = null;
        locked = false;
    }
}
