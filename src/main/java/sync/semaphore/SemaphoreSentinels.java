package sync.semaphore;

import J1.e_2;

/**
 * Holds one named e_2 marker, "NO_OWNER".
 */
public abstract class SemaphoreSentinels {
    public static final e_2 noOwner = new e_2("NO_OWNER", 1);
}
