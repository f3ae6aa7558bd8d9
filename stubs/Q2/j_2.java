// Stand-in for a bundled coroutine library's semaphore segment: built from its id and the segment before it.
package Q2;

import N2.t_2;

public final class j_2 extends t_2 {
    public j_2(long id, j_2 prev, int pointers) {
        super(id);
    }
}
