/*
 * Holds four named e_2 markers, PERMIT, TAKEN, BROKEN and CANCELLED, plus two ints fixed once in
 * the static block. Each int comes from a_2.j, called with a default of 100 or 16, the value 12
 * and a named key.
 */
package sync.semaphore;

import J1.e_2;
import N2.a_2;

public abstract class SemaphoreConstants {
    public static final int maxSpinCycles;
    public static final int segmentSize;
    public static final e_2 permit = new e_2("PERMIT", 1);
    public static final e_2 taken = new e_2("TAKEN", 1);
    public static final e_2 broken = new e_2("BROKEN", 1);
    public static final e_2 cancelled = new e_2("CANCELLED", 1);

    static {
        int defaultSpinCycles = 100;
        maxSpinCycles = a_2.j(defaultSpinCycles, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        segmentSize = a_2.j(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }
}
