// Stand-in for a bundled player's wake or wifi lock manager: the lock helper DispatchTask cases 7 and 9 read.
package app.util;

import app.lock.LockHelper;

public class LockController {
    public final LockHelper lockManager;

    public LockController(LockHelper lockManager) {
        this.lockManager = lockManager;
    }
}
